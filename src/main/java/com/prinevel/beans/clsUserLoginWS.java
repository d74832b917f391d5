/*
 * Holds the values of a login request, serialized through ksoap2's KvmSerializable and also marked
 * Serializable for Java object serialization. The SoapObject constructor fills the fields from a
 * response by element name. getPropertyCount, getPropertyInfo and getProperty expose twenty of
 * them by a shared index order so a serializer can emit named, typed elements. The isLoginCache
 * flag sits outside that index scheme and is only ever set by direct assignment or its
 * initializer.
 */
package com.prinevel.beans;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clsUserLoginWS  implements  KvmSerializable , Serializable {

	/**
	 * Index 0 to 19 in getProperty and getPropertyInfo follows the declaration order here, from
	 * DeviceID through CountryId.
	 */
	public String deviceID;
	public String tokenID;
	/**
	 * The int fields (operationType, loginType, notificationMode, CountryId) are declared to the
	 * serializer as INTEGER_CLASS, and the long ids as Long.class.
	 */
	public int operationType;
	public String oSVersion;
	public String userName;
	public String password;
	public String firstName;
	public String lastName;
	public String email;
	public String gender;
	public String socialUserID;
	public String googleImagePath; 
	public int loginType;
	
	public int notificationMode;
	
	public long businessID ; 
	public long  loggedInUserID;
	public String device ; 
	public String version   ; 
	public String securityCode ; 
	
	/**
	 * Serialized at index 19 under the element name CountryId, and read back from the same name.
	 */
	public int CountryId;
	
	/**
	 * Not one of the twenty indexed properties, so getProperty never returns it and the SoapObject
	 * constructor never sets it. It starts true on both constructors.
	 */
	public boolean isLoginCache = true;

	/**
	 * Leaves strings null and numbers 0 until the public fields are assigned.
	 */
	public clsUserLoginWS() {
	}

	/**
	 * For each element name present in pObject, takes the text of an exact SoapPrimitive, or a
	 * value already decoded as String. An absent name, a null value or an unhandled type leaves
	 * the field at its default, so a partial response yields a partly filled object rather than an
	 * error.
	 */
	public clsUserLoginWS(SoapObject pObject) {

		// A null source returns the same empty object as the no-argument constructor.
		if (pObject == null) return;


		if (pObject.hasProperty("DeviceID")) {
			Object deviceID  = pObject.getProperty("DeviceID");
			// Compares classes exactly, so a subclass of SoapPrimitive would skip this branch and
			// also fail the String check below.
			if (deviceID != null && deviceID.getClass().equals(SoapPrimitive.class )) {
				this.deviceID = ((SoapPrimitive)deviceID).toString();
			}
			else if (deviceID != null && deviceID instanceof String){
				this.deviceID = (String)deviceID;
			}
		}


		if (pObject.hasProperty("TokenID")) {
			Object tokenID  = pObject.getProperty("TokenID");
			if (tokenID != null && tokenID.getClass().equals(SoapPrimitive.class )) {
				this.tokenID = ((SoapPrimitive)tokenID).toString();
			}
			else if (tokenID != null && tokenID instanceof String){
				this.tokenID = (String)tokenID;
			}
		}
		
		if (pObject.hasProperty("OperationType")) {
			Object operationType  = pObject.getProperty("OperationType");
			if (operationType != null && operationType.getClass().equals(SoapPrimitive.class )) {
				// Text such as "2" parses to 2. Non-numeric text makes Integer.parseInt throw
				// NumberFormatException out of the constructor.
				this.operationType = Integer.parseInt(((SoapPrimitive)operationType).toString());
			}
			else if (operationType != null && operationType instanceof Number){
				this.operationType = ((Integer)operationType);
			}
		}

		if (pObject.hasProperty("OSVersion")) {
			Object oSVersion  = pObject.getProperty("OSVersion");
			if (oSVersion != null && oSVersion.getClass().equals(SoapPrimitive.class )) {
				this.oSVersion = ((SoapPrimitive)oSVersion).toString();
			}
			else if (oSVersion != null && oSVersion instanceof String){
				this.oSVersion = (String)oSVersion;
			}
		}
		
		if (pObject.hasProperty("UserName")) {
			Object userName  = pObject.getProperty("UserName");
			if (userName != null && userName.getClass().equals(SoapPrimitive.class )) {
				this.userName = ((SoapPrimitive)userName).toString();
			}
			else if (userName != null && userName instanceof String){
				this.userName = (String)userName;
			}
		}

		if (pObject.hasProperty("Password")) {
			Object password  = pObject.getProperty("Password");
			if (password != null && password.getClass().equals(SoapPrimitive.class )) {
				this.password = ((SoapPrimitive)password).toString();
			}
			else if (password != null && password instanceof String){
				this.password = (String)password;
			}
		}
		
		if (pObject.hasProperty("FirstName")) {
			Object firstName  = pObject.getProperty("FirstName");
			if (firstName != null && firstName.getClass().equals(SoapPrimitive.class )) {
				this.firstName = ((SoapPrimitive)firstName).toString();
			}
			else if (firstName != null && firstName instanceof String){
				this.firstName = (String)firstName;
			}
		}
		
		if (pObject.hasProperty("LastName")) {
			Object lastName  = pObject.getProperty("LastName");
			if (lastName != null && lastName.getClass().equals(SoapPrimitive.class )) {
				this.lastName = ((SoapPrimitive)lastName).toString();
			}
			else if (lastName != null && lastName instanceof String){
				this.lastName = (String)lastName;
			}
		}
		
		if (pObject.hasProperty("Email")) {
			Object email  = pObject.getProperty("Email");
			if (email != null && email.getClass().equals(SoapPrimitive.class )) {
				this.email = ((SoapPrimitive)email).toString();
			}
			else if (email != null && email instanceof String){
				this.email = (String)email;
			}
		}

		if (pObject.hasProperty("Gender")) {
			Object gender  = pObject.getProperty("Gender");
			if (gender != null && gender.getClass().equals(SoapPrimitive.class )) {
				this.gender = ((SoapPrimitive)gender).toString();
			}
			else if (gender != null && gender instanceof String){
				this.gender = (String)gender;
			}
		}

		if (pObject.hasProperty("SocialUserID")) {
			Object socialUserID  = pObject.getProperty("SocialUserID");
			if (socialUserID != null && socialUserID.getClass().equals(SoapPrimitive.class )) {
				this.socialUserID = ((SoapPrimitive)socialUserID).toString();
			}
			else if (socialUserID != null && socialUserID instanceof String){
				this.socialUserID = (String)socialUserID;
			}
		}
		
		if (pObject.hasProperty("GoogleImagePath")) {
			Object googleImagePath  = pObject.getProperty("GoogleImagePath");
			if (googleImagePath != null && googleImagePath.getClass().equals(SoapPrimitive.class )) {
				this.googleImagePath = ((SoapPrimitive)googleImagePath).toString();
			}
			else if (googleImagePath != null && googleImagePath instanceof String){
				this.googleImagePath = (String)googleImagePath;
			}
		}
		
		if (pObject.hasProperty("LoginType")) {
			Object loginType  = pObject.getProperty("LoginType");
			if (loginType != null && loginType.getClass().equals(SoapPrimitive.class )) {
				this.loginType = Integer.parseInt(((SoapPrimitive)loginType).toString());
			}
			else if (loginType != null && loginType instanceof Number){
				this.loginType = ((Integer)loginType);
			}
		}
		
		if (pObject.hasProperty("NotificationMode")) {
			Object notificationMode  = pObject.getProperty("NotificationMode");
			if (notificationMode != null && notificationMode.getClass().equals(SoapPrimitive.class )) {
				this.notificationMode = Integer.parseInt(((SoapPrimitive)notificationMode).toString());
			}
			else if (notificationMode != null && notificationMode instanceof Number){
				this.notificationMode = ((Integer)notificationMode);
			}
		}
		
		if (pObject.hasProperty("BusinessID")) {
			Object businessID  = pObject.getProperty("BusinessID");
			if (businessID != null && businessID.getClass().equals(SoapPrimitive.class )) {
				// Text such as "1005" parses to 1005L. Non-numeric text throws
				// NumberFormatException from the constructor.
				this.businessID = Long.parseLong(((SoapPrimitive)businessID).toString());
			}
			else if (businessID != null && businessID instanceof Number){
				// longValue accepts any boxed numeric type for the long ids.
				this.businessID = ((Number)businessID).longValue();
			}
		}

		if (pObject.hasProperty("LoggedInUserID")) {
			Object loggedInUserID  = pObject.getProperty("LoggedInUserID");
			if (loggedInUserID != null && loggedInUserID.getClass().equals(SoapPrimitive.class )) {
				this.loggedInUserID = Long.parseLong(((SoapPrimitive)loggedInUserID).toString());
			}
			else if (loggedInUserID != null && loggedInUserID instanceof Number){
				this.loggedInUserID = ((Number)loggedInUserID).longValue();
			}
		}

		if (pObject.hasProperty("Device")) {
			Object device  = pObject.getProperty("Device");
			if (device != null && device.getClass().equals(SoapPrimitive.class )) {
				this.device = ((SoapPrimitive)device).toString();
			}
			else if (device != null && device instanceof String){
				this.device = (String)device;
			}
		}

		if (pObject.hasProperty("Version")) {
			Object version  = pObject.getProperty("Version");
			if (version != null && version.getClass().equals(SoapPrimitive.class )) {
				this.version = ((SoapPrimitive)version).toString();
			}
			else if (version != null && version instanceof String){
				this.version = (String)version;
			}
		}
		
		if (pObject.hasProperty("SecurityCode")) {
			Object securityCode  = pObject.getProperty("SecurityCode");
			if (securityCode != null && securityCode.getClass().equals(SoapPrimitive.class )) {
				this.securityCode = ((SoapPrimitive)securityCode).toString();
			}
			else if (securityCode != null && securityCode instanceof String){
				this.securityCode = (String)securityCode;
			}
		}

		if (pObject.hasProperty("CountryId")) {
			Object countryId  = pObject.getProperty("CountryId");
			if (countryId != null && countryId.getClass().equals(SoapPrimitive.class )) {
				// CountryId uses the same parse rule as the other ints, so "91" becomes 91.
				this.CountryId = Integer.parseInt(((SoapPrimitive)countryId).toString());
			}
			else if (countryId != null && countryId instanceof Number){
				this.CountryId = ((Integer)countryId);
			}
		}

		
	}

	@Override
	public Object getProperty(int index) {

		switch(index)
		{
		case 0:
			return this.deviceID;
		case 1:
			return this.tokenID;
		case 2:
			return this.operationType;
		case 3:
			return this.oSVersion;
		case 4:
			return this.userName;
		case 5:
			return this.password;
		case 6:
			return this.firstName;
		case 7:
			return this.lastName;
		case 8:
			return this.email;
		case 9:
			return this.gender;
		case 10:
			return this.socialUserID;
		case 11:
			return this.googleImagePath;
		case 12:
			return this.loginType;
		case 13:
			return this.notificationMode;
		case 14:
			return this.businessID;
		case 15:
			return this.loggedInUserID;
		case 16:
			return this.device;
		case 17:
			return this.version;
		case 18:
			return this.securityCode;
		case 19:
			return this.CountryId;	
		}
		return null;
	}

	@Override
	public int getPropertyCount() {

		// Must match the twenty cases in getProperty and getPropertyInfo, since the serializer
		// requests indexes 0 through 19 only.
		return 20;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {

		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TokenID";
			break;
		case 2:
			// INTEGER_CLASS tells the serializer to write this value as an integer element.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OperationType";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OSVersion";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserName";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Password";
			break;
			
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			break;
			
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			break;
			
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Email";
			break;
			
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Gender";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SocialUserID";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GoogleImagePath";
			break;
		case 12:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LoginType";
			break;
		case 13:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NotificationMode";
			break;
		case 14:
			// Long.class matches the boxed Long that getProperty returns for the long ids at
			// indexes 14 and 15.
			info.type = Long.class;
			info.name = "BusinessID";
			break;
			
		case 15:
			info.type = Long.class;
			info.name = "LoggedInUserID";
			break;
			
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Device";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Version";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SecurityCode";
			break;
		case 19:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CountryId";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

	}



}
