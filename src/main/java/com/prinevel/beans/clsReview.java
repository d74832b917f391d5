/*
 * WCFRequest subclass holding review IDs, a point value, group, review texts, paging and four rank
 * values.
 */
package com.prinevel.beans;

import com.google.gson.Gson;

public class clsReview extends WCFRequest{
    public long iSPID, iAppID, iReviewID;
    public int reviewPoint;
    public String sGroup;

    public String SPReview, VenueReview;

    public int pageIndex, pageSize;
    public double rnkService, rnkValue, rnkPunctuality, rnkVenue;

    /**
     * Gson matches JSON keys to these exact field names, including capitalised SPReview and
     * VenueReview; absent keys leave defaults, and malformed JSON throws.
     */
    public static clsReview objectFromData(String str) {
        return new Gson().fromJson(str, clsReview.class);
    }

}
