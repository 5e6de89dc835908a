/*
 * Fetches one sales order's details with an asynchronous GET and reports the outcome to the
 * SalesOrderDetailCallbackHandler given at construction. A JSON reply whose status reads success
 * is mapped by Gson into SalesOrderDetailRespMain and its data is handed on. Every other outcome
 * reaches the failure callback with a message string.
 */
package com.priralio.vestigedeal.networkcallhndler;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.callbackhandler.SalesOrderDetailCallbackHandler;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.SalesOrderDetailRespMain;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class SalesOrderDetailNCH {

    SalesOrderDetailCallbackHandler salesOrderDetailCallbackHandler;
    Context mContext;

    public SalesOrderDetailNCH(Context context, SalesOrderDetailCallbackHandler salesOrderDetailCallbackHandler) {
        this.salesOrderDetailCallbackHandler = salesOrderDetailCallbackHandler;
        mContext = context;
    }


    public void getOrderDetail(final String orderId) {

        // The order id becomes the last path segment; for example, "42" gives salesOrderInfo/42,
        // relative to the base the client applies.
        String urlString = "salesOrderInfo/" + orderId;

        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Logger.error("getOrderDetail", "getOrderDetail" + response.toString());

                try {
                    // The check ignores case, so "Success" also passes. A missing status or
                    // message key makes getString throw, and the catch below turns that into a
                    // failure callback carrying the exception message.
                    if (response.getString("status").equalsIgnoreCase("success")) {

                        SalesOrderDetailRespMain obj = new Gson().fromJson(String.valueOf(response), SalesOrderDetailRespMain.class);
                        salesOrderDetailCallbackHandler.onGetSalesDetailSuccess(obj.getData());

                    } else {
                        salesOrderDetailCallbackHandler.onGetSalesDetailFailure(response.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    salesOrderDetailCallbackHandler.onGetSalesDetailFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                salesOrderDetailCallbackHandler.onGetSalesDetailFailure(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Error bodies that parse as JSON are converted to text and routed through the
                // string overload, so the handler is called once, with null when no body came.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        };

        RestMagentoClient.get(urlString, null, handler);
    }
}
