/*
 * Holds one JSON payload for Jackson: the keys store_credit_status, totals and free_label bind to
 * typed fields through annotated accessors. Any other key goes through setAdditionalProperty into
 * a map, and getAdditionalProperties writes those entries back out at the same level, so
 * unmodelled keys survive a read-then-write round trip.
 */
package com.priralio.vestigedeal.model.applystore;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({
    "store_credit_status",
    "totals",
    "free_label"
})
public class ApplyCreditData {

    @JsonProperty("store_credit_status")
    private Integer storeCreditStatus;
    @JsonProperty("totals")
    private ApplyCreditTotal totals;
    @JsonProperty("free_label")
    private String freeLabel;
    // @JsonIgnore keeps the map from being written under its own name. Its contents still appear
    // flat in the output through the any-getter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("store_credit_status")
    public Integer getStoreCreditStatus() {
        return storeCreditStatus;
    }

    @JsonProperty("store_credit_status")
    public void setStoreCreditStatus(Integer storeCreditStatus) {
        this.storeCreditStatus = storeCreditStatus;
    }

    @JsonProperty("totals")
    public ApplyCreditTotal getTotals() {
        return totals;
    }

    @JsonProperty("totals")
    public void setTotals(ApplyCreditTotal totals) {
        this.totals = totals;
    }

    @JsonProperty("free_label")
    public String getFreeLabel() {
        return freeLabel;
    }

    @JsonProperty("free_label")
    public void setFreeLabel(String freeLabel) {
        this.freeLabel = freeLabel;
    }

    // Returns the live map rather than a copy, so a caller's changes alter what Jackson serializes
    // from this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key that no named property claims. Because this is a HashMap
    // put, a repeated key keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
