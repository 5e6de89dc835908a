package com.priralio.vestigedeal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A kitting promotion range, read by Gson from a kitting list's category_details (the same keys as
 * the category tree's KittingpromoRange). Prices and promo values are kept as strings and must be
 * parsed by callers.
 */
public class KittingRange implements Serializable {
    @SerializedName("min_price")
    private String minPrice;
    @SerializedName("max_price")
    private String maxPrice;
    @SerializedName("promo_bv")
    private String promoBv;
    @SerializedName("promo_pv")
    private String promoPv;

    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isDailogShownPlus;
    private boolean isDailogShownMinus;

    public boolean isDailogShownPlus() {
        return isDailogShownPlus;
    }

    public void setDailogShownPlus(boolean dailogShownPlus) {
        isDailogShownPlus = dailogShownPlus;
    }

    public boolean isDailogShownMinus() {
        return isDailogShownMinus;
    }

    public void setDailogShownMinus(boolean dailogShownMinus) {
        isDailogShownMinus = dailogShownMinus;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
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
