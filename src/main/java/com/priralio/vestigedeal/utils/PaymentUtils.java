/*
 * Picks one set of payment settings when the class loads: the static block copies every field from
 * either ProdPaymentUtils or TestPaymentUtils, depending on BUILD_TYPE.
 */
package com.priralio.vestigedeal.utils;

public class PaymentUtils {
    private static String BUILD_TYPE = "PROD";
    public static int ENV;
    public static String MERCHANT_KEY;
    public static String SALT;
    public static String PAYU_SUCCESS_URL;
    public static String PAYU_FAILURE_URL;
    public static String PAYU_HASH_URL;

    static {
        // The comparison ignores case, so "PROD" matches "prod"; any other value selects the test
        // settings. The values are copied only once, so later changes to the source classes'
        // fields are not seen here.
        if (BUILD_TYPE.equalsIgnoreCase("prod")) {
            ENV = ProdPaymentUtils.ENV;
            MERCHANT_KEY = ProdPaymentUtils.MERCHANT_KEY;
            SALT = ProdPaymentUtils.SALT;
            PAYU_SUCCESS_URL = ProdPaymentUtils.PAYU_SUCCESS_URL;
            PAYU_FAILURE_URL = ProdPaymentUtils.PAYU_FAILURE_URL;
            PAYU_HASH_URL = ProdPaymentUtils.PAYU_HASH_URL;
        } else {
            ENV = TestPaymentUtils.ENV;
            MERCHANT_KEY = TestPaymentUtils.MERCHANT_KEY;
            SALT = TestPaymentUtils.SALT;
            PAYU_SUCCESS_URL = TestPaymentUtils.PAYU_SUCCESS_URL;
            PAYU_FAILURE_URL = TestPaymentUtils.PAYU_FAILURE_URL;
            PAYU_HASH_URL = TestPaymentUtils.PAYU_HASH_URL;
        }
    }
}
