/*
 * Lists order filter choices as single-select radio rows for one of two order tabs. The selected
 * position, label and code live in static fields of MyApplication, with one set per tab, chosen by
 * MyApplication.tabPosOrder. The constructor restores the selection from those fields, and each
 * tap writes it back. A tap on the radio button, the card or the inner layout runs the same steps:
 * record the position, store the label and code, put the code into the tab's filter map under
 * "date", then redraw every row.
 */
package com.priralio.vestigedeal.adapter.account.myorders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.model.myaccount.myorder.FiltersData;

import java.util.ArrayList;

public class FilterOrderAdapter extends RecyclerView.Adapter<FilterOrderAdapter.ViewHolder> {
    Context mContext;
    ArrayList<FiltersData> filterDataOrderList;
    /**
     * Checked row position, copied from MyApplication in the constructor; it is left null when
     * tabPosOrder is neither 0 nor 1.
     */
    Integer mCheckedPostion;
    int tabPos;
    public FilterOrderAdapter(Context context, ArrayList<FiltersData> filterDataOrderList, int tabPos) {
        this.mContext = context;
        this.filterDataOrderList = filterDataOrderList;
        this.tabPos = tabPos;
        // Each tab keeps its own saved radio position, so a new adapter for a tab shows that tab's
        // earlier choice.
        if(MyApplication.tabPosOrder == 0){
            mCheckedPostion = MyApplication.mCheckedRadioPos;
        }else if(MyApplication.tabPosOrder == 1){
            mCheckedPostion = MyApplication.mCheckedRadioPosItem;
        }
    }
    @Override
    @NonNull
    public FilterOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.filter_order_row, parent, false);
        return new FilterOrderAdapter.ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull final FilterOrderAdapter.ViewHolder holder, final int position) {
        final FiltersData filtersData= filterDataOrderList.get(position);
        holder.filterText.setText("" + filtersData.getLabel());
        // Sets the check state on every bind, so a recycled holder does not keep an earlier row's
        // check.
        holder.radioButton.setChecked(position == mCheckedPostion);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already checked does nothing, so the filter map and the
                // static fields are not rewritten.
                if(position != mCheckedPostion){
                    mCheckedPostion = position;
                    // Any tabPosOrder other than 0 writes the item fields here, while
                    // filterOrderData writes a map only for 0 or 1.
                    if(MyApplication.tabPosOrder == 0){
                        MyApplication.mCheckedRadioPos = position;
                        MyApplication.selectedValue = filtersData.getLabel();
                        MyApplication.selectedCode = filtersData.getCode();
                        filterOrderData(MyApplication.selectedCode);
                    }else{
                        MyApplication.mCheckedRadioPosItem = position;
                        MyApplication.selectedValueItem = filtersData.getLabel();
                        MyApplication.selectedCodeItem = filtersData.getCode();
                        filterOrderData(MyApplication.selectedCodeItem);
                    }
                    // Rebinds every row so the previously checked row clears its radio button,
                    // leaving only the new one checked.
                    notifyDataSetChanged();
                }
            }
        });
        // Same selection steps as the radio button, so a tap anywhere on the card selects the row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(position != mCheckedPostion){
                    mCheckedPostion = position;
                    if(MyApplication.tabPosOrder == 0){
                        MyApplication.mCheckedRadioPos = position;
                        MyApplication.selectedValue = filtersData.getLabel();
                        MyApplication.selectedCode = filtersData.getCode();
                        filterOrderData(MyApplication.selectedCode);
                    }else{
                        MyApplication.mCheckedRadioPosItem = position;
                        MyApplication.selectedValueItem = filtersData.getLabel();
                        MyApplication.selectedCodeItem = filtersData.getCode();
                        filterOrderData(MyApplication.selectedCodeItem);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // Third copy of the steps, for the inner layout; a change to one listener must be made in
        // all three.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(position != mCheckedPostion){
                    mCheckedPostion = position;
                    if(MyApplication.tabPosOrder == 0){
                        MyApplication.mCheckedRadioPos = position;
                        MyApplication.selectedValue = filtersData.getLabel();
                        MyApplication.selectedCode = filtersData.getCode();
                        filterOrderData(MyApplication.selectedCode);
                    }else{
                        MyApplication.mCheckedRadioPosItem = position;
                        MyApplication.selectedValueItem = filtersData.getLabel();
                        MyApplication.selectedCodeItem = filtersData.getCode();
                        filterOrderData(MyApplication.selectedCodeItem);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Builds a one-element list holding the chosen code and stores it under the key "date",
     * replacing any earlier value for that key. For example, code c gives "date" mapped to [c].
     * When tabPosOrder is neither 0 nor 1, nothing is stored.
     */
    private void filterOrderData(String s) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(s);
        if(MyApplication.tabPosOrder == 0){
            MyApplication.filterDataOrder.put("date",arrayList);
        }else if(MyApplication.tabPosOrder == 1){
            MyApplication.filterDataItemOrder.put("date", arrayList);
        }
    }
    @Override
    public int getItemCount() {
        return filterDataOrderList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        @BindView(R.id.filterText)
        TextView filterText;
        @BindView(R.id.radioButton)
        AppCompatRadioButton radioButton;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.linear)
        LinearLayout linear;
    }
}
