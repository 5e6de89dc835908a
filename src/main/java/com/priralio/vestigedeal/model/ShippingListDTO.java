package com.priralio.vestigedeal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the cartShippingListWarehouseV2 reply: the payment options in "data". The list
 * stays null when the key is missing.
 */
public class ShippingListDTO {

    @Expose
    @SerializedName("data")
    private List<ShippingListDataDTO> data = null;

    public List<ShippingListDataDTO> getData() {
        return data;
    }

}
