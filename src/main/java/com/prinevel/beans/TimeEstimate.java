/*
 * Read-only time estimate for one product: the fields are package-private with getters only, so
 * they are filled by reflection or by code in this package.
 */
package com.prinevel.beans;

/**
 * Stores the estimated arrival time of a product
 * 
 */
public class TimeEstimate {

	String product_id;
	String display_name;
	String localized_display_name;
	int estimate;

	public String getProductId() {
		return product_id;
	}

	public String getLocalizedDisplayName() {
		return localized_display_name;
	}

	public String getDisplayName() {
		return display_name;
	}

	public int getEstimate() {
		return estimate;
	}
}
