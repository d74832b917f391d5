/*
 * Callback pair through which the client delivers a parsed body or a message.
 */
package com.prinevel.retrofit.base.soap;

public interface BaseRetrofitClientSoapListener<Response> {
    void onSuccess(Response responseEnvelope);
    void onFail(String strErrorMessage);
}
