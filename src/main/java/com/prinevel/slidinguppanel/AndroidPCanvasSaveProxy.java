/*
 * Wraps a single Canvas so that callers can save it through CanvasSaveProxy. isFor tells whether
 * this proxy belongs to a given canvas by comparing references, not by equality.
 */
package com.prinevel.slidinguppanel;

import android.graphics.Canvas;
import android.util.Log;

class AndroidPCanvasSaveProxy implements CanvasSaveProxy {
    private static final String TAG = CanvasSaveProxy.class.getSimpleName();
    private final Canvas mCanvas;

    AndroidPCanvasSaveProxy(Canvas canvas) {
        Log.d(TAG, "New AndroidPCanvasSaveProxy");

        mCanvas = canvas;
    }

    @Override
    public int save() {
        return mCanvas.save();
    }

    @Override
    public boolean isFor(Canvas canvas) {
        return canvas == mCanvas;
    }
}
