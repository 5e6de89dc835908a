/*
 * Binds one JSON option-attribute object through Jackson. The six listed keys go to typed fields
 * through the annotated accessors. The any-setter sends every other key into a map, and the
 * any-getter writes those keys back out as top-level keys beside the named ones. Each element of
 * the options array is read as an OptionsV2.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.priralio.vestigedeal.model.productinfov2.OptionsV2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixes the order in which Jackson writes the named keys; entries from the extra-properties map
 * are written after them.
 */
@JsonPropertyOrder({
        "position",
        "use_default",
        "attribute_id",
        "attribute_code",
        "label",
        "options"
})
public class ProductInfoAllOptions implements Serializable {

    @JsonProperty("position")
    private String position;
    @JsonProperty("use_default")
    private String useDefault;
    @JsonProperty("attribute_id")
    private String attributeId;
    @JsonProperty("attribute_code")
    private String attributeCode;
    @JsonProperty("label")
    private String label;
    // Stays null when the JSON has no options key, so callers must check for null before
    // iterating; an empty JSON array gives an empty list instead.
    @JsonProperty("options")
    private List<OptionsV2> options = null;
    // Collects every JSON key not bound to a field above. It is marked ignored so Jackson does not
    // also write the map itself as a property named additionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("position")
    public String getPosition() {
        return position;
    }

    @JsonProperty("position")
    public void setPosition(String position) {
        this.position = position;
    }

    @JsonProperty("use_default")
    public String getUseDefault() {
        return useDefault;
    }

    @JsonProperty("use_default")
    public void setUseDefault(String useDefault) {
        this.useDefault = useDefault;
    }

    @JsonProperty("attribute_id")
    public String getAttributeId() {
        return attributeId;
    }

    @JsonProperty("attribute_id")
    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    @JsonProperty("attribute_code")
    public String getAttributeCode() {
        return attributeCode;
    }

    @JsonProperty("attribute_code")
    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    @JsonProperty("label")
    public String getLabel() {
        return label;
    }

    @JsonProperty("label")
    public void setLabel(String label) {
        this.label = label;
    }

    @JsonProperty("options")
    public List<OptionsV2> getOptions() {
        return options;
    }

    @JsonProperty("options")
    public void setOptions(List<OptionsV2> options) {
        this.options = options;
    }

    // Returns the live map rather than a copy, so entries a caller adds or removes here change
    // what Jackson writes for this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognised key while reading. A repeated key overwrites
    // the earlier value, because the map holds one value per name.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
