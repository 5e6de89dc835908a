// Stand-in for Google Analytics v4 (Play services analytics): hands out trackers. Nothing is
// reported anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * The analytics instance of the app; its trackers send nothing.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * A tracker for the configuration in the given XML resource, which is not read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    /**
     * Does nothing: no hits are queued.
     */
    public void dispatchLocalHits() {
    }
}
