package com.priralio.vestigedeal.model.filterretrofitmodel;

/**
 * One sort choice of a filter response (Gson).
 */
public class SortData {
}
