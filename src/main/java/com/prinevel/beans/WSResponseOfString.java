/*
 * Response envelope whose payload is text: a list of strings, plus strObject and object as two
 * separate string fields.
 */
package com.prinevel.beans;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "unused", "serial" })
public class WSResponseOfString implements Serializable {
	public boolean success;

	public String errorMessage;

	public List<String> objectList;

	public String strObject;

	public String object;
}
