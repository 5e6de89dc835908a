// Stand-in for the Firebase Instance ID SDK: the service told of a new push token. It is an
// Android Service so the manifest can declare the app's subclass; FirebaseInstanceId starts it
// when it makes the token.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Each start calls {@link #onTokenRefresh()} and then stops the service.
 */
public abstract class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
