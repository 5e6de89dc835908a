/*
 * Shows a searchable multi-select list of OptionData filter options in a RecyclerView. The
 * constructor uses the caller's list as the displayed list and copies its items into a master
 * list. performFilter rebuilds the displayed list from the master list by matching labels. Rows
 * show the label, the item count and a coloured tick, and a tap is passed to FilterInnerListener
 * instead of being toggled here.
 */
package com.priralio.vestigedeal.adapter.sortfilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.FilterInnerListener;
import com.priralio.vestigedeal.interfaces.MultipleItemSelectionObserver;
import com.priralio.vestigedeal.model.filterretrofitmodel.OptionData;

import java.util.ArrayList;

public class FilterAdapterSubBrand extends RecyclerView.Adapter<FilterAdapterSubBrand.ViewHolder> {

    /**
     * Master list, filled once in the constructor. It holds the same OptionData objects as
     * filterArray, so a selection flag set through either list is seen by both.
     */
    ArrayList<OptionData> originalFilterArray = new ArrayList<>();
    ArrayList<OptionData> filterArray = new ArrayList<>();
    Context fragmentActivity;
    String labelKey;
    FilterInnerListener filterInnerListener;
    MultipleItemSelectionObserver itemSelectionObserver;

    public FilterAdapterSubBrand(Context context, ArrayList<OptionData> arrayList, FilterInnerListener filterInnerListener, MultipleItemSelectionObserver itemSelectionObserver) {
        // The caller's list object becomes the displayed list, so performFilter clears and refills
        // that same list.
        this.filterArray = arrayList;
        this.fragmentActivity = context;
        this.originalFilterArray.addAll(arrayList);
        this.filterInnerListener = filterInnerListener;
        this.itemSelectionObserver = itemSelectionObserver;
    }

    @Override
    public FilterAdapterSubBrand.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_filter_row, viewGroup, false);
        return new FilterAdapterSubBrand.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        final OptionData dataFilterListData = filterArray.get(i);
        // A null or empty label or count is shown as an empty string, so the row's text is
        // replaced on every bind.
        viewHolder.nameFilter.setText(dataFilterListData.getLabel() != null && !dataFilterListData.getLabel().equalsIgnoreCase("") ? dataFilterListData.getLabel() : "");
        viewHolder.valueFilter.setText(dataFilterListData.getItemcount() != null && !dataFilterListData.getItemcount().equalsIgnoreCase("") ? dataFilterListData.getItemcount() : "");

        // The glyph is always a check mark, and only its colour shows the state: green when
        // selected, grey otherwise.
        if (dataFilterListData.isSelected()) {
            dataFilterListData.setSelected(true);
            viewHolder.tickMark.setText("\u2713");
            viewHolder.tickMark.setTextColor(fragmentActivity.getResources().getColor(R.color.green));
        } else {
            dataFilterListData.setSelected(false);
            viewHolder.tickMark.setText("\u2713");
            viewHolder.tickMark.setTextColor(fragmentActivity.getResources().getColor(R.color.custom_grey));
        }

        viewHolder.androidMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position at bind time and indexes filterArray, so after a search it
                // points into the filtered list.
                filterInnerListener.onItemClick(viewHolder.androidMain, i);
            }
        });
    }

    /**
     * Clears only the options that are currently visible. Selected options hidden by a search stay
     * selected.
     */
    public void selectNone() {
        for (int i = 0; i < filterArray.size(); i++) {
            if (filterArray.get(i).isSelected()) {
                filterArray.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isAnySelected() {
        boolean selected = false;
        for (int i = 0; i < filterArray.size(); i++) {
            if (filterArray.get(i).isSelected()) {
                selected = true;
                break;
            }
        }
        return selected;
    }


    /**
     * Reads the master list, so hidden options still count. For example, A (selected), B, C
     * (selected) gives [valueA, valueC].
     */
    public ArrayList<String> getSelected() {
        final ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < originalFilterArray.size(); i++) {
            if (originalFilterArray.get(i).isSelected()) {
                selected.add(originalFilterArray.get(i).getValue());
            }
        }
        return selected;
    }


    @Override
    public int getItemCount() {
        return filterArray != null ? filterArray.size() : 0;
    }

    /**
     * Case-insensitive substring match on the trimmed query: " Ab " becomes "ab" and keeps
     * "Cabbage". A blank query matches every label.
     */
    public void performFilter(String charText) {
        filterArray.clear();
        for (OptionData dataFilterListData : originalFilterArray) {
            if (dataFilterListData.getLabel().toLowerCase().contains(charText.toString().trim().toLowerCase())) {
                filterArray.add(dataFilterListData);
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tickMark, nameFilter, valueFilter;
        LinearLayout androidMain;

        public ViewHolder(View itemView) {
            super(itemView);
            tickMark = (TextView) itemView.findViewById(R.id.tickMark);
            nameFilter = (TextView) itemView.findViewById(R.id.nameFilter);
            valueFilter = (TextView) itemView.findViewById(R.id.valueFilter);
            androidMain = (LinearLayout) itemView.findViewById(R.id.androidMain);
        }
    }
}
