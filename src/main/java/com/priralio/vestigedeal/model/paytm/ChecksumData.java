package com.priralio.vestigedeal.model.paytm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" object of the Paytm checksum page.
 */
public class ChecksumData {

    @SerializedName("CHECKSUMHASH")
    @Expose
    private String checksumhash;

    public String getCHECKSUMHASH() {
        return checksumhash;
    }
}
