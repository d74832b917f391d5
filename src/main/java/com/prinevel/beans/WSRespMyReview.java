/*
 * Review list response: success flag, count and error message, with ReviewDetails as one item or a
 * list, plus a string payload.
 */
package com.prinevel.beans;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "serial", "unused" })
public class WSRespMyReview implements Serializable {
	public boolean success;

	public int totalRecords;

	public String errorMessage;

	public ReviewDetails classObject;

	public List<ReviewDetails> objectList;

	public String strObject;
}
