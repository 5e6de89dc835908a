package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson model for the status of a payment failure report; only "status" is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "status"
})
public class PaymentDeclinedFailure {

    @JsonProperty("status")
    private String status;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

}
