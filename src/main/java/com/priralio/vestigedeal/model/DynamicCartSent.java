package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One essentials (dynamic kitting) row written into the products_data array of cartAddWarehouse.
 * The keys are the ones CartAddDTO uses for the same request.
 */
@JsonPropertyOrder({
        "sku",
        "qty",
        "type_id",
        "dynamic_kitting",
        "item_category_id"
})
public class DynamicCartSent {

    @JsonProperty("sku")
    private String sku;
    // Quantity is carried as a string, as in CartAddDTO.
    @JsonProperty("qty")
    private String qty;
    @JsonProperty("type_id")
    private String typeId;
    @JsonProperty("dynamic_kitting")
    private String dynamicKitting;
    @JsonProperty("item_category_id")
    private String itemCategoryId;

    @JsonProperty("sku")
    public void setSku(String sku) {
        this.sku = sku;
    }

    @JsonProperty("qty")
    public void setQty(String qty) {
        this.qty = qty;
    }

    @JsonProperty("type_id")
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @JsonProperty("dynamic_kitting")
    public void setDynamicKitting(String dynamicKitting) {
        this.dynamicKitting = dynamicKitting;
    }

    @JsonProperty("item_category_id")
    public void setItemCategoryId(String itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

}
