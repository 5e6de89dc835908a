package com.priralio.vestigedeal.model.filterretrofitmodel;

/**
 * Retrofit response of getWarehouseFilterData/{strcategory_id1} for the brand-wise screens.
 */
public class FilterSortMainBrand {
}
