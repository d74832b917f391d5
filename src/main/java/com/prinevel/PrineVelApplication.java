/*
 * Sets up process-wide services when the app starts and holds shared static objects that other
 * code reaches without a context. onCreate starts Firebase Analytics, Crashlytics, the Facebook
 * SDK and Realm. It then stores the running instance and context, relaxes the main-thread
 * StrictMode policy, registers ActiveAndroid models, hooks preference and activity-lifecycle
 * listeners, and saves screen-size values into CommonFunctions. The Gson, Realm configuration and
 * OkHttpClient getters build their object on first call and reuse it after that. The analytics
 * helpers need onCreate to have assigned mFirebaseAnalytics first.
 */
package com.prinevel;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.prinevel.beans.AdminService;
import com.prinevel.beans.BusinessResult;
import com.prinevel.beans.ReviewDetails;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import vagaropref.VagaroPrefs;

public class PrineVelApplication extends MultiDexApplication {
    private static final String TRACKING_PREF_KEY = "trackingPreference";
    public static Context appContext;
    public static PrineVelApplication instance;
    private static Gson mGsonInstance = null;
    private static final String GA_TRACKINGID_LIVE = "UA-45593019-4";
    private static final String GA_TRACKINGID_ERROR = "UA-44780576-2";
    private static final int GA_DISPATCH_PERIOD = 30;

    private static FirebaseAnalytics mFirebaseAnalytics;

    private static RealmConfiguration realmConfiguration;
    /**
     * Only setAppInBackground changes this; onTrimMemory sets it to true when the UI is hidden,
     * and nothing in this class sets it back to false.
     */
    boolean isAppInBackground = false;

    private static OkHttpClient client;

    public boolean isAppInBackground() {
        return isAppInBackground;
    }

    public void setAppInBackground(boolean appInBackground) {
        isAppInBackground = appInBackground;
    }

    /**
     * onCreate assigns instance, so after startup this returns the running application object.
     */
    public static PrineVelApplication getInstance() {
        if (instance == null) {
            instance = new PrineVelApplication();
        }
        return instance;
    }

    /**
     * Runs from onCreate after initializeDB; VagaroPrefs is initialized before the preference
     * listener and MyLifecycleHandler are registered.
     */
    private void initializeGa() {

        VagaroPrefs.initialize(this);
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        sharedPreferences
                .registerOnSharedPreferenceChangeListener(new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(
                            SharedPreferences sharedPreferences, String key) {
                        key.equals(TRACKING_PREF_KEY);
                    }
                });
        this.registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }

    public static Gson getGsonInstance() {
        if (mGsonInstance == null) {
            mGsonInstance = new Gson();
        }
        return mGsonInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // during startup.
        MultiDex.install(this);
    }

    /**
     * All three model classes must be registered before ActiveAndroid can use their tables; any
     * failure goes to CommonFunctions.DoCatchOperation so startup carries on.
     */
    private void initializeDB() {
        try {
            // Create global configuration and initialize ActiveAndroid
            Configuration.Builder configurationBuilder = new Configuration.Builder(
                    this);
            configurationBuilder.addModelClasses(BusinessResult.class);
            configurationBuilder.addModelClasses(AdminService.class);
            configurationBuilder.addModelClasses(ReviewDetails.class);
            ActiveAndroid.initialize(configurationBuilder.create());

        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);

        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI has left the screen, so it serves
        // as the signal that the app went to the background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            setAppInBackground(true);
        }
    }

    public static RealmConfiguration getRealmConfiguration() {
        if (realmConfiguration == null) {
            // With schema version 0 and deleteRealmIfMigrationNeeded, a schema change that needs a
            // migration deletes the existing Realm file. Realm.init in onCreate must have run
            // before this configuration is used.
            realmConfiguration = new RealmConfiguration.Builder().schemaVersion(0).deleteRealmIfMigrationNeeded().allowWritesOnUiThread(true).migration(new RealmDBMigration())
                    .build();
        }
        return realmConfiguration;
    }

    public static void setScreenSizeParameters(Context c) {
        // Needs an exact case-insensitive match, so "tablarge", which onCreate uses for isXoom,
        // leaves isTablet false.
        if (c.getString(R.string.check_layout).equalsIgnoreCase("tab")) {
            CommonFunctions.isTablet = true;
        } else {
            CommonFunctions.isTablet = false;
        }

        /**
         * CreateTypeFace method call at start of the application.
         */
        com.prinevel.shareddata.Constants.CreateTypeFace(c);

        // Divides by the 160 dpi baseline, so a 480 dpi screen gives a scale of 3.0.
        CommonFunctions.sizeConstant = c.getResources().getDisplayMetrics().densityDpi / 160f;
        CommonFunctions.fKeyBarSize = CommonFunctions.getSoftKeyBarHeight();

        CommonFunctions.saveConstants(c, CommonFunctions.sizeConstant,
                CommonFunctions.isTablet, CommonFunctions.fKeyBarSize);
    }


    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            // newBuilder keeps the base client's settings and only overrides timeouts: 1 minute to
            // connect, 2 minutes each for write and read.
            client = WebServiceCalls.getOkHttpClient();
            client = client.newBuilder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES) // write timeout
                    .readTimeout(2, TimeUnit.MINUTES)
                    .build();

        }
        return client;
    }

    public static void sendFBAnalytics(String eventName, String version, String apiName, String userId, boolean isReason) {
        Bundle fBundle = new Bundle();
        fBundle.putString("app_version", version);
        // With isReason true, apiName is stored under "Exception" instead of "api_name"; userId
        // always goes under the standard VALUE parameter.
        if (isReason) {
            fBundle.putString("Exception", apiName);
        } else {
            fBundle.putString("api_name", apiName);
        }
        fBundle.putString(FirebaseAnalytics.Param.VALUE, userId);
        // Needs onCreate to have set mFirebaseAnalytics.
        mFirebaseAnalytics.logEvent(eventName, fBundle);
    }

    public synchronized static void sendUserToFirebase(long userId) {
        // Zero or negative ids are ignored, so the BusinessID property is set only for real ids.
        if (userId > 0) {
            mFirebaseAnalytics.setUserProperty("BusinessID", String.valueOf(userId));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            // Wrapped so that a failure in crash reporting or the Facebook SDK is printed and does
            // not stop the rest of startup.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getString(R.string.check_layout).equalsIgnoreCase("tablarge")) {
            CommonFunctions.isXoom = true;
        } else {
            CommonFunctions.isXoom = false;
        }
        // Realm.init comes before instance and appContext are set and before any
        // getRealmConfiguration call.
        Realm.init(this);
        instance = this;
        appContext = this;
        if (android.os.Build.VERSION.SDK_INT > 9) {
            // permitAll turns off every main-thread check, so disk and network calls on the UI
            // thread are not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // initializeDB comes first, then the listeners, and last the screen values, which also
        // build the typefaces.
        initializeDB();
        initializeGa();
        setScreenSizeParameters(this);
    }
}
