package com.priralio.vestigedeal.model.helpstate;

import com.google.gson.annotations.SerializedName;

/**
 * A store's hours on one day, times as "HH:mm". A non-null status means the store is closed that
 * day and is the text shown; the lunch times are null where there is no lunch break.
 */
public class StoreTiming {

    @SerializedName("day")
    private String day;
    @SerializedName("from")
    private String from;
    @SerializedName("to")
    private String to;
    @SerializedName("lunch_from")
    private String lunchFrom;
    @SerializedName("lunch_to")
    private String lunchTo;
    @SerializedName("status")
    private String status;

    public String getDay() {
        return day;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getLunchFrom() {
        return lunchFrom;
    }

    public String getLunchTo() {
        return lunchTo;
    }

    public String getStatus() {
        return status;
    }
}
