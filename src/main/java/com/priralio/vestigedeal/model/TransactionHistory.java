/*
 * Read-only holder of the reply's boolean status and its customer transaction payload; no setters
 * exist, so values come from deserialization.
 */
package com.priralio.vestigedeal.model;

/**
 * Retrofit response of customerCreditTransactions/.
 */
public class TransactionHistory {

    private boolean status;
    private CurrentCustomerTransaction data;

    public boolean isStatus() {
        return status;
    }

    public CurrentCustomerTransaction getData() {
        return data;
    }
}
