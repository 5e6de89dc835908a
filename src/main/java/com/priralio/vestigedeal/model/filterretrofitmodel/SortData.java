/*
 * Gson model of one sort choice; label and code are read as strings and each stays null when its
 * key is absent.
 */
package com.priralio.vestigedeal.model.filterretrofitmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sort choice of a filter response (Gson).
 */
public class SortData {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("code")
    @Expose
    private String code;

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }
}
