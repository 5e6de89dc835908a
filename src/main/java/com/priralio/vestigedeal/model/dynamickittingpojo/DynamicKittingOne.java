/*
 * Gson wrapper for a dynamic kitting list reply: a status string and a DataInnerListDynamic
 * payload, each null when its key is absent; there are no setters, so values come from
 * deserialization.
 */
package com.priralio.vestigedeal.model.dynamickittingpojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of DynamicKittingProductListWithFilterSortWarehouseV2/{strcategory_id1}.
 */
public class DynamicKittingOne {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private DataInnerListDynamic data;

    public String getStatus() {
        return status;
    }

    public DataInnerListDynamic getData() {
        return data;
    }
}
