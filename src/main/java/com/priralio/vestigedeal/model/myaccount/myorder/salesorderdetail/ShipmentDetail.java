/*
 * Read by both Gson and Jackson, so each renamed key carries a @SerializedName and a @JsonProperty
 * naming the same key.
 */
package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One shipment of an order: courier, tracking number and its items (Gson for salesOrderInfo/, Jackson for salesOrderInfoWarehouse/).
 */
public class ShipmentDetail {

    /**
     * No annotation: Gson reads it from the "title" key by field name.
     */
    private String title;
    @SerializedName("track_number")
    @JsonProperty("track_number")
    private String trackNumber;
    @SerializedName("carrier_code")
    @JsonProperty("carrier_code")
    private String carrierCode;
    /**
     * Both annotations map "items" to this differently named field; keep them equal when changing
     * the key.
     */
    @SerializedName("items")
    @JsonProperty("items")
    private List<ShipmentItem> shipmentItems;

    public String getTitle() {
        return title;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public List<ShipmentItem> getShipmentItems() {
        return shipmentItems;
    }

    /**
     * The only setter, letting the shipment's item list be replaced after parsing.
     */
    public void setShipmentItems(List<ShipmentItem> shipmentItems) {
        this.shipmentItems = shipmentItems;
    }
}
