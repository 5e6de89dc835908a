/*
 * Holds only the reply's message text, which is null when the key is absent.
 */
package com.priralio.vestigedeal.model.consistency;

/**
 * Retrofit response of rateandMarkDeliver/.
 */
public class MarkDelivered {

    private String message;

    public String getMessage() {
        return message;
    }
}
