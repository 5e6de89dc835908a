package com.priralio.vestigedeal.model.wishes;

import com.google.gson.annotations.SerializedName;

/**
 * A brand of a wish category.
 */
public class Brand {

    @SerializedName("brand_name")
    private String brandName;

    public String getBrandName() {
        return brandName;
    }
}
