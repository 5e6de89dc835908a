/*
 * Holds the category list and the warehouse it belongs to, as Jackson binds them from the reply's
 * data object; other keys are skipped.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.priralio.vestigedeal.warehouse.model.WarehouseInner;

import java.util.List;

/**
 * The "data" object of getWarehouseCategory (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryTreeDataDTO {

    /**
     * Null, not empty, when the key is absent.
     */
    @JsonProperty("children")
    private List<CategoryTreeChildDTO> children;
    @JsonProperty("warehouse")
    private WarehouseInner warehouse;

    public List<CategoryTreeChildDTO> getChildren() {
        return children;
    }

    public WarehouseInner getWarehouse() {
        return warehouse;
    }
}
