/*
 * A generic callback that receives either a typed success response or an error string.
 */
package com.prinevel.retrofit.listener;

public interface APICallback<T>{
    void onSuccess(T response);
    void onError(String response);
}
