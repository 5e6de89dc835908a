/*
 * Maps the buy-request part of a cart item to and from JSON with Jackson, omitting null fields on
 * write. Bundle choices sit in string maps, free-form options in an untyped Object, and
 * configurable choices in a nested CartInfoConfigurable, which Jackson binds by that class's own
 * annotations. Keys not listed here land in the additional-properties map and are written back as
 * top-level keys.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "bundle_option",
        "bundle_option_qty",
        "options",
        "original_qty",
        "configurable"
})
public class CartInfoBuyRequest {

    @JsonProperty("bundle_option")
    private HashMap<String, String> bundleOption;
    // Outer keys each hold an inner map of string pairs; values stay strings and are never parsed
    // as numbers here.
    @JsonProperty("bundle_option_qty")
    private HashMap<String, HashMap<String, String>> bundleOptionQty;
    // Untyped so any JSON value can be bound without a matching class.
    @JsonProperty("options")
    private Object options;
    // Kept as the raw string from JSON; no numeric check is made.
    @JsonProperty("original_qty")
    private String originalQty;
    @JsonProperty("configurable")
    private CartInfoConfigurable configurable;

    // Excluded as a named property; the any-getter writes its entries flat beside the known keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("bundle_option")
    public HashMap<String, String> getBundleOption() {
        return bundleOption;
    }

    @JsonProperty("bundle_option")
    public void setBundleOption(HashMap<String, String> bundleOption) {
        this.bundleOption = bundleOption;
    }

    @JsonProperty("bundle_option_qty")
    public HashMap<String, HashMap<String, String>> getBundleOptionQty() {
        return bundleOptionQty;
    }

    @JsonProperty("bundle_option_qty")
    public void setBundleOptionQty(HashMap<String, HashMap<String, String>> bundleOptionQty) {
        this.bundleOptionQty = bundleOptionQty;
    }

    @JsonProperty("options")
    public Object getOptions() {
        return options;
    }

    @JsonProperty("options")
    public void setOptions(Object options) {
        this.options = options;
    }

    @JsonProperty("original_qty")
    public String getOriginalQty() {
        return originalQty;
    }

    @JsonProperty("original_qty")
    public void setOriginalQty(String originalQty) {
        this.originalQty = originalQty;
    }

    @JsonProperty("configurable")
    public CartInfoConfigurable getConfigurable() {
        return configurable;
    }

    @JsonProperty("configurable")
    public void setConfigurable(CartInfoConfigurable configurable) {
        this.configurable = configurable;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called once per unknown key during reading; a repeated key keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
