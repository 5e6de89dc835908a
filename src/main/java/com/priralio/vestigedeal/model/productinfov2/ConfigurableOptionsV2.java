/*
 * Holds a product's configurable options as read from JSON. all_options becomes typed AllOptionV2
 * objects, while combination_data stays a list of raw key-value maps. Unknown top-level keys are
 * kept in additionalProperties for writing back.
 */
package com.priralio.vestigedeal.model.productinfov2;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonPropertyOrder({
        "all_options",
        "combination_data"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ConfigurableOptionsV2 implements Serializable {

    // Null by default, so a missing all_options key leaves getAllOptions returning null.
    @JsonProperty("all_options")
    private List<AllOptionV2> allOptions = null;
    // Typed as a concrete ArrayList of HashMap, so each entry keeps whatever keys the payload
    // sends, with values as Jackson's generic objects. It is not bound to CombinationDataV2, and
    // it stays null when the key is absent.
    @JsonProperty("combination_data")
    private ArrayList<HashMap<String,Object>> combinationData = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("all_options")
    public List<AllOptionV2> getAllOptions() {
        return allOptions;
    }

    @JsonProperty("all_options")
    public void setAllOptions(List<AllOptionV2> allOptions) {
        this.allOptions = allOptions;
    }

    @JsonProperty("combination_data")
    public ArrayList<HashMap<String,Object>> getCombinationData() {
        return combinationData;
    }
    @JsonProperty("combination_data")
    public void setCombinationData(ArrayList<HashMap<String,Object>> combinationData) {
        this.combinationData = combinationData;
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
