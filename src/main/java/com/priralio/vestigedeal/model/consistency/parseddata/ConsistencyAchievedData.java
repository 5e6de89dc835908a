/*
 * Carries four counts for one consistency entry, each bound by Gson to a JSON key and kept as a
 * String; ConsistencyData holds a list of these. The constructor sets all four at once for code
 * that builds instances itself, while Gson fills the fields directly when parsing.
 */
package com.priralio.vestigedeal.model.consistency.parseddata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsistencyAchievedData {

    /**
     * The counts are text, so a caller must parse them and handle null before adding or comparing
     * them; nothing here checks that they are numeric.
     */
    @SerializedName("eligibleCount")
    @Expose
    private String eligibleCount;
    @SerializedName("missedCount")
    @Expose
    private String missedCount;
    @SerializedName("earnedCount")
    @Expose
    private String earnedCount;
    @SerializedName("notAllowedCount")
    @Expose
    private String notAllowedCount;

    public ConsistencyAchievedData(String eligibleCount, String missedCount, String earnedCount, String notAllowedCount) {
        this.eligibleCount = eligibleCount;
        this.missedCount = missedCount;
        this.earnedCount = earnedCount;
        this.notAllowedCount = notAllowedCount;
    }

    public String getEligibleCount() {
        return eligibleCount;
    }

    public void setEligibleCount(String eligibleCount) {
        this.eligibleCount = eligibleCount;
    }

    public String getMissedCount() {
        return missedCount;
    }

    public void setMissedCount(String missedCount) {
        this.missedCount = missedCount;
    }

    public String getEarnedCount() {
        return earnedCount;
    }

    public void setEarnedCount(String earnedCount) {
        this.earnedCount = earnedCount;
    }

    public String getNotAllowedCount() {
        return notAllowedCount;
    }

    public void setNotAllowedCount(String notAllowedCount) {
        this.notAllowedCount = notAllowedCount;
    }

    /**
     * Builds a debug string with every value in quotes, for example
     * ConsistencyAchievedData{eligibleCount='3', missedCount='1', earnedCount='2',
     * notAllowedCount='0'}; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ConsistencyAchievedData{" +
                "eligibleCount='" + eligibleCount + '\'' +
                ", missedCount='" + missedCount + '\'' +
                ", earnedCount='" + earnedCount + '\'' +
                ", notAllowedCount='" + notAllowedCount + '\'' +
                '}';
    }
}
