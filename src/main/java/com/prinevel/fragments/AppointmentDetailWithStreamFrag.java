/*
 * Shows one appointment's shop, service and start time with a live countdown ring, and lets the
 * user join its stream, open an action sheet or close the screen. onViewCreated reads the
 * MyAppointment from the arguments and picks a start time; initControls then fills the views and
 * wires the clicks, so both depend on those arguments. Joining either opens the stream URL
 * directly or, for livestream URLs, first asks AppointmentRepository for a token to append.
 * onResume starts a Timer whose task hops to the UI thread to redraw the ring from the minutes
 * left; onPause, and the task itself once the start has passed, cancel it.
 */
package com.prinevel.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinevel.CommonFunctions;
import com.prinevel.R;
import com.prinevel.WebServiceCalls;
import com.prinevel.beans.MyAppointment;
import com.prinevel.beans.WebServiceResponseOfstringSVC;
import com.prinevel.beans.clsGetLiveStreamTokenReq;
import com.prinevel.customwidgets.DonutProgress;
import com.prinevel.enums.EventType;
import com.prinevel.fragments.repository.AppointmentRepository;
import com.prinevel.retrofit.listener.APICallback;
import com.prinevel.utils.FontManager;
import com.prinevel.utils.ProgressUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AppointmentDetailWithStreamFrag extends MasterFragment implements View.OnClickListener {
    /**
     * Inflated layout kept so initControls can look up its views after onCreateView has returned.
     */
    ViewGroup rootView;
    double latitude = 0.0;
    double longitude = 0.0;
    String address = "";

    private TextView tvServiceName;
    private TextView tvDate;
    private TextView tvServiceNameWith;
    private LinearLayout llJoinLiveStream;
    private TextView iconLiveStream;
    private TextView tvJoinLiveStream;
    private RelativeLayout rlMore;
    private TextView txtClose;

    /**
     * Starts as the current time and is overwritten with the chosen start time when arguments are
     * present; the date line is formatted from it.
     */
    Date date = new Date();
    String serviceName = "";
    String serviceProviderName = "";

    /**
     * The appointment from the arguments; initControls reads its fields directly, so it must be
     * supplied before that runs, and the click handlers and timer task read it too.
     */
    private MyAppointment tmpMyAppointment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.frag_appt_with_stream_detail_screen, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tmpMyAppointment = (MyAppointment) bundle.getSerializable("tmpMyAppointment");
            latitude = tmpMyAppointment.latitude;
            longitude = tmpMyAppointment.longitude;
            // Joins street number, street and city, e.g. "12", "Oak Rd" and "Leeds" give "12 Oak
            // Rd, Leeds".
            address = tmpMyAppointment.streetNo + " " + tmpMyAppointment.street + ", " + tmpMyAppointment.city;
            Date startDate = null;
            // Class events with a stream URL and non-empty customer start and end strings use the
            // customer start time; every other appointment uses strStartTime.
            if (tmpMyAppointment.eventType == EventType.Class.Value && CommonFunctions.verifyString(tmpMyAppointment.zoomURL).length() > 0 && CommonFunctions.verifyString(tmpMyAppointment.strCustomerStartTime).length() > 0 && CommonFunctions.verifyString(tmpMyAppointment.strCustomerEndTime).length() > 0) {
                try {
                    // Date(String) throws IllegalArgumentException on text it cannot parse, which
                    // drops to the strStartTime fallback in the catch.
                    startDate = new Date(tmpMyAppointment.strCustomerStartTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    startDate = new Date(tmpMyAppointment.strStartTime);
                }
            } else {
                startDate = new Date(tmpMyAppointment.strStartTime);
            }
            date.setTime(startDate.getTime());
            serviceName = tmpMyAppointment.serviceName;
            // Stored with a leading " with " so it reads as a suffix, e.g. "Sam" becomes " with
            // Sam".
            serviceProviderName = " with " + tmpMyAppointment.serviceProviderName;
        }
        webcalls = new WebServiceCalls();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -1);
        initControls();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Assumes the host activity is a MasterFragmentActivity; the cast that follows fails for
        // any other host.
        super.onCreateOptionsMenu(menu, inflater);
        ((MasterFragmentActivity) getActivity()).hideToolbar();
    }

    private void initControls() {
        // Looked up here during onViewCreated, which runs before onResume starts the timer, so the
        // task finds the ring already set.
        uberRemainingTimer = rootView.findViewById(R.id.uberRemainingTimer);
        tvServiceName = rootView.findViewById(R.id.tvServiceName); tvDate = rootView.findViewById(R.id.tvDate);
        tvServiceNameWith = rootView.findViewById(R.id.tvServiceNameWith);
        /*Live Stream View*/
        llJoinLiveStream = rootView.findViewById(R.id.llJoinLiveStream); iconLiveStream = rootView.findViewById(R.id.iconLiveStream);
        tvJoinLiveStream = rootView.findViewById(R.id.tvJoinLiveStream); rlMore = rootView.findViewById(R.id.rlMore);
        txtClose = rootView.findViewById(R.id.txtClose);
        FontManager.applyFontAwesomeRegularIcons(getActivity(), iconLiveStream);
        FontManager.applyFontAwesomeIcons(getContext(), txtClose);
        tvServiceName.setText(tmpMyAppointment.shopName); tvServiceNameWith.setText(serviceName);
        // Produces text like "Mar 5" and "3:30 PM" in the device's default locale and time zone;
        // the line reads title, day, " at ", time.
        String day = new SimpleDateFormat("MMM d").format(date);
        String time = new SimpleDateFormat("h:mm a").format(date);
        tvDate.setText((getContext().getResources().getString(R.string.uber_date̱_title) + " " + day + " at " + time));
        uberRemainingTimer.setUnfinishedStrokeColor(CommonFunctions.getThemeColor(getActivity()));
        // Same class-stream test as the start-time choice, plus a non-empty customer time zone;
        // when it holds, the zone text is appended to the time and the date line is rewritten.
        if (tmpMyAppointment != null && tmpMyAppointment.eventType == EventType.Class.Value && CommonFunctions.verifyString(tmpMyAppointment.zoomURL).length() > 0 && CommonFunctions.verifyString(tmpMyAppointment.strCustomerStartTime).length() > 0 && CommonFunctions.verifyString(tmpMyAppointment.strCustomerEndTime).length() > 0 && CommonFunctions.verifyString(tmpMyAppointment.strCustomerTimeZone).length() > 0) {
            time = new SimpleDateFormat("h:mm a").format(date) + tmpMyAppointment.strCustomerTimeZone;
            tvDate.setText((getContext().getResources().getString(R.string.uber_date̱_title) + " " + day + " at " + time));
        }
        llJoinLiveStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping does nothing while the stream URL is empty.
                if (CommonFunctions.verifyString(tmpMyAppointment.zoomURL).length() > 0) {
                    //is liveStream
                    if ((tmpMyAppointment.zoomURL.contains("/livestream/") || tmpMyAppointment.zoomURL.contains("/Livestream/")) && tmpMyAppointment.businessID > 0) {
                        // Reached only for a URL containing /livestream/ or /Livestream/ with a
                        // positive businessID; reads CommonFunctions.objLoginUser.UserID, so a
                        // logged-in user must be set.
                        callGetLiveStreamToken(tmpMyAppointment.businessID, CommonFunctions.objLoginUser.UserID, tmpMyAppointment.zoomURL);
                    } else {
                        // Any other URL, or a livestream URL without a business ID, opens as it
                        // is.
                        CommonFunctions.openUrl(getActivity(), tmpMyAppointment.zoomURL);
                    }
                }
            }
        });
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this fragment through the static manager, then pops the back stack;
                // fManager must already have been assigned when the close button is tapped.
                CommonFragmentsActivity.fManager.beginTransaction().remove(AppointmentDetailWithStreamFrag.this).commit();
                CommonFragmentsActivity.fManager.popBackStack();
            }
        });
        // The More row goes to this class's onClick, which switches on the view ID.
        rlMore.setOnClickListener(this);
    }

    /**
     * Shows the loader, requests a token for the business and user, and hides the loader in both
     * callbacks before opening the URL, with the token when one comes back.
     */
    public void callGetLiveStreamToken(long businessID, long loggedInUserID, String zoomURL) {
        ProgressUtils.showLoader(getActivity());
        clsGetLiveStreamTokenReq request = new clsGetLiveStreamTokenReq();
        request.businessID = businessID;
        request.loggedInUserID = loggedInUserID;
        AppointmentRepository.getInstance().callGetLiveStreamToken(new CompositeDisposable(), request, new APICallback<WebServiceResponseOfstringSVC>() {
            @Override
            public void onSuccess(WebServiceResponseOfstringSVC response) {
                try {
                    ProgressUtils.hideLoader();
                    // A token is used only if the response is non-null, successful, has a
                    // classObject and a non-empty Token; it is concatenated with no separator, so
                    // URL "U" and token "T" give "UT".
                    if (response != null && response.success && response.classObject != null && CommonFunctions.verifyString(response.classObject.Token).length() > 0) {
                        CommonFunctions.openUrl(getActivity(), zoomURL + CommonFunctions.verifyString(response.classObject.Token));
                    } else {
                        // An unsuccessful or empty response still opens the plain URL.
                        CommonFunctions.openUrl(getActivity(), zoomURL);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                ProgressUtils.hideLoader();
                // Request errors also fall back to opening the plain URL.
                CommonFunctions.openUrl(getActivity(), zoomURL);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initTimer() {
        // Cancels any earlier Timer so repeated onResume calls never leave two tasks updating the
        // ring.
        if (timerCircle != null) {
            timerCircle.cancel();
        }
        timerCircle = new Timer();
        myTimerTask = new MyTimerTask();
        // Refresh the countdown every 10 seconds, starting now
        timerCircle.schedule(myTimerTask, 0, 10000);
    }

    Timer timerCircle;
    MyTimerTask myTimerTask;
    private DonutProgress uberRemainingTimer;
    private WebServiceResponseOfstringSVC objResponseSVC;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.getFloat("scrollY", -1f);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    WebServiceCalls webcalls;

    @Override
    public void onClick(View v) {
        // Screen coordinates of the tapped view, logged and then passed to the sheet as xPos and
        // yPos.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        Log.i("Vagaro", "X : " + location[0] + " Y : " + location[1]);
        // A new sheet and bundle are built on every tap; only the rlMore case uses them.
        AppointmentBottomSheetFrag appointmentBottomSheetFrag = new AppointmentBottomSheetFrag();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rlMore:
                bundle.putSerializable("tmpMyAppointment", tmpMyAppointment);
                bundle.putInt("xPos", location[0]);
                bundle.putInt("yPos", location[1]);
                // The sheet reads the appointment, AppointmentAction and isPast; it finds this
                // screen, its opener, in the fragment manager.
                bundle.putInt("dataFrom", 32);
                // Flags for the sheet: not a past appointment, a stream one, and action code 0.
                bundle.putBoolean("isPast", false);
                bundle.putBoolean("isStream", true);
                bundle.putInt("AppointmentAction", 0);
                appointmentBottomSheetFrag.setArguments(bundle);
                changeFragment(appointmentBottomSheetFrag, true, true, "");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Wrapped so a failure starting the timer is printed instead of breaking resume.
            initTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticks while the screen is paused; nulling the field tells initTimer and the task
        // that no timer is running.
        if (timerCircle != null) {
            timerCircle.cancel();
            timerCircle = null;
        }
    }

    /**
     * Inner, not static, so it reads the appointment, the ring and timerCircle straight from the
     * fragment.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // run() executes on the Timer's background thread, so views are touched only inside
            // runOnUiThread; once the fragment has no activity the timer is stopped instead.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The returned milliseconds are treated as time left to the start:
                        // positive before it, negative after; they are turned into minutes and
                        // rounded to a whole number.
                        long milisecsDiff = CommonFunctions.getTimeDiffForUberPopUp(getActivity(), tmpMyAppointment.businessCurrentTime, tmpMyAppointment.strStartTime);
                        double minutesDiff = milisecsDiff / 1000.0d / 60.0d;
                        long roundOff = (long) CommonFunctions.round(minutesDiff, 0);  /*Round off time*/
                        // The ring fills as the start nears: progress is 60 minus the minutes
                        // left, so 45 minutes left gives 15 and 0 gives 60; the text shows the
                        // count, or "Now" at zero.
                        if (roundOff >= 0) {
                            int progress = (int) (60 - roundOff);
                            uberRemainingTimer.setProgress(progress);
                            uberRemainingTimer.setFirstText(String.valueOf(roundOff));
                            if (roundOff == 0) {
                                uberRemainingTimer.setFirstText("Now");
                                uberRemainingTimer.setSecondText("");
                            }
                        } else {
                            // Start time passed: the ring is full, shows "Now", and the timer
                            // cancels itself so no further ticks run.
                            uberRemainingTimer.setProgress(60);
                            uberRemainingTimer.setFirstText("Now");
                            uberRemainingTimer.setSecondText("");
                            if (timerCircle != null) {
                                timerCircle.cancel();
                                timerCircle = null;
                            }
                        }
                        // At the start minute the join icon switches to its solid glyph and the
                        // icon and label take colorOrangeNew.
                        if (roundOff == 0) {
                            FontManager.applyFontAwesomeSolidIcons(getActivity(), iconLiveStream);
                            iconLiveStream.setTextColor(getActivity().getResources().getColor(R.color.colorOrangeNew));
                            tvJoinLiveStream.setTextColor(getActivity().getResources().getColor(R.color.colorOrangeNew));
                        }
                    }
                });
            } else {
                if (timerCircle != null) {
                    timerCircle.cancel();
                    timerCircle = null;
                }
            }
        }
    }
}
