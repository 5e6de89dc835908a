// Stand-in for Google Play services location: the status codes of a location settings check.
package com.google.android.gms.location;

/**
 * Status codes a LocationSettingsResult can carry.
 */
public final class LocationSettingsStatusCodes {

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8073;

    private LocationSettingsStatusCodes() {
    }
}
