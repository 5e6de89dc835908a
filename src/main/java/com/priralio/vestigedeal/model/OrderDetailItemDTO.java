/*
 * Maps one order line item to and from JSON using Jackson, with each field bound to a snake_case
 * key. Prices, quantities and the base point values stay as the strings received, the promo point
 * values accept any JSON type, and the point totals are boxed Integers. product_options is handed
 * to OrderDetailItemProductOptionsDTO and buy_request to CartInfoBuyRequest. The accessors only
 * store and return references; no value here is derived from another. Unlike the order and options
 * DTOs, the extra-properties map here has no any-setter or any-getter.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * All 28 declared JSON properties are listed, so serialized output follows this sequence whatever
 * order the fields are declared in.
 */
@JsonPropertyOrder({
        "parent_item_id",
        "item_id",
        "product_id",
        "deal_id",
        "pv_points",
        "promo_pv_points",
        "bv_points",
        "promo_bv_points",
        "deal_name",
        "product_type",
        "item_image",
        "buy_request",
        "product_options",
        "item_status",
        "name",
        "sku",
        "qty_shipped",
        "qty_canceled",
        "qty_refunded",
        "qty_ordered",
        "qty_delivered",
        "price",
        "price_incl_tax",
        "row_total",
        "original_price",
        "total_pv_points",
        "total_bv_points",
        "discount_amount",
})
public class OrderDetailItemDTO {

    @JsonProperty("buy_request")
    private CartInfoBuyRequest buyRequest;
    @JsonProperty("bv_points")
    private String bvPoints;
    @JsonProperty("deal_id")
    private String dealId;
    @JsonProperty("deal_name")
    private String dealName;
    @JsonProperty("discount_amount")
    private String discountAmount;
    @JsonProperty("item_id")
    private String itemId;
    @JsonProperty("item_image")
    private String itemImage;
    @JsonProperty("item_status")
    private String itemStatus;
    @JsonProperty("name")
    private String name;
    @JsonProperty("original_price")
    private String originalPrice;
    @JsonProperty("parent_item_id")
    private String parentItemId;
    @JsonProperty("price")
    private String price;
    @JsonProperty("price_incl_tax")
    private String priceInclTax;
    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("product_options")
    private OrderDetailItemProductOptionsDTO productOptions;
    @JsonProperty("product_type")
    private String productType;
    // The promo points are Object, so a number, string, null or nested object all deserialize.
    // Check the runtime type before doing arithmetic. The plain pv_points and bv_points beside
    // them are typed as String.
    @JsonProperty("promo_bv_points")
    private Object promoBvPoints;
    @JsonProperty("promo_pv_points")
    private Object promoPvPoints;
    @JsonProperty("pv_points")
    private String pvPoints;
    // Quantities are strings. Comparing or summing them, for example qty_ordered against
    // qty_shipped plus qty_canceled, requires parsing each one first.
    @JsonProperty("qty_canceled")
    private String qtyCanceled;
    @JsonProperty("qty_delivered")
    private String qtyDelivered;
    @JsonProperty("qty_ordered")
    private String qtyOrdered;
    @JsonProperty("qty_refunded")
    private String qtyRefunded;
    @JsonProperty("qty_shipped")
    private String qtyShipped;
    @JsonProperty("row_total")
    private String rowTotal;
    @JsonProperty("sku")
    private String sku;
    // The totals are boxed Integers. They are null when the key is missing, and a non-numeric
    // string in the JSON makes the item fail to deserialize.
    @JsonProperty("total_bv_points")
    private Integer totalBvPoints;
    @JsonProperty("total_pv_points")
    private Integer totalPvPoints;

    // @JsonIgnore on the field also hides the unannotated
    // getAdditionalProperties/setAdditionalProperties pair from Jackson, since they form the same
    // property. JSON keys outside the declared list therefore never land here, and what happens to
    // them depends on the ObjectMapper's unknown-property setting.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getPvPoints() {
        return pvPoints;
    }

    public void setPvPoints(String pvPoints) {
        this.pvPoints = pvPoints;
    }

    public Object getPromoPvPoints() {
        return promoPvPoints;
    }

    public void setPromoPvPoints(Object promoPvPoints) {
        this.promoPvPoints = promoPvPoints;
    }

    public String getBvPoints() {
        return bvPoints;
    }

    public void setBvPoints(String bvPoints) {
        this.bvPoints = bvPoints;
    }

    public Object getPromoBvPoints() {
        return promoBvPoints;
    }

    public void setPromoBvPoints(Object promoBvPoints) {
        this.promoBvPoints = promoBvPoints;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getQtyShipped() {
        return qtyShipped;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setQtyShipped(String qtyShipped) {
        this.qtyShipped = qtyShipped;
    }

    public String getQtyCanceled() {
        return qtyCanceled;
    }

    public void setQtyCanceled(String qtyCanceled) {
        this.qtyCanceled = qtyCanceled;
    }

    public String getQtyRefunded() {
        return qtyRefunded;
    }

    public void setQtyRefunded(String qtyRefunded) {
        this.qtyRefunded = qtyRefunded;
    }

    public String getQtyOrdered() {
        return qtyOrdered;
    }

    public void setQtyOrdered(String qtyOrdered) {
        this.qtyOrdered = qtyOrdered;
    }

    public String getQtyDelivered() {
        return qtyDelivered;
    }

    public void setQtyDelivered(String qtyDelivered) {
        this.qtyDelivered = qtyDelivered;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceInclTax() {
        return priceInclTax;
    }

    public void setPriceInclTax(String priceInclTax) {
        this.priceInclTax = priceInclTax;
    }

    public String getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(String rowTotal) {
        this.rowTotal = rowTotal;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Integer getTotalPvPoints() {
        return totalPvPoints;
    }

    public void setTotalPvPoints(Integer totalPvPoints) {
        this.totalPvPoints = totalPvPoints;
    }

    public Integer getTotalBvPoints() {
        return totalBvPoints;
    }

    public void setTotalBvPoints(Integer totalBvPoints) {
        this.totalBvPoints = totalBvPoints;
    }

    public OrderDetailItemProductOptionsDTO getProductOptions() {
        return productOptions;
    }

    public void setProductOptions(OrderDetailItemProductOptionsDTO productOptions) {
        this.productOptions = productOptions;
    }

    public CartInfoBuyRequest getBuyRequest() {
        return buyRequest;
    }

    public void setBuyRequest(CartInfoBuyRequest buyRequest) {
        this.buyRequest = buyRequest;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    // Replaces the whole map reference, unlike the put-based any-setter in the other DTOs. Passing
    // null makes getAdditionalProperties return null afterwards.
    public void setAdditionalProperties(Map<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    // This is the only accessor pair in the class annotated directly. It names the same key as the
    // field, so the three remain a single property.
    @JsonProperty("discount_amount")
    public String getDiscountAmount() {
        return discountAmount;
    }

    @JsonProperty("discount_amount")
    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }
}
