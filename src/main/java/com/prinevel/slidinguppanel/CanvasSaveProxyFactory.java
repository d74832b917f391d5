package com.prinevel.slidinguppanel;

import android.graphics.Canvas;
import android.os.Build;

/**
 * Creates CanvasSaveProxy instances, choosing the implementation by platform version.
 */
public class CanvasSaveProxyFactory {
    public CanvasSaveProxy create(Canvas canvas) {
        // API 28 (P) and later get the direct save() proxy. Older versions get
        // LegacyCanvasSaveProxy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new AndroidPCanvasSaveProxy(canvas);
        }

        return new LegacyCanvasSaveProxy(canvas);
    }
}
