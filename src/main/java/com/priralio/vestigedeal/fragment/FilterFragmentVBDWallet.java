/*
 * Shows a bottom-sheet filter dialog with two lists: the left list holds filter groups read from
 * MyApplication.filterDataHashMapVBD, and the right list holds the options of the group at pos.
 * setupDialog runs setup in a fixed order: it finds the views and sets listeners, fills
 * mainFilterArray with dataFetch, builds the option adapter for group 0, then the group adapter,
 * and finally the search view. Picked values are kept in optionList for the group whose code is
 * labelKey. They are saved into the shared MyApplication.filterDataVbd map when the user switches
 * group or presses apply. Apply and clear post a FilterAppliedVBD event on the default EventBus
 * and dismiss the sheet.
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

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.sortfilter.FilterAdapterMainVBD;
import com.priralio.vestigedeal.adapter.sortfilter.FilterAdapterSubVBD;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.FilterInnerListener;
import com.priralio.vestigedeal.interfaces.MultipleItemSelectionObserver;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.interfaces.bundleevents.FilterAppliedVBD;
import com.priralio.vestigedeal.model.InnerValueDataVBD;
import com.priralio.vestigedeal.model.OptionDataVBDWallet;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FilterFragmentVBDWallet extends BottomSheetDialogFragment implements View.OnClickListener,
        MultipleItemSelectionObserver, SearchView.OnQueryTextListener {
    RecyclerClickListener recyclerClickListener;
    FilterInnerListener filterInnerListener;
    /**
     * Index of the group whose options are shown; it starts at 0 so the first group opens first,
     * and each click in the group list updates it.
     */
    int pos = 0;
    /**
     * Values picked in the current group; it is reassigned to whatever the option adapter's
     * getSelected() returns each time that adapter is built.
     */
    ArrayList<String> optionList;
    /**
     * Code of the current group, used as the key under which its picks are stored in
     * MyApplication.filterDataVbd.
     */
    String labelKey;
    ProgressDialog progressDialog;

    RecyclerView filterMainRecyler, filterSubRecyler;
    Button crossImage, applyFilter, clearButton;
    Context mContext;

    DataBaseCurdOperation dataBaseCurdOperation;
    ArrayList<InnerValueDataVBD> mainFilterArray;
    CoordinatorLayout.Behavior behavior;
    FilterAdapterMainVBD filterAdapterMain;
    FilterAdapterSubVBD filterAdapterSub;
    LinearLayoutManager linearLayoutManagerMain;
    LinearLayoutManager linearLayoutManagerSub;
    SearchView searchView;
    /**
     * Options of the current group; onClick and clearData also reuse this field as a loop variable
     * over every group.
     */
    ArrayList<OptionDataVBDWallet> optionData;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so reopening or returning to the sheet reports the screen again.
        MyApplication.getInstance().trackScreenView("Filter Page");
    }

    private void initViews(Dialog dialog) {
        initProgress();
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        optionList = new ArrayList<>();
        // Must run before clickListenRecycler, which sets listeners on the buttons found here; it
        // also creates the empty mainFilterArray that dataFetch fills later.
        findViewById(dialog);
        clickListenRecycler();

        Logger.error("MyHashMap", "" + MyApplication.filterDataHashMapNon);
        Logger.error("MyApplication1", "" + MyApplication.filterDataVbd);
        linearLayoutManagerMain = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        linearLayoutManagerSub = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(filterMainRecyler.getContext(),
                linearLayoutManagerMain.getOrientation());
        filterMainRecyler.addItemDecoration(dividerItemDecoration);
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(filterSubRecyler.getContext(),
                linearLayoutManagerSub.getOrientation());
        filterSubRecyler.addItemDecoration(dividerItemDecoration1);
        // With nested scrolling off, neither list passes its scroll to the enclosing bottom sheet
        // behaviour.
        filterSubRecyler.setNestedScrollingEnabled(false);
        filterMainRecyler.setNestedScrollingEnabled(false);
    }

    private void initProgress() {
        progressDialog = new ProgressDialog(getContext(), R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        // Back and outside touches cannot close it, so it stays up until the delayed task in the
        // group click handler dismisses it.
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
        mainFilterArray = new ArrayList<>();
    }

    private void setUpSearchView() {
        // The guard skips the hint when there is no group at pos; with an empty list, 0 > 0 is
        // false.
        if (mainFilterArray.size() > pos) {
            searchView.setQueryHint("Search by " + mainFilterArray.get(pos).getLabel());
        }
        // Reaches the search text field by walking the SearchView's internal child views by index,
        // so it depends on that widget's layout order.
        AutoCompleteTextView searchAutoComplete = (AutoCompleteTextView) ((LinearLayout) ((LinearLayout)
                ((LinearLayout) searchView.getChildAt(0)).getChildAt(2)).getChildAt(1)).getChildAt(0);
        searchAutoComplete.setTextSize(12);
        final ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(mContext.getResources().getColor(R.color.green));
        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clearing the query triggers onQueryTextChange with an empty string, which resets
                // the option list's filter.
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                searchView.setIconified(false);
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(this);
        searchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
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

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // mContext must be set before initViews, because the database helper and both adapters are
        // built from it.
        mContext = getActivity();
        View contentView = View.inflate(getContext(), R.layout.fragment_filter, null);
        dialog.setContentView(contentView);
        initViews(dialog);
        Logger.error("hashmap", "" + MyApplication.filterDataHashMapVBD);
        // dataFetch must fill mainFilterArray before inflateSizeAdapter and setUpRecycler read it,
        // and setUpSearchView needs the group at pos for its hint.
        dataFetch();
        inflateSizeAdapter();
        setUpRecycler();
        setUpSearchView();

    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Wraps the default bottom-sheet dialog so that, once shown, its sheet opens fully
        // expanded.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the container view that the design library's bottom-sheet
                // dialog places the content in.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                final BottomSheetBehavior behavior =
                        BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Keep the sheet expanded: any drag snaps it back
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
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


    private void bottomSheetSetUp(View contentView) {
    }

    private void inflateSizeAdapter() {
        // With no groups, no option adapter is built and filterAdapterSub stays null, which is why
        // the search and close handlers check it.
        if (mainFilterArray != null && mainFilterArray.size() != 0) {
            labelKey = mainFilterArray.get(0).getCode();
            optionData = mainFilterArray.get(0).getOptions();
            // The option listener has to exist before the adapter, because the adapter receives
            // filterInnerListener when it is constructed.
            clickListenSubCategory(optionData);
            filterAdapterSub = new FilterAdapterSubVBD(mContext, optionData, filterInnerListener, this);
            optionList = filterAdapterSub.getSelected();
            filterSubRecyler.setAdapter(filterAdapterSub);
            filterAdapterSub.notifyDataSetChanged();
        }
    }

    private void setUpRecycler() {
        // Builds recyclerClickListener first, since the group adapter takes it in its constructor.
        clickRecyclerMain();
        filterAdapterMain = new FilterAdapterMainVBD(mContext, mainFilterArray, recyclerClickListener);
        if (mainFilterArray.size() > pos) {
            filterAdapterMain.selectCurrent(pos);
        }
        filterMainRecyler.setLayoutManager(linearLayoutManagerMain);
        filterMainRecyler.setAdapter(filterAdapterMain);
        filterSubRecyler.setLayoutManager(linearLayoutManagerSub);
    }

    private void clickRecyclerMain() {
        recyclerClickListener = new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, final int position) {
                filterAdapterMain.selectCurrent(position);
                progressDialog.show();
                pos = position;
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.setQueryHint("Search by " + mainFilterArray.get(position).getLabel());
                // Clears any search filter on the old option adapter before the list is replaced.
                filterAdapterSub.performFilter("");
                ArrayList<String> arrayList1 = new ArrayList<>();
                // The picks are copied into a new list so that optionList.clear() below does not
                // empty the entry just stored. For example, a group holding ["M"] stays stored as
                // code→["M"], while a group with no picks has its key removed.
                arrayList1.addAll(optionList);
                if (optionList != null && optionList.size() != 0) {
                    MyApplication.filterDataVbd.put(labelKey, arrayList1);
                } else {
                    MyApplication.filterDataVbd.remove(labelKey);
                }
                // labelKey moves to the clicked group only after the previous group's picks are
                // saved under the old key.
                labelKey = mainFilterArray.get(position).getCode();
                optionData = mainFilterArray.get(position).getOptions();
                Logger.error("Android", "" + optionData.size());
                optionList.clear();
                // Rebuilds the option list 100 ms later on the current thread's looper while the
                // progress dialog is showing, then dismisses the dialog; position is captured as
                // final for the delayed task.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickListenSubCategory(mainFilterArray.get(position).getOptions());
                        filterAdapterSub = new FilterAdapterSubVBD(mContext, mainFilterArray.get(position).getOptions(), filterInnerListener, FilterFragmentVBDWallet.this);
                        filterSubRecyler.setAdapter(filterAdapterSub);
                        optionList = filterAdapterSub.getSelected();
                        filterAdapterSub.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }, 100);
            }
        };
    }

    private void clickListenSubCategory(final ArrayList<OptionDataVBDWallet> optionData) {
        filterInnerListener = new FilterInnerListener() {
            @Override
            public void onItemClick(LinearLayout relativeLayout, final int position) {
                // Single-choice toggle. Tapping the picked option unpicks it. Tapping another
                // option calls selectNone and keeps only the new one. For example, with A picked,
                // tapping B leaves optionList as [B].
                if (optionData.get(position).isSelected()) {
                    optionData.get(position).setSelected(false);
                    optionList.remove(optionData.get(position).getValue());
                } else {
                    filterAdapterSub.selectNone();
                    optionData.get(position).setSelected(true);
                    optionList.clear();
                    optionList.add(optionData.get(position).getValue());
                }
                filterAdapterSub.notifyDataSetChanged();
                // The group list is redrawn as well, so anything it shows about the groups' picks
                // stays current.
                filterAdapterMain.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void isMultipleItemSelected(boolean itemCount) {

    }

    private void dataFetch() {
        // Groups appear in the map's key iteration order, and that order sets which group pos 0
        // opens on.
        for (String label : MyApplication.filterDataHashMapVBD.keySet()) {
            InnerValueDataVBD innerValueData = MyApplication.filterDataHashMapVBD.get(label);
            mainFilterArray.add(innerValueData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crossImage:
                // If no filter has been applied, closing wipes every group's picks and the shared
                // map, so unapplied choices are dropped. If a filter has been applied, the stored
                // picks are kept and the sheet just closes.
                if (!MyApplication.vbdFilterApplied) {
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
                    MyApplication.filterDataVbd.clear();
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.applyFilter:
                // The applied flag is set before saving, so a later close keeps the stored picks.
                MyApplication.vbdFilterApplied = true;
                applyFilterCall();
                break;
            case R.id.clearButton:
                MyApplication.vbdFilterApplied = false;
                clearData();
                break;
        }
    }

    private void clearData() {
        // Resets every group's count and options, not just the current group's.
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
        // The map is emptied before the event is posted, so subscribers see no filters.
        MyApplication.filterDataVbd.clear();
        EventBus.getDefault().post(new FilterAppliedVBD("cleardata"));
        FilterFragmentVBDWallet.this.dismiss();
    }

    /**
     * Only the current group is saved here; other groups were saved when the user switched away
     * from them. A copy is stored so that the live optionList can keep changing.
     */
    private void applyFilterCall() {
        Logger.error("MyApplication2 ", MyApplication.filterDataVbd + " ");
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(optionList);
        if (optionList != null && optionList.size() != 0) {
            MyApplication.filterDataVbd.put(labelKey, arrayList);
        } else {
            MyApplication.filterDataVbd.remove(labelKey);
        }
        Logger.error("MyApplication3 ", "" + MyApplication.filterDataVbd);
        EventBus.getDefault().post(new FilterAppliedVBD("Filter Applied VBD"));
        searchView.setQuery("", false);
        FilterFragmentVBDWallet.this.dismiss();
    }

    private void applyFilterOnKitchen() {
        apiCallHitsKitchen();
    }

    private void apiCallHitsKitchen() {
        Logger.error("myapplication", "");
    }


    @Override
    public boolean onQueryTextSubmit(String newText) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (filterAdapterSub != null) {
            filterAdapterSub.performFilter(newText);
        }
        return false;
    }
}
