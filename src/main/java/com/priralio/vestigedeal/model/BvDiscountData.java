/*
 * Carries discount settings read from JSON: an enable switch, a conversion rate and a title, each
 * kept as the String received. Jackson binds the three named keys through the annotated accessors
 * and places any other key in additionalProperties. The any-getter writes those extra keys back
 * out beside the named ones.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({
        "enable_discount",
        "conversion_rate",
        "discount_title"
})
public class BvDiscountData {

    @JsonProperty("enable_discount")
    private String enableDiscount;
    // Stored as text; code doing arithmetic with it has to parse it itself and cope with null when
    // the key is absent from the payload.
    @JsonProperty("conversion_rate")
    private String conversionRate;
    @JsonProperty("discount_title")
    private String discountTitle;
    // Filled only by setAdditionalProperty for unnamed keys, and returned live by the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("enable_discount")
    public String getEnableDiscount() {
        return enableDiscount;
    }

    @JsonProperty("enable_discount")
    public void setEnableDiscount(String enableDiscount) {
        this.enableDiscount = enableDiscount;
    }

    @JsonProperty("conversion_rate")
    public String getConversionRate() {
        return conversionRate;
    }

    @JsonProperty("conversion_rate")
    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    @JsonProperty("discount_title")
    public String getDiscountTitle() {
        return discountTitle;
    }

    @JsonProperty("discount_title")
    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value, because this is a plain HashMap
        // put.
        this.additionalProperties.put(name, value);
    }

}
