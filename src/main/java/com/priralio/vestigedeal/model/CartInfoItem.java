/*
 * Maps one cart line item between JSON and Java through Jackson. Each named key binds to a field
 * through matching @JsonProperty annotations on the field, its getter and its setter. Any key that
 * matches no property lands in a map, which is written back out as top-level keys. Every scalar
 * value except qty is kept as a String, and nested request, title and tier-price data is held as
 * other objects or an untyped list. There are no checks or conversions here, so any rule on
 * prices, quantities or limits lives in the callers.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null fields are left out when writing, so an unset property produces no key rather than a null.
 * The order list fixes key order on output; item_category_id is not in it, so it is written after
 * the listed keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "item_id",
        "quote_id",
        "product_id",
        "dynamic_kitting",
        "pv_points",
        "bv_points",
        "warehouse",
        "bvdiscountflag",
        "bvdiscount",
        "parent_item_id",
        "sku",
        "name",
        "qty",
        "price_incl_tax",
        "base_price_incl_tax",
        "row_total_incl_tax",
        "base_row_total_incl_tax",
        "product_type",
        "item_image",
        "buy_request",
        "item_tier_price",
        "item_orig_price",
        "item_orig_sku",
        "max_allowed_inventory",
        "inventory_qty",
        "titles",
        "min_allowed_inventory",
        "qty_increments"
})
public class CartInfoItem {

    @JsonProperty("item_id")
    private String itemId;

    // Has a JSON key like the rest but is missing from the order list above, which only affects
    // where it appears in written output.
    @JsonProperty("item_category_id")
    private String itemCategoryId;

    @JsonProperty("quote_id")
    private String quoteId;

    @JsonProperty("product_id")
    private String productId;

    @JsonProperty("dynamic_kitting")
    private String dynamicKitting;

    @JsonProperty("pv_points")
    private String pvPoints;

    // The JSON key is qty_increments while the Java name is qtyIncrement, so JSON and Java code
    // must each use their own spelling.
    @JsonProperty("qty_increments")
    private String qtyIncrement;

    @JsonProperty("min_allowed_inventory")
    private String minAllowedInventory;

    @JsonProperty("bv_points")
    private String bvPoints;
    @JsonProperty("warehouse")
    private String warehouse;
    @JsonProperty("bvdiscountflag")
    private String bvdiscountflag;
    @JsonProperty("bvdiscount")
    private String bvdiscount;

    @JsonProperty("parent_item_id")
    private String parentItemId;
    @JsonProperty("sku")
    private String sku;
    @JsonProperty("name")
    private String name;
    // The only numeric scalar. A missing qty stays null, so a caller that unboxes it to int gets a
    // NullPointerException unless it checks first.
    @JsonProperty("qty")
    private Integer qty;
    @JsonProperty("price_incl_tax")
    private String priceInclTax;
    @JsonProperty("base_price_incl_tax")
    private String basePriceInclTax;
    @JsonProperty("row_total_incl_tax")
    private String rowTotalInclTax;
    @JsonProperty("base_row_total_incl_tax")
    private String baseRowTotalInclTax;
    @JsonProperty("product_type")
    private String productType;
    @JsonProperty("item_image")
    private String itemImage;
    // Bound as a nested object of its own type; a missing buy_request leaves it null, and it is
    // then omitted on output.
    @JsonProperty("buy_request")
    private CartInfoBuyRequest buyRequest;
    // Starts as null, so the key is omitted until set. Elements have no declared type, so Jackson
    // fills them with generic maps, lists, strings and numbers, and callers must cast each one.
    @JsonProperty("item_tier_price")
    private List<Object> itemTierPrice = null;
    @JsonProperty("item_orig_price")
    private String itemOrigPrice;
    @JsonProperty("item_orig_sku")
    private String itemOrigSku;
    // Bound to the key max_allowed_inventory under a Java name that differs from it. Renaming the
    // field or its accessors leaves the JSON key unchanged; only the annotation value sets it.
    @JsonProperty("max_allowed_inventory")
    private String maxQtyAllowed;
    @JsonProperty("inventory_qty")
    private String inventoryQty;
    @JsonProperty("titles")
    private CartDataTitles titles;
    // Collects every key that matches no declared property, filled by the any-setter below while
    // reading. @JsonIgnore stops the map itself from being read or written as a key named
    // additionalProperties. The map is created at construction, so the any-setter never meets a
    // null map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Each accessor repeats the key of its field, so when a JSON key changes, the field and both
    // accessor annotations must change together.
    @JsonProperty("item_id")
    public String getItemId() {
        return itemId;
    }

    @JsonProperty("item_id")
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @JsonProperty("item_category_id")
    public String getItemCategoryId() {
        return itemCategoryId;
    }

    @JsonProperty("item_category_id")
    public void setItemCategoryId(String itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    @JsonProperty("quote_id")
    public String getQuoteId() {
        return quoteId;
    }

    @JsonProperty("quote_id")
    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    @JsonProperty("product_id")
    public String getProductId() {
        return productId;
    }

    @JsonProperty("product_id")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @JsonProperty("dynamic_kitting")
    public String getDynamicKitting() {
        return dynamicKitting;
    }

    @JsonProperty("dynamic_kitting")
    public void setDynamicKitting(String dynamicKitting) {
        this.dynamicKitting = dynamicKitting;
    }

    @JsonProperty("pv_points")
    public String getPvPoints() {
        return pvPoints;
    }

    @JsonProperty("pv_points")
    public void setPvPoints(String pvPoints) {
        this.pvPoints = pvPoints;
    }

    @JsonProperty("bv_points")
    public String getBvPoints() {
        return bvPoints;
    }

    @JsonProperty("qty_increments")
    public String getQtyIncrement() {
        return qtyIncrement;
    }

    @JsonProperty("qty_increments")
    public void setQtyIncrement(String qtyIncrement) {
        this.qtyIncrement = qtyIncrement;
    }

    @JsonProperty("min_allowed_inventory")
    public String getMinAllowedInventory() {
        return minAllowedInventory;
    }

    @JsonProperty("min_allowed_inventory")
    public void setMinAllowedInventory(String minAllowedInventory) {
        this.minAllowedInventory = minAllowedInventory;
    }

    // The bv_points setter sits apart from its getter. Position in the class does not affect
    // output order, which comes from the order list.
    @JsonProperty("bv_points")
    public void setBvPoints(String bvPoints) {
        this.bvPoints = bvPoints;
    }

    @JsonProperty("warehouse")
    public String getWarehouse() {
        return warehouse;
    }

    @JsonProperty("warehouse")
    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    @JsonProperty("bvdiscountflag")
    public String getBvdiscountflag() {
        return bvdiscountflag;
    }

    @JsonProperty("bvdiscountflag")
    public void setBvdiscountflag(String bvdiscountflag) {
        this.bvdiscountflag = bvdiscountflag;
    }

    @JsonProperty("bvdiscount")
    public String getBvdiscount() {
        return bvdiscount;
    }

    @JsonProperty("bvdiscount")
    public void setBvdiscount(String bvdiscount) {
        this.bvdiscount = bvdiscount;
    }

    @JsonProperty("parent_item_id")
    public String getParentItemId() {
        return parentItemId;
    }

    @JsonProperty("parent_item_id")
    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

    @JsonProperty("sku")
    public String getSku() {
        return sku;
    }

    @JsonProperty("sku")
    public void setSku(String sku) {
        this.sku = sku;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("qty")
    public Integer getQty() {
        return qty;
    }

    @JsonProperty("qty")
    public void setQty(Integer qty) {
        this.qty = qty;
    }

    @JsonProperty("price_incl_tax")
    public String getPriceInclTax() {
        return priceInclTax;
    }

    @JsonProperty("price_incl_tax")
    public void setPriceInclTax(String priceInclTax) {
        this.priceInclTax = priceInclTax;
    }

    @JsonProperty("base_price_incl_tax")
    public String getBasePriceInclTax() {
        return basePriceInclTax;
    }

    @JsonProperty("base_price_incl_tax")
    public void setBasePriceInclTax(String basePriceInclTax) {
        this.basePriceInclTax = basePriceInclTax;
    }

    @JsonProperty("row_total_incl_tax")
    public String getRowTotalInclTax() {
        return rowTotalInclTax;
    }

    @JsonProperty("row_total_incl_tax")
    public void setRowTotalInclTax(String rowTotalInclTax) {
        this.rowTotalInclTax = rowTotalInclTax;
    }

    @JsonProperty("base_row_total_incl_tax")
    public String getBaseRowTotalInclTax() {
        return baseRowTotalInclTax;
    }

    @JsonProperty("base_row_total_incl_tax")
    public void setBaseRowTotalInclTax(String baseRowTotalInclTax) {
        this.baseRowTotalInclTax = baseRowTotalInclTax;
    }

    @JsonProperty("product_type")
    public String getProductType() {
        return productType;
    }

    @JsonProperty("product_type")
    public void setProductType(String productType) {
        this.productType = productType;
    }

    @JsonProperty("item_image")
    public String getItemImage() {
        return itemImage;
    }

    @JsonProperty("item_image")
    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    @JsonProperty("buy_request")
    public CartInfoBuyRequest getBuyRequest() {
        return buyRequest;
    }

    @JsonProperty("buy_request")
    public void setBuyRequest(CartInfoBuyRequest buyRequest) {
        this.buyRequest = buyRequest;
    }

    @JsonProperty("item_tier_price")
    public List<Object> getItemTierPrice() {
        return itemTierPrice;
    }

    // Stores the given list reference as is, so later changes made through the caller's list show
    // up here. Passing null removes the key from output.
    @JsonProperty("item_tier_price")
    public void setItemTierPrice(List<Object> itemTierPrice) {
        this.itemTierPrice = itemTierPrice;
    }

    @JsonProperty("item_orig_price")
    public String getItemOrigPrice() {
        return itemOrigPrice;
    }

    @JsonProperty("item_orig_price")
    public void setItemOrigPrice(String itemOrigPrice) {
        this.itemOrigPrice = itemOrigPrice;
    }

    @JsonProperty("item_orig_sku")
    public String getItemOrigSku() {
        return itemOrigSku;
    }

    @JsonProperty("item_orig_sku")
    public void setItemOrigSku(String itemOrigSku) {
        this.itemOrigSku = itemOrigSku;
    }

    @JsonProperty("max_allowed_inventory")
    public String getMaxQtyAllowed() {
        return maxQtyAllowed;
    }

    @JsonProperty("max_allowed_inventory")
    public void setMaxQtyAllowed(String maxQtyAllowed) {
        this.maxQtyAllowed = maxQtyAllowed;
    }

    @JsonProperty("inventory_qty")
    public String getInventoryQty() {
        return inventoryQty;
    }

    @JsonProperty("inventory_qty")
    public void setInventoryQty(String inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    @JsonProperty("titles")
    public CartDataTitles getTitles() {
        return titles;
    }

    @JsonProperty("titles")
    public void setTitles(CartDataTitles titles) {
        this.titles = titles;
    }

    // Returns the live map, not a copy, so changes made through it alter what is written. On
    // output each entry becomes a top-level key beside the declared properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called for each unmatched key while reading. A repeated name overwrites the earlier value,
    // and values arrive as generic JSON types.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
