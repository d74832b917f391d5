/*
 * Wraps a UserLoginRequest inside a namespaced UserLogin root element so Simple XML can write it
 * as the objUserLogin child.
 */
package com.prinevel.retrofit.base.soap.loginUser;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "UserLogin", strict = false)
@Namespace(reference="http://tempuri.org/")
public class UserLogin
{

    @Element(name = "objUserLogin", required = false)
    private UserLoginRequest userLoginRequest;

    /**
     * Returns this so the request can be attached while building the object in one expression. A
     * null request leaves the optional objUserLogin element out.
     */
    public UserLogin setUserLoginRequest(UserLoginRequest userLoginRequest){
        this.userLoginRequest=userLoginRequest;
        return this;
    }

}
