/*
 * Holds the email, full name and image URL strings of a profile update.
 */
package com.prinevel.beans;

public class clsResponseOfProfileUpdate {
    public String emailId, fullName, imageUrl;
}
