package com.priralio.vestigedeal.model.wishlist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One product of the wishlist. Prices and points are numeric strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishListInner {

    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("product_name")
    private String productName;
    @JsonProperty("product_price")
    private String productPrice;
    @JsonProperty("special_price")
    private String specialPrice;
    @JsonProperty("save")
    private String save;
    @JsonProperty("bv")
    private String bv;
    @JsonProperty("pv")
    private String pv;
    @JsonProperty("product_image")
    private String productImage;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getSave() {
        return save;
    }

    public String getBv() {
        return bv;
    }

    public String getPv() {
        return pv;
    }

    public String getProductImage() {
        return productImage;
    }
}
