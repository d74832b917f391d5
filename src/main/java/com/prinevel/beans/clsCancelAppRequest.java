/*
 * Adds appointment, paging, status and comment fields to those of WCFRequest. isFromMyAccount
 * starts false, and the other fields keep Java defaults until set.
 */
package com.prinevel.beans;

public class clsCancelAppRequest extends WCFRequest {
	public long appointmentId;
	public int pageSize;
	public int pageIndex;
	public String  sGroup;
	
	
	public int status;
	
	
	public int eType;
	public String denyComments;
	
	public boolean isFromMyAccount = false;
	public boolean isCancelledByCustomer;
}
