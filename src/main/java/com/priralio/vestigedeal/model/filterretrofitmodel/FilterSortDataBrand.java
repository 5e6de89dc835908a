/*
 * Mirrors FilterSortData for the brand filter response, with the same sort list but with filter
 * values read as InnerValueDataBrand instead of InnerValueData.
 */
package com.priralio.vestigedeal.model.filterretrofitmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 *discription: Defining Data of Filter Brand Api response
 */
public class FilterSortDataBrand {
    @SerializedName("sort")
    @Expose
    private ArrayList<SortData> sort;
    /**
     * The declared LinkedHashMap type makes Gson keep brand filter keys in the order the JSON
     * lists them; a missing filter key leaves the field null.
     */
    @SerializedName("filter")
    @Expose
    private LinkedHashMap<String, InnerValueDataBrand> filter;

    public LinkedHashMap<String, InnerValueDataBrand> getFilter() {
        return filter;
    }

    public void setFilter(LinkedHashMap<String, InnerValueDataBrand> filter) {
        this.filter = filter;
    }

    public ArrayList<SortData> getSort() {
        return sort;
    }

    public void setSort(ArrayList<SortData> sort) {
        this.sort = sort;
    }
}
