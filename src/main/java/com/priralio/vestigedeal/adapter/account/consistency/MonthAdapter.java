package com.priralio.vestigedeal.adapter.account.consistency;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.consistency.achieved_tab.ConsistencyDataInDataModel;

import java.util.ArrayList;

/**
 * The month column of the achieved-consistency table: one row per month.
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {

    ArrayList<ConsistencyDataInDataModel> months;
    Context mContext;

    public MonthAdapter(ArrayList<ConsistencyDataInDataModel> months, Context mContext) {
        this.months = months;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.month_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.monthText.setText(months.get(position).getMonthYear());
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView monthText;

        ViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.monthText);
        }
    }
}
