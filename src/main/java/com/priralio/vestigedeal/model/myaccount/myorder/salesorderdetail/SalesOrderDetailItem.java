/*
 * Models one line of an order's detail response as Gson reads it: identifiers, point values,
 * product data, per-state quantities and prices. Field types follow the JSON loosely, with points
 * as Double, the ordered quantity as Integer, the other quantities and all money values as String,
 * and the raw buy request as an untyped Object. Apart from toString, the methods are plain
 * accessors. toString sits between the first field and the rest, which has no effect on Gson since
 * it binds by the field annotations, not by position.
 */
package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesOrderDetailItem {

    /**
     * Read from parent_item_id; only its getter and setter use it, and toString prints it first
     * without quotes, e.g. parentItemId=null when the key is absent.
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

    /**
     * Builds one line holding every field. Strings are wrapped in single quotes except
     * parentItemId, while Double, Integer, Object and ProductOptions values print bare, so itemId
     * "7" with qtyOrdered 2 appear as itemId='7' and qtyOrdered=2. ProductOptions has no toString
     * of its own, so that part prints as its class name and hash code.
     */
    @Override
    public String toString() {
        return "SalesOrderDetailItem{" +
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
                ", qtyShipped='" + qtyShipped + '\'' +
                ", qtyCanceled='" + qtyCanceled + '\'' +
                ", qtyRefunded='" + qtyRefunded + '\'' +
                ", qtyInvoiced='" + qtyInvoiced + '\'' +
                ", qtyOrdered=" + qtyOrdered +
                ", qtyDelivered='" + qtyDelivered + '\'' +
                ", price='" + price + '\'' +
                ", priceInclTax='" + priceInclTax + '\'' +
                ", rowTotal='" + rowTotal + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", totalPvPoints=" + totalPvPoints +
                ", totalBvPoints=" + totalBvPoints +
                '}';
    }

    /**
     * A String, not a number, so it is compared and passed on as an opaque key.
     */
    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * A Double, so Gson reads either a JSON number or a string holding one into it; a value it
     * cannot read as a number fails the whole parse.
     */
    @SerializedName("pv_points")
    @Expose
    private Double pvPoints;
    /**
     * The promo counterpart stays a String, so adding it to pvPoints needs Double.parseDouble
     * first; e.g. pv 10.0 and promo "2.5" sum to 12.5 only after parsing.
     */
    @SerializedName("promo_pv_points")
    @Expose
    private String promoPvPoints;
    @SerializedName("bv_points")
    @Expose
    private Double bvPoints;
    @SerializedName("promo_bv_points")
    @Expose
    private String promoBvPoints;
    @SerializedName("product_type")
    @Expose
    private String productType;
    @SerializedName("item_image")
    @Expose
    private String itemImage;
    /**
     * Declared as Object, so Gson fills it in its generic form: a map for a JSON object, a list
     * for an array, a Double for a number, or a String or Boolean.
     */
    @SerializedName("buy_request")
    @Expose
    private Object buyRequest;
    /**
     * Bound to the typed ProductOptions class, unlike buyRequest, so its keys are read into that
     * class's fields.
     */
    @SerializedName("product_options")
    @Expose
    private ProductOptions productOptions;
    /**
     * Stored as the raw status string; no set of allowed values is checked here.
     */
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
     * The shipped, canceled, refunded, invoiced and delivered counts are Strings while qty_ordered
     * is an Integer, so comparing them, for example ordered 3 against shipped "1", needs each
     * String parsed first.
     */
    @SerializedName("qty_shipped")
    @Expose
    private String qtyShipped;
    @SerializedName("qty_canceled")
    @Expose
    private String qtyCanceled;
    @SerializedName("qty_refunded")
    @Expose
    private String qtyRefunded;
    @SerializedName("qty_invoiced")
    @Expose
    private String qtyInvoiced;
    /**
     * Integer, so Gson accepts 2, 2.0 or "2" here, but a fractional value such as 2.5 fails to
     * read as an int.
     */
    @SerializedName("qty_ordered")
    @Expose
    private Integer qtyOrdered;
    @SerializedName("qty_delivered")
    @Expose
    private String qtyDelivered;
    /**
     * All money values stay Strings as sent; rowTotal is not computed from price and quantity
     * here, only stored.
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
    /**
     * The totals come from their own keys; nothing here multiplies pvPoints by qtyOrdered to
     * derive or check them.
     */
    @SerializedName("total_pv_points")
    @Expose
    private Double totalPvPoints;
    @SerializedName("total_bv_points")
    @Expose
    private Double totalBvPoints;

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

    public Double getPvPoints() {
        return pvPoints;
    }

    public void setPvPoints(Double pvPoints) {
        this.pvPoints = pvPoints;
    }

    public String getPromoPvPoints() {
        return promoPvPoints;
    }

    public void setPromoPvPoints(String promoPvPoints) {
        this.promoPvPoints = promoPvPoints;
    }

    public Double getBvPoints() {
        return bvPoints;
    }

    public void setBvPoints(Double bvPoints) {
        this.bvPoints = bvPoints;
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

    /**
     * Returns the untyped value as Gson built it, so callers must test its runtime type before
     * casting.
     */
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

    public String getQtyShipped() {
        return qtyShipped;
    }

    public void setQtyShipped(String qtyShipped) {
        this.qtyShipped = qtyShipped;
    }

    public String getQtyCanceled() {
        return qtyCanceled;
    }

    public void setQtyCanceled(String qtyCanceled) {
        this.qtyCanceled = qtyCanceled;
    }

    public String getQtyRefunded() {
        return qtyRefunded;
    }

    public void setQtyRefunded(String qtyRefunded) {
        this.qtyRefunded = qtyRefunded;
    }

    public String getQtyInvoiced() {
        return qtyInvoiced;
    }

    public void setQtyInvoiced(String qtyInvoiced) {
        this.qtyInvoiced = qtyInvoiced;
    }

    public Integer getQtyOrdered() {
        return qtyOrdered;
    }

    public void setQtyOrdered(Integer qtyOrdered) {
        this.qtyOrdered = qtyOrdered;
    }

    public String getQtyDelivered() {
        return qtyDelivered;
    }

    public void setQtyDelivered(String qtyDelivered) {
        this.qtyDelivered = qtyDelivered;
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

}
