/*
 * Gson model of a state's store list: status and message as strings, and data holding one entry
 * per store; any absent key leaves its field null.
 */
package com.priralio.vestigedeal.model.helpstate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Retrofit response of GetAllStoresByState/.
 */
public class StateListModel {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ArrayList<DataStateStoreList> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataStateStoreList> getData() {
        return data;
    }
}
