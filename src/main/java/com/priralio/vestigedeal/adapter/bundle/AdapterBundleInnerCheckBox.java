/*
 * Lists bundle options as checkbox rows where any number may be ticked. Each row has a quantity
 * box shown only when the option allows quantity changes. Binding selects options whose isDefault
 * is "1", posts a CalculateBVPVevent, and ticks the box from the option's selected flag. A tick
 * change updates the flag and posts the event again. getSelectedItems collects the options flagged
 * at call time. After each bind, CanChangeQty hears whether any option allows quantity changes.
 */
package com.priralio.vestigedeal.adapter.bundle;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.CanChangeQty;
import com.priralio.vestigedeal.interfaces.bundleevents.CalculateBVPVevent;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.utils.InputFilterMinMax;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AdapterBundleInnerCheckBox extends RecyclerView.Adapter<AdapterBundleInnerCheckBox.ViewHolderRadio> {

    Context mContext;
    ArrayList<BundleOptionValue> bundleOptionValues;
    CanChangeQty canChangeQty;
    String type;
    /**
     * Only ever set to true, so after one changeable option is seen the method keeps returning
     * true.
     */
    private boolean  canChanges = false;

    public AdapterBundleInnerCheckBox(Context mContext, ArrayList<BundleOptionValue> bundleOptionValues, CanChangeQty canChangeQty) {
        this.mContext = mContext;
        this.bundleOptionValues = bundleOptionValues;
        this.canChangeQty = canChangeQty;
    }

    @Override
    public ViewHolderRadio onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_item_row_check, parent, false);
        ViewHolderRadio mViewHolder = new ViewHolderRadio(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolderRadio viewHolder, final int position) {
        final BundleOptionValue bundleOptionValue = bundleOptionValues.get(position);

        viewHolder.checkBoxText.setText(bundleOptionValue.getName());

        // This runs on every bind, so a default option is flagged again whenever its row is bound,
        // and an event is posted each time.
        if (bundleOptionValue.getIsDefault().equalsIgnoreCase("1")){
            bundleOptionValue.setSelected(true);
            EventBus.getDefault().post(new CalculateBVPVevent());
        }
        // The old listener is removed first, so setChecked on a recycled holder does not write
        // this state into the option of the holder's previous row.
        viewHolder.checkbox.setOnCheckedChangeListener(null);
        viewHolder.checkbox.setChecked(bundleOptionValue.isSelected());

        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bundleOptionValue.setSelected(true);
                    // setChecked with the state the box already has does not fire the listener
                    // again, so there is no recursion here.
                    viewHolder.checkbox.setChecked(bundleOptionValue.isSelected());
                } else {
                    bundleOptionValue.setSelected(false);
                    viewHolder.checkbox.setChecked(bundleOptionValue.isSelected());

                }
                // The totals follow the ticked options, as for the radio options.
                EventBus.getDefault().post(new CalculateBVPVevent());

            }
        });

        // getSelectionCanChangeQty() must not be null. The filter uses the current quantity and
        // the inventory quantity, as in the radio rows.
        if (bundleOptionValue.getSelectionCanChangeQty().equalsIgnoreCase("1")){
            viewHolder.qtyValue.setVisibility(View.VISIBLE);
            viewHolder.qtyValue.setText(bundleOptionValue.getSelectionQty());
        viewHolder.qtyValue.setFilters(new InputFilter[]{new InputFilterMinMax(bundleOptionValue.getSelectionQty(), bundleOptionValue.getInventoryQty(), mContext)});

        }else {
            viewHolder.qtyValue.setVisibility(View.GONE);

        }


        // The result covers all options, and the callback hears it on every bind.
        if (isCanChangeQTY()){
            canChangeQty.isChanged(true);
        }else {
            canChangeQty.isChanged(false);
        }

    }


    /**
     * The lookups run once per holder, and binds reuse these references for every row the holder
     * shows.
     */
    public class ViewHolderRadio extends RecyclerView.ViewHolder {
        TextView checkBoxText;
        AppCompatCheckBox checkbox;
        EditText qtyValue;

        public ViewHolderRadio(View itemView) {
            super(itemView);

            checkBoxText = (TextView) itemView.findViewById(R.id.checkBoxText);
            checkbox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            qtyValue = (EditText) itemView.findViewById(R.id.qtyValue);
        }
    }

    public boolean isCanChangeQTY() {

        for (BundleOptionValue bundleOptionValue : bundleOptionValues) {
            if (bundleOptionValue.getSelectionCanChangeQty().equalsIgnoreCase("1")) {
                canChanges = true;
                    break;
            }
        }

        return canChanges;
    }

    @Override
    public int getItemCount() {
        return bundleOptionValues.size();
    }


    /**
     * Returns a new list in adapter order, or an empty list when nothing is selected. Changing it
     * does not affect the adapter's list.
     */
    public ArrayList<BundleOptionValue> getSelectedItems(){
        ArrayList<BundleOptionValue> bundleOptionValues1 = new ArrayList<>();

        for (BundleOptionValue bundleOptionValue : bundleOptionValues) {
            if (bundleOptionValue.isSelected()){
                bundleOptionValues1.add(bundleOptionValue);
            }

        }

        return bundleOptionValues1;
    }

}
