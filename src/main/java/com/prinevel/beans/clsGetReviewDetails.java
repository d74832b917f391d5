/*
 * WCFRequest subclass whose only added field is a long reviewID.
 */
package com.prinevel.beans;

public class clsGetReviewDetails extends WCFRequest {
    public long reviewID;
}
