/*
 * Calls the app's repositories and WebServiceCalls directly, outside any screen, against the back
 * end on port 8089, and checks what each call reports. Asynchronous calls report through Answer,
 * which keeps the last value or error and counts the reports. Its await and awaitError idle the
 * main looper until the first report arrives. The tests cover an unknown business, a cookie of
 * another user that is retried and then reported once, fail codes turned into "Restart|" messages,
 * time estimates, and reviews accepted once and refused the second time.
 */
package com.prinevel;

import com.prinevel.activities.repository.BusinessRepository;
import com.prinevel.beans.DefaultRequest;
import com.prinevel.beans.TimeEstimateList;
import com.prinevel.beans.WSRespGetBusinessData;
import com.prinevel.beans.WSRespOfDetailByAppId;
import com.prinevel.beans.WSRespOfGetMyAppointmentUber;
import com.prinevel.beans.WSRespOfclsSaveReview;
import com.prinevel.beans.WebResponse;
import com.prinevel.beans.WebServiceResponseOfString;
import com.prinevel.beans.WebServiceResponseOfstringSVC;
import com.prinevel.beans.clsDetailByAppID;
import com.prinevel.beans.clsGetBusinessData;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.beans.clsGetLiveStreamTokenReq;
import com.prinevel.beans.clsGetReviewDetails;
import com.prinevel.beans.clsReqUber;
import com.prinevel.beans.clsReview;
import com.prinevel.beans.clsReviewDetailsResponse;
import com.prinevel.enums.LoginOperationType;
import com.prinevel.enums.LoginType;
import com.prinevel.fragments.repository.AppointmentRepository;
import com.prinevel.fragments.repository.HomeLoadRepository;
import com.prinevel.fragments.repository.MasterRepository;
import com.prinevel.parsers.WebResponseParser;
import com.prinevel.retrofit.base.soap.RequestBody;
import com.prinevel.retrofit.base.soap.RequestEnvelope;
import com.prinevel.retrofit.base.soap.ResponseEnvelope;
import com.prinevel.retrofit.base.soap.loginUser.UserLogin;
import com.prinevel.retrofit.base.soap.loginUser.UserLoginRequest;
import com.prinevel.retrofit.base.soap.loginUser.UserLoginResult;
import com.prinevel.retrofit.listener.APICallback;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The network layer against the stand-in back end, through the repositories and WebServiceCalls
 * with the requests that the jobs build; job 19 (the Uber estimate) too.
 */
public class BackendCallsTest extends BackendTestBase {

    /**
     * Expected for requests that send version "2.0".
     */
    private static final String OLD_VERSION = "This version of the app is no longer supported. Please update the app.";

    @Test
    public void brandedDataOfAnUnknownBusinessReportsTheMessage() {
        // The back end has no business 999, so the call reports an error and no value.
        assertEquals("No business found for this id.", brandedData(999).awaitError());
    }

    /** A cookie of another user answers 401: the client asks again three times, then reports once. */
    @Test
    public void anInvalidCookieIsRetriedThreeTimesThenFails() throws Exception {
        clsReqUber request = new clsReqUber();
        request.businessID = 101;
        request.loggedInUserID = 1001;
        Answer<WSRespOfGetMyAppointmentUber> answer = new Answer<>();
        // The cookie is built for user 1002 while the request names user 1001; that mismatch is
        // what draws the 401.
        HomeLoadRepository.getInstance().callGetAppointmentForPopup(new CompositeDisposable(), cookie(101, 1002, 2), request, answer);

        assertEquals("Something went Wrong!", answer.awaitError());
        // The pause and idle give any late retry time to report, so a count of 1 shows that the
        // error came only once.
        Thread.sleep(300);
        idleUntil(() -> true);
        assertEquals("reported once", 1, answer.calls);
    }

    /** The same for a call whose answer is an envelope. */
    @Test
    public void anEnvelopeCallWithAnInvalidCookieIsRetriedThreeTimesThenFails() throws Exception {
        // Same mismatch as above, through a call whose answer is unwrapped from an envelope.
        clsDetailByAppID request = new clsDetailByAppID();
        request.businessID = 101;
        request.loggedInUserID = 1001;
        request.appointments = "9001";
        Answer<WSRespOfDetailByAppId.ClassObjectEntity> answer = new Answer<>();
        AppointmentRepository.getInstance().callGetAppDetailAPI(new CompositeDisposable(), cookie(101, 1002, 2), request, answer);

        assertEquals("Something went Wrong!", answer.awaitError());
        Thread.sleep(300);
        idleUntil(() -> true);
        assertEquals("reported once", 1, answer.calls);
    }

    @Test
    public void soapFailCodeWithAWarningGivesRestart() {
        // Only the security code differs from a valid login, and the warning text follows
        // "Restart|".
        assertEquals("Restart|The request's security code is not valid.",
                login("not-the-code").awaitError());
    }

    @Test
    public void restFailCodeWithAWarningGivesRestart() {
        clsGetLiveStreamTokenReq request = new clsGetLiveStreamTokenReq();
        // The outdated version is what makes the back end answer with its fail code.
        request.version = "2.0";
        Answer<WebServiceResponseOfstringSVC> answer = new Answer<>();
        AppointmentRepository.getInstance().callGetLiveStreamToken(new CompositeDisposable(), request, answer);
        assertEquals("Restart|" + OLD_VERSION, answer.awaitError());
    }

    @Test
    public void restEnvelopeFailCodeWithAWarningGivesRestart() {
        DefaultRequest request = new DefaultRequest();
        request.version = "2.0";
        Answer<String> answer = new Answer<>();
        MasterRepository.getInstance().callGetSignUpUrlForAppAPI(new CompositeDisposable(), request, answer);
        assertEquals("Restart|" + OLD_VERSION, answer.awaitError());
    }

    /** Job 19, the Uber time estimate. */
    @Test
    public void uberEstimatesComeNearestFirst() {
        // Three products come back, sorted by estimate in ascending order.
        TimeEstimateList estimates = uberTimes(37.7879, -122.4074).await();
        assertEquals(3, estimates.times.size());
        assertEquals("uberx-sf-1", estimates.times.get(0).getProductId());
        assertTrue(estimates.times.get(0).getEstimate() < estimates.times.get(1).getEstimate());
    }

    @Test
    public void noUberCarsNearbyIsReportedAsTheError() {
        // At 0, 0 the back end finds no cars and the call ends in an error.
        assertEquals("No cars near this place.", uberTimes(0, 0).awaitError());
    }

    /** ReviewSubmitFrag.TaskSaveReview, then the edit screen's GetReviewDetails. */
    @Test
    public void aReviewIsSavedOnceAndASecondSaveIsRefused() {
        WSRespOfclsSaveReview saved = saveReview();
        // The back end's errorMessage is the assertion message, so a failed save shows why.
        assertTrue(saved.errorMessage, saved.success);

        clsGetReviewDetails details = new clsGetReviewDetails();
        // strObject carries the new review's id as text; parseLong throws if it is not a number.
        details.reviewID = Long.parseLong(saved.strObject);
        clsReviewDetailsResponse review = new WebServiceCalls().GetReviewDetails(details);
        // Reads back the rank and text that saveReview sent.
        assertEquals(4, review.classObject.serviceProviderRank);
        assertEquals("Great colour.", review.classObject.serviceProviderReview);

        // Saving for appointment 9002 a second time is refused.
        WSRespOfclsSaveReview second = saveReview();
        assertFalse(second.success);
        assertEquals("This appointment has already been reviewed.", second.errorMessage);
    }

    /** ReviewSubmitFrag.SubmitReview: the SOAP answer's strObject read by WebResponseParser. */
    @Test
    public void submittedReviewAnswersParseIntoWebResponse() {
        // WebServiceCalls is used synchronously here, with the user and cookie set on the static
        // fields first.
        CommonFunctions.objLoginUser.UserID = 1001;
        CommonFunctions.COOKIE = WebServiceCalls.getCookieForBusinessUser("SaveReview", 101, 1001, 1);
        // Same appointment 9002 and provider 502 as saveReview; each test starts from a freshly
        // seeded back end.
        WebServiceResponseOfString first = new WebServiceCalls().SubmitReview(0, 101, 9002, 502, 5, 4, 5, 4, 10, "Bright.", "Careful.");
        assertTrue(first.success);
        // The SOAP answer's strObject is text that WebResponseParser turns into flags and a
        // message.
        WebResponse accepted = new WebResponseParser(first.strObject).GetWebResponse();
        assertTrue(accepted.IsSuccess);
        assertTrue(accepted.sCustomerExist);
        assertEquals("Thank you for your review.", accepted.sCustomMessage);

        // The refusal depends on the appointment, not on the review text.
        WebServiceResponseOfString second = new WebServiceCalls().SubmitReview(0, 101, 9002, 502, 5, 4, 5, 4, 10, "Again.", "Again.");
        assertFalse(second.success);
        WebResponse refused = new WebResponseParser(second.strObject).GetWebResponse();
        assertFalse(refused.IsSuccess);
        assertEquals("This appointment has already been reviewed.", refused.sCustomMessage);
    }

    /**
     * Coordinates go as text, e.g. "37.7879".
     */
    private static Answer<TimeEstimateList> uberTimes(double latitude, double longitude) {
        Map<String, String> params = new HashMap<>();
        params.put("start_latitude", String.valueOf(latitude));
        params.put("start_longitude", String.valueOf(longitude));
        Answer<TimeEstimateList> answer = new Answer<>();
        AppointmentRepository.getInstance().callGetUberTimeAPI(new CompositeDisposable(), params, answer);
        return answer;
    }

    /**
     * Sets the user and a "SaveReview" cookie for business 101 and user 1001 before each save, as
     * BackendTestBase clears both before every test.
     */
    private WSRespOfclsSaveReview saveReview() {
        CommonFunctions.objLoginUser.UserID = 1001;
        CommonFunctions.COOKIE = WebServiceCalls.getCookieForBusinessUser("SaveReview", 101, 1001, 1);
        clsReview review = new clsReview();
        // Appointment 9002 with provider 502, which the back end accepts only once.
        review.iAppID = 9002;
        review.businessID = 101;
        review.loggedInUserID = 1001;
        review.iSPID = 502;
        review.rnkPunctuality = 5;
        review.rnkVenue = 5;
        review.rnkValue = 4;
        review.rnkService = 4;
        review.reviewPoint = 10;
        review.VenueReview = "Bright.";
        review.SPReview = "Great colour.";
        review.sGroup = "harbor";
        return new WebServiceCalls().SaveReview(review);
    }

    /** As BusinessListActivity.callGetBrandedAppBusinessDataAPI asks for it. */
    private static Answer<WSRespGetBusinessData> brandedData(long businessId) {
        clsGetBusinessData data = new clsGetBusinessData();
        data.businessID = businessId;
        Answer<WSRespGetBusinessData> answer = new Answer<>();
        BusinessRepository.getInstance().callGetBrandedAppBusinessDataAPI(new CompositeDisposable(),
                cookie(businessId, 0, 1), data, answer);
        return answer;
    }

    /** Ann's login, in the envelope as HomeLoadService.callLoginUser builds it around the request. */
    private static Answer<UserLoginResult> login(String securityCode) {
        UserLoginRequest request = new UserLoginRequest();
        request.setUserName("ann.lee");
        request.setPassword("harbor-2024");
        request.setLoginType(LoginType.NORMAL.Value);
        request.setBusinessID(101);
        request.setVersion("3.6");
        request.setDevice("Android");
        request.setDeviceID("test-device");
        request.setOperationType(LoginOperationType.MANUAL_LOGIN.Value);
        request.setOSVersion(CommonFunctions.OS_VERSION);
        // The security code is the only field the tests vary.
        request.setSecurityCode(securityCode);
        UserLogin userLogin = new UserLogin();
        userLogin.setUserLoginRequest(request);
        RequestBody body = new RequestBody();
        body.setUserLogin(userLogin);

        Answer<UserLoginResult> answer = new Answer<>();
        // The repository reports the whole ResponseEnvelope; this callback unwraps the
        // UserLoginResult so the Answer sees the same type as the other calls, and passes errors
        // on unchanged.
        HomeLoadRepository.getInstance().callUserLoginAPI(new CompositeDisposable(), new RequestEnvelope(body),
                new APICallback<ResponseEnvelope>() {
                    @Override
                    public void onSuccess(ResponseEnvelope response) {
                        answer.onSuccess(response.responseBody.getUserLoginResponse().getUserLoginResult());
                    }

                    @Override
                    public void onError(String message) {
                        answer.onError(message);
                    }
                });
        return answer;
    }

    /**
     * Only the fields shown are set; the user id of 0 stands for no logged-in user.
     */
    private static clsGetGroupCookie cookie(long businessId, long userId, int type) {
        clsGetGroupCookie cookie = new clsGetGroupCookie();
        cookie.businessID = businessId;
        cookie.loggedInUserID = userId;
        cookie.type = type;
        return cookie;
    }

    /** What a repository reported, and how often. */
    static class Answer<T> implements APICallback<T> {
        /**
         * Each report sets one of value and error, and calls counts them all.
         */
        T value;
        String error;
        int calls;

        @Override
        public void onSuccess(T response) {
            // A later report overwrites the earlier one; calls then shows 2.
            value = response;
            calls++;
        }

        @Override
        public void onError(String response) {
            error = response;
            calls++;
        }

        /**
         * Fails if any error was reported, naming it, and otherwise returns the value, which may
         * be null.
         */
        T await() {
            idleUntil(() -> calls > 0);
            assertNull("error: " + error, error);
            return value;
        }

        /**
         * Fails if a value arrived instead of an error.
         */
        String awaitError() {
            idleUntil(() -> calls > 0);
            assertNull(value);
            return error;
        }
    }
}
