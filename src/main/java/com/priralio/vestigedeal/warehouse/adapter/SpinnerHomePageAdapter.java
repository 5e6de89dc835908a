/*
 * Spinner adapter over StorePickup addresses that adds one footer row after the last address.
 * getCount reports the list size plus one. rowItemSpinner uses the footer layout for the final
 * position and an address row for every other position, and the closed spinner and its drop-down
 * share this path. Clicks on either kind of row go to the ClickListenerView with the row position,
 * and a position equal to the list size marks the footer.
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
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.warehouse.beans.StorePickup;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.util.ArrayList;

public class SpinnerHomePageAdapter extends ArrayAdapter<StorePickup> {
    /**
     * A field initializer runs after the super constructor has stored the context, so getContext
     * already works here.
     */
    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    ClickListenerView clickListenerView;
    /**
     * The same list that is handed to super; getItem reads from it directly.
     */
    ArrayList<StorePickup> objects;
    DataBaseCurdOperation dataBaseCurdOperation;
    MyPrefs myPrefs;

    public SpinnerHomePageAdapter(Context context, ArrayList<StorePickup> objects, ClickListenerView clickListenerView) {
        super(context, 0, objects);
        myPrefs = new MyPrefs(context);
        this.clickListenerView = clickListenerView;
        this.objects = objects;
        dataBaseCurdOperation = new DataBaseCurdOperation(context);
    }

    /**
     * Reads the list without allowing for the footer, so it must not be called with the footer
     * position. With two stores, getItem(2) would throw IndexOutOfBoundsException.
     */
    @Override
    public StorePickup getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowItemSpinner(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowItemSpinner(convertView, position);
    }

    // One extra row for the footer
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    private View rowItemSpinner(View convertView, final int position) {
        View rowView;
        // Example: with two stores getCount is 3, so positions 0 and 1 become address rows and
        // position 2 becomes the footer.
        if (position == getCount() - 1) {
             rowView = layoutInflater.inflate(R.layout.footer_view, null, false);
            final LinearLayout mainLayout = (LinearLayout) rowView.findViewById(R.id.mainLayout);
            mainLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    clickListenerView.onItemClick(mainLayout, position);
                }
            });
        } else {
            final StorePickup storePickup = getItem(position);
           rowView = layoutInflater.inflate(R.layout.list_spinner_row, null, false);
            final TextView textView = (TextView) rowView.findViewById(R.id.textView);
            textView.setText(storePickup.getAddressLine1() + " " + storePickup.getAddressLine2() + " " + storePickup.getCity() + " " + storePickup.getState() + " " + storePickup.getPostalCode());
            // In address rows the listener sits on the TextView rather than the row root, so
            // onItemClick receives the TextView.
            textView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    clickListenerView.onItemClick(textView, position);
                }
            });
        }
        return rowView;
    }
}
