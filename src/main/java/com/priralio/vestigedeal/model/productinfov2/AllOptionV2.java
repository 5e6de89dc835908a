/*
 * Binds one configurable attribute of a product, with its label and list of OptionsV2 choices, to
 * and from JSON through Jackson. Named keys go to typed fields via @JsonProperty on fields and
 * accessors. Any unrecognised key lands in additionalProperties through the any-setter and is
 * written back by the any-getter, so extra data is not dropped on a round trip.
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
import java.util.List;
import java.util.Map;

/**
 * Sets the write order of the six named keys; with NON_NULL, a null field such as options is
 * omitted from the output instead of being written as null.
 */
@JsonPropertyOrder({
        "position",
        "use_default",
        "attribute_id",
        "attribute_code",
        "label",
        "options"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AllOptionV2 implements Serializable {

    // Position, use_default and attribute_id are held as strings, so numeric or boolean-looking
    // values are neither checked nor converted here.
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
    // Starts null rather than empty, so a payload without an options key leaves getOptions
    // returning null; callers iterating it must check first.
    @JsonProperty("options")
    private List<OptionsV2> options = null;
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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
