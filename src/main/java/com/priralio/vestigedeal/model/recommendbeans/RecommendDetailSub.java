/*
 * Jackson model of one recommended product; every field is a string read from the key in its
 * annotation, and unknown keys are skipped. Getters carry no annotations and return the fields as
 * stored, so prices, points and quantity limits must be parsed by the caller.
 */
package com.priralio.vestigedeal.model.recommendbeans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One recommended product (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendDetailSub {

    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("image_url")
    private String imageUrl;
    /**
     * save, special price and original price are all strings; nothing here derives one from the
     * others.
     */
    @JsonProperty("save")
    private String save;
    /**
     * Fields named like their snake_case keys get getters with underscores, such as
     * getProduct_special_price; the others use camelCase names.
     */
    @JsonProperty("product_special_price")
    private String product_special_price;
    @JsonProperty("product_original_price")
    private String product_original_price;
    @JsonProperty("short_description")
    private String shortDescription;
    @JsonProperty("description")
    private String description;
    @JsonProperty("wishlist")
    private String wishlist;
    @JsonProperty("bv")
    private String bv;
    @JsonProperty("pv")
    private String pv;
    /**
     * The maximum quantity is a string, null when absent; parsing a null or empty value throws.
     */
    @JsonProperty("max_qty_allowed")
    private String max_qty_allowed;
    @JsonProperty("is_combination_allowed")
    private String isCombinationAllowed;
    @JsonProperty("product_sku")
    private String product_sku;
    @JsonProperty("product_type")
    private String productType;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSave() {
        return save;
    }

    public String getProduct_special_price() {
        return product_special_price;
    }

    public String getProduct_original_price() {
        return product_original_price;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getWishlist() {
        return wishlist;
    }

    public String getBv() {
        return bv;
    }

    public String getPv() {
        return pv;
    }

    public String getMax_qty_allowed() {
        return max_qty_allowed;
    }

    public String getIsCombinationAllowed() {
        return isCombinationAllowed;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public String getProductType() {
        return productType;
    }
}
