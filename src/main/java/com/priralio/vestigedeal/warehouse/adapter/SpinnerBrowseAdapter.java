/*
 * Spinner adapter in which every row shows the R.string.change resource, whatever the strings in
 * its list hold; the list only sets how many rows there are. The closed view and the drop-down
 * both go through rowItemSpinner. Each row reports clicks on its LinearLayout to the
 * ClickListenerView, together with the row position.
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

public class SpinnerBrowseAdapter extends ArrayAdapter<String> {

    LayoutInflater layoutInflater;
    ClickListenerView clickListenerView;

    public SpinnerBrowseAdapter(Context context, List<String> objects, ClickListenerView clickListenerView) {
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
     * Inflates a fresh row on each call; convertView is passed in but not used.
     */
    private View rowItemSpinner(View convertView, final int position) {
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.list_spinner_row, null, false);
        final LinearLayout mainLayout = (LinearLayout) rowView.findViewById(R.id.mainLayout);
        final TextView textView = (TextView) rowView.findViewById(R.id.textView);
        // The item at position is never read. A list of three strings therefore yields three
        // identical rows, and they differ only in the position passed to onItemClick.
        textView.setText(getContext().getResources().getString(R.string.change));

        mainLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickListenerView.onItemClick(mainLayout,position);
            }
        });
        return rowView;
    }
}
