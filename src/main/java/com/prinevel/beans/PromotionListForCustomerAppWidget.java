/*
 * Holder for one promotion entry: the business and its country, discount and title, start and end
 * dates as strings, an image in two forms, distance as a float and as a string, remaining count,
 * links and the old price.
 */
package com.prinevel.beans;

public class PromotionListForCustomerAppWidget {

    public String businessName;
    public double promotionDiscount;
    public String promotionTitle;
    public String strStartDate;
    public String strEndDate;
    public long businessID;
    public int countryID;
    public String image;
    public String strImage;
    public boolean isForNewCustomer;
    public int dealDiscountAmtType;
    public float distance;
    public String strDistance;
    public int remainingCount;
    public long promotionID;
    public String promotionUrl;
    public String promotionContainerURL;
    public double serviceOldPrice;

}
