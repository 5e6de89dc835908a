package com.priralio.vestigedeal.interfaces;

/**
 * The type Filter applied kitchen.
 */
public class FilterAppliedKitchen {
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
     * Instantiates a new Filter applied kitchen.
     *
     * @param message the message
     */
    public FilterAppliedKitchen(String message) {
        this.message = message;
    }
}
