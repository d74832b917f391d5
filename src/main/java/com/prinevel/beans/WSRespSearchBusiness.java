/*
 * Business search response envelope: a success flag, record count and error message, with a
 * businessList as one item or a list, and a string payload. The two nested beans declare the same
 * long list of account, rights and settings fields in the same order, and neither is the type of
 * any field of the envelope itself.
 */
package com.prinevel.beans;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "serial", "unused" })
public class WSRespSearchBusiness implements Serializable {
	public boolean success;

	// Set separately from objectList, so it need not equal the list's size.
	public int totalRecords;

	public String errorMessage;

	// Typed businessList rather than either nested bean below.
	public businessList classObject;

	// Same businessList element type as classObject.
	public List<businessList> objectList;

	public String strObject;

	// Flat holder of one account's values; it matches ClassObjectBean field for field, so a field
	// added to one is absent from the other.
	public static class ObjectListBean {
		public String addressBlock;
		public String adminmerchantTokenId;
		public int appTypeOption;
		public String bundleText;
		public int businessCount;
		/**
		 * A String here, unlike the long ids elsewhere, so numeric use needs a parse such as
		 * Long.parseLong, which throws on non-numeric text.
		 */
		public String businessID;
		public String businessNames;
		/**
		 * The four tax values are kept as strings, so arithmetic needs parsing first.
		 */
		public String businessTax;
		public String businessTax2;
		public String businessTax3;
		public String businessTax4;
		public int calConfigurationRights;
		/**
		 * Held as a String, while calendarID and calendarDuration are numeric.
		 */
		public String calendarCount;
		public int calendarDefaultView;
		public int calendarDuration;
		public long calendarID;
		public String calendarType;
		public String cell;
		public String checkInThemeColors;
		public int checkoutRights;
		public String city;
		public String classKeyword;
		public boolean codeSent;
		/**
		 * countryID and groupID are strings, unlike the long ownerID, userID and
		 * serviceProviderID.
		 */
		public String countryID;
		public String currency;
		public int customerRights;
		public int defaultPage;
		/**
		 * The due date is raw text; no date type or format is applied here.
		 */
		public String delayPaymentDueDate;
		public int durationSpan;
		public String emailId;
		public int expMin;
		public int firstDayOfWeek;
		public String firstName;
		public String fullName;
		public String groupID;
		/**
		 * The rights fields are ints, not booleans, so they are tested by value; among the has
		 * fields only hasPropayAccount is a boolean.
		 */
		public int hasFormsRights;
		public int hasInventoryRights;
		public int hasInvoiceRights;
		public int hasManageBusinessRights;
		public int hasManageWebSiteTemplate;
		public int hasModifyRefund;
		public int hasNotesRights;
		public int hasOtherAppointmentRights;
		public int hasOtherCalendarRights;
		public int hasOtherProfileRights;
		public int hasOwnAppointmentRights;
		public int hasOwnCalendarRights;
		public int hasOwnProfileRights;
		public int hasPromoRights;
		public int hasPromotionEmailPlans;
		public boolean hasPropayAccount;
		public int hasServiceRights;
		public int hasUndoCheckOutRights;
		public int hasViewHisOwnReports;
		public int hasViewOthersReports;
		public int idleTimeout;
		public String inActiveMembershipMessage;
		public boolean isActive;
		public boolean isAllowFutureCheckout;
		public boolean isAllowToPurchaseOrRenewMembership;
		/**
		 * An int despite its is prefix, so it is not a true/false field.
		 */
		public int isAutoAccept;
		public boolean isBusinessResource;
		public boolean isCashDrawerRequired;
		public boolean isCheckInAppEnable;
		public boolean isDelayPayment;
		public boolean isFormsEnable;
		public boolean isHideMobileProvider;
		public boolean isMarkCurrentTime;
		public boolean isMaxAmountWarning;
		public boolean isMembershipRequiredToCheckIn;
		public boolean isMustPayment;
		public boolean isOnLineShoppingCart;
		public boolean isOutCallMandatory;
		public boolean isPlayFailSound;
		public boolean isPlaySuccessSound;
		public boolean isPromptMembership;
		public boolean isPushNotificationAdded;
		public boolean isReferFriend;
		public boolean isRetailAccount;
		public boolean isShowClassCalendar;
		public boolean isWaitlistAvailable;
		public boolean isZenSwipeEnabled;
		public String lastName;
		/**
		 * The only double in the bean; it stands beside the isMaxAmountWarning flag.
		 */
		public double maxCheckoutAmount;
		public int membershipStatus;
		public String merchantAccount;
		public int merchantAccountType;
		public String merchantTokenId;
		public String multiLocBusIds;
		public boolean mustDownload;
		public int notificationCount;
		public String outcallPointRedeem;
		/**
		 * Outcall price, time and point values are all strings, so they need parsing before any
		 * math.
		 */
		public String outcallPrice;
		public String outcallTime;
		public long ownerID;
		public String ownerName;
		public String pendingApp;
		public String photo;
		/**
		 * A long while notificationCount is an int, so moving a value from this field to that one
		 * needs a narrowing cast.
		 */
		public long pushNotificationCount;
		public int pushNotificationOwnRights;
		public int pushNotificationRights;
		public String sPListGoogleSync;
		public long serviceProviderID;
		public String serviceProviderName;
		public String showAppGender;
		public String showAppRules;
		public String showAppType;
		public String spphoto;
		public String state;
		public long themeID;
		public String token;
		/**
		 * Separate from the envelope's own totalRecords field.
		 */
		public int totalRecords;
		public long userID;
		public String userType;
		public String username;
		public String vagaroCheckInAppSvc;
		public String vagaroProSvc;
		public String vagaroURL;
		public String vagaroWebServiceAsmx;
		/**
		 * An int code beside versionMessage and versionUrl; its values are not defined here.
		 */
		public int versionClosedType;
		public String versionMessage;
		public String versionUrl;
		public String wSPath;
		public String webUrl;
	}

	// Same field list as ObjectListBean, in the same order.
	public static class ClassObjectBean {
		public String addressBlock;
		public String adminmerchantTokenId;
		public int appTypeOption;
		public String bundleText;
		public int businessCount;
		/**
		 * Also a String, matching ObjectListBean's businessID.
		 */
		public String businessID;
		public String businessNames;
		public String businessTax;
		public String businessTax2;
		public String businessTax3;
		public String businessTax4;
		public int calConfigurationRights;
		public String calendarCount;
		public int calendarDefaultView;
		public int calendarDuration;
		public long calendarID;
		public String calendarType;
		public String cell;
		public String checkInThemeColors;
		public int checkoutRights;
		public String city;
		public String classKeyword;
		public boolean codeSent;
		public String countryID;
		public String currency;
		public int customerRights;
		public int defaultPage;
		public String delayPaymentDueDate;
		public int durationSpan;
		public String emailId;
		public int expMin;
		public int firstDayOfWeek;
		public String firstName;
		public String fullName;
		public String groupID;
		public int hasFormsRights;
		public int hasInventoryRights;
		public int hasInvoiceRights;
		public int hasManageBusinessRights;
		public int hasManageWebSiteTemplate;
		public int hasModifyRefund;
		public int hasNotesRights;
		public int hasOtherAppointmentRights;
		public int hasOtherCalendarRights;
		public int hasOtherProfileRights;
		public int hasOwnAppointmentRights;
		public int hasOwnCalendarRights;
		public int hasOwnProfileRights;
		public int hasPromoRights;
		public int hasPromotionEmailPlans;
		public boolean hasPropayAccount;
		public int hasServiceRights;
		public int hasUndoCheckOutRights;
		public int hasViewHisOwnReports;
		public int hasViewOthersReports;
		public int idleTimeout;
		public String inActiveMembershipMessage;
		public boolean isActive;
		public boolean isAllowFutureCheckout;
		public boolean isAllowToPurchaseOrRenewMembership;
		/**
		 * An int here too, as in ObjectListBean.
		 */
		public int isAutoAccept;
		public boolean isBusinessResource;
		public boolean isCashDrawerRequired;
		public boolean isCheckInAppEnable;
		public boolean isDelayPayment;
		public boolean isFormsEnable;
		public boolean isHideMobileProvider;
		public boolean isMarkCurrentTime;
		public boolean isMaxAmountWarning;
		public boolean isMembershipRequiredToCheckIn;
		public boolean isMustPayment;
		public boolean isOnLineShoppingCart;
		public boolean isOutCallMandatory;
		public boolean isPlayFailSound;
		public boolean isPlaySuccessSound;
		public boolean isPromptMembership;
		public boolean isPushNotificationAdded;
		public boolean isReferFriend;
		public boolean isRetailAccount;
		public boolean isShowClassCalendar;
		public boolean isWaitlistAvailable;
		public boolean isZenSwipeEnabled;
		public String lastName;
		/**
		 * Double, as in ObjectListBean, while the outcall amounts stay text.
		 */
		public double maxCheckoutAmount;
		public int membershipStatus;
		public String merchantAccount;
		public int merchantAccountType;
		public String merchantTokenId;
		public String multiLocBusIds;
		public boolean mustDownload;
		public int notificationCount;
		public String outcallPointRedeem;
		public String outcallPrice;
		public String outcallTime;
		public long ownerID;
		public String ownerName;
		public String pendingApp;
		public String photo;
		public long pushNotificationCount;
		public int pushNotificationOwnRights;
		public int pushNotificationRights;
		public String sPListGoogleSync;
		public long serviceProviderID;
		public String serviceProviderName;
		public String showAppGender;
		public String showAppRules;
		public String showAppType;
		public String spphoto;
		public String state;
		public long themeID;
		public String token;
		/**
		 * Independent of the envelope's totalRecords.
		 */
		public int totalRecords;
		public long userID;
		public String userType;
		public String username;
		public String vagaroCheckInAppSvc;
		public String vagaroProSvc;
		public String vagaroURL;
		public String vagaroWebServiceAsmx;
		public int versionClosedType;
		public String versionMessage;
		public String versionUrl;
		public String wSPath;
		public String webUrl;
	}
}
