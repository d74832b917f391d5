/*
 * Declares the back end's calls for Retrofit. Each method becomes one HTTP request whose result
 * arrives once through an RxJava Single holding Retrofit's Response, so a non-2xx status still
 * succeeds and carries its status code and error body, while a network or conversion failure ends
 * the Single with an error. The JSON operations post a request bean as the body and belong to the
 * instance from RetrofitClient.createServiceRest. userLogin needs the SOAP instance with its XML
 * converter, and getUberTime needs the Uber instance. Results come either as a named response bean
 * or as BaseResponse around the payload type.
 */
package com.prinevel.retrofit;

import com.prinevel.beans.BusinessResult;
import com.prinevel.beans.DefaultRequest;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.beans.TimeEstimateList;
import com.prinevel.beans.WSRespGetBusinessData;
import com.prinevel.beans.WSRespOfDetailByAppId;
import com.prinevel.beans.WSRespOfGetMyAppointmentUber;
import com.prinevel.beans.WebServiceResponseOfstringSVC;
import com.prinevel.beans.businessList;
import com.prinevel.beans.clsCancelAppRequest;
import com.prinevel.beans.clsConfirmAppInput;
import com.prinevel.beans.clsDetailByAppID;
import com.prinevel.beans.clsGetBusinessData;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.beans.clsGetLiveStreamTokenReq;
import com.prinevel.beans.clsInputWithGroup;
import com.prinevel.beans.clsReqReviewPopup;
import com.prinevel.beans.clsReqUber;
import com.prinevel.beans.clsSearchBusiness;
import com.prinevel.retrofit.base.rest.BaseResponse;
import com.prinevel.retrofit.base.soap.RequestEnvelope;
import com.prinevel.retrofit.base.soap.ResponseEnvelope;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The back end's operations. Each path is the operation's name under the base URL of the service
 * that RetrofitClient built.
 */
public interface ApiInterface {

    @POST("GetGroupCookieByBusinessandUser")
    Single<Response<WebServiceResponseOfstringSVC>> getGroupCookieByBusinessAndUser(@Body clsGetGroupCookie request);

    @POST("SearchBusinessForSuperAdmin")
    Single<Response<BaseResponse<List<businessList>>>> searchBusinessForSuperAdmin(@Body clsSearchBusiness request);

    @POST("GetBrandedAppBusinessData")
    Single<Response<WSRespGetBusinessData>> getBrandedAppBusinessData(@Body clsGetBusinessData request);

    @POST("GetSignUpUrlForApp")
    Single<Response<BaseResponse<String>>> getSignUpUrlForApp(@Body DefaultRequest request);

    @POST("GetAppointmentForPopup")
    Single<Response<WSRespOfGetMyAppointmentUber>> getAppointmentForPopup(@Body clsReqUber request);

    @POST("GetAppDetailPerRequest")
    Single<Response<BaseResponse<WSRespOfDetailByAppId.ClassObjectEntity>>> getAppDetail(@Body clsDetailByAppID request);

    @POST("ChangeAppointmentStatusAndSendEmail")
    Single<Response<BaseResponse<String>>> changeAppointmentStatusAndSendEmail(@Body clsCancelAppRequest request);

    @POST("ConfirmAppointment")
    Single<Response<WebServiceResponseOfstringSVC>> confirmAppointment(@Body clsConfirmAppInput request);

    @POST("GetLiveStreamToken")
    Single<Response<WebServiceResponseOfstringSVC>> getLiveStreamToken(@Body clsGetLiveStreamTokenReq request);

    @POST("GetAppForReviewPopup")
    Single<Response<BaseResponse<List<ReviewDetails>>>> getAppForReviewPopup(@Body clsReqReviewPopup request);

    @POST("GetUserFavoriteBusinesses")
    Single<Response<BaseResponse<List<BusinessResult>>>> getUserFavoriteBusinesses(@Body clsInputWithGroup request);

    /**
     * The SOAPAction header names the operation to the SOAP 1.1 service, and text/xml matches the
     * envelope that the SOAP instance's Simple XML converter writes from RequestEnvelope.
     */
    @Headers({"Content-Type: text/xml; charset=utf-8", "SOAPAction: http://tempuri.org/UserLogin"})
    @POST("UserLogin")
    Single<Response<ResponseEnvelope>> userLogin(@Body RequestEnvelope request);

    /**
     * This GET has no body. Each map entry becomes a query parameter on estimates/time under the
     * Uber base URL, and Retrofit rejects a null key or value in the map.
     */
    @GET("estimates/time")
    Single<Response<TimeEstimateList>> getUberTime(@QueryMap Map<String, String> params);
}
