package com.priralio.vestigedeal.model.coupon;

/**
 * Retrofit response of referralcoupon.
 */
public class CouponSubmitModal {
}
