/*
 * Maps the UserData XML element onto a plain Java object with the Simple XML framework, and offers
 * a getter and setter for almost every mapped value. The parser writes the annotated private
 * fields directly by reflection, so reading XML does not need the setters. The setters serve code
 * that builds or changes an instance by hand. The root is not strict and every element is
 * optional, so unknown child elements are skipped and absent ones leave the field at its Java
 * default: null for strings, 0 for numbers, false for booleans. No method reads another field, so
 * calls may come in any order.
 */
package com.prinevel.retrofit.base.soap.loginUser;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict = false the parser ignores child elements that have no matching field here, so extra
 * elements in the XML do not stop parsing. The root element must still be named UserData.
 */
@Root(name = "UserData", strict = false)
public class LoginUserData
{
    /**
     * Element names are matched exactly as written, including letter case. Renaming a Java field
     * does not change the mapping, but changing a name value here changes which XML element is
     * read.
     */
    @Element(name = "FullName", required = false)
    private String FullName;

    /**
     * Dates like this one stay as the raw text from the XML. No date parsing happens in this
     * class, so callers must parse the text themselves and handle null when the element is
     * missing.
     */
    @Element(name = "LastAppointment", required = false)
    private String LastAppointment;

    /**
     * Held as a long, so values up to 9223372036854775807 fit. When the element is absent the
     * field stays 0, which cannot be told apart from a real zero.
     */
    @Element(name = "BalancePoints", required = false)
    private long BalancePoints;
    @Element(name = "CustomerSince", required = false)
    private String CustomerSince;
    /**
     * Parsed as an int. Text that is not a whole number, such as 12.50, or a value above
     * 2147483647 makes parsing fail rather than being rounded or truncated.
     */
    @Element(name = "TotalAmtPaid", required = false)
    private int TotalAmtPaid;
    /**
     * This count and TotalNoOfBookingClass further down are filled from separate elements. Nothing
     * here keeps them in step.
     */
    @Element(name = "TotalNoOfBooking", required = false)
    private int TotalNoOfBooking;
    @Element(name = "SortOrder", required = false)
    private int SortOrder;

    /**
     * Like the other numeric ids, a missing element leaves 0 here. Code that checks whether a user
     * was loaded should treat 0 as unset.
     */
    @Element(name = "UserID", required = false)
    private long UserID;
    @Element(name = "FirstName", required = false)
    private String FirstName;
    @Element(name = "LastName", required = false)
    private String LastName;
    @Element(name = "EmailId", required = false)
    private String EmailId;
    @Element(name = "Username", required = false)
    private String Username;
    /**
     * Kept in memory as plain text, exactly as received or set. This class applies no
     * transformation to it.
     */
    @Element(name = "Password", required = false)
    private String Password;
    /**
     * An int, so an absent element and an explicit 0 both read as 0.
     */
    @Element(name = "QuestionId", required = false)
    private int QuestionId;
    @Element(name = "Answer", required = false)
    private String Answer;
    @Element(name = "Street", required = false)
    private String Street;
    @Element(name = "StreetNo", required = false)
    private String StreetNo;
    /**
     * StateID and BillingStateID are independent ints, each 0 when its element is missing.
     */
    @Element(name = "StateID", required = false)
    private int StateID;
    @Element(name = "City", required = false)
    private String City;
    @Element(name = "Zip", required = false)
    private String Zip;
    /**
     * Mapped to boolean. Only the text true, in any letter case, reads as true. Any other text,
     * for example 1 or M, reads as false, and so does a missing element.
     */
    @Element(name = "Gender", required = false)
    private boolean Gender;
    @Element(name = "BirthDate", required = false)
    private String BirthDate;
    @Element(name = "Photo", required = false)
    private String Photo;
    @Element(name = "DayPhone", required = false)
    private String DayPhone;
    @Element(name = "NightPhone", required = false)
    private String NightPhone;
    @Element(name = "Cell", required = false)
    private String Cell;
    @Element(name = "UserType", required = false)
    private String UserType;
    /**
     * A long, unlike most other ids here, which are int. Values larger than 2147483647 therefore
     * survive parsing only in the long-typed fields.
     */
    @Element(name = "RoleID", required = false)
    private long RoleID;
    @Element(name = "NoShowLastYear", required = false)
    private int NoShowLastYear;
    @Element(name = "CancelledAppoinmentLastYear", required = false)
    private int CancelledAppoinmentLastYear;
    /**
     * The notification flags are independent booleans. Nothing here requires at least one channel
     * to be on or makes them agree with each other.
     */
    @Element(name = "IsNotifyBySMS", required = false)
    private boolean IsNotifyBySMS;
    @Element(name = "IsNotifyByEmail", required = false)
    private boolean IsNotifyByEmail;
    @Element(name = "IsNotifyByBusinessEmail", required = false)
    private boolean IsNotifyByBusinessEmail;
    @Element(name = "IsNotifyByAllBusinessEmail", required = false)
    private boolean IsNotifyByAllBusinessEmail;
    @Element(name = "IsNotifyByPushNotification", required = false)
    private boolean IsNotifyByPushNotification;
    /**
     * Unlike the neighbouring notify flags, this one is a String. Its raw text is kept for callers
     * to interpret, and a missing element gives null rather than false.
     */
    @Element(name = "IsNotifyByAdminEmail", required = false)
    private String IsNotifyByAdminEmail;
    @Element(name = "BusinessID", required = false)
    private long BusinessID;
    @Element(name = "BusinessSummary", required = false)
    private String BusinessSummary;
    /**
     * IsAdmin and IsSuperAdmin are separate fields with no link between them here, so either can
     * be true on its own.
     */
    @Element(name = "IsAdmin", required = false)
    private boolean IsAdmin;
    @Element(name = "IsActive", required = false)
    private boolean IsActive;
    /**
     * IsFirstTimeCustomer and IsNewCustomer come from two different elements and are not derived
     * from each other.
     */
    @Element(name = "IsFirstTimeCustomer", required = false)
    private boolean IsFirstTimeCustomer;
    /**
     * An int holding whatever number the XML sends. No unit is applied or checked in this class.
     */
    @Element(name = "LoginDuration", required = false)
    private int LoginDuration;
    @Element(name = "MobileProviderID", required = false)
    private int MobileProviderID;
    @Element(name = "BillingStateID", required = false)
    private int BillingStateID;
    @Element(name = "ShowContactInfo", required = false)
    private boolean ShowContactInfo;
    @Element(name = "CCUserID", required = false)
    private long CCUserID;
    @Element(name = "IsSoftDelete", required = false)
    private boolean IsSoftDelete;
    /**
     * CreatedBy and ModifiedBy are longs, while CreatedDate and ModifiedDate are unparsed strings.
     */
    @Element(name = "CreatedBy", required = false)
    private long CreatedBy;
    @Element(name = "CreatedDate", required = false)
    private String CreatedDate;
    @Element(name = "ModifiedBy", required = false)
    private long ModifiedBy;
    @Element(name = "ModifiedDate", required = false)
    private String ModifiedDate;
    /**
     * CountryID is an int, while TwoWayAuthCountryID is a String. The two are read from different
     * elements and are never compared here.
     */
    @Element(name = "CountryID", required = false)
    private int CountryID;
    @Element(name = "CalendarID", required = false)
    private long CalendarID;
    @Element(name = "SPBusinessID", required = false)
    private long SPBusinessID;
    @Element(name = "RequestBookText", required = false)
    private String RequestBookText;
    @Element(name = "Device", required = false)
    private String Device;
    @Element(name = "IsFromWizard", required = false)
    private boolean IsFromWizard;
    @Element(name = "IsCellNoRequired", required = false)
    private boolean IsCellNoRequired;
    @Element(name = "IsSync", required = false)
    private boolean IsSync;
    @Element(name = "EmailTypeID", required = false)
    private int EmailTypeID;
    @Element(name = "BusinessCount", required = false)
    private int BusinessCount;
    @Element(name = "IsClockInDone", required = false)
    private boolean IsClockInDone;
    @Element(name = "IsSuperAdmin", required = false)
    private boolean IsSuperAdmin;
    /**
     * CDNUrl and ContainerName are separate plain strings. Nothing here joins them or checks their
     * format.
     */
    @Element(name = "CDNUrl", required = false)
    private String CDNUrl;
    @Element(name = "ContainerName", required = false)
    private String ContainerName;
    @Element(name = "NotesCount", required = false)
    private int NotesCount;
    @Element(name = "DefaultPage", required = false)
    private String DefaultPage;
    @Element(name = "TwoWayAuthCodeReceiveMode", required = false)
    private String TwoWayAuthCodeReceiveMode;
    @Element(name = "TwoWayAuthCountryID", required = false)
    private String TwoWayAuthCountryID;
    /**
     * The three fields ending in Class are strings, while NoShowLastYear, TotalNoOfBooking and
     * CancelledAppoinmentLastYear are ints. Each is filled only from its own element.
     */
    @Element(name = "NoShowLastYearClass", required = false)
    private String NoShowLastYearClass;
    @Element(name = "TotalNoOfBookingClass", required = false)
    private String TotalNoOfBookingClass;
    @Element(name = "CancelledAppoinmentLastYearClass", required = false)
    private String CancelledAppoinmentLastYearClass;
    @Element(name = "IsZenSwipeEnabled", required = false)
    private boolean IsZenSwipeEnabled;
    /**
     * This element name starts with a lowercase letter, unlike most here. The XML must use that
     * exact case, or the field stays null.
     */
    @Element(name = "requiredMembershipStatus", required = false)
    private String requiredMembershipStatus;
    @Element(name = "LastExpiredMembershipID", required = false)
    private String LastExpiredMembershipID;
    @Element(name = "IsNewCustomer", required = false)
    private boolean IsNewCustomer;
    /**
     * ResponseCode is text, not a number. Comparisons must be string comparisons, and null must be
     * handled when the element is missing.
     */
    @Element(name = "ResponseCode", required = false)
    private String ResponseCode;
    @Element(name = "OnlineBookType", required = false)
    private String OnlineBookType;
    @Element(name = "GroupID", required = false)
    private String GroupID;
    @Element(name = "IsNotifyByPromotionText", required = false)
    private String IsNotifyByPromotionText;
    /**
     * IsPrePay, DepositsAmount and DepositsPercentage are all kept as strings. Any numeric or flag
     * meaning must be parsed by the caller, and each is null when absent.
     */
    @Element(name = "IsPrePay", required = false)
    private String IsPrePay;
    @Element(name = "DepositsAmount", required = false)
    private String DepositsAmount;
    @Element(name = "DepositsPercentage", required = false)
    private String DepositsPercentage;
    @Element(name = "NewLookEnable", required = false)
    private String NewLookEnable;
    @Element(name = "OnBordingStatus", required = false)
    private String OnBordingStatus;
    /**
     * StateCode and stateName are read from separate elements. Neither is derived from StateID.
     */
    @Element(name = "StateCode", required = false)
    private String StateCode;
    /**
     * The field name starts in lower case while the element is ShowPaymentMethod, and the
     * annotation name decides the mapping. The field has a getter but no setter, so only the
     * parser gives it a value.
     */
    @Element(name = "ShowPaymentMethod", required = false)
    private boolean showPaymentMethod;
    @Element(name = "StateName", required = false)
    private String stateName;
    @Element(name = "RequestBookTextForClass", required = false)
    private String requestBookTextForClass;
    /**
     * The element name begins with a lowercase s. The accessors getsCustomMessage and
     * setsCustomMessage are formed from that name as it stands.
     */
    @Element(name = "sCustomMessage", required = false)
    private String sCustomMessage;


    /**
     * The getters return the field as last written by the parser or a setter. String getters may
     * return null when their element was absent.
     */
    public String getFullName()
    {
        return FullName;
    }

    public String getLastAppointment()
    {
        return LastAppointment;
    }

    /**
     * Returns 0 both when the element held 0 and when it was missing.
     */
    public long getBalancePoints()
    {
        return BalancePoints;
    }

    public String getCustomerSince()
    {
        return CustomerSince;
    }

    public int getTotalAmtPaid()
    {
        return TotalAmtPaid;
    }

    public int getTotalNoOfBooking()
    {
        return TotalNoOfBooking;
    }

    public int getSortOrder()
    {
        return SortOrder;
    }

    /**
     * Returns 0 if no UserID element was parsed and no setter was called.
     */
    public long getUserID()
    {
        return UserID;
    }

    public String getFirstName()
    {
        return FirstName;
    }

    public String getLastName()
    {
        return LastName;
    }

    public String getEmailId()
    {
        return EmailId;
    }

    public String getUsername()
    {
        return Username;
    }

    /**
     * Returns the text exactly as received or set, with no masking.
     */
    public String getPassword()
    {
        return Password;
    }

    public int getQuestionId()
    {
        return QuestionId;
    }

    public String getAnswer()
    {
        return Answer;
    }

    public String getStreet()
    {
        return Street;
    }

    public String getStreetNo()
    {
        return StreetNo;
    }

    public int getStateID()
    {
        return StateID;
    }

    public String getCity()
    {
        return City;
    }

    public String getZip()
    {
        return Zip;
    }

    /**
     * Returns false when the element was missing, when its text was false, and for any text other
     * than true.
     */
    public boolean isGender()
    {
        return Gender;
    }

    public String getBirthDate()
    {
        return BirthDate;
    }

    public String getPhoto()
    {
        return Photo;
    }

    public String getDayPhone()
    {
        return DayPhone;
    }

    public String getNightPhone()
    {
        return NightPhone;
    }

    public String getCell()
    {
        return Cell;
    }

    public String getUserType()
    {
        return UserType;
    }

    public long getRoleID()
    {
        return RoleID;
    }

    public int getNoShowLastYear()
    {
        return NoShowLastYear;
    }

    public int getCancelledAppoinmentLastYear()
    {
        return CancelledAppoinmentLastYear;
    }

    /**
     * The is-form accessor drops the Is of the field name, so isNotifyBySMS reads IsNotifyBySMS. A
     * JavaBeans tool would see the property as notifyBySMS.
     */
    public boolean isNotifyBySMS()
    {
        return IsNotifyBySMS;
    }

    public boolean isNotifyByEmail()
    {
        return IsNotifyByEmail;
    }

    public boolean isNotifyByBusinessEmail()
    {
        return IsNotifyByBusinessEmail;
    }

    public boolean isNotifyByAllBusinessEmail()
    {
        return IsNotifyByAllBusinessEmail;
    }

    public boolean isNotifyByPushNotification()
    {
        return IsNotifyByPushNotification;
    }

    /**
     * The field is a String, so this accessor keeps the full getIsNotifyByAdminEmail form instead
     * of the is-form used for the boolean flags.
     */
    public String getIsNotifyByAdminEmail()
    {
        return IsNotifyByAdminEmail;
    }

    public long getBusinessID()
    {
        return BusinessID;
    }

    public String getBusinessSummary()
    {
        return BusinessSummary;
    }

    public boolean isAdmin()
    {
        return IsAdmin;
    }

    public boolean isActive()
    {
        return IsActive;
    }

    public boolean isFirstTimeCustomer()
    {
        return IsFirstTimeCustomer;
    }

    public int getLoginDuration()
    {
        return LoginDuration;
    }

    public int getMobileProviderID()
    {
        return MobileProviderID;
    }

    public int getBillingStateID()
    {
        return BillingStateID;
    }

    public boolean isShowContactInfo()
    {
        return ShowContactInfo;
    }

    public long getCCUserID()
    {
        return CCUserID;
    }

    public boolean isSoftDelete()
    {
        return IsSoftDelete;
    }

    public long getCreatedBy()
    {
        return CreatedBy;
    }

    public String getCreatedDate()
    {
        return CreatedDate;
    }

    public long getModifiedBy()
    {
        return ModifiedBy;
    }

    public String getModifiedDate()
    {
        return ModifiedDate;
    }

    public int getCountryID()
    {
        return CountryID;
    }

    public long getCalendarID()
    {
        return CalendarID;
    }

    public long getSPBusinessID()
    {
        return SPBusinessID;
    }

    public String getRequestBookText()
    {
        return RequestBookText;
    }

    public String getDevice()
    {
        return Device;
    }

    public boolean isFromWizard()
    {
        return IsFromWizard;
    }

    public boolean isCellNoRequired()
    {
        return IsCellNoRequired;
    }

    public boolean isSync()
    {
        return IsSync;
    }

    public int getEmailTypeID()
    {
        return EmailTypeID;
    }

    public int getBusinessCount()
    {
        return BusinessCount;
    }

    public boolean isClockInDone()
    {
        return IsClockInDone;
    }

    public boolean isSuperAdmin()
    {
        return IsSuperAdmin;
    }

    public String getCDNUrl()
    {
        return CDNUrl;
    }

    public String getContainerName()
    {
        return ContainerName;
    }

    public int getNotesCount()
    {
        return NotesCount;
    }

    public String getDefaultPage()
    {
        return DefaultPage;
    }

    public String getTwoWayAuthCodeReceiveMode()
    {
        return TwoWayAuthCodeReceiveMode;
    }

    /**
     * Returns the raw string, so a numeric country id sent here must be parsed by the caller.
     */
    public String getTwoWayAuthCountryID()
    {
        return TwoWayAuthCountryID;
    }

    public String getNoShowLastYearClass()
    {
        return NoShowLastYearClass;
    }

    public String getTotalNoOfBookingClass()
    {
        return TotalNoOfBookingClass;
    }

    public String getCancelledAppoinmentLastYearClass()
    {
        return CancelledAppoinmentLastYearClass;
    }

    public boolean isZenSwipeEnabled()
    {
        return IsZenSwipeEnabled;
    }

    public String getRequiredMembershipStatus()
    {
        return requiredMembershipStatus;
    }

    public String getLastExpiredMembershipID()
    {
        return LastExpiredMembershipID;
    }

    public boolean isNewCustomer()
    {
        return IsNewCustomer;
    }

    /**
     * May return null when the element is absent. Callers comparing codes should put the constant
     * first or check for null.
     */
    public String getResponseCode()
    {
        return ResponseCode;
    }

    public String getOnlineBookType()
    {
        return OnlineBookType;
    }

    public String getGroupID()
    {
        return GroupID;
    }

    public String getIsNotifyByPromotionText()
    {
        return IsNotifyByPromotionText;
    }

    public String getIsPrePay()
    {
        return IsPrePay;
    }

    public String getDepositsAmount()
    {
        return DepositsAmount;
    }

    public String getDepositsPercentage()
    {
        return DepositsPercentage;
    }

    public String getNewLookEnable()
    {
        return NewLookEnable;
    }

    public String getOnBordingStatus()
    {
        return OnBordingStatus;
    }

    public String getStateCode()
    {
        return StateCode;
    }

    /**
     * Reads the lower-case field stateName, which is filled from the StateName element.
     */
    public String getStateName()
    {
        return stateName;
    }

    public String getRequestBookTextForClass()
    {
        return requestBookTextForClass;
    }

    public String getsCustomMessage()
    {
        return sCustomMessage;
    }

    /**
     * The setters assign the argument with no validation, trimming or null check. Passing null to
     * a String setter clears the value, and nothing rejects negative ids or counts.
     */
    public void setFullName(String fullName)
    {
        FullName = fullName;
    }

    public void setLastAppointment(String lastAppointment)
    {
        LastAppointment = lastAppointment;
    }

    public void setBalancePoints(long balancePoints)
    {
        BalancePoints = balancePoints;
    }

    public void setCustomerSince(String customerSince)
    {
        CustomerSince = customerSince;
    }

    public void setTotalAmtPaid(int totalAmtPaid)
    {
        TotalAmtPaid = totalAmtPaid;
    }

    public void setTotalNoOfBooking(int totalNoOfBooking)
    {
        TotalNoOfBooking = totalNoOfBooking;
    }

    public void setSortOrder(int sortOrder)
    {
        SortOrder = sortOrder;
    }

    /**
     * Only changes this object in memory. Nothing here sends the value back in any XML.
     */
    public void setUserID(long userID)
    {
        UserID = userID;
    }

    public void setFirstName(String firstName)
    {
        FirstName = firstName;
    }

    public void setLastName(String lastName)
    {
        LastName = lastName;
    }

    public void setEmailId(String emailId)
    {
        EmailId = emailId;
    }

    public void setUsername(String username)
    {
        Username = username;
    }

    public void setPassword(String password)
    {
        Password = password;
    }

    public void setQuestionId(int questionId)
    {
        QuestionId = questionId;
    }

    public void setAnswer(String answer)
    {
        Answer = answer;
    }

    public void setStreet(String street)
    {
        Street = street;
    }

    public void setStreetNo(String streetNo)
    {
        StreetNo = streetNo;
    }

    public void setStateID(int stateID)
    {
        StateID = stateID;
    }

    public void setCity(String city)
    {
        City = city;
    }

    public void setZip(String zip)
    {
        Zip = zip;
    }

    /**
     * Any boolean is stored. Since parsing maps every text other than true to false, a false here
     * may also mean the element was missing.
     */
    public void setGender(boolean gender)
    {
        Gender = gender;
    }

    public void setBirthDate(String birthDate)
    {
        BirthDate = birthDate;
    }

    public void setPhoto(String photo)
    {
        Photo = photo;
    }

    public void setDayPhone(String dayPhone)
    {
        DayPhone = dayPhone;
    }

    public void setNightPhone(String nightPhone)
    {
        NightPhone = nightPhone;
    }

    public void setCell(String cell)
    {
        Cell = cell;
    }

    public void setUserType(String userType)
    {
        UserType = userType;
    }

    public void setRoleID(long roleID)
    {
        RoleID = roleID;
    }

    public void setNoShowLastYear(int noShowLastYear)
    {
        NoShowLastYear = noShowLastYear;
    }

    public void setCancelledAppoinmentLastYear(int cancelledAppoinmentLastYear)
    {
        CancelledAppoinmentLastYear = cancelledAppoinmentLastYear;
    }

    /**
     * Named setNotifyBySMS to pair with isNotifyBySMS. The boolean setters drop the Is of their
     * fields, while String ones such as setIsNotifyByAdminEmail keep it.
     */
    public void setNotifyBySMS(boolean notifyBySMS)
    {
        IsNotifyBySMS = notifyBySMS;
    }

    public void setNotifyByEmail(boolean notifyByEmail)
    {
        IsNotifyByEmail = notifyByEmail;
    }

    public void setNotifyByBusinessEmail(boolean notifyByBusinessEmail)
    {
        IsNotifyByBusinessEmail = notifyByBusinessEmail;
    }

    public void setNotifyByAllBusinessEmail(boolean notifyByAllBusinessEmail)
    {
        IsNotifyByAllBusinessEmail = notifyByAllBusinessEmail;
    }

    public void setNotifyByPushNotification(boolean notifyByPushNotification)
    {
        IsNotifyByPushNotification = notifyByPushNotification;
    }

    public void setIsNotifyByAdminEmail(String isNotifyByAdminEmail)
    {
        IsNotifyByAdminEmail = isNotifyByAdminEmail;
    }

    public void setBusinessID(long businessID)
    {
        BusinessID = businessID;
    }

    public void setBusinessSummary(String businessSummary)
    {
        BusinessSummary = businessSummary;
    }

    public void setAdmin(boolean admin)
    {
        IsAdmin = admin;
    }

    public void setActive(boolean active)
    {
        IsActive = active;
    }

    public void setFirstTimeCustomer(boolean firstTimeCustomer)
    {
        IsFirstTimeCustomer = firstTimeCustomer;
    }

    public void setLoginDuration(int loginDuration)
    {
        LoginDuration = loginDuration;
    }

    public void setMobileProviderID(int mobileProviderID)
    {
        MobileProviderID = mobileProviderID;
    }

    public void setBillingStateID(int billingStateID)
    {
        BillingStateID = billingStateID;
    }

    public void setShowContactInfo(boolean showContactInfo)
    {
        ShowContactInfo = showContactInfo;
    }

    /**
     * The parameter is named ccUserID but writes the field CCUserID. The differing case is what
     * lets the plain assignment work without this.
     */
    public void setCCUserID(long ccUserID)
    {
        CCUserID = ccUserID;
    }

    public void setSoftDelete(boolean softDelete)
    {
        IsSoftDelete = softDelete;
    }

    public void setCreatedBy(long createdBy)
    {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate)
    {
        CreatedDate = createdDate;
    }

    public void setModifiedBy(long modifiedBy)
    {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate)
    {
        ModifiedDate = modifiedDate;
    }

    public void setCountryID(int countryID)
    {
        CountryID = countryID;
    }

    public void setCalendarID(long calendarID)
    {
        CalendarID = calendarID;
    }

    public void setSPBusinessID(long spBusinessID)
    {
        SPBusinessID = spBusinessID;
    }

    public void setRequestBookText(String requestBookText)
    {
        RequestBookText = requestBookText;
    }

    public void setDevice(String device)
    {
        Device = device;
    }

    public void setFromWizard(boolean fromWizard)
    {
        IsFromWizard = fromWizard;
    }

    public void setCellNoRequired(boolean cellNoRequired)
    {
        IsCellNoRequired = cellNoRequired;
    }

    public void setSync(boolean sync)
    {
        IsSync = sync;
    }

    public void setEmailTypeID(int emailTypeID)
    {
        EmailTypeID = emailTypeID;
    }

    public void setBusinessCount(int businessCount)
    {
        BusinessCount = businessCount;
    }

    public void setClockInDone(boolean clockInDone)
    {
        IsClockInDone = clockInDone;
    }

    public void setSuperAdmin(boolean superAdmin)
    {
        IsSuperAdmin = superAdmin;
    }

    public void setCDNUrl(String cdnUrl)
    {
        CDNUrl = cdnUrl;
    }

    public void setContainerName(String containerName)
    {
        ContainerName = containerName;
    }

    public void setNotesCount(int notesCount)
    {
        NotesCount = notesCount;
    }

    public void setDefaultPage(String defaultPage)
    {
        DefaultPage = defaultPage;
    }

    public void setTwoWayAuthCodeReceiveMode(String twoWayAuthCodeReceiveMode)
    {
        TwoWayAuthCodeReceiveMode = twoWayAuthCodeReceiveMode;
    }

    public void setTwoWayAuthCountryID(String twoWayAuthCountryID)
    {
        TwoWayAuthCountryID = twoWayAuthCountryID;
    }

    public void setNoShowLastYearClass(String noShowLastYearClass)
    {
        NoShowLastYearClass = noShowLastYearClass;
    }

    public void setTotalNoOfBookingClass(String totalNoOfBookingClass)
    {
        TotalNoOfBookingClass = totalNoOfBookingClass;
    }

    public void setCancelledAppoinmentLastYearClass(String cancelledAppoinmentLastYearClass)
    {
        CancelledAppoinmentLastYearClass = cancelledAppoinmentLastYearClass;
    }

    public void setZenSwipeEnabled(boolean zenSwipeEnabled)
    {
        IsZenSwipeEnabled = zenSwipeEnabled;
    }

    /**
     * Uses this. because the parameter has the same name as the field. Without it the parameter
     * would be assigned to itself and the field would stay unchanged.
     */
    public void setRequiredMembershipStatus(String requiredMembershipStatus)
    {
        this.requiredMembershipStatus = requiredMembershipStatus;
    }

    public void setLastExpiredMembershipID(String lastExpiredMembershipID)
    {
        LastExpiredMembershipID = lastExpiredMembershipID;
    }

    public void setNewCustomer(boolean newCustomer)
    {
        IsNewCustomer = newCustomer;
    }

    public void setResponseCode(String responseCode)
    {
        ResponseCode = responseCode;
    }

    public void setOnlineBookType(String onlineBookType)
    {
        OnlineBookType = onlineBookType;
    }

    public void setGroupID(String groupID)
    {
        GroupID = groupID;
    }

    public void setIsNotifyByPromotionText(String isNotifyByPromotionText)
    {
        IsNotifyByPromotionText = isNotifyByPromotionText;
    }

    public void setIsPrePay(String isPrePay)
    {
        IsPrePay = isPrePay;
    }

    public void setDepositsAmount(String depositsAmount)
    {
        DepositsAmount = depositsAmount;
    }

    public void setDepositsPercentage(String depositsPercentage)
    {
        DepositsPercentage = depositsPercentage;
    }

    public void setNewLookEnable(String newLookEnable)
    {
        NewLookEnable = newLookEnable;
    }

    public void setOnBordingStatus(String onBordingStatus)
    {
        OnBordingStatus = onBordingStatus;
    }

    public void setStateCode(String stateCode)
    {
        StateCode = stateCode;
    }

    public void setStateName(String stateName)
    {
        this.stateName = stateName;
    }

    public void setRequestBookTextForClass(String requestBookTextForClass)
    {
        this.requestBookTextForClass = requestBookTextForClass;
    }

    /**
     * Apart from the parser, this setter and getsCustomMessage are the only ways to reach
     * sCustomMessage.
     */
    public void setsCustomMessage(String sCustomMessage)
    {
        this.sCustomMessage = sCustomMessage;
    }

    /**
     * Reads the only field without a matching setter. Its value comes only from the
     * ShowPaymentMethod element and is false when that element is absent.
     */
    public boolean isShowPaymentMethod()
    {
        return showPaymentMethod;
    }
}
