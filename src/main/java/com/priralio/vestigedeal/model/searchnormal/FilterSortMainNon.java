/*
 * Wraps the filter response's data object for Jackson, which skips every other key; getData is the
 * only accessor.
 */
package com.priralio.vestigedeal.model.searchnormal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson response of getWarehouseFilterData/{catId}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterSortMainNon {

    @JsonProperty("data")
    private FilterSortDataNon data;

    public FilterSortDataNon getData() {
        return data;
    }
}
