/*
 * Builds a login result from a ksoap2 SoapObject and hands it back to ksoap2 as four indexed
 * properties. getProperty and getPropertyInfo map the same indexes 0 to 3 to the version data,
 * user details, unread count and custom message and to their wire names, and getPropertyCount
 * returns 4 to bound that range.
 */
package com.prinevel.beans;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("unused")
public class UserLoginData implements KvmSerializable {

	public WSVersion versionData;
	public UserDetails userData;
	public int unreadNotificationCount;
	public String customMessage;

	public UserLoginData() {

	}

	/**
	 * A null or partial response is accepted: any absent property keeps its default, null for
	 * objects and 0 for the count.
	 */
	public UserLoginData(SoapObject raw) {

		if (raw == null) {
			return;
		}

		if (raw.hasProperty("VersionData")) {
			versionData = new WSVersion((SoapObject) raw.getProperty("VersionData"));
		}

		if (raw.hasProperty("UserData")) {
			userData = new UserDetails((SoapObject) raw.getProperty("UserData"));
		}

		// Text from a SoapPrimitive goes through Integer.parseInt, so "3" gives 3 and non-numeric
		// text throws NumberFormatException; other values are cast to Integer.
		if (raw.hasProperty("UnreadNotificationCount")) {

			Object property = raw.getProperty("UnreadNotificationCount");
			// getClass().equals matches SoapPrimitive exactly, so a subclass falls through to the
			// next branch.
			if (property != null && property.getClass().equals(SoapPrimitive.class)) {
				unreadNotificationCount = Integer.parseInt(((SoapPrimitive) property).toString());
			} else if (property instanceof Number) {
				unreadNotificationCount = (Integer) property;
			}
		}

		if (raw.hasProperty("CustomMessage")) {

			Object property = raw.getProperty("CustomMessage");
			if (property != null && property.getClass().equals(SoapPrimitive.class)) {
				customMessage = ((SoapPrimitive) property).toString();
			} else if (property instanceof String) {
				customMessage = (String) property;
			}
		}
	}

	/**
	 * Indexes outside 0 to 3 return null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return versionData;
		case 1:
			return userData;
		case 2:
			return unreadNotificationCount;
		case 3:
			return customMessage;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		// Case order is free; each index gets the type and name of what getProperty returns for
		// it, and other indexes leave info unchanged.
		switch (index) {

		case 3: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomMessage";
		}
			break;

		case 2: {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UnreadNotificationCount";
		}
			break;

		case 1: {
			info.type = UserDetails.class;
			info.name = "UserData";
		}
			break;

		case 0: {
			info.type = WSVersion.class;
			info.name = "VersionData";
		}
			break;
		}

	}

	@Override
	public void setProperty(int index, Object value) {

	}

}
