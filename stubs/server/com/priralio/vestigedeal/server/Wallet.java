/*
 * Part of the stand-in for the shop's servers (the Magento REST API, the distributor API and the
 * SMS gateway) that tests and the run command start in place of the real hosts.
 */
package com.priralio.vestigedeal.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store credit (VBD wallet) of each customer: a balance and its transactions, newest last.
 * A transaction is a map with transaction_id, customer_id, amount (positive credit, negative
 * debit), balance (after it), type, comment and created_at.
 */
final class Wallet {

    private final Map<String, List<Map<String, Object>>> transactions = new LinkedHashMap<String, List<Map<String, Object>>>();
    private int nextId = 9001;

    /**
     * The balance of a customer.
     *
     * @param customerId the customer id
     * @return the balance, 0 when the customer has no transaction
     */
    synchronized BigDecimal balance(String customerId) {
        List<Map<String, Object>> list = transactions.get(customerId);
        return list == null || list.isEmpty() ? BigDecimal.ZERO
                : new BigDecimal(String.valueOf(list.get(list.size() - 1).get("balance")));
    }

    /**
     * Records a credit (positive) or a debit (negative).
     *
     * @param customerId the customer id
     * @param amount     the amount
     * @param type       the transaction type
     * @param comment    the comment
     * @param createdAt  the time, "yyyy-MM-dd HH:mm:ss"
     * @return the transaction
     */
    synchronized Map<String, Object> add(String customerId, BigDecimal amount, String type, String comment, String createdAt) {
        BigDecimal balance = balance(customerId).add(amount);
        Map<String, Object> transaction = Reply.obj("transaction_id", String.valueOf(nextId++), "customer_id", customerId,
                "amount", amount.toPlainString(), "balance", balance.toPlainString(), "type", type,
                "comment", comment, "created_at", createdAt);
        List<Map<String, Object>> list = transactions.get(customerId);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            transactions.put(customerId, list);
        }
        list.add(transaction);
        return transaction;
    }

    /**
     * The transactions of a customer, oldest first.
     *
     * @param customerId the customer id
     * @return the transactions
     */
    synchronized List<Map<String, Object>> transactions(String customerId) {
        List<Map<String, Object>> list = transactions.get(customerId);
        return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(list);
    }
}
