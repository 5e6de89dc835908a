package com.priralio.vestigedeal.model.filterretrofitmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One filter group of a brand-wise filter response (Gson), keyed by its code in the "filter" map.
 * A position of "Top" puts its options in the carousel; selectedCount and the selected flag are
 * kept on the client.
 */
public class InnerValueDataBrand {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("options")
    @Expose
    private ArrayList<OptionData> options = null;
    private int selectedCount;
    private boolean isSelected;

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getPosition() {
        return position;
    }

    public ArrayList<OptionData> getOptions() {
        return options;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
