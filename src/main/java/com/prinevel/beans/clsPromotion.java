/*
 * WCFRequest subclass adding coordinates, a long promotionId and an int countryId.
 */
package com.prinevel.beans;

public class clsPromotion extends WCFRequest{
	public double latitude, longitude;
	public long promotionId;
	public int countryId;
	
}
