/*
 * Maps one order's detail record between JSON and Java objects using Jackson. Each field is bound
 * to a snake_case key through @JsonProperty, and nested objects (billing and shipping addresses,
 * payment, line items, shipment and promotion details) are handled by their own DTO types. No
 * method computes anything: getters return the stored reference and setters overwrite it, so a
 * list handed out is the live list inside this instance. Keys that match no declared property are
 * collected by the any-setter and written back as top-level keys by the any-getter, so they
 * survive a read-then-write round trip. Money amounts and most counters are kept as the raw
 * strings received, and callers must parse them.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.ShipmentDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixes the key order when serializing. The listed names come first in this sequence. Properties
 * not named here, namely can_mark_delivered, can_mark_undelivered and rating, are written after
 * them, and entries from the additional-properties map come last.
 */
@JsonPropertyOrder({
        "customer_distributor_id",
        "customer_fullname",
        "parent_cus_name",
        "parent_distributor_id",
        "parent_email",
        "parent_mobno",
        "can_cancel",
        "state",
        "status",
        "shipping_description",
        "source",
        "promo_bv_applied",
        "customer_id",
        "parent_customer_id",
        "base_grand_total",
        "base_shipping_amount",
        "grand_total",
        "shipping_method",
        "customer_email",
        "customer_firstname",
        "customer_lastname",
        "customercredit_discount",
        "base_customercredit_discount",
        "base_subtotal_incl_tax",
        "increment_id",
        "dynamic_kitting_promo_bv",
        "dynamic_kitting_promo_pv",
        "tier_promo_bv",
        "tier_promo_pv",
        "first_order_promo_bv",
        "first_order_promo_pv",
        "billing_address",
        "shipping_address",
        "payment",
        "items",
        "shipment_details",
        "discount_amount",
        "promotion_details",
})
public class OrderDetailDataDTO implements Serializable {

    // Amounts are plain strings, so no numeric check or rounding happens here and the text is
    // re-emitted exactly as stored. A JSON number such as 1250.5 arrives as the text "1250.5"
    // under Jackson's default coercion.
    @JsonProperty("base_customercredit_discount")
    private String baseCustomercreditDiscount;
    @JsonProperty("base_grand_total")
    private String baseGrandTotal;
    @JsonProperty("base_shipping_amount")
    private String baseShippingAmount;
    @JsonProperty("base_subtotal_incl_tax")
    private String baseSubtotalInclTax;
    @JsonProperty("billing_address")
    private OrderDetailBillingAddressDTO billingAddress;
    // This is a boxed Integer, so an absent or null "can_cancel" leaves null rather than 0.
    // Callers that unbox it into an int must check for null first.
    @JsonProperty("can_cancel")
    private Integer canCancel;
    @JsonProperty("customercredit_discount")
    private String customerCreditDiscount;
    @JsonProperty("customer_distributor_id")
    private String customerDistributorId;
    @JsonProperty("customer_email")
    private String customerEmail;
    @JsonProperty("customer_firstname")
    private String customerFirstname;
    @JsonProperty("customer_fullname")
    private String customerFullname;
    @JsonProperty("customer_id")
    private String customerId;
    @JsonProperty("customer_lastname")
    private String customerLastname;
    @JsonProperty("discount_amount")
    private String discountAmount;
    // Declared as Object so any JSON shape is accepted. A number arrives as a boxed numeric type
    // such as Integer or Double, a string as String, an object as a Map and an array as a List.
    // Callers must check the runtime type before using the value.
    @JsonProperty("dynamic_kitting_promo_bv")
    private Object dynamicKittingPromoBv;
    @JsonProperty("dynamic_kitting_promo_pv")
    private Object dynamicKittingPromoPv;
    @JsonProperty("first_order_promo_bv")
    private String firstOrderPromoBv;
    @JsonProperty("first_order_promo_pv")
    private String firstOrderPromoPv;
    @JsonProperty("grand_total")
    private String grandTotal;
    @JsonProperty("increment_id")
    private String incrementId;
    // This is a primitive int, so a missing key leaves 0. Under Jackson's default settings an
    // explicit null also becomes 0, so "not sent" cannot be told apart from 0.
    @JsonProperty("can_mark_delivered")
    private int markDelivered;
    @JsonProperty("can_mark_undelivered")
    private int  markUndelivered;

    // This getter and its setter carry no annotation of their own. Jackson joins them with the
    // annotated field because their names match markDelivered, so the JSON key is still
    // can_mark_delivered and not markDelivered.
    public int getMarkDelivered() {
        return markDelivered;
    }

    public void setMarkDelivered(int markDelivered) {
        this.markDelivered = markDelivered;
    }

    public int getMarkUndelivered() {
        return markUndelivered;
    }

    public void setMarkUndelivered(int markUndelivered) {
        this.markUndelivered = markUndelivered;
    }

    // The getter, setter and field all name "rating", so Jackson treats them as one property.
    // Being a primitive float, it reads 0.0 when the key is absent.
    @JsonProperty("rating")
    public float getRating() {
        return rating;
    }

    @JsonProperty("rating")
    public void setRating(float rating) {
        this.rating = rating;
    }

    @JsonProperty("rating")
    private float rating;

    @JsonProperty("parent_customer_id")
    private String parentCustomerId;
    @JsonProperty("parent_cus_name")
    private String parentCustomerName;
    @JsonProperty("parent_distributor_id")
    private String parentDistributorId;
    @JsonProperty("parent_email")
    private String parentEmail;
    @JsonProperty("parent_mobno")
    private String parentMobileNo;
    @JsonProperty("payment")
    private OrderDetailPaymentDTO payment;
    @JsonProperty("promo_bv_applied")
    private String promoBvApplied;
    @JsonProperty("shipping_address")
    private OrderDetailShippingAddressDTO shippingAddress;
    @JsonProperty("shipping_description")
    private String shippingDescription;
    @JsonProperty("shipping_method")
    private String shippingMethod;
    @JsonProperty("source")
    private String source;
    @JsonProperty("state")
    private String state;
    @JsonProperty("status")
    private String status;
    // The tier counters are boxed Integers rather than strings. They stay null when the key is
    // absent, and a value such as "abc" makes the whole order fail to deserialize.
    @JsonProperty("tier_promo_bv")
    private Integer tierPromoBv;
    @JsonProperty("tier_promo_pv")
    private Integer tierPromoPv;
    // Starts as an empty list, so JSON without "items" yields an empty list rather than null. An
    // explicit "items": null goes through setItems and does leave null.
    @JsonProperty("items")
    private List<OrderDetailItemDTO> items = new ArrayList<OrderDetailItemDTO>();

    // The getter and setter use ArrayList rather than List. Jackson therefore builds an ArrayList
    // for "promotion_details", and any replacement passed in must be an ArrayList too.
    public ArrayList<PromotionDetail> getPromotionDetails() {
        return promotionDetails;
    }

    public void setPromotionDetails(ArrayList<PromotionDetail> promotionDetails) {
        this.promotionDetails = promotionDetails;
    }

    // Both detail lists default to empty, in the same way as items. The unannotated getter and
    // setter for shipment_details take their JSON key from this field.
    @JsonProperty("shipment_details")
    private List<ShipmentDetail> shipmentDetails = new ArrayList<>();
    @JsonProperty("promotion_details")
    private ArrayList<PromotionDetail> promotionDetails = new ArrayList<>();

    // @JsonIgnore keeps the map itself from appearing under an "additionalProperties" key. Its
    // contents reach JSON only through the any-getter, flattened into the order object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("shipping_address")
    public OrderDetailShippingAddressDTO getShippingAddress() {
        return shippingAddress;
    }

    @JsonProperty("dynamic_kitting_promo_bv")
    public Object getDynamicKittingPromoBv() {
        return dynamicKittingPromoBv;
    }

    @JsonProperty("dynamic_kitting_promo_bv")
    public void setDynamicKittingPromoBv(Object dynamicKittingPromoBv) {
        this.dynamicKittingPromoBv = dynamicKittingPromoBv;
    }

    @JsonProperty("dynamic_kitting_promo_pv")
    public Object getDynamicKittingPromoPv() {
        return dynamicKittingPromoPv;
    }

    @JsonProperty("dynamic_kitting_promo_pv")
    public void setDynamicKittingPromoPv(Object dynamicKittingPromoPv) {
        this.dynamicKittingPromoPv = dynamicKittingPromoPv;
    }

    @JsonProperty("tier_promo_bv")
    public Integer getTierPromoBv() {
        return tierPromoBv;
    }

    @JsonProperty("tier_promo_bv")
    public void setTierPromoBv(Integer tierPromoBv) {
        this.tierPromoBv = tierPromoBv;
    }

    @JsonProperty("tier_promo_pv")
    public Integer getTierPromoPv() {
        return tierPromoPv;
    }

    @JsonProperty("tier_promo_pv")
    public void setTierPromoPv(Integer tierPromoPv) {
        this.tierPromoPv = tierPromoPv;
    }

    @JsonProperty("first_order_promo_bv")
    public String getFirstOrderPromoBv() {
        return firstOrderPromoBv;
    }

    @JsonProperty("first_order_promo_bv")
    public void setFirstOrderPromoBv(String firstOrderPromoBv) {
        this.firstOrderPromoBv = firstOrderPromoBv;
    }

    @JsonProperty("first_order_promo_pv")
    public String getFirstOrderPromoPv() {
        return firstOrderPromoPv;
    }

    @JsonProperty("first_order_promo_pv")
    public void setFirstOrderPromoPv(String firstOrderPromoPv) {
        this.firstOrderPromoPv = firstOrderPromoPv;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
    }

    public String getBaseSubtotalInclTax() {
        return baseSubtotalInclTax;
    }

    public void setBaseSubtotalInclTax(String baseSubtotalInclTax) {
        this.baseSubtotalInclTax = baseSubtotalInclTax;
    }

    public String getCustomerCreditDiscount() {
        return customerCreditDiscount;
    }

    public void setCustomerCreditDiscount(String customerCreditDiscount) {
        this.customerCreditDiscount = customerCreditDiscount;
    }

    public String getBaseCustomercreditDiscount() {
        return baseCustomercreditDiscount;
    }

    public void setBaseCustomercreditDiscount(String baseCustomercreditDiscount) {
        this.baseCustomercreditDiscount = baseCustomercreditDiscount;
    }

    public String getCustomerLastname() {
        return customerLastname;
    }

    public void setCustomerLastname(String customerLastname) {
        this.customerLastname = customerLastname;
    }

    public String getCustomerFirstname() {
        return customerFirstname;
    }

    public void setCustomerFirstname(String customerFirstname) {
        this.customerFirstname = customerFirstname;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getBaseShippingAmount() {
        return baseShippingAmount;
    }

    public void setBaseShippingAmount(String baseShippingAmount) {
        this.baseShippingAmount = baseShippingAmount;
    }

    public String getBaseGrandTotal() {
        return baseGrandTotal;
    }

    public void setBaseGrandTotal(String baseGrandTotal) {
        this.baseGrandTotal = baseGrandTotal;
    }

    public String getParentCustomerId() {
        return parentCustomerId;
    }

    public void setParentCustomerId(String parentCustomerId) {
        this.parentCustomerId = parentCustomerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPromoBvApplied() {
        return promoBvApplied;
    }

    public void setPromoBvApplied(String promoBvApplied) {
        this.promoBvApplied = promoBvApplied;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShippingDescription() {
        return shippingDescription;
    }

    public void setShippingDescription(String shippingDescription) {
        this.shippingDescription = shippingDescription;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(Integer canCancel) {
        this.canCancel = canCancel;
    }

    public String getParentMobileNo() {
        return parentMobileNo;
    }

    public void setParentMobileNo(String parentMobileNo) {
        this.parentMobileNo = parentMobileNo;
    }

    public String getParentEmail() {
        return parentEmail;
    }

    public void setParentEmail(String parentEmail) {
        this.parentEmail = parentEmail;
    }

    public String getParentDistributorId() {
        return parentDistributorId;
    }

    public void setParentDistributorId(String parentDistributorId) {
        this.parentDistributorId = parentDistributorId;
    }

    public String getParentCustomerName() {
        return parentCustomerName;
    }

    public void setParentCustomerName(String parentCustomerName) {
        this.parentCustomerName = parentCustomerName;
    }

    public String getCustomerFullname() {
        return customerFullname;
    }

    public void setCustomerFullname(String customerFullname) {
        this.customerFullname = customerFullname;
    }

    public String getCustomerDistributorId() {
        return customerDistributorId;
    }

    public void setCustomerDistributorId(String customerDistributorId) {
        this.customerDistributorId = customerDistributorId;
    }

    // The key is repeated on the field, getter and setter, so a rename must change all three
    // together to keep them one property.
    @JsonProperty("shipping_address")
    public void setShippingAddress(OrderDetailShippingAddressDTO shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    @JsonProperty("billing_address")
    public OrderDetailBillingAddressDTO getBillingAddress() {
        return billingAddress;
    }

    @JsonProperty("billing_address")
    public void setBillingAddress(OrderDetailBillingAddressDTO billingAddress) {
        this.billingAddress = billingAddress;
    }

    @JsonProperty("items")
    public List<OrderDetailItemDTO> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<OrderDetailItemDTO> items) {
        this.items = items;
    }

    @JsonProperty("payment")
    public OrderDetailPaymentDTO getPayment() {
        return payment;
    }

    @JsonProperty("payment")
    public void setPayment(OrderDetailPaymentDTO payment) {
        this.payment = payment;
    }

    public List<ShipmentDetail> getShipmentDetails() {
        return shipmentDetails;
    }

    public void setShipmentDetails(List<ShipmentDetail> shipmentDetails) {
        this.shipmentDetails = shipmentDetails;
    }

    // Returns the live map. Jackson writes each stored entry as a top-level key after the declared
    // properties, so callers that modify the map change what gets serialized.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key that matches no declared property. A repeated key
    // overwrites the earlier value through the HashMap put. The map keeps no insertion order, so
    // these keys are re-emitted in hash order.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("discount_amount")
    public String getDiscountAmount() {
        return discountAmount;
    }

    @JsonProperty("discount_amount")
    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

}
