/*
 * Holds seven business detail fields, all Strings, so lATITUDE and lONGITUDE must be parsed before
 * numeric use.
 */
package com.prinevel.beans;

public class clsBusinessDetailsForGoogleSyncFromWebResponse {
	
	public String businessName;
	public String businessImage;
	public String city;
	public String stateName;
	public String vagaroURL;
	public String lATITUDE;
	public String lONGITUDE;
	
}
