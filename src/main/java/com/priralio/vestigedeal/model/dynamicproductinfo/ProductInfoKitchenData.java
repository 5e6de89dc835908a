package com.priralio.vestigedeal.model.dynamicproductinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" part of a kitting product info response: the product description as HTML.
 */
public class ProductInfoKitchenData {

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
