/*
 * Gson model of one order's detail: status and labels, the money amounts, the delivery flags,
 * rating, payment, both addresses and the promotion, shipment and item lists. Amounts are kept as
 * strings, so callers parse them before any arithmetic. Fields without @SerializedName, such as
 * status, rating, payment and items, are keyed by their own names.
 */
package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

import com.google.gson.annotations.SerializedName;
import com.priralio.vestigedeal.model.OrderDetailPaymentDTO;
import com.priralio.vestigedeal.model.PromotionDetail;
import java.util.List;

/**
 * The order of salesOrderInfo/{orderNo} (Gson).
 */
public class SalesOrderDetailData {

    /**
     * Raw status string; statusLabel below holds the separate "status_label" key.
     */
    private String status;
    @SerializedName("status_label")
    private String statusLabel;
    @SerializedName("base_subtotal_incl_tax")
    private String baseSubtotalInclTax;
    @SerializedName("base_shipping_amount")
    private String baseShippingAmount;
    @SerializedName("discount_amount")
    private String discountAmount;
    @SerializedName("discount_description")
    private String discountDescription;
    @SerializedName("tender_discount")
    private String tenderDiscount;
    @SerializedName("tender_label")
    private String tenderLabel;
    @SerializedName("customercredit_discount")
    private String customercreditDiscount;
    @SerializedName("base_grand_total")
    private String baseGrandTotal;
    @SerializedName("grand_total")
    private String grandTotal;
    /**
     * Primitive ints, so a missing key reads as 0, never null.
     */
    @SerializedName("can_mark_delivered")
    private int canMarkDelivered;
    @SerializedName("can_mark_undelivered")
    private int canMarkUndelivered;
    /**
     * Boxed Float, so a missing or null rating stays null, and unboxing it without a check throws
     * a NullPointerException.
     */
    private Float rating;
    private OrderDetailPaymentDTO payment;
    /**
     * Billing and shipping addresses are distinct subclasses of the same address DTO, so both
     * share its fields while keeping separate types.
     */
    @SerializedName("billing_address")
    private BillingAddress billingAddress;
    @SerializedName("shipping_address")
    private ShippingAddress shippingAddress;
    /**
     * These three lists are null, not empty, when their key is absent, so check before iterating.
     */
    @SerializedName("promotion_details")
    private List<PromotionDetail> promotionDetails;
    @SerializedName("shipment_details")
    private List<ShipmentDetail> shipmentDetails;
    private List<SalesOrderDetailItem> items;

    public String getStatus() {
        return status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getBaseSubtotalInclTax() {
        return baseSubtotalInclTax;
    }

    public String getBaseShippingAmount() {
        return baseShippingAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public String getTenderDiscount() {
        return tenderDiscount;
    }

    public String getTenderLabel() {
        return tenderLabel;
    }

    public String getCustomercreditDiscount() {
        return customercreditDiscount;
    }

    public String getBaseGrandTotal() {
        return baseGrandTotal;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public int getCanMarkDelivered() {
        return canMarkDelivered;
    }

    public int getCanMarkUndelivered() {
        return canMarkUndelivered;
    }

    public Float getRating() {
        return rating;
    }

    public OrderDetailPaymentDTO getPayment() {
        return payment;
    }

    public BillingAddress getBillingAddress() {
        return billingAddress;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public List<PromotionDetail> getPromotionDetails() {
        return promotionDetails;
    }

    public List<ShipmentDetail> getShipmentDetails() {
        return shipmentDetails;
    }

    public List<SalesOrderDetailItem> getItems() {
        return items;
    }
}
