// Stand-in for the PayU India SDK (payu-sdk): the SDK's entry point. PayU is a billing service;
// the stand-in SDK never takes a payment (see PayUBaseActivity).
package com.payu.india.Payu;

import android.content.Context;

/**
 * Set up once per payment screen; the stand-in needs nothing from the context.
 */
public class Payu {

    private static final Payu INSTANCE = new Payu();

    private Payu() {
    }

    public static Payu setInstance(Context context) {
        return INSTANCE;
    }
}
