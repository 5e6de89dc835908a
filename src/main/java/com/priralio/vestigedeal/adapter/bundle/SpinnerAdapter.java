/*
 * Supplies spinner rows for a list of bundle option values, showing each value's name in the
 * spinner_row layout for both the closed spinner and its dropdown. getItem and getCount read the
 * stored list directly. AdapterBundleMain wraps this adapter and maps spinner positions back onto
 * it, one position apart.
 */
package com.priralio.vestigedeal.adapter.bundle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.CanChangeQty;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<BundleOptionValue> {

    ArrayList<BundleOptionValue> bundleOptionValues;
    CanChangeQty canChangeQty;
    ClickListenerView clickListenerView;

    private boolean canChanges = false;

    /**
     * Initialised as a field: Java runs field initialisers after the super constructor, so
     * getContext() already returns the context given to ArrayAdapter.
     */
    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public SpinnerAdapter(Context context, ArrayList<BundleOptionValue> bundleOptionValues, CanChangeQty canChangeQty, ClickListenerView clickListenerView) {
        // Resource id 0 is passed because getView and getDropDownView are overridden and do not
        // call ArrayAdapter's own row inflation.
        super(context, 0, bundleOptionValues);
        this.bundleOptionValues = bundleOptionValues;
        this.canChangeQty = canChangeQty;
        this.clickListenerView = clickListenerView;
    }

    @Override
    public BundleOptionValue getItem(int position) {
        return bundleOptionValues.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return rowItemSpinner(view, position);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return rowItemSpinner(view, position);
    }

    @Override
    public int getCount() {
        return bundleOptionValues.size();

    }

    /**
     * Inflates a fresh row on every call and ignores the recycled view passed in. A null parent
     * means the row root's layout params are not resolved against any parent.
     */
    private View rowItemSpinner(View view, final int position) {
        BundleOptionValue user = getItem(position);

        view = layoutInflater.inflate(R.layout.spinner_row, null, false);
        TextView rowItem = view.findViewById(R.id.spinnerText);

        rowItem.setText(user.getName());

        return view;
    }


}
