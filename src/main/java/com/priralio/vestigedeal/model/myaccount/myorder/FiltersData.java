package com.priralio.vestigedeal.model.myaccount.myorder;

/**
 * One order-list filter, held in MyApplication.filterDataOrderList.
 */
public class FiltersData {
}
