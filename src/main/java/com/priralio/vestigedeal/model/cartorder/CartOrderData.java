/*
 * Jackson model pairing a ParentOrderId string with a ChildOrders list of strings. Unknown keys
 * are kept in a side map by the any-setter and written back by the any-getter. With NON_NULL
 * inclusion, a null field is left out of the output entirely.
 */
package com.priralio.vestigedeal.model.cartorder;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
    "ParentOrderId",
    "ChildOrders"
})
public class CartOrderData {

    @JsonProperty("ParentOrderId")
    private String parentOrderId;
    // Starts as null, so the key is omitted on output until a list is set. An empty list is not
    // null, so it is written as [].
    @JsonProperty("ChildOrders")
    private List<String> childOrders = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ParentOrderId")
    public String getParentOrderId() {
        return parentOrderId;
    }

    @JsonProperty("ParentOrderId")
    public void setParentOrderId(String parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    @JsonProperty("ChildOrders")
    public List<String> getChildOrders() {
        return childOrders;
    }

    @JsonProperty("ChildOrders")
    public void setChildOrders(List<String> childOrders) {
        this.childOrders = childOrders;
    }

    // Returns the live map; Jackson writes these entries after the ordered named properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A key seen twice keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
