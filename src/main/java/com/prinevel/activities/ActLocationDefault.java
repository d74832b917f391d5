/*
 * Finds the device's position once and turns it into a city, state and country code, falling back
 * to a fixed default location when that fails. If neither the network nor the GPS provider is
 * enabled, onCreate goes straight to the default. Otherwise startGPSService builds a
 * FetchCoordinates, which polls a GPSTracker on an io thread, while a 5-second timer waits to step
 * in. A non-zero latitude leads to getAddress, which reverse-geocodes and maps the country. The
 * lookup ends in sendResultBack, which stores the result, broadcasts it and finishes with
 * RESULT_OK.
 */
package com.prinevel.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prinevel.AppLogs;
import com.prinevel.CommonFunctions;
import com.prinevel.GPSTracker;
import com.prinevel.R;
import com.prinevel.SendMailService;
import com.prinevel.PrineVelApplication;
import com.prinevel.fragments.MasterFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class ActLocationDefault extends Activity {

    /**
     * Text saved as the city and state. When it is empty, sendResultBack substitutes the default.
     */
    private String cityStateLocation;
    private GPSTracker gps;
    /**
     * Set by the timeout and by onDestroy, and read by the polling loop on the io thread to stop
     * waiting. startGPSService clears it for each new lookup.
     */
    public boolean isCanceled = false;
    /**
     * Holds the polling subscription so the timeout, the dialog's cancel listener and onDestroy
     * can all stop it.
     */
    private CompositeDisposable compositeDisposable;
    private FetchCoordinates fetchCordinates = null;

    /**
     * The timeout task and the main-thread Handler that runs it, kept so a restart or onDestroy
     * can remove the pending task.
     */
    private Runnable runGPS = null;
    private Handler lochandler = null;
    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Same crash path as the base activity, except that fillSanFrancisco runs after the reset. The
     * static coordinates therefore hold the default location, not zero, when the process exits.
     */
    private Thread.UncaughtExceptionHandler exceptionHandler =
            (thread, ex) -> {
                try {
                    logUser();
                    FirebaseCrashlytics.getInstance().recordException(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PrineVelApplication.sendFBAnalytics("appCrash", "3.6", CommonFunctions.GetStackTraceOnly(ex), null, true);
                CommonFunctions.restoreConstants(ActLocationDefault.this);
                Intent intent = new Intent(ActLocationDefault.this, MasterFragmentActivity.class);
                CommonFunctions.iCountryCode = 3;
                CommonFunctions.Lattitude = 0.0;
                CommonFunctions.Longtitude = 0.0;
                fillSanFrancisco();
                finish();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                System.exit(0);
            };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTheme(R.style.Theme_Vagaro_OtherActivity);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Phones are held in portrait; tablets keep the default orientation.
        if (!CommonFunctions.isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        compositeDisposable = new CompositeDisposable();
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorWhiteTranslucent)));
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // With both providers off no fix can arrive, so the default is stored and the screen
        // finishes at once, without starting a tracker or a timer.
        if (!network_enabled && !gps_enabled) {
            cityStateLocation = "";
            fillSanFrancisco();
            sendResultBack();
        } else
            startGPSService(this, false);
        // Only API 26 gets the loader layout; on other versions no content view is set and only
        // the translucent window background shows.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setContentView(R.layout.loader);
        }
        // Installed after the lookup has started. onDestroy restores the saved handler only if
        // this one is still in place.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        CommonFunctions.setNavigationColor(getWindow());
    }

    /**
     * Restarts a location lookup, first tearing down any earlier tracker, dialog, subscription and
     * pending timeout so two lookups never run together. Once disposed, a CompositeDisposable
     * rejects new work and nothing replaces it, so a later lookup ends at the timeout's default.
     */
    private void startGPSService(Context cntx, final boolean isProgressNeeded) {
        try {


            if (gps != null)
                gps.stopUsingGPS();
            if (fetchCordinates != null) {
                if (isProgressNeeded)
                    fetchCordinates.progDailog.dismiss();
                if (this.compositeDisposable != null && !this.compositeDisposable.isDisposed()) {
                    AppLogs.i("VG", "dispose");
                    if (fetchCordinates.progDailog != null) {
                        fetchCordinates.progDailog.dismiss();
                    }
                    if (gps != null) {
                        gps.stopUsingGPS();
                    }
                    this.compositeDisposable.dispose();
                }
            }
            // Removing the old timeout keeps it from firing against the new FetchCoordinates and
            // ending the new lookup early.
            if (lochandler != null) {
                lochandler.removeCallbacks(runGPS);
                lochandler = null;
            }
            // The constructor starts polling at once, so the timer below is posted only after
            // polling has begun.
            fetchCordinates = new FetchCoordinates(cntx, isProgressNeeded);
            lochandler = new Handler();
            // Cleared so that a flag left by an earlier timeout does not stop the new poll loop.
            isCanceled = false;
            // Falls back to the default location if no fix arrives within 5 seconds
            runGPS = () -> {
                // isFetchCoordinatesRunning stays true until the poll subscription completes or
                // errs. The timer therefore acts only when no result was delivered: a slow fix, a
                // dialog cancel, or canGetLocation being false.
                if (fetchCordinates.isFetchCoordinatesRunning) {
                    if (gps != null)
                        gps.stopUsingGPS();
                    isCanceled = true;
                    if (isProgressNeeded)
                        fetchCordinates.progDailog.dismiss();
                    if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                        AppLogs.i("VG", "dispose");
                        if (fetchCordinates.progDailog != null)
                            fetchCordinates.progDailog.dismiss();
                        if (gps != null)
                            gps.stopUsingGPS();
                        compositeDisposable.dispose();
                    }
                    // The zeros are overwritten straight away by fillSanFrancisco, so the statics
                    // end at the default coordinates with country code 3.
                    CommonFunctions.iCountryCode = 3;
                    CommonFunctions.Lattitude = 0.0;
                    CommonFunctions.Longtitude = 0.0;
                    fillSanFrancisco();
                    sendResultBack();
                }
            };
            // Posted to the main looper, so the fallback and sendResultBack run on the UI thread
            // 5000 ms after the lookup starts.
            lochandler.postDelayed(runGPS, 5000);
        } catch (Exception ex) {
            // A failure is mailed and passed to DoCatchOperation instead of being thrown to
            // onCreate.
            SendMailService.sendMail(this, "startGPSService");
            CommonFunctions.DoCatchOperation(ex, "Location");
        }

    }

    /**
     * Ends a lookup. It fills the default when verifyString of the text is empty, then marks the
     * first run as done. It saves the city with iCountryCode, flags the location as current and to
     * be sent to the web, and broadcasts LOCATION_BROADCAST. Last, it returns RESULT_OK with an
     * empty intent and finishes.
     */
    private void sendResultBack() {

        if (CommonFunctions.verifyString(cityStateLocation).length() <= 0)
            fillSanFrancisco();

        // Sets the flag to 1 here; ActSplashScreen sets it back to 0 when the stored version
        // string changes.
        getSharedPreferences("isFirstTimeUser", Context.MODE_PRIVATE).edit().putInt("isFirstTime", 1).apply();

        CommonFunctions.saveCityCountry(this, cityStateLocation, CommonFunctions.iCountryCode, false);
        CommonFunctions.isCurrentLocation = true;
        CommonFunctions.setSendLocationToWeb(getApplicationContext(), true);
        sendBroadcast(new Intent(
                "LOCATION_BROADCAST"));

        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * The default location: fixed coordinates, the city text and country code 3, which is the code
     * getAddress assigns to "US".
     */
    private void fillSanFrancisco() {
        CommonFunctions.Lattitude = 37.78222;
        CommonFunctions.Longtitude = -122.46178;
        cityStateLocation = "San Francisco, CA";
        CommonFunctions.iCountryCode = 3;
    }

    /**
     * Reverse-geocodes a single result on an io thread and delivers the text on the main thread.
     * For example, locality "Austin", admin area "Texas" and country "US" give "Austin, Texas"
     * with code 3.
     */
    private void getAddress(double latitude, double longitude) {
        Observable.<String>create(emitter -> {
            List<Address> addresses = null;
            // A Geocoder failure leaves addresses null. The null branch below then handles it, so
            // the stream does not error.
            try {
                Geocoder geocoder = new Geocoder(ActLocationDefault.this, Locale.ENGLISH);
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                AppLogs.i("Vagaro", "Geocoder : " + addresses.toString());
            } catch (Exception e) {
                CommonFunctions.DoCatchOperation(e, "Location");
                SendMailService.sendMail(ActLocationDefault.this, "TaskGetAddress");
            }
            String address = "";
            if (addresses != null) {
                if (addresses.size() > 0) {
                    String countryCode = addresses.get(0).getCountryCode();
                    address = addresses.get(0).getLocality();
                    String state =
                            addresses.get(0).getAdminArea();
                    // A missing locality or admin area is left out of the text.
                    address = address == null ? CommonFunctions.verifyString(state)
                            : state == null ? address : address + ", " + state;

                    // Only AU, CA, GB and US map to codes 0 to 3. Any other country clears the
                    // text and zeroes the coordinates, and onNext then turns the empty text into
                    // the default.
                    if (countryCode.equalsIgnoreCase("AU"))
                        CommonFunctions.iCountryCode = 0;
                    else if (countryCode.equalsIgnoreCase("CA"))
                        CommonFunctions.iCountryCode = 1;
                    else if (countryCode.equalsIgnoreCase("GB"))
                        CommonFunctions.iCountryCode = 2;
                    else if (countryCode.equalsIgnoreCase("US"))
                        CommonFunctions.iCountryCode = 3;
                    else {
                        address = "";
                        SendMailService.sendMail(ActLocationDefault.this, "country code other ActLocationDefault :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
                        CommonFunctions.iCountryCode = 3;
                        CommonFunctions.Lattitude = 0.0;
                        CommonFunctions.Longtitude = 0.0;
                    }
                } else {
                    address = "";
                    SendMailService.sendMail(ActLocationDefault.this, "addresses size 0 ActLocationDefault :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
                }

            } else {
                address = "";
                SendMailService.sendMail(ActLocationDefault.this, "addresses null ActLocationDefault :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
            }
            // Exactly one value is emitted. An empty string is what signals onNext to use the
            // default.
            emitter.onNext(address);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        AppLogs.i("VG", "onSubscribe: ");
                    }

                    @Override
                    public void onNext(String strAddress) {
                        AppLogs.i("VG", "onNext: ");
                        // A non-empty address is saved here with the last argument true, and then
                        // again by sendResultBack with false.
                        if (!strAddress.equalsIgnoreCase("")) {
                            CommonFunctions.saveCityCountry(ActLocationDefault.this, strAddress, CommonFunctions.iCountryCode, true);
                            cityStateLocation = strAddress;
                            sendResultBack();
                        } else {
                            fillSanFrancisco();
                            sendResultBack();
                        }
                    }

                    // An error from the emitter also ends in the default, so the screen still
                    // finishes.
                    @Override
                    public void onError(Throwable e) {
                        AppLogs.i("VG", "onError: " + e.getMessage());
                        fillSanFrancisco();
                        sendResultBack();
                    }

                    @Override
                    public void onComplete() {
                        AppLogs.i("VG", "onComplete: ");
                    }
                });
    }

    /**
     * One polling attempt. Its constructor creates the dialog and shows it if asked, makes the
     * GPSTracker and, when a location can be had, subscribes a poll that waits for a non-zero
     * latitude. The timeout in startGPSService checks isFetchCoordinatesRunning to see whether
     * this attempt has delivered.
     */
    private class FetchCoordinates {
        public Context mContext;
        public LocationManager mLocationManager;
        public boolean isFetchCoordinatesRunning = true;
        /**
         * A latitude of exactly 0.0 means no fix yet; both the loop and onComplete test for that
         * value.
         */
        public double lati = 0.0;
        public double longi = 0.0;
        /**
         * Created on every attempt, even when not shown, so the dismiss calls elsewhere always
         * have a dialog.
         */
        ProgressDialog progDailog = null;
        boolean isShowProgressDialog;

        public FetchCoordinates(Context context, boolean isProgressNeeded) {
            this.mContext = context;
            this.isShowProgressDialog = isProgressNeeded;
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            fetchCoordinatesUsingRxJava(isProgressNeeded);
        }

        private void fetchCoordinatesUsingRxJava(final boolean isProgressNeeded) {
            // onCreate has made the container already; a disposed one is kept, not replaced.
            if (ActLocationDefault.this.compositeDisposable == null)
                ActLocationDefault.this.compositeDisposable = new CompositeDisposable();
            progDailog = CommonFunctions.getProgressDialog(mContext);
            // Backing out of the dialog disposes the poll, so onComplete never runs. The timeout
            // then still finds isFetchCoordinatesRunning true and sends the default.
            progDailog.setOnCancelListener(dialog -> {
                if (ActLocationDefault.this.compositeDisposable != null && !ActLocationDefault.this.compositeDisposable.isDisposed()) {
                    AppLogs.i("VG", "setOnCancelListener: dispose");
                    System.out.println("Cancelled by user!");
                    progDailog.dismiss();
                    if (gps != null)
                        gps.stopUsingGPS();
                    ActLocationDefault.this.compositeDisposable.dispose();

                }
            });
            if (isProgressNeeded)
                progDailog.show();

            // init the gps location
            gps = new GPSTracker(mContext);
            // check if GPS enabled
            if (gps.canGetLocation()) {
                // A reading already held by the tracker may be non-zero. In that case the loop
                // below exits at once after the one-second sleep.
                lati = gps.getLatitude();
                longi = gps.getLongitude();

                Observable<String> observable = Observable.create(emitter -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Busy-waits on the io thread until the tracker reports a non-zero latitude
                    // or the timeout (or onDestroy) sets isCanceled.
                    while (lati == 0.0) {

                        if (isCanceled)
                            break;
                        lati = gps.getLatitude();
                        longi = gps.getLongitude();
                    }

                    // The emitted value is ignored. Only completion matters, and the coordinates
                    // are carried in lati and longi.
                    emitter.onNext("");
                    emitter.onComplete();
                });

                // Polling runs on an io thread, and completion is observed on the main thread,
                // where the dialog is dismissed and the statics are written.
                ActLocationDefault.this.compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<String>() {
                            @Override
                            public void onNext(String s) {
                                AppLogs.i("VG", "onNext: ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogs.i("VG", "onError: " + e.getMessage());
                                isFetchCoordinatesRunning = false;
                                gps.stopUsingGPS();
                                progDailog.dismiss();
                            }

                            @Override
                            public void onComplete() {
                                // Cleared first so the pending timeout does nothing from this
                                // point on.
                                isFetchCoordinatesRunning = false;
                                AppLogs.i("VG", "onComplete: ");
                                gps.stopUsingGPS();
                                if (isProgressNeeded)
                                    progDailog.dismiss();
                                // A zero latitude here means the loop ended through isCanceled
                                // without a fix.
                                if (lati != 0.0) {
                                    CommonFunctions.Lattitude = lati;
                                    CommonFunctions.Longtitude = longi;
                                    getAddress(CommonFunctions.Lattitude, CommonFunctions.Longtitude);
                                } else {
                                    fillSanFrancisco();
                                    sendResultBack();
                                }

                            }
                        })
                );
            } else {

                // Nothing is subscribed here. The 5-second timeout finds isFetchCoordinatesRunning
                // still true and supplies the default.
                lati = 0;
                longi = 0;
            }
        }
    }

    /**
     * Same user tagging as the base activity: only a user with a positive UserID, and the device
     * id only when objUid is set.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the poll subscription but, unlike dispose, leaves the container usable.
        if (compositeDisposable != null)
            compositeDisposable.clear();
        // The pending timeout would save and send the default for a screen that is gone; the poll
        // loop and the tracker it would have stopped are stopped here.
        if (lochandler != null)
            lochandler.removeCallbacks(runGPS);
        isCanceled = true;
        if (gps != null)
            gps.stopUsingGPS();
        if (Thread.getDefaultUncaughtExceptionHandler() == exceptionHandler)
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

}
