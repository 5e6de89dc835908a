/*
 * Holds a JSON object with two fixed keys, "145" and "147", each read as a string into its own
 * field. Jackson's any-setter keeps every other key in a map, and the any-getter writes those keys
 * back beside the two fixed ones.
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
        "145",
        "147"
})
public class ProductInfoCombinations {

    // A Java identifier cannot begin with a digit, so the field takes a leading underscore and the
    // JSON key comes from the annotation.
    @JsonProperty("145")
    private String _145;
    @JsonProperty("147")
    private String _147;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // The annotation, not the method name, decides the JSON key, so renaming these accessors
    // leaves the mapping unchanged.
    @JsonProperty("145")
    public String get145() {
        return _145;
    }

    @JsonProperty("145")
    public void set145(String _145) {
        this._145 = _145;
    }

    @JsonProperty("147")
    public String get147() {
        return _147;
    }

    @JsonProperty("147")
    public void set147(String _147) {
        this._147 = _147;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
