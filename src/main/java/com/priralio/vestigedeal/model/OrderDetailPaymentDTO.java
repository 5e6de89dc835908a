package com.priralio.vestigedeal.model;

/**
 * An order's payment: method code ("free", "cashondelivery", ...) and title.
 */
public class OrderDetailPaymentDTO {

    private String method;
    private String title;

    public String getMethod() {
        return method;
    }

    public String getTitle() {
        return title;
    }
}
