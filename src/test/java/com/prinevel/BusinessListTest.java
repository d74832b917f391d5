/*
 * Runs BusinessListActivity against the back end: the list and its filter, a tap that stores
 * branding in Realm and opens home, an inactive business that shows an alert, and a failed
 * branding call when branding is already stored. The helpers openList, names and tap share the
 * list and businesses fields, so each test calls openList first. Robolectric's virtual clock is
 * advanced by 7 seconds to reach the point where home would be started.
 */
package com.prinevel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.prinevel.activities.BusinessListActivity;
import com.prinevel.beans.BusinessDataBrandedAppRealm;
import com.prinevel.beans.BusinessSocialLinkBrandedAppRealm;
import com.prinevel.beans.businessList;
import com.prinevel.fragments.MasterFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a business: BusinessListActivity lists the stand-in's businesses, filters them, and a
 * tap loads the branding into Realm and opens home.
 */
public class BusinessListTest extends BackendTestBase {

    /**
     * Both fields are set by openList.
     */
    private BusinessListActivity list;
    private ListView businesses;

    @Test
    public void searchListsBackEndBusinessesAndFilterNarrowsThem() {
        openList();
        // The order is the one the back end returns.
        assertEquals("[Harbor Hair Studio, Harbor Hair Studio Mission, Oak Street Spa]", names().toString());
        ((EditText) list.findViewById(R.id.txtSearchCust)).setText("mission");
        // The filter ignores case: "mission" matches "Mission".
        assertEquals("[Harbor Hair Studio Mission]", names().toString());
    }

    @Test
    public void tapLoadsBrandingIntoRealmAndOpensHome() {
        openList();
        tap("Harbor Hair Studio");
        // The branding is stored asynchronously, so the test waits for a row for 101.
        idleUntil(() -> !RealmController.getInstance().getBusinessData(101).isEmpty());
        BusinessDataBrandedAppRealm stored = RealmController.getInstance().getBusinessData(101).get(0);
        assertEquals("http://localhost:8089/harborhair", stored.businessUrl);
        assertEquals("#2E7D9A", stored.businessThemeColor);
        assertTrue(stored.isBrandedAppEnabled);
        // the branded data came after the business cookie
        assertNotEquals("", CommonFunctions.COOKIE);
        List<String> links = new ArrayList<>();
        for (BusinessSocialLinkBrandedAppRealm link : RealmController.getInstance().getBusinessSocialLink(101))
            links.add(link.SocialName + " " + link.SocialLink);
        assertEquals("[Facebook http://localhost:8089/social/facebook/harborhair, "
                + "Instagram http://localhost:8089/social/instagram/harborhair]", links.toString());
        // Right after storing, nothing is started yet; home comes only once the main looper is
        // advanced 7 seconds.
        assertNull(shadowOf(list).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MasterFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, CommonFunctions.getBusinessID());
        // home takes the chosen business and stays (it sends the user back to the list without one)
        Constants.businessId = 0;
        Constants.businessDataLocal = null;
        MasterFragmentActivity home = Robolectric.buildActivity(MasterFragmentActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
        assertEquals(101, Constants.businessId);
        // The loaded business data lists two businesses, the second being 102.
        assertEquals(2, Constants.businessDataLocal.objectList.size());
        assertEquals(102, Constants.businessDataLocal.objectList.get(1).businessID);
    }

    @Test
    public void tapOnInactiveBusinessShowsInactiveAlert() {
        openList();
        tap("Oak Street Spa");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.branded_app_inactive), shadowOf(alert).getMessage().toString());
        // No branding is stored for the inactive business 201.
        assertTrue(RealmController.getInstance().getBusinessData(201).isEmpty());
        // Even after the delay, no activity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void failedBrandingCallWithStoredBrandingHidesTheLoader() {
        openList();
        BusinessDataBrandedAppRealm stored = new BusinessDataBrandedAppRealm();
        stored.businessId = 101;
        RealmController.getInstance().insertBusinessData(stored);
        // With a row already stored for 101 and the server stopped, the branding call fails while
        // stored branding exists.
        server.stop();
        tap("Harbor Hair Studio");
        // The latest dialog is the loader; the test waits for it to hide and expects no
        // navigation.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    private void openList() {
        list = Robolectric.buildActivity(BusinessListActivity.class).setup().get();
        businesses = list.findViewById(R.id.lstBusiness);
        // Waits until the adapter holds more than one item, which means the back end's answer has
        // arrived.
        idleUntil(() -> businesses.getAdapter().getCount() > 1);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < businesses.getAdapter().getCount(); i++) {
            Object item = businesses.getAdapter().getItem(i);
            // Adapter items of other types are skipped, so positions count all items.
            if (item instanceof businessList)
                names.add(((businessList) item).businessNames);
        }
        return names;
    }

    private void tap(String name) {
        int position = names().indexOf(name);
        assertTrue(name, position >= 0);
        // No view is passed; the position serves as both position and id.
        businesses.performItemClick(null, position, position);
    }
}
