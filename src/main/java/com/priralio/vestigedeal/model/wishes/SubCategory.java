package com.priralio.vestigedeal.model.wishes;

import com.google.gson.annotations.SerializedName;

/**
 * A subcategory of a wish category.
 */
public class SubCategory {

    @SerializedName("subcategory_name")
    private String subcategoryName;

    public String getSubcategoryName() {
        return subcategoryName;
    }
}
