/*
 * Runs HomeLoadService tasks by calling onHandleWork directly on a Robolectric-built service. Each
 * task gets the intent extras its starter puts in. The test then waits for the broadcast the task
 * sends and checks the static login state, the Realm login cache and the ActiveAndroid tables it
 * leaves. Results arrive asynchronously, so each check follows awaitBroadcast, which idles until
 * the application has recorded a broadcast with that action. HomeLoadService.userDetails is static
 * and is cleared before each test, so a login answer from one test cannot satisfy the checks of
 * another.
 */
package com.prinevel;

import android.app.Application;
import android.content.Intent;

import com.activeandroid.query.Select;
import com.prinevel.beans.BusinessResult;
import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.beans.WSRespOfDetailByAppId;
import com.prinevel.beans.WSRespOfGetMyAppointmentUber;
import com.prinevel.beans.clsReqReviewPopup;
import com.prinevel.beans.clsReqUber;
import com.prinevel.enums.CacheTabType;
import com.prinevel.enums.LoginOperationType;
import com.prinevel.enums.LoginType;
import com.prinevel.enums.NotificationType;
import com.prinevel.enums.ReviewDetailType;
import com.prinevel.retrofit.base.soap.loginUser.UserLoginRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10 job 13: HomeLoadService's tasks, each run with the intent that its starter builds, and
 * the state and broadcast that each leaves.
 */
public class HomeLoadServiceTest extends BackendTestBase {

    /**
     * The login tasks send both of these actions, with "succeed" in sMessage when they complete.
     */
    private static final String STARTUP_METHOD = "com.prinevel.commonstartupmethodreceiver";
    private static final String STARTUP_LOGIN = "com.prinevel.commonstartuploginreceiver";

    private Application app;
    private HomeLoadService service;

    /**
     * Calling onHandleWork on this instance runs a task in place, without enqueuing it through
     * JobIntentService.
     */
    @Before
    public void createService() {
        app = RuntimeEnvironment.getApplication();
        HomeLoadService.userDetails = null;
        service = Robolectric.buildService(HomeLoadService.class).create().get();
    }

    /**
     * The shadow keeps every broadcast the application has sent, in order, so this filter also
     * sees those sent earlier in the same test.
     */
    private List<Intent> broadcasts(String action) {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction()))
                sent.add(intent);
        }
        return sent;
    }

    /** The first broadcast of the action, once the task has sent it. */
    private Intent awaitBroadcast(String action) {
        idleUntil(() -> !broadcasts(action).isEmpty());
        // Takes the first match, so a task that sends an action twice is checked on its first
        // send.
        return broadcasts(action).get(0);
    }

    /**
     * Carries only the task number; tasks that need a request add it under their own extra key.
     */
    private static Intent task(int task) {
        Intent intent = new Intent();
        intent.putExtra("TaskToPerform", task);
        return intent;
    }

    @Test
    public void task1AnonymousLoginGetsVersionDataAndLogsNobodyIn() {
        Constants.businessId = 101;
        service.onHandleWork(task(1));
        assertEquals("succeed", awaitBroadcast(STARTUP_METHOD).getStringExtra("sMessage"));
        assertEquals("succeed", awaitBroadcast(STARTUP_LOGIN).getStringExtra("sMessage"));
        // The version data of the anonymous login reports a mustDownload of 0.
        assertEquals(0, (int) HomeLoadService.userDetails.getLoginObject().getVersionData().getMustDownload());
        // Nobody is logged in: there is no login user data, objLoginUser keeps id 0, and no
        // CACHE_LOGIN row is written.
        assertNull(HomeLoadService.userDetails.getLoginObject().getLoginUserData());
        assertEquals(0, CommonFunctions.objLoginUser.UserID);
        assertNull(RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value));
    }

    @Test
    public void task2LoginWithTheRequestStoresTheUserAndCachesTheLogin() {
        Constants.businessId = 101;
        // the request that the web login form builds (PhoneBusinessDetailsWebview.callLoginApi)
        UserLoginRequest request = new UserLoginRequest();
        // Each field is set as the web login form sets it for a manual, normal login of ann.lee at
        // business 101.
        request.setNotificationMode(NotificationType.None.Value);
        request.setUserName("ann.lee");
        request.setPassword("harbor-2024");
        request.setLoginType(LoginType.NORMAL.Value);
        request.setBusinessID(Constants.businessId);
        request.setVersion("3.6");
        // The device id is this device's UUID, as DeviceUuidFactory derives it.
        request.setDeviceID(new DeviceUuidFactory(app).getDeviceUuid().toString());
        request.setOperationType(LoginOperationType.MANUAL_LOGIN.Value);
        request.setOSVersion(CommonFunctions.OS_VERSION);
        request.setSecurityCode("");
        Intent intent = task(2);
        // Task 2 reads its request from the "objLoginWS" extra.
        intent.putExtra("objLoginWS", request);

        service.onHandleWork(intent);

        assertEquals("succeed", awaitBroadcast(STARTUP_LOGIN).getStringExtra("sMessage"));
        assertEquals("succeed", awaitBroadcast(STARTUP_METHOD).getStringExtra("sMessage"));
        // The logged-in user from the answer becomes the static objLoginUser.
        assertEquals(1001, CommonFunctions.objLoginUser.UserID);
        assertEquals("Ann", CommonFunctions.objLoginUser.FirstName);
        CacheLoginRealm cached = RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value);
        // The login is cached as a CACHE_LOGIN row holding the user id and the raw answer, which
        // contains the username.
        assertEquals(1001, cached.userId);
        assertTrue(cached.customerData.contains("ann.lee"));
    }

    @Test
    public void task11RestoresTheCachedLoginAtOnceThenRefreshesAnonymously() {
        Constants.businessId = 101;
        // the row that a login leaves in the cache (see task 2)
        CacheLoginRealm cached = new CacheLoginRealm();
        cached.userId = 1001;
        cached.tabType = CacheTabType.CACHE_LOGIN.Value;
        // The cached answer carries UserType as the string "1", as a stored login answer has it.
        cached.customerData = "{\"loginObject\":{\"loginUserData\":{\"UserID\":1001,\"FirstName\":\"Ann\",\"LastName\":\"Lee\","
                + "\"Username\":\"ann.lee\",\"UserType\":\"1\",\"GroupID\":\"harbor\"}}}";
        RealmController.getInstance().insertCacheData(cached);

        service.onHandleWork(task(11));

        // the cached user and the first "succeed" come before any network answer
        assertEquals(1001, CommonFunctions.objLoginUser.UserID);
        assertEquals("harbor", CommonFunctions.objLoginUser.GroupID);
        // Exactly one login broadcast has been sent before any idling, so it comes from the cache
        // and not from the network.
        assertEquals(1, broadcasts(STARTUP_LOGIN).size());
        // The restore also saves the user id, so getLoggedInUserID returns 1001.
        assertEquals(1001, CommonFunctions.getLoggedInUserID(app));
        assertEquals("succeed", awaitBroadcast(STARTUP_METHOD).getStringExtra("sMessage"));
        // A second login broadcast marks the end of the anonymous refresh.
        idleUntil(() -> broadcasts(STARTUP_LOGIN).size() == 2);
        // The refresh answer carries no login user, yet both objLoginUser and the cached row still
        // hold 1001, so the refresh does not log the restored user out.
        assertNull(HomeLoadService.userDetails.getLoginObject().getLoginUserData());
        assertEquals(1001, CommonFunctions.objLoginUser.UserID);
        assertEquals(1001, RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value).userId);
    }

    @Test
    public void task5LoadsTheUsersBookmarksIntoAnEmptyTable() {
        // Task 5 looks up bookmarks for the user set here on objLoginUser.
        CommonFunctions.objLoginUser.UserID = 1001;
        // as TabletSidePanel's bookmarks item starts it
        Intent intent = new Intent(app, HomeLoadService.class);
        intent.putExtra("TaskToPerform", 5);

        service.onHandleWork(intent);

        assertEquals("succeed", awaitBroadcast("com.prinevel.getbookmarksreceiver").getStringExtra("sMessage"));
        // Bookmarks are stored as BusinessResult rows in ActiveAndroid. Exactly two rows are
        // expected, for 101 and 201, and their order is not checked.
        List<BusinessResult> bookmarks = new Select().from(BusinessResult.class).execute();
        assertEquals(2, bookmarks.size());
        List<Long> ids = new ArrayList<>();
        for (BusinessResult bookmark : bookmarks)
            ids.add(bookmark.businessID);
        assertTrue(ids.contains(101L) && ids.contains(201L));
    }

    @Test
    public void task8BroadcastsTheUpcomingAppointmentsOfTheBrandedLocations() throws Exception {
        // chooseBusiness sets Constants.businessId, which the request below reads, and loads the
        // branded locations into businessDataLocal.
        Home.chooseBusiness(101);
        CommonFunctions.objLoginUser.UserID = 1001;
        // as MasterFragmentActivity starts it once the start-up login knows the user
        clsReqUber request = new clsReqUber();
        request.businessID = Constants.businessId;
        request.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        // Asks for the first page of appointments.
        request.pageIndex = 1;
        Intent intent = task(8);
        intent.putExtra("objreqUber", request);

        service.onHandleWork(intent);

        Intent sent = awaitBroadcast("com.prinevel.applaunchpopup");
        assertEquals("succeed", sent.getStringExtra("sMessage"));
        WSRespOfGetMyAppointmentUber result = (WSRespOfGetMyAppointmentUber) sent.getSerializableExtra("resultVariable");
        List<Long> ids = new ArrayList<>();
        for (WSRespOfGetMyAppointmentUber.ReviewUberApps app : result.objectList)
            ids.add(app.appointmentID);
        // List equality also checks order, so the broadcast must list 9004, 9001 and 9005 in that
        // order.
        assertEquals(List.of(9004L, 9001L, 9005L), ids);
        // The request is sent back under "requestVariable", beside the result.
        assertEquals(101, ((clsReqUber) sent.getSerializableExtra("requestVariable")).businessID);
    }

    @Test
    public void task9BroadcastsTheAppointmentDetail() {
        CommonFunctions.objLoginUser.UserID = 1001;
        Intent intent = task(9);
        // The request is built as callGetAppDetailAPI builds it for the launch popup, for
        // appointment 9001 with event type 1.
        intent.putExtra("objClsDetail", Home.detailRequest(101, 9001, 1));

        service.onHandleWork(intent);

        Intent sent = awaitBroadcast("com.prinevel.appdetailpopup");
        assertEquals("succeed", sent.getStringExtra("sMessage"));
        WSRespOfDetailByAppId result = (WSRespOfDetailByAppId) sent.getSerializableExtra("resultVariable");
        assertTrue(result.success);
        assertEquals(9001, result.classObject.myAccountAppointment.get(0).appointmentID);
        // The detail includes add-to-calendar data, whose service title is checked here.
        assertEquals("Haircut", result.classObject.addToCalendar.serviceTitle);
    }

    @Test
    public void task10ReplacesTheStoredReviewsWithTheVisitsToReview() throws Exception {
        Home.chooseBusiness(101);
        CommonFunctions.objLoginUser.UserID = 1001;
        // An earlier stored review, for appointment 1, which task 10 should remove.
        ReviewDetails old = new ReviewDetails();
        old.appointmentID = 1;
        old.businessID = 101;
        old.save();
        // as MasterFragmentActivity starts it once the start-up login knows the user
        clsReqReviewPopup request = new clsReqReviewPopup();
        // Normal mode, with the same business, user and first page as MasterFragmentActivity uses
        // when it starts the task.
        request.mode = ReviewDetailType.Normal.Value;
        request.businessID = Constants.businessId;
        request.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        request.pageIndex = 1;
        Intent intent = task(10);
        intent.putExtra("objClsDetail", request);

        service.onHandleWork(intent);

        assertEquals("succeed", awaitBroadcast("com.prinevel.reviewdetailpopup").getStringExtra("sMessage"));
        List<ReviewDetails> stored = new Select().from(ReviewDetails.class).execute();
        // Only 9002 remains, so task 10 replaces the stored reviews rather than adding to them.
        assertEquals(1, stored.size());
        assertEquals(9002, stored.get(0).appointmentID);
        assertEquals("Sam Okafor", stored.get(0).providerName);
    }
}
