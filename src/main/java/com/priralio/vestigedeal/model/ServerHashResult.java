/*
 * Holds five hash strings taken from the result object of a ServerHash response. Each one is bound
 * to its snake_case key by Jackson annotations on the field and on both accessors. The values are
 * stored and returned unchanged: nothing here computes or checks a hash. Unknown keys in the same
 * object are kept in a map by the any-setter and written back by the any-getter, after the five
 * ordered keys.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({
        "payment_hash",
        "get_merchant_ibibo_codes_hash",
        "vas_for_mobile_sdk_hash",
        "payment_related_details_for_mobile_sdk_hash",
        "verify_payment_hash"
})
public class ServerHashResult {

    @JsonProperty("payment_hash")
    private String paymentHash;
    // The field name itself begins with get, so its accessors are named getGet and setGet. The
    // annotations fix the JSON key, so the doubled prefix never appears in the output.
    @JsonProperty("get_merchant_ibibo_codes_hash")
    private String getMerchantIbiboCodesHash;
    @JsonProperty("vas_for_mobile_sdk_hash")
    private String vasForMobileSdkHash;
    @JsonProperty("payment_related_details_for_mobile_sdk_hash")
    private String paymentRelatedDetailsForMobileSdkHash;
    @JsonProperty("verify_payment_hash")
    private String verifyPaymentHash;
    // Jackson does not treat this map as a property of its own; it only feeds the any-getter and
    // any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("payment_hash")
    public String getPaymentHash() {
        return paymentHash;
    }

    @JsonProperty("payment_hash")
    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }

    @JsonProperty("get_merchant_ibibo_codes_hash")
    public String getGetMerchantIbiboCodesHash() {
        return getMerchantIbiboCodesHash;
    }

    @JsonProperty("get_merchant_ibibo_codes_hash")
    public void setGetMerchantIbiboCodesHash(String getMerchantIbiboCodesHash) {
        this.getMerchantIbiboCodesHash = getMerchantIbiboCodesHash;
    }

    @JsonProperty("vas_for_mobile_sdk_hash")
    public String getVasForMobileSdkHash() {
        return vasForMobileSdkHash;
    }

    @JsonProperty("vas_for_mobile_sdk_hash")
    public void setVasForMobileSdkHash(String vasForMobileSdkHash) {
        this.vasForMobileSdkHash = vasForMobileSdkHash;
    }

    @JsonProperty("payment_related_details_for_mobile_sdk_hash")
    public String getPaymentRelatedDetailsForMobileSdkHash() {
        return paymentRelatedDetailsForMobileSdkHash;
    }

    @JsonProperty("payment_related_details_for_mobile_sdk_hash")
    public void setPaymentRelatedDetailsForMobileSdkHash(String paymentRelatedDetailsForMobileSdkHash) {
        this.paymentRelatedDetailsForMobileSdkHash = paymentRelatedDetailsForMobileSdkHash;
    }

    @JsonProperty("verify_payment_hash")
    public String getVerifyPaymentHash() {
        return verifyPaymentHash;
    }

    @JsonProperty("verify_payment_hash")
    public void setVerifyPaymentHash(String verifyPaymentHash) {
        this.verifyPaymentHash = verifyPaymentHash;
    }

    // Returns the live map, so entries a caller adds are written as extra top-level keys of the
    // result object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
