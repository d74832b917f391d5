/*
 * Robolectric tests of the login the page hands to the app as action 5, sent through Home.logIn.
 * The successful case checks the static user, the Realm login cache, the saved preferences, and
 * the reply to the page's request for the login (4|~|1). The failing case checks that an alert is
 * shown and that nothing is logged in or cached.
 */
package com.prinevel;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.enums.CacheTabType;
import com.prinevel.retrofit.base.soap.loginUser.UserLoginResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: login. The page hands the user's login to the app (action 5), which logs in through the
 * SOAP UserLogin of the stand-in.
 */
public class WebLoginTest extends BackendTestBase {

    @Test
    public void pageLoginLogsTheUserInAndCachesIt() throws Exception {
        Home page = Home.open(101);
        page.logIn("harbor-2024");
        // Login finishes asynchronously, so this waits until the static user holds UserID 1001.
        idleUntil(() -> CommonFunctions.objLoginUser.UserID == 1001);

        assertEquals("Ann Lee", CommonFunctions.objLoginUser.FullName);
        assertEquals("harbor", CommonFunctions.objLoginUser.GroupID);
        CacheLoginRealm cache = RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value);
        assertEquals(1001, cache.userId);
        assertEquals("ann.lee@example.com", PrineVelApplication.getGsonInstance().fromJson(cache.customerData,
                UserLoginResult.class).getLoginObject().getLoginUserData().getEmailId());
        // The username and the user id (stored as a long) are saved. The password key must be
        // absent.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("VagaroPrefs", 0);
        assertEquals("ann.lee", prefs.getString("Username", ""));
        assertFalse(prefs.contains("Password"));
        assertEquals(1001, prefs.getLong("UserID", 0));

        // the page asks for the login that the app holds
        page.send("4|~|1");
        // loginObject is a JSON string inside the reply, so it is parsed again.
        JSONObject reply = Home.argument(page.evaluated(), "setMobileData");
        assertEquals("4|~|1", reply.getString("callbackIndex"));
        assertEquals(1001, new JSONObject(reply.getString("loginObject")).getLong("UserID"));
    }

    @Test
    public void wrongPasswordShowsTheInvalidLoginMessageAndStaysLoggedOut() throws Exception {
        Home page = Home.open(101);
        page.logIn("harbor-2023");
        // This waits for an alert. After it appears, the user id must still be 0 and there must be
        // no Realm login entry.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid Username or Password", shadowOf(dialog).getMessage().toString());
        assertEquals(0, CommonFunctions.objLoginUser.UserID);
        assertNull(RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value));
    }
}
