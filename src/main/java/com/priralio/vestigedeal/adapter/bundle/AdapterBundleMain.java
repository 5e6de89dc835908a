/*
 * Renders each bundle option as one row of a RecyclerView, picking one of four row layouts from
 * the option's type string. Radio, checkbox and multi rows each hold a nested vertical
 * RecyclerView of the option's values, while select rows show a Spinner of values and an editable
 * quantity field. getItemViewType maps the type to a code, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills the row and wires its callbacks. Nested
 * adapters report through a per-row CanChangeQty from rowListener, which first stores that row in
 * the shared viewHolder field so that isChanged and qtyChanged update the labels of the row that
 * reported. The spinner adapter is given this adapter directly as its listener, so its reports go
 * to whichever row was stored last.
 */
package com.priralio.vestigedeal.adapter.bundle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.CanChangeQty;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.model.bundle.BundleOptionDatum;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.utility.NothingSelectedSpinnerAdapter;
import com.priralio.vestigedeal.utils.InputFilterMinMax;

import java.util.List;

public class AdapterBundleMain extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CanChangeQty {

    List<BundleOptionDatum> bundleOptionData;
    /**
     * These hold the inner adapter most recently created for a radio, checkbox or multi row. Each
     * bind replaces them, so each refers only to the last row of its kind that was bound.
     */
    AdapterBundleInner adapterBundleInner;
    AdapterBundleInnerCheckBox adapterBundleInnerCheckBox;
    AdapterBundleInnerCheckBox adapterBundleInnerCheckBox1;
    /**
     * The row that isChanged and qtyChanged act on: each row's inner adapter reports through
     * rowListener, which points this at that row first.
     */
    RecyclerView.ViewHolder viewHolder;
    Context mContext;
    String tagDetailRecommend;
    ClickListenerView clickListenerView;
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    /**
     * Replaced on each bind of a select row. The item-selected listener below reads this field at
     * the moment a choice is made, not at the moment it was attached.
     */
    SpinnerAdapter spinnerAdapter;

    /**
     * Keeps the caller's list by reference. Item count and binding read it directly, so changes to
     * it appear only after a notify call.
     */
    public AdapterBundleMain(Context mContext, List<BundleOptionDatum> bundleOptionData, String tagDetailRecommend) {
        this.mContext = mContext;
        this.bundleOptionData = bundleOptionData;
        this.tagDetailRecommend = tagDetailRecommend;
    }

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int VIEW_TYPE_RADIO = 0;
    public static final int VIEW_TYPE_CHECKBOX = 1;
    public static final int VIEW_TYPE_SELECT = 2;
    public static final int VIEW_TYPE_MULTI_SELECT = 3;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;


        // Checkbox and multi rows share the bundle_item_row_check_main layout but get separate
        // holder classes, which is how qtyChanged tells them apart.
        switch (viewType) {
            case VIEW_TYPE_RADIO:

                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.bundle_item_row, parent, false);

                holder = new RadioViewHolder(view);

                return holder;

            case VIEW_TYPE_CHECKBOX:

                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.bundle_item_row_check_main, parent, false);

                holder = new CheckViewHolder(view);

                return holder;

            case VIEW_TYPE_SELECT:

                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.bundle_item_spinner, parent, false);

                holder = new SelectViewHolder(view);

                return holder;


            case VIEW_TYPE_MULTI_SELECT:

                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.bundle_item_row_check_main, parent, false);

                holder = new MultiSelectViewHolder(view);

                return holder;


        }


        // Reached only for a view type outside the four codes.
        return null;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BundleOptionDatum bundleOptionDatum = bundleOptionData.get(position);

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_RADIO:

                RadioViewHolder radioViewHolder = (RadioViewHolder) holder;

                // A required flag of "0" marks the option as optional. Any other value appends a
                // red asterisk, rendered through Html.fromHtml. The other three row types use the
                // same rule.
                if (bundleOptionDatum.getRequired().equalsIgnoreCase("0")) {
                    radioViewHolder.mainTitle.setText("" + bundleOptionDatum.getTitle());
                } else {
                    radioViewHolder.mainTitle.setText(Html.fromHtml(bundleOptionDatum.getTitle() + "<font color='red'> *</font>"));
                }

                // Fixed size and disabled nested scrolling keep the inner list from scrolling on
                // its own inside the outer list.
                radioViewHolder.innerRecycler.setHasFixedSize(true);
                radioViewHolder.innerRecycler.setNestedScrollingEnabled(false);
                radioViewHolder.innerRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                // A new inner adapter is built on every bind, so a recycled row always shows the
                // current option's values. Its callbacks go through rowListener so they reach this
                // row.
                adapterBundleInner = new AdapterBundleInner(mContext, bundleOptionDatum.getBundleOptionValues(), rowListener(holder), tagDetailRecommend);
                radioViewHolder.innerRecycler.setAdapter(adapterBundleInner);
                adapterBundleInner.notifyDataSetChanged();
                break;

            case VIEW_TYPE_CHECKBOX:

                CheckViewHolder checkViewHolder = (CheckViewHolder) holder;

                if (bundleOptionDatum.getRequired().equalsIgnoreCase("0")) {
                    checkViewHolder.checkText.setText("" + bundleOptionDatum.getTitle());
                } else {
                    checkViewHolder.checkText.setText(Html.fromHtml(bundleOptionDatum.getTitle() + "<font color='red'> *</font>"));
                }
                // The quantity label restarts at 0 on each bind. qtyChanged later switches it
                // between 1 and 0.
                checkViewHolder.qtyLower.setText("QTY: 0");
                checkViewHolder.QTY.setText("Qty");
                checkViewHolder.checkRecycler.setHasFixedSize(true);
                checkViewHolder.checkRecycler.setNestedScrollingEnabled(false);
                checkViewHolder.checkRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                adapterBundleInnerCheckBox = new AdapterBundleInnerCheckBox(mContext, bundleOptionDatum.getBundleOptionValues(), rowListener(holder));
                checkViewHolder.checkRecycler.setAdapter(adapterBundleInnerCheckBox);
                adapterBundleInnerCheckBox.notifyDataSetChanged();
                break;

            case VIEW_TYPE_SELECT:

                final SelectViewHolder selectViewHolder = (SelectViewHolder) holder;

                if (bundleOptionDatum.getRequired().equalsIgnoreCase("0")) {
                    selectViewHolder.spinnerText.setText("" + bundleOptionDatum.getTitle());
                } else {
                    selectViewHolder.spinnerText.setText(Html.fromHtml(bundleOptionDatum.getTitle() + "<font color='red'> *</font>"));
                }

                // Index of the default value. The loop keeps the last match when several values
                // have isDefault "1", and the index stays -1 when none do.
                int checkSelected = -1;

                for (int i = 0; i < bundleOptionDatum.getBundleOptionValues().size(); i++) {
                    if (bundleOptionDatum.getBundleOptionValues().get(i).getIsDefault().equalsIgnoreCase("1")) {
                        checkSelected = i;
                    }
                }

                selectViewHolder.qtyLower.setText("QTY: 0");

                spinnerAdapter = new SpinnerAdapter(mContext, bundleOptionDatum.getBundleOptionValues(), this, clickListenerView);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The wrapper gives the spinner an extra position 0 ahead of the values, so
                // spinner positions here are treated as one more than value indexes.
                nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(spinnerAdapter, R.layout.view_normal_spinner, mContext);

                selectViewHolder.spinnerView.setAdapter(nothingSelectedSpinnerAdapter);
                // Example: a default at value index 2 selects position 3. With no default, -1 + 1
                // selects position 0, the slot before the first value.
                selectViewHolder.spinnerView.setSelection(checkSelected + 1);

                selectViewHolder.spinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    // The first onItemSelected call only flips this flag. The selection already in
                    // place when the listener is attached therefore does not fill the quantity
                    // field; later choices do.
                    boolean isManual = false;

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {

                        if (!isManual) {
                            isManual = true;
                        } else if (i > 0) {
                            final BundleOptionValue bundleListCombo = spinnerAdapter.getItem(i - 1);
                            selectViewHolder.qtyValue.setEnabled(true);
                            Logger.error("BundleValues", bundleListCombo.getSelectionQty() + bundleListCombo.getName());

                            // The field is prefilled with the value's inventory quantity. The
                            // filter passes the selection quantity and the inventory quantity, in
                            // that order, to InputFilterMinMax to bound what can be typed.
                            selectViewHolder.qtyValue.setText(bundleListCombo.getInventoryQty());

                            selectViewHolder.qtyValue.setFilters(new InputFilter[]{new InputFilterMinMax(bundleListCombo.getSelectionQty(), bundleListCombo.getInventoryQty(), mContext)});

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                break;

            case VIEW_TYPE_MULTI_SELECT:

                MultiSelectViewHolder multiViewHolder = (MultiSelectViewHolder) holder;

                if (bundleOptionDatum.getRequired().equalsIgnoreCase("0")) {
                    multiViewHolder.checkText.setText("" + bundleOptionDatum.getTitle());
                } else {
                    multiViewHolder.checkText.setText(Html.fromHtml(bundleOptionDatum.getTitle() + "<font color='red'> *</font>"));
                }

                multiViewHolder.qtyLower.setText("QTY: 0");

                multiViewHolder.QTY.setText("Qty");
                multiViewHolder.checkRecycler.setHasFixedSize(true);
                multiViewHolder.checkRecycler.setNestedScrollingEnabled(false);

                multiViewHolder.checkRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

                // Multi rows reuse the checkbox inner adapter class but keep it in a field of
                // their own.
                adapterBundleInnerCheckBox1 = new AdapterBundleInnerCheckBox(mContext, bundleOptionDatum.getBundleOptionValues(), rowListener(holder));
                multiViewHolder.checkRecycler.setAdapter(adapterBundleInnerCheckBox1);
                adapterBundleInnerCheckBox1.notifyDataSetChanged();

                break;

        }

        // Leaves viewHolder pointing at the last bound row. Any callback that does not pass
        // through rowListener, such as one from spinnerAdapter, acts on that row.
        viewHolder = holder;

    }

    @Override
    public int getItemViewType(int position) {
        // An unrecognised type string falls to default and returns -1, which matches none of the
        // view-type codes.
        BundleOptionDatum getData = bundleOptionData.get(position);

        int choiceType = -1;
        switch (getData.getType()) {

            default:
                break;
            case "radio":
                choiceType = VIEW_TYPE_RADIO;
                break;
            case "checkbox":
                choiceType = VIEW_TYPE_CHECKBOX;
                break;
            case "select":
                choiceType = VIEW_TYPE_SELECT;
                break;
            case "multi":
                choiceType = VIEW_TYPE_MULTI_SELECT;
                break;
        }

        return choiceType;

    }

    @Override
    public int getItemCount() {
        return bundleOptionData.size();
    }


    /**
     * Passes an inner adapter's callbacks on for the row that holds it.
     */
    private CanChangeQty rowListener(final RecyclerView.ViewHolder holder) {
        // Each call returns a new listener that captures its holder. Setting viewHolder before
        // delegating makes the shared isChanged and qtyChanged act on this row rather than on the
        // last one bound.
        return new CanChangeQty() {
            @Override
            public void qtyChanged(boolean changeSize) {
                viewHolder = holder;
                AdapterBundleMain.this.qtyChanged(changeSize);
            }

            @Override
            public void isChanged(boolean changeAddress) {
                viewHolder = holder;
                AdapterBundleMain.this.isChanged(changeAddress);
            }
        };
    }

    /**
     * Shows the QTY label of the reporting row when the flag is true and hides it otherwise. Only
     * radio rows react.
     */
    @Override
    public void isChanged(boolean isChanges) {

        if (isChanges) {
            if (viewHolder instanceof RadioViewHolder) {
                ((RadioViewHolder) viewHolder).QTY.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewHolder instanceof RadioViewHolder) {
                ((RadioViewHolder) viewHolder).QTY.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sets the quantity label of the reporting row to 1 when the flag is true and to 0 otherwise.
     */
    @Override
    public void qtyChanged(boolean isChanges) {
        // Example: a checkbox row whose inner adapter reports true reads "QTY: 1", and a later
        // false sets it back to "QTY: 0". The label only ever shows 1 or 0, never a larger count.
        if (isChanges) {
            if (viewHolder instanceof RadioViewHolder) {
                ((RadioViewHolder) viewHolder).qtyLower.setText("QTY: 1");
            } else if (viewHolder instanceof CheckViewHolder) {
                ((CheckViewHolder) viewHolder).qtyLower.setText("QTY: 1");
            } else if (viewHolder instanceof MultiSelectViewHolder) {
                ((MultiSelectViewHolder) viewHolder).qtyLower.setText("QTY: 1");
            } else if (viewHolder instanceof SelectViewHolder) {
                ((SelectViewHolder) viewHolder).qtyLower.setText("QTY: 1");
            }
        } else {
            if (viewHolder instanceof RadioViewHolder) {
                ((RadioViewHolder) viewHolder).qtyLower.setText("QTY: 0");
            } else if (viewHolder instanceof CheckViewHolder) {
                ((CheckViewHolder) viewHolder).qtyLower.setText("QTY: 0");
            } else if (viewHolder instanceof MultiSelectViewHolder) {
                ((MultiSelectViewHolder) viewHolder).qtyLower.setText("QTY: 0");
            } else if (viewHolder instanceof SelectViewHolder) {
                ((SelectViewHolder) viewHolder).qtyLower.setText("QTY: 0");
            }
        }
    }

    /**
     * Views are looked up in field initializers, which run after super(itemView) has set itemView,
     * so each lookup happens once per holder.
     */
    private class RadioViewHolder extends RecyclerView.ViewHolder {
        TextView mainTitle = (TextView) itemView.findViewById(R.id.mainTitle);
        RecyclerView innerRecycler = (RecyclerView) itemView.findViewById(R.id.innerRecycler);
        TextView qtyLower = (TextView) itemView.findViewById(R.id.qtyLower);
        TextView QTY = (TextView) itemView.findViewById(R.id.QTY);


        public RadioViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class CheckViewHolder extends RecyclerView.ViewHolder {
        TextView checkText = (TextView) itemView.findViewById(R.id.checkText);
        RecyclerView checkRecycler = (RecyclerView) itemView.findViewById(R.id.checkRecycler);
        TextView qtyLower = (TextView) itemView.findViewById(R.id.qtyLower);
        TextView QTY = (TextView) itemView.findViewById(R.id.QTY);

        public CheckViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only select rows carry qtyValue, the editable quantity field that the spinner listener fills
     * and filters.
     */
    private class SelectViewHolder extends RecyclerView.ViewHolder {
        TextView spinnerText = (TextView) itemView.findViewById(R.id.spinnerText);
        Spinner spinnerView = (Spinner) itemView.findViewById(R.id.spinnerView);
        TextView QTY = (TextView) itemView.findViewById(R.id.QTY);
        TextView qtyLower = (TextView) itemView.findViewById(R.id.qtyLower);
        EditText qtyValue = (EditText) itemView.findViewById(R.id.qtyValue);


        public SelectViewHolder(View itemView) {
            super(itemView);


        }
    }

    private class MultiSelectViewHolder extends RecyclerView.ViewHolder {
        TextView checkText = (TextView) itemView.findViewById(R.id.checkText);
        TextView QTY = (TextView) itemView.findViewById(R.id.QTY);
        RecyclerView checkRecycler = (RecyclerView) itemView.findViewById(R.id.checkRecycler);
        TextView qtyLower = (TextView) itemView.findViewById(R.id.qtyLower);

        public MultiSelectViewHolder(View itemView) {
            super(itemView);
        }
    }


}
