/*
 * Requests the first page of products for a category, posting customer, page, filter, sort and
 * warehouse parameters, then maps the JSON reply into a DealPaginationList with Jackson. On a
 * usable reply it advances the shared page counter, stores the total pages and size in
 * MyApplication, hands the list to ParseHelper and calls onSuccess. Otherwise it reports an error
 * through OnTaskCompleted, or, for an empty result, clears the shared deal lists and reports "No
 * Data Found" after a delay. Results travel through static MyApplication fields, so callers read
 * them there once the callback arrives.
 */
package com.priralio.vestigedeal.utility;

import android.content.Context;
import android.os.Handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.model.dealpagination.DealPaginationList;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import org.json.JSONObject;

public class CategoryAPICall {
    Context mContext;
    MyPrefs myPrefs;
    OnTaskCompleted onTaskCompleted;

    public CategoryAPICall(Context mContext, OnTaskCompleted onTaskCompleted) {
        this.mContext = mContext;
        myPrefs = new MyPrefs(mContext);
        this.onTaskCompleted = onTaskCompleted;
    }

    public void categoryApiCalls(final String categoryID) {
        // Resetting the counter to 1 makes every call here a first-page request; a successful
        // reply moves it to 2 so a later page request continues from there.
        MyApplication.curPage = 1;
        Logger.error("Sorting Basis", MyApplication.sortingBasisNon);
        // A null or empty id sends no request, and no callback ever fires.
        if (categoryID != null && !categoryID.isEmpty()) {
            Logger.error("CategoryId", categoryID + "CodeSort" + MyApplication.sortingBasisNon);
            RequestParams requestParams = new RequestParams();

            requestParams.put("customer_id", MyApplication.customerID);
            requestParams.put("page_num", MyApplication.curPage);
            requestParams.put("filter", new JSONObject(MyApplication.filterDataNon));
            requestParams.put("sort", MyApplication.sortingBasisNon);
            requestParams.put("wcode", myPrefs.getWarehouseCode());

            Logger.error("ResquestData", requestParams.toString());
            RestMagentoClient.post("catProdsFilterPagerWarehouseV2/" + categoryID, requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.error("AndroidFilterData", response.toString());
                    ObjectMapper obj = new ObjectMapper();
                    // An empty JSON object falls through every branch, so neither onSuccess nor
                    // onError is called.
                    if (response != null && response.length() > 0) {
                        try {
                            DealPaginationList dealPaginationList = obj.readValue(response.toString(), DealPaginationList.class);
                            // The status is compared without regard to case. Any status other than
                            // "success" is treated as an empty result rather than as an error.
                            if (dealPaginationList.getStatus().equalsIgnoreCase("success")) {
                                if (dealPaginationList.getData() != null) {
                                    // An empty product list counts as no data, but products with
                                    // no paging block count as a generic error.
                                    if (!dealPaginationList.getData().getProducts().isEmpty() && dealPaginationList.getData().getProducts().size() > 0) {
                                        if (dealPaginationList.getData().getPagingData() != null) {

                                            // The page counter goes from 1 to 2 only here, after
                                            // the paging data is confirmed, so a failed or empty
                                            // reply leaves it at 1.
                                            MyApplication.curPage = MyApplication.curPage + 1;
                                            MyApplication.totalPage = dealPaginationList.getData().getPagingData().getTotalPages();
                                            MyApplication.totalSize = dealPaginationList.getData().getPagingData().getTotalSize();
                                            ParseHelper parseHelper = new ParseHelper();
                                            parseHelper.parseCategoryDealDetail(dealPaginationList);
                                            onTaskCompleted.onSuccess();
                                        } else {
                                            onTaskCompleted.onError("Something’s not right!! Try Again");
                                        }
                                    } else {
                                        noDataItem();
                                    }
                                } else {
                                    noDataItem();
                                }
                            } else {
                                noDataItem();
                            }
                        } catch (IOException e) {
                            onTaskCompleted.onError("Something’s not right!! Try Again");
                            e.printStackTrace();
                        } catch (Exception ex) {
                            onTaskCompleted.onError("Something’s not right!! Try Again");
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    onTaskCompleted.onError("Something’s not right!! Try Again");
                }
            });
        }


    }


    /**
     * Clears both shared daily-deal lists so the previous category's items are not shown. It then
     * posts the error callback 500 ms later through a Handler created on the thread running this
     * callback.
     */
    private void noDataItem() {
        MyApplication.dailyDealDetailsLists.clear();
        MyApplication.dailyDealLists.clear();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                onTaskCompleted.onError("No Data Found");


            }
        }, 500);

    }


}
