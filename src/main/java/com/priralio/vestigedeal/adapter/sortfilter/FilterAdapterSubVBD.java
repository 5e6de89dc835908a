/*
 * Shows OptionDataVBDWallet filter options as radio-button rows (sub_filter_radio_row) in a
 * RecyclerView. The item count is hidden. The caller's list is shown, and a master copy of its
 * items is used by performFilter to rebuild that list by label. A tap on the row or on the radio
 * button is forwarded to FilterInnerListener with the row's position. The radio state is only
 * drawn from each option's selected flag, and the adapter never changes that flag on a tap.
 */
package com.priralio.vestigedeal.adapter.sortfilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.FilterInnerListener;
import com.priralio.vestigedeal.interfaces.MultipleItemSelectionObserver;
import com.priralio.vestigedeal.model.OptionDataVBDWallet;

import java.util.ArrayList;

public class FilterAdapterSubVBD extends RecyclerView.Adapter<FilterAdapterSubVBD.ViewHolder> {


    /**
     * Full set of options copied from the constructor argument. It keeps the same objects as
     * filterArray, so flags changed through one list show in the other.
     */
    ArrayList<OptionDataVBDWallet> originalFilterArray = new ArrayList<>();
    ArrayList<OptionDataVBDWallet> filterArray = new ArrayList<>();
    Context fragmentActivity;
    String labelKey;
    FilterInnerListener filterInnerListener;
    MultipleItemSelectionObserver itemSelectionObserver;

    public FilterAdapterSubVBD(Context context, ArrayList<OptionDataVBDWallet> arrayList,
                               FilterInnerListener filterInnerListener, MultipleItemSelectionObserver itemSelectionObserver) {
        // Keeps the caller's list object as the displayed list, so filtering changes that list in
        // place.
        this.filterArray = arrayList;
        this.fragmentActivity = context;
        this.originalFilterArray.addAll(arrayList);
        this.filterInnerListener = filterInnerListener;
        this.itemSelectionObserver = itemSelectionObserver;
    }

    @Override
    public FilterAdapterSubVBD.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_filter_radio_row, viewGroup, false);
        return new FilterAdapterSubVBD.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        final OptionDataVBDWallet dataFilterListData = filterArray.get(i);
        viewHolder.nameFilter.setText(dataFilterListData.getLabel() != null && !dataFilterListData.getLabel().equalsIgnoreCase("") ? dataFilterListData.getLabel() : "");
        // Radio rows carry no count, so the count view is removed from the layout rather than
        // filled.
        viewHolder.valueFilter.setVisibility(View.GONE);

        // Both checked and selected are set from the model on every bind, so a recycled row never
        // keeps the previous option's radio state.
        if (dataFilterListData.isSelected()) {
            viewHolder.tickMark.setChecked(true);
            viewHolder.tickMark.setSelected(true);
        } else {
            viewHolder.tickMark.setChecked(false);
            viewHolder.tickMark.setSelected(false);

        }

        viewHolder.androidMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterInnerListener.onItemClick(viewHolder.androidMain, i);
            }
        });

        // The radio button gets its own listener that sends the same row-and-position call as a
        // row tap. This is needed because the radio button handles its own taps.
        viewHolder.tickMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterInnerListener.onItemClick(viewHolder.androidMain, i);
            }
        });
    }

    /**
     * Clears only the options in the current filtered list. Hidden options keep their flag.
     */
    public void selectNone() {
        for (int i = 0; i < filterArray.size(); i++) {
            if (filterArray.get(i).isSelected()) {
                filterArray.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isAnySelected() {
        boolean selected = false;
        for (int i = 0; i < filterArray.size(); i++) {
            if (filterArray.get(i).isSelected()) {
                selected = true;
                break;
            }
        }
        return selected;
    }


    /**
     * Collects values from the master list, so a selected option hidden by a search is still
     * returned. For example, P (selected), Q gives [valueP].
     */
    public ArrayList<String> getSelected() {
        final ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < originalFilterArray.size(); i++) {
            if (originalFilterArray.get(i).isSelected()) {
                selected.add(originalFilterArray.get(i).getValue());
            }
        }
        return selected;
    }


    @Override
    public int getItemCount() {
        return filterArray != null ? filterArray.size() : 0;
    }

    /**
     * Trims and lower-cases the query, then keeps the labels that contain it. For example, "Wal"
     * keeps "Wallet". An empty query restores the full list.
     */
    public void performFilter(String charText) {
        filterArray.clear();
        for (OptionDataVBDWallet dataFilterListData : originalFilterArray) {
            if (dataFilterListData.getLabel().toLowerCase().contains(charText.toString().trim().toLowerCase())) {
                filterArray.add(dataFilterListData);
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton tickMark;
        TextView nameFilter, valueFilter;
        LinearLayout androidMain;

        public ViewHolder(View itemView) {
            super(itemView);
            tickMark = (RadioButton) itemView.findViewById(R.id.tickMark);
            nameFilter = (TextView) itemView.findViewById(R.id.nameFilter);
            valueFilter = (TextView) itemView.findViewById(R.id.valueFilter);
            androidMain = (LinearLayout) itemView.findViewById(R.id.androidMain);
        }
    }
}
