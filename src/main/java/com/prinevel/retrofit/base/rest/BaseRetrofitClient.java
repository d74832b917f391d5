/*
 * Runs one prepared Retrofit call as an RxJava Single and reports the outcome to a listener.
 * BaseRetrofitBuilder collects the calls, listeners and cookie argument, and build() starts one of
 * four paths at once: callBaseAPI or callBaseAPIWithCookie for replies wrapped in a BaseResponse
 * envelope, and callAPI or callAPIWithCookie for bare replies. Each path runs on the IO scheduler,
 * delivers on the Android main thread and adds its subscription to the caller's
 * CompositeDisposable. Failed HTTP statuses go through checkBaseHeaderData or checkAPIStatusCode,
 * which log to analytics, resubscribe on an invalid token while retryCount allows, or turn the
 * status into a message.
 */
package com.prinevel.retrofit.base.rest;

import android.text.TextUtils;

import com.prinevel.AppLogs;
import com.prinevel.CommonFunctions;
import com.prinevel.PrineVelApplication;
import com.prinevel.beans.WebServiceResponseOfstringSVC;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.retrofit.RetrofitClient;
import com.prinevel.retrofit.listener.BaseRetrofitClientListener;
import com.prinevel.retrofit.listener.RetrofitClientListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Headers;

/**
 * Response is this class's type parameter for the payload, not Retrofit's class. That is why
 * Retrofit's class is always written out as retrofit2.Response.
 */
public class BaseRetrofitClient<Response> {

    /**
     * A fluent builder in which every setter returns this. Nothing is validated, so the fields
     * used by the path that build() picks must be set, or that path throws a NullPointerException.
     */
    public static final class BaseRetrofitBuilder<Response> {
        /**
         * Every path needs this, because each one adds its subscription here. Disposing it cancels
         * calls that are still pending, together with their callbacks.
         */
        private CompositeDisposable mCompositeDisposable;
        /**
         * Used only as a label in log and analytics text.
         */
        private String mApiName;
        /**
         * The enveloped call, which is subscribed on the paths driven by the base listener.
         */
        private Single<retrofit2.Response<BaseResponse<Response>>> mBaseResponse;
        /**
         * The bare call, which is subscribed on the paths driven by the plain listener.
         */
        private Single<retrofit2.Response<Response>> mResponse;
        private BaseRetrofitClientListener<Response> mBaseRetrofitClientCallBackListener;
        private RetrofitClientListener<Response> mRetrofitClientCallBackListener;
        /**
         * When set, the cookie request runs before the main call.
         */
        private clsGetGroupCookie cookie = null;

        public BaseRetrofitBuilder<Response> setCompositeDisposable(CompositeDisposable compositeDisposable) {
            this.mCompositeDisposable = compositeDisposable;
            return this;
        }

        public BaseRetrofitBuilder<Response> setApiName(String mApiName) {
            this.mApiName = mApiName;
            return this;
        }

        public BaseRetrofitBuilder<Response> setBaseResponse(Single<retrofit2.Response<BaseResponse<Response>>> mBaseResponse) {
            this.mBaseResponse = mBaseResponse;
            return this;
        }

        public BaseRetrofitBuilder<Response> setResponse(Single<retrofit2.Response<Response>> mResponse) {
            this.mResponse = mResponse;
            return this;
        }

        public BaseRetrofitBuilder<Response> setBaseRetrofitClientCallBackListener(
                BaseRetrofitClientListener<Response> retrofitBaseClientCallBackListener) {
            this.mBaseRetrofitClientCallBackListener = retrofitBaseClientCallBackListener;
            return this;
        }

        public BaseRetrofitBuilder<Response> setRetrofitClientCallBackListener(RetrofitClientListener<Response> retrofitClientCallBackListener) {
            this.mRetrofitClientCallBackListener = retrofitClientCallBackListener;
            return this;
        }

        public BaseRetrofitBuilder<Response> setCookie(clsGetGroupCookie cookie) {
            this.cookie = cookie;
            return this;
        }

        /**
         * Creates the client and starts the request at once, so the returned object is only a
         * handle. The path depends only on whether the base listener and the cookie are set. For
         * example, a base listener without a cookie runs callBaseAPI, and a plain listener with a
         * cookie runs callAPIWithCookie. If both listeners are set, the base one takes precedence
         * and the plain one is never called.
         */
        public BaseRetrofitClient<Response> build() {
            BaseRetrofitClient<Response> retrofitRestClient = new BaseRetrofitClient<>(this);
            if (mBaseRetrofitClientCallBackListener != null && cookie != null) {
                retrofitRestClient.callBaseAPIWithCookie();
            } else if (mBaseRetrofitClientCallBackListener != null) {
                retrofitRestClient.callBaseAPI();
            } else if (cookie != null) {
                retrofitRestClient.callAPIWithCookie();
            } else {
                retrofitRestClient.callAPI();
            }
            return retrofitRestClient;
        }
    }

    // -------------------------- CONSTANTS --------------------------

    private static final String TAG = BaseRetrofitClient.class.getSimpleName();

    // -------------------------- VARIABLES --------------------------

    private CompositeDisposable mCompositeDisposable;
    private String mApiName;
    private Single<retrofit2.Response<BaseResponse<Response>>> mBaseResponse;
    private Single<retrofit2.Response<Response>> mResponse;
    private BaseRetrofitClientListener<Response> mBaseRetrofitClientCallBackListener;
    private RetrofitClientListener<Response> mRetrofitClientCallBackListener;
    /**
     * The argument for the group cookie request. It is null on the two paths that skip that
     * request.
     */
    private clsGetGroupCookie mCookie;

    /**
     * Set when the client is built, so every elapsed time logged later, including after retries,
     * is counted from construction.
     */
    long apiCallStartTime = System.currentTimeMillis();
    public static long trackUserTime = 2000;
    /**
     * Computed once at construction. Each onSuccess recomputes it before checkBaseHeaderData reads
     * it.
     */
    long apiCallTakenTime = CommonFunctions.getElapsedTime(apiCallStartTime);

    /**
     * Failed HTTP statuses of this client's call and its retries; each one increments it.
     */
    private int retryCount;

    /**
     * Private, so build() is the only way to create a client; it copies the builder's fields
     * unchanged.
     */
    private BaseRetrofitClient(BaseRetrofitBuilder<Response> baseRetrofitBuilder) {
        this.mCompositeDisposable = baseRetrofitBuilder.mCompositeDisposable;
        this.mApiName = baseRetrofitBuilder.mApiName;
        this.mResponse = baseRetrofitBuilder.mResponse;
        this.mRetrofitClientCallBackListener = baseRetrofitBuilder.mRetrofitClientCallBackListener;
        this.mBaseResponse = baseRetrofitBuilder.mBaseResponse;
        this.mBaseRetrofitClientCallBackListener = baseRetrofitBuilder.mBaseRetrofitClientCallBackListener;
        this.mCookie = baseRetrofitBuilder.cookie;
    }

    /**
     * Subscribes to mBaseResponse directly. checkBaseHeaderData also calls it for a retry, which
     * adds a second subscription to the same CompositeDisposable. Across the attempts, the
     * listener hears at most one onSuccess or onFail, from the attempt that finishes the chain.
     */
    public void callBaseAPI() {

        mCompositeDisposable.add(
                mBaseResponse.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new DisposableSingleObserver<retrofit2.Response<BaseResponse<Response>>>() {
                            @Override
                            public void onSuccess(retrofit2.Response<BaseResponse<Response>> response) {
                                // The time is measured from construction, so a retried call's time
                                // includes the earlier attempts.
                                apiCallTakenTime = CommonFunctions.getElapsedTime(apiCallStartTime);
                                AppLogs.i("WSTime", "TimeTaken - okHTTPRequest WCF - " + mApiName + " - " + apiCallTakenTime + " ms");
                                if (mBaseRetrofitClientCallBackListener != null) {
                                    // Returns null when a retry was started or reading the headers
                                    // threw. In that case the listener is not called here.
                                    retrofit2.Response<BaseResponse<Response>> responseBaseResponse = checkBaseHeaderData(response);
                                    if (responseBaseResponse != null) {
                                        BaseResponse<Response> envelope = responseBaseResponse.body();
                                        if (envelope != null) {
                                            // An envelope with an errorMessage, for example the
                                            // "Restart|..." that checkBaseHeaderData makes of a
                                            // failed status, has that message passed on in
                                            // preference to the generic text.
                                            if (responseBaseResponse.isSuccessful()) {
                                                // A 2xx reply still counts as a failure when the
                                                // envelope's success flag is false.
                                                if (envelope.isSuccess()) {
                                                    mBaseRetrofitClientCallBackListener.onSuccess(responseBaseResponse.body());
                                                } else {
                                                    if (!TextUtils.isEmpty(envelope.getErrorMessage())) {
                                                        mBaseRetrofitClientCallBackListener.onFail(envelope.getErrorMessage());
                                                    } else {
                                                        mBaseRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                                    }
                                                }
                                            } else {
                                                if (!TextUtils.isEmpty(envelope.getErrorMessage())) {
                                                    mBaseRetrofitClientCallBackListener.onFail(envelope.getErrorMessage());
                                                } else {
                                                    mBaseRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                                }
                                            }
                                        } else {
                                            // Reached when a reply has no body to parse into an
                                            // envelope.
                                            mBaseRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                        }
                                    } else {
                                        // Only logged here. Either a retry now owns the outcome,
                                        // or checkBaseHeaderData has already sent the exception to
                                        // analytics.
                                        AppLogs.i(TAG, "onSuccess: responseBaseResponse == null");
                                    }
                                } else {
                                    AppLogs.i(TAG, "onSuccess: mRetrofitBaseClientCallBackListener == null");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                AppLogs.e(TAG, "onError: " + e.getMessage());
                                if (mBaseRetrofitClientCallBackListener != null) {
                                    mBaseRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                } else {
                                    AppLogs.i(TAG, "onError: mRetrofitBaseClientCallBackListener == null");
                                }
                            }
                        }
                )
        );

    }

    /**
     * The same flow as callBaseAPI for a reply without an envelope: a non-null body on a 2xx
     * status is a success, and a failed status goes to checkAPIStatusCode. checkAPIStatusCode also
     * calls it again for its retries. Unlike the base paths, this path sends the ws_calls
     * analytics event itself.
     */
    public void callAPI() {

        mCompositeDisposable.add(
                mResponse.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new DisposableSingleObserver<retrofit2.Response<Response>>() {
                            @Override
                            public void onSuccess(retrofit2.Response<Response> response) {
                                apiCallTakenTime = CommonFunctions.getElapsedTime(apiCallStartTime);
                                AppLogs.i("WSTime", "TimeTaken - okHTTPRequest WCF - " + mApiName + " - " + apiCallTakenTime + " ms");
                                // Sent for every reply that reaches onSuccess, whether or not its
                                // status succeeded.
                                PrineVelApplication.sendFBAnalytics("ws_calls", "3.6", mApiName, "" + apiCallTakenTime, false);
                                if (mRetrofitClientCallBackListener != null) {
                                    if (response != null) {
                                        if (response.isSuccessful()) {
                                            if (response.body() != null) {
                                                mRetrofitClientCallBackListener.onSuccess(response.body());
                                            } else {
                                                // A 2xx reply without a body counts as a failure.
                                                mRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                            }
                                        } else {
                                            String warning = checkAPIStatusCode(response);
                                            // The warning is empty only when a retry was started.
                                            if (!TextUtils.isEmpty(warning)) {
                                                mRetrofitClientCallBackListener.onFail(warning);
                                            }
                                        }
                                    } else {
                                        // Only logged; no listener call is made in this case.
                                        AppLogs.i(TAG, "onSuccess: response == null");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                AppLogs.e(TAG, "onError: " + e.getMessage());
                                if (mRetrofitClientCallBackListener != null) {
                                    mRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                } else {
                                    AppLogs.i(TAG, "onError: mRetrofitClientCallBackListener == null");
                                }
                            }
                        }
                )
        );

    }

    /**
     * Chains the cookie request and mBaseResponse with flatMap, so the main call is subscribed
     * only after the cookie reply has arrived and CommonFunctions.COOKIE has been written. If the
     * cookie request itself errors, flatMap never subscribes to mBaseResponse, and onError reports
     * the generic message. After that, the reply handling matches callBaseAPI.
     */
    public void callBaseAPIWithCookie() {

        // mCookie goes both to createServiceRest and to the cookie request itself.
        Single<retrofit2.Response<WebServiceResponseOfstringSVC>> cookie = RetrofitClient.createServiceRest("GetGroupCookieByBusinessandUser", mCookie).getGroupCookieByBusinessAndUser(mCookie);

        // Fetch the group cookie first, then run the actual call
        mCompositeDisposable.add(cookie.flatMap(response -> {
                    // A reply with a body stores its strObject. Otherwise COOKIE is replaced with
                    // an empty string, so a value from an earlier request does not stay in place.
                    if (response != null && response.body() != null) {
                        AppLogs.e("apply", "apply: cookie received");
                        CommonFunctions.COOKIE = response.body().strObject;
                    } else
                        CommonFunctions.COOKIE = "";
                    // Returning the prepared Single makes it the second step. It is subscribed on
                    // the thread that delivered the cookie reply, not on the main thread.
                    return mBaseResponse;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new DisposableSingleObserver<retrofit2.Response<BaseResponse<Response>>>() {
                            @Override
                            public void onSuccess(retrofit2.Response<BaseResponse<Response>> response) {
                                apiCallTakenTime = CommonFunctions.getElapsedTime(apiCallStartTime);
                                AppLogs.i("WSTime", "TimeTaken - okHTTPRequest WCF - " + mApiName + " - " + apiCallTakenTime + " ms");
                                if (mBaseRetrofitClientCallBackListener != null) {
                                    // Handled exactly as in callBaseAPI, including its retry
                                    // counting and the null return.
                                    retrofit2.Response<BaseResponse<Response>> responseBaseResponse = checkBaseHeaderData(response);
                                    if (responseBaseResponse != null) {
                                        BaseResponse<Response> envelope = responseBaseResponse.body();
                                        if (envelope != null) {
                                            if (responseBaseResponse.isSuccessful()) {
                                                if (envelope.isSuccess()) {
                                                    mBaseRetrofitClientCallBackListener.onSuccess(responseBaseResponse.body());
                                                } else {
                                                    if (!TextUtils.isEmpty(envelope.getErrorMessage())) {
                                                        mBaseRetrofitClientCallBackListener.onFail(envelope.getErrorMessage());
                                                    } else {
                                                        mBaseRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                                    }
                                                }
                                            } else {
                                                if (!TextUtils.isEmpty(envelope.getErrorMessage())) {
                                                    mBaseRetrofitClientCallBackListener.onFail(envelope.getErrorMessage());
                                                } else {
                                                    mBaseRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                                }
                                            }
                                        } else {
                                            mBaseRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                        }
                                    } else {
                                        AppLogs.i(TAG, "onSuccess: responseBaseResponse == null");
                                    }
                                } else {
                                    AppLogs.i(TAG, "onSuccess: mRetrofitBaseClientCallBackListener == null");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                AppLogs.e(TAG, "onError: " + e.getMessage());
                                if (mBaseRetrofitClientCallBackListener != null) {
                                    mBaseRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                } else {
                                    AppLogs.i(TAG, "onError: mRetrofitBaseClientCallBackListener == null");
                                }
                            }
                        }
                )
        );

    }

    /**
     * The cookie-first version of callAPI. It uses the same flatMap chain as
     * callBaseAPIWithCookie, ending in mResponse, then the same bare-reply handling and analytics
     * as callAPI.
     */
    public void callAPIWithCookie() {

        Single<retrofit2.Response<WebServiceResponseOfstringSVC>> cookie = RetrofitClient.createServiceRest("GetGroupCookieByBusinessandUser", mCookie).getGroupCookieByBusinessAndUser(mCookie);

        // Fetch the group cookie first, then run the actual call
        mCompositeDisposable.add(cookie.flatMap(response -> {
                    // The same cookie storing as in callBaseAPIWithCookie; COOKIE is static and
                    // shared by every client.
                    if (response != null && response.body() != null) {
                        AppLogs.e("apply", "apply: cookie received");
                        CommonFunctions.COOKIE = response.body().strObject;
                    } else
                        CommonFunctions.COOKIE = "";
                    return mResponse;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new DisposableSingleObserver<retrofit2.Response<Response>>() {
                            @Override
                            public void onSuccess(retrofit2.Response<Response> response) {
                                apiCallTakenTime = CommonFunctions.getElapsedTime(apiCallStartTime);
                                AppLogs.i("WSTime", "TimeTaken - okHTTPRequest WCF - " + mApiName + " - " + apiCallTakenTime + " ms");
                                PrineVelApplication.sendFBAnalytics("ws_calls", "3.6", mApiName, "" + apiCallTakenTime, false);
                                if (mRetrofitClientCallBackListener != null) {
                                    if (response != null) {
                                        if (response.isSuccessful()) {
                                            if (response.body() != null) {
                                                mRetrofitClientCallBackListener.onSuccess(response.body());
                                            } else {
                                                mRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                            }
                                        } else {
                                            // An invalid-token retry started from here runs
                                            // callAPI, which neither fetches nor changes the
                                            // cookie.
                                            String warning = checkAPIStatusCode(response);
                                            if (!TextUtils.isEmpty(warning)) {
                                                mRetrofitClientCallBackListener.onFail(warning);
                                            }
                                        }
                                    } else {
                                        AppLogs.i(TAG, "onSuccess: response == null");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                AppLogs.e(TAG, "onError: " + e.getMessage());
                                if (mRetrofitClientCallBackListener != null) {
                                    mRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                } else {
                                    AppLogs.i(TAG, "onError: mRetrofitClientCallBackListener == null");
                                }
                            }
                        }
                )
        );

    }

    /**
     * Handles a non-successful reply without the envelope. It returns the text to report, or ""
     * when a retry was started and its result is reported instead.
     */
    private String checkAPIStatusCode(retrofit2.Response<Response> response) {
        // Everything is inside try, so an exception anywhere, including inside the retry call,
        // ends with the generic text below.
        try {
            String warning = "";
            // OkHttp looks the header up by name. Its value becomes the failure message in
            // analytics and in the Restart reply.
            Headers headers = response.headers();
            if (headers.get("warning") != null) {
                try {
                    warning = headers.get("warning");
                } catch (NumberFormatException e) {
                    warning = "";
                }
            }
            String uId = "";
            // The UID goes into the analytics text only for a user ID above zero. A null
            // objLoginUser throws here, and the catch below handles it.
            if (CommonFunctions.objLoginUser.UserID > 0) {
                uId = ":: UID : " + CommonFunctions.objLoginUser.UserID;
            }
            // Sent for every failed status, including those that are then retried.
            PrineVelApplication.sendFBAnalytics("ws_failed", "3.6", "Method : " + mApiName + " \nResponseCode : " + response.code() + " # ResponseMessage " + warning + uId, null, true);

            // Counted before the token check. Any earlier failed statuses of this call therefore
            // use up the three retries.
            retryCount++;

            // On an invalid token the call is retried up to three times
            if (CommonFunctions.contains(CommonFunctions.iInvalidTokenCode, response.code())) {
                // Values 1 to 3 start callAPI again with the same mResponse. On the fourth failure
                // "Something went Wrong!" is returned.
                if (retryCount <= 3) {
                    callAPI();
                    return "";
                } else {
                    PrineVelApplication.sendFBAnalytics("ws_token_invalid", "3.6", "Method : " + mApiName, null, true);
                    return "Something went Wrong!";
                }
            }

            // Example: a status matched against iFailResponseCode with the warning "Session ended"
            // returns "Restart|Session ended". The same status without a warning falls through to
            // the generic text.
            if (CommonFunctions.contains(CommonFunctions.iFailResponseCode, response.code())) {
                if (warning.length() > 0) {
                    return "Restart|" + warning;
                }
            }

        } catch (Exception e) {
            // Any exception is sent to analytics and the method falls through to the generic text.
            PrineVelApplication.sendFBAnalytics("ws_failed", "3.6", "Method : " + mApiName + " \n" + CommonFunctions.GetStackTraceOnly(e), null, true);
        }

        // Reached for statuses that match neither list, for a fail code without a warning, and
        // after an exception.
        return "Something Went Wrong. Please try again.";
    }

    /**
     * Checks the HTTP status before the envelope is read. It may retry, or it may put success
     * and errorMessage in a new envelope, as a non-2xx reply has no body. It returns the reply to
     * process, or null if a retry was started or an exception occurred.
     */
    private retrofit2.Response<BaseResponse<Response>> checkBaseHeaderData(retrofit2.Response<BaseResponse<Response>> response) {
        // Called only from onSuccess, after the timing has been recomputed, so the 2xx branch logs
        // the current elapsed time.
        try {
            boolean status = response.isSuccessful();

            // Only failed statuses can retry or be rewritten; a 2xx reply goes back unchanged
            // after logging.
            if (!status) {
                String warning = "";
                Headers headers = response.headers();
                if (headers.get("warning") != null) {
                    try {
                        warning = headers.get("warning");
                    } catch (NumberFormatException e) {
                        warning = "";
                    }
                }
                String uId = "";
                if (CommonFunctions.objLoginUser.UserID > 0) {
                    uId = ":: UID : " + CommonFunctions.objLoginUser.UserID;
                }
                // Sent for every failed status, including those that are retried next.
                PrineVelApplication.sendFBAnalytics("ws_failed", "3.6", "Method : " + mApiName + " \nResponseCode : " + response.code() + " # ResponseMessage " + warning + uId, null, true);

                // This is the same counter that checkAPIStatusCode uses. Failures with any code
                // add to it, so they use up retries before the token check runs.
                retryCount++;
                // Retrofit gives a non-2xx reply no body, so a message goes back in a new envelope.
                BaseResponse<Response> body = new BaseResponse<>();

                // On an invalid token the call is retried up to three times
                if (CommonFunctions.contains(CommonFunctions.iInvalidTokenCode, response.code())) {
                    // A retry runs callBaseAPI, which subscribes to mBaseResponse directly without
                    // fetching the cookie again. The retry's own result goes to the caller.
                    if (retryCount <= 3) {
                        callBaseAPI();
                        return null;
                    } else {
                        // On the fourth failed status retryCount is 4. The token event is logged,
                        // and the listener gets "Something went Wrong!" through the new envelope.
                        PrineVelApplication.sendFBAnalytics("ws_token_invalid", "3.6", "Method : " + mApiName, null, true);
                        body.setSuccess(false);
                        body.setErrorMessage("Something went Wrong!");
                        // Response.success wraps the new envelope as a 2xx reply with the original
                        // headers. onSuccess therefore sees isSuccessful as true and success as
                        // false, and forwards errorMessage.
                        return retrofit2.Response.success(body, headers);
                    }
                }

                // Example: a status matched against iFailResponseCode with the warning "Session
                // ended" gives errorMessage "Restart|Session ended".
                if (CommonFunctions.contains(CommonFunctions.iFailResponseCode, response.code())) {
                    if (warning.length() > 0) {
                        body.setSuccess(false);
                        body.setErrorMessage("Restart|" + warning);
                        return retrofit2.Response.success(body, headers);
                    }
                }

            } else {
                // On the base paths, only a 2xx reply sends the ws_calls analytics event.
                AppLogs.i("WSTime", "TimeTaken - WCF - " + mApiName + " - " + apiCallTakenTime + " ms");
                PrineVelApplication.sendFBAnalytics("ws_calls", "3.6", mApiName, "" + apiCallTakenTime, false);
            }

            // A failed status that matches neither list, or a fail code with no warning, is
            // returned unchanged. Retrofit gives such a reply a null body, so the caller reports
            // the generic message.
            return response;
        } catch (Exception e) {
            // Any exception, for example from a null objLoginUser, is sent to analytics with its
            // stack trace.
            PrineVelApplication.sendFBAnalytics("ws_failed", "3.6", "Method : " + mApiName + " \n" + CommonFunctions.GetStackTraceOnly(e), null, true);
        }

        return null;
    }

}
