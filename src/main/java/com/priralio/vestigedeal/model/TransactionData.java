/*
 * Plain mutable holder for one transaction, filled field by field through setters and read back
 * through the matching getters; every value is a String, with no parsing or validation.
 */
package com.priralio.vestigedeal.model;

/**
 * One store-credit transaction as kept in the local transaction table.
 */
public class TransactionData {

    private String transactionId;
    private String date;
    /**
     * Kept as text, so any sum or comparison needs the caller to parse it first; a null or
     * non-numeric value is stored exactly as given.
     */
    private String amount;
    private String type;
    private String description;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
