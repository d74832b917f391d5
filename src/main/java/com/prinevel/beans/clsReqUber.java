/*
 * Serializable request holder with paging, IDs and an isPastApp flag, plus device, securityCode
 * and version preset to fixed literals.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class clsReqUber implements Serializable {
    public int pageIndex, pageSize;
    public String device = "Android", securityCode = "U2VtYXBob3JlQDA5", version = "3.6";
    public long businessID, loggedInUserID;
    public boolean isPastApp;
}
