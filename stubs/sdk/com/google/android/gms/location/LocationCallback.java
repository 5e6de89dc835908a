// Stand-in for Google Play services location: receives the locations a FusedLocationProviderClient
// delivers.
package com.google.android.gms.location;

/**
 * Override the methods for the events wanted; by default they do nothing.
 */
public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
