/*
 * Public-field holder for login values: username, password, user ID, names, email, image, login
 * type and a first-time flag.
 */
package com.prinevel.beans;

public class clsLoginCallbackFromWebResponse {
    public String username, password;
    public int UserID;
    public String fullName, userEmailId, userImage;
    public int LoginType;
    public boolean isFirstTimeCustomer;
}
