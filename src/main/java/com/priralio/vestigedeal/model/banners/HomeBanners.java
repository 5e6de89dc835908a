/*
 * Gson model of the banner list reply: the status string plus the banners as HomePageData entries,
 * each null when its key is absent; neither has a setter.
 */
package com.priralio.vestigedeal.model.banners;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of getAllHomePageBanners/.
 */
public class HomeBanners {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private ArrayList<HomePageData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<HomePageData> getData() {
        return data;
    }
}
