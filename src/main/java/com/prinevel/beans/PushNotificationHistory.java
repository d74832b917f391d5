/*
 * Holder for one push-notification history entry, with device and group ids, message text,
 * business and appointment ids, a read flag, and redirection and invoice links.
 */
package com.prinevel.beans;

import com.prinevel.enums.EventType;

public class PushNotificationHistory {
    public String AppGID ;
    public String DeviceID;
    public String MessageBody;
    public String BusinessImage;
    public String BusinessDateTime;
    public boolean IsRead;
    public String PushNotificationHistoryID;
    public String PNHGroupID;
    public long BusinessID;
    public String BusinessName;
    public long AppointmentID;
    public String RedirectionURL;
    public int EmailType;
    public String InvoiceLink;
    public String strCreatedDate;
    public String sGroup;
    /**
     * Starts as the Appointment event's int Value, so an entry counts as an appointment event
     * unless set otherwise.
     */
    public int iEventType = EventType.Appointment.Value;
}
