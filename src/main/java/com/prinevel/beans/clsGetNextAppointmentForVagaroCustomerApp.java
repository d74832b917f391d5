/*
 * WCFRequest subclass whose only added field is a long customerID.
 */
package com.prinevel.beans;

public class clsGetNextAppointmentForVagaroCustomerApp extends WCFRequest {
    public long customerID;

}
