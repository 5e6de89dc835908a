/*
 * Receives each refreshed Firebase instance-ID token and stores any non-empty one in two places:
 * through MyPrefs.setDeviceId, and under the key "REG_ID" in the private "TOKEN" preferences file.
 */
package com.priralio.vestigedeal.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = FirebaseIDService.class.getSimpleName();
    MyPrefs myPrefs;
    public FirebaseIDService() {

    }

    @Override
    public void onTokenRefresh() {

        // MyPrefs is created on every refresh, so save_to_shared_preferences always writes through
        // a fresh instance.
        myPrefs = new MyPrefs(getApplicationContext());
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.error(TAG, "Refreshed token received");
        // A null or empty token is skipped, and both stores keep their previous value.
        if (refreshedToken != null && !refreshedToken.equalsIgnoreCase("")) {
            save_to_shared_preferences(refreshedToken);
        }

    }

    private void save_to_shared_preferences(String refreshedToken) {

        myPrefs.setDeviceId(refreshedToken);
        SharedPreferences tokenPreferences = getSharedPreferences("TOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tokenPreferences.edit();
        editor.putString("REG_ID", refreshedToken);
        // commit writes synchronously and returns only after the value is saved.
        editor.commit();
    }
}
