/*
 * Carries an order-list response: the paging numbers, the filter entries and the orders for the
 * current page, each bound by Gson to its snake_case key. There are only getters and setters, and
 * any of the three stays null when its key is missing.
 */
package com.priralio.vestigedeal.model.myaccount.myorder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderListWithSearchData {
    @SerializedName("paging_data")
    private PagingDataOrderList pagingDataOrderList;

    /**
     * A list rather than a map, so filter entries keep the order the JSON array gives them.
     */
    @SerializedName("filters_data")
    private ArrayList<FiltersData> filtersData;

    @SerializedName("orders_data")
    private ArrayList<OrdersData> ordersData;

    public PagingDataOrderList getPagingDataOrderList() {
        return pagingDataOrderList;
    }

    public void setPagingDataOrderList(PagingDataOrderList pagingDataOrderList) {
        this.pagingDataOrderList = pagingDataOrderList;
    }

    public ArrayList<FiltersData> getFiltersData() {
        return filtersData;
    }

    public void setFiltersData(ArrayList<FiltersData> filtersData) {
        this.filtersData = filtersData;
    }

    public ArrayList<OrdersData> getOrdersData() {
        return ordersData;
    }

    public void setOrdersData(ArrayList<OrdersData> ordersData) {
        this.ordersData = ordersData;
    }
}
