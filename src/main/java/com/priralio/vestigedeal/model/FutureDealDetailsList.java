package com.priralio.vestigedeal.model;

/**
 * One future deal, held in MyApplication.futureDealDetailsLists: a deal entry with whether its
 * Notify Me is already set ("1").
 */
public class FutureDealDetailsList extends DailyDealDetailsList {

    private String isNotified;

    public String getIsNotified() {
        return isNotified;
    }
}
