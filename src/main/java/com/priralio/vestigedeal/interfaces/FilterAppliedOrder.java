package com.priralio.vestigedeal.interfaces;

/**
 * The type Filter applied order.
 */
public class FilterAppliedOrder {
    String message;

    /**
     * Gets message.
     *
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Instantiates a new Filter applied order.
     *
     * @param message the message
     */
    public FilterAppliedOrder(String message) {
        this.message = message;
    }
}
