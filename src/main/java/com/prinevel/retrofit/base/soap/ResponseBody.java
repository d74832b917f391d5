/*
 * Simple XML model of the SOAP response Body. Non-strict parsing ignores unknown children, and
 * `userLoginResponse` stays null when that element is absent.
 */
package com.prinevel.retrofit.base.soap;

import com.prinevel.retrofit.base.soap.loginUser.UserLoginResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body", strict = false)
public class ResponseBody {

    @Element(name = "UserLoginResponse", required = false)
    public UserLoginResponse userLoginResponse;

    public UserLoginResponse getUserLoginResponse() {
        return userLoginResponse;
    }
}
