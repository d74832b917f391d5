/*
 * Maps the Object element of a login reply to user data, an unread notification count and version
 * data. The root is non-strict, so unknown elements are skipped. All three fields are optional, so
 * absent elements leave null or 0.
 */
package com.prinevel.retrofit.base.soap.loginUser;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Object", strict = false)
public class LoginObject {

    @Element(name = "UserData", required = false)
    private LoginUserData loginUserData;

    /**
     * Stays 0 when the element is absent from the reply.
     */
    @Element(name = "UnreadNotificationCount", required = false)
    private int UnreadNotificationCount;

    @Element(name = "VersionData", required = false)
    private VersionData versionData;

    public VersionData getVersionData() {
        return versionData;
    }

    public LoginUserData getLoginUserData() {
        return loginUserData;
    }

    public int getUnreadNotificationCount() {
        return UnreadNotificationCount;
    }

    /**
     * Setters return this for chaining; no setter exists for `loginUserData`, so only
     * deserialization fills it.
     */
    public LoginObject setVersionData(VersionData versionData) {
        this.versionData = versionData;
        return this;
    }

    public LoginObject setUnreadNotificationCount(int unreadNotificationCount) {
        UnreadNotificationCount = unreadNotificationCount;
        return this;
    }
}
