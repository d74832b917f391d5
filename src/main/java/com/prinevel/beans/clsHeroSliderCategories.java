/*
 * Serializable public-field holder for paging values, business and user IDs, and device, version
 * and securityCode strings.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class clsHeroSliderCategories implements Serializable {
    public int pageIndex;
    public int pageSize;
    public long businessID;
    public long loggedInUserID;
    public String device;
    public String version;
    public String securityCode;
}
