/*
 * Fetches successive pages of a kitchen category's items and appends them to
 * MyApplication.kitchenItemsArrayList, keeping the next page number and the totals in shared
 * MyApplication fields. The request uses brand or general filters according to
 * isBrandWiseKitchenCategory, and the normal or buy-now cart according to isBuyNowCart. Each
 * parsed page has its items tagged with the category id. On the first page, or when a filter
 * refresh is requested, the filter and sort call is chained, and that call also reports success.
 * Callers that start over must clear the item list and reset curntPageKit themselves.
 */
package com.priralio.vestigedeal.utility;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.model.dynamickittingpojo.DataInnerListDynamic;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingOne;
import com.priralio.vestigedeal.model.dynamickittingpojo.PagingDataDynamic;
import com.priralio.vestigedeal.model.filterretrofitmodel.FilterSortMain;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryAPIPagination {
    Context mContext;
    MyPrefs myPrefs;
    OnTaskCompleted onTaskCompleted;
    NetworkServices networkServices;

    public CategoryAPIPagination(Context mContext, OnTaskCompleted onTaskCompleted) {
        this.mContext = mContext;
        myPrefs = new MyPrefs(mContext);
        this.onTaskCompleted = onTaskCompleted;
        networkServices = ServiceManager.createService(NetworkServices.class);
    }

    public void categoryAPIPaginationData(final String categoryID, final Boolean isFilterResponse, Boolean isBuyNowCart) {
        // With no category list loaded, no request is sent and no callback fires.
        if (MyApplication.categoryList != null && MyApplication.categoryList.size() > 0) {
            Logger.error("sortingBasis", MyApplication.sortingBasis + "Filter" + MyApplication.filterData);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("customer_id", MyApplication.customerID);
            // The brand flag chooses which filter collection is sent; an empty one goes out as an
            // empty string.
            if (MyApplication.isBrandWiseKitchenCategory) {
                hashMap.put("filter", MyApplication.filterDataBrand.isEmpty() ? "" : new Gson().toJson(MyApplication.filterDataBrand));
            } else {
                hashMap.put("filter", MyApplication.filterData.isEmpty() ? "" : new Gson().toJson(MyApplication.filterData));
            }
            hashMap.put("sort", MyApplication.sortingBasis);
            // Page numbering starts at 0, which is the value the first-page check in
            // kitchenCategoryDataParse looks for.
            hashMap.put("page_num", String.valueOf(MyApplication.curntPageKit));
            // The flag chooses between the normal cart and the buy-now cart; the chosen one is
            // sent as JSON, or as an empty string when it is empty.
            if (!isBuyNowCart) {
                hashMap.put("in_cart", MyApplication.cartItemArray.isEmpty() ? "" : new Gson().toJson(MyApplication.cartItemArray));
            } else {
                hashMap.put("in_cart", MyApplication.butnowCartItemArray.isEmpty() ? "" : new Gson().toJson(MyApplication.butnowCartItemArray));
            }

            hashMap.put("wcode", myPrefs.getWarehouseCode());
            Logger.error("ValueOfSort", hashMap.toString());
            Call<DynamicKittingOne> call = networkServices.kitchenAPI(categoryID, hashMap);
            call.enqueue(new Callback<DynamicKittingOne>() {
                @Override
                public void onResponse(Call<DynamicKittingOne> call, Response<DynamicKittingOne> response) {
                    if (response.isSuccessful()) {
                        kitchenCategoryDataParse(response.body(), categoryID, isFilterResponse);
                    } else {
                        onTaskCompleted.onError("Something’s not right!! Try Again");
                    }
                }

                @Override
                public void onFailure(Call<DynamicKittingOne> call, Throwable t) {
                    onTaskCompleted.onError("Something’s not right!! Try Again");
                }
            });

        }


    }

    /**
     * Example: with curntPageKit at 0 and isFilterResponse false, the filter call starts, the
     * counter moves to 1, and onSuccess fires here. The filter reply then fires onSuccess again,
     * so the first page gives two callbacks. With isFilterResponse true, only the filter reply
     * reports success.
     */
    private void kitchenCategoryDataParse(DynamicKittingOne dynamicKittingOne, String categoryID, Boolean isFilterResponse) {
        if (dynamicKittingOne != null && "success".equalsIgnoreCase(dynamicKittingOne.getStatus())) {
            // A success status with no data block calls neither onSuccess nor onError.
            if (dynamicKittingOne != null && dynamicKittingOne.getData() != null) {

                DataInnerListDynamic dynamicKitchenData = dynamicKittingOne.getData();
                if (dynamicKitchenData != null && dynamicKitchenData.getItems() != null) {
                    // Items are tagged before they are appended, so every stored item carries the
                    // id it was fetched under.
                    updateCategoryId(dynamicKitchenData, categoryID);
                    // Appends instead of replacing, so each page adds to the items already loaded.
                    MyApplication.kitchenItemsArrayList.addAll(dynamicKitchenData.getItems());
                    if (MyApplication.curntPageKit == 0 || isFilterResponse) {
                        getFilterAPI(categoryID);
                    }
                    if (dynamicKitchenData.getPagingData() != null) {
                        // The counter advances only when paging data is present, e.g. from 0 to 1;
                        // without paging data the next request asks for the same page again.
                        MyApplication.curntPageKit = MyApplication.curntPageKit + 1;
                        PagingDataDynamic pagingDataDynamics = dynamicKitchenData.getPagingData();
                        MyApplication.totalPageKit = pagingDataDynamics.getTotalPages();
                        MyApplication.totalSizeKit = pagingDataDynamics.getTotalSize();
                    }
                    // If paging data was missing on page 0, the counter is still 0, so success is
                    // left to the filter call alone.
                    if (MyApplication.curntPageKit != 0) {
                        if (!isFilterResponse) {
                            onTaskCompleted.onSuccess();
                        }

                    }

                } else {
                    onTaskCompleted.onError("No Data Found");
                }
            }
        } else {
            onTaskCompleted.onError("Something’s not right!! Try Again");
        }
    }

    /**
     * Changes the response's item objects in place before they are shared through MyApplication.
     */
    private void updateCategoryId(DataInnerListDynamic dynamicKitchenData, String categoryID) {
        for (DynamicKittingInner itemData : dynamicKitchenData.getItems()) {
            itemData.setItemCategoryId(categoryID);
        }
    }

    private void getFilterAPI(String category3ID) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("wcode", myPrefs.getWarehouseCode());
        Call<FilterSortMain> call = networkServices.filterAPI(category3ID, hashMap);
        call.enqueue(new Callback<FilterSortMain>() {
            @Override
            public void onResponse(Call<FilterSortMain> call, Response<FilterSortMain> response) {
                if (response.isSuccessful()) {
                    FilterSortMain filterSortMain = response.body();
                    // Options are parsed only while isCloseCross is set, and the flag ends false
                    // on every path of this callback.
                    if (MyApplication.isCloseCross) {
                        ParseHelper parseHelper = new ParseHelper();
                        parseHelper.parseSortFilterDataRetrofit(filterSortMain);
                        MyApplication.isCloseCross = false;
                    }
                    onTaskCompleted.onSuccess();

                } else {
                    MyApplication.isCloseCross = false;
                    onTaskCompleted.onError("Something’s not right!! Try Again");
                }
            }

            @Override
            public void onFailure(Call<FilterSortMain> call, Throwable t) {
                MyApplication.isCloseCross = false;
                onTaskCompleted.onError("Something’s not right!! Try Again");
            }
        });
    }


    /**
     * Clears both dynamic deal lists, then delivers "No Data Found" after 100 ms on the calling
     * thread's looper.
     */
    private void noDataItem() {
        MyApplication.dailyDealListDynamicOne.clear();
        MyApplication.dailyDealListDynamicMain.clear();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                onTaskCompleted.onError("No Data Found");


            }
        }, 100);
    }


}
