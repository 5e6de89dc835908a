/*
 * Gson wrapper exposing just the "data" part of the filter reply as FilterSortData, which is null
 * when that key is missing.
 */
package com.priralio.vestigedeal.model.filterretrofitmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of getWarehouseFilterData/{strcategory_id1}.
 */
public class FilterSortMain {

    @SerializedName("data")
    @Expose
    private FilterSortData data;

    public FilterSortData getData() {
        return data;
    }
}
