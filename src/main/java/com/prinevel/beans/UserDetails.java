/*
 * Holds one user record that is exchanged with a SOAP service through ksoap2. The SoapObject
 * constructor looks up each field by its wire name and copies it into a public field, converting
 * text to int, long, double or boolean as the field's type needs. A missing key, a null value or a
 * value of an unhandled type leaves that field at its Java default. For output, ksoap2 walks
 * indices 0 to getPropertyCount() - 1, taking the value from getProperty and the wire name and
 * type from getPropertyInfo, so those two switches and the count must agree index by index.
 * setProperty stores nothing, so fields are filled only by the constructor or by direct writes.
 */
package com.prinevel.beans;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The raw-type warning comes from the untyped Hashtable parameter of getPropertyInfo, whose
 * signature has to match the KvmSerializable interface for the override to compile.
 */
@SuppressWarnings("rawtypes")
public class UserDetails implements KvmSerializable {

	/**
	 * Every field is public and mutable, and no accessor checks it. Callers read and write them
	 * directly, and the serializer reads them through getProperty by index, so renaming a field
	 * means changing the constructor and the getProperty switch as well.
	 */
	public String fullName;
	/**
	 * Read from the wire key "UseTypeName", exactly as spelled, and written back under that same
	 * name at index 1. The service side has to use that spelling too.
	 */
	public String useTypeName;
	public String stateName;
	/**
	 * The constructor fills this field from "StateCode", but it has no case in getProperty or
	 * getPropertyInfo, so it is never written back when this object is serialized.
	 */
	public String stateCode;
	/**
	 * Date-like values such as this one, customerSince and createdUserDate stay as the raw text
	 * the service sent. No date parsing happens in this class, so their format is whatever the
	 * service produced.
	 */
	public String lastAppointment;
	/**
	 * Both fields are long, but the constructor parses them with Integer.parseInt and casts Number
	 * values to Integer. Only values in int range arrive this way; the long width matters only for
	 * values set directly. They are written out as Long.class.
	 */
	public long balancePoints, userID;
	public String roleName;
	public String customerSince;
	public String question;
	public String referredBy;
	public String generalTag;
	public String cCUserName;
	/**
	 * Parsed with Double.parseDouble, so text such as "199.99" becomes 199.99. It is sent back at
	 * index 11 with type Double.class.
	 */
	public double totalAmtPaid;
	/**
	 * Like the other int counters here, a blank or non-numeric string from the service makes
	 * Integer.parseInt throw NumberFormatException. The constructor then fails as a whole.
	 */
	public int totalNoOfBooking;
	public int sortOrder;
	public String createdUserDate;
	public String firstName;
	public String lastName;
	public String emailId;
	public String username;
	/**
	 * Kept as the plain text the service returned, and included in serialization at index 20 like
	 * any other string field.
	 */
	public String password;
	public int questionId;
	public String answer;
	public String street;
	public String streetNo;
	public int stateID;
	public String city;
	/**
	 * Kept as a string, so a value like "01234" keeps its leading zero, which an int field would
	 * drop to 1234. The same holds for streetNo, billingZip and the card fields.
	 */
	public String zip;
	/**
	 * Boolean.parseBoolean turns this true only when the text is "true" in any letter case. Text
	 * such as "1" or "yes" becomes false, the same as a missing key.
	 */
	public boolean gender;
	public String birthDate;
	public String photo;
	public String dayPhone;
	public String nightPhone;
	public String cell;
	public String fax;
	/**
	 * Written at index 35 as a string. Unlike useTypeName, the constructor reads it from the key
	 * "UserType".
	 */
	public String userType;
	/**
	 * Same int-range parsing as userID, though stored as long and sent as Long.class at index 36.
	 */
	public long roleID;
	public int noShowLastYear;
	/**
	 * The spelling "Appoinment" is carried through the field name, the wire key read by the
	 * constructor and the name reported at index 38. All three must stay identical for the value
	 * to round-trip.
	 */
	public int cancelledAppoinmentLastYear;
	/**
	 * The five notification flags are each parsed independently with Boolean.parseBoolean. A
	 * missing or non-"true" value leaves a flag false, so absence and "off" cannot be told apart
	 * after construction.
	 */
	public boolean isNotifyBySMS;
	public boolean isNotifyByEmail;
	public boolean isNotifyByBusinessEmail;
	public boolean isNotifyByAllBusinessEmail;
	public boolean isNotifyByPushNotification;
	/**
	 * Both year fields are plain ints read with Integer.parseInt. There is no range check, so a
	 * value of 0 can mean either a missing key or a service-sent zero.
	 */
	public int yearOfGraduation;
	public int yearOfStartedBusiness;
	/**
	 * Same int-range parsing as userID, and serialized as Long.class at index 46.
	 */
	public long businessID;
	public String businessSummary;
	public boolean isAdmin;
	public boolean isActive;
	public boolean isFeatured;
	/**
	 * The featured and delayed-payment dates are kept as raw strings like the other dates.
	 * Comparing them to the current time is left to callers.
	 */
	public String featuredStartDate;
	public String featuredEndDate;
	public String featuredRecurrentPaymentDate;
	public boolean isDelayPayment;
	public String delayRecurrentPaymentDate;
	/**
	 * Parsed through Integer.parseInt like the other ID fields, even though the field is a long.
	 */
	public long featuredShopID;
	/**
	 * The only double field besides totalAmtPaid. It is parsed with Double.parseDouble and
	 * reported as Double.class at index 57.
	 */
	public double serviceProviderRank;
	/**
	 * The only field whose wire key starts with a lower-case letter among the profile fields. Both
	 * the constructor and getPropertyInfo use "allergy" exactly.
	 */
	public String allergy;
	public String creditCardType;
	/**
	 * The card number and security code are stored and serialized as strings, so leading zeros and
	 * any separators in the service's text survive unchanged.
	 */
	public String creditCardNumber;
	public String securityCode;
	/**
	 * Integer.parseInt accepts leading zeros, so an expiry month sent as "07" is stored as 7. No
	 * check limits it to 1 to 12.
	 */
	public int expMonth;
	public int expYear;
	public String cCFirstName;
	public String cCMiddleName;
	public String cCLastName;
	public boolean isFirstTimeCustomer;
	public int loginDuration;
	public boolean isEmailSent;
	/**
	 * An int ID, unlike the long user, role and business IDs. It is reported as INTEGER_CLASS at
	 * index 70.
	 */
	public int mobileProviderID;
	public String billingStreet;
	public String billingStreetNo;
	public int billingStateID;
	public String billingCity;
	public String billingZip;
	public String deviceVersion;
	public boolean showContactInfo;
	/**
	 * Another long ID that the constructor fills only through int parsing. It is serialized at
	 * index 78.
	 */
	public long cCUserID;
	public boolean isSoftDelete;
	public String swipeCardID;
	/**
	 * createdBy and modifiedBy are long IDs sent as Long.class. createdDate and modifiedDate
	 * remain raw strings.
	 */
	public long createdBy;
	public String createdDate;
	public long modifiedBy;
	public String modifiedDate;
	public String iPAddress;
	public int countryID;
	/**
	 * calendarID and sPBusinessID are longs filled through Integer.parseInt, and written at
	 * indices 87 and 88.
	 */
	public long calendarID;
	public long sPBusinessID;
	public String sPBusinessName;
	public String fBUserID;
	public String googleUserID;
	public String requestBookText;
	/**
	 * Read by the constructor right after requestBookText, but serialized at index 109, not 93.
	 * Index order follows getProperty, not declaration order.
	 */
	public String requestBookTextForClass;
	public String mobileProviderName;
	/**
	 * Wire key "sCustomMessage" keeps the lower-case prefix as written. It must match at both the
	 * constructor lookup and index 94.
	 */
	public String sCustomMessage;
	public String device;
	public boolean isFromWizard;
	public boolean isCellNoRequired;
	public boolean isSync;
	public int emailTypeID;
	/**
	 * Uses the lower-case wire key "sCardSwipeString" at both read and write (index 100).
	 */
	public String sCardSwipeString;
	public int businessCount;
	public boolean isClockInDone;
	public boolean isSuperAdmin;
	/**
	 * Read from "CDNUrl" and written at index 104. The constructor does not check or reshape the
	 * text.
	 */
	public String cDNUrl;
	public String containerName;
	/**
	 * notesCount, membershipName and isNewCustomer occupy indices 106 to 108. They were appended
	 * after cDNUrl and containerName at 104 and 105.
	 */
	public int notesCount;
	public String membershipName;
	public boolean isNewCustomer;
	
	/**
	 * Unlike every other field, the name starts with a capital letter. It is parsed with
	 * Boolean.valueOf and unboxed, which yields the same true or false as Boolean.parseBoolean,
	 * and it sits at the last index, 110.
	 */
	public boolean IsZenSwipeEnabled;
	
	/**
	 * Leaves every field at its Java default: null for strings, 0 for numbers and false for
	 * booleans. Callers then set fields directly before serializing.
	 */
	public UserDetails(){
		
	}

	/**
	 * Each field is handled on its own. hasProperty first, then getProperty, then a conversion
	 * chosen by the value's runtime type. The exact SoapPrimitive class is parsed from its text;
	 * otherwise a String, Number or Boolean is cast to the field's type. A NumberFormatException
	 * or ClassCastException from any field escapes, so no partly built object reaches the caller.
	 */
	public UserDetails(SoapObject soapObject) {

		// With no SoapObject, every field keeps its Java default, the same as the no-arg
		// constructor.
		if (soapObject == null) {
			return;
		}
		// Checking hasProperty before getProperty means a key absent from the response leaves the
		// field untouched instead of being looked up. The null check below also skips a key that
		// is present with no value.
		if (soapObject.hasProperty("FullName")) {
			Object fullNameValue = soapObject.getProperty("FullName");
			// getClass().equals matches SoapPrimitive itself only, not a subclass. A subclass
			// instance is not a String either, so it would fall through both branches and leave
			// the field null.
			if (fullNameValue != null
					&& fullNameValue.getClass().equals(SoapPrimitive.class)) {
				// For a SoapPrimitive, toString gives the primitive's text, which is stored as-is
				// with no trimming.
				this.fullName = ((SoapPrimitive) fullNameValue).toString();
			} else if (fullNameValue != null
					&& fullNameValue instanceof String) {
				this.fullName = (String) fullNameValue;
			}
		}

		if (soapObject.hasProperty("UseTypeName")) {
			Object useTypeNameValue = soapObject.getProperty("UseTypeName");
			if (useTypeNameValue != null
					&& useTypeNameValue.getClass().equals(SoapPrimitive.class)) {
				this.useTypeName = ((SoapPrimitive) useTypeNameValue)
						.toString();
			} else if (useTypeNameValue != null
					&& useTypeNameValue instanceof String) {
				this.useTypeName = (String) useTypeNameValue;
			}
		}
		if (soapObject.hasProperty("StateName")) {
			Object stateNameValue = soapObject.getProperty("StateName");
			if (stateNameValue != null
					&& stateNameValue.getClass().equals(SoapPrimitive.class)) {
				this.stateName = ((SoapPrimitive) stateNameValue).toString();
			} else if (stateNameValue != null
					&& stateNameValue instanceof String) {
				this.stateName = (String) stateNameValue;
			}
		}
		// This value is stored but never serialized back, because no getProperty or
		// getPropertyInfo case names StateCode.
		if (soapObject.hasProperty("StateCode")) {
			Object stateCodeValue = soapObject.getProperty("StateCode");
			if (stateCodeValue != null
					&& stateCodeValue.getClass().equals(SoapPrimitive.class)) {
				this.stateCode = ((SoapPrimitive) stateCodeValue).toString();
			} else if (stateCodeValue != null
					&& stateCodeValue instanceof String) {
				this.stateCode = (String) stateCodeValue;
			}
		}
		if (soapObject.hasProperty("LastAppointment")) {
			Object lastAppointmentValue = soapObject
					.getProperty("LastAppointment");
			if (lastAppointmentValue != null
					&& lastAppointmentValue.getClass().equals(
							SoapPrimitive.class)) {
				this.lastAppointment = ((SoapPrimitive) lastAppointmentValue)
						.toString();
			} else if (lastAppointmentValue != null
					&& lastAppointmentValue instanceof String) {
				this.lastAppointment = (String) lastAppointmentValue;
			}
		}
		// For "250", Integer.parseInt gives 250, which widens to 250L in the long field. For
		// "3000000000", which is past the int maximum 2147483647, parseInt throws
		// NumberFormatException and the whole constructor fails.
		if (soapObject.hasProperty("BalancePoints")) {
			Object balancePointsValue = soapObject.getProperty("BalancePoints");
			if (balancePointsValue != null
					&& balancePointsValue.getClass().equals(
							SoapPrimitive.class)) {
				this.balancePoints = Integer
						.parseInt(((SoapPrimitive) balancePointsValue)
								.toString());
			} else if (balancePointsValue != null
					&& balancePointsValue instanceof Number) {
				// Any Number passes the instanceof test, but the cast is to Integer. A Long or
				// Double here would throw ClassCastException, so only Integer values take this
				// branch without error.
				this.balancePoints = ((Integer) balancePointsValue).intValue();
			}
		}
		if (soapObject.hasProperty("RoleName")) {
			Object roleNameValue = soapObject.getProperty("RoleName");
			if (roleNameValue != null
					&& roleNameValue.getClass().equals(SoapPrimitive.class)) {
				this.roleName = ((SoapPrimitive) roleNameValue).toString();
			} else if (roleNameValue != null
					&& roleNameValue instanceof String) {
				this.roleName = (String) roleNameValue;
			}
		}
		if (soapObject.hasProperty("CustomerSince")) {
			Object customerSinceValue = soapObject.getProperty("CustomerSince");
			if (customerSinceValue != null
					&& customerSinceValue.getClass().equals(SoapPrimitive.class)) {
				this.customerSince = ((SoapPrimitive) customerSinceValue).toString();
			} else if (customerSinceValue != null
					&& customerSinceValue instanceof String) {
				this.customerSince = (String) customerSinceValue;
			}
		}
		if (soapObject.hasProperty("Question")) {
			Object questionValue = soapObject.getProperty("Question");
			if (questionValue != null
					&& questionValue.getClass().equals(SoapPrimitive.class)) {
				this.question = ((SoapPrimitive) questionValue).toString();
			} else if (questionValue != null
					&& questionValue instanceof String) {
				this.question = (String) questionValue;
			}
		}
		if (soapObject.hasProperty("ReferredBy")) {
			Object referredByValue = soapObject.getProperty("ReferredBy");
			if (referredByValue != null
					&& referredByValue.getClass().equals(SoapPrimitive.class)) {
				this.referredBy = ((SoapPrimitive) referredByValue).toString();
			} else if (referredByValue != null
					&& referredByValue instanceof String) {
				this.referredBy = (String) referredByValue;
			}
		}
		if (soapObject.hasProperty("GeneralTag")) {
			Object generalTagValue = soapObject.getProperty("GeneralTag");
			if (generalTagValue != null
					&& generalTagValue.getClass().equals(SoapPrimitive.class)) {
				this.generalTag = ((SoapPrimitive) generalTagValue).toString();
			} else if (generalTagValue != null
					&& generalTagValue instanceof String) {
				this.generalTag = (String) generalTagValue;
			}
		}
		if (soapObject.hasProperty("CCUserName")) {
			Object cCUserNameValue = soapObject.getProperty("CCUserName");
			if (cCUserNameValue != null
					&& cCUserNameValue.getClass().equals(SoapPrimitive.class)) {
				this.cCUserName = ((SoapPrimitive) cCUserNameValue).toString();
			} else if (cCUserNameValue != null
					&& cCUserNameValue instanceof String) {
				this.cCUserName = (String) cCUserNameValue;
			}
		}
		// Text such as "45.5" becomes 45.5. Text that Double.parseDouble cannot read, including an
		// empty string, throws NumberFormatException out of the constructor.
		if (soapObject.hasProperty("TotalAmtPaid")) {
			Object totalAmtPaidValue = soapObject.getProperty("TotalAmtPaid");
			if (totalAmtPaidValue != null
					&& totalAmtPaidValue.getClass().equals(SoapPrimitive.class)) {
				this.totalAmtPaid = Double
						.parseDouble(((SoapPrimitive) totalAmtPaidValue)
								.toString());
			} else if (totalAmtPaidValue != null
					&& totalAmtPaidValue instanceof Number) {
				// The cast is to Double before unboxing, so among Number values only a Double
				// instance is accepted here.
				this.totalAmtPaid = (Double) totalAmtPaidValue;
			}
		}
		// An empty string from the service is not a number to Integer.parseInt, so it throws
		// rather than yielding 0.
		if (soapObject.hasProperty("TotalNoOfBooking")) {
			Object totalNoOfBookingValue = soapObject
					.getProperty("TotalNoOfBooking");
			if (totalNoOfBookingValue != null
					&& totalNoOfBookingValue.getClass().equals(
							SoapPrimitive.class)) {
				this.totalNoOfBooking = Integer
						.parseInt(((SoapPrimitive) totalNoOfBookingValue)
								.toString());
			} else if (totalNoOfBookingValue != null
					&& totalNoOfBookingValue instanceof Number) {
				// The cast to Integer unboxes into the int field. Any other Number subclass would
				// fail the cast.
				this.totalNoOfBooking = (Integer) totalNoOfBookingValue;
			}
		}
		if (soapObject.hasProperty("SortOrder")) {
			Object sortOrderValue = soapObject.getProperty("SortOrder");
			if (sortOrderValue != null
					&& sortOrderValue.getClass().equals(SoapPrimitive.class)) {
				this.sortOrder = Integer.parseInt(((SoapPrimitive) sortOrderValue)
						.toString());
			} else if (sortOrderValue != null
					&& sortOrderValue instanceof Number) {
				this.sortOrder = (Integer) sortOrderValue;
			}
		}
		if (soapObject.hasProperty("CreatedUserDate")) {
			Object createdUserDateValue = soapObject
					.getProperty("CreatedUserDate");
			if (createdUserDateValue != null
					&& createdUserDateValue.getClass().equals(
							SoapPrimitive.class)) {
				this.createdUserDate = ((SoapPrimitive) createdUserDateValue)
						.toString();
			} else if (createdUserDateValue != null
					&& createdUserDateValue instanceof String) {
				this.createdUserDate = (String) createdUserDateValue;
			}
		}
		// Same int-range rule as BalancePoints: the text must fit in an int even though the field
		// is a long.
		if (soapObject.hasProperty("UserID")) {
			Object userIDValue = soapObject.getProperty("UserID");
			if (userIDValue != null
					&& userIDValue.getClass().equals(SoapPrimitive.class)) {
				this.userID = Integer.parseInt(((SoapPrimitive) userIDValue)
						.toString());
			} else if (userIDValue != null
					&& userIDValue instanceof Number) {
				this.userID = ((Integer) userIDValue).intValue();
			}
		}
		if (soapObject.hasProperty("FirstName")) {
			Object firstNameValue = soapObject.getProperty("FirstName");
			if (firstNameValue != null
					&& firstNameValue.getClass().equals(SoapPrimitive.class)) {
				this.firstName = ((SoapPrimitive) firstNameValue).toString();
			} else if (firstNameValue != null
					&& firstNameValue instanceof String) {
				this.firstName = (String) firstNameValue;
			}
		}
		if (soapObject.hasProperty("LastName")) {
			Object lastNameValue = soapObject.getProperty("LastName");
			if (lastNameValue != null
					&& lastNameValue.getClass().equals(SoapPrimitive.class)) {
				this.lastName = ((SoapPrimitive) lastNameValue).toString();
			} else if (lastNameValue != null
					&& lastNameValue instanceof String) {
				this.lastName = (String) lastNameValue;
			}
		}
		if (soapObject.hasProperty("EmailId")) {
			Object emailIdValue = soapObject.getProperty("EmailId");
			if (emailIdValue != null
					&& emailIdValue.getClass().equals(SoapPrimitive.class)) {
				this.emailId = ((SoapPrimitive) emailIdValue).toString();
			} else if (emailIdValue != null
					&& emailIdValue instanceof String) {
				this.emailId = (String) emailIdValue;
			}
		}
		if (soapObject.hasProperty("Username")) {
			Object usernameValue = soapObject.getProperty("Username");
			if (usernameValue != null
					&& usernameValue.getClass().equals(SoapPrimitive.class)) {
				this.username = ((SoapPrimitive) usernameValue).toString();
			} else if (usernameValue != null
					&& usernameValue instanceof String) {
				this.username = (String) usernameValue;
			}
		}
		if (soapObject.hasProperty("Password")) {
			Object passwordValue = soapObject.getProperty("Password");
			if (passwordValue != null
					&& passwordValue.getClass().equals(SoapPrimitive.class)) {
				this.password = ((SoapPrimitive) passwordValue).toString();
			} else if (passwordValue != null
					&& passwordValue instanceof String) {
				this.password = (String) passwordValue;
			}
		}
		// An int ID read the same way as the counters, so a non-numeric value aborts construction.
		if (soapObject.hasProperty("QuestionId")) {
			Object questionIdValue = soapObject.getProperty("QuestionId");
			if (questionIdValue != null
					&& questionIdValue.getClass().equals(SoapPrimitive.class)) {
				this.questionId = Integer
						.parseInt(((SoapPrimitive) questionIdValue).toString());
			} else if (questionIdValue != null
					&& questionIdValue instanceof Number) {
				this.questionId = (Integer) questionIdValue;
			}
		}
		if (soapObject.hasProperty("Answer")) {
			Object answerValue = soapObject.getProperty("Answer");
			if (answerValue != null
					&& answerValue.getClass().equals(SoapPrimitive.class)) {
				this.answer = ((SoapPrimitive) answerValue).toString();
			} else if (answerValue != null
					&& answerValue instanceof String) {
				this.answer = (String) answerValue;
			}
		}
		if (soapObject.hasProperty("Street")) {
			Object streetValue = soapObject.getProperty("Street");
			if (streetValue != null
					&& streetValue.getClass().equals(SoapPrimitive.class)) {
				this.street = ((SoapPrimitive) streetValue).toString();
			} else if (streetValue != null && streetValue instanceof String) {
				this.street = (String) streetValue;
			}
		}
		if (soapObject.hasProperty("StreetNo")) {
			Object streetNoValue = soapObject.getProperty("StreetNo");
			if (streetNoValue != null
					&& streetNoValue.getClass().equals(SoapPrimitive.class)) {
				this.streetNo = ((SoapPrimitive) streetNoValue).toString();
			} else if (streetNoValue != null
					&& streetNoValue instanceof String) {
				this.streetNo = (String) streetNoValue;
			}
		}
		if (soapObject.hasProperty("StateID")) {
			Object stateIDValue = soapObject.getProperty("StateID");
			if (stateIDValue != null
					&& stateIDValue.getClass().equals(SoapPrimitive.class)) {
				this.stateID = Integer.parseInt(((SoapPrimitive) stateIDValue)
						.toString());
			} else if (stateIDValue != null
					&& stateIDValue instanceof Number) {
				this.stateID = (Integer) stateIDValue;
			}
		}
		if (soapObject.hasProperty("City")) {
			Object cityValue = soapObject.getProperty("City");
			if (cityValue != null
					&& cityValue.getClass().equals(SoapPrimitive.class)) {
				this.city = ((SoapPrimitive) cityValue).toString();
			} else if (cityValue != null && cityValue instanceof String) {
				this.city = (String) cityValue;
			}
		}
		if (soapObject.hasProperty("Zip")) {
			Object zipValue = soapObject.getProperty("Zip");
			if (zipValue != null
					&& zipValue.getClass().equals(SoapPrimitive.class)) {
				this.zip = ((SoapPrimitive) zipValue).toString();
			} else if (zipValue != null && zipValue instanceof String) {
				this.zip = (String) zipValue;
			}
		}
		// "true" and "TRUE" both give true. "1", "false" or an empty string give false. If the key
		// is absent, the field also stays false.
		if (soapObject.hasProperty("Gender")) {
			Object genderValue = soapObject.getProperty("Gender");
			if (genderValue != null
					&& genderValue.getClass().equals(SoapPrimitive.class)) {
				this.gender = Boolean.parseBoolean(((SoapPrimitive) genderValue)
						.toString());
			} else if (genderValue != null
					&& genderValue instanceof Boolean) {
				// The Boolean is unboxed into the primitive field; the null check above prevents a
				// NullPointerException at this point.
				this.gender = (Boolean) genderValue;
			}
		}
		if (soapObject.hasProperty("BirthDate")) {
			Object birthDateValue = soapObject.getProperty("BirthDate");
			if (birthDateValue != null
					&& birthDateValue.getClass().equals(SoapPrimitive.class)) {
				this.birthDate = ((SoapPrimitive) birthDateValue).toString();
			} else if (birthDateValue != null
					&& birthDateValue instanceof String) {
				this.birthDate = (String) birthDateValue;
			}
		}
		if (soapObject.hasProperty("Photo")) {
			Object photoValue = soapObject.getProperty("Photo");
			if (photoValue != null
					&& photoValue.getClass().equals(SoapPrimitive.class)) {
				this.photo = ((SoapPrimitive) photoValue).toString();
			} else if (photoValue != null
					&& photoValue instanceof String) {
				this.photo = (String) photoValue;
			}
		}
		if (soapObject.hasProperty("DayPhone")) {
			Object dayPhoneValue = soapObject.getProperty("DayPhone");
			if (dayPhoneValue != null
					&& dayPhoneValue.getClass().equals(SoapPrimitive.class)) {
				this.dayPhone = ((SoapPrimitive) dayPhoneValue).toString();
			} else if (dayPhoneValue != null
					&& dayPhoneValue instanceof String) {
				this.dayPhone = (String) dayPhoneValue;
			}
		}
		if (soapObject.hasProperty("NightPhone")) {
			Object nightPhoneValue = soapObject.getProperty("NightPhone");
			if (nightPhoneValue != null
					&& nightPhoneValue.getClass().equals(SoapPrimitive.class)) {
				this.nightPhone = ((SoapPrimitive) nightPhoneValue).toString();
			} else if (nightPhoneValue != null
					&& nightPhoneValue instanceof String) {
				this.nightPhone = (String) nightPhoneValue;
			}
		}
		if (soapObject.hasProperty("Cell")) {
			Object cellValue = soapObject.getProperty("Cell");
			if (cellValue != null
					&& cellValue.getClass().equals(SoapPrimitive.class)) {
				this.cell = ((SoapPrimitive) cellValue).toString();
			} else if (cellValue != null && cellValue instanceof String) {
				this.cell = (String) cellValue;
			}
		}
		if (soapObject.hasProperty("Fax")) {
			Object faxValue = soapObject.getProperty("Fax");
			if (faxValue != null
					&& faxValue.getClass().equals(SoapPrimitive.class)) {
				this.fax = ((SoapPrimitive) faxValue).toString();
			} else if (faxValue != null && faxValue instanceof String) {
				this.fax = (String) faxValue;
			}
		}
		if (soapObject.hasProperty("UserType")) {
			Object userTypeValue = soapObject.getProperty("UserType");
			if (userTypeValue != null
					&& userTypeValue.getClass().equals(SoapPrimitive.class)) {
				this.userType = ((SoapPrimitive) userTypeValue).toString();
			} else if (userTypeValue != null
					&& userTypeValue instanceof String) {
				this.userType = (String) userTypeValue;
			}
		}
		// Parsed as int, then widened into the long roleID, just like userID.
		if (soapObject.hasProperty("RoleID")) {
			Object roleIDValue = soapObject.getProperty("RoleID");
			if (roleIDValue != null
					&& roleIDValue.getClass().equals(SoapPrimitive.class)) {
				this.roleID = Integer
						.parseInt(((SoapPrimitive) roleIDValue).toString());
			} else if (roleIDValue != null
					&& roleIDValue instanceof Number) {
				this.roleID = ((Integer) roleIDValue).intValue();
			}
		}
		if (soapObject.hasProperty("NoShowLastYear")) {
			Object noShowLastYearValue = soapObject
					.getProperty("NoShowLastYear");
			if (noShowLastYearValue != null
					&& noShowLastYearValue.getClass().equals(
							SoapPrimitive.class)) {
				this.noShowLastYear = Integer
						.parseInt(((SoapPrimitive) noShowLastYearValue)
								.toString());
			} else if (noShowLastYearValue != null
					&& noShowLastYearValue instanceof Number) {
				this.noShowLastYear = (Integer) noShowLastYearValue;
			}
		}
		// The key keeps the "Appoinment" spelling so that it matches the name reported at index
		// 38.
		if (soapObject.hasProperty("CancelledAppoinmentLastYear")) {
			Object cancelledAppoinmentLastYearValue = soapObject
					.getProperty("CancelledAppoinmentLastYear");
			if (cancelledAppoinmentLastYearValue != null
					&& cancelledAppoinmentLastYearValue.getClass().equals(
							SoapPrimitive.class)) {
				this.cancelledAppoinmentLastYear = Integer
						.parseInt(((SoapPrimitive) cancelledAppoinmentLastYearValue)
								.toString());
			} else if (cancelledAppoinmentLastYearValue != null
					&& cancelledAppoinmentLastYearValue instanceof Number) {
				this.cancelledAppoinmentLastYear = (Integer) cancelledAppoinmentLastYearValue;
			}
		}
		// The five notification blocks share one rule: only a text of "true", ignoring case, or a
		// Boolean true sets the flag.
		if (soapObject.hasProperty("IsNotifyBySMS")) {
			Object isNotifyBySMSValue = soapObject.getProperty("IsNotifyBySMS");
			if (isNotifyBySMSValue != null
					&& isNotifyBySMSValue.getClass().equals(SoapPrimitive.class)) {
				this.isNotifyBySMS = Boolean
						.parseBoolean(((SoapPrimitive) isNotifyBySMSValue)
								.toString());
			} else if (isNotifyBySMSValue != null
					&& isNotifyBySMSValue instanceof Boolean) {
				this.isNotifyBySMS = (Boolean) isNotifyBySMSValue;
			}
		}
		if (soapObject.hasProperty("IsNotifyByEmail")) {
			Object isNotifyByEmailValue = soapObject
					.getProperty("IsNotifyByEmail");
			if (isNotifyByEmailValue != null
					&& isNotifyByEmailValue.getClass().equals(
							SoapPrimitive.class)) {
				this.isNotifyByEmail = Boolean
						.parseBoolean(((SoapPrimitive) isNotifyByEmailValue)
								.toString());
			} else if (isNotifyByEmailValue != null
					&& isNotifyByEmailValue instanceof Boolean) {
				this.isNotifyByEmail = (Boolean) isNotifyByEmailValue;
			}
		}
		if (soapObject.hasProperty("IsNotifyByBusinessEmail")) {
			Object isNotifyByBusinessEmailValue = soapObject
					.getProperty("IsNotifyByBusinessEmail");
			if (isNotifyByBusinessEmailValue != null
					&& isNotifyByBusinessEmailValue.getClass().equals(
							SoapPrimitive.class)) {
				this.isNotifyByBusinessEmail = Boolean
						.parseBoolean(((SoapPrimitive) isNotifyByBusinessEmailValue)
								.toString());
			} else if (isNotifyByBusinessEmailValue != null
					&& isNotifyByBusinessEmailValue instanceof Boolean) {
				this.isNotifyByBusinessEmail = (Boolean) isNotifyByBusinessEmailValue;
			}
		}
		if (soapObject.hasProperty("IsNotifyByAllBusinessEmail")) {
			Object isNotifyByAllBusinessEmailValue = soapObject
					.getProperty("IsNotifyByAllBusinessEmail");
			if (isNotifyByAllBusinessEmailValue != null
					&& isNotifyByAllBusinessEmailValue.getClass().equals(
							SoapPrimitive.class)) {
				this.isNotifyByAllBusinessEmail = Boolean
						.parseBoolean(((SoapPrimitive) isNotifyByAllBusinessEmailValue)
								.toString());
			} else if (isNotifyByAllBusinessEmailValue != null
					&& isNotifyByAllBusinessEmailValue instanceof Boolean) {
				this.isNotifyByAllBusinessEmail = (Boolean) isNotifyByAllBusinessEmailValue;
			}
		}
		if (soapObject.hasProperty("IsNotifyByPushNotification")) {
			Object isNotifyByPushNotificationValue = soapObject
					.getProperty("IsNotifyByPushNotification");
			if (isNotifyByPushNotificationValue != null
					&& isNotifyByPushNotificationValue.getClass().equals(
							SoapPrimitive.class)) {
				this.isNotifyByPushNotification = Boolean
						.parseBoolean(((SoapPrimitive) isNotifyByPushNotificationValue)
								.toString());
			} else if (isNotifyByPushNotificationValue != null
					&& isNotifyByPushNotificationValue instanceof Boolean) {
				this.isNotifyByPushNotification = (Boolean) isNotifyByPushNotificationValue;
			}
		}
		if (soapObject.hasProperty("YearOfGraduation")) {
			Object yearOfGraduationValue = soapObject
					.getProperty("YearOfGraduation");
			if (yearOfGraduationValue != null
					&& yearOfGraduationValue.getClass().equals(
							SoapPrimitive.class)) {
				this.yearOfGraduation = Integer
						.parseInt(((SoapPrimitive) yearOfGraduationValue)
								.toString());
			} else if (yearOfGraduationValue != null
					&& yearOfGraduationValue instanceof Number) {
				this.yearOfGraduation = (Integer) yearOfGraduationValue;
			}
		}
		if (soapObject.hasProperty("YearOfStartedBusiness")) {
			Object yearOfStartedBusinessValue = soapObject
					.getProperty("YearOfStartedBusiness");
			if (yearOfStartedBusinessValue != null
					&& yearOfStartedBusinessValue.getClass().equals(
							SoapPrimitive.class)) {
				this.yearOfStartedBusiness = Integer
						.parseInt(((SoapPrimitive) yearOfStartedBusinessValue)
								.toString());
			} else if (yearOfStartedBusinessValue != null
					&& yearOfStartedBusinessValue instanceof Number) {
				this.yearOfStartedBusiness = (Integer) yearOfStartedBusinessValue;
			}
		}
		// The business ID follows the long-via-int pattern. Values past int range from the text
		// path throw NumberFormatException.
		if (soapObject.hasProperty("BusinessID")) {
			Object businessIDValue = soapObject.getProperty("BusinessID");
			if (businessIDValue != null
					&& businessIDValue.getClass().equals(SoapPrimitive.class)) {
				this.businessID = Integer.parseInt(((SoapPrimitive) businessIDValue)
						.toString());
			} else if (businessIDValue != null
					&& businessIDValue instanceof Number) {
				this.businessID = ((Integer) businessIDValue).intValue();
			}
		}
		if (soapObject.hasProperty("BusinessSummary")) {
			Object businessSummaryValue = soapObject
					.getProperty("BusinessSummary");
			if (businessSummaryValue != null
					&& businessSummaryValue.getClass().equals(
							SoapPrimitive.class)) {
				this.businessSummary = ((SoapPrimitive) businessSummaryValue)
						.toString();
			} else if (businessSummaryValue != null
					&& businessSummaryValue instanceof String) {
				this.businessSummary = (String) businessSummaryValue;
			}
		}
		// isAdmin, isActive and isFeatured use the same Boolean.parseBoolean rule as gender.
		if (soapObject.hasProperty("IsAdmin")) {
			Object isAdminValue = soapObject.getProperty("IsAdmin");
			if (isAdminValue != null
					&& isAdminValue.getClass().equals(SoapPrimitive.class)) {
				this.isAdmin = Boolean.parseBoolean(((SoapPrimitive) isAdminValue)
						.toString());
			} else if (isAdminValue != null
					&& isAdminValue instanceof Boolean) {
				this.isAdmin = (Boolean) isAdminValue;
			}
		}
		if (soapObject.hasProperty("IsActive")) {
			Object isActiveValue = soapObject.getProperty("IsActive");
			if (isActiveValue != null
					&& isActiveValue.getClass().equals(SoapPrimitive.class)) {
				this.isActive = Boolean.parseBoolean(((SoapPrimitive) isActiveValue)
						.toString());
			} else if (isActiveValue != null
					&& isActiveValue instanceof Boolean) {
				this.isActive = (Boolean) isActiveValue;
			}
		}
		if (soapObject.hasProperty("IsFeatured")) {
			Object isFeaturedValue = soapObject.getProperty("IsFeatured");
			if (isFeaturedValue != null
					&& isFeaturedValue.getClass().equals(SoapPrimitive.class)) {
				this.isFeatured = Boolean
						.parseBoolean(((SoapPrimitive) isFeaturedValue)
								.toString());
			} else if (isFeaturedValue != null
					&& isFeaturedValue instanceof Boolean) {
				this.isFeatured = (Boolean) isFeaturedValue;
			}
		}
		if (soapObject.hasProperty("FeaturedStartDate")) {
			Object featuredStartDateValue = soapObject
					.getProperty("FeaturedStartDate");
			if (featuredStartDateValue != null
					&& featuredStartDateValue.getClass().equals(
							SoapPrimitive.class)) {
				this.featuredStartDate = ((SoapPrimitive) featuredStartDateValue)
						.toString();
			} else if (featuredStartDateValue != null
					&& featuredStartDateValue instanceof String) {
				this.featuredStartDate = (String) featuredStartDateValue;
			}
		}
		if (soapObject.hasProperty("FeaturedEndDate")) {
			Object featuredEndDateValue = soapObject
					.getProperty("FeaturedEndDate");
			if (featuredEndDateValue != null
					&& featuredEndDateValue.getClass().equals(
							SoapPrimitive.class)) {
				this.featuredEndDate = ((SoapPrimitive) featuredEndDateValue)
						.toString();
			} else if (featuredEndDateValue != null
					&& featuredEndDateValue instanceof String) {
				this.featuredEndDate = (String) featuredEndDateValue;
			}
		}
		if (soapObject.hasProperty("FeaturedRecurrentPaymentDate")) {
			Object featuredRecurrentPaymentDateValue = soapObject
					.getProperty("FeaturedRecurrentPaymentDate");
			if (featuredRecurrentPaymentDateValue != null
					&& featuredRecurrentPaymentDateValue.getClass().equals(
							SoapPrimitive.class)) {
				this.featuredRecurrentPaymentDate = ((SoapPrimitive) featuredRecurrentPaymentDateValue)
						.toString();
			} else if (featuredRecurrentPaymentDateValue != null
					&& featuredRecurrentPaymentDateValue instanceof String) {
				this.featuredRecurrentPaymentDate = (String) featuredRecurrentPaymentDateValue;
			}
		}
		if (soapObject.hasProperty("IsDelayPayment")) {
			Object isDelayPaymentValue = soapObject.getProperty("IsDelayPayment");
			if (isDelayPaymentValue != null
					&& isDelayPaymentValue.getClass().equals(SoapPrimitive.class)) {
				this.isDelayPayment = Boolean
						.parseBoolean(((SoapPrimitive) isDelayPaymentValue)
								.toString());
			} else if (isDelayPaymentValue != null
					&& isDelayPaymentValue instanceof Boolean) {
				this.isDelayPayment = (Boolean) isDelayPaymentValue;
			}
		}
		if (soapObject.hasProperty("DelayRecurrentPaymentDate")) {
			Object delayRecurrentPaymentDateValue = soapObject
					.getProperty("DelayRecurrentPaymentDate");
			if (delayRecurrentPaymentDateValue != null
					&& delayRecurrentPaymentDateValue.getClass().equals(
							SoapPrimitive.class)) {
				this.delayRecurrentPaymentDate = ((SoapPrimitive) delayRecurrentPaymentDateValue)
						.toString();
			} else if (delayRecurrentPaymentDateValue != null
					&& delayRecurrentPaymentDateValue instanceof String) {
				this.delayRecurrentPaymentDate = (String) delayRecurrentPaymentDateValue;
			}
		}
		// The featured shop ID is parsed as int and cast from Integer in the Number branch, even
		// though it is stored as long.
		if (soapObject.hasProperty("FeaturedShopID")) {
			Object featuredShopIDValue = soapObject
					.getProperty("FeaturedShopID");
			if (featuredShopIDValue != null
					&& featuredShopIDValue.getClass().equals(SoapPrimitive.class)) {
				this.featuredShopID = Integer
						.parseInt(((SoapPrimitive) featuredShopIDValue)
								.toString());
			} else if (featuredShopIDValue != null
					&& featuredShopIDValue instanceof Number) {
				this.featuredShopID = ((Integer) featuredShopIDValue).intValue();
			}
		}
		// Same two paths as TotalAmtPaid: text goes through Double.parseDouble, and a Number must
		// be a Double instance.
		if (soapObject.hasProperty("ServiceProviderRank")) {
			Object serviceProviderRankValue = soapObject
					.getProperty("ServiceProviderRank");
			if (serviceProviderRankValue != null
					&& serviceProviderRankValue.getClass().equals(
							SoapPrimitive.class)) {
				this.serviceProviderRank = Double
						.parseDouble(((SoapPrimitive) serviceProviderRankValue)
								.toString());
			} else if (serviceProviderRankValue != null
					&& serviceProviderRankValue instanceof Number) {
				this.serviceProviderRank = (Double) serviceProviderRankValue;
			}
		}
		// The lookup uses the lower-case key "allergy". A response that spells it "Allergy" would
		// not fill this field through this key.
		if (soapObject.hasProperty("allergy")) {
			Object allergyValue = soapObject.getProperty("allergy");
			if (allergyValue != null
					&& allergyValue.getClass().equals(SoapPrimitive.class)) {
				this.allergy = ((SoapPrimitive) allergyValue).toString();
			} else if (allergyValue != null
					&& allergyValue instanceof String) {
				this.allergy = (String) allergyValue;
			}
		}
		if (soapObject.hasProperty("CreditCardType")) {
			Object creditCardTypeValue = soapObject
					.getProperty("CreditCardType");
			if (creditCardTypeValue != null
					&& creditCardTypeValue.getClass().equals(SoapPrimitive.class)) {
				this.creditCardType = ((SoapPrimitive) creditCardTypeValue)
						.toString();
			} else if (creditCardTypeValue != null
					&& creditCardTypeValue instanceof String) {
				this.creditCardType = (String) creditCardTypeValue;
			}
		}
		// The card number is copied as text, so a value such as "0012" keeps both zeros.
		if (soapObject.hasProperty("CreditCardNumber")) {
			Object creditCardNumberValue = soapObject
					.getProperty("CreditCardNumber");
			if (creditCardNumberValue != null
					&& creditCardNumberValue.getClass().equals(
							SoapPrimitive.class)) {
				this.creditCardNumber = ((SoapPrimitive) creditCardNumberValue)
						.toString();
			} else if (creditCardNumberValue != null
					&& creditCardNumberValue instanceof String) {
				this.creditCardNumber = (String) creditCardNumberValue;
			}
		}
		if (soapObject.hasProperty("SecurityCode")) {
			Object securityCodeValue = soapObject.getProperty("SecurityCode");
			if (securityCodeValue != null
					&& securityCodeValue.getClass().equals(SoapPrimitive.class)) {
				this.securityCode = ((SoapPrimitive) securityCodeValue)
						.toString();
			} else if (securityCodeValue != null
					&& securityCodeValue instanceof String) {
				this.securityCode = (String) securityCodeValue;
			}
		}
		// "07" parses to 7, and "7" parses to 7 as well. A value with spaces, such as " 7", is not
		// accepted by Integer.parseInt and throws.
		if (soapObject.hasProperty("ExpMonth")) {
			Object expMonthValue = soapObject.getProperty("ExpMonth");
			if (expMonthValue != null
					&& expMonthValue.getClass().equals(SoapPrimitive.class)) {
				this.expMonth = Integer
						.parseInt(((SoapPrimitive) expMonthValue).toString());
			} else if (expMonthValue != null
					&& expMonthValue instanceof Number) {
				this.expMonth = (Integer) expMonthValue;
			}
		}
		if (soapObject.hasProperty("ExpYear")) {
			Object expYearValue = soapObject.getProperty("ExpYear");
			if (expYearValue != null
					&& expYearValue.getClass().equals(SoapPrimitive.class)) {
				this.expYear = Integer.parseInt(((SoapPrimitive) expYearValue)
						.toString());
			} else if (expYearValue != null
					&& expYearValue instanceof Number) {
				this.expYear = (Integer) expYearValue;
			}
		}
		if (soapObject.hasProperty("CCFirstName")) {
			Object cCFirstNameValue = soapObject.getProperty("CCFirstName");
			if (cCFirstNameValue != null
					&& cCFirstNameValue.getClass().equals(SoapPrimitive.class)) {
				this.cCFirstName = ((SoapPrimitive) cCFirstNameValue).toString();
			} else if (cCFirstNameValue != null
					&& cCFirstNameValue instanceof String) {
				this.cCFirstName = (String) cCFirstNameValue;
			}
		}
		if (soapObject.hasProperty("CCMiddleName")) {
			Object cCMiddleNameValue = soapObject.getProperty("CCMiddleName");
			if (cCMiddleNameValue != null
					&& cCMiddleNameValue.getClass().equals(SoapPrimitive.class)) {
				this.cCMiddleName = ((SoapPrimitive) cCMiddleNameValue)
						.toString();
			} else if (cCMiddleNameValue != null
					&& cCMiddleNameValue instanceof String) {
				this.cCMiddleName = (String) cCMiddleNameValue;
			}
		}
		if (soapObject.hasProperty("CCLastName")) {
			Object cCLastNameValue = soapObject.getProperty("CCLastName");
			if (cCLastNameValue != null
					&& cCLastNameValue.getClass().equals(SoapPrimitive.class)) {
				this.cCLastName = ((SoapPrimitive) cCLastNameValue).toString();
			} else if (cCLastNameValue != null
					&& cCLastNameValue instanceof String) {
				this.cCLastName = (String) cCLastNameValue;
			}
		}
		if (soapObject.hasProperty("IsFirstTimeCustomer")) {
			Object isFirstTimeCustomerValue = soapObject
					.getProperty("IsFirstTimeCustomer");
			if (isFirstTimeCustomerValue != null
					&& isFirstTimeCustomerValue.getClass().equals(
							SoapPrimitive.class)) {
				this.isFirstTimeCustomer = Boolean
						.parseBoolean(((SoapPrimitive) isFirstTimeCustomerValue)
								.toString());
			} else if (isFirstTimeCustomerValue != null
					&& isFirstTimeCustomerValue instanceof Boolean) {
				this.isFirstTimeCustomer = (Boolean) isFirstTimeCustomerValue;
			}
		}
		// Read as a plain int with no unit conversion, so the number means whatever unit the
		// service sends.
		if (soapObject.hasProperty("LoginDuration")) {
			Object loginDurationValue = soapObject.getProperty("LoginDuration");
			if (loginDurationValue != null
					&& loginDurationValue.getClass().equals(SoapPrimitive.class)) {
				this.loginDuration = Integer
						.parseInt(((SoapPrimitive) loginDurationValue).toString());
			} else if (loginDurationValue != null
					&& loginDurationValue instanceof Number) {
				this.loginDuration = (Integer) loginDurationValue;
			}
		}
		if (soapObject.hasProperty("IsEmailSent")) {
			Object isEmailSentValue = soapObject.getProperty("IsEmailSent");
			if (isEmailSentValue != null
					&& isEmailSentValue.getClass().equals(SoapPrimitive.class)) {
				this.isEmailSent = Boolean.parseBoolean(((SoapPrimitive) isEmailSentValue)
						.toString());
			} else if (isEmailSentValue != null
					&& isEmailSentValue instanceof Boolean) {
				this.isEmailSent = (Boolean) isEmailSentValue;
			}
		}
		if (soapObject.hasProperty("MobileProviderID")) {
			Object mobileProviderIDValue = soapObject
					.getProperty("MobileProviderID");
			if (mobileProviderIDValue != null
					&& mobileProviderIDValue.getClass().equals(
							SoapPrimitive.class)) {
				this.mobileProviderID = Integer
						.parseInt(((SoapPrimitive) mobileProviderIDValue)
								.toString());
			} else if (mobileProviderIDValue != null
					&& mobileProviderIDValue instanceof Number) {
				this.mobileProviderID = (Integer) mobileProviderIDValue;
			}
		}
		if (soapObject.hasProperty("BillingStreet")) {
			Object billingStreetValue = soapObject.getProperty("BillingStreet");
			if (billingStreetValue != null
					&& billingStreetValue.getClass()
							.equals(SoapPrimitive.class)) {
				this.billingStreet = ((SoapPrimitive) billingStreetValue)
						.toString();
			} else if (billingStreetValue != null
					&& billingStreetValue instanceof String) {
				this.billingStreet = (String) billingStreetValue;
			}
		}
		if (soapObject.hasProperty("BillingStreetNo")) {
			Object billingStreetNoValue = soapObject
					.getProperty("BillingStreetNo");
			if (billingStreetNoValue != null
					&& billingStreetNoValue.getClass().equals(
							SoapPrimitive.class)) {
				this.billingStreetNo = ((SoapPrimitive) billingStreetNoValue)
						.toString();
			} else if (billingStreetNoValue != null
					&& billingStreetNoValue instanceof String) {
				this.billingStreetNo = (String) billingStreetNoValue;
			}
		}
		// Unlike the long IDs, the billing state ID is an int and keeps int width from end to end.
		if (soapObject.hasProperty("BillingStateID")) {
			Object billingStateIDValue = soapObject
					.getProperty("BillingStateID");
			if (billingStateIDValue != null
					&& billingStateIDValue.getClass()
							.equals(SoapPrimitive.class)) {
				this.billingStateID = Integer
						.parseInt(((SoapPrimitive) billingStateIDValue)
								.toString());
			} else if (billingStateIDValue != null
					&& billingStateIDValue instanceof Number) {
				this.billingStateID = (Integer) billingStateIDValue;
			}
		}
		if (soapObject.hasProperty("BillingCity")) {
			Object billingCityValue = soapObject.getProperty("BillingCity");
			if (billingCityValue != null
					&& billingCityValue.getClass()
							.equals(SoapPrimitive.class)) {
				this.billingCity = ((SoapPrimitive) billingCityValue)
						.toString();
			} else if (billingCityValue != null
					&& billingCityValue instanceof String) {
				this.billingCity = (String) billingCityValue;
			}
		}
		if (soapObject.hasProperty("BillingZip")) {
			Object billingZipValue = soapObject.getProperty("BillingZip");
			if (billingZipValue != null
					&& billingZipValue.getClass().equals(SoapPrimitive.class)) {
				this.billingZip = ((SoapPrimitive) billingZipValue).toString();
			} else if (billingZipValue != null
					&& billingZipValue instanceof String) {
				this.billingZip = (String) billingZipValue;
			}
		}
		if (soapObject.hasProperty("DeviceVersion")) {
			Object deviceVersionValue = soapObject.getProperty("DeviceVersion");
			if (deviceVersionValue != null
					&& deviceVersionValue.getClass()
							.equals(SoapPrimitive.class)) {
				this.deviceVersion = ((SoapPrimitive) deviceVersionValue)
						.toString();
			} else if (deviceVersionValue != null
					&& deviceVersionValue instanceof String) {
				this.deviceVersion = (String) deviceVersionValue;
			}
		}
		if (soapObject.hasProperty("ShowContactInfo")) {
			Object showContactInfoValue = soapObject
					.getProperty("ShowContactInfo");
			if (showContactInfoValue != null
					&& showContactInfoValue.getClass().equals(
							SoapPrimitive.class)) {
				this.showContactInfo = Boolean
						.parseBoolean(((SoapPrimitive) showContactInfoValue)
								.toString());
			} else if (showContactInfoValue != null
					&& showContactInfoValue instanceof Boolean) {
				this.showContactInfo = (Boolean) showContactInfoValue;
			}
		}
		// Another long field filled through int parsing. The Number branch accepts only Integer
		// instances.
		if (soapObject.hasProperty("CCUserID")) {
			Object cCUserIDValue = soapObject.getProperty("CCUserID");
			if (cCUserIDValue != null
					&& cCUserIDValue.getClass().equals(SoapPrimitive.class)) {
				this.cCUserID = Integer.parseInt(((SoapPrimitive) cCUserIDValue)
						.toString());
			} else if (cCUserIDValue != null
					&& cCUserIDValue instanceof Number) {
				this.cCUserID = ((Integer) cCUserIDValue).intValue();
			}
		}
		// isSoftDelete follows the shared boolean rule, so a missing key reads as false.
		if (soapObject.hasProperty("IsSoftDelete")) {
			Object isSoftDeleteValue = soapObject.getProperty("IsSoftDelete");
			if (isSoftDeleteValue != null
					&& isSoftDeleteValue.getClass().equals(SoapPrimitive.class)) {
				this.isSoftDelete = Boolean
						.parseBoolean(((SoapPrimitive) isSoftDeleteValue)
								.toString());
			} else if (isSoftDeleteValue != null
					&& isSoftDeleteValue instanceof Boolean) {
				this.isSoftDelete = (Boolean) isSoftDeleteValue;
			}
		}
		if (soapObject.hasProperty("SwipeCardID")) {
			Object swipeCardIDValue = soapObject.getProperty("SwipeCardID");
			if (swipeCardIDValue != null
					&& swipeCardIDValue.getClass().equals(SoapPrimitive.class)) {
				this.swipeCardID = ((SoapPrimitive) swipeCardIDValue)
						.toString();
			} else if (swipeCardIDValue != null
					&& swipeCardIDValue instanceof String) {
				this.swipeCardID = (String) swipeCardIDValue;
			}
		}
		// createdBy and modifiedBy both go through Integer.parseInt before widening to long.
		if (soapObject.hasProperty("CreatedBy")) {
			Object createdByValue = soapObject.getProperty("CreatedBy");
			if (createdByValue != null
					&& createdByValue.getClass().equals(SoapPrimitive.class)) {
				this.createdBy = Integer.parseInt(((SoapPrimitive) createdByValue)
						.toString());
			} else if (createdByValue != null
					&& createdByValue instanceof Number) {
				this.createdBy = ((Integer) createdByValue).intValue();
			}
		}
		if (soapObject.hasProperty("CreatedDate")) {
			Object createdDateValue = soapObject.getProperty("CreatedDate");
			if (createdDateValue != null
					&& createdDateValue.getClass().equals(SoapPrimitive.class)) {
				this.createdDate = ((SoapPrimitive) createdDateValue)
						.toString();
			} else if (createdDateValue != null
					&& createdDateValue instanceof String) {
				this.createdDate = (String) createdDateValue;
			}
		}
		if (soapObject.hasProperty("ModifiedBy")) {
			Object modifiedByValue = soapObject.getProperty("ModifiedBy");
			if (modifiedByValue != null
					&& modifiedByValue.getClass().equals(SoapPrimitive.class)) {
				this.modifiedBy = Integer
						.parseInt(((SoapPrimitive) modifiedByValue).toString());
			} else if (modifiedByValue != null
					&& modifiedByValue instanceof Number) {
				this.modifiedBy = ((Integer) modifiedByValue).intValue();
			}
		}
		if (soapObject.hasProperty("ModifiedDate")) {
			Object modifiedDateValue = soapObject.getProperty("ModifiedDate");
			if (modifiedDateValue != null
					&& modifiedDateValue.getClass()
							.equals(SoapPrimitive.class)) {
				this.modifiedDate = ((SoapPrimitive) modifiedDateValue)
						.toString();
			} else if (modifiedDateValue != null
					&& modifiedDateValue instanceof String) {
				this.modifiedDate = (String) modifiedDateValue;
			}
		}
		if (soapObject.hasProperty("IPAddress")) {
			Object iPAddressValue = soapObject.getProperty("IPAddress");
			if (iPAddressValue != null
					&& iPAddressValue.getClass().equals(SoapPrimitive.class)) {
				this.iPAddress = ((SoapPrimitive) iPAddressValue).toString();
			} else if (iPAddressValue != null
					&& iPAddressValue instanceof String) {
				this.iPAddress = (String) iPAddressValue;
			}
		}
		// countryID is an int, reported as INTEGER_CLASS at index 86.
		if (soapObject.hasProperty("CountryID")) {
			Object countryIDValue = soapObject.getProperty("CountryID");
			if (countryIDValue != null
					&& countryIDValue.getClass().equals(SoapPrimitive.class)) {
				this.countryID = Integer
						.parseInt(((SoapPrimitive) countryIDValue).toString());
			} else if (countryIDValue != null
					&& countryIDValue instanceof Number) {
				this.countryID = (Integer) countryIDValue;
			}
		}
		// calendarID uses the long-via-int pattern and is serialized at index 87.
		if (soapObject.hasProperty("CalendarID")) {
			Object calendarIDValue = soapObject.getProperty("CalendarID");
			if (calendarIDValue != null
					&& calendarIDValue.getClass().equals(SoapPrimitive.class)) {
				this.calendarID = Integer
						.parseInt(((SoapPrimitive) calendarIDValue).toString());
			} else if (calendarIDValue != null
					&& calendarIDValue instanceof Number) {
				this.calendarID = ((Integer) calendarIDValue).intValue();
			}
		}
		if (soapObject.hasProperty("SPBusinessID")) {
			Object sPBusinessIDValue = soapObject.getProperty("SPBusinessID");
			if (sPBusinessIDValue != null
					&& sPBusinessIDValue.getClass().equals(SoapPrimitive.class)) {
				this.sPBusinessID = Integer
						.parseInt(((SoapPrimitive) sPBusinessIDValue).toString());
			} else if (sPBusinessIDValue != null
					&& sPBusinessIDValue instanceof Number) {
				this.sPBusinessID = ((Integer) sPBusinessIDValue).intValue();
			}
		}
		if (soapObject.hasProperty("SPBusinessName")) {
			Object sPBusinessNameValue = soapObject.getProperty("SPBusinessName");
			if (sPBusinessNameValue != null
					&& sPBusinessNameValue.getClass().equals(SoapPrimitive.class)) {
				this.sPBusinessName = ((SoapPrimitive) sPBusinessNameValue)
						.toString();
			} else if (sPBusinessNameValue != null
					&& sPBusinessNameValue instanceof String) {
				this.sPBusinessName = (String) sPBusinessNameValue;
			}
		}
		if (soapObject.hasProperty("FBUserID")) {
			Object fBUserIDValue = soapObject.getProperty("FBUserID");
			if (fBUserIDValue != null
					&& fBUserIDValue.getClass().equals(SoapPrimitive.class)) {
				this.fBUserID = ((SoapPrimitive) fBUserIDValue).toString();
			} else if (fBUserIDValue != null
					&& fBUserIDValue instanceof String) {
				this.fBUserID = (String) fBUserIDValue;
			}
		}
		if (soapObject.hasProperty("GoogleUserID")) {
			Object googleUserIDValue = soapObject.getProperty("GoogleUserID");
			if (googleUserIDValue != null
					&& googleUserIDValue.getClass().equals(SoapPrimitive.class)) {
				this.googleUserID = ((SoapPrimitive) googleUserIDValue)
						.toString();
			} else if (googleUserIDValue != null
					&& googleUserIDValue instanceof String) {
				this.googleUserID = (String) googleUserIDValue;
			}
		}
		// RequestBookText is written at index 92, while the class variant read next goes to index
		// 109.
		if (soapObject.hasProperty("RequestBookText")) {
			Object requestBookTextValue = soapObject
					.getProperty("RequestBookText");
			if (requestBookTextValue != null
					&& requestBookTextValue.getClass().equals(
							SoapPrimitive.class)) {
				this.requestBookText = ((SoapPrimitive) requestBookTextValue)
						.toString();
			} else if (requestBookTextValue != null
					&& requestBookTextValue instanceof String) {
				this.requestBookText = (String) requestBookTextValue;
			}
		}
		// Read here, but placed at index 109 in getProperty and getPropertyInfo, after the fields
		// appended later.
		if (soapObject.hasProperty("RequestBookTextForClass")) {
			Object requestBookTextForClassValue = soapObject
					.getProperty("RequestBookTextForClass");
			if (requestBookTextForClassValue != null
					&& requestBookTextForClassValue.getClass().equals(
							SoapPrimitive.class)) {
				this.requestBookTextForClass = ((SoapPrimitive) requestBookTextForClassValue)
						.toString();
			} else if (requestBookTextForClassValue != null
					&& requestBookTextForClassValue instanceof String) {
				this.requestBookTextForClass = (String) requestBookTextForClassValue;
			}
		}
		
		
		if (soapObject.hasProperty("MobileProviderName")) {
			Object mobileProviderNameValue = soapObject
					.getProperty("MobileProviderName");
			if (mobileProviderNameValue != null
					&& mobileProviderNameValue.getClass().equals(
							SoapPrimitive.class)) {
				this.mobileProviderName = ((SoapPrimitive) mobileProviderNameValue)
						.toString();
			} else if (mobileProviderNameValue != null
					&& mobileProviderNameValue instanceof String) {
				this.mobileProviderName = (String) mobileProviderNameValue;
			}
		}
		// The key keeps its lower-case "s" prefix, the same as sCardSwipeString further down.
		if (soapObject.hasProperty("sCustomMessage")) {
			Object sCustomMessageValue = soapObject.getProperty("sCustomMessage");
			if (sCustomMessageValue != null
					&& sCustomMessageValue.getClass().equals(SoapPrimitive.class)) {
				this.sCustomMessage = ((SoapPrimitive) sCustomMessageValue)
						.toString();
			} else if (sCustomMessageValue != null
					&& sCustomMessageValue instanceof String) {
				this.sCustomMessage = (String) sCustomMessageValue;
			}
		}
		if (soapObject.hasProperty("Device")) {
			Object deviceValue = soapObject.getProperty("Device");
			if (deviceValue != null
					&& deviceValue.getClass().equals(SoapPrimitive.class)) {
				this.device = ((SoapPrimitive) deviceValue).toString();
			} else if (deviceValue != null
					&& deviceValue instanceof String) {
				this.device = (String) deviceValue;
			}
		}
		if (soapObject.hasProperty("IsFromWizard")) {
			Object isFromWizardValue = soapObject.getProperty("IsFromWizard");
			if (isFromWizardValue != null
					&& isFromWizardValue.getClass().equals(SoapPrimitive.class)) {
				this.isFromWizard = Boolean
						.parseBoolean(((SoapPrimitive) isFromWizardValue)
								.toString());
			} else if (isFromWizardValue != null
					&& isFromWizardValue instanceof Boolean) {
				this.isFromWizard = (Boolean) isFromWizardValue;
			}
		}
		if (soapObject.hasProperty("IsCellNoRequired")) {
			Object isCellNoRequiredValue = soapObject.getProperty("IsCellNoRequired");
			if (isCellNoRequiredValue != null
					&& isCellNoRequiredValue.getClass().equals(SoapPrimitive.class)) {
				this.isCellNoRequired = Boolean
						.parseBoolean(((SoapPrimitive) isCellNoRequiredValue)
								.toString());
			} else if (isCellNoRequiredValue != null
					&& isCellNoRequiredValue instanceof Boolean) {
				this.isCellNoRequired = (Boolean) isCellNoRequiredValue;
			}
		}
		if (soapObject.hasProperty("IsSync")) {
			Object isSyncValue = soapObject.getProperty("IsSync");
			if (isSyncValue != null
					&& isSyncValue.getClass().equals(SoapPrimitive.class)) {
				this.isSync = Boolean.parseBoolean(((SoapPrimitive) isSyncValue)
						.toString());
			} else if (isSyncValue != null
					&& isSyncValue instanceof Boolean) {
				this.isSync = (Boolean) isSyncValue;
			}
		}
		// An int type ID read with Integer.parseInt, so text such as "2" becomes 2.
		if (soapObject.hasProperty("EmailTypeID")) {
			Object emailTypeIDValue = soapObject.getProperty("EmailTypeID");
			if (emailTypeIDValue != null
					&& emailTypeIDValue.getClass().equals(SoapPrimitive.class)) {
				this.emailTypeID = Integer
						.parseInt(((SoapPrimitive) emailTypeIDValue).toString());
			} else if (emailTypeIDValue != null
					&& emailTypeIDValue instanceof Number) {
				this.emailTypeID = (Integer) emailTypeIDValue;
			}
		}
		// Stored verbatim as text, with no decoding of the swipe data in this class.
		if (soapObject.hasProperty("sCardSwipeString")) {
			Object sCardSwipeStringValue = soapObject
					.getProperty("sCardSwipeString");
			if (sCardSwipeStringValue != null
					&& sCardSwipeStringValue.getClass().equals(
							SoapPrimitive.class)) {
				this.sCardSwipeString = ((SoapPrimitive) sCardSwipeStringValue)
						.toString();
			} else if (sCardSwipeStringValue != null
					&& sCardSwipeStringValue instanceof String) {
				this.sCardSwipeString = (String) sCardSwipeStringValue;
			}
		}
		// An int count. Blank text throws rather than defaulting to 0.
		if (soapObject.hasProperty("BusinessCount")) {
			Object businessCountValue = soapObject.getProperty("BusinessCount");
			if (businessCountValue != null
					&& businessCountValue.getClass()
							.equals(SoapPrimitive.class)) {
				this.businessCount = Integer
						.parseInt(((SoapPrimitive) businessCountValue)
								.toString());
			} else if (businessCountValue != null
					&& businessCountValue instanceof Number) {
				this.businessCount = (Integer) businessCountValue;
			}
		}
		if (soapObject.hasProperty("IsClockInDone")) {
			Object isClockInDoneValue = soapObject.getProperty("IsClockInDone");
			if (isClockInDoneValue != null
					&& isClockInDoneValue.getClass().equals(SoapPrimitive.class)) {
				this.isClockInDone = Boolean
						.parseBoolean(((SoapPrimitive) isClockInDoneValue)
								.toString());
			} else if (isClockInDoneValue != null
					&& isClockInDoneValue instanceof Boolean) {
				this.isClockInDone = (Boolean) isClockInDoneValue;
			}
		}
		if (soapObject.hasProperty("IsSuperAdmin")) {
			Object isSuperAdminValue = soapObject.getProperty("IsSuperAdmin");
			if (isSuperAdminValue != null
					&& isSuperAdminValue.getClass().equals(SoapPrimitive.class)) {
				this.isSuperAdmin = Boolean
						.parseBoolean(((SoapPrimitive) isSuperAdminValue)
								.toString());
			} else if (isSuperAdminValue != null
					&& isSuperAdminValue instanceof Boolean) {
				this.isSuperAdmin = (Boolean) isSuperAdminValue;
			}
		}
		// The text is kept exactly as sent. Joining it with containerName or anything else happens
		// outside this class.
		if (soapObject.hasProperty("CDNUrl")) {
			Object cDNUrlValue = soapObject.getProperty("CDNUrl");
			if (cDNUrlValue != null
					&& cDNUrlValue.getClass().equals(SoapPrimitive.class)) {
				this.cDNUrl = ((SoapPrimitive) cDNUrlValue).toString();
			} else if (cDNUrlValue != null
					&& cDNUrlValue instanceof String) {
				this.cDNUrl = (String) cDNUrlValue;
			}
		}
		
		if (soapObject.hasProperty("ContainerName")) {
			Object containerNameValue = soapObject.getProperty("ContainerName");
			if (containerNameValue != null
					&& containerNameValue.getClass().equals(SoapPrimitive.class)) {
				this.containerName = ((SoapPrimitive) containerNameValue).toString();
			} else if (containerNameValue != null
					&& containerNameValue instanceof String) {
				this.containerName = (String) containerNameValue;
			}
		}
		

		// notesCount follows the int counter rule, and is serialized at index 106.
		if (soapObject.hasProperty("NotesCount")) {
			Object notesCountValue = soapObject.getProperty("NotesCount");
			if (notesCountValue != null
					&& notesCountValue.getClass()
							.equals(SoapPrimitive.class)) {
				this.notesCount = Integer
						.parseInt(((SoapPrimitive) notesCountValue)
								.toString());
			} else if (notesCountValue != null
					&& notesCountValue instanceof Number) {
				this.notesCount = (Integer) notesCountValue;
			}
		}

		if (soapObject.hasProperty("MembershipName")) {
			Object membershipNameValue = soapObject.getProperty("MembershipName");
			if (membershipNameValue != null
					&& membershipNameValue.getClass().equals(SoapPrimitive.class)) {
				this.membershipName = ((SoapPrimitive) membershipNameValue).toString();
			} else if (membershipNameValue != null
					&& membershipNameValue instanceof String) {
				this.membershipName = (String) membershipNameValue;
			}
		}

		// isNewCustomer uses Boolean.parseBoolean, so only "true" in any letter case gives true.
		if (soapObject.hasProperty("IsNewCustomer")) {
			Object isNewCustomerValue = soapObject.getProperty("IsNewCustomer");
			if (isNewCustomerValue != null
					&& isNewCustomerValue.getClass().equals(SoapPrimitive.class)) {
				this.isNewCustomer = Boolean
						.parseBoolean(((SoapPrimitive) isNewCustomerValue)
								.toString());
			} else if (isNewCustomerValue != null
					&& isNewCustomerValue instanceof Boolean) {
				this.isNewCustomer = (Boolean) isNewCustomerValue;
			}
		}
		
		  // Boolean.valueOf returns Boolean.TRUE only for "true" in any letter case, and the
		  // result is unboxed into the primitive field. The outcome matches the parseBoolean
		  // blocks above, and any other text leaves the flag false.
		  if (soapObject.hasProperty("IsZenSwipeEnabled")) { Object IsZenSwipeEnabledValue = soapObject.getProperty("IsZenSwipeEnabled"); if
		  (IsZenSwipeEnabledValue != null && IsZenSwipeEnabledValue.getClass().equals( SoapPrimitive.class)) { this.IsZenSwipeEnabled =
		  Boolean.valueOf(((SoapPrimitive) IsZenSwipeEnabledValue).toString()); } else if
		  (IsZenSwipeEnabledValue != null && IsZenSwipeEnabledValue instanceof Boolean) { this.IsZenSwipeEnabled =
		  (Boolean) IsZenSwipeEnabledValue; } }
		 
	}

	
	/**
	 * Called by the serializer for each index from 0 to getPropertyCount() - 1. Primitive fields
	 * are autoboxed, so index 4 holding 250L returns a Long 250 and index 28 returns a Boolean.
	 * The case numbers here must match the names and types in getPropertyInfo.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		// Cases run 0 to 110 with no gaps. A new field needs a new case here, a matching case in
		// getPropertyInfo and a higher count in getPropertyCount.
		switch (propertyIndex) {
		case 0:
			return this.fullName;
		case 1:
			return this.useTypeName;
		case 2:
			return this.stateName;
		case 3:
			return this.lastAppointment;
		case 4:
			// The long field is boxed to Long, which agrees with Long.class at index 4 in
			// getPropertyInfo.
			return this.balancePoints;
		case 5:
			return this.roleName;
		case 6:
			return this.customerSince;
		case 7:
			return this.question;
		case 8:
			return this.referredBy;
		case 9:
			return this.generalTag;
		case 10:
			return this.cCUserName;
		case 11:
			// Boxed to Double, matching Double.class at index 11.
			return this.totalAmtPaid;
		case 12:
			return this.totalNoOfBooking;
		case 13:
			return this.sortOrder;
		case 14:
			return this.createdUserDate;
		case 15:
			// Returns the long userID as a Long, paired with the name "UserID" and Long.class at
			// index 15.
			return this.userID;
		case 16:
			return this.firstName;
		case 17:
			return this.lastName;
		case 18:
			return this.emailId;
		case 19:
			return this.username;
		case 20:
			return this.password;
		case 21:
			return this.questionId;
		case 22:
			return this.answer;
		case 23:
			return this.street;
		case 24:
			return this.streetNo;
		case 25:
			return this.stateID;
		case 26:
			return this.city;
		case 27:
			return this.zip;
		case 28:
			// The primitive boolean becomes a Boolean, matching BOOLEAN_CLASS at index 28.
			return this.gender;
		case 29:
			return this.birthDate;
		case 30:
			return this.photo;
		case 31:
			return this.dayPhone;
		case 32:
			return this.nightPhone;
		case 33:
			return this.cell;
		case 34:
			return this.fax;
		case 35:
			return this.userType;
		case 36:
			return this.roleID;
		case 37:
			return this.noShowLastYear;
		case 38:
			return this.cancelledAppoinmentLastYear;
		case 39:
			return this.isNotifyBySMS;
		case 40:
			return this.isNotifyByEmail;
		case 41:
			return this.isNotifyByBusinessEmail;
		case 42:
			return this.isNotifyByAllBusinessEmail;
		case 43:
			return this.isNotifyByPushNotification;
		case 44:
			return this.yearOfGraduation;
		case 45:
			return this.yearOfStartedBusiness;
		case 46:
			return this.businessID;
		case 47:
			return this.businessSummary;
		case 48:
			return this.isAdmin;
		case 49:
			return this.isActive;
		case 50:
			return this.isFeatured;
		case 51:
			return this.featuredStartDate;
		case 52:
			return this.featuredEndDate;
		case 53:
			return this.featuredRecurrentPaymentDate;
		case 54:
			return this.isDelayPayment;
		case 55:
			return this.delayRecurrentPaymentDate;
		case 56:
			// Boxed as Long, consistent with Long.class for FeaturedShopID at index 56.
			return this.featuredShopID;
		case 57:
			return this.serviceProviderRank;
		case 58:
			return this.allergy;
		case 59:
			return this.creditCardType;
		case 60:
			return this.creditCardNumber;
		case 61:
			return this.securityCode;
		case 62:
			return this.expMonth;
		case 63:
			return this.expYear;
		case 64:
			return this.cCFirstName;
		case 65:
			return this.cCMiddleName;
		case 66:
			return this.cCLastName;
		case 67:
			return this.isFirstTimeCustomer;
		case 68:
			return this.loginDuration;
		case 69:
			return this.isEmailSent;
		case 70:
			return this.mobileProviderID;
		case 71:
			return this.billingStreet;
		case 72:
			return this.billingStreetNo;
		case 73:
			return this.billingStateID;
		case 74:
			return this.billingCity;
		case 75:
			return this.billingZip;
		case 76:
			return this.deviceVersion;
		case 77:
			return this.showContactInfo;
		case 78:
			return this.cCUserID;
		case 79:
			return this.isSoftDelete;
		case 80:
			return this.swipeCardID;
		case 81:
			return this.createdBy;
		case 82:
			return this.createdDate;
		case 83:
			return this.modifiedBy;
		case 84:
			return this.modifiedDate;
		case 85:
			return this.iPAddress;
		case 86:
			return this.countryID;
		case 87:
			return this.calendarID;
		case 88:
			return this.sPBusinessID;
		case 89:
			return this.sPBusinessName;
		case 90:
			return this.fBUserID;
		case 91:
			return this.googleUserID;
		case 92:
			return this.requestBookText;
		case 93:
			// Index 93 holds mobileProviderName, even though requestBookTextForClass is declared
			// between requestBookText and it.
			return this.mobileProviderName;
		case 94:
			return this.sCustomMessage;
		case 95:
			return this.device;
		case 96:
			return this.isFromWizard;
		case 97:
			return this.isCellNoRequired;
		case 98:
			return this.isSync;
		case 99:
			return this.emailTypeID;
		case 100:
			return this.sCardSwipeString;
		case 101:
			return this.businessCount;
		case 102:
			return this.isClockInDone;
		case 103:
			return this.isSuperAdmin;
		case 104:
			return this.cDNUrl;
			
		case 105:
			return this.containerName;
		case 106:
			return this.notesCount;
		case 107:
			return this.membershipName;
		case 108:
			return this.isNewCustomer;
		case 109:
			// Placed at index 109, after the fields appended at 105 to 108.
			return this.requestBookTextForClass;
		case 110:
			// The last index. It is why getPropertyCount returns 111 and not 110.
			return this.IsZenSwipeEnabled;
			
		}
		// Any index outside 0 to 110 returns null instead of throwing. A count larger than the
		// cases would make the serializer receive null for the extra indices.
		return null;
	}
	

	/**
	 * 111 covers indices 0 to 110 inclusive. Raising it without new cases here and in
	 * getPropertyInfo would produce null values and an unnamed PropertyInfo.
	 */
	@Override
	public int getPropertyCount() {
		return 111;
	}

	/**
	 * Fills the PropertyInfo that ksoap2 passes in with the wire name and type for one index. The
	 * properties table is not used. The names are the same strings the constructor looks up, with
	 * the exception of StateCode, which has no index.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// An index outside 0 to 110 leaves info untouched, since there is no default case.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FullName";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UseTypeName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StateName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastAppointment";
			break;
		case 4:
			// Long fields are described with Long.class, while int fields use
			// PropertyInfo.INTEGER_CLASS. The type given here should match the boxed type
			// getProperty returns at the same index.
			info.type = Long.class;
			info.name = "BalancePoints";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RoleName";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerSince";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Question";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ReferredBy";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GeneralTag";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CCUserName";
			break;
		case 11:
			// Double fields use Double.class directly, because this switch has no PropertyInfo
			// constant for them.
			info.type = Double.class;
			info.name = "TotalAmtPaid";
			break;
		case 12:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TotalNoOfBooking";
			break;
		case 13:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SortOrder";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CreatedUserDate";
			break;
		case 15:
			info.type = Long.class;
			info.name = "UserID";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmailId";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Username";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Password";
			break;
		case 21:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "QuestionId";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Answer";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Street";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StreetNo";
			break;
		case 25:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "StateID";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "City";
			break;
		case 27:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Zip";
			break;
		case 28:
			// Boolean fields use PropertyInfo.BOOLEAN_CLASS, matching the Boolean that getProperty
			// boxes at the same index.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Gender";
			break;
		case 29:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BirthDate";
			break;
		case 30:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Photo";
			break;
		case 31:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DayPhone";
			break;
		case 32:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "NightPhone";
			break;
		case 33:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Cell";
			break;
		case 34:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Fax";
			break;
		case 35:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserType";
			break;
		case 36:
			info.type = Long.class;
			info.name = "RoleID";
			break;
		case 37:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NoShowLastYear";
			break;
		case 38:
			info.type = PropertyInfo.INTEGER_CLASS;
			// The name keeps the "Appoinment" spelling, so it matches the constructor's key and
			// the field.
			info.name = "CancelledAppoinmentLastYear";
			break;
		case 39:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsNotifyBySMS";
			break;
		case 40:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsNotifyByEmail";
			break;
		case 41:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsNotifyByBusinessEmail";
			break;
		case 42:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsNotifyByAllBusinessEmail";
			break;
		case 43:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsNotifyByPushNotification";
			break;
		case 44:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "YearOfGraduation";
			break;
		case 45:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "YearOfStartedBusiness";
			break;
		case 46:
			info.type = Long.class;
			info.name = "BusinessID";
			break;
		case 47:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BusinessSummary";
			break;
		case 48:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsAdmin";
			break;
		case 49:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsActive";
			break;
		case 50:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsFeatured";
			break;
		case 51:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FeaturedStartDate";
			break;
		case 52:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FeaturedEndDate";
			break;
		case 53:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FeaturedRecurrentPaymentDate";
			break;
		case 54:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsDelayPayment";
			break;
		case 55:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DelayRecurrentPaymentDate";
			break;
		case 56:
			info.type = Long.class;
			info.name = "FeaturedShopID";
			break;
		case 57:
			info.type = Double.class;
			info.name = "ServiceProviderRank";
			break;
		case 58:
			info.type = PropertyInfo.STRING_CLASS;
			// Lower-case "allergy" is the only name in this switch that starts lower-case apart
			// from the two "s"-prefixed names at 94 and 100.
			info.name = "allergy";
			break;
		case 59:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CreditCardType";
			break;
		case 60:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CreditCardNumber";
			break;
		case 61:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SecurityCode";
			break;
		case 62:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ExpMonth";
			break;
		case 63:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ExpYear";
			break;
		case 64:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CCFirstName";
			break;
		case 65:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CCMiddleName";
			break;
		case 66:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CCLastName";
			break;
		case 67:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsFirstTimeCustomer";
			break;
		case 68:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LoginDuration";
			break;
		case 69:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsEmailSent";
			break;
		case 70:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MobileProviderID";
			break;
		case 71:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BillingStreet";
			break;
		case 72:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BillingStreetNo";
			break;
		case 73:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BillingStateID";
			break;
		case 74:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BillingCity";
			break;
		case 75:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BillingZip";
			break;
		case 76:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceVersion";
			break;
		case 77:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "ShowContactInfo";
			break;
		case 78:
			info.type = Long.class;
			info.name = "CCUserID";
			break;
		case 79:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsSoftDelete";
			break;
		case 80:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SwipeCardID";
			break;
		case 81:
			info.type = Long.class;
			info.name = "CreatedBy";
			break;
		case 82:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CreatedDate";
			break;
		case 83:
			info.type = Long.class;
			info.name = "ModifiedBy";
			break;
		case 84:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ModifiedDate";
			break;
		case 85:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "IPAddress";
			break;
		case 86:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CountryID";
			break;
		case 87:
			info.type = Long.class;
			info.name = "CalendarID";
			break;
		case 88:
			info.type = Long.class;
			info.name = "SPBusinessID";
			break;
		case 89:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SPBusinessName";
			break;
		case 90:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FBUserID";
			break;
		case 91:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GoogleUserID";
			break;
		case 92:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RequestBookText";
			break;
		case 93:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MobileProviderName";
			break;
		case 94:
			info.type = PropertyInfo.STRING_CLASS;
			// Matches the constructor's lower-case key, so the name round-trips unchanged.
			info.name = "sCustomMessage";
			break;
		case 95:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Device";
			break;
		case 96:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsFromWizard";
			break;
		case 97:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsCellNoRequired";
			break;
		case 98:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsSync";
			break;
		case 99:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EmailTypeID";
			break;
		case 100:
			info.type = PropertyInfo.STRING_CLASS;
			// Same lower-case prefix as sCustomMessage at index 94.
			info.name = "sCardSwipeString";
			break;
		case 101:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BusinessCount";
			break;
		case 102:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsClockInDone";
			break;
		case 103:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsSuperAdmin";
			break;
		case 104:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CDNUrl";
			break;
			
			
		case 105:
			info.type = PropertyInfo.STRING_CLASS;
			// ContainerName starts the group of names appended after CDNUrl, at indices 105 to
			// 110.
			info.name = "ContainerName";
			break;
		case 106:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NotesCount";
			break;
		case 107:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MembershipName";
			break;
		case 108:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsNewCustomer";
			break;
		case 109:
			info.type = PropertyInfo.STRING_CLASS;
			// Paired with getProperty case 109. Keeping the two switches aligned at this index is
			// what sends the class request text under its own name.
			info.name = "RequestBookTextForClass";
			break;
		case 110:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			// Final entry, which matches getProperty case 110 and the count of 111.
			info.name = "IsZenSwipeEnabled";
			break;
		}
	}

	/**
	 * Ignores both the index and the value, so anything ksoap2 or a caller passes here is
	 * discarded. Fields change only through the SoapObject constructor or direct assignment.
	 */
	@Override
	public void setProperty(int index, Object value) {
		
	}

}
