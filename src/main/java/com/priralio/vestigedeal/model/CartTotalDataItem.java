/*
 * Holds one order-review row as read-only data: Jackson fills each field from its JSON key and
 * callers read it through the getters, since there are no setters. Unknown keys are skipped, so
 * extra server fields do not break parsing, and @JsonPropertyOrder only orders keys when the
 * object is written out.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One row of the order review items. A child row (a configurable's simple product) carries the
 * item_id of its parent in parent_item_id. Prices and points stay strings, qty is the only boxed
 * number, as in CartInfoItem.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "item_id",
        "parent_item_id",
        "product_id",
        "sku",
        "name",
        "qty",
        "image",
        "price",
        "row_total",
        "type",
        "discount_amount",
        "original_bv",
        "original_pv",
        "buy_request"
})
public class CartTotalDataItem {

    @JsonProperty("item_id")
    private String itemId;
    @JsonProperty("parent_item_id")
    private String parentItemId;
    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("sku")
    private String sku;
    @JsonProperty("name")
    private String name;
    // Null when the key is absent; the caller then uses "0".
    @JsonProperty("qty")
    private Integer qty;
    @JsonProperty("image")
    private String image;
    // Price, row total and points arrive as strings and are passed on unformatted; any sum needs
    // them parsed first, as the caller does for discount_amount.
    @JsonProperty("price")
    private String price;
    @JsonProperty("row_total")
    private String rowTotal;
    @JsonProperty("type")
    private String type;
    // A numeric string; the caller passes it to new BigDecimal.
    @JsonProperty("discount_amount")
    private String discountAmount;
    @JsonProperty("original_bv")
    private String originalBv;
    @JsonProperty("original_pv")
    private String originalPv;
    // Bound as the same CartInfoBuyRequest type the cart info rows use; null when the key is
    // absent.
    @JsonProperty("buy_request")
    private CartInfoBuyRequest buyRequest;

    @JsonProperty("item_id")
    public String getItemId() {
        return itemId;
    }

    @JsonProperty("parent_item_id")
    public String getParentItemId() {
        return parentItemId;
    }

    @JsonProperty("product_id")
    public String getProductId() {
        return productId;
    }

    @JsonProperty("sku")
    public String getSku() {
        return sku;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    // Returns the boxed value as is, so unboxing it to an int without a null check throws
    // NullPointerException when qty was absent.
    @JsonProperty("qty")
    public Integer getQty() {
        return qty;
    }

    @JsonProperty("image")
    public String getImage() {
        return image;
    }

    @JsonProperty("price")
    public String getPrice() {
        return price;
    }

    @JsonProperty("row_total")
    public String getRowTotal() {
        return rowTotal;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    // new BigDecimal throws NumberFormatException for text such as an empty string and
    // NullPointerException for null, so a missing or blank amount fails at the caller.
    @JsonProperty("discount_amount")
    public String getDiscountAmount() {
        return discountAmount;
    }

    @JsonProperty("original_bv")
    public String getOriginalBv() {
        return originalBv;
    }

    @JsonProperty("original_pv")
    public String getOriginalPv() {
        return originalPv;
    }

    @JsonProperty("buy_request")
    public CartInfoBuyRequest getBuyRequest() {
        return buyRequest;
    }

}
