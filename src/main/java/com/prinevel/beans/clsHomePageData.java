/*
 * Serializable public-field holder with isPromoData, businessTypes text, both pageIndex and
 * currentPageIndex alongside pageSize, country, sorting, business ID, coordinates, tab, and user,
 * device, version and securityCode values.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class clsHomePageData implements Serializable {
    public boolean isPromoData;
    public String businessTypes;
    public int pageIndex;
    public int pageSize;
    public int currentPageIndex;
    public int countryId;
    public int sortingValue;
    public long businessID;
    public double longitude;
    public double latitude;
    public int tab;
    public long loggedInUserID;
    public String device;
    public String version;
    public String securityCode;
}
