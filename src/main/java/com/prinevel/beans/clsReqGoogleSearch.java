/*
 * Serializable WCFRequest subclass for a text search with mode, paging, country, searchMode and
 * coordinates.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class clsReqGoogleSearch extends WCFRequest implements Serializable {
    public int mode, currentPageIndex, pageSize, countryId, searchMode;
    public String searchText;
    public double latitude, longitude;
}
