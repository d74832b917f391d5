package com.prinevel.zenswipe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * When to ask for a rating. Booked appointments are counted (rate action 1); once
 * EVENTS_BEFORE_PROMPT are counted the home page shows its rate dialog (setMobileData 4|~|7),
 * until the user has rated, sent feedback or said no. The page's answers come back as
 * WebCallbackHandler action 22 and are recorded here.
 */
public class HandleRateDialog {
    private static final String PREFS_NAME = "rateDialog";
    private static final String KEY_EVENT_COUNT = "eventCount";
    private static final String KEY_SUCCESS_FEEDBACK = "successFeedback";
    private static final String KEY_DENIED_FEEDBACK = "deniedFeedback";
    /**
     * The check is ">=", and the count keeps rising. From the third event on, every check prompts
     * until a flag is set.
     */
    private static final int EVENTS_BEFORE_PROMPT = 3;

    /**
     * @return true when the page is to show its rate dialog now
     */
    public static boolean showRatingDialog(Activity activity) {
        SharedPreferences prefs = getPrefs(activity);
        // Either flag stops the prompt whatever the count. A count of 3 with neither flag set
        // gives true.
        return !prefs.getBoolean(KEY_SUCCESS_FEEDBACK, false) && !prefs.getBoolean(KEY_DENIED_FEEDBACK, false)
                && prefs.getInt(KEY_EVENT_COUNT, 0) >= EVENTS_BEFORE_PROMPT;
    }

    public static void updateEventCount(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // apply() writes to disk in the background but updates memory at once, so a read right
        // after sees the new count.
        prefs.edit().putInt(KEY_EVENT_COUNT, prefs.getInt(KEY_EVENT_COUNT, 0) + 1).apply();
    }

    public static void updateSuccessFeedback(Context context, boolean given) {
        getPrefs(context).edit().putBoolean(KEY_SUCCESS_FEEDBACK, given).apply();
    }

    public static void updateDeniedFeedback(Context context, boolean denied) {
        getPrefs(context).edit().putBoolean(KEY_DENIED_FEEDBACK, denied).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
