/*
 * Holds a single tel string.
 */
package com.prinevel.beans;

public class clsPhoneCallCBFromWebResponse {
	public String tel;
}
