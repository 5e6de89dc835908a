/*
 * Field names are the JSON keys; status and data each stay null when their key is absent.
 */
package com.priralio.vestigedeal.model.myaccount.myorder;

/**
 * Retrofit response of OrderItemListWithSearch/{customer_id}.
 */
public class OrderItemList {

    private String status;
    private DataOrderItemList data;

    public String getStatus() {
        return status;
    }

    public DataOrderItemList getData() {
        return data;
    }
}
