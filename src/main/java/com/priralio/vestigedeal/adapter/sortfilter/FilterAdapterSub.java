/*
 * Lists the options of one filter group, each row with its label, item count and a tick mark
 * coloured green when the option is selected and grey otherwise. A row click is only reported to
 * the FilterInnerListener with the row view and position. The adapter does not toggle selection
 * itself; selection lives in each OptionData's selected flag. Two lists are kept: filterArray, the
 * caller's list that the screen shows and that performFilter rewrites, and originalFilterArray, a
 * copy of its starting contents. The copy is the source for both searching and getSelected.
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

public class FilterAdapterSub extends RecyclerView.Adapter<FilterAdapterSub.ViewHolder> {
    FilterInnerListener filterInnerListener;
    String labelKey;
    Context fragmentActivity;
    /**
     * Filled once in the constructor and never changed afterwards, so it always holds the full
     * option set. Both lists hold the same OptionData objects, so a selected flag set through one
     * list shows in the other.
     */
    ArrayList<OptionData> originalFilterArray = new ArrayList<>();
    /**
     * This is the list passed to the constructor, not a copy, so anything performFilter does to it
     * also changes the caller's list.
     */
    ArrayList<OptionData> filterArray = new ArrayList<>();
    MultipleItemSelectionObserver itemSelectionObserver;

    public FilterAdapterSub(Context fragmentActivity, ArrayList<OptionData> filterArray, FilterInnerListener filterInnerListener, MultipleItemSelectionObserver itemSelectionObserver) {
        this.filterArray = filterArray;
        this.fragmentActivity = fragmentActivity;
        originalFilterArray.addAll(filterArray);
        this.filterInnerListener = filterInnerListener;
        this.itemSelectionObserver = itemSelectionObserver;
    }

    @Override
    public FilterAdapterSub.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.sub_filter_row, parent, false);
        return new FilterAdapterSub.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FilterAdapterSub.ViewHolder holder, final int position) {
        OptionData optionDataItem = filterArray.get(position);

        // A null or empty label shows as blank text, otherwise the label is shown as it is. The
        // item count on the next line is handled the same way.
        holder.nameFilter.setText(optionDataItem.getLabel() == null || optionDataItem.getLabel().equalsIgnoreCase("") ? "" : optionDataItem.getLabel());
        holder.valueFilter.setText(optionDataItem.getItemcount() == null || optionDataItem.getItemcount().equalsIgnoreCase("") ? "" : optionDataItem.getItemcount());

        // The tick character is the same in both branches; only its colour marks whether the
        // option is selected.
        if (optionDataItem.isSelected()) {
            optionDataItem.setSelected(true);
            holder.tickMark.setText("\u2713");
            holder.tickMark.setTextColor(fragmentActivity.getResources().getColor(R.color.green));
        } else {
            optionDataItem.setSelected(false);
            holder.tickMark.setText("\u2713");
            holder.tickMark.setTextColor(fragmentActivity.getResources().getColor(R.color.custom_grey));
        }

        holder.androidMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index in filterArray as bound. After a search, this is not the
                // index in originalFilterArray; for example, a search keeping only the third
                // option makes that option position 0.
                filterInnerListener.onItemClick(holder.androidMain, position);
            }
        });
    }

    /**
     * Clears the flag only on options currently in filterArray, then redraws. Options hidden by an
     * active search keep their flag and still appear in getSelected.
     */
    public void selectNone() {
        for (int i = 0; i < filterArray.size(); i++) {
            if (filterArray.get(i).isSelected()) {
                filterArray.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stops at the first flagged option among those shown; an empty list gives false. Options
     * hidden by a search are not checked.
     */
    public boolean isAnySelected() {
        boolean anySelected = false;
        for (int i = 0; i < filterArray.size(); i++) {
            if (filterArray.get(i).isSelected()) {
                anySelected = true;
                break;
            }
        }
        return anySelected;
    }

    /**
     * Walks originalFilterArray, so it reports the values of all flagged options in their original
     * order, including options that a search is hiding.
     */
    public ArrayList<String> getSelected() {
        ArrayList<String> selectedVal = new ArrayList<>();
        for (int i = 0; i < originalFilterArray.size(); i++) {

            if (originalFilterArray.get(i).isSelected()) {
                selectedVal.add(originalFilterArray.get(i).getValue());
            }
        }
        return selectedVal;
    }

    @Override
    public int getItemCount() {
        return filterArray != null ? filterArray.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tickMark;
        TextView nameFilter, valueFilter;
        LinearLayout androidMain;

        public ViewHolder(View v) {
            super(v);
            tickMark = (TextView) v.findViewById(R.id.tickMark);
            nameFilter = (TextView) v.findViewById(R.id.nameFilter);
            valueFilter = (TextView) v.findViewById(R.id.valueFilter);
            androidMain = (LinearLayout) v.findViewById(R.id.androidMain);
        }
    }

    /**
     * Rebuilds the shown list from originalFilterArray, keeping options whose lower-cased label
     * contains the trimmed, lower-cased search text. For example, "  Red " keeps "Dark red" and
     * "RED", while empty or blank text keeps every option. Clearing first is what drops earlier
     * matches. Because filterArray is the caller's list, that list is emptied and refilled as
     * well.
     */
    public void performFilter(String searchText) {
        filterArray.clear();
        for (OptionData optionData : originalFilterArray) {
            if (optionData.getLabel().toLowerCase().contains(searchText.toString().trim().toLowerCase())) {
                filterArray.add(optionData);
            }
        }
        notifyDataSetChanged();
    }
}
