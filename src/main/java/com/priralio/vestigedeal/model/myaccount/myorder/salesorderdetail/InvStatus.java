package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

/**
 * One entry of a shipment item's "inv_status" list (Gson).
 */
public class InvStatus {

    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public InvStatus(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
