/*
 * Serializable request holder whose device, securityCode and version start from fixed literal
 * defaults, leaving mode, paging, IDs and appointments to be set.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class clsReqReviewPopup implements Serializable {
    public int mode, pageIndex, pageSize;
    public String device = "Android", securityCode = "U2VtYXBob3JlQDA5", version = "3.6", appointments;
    public long businessID, loggedInUserID;
}
