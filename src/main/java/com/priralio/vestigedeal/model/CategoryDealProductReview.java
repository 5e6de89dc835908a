/*
 * Binds a review average, kept as text, and a list of reviews to and from JSON through Jackson.
 * Any other keys are stored in a map that is written back out as top-level keys.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No null exclusion is declared here, so unset fields are written as JSON nulls unless the mapper
 * is set to drop them.
 */
@JsonPropertyOrder({
    "review_avg_percentage",
        "reviews"
})
public class CategoryDealProductReview {

    @JsonProperty("review_avg_percentage")
    private String reviewAvgPercentage;
    // Elements are untyped, so Jackson fills them with generic maps, lists and scalars; the field
    // is null until set.
    @JsonProperty("reviews")
    private List<Object> reviews = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("review_avg_percentage")
    public String getReviewAvgPercentage() {
        return reviewAvgPercentage;
    }

    @JsonProperty("review_avg_percentage")
    public void setReviewAvgPercentage(String reviewAvgPercentage) {
        this.reviewAvgPercentage = reviewAvgPercentage;
    }

    @JsonProperty("reviews")
    public List<Object> getReviews() {
        return reviews;
    }

    @JsonProperty("reviews")
    public void setReviews(List<Object> reviews) {
        this.reviews = reviews;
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
