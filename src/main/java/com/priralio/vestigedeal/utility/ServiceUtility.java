package com.priralio.vestigedeal.utility;

/**
 * Small helpers for building the card gateway's form posts.
 */
public class ServiceUtility {

    /**
     * Returns "" for null and the argument itself otherwise, so callers can call toString() or
     * equals("") on the result without a null check.
     */
    public static Object chkNull(Object pData) {
        return (pData == null) ? "" : pData;
    }

    /**
     * Returns one "key=value&" pair. Callers append the pairs and strip the last "&". A null value
     * gives an empty value, for example "billing_email=&".
     */
    public static String addToPostParams(String paramKey, String paramValue) {
        return paramKey + "=" + chkNull(paramValue) + "&";
    }
}
