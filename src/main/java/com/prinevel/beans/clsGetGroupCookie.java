/*
 * WCFRequest subclass adding a page index, a page size and an int type field.
 */
package com.prinevel.beans;

public class clsGetGroupCookie extends WCFRequest {

    public int pageIndex;
    public int pageSize;
	public int type;

}
