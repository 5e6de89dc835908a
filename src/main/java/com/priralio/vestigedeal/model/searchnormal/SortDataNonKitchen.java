/*
 * Maps one sort choice from JSON through Jackson: a label and a code, both strings. Any other keys
 * in the object are ignored, so they do not fail the parse.
 */
package com.priralio.vestigedeal.model.searchnormal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One sort choice of a filter response (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SortDataNonKitchen {

    @JsonProperty("label")
    private String label;
    @JsonProperty("code")
    private String code;

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }
}
