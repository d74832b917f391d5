/*
 * Serializable WCFRequest subclass carrying a placeID string and a description string.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class clsReqSearchByPlaceID extends WCFRequest implements Serializable {
    public String placeID;
    public String strDescription;
}
