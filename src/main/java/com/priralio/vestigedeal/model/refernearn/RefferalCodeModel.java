/*
 * Unannotated, so status and data are read from keys of those names; data holds one row per
 * referred-status entry.
 */
package com.priralio.vestigedeal.model.refernearn;

import java.util.ArrayList;

/**
 * Retrofit response of referredstatus.
 */
public class RefferalCodeModel {

    private String status;
    private ArrayList<RefferalCouponData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<RefferalCouponData> getData() {
        return data;
    }
}
