/*
 * Runs one prepared Retrofit `Single` of a SOAP response and routes its outcome to a listener.
 * `BaseRetrofitBuilder` collects the disposable container, API name, `Single` and listener, and
 * `build()` constructs the client and starts the call at once. `callAPI` subscribes on the IO
 * scheduler and delivers results on the main thread. Each call is timed, logged and reported to
 * analytics before the listener gets the body or a message. Non-2xx replies pass through
 * `checkAPIStatusCode`, which may resubscribe the same `Single` and suppress the failure callback
 * for that attempt.
 */
package com.prinevel.retrofit.base.soap;

import android.text.TextUtils;
import android.util.Log;

import com.prinevel.AppLogs;
import com.prinevel.CommonFunctions;
import com.prinevel.PrineVelApplication;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Headers;

import retrofit2.Response;

public class BaseRetrofitClientSoap {

    private static final String TAG = BaseRetrofitClientSoap.class.getSimpleName();
    /**
     * Owns every subscription this client makes, retries included, so disposing it cancels any
     * pending callback.
     */
    private CompositeDisposable mCompositeDisposable;
    private String mApiName;
    private BaseRetrofitClientSoapListener<ResponseEnvelope> mBaseRetrofitClientCallBackListener;
    /**
     * The same `Single` is subscribed again by each retry, so it must be safe to subscribe more
     * than once.
     */
    private Single<Response<ResponseEnvelope>> mResponse;
    /**
     * Set once when the client is constructed and never reset, so a retried call's reported time
     * includes the earlier attempts.
     */
    long apiCallStartTime = System.currentTimeMillis();
    long apiCallTakenTime;
    /** Invalid-token replies of this call and its retries. */
    private int retryCount;

    private BaseRetrofitClientSoap(BaseRetrofitBuilder baseRetrofitClientBuilder) {
        mCompositeDisposable = baseRetrofitClientBuilder.mCompositeDisposable;
        mApiName = baseRetrofitClientBuilder.mApiName;
        mResponse = baseRetrofitClientBuilder.mResponse;
        mBaseRetrofitClientCallBackListener = baseRetrofitClientBuilder.mBaseRetrofitClientCallBackListener;
    }

    public void callAPI() {

        // The subscription goes into the composite before any result arrives, so it can be
        // disposed while the request is still running.
        mCompositeDisposable.add(mResponse
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<ResponseEnvelope>>() {
                    @Override
                    public void onSuccess(Response<ResponseEnvelope> responseEnvelope) {
                        // The elapsed time is logged and reported only when a listener exists;
                        // with no listener the response is discarded.
                        apiCallTakenTime = CommonFunctions.getElapsedTime(apiCallStartTime);
                        if (mBaseRetrofitClientCallBackListener != null) {
                            AppLogs.i("WSTime", "TimeTaken - SOAP - " + mApiName + " - " + apiCallTakenTime + " ms");
                            PrineVelApplication.sendFBAnalytics("ws_calls", "3.6", mApiName, "" + apiCallTakenTime, false);
                            if (responseEnvelope != null) {
                                // A non-2xx response goes to checkAPIStatusCode, and onFail fires
                                // unless it returns an empty message, which it does only when a
                                // retry was started; the retry's own result is reported.
                                if (responseEnvelope.isSuccessful()) {
                                    if (responseEnvelope.body() != null) {
                                        mBaseRetrofitClientCallBackListener.onSuccess(responseEnvelope.body());

                                    } else {
                                        // A 2xx reply with no parsed body is treated as a failure
                                        // with the generic message.
                                        mBaseRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                                    }
                                } else {
                                    String strMessage = checkAPIStatusCode(responseEnvelope);
                                    if (!TextUtils.isEmpty(strMessage)) {
                                        mBaseRetrofitClientCallBackListener.onFail(strMessage);
                                    }
                                }
                            } else {
                                AppLogs.i(TAG, "onSuccess: responseBaseResponse == null");
                            }
                        } else {
                            Log.e(TAG, "onSuccess: mRetrofitBaseClientCallBackListener == null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and XML conversion errors end here; with no listener they are
                        // only logged.
                        e.printStackTrace();
                        Log.e(TAG, "onError: " + e.getMessage());
                        if (mBaseRetrofitClientCallBackListener != null) {
                            mBaseRetrofitClientCallBackListener.onFail("Something Went Wrong. Please try again.");
                        }
                    }
                }));
    }

    /**
     * Returns "" when a retry was started, "Restart|" plus the warning header when the code is in
     * iFailResponseCode and the header is non-empty, otherwise a generic message.
     */
    private String checkAPIStatusCode(Response<ResponseEnvelope> responseEnvelope) {
        try {
    /*
     * Status code Common Error Checking - START
     * */

            String strMessage = "";

            Headers responseHeaders = responseEnvelope.headers();

            // `strMessage` stays empty when the reply carries no warning header.
            if (responseHeaders.get("warning") != null) {
                try {
                    strMessage = responseHeaders.get("warning");
                } catch (NumberFormatException e) {
                }
            }

            // The user suffix is added only for a positive ID, e.g. UserID 42 gives ":: UID : 42".
            String uId = CommonFunctions.objLoginUser.UserID > 0 ? ":: UID : " + CommonFunctions.objLoginUser.UserID : "";

            // Every non-2xx reply is reported, including those that go on to trigger a retry.
            PrineVelApplication.sendFBAnalytics("ws_failed", "3.6", "Method : " + this.mApiName + " \nResponseCode : " +
                    responseEnvelope.code() + " # ResponseMessage " + strMessage + uId, null, false);

            // For codes in iInvalidTokenCode the same Single is subscribed again, up to three times.
            if (CommonFunctions.contains(CommonFunctions.iInvalidTokenCode, responseEnvelope.code())) {
                // Pre-increment: invalid-token replies 1 to 3 each start a retry, and the fourth
                // returns the message, so at most four requests are made.
                if (++retryCount <= 3) {
                    callAPI();
                    // The empty string tells `callAPI` not to call `onFail`; the retry reports
                    // through the same listener.
                    return "";
                }
                return "Something went Wrong!";
            }

            // A fail code with warning "X" yields "Restart|X"; with no warning it falls through to
            // the generic message.
            if (CommonFunctions.contains(CommonFunctions.iFailResponseCode, responseEnvelope.code())) {
                if (strMessage.length() > 0) {
                    return "Restart|" + strMessage;
                }
            }

        } catch (Exception e) {
            // Any exception while checking the reply is reported with its stack trace, and the
            // generic message is then returned.
            PrineVelApplication.sendFBAnalytics("ws_failed", "3.6", "Method : " + this.mApiName + " \n" +
                    CommonFunctions.GetStackTraceOnly(e), null, true);
        }

        // Reached for codes in neither list, or for a fail code without a warning header.
        return "Something Went Wrong. Please try again.";
    }

    /**
     * Its setters return the builder for chaining and do no validation; `callAPI` dereferences the
     * disposable and the `Single`, so both must be set before `build()`.
     */
    public static final class BaseRetrofitBuilder {
        private CompositeDisposable mCompositeDisposable;
        private String mApiName;
        private Single<Response<ResponseEnvelope>> mResponse;
        private BaseRetrofitClientSoapListener<ResponseEnvelope> mBaseRetrofitClientCallBackListener;

        public BaseRetrofitBuilder() {
        }

        public BaseRetrofitBuilder setCompositeDisposable(CompositeDisposable compositeDisposable) {
            mCompositeDisposable = compositeDisposable;
            return this;
        }

        public BaseRetrofitBuilder setApiName(String apiName) {
            mApiName = apiName;
            return this;
        }

        public BaseRetrofitBuilder setResponse(Single<Response<ResponseEnvelope>> response) {
            mResponse = response;
            return this;
        }

        public BaseRetrofitBuilder setBaseRetrofitClientCallBackListener(BaseRetrofitClientSoapListener<ResponseEnvelope> baseRetrofitClientCallBackListener) {
            mBaseRetrofitClientCallBackListener = baseRetrofitClientCallBackListener;
            return this;
        }

        /**
         * Returns nothing: the call starts immediately, and its results reach only the listener.
         */
        public void build() {
            BaseRetrofitClientSoap baseRetrofitClient = new BaseRetrofitClientSoap(this);
            baseRetrofitClient.callAPI();
        }
    }
}
