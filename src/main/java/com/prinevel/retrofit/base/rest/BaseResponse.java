/*
 * Generic reply envelope that Gson fills from the JSON keys named in the annotations. The payload
 * arrives either as a single object under classObject or as a list under objectList, and both are
 * typed T.
 */
package com.prinevel.retrofit.base.rest;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    // -------------------------- VARIABLES --------------------------

    @SerializedName("classObject")
    private T data;
    @SerializedName("objectList")
    private T objectList;
    @SerializedName("strObject")
    private String strObject;
    /**
     * Stays false when the reply omits the key.
     */
    @SerializedName("success")
    private boolean success;
    @SerializedName("errorMessage")
    private String errorMessage;
    /**
     * An Integer rather than an int, so it stays null when the key is absent.
     */
    @SerializedName("totalRecords")
    private Integer totalRecords;

    // -------------------------- PUBLIC METHODS --------------------------

    public boolean isSuccess() {
        return success;
    }

    /**
     * With setErrorMessage, lets BaseRetrofitClient build its own envelope for a failed HTTP
     * status.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getStrObject() {
        return strObject;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public T getData() {
        return data;
    }

    public T getObjectList() {
        return objectList;
    }
}
