// Stand-in for Google Play services common: the result of connecting to Play services.
package com.google.android.gms.common;

/**
 * An error code from Play services; {@link #SUCCESS} means no error.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
