/*
 * Checks the current-location choice on the warehouse screen the base class opens. The flow runs
 * through the permission request, a simulated GPS fix, the address service run by hand, and the
 * pincode, city and state taken from the Geocoder's answer. DeviceGeocoder replaces Geocoder for
 * this class through @Config, and each test sets its static address list before the screen needs
 * it. The second test grants the permission up front and types a pincode to see that a later fix
 * does not overwrite it.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.warehouse.FetchAddressIntentService;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * "Use my current location" on WarehouseV3Activity: the location permission, the device's fix
 * through the fused location client, FetchAddressIntentService's Geocoder for the postal code,
 * then the pincode lookup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.DeviceGeocoder.class)
public class LocationTest extends WarehouseTestBase {

    /**
     * The device's geocoder (Robolectric's ShadowGeocoder keeps its addresses per instance, and
     * the service makes its own Geocoder): every Geocoder answers with the same addresses.
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {

        /**
         * Static so every Geocoder instance, the service's own included, answers from the list the
         * current test set; it starts empty.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present so code that checks first still goes on to ask it.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates are ignored: with maxResults 1 and one address set, that address
            // comes back; with the empty default, an empty list.
            return addresses.subList(0, Math.min(maxResults, addresses.size()));
        }
    }

    @Test
    public void currentLocationGivesThePincodeOfTheDevice() throws Exception {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "B-4, Malviya Nagar, New Delhi 110017");
        address.setSubLocality("Malviya Nagar");
        address.setLocality("New Delhi");
        address.setAdminArea("Delhi");
        address.setPostalCode("110017");
        address.setCountryName("India");
        DeviceGeocoder.addresses = Collections.singletonList(address);
        Application app = RuntimeEnvironment.getApplication();
        openV3();
        assertEquals(View.VISIBLE, v3.findViewById(R.id.currentLoc).getVisibility());

        v3.findViewById(R.id.radioUseMy).performClick();
        // The last request is read back so the test can answer it with the same code, 1245, and
        // the same permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(v3).getLastRequestedPermission();
        assertEquals(1245, asked.requestCode);
        // Granting in the shadow before calling onRequestPermissionsResult makes later permission
        // checks pass as they would after a real grant.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        v3.onRequestPermissionsResult(1245, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.5355);
        fix.setLongitude(77.2100);
        // The fix goes in through the LocationManager shadow and is picked up once the clock moves
        // 300 ms.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        advance(300);
        Intent service;
        // Started services come back in order, so earlier intents are read past until the address
        // service's.
        do {
            // the app's start also started the push token service
            service = shadowOf(app).getNextStartedService();
        } while (!FetchAddressIntentService.class.getName().equals(service.getComponent().getClassName()));
        // The service is built from the captured intent and its handler called directly, so the
        // Geocoder lookup runs inside the test.
        Robolectric.buildIntentService(FetchAddressIntentService.class, service).create().handleIntent();

        View next = v3.findViewById(R.id.nextButton);
        // Next is enabled only once the lookup for the postal code 110017 has answered.
        waitUntil("the pincode lookup", next::isEnabled);
        String shown = ((TextView) v3.findViewById(R.id.currentLocText)).getText().toString();
        assertTrue(shown, shown.contains("Malviya Nagar"));
        MyPrefs prefs = new MyPrefs(v3);
        // The preferences take the postal code, locality and admin area of the single address.
        assertEquals("110017", prefs.getPincodeHome());
        assertEquals("New Delhi", prefs.getCity());
        assertEquals("Delhi", prefs.getState());
        next.performClick();
        started(v3, WarehouseV4Activity.class);
    }

    /** With location allowed, a fix while the user types a pincode leaves it and the option alone. */
    @Test
    public void aFixWhileTypingAPincodeKeepsThePincode() throws Exception {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "B-4, Malviya Nagar, New Delhi 110017");
        address.setPostalCode("110017");
        DeviceGeocoder.addresses = Collections.singletonList(address);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen opens, so no request is made and a fix can arrive without the
        // option being tapped.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openV3();
        EditText pincode = v3.findViewById(R.id.pincodeEdit);
        pincode.setText("122001");

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.5355);
        fix.setLongitude(77.2100);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        advance(300);
        // Every started service is drained and only the address service is run; the loop stops at
        // the first null.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (FetchAddressIntentService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildIntentService(FetchAddressIntentService.class, service).create().handleIntent();
            }
        }
        // A second clock step lets the service's result reach the screen before the field is read.
        advance(300);

        assertEquals("122001", pincode.getText().toString());
        assertFalse(((RadioButton) v3.findViewById(R.id.radioUseMy)).isChecked());
    }
}
