/*
 * Binds the reply's result array into DistributorDetailDTO entries and skips other keys; result is
 * null, not empty, when the key is missing.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Jackson response of Bestdeals/ with id=BestDealDistributorValidation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DistributorDTO {

    @JsonProperty("result")
    private List<DistributorDetailDTO> result;

    public List<DistributorDetailDTO> getResult() {
        return result;
    }
}
