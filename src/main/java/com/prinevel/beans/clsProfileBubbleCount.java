/*
 * Mutable holder for invoice and review counts and a user-group string, reachable both as public
 * fields and through getter and setter pairs; the counts start at 0 and the group at an empty
 * string.
 */
package com.prinevel.beans;

public class clsProfileBubbleCount {
	public int InvoiceCount = 0,ReviewCount = 0;
	public String UserGroup = "";
	public int getInvoiceCount() {
		return InvoiceCount;
	}
	public void setInvoiceCount(int invoiceCount) {
		InvoiceCount = invoiceCount;
	}
	public int getReviewCount() {
		return ReviewCount;
	}
	public void setReviewCount(int reviewCount) {
		ReviewCount = reviewCount;
	}
	public String getUserGroup() {
		return UserGroup;
	}
	public void setUserGroup(String userGroup) {
		UserGroup = userGroup;
	}
	
}
