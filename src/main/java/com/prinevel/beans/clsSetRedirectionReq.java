/*
 * Plain holder of the values that describe a redirect target, with no behaviour of its own.
 */
package com.prinevel.beans;

public class clsSetRedirectionReq {
	public String url; 
	
	public int type;
	public String BookingDate;
	public long ProviderID;
	public long ServiceID;
	public long PromotionID;
	public int IsPaid;

	public long EventSessionAttendeesId;
	
	public long AppointmentID;
	
}
