/*
 * Binds a JSON object of cart title data through Jackson: four known keys map onto typed fields,
 * and null fields are left out when written. Any other key goes through the any-setter into a side
 * map and is written back out flat by the any-getter, so unknown keys survive a read-then-write
 * round trip instead of being dropped.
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
        "bundle_titles",
        "custom_titles",
        "custom_selection_titles",
        "bundle_child_relation"
})
public class CartDataTitles {

    @JsonProperty("bundle_titles")
    private HashMap<String, String> bundleTitles;
    @JsonProperty("custom_titles")
    private Object customTitles;
    @JsonProperty("custom_selection_titles")
    private Object customSelectionTitles;
    // Two levels of string keys: each outer key holds its own map of string pairs.
    @JsonProperty("bundle_child_relation")
    private HashMap<String, HashMap<String, String>> bundleChildRelation;

    // Kept out of JSON as a named property; its entries are emitted as top-level keys by the
    // any-getter instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("bundle_titles")
    public HashMap<String, String> getBundleTitles() {
        return bundleTitles;
    }

    @JsonProperty("bundle_titles")
    public void setBundleTitles(HashMap<String, String> bundleTitles) {
        this.bundleTitles = bundleTitles;
    }

    @JsonProperty("custom_titles")
    public Object getCustomTitles() {
        return customTitles;
    }

    @JsonProperty("custom_titles")
    public void setCustomTitles(Object customTitles) {
        this.customTitles = customTitles;
    }

    @JsonProperty("custom_selection_titles")
    public Object getCustomSelectionTitles() {
        return customSelectionTitles;
    }

    @JsonProperty("custom_selection_titles")
    public void setCustomSelectionTitles(Object customSelectionTitles) {
        this.customSelectionTitles = customSelectionTitles;
    }

    @JsonProperty("bundle_child_relation")
    public HashMap<String, HashMap<String, String>> getBundleChildRelation() {
        return bundleChildRelation;
    }

    @JsonProperty("bundle_child_relation")
    public void setBundleChildRelation(HashMap<String, HashMap<String, String>> bundleChildRelation) {
        this.bundleChildRelation = bundleChildRelation;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated name overwrites the earlier value, so only the last one read is kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
