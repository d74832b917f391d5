package com.prinevel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities, so that PrineVelApplication knows whether the app is in the
 * background: it is when the last activity stops, and no longer is when one starts again.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * When one activity opens another, the new one starts before the old one stops, so the count
     * stays above 0.
     */
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        PrineVelApplication.getInstance().setAppInBackground(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going below 0 if a stop arrives without a matching start.
        if (started > 0)
            started--;
        if (started == 0)
            PrineVelApplication.getInstance().setAppInBackground(true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
