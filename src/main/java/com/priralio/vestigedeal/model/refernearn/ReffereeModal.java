package com.priralio.vestigedeal.model.refernearn;

import java.util.ArrayList;

/**
 * Retrofit response of refereestatus.
 */
public class ReffereeModal {

    private String status;
    private ArrayList<Data> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * One distributor this one referred; the same keys as a referred-status row.
     */
    public static class Data extends RefferalCouponData {
    }
}
