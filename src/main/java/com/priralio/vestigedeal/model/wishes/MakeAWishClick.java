/*
 * Carries the status and message that Gson reads from the MakeAWishV2/ reply; no other fields are
 * kept.
 */
package com.priralio.vestigedeal.model.wishes;

import com.google.gson.annotations.SerializedName;

/**
 * Retrofit response of MakeAWishV2/.
 */
public class MakeAWishClick {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
