/*
 * Gson model with a status string and the city-and-state data object; there is no message field,
 * so any message key is ignored.
 */
package com.priralio.vestigedeal.model.pinlook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of pinCodeLookUp/.
 */
public class PincodeInnerLookUp {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
