package com.prinevel.slidinguppanel;

import android.graphics.Canvas;

/**
 * Proxies a Canvas's save methods.
 */
public interface CanvasSaveProxy {
    /**
     * Returns the save count, which is the value to pass to restoreToCount.
     */
    int save();
    /**
     * Reports whether this proxy wraps the given canvas.
     */
    boolean isFor(Canvas canvas);
}
