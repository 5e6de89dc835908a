// Stand-in for Google Play services common: the availability helpers. There is no Play services
// app to check, and the other stand-ins need none, so Play services always counts as available.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Availability checks that always answer {@link ConnectionResult#SUCCESS}.
 */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Does nothing: the stand-ins never report a Play services error that the user could repair.
     */
    public static void showErrorNotification(int errorCode, Context context) {
    }
}
