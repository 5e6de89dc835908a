package com.priralio.vestigedeal.interfaces;

/**
 * The type Filter applied kitchen search.
 */
public class FilterAppliedKitchenSearch {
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
     * Instantiates a new Filter applied kitchen search.
     *
     * @param message the message
     */
    public FilterAppliedKitchenSearch(String message) {
        this.message = message;
    }
}
