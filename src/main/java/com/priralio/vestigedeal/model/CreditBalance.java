package com.priralio.vestigedeal.model;

/**
 * Retrofit response of getCreditBalance/{customer_id}.
 */
public class CreditBalance {
}
