package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

/**
 * One entry of an ordered item's "attributes_info" list (Gson).
 */
public class AttributesInfo {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
