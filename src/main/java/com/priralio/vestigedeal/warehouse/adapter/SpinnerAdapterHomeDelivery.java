/*
 * Supplies spinner rows for a list of strings, with the same row layout for the closed spinner and
 * its drop-down. Each row shows its string. Only a row whose text matches the R.string.change
 * resource, ignoring case, gets a click listener. That listener reports the row's LinearLayout and
 * its position to the ClickListenerView passed to the constructor.
 */
package com.priralio.vestigedeal.warehouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import java.util.List;

public class SpinnerAdapterHomeDelivery extends ArrayAdapter<String> {

    LayoutInflater layoutInflater;
    ClickListenerView clickListenerView;

    public SpinnerAdapterHomeDelivery(Context context, List<String> objects, ClickListenerView clickListenerView) {
        super(context, 0, objects);
        this.clickListenerView=clickListenerView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowItemSpinner(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowItemSpinner(convertView, position);
    }
    @Override
    public int getCount() {
        return super.getCount();
    }
    /**
     * Inflates a new row on every call and never reuses convertView. Inflating with a null parent
     * means the root layout params from the row layout are not applied.
     */
    private View rowItemSpinner(View convertView, final int position) {
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = layoutInflater.inflate(R.layout.list_spinner_row, null, false);

        final LinearLayout mainLayout = (LinearLayout) rowView.findViewById(R.id.mainLayout);
        final TextView textView = (TextView) rowView.findViewById(R.id.textView);
        final String s = getItem(position);
        textView.setText(s);
        // The comparison ignores case, so "Change" and "CHANGE" both match; rows with any other
        // text get no listener from this adapter.
        if (s.equalsIgnoreCase(getContext().getResources().getString(R.string.change))){
            mainLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    clickListenerView.onItemClick(mainLayout,position);
                }
            });
        }

        return rowView;
    }
}
