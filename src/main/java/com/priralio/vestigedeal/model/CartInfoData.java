/*
 * Maps the cart response to and from JSON with Jackson: store, customer and quote identifiers, the
 * customer's addresses, a shipping address, the list of CartInfoItem entries, shipping text and a
 * minimum purchase value. Counts and ids are kept as strings exactly as received, while applied
 * rule ids and coupon code are untyped Objects so any JSON shape binds. No NON_NULL rule is set,
 * so null fields are written as explicit nulls, and unknown keys round-trip through the
 * additional-properties map.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Output follows this order, not field order, so show_shipping_text is written before
 * shipping_text although it is declared after it.
 */
@JsonPropertyOrder({
        "store_id",
        "created_at",
        "items_count",
        "items_qty",
        "customer_id",
        "customer_email",
        "customer_address_list",
        "applied_rule_ids",
        "coupon_code",
        "quote_id",
        "shipping_address",
        "items",
        "show_shipping_text",
        "shipping_text",
        "min_purchase"
})
public class CartInfoData {

    @JsonProperty("store_id")
    private String storeId;
    @JsonProperty("created_at")
    private String createdAt;
    // Both counts are strings; nothing here parses or checks that they are numbers.
    @JsonProperty("items_count")
    private String itemsCount;
    @JsonProperty("items_qty")
    private String itemsQty;
    @JsonProperty("customer_id")
    private String customerId;
    @JsonProperty("customer_email")
    private String customerEmail;
    // Lists start empty so a response without the key still yields an empty list; an explicit null
    // in the JSON replaces it with null through the setter.
    @JsonProperty("customer_address_list")
    private List<CustomerAddress> customerAddressList = new ArrayList<CustomerAddress>();
    // Untyped so the field accepts whatever JSON form these values take, whether a string, array
    // or null.
    @JsonProperty("applied_rule_ids")
    private Object appliedRuleIds;
    @JsonProperty("coupon_code")
    private Object couponCode;
    @JsonProperty("quote_id")
    private String quoteId;
    @JsonProperty("shipping_address")
    private ShippingAddress shippingAddress;
    @JsonProperty("items")
    private List<CartInfoItem> items = new ArrayList<CartInfoItem>();
    @JsonProperty("shipping_text")
    private String shippingText;

    @JsonProperty("show_shipping_text")
    private String showShippingText;

    // These accessors carry no annotation, but Jackson links them to the min_purchase field
    // through the shared name minPpurchase, so the JSON key is min_purchase for both reading and
    // writing.
    public String getMinPpurchase() {
        return minPpurchase;
    }

    public void setMinPpurchase(String minPpurchase) {
        this.minPpurchase = minPpurchase;
    }

    // Declared after its accessors; where a field sits in the class does not change its JSON
    // position, which the order list above sets.
    @JsonProperty("min_purchase")
    private String minPpurchase;

    // Ignored as a named property; the any-getter writes its entries alongside the known keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("store_id")
    public String getStoreId() {
        return storeId;
    }

    @JsonProperty("store_id")
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @JsonProperty("created_at")
    public String getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("created_at")
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @JsonProperty("items_count")
    public String getItemsCount() {
        return itemsCount;
    }

    @JsonProperty("items_count")
    public void setItemsCount(String itemsCount) {
        this.itemsCount = itemsCount;
    }

    @JsonProperty("items_qty")
    public String getItemsQty() {
        return itemsQty;
    }

    @JsonProperty("items_qty")
    public void setItemsQty(String itemsQty) {
        this.itemsQty = itemsQty;
    }

    @JsonProperty("customer_id")
    public String getCustomerId() {
        return customerId;
    }

    @JsonProperty("customer_id")
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @JsonProperty("customer_email")
    public String getCustomerEmail() {
        return customerEmail;
    }

    @JsonProperty("customer_email")
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    @JsonProperty("customer_address_list")
    public List<CustomerAddress> getCustomerAddressList() {
        return customerAddressList;
    }

    @JsonProperty("customer_address_list")
    public void setCustomerAddressList(List<CustomerAddress> customerAddressList) {
        this.customerAddressList = customerAddressList;
    }

    @JsonProperty("applied_rule_ids")
    public Object getAppliedRuleIds() {
        return appliedRuleIds;
    }

    @JsonProperty("applied_rule_ids")
    public void setAppliedRuleIds(Object appliedRuleIds) {
        this.appliedRuleIds = appliedRuleIds;
    }

    @JsonProperty("coupon_code")
    public Object getCouponCode() {
        return couponCode;
    }

    @JsonProperty("coupon_code")
    public void setCouponCode(Object couponCode) {
        this.couponCode = couponCode;
    }

    @JsonProperty("quote_id")
    public String getQuoteId() {
        return quoteId;
    }

    @JsonProperty("quote_id")
    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    @JsonProperty("shipping_address")
    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    @JsonProperty("shipping_address")
    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    // Returns the live list, so changes made by a caller show in later serialization.
    @JsonProperty("items")
    public List<CartInfoItem> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<CartInfoItem> items) {
        this.items = items;
    }

    @JsonProperty("shipping_text")
    public String getShippingText() {
        return shippingText;
    }

    @JsonProperty("shipping_text")
    public void setShippingText(String shippingText) {
        this.shippingText = shippingText;
    }

    @JsonProperty("show_shipping_text")
    public String getShowShippingText() {
        return showShippingText;
    }

    @JsonProperty("show_shipping_text")
    public void setShowShippingText(String showShippingText) {
        this.showShippingText = showShippingText;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each key not matched above; a repeated key keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
