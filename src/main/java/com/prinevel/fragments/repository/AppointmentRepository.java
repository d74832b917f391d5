/*
 * Wraps the appointment service calls behind one lazily created shared instance that keeps no
 * state between calls. Each method gets an ApiInterface from RetrofitClient for a named endpoint.
 * It chains the caller's CompositeDisposable, the same endpoint name, the request and a listener
 * into a BaseRetrofitBuilder, and finishes with build(). Results reach the caller only through
 * APICallback: onSuccess with the unpacked value, or onError with a message. Calls set with
 * setBaseResponse get a BaseResponse envelope that the method checks and unpacks, while calls set
 * with setResponse get the typed body directly. Two methods validate their input first and report
 * an error without making any request.
 */
package com.prinevel.fragments.repository;

import android.text.TextUtils;

import com.prinevel.CommonFunctions;
import com.prinevel.beans.TimeEstimateList;
import com.prinevel.beans.WSRespOfDetailByAppId;
import com.prinevel.beans.WebServiceResponseOfstringSVC;
import com.prinevel.beans.clsCancelAppRequest;
import com.prinevel.beans.clsConfirmAppInput;
import com.prinevel.beans.clsDetailByAppID;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.beans.clsGetLiveStreamTokenReq;
import com.prinevel.retrofit.ApiInterface;
import com.prinevel.retrofit.RetrofitClient;
import com.prinevel.retrofit.base.rest.BaseResponse;
import com.prinevel.retrofit.base.rest.BaseRetrofitClient;
import com.prinevel.retrofit.listener.APICallback;
import com.prinevel.retrofit.listener.BaseRetrofitClientListener;
import com.prinevel.retrofit.listener.RetrofitClientListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public class AppointmentRepository {

    private static AppointmentRepository instance;

    /**
     * Created on the first call and reused afterwards; the repository holds no per-call data, so
     * one instance serves every caller.
     */
    public static AppointmentRepository getInstance() {
        if (instance == null) {
            instance = new AppointmentRepository();
        }
        return instance;
    }

    /*
     * Call this API to get all details for an appointment id
     *
     * */
    public void callGetAppDetailAPI(CompositeDisposable compositeDisposable,
                                    clsGetGroupCookie clsGetGroupCookie, clsDetailByAppID clsDetailByAppID,
                                    APICallback<WSRespOfDetailByAppId.ClassObjectEntity> apiCallback) {

        // Both conditions must hold before any request is made. For example, loggedInUserID 0, or
        // appointments for which verifyString returns an empty string, goes straight to onError
        // with the fixed data-problem message.
        if (clsDetailByAppID.loggedInUserID != 0 && CommonFunctions.verifyString(clsDetailByAppID.appointments).length() > 0) {

            ApiInterface apiInterface = RetrofitClient.createServiceRest("GetAppDetailPerRequest", clsDetailByAppID);
            new BaseRetrofitClient.BaseRetrofitBuilder<WSRespOfDetailByAppId.ClassObjectEntity>()
                    .setCompositeDisposable(compositeDisposable)
                    .setApiName("GetAppDetailPerRequest")
                    .setBaseResponse(apiInterface.getAppDetail(clsDetailByAppID))
                    .setCookie(clsGetGroupCookie)
                    .setBaseRetrofitClientCallBackListener(
                            new BaseRetrofitClientListener<WSRespOfDetailByAppId.ClassObjectEntity>() {
                                @Override
                                public void onSuccess(BaseResponse<WSRespOfDetailByAppId.ClassObjectEntity> baseResponse) {
                                    // A true success flag is not enough: the data must also be
                                    // non-null, otherwise the server's error message is passed on.
                                    if (baseResponse.isSuccess() && baseResponse.getData() != null)
                                        apiCallback.onSuccess(baseResponse.getData());
                                    else
                                        apiCallback.onError(baseResponse.getErrorMessage());
                                }

                                @Override
                                public void onFail(String errorMessage) {
                                    apiCallback.onError(errorMessage);
                                }
                            }).build();

        } else
            apiCallback.onError("There is some problem in data. Please try again.");
    }

    /*
     *
     * This method is to get Uber time estimates;
     *
     * */
    public void callGetUberTimeAPI(CompositeDisposable compositeDisposable,
                                   Map<String, String> params,
                                   APICallback<TimeEstimateList> apiCallback) {

        // The empty name argument is not used; the Uber service is built separately from
        // the REST ones.
        ApiInterface apiInterface = RetrofitClient.createServiceUber("");
        // setResponse, unlike setBaseResponse, means the listener receives the TimeEstimateList
        // itself with no success envelope, so success is judged from its contents below.
        new BaseRetrofitClient.BaseRetrofitBuilder<TimeEstimateList>()
                .setCompositeDisposable(compositeDisposable)
                .setApiName("estimates/time")
                .setResponse(apiInterface.getUberTime(params))
                .setRetrofitClientCallBackListener(
                        new RetrofitClientListener<TimeEstimateList>() {
                            @Override
                            public void onSuccess(TimeEstimateList timeEstimateList) {
                                // A non-empty times list counts as success, and a null or empty
                                // list is an error. errorMessage is used when it has text, and
                                // null or empty becomes "", so an empty times list with a null
                                // errorMessage gives onError("").
                                if (timeEstimateList.times != null && timeEstimateList.times.size() > 0)
                                    apiCallback.onSuccess(timeEstimateList);
                                else
                                    apiCallback.onError(!TextUtils.isEmpty(timeEstimateList.errorMessage) ? timeEstimateList.errorMessage : "");
                            }

                            @Override
                            public void onFail(String errorMessage) {
                                apiCallback.onError(errorMessage);
                            }
                        }).build();

    }


    /*
     * This method is call to change the status of appointment and send email.
     * */
    public void changeAppointmentStatusAndSendEmail(CompositeDisposable compositeDisposable, clsCancelAppRequest clsCancelAppRequest,
                                                    APICallback<String> apiCallback) {
        // Only a positive appointmentId is sent; 0 or a negative id is reported through onError
        // without a request.
        if (clsCancelAppRequest.appointmentId > 0) {

            ApiInterface apiInterface = RetrofitClient.createServiceRest("ChangeAppointmentStatusAndSendEmail", clsCancelAppRequest);
            new BaseRetrofitClient.BaseRetrofitBuilder<String>()
                    .setCompositeDisposable(compositeDisposable)
                    .setApiName("ChangeAppointmentStatusAndSendEmail")
                    .setBaseResponse(apiInterface.changeAppointmentStatusAndSendEmail(clsCancelAppRequest))
                    .setBaseRetrofitClientCallBackListener(
                            new BaseRetrofitClientListener<String>() {
                                @Override
                                public void onSuccess(BaseResponse<String> baseResponse) {
                                    // Success here needs both the flag and a non-empty string
                                    // result, and the value forwarded is getStrObject, not
                                    // getData.
                                    if (baseResponse.isSuccess() && !TextUtils.isEmpty(baseResponse.getStrObject()))
                                        apiCallback.onSuccess(baseResponse.getStrObject());
                                    else
                                        apiCallback.onError(baseResponse.getErrorMessage());
                                }

                                @Override
                                public void onFail(String errorMessage) {
                                    apiCallback.onError(errorMessage);
                                }
                            }).build();
        } else
            apiCallback.onError("There is some problem in data. Please try again.");

    }


    /*
     * This method is to get live streaming token
     * */

    public void callGetLiveStreamToken(CompositeDisposable compositeDisposable, clsGetLiveStreamTokenReq clsGetLiveStreamTokenReq,
                                       APICallback<WebServiceResponseOfstringSVC> apiCallback) {

        // No input check and no cookie; whatever response body arrives is forwarded as is, so the
        // caller must inspect it for a failed call.
        ApiInterface apiInterface = RetrofitClient.createServiceRest("GetLiveStreamToken", clsGetLiveStreamTokenReq);
        new BaseRetrofitClient.BaseRetrofitBuilder<WebServiceResponseOfstringSVC>()
                .setCompositeDisposable(compositeDisposable)
                .setApiName("GetLiveStreamToken")
                .setResponse(apiInterface.getLiveStreamToken(clsGetLiveStreamTokenReq))
                .setRetrofitClientCallBackListener(
                        new RetrofitClientListener<WebServiceResponseOfstringSVC>() {
                            @Override
                            public void onSuccess(WebServiceResponseOfstringSVC webServiceResponseOfstringSVC) {
                                apiCallback.onSuccess(webServiceResponseOfstringSVC);
                            }

                            @Override
                            public void onFail(String errorMessage) {
                                apiCallback.onError(errorMessage);
                            }
                        }).build();

    }

    /*
     * This method is call to confirm an appointment; the whole response goes to the caller.
     * */
    public void callConfirmAppointment(CompositeDisposable compositeDisposable, clsConfirmAppInput clsConfirmAppInput,
                                       APICallback<WebServiceResponseOfstringSVC> apiCallback) {

        // Same shape as the live stream token call: the request goes out unchecked and without a
        // cookie.
        ApiInterface apiInterface = RetrofitClient.createServiceRest("ConfirmAppointment", clsConfirmAppInput);
        new BaseRetrofitClient.BaseRetrofitBuilder<WebServiceResponseOfstringSVC>()
                .setCompositeDisposable(compositeDisposable)
                .setApiName("ConfirmAppointment")
                .setResponse(apiInterface.confirmAppointment(clsConfirmAppInput))
                .setRetrofitClientCallBackListener(
                        new RetrofitClientListener<WebServiceResponseOfstringSVC>() {
                            @Override
                            public void onSuccess(WebServiceResponseOfstringSVC webServiceResponseOfstringSVC) {
                                apiCallback.onSuccess(webServiceResponseOfstringSVC);
                            }

                            @Override
                            public void onFail(String errorMessage) {
                                apiCallback.onError(errorMessage);
                            }
                        }).build();

    }
}
