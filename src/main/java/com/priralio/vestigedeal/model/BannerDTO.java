package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson model for the HotDealBannerMerged reply: a status and the banner and promo texts in
 * "data". Other top-level keys are skipped, because the caller reads it with a plain ObjectMapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "status",
        "data"
})
public class BannerDTO {

    @JsonProperty("status")
    private String status;
    @JsonProperty("data")
    private BannerData data;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("data")
    public BannerData getData() {
        return data;
    }

}
