package com.priralio.vestigedeal.interfaces.callbackhandler;

import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.SalesOrderDetailData;

/**
 * <h1 class="header">Sales Order Detail Callback</h1>
 * This Class contains the interface for call back methods once order has been
 * created successfully and all items are proper registered for the order.It is use to notify if any
 * error comes and  navigate user to success order fragment if there is successful placed any order
 */
public interface SalesOrderDetailCallbackHandler {

    /**
     * This Method is used to notify once order has successfully placed and all item has register for
     * order successfully ,navigate the user to order success screen
     *
     * @param response
     */
    void onGetSalesDetailSuccess(SalesOrderDetailData response);

    /**
     * This method notify to user if any error occur when invoke sales order API
     *
     * @param message
     */
    void onGetSalesDetailFailure(String message);

}
