/*
 * Checks the app's two local stores: RealmController's cache rows, keyed by user, business and tab
 * type, its branded-app rows and social links, keyed by business, and the ActiveAndroid table of
 * BusinessResult bookmarks. The @Before step empties all three before every test, so counts and
 * lookups start from nothing. Each test writes through the calls the app uses and reads back
 * through the matching getters. The static helpers at the bottom only build rows, and saveAsTask5
 * is the only one that writes.
 */
package com.prinevel;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.prinevel.beans.BusinessDataBrandedAppRealm;
import com.prinevel.beans.BusinessResult;
import com.prinevel.beans.BusinessSocialLinkBrandedAppRealm;
import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.beans.ObjectBeansForSocialLink;
import com.prinevel.enums.CacheTabType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's local stores as the jobs use them: the Realm cache (login by tab type, branded data,
 * social links) through RealmController, and the ActiveAndroid bookmarks table of HomeLoadService
 * task 5.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * The tab types come from the enum, so the rows below are filed under the same keys the app
     * reads them by.
     */
    private static final int LOGIN = CacheTabType.CACHE_LOGIN.Value;
    private static final int DETAILS = CacheTabType.CACHE_BUSINESS_DETAILS.Value;

    /**
     * Every Realm read and write in this class goes through this one controller.
     */
    private final RealmController realm = RealmController.getInstance();

    @Before
    public void emptyStores() {
        // Each call clears one store. RemoveFromBookmarks(true, 0) is the remove-all form, and the
        // bookmark test relies on that same form at its end.
        realm.deleteAllCacheData();
        realm.truncateDBForBrandedApp();
        CommonFunctions.RemoveFromBookmarks(true, 0);
    }

    @Test
    public void cachedLoginIsReadAndDeletedByTabTypeOnly() {
        // One login row with business 0 and two detail rows for the same user, so reads by tab
        // type and deletes by business can be told apart.
        realm.insertCacheData(cache(1001, 0, LOGIN, "{\"Success\":true}"));
        realm.insertCacheData(cache(1001, 101, DETAILS, "{}"));
        realm.insertCacheData(cache(1001, 102, DETAILS, "{}"));

        // getLoginDetails takes only a tab type, and it finds user 1001 because that user's row is
        // the only LOGIN row.
        CacheLoginRealm login = realm.getLoginDetails(LOGIN);
        assertEquals(1001, login.userId);
        assertEquals("{\"Success\":true}", login.customerData);
        // Of the two detail rows, getCacheData must pick out the one for business 102.
        assertEquals(102, realm.getCacheData(102, DETAILS).businessId);

        // logout (MasterFragmentActivity) drops the login and keeps the other tabs
        realm.deleteLoginDetails(LOGIN);
        assertNull(realm.getLoginDetails(LOGIN));
        assertNotNull(realm.getCacheData(101, DETAILS));

        // one business, then every business (ActSplashScreen after a version change)
        realm.deleteBusinessDetails(101, DETAILS);
        assertNull(realm.getCacheData(101, DETAILS));
        assertNotNull(realm.getCacheData(102, DETAILS));
        // It is the -1 in place of a business id that reaches every business of the tab, while a
        // real id removes a single row.
        realm.deleteBusinessDetails(-1, DETAILS);
        assertNull(realm.getCacheData(102, DETAILS));
    }

    @Test
    public void brandedDataAndSocialLinksAreKeptPerBusiness() {
        // Two businesses with different colours, so an update or delete that leaks from one into
        // the other shows up in the asserts.
        realm.insertBusinessData(branded(101, "#2E7D9A"));
        realm.insertBusinessData(branded(201, "#7A5C2E"));

        // the branded app of 101 goes inactive (PhoneBusinessDetailsWebview)
        BusinessDataBrandedAppRealm inactive = new BusinessDataBrandedAppRealm();
        inactive.businessId = 101;
        inactive.businessUrl = "http://localhost:8089/harborhair-mission";
        inactive.multiLocationData = "[]";
        // The asserts below show that the update changes the stored row instead of adding one.
        // Business 101 still has one row, now disabled with the new URL, and it keeps the colour
        // "#2E7D9A" from its first insert.
        realm.updateInactiveBrandedAppBusinessData(inactive);

        BusinessDataBrandedAppRealm stored = realm.getBusinessData(101).get(0);
        assertEquals(1, realm.getBusinessData(101).size());
        assertFalse(stored.isBrandedAppEnabled);
        assertEquals("http://localhost:8089/harborhair-mission", stored.businessUrl);
        assertEquals("#2E7D9A", stored.businessThemeColor);
        // Business 201 was never updated, so it keeps the enabled flag that branded() set.
        assertTrue(realm.getBusinessData(201).get(0).isBrandedAppEnabled);

        realm.insertBusinessSocialLink(Arrays.asList(link("Facebook", 1), link("Instagram", 2)), 101);
        realm.insertBusinessSocialLink(Arrays.asList(link("Facebook", 1)), 201);
        // a new answer replaces the links of that business only
        realm.insertBusinessSocialLink(Arrays.asList(link("Yelp", 1)), 101);
        // Business 101 went from two links to one, while the single link of 201 is unchanged.
        List<BusinessSocialLinkBrandedAppRealm> links = realm.getBusinessSocialLink(101);
        assertEquals(1, links.size());
        assertEquals("Yelp", links.get(0).SocialName);
        assertEquals(1, realm.getBusinessSocialLink(201).size());

        // This one call empties both the branded rows and the social links. Both getters then
        // return empty lists that size() can be called on.
        realm.truncateDBForBrandedApp();
        assertEquals(0, realm.getBusinessData(201).size());
        assertEquals(0, realm.getBusinessSocialLink(201).size());
    }

    /** Task 5 clears the table, then saves the answer's rows in one transaction. */
    @Test
    public void bookmarksAreSavedCountedAndRemovedOneOrAll() {
        // The asserts expect rows back in the order they were saved, so the second bookmark is
        // read at index 1.
        saveAsTask5(bookmark(101, "Harbor Hair Studio"), bookmark(201, "Oak Street Spa"), bookmark(102, "Mission"));
        assertEquals(3, new Select().from(BusinessResult.class).count());
        List<BusinessResult> rows = new Select().from(BusinessResult.class).execute();
        assertEquals("Oak Street Spa", rows.get(1).businessName);

        // With false and an id, only that business goes. Of 101, 201 and 102, the rows for 101 and
        // 102 remain, in their saved order.
        CommonFunctions.RemoveFromBookmarks(false, 201);
        rows = new Select().from(BusinessResult.class).execute();
        assertEquals(2, rows.size());
        assertEquals(101, rows.get(0).businessID);
        assertEquals(102, rows.get(1).businessID);

        CommonFunctions.RemoveFromBookmarks(true, 0);
        assertEquals(0, new Select().from(BusinessResult.class).count());
    }

    /**
     * All rows are saved inside one transaction. setTransactionSuccessful must come before
     * endTransaction for the saves to be kept, and the finally ends the transaction even when a
     * save throws.
     */
    private static void saveAsTask5(BusinessResult... rows) {
        ActiveAndroid.beginTransaction();
        try {
            for (BusinessResult row : rows)
                row.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Builds an unsaved cache row. lastSyncDate is set to the current time, and no test reads it.
     */
    private static CacheLoginRealm cache(long userId, long businessId, int tabType, String data) {
        CacheLoginRealm row = new CacheLoginRealm();
        row.userId = userId;
        row.businessId = businessId;
        row.tabType = tabType;
        row.customerData = data;
        row.lastSyncDate = System.currentTimeMillis();
        return row;
    }

    /**
     * Every branded row starts enabled, with a URL that ends in the business id. The inactive
     * update later replaces that URL for 101.
     */
    private static BusinessDataBrandedAppRealm branded(long businessId, String color) {
        BusinessDataBrandedAppRealm row = new BusinessDataBrandedAppRealm();
        row.businessId = businessId;
        row.businessThemeColor = color;
        row.isBrandedAppEnabled = true;
        row.businessUrl = "http://localhost:8089/" + businessId;
        return row;
    }

    /**
     * The link URL ends in the lower-cased name, and the sequence number is stored as given.
     */
    private static ObjectBeansForSocialLink link(String name, int sequenceNo) {
        ObjectBeansForSocialLink link = new ObjectBeansForSocialLink();
        link.SocialName = name;
        link.SocialLink = "http://localhost:8089/social/" + name.toLowerCase();
        link.SequenceNo = sequenceNo;
        return link;
    }

    /**
     * A bookmark needs only an id and a name here. It is not saved until saveAsTask5 saves it.
     */
    private static BusinessResult bookmark(long businessID, String name) {
        BusinessResult row = new BusinessResult();
        row.businessID = businessID;
        row.businessName = name;
        return row;
    }
}
