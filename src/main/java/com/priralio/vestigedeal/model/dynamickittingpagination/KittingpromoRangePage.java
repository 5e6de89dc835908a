/*
 * Carries four range values from a kitting promo response, min_price, max_price, promo_bv and
 * promo_pv, all kept as strings exactly as the JSON gives them. Jackson sets each through its
 * @JsonProperty setter. Any extra key is stored in additionalProperties and written back out
 * beside the four. Null values are dropped when the object is serialized.
 */
package com.priralio.vestigedeal.model.dynamickittingpagination;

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
public class KittingpromoRangePage {

    // Kept as text, so a caller comparing or calculating must parse it first: numerically 99 is
    // below 250.00, but as strings "99" sorts after "250.00".
    @JsonProperty("min_price")
    private String minPrice;
    @JsonProperty("max_price")
    private String maxPrice;
    @JsonProperty("promo_bv")
    private String promoBv;
    @JsonProperty("promo_pv")
    private String promoPv;
    // Filled only by the any-setter; a key that appears twice keeps its last value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("min_price")
    public String getMinPrice() {
        return minPrice;
    }

    @JsonProperty("min_price")
    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    @JsonProperty("max_price")
    public String getMaxPrice() {
        return maxPrice;
    }

    @JsonProperty("max_price")
    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    @JsonProperty("promo_bv")
    public String getPromoBv() {
        return promoBv;
    }

    @JsonProperty("promo_bv")
    public void setPromoBv(String promoBv) {
        this.promoBv = promoBv;
    }

    @JsonProperty("promo_pv")
    public String getPromoPv() {
        return promoPv;
    }

    @JsonProperty("promo_pv")
    public void setPromoPv(String promoPv) {
        this.promoPv = promoPv;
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
