/*
 * Keeps one process-wide holder, created by initialize with the application context so that it
 * holds no activity. The holder keeps a lazily filled map from Target to Tracker, guarded by
 * synchronized methods.
 */
package com.priralio.vestigedeal.googleanalytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.priralio.vestigedeal.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's Google Analytics trackers, one per target, made on first use from
 * res/xml/app_tracker.xml. initialize must run before getInstance.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        // Calling this again replaces the holder, and trackers that were already made are not kept
        // in the new one.
        sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            // Each target is built from the same tracker configuration, and automatic activity
            // tracking is switched on.
            Tracker tracker = GoogleAnalytics.getInstance(mContext).newTracker(R.xml.app_tracker);
            tracker.enableAutoActivityTracking(true);
            mTrackers.put(target, tracker);
        }
        return mTrackers.get(target);
    }
}
