/*
 * Represents one product entry in a search result as bound by Jackson. Each known JSON key maps to
 * a field through @JsonProperty on the field and its accessors. Every scalar, including prices,
 * points and quantities, is kept as the payload's String, so numbers must be parsed by whoever
 * reads them. The product_review key becomes a nested ProductReview, and any undeclared key is
 * collected in additionalProperties and written back as a top-level key. Null fields are dropped
 * on output.
 */
package com.priralio.vestigedeal.model.searchfilter;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys in the order list are written first, in that sequence; warehouse is not listed, so Jackson
 * places it after them. NON_NULL omits any field still null, such as one whose key was absent on
 * input.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"title", "product_id", "product_name", "inventory", "max_qty_allowed", "thumbnail_image", "product_shortdescription", "product_original_price", "product_special_price", "save", "product_bv_point", "product_pv_point", "product_sku", "product_type", "product_description", "is_combination_allowed", "dynamic_kitting", "product_review", "wishlist","max_price","min_price","min_allowed_inventory","qty_increments"})
public class Product {

    @JsonProperty("title")
    private String title;
    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("product_name")
    private String productName;
    @JsonProperty("inventory")
    private String inventory;

    // This accessor has no @JsonProperty, but Jackson still ties it to max_price because the field
    // carries that annotation and the bean name derived from getMax_price is the same key.
    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    @JsonProperty("max_price")
    private String max_price;

    // Bound to min_price through the annotated field below, like the max_price pair; the value
    // stays as the payload's String.
    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    @JsonProperty("min_price")
    private String min_price;
    // The warehouse key is declared on the field and on both accessors, so all three form one
    // property.
    @JsonProperty("warehouse")
    private String warehouse;

    @JsonProperty("warehouse")
    public String getWarehouse() {
        return warehouse;
    }

    @JsonProperty("warehouse")
    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    // Kept as a String like the other quantity fields, so a value such as "10" must be parsed
    // before any arithmetic; a non-numeric value is stored unchanged.
    @JsonProperty("max_qty_allowed")
    private String maxQtyAllowed;
    @JsonProperty("thumbnail_image")
    private String thumbnailImage;
    @JsonProperty("product_shortdescription")
    private String productShortdescription;
    // Both prices are Strings; Jackson coerces a JSON number such as 499 into the String "499" for
    // these fields.
    @JsonProperty("product_original_price")
    private String productOriginalPrice;
    @JsonProperty("product_special_price")
    private String productSpecialPrice;
    @JsonProperty("save")
    private String save;
    @JsonProperty("product_bv_point")
    private String productBvPoint;
    @JsonProperty("product_pv_point")
    private String productPvPoint;
    @JsonProperty("product_sku")
    private String productSku;
    @JsonProperty("product_type")
    private String productType;
    @JsonProperty("product_description")
    private String productDescription;
    // Stored as a String, not a boolean, so the flag keeps the payload's text rather than being
    // converted.
    @JsonProperty("is_combination_allowed")
    private String isCombinationAllowed;
    @JsonProperty("dynamic_kitting")
    private String dynamicKitting;
    // Jackson builds a ProductReview from the product_review value; if the key is absent or null,
    // the field stays null.
    @JsonProperty("product_review")
    private ProductReview productReview;
    @JsonProperty("wishlist")
    private String wishlist;

    // The getter, setter and field all carry min_allowed_inventory, so Jackson merges them into
    // one property.
    @JsonProperty("min_allowed_inventory")
    public String getMinAllowedInventory() {
        return minAllowedInventory;
    }

    @JsonProperty("min_allowed_inventory")
    public void setMinAllowedInventory(String minAllowedInventory) {
        this.minAllowedInventory = minAllowedInventory;
    }

    @JsonProperty("min_allowed_inventory")
    private String minAllowedInventory;

    // Bound to qty_increments; like the other quantities it is kept as text, so a step such as "2"
    // is not checked here.
    @JsonProperty("qty_increments")
    public String getQtyIncrements() {
        return qtyIncrements;
    }

    @JsonProperty("qty_increments")
    public void setQtyIncrements(String qtyIncrements) {
        this.qtyIncrements = qtyIncrements;
    }

    @JsonProperty("qty_increments")
    private String qtyIncrements;


    // Starts empty and is filled only through setAdditionalProperty; @JsonIgnore keeps the field
    // from being a regular property, so its entries reach output only through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("product_id")
    public String getProductId() {
        return productId;
    }

    @JsonProperty("product_id")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @JsonProperty("product_name")
    public String getProductName() {
        return productName;
    }

    @JsonProperty("product_name")
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @JsonProperty("inventory")
    public String getInventory() {
        return inventory;
    }

    @JsonProperty("inventory")
    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    @JsonProperty("max_qty_allowed")
    public String getMaxQtyAllowed() {
        return maxQtyAllowed;
    }

    @JsonProperty("max_qty_allowed")
    public void setMaxQtyAllowed(String maxQtyAllowed) {
        this.maxQtyAllowed = maxQtyAllowed;
    }

    @JsonProperty("thumbnail_image")
    public String getThumbnailImage() {
        return thumbnailImage;
    }

    @JsonProperty("thumbnail_image")
    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    @JsonProperty("product_shortdescription")
    public String getProductShortdescription() {
        return productShortdescription;
    }

    @JsonProperty("product_shortdescription")
    public void setProductShortdescription(String productShortdescription) {
        this.productShortdescription = productShortdescription;
    }

    @JsonProperty("product_original_price")
    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    @JsonProperty("product_original_price")
    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    @JsonProperty("product_special_price")
    public String getProductSpecialPrice() {
        return productSpecialPrice;
    }

    @JsonProperty("product_special_price")
    public void setProductSpecialPrice(String productSpecialPrice) {
        this.productSpecialPrice = productSpecialPrice;
    }

    // The save value is passed through as given; this class does not derive it from the two
    // prices.
    @JsonProperty("save")
    public String getSave() {
        return save;
    }

    @JsonProperty("save")
    public void setSave(String save) {
        this.save = save;
    }

    // Point values also stay as Strings and are not parsed here.
    @JsonProperty("product_bv_point")
    public String getProductBvPoint() {
        return productBvPoint;
    }

    @JsonProperty("product_bv_point")
    public void setProductBvPoint(String productBvPoint) {
        this.productBvPoint = productBvPoint;
    }

    @JsonProperty("product_pv_point")
    public String getProductPvPoint() {
        return productPvPoint;
    }

    @JsonProperty("product_pv_point")
    public void setProductPvPoint(String productPvPoint) {
        this.productPvPoint = productPvPoint;
    }

    @JsonProperty("product_sku")
    public String getProductSku() {
        return productSku;
    }

    @JsonProperty("product_sku")
    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    @JsonProperty("product_type")
    public String getProductType() {
        return productType;
    }

    @JsonProperty("product_type")
    public void setProductType(String productType) {
        this.productType = productType;
    }

    @JsonProperty("product_description")
    public String getProductDescription() {
        return productDescription;
    }

    @JsonProperty("product_description")
    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    @JsonProperty("is_combination_allowed")
    public String getIsCombinationAllowed() {
        return isCombinationAllowed;
    }

    @JsonProperty("is_combination_allowed")
    public void setIsCombinationAllowed(String isCombinationAllowed) {
        this.isCombinationAllowed = isCombinationAllowed;
    }

    @JsonProperty("dynamic_kitting")
    public String getDynamicKitting() {
        return dynamicKitting;
    }

    @JsonProperty("dynamic_kitting")
    public void setDynamicKitting(String dynamicKitting) {
        this.dynamicKitting = dynamicKitting;
    }

    // Returns the nested object itself, so changes made to it are seen through this product.
    @JsonProperty("product_review")
    public ProductReview getProductReview() {
        return productReview;
    }

    @JsonProperty("product_review")
    public void setProductReview(ProductReview productReview) {
        this.productReview = productReview;
    }

    // Holds the wishlist value as a single String.
    @JsonProperty("wishlist")
    public String getWishlist() {
        return wishlist;
    }

    @JsonProperty("wishlist")
    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    // Returns the live map, not a copy, so entries a caller adds change what Jackson writes out
    // for this product.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every key without a matching property; a repeated key overwrites the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
