/*
 * Gives callers a best-effort location. The constructor registers this object for updates on each
 * enabled provider and seeds the fix from each provider's last known location. onLocationChanged
 * then replaces the fix as updates arrive, and the getters read whatever fix is current. The
 * listener stays registered until stopUsingGPS, so each owner must call it when done.
 */
package com.prinevel;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Reads the device location through LocationManager. On creation it takes the last known fix of
 * the enabled providers (GPS before network) and listens for newer ones until stopUsingGPS.
 * Latitude and longitude are 0.0 while there is no fix.
 */
public class GPSTracker implements LocationListener {

    /**
     * Updates arrive at most once a minute and only after the device has moved 10 metres; both
     * limits are passed to every provider.
     */
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final LocationManager locationManager;
    private boolean canGetLocation;
    private Location location;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return;
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // This is set from provider state alone, so it does not say whether a fix exists yet.
        canGetLocation = isNetworkEnabled || isGPSEnabled;
        try {
            if (isNetworkEnabled)
                listen(LocationManager.NETWORK_PROVIDER);
            // GPS is registered after network, so its last known fix, when there is one, replaces
            // the network one.
            if (isGPSEnabled)
                listen(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // A missing location permission lands here and is reported; registration stops at the
            // provider that failed.
            CommonFunctions.DoCatchOperation(e, "Location");
        }
    }

    private void listen(String provider) {
        // The main looper lets callers build the tracker on any thread.
        locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null)
            location = last;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public void stopUsingGPS() {
        // Guards the constructor's early return when there is no location service.
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
