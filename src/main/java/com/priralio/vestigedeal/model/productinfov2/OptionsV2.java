/*
 * Jackson model of one product option with label, value, price and hex colour, all strings;
 * unknown keys are skipped.
 */
package com.priralio.vestigedeal.model.productinfov2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One colour or size option of a configurable product (Jackson); selected is kept on the client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OptionsV2 implements Serializable {

    @JsonProperty("label")
    private String label;
    @JsonProperty("value")
    private String value;
    @JsonProperty("price")
    private String price;
    @JsonProperty("hex_color_code")
    private String hexColorCode;
    /**
     * Not transient, so Java serialization carries the selection; no serialVersionUID is declared,
     * so changing the fields changes the computed one and breaks reading older serialized copies.
     */
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getPrice() {
        return price;
    }

    public String getHexColorCode() {
        return hexColorCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
