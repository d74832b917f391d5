package com.prinevel;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.prinevel.activities.ActSplashScreen;
import com.prinevel.activities.repository.BusinessRepository;
import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.beans.MyAppointment;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.beans.WSRespGetBusinessData;
import com.prinevel.beans.WSRespOfDetailByAppId;
import com.prinevel.beans.clsDetailByAppID;
import com.prinevel.beans.clsGetBusinessData;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.enums.AppDetailType;
import com.prinevel.enums.CacheTabType;
import com.prinevel.fragments.AppointmentDetailWithStreamFrag;
import com.prinevel.fragments.AppointmentDetailWithUberFrag;
import com.prinevel.fragments.CommonFragmentsActivity;
import com.prinevel.fragments.MasterFragmentActivity;
import com.prinevel.fragments.PhoneBusinessDetailsWebview;
import com.prinevel.fragments.ReceiptPropmptFrag;
import com.prinevel.fragments.TabletSidePanel;
import com.prinevel.fragments.repository.AppointmentRepository;
import com.prinevel.retrofit.listener.APICallback;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8: the home screen, from the splash, its tabs and the screens that the preload service's
 * broadcasts open (issue 10 job 2 where the splash keeps its stored state).
 */
public class HomeScreenTest extends BackendTestBase {

    /** Stores the business's branded data from the stand-in, as BusinessListActivity does when it is chosen. */
    static void chooseBusiness(long businessId) {
        clsGetBusinessData data = new clsGetBusinessData();
        data.businessID = businessId;
        clsGetGroupCookie cookie = new clsGetGroupCookie();
        cookie.businessID = businessId;
        cookie.type = 1;
        WSRespGetBusinessData[] result = new WSRespGetBusinessData[1];
        BusinessRepository.getInstance().callGetBrandedAppBusinessDataAPI(new CompositeDisposable(), cookie, data,
                new APICallback<WSRespGetBusinessData>() {
                    @Override
                    public void onSuccess(WSRespGetBusinessData response) {
                        result[0] = response;
                    }

                    @Override
                    public void onError(String response) {
                        fail("branded data: " + response);
                    }
                });
        idleUntil(() -> result[0] != null);
        Constants.businessId = businessId;
        RealmController.getInstance().insertBusinessData(
                CommonFunctions.BusinessDataForBrandedApp(result[0], RuntimeEnvironment.getApplication()));
        CommonFunctions.setLocalBusinessData();
    }

    /** The stand-in's detail of the logged-in user's appointment, as task 9 fetches it (mode UberPopup). */
    static WSRespOfDetailByAppId.ClassObjectEntity fetchDetail(long businessId, long appointmentId, int eventType) {
        clsDetailByAppID request = detailRequest(businessId, appointmentId, eventType);
        clsGetGroupCookie cookie = new clsGetGroupCookie();
        cookie.businessID = businessId;
        cookie.loggedInUserID = request.loggedInUserID;
        cookie.type = 1;
        Object[] result = new Object[1];
        AppointmentRepository.getInstance().callGetAppDetailAPI(new CompositeDisposable(), cookie, request,
                new APICallback<WSRespOfDetailByAppId.ClassObjectEntity>() {
                    @Override
                    public void onSuccess(WSRespOfDetailByAppId.ClassObjectEntity response) {
                        result[0] = response;
                    }

                    @Override
                    public void onError(String response) {
                        result[0] = "error: " + response;
                    }
                });
        idleUntil(() -> result[0] != null);
        assertTrue(String.valueOf(result[0]), result[0] instanceof WSRespOfDetailByAppId.ClassObjectEntity);
        return (WSRespOfDetailByAppId.ClassObjectEntity) result[0];
    }

    /** The request that CommonFunctions.callGetAppDetailAPI builds for the launch popup. */
    static clsDetailByAppID detailRequest(long businessId, long appointmentId, int eventType) {
        clsDetailByAppID request = new clsDetailByAppID();
        request.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        request.businessID = businessId;
        request.mode = AppDetailType.UberPopup.Value;
        request.appointments = String.valueOf(appointmentId);
        request.eventType = eventType;
        return request;
    }

    private MasterFragmentActivity home() {
        chooseBusiness(101);
        MasterFragmentActivity activity = Robolectric.buildActivity(MasterFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment top() {
        return CommonFragmentsActivity.fManager.findFragmentById(R.id.fragment_container);
    }

    private void sendDetailBroadcast(MasterFragmentActivity activity, long businessId, long appointmentId, int eventType) {
        WSRespOfDetailByAppId result = new WSRespOfDetailByAppId();
        result.success = true;
        result.classObject = fetchDetail(businessId, appointmentId, eventType);
        Intent broadcast = new Intent("com.prinevel.appdetailpopup");
        broadcast.putExtra("sMessage", "succeed");
        broadcast.putExtra("resultVariable", result);
        broadcast.putExtra("requestVariable", detailRequest(businessId, appointmentId, eventType));
        activity.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashLeadsToHomeWhoseTab0LoadsTheBusinessPage() {
        chooseBusiness(101);
        RuntimeEnvironment.getApplication().getSharedPreferences("vagConstants", 0).edit().putString("sVersion", "3.6").commit();
        ActSplashScreen splash = Robolectric.buildActivity(ActSplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MasterFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MasterFragmentActivity activity = Robolectric.buildActivity(MasterFragmentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getBottomBar().getCurrentTabPosition());
        Fragment page = CommonFragmentsActivity.fManager.findFragmentByTag("Home");
        assertTrue(page instanceof PhoneBusinessDetailsWebview);
        assertTrue(page.isVisible());
        WebView webView = page.getView().findViewById(R.id.wvDetail);
        assertEquals("http://localhost:8089/harborhair", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void tab2OpensTheSidePanelOverTheBusinessPage() {
        CommonFunctions.objLoginUser.UserID = 1001;
        MasterFragmentActivity activity = home();
        activity.getBottomBar().getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = CommonFragmentsActivity.fManager.findFragmentByTag("MyAccount");
        assertTrue(panel instanceof TabletSidePanel);
        assertTrue(panel.isVisible());
        assertTrue(CommonFragmentsActivity.fManager.findFragmentByTag("Home").isHidden());
        assertEquals(2, activity.getBottomBar().getCurrentTabPosition());
    }

    @Test
    public void reviewPopupBroadcastOpensTheReceiptPromptWithTheStoredVisits() {
        CommonFunctions.objLoginUser.UserID = 1001;
        MasterFragmentActivity activity = home();
        // what task 10 keeps for the stand-in's checked-out visit 9002
        ReviewDetails visit = new ReviewDetails();
        visit.appointmentID = 9002;
        visit.businessID = 101;
        visit.providerID = 502;
        visit.appStatus = 3;
        visit.reviewPoint = 10;
        visit.businessName = "Harbor Hair Studio";
        visit.providerName = "Sam Okafor";
        visit.sGroup = "harbor";
        visit.save();

        Intent broadcast = new Intent("com.prinevel.reviewdetailpopup");
        broadcast.putExtra("sMessage", "succeed");
        activity.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(top() instanceof ReceiptPropmptFrag);
        List<ReviewDetails> reviews = (List<ReviewDetails>) top().getArguments().getSerializable("myAppointmentReviews");
        assertEquals(1, reviews.size());
        assertEquals(9002, reviews.get(0).appointmentID);
    }

    @Test
    public void appDetailBroadcastForAClassWithAStreamOpensTheStreamScreen() {
        CommonFunctions.objLoginUser.UserID = 1001;
        MasterFragmentActivity activity = home();
        sendDetailBroadcast(activity, 102, 9004, 2);
        assertTrue(String.valueOf(top()), top() instanceof AppointmentDetailWithStreamFrag);
        assertEquals(9004, ((MyAppointment) top().getArguments().getSerializable("tmpMyAppointment")).appointmentID);
    }

    @Test
    public void appDetailBroadcastForAnAppointmentOpensTheUberScreen() {
        CommonFunctions.objLoginUser.UserID = 1001;
        MasterFragmentActivity activity = home();
        sendDetailBroadcast(activity, 101, 9001, 1);
        assertTrue(String.valueOf(top()), top() instanceof AppointmentDetailWithUberFrag);
        assertEquals(9001, ((MyAppointment) top().getArguments().getSerializable("tmpMyAppointment")).appointmentID);
    }

    @Test
    public void logoutUserClearsTheLoginUserPrefsAndCachedLogin() {
        CommonFunctions.objLoginUser.UserID = 1001;
        MasterFragmentActivity activity = home();
        CommonFunctions.saveLoggedInUserID(activity);
        activity.getSharedPreferences("VagaroPrefs", 0).edit().putString("Username", "ann.lee").commit();
        CacheLoginRealm cached = new CacheLoginRealm();
        cached.userId = 1001;
        cached.tabType = CacheTabType.CACHE_LOGIN.Value;
        cached.customerData = "{}";
        RealmController.getInstance().insertCacheData(cached);
        CommonFunctions.COOKIE = "session";

        activity.LogoutUser();

        assertEquals(0, CommonFunctions.objLoginUser.UserID);
        assertEquals(0, CommonFunctions.getLoggedInUserID(activity));
        assertFalse(activity.getSharedPreferences("VagaroPrefs", 0).contains("Username"));
        assertNull(RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value));
        assertEquals("", CommonFunctions.COOKIE);
    }
}
