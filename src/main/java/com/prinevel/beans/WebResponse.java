/*
 * Holds a success flag, a custom message and a customer-exists flag.
 */
package com.prinevel.beans;

public class WebResponse {
	public boolean IsSuccess;
	public String sCustomMessage;
	public boolean sCustomerExist;
}
