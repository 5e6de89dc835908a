/*
 * Receives a filter API response through Gson: sort maps to a list of SortData, and filter maps to
 * a LinkedHashMap of InnerValueData keyed by string.
 */
package com.priralio.vestigedeal.model.filterretrofitmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 *discription: Defining Data of Filter Api response
 */
public class FilterSortData {
    @SerializedName("sort")
    @Expose
    private ArrayList<SortData> sort;
    /**
     * Declared as LinkedHashMap, so Gson builds that type and the filter groups keep the order of
     * the JSON keys.
     */
    @SerializedName("filter")
    @Expose
    private LinkedHashMap<String, InnerValueData> filter;

    public LinkedHashMap<String, InnerValueData> getFilter() {
        return filter;
    }

    public void setFilter(LinkedHashMap<String, InnerValueData> filter) {
        this.filter = filter;
    }

    public ArrayList<SortData> getSort() {
        return sort;
    }

    public void setSort(ArrayList<SortData> sort) {
        this.sort = sort;
    }
}
