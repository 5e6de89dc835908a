/*
 * Jackson model of a recommendation reply: a message and the list of recommended products, each
 * null when absent; unknown keys are skipped, and there is no status field.
 */
package com.priralio.vestigedeal.model.recommendbeans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Jackson response of getRecommendationsWithWarehouse/{product_id}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendDetailMain {

    @JsonProperty("message")
    private String message;
    @JsonProperty("data")
    private ArrayList<RecommendDetailSub> data;

    public String getMessage() {
        return message;
    }

    public ArrayList<RecommendDetailSub> getData() {
        return data;
    }
}
