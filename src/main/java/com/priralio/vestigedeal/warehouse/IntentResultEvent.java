/*
 * Mutable holder that pairs an error message with a postal code, so the outcome of an address
 * lookup can travel as one object; either field may be replaced after construction.
 */
package com.priralio.vestigedeal.warehouse;

public class IntentResultEvent {
    String errorMessage,postalCode;

    public IntentResultEvent(String errorMessage, String postalCode) {
        this.errorMessage = errorMessage;
        this.postalCode = postalCode;
    }



    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
