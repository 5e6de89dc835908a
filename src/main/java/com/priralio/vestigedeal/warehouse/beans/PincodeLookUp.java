/*
 * Gson fills the three fields by their serialized names; with only getters, values come solely
 * from parsing, and a key missing from the response leaves its getter returning null.
 */
package com.priralio.vestigedeal.warehouse.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of GetAvailableStores/.
 */
public class PincodeLookUp {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private PincodeInnerData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PincodeInnerData getData() {
        return data;
    }
}
