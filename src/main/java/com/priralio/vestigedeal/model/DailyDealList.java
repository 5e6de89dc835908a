/*
 * Holds one deal list, its status, message and deals, filled through setters. It implements
 * Serializable, so when the object is serialized the List in data and each DailyDealDetailsList in
 * it must be serializable too.
 */
package com.priralio.vestigedeal.model;

import java.io.Serializable;
import java.util.List;

/**
 * One deal list as built by ParseHelper: status, message and its deals.
 */
public class DailyDealList implements Serializable {

    private String status;
    private String message;
    private List<DailyDealDetailsList> data;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DailyDealDetailsList> getData() {
        return data;
    }

    public void setData(List<DailyDealDetailsList> data) {
        this.data = data;
    }
}
