// Stand-in for the PayU India SDK (payu-sdk): holds the listener for one-click (saved card)
// hashes. The stand-in never saves cards, so the listener is never called.
package com.payu.india.CallBackHandler;

import com.payu.india.Interfaces.OneClickPaymentListener;

/**
 * Keeps the app's one-click listener.
 */
public class OnetapCallback {

    private static OneClickPaymentListener oneClickPaymentListener;

    private OnetapCallback() {
    }

    public static void setOneTapCallback(OneClickPaymentListener listener) {
        oneClickPaymentListener = listener;
    }
}
