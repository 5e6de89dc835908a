/*
 * Holds the review block of a product: an average given as a String and an untyped list of
 * reviews. Unknown keys go to additionalProperties, and null fields are skipped on output.
 */
package com.priralio.vestigedeal.model.searchfilter;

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
@JsonPropertyOrder({"review_avg_percentage", "reviews"})
public class ProductReview {

    // Kept as text; a value such as "80" is not parsed here.
    @JsonProperty("review_avg_percentage")
    private String reviewAvgPercentage;
    // Declared as List<Object>, so Jackson fills it with untyped values, for example a
    // LinkedHashMap for each JSON object. It starts null, so an absent key is omitted when
    // written.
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
