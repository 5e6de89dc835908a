package com.priralio.vestigedeal.interfaces;

/**
 * The type Filter data null applied.
 */
public class FilterDataNullApplied {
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
     * Instantiates a new Filter data null applied.
     *
     * @param message the message
     */
    public FilterDataNullApplied(String message) {
        this.message = message;
    }
}
