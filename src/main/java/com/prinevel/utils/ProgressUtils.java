package com.prinevel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One modal loading indicator at a time, shown over the current screen while a request runs.
 */
public class ProgressUtils {
    /**
     * Static, so there is only ever one loader, and it holds its screen's context until it is
     * hidden.
     */
    private static Dialog loader;
    private static Context loaderContext;

    /**
     * Shows the loader on the given screen. A loader already showing there is kept; one showing
     * on another screen is closed first.
     */
    public static void showLoader(Context context) {
        // An identity compare: only the very same Context object keeps the current loader.
        if (loader != null && loader.isShowing() && loaderContext == context) {
            return;
        }
        hideLoader();
        // A finishing activity gets no dialog. Any earlier loader is already hidden at this point.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loader = new Dialog(context);
        loaderContext = context;
        loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loader.setContentView(new ProgressBar(context));
        loader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back doesn't close it: only hideLoader does.
        loader.setCancelable(false);
        loader.show();
    }

    public static void hideLoader() {
        if (loader != null) {
            try {
                if (loader.isShowing()) {
                    loader.dismiss();
                }
            } catch (Exception e) {
                // The screen that showed it is already gone.
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so the next showLoader starts fresh.
            loader = null;
            loaderContext = null;
        }
    }
}
