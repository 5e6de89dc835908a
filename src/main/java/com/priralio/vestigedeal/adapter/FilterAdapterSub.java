/*
 * Supplies one inflated sub_filter_row per entry of subFilterItem without writing any data into
 * the rows, so only the list's size affects what is shown.
 */
package com.priralio.vestigedeal.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralio.vestigedeal.R;

import java.util.ArrayList;

public class FilterAdapterSub extends RecyclerView.Adapter<FilterAdapterSub.ViewHolder> {


    ArrayList<String> subFilterItem;
    FragmentActivity fragmentActivity;

    public FilterAdapterSub(FragmentActivity fragmentActivity,ArrayList<String> subFilterItem){

        this.subFilterItem = subFilterItem;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_filter_row, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Left empty: rows display only what the layout defines, and recycled rows need no reset
     * because nothing is set on them.
     */
    @Override
    public void onBindViewHolder(final FilterAdapterSub.ViewHolder holder, final int position) {
    }

    /**
     * The count follows the list held by reference, so entries added to it appear once the adapter
     * is notified.
     */
    @Override
    public int getItemCount() {
        return subFilterItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
