/*
 * Holds one option's display label, its value and whether the user has picked it; all three change
 * only through setters.
 */
package com.priralio.vestigedeal.model;

/**
 * One value of a wallet filter group (client only).
 */
public class OptionDataVBDWallet {

    private String label;
    private String value;
    /**
     * Starts false until setSelected runs.
     */
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
