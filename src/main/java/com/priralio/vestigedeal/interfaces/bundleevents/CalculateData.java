package com.priralio.vestigedeal.interfaces.bundleevents;

/**
 * <h1 class="header">Calculate Data</h1>
 * This Interface class contains the callback method
 */
public interface CalculateData {

    /**
     * This method is call back methods which is trigger once event execution is complete
     */
    void onChange();
}
