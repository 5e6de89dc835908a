/*
 * Describes the configurable-product choice inside a buy request for Jackson. Because sku, qty and
 * deal_id carry @JsonIgnore on their fields and accessors, Jackson leaves them out of reading and
 * writing and they move only through the Java getters and setters; the attribute and display maps
 * are bound normally, and other keys go to the additional-properties map.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({
        "sku",
        "qty",
        "deal_id",
        "super_attribute",
        "selected_display"
})
public class CartInfoConfigurable {

    // @JsonIgnore on the same member as @JsonProperty takes precedence, so the name given here has
    // no effect on JSON.
    @JsonIgnore
    @JsonProperty("sku")
    private String sku;
    @JsonIgnore
    @JsonProperty("qty")
    private String qty;
    @JsonIgnore
    @JsonProperty("deal_id")
    private String dealId;
    // Starts as an empty map so the getter returns non-null until a setter passes null; with no
    // NON_NULL rule on this class, a null map would be written as null.
    @JsonProperty("super_attribute")
    private Map<String, String> superAttribute = new HashMap<String, String>();
    @JsonProperty("selected_display")
    private Map<String, String> selectedDisplay = new HashMap<String, String>();

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonIgnore
    @JsonProperty("sku")
    public String getSku() {
        return sku;
    }

    @JsonIgnore
    @JsonProperty("sku")
    public void setSku(String sku) {
        this.sku = sku;
    }

    @JsonIgnore
    @JsonProperty("qty")
    public String getQty() {
        return qty;
    }

    @JsonIgnore
    @JsonProperty("qty")
    public void setQty(String qty) {
        this.qty = qty;
    }

    @JsonIgnore
    @JsonProperty("deal_id")
    public String getDealId() {
        return dealId;
    }

    @JsonIgnore
    @JsonProperty("deal_id")
    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    @JsonProperty("super_attribute")
    public Map<String, String> getSuperAttribute() {
        return superAttribute;
    }

    @JsonProperty("super_attribute")
    public void setSuperAttribute(Map<String, String> superAttribute) {
        this.superAttribute = superAttribute;
    }

    @JsonProperty("selected_display")
    public Map<String, String> getSelectedDisplay() {
        return selectedDisplay;
    }

    @JsonProperty("selected_display")
    public void setSelectedDisplay(Map<String, String> selectedDisplay) {
        this.selectedDisplay = selectedDisplay;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Repeated unknown keys keep only the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
