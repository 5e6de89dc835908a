/*
 * Keeps the given Context and, on each call, asks NetworkUtilities whether a connection is
 * available; nothing is cached between calls.
 */
package com.priralio.vestigedeal.util;

import android.content.Context;

import com.priralio.vestigedeal.utils.NetworkUtilities;

/**
 * Tells whether the device is online, through NetworkUtilities.
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return NetworkUtilities.isConnectionAvailable(context);
    }
}
