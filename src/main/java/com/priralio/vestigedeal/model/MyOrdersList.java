/*
 * Holds one order's fields as set one by one, with setter and getter names that keep the
 * snake_case of the JSON keys.
 */
package com.priralio.vestigedeal.model;

/**
 * One order as shown in the order list, copied from MyOrdersDataDTO by ParseHelper.
 */
public class MyOrdersList {

    /**
     * Each field defaults to null, so a getter returns null for anything the copy did not set.
     */
    private String increment_id;
    private String status;
    private String state;
    private String status_label;
    private String created_at;

    public void setIncrement_id(String increment_id) {
        this.increment_id = increment_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getIncrement_id() {
        return increment_id;
    }

    public String getStatus_label() {
        return status_label;
    }

    public String getCreated_at() {
        return created_at;
    }
}
