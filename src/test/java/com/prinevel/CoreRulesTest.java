/*
 * Checks the CommonFunctions rules that the app's flows depend on, with the Realm store and the
 * static Constants reset before each test. A branded business answer is converted, stored,
 * compared against the stored row and read back into Constants.businessDataLocal. Appointment and
 * review lists are filtered down to the branded locations. The countdown to an appointment is
 * measured from the business clock, moved on by the device time elapsed since the last appointment
 * call. The builders at the end create the beans with just the fields these tests set.
 */
package com.prinevel;

import android.content.Context;

import com.prinevel.beans.BusinessData;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.beans.WSRespGetBusinessData;
import com.prinevel.beans.WSRespOfGetMyAppointmentUber;
import com.prinevel.beans.multilocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ch.lambdaj.Lambda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules of CommonFunctions that the jobs rest on: the branded business data and its way
 * through Realm, the review-popup filter and the appointment countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * The Robolectric application context, used for shared preferences and the data conversions.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Constants are static and Realm persists between tests, so this reset keeps values from an
     * earlier test from carrying over.
     */
    @Before
    public void resetState() {
        RealmController.getInstance().truncateDBForBrandedApp();
        Constants.businessId = 101;
        // Null here means any later read of businessDataLocal only sees what setLocalBusinessData
        // loaded in this test.
        Constants.businessDataLocal = null;
    }

    /** As BusinessListActivity stores a GetBrandedAppBusinessData answer and home reads it back. */
    @Test
    public void brandedAnswerRoundTripsThroughRealmIntoBusinessDataLocal() {
        WSRespGetBusinessData answer = brandedAnswer();
        // With the store empty, checkBusinessData returns true, which asks for a full insert.
        assertTrue("nothing stored yet", CommonFunctions.checkBusinessData(answer, context));
        // BusinessDataForBrandedApp merges the URL from classObject, the styling and flag from
        // classObject2 and the locations from objectList into one BusinessData row.
        RealmController.getInstance().insertBusinessData(CommonFunctions.BusinessDataForBrandedApp(answer, context));

        // Reads the stored row back into Constants.businessDataLocal, which the assertions below
        // inspect.
        CommonFunctions.setLocalBusinessData();
        BusinessData local = Constants.businessDataLocal;
        assertEquals(101, local.businessId);
        assertEquals("http://localhost:8089/harborhair", local.businessUrl);
        assertEquals("#2E7D9A", local.businessThemeColor);
        assertEquals("http://localhost:8089/img/101-phone.png", local.phoneBackgroundImage);
        assertEquals(2, local.tabletLogoPlacement);
        // The answer never sets a logo, and the value comes back as an empty string rather than
        // null.
        assertEquals("", local.logoImage);
        assertTrue(local.isBrandedAppEnabled);
        assertEquals(2, local.objectList.size());
        assertEquals(102, local.objectList.get(1).businessID);
        // The second location keeps both its id of 102 and its inactive flag through the store.
        assertFalse(local.objectList.get(1).isActive);

        // new splash images alone only take the splash update
        answer.classObject2.phoneBackgroundImage = "http://localhost:8089/img/101-phone-2.png";
        // False here is what routes a splash-only change to updateSplashData rather than the full
        // update.
        assertFalse(CommonFunctions.checkBusinessData(answer, context));
        RealmController.getInstance().updateSplashData(CommonFunctions.BusinessDataForBrandedApp(answer, context));
        // a new theme colour takes the full update
        answer.classObject2.businessThemeColor = "#112233";
        // Changing the theme colour flips the check back to true.
        assertTrue(CommonFunctions.checkBusinessData(answer, context));
        // This conversion still carries the new phone image, so after the full update both the
        // theme and the image read back changed.
        RealmController.getInstance().updateBusinessData(CommonFunctions.BusinessDataForBrandedApp(answer, context));

        CommonFunctions.setLocalBusinessData();
        assertEquals("#112233", Constants.businessDataLocal.businessThemeColor);
        assertEquals("http://localhost:8089/img/101-phone-2.png", Constants.businessDataLocal.phoneBackgroundImage);
    }

    /** HomeLoadService tasks 8 and 10, and the active-location pick of PhoneBusinessDetailsWebview. */
    @Test
    public void reviewPopupKeepsOnlyTheBrandedLocations() {
        // Business 101 is active and 102 is inactive; 201 is not a location of this business at
        // all.
        List<multilocation> locations = Arrays.asList(location(101, true), location(102, false));
        WSRespOfGetMyAppointmentUber popup = new WSRespOfGetMyAppointmentUber();
        popup.objectList = new ArrayList<>(Arrays.asList(app(9002, 101), app(9006, 201), app(9003, 102)));
        popup.classObject = app(9006, 201);

        // Appointments are kept when their businessID is among the locations, whatever the
        // isActive flag, and their order is preserved: 9002 (101) stays, 9006 (201) goes, and 9003
        // (102) stays. The classObject, at 201, is cleared to null.
        popup = CommonFunctions.setReviewPopupForBrandedApp(locations, popup);
        assertEquals(2, popup.objectList.size());
        assertEquals(9002, popup.objectList.get(0).appointmentID);
        assertEquals(9003, popup.objectList.get(1).appointmentID);
        assertNull(popup.classObject);

        List<ReviewDetails> reviews = Arrays.asList(review(9002, 101), review(9006, 201), review(9003, 102));
        // The matcher compares businessID exactly, so of the three reviews only 9003 belongs to
        // 102.
        List<ReviewDetails> of102 = Lambda.select(reviews, new CommonFunctions.ReviewDetailBusinessMatcher(102));
        assertEquals(1, of102.size());
        assertEquals(9003, of102.get(0).appointmentID);

        // activeBusinessList keeps the locations with isActive true, which leaves only 101.
        List<multilocation> active = Lambda.select(locations, new CommonFunctions.activeBusinessList());
        assertEquals(1, active.size());
        assertEquals(101, active.get(0).businessID);
    }

    /** The business clock of the last appointment call, moved on by the device time since then. */
    @Test
    public void countdownCountsFromTheBusinessClockMovedOnByElapsedTime() throws Exception {
        // Records the last appointment call as five minutes ago, in the "vagConstants" preferences
        // under "UberWSCall".
        context.getSharedPreferences("vagConstants", Context.MODE_PRIVATE).edit()
                .putLong("UberWSCall", System.currentTimeMillis() - 5 * 60000L).commit();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
        // The business clock read at that call: 10:00 AM.
        long businessTime = format.parse("06/15/2030 10:00 AM").getTime();

        // The business time now is 10:00 plus 5 elapsed minutes, or 10:05, so a 10:30 start is 25
        // minutes ahead. Rounding to whole minutes absorbs the milliseconds the test itself takes.
        long toStart = CommonFunctions.getTimeDiffForUberPopUp(context, businessTime, "06/15/2030 10:30 AM");
        assertEquals(25, (long) CommonFunctions.round(toStart / 60000.0, 0));
        // A 10:04 start lies before the business time of 10:05, so the difference is negative.
        assertTrue("passed start", CommonFunctions.getTimeDiffForUberPopUp(context, businessTime, "06/15/2030 10:04 AM") < 0);
    }

    /**
     * A successful branded answer for business 101, with its URL, theme colour, images, logo
     * placement, enabled flag, and the locations 101 (active) and 102 (inactive).
     */
    private static WSRespGetBusinessData brandedAnswer() {
        WSRespGetBusinessData answer = new WSRespGetBusinessData();
        answer.success = true;
        answer.classObject = new WSRespGetBusinessData.ClassObjectBean();
        answer.classObject.businessURL = "http://localhost:8089/harborhair";
        answer.classObject2 = new WSRespGetBusinessData.ClassObject2Bean();
        answer.classObject2.businessThemeColor = "#2E7D9A";
        answer.classObject2.phoneBackgroundImage = "http://localhost:8089/img/101-phone.png";
        answer.classObject2.tabletBackgroundImage = "http://localhost:8089/img/101-tablet.png";
        answer.classObject2.tabletLogoPlacement = 2;
        answer.classObject2.isBrandedAppEnabled = true;
        answer.objectList = Arrays.asList(location(101, true), location(102, false));
        return answer;
    }

    private static multilocation location(long businessID, boolean active) {
        multilocation location = new multilocation();
        location.businessID = businessID;
        location.isActive = active;
        return location;
    }

    private static WSRespOfGetMyAppointmentUber.ReviewUberApps app(long appointmentID, long businessID) {
        WSRespOfGetMyAppointmentUber.ReviewUberApps app = new WSRespOfGetMyAppointmentUber.ReviewUberApps();
        app.appointmentID = appointmentID;
        app.businessID = businessID;
        return app;
    }

    private static ReviewDetails review(long appointmentID, long businessID) {
        ReviewDetails review = new ReviewDetails();
        review.appointmentID = appointmentID;
        review.businessID = businessID;
        return review;
    }
}
