/*
 * Simple XML model of the SOAP request body, holding an optional `UserLogin` element.
 * `setUserLogin` returns the body so calls can be chained.
 */
package com.prinevel.retrofit.base.soap;

import com.prinevel.retrofit.base.soap.loginUser.UserLogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class RequestBody {

    @Element(name = "UserLogin", required = false)
    public UserLogin userLogin;

    public RequestBody setUserLogin(UserLogin userLogin) {
        this.userLogin = userLogin;
        return this;
    }
}
