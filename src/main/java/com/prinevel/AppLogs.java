package com.prinevel;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log, so every log line of the app goes through one place.
 */
public class AppLogs {

    public static void i(String tag, String message) {
        // String.valueOf logs a null message as "null" instead of handing null to Log.
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
