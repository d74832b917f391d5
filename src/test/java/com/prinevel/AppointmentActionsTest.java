/*
 * Drives two appointment flows end to end through the Home helpers, against the back end that
 * BackendTestBase starts on port 8089. The first test opens appointment 9001's detail screen,
 * opens its more sheet and taps cancel. It then checks that both screens are gone, that today's
 * upcoming cache file holds null, and that the back end now has status 4 with cancelling turned
 * off. The second test sends web action 9 and checks that GiftCertiPrint is started with both
 * image URLs joined onto the base URL. It then builds that activity and checks that one print job
 * reaches PrintManager, recorded by ShadowPrintService.
 */
package com.prinevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prinevel.activities.GiftCertiPrint;
import com.prinevel.beans.MyAppointment;
import com.prinevel.fragments.AppointmentBottomSheetFrag;
import com.prinevel.fragments.AppointmentDetailWithUberFrag;
import com.prinevel.fragments.MasterFragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 9: the appointment actions sheet (cancel from the Uber detail screen) and the gift
 * certificate print screen (web action 9).
 */
public class AppointmentActionsTest extends BackendTestBase {

    @Test
    public void cancelInTheUberScreensSheetCancelsAtTheBackendAndLeavesTheScreen() throws Exception {
        // Logs in for business 101; the detail fragment is later pushed onto this activity.
        MasterFragmentActivity activity = Home.openLoggedIn(101).activity;
        MyAppointment appointment = Home.standInAppointment(101, 9001, 1);
        // The appointment must start cancellable, or the final check that the flag is off would
        // prove nothing.
        assertTrue(appointment.allowCustCancelApp);
        // as MasterFragmentActivity opens it for the launch popup
        AppointmentDetailWithUberFrag detail = new AppointmentDetailWithUberFrag();
        Bundle bundle = new Bundle();
        // The screen reads its appointment from the "tmpMyAppointment" argument.
        bundle.putSerializable("tmpMyAppointment", appointment);
        detail.setArguments(bundle);
        activity.getSharedPreferences("vagConstants", Context.MODE_PRIVATE).edit().putLong("UberWSCall", System.currentTimeMillis()).apply();
        detail.changeFragment(detail, true, true, AppointmentDetailWithUberFrag.class.getSimpleName());
        // changeFragment only queues the transaction; idling the main looper runs it, so getView()
        // below is not null.
        shadowOf(Looper.getMainLooper()).idle();

        detail.getView().findViewById(R.id.rlMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The assertion message prints whichever fragment is on top when the sheet is not.
        assertTrue(String.valueOf(Home.top()), Home.top() instanceof AppointmentBottomSheetFrag);
        View cancel = Home.top().getView().findViewById(R.id.txtCancelAppointment);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();

        // sendCancelAppointment: the day's upcoming cache is emptied and the detail screen goes
        idleUntil(() -> !(Home.top() instanceof AppointmentBottomSheetFrag) && !(Home.top() instanceof AppointmentDetailWithUberFrag));
        assertFalse(detail.isAdded());
        Calendar today = Calendar.getInstance();
        // The name is built from today's year and day of year plus "_1001"; on day 45 it ends in
        // "_45_1001".
        String upcoming = "Upcoming_" + today.get(Calendar.YEAR) + "_" + today.get(Calendar.DAY_OF_YEAR) + "_1001";
        try (ObjectInputStream in = new ObjectInputStream(activity.openFileInput(upcoming))) {
            // Reading a null object means the file was rewritten to hold null; openFileInput would
            // throw if the file were absent.
            assertNull(in.readObject());
        }
        // Fetches the appointment again from the back end to see the state the cancel left there.
        MyAppointment after = Home.standInAppointment(101, 9001, 1);
        assertEquals(4, after.status);
        assertFalse(after.allowCustCancelApp);
    }

    /**
     * Robolectric has no print service: this one keeps the jobs that the app hands to PrintManager
     * (their adapter is null here, as Robolectric's WebView renders nothing).
     */
    @Implements(PrintManager.class)
    public static class ShadowPrintService {
        /**
         * Static, so the test reads it through the class; it holds job names in call order.
         */
        static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // Only the name is kept; the adapter and attributes are ignored, and null is returned
            // because there is no PrintJob to give.
            jobs.add(printJobName);
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowPrintService.class)
    public void webAction9StartsGiftCertiPrintWithBothImagesAndPrintsThem() throws Exception {
        Home page = Home.open(101);
        // A web action is its number, "|~|", then a JSON payload; "imagename" is a comma-separated
        // list that the app joins onto "vagarourl".
        page.send("9|~|" + new JSONObject().put("vagarourl", "http://localhost:8089/gc/").put("imagename", "101-a.png,101-b.png"));

        // Pops the intent that Robolectric recorded, so a second call would return the next one or
        // null.
        Intent print = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(GiftCertiPrint.class.getName(), print.getComponent().getClassName());
        List<String> urls = (List<String>) print.getSerializableExtra("objGCList");
        assertEquals(List.of("http://localhost:8089/gc/101-a.png", "http://localhost:8089/gc/101-b.png"), urls);

        // setup() runs the activity through create, start and resume.
        GiftCertiPrint printer = Robolectric.buildActivity(GiftCertiPrint.class, print).setup().get();
        // The WebView is taken as the first child of the content root, so this relies on the
        // activity setting it as its only content view.
        WebView sheet = (WebView) ((ViewGroup) printer.findViewById(android.R.id.content)).getChildAt(0);
        String html = shadowOf(sheet).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("http://localhost:8089/gc/101-a.png") && html.contains("http://localhost:8089/gc/101-b.png"));
        // the page has loaded (Robolectric's WebView loads nothing)
        shadowOf(sheet).getWebViewClient().onPageFinished(sheet, "about:blank");
        // Exactly one job, named after the app with " Document" appended.
        assertEquals(List.of(printer.getString(R.string.app_name) + " Document"), ShadowPrintService.jobs);
    }
}
