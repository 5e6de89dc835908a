/*
 * Part of the stand-in for the shop's servers (the Magento REST API, the distributor API and the
 * SMS gateway) that tests and the run command start in place of the real hosts.
 */
package com.priralio.vestigedeal.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The orders the shop keeps while it runs: those placed by cartOrder/ and any seeded ones. An
 * order is a map with at least increment_id (the order number), customer_id, created_at, status,
 * grand_total and items (maps with product_id, sku, name, qty, price, row_total, image).
 */
final class Orders {

    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
    private int nextNumber = 100000101;

    /**
     * Keeps a new order, giving it the next order number.
     *
     * @param order the order, without increment_id
     * @return the order number
     */
    synchronized String place(Map<String, Object> order) {
        String number = String.valueOf(nextNumber++);
        order.put("increment_id", number);
        orders.put(number, order);
        return number;
    }

    /**
     * Finds an order.
     *
     * @param number the order number
     * @return the order, or null
     */
    synchronized Map<String, Object> order(String number) {
        return orders.get(number);
    }

    /**
     * The orders of a customer, newest first.
     *
     * @param customerId the customer id
     * @return the orders
     */
    synchronized List<Map<String, Object>> of(String customerId) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : orders.values()) {
            if (customerId.equals(order.get("customer_id"))) {
                found.add(0, order);
            }
        }
        return found;
    }

    /**
     * Keeps a seeded order under the order number it already has.
     *
     * @param order the order, with increment_id
     */
    synchronized void keep(Map<String, Object> order) {
        orders.put((String) order.get("increment_id"), order);
    }
}
