/*
 * Holds the common header fields that Simple XML writes into every SOAP request: business ID,
 * device, logged-in user ID, security code and version. Every element is optional, so a field
 * missing from incoming XML keeps its default. Defaults are assigned when an instance is
 * constructed. Callers set the business ID and may override the rest, then
 * `checkBusinessIDAndLoggedInUserIDExist` can guard a call before it is sent.
 */
package com.prinevel.retrofit.base.soap;

import com.prinevel.CommonFunctions;

import org.simpleframework.xml.Element;

public class BaseRequestSoap {

    @Element(name = "BusinessID", required = false)
    private long businessID;

    @Element(name = "Device", required = false)
    private String device = "Android";

    @Element(name = "LoggedInUserID", required = false)
    private long loggedInUserID = CommonFunctions.objLoginUser.UserID;

    @Element(name = "SecurityCode", required = false)
    private String securityCode = "U2VtYXBob3JlQDA5";

    @Element(name = "Version", required = false)
    private String version = "3.6";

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

    public void setDevice(String device) {
        this.device = device;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * Both IDs must be positive: businessID 5 with loggedInUserID 0 gives false, and an unset
     * businessID (default 0) always fails.
     */
    public boolean checkBusinessIDAndLoggedInUserIDExist() {
        return businessID > 0 && loggedInUserID > 0;
    }
}
