/*
 * Robolectric tests of process start and of the splash screen's reset after an upgrade. The first
 * test checks that the Application built from the manifest is the app's own subclass and is
 * published as the static context. It also checks that ActiveAndroid created its tables and
 * database file, that the typeface constants were loaded, and that the screen constants were
 * computed and saved to preferences. The second test seeds every store the way an older version
 * would leave it, builds the splash activity, and then checks that each store was reset and that
 * home was started.
 */
package com.prinevel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.prinevel.activities.ActSplashScreen;
import com.prinevel.beans.BusinessResult;
import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.enums.CacheTabType;
import com.prinevel.fragments.MasterFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10 jobs 1 and 2: the process start (the Application that the manifest names) and the
 * splash's reset after a version change (the home it opens: BusinessWebPageTest).
 */
public class StartupTest extends BackendTestBase {

    @Test
    public void applicationFromTheManifestSetsUpDatabaseFontsAndScreenConstants() {
        // Robolectric creates this instance from the manifest, so the instanceof check shows the
        // manifest names the subclass. assertSame shows that its startup stored this exact object
        // in appContext.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PrineVelApplication);
        assertSame(app, PrineVelApplication.appContext);

        List<String> tables = new ArrayList<>();
        // sqlite_master lists every table in the SQLite database. The try-with-resources closes
        // the cursor once the names are read.
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext())
                tables.add(cursor.getString(0));
        }
        // The name list is the failure message, so a miss prints the tables actually found.
        // containsAll only requires these three, so other tables may also exist.
        assertTrue(tables.toString(), tables.containsAll(List.of("BusinessResult", "AdminService", "ReviewDetails")));
        assertTrue(app.getDatabasePath("Application.db").exists());

        // These are static fields, so they must already be filled when the test body starts,
        // without any call from the test.
        assertNotNull(com.prinevel.shareddata.Constants.typeSFRegular);
        assertNotNull(com.prinevel.shareddata.Constants.typeSFMedium);
        assertNotNull(com.prinevel.shareddata.Constants.typeSFThin);
        assertNotNull(com.prinevel.shareddata.Constants.typeSFBold);
        assertNotNull(com.prinevel.shareddata.Constants.typeSFSemiBold);
        assertNotNull(com.prinevel.shareddata.Constants.typeSFUltraLight);
        assertNotNull(com.prinevel.shareddata.Constants.typeFaceItalic);

        // The expected value is the density scale densityDpi / 160, for example 1.0 at 160 dpi or
        // 3.0 at 480 dpi. A tolerance is used because both values are floats.
        assertEquals(app.getResources().getDisplayMetrics().densityDpi / 160f, CommonFunctions.sizeConstant, 0.001);
        assertFalse(CommonFunctions.isTablet);
        SharedPreferences constants = app.getSharedPreferences("vagConstants", 0);
        // The saved copy must match the static field. A default of 0 makes a missing key fail
        // unless sizeConstant itself is 0.
        assertEquals(CommonFunctions.sizeConstant, constants.getFloat("sizeConstant", 0), 0.001);
        // Only the presence of these three keys is checked, not their values.
        assertTrue(constants.contains("isTablet") && constants.contains("screenSize") && constants.contains("KeyBarSize"));
    }

    @Test
    public void splashAfterAVersionChangeResetsWhatTheOldVersionStoredThenOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what an older version left behind
        app.getSharedPreferences("vagConstants", 0).edit().putString("sVersion", "3.5")
                .putBoolean("IndexedService", true).putBoolean("IndexedFilter", true).putBoolean("IndexedBookMarks", true).commit();
        // The flag is seeded as 1 so that the later check for 0 proves the splash rewrote it.
        app.getSharedPreferences("isFirstTimeUser", 0).edit().putInt("isFirstTime", 1).commit();
        app.getSharedPreferences("VagaroPrefs", 0).edit().putString("strSignupUrl", "http://localhost:8089/signup").commit();
        app.getSharedPreferences("HomeCache", 0).edit().putString("101_Review", "{}").commit();
        app.getSharedPreferences("HeroSliderCatCache", 0).edit().putString("hero", "{}").commit();
        // A saved ActiveAndroid row, which the count below expects to be gone.
        BusinessResult bookmark = new BusinessResult();
        bookmark.businessID = 101;
        bookmark.save();
        // A Realm cache entry keyed by business 101 and the business-details tab type. The lookup
        // below must return null for it.
        CacheLoginRealm details = new CacheLoginRealm();
        details.businessId = 101;
        details.tabType = CacheTabType.CACHE_BUSINESS_DETAILS.Value;
        details.customerData = "{}";
        RealmController.getInstance().insertCacheData(details);
        // Four serialized files, States_1 to States_4. Afterwards each must deserialize to null,
        // so they have to be rewritten with a null object. A deleted file would make openFileInput
        // throw and fail the test.
        for (int i = 1; i <= 4; i++) {
            try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("States_" + i, Context.MODE_PRIVATE))) {
                out.writeObject("old states");
            }
        }

        // setup() drives the activity through create, start and resume. The checks below run right
        // after it returns, so the reset must be done by then.
        ActSplashScreen splash = Robolectric.buildActivity(ActSplashScreen.class).setup().get();

        SharedPreferences constants = app.getSharedPreferences("vagConstants", 0);
        // The stored version must move from "3.5" to "3.6". The empty default makes a removed key
        // fail.
        assertEquals("3.6", constants.getString("sVersion", ""));
        // Each default is true, so an absent key would fail. Each flag must be stored explicitly
        // as false, not just removed.
        assertFalse(constants.getBoolean("IndexedService", true) || constants.getBoolean("IndexedFilter", true)
                || constants.getBoolean("IndexedBookMarks", true));
        // The default of -1 separates a removed key from one reset to 0.
        assertEquals(0, app.getSharedPreferences("isFirstTimeUser", 0).getInt("isFirstTime", -1));
        // The default of null means the key must still exist and hold an empty string.
        assertEquals("", app.getSharedPreferences("VagaroPrefs", 0).getString("strSignupUrl", null));
        // getAll() being empty means each cache file was cleared entirely, not only the seeded
        // key.
        assertTrue(app.getSharedPreferences("HomeCache", 0).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("HeroSliderCatCache", 0).getAll().isEmpty());
        // This counts every BusinessResult row, not only the seeded one.
        assertEquals(0, new Select().from(BusinessResult.class).count());
        assertNull(RealmController.getInstance().getCacheData(101, CacheTabType.CACHE_BUSINESS_DETAILS.Value));
        for (int i = 1; i <= 4; i++) {
            try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("States_" + i))) {
                assertNull(in.readObject());
            }
        }

        // getNextStartedActivity returns the earliest intent not yet consumed, so home must be the
        // first activity the splash started. A default of 0 makes a missing isFrom extra fail.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MasterFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isFrom", 0));
        assertTrue(splash.isFinishing());
    }
}
