/*
 * Describes a coupon and its promotion as Jackson maps it to and from JSON. Each declared field is
 * bound to a snake_case key, and any key that is not declared is caught in additionalProperties.
 * When the object is written back out, null fields are left out and the extra keys are emitted
 * alongside the declared ones. Amounts, SKUs and names are all kept as Strings, so callers parse
 * them before doing any arithmetic.
 */
package com.priralio.vestigedeal.model.coupon;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL drops null fields from the output, so an unset appliedStatus or promo amount produces
 * no key at all rather than a JSON null.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
    "coupon_code",
    "promo_bv",
    "promo_amount",
    "promo_sku",
    "promo_product_names",
    "discount_amount",
    "simple_action",
    "name",
    "applied_status",
    "max_amount"
})
public class CouponModelData {

    // Each property carries @JsonProperty on the field and on both accessors with the same key, so
    // renaming a key means changing all three places.
    @JsonProperty("coupon_code")
    private String couponCode;
    @JsonProperty("promo_amount")
    private String promoAmount;
    @JsonProperty("promo_sku")
    private String promoSku;
    @JsonProperty("promo_product_names")
    private String promoProductNames;
    @JsonProperty("discount_amount")
    private String discountAmount;
    // This field is read from and written to the promotion_type key, whatever its Java name
    // suggests.
    @JsonProperty("promotion_type")
    private String simpleAction;
    @JsonProperty("name")
    private String name;
    // A boxed Integer, so an absent applied_status stays null instead of defaulting to 0; unboxing
    // it without a check throws NullPointerException.
    @JsonProperty("applied_status")
    private Integer appliedStatus;

    @JsonProperty("promo_bv")
    private String promoBv;

    // @JsonIgnore keeps the map itself from appearing as a property. It is filled and read only
    // through the any-setter and any-getter below, and it starts empty rather than null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("promo_bv")
    public String getPromoBv() {
        return promoBv;
    }

    @JsonProperty("promo_bv")
    public void setPromoBv(String promoBv) {
        this.promoBv = promoBv;
    }

    /**
     * 
     * @return
     *     The couponCode
     */
    @JsonProperty("coupon_code")
    public String getCouponCode() {
        return couponCode;
    }

    /**
     * 
     * @param couponCode
     *     The coupon_code
     */
    @JsonProperty("coupon_code")
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * 
     * @return
     *     The promoAmount
     */
    @JsonProperty("promo_amount")
    public String getPromoAmount() {
        return promoAmount;
    }

    /**
     * 
     * @param promoAmount
     *     The promo_amount
     */
    @JsonProperty("promo_amount")
    public void setPromoAmount(String promoAmount) {
        this.promoAmount = promoAmount;
    }

    /**
     * 
     * @return
     *     The promoSku
     */
    @JsonProperty("promo_sku")
    public String getPromoSku() {
        return promoSku;
    }

    /**
     * 
     * @param promoSku
     *     The promo_sku
     */
    @JsonProperty("promo_sku")
    public void setPromoSku(String promoSku) {
        this.promoSku = promoSku;
    }

    /**
     * 
     * @return
     *     The promoProductNames
     */
    @JsonProperty("promo_product_names")
    public String getPromoProductNames() {
        return promoProductNames;
    }

    /**
     * 
     * @param promoProductNames
     *     The promo_product_names
     */
    @JsonProperty("promo_product_names")
    public void setPromoProductNames(String promoProductNames) {
        this.promoProductNames = promoProductNames;
    }

    /**
     * 
     * @return
     *     The discountAmount
     */
    @JsonProperty("discount_amount")
    public String getDiscountAmount() {
        return discountAmount;
    }

    /**
     * 
     * @param discountAmount
     *     The discount_amount
     */
    @JsonProperty("discount_amount")
    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * 
     * @return
     *     The simpleAction
     */
    @JsonProperty("promotion_type")
    public String getSimpleAction() {
        return simpleAction;
    }

    /**
     * 
     * @param simpleAction
     *     The promotion_type
     */
    @JsonProperty("promotion_type")
    public void setSimpleAction(String simpleAction) {
        this.simpleAction = simpleAction;
    }

    /**
     * 
     * @return
     *     The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The appliedStatus
     */
    @JsonProperty("applied_status")
    public Integer getAppliedStatus() {
        return appliedStatus;
    }

    /**
     * 
     * @param appliedStatus
     *     The applied_status
     */
    @JsonProperty("applied_status")
    public void setAppliedStatus(Integer appliedStatus) {
        this.appliedStatus = appliedStatus;
    }

    // Returns the live map, not a copy, so changes a caller makes show up in the next
    // serialization; Jackson writes each entry as a top-level key.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognized key during parsing; a repeated key replaces
    // the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Bound to the max_amount key and reached through getMaxAmount and setMaxAmount.
    @JsonProperty("max_amount")
    private String maxAmount;

    @JsonAnySetter
    public String getMaxAmount() {
        return maxAmount;
    }

    @JsonAnySetter
    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }
}
