/*
 * A listener for calls whose success result arrives wrapped in a BaseResponse, and whose failure
 * arrives as a message.
 */
package com.prinevel.retrofit.listener;

import com.prinevel.retrofit.base.rest.BaseResponse;

public interface BaseRetrofitClientListener<Response> {

    void onSuccess(BaseResponse<Response> data);

    void onFail(String message);
}
