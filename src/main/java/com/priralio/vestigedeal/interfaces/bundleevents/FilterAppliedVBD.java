package com.priralio.vestigedeal.interfaces.bundleevents;

/**
 * <h1 class="header">Filter Applied</h1>
 * This class contains the message for send to Activity
 */
public class FilterAppliedVBD {


    /**
     * The class has no setter, so the message is whatever the constructor received, null included.
     */
    String message;

    /**
     * Returns message
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * set the message
     * @param data
     */
    public FilterAppliedVBD(String data) {
        this.message= data;
    }
}
