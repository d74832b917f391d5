/*
 * Sends two backend requests through a builder-based Retrofit client and turns each outcome into a
 * call on the caller's APICallback. A single lazily created instance is shared through
 * getInstance. Each method first builds an ApiInterface from RetrofitClient with the API name and
 * request object. It then hands the request, the same name and the caller's CompositeDisposable to
 * BaseRetrofitClient's builder and ends with build(). The search call receives a BaseResponse
 * wrapper and unwraps its list, while the branded-app call also sets a cookie and receives the
 * bare response object.
 */
package com.prinevel.activities.repository;

import com.prinevel.beans.WSRespGetBusinessData;
import com.prinevel.beans.businessList;
import com.prinevel.beans.clsGetBusinessData;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.beans.clsSearchBusiness;
import com.prinevel.retrofit.ApiInterface;
import com.prinevel.retrofit.RetrofitClient;
import com.prinevel.retrofit.base.rest.BaseResponse;
import com.prinevel.retrofit.base.rest.BaseRetrofitClient;
import com.prinevel.retrofit.listener.APICallback;
import com.prinevel.retrofit.listener.BaseRetrofitClientListener;
import com.prinevel.retrofit.listener.RetrofitClientListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class BusinessRepository {

    /**
     * Shared instance; it is null until the first getInstance call creates it.
     */
    private static BusinessRepository instance;

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static BusinessRepository getInstance () {
        if (instance == null) {
            instance = new BusinessRepository();
        }
        return instance;
    }

    /**
     * Call SearchBusinessForSuperAdmin API
     *
     * @param compositeDisposable CompositeDisposable
     * @param clsSearchBusiness   Request Param
     * @param apiCallback         API Callback
     */
    public void callSearchBusinessList(CompositeDisposable compositeDisposable, clsSearchBusiness clsSearchBusiness,
                                       APICallback<List<businessList>> apiCallback) {
        // The API name given here matches the one passed to setApiName below, so both describe the
        // same request.
        ApiInterface apiInterface = RetrofitClient.createServiceRest("SearchBusinessForSuperAdmin", clsSearchBusiness);
        new BaseRetrofitClient.BaseRetrofitBuilder<List<businessList>>()
                .setCompositeDisposable(compositeDisposable)
                .setApiName("SearchBusinessForSuperAdmin")
                .setBaseResponse(apiInterface.searchBusinessForSuperAdmin(clsSearchBusiness))
                .setBaseRetrofitClientCallBackListener(new BaseRetrofitClientListener<List<businessList>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<businessList>> response) {
                        // A reply that arrives but reports failure goes to onError with the
                        // server's message, and no list is delivered.
                        if (response.isSuccess()) {
                            // The full count comes with the page; each row hands it on.
                            if (response.getObjectList() != null && response.getTotalRecords() != null)
                                for (businessList business : response.getObjectList())
                                    business.totalRecords = response.getTotalRecords();
                            // The list is passed on even when null, because the null check above
                            // only skips the count copy. With 10 rows and a total of 57, each row
                            // leaves with totalRecords 57.
                            apiCallback.onSuccess(response.getObjectList());
                        } else {
                            apiCallback.onError(response.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        // Errors from onFail reach the same onError as server-reported failures,
                        // so the caller sees a single error path.
                        apiCallback.onError(errorMessage);
                    }
                }).build();
    }

    /**
     * Call GetBrandedAppBusinessData API
     *
     * @param compositeDisposable CompositeDisposable
     * @param cookie              clsGetGroupCookie
     * @param data                Api Params
     * @param apiCallback         API Callback
     */
    public void callGetBrandedAppBusinessDataAPI(CompositeDisposable compositeDisposable,
                                                 clsGetGroupCookie cookie,
                                                 clsGetBusinessData data,
                                                 APICallback<WSRespGetBusinessData> apiCallback) {
        ApiInterface apiInterface = RetrofitClient.createServiceRest("GetBrandedAppBusinessData", data);
        // Unlike the search call, this one uses setResponse and a RetrofitClientListener, so
        // onSuccess receives WSRespGetBusinessData directly rather than a BaseResponse wrapper.
        new BaseRetrofitClient.BaseRetrofitBuilder<WSRespGetBusinessData>()
                .setCompositeDisposable(compositeDisposable)
                .setApiName("GetBrandedAppBusinessData")
                .setResponse(apiInterface.getBrandedAppBusinessData(data))
                .setCookie(cookie)
                .setRetrofitClientCallBackListener(new RetrofitClientListener<WSRespGetBusinessData>() {
                    @Override
                    public void onSuccess(WSRespGetBusinessData response) {
                        // The response's own success flag picks the branch, and on success the
                        // whole object is passed on, not one field of it.
                        if (response.success) {
                            apiCallback.onSuccess(response);
                        } else {
                            apiCallback.onError(response.errorMessage);
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        apiCallback.onError(errorMessage);
                    }
                }).build();
    }
}
