/*
 * WCFRequest subclass adding public paging, coordinate, radius, sorting, facility, promotion-code,
 * date-range and blIsRandom fields.
 */
package com.prinevel.beans;

public class clsFeaturedPromListSVC extends WCFRequest{
	
	    public int currentPageIndex;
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
		public boolean blIsRandom;
		
	}
