/*
 * Maps the namespaced UserLoginResponse element onto a wrapper whose only content is the optional
 * UserLoginResult, which is null when that element is missing.
 */
package com.prinevel.retrofit.base.soap.loginUser;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "UserLoginResponse", strict = false)
public class UserLoginResponse {

    @Element(name = "UserLoginResult", required = false)
    private UserLoginResult userLoginResult;

    public UserLoginResult getUserLoginResult() {
        return userLoginResult;
    }
}
