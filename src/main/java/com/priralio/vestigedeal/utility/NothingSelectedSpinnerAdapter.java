/*
 * Shifts every position of the wrapped adapter up by one so that position 0 holds a prompt view.
 * Counts, items, ids and observers are forwarded to the wrapped adapter.
 */
package com.priralio.vestigedeal.utility;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter so that the spinner first shows a prompt row (the given layout) and no
 * item is selected. Position 0 is the prompt; position n is item n - 1 of the wrapped adapter,
 * and the prompt is left out of the drop-down list.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    private final SpinnerAdapter adapter;
    private final int nothingSelectedLayout;
    private final LayoutInflater layoutInflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context) {
        this.adapter = spinnerAdapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The prompt is inflated fresh each time. convertView is never reused, here or by the
        // wrapped adapter, because null is passed down.
        if (position == 0) {
            return layoutInflater.inflate(nothingSelectedLayout, parent, false);
        }
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A blank View takes position 0 so the drop-down positions still line up with
            // getView's.
            return new View(layoutInflater.getContext());
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        int count = adapter.getCount();
        // An empty wrapped adapter gives 0, not 1, so no lone prompt row appears; three wrapped
        // items give 4.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 yields id -1; position 3 yields the wrapped adapter's id at position 2.
        return position >= 1 ? adapter.getItemId(position - 1) : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Reports the wrapped adapter's emptiness, which matches getCount returning 0 in the same
        // case.
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // false because position 0 is disabled, as isEnabled shows.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The prompt at position 0 cannot be picked from the list.
        return position != 0;
    }
}
