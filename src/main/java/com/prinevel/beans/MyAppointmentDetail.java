/*
 * Serializable holder for one appointment's detail. It holds the status and its text, start and
 * end times each in two string forms, the service and provider, the business address, a meeting
 * link, and check-in settings.
 */
package com.prinevel.beans;

import java.io.Serializable;

public class MyAppointmentDetail implements Serializable {
    public long appointmentID;
    public int status;
    public String startTime;
    public String endTime;
    public String strStartTime;
    public String strEndTime;
    public String serviceTitle;
    public String serviceProviderName;
    public String businessName;
    public long businessID;
    public String street;
    public String city;
    public String zip;
    public String comment;
    public String stateName;
    public String vagaroURL;
    public String statusText;
    public String zoomUrl;
    public boolean isShowCheckIn;
    public int displayCovidCheckInStatus;
    public String covidCustomMessage;
}
