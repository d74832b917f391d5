/*
 * WCFRequest subclass whose only added fields are a page index and a page size.
 */
package com.prinevel.beans;

public class clsGetBusinessData extends WCFRequest {

    public int pageIndex;
    public int pageSize;
    
}
