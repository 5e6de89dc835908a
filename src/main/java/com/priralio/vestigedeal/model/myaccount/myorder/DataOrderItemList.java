/*
 * Wraps one page of an order's items as Gson reads it: the paging numbers under paging_data and
 * the item list under the key OrderItems.
 */
package com.priralio.vestigedeal.model.myaccount.myorder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataOrderItemList {

    @SerializedName("paging_data")
    private PagingDataOrder pagingData;

   /**
    * The key must match the JSON exactly, with capital letters; a missing key leaves the list
    * null, so reading it needs a null check first.
    */
   @SerializedName("OrderItems")
    ArrayList<OrderItemListData> orderItemListData;

    public PagingDataOrder getPagingData() {
        return pagingData;
    }

    public void setPagingData(PagingDataOrder pagingData) {
        this.pagingData = pagingData;
    }

    public ArrayList<OrderItemListData> getOrderItemListData() {
        return orderItemListData;
    }

    public void setOrderItemListData(ArrayList<OrderItemListData> orderItemListData) {
        this.orderItemListData = orderItemListData;
    }
}
