// Stand-in for the Firebase Messaging SDK: the service that push messages are handed to. It is an
// Android Service so the manifest can declare the app's subclass. There is no push server, so
// messages arrive only when a caller (such as a test) passes one to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Subclasses override {@link #onMessageReceived(RemoteMessage)}.
 */
public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
