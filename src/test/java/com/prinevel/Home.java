package com.prinevel;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.prinevel.activities.repository.BusinessRepository;
import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.beans.LoginUser;
import com.prinevel.beans.MyAppointment;
import com.prinevel.beans.WSRespGetBusinessData;
import com.prinevel.beans.WSRespOfDetailByAppId;
import com.prinevel.beans.clsDetailByAppID;
import com.prinevel.beans.clsGetBusinessData;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.enums.AppDetailType;
import com.prinevel.fragments.CommonFragmentsActivity;
import com.prinevel.fragments.MasterFragmentActivity;
import com.prinevel.fragments.PhoneBusinessDetailsWebview;
import com.prinevel.fragments.repository.AppointmentRepository;
import com.prinevel.retrofit.listener.APICallback;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.CompositeDisposable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as the app hosts it: a business chosen the way BusinessListActivity leaves it,
 * optionally a user logged in as the login leaves the app, then MasterFragmentActivity with the
 * "Home" PhoneBusinessDetailsWebview on tab 0. Also the preload service's tasks as the app runs them.
 */
final class Home {

    /** Ann Lee of the stand-in's data, at the "harbor" group. */
    static final long ANN = 1001;

    final MasterFragmentActivity activity;

    private Home(MasterFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Chooses the business as a tap in BusinessListActivity does: its branded data from the
     * stand-in into Realm and businessDataLocal, its id into businessId.txt.
     */
    static void chooseBusiness(long businessId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        clsGetBusinessData data = new clsGetBusinessData();
        data.businessID = businessId;
        clsGetGroupCookie cookie = new clsGetGroupCookie();
        cookie.businessID = businessId;
        cookie.type = 1;
        // Holds either the response or an error string. The assert below can then print the
        // backend's error instead of failing on a cast.
        AtomicReference<Object> answer = new AtomicReference<>();
        BusinessRepository.getInstance().callGetBrandedAppBusinessDataAPI(new CompositeDisposable(), cookie, data,
                new APICallback<WSRespGetBusinessData>() {
                    @Override
                    public void onSuccess(WSRespGetBusinessData response) {
                        answer.set(response);
                    }

                    @Override
                    public void onError(String error) {
                        answer.set("branded data: " + error);
                    }
                });
        // The callback arrives through the looper, so the looper must be driven until something is
        // set. Nothing here ever times out.
        BackendTestBase.idleUntil(() -> answer.get() != null);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof WSRespGetBusinessData);
        // Set before the data is built, since the answer carries no business id of its own.
        Constants.businessId = businessId;
        RealmController.getInstance().insertBusinessData(CommonFunctions.BusinessDataForBrandedApp((WSRespGetBusinessData) answer.get(), app));
        // Copies the Realm row into Constants.businessDataLocal. Without it, home would read what
        // an earlier test left there.
        CommonFunctions.setLocalBusinessData();
        // getDir gives a directory named businessId.txt, and the file of the same name goes inside
        // it.
        try (FileWriter writer = new FileWriter(new File(app.getDir("businessId.txt", Context.MODE_PRIVATE), "businessId.txt"))) {
            writer.write(String.valueOf(businessId));
        }
    }

    /** Chooses the business and opens home, past the default location that the first start asks for. */
    static Home open(long businessId) throws Exception {
        chooseBusiness(businessId);
        // With isFirstTime at 1, home skips the default-location step that a first start asks for.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirstTimeUser", 0).edit().putInt("isFirstTime", 1).commit();
        // setup() runs create, start and resume. The idle after it runs the work those steps post,
        // such as adding the "Home" fragment.
        Home page = new Home(Robolectric.buildActivity(MasterFragmentActivity.class).setup().get());
        page.idle();
        assertNotNull("no home page", page.home());
        return page;
    }

    /**
     * Opens home with Ann logged in as a successful login leaves the app: objLoginUser, the user id
     * and login form prefs, and the CACHE_LOGIN row.
     */
    static Home openLoggedIn(long businessId) throws Exception {
        LoginUser user = new LoginUser();
        user.UserID = ANN;
        user.FirstName = "Ann";
        user.LastName = "Lee";
        user.FullName = "Ann Lee";
        user.EmailId = "ann.lee@example.com";
        user.Username = "ann.lee";
        user.GroupID = "harbor";
        user.Street = "5 Bay Street";
        user.City = "San Francisco";
        user.Zip = "94133";
        user.UserType = 1;
        user.Photo = "";
        // Must come before saveLoggedInUserID, which is given only the context and so has to read
        // the user from somewhere already set.
        CommonFunctions.objLoginUser = user;
        Context app = RuntimeEnvironment.getApplication();
        CommonFunctions.saveLoggedInUserID(app);
        app.getSharedPreferences("VagaroPrefs", 0).edit().putString("Username", user.Username).putLong("UserID", ANN).commit();
        CacheLoginRealm cache = new CacheLoginRealm();
        cache.userId = ANN;
        cache.lastSyncDate = System.currentTimeMillis();
        // Only UserID and Username are in the cached JSON; that is all this row carries.
        cache.customerData = "{\"loginObject\":{\"loginUserData\":{\"UserID\":1001,\"Username\":\"ann.lee\"}}}";
        RealmController.getInstance().insertCacheData(cache);
        // Opening comes last so that home starts with the login state already in place.
        return open(businessId);
    }

    PhoneBusinessDetailsWebview home() {
        return (PhoneBusinessDetailsWebview) activity.getSupportFragmentManager().findFragmentByTag("Home");
    }

    WebView detail() {
        // Only valid once home() exists and its view has been created, which open() asserts.
        return home().getView().findViewById(R.id.wvDetail);
    }

    /** What the business web view was last asked to load. */
    String detailUrl() {
        return shadowOf(detail()).getLastLoadedUrl();
    }

    /** The script the app last evaluated in the business page (its answers through setMobileData). */
    String evaluated() {
        return shadowOf(detail()).getLastEvaluatedJavascript();
    }

    /** The page's bridge object, as the page reaches it (window.JSInterface). */
    PhoneBusinessDetailsWebview.WebAppInterface bridge() {
        return (PhoneBusinessDetailsWebview.WebAppInterface) shadowOf(detail()).getJavascriptInterface("JSInterface");
    }

    /** The page calls JSInterface.CallWSMethod with an action, as its scripts send it. */
    void send(String action) throws Exception {
        // Every field the page's message carries is filled, even when empty.
        bridge().CallWSMethod(new JSONObject().put("navType", 0).put("screenType", 0).put("screenTitle", "")
                .put("message", "").put("messageType", 0).put("action", action).put("jsonData", "").toString());
        // Runs whatever the bridge posted to the main thread before the caller checks the result.
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page, logged in on the web, hands Ann's login to the app (action 5, as its scripts send it). */
    void logIn(String password) throws Exception {
        // The action string is the number, the "|~|" separator, then the login JSON.
        send("5|~|" + new JSONObject().put("username", "ann.lee").put("password", password).put("UserID", ANN)
                .put("fullName", "").put("userEmailId", "").put("userImage", "").put("LoginType", 1)
                .put("isFirstTimeCustomer", false));
    }

    /** The JSON object that the app passed to a page function, as in javascript:setMobileData("<json>"). */
    static JSONObject argument(String script, String function) throws Exception {
        String prefix = "javascript:" + function + "(";
        assertTrue(script, script != null && script.startsWith(prefix) && script.endsWith(")"));
        // The argument is a JSON string literal, so Gson first unquotes it and JSONObject then
        // parses the text inside. For example, javascript:setMobileData("{\"a\":1}") gives
        // {"a":1}.
        return new JSONObject(new Gson().fromJson(script.substring(prefix.length(), script.length() - 1), String.class));
    }

    /** The screen on top in home's fragment_container. */
    static Fragment top() {
        return CommonFragmentsActivity.fManager.findFragmentById(R.id.fragment_container);
    }

    /** Waits until a screen of the class is on top in home's container, with its view. */
    static <T extends Fragment> T awaitScreen(Class<T> screen) {
        // Both a matching top fragment and its view are awaited, since a fragment can be on top
        // before its view exists.
        BackendTestBase.idleUntil(() -> screen.isInstance(top()) && top().getView() != null);
        return screen.cast(top());
    }

    /** The toolbar's options item with this title, once the menu has been rebuilt for the screen shown. */
    MenuItem menuItem(String title) {
        // 100 ms of looper time lets the posted menu rebuild for the new screen run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Menu menu = activity.getToolbar().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals because a menu title is a CharSequence, not necessarily a String.
            if (title.contentEquals(menu.getItem(i).getTitle()))
                return menu.getItem(i);
        }
        // Null when no item has the title, so callers can assert that an item is absent.
        return null;
    }

    /** Runs one HomeLoadService task with the intent the app enqueues; its broadcast reaches home. */
    static void runTask(int task, String extra, Serializable request) {
        Intent intent = new Intent();
        intent.putExtra("TaskToPerform", task);
        intent.putExtra(extra, request);
        // Calls onHandleWork directly on a fresh service, skipping JobScheduler, so the task runs
        // on the calling thread.
        Robolectric.buildService(HomeLoadService.class).create().get().onHandleWork(intent);
    }

    /** The request that CommonFunctions.callGetAppDetailAPI builds for task 9 (the launch popup). */
    static clsDetailByAppID detailRequest(long businessId, long appointmentId, int eventType) {
        clsDetailByAppID request = new clsDetailByAppID();
        // Reads objLoginUser, so a user must be set before this is called.
        request.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        request.businessID = businessId;
        request.dLatitude = CommonFunctions.Lattitude;
        request.dLongitude = CommonFunctions.Longtitude;
        request.mode = AppDetailType.UberPopup.Value;
        request.appointments = String.valueOf(appointmentId);
        request.eventType = eventType;
        return request;
    }

    /** The logged-in user's appointment as the stand-in has it now (as task 9 fetches it). */
    static MyAppointment standInAppointment(long businessId, long appointmentId, int eventType) {
        clsDetailByAppID request = detailRequest(businessId, appointmentId, eventType);
        clsGetGroupCookie cookie = new clsGetGroupCookie();
        cookie.businessID = businessId;
        cookie.loggedInUserID = request.loggedInUserID;
        cookie.type = 1;
        AtomicReference<Object> result = new AtomicReference<>();
        AppointmentRepository.getInstance().callGetAppDetailAPI(new CompositeDisposable(), cookie, request,
                new APICallback<WSRespOfDetailByAppId.ClassObjectEntity>() {
                    @Override
                    public void onSuccess(WSRespOfDetailByAppId.ClassObjectEntity response) {
                        result.set(response);
                    }

                    @Override
                    public void onError(String response) {
                        result.set("error: " + response);
                    }
                });
        BackendTestBase.idleUntil(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof WSRespOfDetailByAppId.ClassObjectEntity);
        // Only the first appointment of the answer is returned. An empty list fails here with an
        // index error.
        return ((WSRespOfDetailByAppId.ClassObjectEntity) result.get()).myAccountAppointment.get(0);
    }

    /**
     * Keeps the work that the app hands to a JobIntentService; Robolectric's JobScheduler drops it.
     * Tests that need it name this shadow in @Config(shadows = ...) and call record() first.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class EnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static, so it outlives a test; record() is what empties it.
         */
        static final List<Intent> intents = new ArrayList<>();

        /**
         * Starts afresh. JobIntentService keeps the JobScheduler that it met first (in an earlier
         * test, with the plain shadow), so it is made to look it up again.
         */
        static void record() throws Exception {
            // sClassWorkEnqueuer is a private static of JobIntentService. This reflection breaks
            // if the library renames or retypes it.
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
            intents.clear();
        }

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            intents.add(work.getIntent());
            // Records the work and still lets the plain shadow handle it, so scheduling behaves as
            // it does without this shadow.
            return super.enqueue(job, work);
        }

        /** The last work enqueued with this task number. */
        static Intent task(int task) {
            // Searches from the newest entry so that a re-enqueued task returns its latest intent.
            for (int i = intents.size() - 1; i >= 0; i--) {
                if (intents.get(i).getIntExtra("TaskToPerform", 0) == task)
                    return intents.get(i);
            }
            throw new AssertionError("task " + task + " was not enqueued");
        }
    }
}
