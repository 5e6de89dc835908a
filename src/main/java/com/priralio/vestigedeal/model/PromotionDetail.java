/*
 * Carries one promotion as eight string fields. Each field is annotated for both Gson and Jackson
 * with the same snake_case key, so either library maps the same JSON. Nothing is parsed: amounts
 * and counts stay as the text received. There is no catch-all map, so keys other than these eight
 * are not kept on the object.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionDetail {
    /**
     * Expose only matters when Gson is built to skip fields without it; every field here carries
     * it, so that setting drops none of them.
     */
    @Expose
    @SerializedName("name")
    @JsonProperty("name")
    private String name;

    @Expose
    @SerializedName("promotion_type")
    @JsonProperty("promotion_type")
    private String promotionType;

    @Expose
    @SerializedName("promo_amount")
    @JsonProperty("promo_amount")
    private String promoAmount;

    @Expose
    @SerializedName("promo_sku")
    @JsonProperty("promo_sku")
    private String promoSku;

    /**
     * Held as text like every amount here, so any arithmetic needs the caller to parse it and
     * handle empty or non-numeric values.
     */
    @Expose
    @SerializedName("discount_amount")
    @JsonProperty("discount_amount")
    private String discountAmount;

    @Expose
    @SerializedName("promo_availed")
    @JsonProperty("promo_availed")
    private String promoAvailed;

    @Expose
    @SerializedName("promo_bv")
    @JsonProperty("promo_bv")
    private String promoBv;

    @Expose
    @SerializedName("promo_pv")
    @JsonProperty("promo_pv")
    private String promoPv;

    /**
     * The getters carry no annotation, but Jackson links each one to its annotated field through
     * the shared implicit name, so values are still written under the snake_case keys.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(String promoAmount) {
        this.promoAmount = promoAmount;
    }

    public String getPromoSku() {
        return promoSku;
    }

    public void setPromoSku(String promoSku) {
        this.promoSku = promoSku;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getPromoAvailed() {
        return promoAvailed;
    }

    public void setPromoAvailed(String promoAvailed) {
        this.promoAvailed = promoAvailed;
    }

    public String getPromoBv() {
        return promoBv;
    }

    public void setPromoBv(String promoBv) {
        this.promoBv = promoBv;
    }

    public String getPromoPv() {
        return promoPv;
    }

    public void setPromoPv(String promoPv) {
        this.promoPv = promoPv;
    }
}
