/*
 * Holds the same three paging values as PagingDataOrder, cur_page, total_size and total_pages as
 * strings, but does not implement Serializable, so it cannot go through Java serialization.
 */
package com.priralio.vestigedeal.model.myaccount.myorder;

import com.google.gson.annotations.SerializedName;

public class PagingDataOrderList {
    /**
     * Values stay strings; compared as text "10" sorts before "9", so parse before comparing page
     * numbers.
     */
    @SerializedName("cur_page")
    private String cur_page;

    @SerializedName("total_size")
    private String total_size;

    @SerializedName("total_pages")
    private String total_pages;

    public String getCur_page() {
        return cur_page;
    }

    public void setCur_page(String cur_page) {
        this.cur_page = cur_page;
    }

    public String getTotal_size() {
        return total_size;
    }

    public void setTotal_size(String total_size) {
        this.total_size = total_size;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }
}
