package com.priralio.vestigedeal.model;

/**
 * An order's shipping address; the same fields as the billing address.
 */
public class OrderDetailShippingAddressDTO extends OrderDetailBillingAddressDTO {
}
