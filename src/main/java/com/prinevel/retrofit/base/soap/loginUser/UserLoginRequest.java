/*
 * Describes a login request that Simple XML writes out as the objUserLogin element. Callers build
 * it by chaining the setters, and each setter stores one field and returns the same instance.
 * String fields stay null until they are set. The long and boolean fields are primitives, so they
 * always hold a value: 0, or true for isLoginCache. TokenID is the only field that goes through
 * EmptyElementConverter, which turns an empty or null token into an xsi:nil element instead of
 * text.
 */
package com.prinevel.retrofit.base.soap.loginUser;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

/**
 * strict = false lets Simple XML skip elements that have no matching field when it reads this
 * type.
 */
@Root(name = "objUserLogin", strict = false)
public class UserLoginRequest implements Serializable {

    @Element(name = "Device", required = false)
    private String Device;

    @Element(name = "DeviceID", required = false)
    private String DeviceID;

    @Element(name = "OSVersion", required = false)
    private String OSVersion;

    @Element(name = "Version", required = false)
    private String Version;

    public UserLoginRequest setDeviceID(String deviceID) {
        DeviceID = deviceID;
        return this;
    }

    @Element(name = "TokenID", required = false)
    @Convert(value = EmptyElementConverter.class)
    private String TokenID = "";

    public UserLoginRequest setTokenID(String tokenID) {
        TokenID = tokenID;
        return this;
    }

    public UserLoginRequest setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
        return this;
    }

    @Element(name = "UserName", required = false)
    private String UserName;

    public UserLoginRequest setUserName(String userName) {
        UserName = userName;
        return this;
    }

    @Element(name = "Password", required = false)
    private String Password;

    public UserLoginRequest setPassword(String password) {
        Password = password;
        return this;
    }

    @Element(name = "FirstName", required = false)
    private String FirstName;

    public UserLoginRequest setFirstName(String firstName) {
        FirstName = firstName;
        return this;
    }

    @Element(name = "LastName", required = false)
    private String LastName;

    public UserLoginRequest setLastName(String lastName) {
        LastName = lastName;
        return this;
    }

    @Element(name = "Email", required = false)
    private String  Email;

    public UserLoginRequest setEmail(String email) {
        Email = email;
        return this;
    }

    @Element(name = "Gender", required = false)
    private String Gender;

    public UserLoginRequest setGender(String gender) {
        Gender = gender;
        return this;
    }

    @Element(name = "GoogleImagePath", required = false)
    private String GoogleImagePath;

    public UserLoginRequest setGoogleImagePath(String googleImagePath) {
        GoogleImagePath = googleImagePath;
        return this;
    }

    @Element(name = "SocialUserID", required = false)
    private String SocialUserID;

    public UserLoginRequest setSocialUserID(String socialUserID) {
        SocialUserID = socialUserID;
        return this;
    }

    /**
     * LoginType, NotificationMode, BusinessID and LoggedInUserID are primitives, so an unset one
     * is sent as 0 and is never left out.
     */
    @Element(name = "LoginType", required = false)
    private long LoginType;

    public UserLoginRequest setLoginType(long loginType) {
        LoginType = loginType;
        return this;
    }

    @Element(name = "NotificationMode", required = false)
    private long NotificationMode;

    public UserLoginRequest setNotificationMode(long notificationMode) {
        NotificationMode = notificationMode;
        return this;
    }

    @Element(name = "BusinessID", required = false)
    private long BusinessID;

    public UserLoginRequest setBusinessID(long businessID) {
        BusinessID = businessID;
        return this;
    }

    @Element(name = "LoggedInUserID", required = false)
    private long LoggedInUserID;

    public UserLoginRequest setLoggedInUserID(long loggedInUserID) {
        LoggedInUserID = loggedInUserID;
        return this;
    }

    public UserLoginRequest setDevice(String device) {
        Device = device;
        return this;
    }

    public UserLoginRequest setVersion(String version) {
        Version = version;
        return this;
    }

    @Element(name = "OperationType", required = false)
    private long OperationType;

    @Element(name = "SecurityCode", required = false)
    private String SecurityCode;

    public UserLoginRequest setSecurityCode(String securityCode) {
        SecurityCode = securityCode;
        return this;
    }

    @Element(name = "CountryId", required = false)
    private long CountryId;

    public UserLoginRequest setCountryId(long countryId) {
        CountryId = countryId;
        return this;
    }

    public long getOperationType() {
        return OperationType;
    }

    public UserLoginRequest setOperationType(long operationType) {
        OperationType = operationType;
        return this;
    }

    /**
     * The flag defaults to true, so every request sends it as true unless setLoginCache(false) is
     * called.
     */
    @Element(name = "isLoginCache", required = false)
    private boolean isLoginCache = true;

    public boolean isLoginCache() {
        return isLoginCache;
    }

    public UserLoginRequest setLoginCache(boolean loginCache) {
        isLoginCache = loginCache;
        return this;
    }

    /**
     * The converter handles writing only. read throws UnsupportedOperationException, so reading
     * XML that contains a TokenID element into this class through the annotation strategy fails.
     */
    public static class EmptyElementConverter implements Converter<String> {

        public String read(InputNode node) throws Exception {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void write(OutputNode node, String value) throws Exception {
            // For example, a token of "" gives a TokenID element with xsi:nil="true" and no text,
            // while "abc" gives a TokenID element whose text is abc. Null and empty are treated
            // the same way.
            if (value == null || value.isEmpty() == true) {
                node.setAttribute("xsi:nil", "true");
            } else {
                node.setValue(value);
            }
        }
    }

}
