package com.prinevel;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.Window;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.activeandroid.query.Delete;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;
import com.prinevel.beans.BusinessData;
import com.prinevel.beans.BusinessDataBrandedAppRealm;
import com.prinevel.beans.BusinessResult;
import com.prinevel.beans.LoginUser;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.beans.WSRespGetBusinessData;
import com.prinevel.beans.WSRespOfGetMyAppointmentUber;
import com.prinevel.beans.clsDetailByAppID;
import com.prinevel.beans.multilocation;
import com.prinevel.enums.AppDetailType;
import com.prinevel.fragments.CommonFragmentsActivity;
import com.prinevel.fragments.MasterFragment;
import com.prinevel.fragments.PhoneBusinessDetailsWebview;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ch.lambdaj.function.matcher.LambdaJMatcher;

/**
 * Helpers and app-wide state shared by the screens and services.
 * Preferences: screen constants, location, user id and flags live in PREFS_CONSTANTS; the login
 * form values in PREFS_LOGIN.
 * Caches: a JSON cache saved under a key (saveCache) is a string of the "HomeCache" preferences,
 * cleared with clearCache(ctx, "HomeCache"); clearFileCache deletes a private file.
 */
public class CommonFunctions {

    public static final String LOG_TAG = "App";

    private static final String PREFS_CONSTANTS = "vagConstants";
    private static final String PREFS_LOGIN = "VagaroPrefs";
    private static final String PREFS_HOME_CACHE = "HomeCache";

    /** HTTP codes that mean the session token is no longer valid. */
    public static int[] iInvalidTokenCode = {401};
    /** HTTP codes that mean the server refused the call. */
    public static int[] iFailResponseCode = {403};

    public static final String OS_VERSION = Build.VERSION.RELEASE;

    // Login state
    public static LoginUser objLoginUser = new LoginUser();
    /** Cookie for the next web-service call, "" when there is none. */
    public static String COOKIE = "";
    /** Set by restoreConstants. */
    public static DeviceUuidFactory objUid;

    // Location
    public static double Lattitude = 0.0;
    public static double Longtitude = 0.0;
    /** Index into R.array.arrCountryId: 0 AU, 1 CA, 2 GB, 3 US. */
    public static int iCountryCode = 3;
    public static boolean isCurrentLocation;

    // Screen constants
    public static boolean isTablet;
    public static boolean isXoom;
    public static float sizeConstant = 1f;
    public static float fKeyBarSize;

    // Reload flags of the web tabs
    /** Load state of the home web view, kept by PhoneBusinessDetailsWebview: 1 pending, -1 loading, 0 done. */
    public static int isPendingToReload;
    public static boolean isClearHistory;
    private static boolean reloadHomeTab;
    private static boolean fullReloadAccountTab;

    /** True once the optional-update dialog has shown in this launch. */
    public static boolean isDisplayedVersion;
    /** Name of the image set of the chosen business. */
    public static String Key;
    /** Badge of the tablet side panel. */
    public static TextView txtNotificationView;

    //region Strings and numbers

    /**
     * @return the value, or "" for null.
     */
    public static String verifyString(String value) {
        // Callers can append or compare the result without a null check.
        return value == null ? "" : value;
    }

    /**
     * @return the value when it is a whole number, else "0".
     */
    public static String verifyNumeric(String value) {
        // A null value throws inside the try and gives "0", like blank, decimal ("1.5") or
        // out-of-range text.
        try {
            Long.parseLong(value.trim());
            // Returns the trimmed text, so " 42 " gives "42".
            return value.trim();
        } catch (Exception e) {
            return "0";
        }
    }

    public static boolean HasValue(CharSequence value) {
        // Text of only spaces counts as no value.
        return value != null && value.toString().trim().length() > 0;
    }

    /**
     * @return the number in the text, 0 when there is none.
     */
    public static long getLongValue(String value) {
        try {
            // Null, blank, decimal or out-of-range text all give 0, so 0 cannot be told apart from
            // a real zero.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean contains(int[] values, int value) {
        // A null array contains nothing.
        if (values != null) {
            for (int v : values) {
                if (v == value)
                    return true;
            }
        }
        return false;
    }

    /**
     * Rounds half up to the given decimal places: round(25.5, 0) is 26.
     */
    public static double round(double value, int places) {
        // HALF_UP rounds a tie away from zero: round(-25.5, 0) is -26.
        return new BigDecimal(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * @return milliseconds since startTime.
     */
    public static long getElapsedTime(long startTime) {
        return System.currentTimeMillis() - startTime;
    }

    public static String convertDateToString(String format, Date date) {
        // Locale.US keeps digits and month names the same whatever language the device uses.
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * @return the first letters of the first and the last word, e.g. "JD" for "John Doe".
     */
    public static String FindInitials(String name) {
        // Null or blank input becomes one empty word, which the next check turns into "".
        String[] words = verifyString(name).trim().split("\\s+");
        if (words[0].length() == 0)
            return "";
        String initials = words[0].substring(0, 1);
        // Middle words are skipped: "John Ronald Doe" gives "JD", and a single word "Cher" gives
        // "C".
        if (words.length > 1)
            initials += words[words.length - 1].substring(0, 1);
        return initials;
    }

    public static int getInputTypeForNoSuggestsInput() {
        // TYPE_CLASS_TEXT is needed for the no-suggestions flag to have any effect.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }

    //endregion

    //region Errors and device

    public static void DoCatchOperation(Throwable e) {
        DoCatchOperation(e, LOG_TAG);
    }

    public static void DoCatchOperation(Throwable e, String tag) {
        // Only logs; the caller goes on after the error.
        AppLogs.e(tag, GetStackTraceOnly(e));
    }

    public static String GetStackTraceOnly(Throwable e) {
        StringWriter writer = new StringWriter();
        // A null throwable gives an empty trace, not an exception.
        if (e != null)
            e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String getDeviceName() {
        String manufacturer = verifyString(Build.MANUFACTURER);
        String model = verifyString(Build.MODEL);
        // When the model already starts with the maker's name, the maker is not repeated.
        if (model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US)))
            return model;
        return manufacturer + " " + model;
    }

    /**
     * @return the device facts put below a support e-mail.
     */
    public static String GetSupportEmailInfo() {
        return "\n\n\n-----\nApp Version: 3.6\nDevice: " + getDeviceName() + "\nAndroid: " + OS_VERSION + "\n";
    }

    public static boolean checkNetworkRechability(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager or an active network the device counts as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isCallEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * @param requestCode 101: camera and storage (file chooser); 102: calendar.
     * @return true when every permission of the request is granted.
     */
    public static boolean mtdCheckMultiplePermission(Context context, int requestCode) {
        // Any code other than 102 checks the camera and storage pair.
        String[] permissions = requestCode == 102
                ? new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            // Stops at the first refused permission.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static void setAnalyticsView(String screenName) {
        try {
            Bundle bundle = new Bundle();
            // The same name goes into both screen name and screen class.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
            FirebaseAnalytics.getInstance(PrineVelApplication.appContext).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) {
            // Analytics failures are logged and never reach the screen.
            DoCatchOperation(e);
        }
    }

    //endregion

    //region Screen constants

    /**
     * @return the height of the system navigation bar in pixels, 0 when there is none.
     */
    public static float getSoftKeyBarHeight() {
        // Before the application context exists there is no bar to measure.
        if (PrineVelApplication.appContext == null)
            return 0;
        Resources resources = PrineVelApplication.appContext.getResources();
        // The size is looked up by name in the platform resources; id 0 means this device defines
        // none.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void saveConstants(Context context, float sizeConstant, boolean isTablet, float keyBarSize) {
        // apply() writes in the background, so a read in the same process still sees the new
        // values at once.
        context.getSharedPreferences(PREFS_CONSTANTS, Context.MODE_PRIVATE).edit()
                .putFloat("sizeConstant", sizeConstant)
                .putBoolean("isTablet", isTablet)
                .putInt("screenSize", context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                .putFloat("KeyBarSize", keyBarSize)
                .apply();
    }

    /**
     * Reads back what saveConstants stored, and makes objUid.
     */
    public static void restoreConstants(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_CONSTANTS, Context.MODE_PRIVATE);
        // With nothing saved, the size constant falls back to densityDpi / 160: a 480 dpi screen
        // gives 3.0.
        sizeConstant = prefs.getFloat("sizeConstant", context.getResources().getDisplayMetrics().densityDpi / 160f);
        isTablet = prefs.getBoolean("isTablet", false);
        fKeyBarSize = prefs.getFloat("KeyBarSize", 0);
        // objUid is made only once per process, however often this runs.
        if (objUid == null)
            objUid = new DeviceUuidFactory(context);
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Rounds to the nearest pixel: 40dp at density 2.75 is 110px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void setNavigationColor(Window window) {
        window.setNavigationBarColor(Color.BLACK);
    }

    /**
     * @return the theme colour of the branded business, or the app's orange when it has none.
     */
    public static int getThemeColor(Context context) {
        // No branded business loaded means the default colour.
        if (Constants.businessDataLocal != null) {
            String color = verifyString(Constants.businessDataLocal.businessThemeColor).trim();
            if (color.length() > 0) {
                try {
                    // The "#" is optional in the stored colour: "FF6600" and "#FF6600" give the
                    // same colour.
                    return Color.parseColor(color.startsWith("#") ? color : "#" + color);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        // A colour that Color.parseColor cannot read also falls through to the default.
        return ContextCompat.getColor(context, R.color.colorOrangeNew);
    }

    /**
     * @return the theme colour as 0xRRGGBB, the form map URLs take.
     */
    public static String getThemeColorInHex(Context context) {
        // The mask drops alpha and %06X keeps leading zeros: 0xFF0000FF gives "0x0000FF".
        return String.format("0x%06X", getThemeColor(context) & 0xFFFFFF);
    }

    /**
     * @return a circle in the theme colour holding the initials of name, 40dp wide.
     */
    public static Drawable CreateCircleText(Context context, String name) {
        return CreateCircleText(context, name, convertDpToPixel(40f, context));
    }

    public static Drawable CreateCircleText(Context context, String name, int size) {
        // Bitmap.createBitmap throws for a zero or negative size, so the size is at least 1.
        size = Math.max(size, 1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getThemeColor(context));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        // The initials are 40% of the circle's width: 40 px high in a 100 px circle.
        paint.setTextSize(size * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative and descent positive, so taking half their sum off the centre puts
        // the text's middle, not its baseline, at the circle's centre.
        float y = size / 2f - (paint.descent() + paint.ascent()) / 2f;
        // A blank name draws an empty circle.
        canvas.drawText(FindInitials(name).toUpperCase(Locale.US), size / 2f, y, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    //endregion

    //region Dialogs

    public static AlertDialog.Builder getAlertBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static void myAlertDialog(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        // Not cancelable, so OK is the only way out; okListener may be null to just close.
        getAlertBuilder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
    }

    /**
     * @return a cancelable "loading" dialog, not shown yet.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.common_loading));
        // Touches outside do not close it, but Back still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells why a permission is needed after it was refused for good, and offers the app's system
     * settings to grant it.
     */
    public static void showPermissionDlg(final Activity activity, String message) {
        getAlertBuilder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.common_settings, (dialog, which) -> {
                    // The "package" URI opens this app's own page in the system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }

    /**
     * The check-in answer "title|~|message", split by the caller.
     */
    public static void showUberCheckInPopup(Activity activity, String message, String title) {
        getAlertBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * An update the user must take: the only way on is the store page, and the screen closes.
     */
    public static void versionMandatory(final Activity activity, String message, final String url) {
        // Not cancelable, so Back cannot bypass the update.
        getAlertBuilder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.common_update, (dialog, which) -> {
                    openUrl(activity, url);
                    // The screen closes even when no app can open the store link, because openUrl
                    // only logs that case.
                    activity.finish();
                })
                .show();
    }

    /**
     * An update the user may take; offered once per launch.
     */
    public static void versionOptional(final Activity activity, String message, final String url, boolean isCancelable) {
        // A static flag, so it resets only when the process starts again.
        if (isDisplayedVersion)
            return;
        // Set before showing, so choosing Later or dismissing still counts as shown for this
        // launch.
        isDisplayedVersion = true;
        getAlertBuilder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setNegativeButton(R.string.common_later, null)
                .setPositiveButton(R.string.common_update, (dialog, which) -> openUrl(activity, url))
                .show();
    }

    /**
     * The server ended the session ("Restart|message"): shows the message, then signs the user
     * out and starts the app again.
     */
    public static void DoLogoutDialog(final Context context, String message) {
        getAlertBuilder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The saved login goes first, so a failure in the cache or cookie clean-up
                    // below still leaves the user signed out.
                    DeleteLoginPrefs(context);
                    try {
                        RealmController.getInstance().deleteAllCacheData();
                        // A null callback means nobody waits for the cookie removal to finish.
                        CookieManager.getInstance().removeAllCookies(null);
                    } catch (Exception e) {
                        DoCatchOperation(e);
                    }
                    // The in-memory login and cookie are reset too, since the restart below may
                    // reuse this process.
                    objLoginUser = new LoginUser();
                    COOKIE = "";
                    // With no launch intent the app is not restarted, only signed out.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (intent != null) {
                        // NEW_TASK is needed when context is not an activity; CLEAR_TASK removes
                        // every screen of the old session.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    public static void openUrl(Activity activity, String url) {
        try {
            // A URL no app can open is logged instead of crashing the screen.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            DoCatchOperation(e);
        }
    }

    /**
     * @return a chooser of the apps that can show the page.
     */
    public static Intent generateCustomChooserIntent(Activity activity, String url) {
        // The chooser is shown even when the user has set a default app for such links.
        return Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                activity.getString(R.string.common_open_with));
    }

    //endregion

    //region Location

    /**
     * Stores the city, the country code and the coordinates in Lattitude/Longtitude, which getCity
     * reads back; countryCode also becomes iCountryCode. A null city clears the stored one.
     *
     * @param isCommit true writes at once (commit), false in the background (apply).
     */
    public static void saveCityCountry(Context context, String city, int countryCode, boolean isCommit) {
        // The in-memory code changes before the write, even when apply() has not finished.
        iCountryCode = countryCode;
        // Preferences have no double type, so the coordinates are kept as text; String.valueOf
        // keeps their full precision.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_CONSTANTS, Context.MODE_PRIVATE).edit()
                .putString("City", city)
                .putInt("CountryCode", countryCode)
                .putString("Lattitude", String.valueOf(Lattitude))
                .putString("Longtitude", String.valueOf(Longtitude));
        // commit() blocks until the file is written; apply() returns at once.
        if (isCommit)
            editor.commit();
        else
            editor.apply();
    }

    /**
     * Loads the location saved by saveCityCountry into iCountryCode, Lattitude and Longtitude.
     *
     * @return the saved city, "" when there is none.
     */
    public static String getCity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_CONSTANTS, Context.MODE_PRIVATE);
        // Without a saved country code, the code and the coordinates keep their current values.
        if (prefs.contains("CountryCode")) {
            iCountryCode = prefs.getInt("CountryCode", 3);
            // Double.parseDouble reads back the text that saveCityCountry wrote.
            Lattitude = Double.parseDouble(prefs.getString("Lattitude", "0"));
            Longtitude = Double.parseDouble(prefs.getString("Longtitude", "0"));
        }
        // A null city that was saved reads back as "".
        return verifyString(prefs.getString("City", ""));
    }

    public static void setSendLocationToWeb(Context context, boolean isSend) {
        context.getSharedPreferences(PREFS_CONSTANTS, Context.MODE_PRIVATE).edit().putBoolean("SendLocationToWeb", isSend).apply();
    }

    public static boolean isSendLocationToWeb(Context context) {
        return context.getSharedPreferences(PREFS_CONSTANTS, Context.MODE_PRIVATE).getBoolean("SendLocationToWeb", false);
    }

    //endregion

    //region Login state and flags

    public static void saveLoggedInUserID(Context context) {
        // Writes whatever objLoginUser holds now, so call it after the login is filled in.
        context.getSharedPreferences(PREFS_CONSTANTS, Context.MODE_PRIVATE).edit().putLong("LoggedInUserID", objLoginUser.UserID).apply();
    }

    public static long getLoggedInUserID(Context context) {
        // 0 means no user id was saved.
        return context.getSharedPreferences(PREFS_CONSTANTS, Context.MODE_PRIVATE).getLong("LoggedInUserID", 0);
    }

    /**
     * Removes the login form values that PhoneBusinessDetailsWebview keeps.
     */
    public static void DeleteLoginPrefs(Context context) {
        // Only these keys go; anything else in the same preferences stays.
        context.getSharedPreferences(PREFS_LOGIN, Context.MODE_PRIVATE).edit()
                .remove("Username").remove("Password").remove("UserID")
                .remove("strFName").remove("strLName").remove("strEmail")
                .remove("strFBUserID").remove("strGender")
                .remove("isUsingFB").remove("isUsingGoogle")
                .apply();
    }

    public static void setZenSwipeEnabled(boolean isEnabled, Context context) {
        context.getSharedPreferences(PREFS_CONSTANTS, Context.MODE_PRIVATE).edit().putBoolean("ZenSwipeEnabled", isEnabled).apply();
    }

    public static void setReloadHomeTab(boolean isReload) {
        reloadHomeTab = isReload;
    }

    public static boolean isReloadHomeTab() {
        return reloadHomeTab;
    }

    public static void setFullReloadAccountTab(boolean isReload) {
        fullReloadAccountTab = isReload;
    }

    public static boolean isFullReloadAccountTab() {
        return fullReloadAccountTab;
    }

    /**
     * @return the business chosen in BusinessListActivity (businessId.txt), else Constants.businessId.
     */
    public static long getBusinessID() {
        try {
            // The file sits in a private directory that getDir creates when it is missing.
            File file = new File(PrineVelApplication.appContext.getDir("businessId.txt", Context.MODE_PRIVATE), "businessId.txt");
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                // A missing file, an empty file (readLine gives null) or text that is not a number
                // all fall back to Constants.businessId.
                return Long.parseLong(reader.readLine().trim());
            }
        } catch (Exception e) {
            return Constants.businessId;
        }
    }

    public static String getWebUrl() {
        return PrineVelApplication.appContext.getString(R.string.url_web);
    }

    //endregion

    //region Caches and files

    /**
     * Keeps json under key in the "HomeCache" preferences (MasterFragmentActivity.saveCache).
     */
    public static void saveCache(Context context, String key, String json) {
        // A later save under the same key replaces the earlier JSON.
        context.getSharedPreferences(PREFS_HOME_CACHE, Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }

    /**
     * @return today's review-popup appointments of the business and user (a
     * WSRespOfGetMyAppointmentUber as JSON), null when none are cached.
     */
    public static String GetTodayReviewAppointments(Activity activity) {
        // The key changes at local midnight, so the previous day's entry is never found.
        return activity.getSharedPreferences(PREFS_HOME_CACHE, Context.MODE_PRIVATE).getString(getTodayReviewKey(), null);
    }

    /**
     * @return the cache key of today's review-popup appointments: the business, "_Review_", the
     * year, the day of the year and the user.
     */
    public static String getTodayReviewKey() {
        Calendar now = Calendar.getInstance();
        // Example: business 42, day 35 of the year and user 7 give "42_Review_<year>_35_7"; the
        // key uses Constants.businessId, not getBusinessID().
        return Constants.businessId + "_Review_" + now.get(Calendar.YEAR) + "_"
                + now.get(Calendar.DAY_OF_YEAR) + "_" + objLoginUser.UserID;
    }

    /**
     * Empties the cache preferences of that name.
     */
    public static void clearCache(Context context, String name) {
        // Clears every key of that preferences file, e.g. clearCache(ctx, "HomeCache") drops all
        // saved JSON caches.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Deletes the private file of that name.
     */
    public static void clearFileCache(Context context, String name) {
        // A file that does not exist is no error; deleteFile just returns false.
        context.deleteFile(name);
    }

    /**
     * Removes every bookmarked business, or only the one with businessID id.
     */
    public static void RemoveFromBookmarks(boolean isAll, long id) {
        // The id is passed as a query argument, not put into the SQL text.
        if (isAll)
            new Delete().from(BusinessResult.class).execute();
        else
            new Delete().from(BusinessResult.class).where("businessID = ?", id).execute();
    }

    /**
     * @return true when url can be loaded as an image (an http or https address). The flag only
     * names the kind of picture (true for a person's photo); both pass the same test.
     */
    public static boolean CheckImage(String url, boolean isPersonPhoto) {
        String value = verifyString(url).trim().toLowerCase(Locale.US);
        // The test ignores case and surrounding spaces, and a null url fails it.
        return value.startsWith("http://") || value.startsWith("https://");
    }

    /**
     * Fetches the splash images of the business into the image cache, so the splash shows them
     * without waiting.
     *
     * @param which 0: backgrounds and logo; 1: the phone and tablet backgrounds; 2: the logo.
     */
    public static void downloadImage(Context context, WSRespGetBusinessData.ClassObject2Bean data, int which) {
        List<String> urls = new ArrayList<>();
        // For any other value of which nothing is added, so nothing is fetched.
        if (which == 0 || which == 1) {
            urls.add(data.phoneBackgroundImage);
            urls.add(data.tabletBackgroundImage);
        }
        if (which == 0 || which == 2)
            urls.add(data.logoImage);
        for (String url : urls) {
            // The application context keeps the preload alive after the calling screen closes.
            if (CheckImage(url, false))
                Glide.with(context.getApplicationContext()).load(url).preload();
        }
    }

    //endregion

    //region Branded business data

    /**
     * @return the stored branding rows of the business (at most one).
     */
    public static List<BusinessDataBrandedAppRealm> getBusinessDataForBrandedApp(long businessId) {
        return RealmController.getInstance().getBusinessData(businessId);
    }

    /**
     * Maps a GetBrandedAppBusinessData answer for Constants.businessId to its Realm row; the
     * locations are kept as JSON.
     */
    public static BusinessDataBrandedAppRealm BusinessDataForBrandedApp(WSRespGetBusinessData result, Context context) {
        BusinessDataBrandedAppRealm data = new BusinessDataBrandedAppRealm();
        data.businessId = Constants.businessId;
        // Without classObject the URL stays null.
        if (result.classObject != null)
            data.businessUrl = result.classObject.businessURL;
        if (result.classObject2 != null) {
            data.logoImage = result.classObject2.logoImage;
            data.phoneBackgroundImage = result.classObject2.phoneBackgroundImage;
            data.phoneLogoResizeWidth = result.classObject2.phoneLogoResizeWidth;
            data.phoneLogoPlacement = result.classObject2.phoneLogoPlacement;
            data.tabletBackgroundImage = result.classObject2.tabletBackgroundImage;
            data.tabletLogoResizeWidth = result.classObject2.tabletLogoResizeWidth;
            data.tabletLogoPlacement = result.classObject2.tabletLogoPlacement;
            data.businessThemeColor = result.classObject2.businessThemeColor;
            data.appIcon = result.classObject2.appIcon;
            data.isBrandedAppEnabled = result.classObject2.isBrandedAppEnabled;
        }
        data.strObject = result.strObject;
        // A null location list is written as the JSON text "null".
        data.multiLocationData = PrineVelApplication.getGsonInstance().toJson(result.objectList);
        return data;
    }

    /**
     * @return true when Constants.businessId has no stored row yet, or the answer changes what
     * RealmController.updateBusinessData writes (enabled flag, theme colour, URL, locations);
     * false when only the splash images may differ.
     */
    public static boolean checkBusinessData(WSRespGetBusinessData result, Context context) {
        List<BusinessDataBrandedAppRealm> stored = getBusinessDataForBrandedApp(Constants.businessId);
        // No stored row means the data is new and must be written.
        if (stored == null || stored.size() == 0)
            return true;
        BusinessDataBrandedAppRealm old = stored.get(0);
        BusinessDataBrandedAppRealm fresh = BusinessDataForBrandedApp(result, context);
        // verifyString makes null and "" equal, so an empty field that comes back as null is not
        // seen as a change.
        return old.isBrandedAppEnabled != fresh.isBrandedAppEnabled
                || !verifyString(old.businessThemeColor).equals(verifyString(fresh.businessThemeColor))
                || !verifyString(old.businessUrl).equals(verifyString(fresh.businessUrl))
                || !verifyString(old.multiLocationData).equals(verifyString(fresh.multiLocationData));
    }

    /**
     * Loads the stored branding of Constants.businessId into Constants.businessDataLocal, or sets
     * it to null when none is stored. Text fields are never null.
     */
    public static void setLocalBusinessData() {
        List<BusinessDataBrandedAppRealm> stored = getBusinessDataForBrandedApp(Constants.businessId);
        if (stored == null || stored.size() == 0) {
            // Null here makes getThemeColor use the default colour.
            Constants.businessDataLocal = null;
            return;
        }
        BusinessDataBrandedAppRealm row = stored.get(0);
        BusinessData data = new BusinessData();
        data.businessId = row.businessId;
        data.businessUrl = verifyString(row.businessUrl);
        data.logoImage = verifyString(row.logoImage);
        data.phoneBackgroundImage = verifyString(row.phoneBackgroundImage);
        data.phoneLogoResizeWidth = row.phoneLogoResizeWidth;
        data.phoneLogoPlacement = row.phoneLogoPlacement;
        data.tabletBackgroundImage = verifyString(row.tabletBackgroundImage);
        data.tabletLogoResizeWidth = row.tabletLogoResizeWidth;
        data.tabletLogoPlacement = row.tabletLogoPlacement;
        data.businessThemeColor = verifyString(row.businessThemeColor);
        data.strObject = verifyString(row.strObject);
        data.isBrandedAppEnabled = row.isBrandedAppEnabled;
        // Gson gives null for a null or "null" text, so a missing location list becomes an empty
        // list below.
        List<multilocation> locations = PrineVelApplication.getGsonInstance().fromJson(row.multiLocationData,
                new TypeToken<List<multilocation>>() {}.getType());
        data.objectList = locations != null ? locations : new ArrayList<multilocation>();
        Constants.businessDataLocal = data;
    }

    //endregion

    //region Reviews and appointments

    /**
     * Keeps only the popup appointments of the branded locations.
     */
    public static WSRespOfGetMyAppointmentUber setReviewPopupForBrandedApp(List<multilocation> locations, WSRespOfGetMyAppointmentUber response) {
        // Changes the given response in place and returns the same object.
        if (response.objectList != null) {
            List<WSRespOfGetMyAppointmentUber.ReviewUberApps> kept = new ArrayList<>();
            for (WSRespOfGetMyAppointmentUber.ReviewUberApps app : response.objectList) {
                // With a null locations list no appointment matches, so all are dropped.
                if (isBrandedLocation(locations, app.businessID))
                    kept.add(app);
            }
            response.objectList = kept;
        }
        // The single popup appointment is removed when its business is not a branded location.
        if (response.classObject != null && !isBrandedLocation(locations, response.classObject.businessID))
            response.classObject = null;
        return response;
    }

    private static boolean isBrandedLocation(List<multilocation> locations, long businessID) {
        if (locations != null) {
            for (multilocation location : locations) {
                // Matches on businessID only, whether or not the location is active.
                if (location.businessID == businessID)
                    return true;
            }
        }
        return false;
    }

    /**
     * Milliseconds from the business's clock to the appointment start (negative once it has
     * passed). The business time the last appointment call reported is moved on by the device
     * time since that call ("UberWSCall" in vagConstants).
     */
    public static long getTimeDiffForUberPopUp(Context context, long businessTime, String startTime) {
        long uberWSCall = context.getSharedPreferences(PREFS_CONSTANTS, Context.MODE_PRIVATE).getLong("UberWSCall", 0);
        long now = Calendar.getInstance().getTimeInMillis();
        // Example: businessTime 1,000,000 and a call 60,000 ms ago give businessNow 1,060,000.
        long businessNow = businessTime + (now - uberWSCall);
        if (businessNow <= 0)
            return now;
        // With no start time, the moved-on business time itself is returned.
        if (verifyString(startTime).length() > 0) {
            try {
                return new Date(startTime).getTime() - businessNow;
            } catch (Exception e) {
                // A start time Date cannot parse is logged, and the business time is returned.
                DoCatchOperation(e);
            }
        }
        return businessNow;
    }

    /**
     * Selects the reviews of one business.
     */
    public static class ReviewDetailBusinessMatcher extends LambdaJMatcher<ReviewDetails> {
        private final long businessID;

        public ReviewDetailBusinessMatcher(long businessID) {
            this.businessID = businessID;
        }

        @Override
        public boolean matches(Object item) {
            // The instanceof check also makes a null item fail the match.
            return item instanceof ReviewDetails && ((ReviewDetails) item).businessID == businessID;
        }
    }

    /**
     * Selects the locations that are still active.
     */
    public static class activeBusinessList extends LambdaJMatcher<multilocation> {
        @Override
        public boolean matches(Object item) {
            // The instanceof check also makes a null item fail the match.
            return item instanceof multilocation && ((multilocation) item).isActive;
        }
    }

    //endregion

    //region Screen routing

    /**
     * Opens the web page sKey (under getWebUrl(); "" is the business's own page) in the "Home"
     * PhoneBusinessDetailsWebview, over the other screens: the page decides by its URL and tabIndex
     * whether it shows in the business view, in the "my account" view, or as the login popup
     * (TAB_INDEX_LOGIN_POP_UP), and after a login navigationCode says where to go on.
     */
    public static void setLoginScreenFragment(String sKey, int navigationCode, boolean isRegister, boolean isDiff, int tabIndex) {
        // An empty key opens the business's own page, taken from the loaded branding data.
        String url = HasValue(sKey) ? getWebUrl() + sKey : Constants.businessDataLocal.businessUrl;
        // The back stack is cleared and the tabs hidden before Home is shown, so nothing else
        // stays above or beside it.
        clearBackStack();
        hideFragments();
        Fragment home = CommonFragmentsActivity.fManager.findFragmentByTag("Home");
        // An existing Home fragment is reused and given the new URL, not created again.
        if (home instanceof PhoneBusinessDetailsWebview) {
            showHideFragment(home, true);
            ((PhoneBusinessDetailsWebview) home).setData(url, navigationCode, tabIndex);
        } else {
            PhoneBusinessDetailsWebview fragment = new PhoneBusinessDetailsWebview();
            Bundle bundle = new Bundle();
            bundle.putString(PhoneBusinessDetailsWebview.MAIN_URL, url);
            bundle.putInt(PhoneBusinessDetailsWebview.NAVIGATION_CODE, navigationCode);
            bundle.putInt(PhoneBusinessDetailsWebview.TAB_INDEX, tabIndex);
            fragment.setArguments(bundle);
            fragment.changeFragment(fragment, true, false, "Home", true);
        }
    }

    public static void showHideFragment(Fragment fragment, boolean isShow) {
        FragmentTransaction transaction = CommonFragmentsActivity.fManager.beginTransaction();
        if (isShow)
            transaction.show(fragment);
        else
            transaction.hide(fragment);
        // Allowing state loss stops this throwing after the activity has saved its state, but then
        // the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the tab screens: the "Home" web page and the "MyAccount" profile panel.
     */
    public static void hideFragments() {
        for (Fragment fragment : CommonFragmentsActivity.fManager.getFragments()) {
            // Fragments that are already hidden are skipped, so no empty transaction is committed.
            if (("Home".equals(fragment.getTag()) || "MyAccount".equals(fragment.getTag())) && !fragment.isHidden())
                showHideFragment(fragment, false);
        }
    }

    /**
     * Closes the screens opened over the tabs (all of them are on the back stack).
     */
    public static void clearBackStack() {
        MasterFragment.clearAllBackStack();
    }

    /**
     * Fetches the appointment's detail (HomeLoadService task 9); the answer comes back to
     * MasterFragmentActivity, which adds it to the calendar or opens its detail screen.
     */
    public static void callGetAppDetailAPI(Activity activity, long appointmentID, boolean isAddToCalendar, int eventType,
                                           String message, String businessId, String sGroup) {
        clsDetailByAppID objClsDetail = new clsDetailByAppID();
        objClsDetail.loggedInUserID = objLoginUser.UserID;
        // A business id that is not a number is sent as 0.
        objClsDetail.businessID = getLongValue(businessId);
        objClsDetail.dLatitude = Lattitude;
        objClsDetail.dLongitude = Longtitude;
        // The mode tells MasterFragmentActivity whether to add the appointment to the calendar or
        // show its popup.
        objClsDetail.mode = isAddToCalendar ? AppDetailType.AddToCalendar.Value : AppDetailType.UberPopup.Value;
        objClsDetail.appointments = String.valueOf(appointmentID);
        objClsDetail.eventType = eventType;
        Intent intent = new Intent();
        // Task 9 selects this detail call in HomeLoadService.
        intent.putExtra("TaskToPerform", 9);
        intent.putExtra("objClsDetail", objClsDetail);
        HomeLoadService.enqueueWork(activity, intent);
    }

    //endregion
}
