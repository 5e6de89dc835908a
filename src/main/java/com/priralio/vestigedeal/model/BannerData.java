/*
 * Groups two nested JSON sections: banner_data is read into a HotdealData and promo_data into a
 * PromoData, and any other key goes to additionalProperties. NON_NULL inclusion drops a null
 * section from serialized output instead of writing it as null.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "banner_data",
        "promo_data"
})
public class BannerData {

    // The payload key banner_data binds to a field named hotdealData, so the code name and the
    // JSON name of this section differ.
    @JsonProperty("banner_data")
    private HotdealData hotdealData;

    @JsonProperty("promo_data")
    private PromoData promoData;

    // Collects every key other than the two named sections and writes them back as top-level keys
    // through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("banner_data")
    public HotdealData getHotdealData() {
        return hotdealData;
    }

    @JsonProperty("banner_data")
    public void setHotdealData(HotdealData hotdealData) {
        this.hotdealData = hotdealData;
    }

    @JsonProperty("promo_data")
    public PromoData getPromoData() {
        return promoData;
    }

    @JsonProperty("promo_data")
    public void setPromoData(PromoData promoData) {
        this.promoData = promoData;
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
