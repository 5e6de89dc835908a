package com.priralio.vestigedeal.adapter;

/**
 * One entry of the wallet sort list: the label shown in the sort dialog and the code the wallet
 * screen switches on.
 */
public class SortDataAccount {

    private String label;
    private String code;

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
}
