/*
 * Loads a kitchen (dynamic kitting) category in two chained Retrofit calls: first the item listing
 * for the category, then its filter and sort options. Before the request, it finds the first
 * top-level category's child that is flagged for dynamic kitting and copies that child's id, price
 * ranges, minimum price, thumbnail and name into MyApplication. A successful listing replaces
 * MyApplication.kitchenItemsArrayList and only then starts the filter call. Success is reported by
 * that second call alone, so callers should wait for onSuccess before reading the item list or the
 * filter data.
 */
package com.priralio.vestigedeal.utility;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.model.CategoryChildList;
import com.priralio.vestigedeal.model.dynamickittingpojo.DataInnerListDynamic;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingOne;
import com.priralio.vestigedeal.model.filterretrofitmodel.FilterSortMain;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryAPICallKitchen {
    Context mContext;
    MyPrefs myPrefs;
    OnTaskCompleted onTaskCompleted;
    NetworkServices networkServices;

    public CategoryAPICallKitchen(Context mContext, OnTaskCompleted onTaskCompleted) {
        this.mContext = mContext;
        myPrefs = new MyPrefs(mContext);
        this.onTaskCompleted = onTaskCompleted;
        networkServices = ServiceManager.createService(NetworkServices.class);
    }

    public void categoryApiCallsKitchen(final String categoryID) {
        // If the category list has not been loaded, nothing is sent and no callback fires.
        if (MyApplication.categoryList != null && MyApplication.categoryList.size() > 0) {
            Logger.error("sortingBasis", MyApplication.sortingBasis + "Filter" + MyApplication.filterData);
            if (MyApplication.categoryList != null && MyApplication.categoryList.size() > 0) {
                // The argument is not read; dynamicKittingListing always inspects index 0 of the
                // category list.
                dynamicKittingListing(0);
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("customer_id", MyApplication.customerID);
            // An empty filter collection is sent as an empty string instead of serialized JSON.
            hashMap.put("filter", MyApplication.filterData.isEmpty() ? "" : new Gson().toJson(MyApplication.filterData));


            hashMap.put("sort", MyApplication.sortingBasis);
            // The page counter is sent as it stands and is neither reset nor advanced here;
            // CategoryAPIPagination is what moves curntPageKit forward.
            hashMap.put("page_num", String.valueOf(MyApplication.curntPageKit));
            // The first load always reports an empty cart to the server.
            hashMap.put("in_cart", "");
            hashMap.put("wcode", myPrefs.getWarehouseCode());

            Call<DynamicKittingOne> call = networkServices.kitchenAPI(categoryID, hashMap);
            call.enqueue(new Callback<DynamicKittingOne>() {
                @Override
                public void onResponse(Call<DynamicKittingOne> call, Response<DynamicKittingOne> response) {
                    if (response.isSuccessful()) {
                        Logger.error("AndroidResponse", response.toString());
                        // A successful status can still carry a null body;
                        // kitchenCategoryDataParse treats that as the generic error.
                        kitchenCategoryDataParse(response.body(), categoryID);
                    } else {
                        // A non-2xx response is handled as "no data" and clears the dynamic deal
                        // lists.
                        noDataItem();
                    }
                }

                @Override
                public void onFailure(Call<DynamicKittingOne> call, Throwable t) {
                    // A network failure only shows a toast; onTaskCompleted is not called on this
                    // path.
                    Toast.makeText(mContext, "Error Response" + t.getMessage() + t.getCause(), Toast.LENGTH_SHORT).show();
                }
            });

        }


    }

    private void kitchenCategoryDataParse(DynamicKittingOne dynamicKittingOne, String categoryID) {
        // The status is checked before the data, so a null body or a non-success status gives the
        // generic error, and missing data or items gives "No Data Found".
        if (dynamicKittingOne != null && "success".equalsIgnoreCase(dynamicKittingOne.getStatus())) {
            if (dynamicKittingOne != null && dynamicKittingOne.getData() != null) {
                DataInnerListDynamic dynamicKitchenData = dynamicKittingOne.getData();
                if (dynamicKitchenData != null && dynamicKitchenData.getItems() != null) {
                    // Clearing first also empties the old list for anything still holding a
                    // reference to it; the field then points at the response's own list.
                    MyApplication.kitchenItemsArrayList.clear();
                    MyApplication.kitchenItemsArrayList = dynamicKitchenData.getItems();
                    // The filter request starts only after the items are stored, and onSuccess
                    // comes from its reply.
                    getFilterAPI(categoryID);
                } else {
                    onTaskCompleted.onError("No Data Found");
                }
            } else {
                onTaskCompleted.onError("No Data Found");
            }
        } else {
            onTaskCompleted.onError("Something’s not right!! Try Again");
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
                    // Filter options are re-parsed only while isCloseCross is set. After this call
                    // the flag is false on every path, so the next load skips parsing unless
                    // something sets the flag again.
                    if (MyApplication.isCloseCross) {
                        ParseHelper parseHelper = new ParseHelper();
                        parseHelper.parseSortFilterDataRetrofit(filterSortMain);
                        MyApplication.isCloseCross = false;
                    }
                    // onSuccess fires even when filter parsing was skipped because the flag was
                    // off.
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
     * Clears both dynamic deal lists, then delivers "No Data Found" 100 ms later on the calling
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

    /**
     * Takes the first child whose dynamic-kitting flag equals "1", ignoring case, and stops there.
     * If no child matches, the earlier values in MyApplication stay untouched.
     */
    private void dynamicKittingListing(int parantPosition) {
        List<CategoryChildList> categoryChildData = MyApplication.categoryList.get(0).getChildList();
        for (int childPosition = 0; childPosition < categoryChildData.size(); childPosition++) {
            if (categoryChildData.get(childPosition).getDynamicKitting() != null && categoryChildData.get(childPosition).getDynamicKitting().equalsIgnoreCase("1")) {
                MyApplication.categoryIdKitchen = categoryChildData.get(childPosition).getStrcategory_id1();
                MyApplication.kittingRangesLists = categoryChildData.get(childPosition).getKittingRangeList();
                MyApplication.minimumPrice = categoryChildData.get(childPosition).getMinimumPrice();
                MyApplication.thumbnail = categoryChildData.get(childPosition).getThumbnail();
                MyApplication.message = categoryChildData.get(childPosition).getStrname1();
                break;
            }
        }
    }


}
