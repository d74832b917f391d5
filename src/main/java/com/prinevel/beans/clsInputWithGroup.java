/*
 * WCFRequest subclass whose only added fields are pageIndex and pageSize.
 */
package com.prinevel.beans;

public class clsInputWithGroup extends WCFRequest {

    public int pageIndex;
    public int pageSize;

}
