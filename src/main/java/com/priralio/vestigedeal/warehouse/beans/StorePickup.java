/*
 * Gson reads and writes the thirteen annotated string fields under their JSON names, while
 * selected carries no annotations; every field has a public getter and setter, so an instance can
 * also be built by hand, field by field.
 */
package com.priralio.vestigedeal.warehouse.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One pickup store of GetAvailableStores/ (Gson), also kept in the storeList table.
 */
public class StorePickup {

    /**
     * Every JSON value, even id and priority, is held as a String, so numbers arrive unparsed;
     * compared as text, "10" would sort before "9".
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("warehouse_code")
    @Expose
    private String warehouseCode;
    @SerializedName("warehouse_name")
    @Expose
    private String warehouseName;
    /**
     * zipcode and postal_code are separate keys kept in separate fields; nothing here copies one
     * into the other, so either can be null while the other is set.
     */
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    @SerializedName("address_line1")
    @Expose
    private String addressLine1;
    @SerializedName("address_line2")
    @Expose
    private String addressLine2;
    @SerializedName("priority")
    @Expose
    private String priority;
    /**
     * Timestamps stay as the raw strings the JSON carries; no parsing or time zone handling
     * happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("postal_code")
    @Expose
    private String postalCode;
    @SerializedName("main_phone")
    @Expose
    private String mainPhone;
    // Client-side flag stored as "true"/"false" in the storeList table.
    private String selected;

    public String getId() {
        return id;
    }

    /**
     * Unlike the getter-only beans, every field here has a setter, so a store can be filled from a
     * source other than Gson, such as a table row.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getMainPhone() {
        return mainPhone;
    }

    public void setMainPhone(String mainPhone) {
        this.mainPhone = mainPhone;
    }

    /**
     * Returns the stored string rather than a boolean, so a value never set reads as null, not
     * "false".
     */
    public String isSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
