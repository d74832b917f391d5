/*
 * Location holder with a getter and setter pair for each field. City, locality, admin area,
 * country name and country label are separate strings, the country code is an int, and latitude
 * and longitude are doubles even though their names start with l.
 */
package com.prinevel.beans;

public class GPSLocation {
    /**
     * The fields are package-private, so other classes in com.prinevel.beans can read or set them
     * directly without going through the setters.
     */
    String strAdminArea ;
    String strCountryLabel;
    String strCountryName;
    String strLocality;
    String strCity;
    int iCountryCode;
    double lLattitude;
    double lLongitude;

    public String getStrCity() {
        return strCity;
    }

    public void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public String getStrCountryName() {
        return strCountryName;
    }

    public void setStrCountryName(String strCountryName) {
        this.strCountryName = strCountryName;
    }

    public String getStrLocality() {
        return strLocality;
    }

    public void setStrLocality(String strLocality) {
        this.strLocality = strLocality;
    }

    public String getStrAdminArea() {
        return strAdminArea;
    }

    public void setStrAdminArea(String strAdminArea) {
        this.strAdminArea = strAdminArea;
    }

    public String getStrCountryLabel() {
        return strCountryLabel;
    }

    public void setStrCountryLabel(String strCountryLabel) {
        this.strCountryLabel = strCountryLabel;
    }

    public int getiCountryCode() {
        return iCountryCode;
    }

    public void setiCountryCode(int iCountryCode) {
        this.iCountryCode = iCountryCode;
    }

    /**
     * The getter keeps the field's spelling, so callers must use getlLattitude with the double t.
     */
    public double getlLattitude() {
        return lLattitude;
    }

    public void setlLattitude(double lLattitude) {
        this.lLattitude = lLattitude;
    }

    public double getlLongitude() {
        return lLongitude;
    }

    public void setlLongitude(double lLongitude) {
        this.lLongitude = lLongitude;
    }
}
