/*
 * Shared result codes and intent and bundle keys passed between the address lookup service and its
 * caller; every key is prefixed with the package name so it cannot clash with extras from other
 * apps.
 */
package com.priralio.vestigedeal.warehouse;

public class Constants {
    /**
     * Sent as the resultCode of ResultReceiver.send: 0 for an address found, 1 for any failure.
     */
    static final int SUCCESS_RESULT = 0;

    static final int FAILURE_RESULT = 1;

    private static final String PACKAGE_NAME =
            "com.priralio.vestigedeal";

    static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";
    static final String RESULT_DATA_KEY_CITY = PACKAGE_NAME +
            ".RESULT_DATA_KEY_CITY";
    static final String RESULT_DATA_KEY_STATE = PACKAGE_NAME +
            ".RESULT_DATA_KEY_STATE";
    static final String RESULT_DATA_KEY_POSTAL = PACKAGE_NAME +
            ".RESULT_DATA_KEY_POSTAL";

    static final String LOCATION_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_DATA_EXTRA";

}
