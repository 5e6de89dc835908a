/*
 * Unannotated, so code and label are read from keys of the same names, null when absent.
 */
package com.priralio.vestigedeal.model.myaccount.myorder;

/**
 * One order-list filter, held in MyApplication.filterDataOrderList.
 */
public class FiltersData {

    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
