/*
 * Unannotated, so the snake_case field names are the JSON keys; renaming a field stops it being
 * filled.
 */
package com.priralio.vestigedeal.model.myaccount.myorder;

/**
 * One order row of OrderListWithSearch/ (Gson).
 */
public class OrdersData {

    private String increment_id;
    private String created_at;
    private String pos_order_id;

    public String getIncrement_id() {
        return increment_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPos_order_id() {
        return pos_order_id;
    }
}
