/*
 * Lists one store's timings, one row per entry, showing the day and either an open-to-close range
 * or a status text. Entry 0 is styled bold with a black day name, matching StateStoreAdapter's use
 * of index 0 as today. Other rows use normal weight and a dark grey day name. ViewHolder gets its
 * four TextViews through ButterKnife.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.helpstate.StoreTiming;
import com.priralio.vestigedeal.utils.AppUtils;

import java.util.List;

public class StoreTimingsAdapter extends RecyclerView.Adapter<StoreTimingsAdapter.ViewHolder> {
    List<StoreTiming> storeTimingList;
    Context mContext;

    public StoreTimingsAdapter(List<StoreTiming> storeTimings, Context mContext) {
        this.storeTimingList = storeTimings;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public StoreTimingsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_timing_row, parent, false);
        return new StoreTimingsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StoreTimingsAdapter.ViewHolder holder, final int position) {
        try {
            holder.mDayTV.setText(storeTimingList.get(position).getDay());
            // Both branches set every style, because a recycled holder would otherwise keep the
            // bold look of the first row.
            if (position == 0) {
                holder.mDayTV.setTextColor(Color.BLACK);
                holder.mDayTV.setTypeface(null, Typeface.BOLD);
                holder.mFromTV.setTypeface(null, Typeface.BOLD);
                holder.mTOTV.setTypeface(null, Typeface.BOLD);
                holder.mToTV.setTypeface(null, Typeface.BOLD);
            } else {
                holder.mDayTV.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
                holder.mDayTV.setTypeface(null, Typeface.NORMAL);
                holder.mFromTV.setTypeface(null, Typeface.NORMAL);
                holder.mTOTV.setTypeface(null, Typeface.NORMAL);
                holder.mToTV.setTypeface(null, Typeface.NORMAL);
            }

            // A null status means the store opens that day, so the times are shown. A status
            // replaces them and is shown in red. The from text and separator become INVISIBLE
            // rather than GONE, so they keep their space in the row.
            if (storeTimingList.get(position).getStatus() == null) {
                holder.mFromTV.setVisibility(View.VISIBLE);
                holder.mTOTV.setVisibility(View.VISIBLE);
                holder.mFromTV.setText(AppUtils.getFormatttedTime(storeTimingList.get(position).getFrom()));
                holder.mToTV.setText(AppUtils.getFormatttedTime(storeTimingList.get(position).getTo()));
                // Resetting to black undoes the red that a recycled status row may have left.
                holder.mToTV.setTextColor(Color.BLACK);
            } else {
                holder.mFromTV.setVisibility(View.INVISIBLE);
                holder.mTOTV.setVisibility(View.INVISIBLE);
                holder.mToTV.setText(storeTimingList.get(position).getStatus());
                holder.mToTV.setTextColor(Color.RED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return storeTimingList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dayTV)
        TextView mDayTV;
        @BindView(R.id.TOTV)
        TextView mTOTV;
        @BindView(R.id.fromTV)
        TextView mFromTV;
        @BindView(R.id.toTV)
        TextView mToTV;
        View mView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
        }
    }
}
