/*
 * Response envelope whose single payload is a classObjectParser and whose list holds Strings.
 */
package com.prinevel.beans;

import java.util.List;

public class WebServiceResponseOfstringSVC {
	public boolean success;
	public String errorMessage;
	public String strObject;
	public classObjectParser classObject;
	public List<String> objectList;
}
