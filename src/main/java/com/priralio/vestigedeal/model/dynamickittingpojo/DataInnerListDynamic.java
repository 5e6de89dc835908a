/*
 * Holds the data block of a dynamic-kitting response for Gson: items, category details, paging
 * data and a consistency order amount. Each field is bound to its JSON key by @SerializedName.
 * Paging uses PagingDataDynamic here, a different type from the PagingDataDynamicKit used by
 * DynamicKitData.
 */
package com.priralio.vestigedeal.model.dynamickittingpojo;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *discription: Defining Data of Dynamic Kitting Api response
 */
@JsonPropertyOrder({
        "items",
        "category_details"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DataInnerListDynamic {

    // @Expose only matters when the Gson instance excludes fields without it; in that case these
    // four annotated fields are the ones read and written.
    @SerializedName("items")
    @Expose
    private List<DynamicKittingInner> items = null;
    @SerializedName("category_details")
    @Expose
    private CategoryDetailsDynamic categoryDetails;
    @SerializedName("paging_data")
    @Expose
    private PagingDataDynamic pagingData;
    // The JSON key consistency_order_amount maps to this differently named field; the value stays
    // a string and is null when the key is absent.
    @SerializedName("consistency_order_amount")
    @Expose
    private String consistencyAmount;

    public String getConsistencyAmount() {
        return consistencyAmount;
    }

    public void setConsistencyAmount(String consistencyAmount) {
        this.consistencyAmount = consistencyAmount;
    }

    public List<DynamicKittingInner> getItems() {
        return items;
    }

    public void setItems(List<DynamicKittingInner> items) {
        this.items = items;
    }

    public PagingDataDynamic getPagingData() {
        return pagingData;
    }

    public void setPagingData(PagingDataDynamic pagingData) {
        this.pagingData = pagingData;
    }

    public CategoryDetailsDynamic getCategoryDetails() {
        return categoryDetails;
    }

    public void setCategoryDetails(CategoryDetailsDynamic categoryDetails) {
        this.categoryDetails = categoryDetails;
    }
}
