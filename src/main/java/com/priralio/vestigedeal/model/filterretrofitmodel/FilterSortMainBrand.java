package com.priralio.vestigedeal.model.filterretrofitmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Retrofit response of getWarehouseFilterData/{strcategory_id1} for the brand-wise screens.
 */
public class FilterSortMainBrand {

    @SerializedName("data")
    @Expose
    private FilterSortDataBrand data;

    public FilterSortDataBrand getData() {
        return data;
    }
}
