/*
 * Wraps a line item's product_options object. The "info_buyRequest" key, whose mixed-case spelling
 * must match the JSON exactly, maps to a typed nested DTO. Any other key goes into the map and is
 * written back flat, so unrecognized option keys survive a round trip.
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
        "info_buyRequest"
})
public class OrderDetailItemProductOptionsDTO {

    @JsonProperty("info_buyRequest")
    private OrderDetailItemProductOptionsBuyReqDTO infoBuyRequest;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("info_buyRequest")
    public OrderDetailItemProductOptionsBuyReqDTO getInfoBuyRequest() {
        return infoBuyRequest;
    }

    @JsonProperty("info_buyRequest")
    public void setInfoBuyRequest(OrderDetailItemProductOptionsBuyReqDTO infoBuyRequest) {
        this.infoBuyRequest = infoBuyRequest;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key overwrites the earlier value. Because the map is a HashMap, these keys are
    // not re-emitted in their input order.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
