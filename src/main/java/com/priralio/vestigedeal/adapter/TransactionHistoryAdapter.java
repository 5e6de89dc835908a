/*
 * Shows a list of transactions as rows of date, description, type and amount, with alternating
 * grey and white backgrounds. onBindViewHolder reads each TransactionData, prefixes the amount
 * with the rupee sign and reformats the date from year-month-day to day/month/year. ViewHolder
 * gets its views through ButterKnife. Item count and bound data come from the list passed to the
 * constructor.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.OnLoadMoreListener;
import com.priralio.vestigedeal.model.TransactionData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.ViewHolder> {
    ArrayList<TransactionData> mTransactionList;
    Context mContext;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 5, lastVisibleItem, totalItemCount;

    public TransactionHistoryAdapter(Context mContext, ArrayList<TransactionData> list, RecyclerView mRecyclerView) {
        this.mContext = mContext;
        mTransactionList = list;
    }

    @NonNull
    @Override
    public TransactionHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_row, parent, false);
        return new TransactionHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TransactionHistoryAdapter.ViewHolder holder, final int position) {

        // position indexes mTransactionList directly, so the list and the adapter's notifications
        // have to stay in step for each bind to find its item.
        TransactionData data = mTransactionList.get(position);
        // Even positions are grey and odd ones white, so rows 0, 2 and 4 are grey and rows 1 and 3
        // white. Both colours are set explicitly, so a recycled row never keeps the wrong stripe.
        if (position % 2 == 0) {
            holder.constraintLayout.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
        } else {
            holder.constraintLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // The amount is shown exactly as TransactionData returns it, after the rupee sign and a
        // space, with no number formatting.
        holder.tvAmount.setText("\u20B9 " + data.getAmount());
        DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // parse date to show in DD/MM/YYYY format
        try {
            // Converts the yyyy-MM-dd input into dd/MM/yyyy. If the date fails to parse, tvDate
            // shows the date as received.
            String formattedDate = outputDateFormat.format(inputDateFormat.parse(data.getDate()));
            holder.tvDate.setText("" + formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvDate.setText("" + data.getDate());
        }
        holder.tvDescription.setText("" + data.getDescription());
        holder.tvType.setText("" + data.getType());

    }

    @Override
    public int getItemCount() {
        return mTransactionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDate)
        TextView tvDate;

        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvAmount)
        TextView tvAmount;

        @BindView(R.id.constraintLayout)
        LinearLayout constraintLayout;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the five @BindView fields through
            // TransactionHistoryAdapter$ViewHolder_ViewBinding, which throws if any of those views
            // is missing from the row.
            ButterKnife.bind(this, view);
        }

    }
}
