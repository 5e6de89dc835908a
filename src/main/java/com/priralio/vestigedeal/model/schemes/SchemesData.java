package com.priralio.vestigedeal.model.schemes;

import com.google.gson.annotations.SerializedName;

/**
 * One active promotion banner of getAllActivePromotionBanners/.
 */
public class SchemesData {

    @SerializedName("path")
    private String path;

    public String getPath() {
        return path;
    }
}
