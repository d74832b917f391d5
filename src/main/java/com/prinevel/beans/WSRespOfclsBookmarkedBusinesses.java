/*
 * Bookmarked businesses response wrapping BusinessResult as one item or a list; not Serializable.
 */
package com.prinevel.beans;

import java.util.List;

public class WSRespOfclsBookmarkedBusinesses {

	public boolean success;
	public int totalRecords;
	public String errorMessage;
	public BusinessResult classObject;
	public List<BusinessResult> objectList;
	public String strObject;

}
