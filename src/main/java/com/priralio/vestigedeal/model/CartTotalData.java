/*
 * Holds a cart's totals block, a shipping address id and a list of per-item totals as Jackson
 * reads them from or writes them to JSON. Keys the class does not declare are kept in a map and
 * written back at the top level.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonPropertyOrder({
        "totals",
        "shipping_address_id",
        "items"
})

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)

public class CartTotalData {

    @JsonProperty("totals")
    private CartTotalDataTotals totals;
    @JsonProperty("shipping_address_id")
    private String shippingAddressId;
    // Starts null rather than empty, so callers must check for null before iterating.
    @JsonProperty("items")
    private List<CartTotalDataItem> items = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("totals")
    public CartTotalDataTotals getTotals() {
        return totals;
    }

    @JsonProperty("totals")
    public void setTotals(CartTotalDataTotals totals) {
        this.totals = totals;
    }

    @JsonProperty("shipping_address_id")
    public String getShippingAddressId() {
        return shippingAddressId;
    }

    @JsonProperty("shipping_address_id")
    public void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    @JsonProperty("items")
    public List<CartTotalDataItem> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<CartTotalDataItem> items) {
        this.items = items;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
