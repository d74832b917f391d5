/*
 * Tests web action 10, the business's site, and the full-page viewer. With no app resolving the
 * site URL, the page opens in WebViewerBusinessPageFrag. When a browser is registered, a chooser
 * is started for that package and PhoneBusinessDetailsWebview is on top. The full viewer shows
 * "Loading..." and then the page title in the toolbar header, and once left, its WebView is
 * destroyed and late callbacks are blocked. openInBrowserOpens checks that the toolbar's item
 * starts ACTION_VIEW for the URL.
 */
package com.prinevel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prinevel.fragments.WebViewerBusinessPageFrag;
import com.prinevel.fragments.WebViewerFullFrag;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: the business's site (web action 10) and the full-page viewer, with their "Open in Browser"
 * item.
 */
public class BusinessSiteViewerTest extends BackendTestBase {

    private static final String SITE = "http://localhost:8089/harborhair/about";

    @Test
    public void businessSiteShowsInTheAppWhenNoAppHandlesItAndOpenInBrowserOpensIt() throws Exception {
        Home page = Home.open(101);
        page.send("10|~|" + new JSONObject().put("url", SITE));

        // Robolectric's package manager resolves nothing unless told to, so the site shows inside
        // the app.
        assertTrue(Home.top() instanceof WebViewerBusinessPageFrag);
        WebView site = Home.top().getView().findViewById(R.id.wbView);
        assertEquals(SITE, shadowOf(site).getLastLoadedUrl());
        // Page finish is reported by hand before the menu is checked.
        shadowOf(site).getWebViewClient().onPageFinished(site, SITE);
        openInBrowserOpens(page, SITE);
    }

    @Test
    public void businessSiteGoesToTheChooserOfTheAppsThatShowIt() throws Exception {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browse";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "org.example.browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SITE)), browser);
        Home page = Home.open(101);
        page.send("10|~|" + new JSONObject().put("url", SITE));

        Intent chooser = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped intent is pinned to the registered package and keeps the site URL.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.browser", view.getPackage());
        assertEquals(SITE, view.getDataString());
        assertTrue(Home.top() instanceof com.prinevel.fragments.PhoneBusinessDetailsWebview);
    }

    @Test
    public void fullViewerShowsThePageTitleInTheHeaderAndOpenInBrowserOpensIt() throws Exception {
        Home page = Home.open(101);
        WebViewerFullFrag viewer = openFullViewer(page);

        WebView site = viewer.getView().findViewById(R.id.wbView);
        assertEquals(SITE, shadowOf(site).getLastLoadedUrl());
        WebViewClient client = shadowOf(site).getWebViewClient();
        TextView header = page.activity.getToolbar().findViewById(R.id.txtScreenHeader);
        // The header reads "Loading..." from page start and the WebView's title after finish,
        // whatever that title is.
        client.onPageStarted(site, SITE, null);
        assertEquals("Loading...", header.getText().toString());
        client.onPageFinished(site, SITE);
        assertEquals(site.getTitle(), header.getText().toString());
        assertEquals(View.VISIBLE, header.getVisibility());
        openInBrowserOpens(page, SITE);
    }

    @Test
    public void leavingTheFullViewerDestroysItsPageAndALateLoadIsIgnored() throws Exception {
        Home page = Home.open(101);
        WebViewerFullFrag viewer = openFullViewer(page);
        WebView site = viewer.getView().findViewById(R.id.wbView);
        WebViewClient client = shadowOf(site).getWebViewClient();
        page.activity.onBackPressed();
        // Back pops the viewer; idling runs the transaction and its teardown.
        page.idle();

        assertNull(viewer.getActivity());
        assertTrue(shadowOf(site).wasDestroyCalled());
        client.onPageStarted(site, SITE, null);
        // After destroy, onPageStarted must not throw and shouldOverrideUrlLoading returns true,
        // so the late load is blocked.
        assertTrue(client.shouldOverrideUrlLoading(site, SITE));
    }

    private static WebViewerFullFrag openFullViewer(Home page) {
        WebViewerFullFrag viewer = new WebViewerFullFrag();
        Bundle arguments = new Bundle();
        arguments.putString("mainUrl", SITE);
        viewer.setArguments(arguments);
        // changeFragment only queues the transaction; page.idle() runs it, so getView() is ready
        // for the caller.
        viewer.changeFragment(viewer, true, true, WebViewerFullFrag.class.getSimpleName());
        page.idle();
        return viewer;
    }

    /** The toolbar shows "Open in Browser"; choosing it opens the page in the browser. */
    private static void openInBrowserOpens(Home page, String url) {
        // Looks the item up by its title, giving null when it is absent.
        MenuItem item = page.menuItem("Open in Browser");
        assertNotNull("no Open in Browser item", item);
        assertEquals("toolbar hidden", View.VISIBLE, page.activity.getToolbar().getVisibility());
        // Calling onMenuItemSelected with FEATURE_OPTIONS_PANEL is how a user's choice of the item
        // reaches the activity.
        page.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);

        Intent browser = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }
}
