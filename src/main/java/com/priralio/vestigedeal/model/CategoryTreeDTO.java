package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson model for the getWarehouseCategory reply. A null "data" means no categories, and the
 * message is then shown instead of the grid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "message",
        "data"
})
public class CategoryTreeDTO {

    @JsonProperty("message")
    private String message;
    @JsonProperty("data")
    private CategoryTreeDataDTO data;

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("data")
    public CategoryTreeDataDTO getData() {
        return data;
    }

}
