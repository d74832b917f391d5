/*
 * Robolectric tests of the bridge through which the home web page sends actions to the app. Each
 * test opens the home page for business 101 through Home, sends messages of the form
 * "action|~|payload" with page.send, and checks the effect. Effects include static CommonFunctions
 * state, the Realm login cache, started intents, the cookie manager, and data handed back to the
 * page. Home.argument parses those replies from what the app evaluated in the page or loaded into
 * its detail view. The two calendar tests shadow enqueued work, so the fetch for task 9 runs only
 * when calendarEventOfTask9 hands it to HomeLoadService.
 */
package com.prinevel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.CalendarContract;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.enums.CacheTabType;
import com.prinevel.fragments.MasterFragmentActivity;
import com.prinevel.retrofit.base.soap.loginUser.LoginUserData;
import com.prinevel.retrofit.base.soap.loginUser.UserLoginResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the web bridge. The page calls JSInterface.CallWSMethod(json); each group of actions that
 * the app handles, from the home page on tab 0.
 */
public class WebBridgeTest extends BackendTestBase {

    /**
     * The password loggedInPage passes to Home.logIn. Login is considered done once the static
     * user holds UserID 1001.
     */
    private static final String ANN_PASSWORD = "harbor-2024";
    /**
     * Both calendar permissions in this order. The request check compares them with Arrays.asList,
     * which is order-sensitive.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    @Test
    public void locationFromThePageIsSavedAndSentBackToIt() throws Exception {
        // Action 21 hands the page's location to the app, and getCity reads back the saved city
        // name.
        Home page = Home.open(101);
        page.send("21|~|" + new JSONObject().put("cityName", "Oakland, California").put("latitude", 37.8044)
                .put("longitude", -122.2712).put("countryId", 1));
        assertEquals("Oakland, California", CommonFunctions.getCity(RuntimeEnvironment.getApplication()));

        // The reply echoes the whole request string as callbackIndex, so the page can match it to
        // its request. locationObject is a JSON string inside the reply, which is why it is parsed
        // a second time.
        page.send("4|~|4");
        JSONObject reply = Home.argument(page.evaluated(), "setMobileData");
        assertEquals("4|~|4", reply.getString("callbackIndex"));
        JSONObject location = new JSONObject(reply.getString("locationObject"));
        assertEquals("Oakland, California", location.getString("cityName"));
        // Coordinates pass through JSON text as doubles, so they are compared within 1e-9.
        assertEquals(37.8044, location.getDouble("latitude"), 1e-9);
        assertEquals(-122.2712, location.getDouble("longitude"), 1e-9);
        assertEquals(1, location.getInt("countryId"));
    }

    @Test
    public void shareOpensTheSendChooserWithMessageAndLink() throws Exception {
        Home page = Home.open(101);
        page.send("18|~|" + new JSONObject().put("url", "http://localhost:8089/harborhair/deals/7").put("message", "Half-price trims"));

        Intent chooser = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT. Its text is the message,
        // a newline, then the url.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Half-price trims\nhttp://localhost:8089/harborhair/deals/7", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mapOpensDirectionsToThePagesPlace() throws Exception {
        Home page = Home.open(101);
        // Latitude and longitude are sent as strings and appear unchanged in daddr, as "lat,long".
        page.send("8|~|" + new JSONObject().put("latitude", "37.7955").put("longitude", "-122.3937"));

        Intent map = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("https://maps.google.com/maps?daddr=37.7955,-122.3937", map.getDataString());
    }

    @Test
    public void callOpensTheDialerWithTheBusinessNumber() throws Exception {
        // Telephony is reported on the shadow package manager before the page opens, so the app
        // sees a device that can dial.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Home page = Home.open(101);
        page.send("15|~|" + new JSONObject().put("tel", "4155550123"));

        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4155550123", dial.getDataString());
    }

    @Test
    public void cookiesAreClearedAndThenAcceptedAndFlushed() throws Exception {
        Home page = Home.open(101);
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("http://localhost:8089/harborhair", "session=42");

        // Action 32 clears cookies, and getCookie returns null once none remain for the URL.
        page.send("32");
        assertNull(cookies.getCookie("http://localhost:8089/harborhair"));

        // Acceptance is switched off first, so the assertion can only pass if action 33 turns it
        // back on.
        cookies.setAcceptCookie(false);
        page.send("33");
        assertTrue(cookies.acceptCookie());
    }

    /** The page shows its rate dialog (4|~|7) once three bookings are counted (22|~|1), until the user says no (22|~|4). */
    @Test
    public void rateDialogIsAskedForAfterThreeBookingsUntilDenied() throws Exception {
        Home page = Home.open(101);
        // Each pass counts one booking with 22|~|1. Only the third pass may produce the request,
        // and the message names the booking that failed.
        for (int booking = 1; booking <= 3; booking++) {
            page.send("22|~|1");
            assertEquals("asked after booking " + booking, booking == 3, asksToRate(page));
        }
        // 22|~|4 records the refusal. With the count already at three, no request may follow.
        page.send("22|~|4");
        assertFalse("asked after no", asksToRate(page));
    }

    /** Whether the page, once loaded, is told to show its rate dialog. */
    private static boolean asksToRate(Home page) throws Exception {
        // The helper requests data with 4|~|6, then fires onPageFinished on the detail WebView's
        // client by hand and idles. It then reads the last setMobileData reply, which must carry
        // 4|~|7 for a request to count.
        page.send("4|~|6");
        shadowOf(page.detail()).getWebViewClient().onPageFinished(page.detail(), page.detailUrl());
        page.idle();
        return "4|~|7".equals(Home.argument(page.evaluated(), "setMobileData").getString("callbackIndex"));
    }

    @Test
    public void profileAndPasswordChangesReachTheLoginAndItsCache() throws Exception {
        // A logged-in page is needed so the profile and password actions have a login to update.
        Home page = loggedInPage();

        page.send("20|~|" + new JSONObject().put("emailId", "ann.park@example.com").put("fullName", "Ann Park")
                .put("imageUrl", "http://localhost:8089/img/ann.png"));
        page.send("19|~|" + new JSONObject().put("password", "harbor-2025"));

        assertEquals("Ann Park", CommonFunctions.objLoginUser.FullName);
        assertEquals("harbor-2025", CommonFunctions.objLoginUser.Password);
        // The change must reach both the static login and the Realm cache under the CACHE_LOGIN
        // tab type. That cache stores a UserLoginResult as JSON, read back with the app's Gson
        // instance.
        CacheLoginRealm cache = RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value);
        assertEquals(1001, cache.userId);
        LoginUserData cached = PrineVelApplication.getGsonInstance().fromJson(cache.customerData, UserLoginResult.class)
                .getLoginObject().getLoginUserData();
        assertEquals("ann.park@example.com", cached.getEmailId());
        assertEquals("Ann Park", cached.getFullName());
        assertEquals("http://localhost:8089/img/ann.png", cached.getPhoto());
        assertEquals("harbor-2025", cached.getPassword());
    }

    @Test
    public void bubbleCountsFillTheSidePanelBadgesAndInvoiceCountKeepsTheReviewCount() throws Exception {
        Home page = loggedInPage();
        // Tab 2 shows the fragment tagged "MyAccount", which holds the badges. Idling lets the
        // fragment transaction finish so its view exists.
        page.activity.getBottomBar().selectTabAtPosition(2, false, true);
        page.idle();
        View panel = page.activity.getSupportFragmentManager().findFragmentByTag("MyAccount").getView();
        TextView reviews = panel.findViewById(R.id.tvReviewCount), invoices = panel.findViewById(R.id.tvInvoiceCount);

        page.send("40|~|" + new JSONObject().put("InvoiceCount", 3).put("ReviewCount", 2).put("UserGroup", "harbor"));
        assertEquals("2", reviews.getText().toString());
        assertEquals("3", invoices.getText().toString());

        // Action 41 updates the invoice badge to 5. Its ReviewCount of 0 leaves the review badge
        // visible and still showing 2.
        page.send("41|~|" + new JSONObject().put("InvoiceCount", 5).put("ReviewCount", 0).put("UserGroup", "harbor"));
        assertEquals(View.VISIBLE, reviews.getVisibility());
        assertEquals("2", reviews.getText().toString());
        assertEquals("5", invoices.getText().toString());
    }

    @Test
    public void heicImageComesBackAsJpegScaledTo700High() throws Exception {
        Home page = Home.open(101);
        // The image is 1400 by 1000 and is sent as action 104.
        page.send("104|~|" + new JSONObject().put("images", new JSONArray().put(heicImage("IMG_0001.HEIC", 1400))).put("fromPage", "profile")
                .put("userID", "1001").put("loginUserID", "1001"));

        // The reply is read from the detail view's URL, not from evaluated script.
        JSONObject reply = Home.argument(page.detailUrl(), "successHEICtoJPG");
        assertEquals("profile", reply.getString("fromPage"));
        JSONObject jpeg = new JSONArray(reply.getString("images")).getJSONObject(0);
        assertEquals("IMG_0001.HEIC", jpeg.getString("imageName"));
        String base64 = jpeg.getString("base64");
        assertTrue(base64.startsWith("data:image/jpeg;base64,"));
        byte[] data = Base64.decode(base64.substring("data:image/jpeg;base64,".length()), Base64.DEFAULT);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG bytes must have been re-encoded,
        // not relabelled.
        assertEquals(0xFFD8, ((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
        BitmapFactory.Options size = jpegBounds(base64);
        // The aspect ratio is kept: 1400 by 1000 scaled to 700 high gives 1400 × 700 / 1000 = 980
        // wide.
        assertEquals(700, size.outHeight);
        assertEquals(980, size.outWidth);
    }

    /** A panorama is still over the size limit at 700 high: it comes back at that size. */
    @Test
    public void wideImageComesBackAsJpeg700High() throws Exception {
        Home page = Home.open(101);
        page.send("104|~|" + new JSONObject().put("images", new JSONArray().put(heicImage("PANO_0001.HEIC", 3000))).put("fromPage", "profile"));

        JSONObject reply = Home.argument(page.detailUrl(), "successHEICtoJPG");
        BitmapFactory.Options size = jpegBounds(new JSONArray(reply.getString("images")).getJSONObject(0).getString("base64"));
        assertEquals(700, size.outHeight);
        // 3000 by 1000 scaled to 700 high gives 3000 × 0.7 = 2100 wide.
        assertEquals(2100, size.outWidth);
    }

    /** A photo 1000 high, as the page sends it: a HEIC data URI (the bitmap itself is a PNG). */
    private static JSONObject heicImage(String name, int width) throws Exception {
        // The height is fixed at 1000, so the width alone sets the aspect ratio. The fill is a
        // single solid colour.
        Bitmap photo = Bitmap.createBitmap(width, 1000, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(46, 125, 154));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return new JSONObject().put("imageName", name)
                .put("base64", "data:image/heic;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
    }

    /** The size of the JPEG in a reply's data URI. */
    private static BitmapFactory.Options jpegBounds(String base64) {
        byte[] data = Base64.decode(base64.substring("data:image/jpeg;base64,".length()), Base64.DEFAULT);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds decodes only the header. decodeByteArray then returns no bitmap but
        // fills outWidth and outHeight.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, size);
        return size;
    }

    @Test
    @Config(shadows = Home.EnqueuedWork.class)
    public void addToCalendarFetchesTheAppointmentThroughTask9AndOpensTheCalendar() throws Exception {
        // Starts capturing work the app enqueues through the shadow named in @Config, so task 9
        // runs only when the test hands it over.
        Home.EnqueuedWork.record();
        // The permissions are granted before the action, so no permission request comes between
        // the action and the calendar insert.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        Home page = loggedInPage();

        page.send("11|~|" + new JSONObject().put("appointmentid", "9001").put("sGroup", "harbor")
                .put("businessId", "101").put("eventType", 1));
        Intent event = calendarEventOfTask9(page);
        assertEquals("Haircut", event.getStringExtra(CalendarContract.Events.TITLE));
        assertTrue(event.getStringExtra(CalendarContract.Events.EVENT_LOCATION).startsWith("Harbor Hair Studio, 12 Pier Road"));
        // Only the ordering of the times is checked: begin is positive and end is after begin.
        assertTrue(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) > 0);
        assertTrue(event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) > event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    @Config(shadows = Home.EnqueuedWork.class)
    public void addClassToCalendarAsksForCalendarAccessThenAddsTheClass() throws Exception {
        Home.EnqueuedWork.record();
        // Nothing is granted here, so action 11 has to ask for calendar access first.
        Home page = loggedInPage();

        page.send("11|~|" + new JSONObject().put("appointmentid", "9004").put("sGroup", "harbor")
                .put("businessId", "102").put("eventType", 2));
        ShadowActivity.PermissionsRequest asked = shadowOf(page.activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(CALENDAR), Arrays.asList(asked.requestedPermissions));
        // The grant is recorded before the callback, so any permission check the app makes inside
        // onRequestPermissionsResult also succeeds. The request code is passed back unchanged.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        page.activity.onRequestPermissionsResult(asked.requestCode, CALENDAR,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        page.idle();

        assertEquals("Morning Yoga", calendarEventOfTask9(page).getStringExtra(CalendarContract.Events.TITLE));
    }

    /** Home with Ann logged in through the page (action 5). */
    private static Home loggedInPage() throws Exception {
        Home page = Home.open(101);
        page.logIn(ANN_PASSWORD);
        // Login completes asynchronously, so this waits until the static user holds UserID 1001.
        idleUntil(() -> CommonFunctions.objLoginUser.UserID == 1001);
        return page;
    }

    /** Runs the task 9 work that the app enqueued; its broadcast makes home open the calendar's new event. */
    private static Intent calendarEventOfTask9(Home page) {
        // Creates the service and calls onHandleWork directly, on the test thread, with the
        // captured intent for task 9.
        Robolectric.buildService(HomeLoadService.class).create().get().onHandleWork(Home.EnqueuedWork.task(9));
        MasterFragmentActivity activity = page.activity;
        // Waits until the next started activity is an insert. Peeking leaves it queued, so
        // getNextStartedActivity below returns that same intent.
        idleUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Intent.ACTION_INSERT.equals(next.getAction());
        });
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        return event;
    }
}
