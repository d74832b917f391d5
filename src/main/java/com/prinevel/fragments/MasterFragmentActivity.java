package com.prinevel.fragments;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.activeandroid.query.Select;
import com.prinevel.CommonFunctions;
import com.prinevel.Constants;
import com.prinevel.HomeLoadService;
import com.prinevel.PrineVelApplication;
import com.prinevel.R;
import com.prinevel.RealmController;
import com.prinevel.SplashScreen;
import com.prinevel.activities.ActLocationDefault;
import com.prinevel.activities.BusinessListActivity;
import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.beans.LoginUser;
import com.prinevel.beans.MyAppointment;
import com.prinevel.beans.MyAppointmentDetail;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.beans.WSRespMyReview;
import com.prinevel.beans.WSRespOfDetailByAppId;
import com.prinevel.beans.WSRespOfGetMyAppointmentUber;
import com.prinevel.beans.clsDetailByAppID;
import com.prinevel.beans.clsReqReviewPopup;
import com.prinevel.beans.clsReqUber;
import com.prinevel.customwidgets.BottomBar;
import com.prinevel.enums.AppDetailType;
import com.prinevel.enums.CacheTabType;
import com.prinevel.enums.EventType;
import com.prinevel.enums.MarketAppStatus;
import com.prinevel.enums.ReviewDetailType;
import com.prinevel.retrofit.base.soap.loginUser.VersionData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The home screen. It hosts every screen in fragment_container: the tab screens are the "Home"
 * web page (tabs 0 and 1, and the "my account" pages, see CommonFunctions.setLoginScreenFragment)
 * and the "MyAccount" profile panel (tab 2); the other screens open over them on the back stack.
 * It starts the HomeLoadService tasks and hands each of their broadcasts on to its screen.
 */
public class MasterFragmentActivity extends CommonFragmentsActivity implements SplashScreen {

    private static final int REQUEST_LOCATION = 1;
    /** Page progress of the business page at which the splash goes. */
    private static final int SPLASH_HIDE_PROGRESS = 80;

    public static BottomBar mBottomBar;
    /** The review and overall rating the web review form asks for (set by the receipt prompt). */
    public static ReviewDetails reviewDetails;
    public static float fOverAll;
    /** The appointments tab was opened from the profile panel, so back returns there. */
    public static boolean isFromProfile;
    public static boolean isSuccessfullLogin;
    public static boolean isLoginAtFirstTime;
    public static boolean isSuccessfullReviewSaved;

    /** The last answer of the start-up login ("succeed" or the error). */
    public String sMessage = "";
    private Toolbar toolbar;
    private View flSplash;
    /** The popup tasks wait for the start-up login to know the user. */
    private boolean isLaunchPopupPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HomeLoadService's answers, while the activity lives (also under ActLocationDefault)
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinevel.commonstartupmethodreceiver");
        filter.addAction("com.prinevel.commonstartuploginreceiver");
        filter.addAction("com.prinevel.applaunchpopup");
        filter.addAction("com.prinevel.appdetailpopup");
        filter.addAction("com.prinevel.reviewdetailpopup");
        filter.addAction("com.prinevel.getbookmarksreceiver");
        registerReceiver(homeLoadReceiver, filter);
        Constants.businessId = CommonFunctions.getBusinessID();
        CommonFunctions.setLocalBusinessData();
        if (Constants.businessDataLocal == null) {
            // no business chosen yet: BusinessListActivity chooses one and comes back here
            startActivity(new Intent(this, BusinessListActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_master);
        // The shared fManager must point at this activity's manager before any screen is added.
        // The sheet's opener lookup reads it too.
        fManager = getSupportFragmentManager();
        // the menu follows the screen shown (see onCreateOptionsMenu), also after going back
        fManager.addOnBackStackChangedListener(this::invalidateOptionsMenu);
        toolbar = findViewById(R.id.vagaro_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        flSplash = findViewById(R.id.flSplash);
        // After a recreate, the fragment manager restores the splash fragment itself. Adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            fManager.beginTransaction().add(R.id.flSplash, SplashFrag.newInstance(R.layout.splash_page,
                    getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE, 0)).commit();
        }
        mBottomBar = findViewById(R.id.bottomBar);
        mBottomBar.setThemeColor(CommonFunctions.getThemeColor(this));
        mBottomBar.setOnTabSelectListener(this::onTabSelected);

        mBottomBar.selectTabAtPosition(0, false, false);
        // A device that never stored the flag reads 0 and gets the location screen. The result
        // comes back under REQUEST_LOCATION.
        if (getSharedPreferences("isFirstTimeUser", MODE_PRIVATE).getInt("isFirstTime", 0) == 0)
            startActivityForResult(new Intent(this, ActLocationDefault.class), REQUEST_LOCATION);
        AppLaunchWS();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the top of onCreate.
        unregisterReceiver(homeLoadReceiver);
    }

    /**
     * Tab 0 is the business page, tab 1 the appointments page, tab 2 a new profile panel (so it
     * shows the login state of now). A tab chosen as a tab forgets that the appointments came from
     * the profile.
     */
    private void onTabSelected(int position, boolean notify) {
        if (notify)
            isFromProfile = false;
        if (position == 0) {
            CommonFunctions.setLoginScreenFragment("", -1, true, false, 0);
        } else if (position == 1) {
            CommonFunctions.setLoginScreenFragment("myaccount/appointments", -1, true, false, 1);
        } else {
            // The old profile panel is removed before the new one is added, so only one fragment
            // carries the "MyAccount" tag that onBackPressed looks up. commitAllowingStateLoss
            // lets this run after the state is saved, at the cost of the removal maybe not being
            // kept.
            CommonFunctions.clearBackStack();
            CommonFunctions.hideFragments();
            for (Fragment fragment : fManager.getFragments()) {
                if ("MyAccount".equals(fragment.getTag()))
                    fManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            TabletSidePanel panel = new TabletSidePanel();
            panel.changeFragment(panel, true, false, "MyAccount", true);
        }
    }

    public BottomBar getBottomBar() {
        return mBottomBar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * @return true while the splash shows.
     */
    public boolean getSplash() {
        return flSplash.getVisibility() == View.VISIBLE;
    }

    /**
     * The business page reports its load progress; once far enough the splash goes and the tab bar
     * (hidden under the splash) shows.
     */
    @Override
    public void hideSplashScreen(int progress) {
        // The page reports progress many times. getSplash makes the hiding run once: with 85 and
        // then 100, only 85 hides.
        if (progress >= SPLASH_HIDE_PROGRESS && getSplash()) {
            flSplash.setVisibility(View.GONE);
            mBottomBar.show();
        }
    }

    /**
     * Starts the start-up login (11 with the cached login, else 1 without a user); the popup tasks
     * follow once it has answered for a logged-in user.
     */
    public void AppLaunchWS() {
        // Set before the task is queued, so the login answer finds it set.
        isLaunchPopupPending = true;
        CacheLoginRealm cacheLogin = RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value);
        Intent intent = new Intent();
        // A cached row with userId 0 or less counts as no login.
        intent.putExtra("TaskToPerform", cacheLogin != null && cacheLogin.userId > 0 ? 11 : 1);
        HomeLoadService.enqueueWork(this, intent);
    }

    /**
     * Task 8 (the upcoming appointment to show) and task 10 (visits to review) for the user.
     */
    private void startLaunchPopups() {
        // Cleared first, so a repeated login answer does not queue the popups twice. Only
        // AppLaunchWS arms them again.
        isLaunchPopupPending = false;
        clsReqUber uberRequest = new clsReqUber();
        uberRequest.businessID = Constants.businessId;
        uberRequest.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        // Only the first page of each list is asked for.
        uberRequest.pageIndex = 1;
        Intent intent = new Intent();
        intent.putExtra("TaskToPerform", 8);
        intent.putExtra("objreqUber", uberRequest);
        HomeLoadService.enqueueWork(this, intent);

        clsReqReviewPopup reviewRequest = new clsReqReviewPopup();
        reviewRequest.mode = ReviewDetailType.Normal.Value;
        reviewRequest.businessID = Constants.businessId;
        reviewRequest.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        reviewRequest.pageIndex = 1;
        Intent intentReview = new Intent();
        intentReview.putExtra("TaskToPerform", 10);
        intentReview.putExtra("objClsDetail", reviewRequest);
        HomeLoadService.enqueueWork(this, intentReview);
    }

    /**
     * Clears the login (objLoginUser, the login prefs, the cached login and the cookie). The
     * callers choose the tab to show; the home page reloads logged out when it shows next.
     */
    public void LogoutUser() {
        CommonFunctions.objLoginUser = new LoginUser();
        // Runs after objLoginUser is replaced, so it sees the logged-out user.
        CommonFunctions.saveLoggedInUserID(this);
        CommonFunctions.DeleteLoginPrefs(this);
        RealmController.getInstance().deleteLoginDetails(CacheTabType.CACHE_LOGIN.Value);
        CommonFunctions.COOKIE = "";
        CommonFunctions.setReloadHomeTab(true);
    }

    /**
     * Empties the cache of the day's popup appointments (see saveCache).
     */
    public void clearCache() {
        CommonFunctions.clearCache(this, "HomeCache");
    }

    public void saveCache(String key, String json) {
        CommonFunctions.saveCache(this, key, json);
    }

    private final BroadcastReceiver homeLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = CommonFunctions.verifyString(intent.getStringExtra("sMessage"));
            // The filter admits only these six actions, so getAction is always one of them.
            switch (intent.getAction()) {
                case "com.prinevel.commonstartupmethodreceiver":
                    sMessage = message;
                    if (message.equals("succeed"))
                        checkVersion();
                    else if (message.contains("Restart|"))
                        CommonFunctions.DoLogoutDialog(MasterFragmentActivity.this, message.split("\\|")[1]);
                    break;
                case "com.prinevel.commonstartuploginreceiver":
                    sMessage = message;
                    // Popups need a logged-in user and run at most once per AppLaunchWS.
                    if (message.equals("succeed") && CommonFunctions.objLoginUser.UserID > 0 && isLaunchPopupPending)
                        startLaunchPopups();
                    break;
                case "com.prinevel.applaunchpopup":
                    if (message.equals("succeed"))
                        showLaunchPopup((WSRespOfGetMyAppointmentUber) intent.getSerializableExtra("resultVariable"));
                    break;
                case "com.prinevel.appdetailpopup":
                    showAppointmentDetail((WSRespOfDetailByAppId) intent.getSerializableExtra("resultVariable"),
                            (clsDetailByAppID) intent.getSerializableExtra("requestVariable"), message);
                    break;
                case "com.prinevel.reviewdetailpopup":
                    // the stored rows may be an earlier user's: only an answer that lists visits prompts
                    WSRespMyReview reviews = (WSRespMyReview) intent.getSerializableExtra("resultVariable");
                    if (message.equals("succeed") && reviews.objectList != null && !reviews.objectList.isEmpty())
                        showReceiptPrompt();
                    break;
                case "com.prinevel.getbookmarksreceiver":
                    if (message.equals("succeed"))
                        CommonFunctions.setFullReloadAccountTab(true);
                    break;
            }
        }
    };

    /**
     * The login answer's version data asks for an update, or offers one.
     */
    private void checkVersion() {
        // Any missing link in the chain means no version check at all.
        if (HomeLoadService.userDetails == null || HomeLoadService.userDetails.getLoginObject() == null
                || HomeLoadService.userDetails.getLoginObject().getVersionData() == null)
            return;
        VersionData versionData = HomeLoadService.userDetails.getLoginObject().getVersionData();
        // Any other mustDownload value offers nothing.
        if (versionData.getMustDownload() == MarketAppStatus.MANDATORY_UPDATE.Value)
            CommonFunctions.versionMandatory(this, versionData.getVersionMessage(), versionData.getVersionUrl());
        else if (versionData.getMustDownload() == MarketAppStatus.OPTIONAL_UPDATE.Value)
            CommonFunctions.versionOptional(this, versionData.getVersionMessage(), versionData.getVersionUrl(), true);
    }

    /**
     * Keeps the day's popup appointments under the key GetTodayReviewAppointments reads; the first
     * one not shown today yet is marked processed and its detail fetched (task 9).
     */
    private void showLaunchPopup(WSRespOfGetMyAppointmentUber result) {
        // An empty answer leaves the stored list as it was.
        if (result == null || result.objectList == null || result.objectList.isEmpty())
            return;
        String sCache = CommonFunctions.GetTodayReviewAppointments(this);
        WSRespOfGetMyAppointmentUber today = sCache == null ? null
                : PrineVelApplication.getGsonInstance().fromJson(sCache, WSRespOfGetMyAppointmentUber.class);
        WSRespOfGetMyAppointmentUber.ReviewUberApps next = null;
        for (WSRespOfGetMyAppointmentUber.ReviewUberApps app : result.objectList) {
            // isProcessed is carried over from today's stored list by appointmentID. An
            // appointment shown earlier today keeps its flag, though the fresh answer does not
            // send it.
            if (today != null && today.objectList != null) {
                for (WSRespOfGetMyAppointmentUber.ReviewUberApps shown : today.objectList) {
                    if (shown.appointmentID == app.appointmentID)
                        app.isProcessed = shown.isProcessed;
                }
            }
            // The first appointment not yet shown, in the answer's order. At most one popup for
            // each answer.
            if (next == null && !app.isProcessed)
                next = app;
        }
        // Marked before saving, so it is stored as shown and will not pop up again today.
        if (next != null)
            next.isProcessed = true;
        // The whole fresh list is saved. Appointments missing from the answer drop out of the
        // stored list.
        saveCache(CommonFunctions.getTodayReviewKey(), PrineVelApplication.getGsonInstance().toJson(result));
        if (next != null)
            CommonFunctions.callGetAppDetailAPI(this, next.appointmentID, false, next.eventType, "",
                    String.valueOf(next.businessID), next.sGroup);
    }

    /**
     * Task 9's answer: for web action 11 the appointment goes to the calendar; for the launch popup
     * its detail screen opens, the stream screen for a class with a stream.
     */
    private void showAppointmentDetail(WSRespOfDetailByAppId result, clsDetailByAppID request, String message) {
        // A missing request is handled as the launch popup.
        boolean isAddToCalendar = request != null && request.mode == AppDetailType.AddToCalendar.Value;
        // Only the calendar path tells the user about a failure. The launch popup fails silently.
        if (result == null || !result.success || result.classObject == null) {
            if (isAddToCalendar)
                CommonFunctions.showToast(this, message);
        } else if (isAddToCalendar) {
            if (result.classObject.addToCalendar != null)
                addToCalendar(result.classObject.addToCalendar);
        } else if (result.classObject.myAccountAppointment != null && !result.classObject.myAccountAppointment.isEmpty()) {
            // the detail screens move the business's time on from the moment it was reported
            getSharedPreferences("vagConstants", MODE_PRIVATE).edit().putLong("UberWSCall", System.currentTimeMillis()).apply();
            MyAppointment appointment = result.classObject.myAccountAppointment.get(0);
            // A class with a zoomURL opens the stream screen; everything else opens the Uber
            // screen.
            MasterFragment frag = appointment.eventType == EventType.Class.Value && CommonFunctions.HasValue(appointment.zoomURL)
                    ? new AppointmentDetailWithStreamFrag() : new AppointmentDetailWithUberFrag();
            Bundle bundle = new Bundle();
            bundle.putSerializable("tmpMyAppointment", appointment);
            frag.setArguments(bundle);
            frag.changeFragment(frag, true, true, frag.getClass().getSimpleName());
        }
    }

    private void addToCalendar(MyAppointmentDetail detail) {
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, detail.serviceTitle)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, CommonFunctions.verifyString(detail.businessName) + ", "
                        + CommonFunctions.verifyString(detail.street) + ", " + CommonFunctions.verifyString(detail.city))
                .putExtra(CalendarContract.Events.DESCRIPTION, detail.comment);
        try {
            // new Date(String) throws on text it cannot parse. The catch still opens the event,
            // without times. If the start fails, the end is not set either.
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, new Date(detail.strStartTime).getTime());
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, new Date(detail.strEndTime).getTime());
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
        try {
            // Without a calendar app, the failure is only logged.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }

    /**
     * Task 10 kept the visits of the business's locations that wait for a review; the receipt
     * prompt asks for the first.
     */
    private void showReceiptPrompt() {
        List<ReviewDetails> reviews = new Select().from(ReviewDetails.class).execute();
        // No stored rows means no prompt, even when the answer listed visits.
        if (reviews.isEmpty())
            return;
        ReceiptPropmptFrag frag = new ReceiptPropmptFrag();
        Bundle bundle = new Bundle();
        // putSerializable needs a Serializable type, which the List interface is not. The copy is
        // an ArrayList.
        bundle.putSerializable("myAppointmentReviews", new ArrayList<>(reviews));
        bundle.putBoolean("isReceipt", true);
        bundle.putBoolean("isNotifHistory", false);
        frag.setArguments(bundle);
        frag.changeFragment(frag, true, true, ReceiptPropmptFrag.class.getSimpleName());
    }

    /**
     * "Open in Browser" for the web viewers, which react to it by its title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt on every back stack change, so the item follows the screen on top.
        Fragment fragment = fManager.findFragmentById(R.id.fragment_container);
        if (fragment instanceof WebViewerBusinessPageFrag || fragment instanceof WebViewerFullFrag)
            menu.add(R.string.open_in_browser);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The business page under the business-site viewer hides the toolbar when the screens make
     * their menus (after onCreateOptionsMenu); the viewer's item shows in it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (fManager.findFragmentById(R.id.fragment_container) instanceof WebViewerBusinessPageFrag)
            showToolbar();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back on the profile panel goes to the business page (TabletSidePanel.onBackPressed).
     */
    @Override
    public void onBackPressed() {
        Fragment panel = fManager.findFragmentByTag("MyAccount");
        // The panel handles back only when nothing is on the back stack and it shows. Otherwise
        // the default pops the stack or leaves the activity.
        if (fManager.getBackStackEntryCount() == 0 && panel instanceof TabletSidePanel && panel.isVisible())
            ((TabletSidePanel) panel).onBackPressed();
        else
            super.onBackPressed();
    }
}
