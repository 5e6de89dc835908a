/*
 * Wraps only the "data" object of the product info reply; Gson skips any other top-level keys by
 * default, so no status is available here.
 */
package com.priralio.vestigedeal.model.dynamicproductinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Retrofit response of DynamicKittingProductInfo/{product_id}.
 */
public class ProductInfoKitchen {

    @SerializedName("data")
    @Expose
    private ProductInfoKitchenData data;

    public ProductInfoKitchenData getData() {
        return data;
    }
}
