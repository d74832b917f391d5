/*
 * Holds the fields shared by request bodies: the business and logged-in user IDs, plus fixed
 * device, security code and version strings. The constructor copies the user ID from the current
 * login, so CommonFunctions.objLoginUser must be set before any request is created.
 */
package com.prinevel.retrofit.base.rest;

import com.prinevel.CommonFunctions;

public class BaseRequest {
    public long businessID;
    public long loggedInUserID;
    public String device = "Android";
    public String securityCode = "U2VtYXBob3JlQDA5";
    public String version = "3.6";

    public long getBusinessID() {
        return businessID;
    }

    public void setBusinessID(long businessID) {
        this.businessID = businessID;
    }

    public long getLoggedInUserID() {
        return loggedInUserID;
    }

    public void setLoggedInUserID(long loggedInUserID) {
        this.loggedInUserID = loggedInUserID;
    }

    public String getDevice() {
        return device;
    }

    public String getVersion() {
        return version;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public BaseRequest() {
        loggedInUserID = CommonFunctions.objLoginUser.UserID;
    }

    /**
     * Stays false until setBusinessID is given a positive value, because businessID starts at
     * zero.
     */
    public boolean checkBusinessIDAndLoggedInUserIDExist(){
        return businessID > 0 && loggedInUserID > 0;
    }
}
