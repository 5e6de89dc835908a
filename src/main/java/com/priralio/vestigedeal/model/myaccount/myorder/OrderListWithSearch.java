package com.priralio.vestigedeal.model.myaccount.myorder;

/**
 * Retrofit response of OrderListWithSearch/{customer_id}.
 */
public class OrderListWithSearch {
}
