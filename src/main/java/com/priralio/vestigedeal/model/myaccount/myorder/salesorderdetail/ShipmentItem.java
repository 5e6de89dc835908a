/*
 * Models one shipped line of an order as Gson reads it: identifiers, point values, product data,
 * prices, an inventory status list and the shipped quantity. It has the same fields as
 * SalesOrderDetailItem except the six qty_* counts, plus inv_status and qty. The fields are
 * declared in two groups around the accessors and toString, which does not matter to Gson since
 * binding goes by the annotations. Every field has a getter, and all but qty have a setter, so the
 * class offers no way to set qty other than Gson's reflective binding.
 */
package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShipmentItem {

    /**
     * Same key and type as in SalesOrderDetailItem; toString prints it unquoted.
     */
    @SerializedName("parent_item_id")
    @Expose
    private String parentItemId;

    public String getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * A Double as in SalesOrderDetailItem, so a numeric string such as "4.5" is accepted and a
     * non-numeric one fails the parse; the promo values beside it stay Strings.
     */
    @SerializedName("pv_points")
    @Expose
    private Double pvPoints;
    @SerializedName("promo_pv_points")
    @Expose
    private String promoPvPoints;
    @SerializedName("bv_points")
    @Expose
    private Double bvPoints;
    @SerializedName("promo_bv_points")
    @Expose
    private String promoBvPoints;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPromoPvPoints() {
        return promoPvPoints;
    }

    public void setPromoPvPoints(String promoPvPoints) {
        this.promoPvPoints = promoPvPoints;
    }

    public String getPromoBvPoints() {
        return promoBvPoints;
    }

    public void setPromoBvPoints(String promoBvPoints) {
        this.promoBvPoints = promoBvPoints;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public Object getBuyRequest() {
        return buyRequest;
    }

    public void setBuyRequest(Object buyRequest) {
        this.buyRequest = buyRequest;
    }

    public ProductOptions getProductOptions() {
        return productOptions;
    }

    public void setProductOptions(ProductOptions productOptions) {
        this.productOptions = productOptions;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceInclTax() {
        return priceInclTax;
    }

    public void setPriceInclTax(String priceInclTax) {
        this.priceInclTax = priceInclTax;
    }

    public String getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(String rowTotal) {
        this.rowTotal = rowTotal;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Double getTotalPvPoints() {
        return totalPvPoints;
    }

    public void setTotalPvPoints(Double totalPvPoints) {
        this.totalPvPoints = totalPvPoints;
    }

    public Double getTotalBvPoints() {
        return totalBvPoints;
    }

    public void setTotalBvPoints(Double totalBvPoints) {
        this.totalBvPoints = totalBvPoints;
    }

    /**
     * Returns the list Gson built, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<InvStatus> getInvStatus() {
        return invStatus;
    }

    public void setInvStatus(List<InvStatus> invStatus) {
        this.invStatus = invStatus;
    }

    public Double getPvPoints() {
        return pvPoints;
    }

    public void setPvPoints(Double pvPoints) {
        this.pvPoints = pvPoints;
    }

    public Double getBvPoints() {
        return bvPoints;
    }

    public void setBvPoints(Double bvPoints) {
        this.bvPoints = bvPoints;
    }

    /**
     * Uses the same format as SalesOrderDetailItem's toString: Strings in single quotes except
     * parentItemId, other types bare, and invStatus printed through List.toString as [a, b]. qty
     * is not included, so a logged item never shows its shipped quantity.
     */
    @Override
    public String toString() {
        return "ShipmentItem{" +
                "parentItemId=" + parentItemId +
                ", itemId='" + itemId + '\'' +
                ", productId='" + productId + '\'' +
                ", pvPoints=" + pvPoints +
                ", promoPvPoints='" + promoPvPoints + '\'' +
                ", bvPoints=" + bvPoints +
                ", promoBvPoints='" + promoBvPoints + '\'' +
                ", productType='" + productType + '\'' +
                ", itemImage='" + itemImage + '\'' +
                ", buyRequest=" + buyRequest +
                ", productOptions=" + productOptions +
                ", itemStatus='" + itemStatus + '\'' +
                ", name='" + name + '\'' +
                ", sku='" + sku + '\'' +
                ", price='" + price + '\'' +
                ", priceInclTax='" + priceInclTax + '\'' +
                ", rowTotal='" + rowTotal + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", totalPvPoints=" + totalPvPoints +
                ", totalBvPoints=" + totalBvPoints +
                ", invStatus=" + invStatus +
                '}';
    }

    @SerializedName("product_type")
    @Expose
    private String productType;
    @SerializedName("item_image")
    @Expose
    private String itemImage;
    /**
     * Untyped, so Gson stores a map, list, Double, String or Boolean depending on the JSON value.
     */
    @SerializedName("buy_request")
    @Expose
    private Object buyRequest;
    @SerializedName("product_options")
    @Expose
    private ProductOptions productOptions;
    @SerializedName("item_status")
    @Expose
    private String itemStatus;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("sku")
    @Expose
    private String sku;
    /**
     * Prices stay as sent; nothing here recomputes rowTotal or applies discountAmount.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("price_incl_tax")
    @Expose
    private String priceInclTax;
    @SerializedName("row_total")
    @Expose
    private String rowTotal;
    @SerializedName("discount_amount")
    @Expose
    private String discountAmount;
    @SerializedName("original_price")
    @Expose
    private String originalPrice;
    @SerializedName("total_pv_points")
    @Expose
    private Double totalPvPoints;
    @SerializedName("total_bv_points")
    @Expose
    private Double totalBvPoints;
    /**
     * Starts null and stays null when inv_status is absent, while an empty JSON array gives an
     * empty list, so code reading it must handle both cases.
     */
    @SerializedName("inv_status")
    @Expose
    private List<InvStatus> invStatus = null;

    /**
     * The shipped quantity, shown by the legacy order detail's shipment dialog.
     */
    @SerializedName("qty")
    @Expose
    private String qty;

    /**
     * The only accessor without a matching setter; it returns null when the response has no qty
     * key, and otherwise text such as "3" that must be parsed before use.
     */
    public String getQty() {
        return qty;
    }

}
