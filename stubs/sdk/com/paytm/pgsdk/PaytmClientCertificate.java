// Stand-in for the Paytm payment gateway SDK (pgsdk): the client certificate a transaction may be
// set up with. The stand-in uses none.
package com.paytm.pgsdk;

/**
 * A client certificate; callers pass null.
 */
public class PaytmClientCertificate {

    private PaytmClientCertificate() {
    }
}
