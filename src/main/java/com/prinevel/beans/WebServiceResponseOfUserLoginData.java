/*
 * Converts a ksoap2 SoapObject login reply into a success flag, a VectorUserLoginData list, one
 * UserLoginData, error text and strObject. It also reports those five values back to ksoap2 by
 * index. The constructor checks each key before reading it. Simple values are parsed from
 * SoapPrimitive text or assigned when already typed, and the two nested values are built from
 * their own SoapObjects. getProperty, getPropertyInfo and getPropertyCount share index order 0 to
 * 4, and a new value must be added to all three.
 */
package com.prinevel.beans;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WebServiceResponseOfUserLoginData implements KvmSerializable
{
	public boolean success;
	public VectorUserLoginData objectList;
	public UserLoginData object;
	public String errorMessage;
	public String strObject;

	public WebServiceResponseOfUserLoginData()
	{

	}
	/**
	 * A null argument returns immediately, so success stays false and every reference field stays
	 * null.
	 */
	public WebServiceResponseOfUserLoginData(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("Success"))
		{
			Object obj = soapObject.getProperty("Success");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				// Only "true" in any letter case sets success, so other text leaves it false.
				success = Boolean.parseBoolean(j.toString());				
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				Boolean j =(Boolean) obj;	
				success = j;		
			}
		}
		if (soapObject.hasProperty("ObjectList"))
		{
			// ObjectList is cast to SoapObject with no type check and converted by
			// VectorUserLoginData.
			SoapObject j =(SoapObject) soapObject.getProperty("ObjectList");			
			objectList = new VectorUserLoginData(j);		
		}
		if (soapObject.hasProperty("Object"))
		{
			 // Object is likewise cast unchecked and handed to UserLoginData, so the reply must
			 // carry a nested structure here rather than a primitive.
			 SoapObject j =(SoapObject) soapObject.getProperty("Object");
			 object = new UserLoginData(j);
		}
		if (soapObject.hasProperty("ErrorMessage"))
		{
			Object obj = soapObject.getProperty("ErrorMessage");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				errorMessage = j.toString();				
			}
			else if (obj!= null && obj instanceof String)
			{
				String j =(String) obj;	
				errorMessage = j;		
			}
		}
		// The key keeps its lowercase s here and in getPropertyInfo, unlike the other keys.
		if (soapObject.hasProperty("strObject"))
		{
			Object obj = soapObject.getProperty("strObject");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				strObject = j.toString();				
			}
			else if (obj!= null && obj instanceof String)
			{
				String j =(String) obj;	
				strObject = j;		
			}
		}
	}
	
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return success;
		case 1:
			return objectList;
		case 2:
			return object;
		case 3:
			return errorMessage;
		case 4:
			return strObject;
		}
		// Any index outside 0..4 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the five cases in getProperty and getPropertyInfo.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Success";
			break;
		case 1:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ObjectList";
			break;
		case 2:
			// Index 2 is declared with UserLoginData.class rather than a PropertyInfo constant.
			info.type = UserLoginData.class;
			info.name = "Object";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ErrorMessage";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "strObject";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
	
}
