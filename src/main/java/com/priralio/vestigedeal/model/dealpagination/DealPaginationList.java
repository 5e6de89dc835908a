/*
 * Wraps a paged deal reply as status, message and a DataList page; unknown keys are ignored, and
 * getData returns null when "data" is absent, so check it before reading the page.
 */
package com.priralio.vestigedeal.model.dealpagination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson response of a paged deal list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DealPaginationList {

    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;
    @JsonProperty("data")
    private DataList data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataList getData() {
        return data;
    }
}
