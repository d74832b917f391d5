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
import com.prinevel.beans.WSRespGetBusinessData;
import com.prinevel.beans.clsGetBusinessData;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.fragments.MasterFragmentActivity;
import com.prinevel.fragments.PhoneBusinessDetailsWebview;
import com.prinevel.retrofit.listener.APICallback;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as the app hosts it, for the tests of the business web page and its bridge: a
 * business chosen the way BusinessListActivity leaves it, then MasterFragmentActivity with the
 * "Home" PhoneBusinessDetailsWebview on tab 0.
 */
final class HomeWebPage {

    final MasterFragmentActivity activity;

    private HomeWebPage(MasterFragmentActivity activity) {
        this.activity = activity;
    }

    /** Chooses the business (its branded data from the stand-in into Realm, businessId.txt) and opens home. */
    static HomeWebPage open(long businessId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        clsGetBusinessData data = new clsGetBusinessData();
        data.businessID = businessId;
        clsGetGroupCookie cookie = new clsGetGroupCookie();
        cookie.businessID = businessId;
        cookie.type = 1;
        List<WSRespGetBusinessData> answer = new ArrayList<>();
        BusinessRepository.getInstance().callGetBrandedAppBusinessDataAPI(new CompositeDisposable(), cookie, data,
                new APICallback<WSRespGetBusinessData>() {
                    @Override
                    public void onSuccess(WSRespGetBusinessData response) {
                        answer.add(response);
                    }

                    @Override
                    public void onError(String error) {
                        fail(error);
                    }
                });
        BackendTestBase.idleUntil(() -> !answer.isEmpty());
        Constants.businessId = businessId;
        RealmController.getInstance().insertBusinessData(CommonFunctions.BusinessDataForBrandedApp(answer.get(0), app));
        try (FileWriter writer = new FileWriter(new File(app.getDir("businessId.txt", Context.MODE_PRIVATE), "businessId.txt"))) {
            writer.write(String.valueOf(businessId));
        }
        // the default location was chosen on the first start
        app.getSharedPreferences("isFirstTimeUser", 0).edit().putInt("isFirstTime", 1).commit();
        HomeWebPage page = new HomeWebPage(Robolectric.buildActivity(MasterFragmentActivity.class).setup().get());
        page.idle();
        assertNotNull("no home page", page.home());
        return page;
    }

    PhoneBusinessDetailsWebview home() {
        return (PhoneBusinessDetailsWebview) activity.getSupportFragmentManager().findFragmentByTag("Home");
    }

    WebView detail() {
        return home().getView().findViewById(R.id.wvDetail);
    }

    /** What the business web view was last asked to load. */
    String detailUrl() {
        return shadowOf(detail()).getLastLoadedUrl();
    }

    /** The page's bridge object, as the page reaches it (window.JSInterface). */
    PhoneBusinessDetailsWebview.WebAppInterface bridge() {
        return (PhoneBusinessDetailsWebview.WebAppInterface) shadowOf(detail()).getJavascriptInterface("JSInterface");
    }

    /** The page calls JSInterface.CallWSMethod with an action, as its scripts send it. */
    void send(String action) throws Exception {
        bridge().CallWSMethod(new JSONObject().put("navType", 0).put("screenType", 0).put("screenTitle", "")
                .put("message", "").put("messageType", 0).put("action", action).put("jsonData", "").toString());
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page, logged in on the web, hands the user's login to the app (action 5, as its scripts send it). */
    void logIn(long userId, String username, String password) throws Exception {
        send("5|~|" + new JSONObject().put("username", username).put("password", password).put("UserID", userId)
                .put("fullName", "").put("userEmailId", "").put("userImage", "").put("LoginType", 1)
                .put("isFirstTimeCustomer", false));
    }

    /** The JSON object that the app passed to a page function, as in javascript:setMobileData("<json>"). */
    static JSONObject argument(String script, String function) throws Exception {
        String prefix = "javascript:" + function + "(";
        assertTrue(script, script != null && script.startsWith(prefix) && script.endsWith(")"));
        return new JSONObject(new Gson().fromJson(script.substring(prefix.length(), script.length() - 1), String.class));
    }

    /** The screen on top in fragment_container. */
    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The toolbar's options item with this title, once the menu has been rebuilt for the screen shown. */
    MenuItem menuItem(String title) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Menu menu = activity.getToolbar().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle()))
                return menu.getItem(i);
        }
        return null;
    }

    /** The script the app last evaluated in the business page (its answers through setMobileData). */
    String evaluated() {
        return shadowOf(detail()).getLastEvaluatedJavascript();
    }

    /**
     * Keeps the work that the app hands to a JobIntentService; Robolectric's JobScheduler drops it.
     * Tests that need it name this shadow in @Config(shadows = ...).
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class EnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> intents = new ArrayList<>();

        /**
         * Starts afresh. JobIntentService keeps the JobScheduler that it met first (in an earlier
         * test, with the plain shadow), so it is made to look it up again.
         */
        static void record() throws Exception {
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
            intents.clear();
        }

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            intents.add(work.getIntent());
            return super.enqueue(job, work);
        }

        /** The last work enqueued with this task number. */
        static Intent task(int task) {
            for (int i = intents.size() - 1; i >= 0; i--) {
                if (intents.get(i).getIntExtra("TaskToPerform", 0) == task)
                    return intents.get(i);
            }
            throw new AssertionError("task " + task + " was not enqueued");
        }
    }
}
