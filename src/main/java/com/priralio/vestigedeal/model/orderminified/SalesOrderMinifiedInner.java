/*
 * Maps one entry of a minified sales-order payload to and from JSON with Jackson. Four snake_case
 * keys bind to string fields through @JsonProperty on both the field and its accessors. Any other
 * key is kept in a side map, so it survives a read-then-write round trip.
 */
package com.priralio.vestigedeal.model.orderminified;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Output lists the four named keys in this order and leaves out any whose value is null, so an
 * unset grandTotal produces no grand_total key at all.
 */
@JsonPropertyOrder({
        "parent_order_id",
        "parent_order",
        "created_at",
        "grand_total"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SalesOrderMinifiedInner {

    @JsonProperty("parent_order_id")
    private String parentOrderId;
    @JsonProperty("parent_order")
    private String parentOrder;
    @JsonProperty("created_at")
    private String createdAt;
    @JsonProperty("grand_total")
    private String grandTotal;
    // Excluded from normal property handling: unknown keys reach it only through the any-setter
    // below, and the any-getter writes its entries back as top-level keys beside the named ones.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("parent_order_id")
    public String getParentOrderId() {
        return parentOrderId;
    }

    @JsonProperty("parent_order_id")
    public void setParentOrderId(String parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    @JsonProperty("parent_order")
    public String getParentOrder() {
        return parentOrder;
    }

    @JsonProperty("parent_order")
    public void setParentOrder(String parentOrder) {
        this.parentOrder = parentOrder;
    }

    @JsonProperty("created_at")
    public String getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("created_at")
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @JsonProperty("grand_total")
    public String getGrandTotal() {
        return grandTotal;
    }

    @JsonProperty("grand_total")
    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key overwrites the earlier value, so only the last one read is kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
