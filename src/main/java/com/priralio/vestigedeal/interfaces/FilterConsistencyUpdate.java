package com.priralio.vestigedeal.interfaces;

/**
 * EventBus event to the consistency history list: "FilterUpdated" redraws it.
 */
public class FilterConsistencyUpdate {

    String message;

    public FilterConsistencyUpdate(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
