/*
 * Gson model grouping one month_year value with its list of ConsistencyDatum entries. Gson reads
 * and writes the fields directly through their @SerializedName keys, not through the accessors.
 */
package com.priralio.vestigedeal.model.consistency.achieved_tab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsistencyDataInDataModel {

@SerializedName("month_year")
@Expose
private String monthYear;
/**
 * Stays null when the key is absent from the JSON.
 */
@SerializedName("data")
@Expose
private List<ConsistencyDatum> data = null;

public String getMonthYear() {
return monthYear;
}

public void setMonthYear(String monthYear) {
this.monthYear = monthYear;
}

public List<ConsistencyDatum> getData() {
return data;
}

public void setData(List<ConsistencyDatum> data) {
this.data = data;
}

}
