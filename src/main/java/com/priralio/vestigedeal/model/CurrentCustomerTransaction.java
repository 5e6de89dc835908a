/*
 * Plain holder that Gson fills from a reply carrying a list of transaction records under
 * currentcustomertransaction and an integer under paging_data; Gson binds the annotated fields
 * directly, so the getter names play no part.
 */
package com.priralio.vestigedeal.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CurrentCustomerTransaction {

    @SerializedName("currentcustomertransaction")
    private ArrayList<TransactionData> currentCustomTransaction;
    @SerializedName("paging_data")
    private int pagingData;

    public ArrayList<TransactionData> getCurrentCustomTransaction() {
        return currentCustomTransaction;
    }

    public void setCurrentCustomTransaction(ArrayList<TransactionData> currentCustomTransaction) {
        this.currentCustomTransaction = currentCustomTransaction;
    }

    public int getPagingData() {
        return pagingData;
    }

    public void setPagingData(int pagingData) {
        this.pagingData = pagingData;
    }


}
