/*
 * Binds status and the result array from the reply and skips other keys; status is a string, so
 * validity is checked by comparing it with "1", not as a number.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Jackson response of Bestdeals/ with id=DownlineValidation; status "1" means valid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DownlineDistributorDTO {

    @JsonProperty("status")
    private String status;
    /**
     * Null when the key is missing.
     */
    @JsonProperty("result")
    private List<DownlineDistributorResult> result;

    public String getStatus() {
        return status;
    }

    public List<DownlineDistributorResult> getResult() {
        return result;
    }
}
