package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "info_buyRequest" object of an order item's product options (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderDetailItemProductOptionsBuyReqDTO {
}
