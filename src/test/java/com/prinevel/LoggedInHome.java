package com.prinevel;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.prinevel.activities.repository.BusinessRepository;
import com.prinevel.beans.LoginUser;
import com.prinevel.beans.WSRespGetBusinessData;
import com.prinevel.beans.clsGetBusinessData;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.fragments.CommonFragmentsActivity;
import com.prinevel.fragments.MasterFragmentActivity;
import com.prinevel.retrofit.listener.APICallback;

import io.reactivex.disposables.CompositeDisposable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The state the appointment and review screens start from: a branded business chosen as
 * BusinessListActivity leaves it, a user logged in as the login leaves objLoginUser, and the home
 * screen (MasterFragmentActivity) up, with the preload service's tasks run as it would run them.
 */
final class LoggedInHome {

    private LoggedInHome() {
    }

    /** Ann Lee of the stand-in's data, at the "harbor" group. */
    static final long ANN = 1001;

    /**
     * Chooses the business as a tap in BusinessListActivity does (its branded data from the
     * stand-in into Realm, its id into businessId.txt), logs Ann in and opens home.
     */
    static MasterFragmentActivity open(long businessID) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        clsGetBusinessData data = new clsGetBusinessData();
        data.businessID = businessID;
        clsGetGroupCookie cookie = new clsGetGroupCookie();
        cookie.businessID = businessID;
        cookie.type = 1;
        AtomicReference<WSRespGetBusinessData> answer = new AtomicReference<>();
        BusinessRepository.getInstance().callGetBrandedAppBusinessDataAPI(new CompositeDisposable(), cookie, data,
                new APICallback<WSRespGetBusinessData>() {
                    @Override
                    public void onSuccess(WSRespGetBusinessData result) {
                        answer.set(result);
                    }

                    @Override
                    public void onError(String error) {
                        throw new AssertionError(error);
                    }
                });
        BackendTestBase.idleUntil(() -> answer.get() != null);
        Constants.businessId = businessID;
        RealmController.getInstance().insertBusinessData(CommonFunctions.BusinessDataForBrandedApp(answer.get(), app));
        try (FileWriter out = new FileWriter(new File(app.getDir("businessId.txt", Context.MODE_PRIVATE), "businessId.txt"))) {
            out.write(String.valueOf(businessID));
        }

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
        CommonFunctions.objLoginUser = user;
        CommonFunctions.saveLoggedInUserID(app);

        MasterFragmentActivity home = Robolectric.buildActivity(MasterFragmentActivity.class).setup().get();
        BackendTestBase.idleUntil(() -> true);
        // the start-up's own screens (the default location) are not what these tests follow
        while (shadowOf(home).getNextStartedActivity() != null)
            ;
        return home;
    }

    /** Runs one HomeLoadService task with the intent the app enqueues; its broadcast reaches home. */
    static void runTask(int task, String extra, Serializable request) {
        Intent intent = new Intent();
        intent.putExtra("TaskToPerform", task);
        intent.putExtra(extra, request);
        HomeLoadService service = Robolectric.buildService(HomeLoadService.class).create().get();
        service.onHandleWork(intent);
    }

    /** Waits until the screen of the class is in the home screen's container. */
    static <T extends Fragment> T awaitScreen(Class<T> screen) {
        BackendTestBase.idleUntil(() -> CommonFragmentsActivity.fManager.findFragmentByTag(screen.getSimpleName()) != null);
        T fragment = screen.cast(CommonFragmentsActivity.fManager.findFragmentByTag(screen.getSimpleName()));
        assertNotNull(fragment.getView());
        return fragment;
    }
}
