/*
 * Holds appointment and business identifiers as strings, with eventType defaulting to 1 unless
 * assigned.
 */
package com.prinevel.beans;

public class clsAddToCalendarCallbackFromWebResponse {

	public String appointmentid;
	public String sGroup;
	public String businessId;
	public int eventType = 1;
	
}
