/*
 * Serializable holder of location and business fields with no methods, so any field never set
 * keeps its Java default. latitude and longitude then stay at 0.0, and countryID and state_id stay
 * at 0.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class ZipCodesData implements Serializable {
	
	public String zipCode;
	public String countryName;
	public int countryID;
	public String stateCode;
	public int state_id;
	public String streetno;
	public String address;
	public String city;
	public String place_id;
	public String vagaroURL;
	public String businessName;
	/**
	 * businessID is a long here, while businessList keeps its businessID as a String.
	 */
	public long businessID;
	public double latitude;
	public double longitude;
	public String state;
	public String cityState;
	
	

}
