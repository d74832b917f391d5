/*
 * Plain data holder with over a hundred public fields and no methods or constructors, so each
 * field starts at its Java default (0, false or null) until something assigns it. It does not
 * implement Serializable, unlike ZipCodesData and clsDetailByAppID, so java.io object streams
 * cannot write it.
 */
package com.prinevel.beans;

public class businessList {
	 public int businessCount ;
	 public String vagaroURL;
	 public String businessNames;
	 public int appTypeOption;
	 public String showAppType;
	 public String showAppRules;
	 public int expMin;
	 public String showAppGender;
	 public boolean isPromptMembership;
	 public String inActiveMembershipMessage;
	 public boolean isShowClassCalendar;
	 public boolean isWaitlistAvailable;
	 public boolean isMustPayment;
	 public boolean isOutCallMandatory;
	 public boolean isAllowFutureCheckout;
	 /**
	  * versionClosedType, versionMessage and versionUrl carry the same names and types as in
	  * WSVersion.
	  */
	 public int versionClosedType;
	 public double maxCheckoutAmount;
	 /**
	  * customerRights and the has... rights fields are ints rather than booleans, so callers
	  * compare them with numbers instead of testing them directly.
	  */
	 public int customerRights;
	 public int hasManageBusinessRights;
	 public int hasPromoRights;
	 public int hasModifyRefund;
	 public int hasOwnAppointmentRights;
	 public int hasUndoCheckOutRights;
	 public int hasOtherAppointmentRights;
	 public String businessTax2;
	 public int hasServiceRights;
	 public String vagaroWebServiceAsmx;
	 public String lastName;
	 public boolean isCheckInAppEnable;
	 public boolean isRetailAccount;
	 public String adminmerchantTokenId;
	 public String currency;
	 public String outcallPointRedeem;
	 public int hasPromotionEmailPlans;
	 public String businessTax;
	 public String webUrl;
	 public String businessTax4;
	 public int membershipStatus;
	 public int checkoutRights;
	 public String emailId;
	 public String username;
	 public String outcallTime;
	 public String delayPaymentDueDate;
	 public int hasOtherProfileRights;
	 public String versionMessage;
	 public String versionUrl;
	 /**
	  * businessID is a String, while userID, serviceProviderID and ownerID are longs, so it must
	  * be parsed before numeric use.
	  */
	 public String businessID;
	 public String bundleText;
	 public String spphoto;
	 public String token;
	 public String vagaroProSvc;
	 public String cell;
	 /**
	  * mustDownload is a boolean here, whereas WSVersion keeps it as a nullable Byte, so copying
	  * between the two needs a conversion.
	  */
	 public boolean mustDownload;
	 public String addressBlock;
	 public String businessTax3;
	 public boolean isDelayPayment;
	 public boolean isBusinessResource;
	 public int hasNotesRights;
	 public int hasManageWebSiteTemplate;
	 public String groupID;
	 public String photo;
	 public boolean isOnLineShoppingCart;
	 public int hasOwnCalendarRights;
	 public int defaultPage;
	 public String pendingApp;
	 public String vagaroCheckInAppSvc;
	 public int isAutoAccept;
	 public String city;
	 public boolean isPlaySuccessSound;
	 public long userID;
	 public String wSPath;
	 public boolean isMarkCurrentTime;
	 public String multiLocBusIds;
	 public int hasOtherCalendarRights;
	 public int hasViewHisOwnReports;
	 public String merchantAccount;
	 public String calendarType;
	 public String firstName;
	 public boolean isMaxAmountWarning;
	 public int totalRecords;
	 public String fullName;
	 public int firstDayOfWeek;
	 public int notificationCount;
	 public String merchantTokenId;
	 public boolean hasPropayAccount;
	 public boolean isAllowToPurchaseOrRenewMembership;
	 public boolean isMembershipRequiredToCheckIn;
	 public String calendarCount;
	 public int hasInventoryRights;
	 public String checkInThemeColors;
	 public String state;
	 public int hasFormsRights;
	 public int merchantAccountType;
	 /**
	  * countryID is a String here but an int in ZipCodesData.
	  */
	 public String countryID;
	 public boolean isFormsEnable;
	 public int calConfigurationRights;
	 
	 public long serviceProviderID;
	 public int hasInvoiceRights;
	 public int calendarDefaultView;
	 public String sPListGoogleSync;
	 public boolean isReferFriend;
	 public String userType;
	 public String serviceProviderName;
	 public long ownerID;
	 public String ownerName;
	 public String classKeyword;
	 public String outcallPrice;
	 public int idleTimeout;
	 public boolean isCashDrawerRequired;
	 public boolean isActive;
	 public int durationSpan;
	 public long themeID;
	 public boolean codeSent;
	 public boolean isZenSwipeEnabled;
	 public int pushNotificationRights;
	 public int pushNotificationOwnRights;
	 public boolean isHideMobileProvider;
	 public boolean isPlayFailSound;
	 public int calendarDuration;
	 public long calendarID;
	 public int hasOwnProfileRights;
	 public int hasViewOthersReports;
	 public boolean isPushNotificationAdded;
	 /**
	  * pushNotificationCount is a long, while notificationCount is an int.
	  */
	 public long pushNotificationCount;
}
