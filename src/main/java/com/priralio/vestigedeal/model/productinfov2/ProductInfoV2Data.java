/*
 * Jackson model of one product, with ids, names, points, images, descriptions, warehouse and flags
 * all kept as strings, so callers convert them before comparing or computing. Field and getter
 * annotations name the same key for each property, and unknown keys are skipped. There are no
 * setters; Jackson fills the annotated private fields directly.
 */
package com.priralio.vestigedeal.model.productinfov2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.priralio.vestigedeal.model.bundle.BundleOptionDatum;

import java.util.ArrayList;

/**
 * The product of a productInfoV4 reply. A configurable product carries its colour and size options
 * in configurable_options, a bundle its option groups in bundle_option_data; either is null for
 * other product types. Points and flags stay strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "product_id",
        "name",
        "sku",
        "bv",
        "pv",
        "image_url",
        "short_description",
        "description",
        "warehouse",
        "dynamic_kitting",
        "is_combination_allowed",
        "wishlist",
        "configurable_options",
        "bundle_option_data"
})
public class ProductInfoV2Data {

    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("sku")
    private String sku;
    // bv and pv are strings; Integer or Double parsing of an empty value throws
    // NumberFormatException.
    @JsonProperty("bv")
    private String bv;
    @JsonProperty("pv")
    private String pv;
    @JsonProperty("image_url")
    private String imageUrl;
    @JsonProperty("short_description")
    private String shortDescription;
    @JsonProperty("description")
    private String description;
    @JsonProperty("warehouse")
    private String warehouse;
    // Kept as the raw string, not a boolean, so checks compare its text.
    @JsonProperty("dynamic_kitting")
    private String dynamicKitting;
    // "0" means the product can only be bought now, not added to the bag.
    @JsonProperty("is_combination_allowed")
    private String isCombinationAllowed;
    @JsonProperty("wishlist")
    private String wishlist;
    // Null unless the reply has a "configurable_options" object.
    @JsonProperty("configurable_options")
    private ConfigurableOptionsV2 configurableOptions;
    // The explicit null initializer matches the default; a missing key leaves it null, so check
    // before iterating.
    @JsonProperty("bundle_option_data")
    private ArrayList<BundleOptionDatum> bundleOptionData = null;

    @JsonProperty("product_id")
    public String getProductId() {
        return productId;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("sku")
    public String getSku() {
        return sku;
    }

    @JsonProperty("bv")
    public String getBv() {
        return bv;
    }

    @JsonProperty("pv")
    public String getPv() {
        return pv;
    }

    @JsonProperty("image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    @JsonProperty("short_description")
    public String getShortDescription() {
        return shortDescription;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("warehouse")
    public String getWarehouse() {
        return warehouse;
    }

    @JsonProperty("dynamic_kitting")
    public String getDynamicKitting() {
        return dynamicKitting;
    }

    @JsonProperty("is_combination_allowed")
    public String getIsCombinationAllowed() {
        return isCombinationAllowed;
    }

    @JsonProperty("wishlist")
    public String getWishlist() {
        return wishlist;
    }

    // Returns the parsed object itself, not a copy, so changes made through it affect this
    // product's data.
    @JsonProperty("configurable_options")
    public ConfigurableOptionsV2 getConfigurableOptions() {
        return configurableOptions;
    }

    // Returns the same list instance; callers that add or remove groups alter this product.
    @JsonProperty("bundle_option_data")
    public ArrayList<BundleOptionDatum> getBundleOptionData() {
        return bundleOptionData;
    }

}
