// Stand-in for the Firebase Messaging SDK: topic subscription. There is no push server: the
// subscribed topics are kept in this process, and FirebaseMessagingService hands on only those
// topic messages.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the topics this app instance is subscribed to.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new HashSet<String>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    boolean isSubscribed(String topic) {
        return topics.contains(topic);
    }
}
