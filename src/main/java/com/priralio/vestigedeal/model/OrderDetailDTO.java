/*
 * Wraps the reply's data object behind a single getter; null when absent.
 */
package com.priralio.vestigedeal.model;

/**
 * Jackson reply of salesOrderInfoWarehouse/{orderNo}.
 */
public class OrderDetailDTO {

    private OrderDetailDataDTO data;

    public OrderDetailDataDTO getData() {
        return data;
    }
}
