/*
 * Holds review details for a deal product, nested under the product_review key of DealDataList: an
 * average percentage kept as text and a list of reviews whose element type is left open. Unknown
 * keys are collected in additionalProperties and written back out.
 */
package com.priralio.vestigedeal.model.dealpagination;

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
public class ProductReview {

    // Kept as text, so a caller must parse it before using it as a number.
    @JsonProperty("review_avg_percentage")
    private String reviewAvgPercentage;
    // Declared as List<Object>, so Jackson fills it with generic values, with maps for JSON
    // objects and strings or numbers for scalars, and callers must cast each element. It is null
    // when the key is missing.
    @JsonProperty("reviews")
    private List<Object> reviews = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The reviewAvgPercentage
     */
    @JsonProperty("review_avg_percentage")
    public String getReviewAvgPercentage() {
        return reviewAvgPercentage;
    }

    /**
     * @param reviewAvgPercentage The review_avg_percentage
     */
    @JsonProperty("review_avg_percentage")
    public void setReviewAvgPercentage(String reviewAvgPercentage) {
        this.reviewAvgPercentage = reviewAvgPercentage;
    }

    /**
     * @return The reviews
     */
    @JsonProperty("reviews")
    public List<Object> getReviews() {
        return reviews;
    }

    /**
     * @param reviews The reviews
     */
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
