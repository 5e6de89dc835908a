// Stand-in for the Fabric SDK: starts kits. The stand-in kits do nothing, so nothing is started.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Accepts the app's kits.
 */
public class Fabric {

    private static Fabric instance;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }
}
