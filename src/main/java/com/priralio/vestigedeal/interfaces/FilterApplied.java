package com.priralio.vestigedeal.interfaces;

/**
 * The type Filter applied.
 */
public class FilterApplied {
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
     * Instantiates a new Filter applied.
     *
     * @param message the message
     */
    public FilterApplied(String message) {
        this.message = message;
    }
}
