/*
 * Covers home's review flows. One is the prompt raised by the "com.prinevel.reviewdetailpopup"
 * broadcast: it either goes straight to the web reviews page or first lists the visit's providers.
 * The other is the native review form, which posts ratings and texts to the backend. Tests either
 * run task 10 through Home.runTask, or save ReviewDetails rows themselves and send the broadcast,
 * then wait for each screen with Home.awaitScreen. Rating the prompt stores the chosen visit and
 * rating in MasterFragmentActivity's static reviewDetails and fOverAll, and the page's script
 * later reads them. The native form is checked by reading the saved review back through
 * GetReviewDetails.
 */
package com.prinevel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.beans.WSRespMyReview;
import com.prinevel.beans.clsGetReviewDetails;
import com.prinevel.beans.clsReqReviewPopup;
import com.prinevel.beans.clsReviewDetailsResponse;
import com.prinevel.beans.uspGetServiceProviderListOnShopDetail_Result;
import com.prinevel.enums.ReviewDetailType;
import com.prinevel.fragments.FragReviewToServiceProvider;
import com.prinevel.fragments.MasterFragmentActivity;
import com.prinevel.fragments.ReceiptPropmptFrag;
import com.prinevel.fragments.ReviewProviderListingFrag;
import com.prinevel.fragments.ReviewSubmitFrag;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 16 and 17: the prompt to review the last visit (home's "com.prinevel.reviewdetailpopup"
 * receiver, after the preload service's task 10), which hands on to the web review form, and the
 * native review form, which saves through the stand-in.
 */
public class ReviewJobsTest extends BackendTestBase {

    /**
     * The URL the reviews page must have loaded before a test talks to the page.
     */
    private static final String REVIEWS_PAGE = "http://localhost:8089/myaccount/reviews";

    /** The web page that the reviews page is asked of, once its URL has been loaded. */
    private static WebView reviewsPage(MasterFragmentActivity home) {
        WebView page = home.findViewById(R.id.wvMyAccount);
        // Loading follows the rating on a later pass of the looper, so the test waits for the last
        // loaded URL to match.
        idleUntil(() -> REVIEWS_PAGE.equals(shadowOf(page).getLastLoadedUrl()));
        return page;
    }

    private static ReviewDetails visit(long appointmentID, long providerID, String providerName) {
        // A visit of business 101. Status, points, currency sign and group are fixed, and only the
        // appointment and provider vary.
        ReviewDetails visit = new ReviewDetails();
        visit.appointmentID = appointmentID;
        visit.businessID = 101;
        visit.providerID = providerID;
        visit.providerName = providerName;
        visit.businessName = "Harbor Hair Studio";
        visit.appStatus = 3;
        visit.reviewPoint = 10;
        visit.currencySign = "$";
        visit.sGroup = "harbor";
        return visit;
    }

    /** Task 10 as home starts it after the login: the stand-in's visits of the user to review. */
    private static void runReviewTask(long userID) {
        clsReqReviewPopup request = new clsReqReviewPopup();
        // Normal mode, first page, business 101, for the given user. The request is handed to task
        // 10 under the key "objClsDetail".
        request.mode = ReviewDetailType.Normal.Value;
        request.businessID = 101;
        request.loggedInUserID = userID;
        request.pageIndex = 1;
        Home.runTask(10, "objClsDetail", request);
    }

    @Test
    public void promptForAVisitWithOneProviderGoesStraightToTheReviewsPageWithTheReview() throws Exception {
        MasterFragmentActivity home = Home.openLoggedIn(101).activity;
        runReviewTask(Home.ANN);
        ReceiptPropmptFrag receipt = Home.awaitScreen(ReceiptPropmptFrag.class);
        // The prompt receives the visits as a serialized list in its arguments. Exactly one is
        // expected, appointment 9002.
        List<ReviewDetails> reviews = (List<ReviewDetails>) receipt.getArguments().getSerializable("myAppointmentReviews");
        assertEquals(1, reviews.size());
        assertEquals(9002, reviews.get(0).appointmentID);
        View prompt = receipt.getView();
        assertEquals("Harbor Hair Studio", ((TextView) prompt.findViewById(R.id.tvReceptFrom)).getText().toString());
        // The price shows the visit's currency sign and two decimals.
        assertEquals("$85.00", ((TextView) prompt.findViewById(R.id.tvPrice)).getText().toString());
        // the business's image, as the stand-in serves it
        idleUntil(() -> prompt.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertNotNull(((ImageView) prompt.findViewById(R.id.ivProfilePic)).getDrawable());

        ((RatingBar) prompt.findViewById(R.id.rbReview)).setRating(4);
        // With a single provider there is no list in between, so setting the rating at once fills
        // reviewDetails and fOverAll.
        assertEquals(9002, MasterFragmentActivity.reviewDetails.appointmentID);
        assertEquals(4f, MasterFragmentActivity.fOverAll, 0);
        WebView page = reviewsPage(home);

        // the page, once loaded, asks for the review (4|~|10) and gets it with setMobileData
        shadowOf(page).getWebViewClient().onPageFinished(page, REVIEWS_PAGE);
        idleUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("javascript:setMobileData("));
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The script is "javascript:setMobileData(", 25 characters long, then a JSON string
        // literal and ")". Wrapping the literal as {"v":...} lets JSONObject unquote it, and the
        // result is parsed again as the sent object.
        JSONObject sent = new JSONObject(new JSONObject("{\"v\":" + js.substring(25, js.length() - 1) + "}").getString("v"));
        assertEquals("4|~|10", sent.getString("callbackIndex"));
        // reviewData is itself a JSON string inside the sent object, hence a further parse.
        JSONObject review = new JSONObject(sent.getString("reviewData"));
        assertEquals(9002, review.getLong("AppointmentID"));
        assertEquals(502, review.getLong("ServiceProviderID"));
        assertEquals("Sam Okafor", review.getString("Serviceprovidername"));
        assertEquals(4, review.getDouble("overAllRating"), 0);
    }

    @Test
    public void promptForAVisitWithSeveralProvidersListsThemAndTheTappedOneGoesOn() throws Exception {
        MasterFragmentActivity home = Home.openLoggedIn(101).activity;
        // the visits as task 10 leaves them, then its broadcast
        new Delete().from(ReviewDetails.class).execute();
        WSRespMyReview answer = new WSRespMyReview();
        answer.objectList = List.of(visit(9002, 502, "Sam Okafor"), visit(9007, 501, "Dana Reyes"));
        answer.objectList.forEach(ReviewDetails::save);
        // The broadcast carries what the receiver reads: "sMessage" set to "succeed", and the
        // answer as "resultVariable".
        home.sendBroadcast(new Intent("com.prinevel.reviewdetailpopup").putExtra("sMessage", "succeed")
                .putExtra("resultVariable", answer));
        View prompt = Home.awaitScreen(ReceiptPropmptFrag.class).getView();

        ((RatingBar) prompt.findViewById(R.id.rbReview)).setRating(5);
        ReviewProviderListingFrag list = Home.awaitScreen(ReviewProviderListingFrag.class);
        assertEquals("Harbor Hair Studio", ((TextView) list.getView().findViewById(R.id.txtBusiness)).getText().toString());
        RecyclerView providers = list.mRecyclerView;
        // A RecyclerView only creates child views when it is laid out, so it is measured and laid
        // out at 480 by 800 by hand before its rows are read.
        providers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        providers.layout(0, 0, 480, 800);
        // The list shows the second saved row first, not the order in which the rows were saved.
        assertEquals("Dana Reyes", ((TextView) providers.getChildAt(0).findViewById(R.id.txtServiceProvider)).getText().toString());
        assertEquals("Sam Okafor", ((TextView) providers.getChildAt(1).findViewById(R.id.txtServiceProvider)).getText().toString());

        providers.getChildAt(1).performClick();
        // Tapping a provider picks that provider, and the rating of 5 set on the prompt carries
        // over to the reviews page.
        assertEquals(502, MasterFragmentActivity.reviewDetails.providerID);
        assertEquals(5f, MasterFragmentActivity.fOverAll, 0);
        reviewsPage(home);
    }

    @Test
    public void aUserWithNothingToReviewSeesNoPromptForAnEarlierUsersStoredVisit() throws Exception {
        Home.openLoggedIn(101);
        // A stored row of another user, left in place while task 10 runs for user 1002.
        visit(9002, 502, "Sam Okafor").save();
        // Omar has no visit at the harbor studios: the answer is empty, and the row stays stored
        runReviewTask(1002);
        // The missing prompt only means something once the broadcast has gone out, so the test
        // waits for it first.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.prinevel.reviewdetailpopup".equals(sent.getAction())));
        assertEquals(1, new Select().from(ReviewDetails.class).execute().size());
        assertFalse(Home.top() instanceof ReceiptPropmptFrag);
    }

    /** Opens the native review's provider list for the business, as a MasterFragment opens a screen. */
    private static FragReviewToServiceProvider openProviderList(MasterFragmentActivity home) {
        // Two providers, 501 and 502, passed in the arguments as a serializable list.
        ArrayList<uspGetServiceProviderListOnShopDetail_Result> providers = new ArrayList<>();
        for (String[] row : new String[][]{{"501", "Dana Reyes"}, {"502", "Sam Okafor"}}) {
            uspGetServiceProviderListOnShopDetail_Result provider = new uspGetServiceProviderListOnShopDetail_Result();
            provider.serviceProviderID = Long.parseLong(row[0]);
            provider.serviceProviderName = row[1];
            providers.add(provider);
        }
        FragReviewToServiceProvider frag = new FragReviewToServiceProvider();
        Bundle bundle = new Bundle();
        bundle.putLong("iBusinessID", 101);
        bundle.putString("strSallonName", "Harbor Hair Studio");
        bundle.putSerializable("ProviderList", providers);
        frag.setArguments(bundle);
        // The fragment puts itself on screen through its own changeFragment, with this class's
        // simple name as the tag.
        frag.changeFragment(frag, true, true, FragReviewToServiceProvider.class.getSimpleName());
        return Home.awaitScreen(FragReviewToServiceProvider.class);
    }

    /** Taps the provider's row and rates on the review form that opens. */
    private static View rate(MasterFragmentActivity home, int row, float punctuality, float value, float venue, float service) {
        FragReviewToServiceProvider list = openProviderList(home);
        // the list holds the header, then one row per provider
        ((ViewGroup) list.getView().findViewById(R.id.llList)).getChildAt(1 + row).performClick();
        View form = Home.awaitScreen(ReviewSubmitFrag.class).getView();
        ((RatingBar) form.findViewById(R.id.ratPunctuality)).setRating(punctuality);
        ((RatingBar) form.findViewById(R.id.ratValue)).setRating(value);
        ((RatingBar) form.findViewById(R.id.ratOverall)).setRating(venue);
        ((RatingBar) form.findViewById(R.id.ratService)).setRating(service);
        // btnLogin is the activity's button that the form uses to move on. With all four ratings
        // set, it leads to the comment step.
        home.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> true);
        return form;
    }

    private static clsReviewDetailsResponse standInReview(long reviewID) {
        clsGetReviewDetails request = new clsGetReviewDetails();
        request.reviewID = reviewID;
        // Reads a review back from the backend by id, so a test can check what was stored rather
        // than what was shown.
        return new WebServiceCalls().GetReviewDetails(request);
    }

    @Test
    public void nativeReviewSavesRanksAndTextsAtTheStandInAndGoesBack() throws Exception {
        MasterFragmentActivity home = Home.openLoggedIn(101).activity;
        // The provider at row 1 is rated 5, 4, 3 and 2 for punctuality, value, venue and service.
        View form = rate(home, 1, 5, 4, 3, 2);
        TextView next = home.findViewById(R.id.btnLogin);
        // Once all four ratings are set, the button reads "Post", meaning the comment step is
        // showing.
        assertEquals("Post", next.getText().toString());
        ((TextView) form.findViewById(R.id.edtVenueReview)).setText("Calm and bright.");
        ((TextView) form.findViewById(R.id.edtSPReview)).setText("Sam was careful.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next.performClick();

        // Waits for the success dialog, so the read below happens only after the save has
        // finished.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Review saved successfully".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Reading review 2 back shows each rank and text stored in the field it was sent to.
        clsReviewDetailsResponse.ClassObjectBean saved = standInReview(2).classObject;
        assertEquals("Sam Okafor", saved.serviceProviderName);
        assertEquals(5, saved.punctualityRank);
        assertEquals(4, saved.valueRank);
        assertEquals(3, saved.venueRank);
        assertEquals(2, saved.serviceProviderRank);
        assertEquals("Calm and bright.", saved.venueReview);
        assertEquals("Sam was careful.", saved.serviceProviderReview);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        // Confirming the dialog returns to the provider list the form was opened from.
        assertTrue(Home.top() instanceof FragReviewToServiceProvider);
    }

    @Test
    public void nativeReviewWithARatingLeftEmptyStaysOnTheRatingsAndSavesNothing() throws Exception {
        MasterFragmentActivity home = Home.openLoggedIn(101).activity;
        // A service rating of 0 leaves one rating empty.
        View form = rate(home, 0, 5, 4, 3, 0);
        TextView next = home.findViewById(R.id.btnLogin);
        // The button stays on "Next" with the text colour given here. The rating header stays, and
        // the comment header is never shown.
        assertEquals("Next", next.getText().toString());
        assertEquals(0xFFB5B5B5, next.getCurrentTextColor());
        assertEquals(View.VISIBLE, form.findViewById(R.id.llStartHeader).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.llCommentHeader).getVisibility());
        // A failed read of review 2 shows that nothing was saved.
        assertFalse(standInReview(2).success);
    }
}
