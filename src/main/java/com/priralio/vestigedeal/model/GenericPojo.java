package com.priralio.vestigedeal.model;

/**
 * Retrofit response of the payment status calls (PaymentSuccess/, PaymentTransactionDecline/,
 * paymentFailedUpdated/).
 */
public class GenericPojo {
}
