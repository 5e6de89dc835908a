/*
 * Gson holder for the status and message of a cart removal or clearing reply; both stay null when
 * their keys are absent, and there are no setters.
 */
package com.priralio.vestigedeal.model.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of cartProductRemove/ and cartClear/.
 */
public class ClearCart {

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
