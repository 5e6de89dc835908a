// Stand-in for the Firebase Messaging SDK: topic subscription. There is no push server, so a
// subscription reaches nothing.
package com.google.firebase.messaging;

/**
 * Accepts topic subscriptions and sends them nowhere.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
