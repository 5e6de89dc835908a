/*
 * Jackson model for one product row in a category listing. It carries pricing, point, stock and
 * descriptive values as plain text, plus a nested ProductReviewRemovedDeal. Each JSON key is named
 * identically on its field, getter and setter, so Jackson treats the three as one property. Keys
 * with no matching property are collected by setAdditionalProperty and re-emitted by
 * getAdditionalProperties. This lets a read-then-write round trip keep data this class does not
 * model.
 */
package com.priralio.vestigedeal.model.categorylistdealremoved;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL drops every property whose value is null when writing, so a row built with only a few
 * setters produces only those keys. The order list fixes the sequence of the named keys.
 * Any-getter entries are not in that list and come after them.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
    "title",
    "product_id",
    "product_name",
    "inventory",
    "max_qty_allowed",
    "thumbnail_image",
    "product_shortdescription",
    "product_original_price",
    "product_special_price",
    "save",
    "product_bv_point",
    "product_pv_point",
    "product_sku",
    "product_type",
    "product_description",
    "is_combination_allowed",
    "product_review",
    "wishlist"
})
public class CategoryListingData {

    // The same JSON key must stay on the field and on both accessors; renaming only one splits it
    // into two separate properties.
    @JsonProperty("title")
    private String title;
    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("product_name")
    private String productName;
    // Kept as text even though it reads as a quantity. A JSON number such as 5 is coerced by
    // Jackson into the string "5", so callers must parse it before comparing.
    @JsonProperty("inventory")
    private String inventory;
    // Also text; any limit check needs a parse first, and a null or blank value fails that parse.
    @JsonProperty("max_qty_allowed")
    private String maxQtyAllowed;
    @JsonProperty("thumbnail_image")
    private String thumbnailImage;
    @JsonProperty("product_shortdescription")
    private String productShortdescription;
    // Both prices are strings, so any arithmetic on them (for example subtracting the special
    // price from the original) needs numeric parsing. No such parsing is done in this class.
    @JsonProperty("product_original_price")
    private String productOriginalPrice;
    @JsonProperty("product_special_price")
    private String productSpecialPrice;
    // Stored as received; nothing here derives it from the two price fields.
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
    // A string, not a boolean, so callers compare text rather than testing true or false.
    @JsonProperty("is_combination_allowed")
    private String isCombinationAllowed;
    // The only non-string field: a nested object deserialized into ProductReviewRemovedDeal, whose
    // own unknown keys go to that object's map.
    @JsonProperty("product_review")
    private ProductReviewRemovedDeal productReview;
    // Text value as supplied by the payload.
    @JsonProperty("wishlist")
    private String wishlist;
    // Holds keys no named property claims. @JsonIgnore stops the map itself from being written as
    // a key called additionalProperties.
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

    @JsonProperty("save")
    public String getSave() {
        return save;
    }

    @JsonProperty("save")
    public void setSave(String save) {
        this.save = save;
    }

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

    // The annotation fixes the key as is_combination_allowed, overriding the name Jackson would
    // otherwise derive from this getter.
    @JsonProperty("is_combination_allowed")
    public String getIsCombinationAllowed() {
        return isCombinationAllowed;
    }

    @JsonProperty("is_combination_allowed")
    public void setIsCombinationAllowed(String isCombinationAllowed) {
        this.isCombinationAllowed = isCombinationAllowed;
    }

    // Returns the nested object itself, so changes made through it show up in this row's
    // serialized output.
    @JsonProperty("product_review")
    public ProductReviewRemovedDeal getProductReview() {
        return productReview;
    }

    @JsonProperty("product_review")
    public void setProductReview(ProductReviewRemovedDeal productReview) {
        this.productReview = productReview;
    }

    @JsonProperty("wishlist")
    public String getWishlist() {
        return wishlist;
    }

    @JsonProperty("wishlist")
    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    // Exposes the live map, and its entries are written at the top level of this row.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unclaimed key; a repeated key keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
