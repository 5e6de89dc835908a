/*
 * Carries the money figures of a cart total as text for Jackson to bind from and write to JSON,
 * together with a list of promotions and tender and discount labels. Amounts are not parsed or
 * checked here, so any arithmetic on them happens in callers after converting the strings. Keys it
 * does not declare are kept in a map and written back as top-level keys.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the first six keys are ordered. discount_description, tender_discount and tender_label come
 * after them in output, and nulls are left out.
 */
@JsonPropertyOrder({
        "subtotal",
        "shipping_price",
        "customercredit",
        "discount",
        "grand_total",
        "promotions"
})

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)

public class CartTotalDataTotals {

    @JsonProperty("subtotal")
    private String subtotal;
    @JsonProperty("shipping_price")
    private String shippingPrice;
    @JsonProperty("customercredit")
    private String customercredit;
    @JsonProperty("discount")
    private String discount;
    @JsonProperty("grand_total")
    private String grandTotal;
    // Null until set, so an absent promotions key stays null rather than becoming an empty list.
    @JsonProperty("promotions")
    private List<PromotionReview> promotions = null;
    // These three keys take their JSON names from the field annotations only. Their accessors
    // further down carry no annotation but share the field's Java name, so Jackson treats them as
    // the same properties.
    @JsonProperty("discount_description")
    private String discountDescription;
    @JsonProperty("tender_discount")
    private String tenderDiscount;
    @JsonProperty("tender_label")
    private String tenderLabel;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("subtotal")
    public String getSubtotal() {
        return subtotal;
    }

    @JsonProperty("subtotal")
    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    @JsonProperty("shipping_price")
    public String getShippingPrice() {
        return shippingPrice;
    }

    @JsonProperty("shipping_price")
    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    @JsonProperty("customercredit")
    public String getCustomercredit() {
        return customercredit;
    }

    @JsonProperty("customercredit")
    public void setCustomercredit(String customercredit) {
        this.customercredit = customercredit;
    }

    @JsonProperty("discount")
    public String getDiscount() {
        return discount;
    }

    @JsonProperty("discount")
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    @JsonProperty("grand_total")
    public String getGrandTotal() {
        return grandTotal;
    }

    @JsonProperty("grand_total")
    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    @JsonProperty("promotions")
    public List<PromotionReview> getPromotions() {
        return promotions;
    }

    @JsonProperty("promotions")
    public void setPromotions(List<PromotionReview> promotions) {
        this.promotions = promotions;
    }

    // Returns the live map; entries added through it are written as extra top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Plain accessors with no key of their own. Renaming one without renaming its field would make
    // Jackson see the two as separate properties.
    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    public String getTenderDiscount() {
        return tenderDiscount;
    }

    public void setTenderDiscount(String tenderDiscount) {
        this.tenderDiscount = tenderDiscount;
    }

    public String getTenderLabel() {
        return tenderLabel;
    }

    public void setTenderLabel(String tenderLabel) {
        this.tenderLabel = tenderLabel;
    }
}
