package com.priralio.vestigedeal.interfaces;

import com.priralio.vestigedeal.model.ShippingListDataDTO;

/**
 * The interface Order review.
 */
public interface OrderReview {
    /**
     * Populate shipping charges.
     *
     * @param shippingCharges the shipping charges
     */
    void populateShippingCharges(String shippingCharges);

    /**
     * Set coupon code.
     *
     * @param couponCode the coupon code
     */
    void setCouponCode(String couponCode);

    /**
     * Handle pg selection.
     *
     * @param pgSelected the pg selected
     */
    void handlePGSelection(ShippingListDataDTO pgSelected);
}
