/*
 * Holds a latitude and a longitude, kept as strings rather than numbers.
 */
package com.prinevel.beans;

public class clsMapCallbackFromWebResponse {
	public String latitude, longitude;
}
