package com.priralio.vestigedeal.interfaces;

/**
 * The type Filter data null applied kitchen.
 */
public class FilterDataNullAppliedKitchen {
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
     * Instantiates a new Filter data null applied kitchen.
     *
     * @param message the message
     */
    public FilterDataNullAppliedKitchen(String message) {
        this.message = message;
    }
}
