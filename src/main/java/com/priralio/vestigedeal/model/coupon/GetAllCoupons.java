/*
 * Gson wrapper for the coupon list under "data"; the list is null, not empty, when that key is
 * missing.
 */
package com.priralio.vestigedeal.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of getCoupons/.
 */
public class GetAllCoupons {

    @SerializedName("data")
    @Expose
    private List<GetALLData> data;

    public List<GetALLData> getData() {
        return data;
    }
}
