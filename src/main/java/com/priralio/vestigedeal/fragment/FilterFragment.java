/*
 * Shows a bottom sheet with two lists: filter groups on the left, taken from
 * MyApplication.filterDataHashMap, and the options of the selected group on the right. Toggling an
 * option updates the option's selected flag, the group's selected count and optionList, the values
 * picked in the current group. Switching group or applying saves optionList into
 * MyApplication.filterData under the group's code. Applying or clearing then starts one of several
 * reloads, chosen by global flags in MyApplication. The reload reports back through onSuccess or
 * onError, which post an EventBus event and close the sheet. setupDialog fixes the setup order,
 * since later steps read fields that earlier steps create.
 */
package com.priralio.vestigedeal.fragment;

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
import com.priralio.vestigedeal.adapter.sortfilter.FilterAdapterMain;
import com.priralio.vestigedeal.adapter.sortfilter.FilterAdapterSub;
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
import com.priralio.vestigedeal.model.filterretrofitmodel.InnerValueData;
import com.priralio.vestigedeal.model.filterretrofitmodel.OptionData;
import com.priralio.vestigedeal.utility.CategoryAPICall;
import com.priralio.vestigedeal.utility.CategoryAPIPagination;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utility.SearchQueryApi;
import com.priralio.vestigedeal.utility.SearchQueryDkApi;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.utils.StaticUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click target for its buttons, the query listener for the search field and the
 * completion callback handed to the reload helpers.
 */
public class FilterFragment extends BottomSheetDialogFragment implements View.OnClickListener,
        MultipleItemSelectionObserver, SearchView.OnQueryTextListener, OnTaskCompleted {

    RecyclerView filterMainRecyler, filterSubRecyler;
    SearchView searchView;
    LinearLayoutManager linearLayoutManagerMain, linearLayoutManagerSub;
    RecyclerClickListener recyclerClickListener;
    FilterAdapterMain filterAdapterMain;
    FilterAdapterSub filterAdapterSub;
    CoordinatorLayout.Behavior behavior;
    FilterInnerListener filterInnerListener;
    Button crossImage;
    Button applyFilter;
    Button clearButton;
    /**
     * Index into mainFilterArray of the group whose options are shown; the search hint, the option
     * list and the saving of selections all read it.
     */
    int pos = 0;
    /**
     * Code of the group whose picks optionList holds, used as the key when those picks are written
     * into MyApplication.filterData.
     */
    String labelKey;
    Context mContext;
    ProgressDialog progressDialog;
    /**
     * Set to an empty list in initViews so the save step can copy it even when there are no
     * groups; later replaced by the adapter's getSelected() result.
     */
    ArrayList<String> optionList;
    ArrayList<OptionData> optionData;
    /**
     * Created in findViewById and filled by dataFetch, so dataFetch must run after initViews.
     */
    ArrayList<InnerValueData> mainFilterArray;



    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Filter Page");
    }

    /**
     * <p>
     * Initialize Views of Filter fragment
     *
     * @param dialog Reference Of Dailog
     */

    private void initViews(Dialog dialog) {
        // The progress dialog is built before the views because the group click handler shows it.
        initProgress();
        optionList = new ArrayList<String>();
        // Must come before clickListenRecycler, which attaches listeners to the buttons and search
        // view found here.
        findViewById(dialog);
        clickListenRecycler();
        Logger.error("MyHashMap", MyApplication.filterDataHashMap + "");
        Logger.error("MyApplication1", MyApplication.filterData + "");
        linearLayoutManagerMain = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManagerSub = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(filterMainRecyler.getContext(),
                linearLayoutManagerMain.getOrientation());
        filterMainRecyler.addItemDecoration(dividerItemDecoration);

        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(filterSubRecyler.getContext(),
                linearLayoutManagerSub.getOrientation());
        filterSubRecyler.addItemDecoration(dividerItemDecoration1);
        // Both lists keep their scroll gestures to themselves instead of passing them to the
        // enclosing bottom sheet.
        filterSubRecyler.setNestedScrollingEnabled(false);
        filterMainRecyler.setNestedScrollingEnabled(false);
    }

    /**
     * <p>
     * Initialize Progress Dialog
     */
    private void initProgress() {
        // Not cancelable by back or outside touch, so it stays up until code dismisses it after a
        // request or a group switch.
        progressDialog = new ProgressDialog(getContext(),R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * <p>
     * Initialize Views of Filter fragment
     *
     * @param dialog Reference Of Dailog
     */
    private void findViewById(Dialog dialog) {
        filterMainRecyler = dialog.findViewById(R.id.filterMain);
        filterSubRecyler = dialog.findViewById(R.id.filterSub);
        crossImage = dialog.findViewById(R.id.crossImage);
        searchView = dialog.findViewById(R.id.searchView);
        applyFilter = dialog.findViewById(R.id.applyFilter);
        clearButton = dialog.findViewById(R.id.clearButton);
        mainFilterArray = new ArrayList<InnerValueData>();
    }

    /**
     * <p>
     * Setup SearchView at Options
     */
    private void setUpSearchView() {
        // Needs an entry at pos. Like inflateSizeAdapter(), the hint is set only when the list is
        // not empty.
        if (!mainFilterArray.isEmpty()) {
            searchView.setQueryHint("Search by " + mainFilterArray.get(pos).getLabel());
        }
        // Reaches the search text field by walking the SearchView's internal children at indexes
        // 0, then 2, then 1, then 0; each cast assumes that exact nesting.
        LinearLayout searchEditView = (LinearLayout) searchView.getChildAt(0);
        LinearLayout searchEditView1 = (LinearLayout) searchEditView.getChildAt(2);
        LinearLayout searchEditView2 = (LinearLayout) searchEditView1.getChildAt(1);
        AutoCompleteTextView autoComplete = (AutoCompleteTextView) searchEditView2.getChildAt(0);
        autoComplete.setTextSize(12);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(mContext.getResources().getColor(R.color.green));
        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Empties the query without submitting it, then collapses and re-expands the view
                // so the field stays open with no focus.
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                searchView.setIconified(false);
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(this);
        searchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Tapping anywhere on the search view expands it and shows the close button.
                searchView.onActionViewExpanded();
                closeButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * <p>
     * Initialize Listeners Of Filter Fragment
     *
     */
    private void clickListenRecycler() {
            crossImage.setOnClickListener(this);
            applyFilter.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            searchView.setOnQueryTextListener(this);
    }

    /**
     * <p>
     * Setup Up Dialog Filter
     *
     * @param dialog Reference Of Dialog
     * @param style  Integer Value Of Dialog
     */

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        mContext = getActivity();
        View contentView = View.inflate(getContext(), R.layout.fragment_filter, null);
        dialog.setContentView(contentView);
        initViews(dialog);
        dataFetch();
        inflateSizeAdapter();
        setUpRecycler();
        setUpSearchView();
    }

    /**
     * <p>
     * Setup Up Dialog BottomSheet Behaviour
     *
     * @param savedInstanceState Bundle Object
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // The sheet's frame is fetched on show, because the BottomSheetBehavior is
                // attached to it only once the dialog is laid out.
                FrameLayout bottomSheet = d.findViewById(android.support.design.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Any drag at once forces the state back to expanded, so the user cannot
                        // drag the sheet down to collapse or hide it.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });
            }
        });
        return bottomSheetDialog;
    }

    /**
     * <p>
     * Show the options of the currently selected filter
     *
     */
    private void inflateSizeAdapter() {
        // With no groups, the option list stays without an adapter, and onQueryTextChange guards
        // on that.
        if (mainFilterArray!=null && mainFilterArray.size() !=0) {
            labelKey = mainFilterArray.get(pos).getCode();
            optionData = mainFilterArray.get(pos).getOptions();
            // The item listener has to exist before the adapter, since the adapter receives
            // filterInnerListener in its constructor.
            clickListenSubCategory(optionData);
            filterAdapterSub = new FilterAdapterSub(mContext, optionData, filterInnerListener, this);
            filterSubRecyler.setAdapter(filterAdapterSub);
            optionList = filterAdapterSub.getSelected();
            filterAdapterSub.notifyDataSetChanged();
        }
    }

    /**
     * <p>
     * Setup Of Recycler
     *
     */
    private void setUpRecycler() {
        // Builds recyclerClickListener first because the main adapter takes it at construction.
        clickRecyclerMain();
        filterAdapterMain = new FilterAdapterMain(mContext, mainFilterArray, recyclerClickListener);
        if (!mainFilterArray.isEmpty()) {
            // Highlights the group at pos, which is 0 at setup, to match the options shown by
            // inflateSizeAdapter.
            filterAdapterMain.selectCurrent(pos);
        }
        filterMainRecyler.setLayoutManager(linearLayoutManagerMain);
        filterMainRecyler.setAdapter(filterAdapterMain);
        filterSubRecyler.setLayoutManager(linearLayoutManagerSub);
    }

    /**
     * <p>
     * get Which Option Is Selected
     */
    private void clickRecyclerMain() {
        // The lambda's pos parameter shadows the field; the field is updated explicitly further
        // down.
        recyclerClickListener = (holder, pos) -> {
            filterAdapterMain.selectCurrent(pos);
            progressDialog.show();
            FilterFragment.this.pos = pos;
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.setQueryHint("Search by " + mainFilterArray.get(pos).getLabel());
            // Resets the search filter on the old option adapter before that adapter is replaced.
            filterAdapterSub.performFilter("");

            // Saves the previous group's picks under the old labelKey before labelKey moves on. A
            // copy is stored because optionList is cleared below. Example: with group code "color"
            // and picks [red, blue], tapping another group stores color -> [red, blue], and
            // labelKey becomes that group's code.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.addAll(optionList);
            if (optionList != null && optionList.size() != 0) {
                MyApplication.filterData.put(labelKey, arrayList);
            } else {
                MyApplication.filterData.remove(labelKey);
            }
            labelKey = mainFilterArray.get(pos).getCode();
            optionData = mainFilterArray.get(pos).getOptions();
            Logger.error("Android", optionData.size() + "");
            optionList.clear();
            // The new option adapter is built 100 ms later on this thread's looper; the progress
            // dialog shown above covers the gap and is dismissed at the end.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A new listener is made so that it closes over the new group's optionData,
                    // and it must exist before the adapter that receives it.
                    clickListenSubCategory(optionData);
                    filterAdapterSub = new FilterAdapterSub(mContext, optionData, filterInnerListener, FilterFragment.this);
                    filterSubRecyler.setAdapter(filterAdapterSub);
                    optionList = filterAdapterSub.getSelected();
                    filterAdapterSub.notifyDataSetChanged();
                    progressDialog.dismiss();
                }
            }, 100);
        };

    }

    /**
     * <p>
     * get Which Option Is Selected
     *
     * @param optionData Array Reference
     *
     */
    final void clickListenSubCategory(ArrayList<OptionData> optionData) {
        // The listener toggles entries of the optionData list it was built with, so it is rebuilt
        // whenever the shown group changes.
        filterInnerListener = new FilterInnerListener() {
            @Override
            public void onItemClick(LinearLayout linearLayout, int position) {
                // optionList is refreshed from the current option adapter before each toggle is
                // recorded.
                optionList = filterAdapterSub.getSelected();
                // The group whose count changes is the one highlighted in the main adapter, not
                // necessarily the field pos.
                InnerValueData data = mainFilterArray.get(filterAdapterMain.getSelectedPosition());
                if (optionData.get(position).isSelected()) {
                    optionData.get(position).setSelected(false);
                    // Each deselect lowers the group's count by one and each select raises it by
                    // one, so the count tracks toggles rather than recounting options.
                    mainFilterArray.get(filterAdapterMain.getSelectedPosition()).setSelectedCount(data.getSelectedCount() - 1);
                    // The contains checks keep optionList free of duplicates and avoid removing a
                    // value that is not there.
                    if (optionList.contains(optionData.get(position).getValue())) {
                        optionList.remove(optionData.get(position).getValue());
                    }
                } else {
                    optionData.get(position).setSelected(true);
                    mainFilterArray.get(filterAdapterMain.getSelectedPosition()).setSelectedCount(data.getSelectedCount() + 1);
                    if (!optionList.contains(optionData.get(position).getValue())) {
                        optionList.add(optionData.get(position).getValue());
                    }
                }
                // Both adapters refresh, so the main list also shows the changed count.
                filterAdapterSub.notifyDataSetChanged();
                filterAdapterMain.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void isMultipleItemSelected(boolean isDisable) {
    }

    private void bottomSheetSetUp(View view) {
    }

    /**
     * <p>
     * Get Key Value Data From Filter Data Hash Map
     *
     */
    private void dataFetch() {
        // Group order follows the key iteration order of the map; groups whose position is "Top"
        // in any letter case are left out.
        for (String key : MyApplication.filterDataHashMap.keySet()) {
            InnerValueData data = MyApplication.filterDataHashMap.get(key);
            if (!data.getPosition().equalsIgnoreCase("Top")) {
                mainFilterArray.add(data);
            }
        }

    }

    /**
     * <p>
     * On View Click Listener
     *
     * @param v Reference Of View
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crossImage:

                // When a filter was applied, the cross just closes and keeps every selection and
                // filterData as they are.
                if (MyApplication.isFilterAppliedKitchen) {
                    dismiss();
                } else {
                    // Otherwise every selection and count is reset and filterData is emptied
                    // before closing, with no reload.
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
                    MyApplication.filterData.clear();
                    dismiss();
                }
                break;
            case R.id.clearButton:
                // The flag is set before the work, so a later tap on the cross sees that no filter
                // is applied.
                MyApplication.isFilterAppliedKitchen = false;
                clearData();
                break;
            case R.id.applyFilter:
                MyApplication.isFilterAppliedKitchen = true;
                applyFilterCall();
                break;
        }
    }

    /**
     * <p>
     * Clear Filter Applied Data
     *
     */
    private void clearData() {
        // Clears the selected flag of every option and the count of every group.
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
        MyApplication.filterData.clear();
        // After filterData is emptied, the stored top filters are put back, so only the sheet's
        // own filters are cleared.
        if (MyApplication.topFilterAppliedDK != null && MyApplication.topFilterAppliedDK.size()>0) {
            MyApplication.filterData.putAll(MyApplication.topFilterAppliedDK);
        }
        // Only the kitchen category starts a reload on clear; for other categories the clear stays
        // local.
        if (MyApplication.isKitchenCategory) {
            if (MyApplication.isDkSearch) {
                // Here searchSecond is set to true, while applyFilterCall sets it to false on the
                // same path.
                MyApplication.searchSecond = true;
                MyApplication.curntPageKit = 1;
                MyApplication.totalSizeKit = 0;
                MyApplication.totalPageKit = 0;
                MyApplication.cartItemArray.clear();
                applySearchFilter();
            } else {
                MyApplication.kitchenItemsArrayList.clear();
                MyApplication.cartItemArray.clear();
                // The cart list is rebuilt from CartInfoCollection; a non-empty cart sets the page
                // counter to 0, an empty one to 1.
                MyApplication.cartItemArray = StaticUtils.cartIdArray(CartInfoCollection.getCartItemDynamic());
                if(MyApplication.cartItemArray.size()>0){
                    MyApplication.curntPageKit = 0;
                }else{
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
     * <p>
     * Proceed To Apply Filter By Categories Wise
     *
     */
    private void proceedToApplyFilter() {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            // With no kitchen category id, nothing happens and the sheet stays open, with no
            // message.
            if (MyApplication.categoryIdKitchen != null && !MyApplication.categoryIdKitchen.isEmpty()) {
                progressDialog.show();
                CategoryAPIPagination pagination = new CategoryAPIPagination(getContext(), FilterFragment.this);
                pagination.categoryAPIPaginationData(MyApplication.categoryIdKitchen, false, false);
                // The sheet closes right after the request starts; the outcome reaches onSuccess
                // or onError on this instance.
                dismiss();
            }
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * <p>
     * Apply Filter By Category Wise
     *
     */
    private void applyFilterCall() {
        Logger.error("MyApplication2 ", MyApplication.filterData + " " + MyApplication.isKitchenCategory + " " + "");
        // Saves the current group's picks as in the group click handler, so the group on screen is
        // part of the applied filter.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(optionList);
        if (optionList != null && optionList.size() != 0) {
            MyApplication.filterData.put(labelKey, arrayList);
        } else {
            MyApplication.filterData.remove(labelKey);
        }
        Logger.error("MyApplication3 ", MyApplication.filterData + " " + MyApplication.isKitchenCategory + " " + "");
        if (MyApplication.isKitchenCategory) {
            if (MyApplication.isDkSearch) {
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
            // Outside the kitchen category, isWhichCategory "search", in any letter case, reruns
            // the last search query; any other value reloads the current category.
            if (MyApplication.isWhichCategory.equalsIgnoreCase("search")) {
                searchFilter();
            } else {
                apiFilterHitsServer();
            }
        }
        searchView.setQuery("", false);
    }

    /**
     * <p>
     * Apply Filter By Search Component
     *
     */
    private void searchFilter() {
        if(NetworkUtilities.isConnectionAvailable(getActivity())){
            progressDialog.show();
            // fromCategory is set to false before the search request is made.
            MyApplication.fromCategory = false;
            SearchQueryApi queryApi = new SearchQueryApi(getContext(), FilterFragment.this);
            queryApi.searchQueryAPI(MyApplication.lastQuery);
            dismiss();
        }else{
            Toast.makeText(getContext(),R.string.internet_check,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * <p>
     * Apply Filter By Search DK Component
     *
     */
    private void applySearchFilter() {
        if(NetworkUtilities.isConnectionAvailable(getActivity())){
            progressDialog.show();
            SearchQueryDkApi queryDkApi = new SearchQueryDkApi(mContext, this);
            // Reruns the stored DK search query with the current filterData.
            queryDkApi.searchQueryDkAPI(MyApplication.currentDkSearchQuery);
            dismiss();
        }else{
            Toast.makeText(getContext(),R.string.internet_check,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * <p>
     * Apply Filter Perform Action by Hits
     *
     */
    private void apiFilterHitsServer() {
        apiCallHits();
    }

    /**
     * <p>
     * On Success
     *
     */
    @Override
    public void onSuccess() {
        // The event type depends on isKitchenCategory and then isDkSearch. Kitchen with DK search
        // posts FilterAppliedKitchenSearch, kitchen without it posts FilterAppliedKitchen, and any
        // other category posts FilterApplied. Each is posted after 100 ms, followed by closing the
        // progress dialog and the sheet.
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
     * <p>
     * On Error
     *
     */
    @Override
    public void onError(String errorResponse) {
        // errorResponse is not read. Kitchen categories post FilterDataNullAppliedKitchen and all
        // others post FilterDataNullApplied, with no separate case for DK search.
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
     * <p>
     * Reload the current category with the applied filters
     */
    private void apiCallHits() {
        if (NetworkUtilities.isConnectionAvailable(getActivity())) {
            // As in proceedToApplyFilter, a missing category id skips the request without any
            // message.
            if (MyApplication.categoryIdCurrent != null && !MyApplication.categoryIdCurrent.isEmpty()) {
                progressDialog.show();
                CategoryAPICall categoryAPICall = new CategoryAPICall(getContext(), FilterFragment.this);
                categoryAPICall.categoryApiCalls(MyApplication.categoryIdCurrent);
                dismiss();
            }
        } else {
            Toast.makeText(getContext(), R.string.internet_check, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * <p>
     * Consume the search submit without further action
     *
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning true marks the submit as handled, so the SearchView takes no default action.
        return true;
    }

    /**
     * <p>
     * Filter the option list by the typed text
     *
     */
    @Override
    public boolean onQueryTextChange(String s) {
        // The listener is attached before any option adapter exists and none is made when there
        // are no groups, hence the null check.
        if (filterAdapterSub != null) {
            filterAdapterSub.performFilter(s);
        }
        return false;
    }
}
