/*
 * Response envelope with a success flag, error text and a string, plus one
 * PromotionListForCustomerAppWidget or a list of them.
 */
package com.prinevel.beans;

import java.util.List;

public class WebServiceResponseOfPromotionListForCustomerAppWidget {
	public boolean success;
	public String errorMessage;
	public String strObject;
	public PromotionListForCustomerAppWidget classObject;
	public List<PromotionListForCustomerAppWidget> objectList;
}
