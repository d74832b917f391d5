/*
 * Wraps three service calls behind one lazily created shared instance. Login goes through the SOAP
 * client: the request envelope is sent and the response envelope is handed back unchecked. The
 * popup appointments and favourite businesses calls go through the REST builder with the caller's
 * group cookie. They check the server's success flag and map a failure to onError with a message.
 * Every call finishes with build() and reports only through the APICallback.
 */
package com.prinevel.fragments.repository;

import android.text.TextUtils;

import com.prinevel.beans.BusinessResult;
import com.prinevel.beans.WSRespOfGetMyAppointmentUber;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.beans.clsInputWithGroup;
import com.prinevel.beans.clsReqUber;
import com.prinevel.retrofit.ApiInterface;
import com.prinevel.retrofit.RetrofitClient;
import com.prinevel.retrofit.base.rest.BaseResponse;
import com.prinevel.retrofit.base.rest.BaseRetrofitClient;
import com.prinevel.retrofit.base.soap.BaseRetrofitClientSoap;
import com.prinevel.retrofit.base.soap.BaseRetrofitClientSoapListener;
import com.prinevel.retrofit.base.soap.RequestEnvelope;
import com.prinevel.retrofit.base.soap.ResponseEnvelope;
import com.prinevel.retrofit.listener.APICallback;
import com.prinevel.retrofit.listener.BaseRetrofitClientListener;
import com.prinevel.retrofit.listener.RetrofitClientListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HomeLoadRepository {

    private static HomeLoadRepository instance;

    /**
     * Created on the first call and then reused; no state is kept between calls.
     */
    public static HomeLoadRepository getInstance() {
        if(instance == null)
            instance = new HomeLoadRepository();
        return instance;
    }

    /*
    * Call the UserLogin SOAP API.
    * */
    public void callUserLoginAPI(CompositeDisposable compositeDisposable, RequestEnvelope requestEnvelope,
                                 APICallback<ResponseEnvelope> apiCallback) {
        // The SOAP service creator gets null where the REST calls pass a request; the request
        // travels instead as the envelope given to userLogin.
        ApiInterface apiInterface = RetrofitClient.createServiceSoapBaseURLWithoutASMX("UserLogin", null);
        // The SOAP builder is not generic, and its listener is typed to ResponseEnvelope; the
        // envelope is forwarded with no check of its contents.
        new BaseRetrofitClientSoap.BaseRetrofitBuilder()
                .setCompositeDisposable(compositeDisposable)
                .setApiName("UserLogin")
                .setResponse(apiInterface.userLogin(requestEnvelope))
                .setBaseRetrofitClientCallBackListener(
                        new BaseRetrofitClientSoapListener<ResponseEnvelope>() {
                            @Override
                            public void onSuccess(ResponseEnvelope result) {
                                apiCallback.onSuccess(result);
                            }

                            @Override
                            public void onFail(String errorMessage) {
                                apiCallback.onError(errorMessage);
                            }
                        }
                ).build();
    }


    /*
    * Call this method to get the appointments shown in the popup.
    *
    * */
    public void callGetAppointmentForPopup(CompositeDisposable compositeDisposable, clsGetGroupCookie clsGetGroupCookie,
                                           clsReqUber clsReqUber, APICallback<WSRespOfGetMyAppointmentUber> apiCallback) {

        ApiInterface apiInterface = RetrofitClient.createServiceRest("GetAppointmentForPopup", clsReqUber);
        new BaseRetrofitClient.BaseRetrofitBuilder<WSRespOfGetMyAppointmentUber>()
                .setCompositeDisposable(compositeDisposable)
                .setApiName("GetAppointmentForPopup")
                .setResponse(apiInterface.getAppointmentForPopup(clsReqUber))
                .setCookie(clsGetGroupCookie)
                .setRetrofitClientCallBackListener(
                        new RetrofitClientListener<WSRespOfGetMyAppointmentUber>() {
                            @Override
                            public void onSuccess(WSRespOfGetMyAppointmentUber wsRespOfGetMyAppointmentUber) {
                                // A false success flag becomes onError. When the server sent no
                                // error text the fixed fallback message is used instead, so the
                                // caller never gets an empty message from this branch.
                                if (wsRespOfGetMyAppointmentUber.success)
                                    apiCallback.onSuccess(wsRespOfGetMyAppointmentUber);
                                else
                                    apiCallback.onError(TextUtils.isEmpty(wsRespOfGetMyAppointmentUber.errorMessage) ? "Some thing went wrong" : wsRespOfGetMyAppointmentUber.errorMessage);

                            }

                            @Override
                            public void onFail(String errorMessage) {
                                apiCallback.onError(errorMessage);
                            }
                        }).build();

    }


    /*
    * call this api to get user favorite business
    *
    * */
    public void callGetUserFavoriteBusinesses(CompositeDisposable compositeDisposable, clsGetGroupCookie clsGetGroupCookie,
                                              clsInputWithGroup clsInputWithGroup, APICallback<List<BusinessResult>> apiCallback) {

        ApiInterface apiInterface = RetrofitClient.createServiceRest("GetUserFavoriteBusinesses", clsInputWithGroup);
        new BaseRetrofitClient.BaseRetrofitBuilder<List<BusinessResult>>()
                .setCompositeDisposable(compositeDisposable)
                .setApiName("GetUserFavoriteBusinesses")
                .setBaseResponse(apiInterface.getUserFavoriteBusinesses(clsInputWithGroup))
                .setCookie(clsGetGroupCookie)
                .setBaseRetrofitClientCallBackListener(
                        new BaseRetrofitClientListener<List<BusinessResult>>() {
                            @Override
                            public void onSuccess(BaseResponse<List<BusinessResult>> baseResponse) {
                                // Success forwards the object list from the envelope. On failure
                                // TextUtils.isEmpty is true for both null and "", so a null error
                                // message reaches the caller as "".
                                if (baseResponse.isSuccess())
                                    apiCallback.onSuccess(baseResponse.getObjectList());
                                else
                                    apiCallback.onError(TextUtils.isEmpty(baseResponse.getErrorMessage()) ? "" : baseResponse.getErrorMessage());
                            }

                            @Override
                            public void onFail(String errorMessage) {
                                apiCallback.onError(errorMessage);
                            }
                        }).build();
    }
}
