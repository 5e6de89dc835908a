/*
 * Pairs an amount string with a list of ConsistencyAchievedData rows, which Gson binds from the
 * amount and data keys.
 */
package com.priralio.vestigedeal.model.consistency.parseddata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsistencyData {

    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Stays null when the JSON has no data key or the constructor is given null, so callers should
     * check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ConsistencyAchievedData> data = null;

    public ConsistencyData(String amount, List<ConsistencyAchievedData> data) {
        this.amount = amount;
        this.data = data;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<ConsistencyAchievedData> getData() {
        return data;
    }

    public void setData(List<ConsistencyAchievedData> data) {
        this.data = data;
    }

    /**
     * Embeds the list's own string form, which calls toString on each ConsistencyAchievedData.
     */
    @Override
    public String toString() {
        return "ConsistencyData{" +
                "amount='" + amount + '\'' +
                ", data=" + data +
                '}';
    }
}
