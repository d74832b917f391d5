/*
 * Shows one upcoming appointment taken from the fragment arguments: the business name, service,
 * date and address, a static map image loaded with Glide, and a ring that counts down the minutes
 * to the start. A Timer is created in onResume and cancelled in onPause. It ticks every ten
 * seconds on the UI thread and recomputes the minutes left through getTimeDiffForUberPopUp. Within
 * 60 minutes it reveals either a check-in panel or a QR code of the user's ID, depending on
 * displayCovidCheckInStatus, and once the start has passed it leaves the screen. The check-in
 * button posts a status change through AppointmentRepository and caches the updated appointment as
 * JSON in shared preferences. sendCancelAppointment and sendConfirmAppointment store a web result
 * in fields and post a Runnable that shows it.
 */
package com.prinevel.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.prinevel.AppLogs;
import com.prinevel.CommonFunctions;
import com.prinevel.R;
import com.prinevel.PrineVelApplication;
import com.prinevel.WebServiceCalls;
import com.prinevel.beans.MyAppointment;
import com.prinevel.beans.WebServiceResponseOfString;
import com.prinevel.beans.WebServiceResponseOfstringSVC;
import com.prinevel.beans.clsCancelAppRequest;
import com.prinevel.customwidgets.DonutProgress;
import com.prinevel.enums.EventType;
import com.prinevel.fragments.repository.AppointmentRepository;
import com.prinevel.retrofit.listener.APICallback;
import com.prinevel.staggeredgrid.util.DynamicHeightImageView;
import com.prinevel.utils.FontManager;
import com.prinevel.utils.ProgressUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AppointmentDetailWithUberFrag extends MasterFragment implements View.OnClickListener {

    private static final String TAG = "UberFrag";
    private LinearLayout llCovidLayout, llBarCode;
    private LinearLayout llCovidCheckIn;
    private RelativeLayout rlDirections, rlOrderUber, rlMore;
    private ProgressBar progOrderUber;
    private DonutProgress uberRemainingTimer;
    private TextView tvServiceName, tvDate, tvServiceNameWith;
    private TextView tvAddress;
    TextView txtmi;
    DynamicHeightImageView imgBusinessMap;
    /**
     * Usable map width in pixels, set only on tablets in LoadMap as the screen width minus the
     * sidebar dimension.
     */
    private int width;
    private Context context;
    Timer timerCircle;
    private ProgressBar mapspinner;
    private PrineVelApplication mApplication;
    /**
     * Both coordinates at 0.0 is treated by OpenMap as "no location known".
     */
    double latitude = 0.0;
    double longitude = 0.0;
    String address = "";
    /**
     * Start time of the appointment, copied in onViewCreated and used for the date line in
     * initControls.
     */
    Date date = new Date();
    ViewGroup rootView;
    private boolean isPortrait = false;

    String serviceName = "";
    String serviceProviderName = "";
    private boolean isPast = false;
    private WebServiceCalls webcalls;
    /**
     * Day-scoped file-name suffix of the form _<year>_<dayOfYear>_<UserID>, rebuilt before the
     * cached upcoming list is overwritten.
     */
    private String strTodayDate;
    /**
     * Created lazily by the send methods, so it binds to the looper of the thread that first calls
     * them.
     */
    private Handler mHandler = null;

    /**
     * Optional list of appointments; it is only forwarded to the bottom sheet when non-null, and
     * it is set to null when a cancel succeeds.
     */
    public List<MyAppointment> elements = null;
    /**
     * Result handed in by sendCancelAppointment and read later by showCancelResult, so the field
     * bridges the call and the posted Runnable.
     */
    private WebServiceResponseOfString objResponse;
    private CompositeDisposable compositeDisposable;
    /**
     * Fallback message shared by both send methods; showCancelResult shows it when objResponse is
     * null.
     */
    private String sMessage;
    private WebServiceResponseOfstringSVC objResponseSVC;
    MyTimerTask myTimerTask;
    String format = "yyyy-MM-dd HH:mm:00";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, because the fragment manager attaches
        // the returned view itself.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.frag_appt_with_uber_detail_screen, container, false);
        // A new disposable set for each view; network work started from the check-in button is
        // tied to it and cleared in onDestroyView.
        compositeDisposable = new CompositeDisposable();
        return rootView;

    }

    ImageView ivBarCode;
    TextView txtClose, txtCheckCircle, txtLocation;
    LinearLayout btnCheckIn;
    TextView txtCheckIn, txtStatus;
    private View viewCovid;

    /**
     * Copied from the appointment: 1 selects the check-in panel, 2 selects the QR code panel, and
     * any other value hides the whole panel.
     */
    int displayCovidCheckInStatus;
    /**
     * Whole minutes until the appointment starts, refreshed by each timer tick and read by
     * getIsCovidCheckIn.
     */
    private long minute;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The rest of the fragment reads tmpMyAppointment without null checks, so the
            // arguments must carry this key.
            tmpMyAppointment = (MyAppointment) bundle.getSerializable("tmpMyAppointment");
            latitude = tmpMyAppointment.latitude;
            longitude = tmpMyAppointment.longitude;
            address = tmpMyAppointment.streetNo + " " + tmpMyAppointment.street + ", "
                    + tmpMyAppointment.city;
            Date apptDate = null;
            // Class events that have a meeting URL and both customer times use the customer start
            // time instead of the business start time.
            if (tmpMyAppointment.eventType == EventType.Class.Value &&
                    CommonFunctions.verifyString(tmpMyAppointment.zoomURL).length() > 0 &&
                    CommonFunctions.verifyString(tmpMyAppointment.strCustomerStartTime).length() > 0 &&
                    CommonFunctions.verifyString(tmpMyAppointment.strCustomerEndTime).length() > 0) {
                try {
                    // The deprecated Date(String) constructor throws IllegalArgumentException on
                    // unparseable text, and the catch then falls back to strStartTime.
                    apptDate = new Date(tmpMyAppointment.strCustomerStartTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    apptDate = new Date(tmpMyAppointment.strStartTime);
                }
            } else {
                apptDate = new Date(tmpMyAppointment.strStartTime);
            }

            // The value is copied into the existing Date object rather than replacing it, so the
            // field never becomes null.
            date.setTime(apptDate.getTime());
            serviceName = tmpMyAppointment.serviceName;
            serviceProviderName = " with "
                    + tmpMyAppointment.serviceProviderName;
            displayCovidCheckInStatus = tmpMyAppointment.displayCovidCheckInStatus;

        }
        webcalls = new WebServiceCalls();
        Calendar cal = Calendar.getInstance();

        strTodayDate = "_" + cal.get(Calendar.YEAR) + "_"
                + cal.get(Calendar.DAY_OF_YEAR) + "_"
                + CommonFunctions.objLoginUser.UserID;
        cal.add(Calendar.DAY_OF_YEAR, -1);

        // Must run after the arguments are read, because it fills the text views from
        // tmpMyAppointment.
        initControls();
        // Normally set in onAttach. The fallback matters because getTimeDiffForUberPopUp reads
        // shared preferences through context.
        if (context == null)
            context = getActivity();
        // Converts milliseconds to whole minutes. For example, 2,700,000 ms divided by 60,000
        // gives 45, which is within the 60-minute window, so the panel for the current status is
        // shown at once instead of waiting for the first timer tick.
        minute = (long) CommonFunctions.round(getTimeDiffForUberPopUp(tmpMyAppointment.businessCurrentTime, tmpMyAppointment.strStartTime) / (double) (1000 * 60), 0);
        if (displayCovidCheckInStatus == 1) {
            if (minute <= 60) {
                showCovidLayout();
            }
        } else if (displayCovidCheckInStatus == 2) {
            if (minute <= 60) {
                showBarCodeLayout();
            }
        } else {
            llCovidLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The cast assumes the host activity is a MasterFragmentActivity; the toolbar is hidden
        // because this screen provides its own close control.
        MasterFragmentActivity masterActivity = (MasterFragmentActivity) getActivity();
        masterActivity.hideToolbar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attached context so later preference reads work even before the activity is
        // looked up.
        this.context = context;
    }

    private void initControls() {
        mApplication = (PrineVelApplication) getActivity()
                .getApplicationContext();
        imgBusinessMap = (DynamicHeightImageView) rootView
                .findViewById(R.id.imgBusinessMap);
        mapspinner = (ProgressBar) rootView.findViewById(R.id.mapspinner);
        uberRemainingTimer = (DonutProgress) rootView.findViewById(R.id.uberRemainingTimer);

        tvServiceName = (TextView) rootView.findViewById(R.id.tvServiceName);
        tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        tvServiceNameWith = (TextView) rootView
                .findViewById(R.id.tvServiceNameWith);
        tvAddress = (TextView) rootView.findViewById(R.id.tvAddress);
        txtmi = (TextView) rootView.findViewById(R.id.txtmi);
        progOrderUber = (ProgressBar) rootView.findViewById(R.id.progOrderUber);
        rlDirections = (RelativeLayout) rootView.findViewById(R.id.rlDirections);
        rlOrderUber = (RelativeLayout) rootView.findViewById(R.id.rlOrderUber);
        rlMore = (RelativeLayout) rootView.findViewById(R.id.rlMore);

        rlDirections.setOnClickListener(this);
        rlOrderUber.setOnClickListener(this);
        rlMore.setOnClickListener(this);

        tvServiceName.setText(tmpMyAppointment.shopName);
        tvServiceNameWith.setText(serviceName);
        // "MMM d" and "h:mm a" give text such as "Mar 5" and "3:30 PM", which are joined with " at
        // " after the title string.
        String formattedDate = new SimpleDateFormat("MMM d").format(date);
        String formattedTime = new SimpleDateFormat("h:mm a").format(date);
        tvDate.setText(getContext().getResources().getString(R.string.uber_date̱_title) + " " + formattedDate + " at " + formattedTime);

        // The ring's empty part takes the app theme colour, so the unfinished portion follows the
        // theme.
        uberRemainingTimer.setUnfinishedStrokeColor(CommonFunctions.getThemeColor(
                getActivity()));


        tvAddress.setText(tmpMyAppointment.streetNo + " "
                + tmpMyAppointment.street + "," + tmpMyAppointment.city + ", "
                + tmpMyAppointment.statecode + " " + tmpMyAppointment.zip);
        txtmi.setText(tmpMyAppointment.distance);

        // code to see map
        imgBusinessMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenMap();
            }
        });


        // Loads the static map as soon as the image view is found; it is loaded again on
        // configuration changes.
        LoadMap();

        //Start Covid Layout
        llCovidLayout = (LinearLayout) rootView.findViewById(R.id.llCovidLayout);
        llBarCode = (LinearLayout) rootView.findViewById(R.id.llBarCode);
        llCovidCheckIn = (LinearLayout) rootView.findViewById(R.id.llCovidCheckIn);
        ivBarCode = (ImageView) rootView.findViewById(R.id.ivBarCode);
        txtCheckIn = (TextView) rootView.findViewById(R.id.txtCheckIn);
        txtStatus = (TextView) rootView.findViewById(R.id.txtStatus);
        txtCheckCircle = (TextView) rootView.findViewById(R.id.txtCheckCircle);
        btnCheckIn = (LinearLayout) rootView.findViewById(R.id.btnCheckIn);
        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An appointment that is already checked in only shows its message again;
                // otherwise the status-change request is sent.
                if (tmpMyAppointment.isShowCheckIn) {
                    showCheckInPopup(tmpMyAppointment.covidCustomMessage, getString(R.string.already_checkin));
                } else {
                    callChangeAppointmentStatusAndSendEmail();
                }
            }
        });
        viewCovid = rootView.findViewById(R.id.viewCovid);
        txtClose = (TextView) rootView.findViewById(R.id.txtClose);
        txtLocation = (TextView) rootView.findViewById(R.id.txtLocation);
        FontManager.applyFontAwesomeIcons(getContext(), txtClose);
        FontManager.applyFontAwesomeSolidIcons(getContext(), txtCheckCircle, txtLocation);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is removed explicitly and then the back stack is popped, so the
                // screen closes even if it was not the top entry.
                CommonFragmentsActivity.fManager.beginTransaction().remove(AppointmentDetailWithUberFrag.this).commit();
                CommonFragmentsActivity.fManager.popBackStack();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        try {
            // Orientation changes alter the screen width and the portrait flag, so the map URL and
            // its height ratio are rebuilt.
            LoadMap();
        } catch (Exception ex) {
        }
    }

    private void initTimer() {
        // Any earlier timer is cancelled first so that repeated onResume calls never leave two
        // timers ticking.
        if (timerCircle != null)
            timerCircle.cancel();
        timerCircle = new Timer();
        myTimerTask = new MyTimerTask();
        // The first run has no delay, so the countdown and panels update as soon as the screen
        // resumes, then again every 10,000 ms.
        timerCircle.schedule(myTimerTask, 0, 10000);
    }

    private void OpenMap() {
        // Only a location where both coordinates are exactly 0.0 counts as missing here.
        if (latitude == 0.0 && longitude == 0.0) {
            myAlertDialog("Salon Location not Available...");
        } else {
            NavigateToMap(tmpMyAppointment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)

    {
        super.onSaveInstanceState(outState);

    }

    public void onViewStateRestored(Bundle savedInstanceState) {

        if (savedInstanceState != null) {

            float scrollY = savedInstanceState.getFloat("scrollY", -1);

        }

        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onClick(View view) {

        // The tapped view's screen position is passed to the bottom sheet as xPos and yPos.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Log.i("Vagaro", "X : " + location[0] + " Y : " + location[1]);
        AppointmentBottomSheetFrag bottomSheetFragment = new AppointmentBottomSheetFrag();
        Bundle bundle = new Bundle();

        switch (view.getId()) {

            case R.id.rlDirections:

                NavigateToMap(tmpMyAppointment);

                break;

            case R.id.rlOrderUber:
                // The rlOrderUber and rlMore cases build the same bundle; they differ only in
                // AppointmentAction, and rlMore also adds isCovidCheckIn.
                bundle.putSerializable("tmpMyAppointment", tmpMyAppointment);
                // The list is copied into an ArrayList so it can go into the Bundle as a
                // Serializable.
                if (elements != null)
                    bundle.putSerializable("elements", new ArrayList<MyAppointment>(
                            elements));
                // initialize bottom sheet dialog
                bundle.putInt("xPos", location[0]);
                bundle.putInt("yPos", location[1]);
                bundle.putInt("dataFrom", 31);
                bundle.putBoolean("isPast", false);
                bundle.putBoolean("isuber", true);
                bundle.putInt("AppointmentAction", 4);
                bottomSheetFragment.setArguments(bundle);
                changeFragment(bottomSheetFragment, true, true, "");

                break;

            case R.id.rlMore:

                bundle.putSerializable("tmpMyAppointment", tmpMyAppointment);
                if (elements != null)
                    bundle.putSerializable("elements", new ArrayList<MyAppointment>(
                            elements));
                // initialize bottom sheet dialog
                bundle.putInt("xPos", location[0]);
                bundle.putInt("yPos", location[1]);
                bundle.putInt("dataFrom", 31);
                bundle.putBoolean("isPast", false);
                bundle.putBoolean("isuber", true);
                bundle.putInt("AppointmentAction", 0);
                // True while the start is 60 minutes away or less, using the minute value from the
                // last calculation.
                bundle.putBoolean("isCovidCheckIn", getIsCovidCheckIn());
                bottomSheetFragment.setArguments(bundle);
                changeFragment(bottomSheetFragment, true, true, "");
                break;

        }

    }

    /**
     * The appointment shown on this screen, read from the arguments; NavigateToMap reassigns it to
     * the value it is passed.
     */
    private MyAppointment tmpMyAppointment;

    // Load Map
    private void LoadMap() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        // Portrait means the screen is narrower than it is tall; on tablets this chooses the map
        // scale.
        isPortrait = displaymetrics.widthPixels < displaymetrics.heightPixels;

        if (CommonFunctions.isTablet) {
            // Tablets subtract the sidebar width so the map matches the visible content area.
            width = (int) (displaymetrics.widthPixels - getResources()
                    .getDimension(R.dimen.sidebar_width));

            int scale = 1;

            // Landscape tablets request scale 2 from the static-map service, which doubles the
            // pixel density of both the image and the marker.
            if (isPortrait)
                scale = 1;
            else
                scale = 2;

            int height = 180;

            String strSize = width + "x" + height;

            float ratio = ((float) height / (float) width);

            // The height ratio is capped for wide screens. For example, width 1200 gives 180/640 =
            // 0.28125 instead of 180/1200 = 0.15, while width 500 gives 180/500 = 0.36.
            if (width > 640) {
                ratio = 180 / 640f;
            } else {
                ratio = ((float) height / (float) width);
            }
            imgBusinessMap.setHeightRatio(ratio);

            // The requested size is width x 180, for example "1200x180", centred and marked at the
            // appointment coordinates in the theme colour.
            String url = "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude + "" +
                    "&maptype=roadmap&format=png32&zoom=16&size=" + strSize + "&scale="
                    + scale + "&maptype=roadmap" + "&markers=scale:" + scale
                    + "|color:" + CommonFunctions.getThemeColorInHex(getContext()) + "|" + latitude + ","
                    + longitude + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            // The old image is cleared before loading so a stale map is not shown while the
            // spinner runs.
            imgBusinessMap.setImageBitmap(null);
            imgBusinessMap.setImageDrawable(null);
            mapspinner.setVisibility(View.VISIBLE);
            glideFunction(url);
        } else {
            // Phones use a fixed 640x320 request, which matches the 0.5 height ratio set here.
            imgBusinessMap.setHeightRatio(0.5);
            String url = "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude + "" +
                    "&maptype=roadmap&format=png32&zoom=16&size=640x320&scale=1&maptype=roadmap" +
                    "&markers=scale:1|color:" + CommonFunctions.getThemeColorInHex(getContext()) + "|" +
                    latitude + "," + longitude + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            mapspinner.setVisibility(View.VISIBLE);
            glideFunction(url);
        }
    }

    public void glideFunction(String url) {
        // Glide.with(this) ties the request to the fragment lifecycle, so loading stops when the
        // fragment is destroyed.
        Glide.with(this)
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks return false, so Glide still handles the result on the
                        // target; the callbacks only hide the spinner.
                        mapspinner.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mapspinner.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imgBusinessMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The timer restarts on every resume because onPause cancels it and sets it to null.
            initTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here means no ticks run while the screen is not visible.
        if (timerCircle != null) {
            timerCircle.cancel();
            timerCircle = null;
        }

    }

    @Override
    public void onAttach(Activity context) {

        super.onAttach(context);

    }

    /**
     * Runs on the Timer's own thread, so all view work is handed to the UI thread with
     * runOnUiThread.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Once the fragment is detached there is no activity to post to, so the timer cancels
            // itself instead.
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null)
                            context = getActivity();
                        // Same calculation as in onViewCreated, but run again on each tick so the
                        // panel can appear once the 60-minute window opens.
                        long minute = (long) CommonFunctions.round(getTimeDiffForUberPopUp(tmpMyAppointment.businessCurrentTime, tmpMyAppointment.strStartTime) / (double) (1000 * 60), 0);
                        AppointmentDetailWithUberFrag.this.minute = minute;
                        if (displayCovidCheckInStatus == 1) {
                            if (AppointmentDetailWithUberFrag.this.minute <= 60) {
                                showCovidLayout();
                            }
                        } else if (displayCovidCheckInStatus == 2) {
                            if (AppointmentDetailWithUberFrag.this.minute <= 60) {
                                showBarCodeLayout();
                            }
                        } else {
                            llCovidLayout.setVisibility(View.GONE);
                        }
                        // For example, 45 minutes left sets progress to 15 out of 60 and shows
                        // "45"; at exactly 0 the text becomes "Now".
                        if (minute >= 0) {
                            uberRemainingTimer.setProgress((int) (60 - minute));
                            uberRemainingTimer.setFirstText(String.valueOf(minute));
                            if (minute == 0) {
                                uberRemainingTimer.setFirstText("Now");
                                uberRemainingTimer.setSecondText("");
                            }
                        } else {
                            // A negative value means the start has passed: the ring is filled, the
                            // timer is stopped and the screen is closed.
                            uberRemainingTimer.setProgress(60);
                            uberRemainingTimer.setFirstText("Now");
                            uberRemainingTimer.setSecondText("");
                            if (timerCircle != null) {
                                timerCircle.cancel();
                                timerCircle = null;
                            }
                            // Runs on the UI thread after the timer has been cancelled, so the
                            // screen is closed only once.
                            getActivity().onBackPressed();
                        }
                    }
                });
            else {
                if (timerCircle != null) {
                    timerCircle.cancel();
                    timerCircle = null;
                }
            }
        }
    }

    private Runnable showCancelResult = new Runnable() {

        @Override
        public void run() {

            if (objResponse != null) {
                if (objResponse.success) {
                    // The suffix is rebuilt from the current day so that the overwritten file
                    // matches today's key.
                    Calendar cal = Calendar.getInstance();

                    strTodayDate = "_" + cal.get(Calendar.YEAR) + "_"
                            + cal.get(Calendar.DAY_OF_YEAR) + "_"
                            + CommonFunctions.objLoginUser.UserID;

                    try {
                        // Writes null into the private file for today's upcoming list. This
                        // replaces whatever list was cached there, so the list is not read back
                        // stale after a cancel.
                        FileOutputStream fos = getActivity()
                                .getApplicationContext().openFileOutput(
                                        "Upcoming" + strTodayDate,
                                        Context.MODE_PRIVATE);
                        ObjectOutputStream os = new ObjectOutputStream(fos);
                        elements = null;
                        os.writeObject(elements);
                        os.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // After a successful cancel the screen is closed even if writing the cache
                    // failed, because every file error is caught above.
                    getActivity().onBackPressed();
                } else
                    myAlertDialog(objResponse.errorMessage);
            } else {
                myAlertDialog(sMessage);
            }
        }
    };

    /**
     * Stores the result in fields and posts showCancelResult; the fields must be set before the
     * post, because the Runnable reads them when it runs.
     */
    public void sendCancelAppointment(WebServiceResponseOfString obj,
                                      String sMessage) {

        // new Handler() without a looper argument uses the current thread's looper, so the first
        // call must come from a thread that has one, such as the main thread.
        if (mHandler == null)
            mHandler = new Handler();
        this.objResponse = obj;
        this.sMessage = sMessage;
        mHandler.post(showCancelResult);
    }

    private Runnable showConfirmResult = new Runnable() {

        @Override
        public void run() {
            if (objResponseSVC != null) {
                // A success with a non-empty message shows that message; a failure with a
                // non-empty error shows the error; every other case, including a null result, just
                // closes the screen.
                if (objResponseSVC.success && objResponseSVC.strObject != null && objResponseSVC.strObject.length() > 0) {
                    AlertDialog.Builder alert = CommonFunctions.getAlertBuilder(getActivity());
                    alert.setTitle(getResources().getString(R.string.app_name));
                    alert.setCancelable(false);
                    alert.setIcon(R.drawable.ic_launcher);
                    alert.setMessage(objResponseSVC.strObject);
                    alert.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closing the screen is deferred until the user confirms the
                                    // dialog, which is why the dialog is not cancelable.
                                    getActivity().onBackPressed();
                                }

                            });
                    alert.show();
                } else if (!objResponseSVC.success && objResponseSVC.errorMessage != null && objResponseSVC.errorMessage.length() > 0) {
                    // Same dialog as above, but it shows the server's error text.
                    AlertDialog.Builder alert = CommonFunctions.getAlertBuilder(getActivity());
                    alert.setTitle(getResources().getString(R.string.app_name));
                    alert.setCancelable(false);
                    alert.setIcon(R.drawable.ic_launcher);
                    alert.setMessage(objResponseSVC.errorMessage);
                    alert.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().onBackPressed();
                                }

                            });
                    alert.show();
                } else {
                    getActivity().onBackPressed();
                }
            } else {
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * Follows the same pattern as sendCancelAppointment, but the result is shown by
     * showConfirmResult.
     */
    public void sendConfirmAppointment(WebServiceResponseOfstringSVC obj,
                                       String sMessage) {

        if (mHandler == null)
            mHandler = new Handler();
        this.objResponseSVC = obj;
        this.sMessage = sMessage;
        mHandler.post(showConfirmResult);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void NavigateToMap(MyAppointment data) {

        tmpMyAppointment = data;
        // If either coordinate is 0.0, directions are built from street addresses instead of
        // coordinates.
        if (tmpMyAppointment.longitude == 0.0 || tmpMyAppointment.latitude == 0.0) {
            String destinationAddress = tmpMyAppointment.streetNo + " "
                    + tmpMyAppointment.street + " "
                    + tmpMyAppointment.stateName + " " + tmpMyAppointment.city;
            String sourceAddress = "";
            try {

                // Builds the start address from the logged-in user's address. For example, "12",
                // "Main St" and "Springfield" become "12 Main St, Springfield"; with no street
                // number it becomes "Main St, Springfield".
                String sStreetNo = CommonFunctions.verifyString(CommonFunctions.objLoginUser.StreetNo);
                sourceAddress = sStreetNo + ((CommonFunctions.verifyString(sStreetNo).length() > 0) ? " " : "") +
                        CommonFunctions.verifyString(CommonFunctions.objLoginUser.Street);
                sourceAddress = sourceAddress + ((CommonFunctions.verifyString(sourceAddress).length() > 0)
                        ? ", " : "") + CommonFunctions.verifyString(CommonFunctions.objLoginUser.City);

                // Both addresses are URI-encoded so spaces and commas survive inside the query
                // string.
                String sUrl = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%s&daddr=%s", Uri.encode(sourceAddress), Uri.encode(destinationAddress));
                Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(sUrl));
                // Targets the Google Maps activity directly; if that cannot be started, the catch
                // below opens a plain search for the destination address with any handler.
                i.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                startActivity(i);
            } catch (Exception ex) {
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?q="
                                    + Uri.encode(destinationAddress.trim())));
                    startActivity(i);
                } catch (Exception a) {
                }
            }
        } else {
            try {
                // With coordinates present, a destination-only directions URL is opened by
                // whichever app handles it, with a search URL as the fallback.
                String sUrl = "https://maps.google.com/maps?daddr="
                        + tmpMyAppointment.latitude + ","
                        + tmpMyAppointment.longitude;
                startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(sUrl)));
            } catch (Exception ex) {
                Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?q="
                                + tmpMyAppointment.latitude + ","
                                + tmpMyAppointment.longitude));
                startActivity(i);
            }
        }

    }

    private void generateQRCode() {
        ProgressUtils.showLoader(getActivity());
        // Both sides use the barcode_height dimension, so the QR code is square.
        int width = (int) getResources().getDimension(R.dimen.barcode_height);
        int height = (int) getResources().getDimension(R.dimen.barcode_height);

        // Encoding runs on the io scheduler and the bitmap is delivered on the main thread, where
        // it can be set on the image view.
        Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            // encodeAsBitmap can return null, and RxJava 2 does not accept null items, so that
            // case ends in onError, which still hides the loader.
            emitter.onNext(encodeAsBitmap(String.valueOf(CommonFunctions.objLoginUser.UserID), BarcodeFormat.QR_CODE, width, height));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
                AppLogs.i("VG", "onSubscribe: ");
            }

            @Override
            public void onNext(Bitmap bitmap) {
                AppLogs.i("VG", "onNext: ");
                ProgressUtils.hideLoader();
                ivBarCode.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Throwable e) {
                AppLogs.i("VG", "onError: " + e.getMessage());
                ProgressUtils.hideLoader();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                AppLogs.i("VG", "onComplete: ");
            }
        });
    }

    private void showQRCode() {
        try {
            generateQRCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Bitmap encodeAsBitmap(String str, BarcodeFormat format, int width, int height)
            throws WriterException {

        // A null input returns null before any encoding is attempted.
        if (str == null) {
            return null;
        }
        // A character set hint is added only when the text needs one; otherwise the hints map
        // stays null and ZXing uses its default.
        String encoding = guessAppropriateEncoding(str);

        Map<EncodeHintType, Object> hints = null;
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;

        try {
            // MultiFormatWriter throws IllegalArgumentException for a format it cannot write, and
            // that case returns null.
            result = writer.encode(str, format, width, height, hints);
        } catch (IllegalArgumentException e) {
            // Unsupported format
            return null;
        }

        // The matrix size can differ from the requested size, so the bitmap uses the matrix's own
        // dimensions.
        int width2 = result.getWidth();
        int height2 = result.getHeight();
        int[] pixels = new int[width2 * height2];
        for (int y = 0; y < height2; y++) {
            int offset = y * width2;
            for (int x = 0; x < width2; x++) {
                // Pixels are stored row by row: with width2 300, cell (x 5, y 2) goes to index
                // 605. Set cells become opaque black and the others opaque white.
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        // ARGB_8888 matches the 32-bit colour values written into the pixel array.
        Bitmap bitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width2, 0, 0, width2, height2);
        return bitmap;
    }

    /**
     * Returns "UTF-8" as soon as any character is above 0xFF and otherwise null. For example, an
     * all-digit user ID returns null.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Shows the panel with the QR code and hides the check-in row; the QR code is generated again
     * each time this runs.
     */
    public void showBarCodeLayout() {
        showQRCode();
        llCovidLayout.setVisibility(View.VISIBLE);
        llBarCode.setVisibility(View.VISIBLE);
        llCovidCheckIn.setVisibility(View.GONE);
        viewCovid.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the panel with the check-in row and hides the QR code, then styles the button for the
     * current check-in state.
     */
    public void showCovidLayout() {
        llCovidLayout.setVisibility(View.VISIBLE);
        llBarCode.setVisibility(View.GONE);
        llCovidCheckIn.setVisibility(View.VISIBLE);
        viewCovid.setVisibility(View.VISIBLE);
        // The same background drawable is used in both branches; only the tint colour, the tick
        // icon and the label change.
        if (tmpMyAppointment.isShowCheckIn) {
            Drawable checkInBackground = getContext().getResources().getDrawable(R.drawable.back_roundedrect_orange);
            // PorterDuff SRC replaces the drawable's colours with the tint while keeping its
            // rounded shape.
            checkInBackground.setColorFilter(getContext().getResources().getColor(R.color.covid_checked_in), PorterDuff.Mode.SRC);
            btnCheckIn.setBackgroundDrawable(checkInBackground);
            txtCheckCircle.setVisibility(View.VISIBLE);
            txtStatus.setText(getContext().getResources().getString(R.string.covid_checkedin_button));
        } else {
            Drawable checkInBackground = getContext().getResources().getDrawable(R.drawable.back_roundedrect_orange);
            checkInBackground.setColorFilter(getContext().getResources().getColor(R.color.covid_check_in), PorterDuff.Mode.SRC);
            btnCheckIn.setBackgroundDrawable(checkInBackground);
            txtCheckCircle.setVisibility(View.GONE);
            txtStatus.setText(getContext().getResources().getString(R.string.covid_checkin_button));
        }
    }

    private void callChangeAppointmentStatusAndSendEmail() {
        ProgressUtils.showLoader(getActivity());
        clsCancelAppRequest request = new clsCancelAppRequest();
        request.eType = tmpMyAppointment.eventType;
        request.businessID = tmpMyAppointment.businessID;
        request.appointmentId = tmpMyAppointment.appointmentID;
        // The numeric status and the other fixed fields are sent as they are;
        // isCancelledByCustomer is false because this request checks in.
        request.status = 2;
        request.isCancelledByCustomer = false;
        request.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        request.device = "Android";
        request.version = "3.6";
        request.sGroup = tmpMyAppointment.sGroup;
        request.denyComments = "";
        request.isFromMyAccount = true;
        // The result arrives through the callback; the loader shown above is hidden on both
        // success and error.
        AppointmentRepository.getInstance().changeAppointmentStatusAndSendEmail(compositeDisposable, request,
                new APICallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ProgressUtils.hideLoader();
                        try {
                            Drawable checkInBackground = getContext().getResources().getDrawable(R.drawable.back_roundedrect_orange);
                            checkInBackground.setColorFilter(getContext().getResources().getColor(R.color.covid_checked_in), PorterDuff.Mode.SRC);
                            btnCheckIn.setBackground(checkInBackground);
                            txtCheckCircle.setVisibility(View.VISIBLE);
                            txtStatus.setText(getContext().getResources().getString(R.string.covid_checkedin_button));
                            // The in-memory appointment is marked checked in, so later ticks of
                            // showCovidLayout keep the checked-in style and a second tap only
                            // shows the popup.
                            tmpMyAppointment.isShowCheckIn = true;
                            String myAppointmentReturn = new Gson().toJson(tmpMyAppointment);
                            SharedPreferences cachingPref;
                            cachingPref = getContext().getSharedPreferences("vagConstants",
                                    Context.MODE_PRIVATE);
                            // The key is specific to the user, so each account keeps its own
                            // cached appointment.
                            String uberKey = "UberApp_" + CommonFunctions.objLoginUser.UserID;
                            cachingPref.edit().putString(uberKey, "").apply();
                            // Two separate edits are applied in order; the second one wins, so the
                            // stored value ends up as the JSON of the updated appointment.
                            cachingPref.edit().putString(uberKey, myAppointmentReturn).apply();
                            showCheckInPopup(response, getString(R.string.covid_checkin_message));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ProgressUtils.hideLoader();
                        // An empty or null error falls back to the generic "something went wrong"
                        // message.
                        if (error != null && !TextUtils.isEmpty(error))
                            myAlertDialog(error);
                        else
                            myAlertDialog(getString(R.string.msg_somethingwrong));

                    }
                });
    }

    /**
     * Read when the more button is tapped; it uses the minute value from the last tick or from
     * onViewCreated.
     */
    private boolean getIsCovidCheckIn() {
        return minute <= 60;
    }

    // response format: title|~|message
    private void showCheckInPopup(String response, String defaultMessage) {
        // Empty or null responses, and responses without the separator, show an empty message with
        // the default text in the title argument.
        if (CommonFunctions.verifyString(response).length() > 0) {
            if (response.contains("|~|")) {
                // For example, "Welcome|~|See you soon" splits into title "Welcome" and message
                // "See you soon"; with more parts the message is the last one. "Welcome|~|" yields
                // only the title, because split drops trailing empty parts.
                String[] values = response.split("\\|\\~\\|");
                if (values != null && values.length > 0) {
                    String message = "";
                    String title = "";
                    for (int index = 0; index < values.length; index++) {
                        if (index == 0)
                            title = values[0];
                        else
                            message = values[index];
                    }
                    // An empty title, as in "|~|See you soon", is replaced by defaultMessage.
                    if (CommonFunctions.verifyString(title).length() > 0)
                        CommonFunctions.showUberCheckInPopup(getActivity(), message, title);
                    else
                        CommonFunctions.showUberCheckInPopup(getActivity(), message, defaultMessage);
                }
            } else {
                CommonFunctions.showUberCheckInPopup(getActivity(), "", defaultMessage);
            }
        } else {
            CommonFunctions.showUberCheckInPopup(getActivity(), "", defaultMessage);
        }
    }

    /**
     * Returns the milliseconds from the projected business "now" to the appointment start. For
     * example, a start at 10:00 with a projected now of 9:15 gives 2,700,000.
     */
    public long getTimeDiffForUberPopUp(long businessTime, String futureDateAppointment) {
        SharedPreferences cachingPref;
        cachingPref = context.getSharedPreferences("vagConstants",
                Context.MODE_PRIVATE);
        // Stored time of the last web call; the projection adds the local time elapsed since then
        // to businessTime.
        long UberWSCall = cachingPref.getLong("UberWSCall", 0);

        long retVal = 0;
        // The device's current time
        Calendar objCal = Calendar.getInstance();

        // Projected business time = server-reported time + elapsed local time. For example, businessTime
        // 1,000,000 with 5,000 ms elapsed gives 1,005,000. If "UberWSCall" was never stored it
        // reads as 0, and the elapsed part becomes the whole current epoch time.
        long diff = (businessTime + (objCal.getTimeInMillis() - UberWSCall));

        // A non-positive projection returns the device's current epoch time instead of a
        // difference.
        if (diff <= 0) {
            retVal = objCal.getTimeInMillis();
            return retVal;
        } else {

            // Without a start string there is nothing to subtract from, so the projected time
            // itself is returned.
            if (CommonFunctions.verifyString(futureDateAppointment).length() > 0) {
                try {

                    Date appointmentStart = new Date(futureDateAppointment);
                    Calendar apptCal = Calendar.getInstance();
                    apptCal.setTime(appointmentStart);

                    // The result is negative once the start has passed, which is what makes the
                    // timer close the screen.
                    retVal = apptCal.getTimeInMillis() - diff;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // If the start string cannot be parsed, the projected time is returned in
                    // place of a difference.
                    retVal = diff;
                }

            } else {
                retVal = diff;
            }

        }

        return retVal;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rather than disposing the set drops pending requests started for this view, so
        // their callbacks do not touch views that no longer exist.
        if (compositeDisposable != null) compositeDisposable.clear();
    }
}
