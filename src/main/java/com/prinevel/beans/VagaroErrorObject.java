/*
 * Error reply holding a success flag and a message text.
 */
package com.prinevel.beans;

public class VagaroErrorObject {
	
	@SuppressWarnings("unused")
	public boolean success;
	public String sMessage;
}
