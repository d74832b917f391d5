/*
 * Serializable holder for one entry in a service provider list. Its public fields are assigned
 * directly, and the rank, height and width start at 0.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class uspGetServiceProviderListOnShopDetail_Result  implements Serializable {

	public long serviceProviderID;
	public String serviceProviderName;
	public String photo;
	public boolean isAcceptAppOnline;
	public long userID;
	public float serviceProviderRank = 0;	
	
	public int employeeSorOrder;
	
	public String businessImagePath;
	public String businessSummary;
	
	public int sPReviewCount ; 
	
	public boolean showContactInfo;
	public boolean gender;
	public String cell;
	public String dayPhone;
	public String emailId;
	
	public int height = 0;
	public int width = 0;
	
	public String cDNUrl;
	
}
