package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The "promo_data" part of BannerData. show_data is "1" when the promo text is to be shown, and
 * color is a "#rrggbb" background.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "show_data",
        "text",
        "color"
})
public class PromoData {

    @JsonProperty("show_data")
    private String showData;
    @JsonProperty("text")
    private String text;
    @JsonProperty("color")
    private String color;

    @JsonProperty("show_data")
    public String getShowData() {
        return showData;
    }

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("color")
    public String getColor() {
        return color;
    }

}
