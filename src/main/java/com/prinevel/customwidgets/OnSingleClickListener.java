package com.prinevel.customwidgets;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on to onSingleClick only when the previous one is at least
 * MIN_CLICK_INTERVAL ms old, so a double tap does not run the action twice.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 600;
    private long lastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no click yet, so the first click always passes.
        // elapsedRealtime only moves forward, so changing the wall clock cannot block clicks.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        // Only accepted clicks move the mark. With taps at 0, 300 and 600 ms, the tap at 300 is
        // dropped, and 600 passes because 600 - 0 is not under 600.
        lastClickTime = now;
        onSingleClick(v);
    }
}
