package com.prinevel.zenswipe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinevel.R;
import com.prinevel.WebCallbackHandler;
import com.prinevel.interfaces.OnWebCallBackListener;

import java.util.List;

/**
 * The rate-the-app prompt. Booked appointments are counted (rate action 1); once
 * EVENTS_BEFORE_PROMPT are counted the home page asks, until the user has rated, sent feedback
 * or said no. The answer goes to the web page fragment as WebCallbackHandler action 22, the same
 * way the page's own answers arrive, and that fragment records it here.
 */
public class HandleRateDialog {
    private static final String PREFS_NAME = "rateDialog";
    private static final String KEY_EVENT_COUNT = "eventCount";
    private static final String KEY_SUCCESS_FEEDBACK = "successFeedback";
    private static final String KEY_DENIED_FEEDBACK = "deniedFeedback";
    private static final int EVENTS_BEFORE_PROMPT = 3;

    private static AlertDialog rateDialog;

    /**
     * Shows the prompt when it is due and a web page fragment is there to take the answer.
     *
     * @return true when the prompt is shown
     */
    public static boolean showRatingDialog(Activity activity) {
        SharedPreferences prefs = getPrefs(activity);
        if (prefs.getBoolean(KEY_SUCCESS_FEEDBACK, false) || prefs.getBoolean(KEY_DENIED_FEEDBACK, false)
                || prefs.getInt(KEY_EVENT_COUNT, 0) < EVENTS_BEFORE_PROMPT
                || (rateDialog != null && rateDialog.isShowing())) {
            return false;
        }
        final OnWebCallBackListener listener = activity instanceof FragmentActivity
                ? findListener(((FragmentActivity) activity).getSupportFragmentManager().getFragments()) : null;
        if (listener == null) {
            return false;
        }
        rateDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.rate_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.rate_dialog_rate, (dialog, which) ->
                        answer(listener, WebCallbackHandler.RATE_DIALOG.OPEN_APP_STORE))
                .setNeutralButton(R.string.rate_dialog_feedback, (dialog, which) ->
                        answer(listener, WebCallbackHandler.RATE_DIALOG.OPEN_EMAIL_FEEDBACK))
                .setNegativeButton(R.string.rate_dialog_deny, (dialog, which) ->
                        answer(listener, WebCallbackHandler.RATE_DIALOG.DENY_FEEDBACK))
                .show();
        return true;
    }

    public static void updateEventCount(Context context) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putInt(KEY_EVENT_COUNT, prefs.getInt(KEY_EVENT_COUNT, 0) + 1).apply();
    }

    public static void updateSuccessFeedback(Context context, boolean given) {
        getPrefs(context).edit().putBoolean(KEY_SUCCESS_FEEDBACK, given).apply();
    }

    public static void updateDeniedFeedback(Context context, boolean denied) {
        getPrefs(context).edit().putBoolean(KEY_DENIED_FEEDBACK, denied).apply();
    }

    private static void answer(OnWebCallBackListener listener, int feedbackType) {
        rateDialog = null;
        listener.onWebCallBackReceived(WebCallbackHandler.ACTION_RATE_DIALOG, String.valueOf(feedbackType));
    }

    private static OnWebCallBackListener findListener(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof OnWebCallBackListener) {
                return (OnWebCallBackListener) fragment;
            }
            OnWebCallBackListener child = findListener(fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
