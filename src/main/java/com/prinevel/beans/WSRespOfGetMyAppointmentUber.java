/*
 * Appointment response envelope whose item, single or in a list, is a ReviewUberApps record.
 */
package com.prinevel.beans;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "serial", "unused" })
public class WSRespOfGetMyAppointmentUber implements Serializable {
	public boolean success;

	public int totalRecords;

	public String errorMessage;

	public ReviewUberApps classObject;

	public List<ReviewUberApps> objectList;

	public String strObject;

	// One appointment: business, appointment and provider ids, an int status and event type, a
	// processed flag, and the start time kept as text.
	public static class ReviewUberApps implements Serializable {
		public long businessID;

		public long appointmentID;
		public int appStatus;

		public long serviceProviderID;
		public int eventType;

		public boolean isProcessed;

		public String strStartTime;
		public String sGroup;
	}

}
