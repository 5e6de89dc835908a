/*
 * Holds one order's id, status fields and creation time as strings, read-only after Jackson fills
 * them and skipping unknown keys.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One order of salesOrdersMinified (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyOrdersDataDTO {

    @JsonProperty("increment_id")
    private String incrementId;
    @JsonProperty("status")
    private String status;
    /**
     * state and status are separate keys and are kept apart.
     */
    @JsonProperty("state")
    private String state;
    @JsonProperty("status_label")
    private String status_label;
    /**
     * Creation time stays the server's text; any date handling must parse it.
     */
    @JsonProperty("created_at")
    private String createdAt;

    public String getIncrementId() {
        return incrementId;
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }

    public String getStatus_label() {
        return status_label;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
