package com.priralio.vestigedeal.model.dynamickittingpojo;

/**
 * One kitting list, held in MyApplication.dailyDealListDynamicOne.
 */
public class DailyDealListDynamicOne {
}
