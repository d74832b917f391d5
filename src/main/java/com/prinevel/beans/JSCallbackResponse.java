/*
 * Gson model for a callback payload that carries navigation and screen types, a screen title, a
 * message with its type, and an action string. @SerializedName ties each private field to its JSON
 * key. The numeric fields are Integer rather than int, so they stay null when the JSON omits them
 * instead of reading as zero.
 */
package com.prinevel.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSCallbackResponse {

    @SerializedName("navType")
    @Expose
    private Integer navType;
    @SerializedName("screenType")
    @Expose
    private Integer screenType;
    @SerializedName("screenTitle")
    @Expose
    private String screenTitle;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("messageType")
    @Expose
    private Integer messageType;
    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("jsonData")
    public Integer getNavType() {
        return navType;
    }

    public void setNavType(Integer navType) {
        this.navType = navType;
    }

    /**
     * Returns the boxed value, so unboxing it into an int throws a NullPointerException when the
     * JSON had no screenType.
     */
    public Integer getScreenType() {
        return screenType;
    }

    public void setScreenType(Integer screenType) {
        this.screenType = screenType;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the Integer fields are not, so a missing
        // title shows as 'null' and a missing navType as null.
        return "JSCallbackResponse{" +
                "navType=" + navType +
                ", screenType=" + screenType +
                ", screenTitle='" + screenTitle + '\'' +
                ", message='" + message + '\'' +
                ", messageType=" + messageType +
                ", action='" + action + '\'' +
                '}';
    }
}
