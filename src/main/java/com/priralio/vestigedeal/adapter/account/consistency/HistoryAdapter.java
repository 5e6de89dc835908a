/*
 * Shows a list of achieved consistency coupons in a RecyclerView and filters them by status. The
 * constructor keeps the full list and a working copy. filteredData rebuilds the working copy from
 * the full list, and the count and bind callbacks read only the working copy. Choosing the
 * catch-all filter also reports the full count back to the fragment. Tapping a row's code copies
 * it to the clipboard.
 */
package com.priralio.vestigedeal.adapter.account.consistency;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.fragment.myaccount.consistency.HistoryFragment;
import com.priralio.vestigedeal.model.consistency.historytab.AchivedConsistencyDatum;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    Context mContext;
    /**
     * Full, unfiltered list as passed in; filteredData only reads it when it rebuilds the working
     * list.
     */
    ArrayList<AchivedConsistencyDatum> achivedConsistencyData;
    /**
     * Rows currently shown; getItemCount and onBindViewHolder index into this list, never into the
     * full one.
     */
    ArrayList<AchivedConsistencyDatum> tempArrayList = new ArrayList<>();
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @BindView(R.id.tvCode)
        TextView tvCode;
        @BindView(R.id.tvExpiry)
        TextView tvExpiry;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvMonth)
        TextView tvMonth;
    }
    HistoryFragment frag;
    public HistoryAdapter(Context context, ArrayList<AchivedConsistencyDatum> achivedConsistencyData, HistoryFragment frag) {
        this.mContext = context;
        this.achivedConsistencyData = achivedConsistencyData;
        this.tempArrayList.addAll(achivedConsistencyData);
        this.frag = frag;
        // Runs the catch-all branch at once, which refills the working list and pushes the total
        // count to the fragment, so frag must be set before this call.
        filteredData("All");
    }
    @Override
    @NonNull
    public HistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row, parent, false);
        return new HistoryAdapter.ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.ViewHolder holder, int position) {
        // Odd positions get white and even ones grey, so position 0 is grey, 1 white and 2 grey,
        // giving alternating stripes.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
        }
        AchivedConsistencyDatum achivedConsistencyDatum = tempArrayList.get(position);
        // The discount amount is shown with exactly two decimals; for example, a value of 5 is
        // shown as 5.00.
        BigDecimal bi = new BigDecimal(achivedConsistencyDatum.getDiscountAmount()).setScale(2);
        holder.tvAmount.setText(bi.toString());
        holder.tvMonth.setText(achivedConsistencyDatum.getMonth());
        holder.tvCode.setText(achivedConsistencyDatum.getCode());
        holder.tvExpiry.setText(achivedConsistencyDatum.getToDate());
        holder.tvStatus.setText(achivedConsistencyDatum.getStatus());
        holder.tvCode.setTextIsSelectable(true);
        holder.tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copy the coupon code to the clipboard
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The trimmed visible text is copied, so spaces around the code are left out of
                // both the clip and the toast.
                ClipData clip = ClipData.newPlainText("Coupon Code", holder.tvCode.getText().toString().trim());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Coupon Code(" + holder.tvCode.getText().toString().trim() + ") Copied", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public int getItemCount() {
        return tempArrayList.size();
    }
    /**
     * Matches status ignoring case. "Used", "Available" and "Expired" each keep only the items
     * whose status equals that word. Any other string, such as "All", keeps every item and reports
     * the count to the fragment. Any exception raised while filtering, such as from a null status,
     * is caught and printed, and the notify step after the loop is skipped.
     */
    public void filteredData(String status){
        try{
            tempArrayList.clear();
            if (status.equalsIgnoreCase("Used")) {
                for (AchivedConsistencyDatum achivedConsistencyDatum : achivedConsistencyData) {
                    if(achivedConsistencyDatum.getStatus().equalsIgnoreCase("Used")){
                        tempArrayList.add(achivedConsistencyDatum);
                    }
                }
            }else if (status.equalsIgnoreCase("Available")) {
                for (AchivedConsistencyDatum achivedConsistencyDatum : achivedConsistencyData) {
                    if(achivedConsistencyDatum.getStatus().equalsIgnoreCase("Available")){
                        tempArrayList.add(achivedConsistencyDatum);
                    }
                }
            }else if (status.equalsIgnoreCase("Expired")) {
                for (AchivedConsistencyDatum achivedConsistencyDatum : achivedConsistencyData) {
                    if(achivedConsistencyDatum.getStatus().equalsIgnoreCase("Expired")){
                        tempArrayList.add(achivedConsistencyDatum);
                    }
                }
            } else {
                tempArrayList.addAll(achivedConsistencyData);
                // Only the catch-all branch reports a count, so the fragment receives the size of
                // the whole list, never of a filtered subset.
                frag.populateTotalConsistencyAchieved(tempArrayList.size());
            }
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
