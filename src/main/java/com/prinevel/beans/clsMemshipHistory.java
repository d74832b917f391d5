/*
 * Holds paging values, business and user IDs, and device, version and securityCode strings as a
 * ksoap2 KvmSerializable. The SoapObject constructor copies each value the received object
 * carries, parsing text or narrowing numbers as needed. For sending, getPropertyCount,
 * getPropertyInfo and getProperty together let ksoap2 write the seven fields as PageIndex through
 * SecurityCode in index order 0 to 6. Index, element name and type must stay consistent across
 * those three methods.
 */
package com.prinevel.beans;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clsMemshipHistory implements KvmSerializable {

    /**
     * Field order mirrors indices 0 to 6 used by getProperty and getPropertyInfo.
     */
    public int pageIndex;
    public int pageSize;
    public long businessID;
    public long loggedInUserID;
    public String device;
    public String version;
    public String securityCode;

    public clsMemshipHistory() {
    }

    /**
     * A null object, or any missing property, leaves the field at its default of 0 or null, so the
     * result can be partly filled.
     */
    public clsMemshipHistory(SoapObject obj) {
        if (obj == null) {
            return;
        }
        if (obj.hasProperty("PageIndex")) {
            Object j = obj.getProperty("PageIndex");
            // Text from a SoapPrimitive is parsed, so "20" becomes 20; non-numeric or blank text
            // throws NumberFormatException out of the constructor.
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                pageIndex = Integer.parseInt(((SoapPrimitive) j).toString());
            } else if (j != null && j instanceof Number) {
                // Any Number subtype is narrowed with intValue, so a Long 5 gives 5 and a Double
                // 2.9 gives 2 by truncation.
                pageIndex = ((Number) j).intValue();
            }
        }
        if (obj.hasProperty("PageSize")) {
            Object j = obj.getProperty("PageSize");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                pageSize = Integer.parseInt(((SoapPrimitive) j).toString());
            } else if (j != null && j instanceof Number) {
                pageSize = ((Number) j).intValue();
            }
        }

        if (obj.hasProperty("BusinessID")) {
            Object j = obj.getProperty("BusinessID");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                // Long.parseLong keeps IDs beyond the int range, such as 3000000000, at full
                // width.
                businessID = Long.parseLong(((SoapPrimitive) j).toString());
            } else if (j != null && j instanceof Number) {
                businessID = ((Number) j).longValue();
            }
        }

        if (obj.hasProperty("LoggedInUserID")) {
            Object j = obj.getProperty("LoggedInUserID");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                loggedInUserID = Long.parseLong(((SoapPrimitive) j).toString());
            } else if (j != null && j instanceof Number) {
                loggedInUserID = ((Number) j).longValue();
            }
        }

        if (obj.hasProperty("Device")) {
            Object j = obj.getProperty("Device");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                // String properties take the primitive's text as it stands; a value of any other
                // type leaves the field null.
                device = ((SoapPrimitive) j).toString();
            } else if (j != null && j instanceof String) {
                device = (String) j;
            }
        }

        if (obj.hasProperty("Version")) {
            Object j = obj.getProperty("Version");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                version = ((SoapPrimitive) j).toString();
            } else if (j != null && j instanceof String) {
                version = (String) j;
            }
        }

        if (obj.hasProperty("SecurityCode")) {
            Object j = obj.getProperty("SecurityCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                securityCode = ((SoapPrimitive) j).toString();
            } else if (j != null && j instanceof String) {
                securityCode = (String) j;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Returns the field for the index as a boxed value; any index outside 0 to 6 returns null.
        switch (index) {
            case 0:
                return pageIndex;
            case 1:
                return pageSize;
            case 2:
                return businessID;
            case 3:
                return loggedInUserID;
            case 4:
                return device;
            case 5:
                return version;
            case 6:
                return securityCode;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        // Must match the seven cases in getProperty and getPropertyInfo, since ksoap2 walks
        // indices from 0 to this count minus one.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
        // Sets the element name and type that ksoap2 writes for an index; the properties table is
        // never read, and an unknown index leaves propertyInfo untouched.
        switch (index) {

            case 0:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "PageIndex";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "PageSize";
                break;
            case 2:
                propertyInfo.type = Long.class;
                propertyInfo.name = "BusinessID";
                break;
            case 3:
                propertyInfo.type = Long.class;
                propertyInfo.name = "LoggedInUserID";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Device";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Version";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "SecurityCode";
                break;
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }
}
