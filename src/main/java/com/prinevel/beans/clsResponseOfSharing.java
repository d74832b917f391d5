/*
 * Holds a url string and a message string.
 */
package com.prinevel.beans;

public class clsResponseOfSharing {
    public String url, message;
}
