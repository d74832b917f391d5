/*
 * Checks the home tab's business web view. It opens on tab 0 with the chosen business URL and a
 * user agent that ends in the business id. Links to other sites go to the browser, while paths
 * under the business URL load in the view. A failed load or an offline start swaps in the bundled
 * error asset. Each test opens home through Home.open(101) and drives the view's WebViewClient and
 * JavaScript bridge through Robolectric shadows, idling the main looper after each bridge call
 * before reading the last loaded URL.
 */
package com.prinevel;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the business web page, the "Home" PhoneBusinessDetailsWebview on tab 0.
 */
public class BusinessWebPageTest extends BackendTestBase {

    /**
     * The bundled asset the view is sent to in place of a page that failed or could not be
     * reached.
     */
    private static final String ERROR_PAGE = "file:///android_asset/index.html";
    /**
     * The page expected for business 101; the link and error tests append "/book/" to it to make a
     * same-site URL.
     */
    private static final String BUSINESS_URL = "http://localhost:8089/harborhair";

    @Test
    public void homeTabLoadsTheChosenBusinessPage() throws Exception {
        Home page = Home.open(101);

        assertEquals(0, page.activity.getBottomBar().getCurrentTabPosition());
        assertTrue(page.home().isVisible());
        assertEquals(BUSINESS_URL, page.detailUrl());
        // The business id is appended in parentheses, so business 101 gives a suffix of
        // "(BrandedApp 101)".
        assertTrue(page.detail().getSettings().getUserAgentString().endsWith("(BrandedApp 101)"));
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowserAndALinkOnTheSiteStaysInPlace() throws Exception {
        Home page = Home.open(101);
        WebView detail = page.detail();
        WebViewClient client = shadowOf(detail).getWebViewClient();

        // True means the view does not load the URL itself; the app starts an ACTION_VIEW activity
        // for it instead.
        assertTrue(client.shouldOverrideUrlLoading(detail, "https://www.example.com/harbor-hair"));
        Intent browser = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/harbor-hair", browser.getDataString());
        // The view has not moved, so the last URL it loaded is still the business page.
        assertEquals(BUSINESS_URL, page.detailUrl());

        // False lets the WebView load a path under the business URL in place.
        assertFalse(client.shouldOverrideUrlLoading(detail, BUSINESS_URL + "/book/"));
    }

    @Test
    public void failedLoadShowsTheErrorAssetAndItsTryAgainReloadsTheFailedPage() throws Exception {
        Home page = Home.open(101);
        WebView detail = page.detail();

        // The error callback is handed the sub-page that failed, not the business root, so the
        // retry below shows which URL is kept.
        shadowOf(detail).getWebViewClient().onReceivedError(detail, -2, "net::ERR_NAME_NOT_RESOLVED", BUSINESS_URL + "/book/");
        assertEquals(ERROR_PAGE, page.detailUrl());
        // the asset's button calls the bridge's CallWSMethod()
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("index.html")) {
            assertTrue(new String(asset.readAllBytes(), StandardCharsets.UTF_8).contains("JSInterface.CallWSMethod()"));
        }

        // The no-argument CallWSMethod is the call the error asset's button makes, and it reloads
        // the URL that failed.
        page.bridge().CallWSMethod();
        page.idle();
        assertEquals(BUSINESS_URL + "/book/", page.detailUrl());
    }

    @Test
    public void offlineStartShowsTheErrorAssetAndTryAgainLoadsTheBusinessOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees no connection at start, so Home.open ends on the
        // error asset.
        shadowOf(cm).setActiveNetworkInfo(null);
        Home page = Home.open(101);
        assertEquals(ERROR_PAGE, page.detailUrl());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // No load had failed in this test, and the same retry call, once Wi-Fi is connected, ends
        // on BUSINESS_URL.
        page.bridge().CallWSMethod();
        page.idle();
        assertEquals(BUSINESS_URL, page.detailUrl());
    }
}
