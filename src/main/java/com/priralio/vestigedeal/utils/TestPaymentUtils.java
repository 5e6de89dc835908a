/*
 * Test counterpart of ProdPaymentUtils with the same fields, which PaymentUtils copies when
 * BUILD_TYPE is anything but prod; only ENV and MERCHANT_KEY differ from the production values.
 */
package com.priralio.vestigedeal.utils;

public class TestPaymentUtils {
    public static int ENV = 2;
    public static String MERCHANT_KEY = "YOUR_TEST_MERCHANT_KEY";
    public static String SALT = "";
    public static String PAYU_HASH_URL = "getHashes";
    public static String PAYU_SUCCESS_URL = "http://payments.example/payu/success.php";
    public static String PAYU_FAILURE_URL = "http://payments.example/payu/failure.php";
}
