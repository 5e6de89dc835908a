/*
 * Read-only pairing of the reply's status string with its ConsistencyDataModel payload, both null
 * when missing from the reply.
 */
package com.priralio.vestigedeal.model.consistency.achieved_tab;

/**
 * Retrofit response of getAchived/.
 */
public class ConsistencyModel {

    private String status;
    private ConsistencyDataModel data;

    public String getStatus() {
        return status;
    }

    public ConsistencyDataModel getData() {
        return data;
    }
}
