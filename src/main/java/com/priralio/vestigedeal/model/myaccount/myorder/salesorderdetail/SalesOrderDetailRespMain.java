package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

/**
 * Gson reply of salesOrderInfo/{orderNo}: only its data part is read.
 */
public class SalesOrderDetailRespMain {

    private SalesOrderDetailData data;

    public SalesOrderDetailData getData() {
        return data;
    }
}
