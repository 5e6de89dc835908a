package com.priralio.vestigedeal.model.dynamickittingpojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "paging_data" part of a dynamic kitting product list. Boxed Integers, so a missing key stays
 * null.
 */
public class PagingDataDynamic {

    @SerializedName("total_size")
    @Expose
    private Integer totalSize;
    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;

    public Integer getTotalSize() {
        return totalSize;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

}
