package com.priralio.vestigedeal.model.addresslist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.priralio.vestigedeal.model.CustomerAddress;

import java.util.List;

/**
 * Jackson model for the custAddressListByZipcode reply: its status and the customer's addresses in
 * "data" (null when the key is missing).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "status",
        "data"
})
public class AddressMain {

    @JsonProperty("status")
    private String status;

    @JsonProperty("data")
    private List<CustomerAddress> data = null;

    @JsonProperty("data")
    public List<CustomerAddress> getData() {
        return data;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }
}
