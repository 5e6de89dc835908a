/*
 * Holds one category node as Jackson read it: every scalar, flags, level, position and
 * minimum_price included, is a string, and two nested lists carry the promo ranges and brand
 * banners. Only getters exist, so the node is read-only after parsing, and unknown keys are
 * skipped.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One category of the category tree (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryTreeChildDTO {

    @JsonProperty("category_id")
    private String categoryId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("image_url")
    private String imageUrl;
    /**
     * Flags such as is_active, dynamic_kitting and show_in_app stay strings, so callers compare
     * text instead of testing a boolean.
     */
    @JsonProperty("is_active")
    private String isActive;
    @JsonProperty("level")
    private String level;
    @JsonProperty("parent_id")
    private String parentId;
    /**
     * Position is text as well; sorting on it as a string would put "10" before "9".
     */
    @JsonProperty("position")
    private String position;
    @JsonProperty("dynamic_kitting")
    private String dynamicKitting;
    @JsonProperty("show_in_app")
    private String showInApp;
    @JsonProperty("minimum_price")
    private String minimumPrice;
    @JsonProperty("thumbnail")
    private String thumbnail;
    /**
     * Both lists are null, not empty, when their key is missing.
     */
    @JsonProperty("kittingpromo_range")
    private List<KittingpromoRange> kittingpromoRange;
    @JsonProperty("brand_banners")
    private List<BrandBanner> brandBanners;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getLevel() {
        return level;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPosition() {
        return position;
    }

    public String getDynamicKitting() {
        return dynamicKitting;
    }

    public String getShowInApp() {
        return showInApp;
    }

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<KittingpromoRange> getKittingpromoRange() {
        return kittingpromoRange;
    }

    public List<BrandBanner> getBrandBanners() {
        return brandBanners;
    }
}
