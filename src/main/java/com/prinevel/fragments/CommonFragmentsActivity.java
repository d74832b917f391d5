/*
 * Abstract activity base that holds two static FragmentManager slots fragments use for
 * transactions, offers back and keyboard helpers, and on every resume hides the keyboard, sets the
 * navigation bar color and restores shared constants.
 */
package com.prinevel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.prinevel.CommonFunctions;

public abstract class CommonFragmentsActivity extends AppCompatActivity {
    /**
     * Static, so one value is shared by every instance; fragments call fManager directly, so it
     * must be set before they do.
     */
    public static FragmentManager fManager;
    public static FragmentManager fPopupManager;


    public void tempClick(View view) {

    }

    /**
     * Hides the keyboard before going back, for views that use this as their click handler.
     */
    public void onBackClick(View view) {
        hideSoftKeyboard();
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void hideSoftKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view there is no window token to hide from, so nothing is done.
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            Log.i("Vagaro", "hideSoftKeyboard() : ");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
        try {
            // A failure here is only printed, so restoreConstants still runs afterwards.
            CommonFunctions.setNavigationColor(getWindow());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        CommonFunctions.restoreConstants(this);
    }
}
