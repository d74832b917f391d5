/*
 * Serializable holder for one next-appointment row. It holds the row values alongside preformatted
 * time strings and boolean flags, all set directly through public fields.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class uspGetNextAppointmentForCustomerAppWidget_Result  implements Serializable {

	public long appointmentID;
	public String businessName;
	/**
	 * A boxed Byte, so status can be null, unlike the primitive fields.
	 */
	public Byte status;
	public long businessID;
	public String startTime;
	public String endTime;
	public String serviceProviderName;
	public String serviceTitle;
	public int eventType;
	public int countryId;
	
	public String strStartTime;
	public String strEndTime;
	public String strDayGap;
	
	public boolean isBHeading;
	public boolean isNow;
	public boolean isNoApp;
	public boolean isPaid;
	
	
}
