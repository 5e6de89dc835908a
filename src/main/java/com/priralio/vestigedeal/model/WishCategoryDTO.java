/*
 * Wraps the reply's "data" array as a list of WishCategoryDataDTO; unknown keys are skipped, and a
 * missing or null "data" leaves the list null.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Jackson response of categoryLevel/{customerID}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishCategoryDTO {

    @JsonProperty("data")
    private List<WishCategoryDataDTO> data;

    public List<WishCategoryDataDTO> getData() {
        return data;
    }
}
