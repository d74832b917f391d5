/*
 * Robolectric tests of ActLocationDefault that vary the device's location state through the shadow
 * LocationManager. Setup grants both location permissions and disables GPS and network, so each
 * test enables GPS and gives a last known fix or a fix after start as needed. TorontoGeocoder
 * replaces Geocoder.getFromLocation, so every fix geocodes to Toronto, ON, with the country code
 * the test chooses. Tests that wait pass activity::isFinishing to idleUntil. assertSaved clears
 * the CommonFunctions statics and reads them back through getCity to check what was stored.
 */
package com.prinevel.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.prinevel.BackendTestBase;
import com.prinevel.CommonFunctions;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3, the default location: ActLocationDefault saves the city and country of the device's
 * location, or San Francisco when there is none.
 */
@Config(shadows = DefaultLocationJobTest.TorontoGeocoder.class)
public class DefaultLocationJobTest extends BackendTestBase {

    /**
     * The shadow is kept from setup so each test enables providers and feeds fixes to the same
     * LocationManager the activity uses.
     */
    private ShadowLocationManager locations;

    @Before
    public void noProviders() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // assertSaved overwrites these before reading back, so the checked values come from what
        // getCity loads, not from these seeds.
        CommonFunctions.iCountryCode = 3;
        CommonFunctions.Lattitude = 0;
        CommonFunctions.Longtitude = 0;
        // countryCode is static and outlives a test, so it is reset here after
        // anAddressWithoutCountrySavesSanFrancisco sets it to null.
        TorontoGeocoder.countryCode = "CA";
    }

    @Test
    public void withNoProviderSanFranciscoIsSaved() {
        Activity activity = Robolectric.buildActivity(ActLocationDefault.class).setup().get();

        // With no provider the activity has finished by the end of setup(), with no looper wait.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSaved("San Francisco, CA", 3, 37.78222, -122.46178);
    }

    @Test
    public void withALocationItsCityAndCountryAreSaved() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, toronto());

        Activity activity = Robolectric.buildActivity(ActLocationDefault.class).setup().get();
        idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Here the geocoder gives country CA, and the saved country code reads back as 1.
        assertSaved("Toronto, ON", 1, 43.6532, -79.3832);
    }

    @Test
    public void aFixThatArrivesAfterTheStartIsSaved() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity activity = Robolectric.buildActivity(ActLocationDefault.class).setup().get();
        // The fix is delivered after setup, so the activity must take it from its listener rather
        // than from the last known location.
        locations.simulateLocation(toronto());
        idleUntil(activity::isFinishing);

        assertSaved("Toronto, ON", 1, 43.6532, -79.3832);
    }

    @Test
    public void anAddressWithoutCountrySavesSanFrancisco() {
        // The address then has no country code, and the test expects the San Francisco default
        // with code 3.
        TorontoGeocoder.countryCode = null;
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, toronto());

        Activity activity = Robolectric.buildActivity(ActLocationDefault.class).setup().get();
        idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSaved("San Francisco, CA", 3, 37.78222, -122.46178);
    }

    @Test
    public void leavingBeforeTheTimeoutSavesNothing() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The activity is destroyed while GPS is on but no fix has come. Idling the main looper 5
        // seconds then runs its delayed tasks due in that time.
        Robolectric.buildActivity(ActLocationDefault.class).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // An empty city means nothing was saved.
        assertEquals("", CommonFunctions.getCity(RuntimeEnvironment.getApplication()));
    }

    private static Location toronto() {
        // The provider name matches GPS_PROVIDER, the one the tests enable.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.6532);
        fix.setLongitude(-79.3832);
        return fix;
    }

    /** Read back as the next launch does, through getCity. */
    private static void assertSaved(String city, int countryCode, double latitude, double longitude) {
        // -1 matches no expected code and the coordinates are zeroed, so each assertion passes
        // only if getCity loaded the value.
        CommonFunctions.iCountryCode = -1;
        CommonFunctions.Lattitude = 0;
        CommonFunctions.Longtitude = 0;
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(city, CommonFunctions.getCity(context));
        assertEquals(countryCode, CommonFunctions.iCountryCode);
        assertEquals(latitude, CommonFunctions.Lattitude, 1e-6);
        assertEquals(longitude, CommonFunctions.Longtitude, 1e-6);
        // Every saved case, default or geocoded, must also set this flag.
        assertTrue(CommonFunctions.isSendLocationToWeb(context));
    }

    /** The geocoding service, which places every fix in Toronto (with the country code given). */
    @Implements(Geocoder.class)
    public static class TorontoGeocoder {
        /**
         * Static, so tests can set it without reaching the shadow instance Robolectric creates;
         * null gives an address with no country code.
         */
        static String countryCode;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setLocality("Toronto");
            address.setAdminArea("ON");
            address.setCountryCode(countryCode);
            return Collections.singletonList(address);
        }
    }
}
