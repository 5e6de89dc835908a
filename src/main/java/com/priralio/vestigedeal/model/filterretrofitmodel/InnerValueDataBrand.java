package com.priralio.vestigedeal.model.filterretrofitmodel;

/**
 * One filter group of a brand-wise filter response (Gson), keyed by its code in the "filter" map.
 * It has the same keys and client-side state as InnerValueData.
 */
public class InnerValueDataBrand extends InnerValueData {
}
