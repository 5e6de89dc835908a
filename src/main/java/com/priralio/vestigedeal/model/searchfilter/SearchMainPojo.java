/*
 * Carries the search response's status, message and result data, filled by Jackson from the
 * matching JSON keys and read only through getters.
 */
package com.priralio.vestigedeal.model.searchfilter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson response of the product search.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchMainPojo {

    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;
    /**
     * Keys other than these three are skipped because of the ignoreUnknown setting, so they do not
     * fail the parse.
     */
    @JsonProperty("data")
    private SearchDataPojo data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SearchDataPojo getData() {
        return data;
    }
}
