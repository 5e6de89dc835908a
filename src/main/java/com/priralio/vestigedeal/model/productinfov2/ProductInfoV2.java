/*
 * Jackson model of a product reply: a status string plus the product object; unknown keys are
 * skipped, and the property order only shapes output.
 */
package com.priralio.vestigedeal.model.productinfov2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson model for the productInfoV4 reply: a status and the product in "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "status",
        "data"
})
public class ProductInfoV2 {

    @JsonProperty("status")
    private String status;
    @JsonProperty("data")
    private ProductInfoV2Data data;

    // Getter annotations repeat the field keys; keep each pair identical when renaming.
    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("data")
    public ProductInfoV2Data getData() {
        return data;
    }

}
