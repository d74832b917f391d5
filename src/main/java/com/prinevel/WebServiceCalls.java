/*
 * Wraps the back end's operations for callers on background threads. Each of the five REST methods
 * hands an operation name, a request bean and an answer type to post, which serialises with the
 * shared Gson, sends through the application's okhttp client and turns the JSON back into the
 * bean. SubmitReview instead builds a SOAP envelope by hand, sends it over
 * VagaroServiceConnectionSE and maps the SubmitReviewResult element into a SoapObject. Both paths
 * add CommonFunctions.COOKIE when it is non-empty, and both log and return null on any exception.
 */
package com.prinevel;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinevel.beans.WSRespMyReview;
import com.prinevel.beans.WSRespOfclsBookmarkedBusinesses;
import com.prinevel.beans.WSRespOfclsSaveReview;
import com.prinevel.beans.WebServiceResponseOfString;
import com.prinevel.beans.WebServiceResponseOfstringSVC;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.beans.clsGetReviewDetails;
import com.prinevel.beans.clsInputWithGroup;
import com.prinevel.beans.clsReqReviewPopup;
import com.prinevel.beans.clsReview;
import com.prinevel.beans.clsReviewDetailsResponse;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Blocking calls to the back end, for background threads. Each returns the answer's bean, or null
 * when the back end could not be reached or read. A fail code with a warning header comes back as
 * success false with "Restart|" + warning, as in the retrofit clients.
 */
public class WebServiceCalls {

    private static final String TAG = WebServiceCalls.class.getSimpleName();
    /**
     * Request header that carries CommonFunctions.COOKIE.
     */
    private static final String COOKIE_HEADER = "Cookie";
    /**
     * Namespace of the SubmitReview element and the prefix of its SOAPAction header.
     */
    private static final String TEMPURI = "http://tempuri.org/";
    /**
     * Content type of every REST body that post sends.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public WebServiceResponseOfstringSVC GetGroupCookieByBusinessandUser(clsGetGroupCookie request) {
        return post("GetGroupCookieByBusinessandUser", request, WebServiceResponseOfstringSVC.class);
    }

    public WSRespMyReview GetAppForReviewPopup(clsReqReviewPopup request) {
        return post("GetAppForReviewPopup", request, WSRespMyReview.class);
    }

    public WSRespOfclsBookmarkedBusinesses GetFavoriteBusinesses(clsInputWithGroup request) {
        return post("GetFavoriteBusinesses", request, WSRespOfclsBookmarkedBusinesses.class);
    }

    public clsReviewDetailsResponse GetReviewDetails(clsGetReviewDetails request) {
        return post("GetReviewDetails", request, clsReviewDetailsResponse.class);
    }

    public WSRespOfclsSaveReview SaveReview(clsReview request) {
        return post("SaveReview", request, WSRespOfclsSaveReview.class);
    }

    /**
     * Fetches a cookie for (business, user, type); "" when none is issued. The method names the
     * operation the cookie is for, in the log.
     */
    public static String getCookieForBusinessUser(String method, long businessID, long userID, int type) {
        clsGetGroupCookie request = new clsGetGroupCookie();
        request.businessID = businessID;
        request.loggedInUserID = userID;
        request.type = type;
        // Blocks on the network, so it must not run on the main thread.
        WebServiceResponseOfstringSVC response = new WebServiceCalls().GetGroupCookieByBusinessandUser(request);
        AppLogs.i(TAG, "cookie for " + method + ": " + (response != null && response.success));
        // A missing answer and an answer with success false both give "", so callers cannot tell
        // either one from an empty cookie.
        return response != null && response.success ? response.strObject : "";
    }

    /**
     * SOAP SubmitReview over VagaroServiceConnectionSE. The elements carry the names of clsReview's
     * fields; the answer's SubmitReviewResult becomes the WebServiceResponseOfString.
     */
    public WebServiceResponseOfString SubmitReview(long reviewID, long businessID, long appointmentID, long spID,
                                                   float punctuality, float value, float venue, float service,
                                                   int reviewPoint, String venueReview, String spReview) {
        clsReview review = new clsReview();
        // The envelope is built by hand, with each value escaped by element. loggedInUserID comes
        // from CommonFunctions.objLoginUser, so a user must be logged in. Only securityCode,
        // device and version are read from the fresh review bean.
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<SubmitReview xmlns=\"" + TEMPURI + "\">"
                + element("securityCode", review.securityCode) + element("device", review.device)
                + element("version", review.version) + element("loggedInUserID", CommonFunctions.objLoginUser.UserID)
                + element("businessID", businessID) + element("iReviewID", reviewID) + element("iAppID", appointmentID)
                + element("iSPID", spID) + element("rnkPunctuality", punctuality) + element("rnkValue", value)
                + element("rnkVenue", venue) + element("rnkService", service) + element("reviewPoint", reviewPoint)
                + element("VenueReview", venueReview) + element("SPReview", spReview)
                + "</SubmitReview></soap:Body></soap:Envelope>";
        try {
            // The length is counted in UTF-8 bytes, not characters, so it matches what is written;
            // for example, an "é" in a review counts as 2.
            byte[] bytes = body.getBytes("UTF-8");
            VagaroServiceConnectionSE connection = new VagaroServiceConnectionSE(
                    PrineVelApplication.appContext.getString(R.string.url_soap) + "SubmitReview", 60000);
            try {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                connection.setRequestProperty("SOAPAction", TEMPURI + "SubmitReview");
                if (!TextUtils.isEmpty(CommonFunctions.COOKIE)) {
                    connection.setRequestProperty(COOKIE_HEADER, CommonFunctions.COOKIE);
                }
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.openOutputStream();
                out.write(bytes);
                out.close();
                // Status 400 and above reads the error stream, so a SOAP fault body is still
                // parsed; a fault has no SubmitReviewResult, which leaves result null.
                InputStream in = connection.getResponseCode() < 400 ? connection.openInputStream() : connection.getErrorStream();
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Namespace awareness lets the lookup match SubmitReviewResult by its local name
                // under any prefix.
                factory.setNamespaceAware(true);
                NodeList results = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS("*", "SubmitReviewResult");
                SoapObject result = null;
                if (results.getLength() > 0) {
                    result = new SoapObject(TEMPURI, "SubmitReviewResult");
                    // Each element child becomes a string property named by its local name, and
                    // text and whitespace nodes between them are skipped; for example,
                    // <success>true</success> becomes property success with text "true".
                    for (Node child = results.item(0).getFirstChild(); child != null; child = child.getNextSibling()) {
                        if (child instanceof Element) {
                            result.addProperty(child.getLocalName(), new SoapPrimitive(TEMPURI, child.getLocalName(), child.getTextContent()));
                        }
                    }
                }
                // result is null when the answer had no SubmitReviewResult, and that null is
                // passed to the bean's constructor as it is.
                return new WebServiceResponseOfString(result);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            AppLogs.e(TAG, "SubmitReview: " + e.getMessage());
            return null;
        }
    }

    /**
     * An okhttp client with the platform's certificate and host name checks, which sends
     * CommonFunctions.COOKIE with each request at the moment the request goes out.
     */
    public static OkHttpClient getOkHttpClient() {
        try {
            return new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        if (!TextUtils.isEmpty(CommonFunctions.COOKIE)) {
                            request = request.newBuilder().header(COOKIE_HEADER, CommonFunctions.COOKIE).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        } catch (Exception e) {
            // Any failure while building the client becomes unchecked, so this method never
            // returns null.
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts the request as JSON to the REST service's operation and reads the answer into the bean.
     */
    private static <T> T post(String operation, Object request, Class<T> type) {
        Request httpRequest = new Request.Builder()
                .url(PrineVelApplication.appContext.getString(R.string.url_rest) + operation)
                .post(RequestBody.create(JSON, PrineVelApplication.getGsonInstance().toJson(request)))
                .build();
        // try-with-resources closes the response, and with it the body, on every exit.
        try (Response response = PrineVelApplication.getOkHttpClient().newCall(httpRequest).execute()) {
            // The body is parsed before the status is checked, so an error answer must still be a
            // JSON object, or the catch returns null.
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            String warning = response.header("warning");
            // This needs both a listed fail code and a non-empty warning header. For example, a
            // listed code with warning "X" gives success false and errorMessage "Restart|X",
            // replacing whatever the body held.
            if (CommonFunctions.contains(CommonFunctions.iFailResponseCode, response.code()) && !TextUtils.isEmpty(warning)) {
                answer.addProperty("success", false);
                answer.addProperty("errorMessage", "Restart|" + warning);
            }
            return PrineVelApplication.getGsonInstance().fromJson(answer, type);
        } catch (Exception e) {
            AppLogs.e(TAG, operation + ": " + e.getMessage());
            return null;
        }
    }

    private static String element(String name, Object value) {
        // & is escaped first so that the entities made after it are not escaped again; for
        // example, "a<b&c" becomes "a&lt;b&amp;c". A null value gives the text "null".
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }
}
