// Stand-in for Google Play services location: the fused location client. It hands on the
// locations of the platform LocationManager's GPS and network providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the last known location from the platform (GPS first, else network) and forwards the
 * platform's new fixes to the registered callbacks. The platform throws SecurityException when
 * the location permission is missing.
 */
public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Map<LocationCallback, Registration> registrations = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A task with the last known location, null when there is none; it fails with the
     * SecurityException when the permission is missing.
     */
    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastKnownLocation());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Replaces any earlier request of the callback. The last known location, if any, is posted to
     * the callback on the looper (the main looper when null), followed by each new fix of the
     * platform providers.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        final Location last = lastKnownLocation();
        for (String provider : PROVIDERS) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0, listener, handler.getLooper());
            }
        }
        registrations.put(callback, new Registration(handler, listener));
        if (last != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(last)));
                }
            });
        }
    }

    /**
     * Stops the callback's updates, including a last location not yet delivered.
     */
    public void removeLocationUpdates(LocationCallback callback) {
        Registration registration = registrations.remove(callback);
        if (registration != null) {
            registration.handler.removeCallbacksAndMessages(null);
            locationManager.removeUpdates(registration.listener);
        }
    }

    private Location lastKnownLocation() {
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    /**
     * The handler and platform listener of one callback.
     */
    private static class Registration {

        final Handler handler;
        final LocationListener listener;

        Registration(Handler handler, LocationListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
