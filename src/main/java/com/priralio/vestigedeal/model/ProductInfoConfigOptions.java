/*
 * Models a JSON object with two arrays. Each element of all_options is bound to a
 * ProductInfoAllOptions, and each element of combinations_data is kept as a flat string-to-string
 * map. Keys outside these two go into the extra-properties map through the any-setter and are
 * written back by the any-getter.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonPropertyOrder({
        "all_options",
        "combinations_data"
})
public class ProductInfoConfigOptions {

    // Null until set, unlike the combinations list, so a response without all_options leaves this
    // null.
    @JsonProperty("all_options")
    private List<ProductInfoAllOptions> allOptions = null;
    // Starts as an empty list, so a missing combinations_data key reads as empty. An explicit JSON
    // null for the key still replaces it with null through the setter. The Java name differs from
    // the JSON key, so look up the annotation when searching for combinations_data.
    @JsonProperty("combinations_data")
    private List<HashMap<String, String>> combinations = new ArrayList<HashMap<String, String>>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("all_options")
    public List<ProductInfoAllOptions> getAllOptions() {
        return allOptions;
    }

    @JsonProperty("all_options")
    public void setAllOptions(List<ProductInfoAllOptions> allOptions) {
        this.allOptions = allOptions;
    }

    @JsonProperty("combinations_data")
    public List<HashMap<String, String>> getCombinations() {
        return combinations;
    }

    @JsonProperty("combinations_data")
    public void setCombinations(List<HashMap<String, String>> combinations) {
        this.combinations = combinations;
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
