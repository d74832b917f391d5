/*
 * Adds a history id string and paging size and index to WCFRequest's fields.
 */
package com.prinevel.beans;

public class clsClearPushNotificationsForApp extends WCFRequest {
	public String pNHistoryID;
	public int pageSize;
	public int pageIndex;
}
