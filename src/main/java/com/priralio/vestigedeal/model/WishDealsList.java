package com.priralio.vestigedeal.model;

/**
 * One wished deal, held in MyApplication.wishDealsLists.
 */
public class WishDealsList {

    private String priority;

    public String getPriority() {
        return priority;
    }
}
