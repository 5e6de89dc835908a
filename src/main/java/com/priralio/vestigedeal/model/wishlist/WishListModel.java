/*
 * Holds the wishlist response's status and product list as Jackson reads them, ignoring other
 * keys.
 */
package com.priralio.vestigedeal.model.wishlist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Jackson response of wishListitems/{customerID}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishListModel {

    @JsonProperty("status")
    private String status;
    /**
     * Null when the response has no data key, so check it before iterating.
     */
    @JsonProperty("data")
    private List<WishListInner> data;

    public String getStatus() {
        return status;
    }

    public List<WishListInner> getData() {
        return data;
    }
}
