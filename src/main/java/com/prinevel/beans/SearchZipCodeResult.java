/*
 * Zip code search response: success flag, count, error message, and ZipCodesData as one item, a
 * list, or a string.
 */
package com.prinevel.beans;

import java.io.Serializable;
import java.util.List;

public class SearchZipCodeResult implements Serializable {
	public boolean success;
	public int totalRecords;
	public String errorMessage;

	public ZipCodesData classObject;
	public List<ZipCodesData> objectList;
	public String strObject;
}
