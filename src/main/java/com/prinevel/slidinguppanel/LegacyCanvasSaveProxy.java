package com.prinevel.slidinguppanel;

import android.graphics.Canvas;

/**
 * Chosen below API 28. It saves matrix and clip through save(int), with those two flags.
 */
class LegacyCanvasSaveProxy implements CanvasSaveProxy {
    private final Canvas mCanvas;

    LegacyCanvasSaveProxy(Canvas canvas) {
        mCanvas = canvas;
    }

    @Override
    public int save() {
        // The count it returns is the one drawChild passes to restoreToCount.
        return mCanvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG);
    }

    @Override
    public boolean isFor(Canvas canvas) {
        // An identity check: a proxy is reused only for the very same Canvas object.
        return canvas == mCanvas;
    }
}
