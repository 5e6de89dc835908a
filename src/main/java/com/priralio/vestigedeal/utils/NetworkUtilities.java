package com.priralio.vestigedeal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkUtilities {

    /**
     * Whether an active network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same as isConnectionAvailable.
     */
    public static boolean isConnected(Context context) {
        return isConnectionAvailable(context);
    }
}
