/*
 * Shows a bottom sheet that lists filter groups on the left and the options of the chosen group on
 * the right, and a text search narrows those options. Groups come from
 * BrandWiseKitchenCategoryFragment.filterDataHashMapBrand. Selections are saved per group code in
 * MyApplication.filterDataBrand. The fields labelKey, optionData and optionList follow the group
 * at index pos. setupDialog must run its steps in order: views and listeners first, then the data
 * load, then the adapters and the search box. Applying or clearing resets the paging globals in
 * MyApplication and starts a category or search request with this fragment as OnTaskCompleted, and
 * its callbacks later post an EventBus event chosen by the kitchen and search flags.
 */
package com.priralio.vestigedeal.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.sortfilter.FilterAdapterMainBrand;
import com.priralio.vestigedeal.adapter.sortfilter.FilterAdapterSubBrand;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.FilterApplied;
import com.priralio.vestigedeal.interfaces.FilterAppliedKitchen;
import com.priralio.vestigedeal.interfaces.FilterAppliedKitchenSearch;
import com.priralio.vestigedeal.interfaces.FilterDataNullApplied;
import com.priralio.vestigedeal.interfaces.FilterDataNullAppliedKitchen;
import com.priralio.vestigedeal.interfaces.FilterInnerListener;
import com.priralio.vestigedeal.interfaces.MultipleItemSelectionObserver;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.filterretrofitmodel.InnerValueDataBrand;
import com.priralio.vestigedeal.model.filterretrofitmodel.OptionData;
import com.priralio.vestigedeal.utility.CategoryAPICall;
import com.priralio.vestigedeal.utility.CategoryAPIPagination;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utility.SearchQueryApi;
import com.priralio.vestigedeal.utility.SearchQueryDkApi;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.utils.StaticUtils;

import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnTaskCompleted so the request classes it starts report back through onSuccess and
 * onError, and OnQueryTextListener so typing filters the option list of the current group.
 */
public class FilterFragmentBrand extends BottomSheetDialogFragment implements View.OnClickListener, MultipleItemSelectionObserver, SearchView.OnQueryTextListener, OnTaskCompleted {

    RecyclerView filterMainRecyler, filterSubRecyler;
    ArrayList<OptionData> optionData;
    ArrayList<InnerValueDataBrand> mainFilterArray;
    LinearLayoutManager linearLayoutManagerMain, linearLayoutManagerSub;
    Context mContext;
    SearchView searchView;
    Button crossImage;
    Button applyFilter;
    Button clearButton;
    /**
     * Code of the group whose selections optionList holds, and the key used to save them in
     * MyApplication.filterDataBrand, so it may change only after the old group's selections are
     * saved.
     */
    String labelKey;
    CoordinatorLayout.Behavior behavior;
    /**
     * Passed to each new sub adapter; clickListenSubCategory builds a fresh one for every group so
     * it holds that group's option list.
     */
    FilterInnerListener filterInnerListener;
    FilterAdapterSubBrand filterAdapterSub;
    FilterAdapterMainBrand filterAdapterMain;
    RecyclerClickListener recyclerClickListener;
    ProgressDialog progressDialog;
    /**
     * Values selected in the current group, taken from the sub adapter's getSelected after each
     * adapter is built.
     */
    ArrayList<String> optionList;
    /**
     * Index of the shown group in mainFilterArray; it starts at 0 so the first group opens first,
     * and reads are guarded by a size check because the array can be empty.
     */
    int pos = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view each time the sheet resumes.
        MyApplication.getInstance().trackScreenView("Filter Page");
    }

    /**
     * Must run before dataFetch, because findViewById creates the empty mainFilterArray that
     * dataFetch fills.
     */
    private void initViews(Dialog dialog) {
        initProgress();
        optionList = new ArrayList<>();
        findViewById(dialog);
        // Attaching this fragment as the listener needs the buttons and the search box, so this
        // comes after the lookup.
        clickListenRecycler();
        linearLayoutManagerMain = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        linearLayoutManagerSub = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(filterMainRecyler.getContext(), linearLayoutManagerMain.getOrientation());
        filterMainRecyler.addItemDecoration(dividerItemDecoration);
        DividerItemDecoration decoration = new DividerItemDecoration(filterSubRecyler.getContext(), linearLayoutManagerSub.getOrientation());
        filterSubRecyler.addItemDecoration(decoration);
        // With nested scrolling off, scrolls inside either list are not passed up as nested
        // scrolls to the sheet's behavior.
        filterSubRecyler.setNestedScrollingEnabled(false);
        filterMainRecyler.setNestedScrollingEnabled(false);
    }

    /**
     * Not cancelable by back press or outside touch, so it stays up until the code dismisses it
     * after a rebuild or a request.
     */
    private void initProgress() {
        progressDialog = new ProgressDialog(getContext(), R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void findViewById(Dialog dialog) {
        filterMainRecyler = dialog.findViewById(R.id.filterMain);
        filterSubRecyler = dialog.findViewById(R.id.filterSub);
        crossImage = dialog.findViewById(R.id.crossImage);
        searchView = dialog.findViewById(R.id.searchView);
        applyFilter = dialog.findViewById(R.id.applyFilter);
        clearButton = dialog.findViewById(R.id.clearButton);
        // The group list is recreated here, so a repeated setup starts empty instead of adding the
        // groups twice.
        mainFilterArray = new ArrayList<>();

    }

    /**
     * The hint names the current group: a group labelled Brand gives "Search by Brand". It is
     * skipped when no groups were loaded.
     */
    private void setUpSearchView() {
        if (pos < mainFilterArray.size()) {
            searchView.setQueryHint("Search by " + mainFilterArray.get(pos).getLabel());
        }
        // Walk the SearchView's internal layout down to its text field to shrink the query text
        LinearLayout search = (LinearLayout) searchView.getChildAt(0);
        // The casts depend on the child indexes 0, 2, 1, 0 of the SearchView's inner hierarchy; a
        // different hierarchy makes them throw at runtime.
        LinearLayout search1 = (LinearLayout) search.getChildAt(2);
        LinearLayout search2 = (LinearLayout) search1.getChildAt(1);
        AutoCompleteTextView autoComplete = (AutoCompleteTextView) search2.getChildAt(0);
        autoComplete.setTextSize(12);
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(mContext.getResources().getColor(R.color.green));
        // Clears the query without submitting it, then collapses the view and reopens it as not
        // iconified, so the box stays shown but loses focus. Clearing the text also reaches
        // onQueryTextChange, which removes the option filter.
        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                searchView.setIconified(false);
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(this);
        // Tapping the search view expands it and shows the close button again.
        searchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                searchView.onActionViewExpanded();
                closeButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void clickListenRecycler() {
        crossImage.setOnClickListener(this);
        applyFilter.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Builds the sheet content in a fixed order: inflate the layout, find the views, load the
     * groups, show the first group's options, then the group list and the search box.
     * inflateSizeAdapter and setUpRecycler read the mainFilterArray that dataFetch fills.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The host activity serves as context for the adapters and the connectivity checks.
        mContext = getActivity();
        dialog.setContentView(View.inflate(getContext(), R.layout.fragment_filter, null));
        initViews(dialog);
        dataFetch();
        inflateSizeAdapter();
        setUpRecycler();
        setUpSearchView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // When the dialog appears, the sheet opens fully expanded rather than at its first height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Keep the sheet expanded instead of letting it be dragged down
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Each drag puts the sheet back to expanded, so the user cannot drag it
                        // closed; it closes through dismiss calls.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING)
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
            }
        });

        return dialog;
    }

    /**
     * Returns early when no groups were loaded, which leaves the sub list without an adapter;
     * otherwise it shows the options of the group at pos.
     */
    private void inflateSizeAdapter() {
        if (mainFilterArray == null || mainFilterArray.size() == 0)

        {
            return;
        }
        labelKey = mainFilterArray.get(pos).getCode();
        optionData = mainFilterArray.get(pos).getOptions();
        // The listener must exist before the adapter is built, because the adapter is given it at
        // construction.
        clickListenSubCategory(optionData);
        filterAdapterSub = new FilterAdapterSubBrand(mContext, optionData, filterInnerListener, this);
        filterSubRecyler.setAdapter(filterAdapterSub);
        // Read after construction, so optionList starts with whatever the adapter reports as
        // already selected for this group.
        optionList = filterAdapterSub.getSelected();
        filterAdapterSub.notifyDataSetChanged();
    }


    /**
     * clickRecyclerMain runs first; otherwise the main adapter would be built with a null click
     * listener.
     */
    private void setUpRecycler() {
        clickRecyclerMain();
        filterAdapterMain = new FilterAdapterMainBrand(mContext, mainFilterArray, recyclerClickListener);
        if (pos < mainFilterArray.size()) {
            filterAdapterMain.selectCurrent(pos);
        }
        filterMainRecyler.setLayoutManager(linearLayoutManagerMain);
        filterMainRecyler.setAdapter(filterAdapterMain);
        // The sub list received its adapter in inflateSizeAdapter and gets its layout manager only
        // here.
        filterSubRecyler.setLayoutManager(linearLayoutManagerSub);
    }

    private void clickRecyclerMain() {
        recyclerClickListener = new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int pos) {
                filterAdapterMain.selectCurrent(pos);

                progressDialog.show();
                FilterFragmentBrand.this.pos = pos;
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.setQueryHint("Search by " + mainFilterArray.get(pos).getLabel());
                // Removes the text filter from the old adapter before it is replaced.
                filterAdapterSub.performFilter("");
                // A copy is saved because optionList is cleared a few lines on; an empty selection
                // removes the key, so filterDataBrand keeps only groups with at least one value.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.addAll(optionList);
                if (optionList == null || optionList.size() == 0) {
                    MyApplication.filterDataBrand.remove(labelKey);
                } else {
                    MyApplication.filterDataBrand.put(labelKey, arrayList);
                }
                // The key switches only after the save above, which used the old group's code.
                labelKey = mainFilterArray.get(pos).getCode();
                optionData = mainFilterArray.get(pos).getOptions();
                Logger.error("Android", optionData.size() + "");
                optionList.clear();
                // The sub list is rebuilt 100 ms later, and the progress dialog shown above stays
                // up until the new adapter is in place.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickListenSubCategory(optionData);
                        filterAdapterSub = new FilterAdapterSubBrand(mContext, optionData, filterInnerListener, FilterFragmentBrand.this);
                        filterSubRecyler.setAdapter(filterAdapterSub);
                        optionList = filterAdapterSub.getSelected();
                        filterAdapterSub.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }, 100);


            }
        };
    }

    /**
     * Each tap toggles one option. It flips isSelected, moves the group's selectedCount by one and
     * adds or removes the value in optionList without duplicates. Example: tapping an unselected
     * option in a group whose count is 2 marks it selected, sets the count to 3 and appends its
     * value.
     */
    private void clickListenSubCategory(final ArrayList<OptionData> optionData) {
        filterInnerListener = new FilterInnerListener() {
            @Override
            public void onItemClick(LinearLayout mainLayout, int position) {
                optionList = filterAdapterSub.getSelected();
                // The group is found by the main adapter's selected position, which the click
                // handler sets with selectCurrent.
                InnerValueDataBrand valueData = mainFilterArray.get(filterAdapterMain.getSelectedPosition());
                if (optionData.get(position).isSelected()) {
                    optionData.get(position).setSelected(false);
                    mainFilterArray.get(filterAdapterMain.getSelectedPosition()).setSelectedCount(valueData.getSelectedCount() - 1);
                    if (optionList.contains(optionData.get(position).getValue())) {
                        optionList.remove(optionData.get(position).getValue());
                    }
                } else {
                    optionData.get(position).setSelected(true);
                    mainFilterArray.get(filterAdapterMain.getSelectedPosition()).setSelectedCount(valueData.getSelectedCount() + 1);

                    if (!optionList.contains(optionData.get(position).getValue())) {
                        optionList.add(optionData.get(position).getValue());
                    }
                }
                // The main list is refreshed too, because its group's selectedCount changed.
                filterAdapterSub.notifyDataSetChanged();
                filterAdapterMain.notifyDataSetChanged();
            }
        };
    }

    /**
     * Required by MultipleItemSelectionObserver; the flag is ignored.
     */
    @Override
    public void isMultipleItemSelected(boolean isMultipleEnable) {

    }

    /**
     * Fills mainFilterArray from the shared map in its key order and skips groups whose position
     * is "Top". Only a group labelled "brand" in any case gets its saved selection back from the
     * "brand" entry of filterDataBrand. Its count becomes the saved list size, and each option
     * whose value matches is marked selected. Example: saved values A and B with options A, B and
     * C give a count of 2 with A and B selected.
     */
    private void dataFetch() {
        ArrayList<String> list = MyApplication.filterDataBrand.get("brand");
        if (BrandWiseKitchenCategoryFragment.filterDataHashMapBrand.size() > 0) {

            Set<String> keys = BrandWiseKitchenCategoryFragment.filterDataHashMapBrand.keySet();
            for (String key : keys) {
                InnerValueDataBrand innerValueData = BrandWiseKitchenCategoryFragment.filterDataHashMapBrand.get(key);
                if (innerValueData.getPosition().equalsIgnoreCase("Top")) {
                    continue;
                }
                if (innerValueData.getLabel().equalsIgnoreCase("brand") && list != null && list.size() > 0) {
                    innerValueData.setSelectedCount(list.size());
                    ArrayList<OptionData> optionData = innerValueData.getOptions();
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < optionData.size(); j++) {
                            if (list.get(i).equalsIgnoreCase(optionData.get(j).getValue())) {
                                optionData.get(j).setSelected(true);
                            }
                        }
                    }
                }
                mainFilterArray.add(innerValueData);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing without an applied filter wipes every selection in the groups and in
            // filterDataBrand. After a filter was applied, it closes and leaves the state as it
            // is.
            case R.id.crossImage:
                if (!MyApplication.isFilterAppliedKitchen) {
                    for (int i = 0; i < mainFilterArray.size(); i++) {
                        optionData = mainFilterArray.get(i).getOptions();
                        mainFilterArray.get(i).setSelectedCount(0);
                        for (int j = 0; j < optionData.size(); j++) {
                            optionData.get(j).setSelected(false);
                        }
                    }
                    searchView.setQuery("", false);
                    if (filterAdapterSub != null) {
                        filterAdapterSub.selectNone();
                    }
                    filterAdapterMain.notifyDataSetChanged();
                    MyApplication.filterDataBrand.clear();
                    dismiss();
                } else {
                    dismiss();
                }


                break;
            case R.id.applyFilter:
                // The flag is set before the request, so a later close keeps these selections.
                MyApplication.isFilterAppliedKitchen = true;
                applyFilterCall();
                break;
            case R.id.clearButton:
                // Clearing marks no filter as applied, so a later close also wipes the selections.
                MyApplication.isFilterAppliedKitchen = false;
                clearData();
                break;
        }
    }

    /**
     * Resets every option and count and empties filterDataBrand, then puts back the entries of
     * topFilterAppliedBrandDK so they survive a clear.
     */
    private void clearData() {
        for (int i = 0; i < mainFilterArray.size(); i++) {
            optionData = mainFilterArray.get(i).getOptions();
            mainFilterArray.get(i).setSelectedCount(0);
            for (int j = 0; j < optionData.size(); j++) {
                optionData.get(j).setSelected(false);
            }
        }
        if (filterAdapterSub != null) {
            filterAdapterSub.selectNone();
        }
        filterAdapterMain.notifyDataSetChanged();
        MyApplication.filterDataBrand.clear();
        if (MyApplication.topFilterAppliedBrandDK != null && MyApplication.topFilterAppliedBrandDK.size() > 0) {
            MyApplication.filterDataBrand.putAll(MyApplication.topFilterAppliedBrandDK);
        }
        // Only kitchen lists refetch after a clear. Otherwise the sheet stays open with the
        // cleared selection.
        if (MyApplication.isKitchenCategory) {
            if (MyApplication.isDkSearch) {
                MyApplication.searchSecond = true;
                MyApplication.curntPageKit = 1;
                MyApplication.totalSizeKit = 0;
                MyApplication.totalPageKit = 0;
                MyApplication.cartItemArray.clear();
                applySearchFilter();
            } else {
                MyApplication.kitchenItemsArrayList.clear();
                MyApplication.cartItemArray.clear();
                // The cart id list is rebuilt from the cart contents; when it is not empty, paging
                // starts at 0 instead of 1.
                MyApplication.cartItemArray = StaticUtils.cartIdArray(CartInfoCollection.getCartItemDynamic());
                if (MyApplication.cartItemArray.size() > 0) {
                    MyApplication.curntPageKit = 0;
                } else {
                    MyApplication.curntPageKit = 1;
                }
                MyApplication.totalSizeKit = 0;
                MyApplication.totalPageKit = 0;
                MyApplication.isLoadMoreKit = true;
                proceedToApplyFilter();
            }
        }
    }

    /**
     * Without a connection it shows a toast and the sheet stays open. The request starts only with
     * a non-empty kitchen category id. The sheet is dismissed right after the request starts, and
     * the result arrives later through onSuccess or onError.
     */
    private void proceedToApplyFilter() {
        if (!NetworkUtilities.isConnectionAvailable(mContext)) {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.categoryIdKitchen != null && !MyApplication.categoryIdKitchen.isEmpty()) {
            progressDialog.show();
            new CategoryAPIPagination(getContext(), this).categoryAPIPaginationData(MyApplication.categoryIdKitchen, false, false);
            dismiss();
        }
    }

    /**
     * Saves the current group's selection the same way a group switch does, then chooses the
     * request: kitchen search, kitchen category, plain search when isWhichCategory is "search", or
     * a category call. The query is cleared at the end whichever path ran.
     */
    private void applyFilterCall() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(optionList);
        if (optionList == null || optionList.size() == 0) {
            MyApplication.filterDataBrand.remove(labelKey);
        } else {
            MyApplication.filterDataBrand.put(labelKey, arrayList);
        }
        if (MyApplication.isKitchenCategory) {
            if (MyApplication.isDkSearch) {
                // Set to false when applying, while clearData sets it to true before the same
                // search call.
                MyApplication.searchSecond = false;
                MyApplication.curntPageKit = 1;
                MyApplication.totalSizeKit = 0;
                MyApplication.totalPageKit = 0;
                MyApplication.cartItemArray.clear();
                applySearchFilter();
            } else {
                MyApplication.kitchenItemsArrayList.clear();
                MyApplication.curntPageKit = 1;
                MyApplication.totalSizeKit = 0;
                MyApplication.totalPageKit = 0;
                MyApplication.isLoadMoreKit = true;
                MyApplication.cartItemArray.clear();
                proceedToApplyFilter();
            }
        } else {
            if (MyApplication.isWhichCategory.equalsIgnoreCase("search")) {
                searchFilter();
            } else {
                apiFilterHitsServer();

            }
        }
        searchView.setQuery("", false);
    }

    /**
     * Reruns MyApplication.lastQuery after setting fromCategory to false. A missing connection
     * shows a toast and keeps the sheet open.
     */
    private void searchFilter() {
        if (!NetworkUtilities.isConnectionAvailable(getActivity())) {
            Toast.makeText(getContext(), R.string.internet_check, Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        MyApplication.fromCategory = false;
        String searchText = MyApplication.lastQuery;
        SearchQueryApi queryApi = new SearchQueryApi(getContext(), this);
        queryApi.searchQueryAPI(searchText);
        dismiss();
    }

    /**
     * Reruns MyApplication.currentDkSearchQuery, with the same connection check and the same early
     * dismiss as the other requests.
     */
    private void applySearchFilter() {
        if (!NetworkUtilities.isConnectionAvailable(getActivity())) {
            Toast.makeText(getContext(), R.string.internet_check, Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        String searchText = MyApplication.currentDkSearchQuery;
        SearchQueryDkApi queryApi = new SearchQueryDkApi(mContext, this);
        queryApi.searchQueryDkAPI(searchText);
        dismiss();
    }

    private void apiFilterHitsServer() {
        apiCallHits();
    }

    /**
     * After 100 ms it posts an event chosen by list type: FilterAppliedKitchenSearch for a kitchen
     * search, FilterAppliedKitchen for other kitchen lists, FilterApplied otherwise. It then hides
     * the progress dialog and the sheet. The flags are read when the delay ends, not when the
     * request started.
     */
    @Override
    public void onSuccess() {
        if (MyApplication.isKitchenCategory) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MyApplication.isDkSearch) {
                        EventBus.getDefault().post(new FilterAppliedKitchenSearch("Filter Applied Search"));
                        progressDialog.dismiss();
                        dismiss();
                    } else {
                        EventBus.getDefault().post(new FilterAppliedKitchen("Filter Applied"));
                        progressDialog.dismiss();
                        dismiss();
                    }
                }
            }, 100);
        } else {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new FilterApplied("Filter Applied"));
                    progressDialog.dismiss();
                    dismiss();
                }
            }, 100);

        }
    }

    /**
     * Same delay and teardown as onSuccess, but it posts a "No Data Found" event, either the
     * kitchen one or the general one, and does not tell kitchen search apart.
     */
    @Override
    public void onError(String error) {
        if (MyApplication.isKitchenCategory) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new FilterDataNullAppliedKitchen("No Data Found"));
                    progressDialog.dismiss();
                    dismiss();
                }
            }, 100);

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new FilterDataNullApplied("No Data Found"));
                    progressDialog.dismiss();
                    dismiss();
                }
            }, 100);

        }
    }

    /**
     * Same guards as proceedToApplyFilter, using categoryIdCurrent instead of the kitchen category
     * id.
     */
    private void apiCallHits() {
        if (!NetworkUtilities.isConnectionAvailable(getActivity())) {
            Toast.makeText(getContext(), R.string.internet_check, Toast.LENGTH_SHORT).show();
            return;
        }

        if (MyApplication.categoryIdCurrent != null && !MyApplication.categoryIdCurrent.isEmpty()) {
            progressDialog.show();
            new CategoryAPICall(getContext(), this).categoryApiCalls(MyApplication.categoryIdCurrent);
            dismiss();
        }
    }

    /**
     * Submitting adds nothing, since typing already filtered the options; returning true tells the
     * SearchView the submit was handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    /**
     * Narrows the options of the current group on every change; returning false leaves the
     * SearchView's default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String searchText) {
        if (filterAdapterSub != null) {
            filterAdapterSub.performFilter(searchText);
        }

        return false;
    }
}
