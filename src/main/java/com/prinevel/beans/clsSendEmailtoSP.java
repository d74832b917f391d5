/*
 * Carries the fields of an email request as a ksoap2 KvmSerializable object. The SoapObject
 * constructor fills the fields from a parsed response. Going the other way, getPropertyCount,
 * getPropertyInfo and getProperty expose the same twelve values by index, so a ksoap2 serializer
 * can write each one as a named element. Those three methods share one index order, which is the
 * order of the field declarations.
 */
package com.prinevel.beans;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clsSendEmailtoSP implements KvmSerializable {


	/**
	 * The order of these twelve fields matches index 0 to 11 in getProperty and getPropertyInfo,
	 * from Subject through SecurityCode.
	 */
	public String subject   ;
	public String body   ; 
	public String senderName   ; 
	public String senderEmail   ; 
	public String sPName   ; 
	public String sPEmail   ; 
	/**
	 * The three long ids are 0 both when the source lacks them and when the value really is zero.
	 */
	public long sPID;
	public long businessID ; 
	public long  loggedInUserID;
	public String device ; 
	public String version   ; 
	public String securityCode ; 

	/**
	 * Leaves every String null and every long 0 until the public fields are assigned directly.
	 */
	public clsSendEmailtoSP() {
	}

	/**
	 * Copies each named property found in pObject. A SoapPrimitive is turned into its text with
	 * toString, and a value already decoded as a String (or a Number, for the ids) is taken as is.
	 * An absent name, a null value or any other type leaves the field at its default.
	 */
	public clsSendEmailtoSP(SoapObject pObject) {

		// A null source yields the same empty object as the no-argument constructor.
		if (pObject == null) return;



		if (pObject.hasProperty("Subject")) {
			Object subject  = pObject.getProperty("Subject");
			// Uses class equality rather than instanceof, so only an object whose class is exactly
			// SoapPrimitive takes this branch.
			if (subject != null && subject.getClass().equals(SoapPrimitive.class )) {
				this.subject = ((SoapPrimitive)subject).toString();
			}
			else if (subject != null && subject instanceof String){
				this.subject = (String)subject;
			}
		}

		if (pObject.hasProperty("Body")) {
			Object body  = pObject.getProperty("Body");
			if (body != null && body.getClass().equals(SoapPrimitive.class )) {
				this.body = ((SoapPrimitive)body).toString();
			}
			else if (body != null && body instanceof String){
				this.body = (String)body;
			}
		}

		
		if (pObject.hasProperty("SenderName")) {
			Object senderName  = pObject.getProperty("SenderName");
			if (senderName != null && senderName.getClass().equals(SoapPrimitive.class )) {
				this.senderName = ((SoapPrimitive)senderName).toString();
			}
			else if (senderName != null && senderName instanceof String){
				this.senderName = (String)senderName;
			}
		}

		if (pObject.hasProperty("SenderEmail")) {
			Object senderEmail  = pObject.getProperty("SenderEmail");
			if (senderEmail != null && senderEmail.getClass().equals(SoapPrimitive.class )) {
				this.senderEmail = ((SoapPrimitive)senderEmail).toString();
			}
			else if (senderEmail != null && senderEmail instanceof String){
				this.senderEmail = (String)senderEmail;
			}
		}
		
		if (pObject.hasProperty("SPName")) {
			Object sPName  = pObject.getProperty("SPName");
			if (sPName != null && sPName.getClass().equals(SoapPrimitive.class )) {
				this.sPName = ((SoapPrimitive)sPName).toString();
			}
			else if (sPName != null && sPName instanceof String){
				this.sPName = (String)sPName;
			}
		}
		
		if (pObject.hasProperty("SPEmail")) {
			Object sPEmail  = pObject.getProperty("SPEmail");
			if (sPEmail != null && sPEmail.getClass().equals(SoapPrimitive.class )) {
				this.sPEmail = ((SoapPrimitive)sPEmail).toString();
			}
			else if (sPEmail != null && sPEmail instanceof String){
				this.sPEmail = (String)sPEmail;
			}
		}
		
		
		if (pObject.hasProperty("SPID")) {
			Object sPID  = pObject.getProperty("SPID");
			if (sPID != null && sPID.getClass().equals(SoapPrimitive.class )) {
				// Text such as "42" parses to 42L. Text such as "abc" makes Long.parseLong throw
				// NumberFormatException, which escapes the constructor, so no object is returned.
				this.sPID = Long.parseLong(((SoapPrimitive)sPID).toString());
			}
			else if (sPID != null && sPID instanceof Number){
				// longValue turns any boxed numeric type into a long, so an Integer 7 becomes 7L.
				this.sPID = ((Number)sPID).longValue();
			}
		}

		if (pObject.hasProperty("BusinessID")) {
			Object businessID  = pObject.getProperty("BusinessID");
			if (businessID != null && businessID.getClass().equals(SoapPrimitive.class )) {
				this.businessID = Long.parseLong(((SoapPrimitive)businessID).toString());
			}
			else if (businessID != null && businessID instanceof Number){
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
		
	}

	@Override
	public Object getProperty(int index) {

		switch(index)
		{
		case 0:
			return this.subject;
		case 1:
			return this.body;
		case 2:
			return this.senderName;
		case 3:
			return this.senderEmail;
		case 4:
			return this.sPName;
		case 5:
			return this.sPEmail;
		case 6:
			return this.sPID;
		case 7:
			return this.businessID;
		case 8:
			return this.loggedInUserID;
		case 9:
			return this.device;
		case 10:
			return this.version;
		case 11:
			return this.securityCode;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {

		// Must equal the number of indexes handled below, because the serializer walks indexes 0
		// through count minus 1.
		return 12;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {

		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Subject";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Body";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SenderName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SenderEmail";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SPName";
			break;
			
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SPEmail";
			break;
			
		case 6:
			// Declared as Long to match the long field.
			info.type = Long.class;
			info.name = "SPID";
			break;
		case 7:
			info.type = Long.class;
			info.name = "BusinessID";
			break;
			
		case 8:
			info.type = Long.class;
			info.name = "LoggedInUserID";
			break;
			
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Device";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Version";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SecurityCode";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

	}

}
