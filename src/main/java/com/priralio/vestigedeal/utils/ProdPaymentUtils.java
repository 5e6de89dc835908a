/*
 * Production payment settings, namely environment number, merchant key, salt and the hash, success
 * and failure addresses, which PaymentUtils copies when BUILD_TYPE is prod.
 */
package com.priralio.vestigedeal.utils;

public class ProdPaymentUtils {
    public static int ENV = 0;
    public static String MERCHANT_KEY = "YOUR_PROD_MERCHANT_KEY";
    public static String SALT = "";
    public static String PAYU_HASH_URL = "getHashes";
    public static String PAYU_SUCCESS_URL = "http://payments.example/payu/success.php";
    public static String PAYU_FAILURE_URL = "http://payments.example/payu/failure.php";
}
