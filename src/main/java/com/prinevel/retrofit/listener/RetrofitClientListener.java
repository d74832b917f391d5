/*
 * A listener that receives the plain response object on success, or a failure message.
 */
package com.prinevel.retrofit.listener;

public interface RetrofitClientListener<Response> {

    void onSuccess(Response response);

    void onFail(String message);
}
