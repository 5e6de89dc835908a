/*
 * Gson model for one consistency entry within a month group. It holds an id, an amount, a type,
 * and total and earned counts, all as strings bound by their @SerializedName keys.
 */
package com.priralio.vestigedeal.model.consistency.achieved_tab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsistencyDatum {

/**
 * Kept as text, so any sum across entries needs parsing first.
 */
@SerializedName("consistency_amount")
@Expose
private String consistencyAmount;
@SerializedName("id")
@Expose
private String id;
@SerializedName("month_year")
@Expose
private String monthYear;
@SerializedName("consistency_type")
@Expose
private String consistencyType;
/**
 * Both counts are strings. Comparing earned against total, such as "3" of "10", needs Integer
 * parsing, and a null or non-numeric value makes that parse throw.
 */
@SerializedName("total_count")
@Expose
private String totalCount;
@SerializedName("earned_count")
@Expose
private String earnedCount;

public String getConsistencyAmount() {
return consistencyAmount;
}

public void setConsistencyAmount(String consistencyAmount) {
this.consistencyAmount = consistencyAmount;
}

public String getId() {
return id;
}

public void setId(String id) {
this.id = id;
}

public String getMonthYear() {
return monthYear;
}

public void setMonthYear(String monthYear) {
this.monthYear = monthYear;
}

public String getConsistencyType() {
return consistencyType;
}

public void setConsistencyType(String consistencyType) {
this.consistencyType = consistencyType;
}

public String getTotalCount() {
return totalCount;
}

public void setTotalCount(String totalCount) {
this.totalCount = totalCount;
}

public String getEarnedCount() {
return earnedCount;
}

public void setEarnedCount(String earnedCount) {
this.earnedCount = earnedCount;
}

}
