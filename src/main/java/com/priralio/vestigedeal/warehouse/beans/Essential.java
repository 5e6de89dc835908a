package com.priralio.vestigedeal.warehouse.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One warehouse of a delivery list (nonessential, essential, whitegoods); also kept in prefs as
 * Gson.
 */
public class Essential {

    @SerializedName("warehouse_code")
    @Expose
    private String warehouseCode;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public String getZipcode() {
        return zipcode;
    }
}
