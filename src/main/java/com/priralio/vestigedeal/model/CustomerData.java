package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "customer_data" object of the createUserV2 response (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerData {

    @JsonProperty("email")
    private String email;

    public String getEmail() {
        return email;
    }
}
