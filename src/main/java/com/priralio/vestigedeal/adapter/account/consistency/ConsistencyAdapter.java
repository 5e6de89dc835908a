/*
 * Lists consistency groups, each row showing an amount after the currency string and a nested list
 * of that group's entries drawn by ConsistencyAchievedAdapter. Only the first two groups are
 * shown.
 */
package com.priralio.vestigedeal.adapter.account.consistency;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.consistency.parseddata.ConsistencyData;

import java.util.ArrayList;

public class ConsistencyAdapter extends RecyclerView.Adapter<ConsistencyAdapter.ViewHolder> {

    ArrayList<ConsistencyData> mConsistencyDetail;
    Context mContext;

    public ConsistencyAdapter(ArrayList<ConsistencyData> mConsistencyDetail, Context mContext) {
        this.mConsistencyDetail = mConsistencyDetail;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.consistency_detail_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {

            holder.mAmountTV.setText(mContext.getString(R.string.Rs) + mConsistencyDetail.get(position).getAmount());

            // Nested scrolling is turned off so the inner list scrolls together with the outer
            // one.
            holder.mConsistencyAchievedRecycler.setNestedScrollingEnabled(false);
            holder.mConsistencyAchievedRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            // A fresh inner adapter is built on every bind, so a recycled row always shows the
            // entries of its new position.
            ConsistencyAchievedAdapter consistencyAchievedAdapter = new ConsistencyAchievedAdapter(mConsistencyDetail.get(position).getData(), mContext);
            holder.mConsistencyAchievedRecycler.setAdapter(consistencyAchievedAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Caps the list at two rows; e.g. 5 groups show 2 rows, 1 group shows 1 row, and an empty
        // list shows none.
        if (mConsistencyDetail.size() > 2) {
            return 2;
        }
        return mConsistencyDetail.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.amountTV)
        TextView mAmountTV;
        @BindView(R.id.consistencyAchievedRecycler)
        RecyclerView mConsistencyAchievedRecycler;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
