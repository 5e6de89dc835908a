// Stand-in for the Paytm payment gateway SDK (pgsdk): the request parameters of one order.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The order's parameters, such as ORDER_ID, TXN_AMOUNT and CHECKSUMHASH.
 */
public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = new HashMap<>(requestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
