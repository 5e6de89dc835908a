/*
 * Holds the body that Jackson reads or writes for a create-customer reply: the group, customer and
 * cart identifiers, the customer's address list, nested customer data and a referral message. Each
 * named JSON key maps to one field through a matching annotated getter and setter. Any key without
 * a mapping is kept in a side map, so it survives a read-then-write round trip. The order
 * annotation fixes the output position of five keys; referral_message is not listed, so Jackson
 * writes it after them.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonPropertyOrder({
        "customer_group_id",
        "customer_address_list",
        "customer_data",
        "customer_id",
        "customer_cart_id"
})
public class CreateCustomerResponseData {

    @JsonProperty("customer_group_id")
    private String customerGroupId;
    @JsonProperty("customer_address_list")
    private List<CustomerAddress> customerAddressList = new ArrayList<CustomerAddress>();
    @JsonProperty("customer_data")
    private CustomerData customerData;
    @JsonProperty("customer_id")
    private String customerId;
    @JsonProperty("customer_cart_id")
    private String customerCartId;

    @JsonProperty("referral_message")
    private String referralMessage;

    // Collects every JSON key that no mapped property claims. It is ignored for normal binding, so
    // it is never written as a key named additionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("customer_group_id")
    public String getCustomerGroupId() {
        return customerGroupId;
    }

    @JsonProperty("customer_group_id")
    public void setCustomerGroupId(String customerGroupId) {
        this.customerGroupId = customerGroupId;
    }

    @JsonProperty("customer_address_list")
    public List<CustomerAddress> getCustomerAddressList() {
        return customerAddressList;
    }

    @JsonProperty("customer_address_list")
    public void setCustomerAddressList(List<CustomerAddress> customerAddressList) {
        this.customerAddressList = customerAddressList;
    }

    @JsonProperty("customer_data")
    public CustomerData getCustomerData() {
        return customerData;
    }

    @JsonProperty("customer_data")
    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }

    @JsonProperty("customer_id")
    public String getCustomerId() {
        return customerId;
    }

    @JsonProperty("customer_id")
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @JsonProperty("customer_cart_id")
    public String getCustomerCartId() {
        return customerCartId;
    }

    @JsonProperty("customer_cart_id")
    public void setCustomerCartId(String customerCartId) {
        this.customerCartId = customerCartId;
    }

    // Returns the live map, and on output Jackson flattens its entries into the top-level object
    // beside the mapped keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unmapped key; a repeated key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // These accessors carry no annotation, but Jackson links them to the annotated field by name,
    // so they still read and write referral_message.
    public String getReferralMessage() {
        return referralMessage;
    }

    public void setReferralMessage(String referralMessage) {
        this.referralMessage = referralMessage;
    }
}
