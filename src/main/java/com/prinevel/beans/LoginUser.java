/*
 * Plain holder for a user's account, profile, address and preference fields. The address strings
 * start as empty strings and the ids and types start at 0, so unset values read as "" or 0 rather
 * than null. CountryID is the one field that starts at 1. EmailId through Answer, apart from
 * UserID, have no explicit starting value.
 */
package com.prinevel.beans;

public class LoginUser {
    public String EmailId;
    public String FirstName;
    public String LastName;
    public String FullName;
    public String Username;
    public String Password;
    public long   UserID = 0;
    public String Photo;
    public String GroupID;
    public int  QuestionId;
    public String Answer;

    public String StreetNo ="";
    public String Street = "";
    public String StateName = "";
    public String StateCode = "";
    public int StateID = 0;
    public String City = "";
    public String Zip = "";
    public int UserType = 0;
    public int CountryID = 1;
    public String RequestBookText = "";
    public String RequestBookTextForClass = "";
    public boolean IsNotifyByPushNotification = false;
    public boolean IsCellNoRequired = false;

    public boolean IsZenSwipeEnabled;
    public boolean ShowPaymentMethod;
    public boolean IsFirstTimeCustomer; //(if new)
    public boolean IsNewCustomer; //(if new)
    public String  sCustomMessage;

}
