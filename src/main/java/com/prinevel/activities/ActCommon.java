/*
 * Base activity that, while alive, installs a process-wide uncaught-exception handler that reports
 * the crash and relaunches the main screen. onCreate saves the handler already in place and
 * installs its own. onDestroy restores the saved handler only if its own is still installed. On a
 * crash, the handler tags the report with the signed-in user when there is one, sends an analytics
 * event and restores saved constants. It then resets the country code and coordinates, starts
 * MasterFragmentActivity and exits the process.
 */
package com.prinevel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prinevel.CommonFunctions;
import com.prinevel.PrineVelApplication;
import com.prinevel.fragments.MasterFragmentActivity;

public class ActCommon extends Activity {

    /**
     * Runs on the crashing thread. Reporting has its own try, so a failure there still lets the
     * relaunch steps run. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing main
     * activity before System.exit ends the process.
     */
    private Thread.UncaughtExceptionHandler exceptionHandler =
            new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread,
                                              Throwable ex) {
                    try {
                        logUser();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PrineVelApplication.sendFBAnalytics("appCrash", "3.6", CommonFunctions.GetStackTraceOnly(ex), null, true);
                    CommonFunctions.restoreConstants(ActCommon.this);
                    Intent intent = new Intent(ActCommon.this, MasterFragmentActivity.class);
                    CommonFunctions.iCountryCode = 3;
                    CommonFunctions.Lattitude = 0.0;
                    CommonFunctions.Longtitude = 0.0;
                    finish();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    System.exit(0);
                }
            };
    private Thread.UncaughtExceptionHandler previousHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the default handler for every thread, not only this activity's; the last
        // activity created wins, until it is destroyed and gives back the one it replaced.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check leaves alone a handler that a later activity installed over this one.
        if (Thread.getDefaultUncaughtExceptionHandler() == exceptionHandler)
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /**
     * Only a user with a positive UserID is tagged, and the device id key is added only when
     * objUid is set.
     */
    private void logUser() {
        if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(CommonFunctions.objLoginUser.UserID));
            FirebaseCrashlytics.getInstance().setCustomKey("UserEmail", CommonFunctions.objLoginUser.EmailId);
            FirebaseCrashlytics.getInstance().setCustomKey("UserName", CommonFunctions.objLoginUser.FullName);
            if (CommonFunctions.objUid != null)
                FirebaseCrashlytics.getInstance().setCustomKey("DeviceID", CommonFunctions.objUid.getDeviceUuid().toString());
        }
    }
}
