/*
 * Starts a new kit product search and loads its first page, using the same kitchen search endpoint
 * and parameters as SearchPaginationDk. It resets the shared counter curntPageKit to 1 and sends
 * it as page_num. On a successful reply with products, it passes the body to ParseHelper's
 * first-page parser parseDKSearchData. When paging data is present, the counter advances to 2 and
 * the totals are stored, so later SearchPaginationDk calls fetch the pages that follow. Outcomes
 * are reported through OnTaskCompleted.
 */
package com.priralio.vestigedeal.utility;

import android.content.Context;

import com.google.gson.Gson;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.model.kitchensearch.DynamicKittingSearch;
import com.priralio.vestigedeal.model.kitchensearch.PagingDataDK;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchQueryDkApi {
    NetworkServices networkServices;
    OnTaskCompleted onTaskCompleted;
    MyPrefs myPrefs;
    Context mContext;

    public SearchQueryDkApi(Context context, OnTaskCompleted onTaskCompleted) {
        this.mContext = context;
        this.myPrefs = new MyPrefs(mContext);
        this.onTaskCompleted = onTaskCompleted;
        this.networkServices = ServiceManager.createService(NetworkServices.class);
    }

    //---------------------------- Search Category Wise API  --------------------------------//

    public void searchQueryDkAPI(String strSearch) {
        // Starting from 1 drops any page position left from an earlier kit search.
        MyApplication.curntPageKit = 1;

        HashMap<String, String> params = new HashMap<>();
        params.put("customer_id", MyApplication.customerID);
        params.put("page_num", String.valueOf(MyApplication.curntPageKit));
        params.put("q", strSearch);
        // dk is always 1 in the kit requests, against 0 in SearchQueryApi.
        params.put("dk", "1");
        String mydataFilter;
        // An empty filter map is sent as an empty string, matching the pagination request.
        // The brand-wise page keeps its filters in filterDataBrand.
        HashMap<String, ArrayList<String>> filter = MyApplication.isBrandWiseKitchenCategory ? MyApplication.filterDataBrand : MyApplication.filterData;
        if (filter.isEmpty()) {
            mydataFilter = "";
        } else {
            Gson gson = new Gson();
            mydataFilter = gson.toJson(filter);
        }
        params.put("filter", mydataFilter);
        params.put("sort", MyApplication.sortingBasis);
        // categoryIdKitchen is sent on every kit request, not only for category searches as in
        // SearchQueryApi.
        params.put("cat", MyApplication.categoryIdKitchen);
        params.put("wcode", myPrefs.getWarehouseCode());
        // enqueue returns at once, and the callback below runs when the reply or a transport error
        // arrives.
        networkServices.searchKitchenAPI(params).enqueue(new Callback<DynamicKittingSearch>() {
            @Override
            public void onResponse(Call<DynamicKittingSearch> call, final Response<DynamicKittingSearch> response) {

                if (response.isSuccessful()) {
                    Logger.error("searchQueryDkAPI", "searchQueryDkAPI " + response.body().toString());
                    DynamicKittingSearch dKS = response.body();
                    // Any status other than success, compared ignoring case, is reported as
                    // noData.
                    if (dKS.getStatus().equalsIgnoreCase("success")) {
                        if (dKS.getData() != null) {
                            if (dKS.getData().getProducts() != null) {
                                // parseDKSearchData handles the first page, while
                                // SearchPaginationDk calls parseDKSearchPaginationData for later
                                // ones.
                                new ParseHelper().parseDKSearchData(dKS);
                                if (dKS.getData() != null && dKS.getData().getPagingData() != null) {

                                    // The counter goes from 1 to 2 here, so the next pagination
                                    // request asks for page 2.
                                    MyApplication.curntPageKit++;
                                    PagingDataDK pagingDK = dKS.getData().getPagingData();
                                    MyApplication.totalPageKit = pagingDK.getTotalPages();
                                    MyApplication.totalSizeKit = pagingDK.getTotalSize();
                                }
                                // Success is reported even when no paging data came back and the
                                // counter stayed at 1.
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
                } else {
                    onTaskCompleted.onError(mContext.getResources().getString(R.string.noData));
                }
            }

            @Override
            public void onFailure(Call<DynamicKittingSearch> call, Throwable t) {
                // Transport errors use the failure message, and every other unsuccessful case here
                // uses noData.
                onTaskCompleted.onError(mContext.getResources().getString(R.string.failure));
            }
        });
    }
}
