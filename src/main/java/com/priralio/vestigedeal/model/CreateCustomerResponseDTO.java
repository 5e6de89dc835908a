/*
 * Reads the reply's status, message and data object and skips other keys; with getters only, the
 * object is read-only once parsed.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson response of createUserV2; status is "success" when the customer was created.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateCustomerResponseDTO {

    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;
    /**
     * Nested CreateCustomerResponseData; stays null when the reply has no data key.
     */
    @JsonProperty("data")
    private CreateCustomerResponseData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CreateCustomerResponseData getData() {
        return data;
    }
}
