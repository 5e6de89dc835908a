/*
 * Read-only holder of status, message and the list of achieved offers; the getter returns the
 * deserialized ArrayList as is, which is null, not empty, when "data" is missing.
 */
package com.priralio.vestigedeal.model.consistency.historytab;

import java.util.ArrayList;

/**
 * Retrofit response of getAchivedConsistencyOffer/.
 */
public class AchivedConsistency {

    private String status;
    private String message;
    private ArrayList<AchivedConsistencyDatum> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AchivedConsistencyDatum> getData() {
        return data;
    }
}
