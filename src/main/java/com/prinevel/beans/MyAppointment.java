/*
 * Serializable holder for one customer appointment. It covers the business and its address, the
 * provider and rank values, the service and price, cancellation and recurrence settings, check-in
 * and COVID status, outcall details, and customer time-zone strings. Implementing Serializable
 * lets it be written whole by Java serialization.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class MyAppointment implements Serializable {
    public long appointmentID;
    public String appointmentDate;
    public String appointmentTime;
    public long businessID;
    public String shopName;
    public String businessImage;
    public String stateName;
    public String city;
    public String street;
    public String streetNo;
    public String zip;
    public double latitude;
    public double longitude;
    public double averageRank;
    public String serviceProviderName;
    public double serviceProviderRank;
    public double venueRank;
    public double punctualityRank;
    public double valueRank;
    public long serviceProviderID;
    public int status;
    public boolean isActive;
    /**
     * Starts at 0, so an appointment with no package reads as id 0.
     */
    public long businessPackageID = 0;
    public String serviceName;
    public String serviceTitle;
    public double price;
    public String distance;
    public long totalRecords;
    public String vagaroURL;
    public int businessReviewPoint;
    public int reviewPoint;
    public long reviewID;
    public long serviceID;
    public long promotionID;
    public long styleID;
    public boolean allowCustCancelApp;
    public boolean allowCustRecurrenceApp;
    public int cancelHours;
    /**
     * A float, unlike the int cancelHours, so fractional hours fit here.
     */
    public float recurrenceHours;
    public boolean isShowPriceOnline;
    public boolean isShowCheckIn;
    public int displayCovidCheckInStatus;
    public String covidCustomMessage;
    public long businessCurrentTime;
    /**
     * Outcall fields start as false, 0 and an empty string, so an appointment that is not outcall
     * needs no extra setting.
     */
    public boolean isOutCallService = false;
    public int outcallType = 0;
    public String outcallAddress = "";
    public String sGroup;
    public boolean isPaid;
    public String statecode;
    public String strStartTime;
    public float hoursDiff;
    public int genderInformation = 0;
    public String comment = "";
    public String zoomURL;
    public String appStatusTitle;
    public boolean isChecked = false;
    public String telephone = "";
    public String packageTitle = "";
    public String currencySymbol = "";
    public String strCustomerStartTime ;
    public String strCustomerEndTime ;
    public String strCustomerTimeZone;
    /**
     * The only flag that starts true; the other booleans start false unless assigned.
     */
    public boolean isOnlineService = true;
    public int eventType;
}
