/*
 * Save-review response read from JSON with Gson; the envelope and its inner ClassObjectBean each
 * offer objectFromData for their own JSON shape.
 */
package com.prinevel.beans;

import com.google.gson.Gson;

import java.util.List;

public class WSRespOfclsSaveReview {

	public boolean success;
	public int totalRecords;
	public String errorMessage;
	public ClassObjectBean classObject;
	public List<ClassObjectBean> objectList;
	public String strObject;

	/**
	 * A new Gson is made on each call, and malformed JSON throws JsonSyntaxException.
	 */
	public static WSRespOfclsSaveReview objectFromData(String str) {

		return new Gson().fromJson(str, WSRespOfclsSaveReview.class);
	}

	@SuppressWarnings("unused")
	public static class ClassObjectBean {
		public boolean isSuccess;
		public String sCustomMessage;
		public String sCustomerExist;
		public String sCustomerInValid;
		public String sCustomerValid;

		/**
		 * Parses a bare inner object, not the wrapping envelope.
		 */
		public static ClassObjectBean objectFromData(String str) {

			return new Gson().fromJson(str, ClassObjectBean.class);
		}
	}
}
