/*
 * Gson model of a kitchen search reply: a status string and a data object, each null if its key is
 * absent; @Expose matters only if Gson is built to require it.
 */
package com.priralio.vestigedeal.model.kitchensearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of searchFilterPagerWarehouseV2/.
 */
public class DynamicKittingSearch {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private DKSearchKitchenData data;

    public String getStatus() {
        return status;
    }

    public DKSearchKitchenData getData() {
        return data;
    }
}
