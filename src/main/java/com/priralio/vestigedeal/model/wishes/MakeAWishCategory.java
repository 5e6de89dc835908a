/*
 * Holds the wish-category list of the response as Gson fills it; data is null when the key is
 * missing.
 */
package com.priralio.vestigedeal.model.wishes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Retrofit response of makeawishcategoryV2/{product}.
 */
public class MakeAWishCategory {

    @SerializedName("data")
    private ArrayList<Datum> data;

    public ArrayList<Datum> getData() {
        return data;
    }
}
