/*
 * Applies the app's shared typefaces and a text colour, chosen by integer codes read from XML, to
 * a TextView. Each constructor records the view's original typeface style and then calls init.
 * init picks a typeface from that style and the font-type code and maps the colour code to a
 * colour resource. setFontColor changes the code and runs init again.
 */
package com.prinevel.customwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prinevel.R;
import com.prinevel.shareddata.Constants;

public class VagaroHelveticaTextView extends TextView {


    /**
     * A fonttype of 2 selects medium and 4 selects semi-bold. fontColor codes 0 to 13 map to
     * colour resources in init. Both default to 0 when unset.
     */
    private int fonttype = 0, fontColor = 0;
    /**
     * Captured only at construction, so repeated init calls still choose from the original style
     * rather than the typeface init last set.
     */
    private int fontStyle = 0;

    public VagaroHelveticaTextView(Context context) {
        super(context);
        Typeface tf = getTypeface();
        if (tf != null) {
            fontStyle = tf.getStyle();
        }
        init();
    }

    public VagaroHelveticaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VagaroHelveticaTextView, 0, 0);
        fontColor = typedArray.getInteger(R.styleable.VagaroHelveticaTextView_vgFontColor, 0);
        fonttype = typedArray.getInteger(R.styleable.VagaroHelveticaTextView_vgFontType, 0);
        typedArray.recycle();
        Typeface tf = getTypeface();
        if (tf != null) {
            fontStyle = tf.getStyle();
        }
        init();
    }

    public VagaroHelveticaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VagaroHelveticaTextView, defStyleAttr, 0);
        fontColor = typedArray.getInteger(R.styleable.VagaroHelveticaTextView_vgFontColor, 0);
        fonttype = typedArray.getInteger(R.styleable.VagaroHelveticaTextView_vgFontType, 0);
        typedArray.recycle();
        Typeface tf = getTypeface();
        if (tf != null) {
            fontStyle = tf.getStyle();
        }
        init();
    }


    /**
     * The style-based choice comes first and fonttype then overrides it, so medium or semi-bold
     * wins over bold or italic.
     */
    private void init() {

        // The shared typefaces are created only when regular or bold is still unset.
        if(Constants.typeSFRegular==null ||Constants.typeSFBold==null){
            Constants.CreateTypeFace(getContext());
        }
        if (fontStyle == Typeface.BOLD) {
            setTypeface(Constants.typeSFBold);
        } else if (fontStyle == Typeface.ITALIC) {
            setTypeface(Constants.typeFaceItalic);
        }
        else{
            setTypeface(Constants.typeSFRegular);
        }

        if (fonttype == 2) {
            setTypeface(Constants.typeSFMedium);
        } else if (fonttype == 4) {
            setTypeface(Constants.typeSFSemiBold);
        }

        // Codes outside 0 to 13 match no case and leave the current text colour unchanged. The
        // no-argument constructor keeps code 0, the grey font colour.
        switch (fontColor) {

            case 0:
                setTextColor(getContext().getResources().getColor(R.color.colorGrayFont));
                break;
            case 1:
                setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                break;
            case 2:
                setTextColor(getContext().getResources().getColor(R.color.colorOrangeNew));
                break;
            case 3:
                setTextColor(getContext().getResources().getColor(R.color.colorGreen));
                break;
            case 4:
                setTextColor(getContext().getResources().getColor(R.color.colorSwitchLightGray));
                break;
            case 5:
                setTextColor(getContext().getResources().getColor(R.color.colorDarkGray));
                break;
            case 6:
                setTextColor(getContext().getResources().getColor(R.color.colorRed));
                break;
            case 7:
                setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                break;
            case 8:
                setTextColor(getContext().getResources().getColor(R.color.vgblack));
                break;
            case 9:
                setTextColor(getContext().getResources().getColor(R.color.iosblue));
                break;
            case 10:
                setTextColor(getContext().getResources().getColor(R.color.new_gray));
                break;
            case 11:
                setTextColor(getContext().getResources().getColor(R.color.material_button_color));
                break;
            case 12:
                setTextColor(getContext().getResources().getColor(R.color.strikeout_color));
                break;
            case 13:
                setTextColor(getContext().getResources().getColor(R.color.light_black));
                break;
        }


    }


    /**
     * Returns the colour code, not a resolved colour value.
     */
    public int getFontColor() {
        return fontColor;
    }

    /**
     * Running init again also reapplies the typeface from the captured style and fonttype, not
     * just the colour.
     */
    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        init();
    }

}
