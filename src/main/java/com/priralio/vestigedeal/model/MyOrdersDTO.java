/*
 * Binds the reply's data array into MyOrdersDataDTO entries and skips other keys; data is null,
 * not empty, when the key is absent.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Jackson response of salesOrdersMinified/{customer_id}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyOrdersDTO {

    @JsonProperty("data")
    private List<MyOrdersDataDTO> data;

    public List<MyOrdersDataDTO> getData() {
        return data;
    }
}
