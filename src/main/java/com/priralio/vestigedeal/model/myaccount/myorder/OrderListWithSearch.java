/*
 * Field names are the JSON keys, so renaming status or data breaks parsing; either stays null when
 * absent.
 */
package com.priralio.vestigedeal.model.myaccount.myorder;

/**
 * Retrofit response of OrderListWithSearch/{customer_id}.
 */
public class OrderListWithSearch {

    private String status;
    private OrderListWithSearchData data;

    public String getStatus() {
        return status;
    }

    public OrderListWithSearchData getData() {
        return data;
    }
}
