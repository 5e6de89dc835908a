// Stand-in for the Paytm payment gateway SDK (pgsdk): runs a transaction. Paytm is a billing
// service, so the stand-in never takes a payment: every transaction is answered as declined.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Set up with an order, then started; the callback gets a TXN_FAILURE response on the main
 * looper.
 */
public class PaytmPGService {

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    /**
     * Answers onTransactionResponse with STATUS "TXN_FAILURE" for the order's ORDER_ID and
     * TXN_AMOUNT.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Declined");
        response.putString("ORDERID", order == null ? "" : order.getRequestParamMap().get("ORDER_ID"));
        response.putString("TXNAMOUNT", order == null ? "" : order.getRequestParamMap().get("TXN_AMOUNT"));
        response.putString("TXNID", "");
        response.putString("BANKTXNID", "");
        response.putString("BANKNAME", "");
        response.putString("GATEWAYNAME", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
