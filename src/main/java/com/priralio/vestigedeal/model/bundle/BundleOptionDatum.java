/*
 * Jackson model of one bundle option: id, title, required flag and type kept as Strings, plus its
 * list of selectable values. Unknown keys are ignored and there are no setters; being
 * Serializable, with a Serializable value type, the option and its values can travel together
 * through Java serialization.
 */
package com.priralio.vestigedeal.model.bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One option of a bundle product (Jackson); type is radio, checkbox, select or multi.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BundleOptionDatum implements Serializable {

    @JsonProperty("option_id")
    private String optionId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("required")
    private String required;
    @JsonProperty("type")
    private String type;
    @JsonProperty("bundle_option_values")
    private ArrayList<BundleOptionValue> bundleOptionValues;

    public String getOptionId() {
        return optionId;
    }

    public String getTitle() {
        return title;
    }

    public String getRequired() {
        return required;
    }

    public String getType() {
        return type;
    }

    public ArrayList<BundleOptionValue> getBundleOptionValues() {
        return bundleOptionValues;
    }
}
