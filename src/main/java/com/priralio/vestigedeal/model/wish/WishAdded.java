package com.priralio.vestigedeal.model.wish;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer when a product is added to the wishlist (Jackson): status "success" and a message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishAdded {

    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
