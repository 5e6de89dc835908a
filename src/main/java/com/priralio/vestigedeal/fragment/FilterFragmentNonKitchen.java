/*
 * Shows a bottom sheet where the user picks filter values group by group from the groups in
 * MyApplication.filterDataHashMapNon, then reruns a category, kitchen-category or search request
 * with them. setupDialog builds everything in a fixed order: views and listeners first, then the
 * groups copied into mainFilterArray, then the first group's options, the group list and the
 * search field. Tapping a group saves the values picked in the group being left into
 * MyApplication.filterDataNon under that group's code before it switches. Tapping an option
 * toggles it and adjusts its group's selected count. Request results come back through onSuccess
 * or onError, which post an EventBus event and close the sheet.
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
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.sortfilter.FilterAdapterMainNon;
import com.priralio.vestigedeal.adapter.sortfilter.FilterAdapterSubNon;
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
import com.priralio.vestigedeal.model.searchnormal.InnerValueDataNonKitchen;
import com.priralio.vestigedeal.model.searchnormal.OptionDataNonKitchen;
import com.priralio.vestigedeal.utility.CategoryAPICall;
import com.priralio.vestigedeal.utility.CategoryAPICallKitchen;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utility.SearchQueryApi;
import com.priralio.vestigedeal.utility.SearchQueryDkApi;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnTaskCompleted so the request helpers started here report back through onSuccess and
 * onError, and implements OnQueryTextListener so typing narrows the option list of the group being
 * shown.
 */
public class FilterFragmentNonKitchen extends BottomSheetDialogFragment implements View.OnClickListener,
        MultipleItemSelectionObserver, SearchView.OnQueryTextListener, OnTaskCompleted {

    CoordinatorLayout.Behavior behavior;
    RecyclerView filterMainRecyler;
    RecyclerView filterSubRecyler;
    SearchView searchView;
    FilterAdapterMainNon filterAdapterMain;
    /**
     * Options of the group being shown; the reset loops in onClick and clearData also reuse it as
     * a scratch variable.
     */
    ArrayList<OptionDataNonKitchen> optionData;
    FilterAdapterSubNon filterAdapterSub;
    RecyclerClickListener recyclerClickListener;
    FilterInnerListener filterInnerListener;
    Button crossImage;
    Context mContext;
    /**
     * Code of the group being shown, which is the key its picked values are saved under in
     * MyApplication.filterDataNon.
     */
    String labelKey;
    ProgressDialog progressDialog;
    /**
     * Values picked in the group being shown; once an option adapter exists it is replaced by
     * whatever that adapter's getSelected() returns.
     */
    ArrayList<String> optionList;
    /**
     * Groups in the iteration order of filterDataHashMapNon's key set; these are the same group
     * objects the map holds, so selected counts set here stay on them.
     */
    ArrayList<InnerValueDataNonKitchen> mainFilterArray;
    Button applyFilter;
    Button clearButton;
    /**
     * Index of the group being shown; it starts at 0 to match inflateSizeAdapter, which always
     * shows group 0 first.
     */
    int pos = 0;
    LinearLayoutManager linearLayoutManagerSub;
    LinearLayoutManager linearLayoutManagerMain;

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Filter Page");
    }

    private void initViews(Dialog dialog) {
        // The progress dialog is created first so it exists before any tap can show it.
        initProgress();
        // Starting with an empty list means applyFilterCall always has something to copy, even
        // when there are no groups.
        optionList = new ArrayList<>();
        // Views must be found before clickListenRecycler attaches listeners to them; the layout
        // managers are created here but attached in setUpRecycler.
        findViewById(dialog);
        clickListenRecycler();
        Logger.error("MyHashMap", "" + MyApplication.filterDataHashMapNon);
        Logger.error("MyApplication1", "" + MyApplication.filterDataNon);
        linearLayoutManagerMain = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        linearLayoutManagerSub = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(filterMainRecyler.getContext(),
                linearLayoutManagerMain.getOrientation());
        filterMainRecyler.addItemDecoration(mDividerItemDecoration);
        DividerItemDecoration mDividerItemDecorationFilter = new DividerItemDecoration(filterSubRecyler.getContext(),
                linearLayoutManagerSub.getOrientation());
        filterSubRecyler.addItemDecoration(mDividerItemDecorationFilter);
        // Scrolling inside either list is not passed on to the enclosing layout as nested
        // scrolling.
        filterSubRecyler.setNestedScrollingEnabled(false);
        filterMainRecyler.setNestedScrollingEnabled(false);
    }

    private void initProgress() {
        // Not cancellable, so it blocks input while a group switch or a request is running.
        progressDialog = new ProgressDialog(getContext(), R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void findViewById(Dialog dialog) {
        // Views are looked up on the dialog because setupDialog set the inflated layout as its
        // content view.
        filterMainRecyler = dialog.findViewById(R.id.filterMain);
        filterSubRecyler = dialog.findViewById(R.id.filterSub);
        crossImage = dialog.findViewById(R.id.crossImage);
        searchView = dialog.findViewById(R.id.searchView);
        applyFilter = dialog.findViewById(R.id.applyFilter);
        clearButton = dialog.findViewById(R.id.clearButton);

        // Recreated on every setupDialog, so dataFetch always fills an empty list.
        mainFilterArray = new ArrayList<>();
    }

    private void setUpSearchView() {
        // With an empty mainFilterArray, no hint is set.
        if (pos < mainFilterArray.size()) {
            searchView.setQueryHint("Search by " + mainFilterArray.get(pos).getLabel());
        }
        // Reaches the query text field through fixed child indexes of the support SearchView
        // layout, shrinking its text to 12; the casts depend on that child order.
        LinearLayout searchEditFrame = (LinearLayout) searchView.getChildAt(0);
        LinearLayout searchEditLay = (LinearLayout) searchEditFrame.getChildAt(2);
        LinearLayout linearLayoutSearchView = (LinearLayout) searchEditLay.getChildAt(1);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) linearLayoutSearchView.getChildAt(0);
        autoCompleteTextView.setTextSize(12);

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(mContext.getResources().getColor(R.color.green));
        // Empties the query without submitting it, collapses and then re-expands the field, and
        // drops focus; the empty query also reaches onQueryTextChange, which removes any narrowing
        // of the option list.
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
        // Tapping the field expands it and shows the close button again.
        searchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                searchView.onActionViewExpanded();
                closeButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void clickListenRecycler() {
        // All three buttons go to onClick, which tells them apart by view id.
        crossImage.setOnClickListener(this);
        applyFilter.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // The order matters: initViews finds the views, dataFetch fills mainFilterArray,
        // inflateSizeAdapter needs those groups, setUpRecycler builds its own click listener
        // before the group adapter, and setUpSearchView reads the label of the group at pos.
        super.setupDialog(dialog, style);
        // The host activity serves as the context for the adapters and for resolving colors.
        mContext = getActivity();
        View contentView = View.inflate(getContext(), R.layout.fragment_filter, null);
        dialog.setContentView(contentView);
        initViews(dialog);
        dataFetch();
        inflateSizeAdapter();
        setUpRecycler();
        setUpSearchView();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Once shown, the sheet is forced to the expanded state and any drag is turned back to
        // expanded, so dragging cannot collapse it; the buttons close it instead.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow (DialogInterface dialogInterface){
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the container the support BottomSheetDialog places its
                // content in.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // keep the sheet expanded instead of letting the user drag it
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
        return dialog;
    }

    private void inflateSizeAdapter() {
        // With no groups nothing is built and filterAdapterSub stays null, which is why onClick,
        // clearData and onQueryTextChange check it before use.
        if (mainFilterArray != null && mainFilterArray.size() != 0) {
            labelKey = mainFilterArray.get(0).getCode();
            optionData = mainFilterArray.get(0).getOptions();
            // The listener must exist before the adapter is created, because the adapter receives
            // it in its constructor.
            clickListenSubCategory(optionData);
            filterAdapterSub = new FilterAdapterSubNon(mContext, optionData, filterInnerListener, this);
            // From here on, applying without switching groups saves what this adapter reports as
            // selected.
            optionList = filterAdapterSub.getSelected();
            filterSubRecyler.setAdapter(filterAdapterSub);
            filterAdapterSub.notifyDataSetChanged();
        }
    }

    private void setUpRecycler() {
        // The click listener is built first so that the group adapter receives a non-null
        // listener.
        clickRecyclerMain();
        filterAdapterMain = new FilterAdapterMainNon(mContext, mainFilterArray, recyclerClickListener);
        // Highlights the group at pos, which at this point is the first group.
        filterAdapterMain.selectCurrent(pos);
        filterMainRecyler.setLayoutManager(linearLayoutManagerMain);
        filterMainRecyler.setAdapter(filterAdapterMain);
        filterSubRecyler.setLayoutManager(linearLayoutManagerSub);
    }

    private void clickRecyclerMain() {
        recyclerClickListener = new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder item, final int position) {
                // The query is cleared and the option filter reset so the next group is not shown
                // narrowed by the old text.
                filterAdapterMain.selectCurrent(position);
                progressDialog.show();
                pos = position;
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.setQueryHint("Search by " + mainFilterArray.get(position).getLabel());
                filterAdapterSub.performFilter("");
                // store the selection of the previously shown group before switching
                ArrayList<String> filterValue = new ArrayList<>();
                // A copy is stored because optionList is cleared and then replaced below, and the
                // saved list must not change with it.
                filterValue.addAll(optionList);
                // Saving has to happen before labelKey changes. For example, with two values
                // picked in the group being left, those two values go under its code; with none
                // picked, any earlier entry for it is removed.
                if (optionList != null && optionList.size() != 0) {
                    MyApplication.filterDataNon.put(labelKey, filterValue);
                } else {
                    MyApplication.filterDataNon.remove(labelKey);
                }
                labelKey = mainFilterArray.get(position).getCode();
                optionData = mainFilterArray.get(position).getOptions();
                Logger.error("Android", "" + optionData.size());
                optionList.clear();
                // The new option adapter is built 100 ms later on the main thread while the
                // non-cancellable progress dialog is up; the runnable then closes that dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The toggle listener is rebuilt for the new group's options before the
                        // adapter that receives it is constructed.
                        clickListenSubCategory(mainFilterArray.get(position).getOptions());

                        filterAdapterSub = new FilterAdapterSubNon(mContext, mainFilterArray.get(position).getOptions(),
                                filterInnerListener, FilterFragmentNonKitchen.this);
                        filterSubRecyler.setAdapter(filterAdapterSub);
                        optionList = filterAdapterSub.getSelected();
                        filterAdapterSub.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }, 100);
            }
        };
    }

    private void clickListenSubCategory(final ArrayList<OptionDataNonKitchen> inner) {
        // Toggles the option at the tapped position in the list this listener was built for, and
        // changes the count of the group highlighted in the group list by one. For example, a
        // group with count 2 and a tapped option that is already picked ends with the option
        // unpicked, a count of 1 and its value removed from optionList.
        filterInnerListener = (layout, position) -> {
            // optionList is refreshed from the adapter first, so the add and remove below work on
            // the adapter's current selection.
            optionList = filterAdapterSub.getSelected();
            InnerValueDataNonKitchen mainFilterList = mainFilterArray.get(filterAdapterMain.getSelectedPosition());
            if (inner.get(position).isSelected()) {
                inner.get(position).setSelected(false);
                mainFilterArray.get(filterAdapterMain.getSelectedPosition()).setSelectedCount(mainFilterList.getSelectedCount() - 1);
                if (optionList.contains(inner.get(position).getValue())) {
                    optionList.remove(inner.get(position).getValue());
                }
            } else {
                inner.get(position).setSelected(true);
                mainFilterArray.get(filterAdapterMain.getSelectedPosition()).setSelectedCount(mainFilterList.getSelectedCount() + 1);
                // The contains checks keep each value in optionList at most once.
                if (!optionList.contains(inner.get(position).getValue())) {
                    optionList.add(inner.get(position).getValue());
                }
            }
            // Both adapters are refreshed so that the option's check state and the group's count
            // are redrawn.
            filterAdapterSub.notifyDataSetChanged();
            filterAdapterMain.notifyDataSetChanged();
        };
    }

    private void dataFetch() {
        // Appends each group in the key-set iteration order of filterDataHashMapNon, which sets
        // the order of the group list.
        for (String key : MyApplication.filterDataHashMapNon.keySet()) {
            InnerValueDataNonKitchen model = MyApplication.filterDataHashMapNon.get(key);
            mainFilterArray.add(model);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.crossImage:
                // When no filter has been applied, closing discards every pick and empties
                // filterDataNon; once one has been applied, closing keeps the picks so that
                // reopening shows the applied state.
                if (!MyApplication.isFilterApplied) {
                    for (int i = 0; i < mainFilterArray.size(); i++) {
                        optionData = mainFilterArray.get(i).getOptions();
                        mainFilterArray.get(i).setSelectedCount(0);
                        for (int j = 0; j < optionData.size(); j++) {
                            optionData.get(j).setSelected(false);
                        }
                    }
                    // The empty query resets the option filter through onQueryTextChange.
                    searchView.setQuery("", false);
                    if (filterAdapterSub != null) {
                        filterAdapterSub.selectNone();
                    }
                    filterAdapterMain.notifyDataSetChanged();
                    MyApplication.filterDataNon.clear();
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.applyFilter:
                // The flag is set before the request starts, so the close button will keep the
                // selections from now on. If no request starts, the previous value is restored.
                boolean wasApplied = MyApplication.isFilterApplied;
                MyApplication.isFilterApplied = true;
                applyFilterCall();
                // Every request path calls dismiss() right after starting its request, so a dialog
                // that is still showing means none was started.
                if (getDialog() != null && getDialog().isShowing()) {
                    MyApplication.isFilterApplied = wasApplied;
                }
                break;
            case R.id.clearButton:
                // Clearing resets the flag and also reruns the request with no filters.
                MyApplication.isFilterApplied = false;
                clearData();
                break;
        }
    }

    private void clearData() {
        // Unpicks every option in every group and sets each count to zero before the filter map is
        // emptied.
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
        MyApplication.filterDataNon.clear();
        // Chooses the request the same way applyFilterCall does, except that the DK search path
        // sets searchSecond to true here and to false there.
        if (MyApplication.isKitchenCategory) {
            if (MyApplication.isDkSearch) {
                MyApplication.searchSecond = true;
                applySearchFilter();
            } else {
                applyFilterOnKitchen();
            }
        } else {
            // A category name of search, in any letter case, reruns the last search query;
            // anything else reruns the current category.
            if (MyApplication.isWhichCategory.equalsIgnoreCase("search")) {
                searchFilter();
            } else {
                apiFilterHitsServer();
            }
        }
    }

    private void applyFilterCall() {
        // Only the group being shown is saved here, because the other groups were saved when the
        // user switched away from them. For example, picking two values in the first group and
        // applying right away stores a copy of those two values under that group's code.
        Logger.error("MyApplication2 ", MyApplication.filterDataNon + " " + MyApplication.isKitchenCategory + " ");
        ArrayList<String> filterValue = new ArrayList<>();
        filterValue.addAll(optionList);
        if (optionList != null && optionList.size() != 0) {
            MyApplication.filterDataNon.put(labelKey, filterValue);
        } else {
            MyApplication.filterDataNon.remove(labelKey);
        }
        Logger.error("MyApplication3 ", MyApplication.filterDataNon + " " + MyApplication.isKitchenCategory + " ");
        if (MyApplication.isKitchenCategory) {
            if (MyApplication.isDkSearch) {
                MyApplication.searchSecond = false;
                applySearchFilter();
            } else {
                applyFilterOnKitchen();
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

    private void searchFilter() {
        // Reruns MyApplication.lastQuery with fromCategory cleared; the sheet closes at once and
        // the result arrives in onSuccess or onError. Without a connection only a toast is shown
        // and the sheet stays open.
        if (NetworkUtilities.isConnectionAvailable(getActivity())) {
            progressDialog.show();
            MyApplication.fromCategory = false;
            new SearchQueryApi(getContext(), this).searchQueryAPI(MyApplication.lastQuery);
            dismiss();
        } else {
            Toast toast = Toast.makeText(getContext(), R.string.internet_check, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void applyFilterOnKitchen() {
        apiCallHitsKitchen();
    }

    private void apiCallHitsKitchen() {
        // Besides a connection, this needs a non-empty categoryIdKitchen; without one nothing
        // happens and the sheet stays open.
        if (NetworkUtilities.isConnectionAvailable(getActivity())) {
            Log.e("MyApplicationKitchenId", "" + MyApplication.categoryIdKitchen);
            if (MyApplication.categoryIdKitchen != null && !MyApplication.categoryIdKitchen.isEmpty()) {
                progressDialog.show();
                new CategoryAPICallKitchen(getContext(), this).categoryApiCallsKitchen(MyApplication.categoryIdKitchen);
                dismiss();
            }
        } else {
            Toast toast = Toast.makeText(getContext(), R.string.internet_check, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void applySearchFilter() {
        // Reruns MyApplication.currentDkSearchQuery, then closes the sheet while the request runs.
        if (NetworkUtilities.isConnectionAvailable(getActivity())) {
            progressDialog.show();
            new SearchQueryDkApi(mContext, this).searchQueryDkAPI(MyApplication.currentDkSearchQuery);
            dismiss();
        } else {
            Toast toast = Toast.makeText(getContext(), R.string.internet_check, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void apiFilterHitsServer() {
        apiCallHits();
    }

    @Override
    public void onSuccess() {
        // After a 100 ms delay, posts an event chosen by the category flags:
        // FilterAppliedKitchenSearch for a kitchen DK search, FilterAppliedKitchen for another
        // kitchen category, and FilterApplied otherwise. It then hides the progress dialog and
        // closes the sheet.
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

    @Override
    public void onError(String msg) {
        // Kitchen categories, DK searches included, get FilterDataNullAppliedKitchen and all
        // others get FilterDataNullApplied, posted after the same 100 ms delay as onSuccess.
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

    private void apiCallHits() {
        // Like the kitchen path, but keyed on a non-empty categoryIdCurrent; without one nothing
        // happens and the sheet stays open.
        if (NetworkUtilities.isConnectionAvailable(getActivity())) {
            if (MyApplication.categoryIdCurrent != null && !MyApplication.categoryIdCurrent.isEmpty()) {
                progressDialog.show();
                new CategoryAPICall(getContext(), this).categoryApiCalls(MyApplication.categoryIdCurrent);
                dismiss();
            }
        } else {
            Toast toast = Toast.makeText(getContext(), R.string.internet_check, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void bottomSheetSetUp(View contentView) {

    }

    @Override
    public void isMultipleItemSelected(boolean isMultipleItemSelected) {

    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so the SearchView takes no default action;
        // all narrowing happens as the text changes.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change narrows the options of the group being shown; before any option adapter
        // exists, typing has no effect.
        if (filterAdapterSub != null) {
            filterAdapterSub.performFilter(newText);
        }
        return false;
    }

}
