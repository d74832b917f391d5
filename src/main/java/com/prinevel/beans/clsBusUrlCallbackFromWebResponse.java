/*
 * Holds one url string and no other state or behaviour.
 */
package com.prinevel.beans;

public class clsBusUrlCallbackFromWebResponse {
public String url;

}
