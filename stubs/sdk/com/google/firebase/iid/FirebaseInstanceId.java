// Stand-in for the Firebase Instance ID SDK: the app instance's push token. There is no push
// server, so the token is a random UUID made on this device once per install.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Makes the token on the first {@link #getToken()} of an install and keeps it in the shared
 * preferences of the default FirebaseApp's context (in memory only before FirebaseApp is
 * initialized). Making it starts the app's FirebaseInstanceIdService, as a new token does.
 */
public class FirebaseInstanceId {

    static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String PREFS = "firebase_instance_id_standin";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token != null) {
            return token;
        }
        FirebaseApp app = FirebaseApp.getInstance();
        SharedPreferences prefs = app == null ? null
                : app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        token = prefs == null ? null : prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, token).apply();
                notifyTokenRefresh(app.getApplicationContext());
            }
        }
        return token;
    }

    /**
     * Starts each service of this app that handles the token refresh action.
     */
    private static void notifyTokenRefresh(Context context) {
        Intent intent = new Intent(ACTION_TOKEN_REFRESH).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            context.startService(new Intent(intent).setClassName(info.serviceInfo.packageName, info.serviceInfo.name));
        }
    }
}
