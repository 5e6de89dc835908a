/*
 * Holds the Gson-mapped message and banner list of the promotion-banner response, read through two
 * getters.
 */
package com.priralio.vestigedeal.model.schemes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Retrofit response of getAllActivePromotionBanners/.
 */
public class Schemes {

    @SerializedName("message")
    private String message;
    /**
     * Stays null when the response has no data key, since Gson leaves unmatched fields unset.
     */
    @SerializedName("data")
    private List<SchemesData> data;

    public String getMessage() {
        return message;
    }

    public List<SchemesData> getData() {
        return data;
    }
}
