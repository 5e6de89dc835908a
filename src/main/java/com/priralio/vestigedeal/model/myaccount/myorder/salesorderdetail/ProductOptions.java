/*
 * Models the product_options block of an order item as Gson reads it: the buy request details, the
 * attribute entries, the name and SKU of the simple product, and two integer codes. Every field is
 * @Expose and has a matching getter and setter, and nothing is computed here.
 */
package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductOptions {

    @SerializedName("info_buyRequest")
    @Expose
    private InfoBuyRequest infoBuyRequest;
    /**
     * Starts null and stays null when the key is absent, so code must check it before looping over
     * it.
     */
    @SerializedName("attributes_info")
    @Expose
    private List<AttributesInfo> attributesInfo = null;
    @SerializedName("simple_name")
    @Expose
    private String simpleName;
    @SerializedName("simple_sku")
    @Expose
    private String simpleSku;
    /**
     * A boxed Integer so a missing key reads as null; unboxing that null into an int throws
     * NullPointerException.
     */
    @SerializedName("product_calculations")
    @Expose
    private Integer productCalculations;
    /**
     * The meaning of each code value is not defined in this class; it is stored exactly as
     * received.
     */
    @SerializedName("shipment_type")
    @Expose
    private Integer shipmentType;

    public InfoBuyRequest getInfoBuyRequest() {
        return infoBuyRequest;
    }

    public void setInfoBuyRequest(InfoBuyRequest infoBuyRequest) {
        this.infoBuyRequest = infoBuyRequest;
    }

    public List<AttributesInfo> getAttributesInfo() {
        return attributesInfo;
    }

    public void setAttributesInfo(List<AttributesInfo> attributesInfo) {
        this.attributesInfo = attributesInfo;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getSimpleSku() {
        return simpleSku;
    }

    public void setSimpleSku(String simpleSku) {
        this.simpleSku = simpleSku;
    }

    public Integer getProductCalculations() {
        return productCalculations;
    }

    public void setProductCalculations(Integer productCalculations) {
        this.productCalculations = productCalculations;
    }

    public Integer getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(Integer shipmentType) {
        this.shipmentType = shipmentType;
    }

}
