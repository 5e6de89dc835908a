/*
 * Top-level Gson model for the consistency response: a terms-and-conditions string plus a list of
 * per-month groups, each a ConsistencyDataInDataModel.
 */
package com.priralio.vestigedeal.model.consistency.achieved_tab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsistencyDataModel {

@SerializedName("termsandcondition")
@Expose
private String termsandcondition;

/**
 * The key must match the payload's spelling exactly; Gson leaves the field null when that key is
 * missing.
 */
@SerializedName("consistancy_data")
@Expose
private List<ConsistencyDataInDataModel> consistancyData = null;

public List<ConsistencyDataInDataModel> getConsistancyData() {
return consistancyData;
}

public void setConsistancyData(List<ConsistencyDataInDataModel> consistancyData) {
this.consistancyData = consistancyData;
}

    public String getTermsandcondition() {
        return termsandcondition;
    }

    public void setTermsandcondition(String termsandcondition) {
        this.termsandcondition = termsandcondition;
    }
}
