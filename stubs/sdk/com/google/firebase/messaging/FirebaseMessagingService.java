// Stand-in for the Firebase Messaging SDK: the service that push messages are handed to. It is an
// Android Service so the manifest can declare the app's subclass. There is no push server: a
// message arrives as the service does it, in a start intent (the "com.google.firebase.MESSAGING_EVENT"
// action) whose string extras are the data pairs, "from" the sender and
// "gcm.notification.title"/"gcm.notification.body" an optional notification payload.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses override {@link #onMessageReceived(RemoteMessage)}. A message sent to a topic
 * ("/topics/NAME") reaches it only when the app has subscribed to that topic.
 */
public abstract class FirebaseMessagingService extends Service {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.startsWith(NOTIFICATION_PREFIX)) {
                    data.put(key, (String) value);
                }
            }
            String from = data.remove("from");
            String title = extras.getString(NOTIFICATION_PREFIX + "title");
            String body = extras.getString(NOTIFICATION_PREFIX + "body");
            RemoteMessage.Notification notification = title == null && body == null ? null
                    : new RemoteMessage.Notification(title, body);
            if (from == null || !from.startsWith("/topics/")
                    || FirebaseMessaging.getInstance().isSubscribed(from.substring("/topics/".length()))) {
                onMessageReceived(new RemoteMessage(from, data, notification));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
