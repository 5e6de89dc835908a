/*
 * Shows a list of brand filter groups, each row with its label and a count of chosen values, and
 * keeps one row drawn in green as the current group. A row click first passes the holder and
 * position to the RecyclerClickListener given at construction, then moves the green highlight to
 * that row and rebinds every row. selectCurrent and getSelectedPosition work on a selected flag
 * stored on the items themselves. That flag is separate from the highlight index, and nothing here
 * ties the two together. The adapter keeps the caller's list itself, so flag changes are visible
 * to whoever built it.
 */
package com.priralio.vestigedeal.adapter.sortfilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.model.filterretrofitmodel.InnerValueDataBrand;

import java.util.ArrayList;

public class FilterAdapterMainBrand extends RecyclerView.Adapter<FilterAdapterMainBrand.ViewHolder> {


    RecyclerClickListener recyclerClickListener;
    // keep track of the selected items, and their selection states
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Index of the row drawn in green. It starts at 0, so the first row is highlighted before any
     * click, and only the click handler in onBindViewHolder changes it.
     */
    int globalPosition = 0;
    ArrayList<InnerValueDataBrand> mainFilterItem;
    Context fragmentActivity;

    public FilterAdapterMainBrand(Context fragmentActivity, ArrayList<InnerValueDataBrand> mainFilterItem, RecyclerClickListener recyclerClickListener) {
        this.mainFilterItem = mainFilterItem;
        this.fragmentActivity = fragmentActivity;
        this.recyclerClickListener = recyclerClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.main_filter_row, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final InnerValueDataBrand dataItem = mainFilterItem.get(position);
        holder.textMain.setText(dataItem.getLabel());

        if (position == globalPosition) {
            holder.textMain.setTextColor(fragmentActivity.getResources().getColor(R.color.green));
        } else {
            holder.textMain.setTextColor(fragmentActivity.getResources().getColor(R.color.black));
        }
        // A count of zero or less leaves the badge blank rather than showing "0"; for example, a
        // count of 5 shows "5".
        if (dataItem.getSelectedCount() <= 0) {
            holder.selectedCount.setText("");
        } else {
            holder.selectedCount.setText(String.valueOf(dataItem.getSelectedCount()));
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before globalPosition changes, so while it runs the adapter
                // still holds the previously highlighted index.
                recyclerClickListener.onItemClick(holder, position);
                globalPosition = position;
                // A full rebind is needed because two rows change colour: the old highlighted row
                // goes back to black and the clicked row turns green.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears the flag on every item, then sets it on pos, so afterwards exactly one item is
     * flagged. pos must lie in 0..size-1, or get throws IndexOutOfBoundsException after the flags
     * have already been cleared. This moves neither the green highlight nor calls any notify
     * method.
     */
    public void selectCurrent(int pos) {
        for (InnerValueDataBrand data : mainFilterItem) {
            if (data.isSelected()) {
                data.setSelected(false);
            }
        }
        mainFilterItem.get(pos).setSelected(true);
    }

    /**
     * Returns the index of the first flagged item, or 0 when none is flagged, so 0 can mean either
     * item 0 or no selection. For example, flags [false, false, true] give 2.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < mainFilterItem.size(); i++) {
            InnerValueDataBrand data = mainFilterItem.get(i);
            if (data.isSelected()) {
                return i;
            }
        }
        return 0;
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mainFilterItem.size();
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textMain,selectedCount;
        LinearLayout mainLayout;


        public ViewHolder(View v) {
            super(v);
            textMain = (TextView) v.findViewById(R.id.textMain);
            mainLayout = (LinearLayout) v.findViewById(R.id.mainLayout);
            selectedCount = (TextView) v.findViewById(R.id.selectedCount);
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedItems.get(ViewHolder.this.getAdapterPosition(),false)) {
                        // Item is already selected, remove it from selected items and set as unselected
                        selectedItems.delete(ViewHolder.this.getAdapterPosition());
                        mainLayout.setSelected(false);
                    } else {
                        // Item is not selected, add it to selected items and set as selected
                        selectedItems.put(ViewHolder.this.getAdapterPosition(),true);
                        mainLayout.setSelected(true);
                    }
                }
            });


        }
    }
}
