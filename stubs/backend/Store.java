// Stand-in for the app's back end (no copy of it can be had here): the back end's state, seeded
// from the data file and changed by check-ins, reviews, social sign-ups, cookies and webhooks.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data file's fields, with the state built up while the server runs. Appointment status:
 * 1 booked, 2 checked in, 3 checked out, 4 cancelled. startsInMinutes is counted from the moment
 * the file is loaded.
 */
final class Store {

    static final class Business {
        long businessID;
        String businessName, group, url, image, description, street, city, stateName, zip, currencySymbol;
        boolean active;
        double latitude, longitude;
        int reviewPoint;
        /** Passed on as GetBrandedAppBusinessData's classObject2, with isBrandedAppEnabled. */
        JsonObject branding = new JsonObject();
        /** Items {SocialName, SocialLink, SequenceNo}. */
        List<JsonObject> socialLinks = new ArrayList<>();
        List<Provider> providers = new ArrayList<>();

        boolean brandedAppEnabled() {
            return branding.has("isBrandedAppEnabled") && branding.get("isBrandedAppEnabled").getAsBoolean();
        }

        Provider provider(long providerID) {
            for (Provider provider : providers) {
                if (provider.providerID == providerID) {
                    return provider;
                }
            }
            return null;
        }
    }

    static final class Provider {
        long providerID;
        String name, photo;
    }

    static final class User {
        long userID;
        String username, password, firstName, lastName, email, userType, groupID, photo, street, city, zip, stateName;
        int unreadNotifications;
        /** Social account id by login type (3 Facebook, 4 Google). */
        Map<String, String> socialIDs = new HashMap<>();
    }

    static final class Appointment {
        long appointmentID, businessID, userID, providerID;
        String serviceTitle, zoomURL;
        int eventType, status, durationMinutes;
        long startsInMinutes;
        double price;
        transient long start;
        /** Set when the customer confirms it (ConfirmAppointment). */
        transient boolean confirmed;

        long end() {
            return start + durationMinutes * 60000L;
        }
    }

    static final class Review {
        long reviewID, appointmentID, userID, businessID, providerID;
        double venueRank, serviceProviderRank, valueRank, punctualityRank;
        String venueReview, serviceProviderReview;
    }

    static final class Favourite {
        long userID, businessID;
    }

    static final class UberProduct {
        String product_id, display_name;
        double latitude, longitude, speedKmh;
    }

    /** What a cookie was issued for: type 1 one business, type 2 any business of the user. */
    static final class Cookie {
        final long businessID, userID;
        final int type;

        Cookie(long businessID, long userID, int type) {
            this.businessID = businessID;
            this.userID = userID;
            this.type = type;
        }
    }

    String securityCode, latestVersion, minimumVersion, versionUrl, signUpUrl;
    List<Business> businesses = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Appointment> appointments = new ArrayList<>();
    List<Review> reviews = new ArrayList<>();
    List<Favourite> favourites = new ArrayList<>();
    List<UberProduct> uberProducts = new ArrayList<>();
    final transient Map<String, Cookie> cookies = new HashMap<>();
    final transient Map<String, List<JsonElement>> webhooks = new HashMap<>();

    static Store load(Reader reader) {
        Store store = new Gson().fromJson(reader, Store.class);
        long now = System.currentTimeMillis();
        for (Appointment appointment : store.appointments) {
            appointment.start = now + appointment.startsInMinutes * 60000L;
        }
        return store;
    }

    Business business(long businessID) {
        for (Business business : businesses) {
            if (business.businessID == businessID) {
                return business;
            }
        }
        return null;
    }

    /** The businesses of the given business's group; every business when it is unknown. */
    List<Business> sameGroup(long businessID) {
        Business of = business(businessID);
        List<Business> result = new ArrayList<>();
        for (Business business : businesses) {
            if (of == null || of.group.equals(business.group)) {
                result.add(business);
            }
        }
        return result;
    }

    User user(long userID) {
        for (User user : users) {
            if (user.userID == userID) {
                return user;
            }
        }
        return null;
    }

    Appointment appointment(long appointmentID) {
        for (Appointment appointment : appointments) {
            if (appointment.appointmentID == appointmentID) {
                return appointment;
            }
        }
        return null;
    }

    Review review(long reviewID) {
        for (Review review : reviews) {
            if (review.reviewID == reviewID) {
                return review;
            }
        }
        return null;
    }

    /** Whether an image address of the data (a business's image or branding, a photo) ends in /img/name. */
    boolean holdsImage(String name) {
        List<String> addresses = new ArrayList<>();
        for (Business business : businesses) {
            addresses.add(business.image);
            business.branding.entrySet().forEach(entry -> addresses.add(entry.getValue().getAsString()));
            business.providers.forEach(provider -> addresses.add(provider.photo));
        }
        users.forEach(user -> addresses.add(user.photo));
        return addresses.stream().anyMatch(address -> address != null && address.endsWith("/img/" + name));
    }

    Review reviewOfAppointment(long appointmentID) {
        for (Review review : reviews) {
            if (appointmentID > 0 && review.appointmentID == appointmentID) {
                return review;
            }
        }
        return null;
    }
}
