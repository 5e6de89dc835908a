/*
 * Describes one deal product as Jackson reads it from and writes it to JSON, nested inside the
 * products list of DataList. Every scalar value, including prices, stock counts and quantity
 * limits, is held as a String, and product_review is bound to a nested ProductReview object. Keys
 * with no matching property go to additionalProperties, and the any-getter writes them back out,
 * so a round trip keeps fields this class does not declare. Null fields are left out of the
 * output.
 */
package com.priralio.vestigedeal.model.dealpagination;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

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
        "wishlist",
        "max_price",
        "min_price",
        "min_allowed_inventory",
        "qty_increments"

})
public class DealDataList {

    @JsonProperty("title")
    private String title;
    // min_price and max_price use field names equal to their JSON keys, and their accessors carry
    // no annotation. Jackson ties them to the keys through the annotated fields and the
    // getMin_price and getMax_price names.
    @JsonProperty("min_price")
    private String min_price;
    @JsonProperty("max_price")
    private String max_price;
    // Returns the price as sent, unparsed; a caller comparing it with max_price must convert both
    // values and handle null.
    public String getMin_price() {
        return min_price;
    }

    // Replaces the stored text without validation; nothing ties it to max_price.
    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }
    // Bound to the warehouse key. Unlike the other fields it is not listed in @JsonPropertyOrder,
    // so it is serialized after the listed keys.
    @JsonProperty("warehouse")
    private String warehouse;

    // product_id and product_sku are both plain strings; the class does not enforce that either is
    // present or unique within a page.
    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("product_name")
    private String productName;
    // inventory, max_qty_allowed, min_allowed_inventory and qty_increments are quantities held as
    // text, so code working with them has to parse each one. For example, it turns "10" and "2"
    // into 10 and 2 with Integer.parseInt, which throws NumberFormatException on null or
    // non-numeric text.
    @JsonProperty("inventory")
    private String inventory;
    @JsonProperty("max_qty_allowed")
    private String maxQtyAllowed;
    @JsonProperty("min_allowed_inventory")
    private String minAllowedInventory;
    @JsonProperty("qty_increments")
    private String qtyIncrement;

    // The thumbnail value is stored exactly as received, with no path or address handling.
    @JsonProperty("thumbnail_image")
    private String thumbnailImage;
    @JsonProperty("product_shortdescription")
    private String productShortdescription;
    // Both prices and save are text; this class neither computes nor checks any relation between
    // the original price, the special price and save.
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
    // product_type is free text; no set of allowed values is checked here.
    @JsonProperty("product_type")
    private String productType;
    // The short and full descriptions are kept as received, with any markup they contain left
    // untouched.
    @JsonProperty("product_description")
    private String productDescription;
    // Held as a String rather than a Boolean, so callers compare its text rather than testing it
    // as a flag.
    @JsonProperty("is_combination_allowed")
    private String isCombinationAllowed;
    // A nested object bound to ProductReview; it is null when product_review is missing or is a
    // JSON null.
    @JsonProperty("product_review")
    private ProductReview productReview;
    // wishlist is text as well; this class does no conversion to a flag.
    @JsonProperty("wishlist")
    private String wishlist;
    // Starts empty. @JsonIgnore keeps the map from being serialized as its own property, so it is
    // reached only through the any-getter and any-setter at the end of the class.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    /**
     * @return The minAllowedInventory
     */
    @JsonProperty("min_allowed_inventory")
    public String getMinAllowedInventory() {
        return minAllowedInventory;
    }

    /**
     * @param minAllowedInventory The min_allowed_inventory
     */
    @JsonProperty("min_allowed_inventory")
    public void setMinAllowedInventory(String minAllowedInventory) {
        this.minAllowedInventory = minAllowedInventory;
    }

    /**
     * @return The qtyIncrement
     */
    @JsonProperty("qty_increments")
    public String getQtyIncrement() {
        // The Java name is singular while the JSON key is qty_increments, so code that looks
        // values up by key must use the plural form.
        return qtyIncrement;
    }

    /**
     * @param qtyIncrement The qty_increments
     */
    @JsonProperty("qty_increments")
    public void setQtyIncrement(String qtyIncrement) {
        this.qtyIncrement = qtyIncrement;
    }

    /**
     * @return The title
     */
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }


    /**
     * @return The warehouse
     */
    @JsonProperty("warehouse")
    public String getWarehouse() {
        return warehouse;
    }

    /**
     * @param warehouse The warehouse
     */
    @JsonProperty("warehouse")
    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    /**
     * @param title The title
     */
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The productId
     */
    @JsonProperty("product_id")
    public String getProductId() {
        return productId;
    }

    /**
     * @param productId The product_id
     */
    @JsonProperty("product_id")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * @return The productName
     */
    @JsonProperty("product_name")
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName The product_name
     */
    @JsonProperty("product_name")
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @return The inventory
     */
    @JsonProperty("inventory")
    public String getInventory() {
        return inventory;
    }

    /**
     * @param inventory The inventory
     */
    @JsonProperty("inventory")
    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    /**
     * @return The maxQtyAllowed
     */
    @JsonProperty("max_qty_allowed")
    public String getMaxQtyAllowed() {
        return maxQtyAllowed;
    }

    /**
     * @param maxQtyAllowed The max_qty_allowed
     */
    @JsonProperty("max_qty_allowed")
    public void setMaxQtyAllowed(String maxQtyAllowed) {
        this.maxQtyAllowed = maxQtyAllowed;
    }

    /**
     * @return The thumbnailImage
     */
    @JsonProperty("thumbnail_image")
    public String getThumbnailImage() {
        return thumbnailImage;
    }

    /**
     * @param thumbnailImage The thumbnail_image
     */
    @JsonProperty("thumbnail_image")
    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    /**
     * @return The productShortdescription
     */
    @JsonProperty("product_shortdescription")
    public String getProductShortdescription() {
        return productShortdescription;
    }

    /**
     * @param productShortdescription The product_shortdescription
     */
    @JsonProperty("product_shortdescription")
    public void setProductShortdescription(String productShortdescription) {
        this.productShortdescription = productShortdescription;
    }

    /**
     * @return The productOriginalPrice
     */
    @JsonProperty("product_original_price")
    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    /**
     * @param productOriginalPrice The product_original_price
     */
    @JsonProperty("product_original_price")
    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    /**
     * @return The productSpecialPrice
     */
    @JsonProperty("product_special_price")
    public String getProductSpecialPrice() {
        return productSpecialPrice;
    }

    /**
     * @param productSpecialPrice The product_special_price
     */
    @JsonProperty("product_special_price")
    public void setProductSpecialPrice(String productSpecialPrice) {
        this.productSpecialPrice = productSpecialPrice;
    }

    /**
     * @return The save
     */
    @JsonProperty("save")
    public String getSave() {
        return save;
    }

    /**
     * @param save The save
     */
    @JsonProperty("save")
    public void setSave(String save) {
        this.save = save;
    }

    /**
     * @return The productBvPoint
     */
    @JsonProperty("product_bv_point")
    public String getProductBvPoint() {
        return productBvPoint;
    }

    /**
     * @param productBvPoint The product_bv_point
     */
    @JsonProperty("product_bv_point")
    public void setProductBvPoint(String productBvPoint) {
        this.productBvPoint = productBvPoint;
    }

    /**
     * @return The productPvPoint
     */
    @JsonProperty("product_pv_point")
    public String getProductPvPoint() {
        return productPvPoint;
    }

    /**
     * @param productPvPoint The product_pv_point
     */
    @JsonProperty("product_pv_point")
    public void setProductPvPoint(String productPvPoint) {
        this.productPvPoint = productPvPoint;
    }

    /**
     * @return The productSku
     */
    @JsonProperty("product_sku")
    public String getProductSku() {
        return productSku;
    }

    /**
     * @param productSku The product_sku
     */
    @JsonProperty("product_sku")
    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    /**
     * @return The productType
     */
    @JsonProperty("product_type")
    public String getProductType() {
        return productType;
    }

    /**
     * @param productType The product_type
     */
    @JsonProperty("product_type")
    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * @return The productDescription
     */
    @JsonProperty("product_description")
    public String getProductDescription() {
        return productDescription;
    }

    /**
     * @param productDescription The product_description
     */
    @JsonProperty("product_description")
    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    /**
     * @return The isCombinationAllowed
     */
    @JsonProperty("is_combination_allowed")
    public String getIsCombinationAllowed() {
        return isCombinationAllowed;
    }

    /**
     * @param isCombinationAllowed The is_combination_allowed
     */
    @JsonProperty("is_combination_allowed")
    public void setIsCombinationAllowed(String isCombinationAllowed) {
        this.isCombinationAllowed = isCombinationAllowed;
    }

    /**
     * @return The productReview
     */
    @JsonProperty("product_review")
    public ProductReview getProductReview() {
        // Returns the nested object itself, so a caller must check it for null before reading its
        // average or its reviews.
        return productReview;
    }

    /**
     * @param productReview The product_review
     */
    @JsonProperty("product_review")
    public void setProductReview(ProductReview productReview) {
        this.productReview = productReview;
    }

    /**
     * @return The wishlist
     */
    @JsonProperty("wishlist")
    public String getWishlist() {
        return wishlist;
    }

    /**
     * @param wishlist The wishlist
     */
    @JsonProperty("wishlist")
    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    // Returns the live map, so entries a caller adds are written as extra top-level keys on the
    // next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key the class does not declare; a repeated key overwrites the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
