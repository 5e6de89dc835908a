/*
 * Binds a promotion entry for Jackson with nine named keys plus a catch-all map, which the
 * any-setter fills and the any-getter writes back. The class-level inclusion rule drops any named
 * property whose value is null when writing, so unset string fields are left out of the output
 * rather than written as null. Every value is kept as received text except max_discount, which is
 * a primitive double.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL cannot drop max_discount, since a primitive double is never null; an unset value is
 * written as 0.0.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "promotion_type",
        "discount_amount",
        "promo_amount",
        "promo_bv",
        "promo_sku",
        "name",
        "coupon_code",
        "max_discount"

})
public class PromotionReview {

    @JsonProperty("promotion_type")
    private String promotionType;
    @JsonProperty("discount_amount")
    private String discountAmount;
    @JsonProperty("promo_amount")
    private String promoAmount;
    @JsonProperty("promo_bv")
    private String promoBv;
    @JsonProperty("promo_sku")
    private String promoSku;
    @JsonProperty("name")
    private String name;
    @JsonProperty("coupon_code")
    private String couponCode;
    // Because it is primitive, this reads as 0.0 when the key is absent, and with Jackson's
    // default settings a JSON null also gives 0.0. A caller cannot tell either case from a real
    // zero.
    @JsonProperty("max_discount")
    private double maxDiscount;
    // Its accessors near the end carry no annotation, but Jackson still maps them to
    // tender_discount through this field annotation.
    @JsonProperty("tender_discount")
    private String tenderDiscount;
    // Keys beyond the nine named ones land here when reading and are written out after them.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("promotion_type")
    public String getPromotionType() {
        return promotionType;
    }

    @JsonProperty("promotion_type")
    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    @JsonProperty("discount_amount")
    public String getDiscountAmount() {
        return discountAmount;
    }

    @JsonProperty("discount_amount")
    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    @JsonProperty("promo_amount")
    public String getPromoAmount() {
        return promoAmount;
    }

    @JsonProperty("promo_amount")
    public void setPromoAmount(String promoAmount) {
        this.promoAmount = promoAmount;
    }

    @JsonProperty("promo_bv")
    public String getPromoBv() {
        return promoBv;
    }

    @JsonProperty("promo_bv")
    public void setPromoBv(String promoBv) {
        this.promoBv = promoBv;
    }

    @JsonProperty("promo_sku")
    public String getPromoSku() {
        return promoSku;
    }

    @JsonProperty("promo_sku")
    public void setPromoSku(String promoSku) {
        this.promoSku = promoSku;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("coupon_code")
    public String getCouponCode() {
        return couponCode;
    }

    @JsonProperty("coupon_code")
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public String getTenderDiscount() {
        return tenderDiscount;
    }

    public void setTenderDiscount(String tenderDiscount) {
        this.tenderDiscount = tenderDiscount;
    }

    public double getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }
}
