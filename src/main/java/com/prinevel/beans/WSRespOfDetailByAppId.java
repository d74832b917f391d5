/*
 * Appointment detail response envelope whose item, single or in a list, is a ClassObjectEntity.
 */
package com.prinevel.beans;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "serial", "unused" })
public class WSRespOfDetailByAppId implements Serializable {
	public boolean success;

	public int totalRecords;

	public String errorMessage;

	public ClassObjectEntity classObject;

	public List<ClassObjectEntity> objectList;

	public String strObject;

	// Pairs one MyAppointmentDetail for the calendar with a list of MyAppointment entries.
	public static class ClassObjectEntity implements Serializable {
		public MyAppointmentDetail addToCalendar;
		public List<MyAppointment> myAccountAppointment;
	}
}
