/*
 * Starts a new non-kit product search and loads its first page into the shared search results. The
 * request is posted through the loopj client RestMagentoClient, with the query, customer, filters,
 * sort and warehouse code taken from MyApplication and MyPrefs. In nonDynamicSearch, Jackson maps
 * the JSON reply to SearchMainPojo. That method then updates the shared curPage, totalPage and
 * totalSize before handing the data to ParseHelper. The outcome goes to OnTaskCompleted, and the
 * success handler processes the reply only when MyApplication.isDkSearch is false.
 */
package com.priralio.vestigedeal.utility;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.model.searchfilter.SearchMainPojo;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchQueryApi {
    OnTaskCompleted onTaskCompleted;
    Context mContext;
    MyPrefs myPrefs;

    public SearchQueryApi(Context context, OnTaskCompleted onTaskCompleted) {
        this.mContext = context;
        this.myPrefs = new MyPrefs(mContext);
        this.onTaskCompleted = onTaskCompleted;
    }

    //---------------------------- Search Category Wise API  --------------------------------//

    public void searchQueryAPI(String strSearch) {
        // Resetting curPage makes every call here a fresh first-page search, dropping any page
        // position left from earlier queries.
        MyApplication.curPage = 1;
        RequestParams params = new RequestParams();
        params.put("q", strSearch);
        params.put("customer_id", MyApplication.customerID);
        // page_num and dk are sent only for non-kit searches, and dk is 0 here where the kit
        // classes send 1.
        if (!MyApplication.isDkSearch) {
            params.put("page_num", MyApplication.curPage);
            params.put("dk", 0);
        }
        // The search is restricted to categoryIdCurrent only when it was opened from a category.
        if (MyApplication.fromCategory) {
            params.put("cat", MyApplication.categoryIdCurrent);
        }
        // The non-kit filter map filterDataNon is wrapped in a JSONObject, unlike the kit classes,
        // which serialize their filters with Gson.
        params.put("filter", new JSONObject(MyApplication.filterDataNon));
        params.put("sort", MyApplication.sortingBasisNon);
        params.put("wcode", myPrefs.getWarehouseCode());
        Logger.error("Paramanerss", params + "");
        RestMagentoClient.post("searchFilterPagerWarehouseV2/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("Response", response.toString() + "");
                if (!MyApplication.isDkSearch) {
                    nonDynamicSearch(response);
                }
            }

            // Both failure overloads, for array and object error bodies, report the failure
            // message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onTaskCompleted.onError(mContext.getResources().getString(R.string.failure));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onTaskCompleted.onError(mContext.getResources().getString(R.string.failure));
            }
        });
    }

    /**
     * A null or empty JSON reply is ignored and no callback is made.
     */
    private void nonDynamicSearch(JSONObject response) {
        if (response != null && response.length() > 0) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                SearchMainPojo searchMainPojo = objectMapper.readValue(response.toString(), SearchMainPojo.class);
                if (searchMainPojo.getStatus() != null && searchMainPojo.getStatus().equalsIgnoreCase("success")) {
                    if (searchMainPojo.getData() != null) {
                        if (searchMainPojo.getData().getPagingData() != null) {
                            // curPage is incremented before parsing, so for this first page
                            // parseSearchData receives 2, the next page to request.
                            MyApplication.curPage++;
                            MyApplication.totalPage = searchMainPojo.getData().getPagingData().getTotalPages();
                            MyApplication.totalSize = searchMainPojo.getData().getPagingData().getTotalSize();
                            new ParseHelper().parseSearchData(searchMainPojo, MyApplication.curPage);
                            onTaskCompleted.onSuccess();
                        } else {
                            onTaskCompleted.onError(mContext.getResources().getString(R.string.noData));
                        }
                    } else {
                        onTaskCompleted.onError(mContext.getResources().getString(R.string.noData));
                    }
                } else {
                    onTaskCompleted.onError(mContext.getResources().getString(R.string.noData));
                }
            } catch (IOException e) {
                onTaskCompleted.onError(mContext.getResources().getString(R.string.failure));
                e.printStackTrace();
            }
        }
    }
}
