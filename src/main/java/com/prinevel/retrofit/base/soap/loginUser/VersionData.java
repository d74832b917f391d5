/*
 * Gives a read-only view of version details parsed from a VersionData element. Every element is
 * optional and is exposed only through getters. Missing int and boolean elements read as 0 and
 * false, while MustDownload is a boxed Byte and so stays null when it is absent.
 */
package com.prinevel.retrofit.base.soap.loginUser;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "VersionData", strict = false)
public class VersionData {

    @Element(name = "VersionMessage", required = false)
    private String VersionMessage;

    @Element(name = "VersionClosedType", required = false)
    private int VersionClosedType;

    @Element(name = "VersionUrl", required = false)
    private String VersionUrl;

    /**
     * A caller that unboxes getMustDownload() into a byte must check for null first, or the
     * unboxing throws NullPointerException.
     */
    @Element(name = "MustDownload", required = false)
    private Byte MustDownload;

    @Element(name = "ShowGoogleLogin", required = false)
    private boolean ShowGoogleLogin;

    @Element(name = "IsDevice", required = false)
    private int IsDevice;

    @Element(name = "IsShowAddBusiness", required = false)
    private boolean IsShowAddBusiness;

    public String getVersionMessage() {
        return VersionMessage;
    }

    public int getVersionClosedType() {
        return VersionClosedType;
    }

    public String getVersionUrl() {
        return VersionUrl;
    }

    public Byte getMustDownload() {
        return MustDownload;
    }

    public boolean isShowGoogleLogin() {
        return ShowGoogleLogin;
    }

    public int getIsDevice() { return IsDevice; }

    public boolean isShowAddBusiness() { return IsShowAddBusiness; }
}
