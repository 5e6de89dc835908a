package com.priralio.vestigedeal.model.wishes;

import com.google.gson.annotations.SerializedName;

/**
 * A brand under a subcategory (Child.getChildren()).
 */
public class Child2 {

    @SerializedName("brand_name")
    private String brandName;

    public String getBrandName() {
        return brandName;
    }
}
