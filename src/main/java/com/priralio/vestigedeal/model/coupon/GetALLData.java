package com.priralio.vestigedeal.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one coupon offered by getCoupons: its code, name and last valid date.
 */
public class GetALLData {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("to_date")
    private String to_date;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTo_date() {
        return to_date;
    }

}
