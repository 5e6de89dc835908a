/*
 * Describes one shipping or payment choice read by Gson, with each field tied to a JSON key by its
 * serialized name. Gson reads and writes the fields directly, so the accessor names play no part
 * in the mapping. toString prints all nine values in one line.
 */
package com.priralio.vestigedeal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingListDataDTO {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Kept as text, so callers must compare the string rather than test a boolean.
     */
    @Expose
    @SerializedName("is_default")
    private String isDefault;
    /**
     * Boxed, so it is null when the key is absent; unboxing it into an int at that point throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("sort_order")
    private Integer sortOrder;
    @Expose
    @SerializedName("payment_information")
    private String paymentInformation;
    @Expose
    @SerializedName("logo")
    private String logo;
    /**
     * The next three fields have names that match neither their keys nor their accessors:
     * shipping_title is stored in shMethodTitle, shipping_method in methodTile and shipping_price
     * in shPricetitle.
     */
    @Expose
    @SerializedName("shipping_title")
    private String shMethodTitle;
    @Expose
    @SerializedName("shipping_method")
    private String methodTile;
    @Expose
    @SerializedName("shipping_price")
    private String shPricetitle;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getPaymentInformation() {
        return paymentInformation;
    }

    public void setPaymentInformation(String paymentInformation) {
        this.paymentInformation = paymentInformation;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShippingTitle() {
        return shMethodTitle;
    }

    public void setShippingTitle(String shMethodTitle) {
        this.shMethodTitle = shMethodTitle;
    }

    public String getShippingMethod() {
        return methodTile;
    }

    public void setShippingMethod(String methodTile) {
        this.methodTile = methodTile;
    }

    public String getShippingPrice() {
        return shPricetitle;
    }

    public void setShippingPrice(String shPricetitle) {
        this.shPricetitle = shPricetitle;
    }

    /**
     * Strings are wrapped in single quotes and sortOrder is not. A missing string therefore prints
     * as 'null', while a missing sortOrder prints as null. The three shipping fields are labelled
     * by their accessor names, not their field names.
     */
    @Override
    public String toString() {
        return "ShippingListDataDTO{" +
                "code='" + code + '\'' +
                ", title='" + title + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", sortOrder=" + sortOrder +
                ", paymentInformation='" + paymentInformation + '\'' +
                ", logo='" + logo + '\'' +
                ", shippingTitle='" + shMethodTitle + '\'' +
                ", shippingMethod='" + methodTile + '\'' +
                ", shippingPrice='" + shPricetitle + '\'' +
                '}';
    }
}
