/*
 * Wraps two service calls behind one lazily created shared instance: fetching the sign-up URL and
 * fetching the appointments offered for review. Both use the REST builder with a BaseResponse
 * envelope. They forward the unpacked value on a true success flag and pass the server's error
 * message to onError otherwise.
 */
package com.prinevel.fragments.repository;

import android.text.TextUtils;

import com.prinevel.beans.DefaultRequest;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.beans.clsReqReviewPopup;
import com.prinevel.retrofit.ApiInterface;
import com.prinevel.retrofit.RetrofitClient;
import com.prinevel.retrofit.base.rest.BaseResponse;
import com.prinevel.retrofit.base.rest.BaseRetrofitClient;
import com.prinevel.retrofit.listener.APICallback;
import com.prinevel.retrofit.listener.BaseRetrofitClientListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MasterRepository {

    private static MasterRepository instance;

    /**
     * Created on first use and reused for every later caller.
     */
    public static MasterRepository getInstance() {
        if (instance == null) {
            instance = new MasterRepository();
        }
        return instance;
    }

    /*
     * Call this API to get signUp URL
     *
     * */

    public void callGetSignUpUrlForAppAPI(CompositeDisposable compositeDisposable,
                                          DefaultRequest defaultRequest, APICallback<String> apiCallback) {
        // No cookie is set for this call, unlike the review list below.
        ApiInterface apiInterface = RetrofitClient.createServiceRest("GetSignUpUrlForApp", defaultRequest);
        new BaseRetrofitClient.BaseRetrofitBuilder<String>()
                .setCompositeDisposable(compositeDisposable)
                .setApiName("GetSignUpUrlForApp")
                .setBaseResponse(apiInterface.getSignUpUrlForApp(defaultRequest))
                .setBaseRetrofitClientCallBackListener(
                        new BaseRetrofitClientListener<String>() {
                            @Override
                            public void onSuccess(BaseResponse<String> baseResponse) {
                                // Only the success flag is checked; the string result is forwarded
                                // even if it is null or empty, so the caller must handle that.
                                if (baseResponse.isSuccess())
                                    apiCallback.onSuccess(baseResponse.getStrObject());
                                else
                                    apiCallback.onError(baseResponse.getErrorMessage());
                            }

                            @Override
                            public void onFail(String errorMessage) {
                                apiCallback.onError(errorMessage);
                            }
                        }
                ).build();

    }

    /*
    * This method is use to get Review List of appointments
    *
    * */
    public void callGetReviewList(CompositeDisposable compositeDisposable, clsGetGroupCookie clsGetGroupCookie,
                                  clsReqReviewPopup clsReqReviewPopup, APICallback<List<ReviewDetails>> apiCallback) {

        ApiInterface apiInterface = RetrofitClient.createServiceRest("GetAppForReviewPopup", clsReqReviewPopup);
        new BaseRetrofitClient.BaseRetrofitBuilder<List<ReviewDetails>>()
                .setCompositeDisposable(compositeDisposable)
                .setApiName("GetAppForReviewPopup")
                .setBaseResponse(apiInterface.getAppForReviewPopup(clsReqReviewPopup))
                .setCookie(clsGetGroupCookie)
                .setBaseRetrofitClientCallBackListener(
                        new BaseRetrofitClientListener<List<ReviewDetails>>() {
                            @Override
                            public void onSuccess(BaseResponse<List<ReviewDetails>> baseResponse) {
                                // On failure a null error message becomes "", since
                                // TextUtils.isEmpty is true for null; a non-empty message is
                                // passed unchanged.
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
