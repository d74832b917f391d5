/*
 * Holds a country name and code, a status string, and latitude and longitude.
 */
package com.prinevel.beans;

public class CountryCodeFromIP {
    public String country;
    public String countryCode;
    public String status;
    public double lat;
    public double lon;
}
