/*
 * Drives the profile tab of home's bottom bar through Robolectric, logged in and logged out, along
 * with the social and support panels it opens. Every test starts in openProfileTab: it opens home
 * on business 101 through Home, taps the third tab, and waits until the fragment tagged
 * "MyAccount" has a view. openSubPanel adds one more tap and returns the fragment it finds in
 * fragment_container. Outcomes are read from shadows: started intents, the latest dialog or toast,
 * the web view's last evaluated script, and shared preferences.
 */
package com.prinevel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prinevel.beans.ObjectBeansForSocialLink;
import com.prinevel.enums.CacheTabType;
import com.prinevel.fragments.MasterFragmentActivity;
import com.prinevel.fragments.PhoneBusinessDetailsWebview;
import com.prinevel.fragments.SocialPanelFrag;
import com.prinevel.fragments.SupportPanellFrag;
import com.prinevel.fragments.TabletSidePanel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile tab (tab 2 of home's bottom bar, TabletSidePanel) and the social and support panels
 * that it opens, with business 101 of the stand-in chosen as BusinessListActivity leaves it.
 */
public class ProfilePanelTest extends BackendTestBase {

    /**
     * Home opens on this business, and the social links are filed under it so the social panel can
     * read them back.
     */
    private static final long BUSINESS_ID = 101;
    /**
     * Set only by openProfileTab. panel() and every assert read it, so no helper works before a
     * tab has been opened.
     */
    private MasterFragmentActivity home;

    // ---- job 9: the side panel

    @Test
    public void loggedOutProfileTabOpensLoginPopup() throws Exception {
        // Logged out, the tab leaves the panel hidden. The "Home" page stays visible and is asked,
        // through a script, to start the login.
        openProfileTab(false);
        Fragment page = home.getSupportFragmentManager().findFragmentByTag("Home");
        assertTrue(page instanceof PhoneBusinessDetailsWebview && page.isVisible());
        assertTrue(panel().isHidden());
        String js = shadowOf((WebView) page.getView().findViewById(R.id.wvDetail)).getLastEvaluatedJavascript();
        // The JSON is passed as a quoted string literal, so its quotes are escaped once more: tab
        // index 4 and callback index "4|~|5".
        assertEquals("javascript:setMobileData(\"{\\\"tabIndex\\\":\\\"4\\\",\\\"callbackIndex\\\":\\\"4|~|5\\\"}\")", js);
    }

    @Test
    public void loggedInProfileTabShowsQrCodeOfUserId() throws Exception {
        openProfileTab(true);
        assertTrue(panel().isVisible());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Home").isHidden());
        // Logged in, the bar stays on position 2, the tab that was tapped.
        assertEquals(2, MasterFragmentActivity.mBottomBar.getCurrentTabPosition());
        ImageView barCode = panel().getView().findViewById(R.id.ivBarCode);
        // The code image is set later than the panel's view, so the test waits for a
        // BitmapDrawable before reading its pixels.
        idleUntil(() -> barCode.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) barCode.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing turns the pixels into a luminance source, binarizes it and decodes it. The text
        // must be the user id 1001.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("1001", new QRCodeReader().decode(image).getText());
        assertEquals("My Profile", ((TextView) panel().getView().findViewById(R.id.tvUserName)).getText().toString());
        // no photo: the initials show, on a colour of their own
        TextView initials = panel().getView().findViewById(R.id.txtUserCircle);
        assertEquals(View.VISIBLE, initials.getVisibility());
        // Comparing the text colour with the background's ColorDrawable catches initials drawn
        // invisibly on their circle.
        assertNotEquals(initials.getCurrentTextColor(), ((ColorDrawable) initials.getBackground()).getColor());
    }

    @Test
    public void addBusinessOpensSignUpUrlFromBackEnd() throws Exception {
        openProfileTab(true);
        panel().getView().findViewById(R.id.menuAddbusiness).performClick();
        // The browser starts only after the sign-up URL has come back, so the test waits for a
        // started activity.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost:8089/signup?device=Android", browser.getDataString());
        // The same URL is also kept in shared preferences under "strSignupUrl".
        assertEquals(browser.getDataString(), home.getSharedPreferences("VagaroPrefs", Context.MODE_PRIVATE)
                .getString("strSignupUrl", ""));
    }

    @Test
    public void logoutClearsLoginPrefsCacheAndCookie() throws Exception {
        openProfileTab(true);
        // A logged-in open must have set a cookie, or the empty-cookie check after logout would
        // prove nothing.
        assertNotEquals("", CommonFunctions.COOKIE);
        panel().getView().findViewById(R.id.llLogout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.msg_Logout), shadowOf(confirm).getMessage().toString());
        // Logout only asks for confirmation at first. Clearing happens when the positive button is
        // pressed.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        // Every trace of the login must be gone: the in-memory user, the stored id, the saved
        // username, the Realm login row and the cookie. The bar also returns to tab 0 with Home
        // visible.
        assertEquals(0, CommonFunctions.objLoginUser.UserID);
        assertEquals(0, CommonFunctions.getLoggedInUserID(home));
        assertFalse(home.getSharedPreferences("VagaroPrefs", 0).contains("Username"));
        assertNull(RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value));
        assertEquals("", CommonFunctions.COOKIE);
        assertEquals(0, MasterFragmentActivity.mBottomBar.getCurrentTabPosition());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Home").isVisible());
    }

    // ---- job 10: the social panel

    @Test
    public void socialPanelListsBusinessLinksAndOpensThem() throws Exception {
        // as BusinessListActivity stores GetBrandedAppBusinessData's objectList3 (by SequenceNo)
        List<ObjectBeansForSocialLink> links = new ArrayList<>();
        // Sequence numbers 1 and 2 match the order the panel is expected to list, Facebook and
        // then Instagram.
        links.add(link("Facebook", "http://localhost:8089/social/facebook/harborhair", 1));
        links.add(link("Instagram", "http://localhost:8089/social/instagram/harborhair", 2));
        RealmController.getInstance().insertBusinessSocialLink(links, BUSINESS_ID);
        ViewGroup menu = openSubPanel(R.id.menuSocialPosts, SocialPanelFrag.class).findViewById(R.id.llSocialMenu);
        assertEquals("[Facebook, Instagram]", rowTexts(menu).toString());
        // Row 1 is Instagram, so its URL must be the data of the started intent.
        menu.getChildAt(1).findViewById(R.id.lblSocialLinkText).performClick();
        assertEquals(Uri.parse("http://localhost:8089/social/instagram/harborhair"),
                shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void socialPanelFallsBackToPrivacyAndAgreement() throws Exception {
        // Nothing is inserted for the business here, so the panel shows its two fixed rows. Row 0
        // opens the URL held in the privacy string resource.
        ViewGroup menu = openSubPanel(R.id.menuSocialPosts, SocialPanelFrag.class).findViewById(R.id.llSocialMenu);
        assertEquals("[Privacy Policy, User Agreement]", rowTexts(menu).toString());
        menu.getChildAt(0).findViewById(R.id.lblSocialLinkText).performClick();
        assertEquals(Uri.parse(home.getString(R.string.vagaro_privacy)), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void socialLinkRetriedOnceOnlineWithNoAppToOpenItKeepsThePanel() throws Exception {
        List<ObjectBeansForSocialLink> links = new ArrayList<>();
        links.add(link("Facebook", "http://localhost:8089/social/facebook/harborhair", 1));
        RealmController.getInstance().insertBusinessSocialLink(links, BUSINESS_ID);
        ViewGroup menu = openSubPanel(R.id.menuSocialPosts, SocialPanelFrag.class).findViewById(R.id.llSocialMenu);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network is kept so it can be restored. With a null active network, the app
        // sees itself as offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The offline tap brings up the connection dialog instead of starting an activity.
        menu.getChildAt(0).findViewById(R.id.lblSocialLinkText).performClick();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.msg_connection), shadowOf(retry).getMessage().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the retried view intent fails.
        shadowOf(home.getApplication()).checkActivities(true);
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        // The failed start must leave the social panel on screen.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SocialPanelFrag);
    }

    // ---- job 11: the support panel

    @Test
    public void supportEmailWritesToSupport() throws Exception {
        // The support email goes out as an ACTION_SEND wrapped in a chooser, with
        // GetSupportEmailInfo as its body text.
        openSubPanel(R.id.llSupport, SupportPanellFrag.class).findViewById(R.id.menuEmail).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@bookingapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(CommonFunctions.GetSupportEmailInfo(), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void supportCallDialsSupport() throws Exception {
        openSubPanel(R.id.llSupport, SupportPanellFrag.class).findViewById(R.id.menuCall).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent must carry the number with its trailing comma and digit exactly as
        // written.
        assertEquals("tel:(555)555-0100,2", dial.getDataString());
    }

    @Test
    public void supportRateOpensStorePage() throws Exception {
        openSubPanel(R.id.llSupport, SupportPanellFrag.class).findViewById(R.id.menuRateVagaro).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A market: URI, handled by the store app rather than a browser.
        assertEquals("market://details?id=com.vagaro", store.getDataString());
    }

    @Test
    public void supportRateWithoutStoreAppShowsToast() throws Exception {
        View support = openSubPanel(R.id.llSupport, SupportPanellFrag.class);
        // With no activity able to resolve the market intent, the panel must fall back to a toast.
        shadowOf(home.getApplication()).checkActivities(true);
        support.findViewById(R.id.menuRateVagaro).performClick();
        assertEquals("There is no app store installed.", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** Opens home on business 101, logged in or not, and taps tab 2. */
    private void openProfileTab(boolean loggedIn) throws Exception {
        // Home.open and Home.openLoggedIn both return an object whose activity field is the
        // started home screen.
        home = (loggedIn ? Home.openLoggedIn(BUSINESS_ID) : Home.open(BUSINESS_ID)).activity;
        // Child 2 of the bar is the profile tab. The panel's view is created later, hence the
        // wait.
        MasterFragmentActivity.mBottomBar.getChildAt(2).performClick();
        idleUntil(() -> panel() != null && panel().getView() != null);
    }

    private TabletSidePanel panel() {
        // Returns null until the tab has been tapped for the first time.
        return (TabletSidePanel) home.getSupportFragmentManager().findFragmentByTag("MyAccount");
    }

    /** Opens a menu item of the logged-in profile tab and returns the view of the panel it shows. */
    private View openSubPanel(int menuItem, Class<? extends Fragment> panelClass) throws Exception {
        // The sub-panels are reached only from the logged-in panel.
        openProfileTab(true);
        panel().getView().findViewById(menuItem).performClick();
        idleUntil(() -> true);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The message is the found fragment, so a wrong screen names itself when the assert fails.
        assertTrue(String.valueOf(shown), panelClass.isInstance(shown));
        return shown.getView();
    }

    private static ObjectBeansForSocialLink link(String name, String url, int sequenceNo) {
        ObjectBeansForSocialLink link = new ObjectBeansForSocialLink();
        link.SocialName = name;
        link.SocialLink = url;
        link.SequenceNo = sequenceNo;
        return link;
    }

    private static List<String> rowTexts(ViewGroup menu) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++)
            texts.add(((TextView) menu.getChildAt(i).findViewById(R.id.lblSocialLinkText)).getText().toString());
        return texts;
    }
}
