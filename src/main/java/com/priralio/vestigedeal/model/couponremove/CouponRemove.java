/*
 * Read-only status and message of a coupon removal; the @JsonProperty on fields and getters names
 * the same two keys, and any other key in the reply is skipped.
 */
package com.priralio.vestigedeal.model.couponremove;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson model for the cartCouponRemove reply; status and message are read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "status",
        "message"
})
public class CouponRemove {

    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

}
