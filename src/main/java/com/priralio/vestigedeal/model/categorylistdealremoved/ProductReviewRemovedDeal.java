/*
 * Jackson model for the review block nested inside a category listing row: an average as text and
 * a list of reviews. Unknown keys are kept in a side map and written back out. NON_NULL omits null
 * fields on output.
 */
package com.priralio.vestigedeal.model.categorylistdealremoved;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
    "review_avg_percentage",
    "reviews"
})
public class ProductReviewRemovedDeal {

    @JsonProperty("review_avg_percentage")
    private String reviewAvgPercentage;
    // Declared as List<Object>, so Jackson binds each element untyped: a JSON object becomes a
    // Map, an array a List, and a string a String. Callers must cast. The field stays null, and is
    // omitted on write, until set.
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

    // Returns the live map, so edits change the serialized output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
