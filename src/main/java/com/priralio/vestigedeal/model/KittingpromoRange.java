/*
 * Holds one kitting promotion price range as Jackson binds it from min_price, max_price, promo_bv
 * and promo_pv; KittingRange reads the same four keys with Gson. All four values stay strings, so
 * callers parse them and must handle null or non-numeric text themselves. Unmodelled keys are kept
 * in additionalProperties and written back after the named ones.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({
    "min_price",
    "max_price",
    "promo_bv",
    "promo_pv"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class KittingpromoRange {

    // Nothing here checks that min_price is numeric or that it is not above max_price.
    @JsonProperty("min_price")
    private String minPrice;
    @JsonProperty("max_price")
    private String maxPrice;
    @JsonProperty("promo_bv")
    private String promoBv;
    @JsonProperty("promo_pv")
    private String promoPv;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The minPrice
     */
    @JsonProperty("min_price")
    public String getMinPrice() {
        return minPrice;
    }

    /**
     * 
     * @param minPrice
     *     The min_price
     */
    @JsonProperty("min_price")
    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * 
     * @return
     *     The maxPrice
     */
    @JsonProperty("max_price")
    public String getMaxPrice() {
        return maxPrice;
    }

    /**
     * 
     * @param maxPrice
     *     The max_price
     */
    @JsonProperty("max_price")
    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * 
     * @return
     *     The promoBv
     */
    @JsonProperty("promo_bv")
    public String getPromoBv() {
        return promoBv;
    }

    /**
     * 
     * @param promoBv
     *     The promo_bv
     */
    @JsonProperty("promo_bv")
    public void setPromoBv(String promoBv) {
        this.promoBv = promoBv;
    }

    /**
     * 
     * @return
     *     The promoPv
     */
    @JsonProperty("promo_pv")
    public String getPromoPv() {
        return promoPv;
    }

    /**
     * 
     * @param promoPv
     *     The promo_pv
     */
    @JsonProperty("promo_pv")
    public void setPromoPv(String promoPv) {
        this.promoPv = promoPv;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Unknown keys land here instead of causing a failure, and a repeated key keeps only its last
    // value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
