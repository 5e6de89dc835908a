/*
 * Read-only holder of the reply's status and message strings, each null when absent.
 */
package com.priralio.vestigedeal.model.coupon;

/**
 * Retrofit response of referralcoupon.
 */
public class CouponSubmitModal {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
