package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson model for the OrderReviewV3 reply. Only "data" (totals and items) is read; status and
 * message are checked on the raw JSON by the caller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "data"
})
public class CartTotalDTO {

    @JsonProperty("data")
    private CartTotalData data;

    @JsonProperty("data")
    public CartTotalData getData() {
        return data;
    }

}
