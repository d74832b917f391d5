/*
 * Serializable request holder for appointment detail lookup. device, version and securityCode
 * start with fixed values that every new instance carries unless a caller overwrites them. The
 * other fields keep Java defaults until set.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class clsDetailByAppID implements Serializable {
public long loggedInUserID;
public long businessID;
public double dLongitude;
public double dLatitude;
public boolean isPastApp;
public String device = "Android";
public int pageSize;
public int pageIndex;
public String version = "3.6";
public int mode;
public String appointments;
public String securityCode = "U2VtYXBob3JlQDA5";
public int eventType;

}
