/*
 * Requests the next page of a kit product search and merges it into the shared search results. The
 * parameters come from global state in MyApplication (customer, page counter, filters, sort,
 * kitchen category) and from the warehouse code in MyPrefs. The call runs asynchronously through
 * Retrofit. A successful reply with products goes to ParseHelper's pagination parser, after which
 * the shared page counter advances and the total pages and size are stored. The counter
 * curntPageKit is shared with SearchQueryDkApi, which resets it to 1 for a new search, and results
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

public class SearchPaginationDk {
    NetworkServices networkServices;
    OnTaskCompleted onTaskCompleted;
    MyPrefs myPrefs;
    Context mContext;

    /**
     * Each instance builds its own Retrofit service, and the listener later receives either
     * onSuccess or an error message string.
     */
    public SearchPaginationDk(Context mContext, OnTaskCompleted onTaskCompleted) {
        this.mContext = mContext;
        this.myPrefs = new MyPrefs(mContext);
        this.onTaskCompleted = onTaskCompleted;
        this.networkServices = ServiceManager.createService(NetworkServices.class);
    }

    public void searchPaginationData(String s) {

        HashMap<String, String> params = new HashMap<>();
        params.put("customer_id", MyApplication.customerID);
        params.put("q", s);
        // curntPageKit holds the next page to fetch: after SearchQueryDkApi loads page 1 it is 2,
        // so this call asks for page 2.
        params.put("page_num", String.valueOf(MyApplication.curntPageKit));
        params.put("dk", "1");
        String mydataFilter;
        // An empty filter map is sent as an empty string rather than as "{}".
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
        params.put("cat", MyApplication.categoryIdKitchen);
        params.put("wcode", myPrefs.getWarehouseCode());
        networkServices.searchKitchenAPI(params).enqueue(new Callback<DynamicKittingSearch>() {
            @Override
            public void onResponse(Call<DynamicKittingSearch> call, final Response<DynamicKittingSearch> response) {

                // A non-2xx HTTP reply is reported with the noData message, not the failure
                // message used for transport errors.
                if (response.isSuccessful()) {
                    Logger.error("Response", response.body().toString());
                    DynamicKittingSearch dKS = response.body();
                    if (dKS.getStatus().equalsIgnoreCase("success")) {
                        if (dKS.getData() != null) {
                            if (dKS.getData().getProducts() != null) {
                                // The page is parsed only when the body has status success, data
                                // and a product list; any missing level ends in noData.
                                new ParseHelper().parseDKSearchPaginationData(dKS);
                                if (dKS.getData() != null && dKS.getData().getPagingData() != null) {
                                    // The counter advances only here, so a reply without paging
                                    // data leaves it unchanged and a repeat call would request the
                                    // same page again.
                                    MyApplication.curntPageKit++;
                                    PagingDataDK pagingDK = dKS.getData().getPagingData();
                                    MyApplication.totalPageKit = pagingDK.getTotalPages();
                                    MyApplication.totalSizeKit = pagingDK.getTotalSize();
                                }
                                // onSuccess is reported even when paging data was absent and the
                                // totals were not updated.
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
                onTaskCompleted.onError(mContext.getResources().getString(R.string.failure));
            }
        });
    }
}
