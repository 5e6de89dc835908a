/*
 * Holds a referral eligibility flag and a String-keyed map of inner entries, as a Gson-bound
 * response body.
 */
package com.priralio.vestigedeal.model.refernearn.refernew;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class DataReferNEarn {
    /**
     * A primitive boolean, so a missing key leaves it false rather than null.
     */
    @SerializedName("is_applicable_for_referral")
    private boolean isApplicableForReferral;

    public boolean isApplicableForReferral() {
        return isApplicableForReferral;
    }

    public void setApplicableForReferral(boolean applicableForReferral) {
        isApplicableForReferral = applicableForReferral;
    }

    public HashMap<String, DataInnerReferNEarn> getDataInnerReferNEarnHashMap() {
        return dataInnerReferNEarnHashMap;
    }

    public void setDataInnerReferNEarnHashMap(HashMap<String, DataInnerReferNEarn> dataInnerReferNEarnHashMap) {
        this.dataInnerReferNEarnHashMap = dataInnerReferNEarnHashMap;
    }

    HashMap<String,DataInnerReferNEarn> dataInnerReferNEarnHashMap;
}
