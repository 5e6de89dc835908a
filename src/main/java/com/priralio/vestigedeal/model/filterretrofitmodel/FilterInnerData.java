/*
 * Wraps a single map of String keys to InnerValueData; as a HashMap it keeps no key order, unlike
 * the LinkedHashMap filters in the other models.
 */
package com.priralio.vestigedeal.model.filterretrofitmodel;

import java.util.HashMap;

/**
 *discription: Defining Data of Filter Api response
 */
public class FilterInnerData {
    HashMap<String, InnerValueData> innerValue;

    public HashMap<String, InnerValueData> getInnerValue() {
        return innerValue;
    }

    public void setInnerValue(HashMap<String, InnerValueData> innerValue) {
        this.innerValue = innerValue;
    }
}
