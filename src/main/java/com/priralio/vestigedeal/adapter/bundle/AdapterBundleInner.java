/*
 * Lists bundle options as radio rows, each with a quantity box, where one option at a time is the
 * checked one. The constructor picks the starting row. Outside the cart flow it takes an option
 * whose isDefault is "1". From the cart page it takes options whose selection id matches an entry
 * in MyApplication.selectedItemArrayList, copying that entry's quantity. Clicking a radio button
 * or a row moves the check, clears a previous selected flag, posts a CalculateBVPVevent on the
 * default EventBus and rebinds all rows. Each holder's own TextWatcher writes typed quantities
 * into the option at its current position and posts the same event. After every bind, CanChangeQty
 * hears whether any option allows quantity changes.
 */
package com.priralio.vestigedeal.adapter.bundle;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.CanChangeQty;
import com.priralio.vestigedeal.interfaces.bundleevents.CalculateBVPVevent;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.utils.InputFilterMinMax;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AdapterBundleInner extends RecyclerView.Adapter<AdapterBundleInner.ViewHolderRadio> {

    Context mContext;
    ArrayList<BundleOptionValue> bundleOptionValues;
    CanChangeQty canChangeQty;
    String tagDetailRecommend;
    /**
     * -1 means no row shows as checked. It stays -1 when tagDetailRecommend is null, because
     * neither constructor branch then runs.
     */
    int mCheckedPostion = -1;
    /**
     * Only ever set to true and never reset, so once isCanChangeQTY finds a changeable option it
     * keeps returning true.
     */
    boolean canChanges = false;
    ViewHolderRadio viewHolderRadio;

    public AdapterBundleInner(Context mContext, ArrayList<BundleOptionValue> bundleOptionValues,
                              CanChangeQty canChangeQty, String tagDetailRecommend) {
        this.mContext = mContext;
        this.bundleOptionValues = bundleOptionValues;
        this.canChangeQty = canChangeQty;
        this.tagDetailRecommend = tagDetailRecommend;

        // The loop does not stop at the first match. With defaults at 1 and 3, both get the
        // selected flag but 3 becomes the checked row.
        if (tagDetailRecommend != null && !tagDetailRecommend.equalsIgnoreCase("fromCartPage")) {
            for (int i = 0; i < bundleOptionValues.size(); i++) {
                if (bundleOptionValues.get(i).getIsDefault().equalsIgnoreCase("1")) {
                    mCheckedPostion = i;
                    bundleOptionValues.get(i).setSelected(true);

                }
            }
        } else if (tagDetailRecommend != null && tagDetailRecommend.equalsIgnoreCase("fromCartPage")) {
            Logger.error("AndroidCurrentAPK", MyApplication.selectedItemArrayList + "");

            for (int i = 0; i < bundleOptionValues.size(); i++) {

                String selectionId = bundleOptionValues.get(i).getSelectionId();

                for (int j = 0; j < MyApplication.selectedItemArrayList.size(); j++) {
                    // Every option is compared with every cart entry, and the last matching option
                    // index becomes the checked row.
                    if (selectionId.equalsIgnoreCase(MyApplication.selectedItemArrayList.get(j).getSelectionId())) {

                        mCheckedPostion = i;
                        bundleOptionValues.get(i).setSelected(true);
                        String selectionQty = MyApplication.selectedItemArrayList.get(j).getSelectionQty();
                        bundleOptionValues.get(i).setSelectionQty(selectionQty);

                    }
                }

            }
        }

    }

    @Override
    public ViewHolderRadio onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_item_row_radio, parent, false);
        // Each holder gets its own listener, so a watcher stays tied to one EditText for the
        // holder's life and only its position changes on rebind.
        ViewHolderRadio mViewHolder = new ViewHolderRadio(view, new AdapterBundleInner.MyCustomEditTextListener());
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolderRadio viewHolder, final int position) {

        final BundleOptionValue bundleOptionValue = bundleOptionValues.get(position);
        // This field always points at the most recently bound holder.
        viewHolderRadio = viewHolder;
        // Runs on every bind and raises only the first option with quantity "0" to "1", leaving
        // any later zeros as they are.
        changeSelectionQTY();


        viewHolder.innerTitle.setText(bundleOptionValue.getName());

        // The check comes from mCheckedPostion rather than the option's flag, so a recycled holder
        // does not keep its previous row's state.
        viewHolder.radioButton.setChecked(position == mCheckedPostion);

        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicking the row that is already checked does nothing, so no extra recalculation
                // event is posted.
                if (position != mCheckedPostion) {

                    // Only the first option whose flag is set gets cleared. If options 0 and 2 are
                    // both selected, only 0 is cleared before the new one is set.
                    unselectOthers();
                    mCheckedPostion = position;
                    viewHolder.radioButton.setChecked(position == mCheckedPostion);
                    bundleOptionValue.setSelected(true);
                    EventBus.getDefault().post(new CalculateBVPVevent());
                    // Rebinding every row unchecks the old radio and recomputes which quantity
                    // boxes are enabled.
                    notifyDataSetChanged();
                }
            }
        });
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != mCheckedPostion) {
                    unselectOthers();
                    mCheckedPostion = position;

                    viewHolder.radioButton.setChecked(position == mCheckedPostion);
                    bundleOptionValue.setSelected(true);
                    EventBus.getDefault().post(new CalculateBVPVevent());

                    notifyDataSetChanged();
                }
            }
        });

        viewHolder.qtyValue.setVisibility(View.VISIBLE);
        // Passing holder and position....
        viewHolder.myCustomEditTextListener.updatePosition(position);
        // This setText triggers the watcher. A value other than empty or "0" is stored back
        // unchanged, and a CalculateBVPVevent is posted on each such bind.
        viewHolder.qtyValue.setText(bundleOptionValue.getSelectionQty());
        // The filter is rebuilt on each bind from this option's current quantity and inventory
        // quantity, so it matches the row now shown.
        viewHolder.qtyValue.setFilters(new InputFilter[]{new InputFilterMinMax(bundleOptionValue.getSelectionQty(), bundleOptionValue.getInventoryQty(), mContext)});

        // The box is editable only for a selected option that allows quantity changes. Clicks
        // rebind all rows, so this follows the new choice.
        if (bundleOptionValue.getSelectionCanChangeQty().equalsIgnoreCase("1") && bundleOptionValue.isSelected()) {
            viewHolder.qtyValue.setEnabled(true);
        } else {
            viewHolder.qtyValue.setEnabled(false);

        }

        // The callback is told on every bind, with the result covering all options, not just the
        // row being bound.
        if (isCanChangeQTY()) {
            canChangeQty.isChanged(true);
        } else {
            canChangeQty.isChanged(false);
        }

    }

    private class MyCustomEditTextListener implements TextWatcher {
        private int position;
        private EditText qtyField;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the box or typing 0 puts the stored quantity back instead of saving it.
            if (s.toString().equalsIgnoreCase("") || s.toString().equalsIgnoreCase("0")) {
                qtyField.setText(bundleOptionValues.get(position).getSelectionQty());

            } else {
                // Any other text is stored as the option's quantity exactly as typed, as a string.
                bundleOptionValues.get(position).setSelectionQty(s.toString());

                EventBus.getDefault().post(new CalculateBVPVevent());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no op
        }
    }

    /**
     * Stops after the first zero it replaces. For quantities "0", "0", "2", the result is "1",
     * "0", "2".
     */
    private void changeSelectionQTY() {

        for (BundleOptionValue bundleOptionValue : bundleOptionValues) {

            if (bundleOptionValue.getSelectionQty().equalsIgnoreCase("0")) {
                bundleOptionValue.setSelectionQty("1");
                break;
            }
        }
    }

    /**
     * The caller sets the new selection right after this, so only one flag is expected to be set
     * beforehand.
     */
    private void unselectOthers() {

        for (BundleOptionValue bundleOptionValue : bundleOptionValues) {
            if (bundleOptionValue.isSelected()) {

                bundleOptionValue.setSelected(false);

                break;
            }
        }

    }

    public class ViewHolderRadio extends RecyclerView.ViewHolder {
        TextView innerTitle;
        EditText qtyValue;
        LinearLayout mainLayout;
        AppCompatRadioButton radioButton;
        AdapterBundleInner.MyCustomEditTextListener myCustomEditTextListener;

        public ViewHolderRadio(View itemView, AdapterBundleInner.MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);

            this.myCustomEditTextListener = myCustomEditTextListener;

            innerTitle = (TextView) itemView.findViewById(R.id.innerTitle);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLayout);
            radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.radioButton);
            qtyValue = (EditText) itemView.findViewById(R.id.qtyValue);

            // The watcher needs the field before it is attached, because onTextChanged writes back
            // into qtyField.
            myCustomEditTextListener.qtyField = qtyValue;
            qtyValue.addTextChangedListener(myCustomEditTextListener);
        }
    }

    /**
     * Checks every option regardless of selection. getSelectionCanChangeQty() must not be null for
     * any of them.
     */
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
        // One row per option in the list given to the constructor.
        return bundleOptionValues.size();
    }


}
