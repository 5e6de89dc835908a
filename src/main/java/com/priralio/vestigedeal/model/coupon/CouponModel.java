/*
 * Read-only Jackson model; unknown keys are ignored, and @JsonPropertyOrder only sets key order
 * when the object is written back out as JSON.
 */
package com.priralio.vestigedeal.model.coupon;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson model for the cartCouponAddV2 reply: status, message and the applied coupon in "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "status",
        "message",
        "data"
})
public class CouponModel {

    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;
    // Null when the reply lacks a "data" key or sends null, so check getData before reading the
    // coupon.
    @JsonProperty("data")
    private CouponModelData data;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("data")
    public CouponModelData getData() {
        return data;
    }

}
