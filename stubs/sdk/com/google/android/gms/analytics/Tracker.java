// Stand-in for Google Analytics v4 (Play services analytics): a tracker that keeps and sends
// nothing.
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Accepts screen names, parameters and hits and drops them.
 */
public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void set(String key, String value) {
    }

    public void send(Map<String, String> params) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }
}
