package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson model for the cartAddWarehouse reply. On "success" child_cart_id names the cart made for
 * the warehouse; otherwise message explains, as "name||qty" lines when a maximum quantity is
 * exceeded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "status",
        "message",
        "child_cart_id"
})
public class DynamicCartModel {

    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;
    @JsonProperty("child_cart_id")
    private String childCartId;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("child_cart_id")
    public String getChildCartId() {
        return childCartId;
    }

}
