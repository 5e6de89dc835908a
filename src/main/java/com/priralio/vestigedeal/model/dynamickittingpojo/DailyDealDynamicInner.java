package com.priralio.vestigedeal.model.dynamickittingpojo;

/**
 * One kitting product of a page, held in MyApplication.dailyDealListDynamicOnePage.
 */
public class DailyDealDynamicInner {
}
