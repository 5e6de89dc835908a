/*
 * Gson model of one store's address, contact details and weekly hours; every field is read from
 * the snake_case key in its annotation and stays null if that key is absent.
 */
package com.priralio.vestigedeal.model.helpstate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One store of a state, held in MyApplication.storeListingState.
 */
public class DataStateStoreList {

    @SerializedName("warehouse_name")
    private String warehouseName;
    @SerializedName("address_line1")
    private String addressLine1;
    @SerializedName("address_line2")
    private String addressLine2;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    /**
     * Postal code and phone are strings, so leading zeros and formatting survive as sent.
     */
    @SerializedName("postal_code")
    private String postalCode;
    @SerializedName("main_phone")
    private String mainPhone;
    @SerializedName("email")
    private String email;
    /** The week's hours, today first. */
    @SerializedName("store_timings")
    private List<StoreTiming> storeTimings;

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getMainPhone() {
        return mainPhone;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the list itself, not a copy, so a caller that changes it changes this store's hours;
     * null when the key is absent.
     */
    public List<StoreTiming> getStoreTimings() {
        return storeTimings;
    }
}
