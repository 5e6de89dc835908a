package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "shipping_address" object of the cart info (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShippingAddress {
}
