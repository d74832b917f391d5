/*
 * Converts a ksoap2 SoapObject reply into a response envelope: a success flag, a VectorString
 * list, a single string, error text and strObject. It then exposes these five values back to
 * ksoap2 by index. The constructor reads each key only when it is present. Primitive values are
 * parsed from their text, already-typed values are assigned directly, and absent or null values
 * keep their Java defaults. getProperty, getPropertyInfo and getPropertyCount share one index
 * order, 0 to 4, which matches the constructor's reading order.
 */
package com.prinevel.beans;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WebServiceResponseOfString implements KvmSerializable
{
	public boolean success;
	public VectorString objectList;
	public String object;
	public String errorMessage;
	public String strObject;

	public WebServiceResponseOfString()
	{

	}
	/**
	 * With a null argument every field keeps its default, so success is false and the rest are
	 * null.
	 */
	public WebServiceResponseOfString(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("Success"))
		{
			Object obj = soapObject.getProperty("Success");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				// Only "true" in any letter case sets success, so text such as "1" leaves it
				// false.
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
			// ObjectList is cast to SoapObject without a type check and passed whole to
			// VectorString, so a nested structure is expected here.
			SoapObject j =(SoapObject) soapObject.getProperty("ObjectList");			
			objectList = new VectorString(j);		
		}
		if (soapObject.hasProperty("Object"))
		{
			Object obj = soapObject.getProperty("Object");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;	
				object = j.toString();				
			}
			else if (obj!= null && obj instanceof String)
			{
				String j =(String) obj;	
				object = j;		
			}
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
		// This key is spelled with a lowercase s, unlike the other keys, both here and in
		// getPropertyInfo.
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
		// Indices outside 0..4 yield null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must stay equal to the number of cases handled in getProperty and getPropertyInfo.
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
			// The type is declared as PropertyInfo.VECTOR_CLASS, while getProperty returns the
			// VectorString itself.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ObjectList";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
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
