/*
 * Wraps EditText so that a style code picks the background, text colours and side padding, the
 * shared app typefaces replace the stock font, and an icon in the right compound-drawable slot
 * empties the field when tapped. init registers the view as its own touch and focus listener. The
 * public listener setters only store the caller's listener, which onTouch and onFocusChange call
 * after their own work. The icon shows only while the field is focused and holds text, subject to
 * the per-style rules in setClearIconVisible.
 */
package com.prinevel.customwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.prinevel.R;
import com.prinevel.shareddata.Constants;

public class VagaroEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener {
    
    private Context context;

    /**
     * Taken from the XML right drawable if there is one, else a default; it keeps its intrinsic
     * bounds so it can be put back after being removed.
     */
    private Drawable clearIcon;
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusListener;
    /**
     * The no-argument constructor keeps 1, while the attribute constructors read vgBackgroundType
     * with a default of 0.
     */
    private int backgroundType = 1;
    private boolean isClearable = false;
    /**
     * Style bits of the typeface the view had before init replaced it; only BOLD is checked.
     */
    private int fontStyle = 0;

    public interface Listener {
        void didClearText();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public VagaroEditText(Context context) {
        super(context);
        this.context = context;
        // Read the style before init swaps in the shared typeface, or the bold flag would be lost.
        Typeface tf = getTypeface();
        if (tf != null) {
            fontStyle = tf.getStyle();
        }
        init();
    }

    public VagaroEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VagaroEditText, 0, 0);
        backgroundType = typedArray.getInteger(R.styleable.VagaroEditText_vgBackgroundType, 0);
        isClearable = typedArray.getBoolean(R.styleable.VagaroEditText_vgClearable, false);
        typedArray.recycle();
        Typeface tf = getTypeface();
        if (tf != null) {
            fontStyle = tf.getStyle();
        }
        init();
    }

    public VagaroEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VagaroEditText, defStyleAttr, 0);
        backgroundType = typedArray.getInteger(R.styleable.VagaroEditText_vgBackgroundType, 0);
        isClearable = typedArray.getBoolean(R.styleable.VagaroEditText_vgClearable, false);
        typedArray.recycle();
        Typeface tf = getTypeface();
        if (tf != null) {
            fontStyle = tf.getStyle();
        }
        init();
    }

    /**
     * Only stores the listener, because init registered this view itself; onTouch forwards to the
     * stored one.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f) {
        this.focusListener = f;
    }

    /**
     * Hits are tested only while the right icon is showing. With width 300, right padding 10 and a
     * 36-wide icon, any x above 254 counts. Every event in that zone is consumed, so the caller's
     * listener never sees it, and the text is cleared only on ACTION_UP.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            boolean isTouchableClearable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if (isTouchableClearable) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (listener != null) {
                        listener.didClearText();
                    }
                }
                return true;
            }
        }

        if (touchListener != null) {
            return touchListener.onTouch(view, event);
        } else {
            return false;
        }
    }

    /**
     * Gaining focus shows the icon only if there is text. Losing focus hides it. The caller's
     * listener is called in both cases.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only a focused field toggles the icon as text changes, so setting text on an unfocused
        // field leaves the icon hidden.
        if (isFocused()) {
            setClearIconVisible(getText().length() > 0);
        }
    }

    private void init() {

        
        int padding_value = 0;
        setHintTextColor(getResources().getColor(R.color.colorLightGray));
        setTextColor(getResources().getColor(R.color.colorGrayFont));
        setGravity(getGravity() | Gravity.CENTER_VERTICAL);
        // Codes 0 and 3 get the bordered background, 4 gets white, and the rest are transparent.
        // Code 5 has no side padding; all others use 10 px. Code 2 and unknown codes also make
        // text and hint white.
        switch (backgroundType) {
            case 0:
                setBackgroundResource(R.drawable.edittext_back_border);
                padding_value=10;
                break;
            case 1:
                setBackgroundResource(android.R.color.transparent);
                padding_value = 10;
                break;
            case 2:
                setBackgroundResource(android.R.color.transparent);
                setHintTextColor(getResources().getColor(R.color.colorWhite));
                setTextColor(getResources().getColor(R.color.colorWhite));
                padding_value = 10;
                break;
            case 3:
                setBackgroundResource(R.drawable.edittext_back_border);
                padding_value=10;
                break;
            case 4:
                setBackgroundResource(android.R.color.white);
                setHintTextColor(getResources().getColor(R.color.gray_light));
                setTextColor(getResources().getColor(R.color.colorGray));
                padding_value = 10;
                break;
            case 5:
                setBackgroundResource(android.R.color.transparent);
                setHintTextColor(getResources().getColor(R.color.text_hint));
                setTextColor(getResources().getColor(R.color.vgblack));
                padding_value = 0;
                break;
            default:
                setBackgroundResource(android.R.color.transparent);
                setHintTextColor(getResources().getColor(R.color.colorWhite));
                setTextColor(getResources().getColor(R.color.colorWhite));
                padding_value = 10;
                break;
        }
        
        setPadding(padding_value, 0, padding_value, 0);
        
        // The typefaces are shared static fields, created when either regular or bold is still
        // unset.
        if(Constants.typeSFRegular==null ||Constants.typeSFBold==null){
            Constants.CreateTypeFace(getContext());
        }
        
        if(fontStyle==Typeface.BOLD){
            setTypeface(Constants.typeSFBold);
        }
        else{
            setTypeface(Constants.typeSFRegular);
        }
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(getDefaultClearIconId());
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the icon needs a size set
        // here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // Calls the superclass setters because the overrides above only store a listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
    }

    /**
     * getIdentifier returns 0 when the platform has no drawable with this name, and then the app's
     * own close icon is used.
     */
    private int getDefaultClearIconId() {
        int id = getResources().getIdentifier("ic_edittextclear", "drawable", "android");
        if(id==0){
            id=R.drawable.ic_close_black_18dp;
        }
        return id;
    }



    /**
     * Puts clearIcon into the right slot or removes it, keeping the other three drawables. Unless
     * isClearable is set, styles 3, 4 and 5 never change the slot, and style 2 can remove the icon
     * but not add it.
     */
    protected void setClearIconVisible(boolean visible) {
        boolean isHideCross= (backgroundType == 3 && !isClearable) || (backgroundType == 2 && visible && !isClearable) || (backgroundType == 4 && !isClearable) || (backgroundType == 5 && !isClearable);
        if (!isHideCross) {
            final Drawable x = visible ? clearIcon : null;
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
        }
    }


}
