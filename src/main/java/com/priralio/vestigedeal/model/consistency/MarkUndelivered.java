/*
 * Holds just the reply's message string, which stays null when the key is absent.
 */
package com.priralio.vestigedeal.model.consistency;

/**
 * Retrofit response of createUndeliveredRequest/.
 */
public class MarkUndelivered {

    private String message;

    public String getMessage() {
        return message;
    }
}
