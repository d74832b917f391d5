/*
 * WCFRequest subclass adding pageIndex, pageSize and an isDesignMode flag.
 */
package com.prinevel.beans;

public class clsSearchBusiness extends WCFRequest {

    public int pageIndex;
    public int pageSize;
    public boolean isDesignMode;
}
