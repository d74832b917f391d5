/*
 * BaseResponseSoap supplies the shared response fields of the login result. The optional Object
 * element is bound to loginObject, which stays null when it is missing.
 */
package com.prinevel.retrofit.base.soap.loginUser;

import com.prinevel.retrofit.base.soap.BaseResponseSoap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UserLoginResult", strict = false)
public class UserLoginResult extends BaseResponseSoap {

    @Element(name = "Object", required = false)
    private LoginObject loginObject;

    public LoginObject getLoginObject() {
        return loginObject;
    }

}
