/*
 * Jackson binds the eight private string fields through their @JsonProperty names and, because of
 * ignoreUnknown, skips any other keys the warehouse object carries instead of failing; there are
 * only getters, so values come solely from parsing.
 */
package com.priralio.vestigedeal.warehouse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "warehouse" object of the category tree (Jackson), also kept in the deliveryList table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WarehouseInner {

    @JsonProperty("id")
    private String id;
    @JsonProperty("warehouse_code")
    private String warehouseCode;
    @JsonProperty("warehouse_name")
    private String warehouseName;
    @JsonProperty("zipcode")
    private String zipcode;
    @JsonProperty("priority")
    private String priority;
    @JsonProperty("created_at")
    private String createdAt;
    @JsonProperty("updated_at")
    private String updatedAt;
    /**
     * A key absent from the JSON leaves its field null; zipcode and postal_code are read
     * independently, and nothing fills one from the other.
     */
    @JsonProperty("postal_code")
    private String postalCode;

    public String getId() {
        return id;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPriority() {
        return priority;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
