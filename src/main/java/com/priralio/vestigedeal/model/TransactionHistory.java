package com.priralio.vestigedeal.model;

/**
 * Retrofit response of customerCreditTransactions/.
 */
public class TransactionHistory {
}
