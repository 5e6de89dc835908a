// Stand-in for Google Play services location: tells a LocationCallback whether locations can be
// had. The stand-in client never sends one.
package com.google.android.gms.location;

/**
 * Whether locations are available; the stand-in never makes one.
 */
public class LocationAvailability {

    private LocationAvailability() {
    }
}
