package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of a category's "brand_banners" list (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BrandBanner {

    @JsonProperty("path")
    private String path;
    /**
     * Comma-separated brand ids, e.g. "15,16".
     */
    @JsonProperty("brand_id")
    private String brandId;

    public String getPath() {
        return path;
    }

    public String getBrandId() {
        return brandId;
    }
}
