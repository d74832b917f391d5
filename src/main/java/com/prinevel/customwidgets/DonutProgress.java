/*
 * Draws a two-colour ring with centred text on each onDraw; the setters store a value and call
 * invalidate. onDraw clamps the progress to 0..MAX, sweeps the finished arc clockwise from twelve
 * o'clock and fills the rest with the unfinished colour. The text is laid out from font metrics,
 * as one line when secondText is empty or as two stacked lines otherwise.
 */
package com.prinevel.customwidgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prinevel.R;

/**
 * Ring countdown: the finished part of the ring grows with the progress, the rest is drawn in the
 * unfinished colour, and one or two lines of text sit in the middle. The ring is full at MAX,
 * the last 60 minutes that the appointment screens count down.
 */
public class DonutProgress extends View {
    private static final int MAX = 60;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint firstTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int progress;
    private int finishedStrokeColor;
    private int unfinishedStrokeColor;
    private String firstText = "";
    private String secondText = "min";

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        // The finished part starts light grey and the rest orange; only the unfinished colour has
        // a setter.
        finishedStrokeColor = res.getColor(R.color.colorSwitchLightGray);
        unfinishedStrokeColor = res.getColor(R.color.colorOrangeNew);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(res.getDimension(R.dimen.donut_stroke_width));
        firstTextPaint.setTextAlign(Paint.Align.CENTER);
        firstTextPaint.setColor(res.getColor(R.color.colorGrayFont));
        firstTextPaint.setTextSize(res.getDimension(R.dimen.donut_first_text_size));
        secondTextPaint.setTextAlign(Paint.Align.CENTER);
        secondTextPaint.setColor(res.getColor(R.color.colorGrayFont));
        secondTextPaint.setTextSize(res.getDimension(R.dimen.donut_second_text_size));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
        invalidate();
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the ring's outer edge inside the view; without
        // it the stroke would be clipped at the bounds.
        float inset = strokePaint.getStrokeWidth() / 2f;
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Out-of-range values (e.g. more than an hour left) are drawn as an empty or full ring.
        float sweep = 360f * Math.max(0, Math.min(progress, MAX)) / MAX;
        // For example, progress 15 gives a sweep of 360 * 15 / 60 = 90 degrees: a quarter in the
        // finished colour, then 270 degrees in the unfinished colour starting where the first arc
        // ends.
        strokePaint.setColor(finishedStrokeColor);
        // -90 degrees is twelve o'clock, and positive sweeps run clockwise.
        canvas.drawArc(arcRect, -90f, sweep, false, strokePaint);
        strokePaint.setColor(unfinishedStrokeColor);
        canvas.drawArc(arcRect, -90f + sweep, 360f - sweep, false, strokePaint);

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float firstHeight = firstTextPaint.descent() - firstTextPaint.ascent();
        if (secondText == null || secondText.length() == 0) {
            // Centres a single line vertically: the baseline sits half the text height below the
            // centre, less the descent.
            canvas.drawText(firstText, centerX, centerY + firstHeight / 2f - firstTextPaint.descent(), firstTextPaint);
        } else {
            float secondHeight = secondTextPaint.descent() - secondTextPaint.ascent();
            // top is where the two-line block starts, so that the block is centred as a whole;
            // subtracting ascent, which is negative, moves each baseline down from the top of its
            // line.
            float top = centerY - (firstHeight + secondHeight) / 2f;
            canvas.drawText(firstText, centerX, top - firstTextPaint.ascent(), firstTextPaint);
            canvas.drawText(secondText, centerX, top + firstHeight - secondTextPaint.ascent(), secondTextPaint);
        }
    }
}
