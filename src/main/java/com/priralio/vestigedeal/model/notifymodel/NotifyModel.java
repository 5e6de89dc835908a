/*
 * Gson model holding only a status and a message string from the stock-alert reply; both stay null
 * when their keys are absent.
 */
package com.priralio.vestigedeal.model.notifymodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of notifyMeWhenInStock/.
 */
public class NotifyModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
