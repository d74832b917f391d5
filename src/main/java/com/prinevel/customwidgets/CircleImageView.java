package com.prinevel.customwidgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view that shows its image cropped to a circle; the drawing is done by the
 * de.hdodenhof circleimageview library.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    /**
     * These constructors mirror the library's, so the view can be built in code or inflated from
     * XML, with or without a style.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
