/*
 * Serializable holder for one state's numeric id, name and code.
 */
package com.prinevel.beans;

import java.io.Serializable;

@SuppressWarnings({"serial", "unused"})
public class State  implements Serializable {
	public int StateID;
	public String StateName;
	public String StateCode;
}
