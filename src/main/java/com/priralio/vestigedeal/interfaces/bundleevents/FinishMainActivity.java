package com.priralio.vestigedeal.interfaces.bundleevents;

/**
 * <h1 class="header">Finish Main Activity </h1>
 * This class contains the message of the finish main activity event
 */
public class FinishMainActivity {

    String message;

    /**
     * <h1>Returns message</h1>
     *
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * set the message
     *
     * @param data
     */
    public FinishMainActivity(String data) {
        // There is no setter, so this keeps whatever was passed in, null included, for the event's
        // life.
        this.message = data;
    }
}
