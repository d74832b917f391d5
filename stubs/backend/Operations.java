// Stand-in for the app's back end (no copy of it can be had here): what each operation does,
// computed from the request and the Store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Requests come in as JSON objects with the beans' field names (the SOAP operations' elements are
 * flattened into one); answers go out as maps with the answer beans' field names.
 */
final class Operations {

    private static final String[] STATUS_TEXT = {"", "Booked", "Checked In", "Checked Out", "Cancelled"};

    private final Store store;

    Operations(Store store) {
        this.store = store;
    }

    /** The REST operation's answer, or null for an unknown operation. */
    Map<String, Object> rest(String operation, JsonObject request) {
        switch (operation) {
            case "GetGroupCookieByBusinessandUser": return cookie(request);
            case "SearchBusinessForSuperAdmin": return searchBusinesses(request);
            case "GetBrandedAppBusinessData": return brandedAppBusinessData(request);
            case "GetSignUpUrlForApp": return signUpUrl(request);
            case "GetAppointmentForPopup": return appointmentsForPopup(request);
            case "GetAppDetailPerRequest": return appointmentDetail(request);
            case "ChangeAppointmentStatusAndSendEmail": return changeStatus(request);
            case "ConfirmAppointment": return confirm(request);
            case "GetLiveStreamToken": return liveStreamToken(request);
            case "GetAppForReviewPopup": return reviewPopup(request);
            case "GetUserFavoriteBusinesses":
            case "GetFavoriteBusinesses": return favourites(request);
            case "GetReviewDetails": return reviewDetails(request);
            case "SaveReview": return saveReview(request);
            default: return null;
        }
    }

    private Map<String, Object> cookie(JsonObject request) {
        long userID = num(request, "loggedInUserID");
        int type = (int) num(request, "type");
        if (type != 1 && type != 2) {
            return failed("Unknown cookie type.");
        }
        if (userID != 0 && store.user(userID) == null) {
            return failed("Unknown user.");
        }
        String cookie = UUID.randomUUID().toString().replace("-", "");
        store.cookies.put(cookie, new Store.Cookie(num(request, "businessID"), userID, type));
        return succeeded("strObject", cookie);
    }

    private Map<String, Object> searchBusinesses(JsonObject request) {
        List<Object> found = new ArrayList<>();
        for (Store.Business business : store.businesses) {
            // Outside design mode only the businesses whose branded app is live are listed.
            if (bool(request, "isDesignMode") || business.brandedAppEnabled()) {
                found.add(map("businessID", String.valueOf(business.businessID), "businessNames", business.businessName,
                        "vagaroURL", business.url, "city", business.city, "isActive", business.active));
            }
        }
        return page(request, found);
    }

    private Map<String, Object> brandedAppBusinessData(JsonObject request) {
        Store.Business business = store.business(num(request, "businessID"));
        if (business == null) {
            return failed("No business found for this id.");
        }
        JsonObject branding = business.branding.deepCopy();
        branding.addProperty("businessID", business.businessID);
        branding.addProperty("businessName", business.businessName);
        branding.addProperty("isBrandedAppEnabled", business.brandedAppEnabled());
        List<Object> locations = new ArrayList<>();
        for (Store.Business location : store.sameGroup(business.businessID)) {
            locations.add(map("businessGroup", location.group, "businessID", location.businessID,
                    "businessURL", location.url, "isActive", location.active));
        }
        List<JsonObject> links = new ArrayList<>(business.socialLinks);
        links.sort((a, b) -> Integer.compare(a.get("SequenceNo").getAsInt(), b.get("SequenceNo").getAsInt()));
        return succeeded("classObject", map("businessGroup", business.group, "businessID", business.businessID,
                        "businessURL", business.url, "isActive", business.active),
                "classObject2", branding, "objectList", locations, "objectList3", links, "totalRecords", locations.size());
    }

    private Map<String, Object> signUpUrl(JsonObject request) {
        long businessID = num(request, "businessID");
        return succeeded("strObject", store.signUpUrl + "?device=" + str(request, "device")
                + (businessID > 0 ? "&businessID=" + businessID : ""));
    }

    /** Upcoming (booked or checked-in) appointments, or with isPastApp the checked-out ones not yet reviewed. */
    private Map<String, Object> appointmentsForPopup(JsonObject request) {
        boolean past = bool(request, "isPastApp");
        List<Object> found = new ArrayList<>();
        for (Store.Appointment appointment : usersAppointments(request)) {
            boolean wanted = past ? appointment.status == 3 && store.reviewOfAppointment(appointment.appointmentID) == null
                    : (appointment.status == 1 || appointment.status == 2) && appointment.end() > System.currentTimeMillis();
            if (wanted) {
                found.add(map("businessID", appointment.businessID, "appointmentID", appointment.appointmentID,
                        "appStatus", appointment.status, "serviceProviderID", appointment.providerID,
                        "eventType", appointment.eventType, "isProcessed", false,
                        "strStartTime", dateTime(appointment.start), "sGroup", business(appointment).group));
            }
        }
        return page(request, found);
    }

    /** The user's appointments named in "appointments" (ids separated by commas), with the distance. */
    private Map<String, Object> appointmentDetail(JsonObject request) {
        List<Object> found = new ArrayList<>();
        Map<String, Object> first = null;
        List<String> ids = Arrays.asList(str(request, "appointments").replace(" ", "").split(","));
        long eventType = num(request, "eventType");
        for (Store.Appointment appointment : usersAppointments(request)) {
            if (ids.contains(String.valueOf(appointment.appointmentID)) && (eventType <= 0 || appointment.eventType == eventType)) {
                Map<String, Object> fields = appointmentFields(appointment, dbl(request, "dLatitude"), dbl(request, "dLongitude"));
                found.add(fields);
                if (first == null) {
                    first = fields;
                }
            }
        }
        if (first == null) {
            return failed("No appointment found.");
        }
        // MyAppointmentDetail shares most names with MyAppointment; Gson skips the ones it lacks.
        Map<String, Object> detail = new LinkedHashMap<>(first);
        detail.putAll(map("startTime", first.get("strStartTime"), "endTime", first.get("strCustomerEndTime"),
                "strEndTime", first.get("strCustomerEndTime"), "businessName", first.get("shopName"),
                "statusText", first.get("appStatusTitle"), "zoomUrl", first.get("zoomURL")));
        return succeeded("classObject", map("addToCalendar", detail, "myAccountAppointment", found));
    }

    /**
     * Status 2 checks a booked appointment in, from 60 minutes before its start until its end;
     * status 4 from the customer cancels it while the customer may (see cancellable).
     */
    private Map<String, Object> changeStatus(JsonObject request) {
        Store.Appointment appointment = usersAppointment(request, "appointmentId");
        if (appointment == null) {
            return failed("No appointment found.");
        }
        if (num(request, "status") == 4 && bool(request, "isCancelledByCustomer")) {
            if (!cancellable(appointment)) {
                return failed("This appointment can no longer be cancelled.");
            }
            appointment.status = 4;
            return succeeded("strObject", "Cancelled|~|Your appointment for " + appointment.serviceTitle
                    + " at " + business(appointment).businessName + " is cancelled.");
        }
        if (num(request, "status") != 2) {
            return failed("This change of status is not available here.");
        }
        long now = System.currentTimeMillis();
        if (appointment.status != 1) {
            return failed("This appointment can't be checked in: it is " + STATUS_TEXT[appointment.status] + ".");
        }
        if (now < appointment.start - 60 * 60000L || now > appointment.end()) {
            return failed("Check-in is open from 60 minutes before the appointment until its end.");
        }
        appointment.status = 2;
        return succeeded("strObject", "Checked In|~|You are checked in for " + appointment.serviceTitle
                + " at " + business(appointment).businessName + ".");
    }

    /** The customer confirms a booked appointment that has not started. */
    private Map<String, Object> confirm(JsonObject request) {
        Store.Appointment appointment = usersAppointment(request, "appointmentID");
        if (appointment == null) {
            return failed("No appointment found.");
        }
        if (!cancellable(appointment)) {
            return failed("Only a booked appointment that has not started can be confirmed.");
        }
        String outcome = appointment.confirmed ? " was already confirmed." : " is confirmed.";
        appointment.confirmed = true;
        return succeeded("strObject", "Your appointment for " + appointment.serviceTitle + " at "
                + business(appointment).businessName + " on " + dateTime(appointment.start) + outcome);
    }

    /** A token for the user's booked class at the business that has a live-stream link and has not ended. */
    private Map<String, Object> liveStreamToken(JsonObject request) {
        for (Store.Appointment appointment : usersAppointments(request)) {
            if (appointment.eventType == 2 && appointment.businessID == num(request, "businessID")
                    && (appointment.status == 1 || appointment.status == 2) && appointment.zoomURL != null
                    && appointment.end() > System.currentTimeMillis()) {
                return succeeded("classObject", map("Token", UUID.randomUUID().toString()));
            }
        }
        return failed("No live class to join.");
    }

    /** Checked-out appointments with no review; in mode 2 only those named in "appointments". */
    private Map<String, Object> reviewPopup(JsonObject request) {
        List<String> ids = Arrays.asList(str(request, "appointments").replace(" ", "").split(","));
        List<Object> found = new ArrayList<>();
        for (Store.Appointment appointment : usersAppointments(request)) {
            if (appointment.status == 3 && store.reviewOfAppointment(appointment.appointmentID) == null
                    && (num(request, "mode") != 2 || ids.contains(String.valueOf(appointment.appointmentID)))) {
                Store.Business business = business(appointment);
                Store.Provider provider = business.provider(appointment.providerID);
                found.add(map("appointmentID", appointment.appointmentID, "businessID", business.businessID,
                        "providerID", appointment.providerID, "appStatus", appointment.status, "reviewID", 0,
                        "reviewPoint", business.reviewPoint, "businessName", business.businessName,
                        "businessImage", business.image, "providerName", provider == null ? "" : provider.name,
                        "providerPhoto", provider == null ? "" : provider.photo, "price", appointment.price,
                        "currencySign", business.currencySymbol, "isProcessed", false, "sGroup", business.group));
            }
        }
        return page(request, found);
    }

    private Map<String, Object> favourites(JsonObject request) {
        List<Object> found = new ArrayList<>();
        for (Store.Favourite favourite : store.favourites) {
            Store.Business business = store.business(favourite.businessID);
            if (favourite.userID == num(request, "loggedInUserID") && business != null) {
                double total = 0;
                int count = 0;
                for (Store.Review review : store.reviews) {
                    if (review.businessID == business.businessID) {
                        total += (review.venueRank + review.serviceProviderRank + review.valueRank + review.punctualityRank) / 4;
                        count++;
                    }
                }
                found.add(map("businessID", business.businessID, "businessName", business.businessName,
                        "description", business.description, "latitude", business.latitude, "longitude", business.longitude,
                        "street", business.street, "city", business.city, "stateName", business.stateName, "zip", business.zip,
                        "averageRank", count == 0 ? 0 : Math.round(total / count * 10) / 10.0, "reviewTotal", count,
                        "isFavorite", true, "currencySymbol", business.currencySymbol, "sGroup", business.group,
                        "businessImage", business.image, "vagaroURL", business.url));
            }
        }
        return page(request, found);
    }

    private Map<String, Object> reviewDetails(JsonObject request) {
        Store.Review review = store.review(num(request, "reviewID"));
        if (review == null) {
            return failed("No review found.");
        }
        Store.Business business = store.business(review.businessID);
        Store.Provider provider = business == null ? null : business.provider(review.providerID);
        return succeeded("classObject", map("reviewID", review.reviewID,
                "reviewTitle", business == null ? "" : business.businessName,
                "serviceProviderName", provider == null ? "" : provider.name,
                "venueRank", Math.round(review.venueRank), "serviceProviderRank", Math.round(review.serviceProviderRank),
                "valueRank", Math.round(review.valueRank), "punctualityRank", Math.round(review.punctualityRank),
                "venueReview", review.venueReview, "serviceProviderReview", review.serviceProviderReview));
    }

    /**
     * Stores a new review (iReviewID 0) or the user's change to one. Every rank is 1 to 5; the
     * appointment, when given, is the user's, checked out, and not reviewed yet.
     */
    Map<String, Object> saveReview(JsonObject request) {
        long userID = num(request, "loggedInUserID");
        if (store.user(userID) == null) {
            return failed("Please log in to write a review.");
        }
        for (String rank : new String[]{"rnkService", "rnkValue", "rnkPunctuality", "rnkVenue"}) {
            if (dbl(request, rank) < 1 || dbl(request, rank) > 5) {
                return failed("Please rate each item from 1 to 5.");
            }
        }
        Store.Review review;
        if (num(request, "iReviewID") > 0) {
            review = store.review(num(request, "iReviewID"));
            if (review == null || review.userID != userID) {
                return failed("No review found.");
            }
        } else {
            Store.Business business = store.business(num(request, "businessID"));
            if (business == null) {
                return failed("No business found for this id.");
            }
            long appointmentID = num(request, "iAppID");
            Store.Appointment appointment = store.appointment(appointmentID);
            if (appointmentID > 0 && (appointment == null || appointment.userID != userID
                    || appointment.businessID != business.businessID)) {
                return failed("This appointment is not yours.");
            }
            if (appointment != null && appointment.status != 3) {
                return failed("Only a checked-out appointment can be reviewed.");
            }
            if (store.reviewOfAppointment(appointmentID) != null) {
                return failed("This appointment has already been reviewed.");
            }
            if (num(request, "iSPID") > 0 && business.provider(num(request, "iSPID")) == null) {
                return failed("No such service provider at this business.");
            }
            review = new Store.Review();
            for (Store.Review other : store.reviews) {
                review.reviewID = Math.max(review.reviewID, other.reviewID);
            }
            review.reviewID++;
            review.userID = userID;
            review.businessID = business.businessID;
            review.appointmentID = appointmentID;
            review.providerID = num(request, "iSPID");
            store.reviews.add(review);
        }
        review.serviceProviderRank = dbl(request, "rnkService");
        review.valueRank = dbl(request, "rnkValue");
        review.punctualityRank = dbl(request, "rnkPunctuality");
        review.venueRank = dbl(request, "rnkVenue");
        review.venueReview = str(request, "VenueReview");
        review.serviceProviderReview = str(request, "SPReview");
        boolean customer = false;
        for (Store.Appointment appointment : store.appointments) {
            customer |= appointment.userID == userID && appointment.businessID == review.businessID;
        }
        return succeeded("strObject", String.valueOf(review.reviewID), "classObject", map("isSuccess", true,
                "sCustomMessage", "Thank you for your review.", "sCustomerExist", String.valueOf(customer)));
    }

    /**
     * SOAP UserLogin's UserLoginResult. NOLOGIN (and an app below the minimum version) gets only
     * the version data; a social login finds the user by account id or e-mail, or signs one up.
     */
    Map<String, Object> userLogin(JsonObject request) {
        String version = str(request, "Version");
        int mustDownload = StandInServer.compareVersions(version, store.minimumVersion) < 0 ? 2
                : StandInServer.compareVersions(version, store.latestVersion) < 0 ? 1 : 0;
        Map<String, Object> versionData = map("VersionMessage", mustDownload == 0 ? "" : "Version " + store.latestVersion + " is available.",
                "VersionUrl", store.versionUrl, "MustDownload", mustDownload, "ShowGoogleLogin", true, "IsShowAddBusiness", true);
        if (num(request, "OperationType") == 1 || mustDownload == 2) {
            return map("Success", true, "ErrorMessage", "", "Object", map("VersionData", versionData));
        }
        String loginType = str(request, "LoginType");
        String email = str(request, "Email");
        Store.User found = null;
        boolean created = false;
        if (loginType.equals("3") || loginType.equals("4")) {
            String socialID = str(request, "SocialUserID");
            if (socialID.isEmpty()) {
                return map("Success", false, "ErrorMessage", "The social account id is missing.");
            }
            for (Store.User user : store.users) {
                if (socialID.equals(user.socialIDs.get(loginType)) || (found == null && !email.isEmpty() && email.equalsIgnoreCase(user.email))) {
                    found = user;
                }
            }
            if (found == null) {
                found = new Store.User();
                for (Store.User user : store.users) {
                    found.userID = Math.max(found.userID, user.userID);
                }
                found.userID++;
                found.firstName = str(request, "FirstName");
                found.lastName = str(request, "LastName");
                found.email = email;
                found.username = email;
                found.userType = "1";
                store.users.add(found);
                created = true;
            }
            found.socialIDs.put(loginType, socialID);
        } else {
            String name = str(request, "UserName");
            for (Store.User user : store.users) {
                if (name.equalsIgnoreCase(user.username) || name.equalsIgnoreCase(user.email)) {
                    found = user;
                }
            }
            if (found == null || found.password == null || !found.password.equals(str(request, "Password"))) {
                return map("Success", false, "ErrorMessage", "failed");
            }
        }
        Map<String, Object> userData = map("UserID", found.userID, "FullName", found.firstName + " " + found.lastName,
                "FirstName", found.firstName, "LastName", found.lastName, "EmailId", found.email, "Username", found.username,
                "UserType", found.userType, "GroupID", found.groupID, "Photo", found.photo, "Street", found.street,
                "City", found.city, "Zip", found.zip, "StateName", found.stateName,
                "IsNewCustomer", created, "IsFirstTimeCustomer", created);
        return map("Success", true, "ErrorMessage", "", "Object", map("UserData", userData,
                "UnreadNotificationCount", found.unreadNotifications, "VersionData", versionData));
    }

    /** The Uber time estimates: each product's drive to the start point, for products within 40 km. */
    Map<String, Object> uberTimes(double latitude, double longitude) {
        List<Map<String, Object>> times = new ArrayList<>();
        for (Store.UberProduct product : store.uberProducts) {
            double km = kilometres(latitude, longitude, product.latitude, product.longitude);
            if (km <= 40) {
                times.add(map("product_id", product.product_id, "display_name", product.display_name,
                        "localized_display_name", product.display_name, "estimate", Math.round(km / product.speedKmh * 3600)));
            }
        }
        times.sort((a, b) -> Long.compare((Long) a.get("estimate"), (Long) b.get("estimate")));
        return map("success", !times.isEmpty(), "errorMessage", times.isEmpty() ? "No cars near this place." : "", "times", times);
    }

    private Map<String, Object> appointmentFields(Store.Appointment appointment, double latitude, double longitude) {
        Store.Business business = business(appointment);
        Store.Provider provider = business.provider(appointment.providerID);
        Store.Review review = store.reviewOfAppointment(appointment.appointmentID);
        Map<String, Object> fields = map("appointmentID", appointment.appointmentID, "businessID", business.businessID,
                "shopName", business.businessName, "businessImage", business.image, "street", business.street,
                "latitude", business.latitude, "longitude", business.longitude,
                "city", business.city, "stateName", business.stateName, "zip", business.zip,
                "streetNo", "", "statecode", business.stateName,
                "serviceProviderID", appointment.providerID, "serviceProviderName", provider == null ? "" : provider.name,
                "serviceName", appointment.serviceTitle, "serviceTitle", appointment.serviceTitle, "status", appointment.status,
                "appStatusTitle", STATUS_TEXT[appointment.status], "price", appointment.price,
                "currencySymbol", business.currencySymbol, "vagaroURL", business.url, "sGroup", business.group,
                "eventType", appointment.eventType, "zoomURL", appointment.zoomURL, "reviewID", review == null ? 0 : review.reviewID,
                "isShowCheckIn", appointment.status == 2, "displayCovidCheckInStatus", appointment.status <= 2 ? appointment.status : 0,
                "allowCustCancelApp", cancellable(appointment), "businessCurrentTime", System.currentTimeMillis(),
                "appointmentDate", new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date(appointment.start)),
                "appointmentTime", new SimpleDateFormat("h:mm a", Locale.US).format(new Date(appointment.start)),
                "strStartTime", dateTime(appointment.start), "strCustomerStartTime", dateTime(appointment.start),
                "strCustomerEndTime", dateTime(appointment.end()), "strCustomerTimeZone", TimeZone.getDefault().getID());
        if (latitude != 0 || longitude != 0) {
            fields.put("distance", String.format(Locale.US, "%.1f",
                    kilometres(latitude, longitude, business.latitude, business.longitude) / 1.609344));
        }
        return fields;
    }

    /** The requesting user's appointments at the businesses of the request business's group. */
    private List<Store.Appointment> usersAppointments(JsonObject request) {
        List<Store.Business> group = store.sameGroup(num(request, "businessID"));
        List<Store.Appointment> result = new ArrayList<>();
        for (Store.Appointment appointment : store.appointments) {
            if (appointment.userID == num(request, "loggedInUserID") && group.contains(business(appointment))) {
                result.add(appointment);
            }
        }
        result.sort((a, b) -> Long.compare(a.start, b.start));
        return result;
    }

    /** The appointment under the key, when it is the requesting user's at the request's business. */
    private Store.Appointment usersAppointment(JsonObject request, String key) {
        Store.Appointment appointment = store.appointment(num(request, key));
        return appointment == null || appointment.userID != num(request, "loggedInUserID")
                || appointment.businessID != num(request, "businessID") ? null : appointment;
    }

    /** A customer may cancel (or confirm) a booked appointment until it starts. */
    private static boolean cancellable(Store.Appointment appointment) {
        return appointment.status == 1 && System.currentTimeMillis() < appointment.start;
    }

    private Store.Business business(Store.Appointment appointment) {
        return store.business(appointment.businessID);
    }

    /** One page (pageIndex from 1; pageSize 0 for all) in objectList, with the full count in totalRecords. */
    private static Map<String, Object> page(JsonObject request, List<Object> all) {
        int size = (int) num(request, "pageSize");
        int from = size <= 0 ? 0 : Math.min(all.size(), (int) (Math.max(1, num(request, "pageIndex")) - 1) * size);
        int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
        return succeeded("objectList", new ArrayList<>(all.subList(from, to)), "totalRecords", all.size());
    }

    private static String dateTime(long millis) {
        return new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(new Date(millis));
    }

    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Map<String, Object> succeeded(Object... keysAndValues) {
        Map<String, Object> answer = map("success", true, "errorMessage", "");
        answer.putAll(map(keysAndValues));
        return answer;
    }

    static Map<String, Object> failed(String message) {
        return map("success", false, "errorMessage", message);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String str(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static long num(JsonObject request, String key) {
        return (long) dbl(request, key);
    }

    /** The number under the key; 0 when it is missing or not a number. */
    static double dbl(JsonObject request, String key) {
        try {
            return Double.parseDouble(str(request, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject request, String key) {
        return Boolean.parseBoolean(str(request, key));
    }
}
