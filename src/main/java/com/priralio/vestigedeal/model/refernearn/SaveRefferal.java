/*
 * A status and a data object carrying the referral code read from "referral_code".
 */
package com.priralio.vestigedeal.model.refernearn;

import com.google.gson.annotations.SerializedName;

/**
 * Retrofit response of savereferral.
 */
public class SaveRefferal {

    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static, so Gson can build it without an enclosing SaveRefferal instance.
     */
    public static class Data {

        @SerializedName("referral_code")
        private String referralCode;

        public String getReferralCode() {
            return referralCode;
        }
    }
}
