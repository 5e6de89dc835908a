/*
 * Binds one color and size combination entry of a product to and from JSON with Jackson. Unknown
 * keys are kept in a side map through the any-setter and any-getter pair, so they are written back
 * unchanged.
 */
package com.priralio.vestigedeal.model.productinfov2;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({
        "145",
        "147",
        "bv",
        "pv",
        "max_qty_allowed"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CombinationDataV2 implements Serializable {

    @JsonProperty("145")
    private String size;
    @JsonProperty("147")
    private String color;
    @JsonProperty("bv")
    private String bv;
    @JsonProperty("pv")
    private String pv;
    // Unlike the string fields, this is a boxed Integer: Jackson must read a number or numeric
    // string here, non-numeric text makes deserialization fail, and a missing key leaves it null.
    @JsonProperty("max_qty_allowed")
    private Integer maxQtyAllowed;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("145")
    public String getSize() {
        return size;
    }

    @JsonProperty("145")
    public void setSize(String size) {
        this.size = size;
    }

    @JsonProperty("147")
    public String getColor() {
        return color;
    }

    @JsonProperty("147")
    public void setColor(String color) {
        this.color = color;
    }

    @JsonProperty("bv")
    public String getBv() {
        return bv;
    }

    @JsonProperty("bv")
    public void setBv(String bv) {
        this.bv = bv;
    }

    @JsonProperty("pv")
    public String getPv() {
        return pv;
    }

    @JsonProperty("pv")
    public void setPv(String pv) {
        this.pv = pv;
    }

    @JsonProperty("max_qty_allowed")
    public Integer getMaxQtyAllowed() {
        return maxQtyAllowed;
    }

    @JsonProperty("max_qty_allowed")
    public void setMaxQtyAllowed(Integer maxQtyAllowed) {
        this.maxQtyAllowed = maxQtyAllowed;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
