/*
 * Holds one page of a kitchen search response as Gson reads it: the paging block, the sort
 * choices, the filters keyed by their JSON object keys, and the product list. Every field carries
 * @Expose, so the class also binds with a Gson built to skip fields without that annotation. The
 * setters only swap references, and toString joins the four parts for logging.
 */
package com.priralio.vestigedeal.model.kitchensearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.model.filterretrofitmodel.InnerValueData;
import com.priralio.vestigedeal.model.filterretrofitmodel.SortData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DKSearchKitchenData {

    @Expose
    @SerializedName("paging_data")
    private PagingDataDK pagingData;

    @Expose
    @SerializedName("sort")
    private ArrayList<SortData> sort = null;

    /**
     * Declared as LinkedHashMap so Gson builds that type and the entries keep the order the keys
     * had in the JSON; a missing key leaves the field null rather than an empty map.
     */
    @Expose
    @SerializedName("filter")
    private LinkedHashMap<String, InnerValueData> filter;

    @Expose
    @SerializedName("products")
    private ArrayList<DynamicKittingInner> products = null;

    public PagingDataDK getPagingData() {
        return pagingData;
    }

    public void setPagingData(PagingDataDK pagingData) {
        this.pagingData = pagingData;
    }

    public ArrayList<SortData> getSort() {
        return sort;
    }

    public void setSort(ArrayList<SortData> sort) {
        this.sort = sort;
    }

    public LinkedHashMap<String, InnerValueData> getFilter() {
        return filter;
    }

    public void setFilter(LinkedHashMap<String, InnerValueData> filter) {
        this.filter = filter;
    }

    public ArrayList<DynamicKittingInner> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<DynamicKittingInner> products) {
        this.products = products;
    }

    /**
     * Prints sort first and pagingData last, not in field order; each part uses its own type's
     * toString, and a null part prints as the word null.
     */
    @Override
    public String toString() {
        return "DKSearchKitchenData{" +
                "sort=" + sort +
                ", filter=" + filter +
                ", products=" + products +
                ", pagingData=" + pagingData +
                '}';
    }
}
