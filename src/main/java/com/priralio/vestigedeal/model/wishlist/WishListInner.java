/*
 * Maps one wishlist product from JSON through Jackson and ignores keys not named here. Every
 * value, numbers included, is kept as the string the server sent. Callers convert prices, points
 * and quantity limits themselves. A missing key leaves its getter returning null, and an empty or
 * non-numeric string reaches the caller's parser unchanged.
 */
package com.priralio.vestigedeal.model.wishlist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One product of the wishlist. Prices and points are numeric strings; sku, type and the
 * quantity limits are what the cart needs when the product is added from the wishlist.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishListInner {

    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("product_name")
    private String productName;
    @JsonProperty("product_price")
    private String productPrice;
    @JsonProperty("special_price")
    private String specialPrice;
    /**
     * save is kept as sent; nothing here relates it to the two prices.
     */
    @JsonProperty("save")
    private String save;
    @JsonProperty("bv")
    private String bv;
    @JsonProperty("pv")
    private String pv;
    @JsonProperty("product_image")
    private String productImage;
    @JsonProperty("sku")
    private String sku;
    @JsonProperty("type")
    private String type;
    /**
     * min_qty, max_qty and qty_increments are unparsed strings, so any bounds check must happen in
     * the caller.
     */
    @JsonProperty("min_qty")
    private String minQty;
    @JsonProperty("max_qty")
    private String maxQty;
    @JsonProperty("qty_increments")
    private String qtyIncrements;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getSave() {
        return save;
    }

    public String getBv() {
        return bv;
    }

    public String getPv() {
        return pv;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getMinQty() {
        return minQty;
    }

    public String getMaxQty() {
        return maxQty;
    }

    public String getQtyIncrements() {
        return qtyIncrements;
    }
}
