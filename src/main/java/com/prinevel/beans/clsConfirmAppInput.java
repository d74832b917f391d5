/*
 * Adds appointment identifiers, eType and sGroup to WCFRequest's fields.
 */
package com.prinevel.beans;

public class clsConfirmAppInput extends WCFRequest {
	public long appointmentID;
	public String  AppGID;
	public int eType;
	public String  sGroup;
}
