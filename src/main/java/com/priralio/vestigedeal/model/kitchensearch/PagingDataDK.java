package com.priralio.vestigedeal.model.kitchensearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the paging data of a kitchen search. Boxed Integers, so a missing key stays null.
 */
public class PagingDataDK {

    @Expose
    @SerializedName("total_size")
    private Integer totalSize;
    @Expose
    @SerializedName("total_pages")
    private Integer totalPages;

    public Integer getTotalSize() {
        return totalSize;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

}
