// Stand-in for Google Play services location: the answer of a location settings check.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/**
 * Carries the status of the check, a code from LocationSettingsStatusCodes.
 */
public class LocationSettingsResult {

    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
