/*
 * Gson model of a pincode's city and state only; either stays null if its key is missing from the
 * reply.
 */
package com.priralio.vestigedeal.model.pinlook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" object of pinCodeLookUp/.
 */
public class Data {

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
