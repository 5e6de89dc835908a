package com.priralio.vestigedeal.model.myaccount.myorder;

/**
 * Retrofit response of OrderItemListWithSearch/{customer_id}.
 */
public class OrderItemList {
}
