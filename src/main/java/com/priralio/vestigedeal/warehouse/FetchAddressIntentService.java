/*
 * Turns a Location passed in an intent into a street address off the main thread and reports it to
 * a ResultReceiver that the caller also passes in the intent. onHandleIntent reads the receiver
 * and then the location, asks the Geocoder for at most one address, and ends every path that has a
 * receiver with exactly one deliverResultToReceiver call. That helper packs the message, postal
 * code, city and state into a Bundle under the Constants keys. The receiver is held in a field, so
 * it must be read before any delivery is attempted.
 */
package com.priralio.vestigedeal.warehouse;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.priralio.vestigedeal.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService {

    private static final String TAG = "FetchAddressIS";

    /**
     * Set at the start of each onHandleIntent call; deliverResultToReceiver dereferences it, so it
     * must be non-null by then.
     */
    private ResultReceiver mReceiver;

    public FetchAddressIntentService() {
        // Use the TAG to name the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stays empty unless a check or the geocoder fails; the emptiness test further down tells
        // a thrown exception apart from a plain empty result.
        String errorMessage = "";

        mReceiver = intent.getParcelableExtra(Constants.RECEIVER);

        // Without a receiver no result can be reported, so the work stops before geocoding.
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        Location location = intent.getParcelableExtra(Constants.LOCATION_DATA_EXTRA);

        if (location == null) {
            errorMessage = "no_location_data_provided";
            Log.wtf(TAG, errorMessage);
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage,null,null,null);
            return;
        }

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        List<Address> addresses = null;

        try {

            // Requests at most one match; this call can block, which is acceptable here because
            // IntentService runs onHandleIntent on its worker thread.
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);
        } catch (IOException ioException) {
            errorMessage = getString(R.string.service_not_available);
            Log.e(TAG, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            errorMessage = "invalid_lat_long_used";
            Log.e(TAG, errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " + location.getLongitude(), illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // Keeps the message from a caught exception; only a lookup that simply returned
            // nothing gets the generic code.
            if (errorMessage.isEmpty()) {
                errorMessage = "no_address_found";
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage,null,null,null);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();
            ArrayList<String> postal = new ArrayList<>();
            ArrayList<String> city = new ArrayList<>();
            ArrayList<String> state = new ArrayList<>();

            // The upper bound is inclusive: an address whose lines are numbered 0 to 2 adds three
            // lines, and a maximum index of -1 adds none.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
                postal.add(address.getPostalCode());
                city.add(address.getLocality());
                state.add(address.getAdminArea());

            }

            // Lines are joined with the platform line separator, so lines "A" and "B" become
            // "A\nB"; postal code, city and state come straight from the first address, in the
            // helper's postal, city, state order.
            deliverResultToReceiver(Constants.SUCCESS_RESULT,TextUtils.join(System.getProperty("line.separator"),
                    addressFragments) , address.getPostalCode(),address.getLocality(),address.getAdminArea());
        }
    }


    /**
     * Failure paths pass null for postal, city and state, so a receiver must expect null values
     * under those keys.
     */
    private void deliverResultToReceiver(int resultCode, String message, String postal,String city, String state) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        bundle.putString(Constants.RESULT_DATA_KEY_CITY, city);
        bundle.putString(Constants.RESULT_DATA_KEY_STATE, state);
        bundle.putString(Constants.RESULT_DATA_KEY_POSTAL, postal);
        mReceiver.send(resultCode, bundle);
    }
}
