package com.priralio.vestigedeal.model.filterretrofitmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of a filter group (Gson): label shown, value sent in the filter, itemcount shown
 * beside it. The group code and the selected flag are kept on the client.
 */
public class OptionData {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("itemcount")
    @Expose
    private String itemcount;
    private String code;
    private boolean isSelected;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getItemcount() {
        return itemcount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
