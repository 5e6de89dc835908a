package com.priralio.vestigedeal.model.paytm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of the Paytm checksum page.
 */
public class Checksum {

    @SerializedName("data")
    @Expose
    private ChecksumData data;

    public ChecksumData getData() {
        return data;
    }
}
