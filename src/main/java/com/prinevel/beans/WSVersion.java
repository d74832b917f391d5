/*
 * Converts a ksoap2 SoapObject reply into six version fields and hands those same fields back to
 * ksoap2 by index when the object is serialized. The constructor reads each named property only
 * when it is present. A SoapPrimitive value is parsed from its text, and an already-typed value is
 * assigned directly. Absent or null values leave the Java defaults: null, 0 or false. getProperty,
 * getPropertyInfo and getPropertyCount share one index order, 0 to 5, which differs from the order
 * the constructor reads in.
 */
package com.prinevel.beans;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WSVersion implements KvmSerializable
{
	public String versionMessage;
	public int versionClosedType;
	public String versionUrl;
	public Byte mustDownload;
	public boolean showGoogleLogin;
	public int isDevice;


	public WSVersion()
	{

	}
	/**
	 * A null argument returns at once and leaves every field at its default. A missing or null
	 * property leaves only its own field untouched, so an absent VersionMessage stays null and an
	 * absent IsDevice stays 0.
	 */
	public WSVersion(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("VersionMessage"))
		{
			Object obj = soapObject.getProperty("VersionMessage");
			// The exact-class test sends a SoapPrimitive through its text form, so a subclass of
			// SoapPrimitive would fall to the String branch instead.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				versionMessage = j.toString();				
			}
			else if (obj!= null && obj instanceof String)
			{
				String j =(String) obj;	
				versionMessage = j;		
			}
		}
		if (soapObject.hasProperty("VersionClosedType"))
		{
			Object obj = soapObject.getProperty("VersionClosedType");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				// Integer.parseInt turns "2" into 2 but throws NumberFormatException on
				// non-numeric text, which ends the constructor with later fields unset.
				versionClosedType = Integer.parseInt(j.toString());				
			}
			else if (obj!= null && obj instanceof Number)
			{
				Integer j =(Integer) obj;	
				versionClosedType = j;		
			}
		}
		if (soapObject.hasProperty("VersionUrl"))
		{
			Object obj = soapObject.getProperty("VersionUrl");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				versionUrl = j.toString();				
			}
			else if (obj!= null && obj instanceof String)
			{
				String j =(String) obj;	
				versionUrl = j;		
			}
		}
		if (soapObject.hasProperty("MustDownload"))
		{
			Object obj = soapObject.getProperty("MustDownload");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				// Text such as "1" becomes the Byte 1, and Byte.parseByte throws for values
				// outside -128..127.
				mustDownload = Byte.parseByte(j.toString());				
			}
			else if (obj!= null && obj instanceof Byte)
			{
				Byte j =(Byte) obj;	
				mustDownload = j;		
			}
		}
		if (soapObject.hasProperty("ShowGoogleLogin"))
		{
			Object obj = soapObject.getProperty("ShowGoogleLogin");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				// Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or
				// "yes" leave the flag false.
				showGoogleLogin = Boolean.parseBoolean(j.toString());				
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				Boolean j =(Boolean) obj;	
				showGoogleLogin = j;		
			}
		}
		if (soapObject.hasProperty("IsDevice"))
		{
			Object obj = soapObject.getProperty("IsDevice");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				isDevice = Integer.parseInt(j.toString());				
			}
			else if (obj!= null && obj instanceof Number)
			{
				Integer j =(Integer) obj;	
				isDevice = j;		
			}
		}
	}
	
	/**
	 * The indices run message 0, url 1, mustDownload 2, through versionClosedType at 5, and must
	 * stay in step with getPropertyInfo.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return versionMessage;
		case 1:
			return versionUrl;
		case 2:
			// mustDownload goes out as text, for example Byte 1 becomes "1", and a null Byte stays
			// null.
			return mustDownload == null ? null : mustDownload.toString();
		case 3:
			return showGoogleLogin;
		case 4:
			return isDevice;
		case 5:
			return versionClosedType;
		}
		// Any index outside 0..5 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, since ksoap2 walks
		// indices from 0 up to this count.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VersionMessage";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VersionUrl";
			break;
		case 2:
			// MustDownload is declared with Byte.class rather than a PropertyInfo constant, while
			// getProperty hands it over as a String.
			info.type = Byte.class;
			info.name = "MustDownload";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "ShowGoogleLogin";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsDevice";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "VersionClosedType";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
	
}
