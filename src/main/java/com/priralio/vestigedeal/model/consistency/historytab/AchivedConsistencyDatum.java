/*
 * Holds one row of a consistency history list as Gson reads it from JSON. Each field is bound to a
 * JSON key through @SerializedName, and Gson writes the fields directly, so the getters and
 * setters only serve the rest of the app. Every value, including amounts, counts and dates, is
 * kept as a String, and a key missing from the JSON leaves its field null.
 */
package com.priralio.vestigedeal.model.consistency.historytab;

import com.google.gson.annotations.SerializedName;

public class AchivedConsistencyDatum {
    @SerializedName("rule_id")
    private String mRuleId;
    @SerializedName("name")
    private String mName;
    @SerializedName("code")
    private String mCode;
    /**
     * discount_amount, times_used and both dates stay unparsed text, so any arithmetic or date
     * comparison needs a parse by the caller, one that also copes with null.
     */
    @SerializedName("discount_amount")
    private String mDiscountAmount;
    @SerializedName("times_used")
    private String mTimesUsed;
    @SerializedName("from_date")
    private String mFromDate;
    @SerializedName("to_date")
    private String mToDate;

    @SerializedName("status")
    private String status;

    /**
     * The JSON key is capitalized and Gson matches names exactly, so a payload that sends a
     * lowercase month key leaves this field null.
     */
    @SerializedName("Month")
    private String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getDiscountAmount() {
        return mDiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        mDiscountAmount = discountAmount;
    }

    public String getFromDate() {
        return mFromDate;
    }

    public void setFromDate(String fromDate) {
        mFromDate = fromDate;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getRuleId() {
        return mRuleId;
    }

    public void setRuleId(String ruleId) {
        mRuleId = ruleId;
    }

    public String getTimesUsed() {
        return mTimesUsed;
    }

    public void setTimesUsed(String timesUsed) {
        mTimesUsed = timesUsed;
    }

    public String getToDate() {
        return mToDate;
    }

    public void setToDate(String toDate) {
        mToDate = toDate;
    }

}
