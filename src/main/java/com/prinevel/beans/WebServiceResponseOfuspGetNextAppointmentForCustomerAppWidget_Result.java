/*
 * Response envelope carrying one uspGetNextAppointmentForCustomerAppWidget_Result or a list of
 * them, with success and error fields.
 */
package com.prinevel.beans;

import java.util.List;

public class WebServiceResponseOfuspGetNextAppointmentForCustomerAppWidget_Result {
	public boolean success;
	public String errorMessage;
	public String strObject;
	public uspGetNextAppointmentForCustomerAppWidget_Result classObject;
	public List<uspGetNextAppointmentForCustomerAppWidget_Result> objectList;
}
