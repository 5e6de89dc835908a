/*
 * Holds a single coupon_status flag that Jackson reads from JSON, plus any other keys, which are
 * collected in additionalProperties and written back out next to it.
 */
package com.priralio.vestigedeal.model.couponremove;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
    "coupon_status"
})
public class CouponRemoveData {

    // A Boolean rather than a boolean, so a response without coupon_status leaves it null. Callers
    // must check for null before unboxing, and NON_NULL omits it from the output.
    @JsonProperty("coupon_status")
    private Boolean couponStatus;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The couponStatus
     */
    @JsonProperty("coupon_status")
    public Boolean getCouponStatus() {
        return couponStatus;
    }

    /**
     * 
     * @param couponStatus
     *     The coupon_status
     */
    @JsonProperty("coupon_status")
    public void setCouponStatus(Boolean couponStatus) {
        this.couponStatus = couponStatus;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives every key other than coupon_status; for a repeated key, only the last value is
    // kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
