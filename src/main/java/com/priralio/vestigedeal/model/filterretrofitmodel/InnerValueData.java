package com.priralio.vestigedeal.model.filterretrofitmodel;

/**
 * One filter group of a filter response (Gson), keyed by its code in the "filter" map.
 */
public class InnerValueData {
}
