package com.priralio.vestigedeal.interfaces;

/**
 * The type Filter applied order item.
 */
public class FilterAppliedOrderItem {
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
     * Instantiates a new Filter applied order item.
     *
     * @param message the message
     */
    public FilterAppliedOrderItem(String message) {
        this.message = message;
    }
}
