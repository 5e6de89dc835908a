package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The "banner_data" part of BannerData. show_banner is "1" when the hot-deal text is to be shown,
 * content is HTML and color a "#rrggbb" background.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "show_banner",
        "content",
        "color"
})
public class HotdealData {

    @JsonProperty("show_banner")
    private String showBanner;
    @JsonProperty("content")
    private String content;
    @JsonProperty("color")
    private String color;

    @JsonProperty("show_banner")
    public String getShowBanner() {
        return showBanner;
    }

    @JsonProperty("content")
    public String getContent() {
        return content;
    }

    @JsonProperty("color")
    public String getColor() {
        return color;
    }

}
