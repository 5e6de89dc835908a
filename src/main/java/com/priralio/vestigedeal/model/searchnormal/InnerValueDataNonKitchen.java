/*
 * Jackson-bound model for one filter group with its label, code and option list, plus a
 * selected-option count and a selected flag kept beside the JSON-mapped fields. Unrecognised JSON
 * keys are kept in a side map and emitted again on serialization.
 */
package com.priralio.vestigedeal.model.searchnormal;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "label",
        "code",
        "options"
})


public class InnerValueDataNonKitchen {

    @JsonProperty("label")
    private String label;
    @JsonProperty("code")
    private String code;
    @JsonProperty("options")
    private ArrayList<OptionDataNonKitchen> options = null;
    // setAdditionalProperty fills this map with every key Jackson cannot match to a property, and
    // getAdditionalProperties returns this same map, so changes made to it show up in later
    // serialization.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // These fields carry no @JsonProperty, but Jackson still finds them through their public
    // accessors, as "selectedCount" and, from isSelected/setSelected, as "selected". Because they
    // are primitives, NON_NULL never drops them, so 0 and false are written too.
    private int selectedCount;
    private boolean isSelected;

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @JsonProperty("label")
    public String getLabel() {
        return label;
    }

    @JsonProperty("label")
    public void setLabel(String label) {
        this.label = label;
    }

    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("options")
    public ArrayList<OptionDataNonKitchen> getOptions() {
        return options;
    }

    @JsonProperty("options")
    public void setOptions(ArrayList<OptionDataNonKitchen> options) {
        this.options = options;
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
