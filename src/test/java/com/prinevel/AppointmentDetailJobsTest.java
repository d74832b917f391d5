/*
 * Checks the screens that home opens for an upcoming appointment after the preload service's task
 * 9 answers, using data on the back end from BackendTestBase. The first test opens appointment
 * 9001 and checks the header texts and the countdown donut, read through reflection. It then
 * checks that check-in updates the button, shows a confirmation dialog and moves the back end's
 * record to status 2. The second test opens appointment 9004 on the stream screen and checks that
 * joining starts an ACTION_VIEW intent to the live-stream URL with a 36-character token.
 */
package com.prinevel;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prinevel.beans.MyAppointment;
import com.prinevel.fragments.AppointmentDetailWithStreamFrag;
import com.prinevel.fragments.AppointmentDetailWithUberFrag;
import com.prinevel.fragments.MasterFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 14 and 15: the upcoming appointment's screen, opened by home when the preload service's
 * task 9 answers (MasterFragmentActivity's "com.prinevel.appdetailpopup" receiver).
 */
public class AppointmentDetailJobsTest extends BackendTestBase {

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void appointmentScreenShowsHeaderCountdownAndChecksInAtTheStandIn() throws Exception {
        MasterFragmentActivity home = Home.openLoggedIn(101).activity;
        // Runs task 9 with the detail request for business 101, appointment 9001, type 1;
        // awaitScreen waits until that screen class is shown.
        Home.runTask(9, "objClsDetail", Home.detailRequest(101, 9001, 1));
        AppointmentDetailWithUberFrag screen = Home.awaitScreen(AppointmentDetailWithUberFrag.class);
        View root = screen.getView();

        // header: shop, service, "<title> MMM d at h:mm a" of the start, address
        MyAppointment shown = (MyAppointment) screen.getArguments().getSerializable("tmpMyAppointment");
        assertEquals(9001, shown.appointmentID);
        // Parses strStartTime with the same "MM/dd/yyyy hh:mm a" pattern in Locale.US, so the
        // expected texts below derive from the real start.
        Date start = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).parse(shown.strStartTime);
        assertEquals("Harbor Hair Studio", text(root, R.id.tvServiceName));
        assertEquals("Haircut", text(root, R.id.tvServiceNameWith));
        // Uses the default locale, as the screen does; a start at 2:30 PM ends the text in " at
        // 2:30 PM".
        assertEquals(home.getString(R.string.uber_date̱_title) + " " + new SimpleDateFormat("MMM d").format(start)
                + " at " + new SimpleDateFormat("h:mm a").format(start), text(root, R.id.tvDate));
        // The leading space and the missing space after the comma are how the screen joins the
        // parts, and the test checks them as they are.
        assertEquals(" 12 Pier Road,San Francisco, California 94111", text(root, R.id.tvAddress));

        // countdown: the minutes to the start, the donut filled by the hour's part gone
        View donut = root.findViewById(R.id.uberRemainingTimer);
        // firstText and progress are private fields of the donut view, so they are read through
        // ReflectionHelpers once the countdown has been written.
        idleUntil(() -> !ReflectionHelpers.<String>getField(donut, "firstText").isEmpty());
        // Rounds to the nearest minute; with a start 37.4 minutes away this gives 37.
        long minutes = Math.round((start.getTime() - System.currentTimeMillis()) / 60000.0);
        int left = Integer.parseInt(ReflectionHelpers.getField(donut, "firstText"));
        // A drift of one minute is allowed, as time passes between the screen's calculation and
        // this one.
        assertTrue("countdown " + left + " for " + minutes, Math.abs(left - minutes) <= 1);
        // Progress is 60 minus the minutes left: 40 minutes left fills 20 of 60.
        assertEquals(60 - left, (int) ReflectionHelpers.<Integer>getField(donut, "progress"));

        // check-in, open from an hour before the start
        assertEquals(View.VISIBLE, root.findViewById(R.id.llCovidCheckIn).getVisibility());
        assertEquals(home.getString(R.string.covid_checkin_button), text(root, R.id.txtStatus));
        root.findViewById(R.id.btnCheckIn).performClick();
        // The check-in call answers asynchronously; the button text changing marks its end.
        idleUntil(() -> text(root, R.id.txtStatus).equals(home.getString(R.string.covid_checkedin_button)));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Checked In", shadowOf(popup).getTitle().toString());
        assertEquals("You are checked in for Haircut at Harbor Hair Studio.", shadowOf(popup).getMessage().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.txtCheckCircle).getVisibility());
        // Status 2 is what the back end records after check-in.
        assertEquals(2, Home.standInAppointment(101, 9001, 1).status);
    }

    @Test
    public void joiningTheClassOpensTheStreamWithTheStandInsToken() throws Exception {
        MasterFragmentActivity home = Home.openLoggedIn(101).activity;
        // Business 102, appointment 9004, type 2 leads home to the stream screen instead.
        Home.runTask(9, "objClsDetail", Home.detailRequest(102, 9004, 2));
        AppointmentDetailWithStreamFrag screen = Home.awaitScreen(AppointmentDetailWithStreamFrag.class);
        assertEquals(9004, ((MyAppointment) screen.getArguments().getSerializable("tmpMyAppointment")).appointmentID);
        assertEquals("Morning Yoga", text(screen.getView(), R.id.tvServiceNameWith));

        screen.getView().findViewById(R.id.llJoinLiveStream).performClick();
        // A one-element array lets the lambda store the intent it polled.
        Intent[] opened = new Intent[1];
        idleUntil(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        String url = opened[0].getDataString();
        String zoomURL = "http://localhost:8089/livestream/9004?token=";
        // The token must be 36 characters of lowercase hex digits and hyphens, the shape of a UUID
        // string.
        assertTrue(url, url.startsWith(zoomURL) && url.substring(zoomURL.length()).matches("[0-9a-f-]{36}"));
    }
}
