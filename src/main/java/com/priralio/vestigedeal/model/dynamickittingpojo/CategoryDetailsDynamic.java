package com.priralio.vestigedeal.model.dynamickittingpojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priralio.vestigedeal.model.KittingRange;

import java.util.List;

/**
 * The "category_details" part of a dynamic kitting product list: name, minimum order price,
 * thumbnail and promo ranges of the category. Each field stays null when its key is missing.
 */
public class CategoryDetailsDynamic {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("minimum_price")
    @Expose
    private String minimumPrice;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("kittingpromo_range")
    @Expose
    private List<KittingRange> kittingpromoRange = null;

    public String getName() {
        return name;
    }

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<KittingRange> getKittingpromoRange() {
        return kittingpromoRange;
    }

}
