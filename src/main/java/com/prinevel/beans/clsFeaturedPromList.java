/*
 * Holds the parameters of a SOAP request as a ksoap2 KvmSerializable, either built empty and
 * filled by hand or copied out of a received SoapObject. When sending, ksoap2 reads
 * getPropertyCount, then for each index from 0 to 16 calls getPropertyInfo for the element name
 * and type and getProperty for the value. Three places must stay aligned index by index: the
 * property names read in the SoapObject constructor, the names and types set in getPropertyInfo,
 * and the fields returned by getProperty. A field whose property is absent keeps its Java default.
 */
package com.prinevel.beans;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Field declaration order matches the index order used by getProperty and getPropertyInfo, running
 * from 0 for currentpageIndex to 16 for securityCode.
 */
public class clsFeaturedPromList implements KvmSerializable {

    /**
     * Read and written under the element name CurrentpageIndex, with a lower-case p, and both
     * spellings must match for a value to come back after a round trip.
     */
    public int currentpageIndex;
    public int pageSize;
    public int countryID;
    public double latitude;
    public double longitude;
    public int radius;
    public int sortingValue;
    public String businessFacilityValues;
    public long promotionCodeID;
    public String fromDate;
    public String toDate;
    /**
     * Read and written under the element name blIsRandom, the only property here whose wire name
     * starts with a lower-case letter.
     */
    public boolean blIsRandom;
    public long businessID;
    public long loggedInUserID;
    public String device;
    public String version;
    public String securityCode;

    /**
     * Leaves every number at 0, blIsRandom false and every String null, and getProperty reports
     * these defaults until the fields are assigned.
     */
    public clsFeaturedPromList() {
    }

    /**
     * A null argument returns at once, and each property the SoapObject lacks leaves its field
     * untouched, so a partial response gives a partly filled object.
     */
    public clsFeaturedPromList(SoapObject obj) {
        if (obj == null)
            return;
        if (obj.hasProperty("CurrentpageIndex")) {
            // A property can arrive either as a SoapPrimitive holding text or as an already typed
            // Java value, so each field checks both forms in turn.
            Object j = obj.getProperty("CurrentpageIndex");
            // Compares the exact class, so only a plain SoapPrimitive takes the parsing branch;
            // text "3" becomes 3, while non-numeric or blank text makes Integer.parseInt throw
            // NumberFormatException out of the constructor.
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                currentpageIndex = Integer.parseInt(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Number)
                currentpageIndex = (int) j;
        }
        if (obj.hasProperty("PageSize")) {
            Object j = obj.getProperty("PageSize");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                pageSize = Integer.parseInt(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Number)
                pageSize = (int) j;
        }

        if (obj.hasProperty("CountryID")) {
            Object j = obj.getProperty("CountryID");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                countryID = Integer.parseInt(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Number)
                countryID = (int) j;
        }

        // Unlike Integer.parseInt, Double.parseDouble ignores leading and trailing whitespace, so
        // text " 34.05 " gives 34.05, and the text "NaN" gives NaN rather than an exception.
        if (obj.hasProperty("Latitude")) {
            Object j = obj.getProperty("Latitude");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                latitude = Double.parseDouble(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Number)
                latitude = (double) j;
        }

        if (obj.hasProperty("Longitude")) {
            Object j = obj.getProperty("Longitude");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                longitude = Double.parseDouble(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Number)
                longitude = (double) j;
        }

        if (obj.hasProperty("Radius")) {
            Object j = obj.getProperty("Radius");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                radius = Integer.parseInt(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Number)
                radius = (int) j;
        }

        if (obj.hasProperty("SortingValue")) {
            Object j = obj.getProperty("SortingValue");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                sortingValue = Integer.parseInt(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Number)
                sortingValue = (int) j;
        }
        // String properties take a SoapPrimitive's toString text as it stands, or a raw String
        // value; a value of any other type leaves the field null.
        if (obj.hasProperty("BusinessFacilityValues")) {
            Object j = obj.getProperty("BusinessFacilityValues");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                businessFacilityValues = ((SoapPrimitive) j).toString();
            else if (j != null && j instanceof String)
                businessFacilityValues = (String) j;
        }


        // IDs go through Long.parseLong or Number.longValue, so a value beyond the int range, such
        // as 3000000000, keeps its full width.
        if (obj.hasProperty("PromotionCodeID")) {
            Object j = obj.getProperty("PromotionCodeID");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                promotionCodeID = Long.parseLong(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Number)
                promotionCodeID = ((Number) j).longValue();
        }

        if (obj.hasProperty("FromDate")) {
            Object j = obj.getProperty("FromDate");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                fromDate = ((SoapPrimitive) j).toString();
            else if (j != null && j instanceof String)
                fromDate = (String) j;
        }

        if (obj.hasProperty("ToDate")) {
            Object j = obj.getProperty("ToDate");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                toDate = ((SoapPrimitive) j).toString();
            else if (j != null && j instanceof String)
                toDate = (String) j;
        }

        // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1", "yes"
        // or empty text all give false.
        if (obj.hasProperty("blIsRandom")) {
            Object j = obj.getProperty("blIsRandom");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                blIsRandom = Boolean.parseBoolean(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Boolean)
                blIsRandom = (boolean) j;
        }

        if (obj.hasProperty("BusinessID")) {
            Object j = obj.getProperty("BusinessID");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                businessID = Long.parseLong(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Number)
                businessID = ((Number) j).longValue();
        }

        if (obj.hasProperty("LoggedInUserID")) {
            Object j = obj.getProperty("LoggedInUserID");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                loggedInUserID = Long.parseLong(((SoapPrimitive) j).toString());
            else if (j != null && j instanceof Number)
                loggedInUserID = ((Number) j).longValue();
        }

        if (obj.hasProperty("Device")) {
            Object j = obj.getProperty("Device");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                device = ((SoapPrimitive) j).toString();
            else if (j != null && j instanceof String)
                device = (String) j;
        }

        if (obj.hasProperty("Version")) {
            Object j = obj.getProperty("Version");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                version = ((SoapPrimitive) j).toString();
            else if (j != null && j instanceof String)
                version = (String) j;
        }

        if (obj.hasProperty("SecurityCode")) {
            Object j = obj.getProperty("SecurityCode");
            if (j != null && j.getClass().equals(SoapPrimitive.class))

                securityCode = ((SoapPrimitive) j).toString();
            else if (j != null && j instanceof String)
                securityCode = (String) j;
        }
    }

    /**
     * Returns each field boxed (int as Integer, double as Double, long as Long, boolean as
     * Boolean) for the same index that getPropertyInfo names; the index is the only link between a
     * value and its element name.
     */
    public Object getProperty(int index) {

        switch (index) {

            case 0:
                return currentpageIndex;
            case 1:
                return pageSize;
            case 2:
                return countryID;
            case 3:
                return latitude;
            case 4:
                return longitude;
            case 5:
                return radius;
            case 6:
                return sortingValue;
            case 7:
                return businessFacilityValues;
            case 8:
                return promotionCodeID;
            case 9:
                return fromDate;
            case 10:
                return toDate;
            case 11:
                return blIsRandom;
            case 12:
                return businessID;
            case 13:
                return loggedInUserID;
            case 14:
                return device;
            case 15:
                return version;
            case 16:
                return securityCode;
        }
        // Any index outside 0 to 16 falls through the switch and returns null.
        return null;
    }

    /**
     * Must equal the number of cases handled in getProperty and getPropertyInfo, because ksoap2
     * walks indices 0 up to this count minus one.
     */
    public int getPropertyCount() {
        return 17;
    }

    /**
     * Fills in the element name and type for one index; the hashtable argument is never read, and
     * an index outside 0 to 16 leaves info unchanged.
     */
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable,
                                PropertyInfo info) {

        switch (index) {

            case 0:
                // INTEGER_CLASS, STRING_CLASS and BOOLEAN_CLASS are ksoap2's own type markers,
                // while the double and long fields are tagged directly with Double.class and
                // Long.class.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "CurrentpageIndex";
                break;

            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PageSize";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "CountryID";
                break;
            case 3:
                info.type = Double.class;
                info.name = "Latitude";
                break;
            case 4:
                info.type = Double.class;
                info.name = "Longitude";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Radius";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SortingValue";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "BusinessFacilityValues";
                break;
            case 8:
                info.type = Long.class;
                info.name = "PromotionCodeID";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FromDate";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ToDate";
                break;
            case 11:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "blIsRandom";
                break;
            case 12:
                info.type = Long.class;
                info.name = "BusinessID";
                break;
            case 13:
                info.type = Long.class;
                info.name = "LoggedInUserID";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Device";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Version";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SecurityCode";
                break;

        }

    }

    public void setProperty(int index, Object value) {

    }

}
