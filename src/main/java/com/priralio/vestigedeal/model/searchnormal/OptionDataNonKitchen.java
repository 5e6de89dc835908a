package com.priralio.vestigedeal.model.searchnormal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One option of a filter group in the non-kitting filter sheet: label shown, value sent in the
 * filter, itemcount shown beside it. The selected flag is kept on the client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "label",
        "value",
        "itemcount"
})
public class OptionDataNonKitchen {

    @JsonProperty("label")
    private String label;
    @JsonProperty("value")
    private String value;
    @JsonProperty("itemcount")
    private String itemcount;
    private boolean isSelected;

    @JsonProperty("label")
    public String getLabel() {
        return label;
    }

    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    @JsonProperty("itemcount")
    public String getItemcount() {
        return itemcount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
