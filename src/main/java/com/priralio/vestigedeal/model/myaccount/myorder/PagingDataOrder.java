/*
 * Holds the current page number, total item count and page count from a paging_data block, all as
 * strings. It implements Serializable, and since its three fields are Strings, Java serialization
 * can write the whole object.
 */
package com.priralio.vestigedeal.model.myaccount.myorder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PagingDataOrder implements Serializable {

    @SerializedName("cur_page")
    private String cur_page;

    @SerializedName("total_size")
    private String total_size;

    /**
     * Checking for more pages needs both values parsed, e.g. cur_page "2" and total_pages "5" mean
     * three more pages follow.
     */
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
