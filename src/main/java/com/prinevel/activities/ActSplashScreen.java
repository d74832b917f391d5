/*
 * Launcher screen that prepares shared settings and then hands off at once to
 * MasterFragmentActivity. It first resets cached data when the stored version string differs from
 * the current one. It then restores screen constants saved earlier, or measures and saves them. It
 * stores a null city with country code 3, fixes the orientation, starts the main screen and
 * finishes. The logo is hidden, so nothing is shown before the hand-off.
 */
package com.prinevel.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.prinevel.CommonFunctions;
import com.prinevel.R;
import com.prinevel.RealmController;
import com.prinevel.PrineVelApplication;
import com.prinevel.enums.CacheTabType;
import com.prinevel.fragments.MasterFragmentActivity;
import com.prinevel.shareddata.Constants;

import io.realm.Realm;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ActSplashScreen extends FragmentActivity {

    ImageView imgLogo;
    private boolean isPortrait;
    private int width;
    private int height;

    /**
     * Derives the screen constants and saves them with saveConstants so later launches can restore
     * them. sizeConstant is densityDpi divided by 160: 480 dpi gives 3.0 and 160 dpi gives 1.0.
     * isTablet is true only when the check_layout string reads "tab", ignoring case.
     */
    public static void setScreenSizeParameters(Context context) {
        if (context.getString(R.string.check_layout).equalsIgnoreCase("tab"))
            CommonFunctions.isTablet = true;
        else
            CommonFunctions.isTablet = false;


        Constants.CreateTypeFace(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        CommonFunctions.sizeConstant = dm.densityDpi / 160f;

        CommonFunctions.fKeyBarSize = CommonFunctions.getSoftKeyBarHeight();

        CommonFunctions.saveConstants(context, CommonFunctions.sizeConstant, CommonFunctions.isTablet,
                CommonFunctions.fKeyBarSize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first on every launch, before any constants are restored.
        checkVersionUpdate();
        CommonFunctions.isDisplayedVersion = false;
        SharedPreferences constants = getSharedPreferences("vagConstants", Context.MODE_PRIVATE);
        // All four keys must be present to restore. If any one is missing, the values are measured
        // and saved again.
        if (constants.contains("sizeConstant") && constants.contains("isTablet")
                && constants.contains("screenSize") && constants.contains("KeyBarSize")) {
            CommonFunctions.restoreConstants(ActSplashScreen.this);
        } else {
            setScreenSizeParameters(ActSplashScreen.this);
        }

        CommonFunctions.saveCityCountry(this, null, 3, true);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tablets follow the sensor; phones are held in portrait.
        if (CommonFunctions.isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.splash);
        imgLogo = findViewById(R.id.imgLogo);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        // A square screen counts as landscape, because equal sides fail the strict less-than.
        isPortrait = width < height;
        imgLogo.setVisibility(View.GONE);
        // finish inside only schedules the end of the activity, so setNavigationColor on the next
        // line still runs.
        NavigateToHomeScreen();
        CommonFunctions.setNavigationColor(getWindow());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;
        // Any orientation other than landscape, including undefined, is treated as portrait.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
        } else {
            isPortrait = true;
        }
    }


    /**
     * Compares the stored version string (default "1.0" when none is stored) with the current one.
     * On a mismatch it records the new version and resets state: the first-time flag goes to 0,
     * the three index flags are cleared and the signup URL is emptied. It also clears the home and
     * slider caches, bookmarks, cached business details and four state files. Each cleanup has its
     * own try, so one failure does not skip the rest.
     */
    private void checkVersionUpdate() {
        SharedPreferences preferences = getSharedPreferences(
                "vagConstants", Context.MODE_PRIVATE);
        String sVersion = preferences.getString("sVersion", "1.0");

        if (!sVersion.trim().equals("3.6")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sVersion",
                    "3.6");
            editor.apply();

            SharedPreferences.Editor firstTimeUser = getSharedPreferences("isFirstTimeUser", Context.MODE_PRIVATE).edit();
            firstTimeUser.putInt("isFirstTime", 0).apply();

            SharedPreferences.Editor indexPreference = getSharedPreferences(
                    "vagConstants", Context.MODE_PRIVATE).edit();
            indexPreference.putBoolean("IndexedService", false);
            indexPreference.putBoolean("IndexedFilter", false);
            indexPreference.putBoolean("IndexedBookMarks", false);
            indexPreference.apply();

            SharedPreferences homePreference = getSharedPreferences(
                    "VagaroPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editors = homePreference.edit();
            editors.putString("strSignupUrl", "");
            editors.apply();
            try {
                CommonFunctions.clearCache(ActSplashScreen.this, "HomeCache");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sets the app's Realm configuration as the default. The instance fetched just before
            // is closed right after.
            Realm realmInstance = RealmController.getInstance().getRealmInstance();
            Realm.setDefaultConfiguration(PrineVelApplication.getRealmConfiguration());
            realmInstance.close();
            try {
                CommonFunctions.clearCache(ActSplashScreen.this, "HeroSliderCatCache");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CommonFunctions.RemoveFromBookmarks(true, 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                RealmController.getInstance().deleteBusinessDetails(-1L, CacheTabType.CACHE_BUSINESS_DETAILS.Value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Each state file is truncated and rewritten with a serialized null, so a later
                // readObject on it returns null.
                FileOutputStream fos = getApplicationContext().openFileOutput("States_1", Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(null);
                os.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FileOutputStream fos = getApplicationContext().openFileOutput("States_2", Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(null);
                os.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FileOutputStream fos = getApplicationContext().openFileOutput("States_3", Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(null);
                os.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FileOutputStream fos = getApplicationContext().openFileOutput("States_4", Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(null);
                os.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * isFrom is set to 1 for the main activity to read. Finishing removes the splash, so Back does
     * not return to it.
     */
    private void NavigateToHomeScreen() {
        Intent intent = new Intent(ActSplashScreen.this, MasterFragmentActivity.class);
        intent.putExtra("isFrom", 1);
        startActivity(intent);
        finish();
    }

}
