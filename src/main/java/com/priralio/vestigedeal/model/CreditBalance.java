/*
 * Has no mapping annotations, so the reply's keys must be named status and data.
 */
package com.priralio.vestigedeal.model;

/**
 * Retrofit response of getCreditBalance/{customer_id}.
 */
public class CreditBalance {

    private boolean status;
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
