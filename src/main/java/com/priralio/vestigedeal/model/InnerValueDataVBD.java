/*
 * Holds one filter group with its label, code and options, plus two pieces of selection state that
 * setters change as the user picks options. Nothing ties selectedCount to the options list, so
 * whoever toggles an option must update the count too.
 */
package com.priralio.vestigedeal.model;

import java.util.ArrayList;

/**
 * One filter group of the wallet screen, held in MyApplication.filterDataHashMapVBD.
 */
public class InnerValueDataVBD {

    private String label;
    private String code;
    private ArrayList<OptionDataVBDWallet> options;
    /**
     * Starts at 0 and only changes through setSelectedCount.
     */
    private int selectedCount;
    /**
     * Starts false and is independent of the options' own selected flags.
     */
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<OptionDataVBDWallet> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<OptionDataVBDWallet> options) {
        this.options = options;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
