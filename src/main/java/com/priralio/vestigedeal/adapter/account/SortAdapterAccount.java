/*
 * Lists sort options and colours green the row whose position equals the static
 * MyApplication.sortCheckedValueAccount, all others black. Tapping a row reports it to the
 * RecyclerClickListener, stores its position in that static field and rebinds every row so the
 * highlight moves. Because the choice is kept in a static field rather than in the adapter, a new
 * adapter shows the same highlight.
 */
package com.priralio.vestigedeal.adapter.account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.SortDataAccount;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import java.util.ArrayList;

public class SortAdapterAccount extends RecyclerView.Adapter<SortAdapterAccount.ViewHolder> {
    ArrayList<SortDataAccount> mSortDataList;
    Context mContext;
    RecyclerClickListener mRecyclerClickListener;
    /**
     * Maps adapter positions to true while a row is toggled on by the holder's click listener; a
     * missing key reads as false.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public SortAdapterAccount(Context mContext, ArrayList<SortDataAccount> mSortDataList, RecyclerClickListener mRecyclerClickListener) {

        this.mContext = mContext;
        this.mSortDataList = mSortDataList;
        this.mRecyclerClickListener = mRecyclerClickListener;
    }

    @NonNull
    @Override
    public SortAdapterAccount.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.sort_row, parent, false);
        return new SortAdapterAccount.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SortAdapterAccount.ViewHolder holder, final int position) {


        SortDataAccount sortData = mSortDataList.get(position);
        holder.sortText.setText(sortData.getLabel() + " ");
        // Both colours are set explicitly because a reused holder may still carry the other one.
        if (position == MyApplication.sortCheckedValueAccount) {
            holder.sortText.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            holder.sortText.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        holder.mainClickLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener runs before the static field is updated, so during the call it
                // still holds the previous choice.
                mRecyclerClickListener.onItemClick(holder,position);
                MyApplication.sortCheckedValueAccount = position;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mSortDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sortText)
        TextView sortText;
        @BindView(R.id.mainClickLayout)
        LinearLayout mainClickLayout;

        public ViewHolder(View view) {
            super(view);
            // Must run before mainClickLayout is used on the next line, since the field stays null
            // until bound.
            ButterKnife.bind(this, view);
            mainClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this position's entry in selectedItems and mirrors it in the
                    // layout's selected state.
                    if (selectedItems.get(getAdapterPosition(), false)) {
                        selectedItems.delete(getAdapterPosition());
                        mainClickLayout.setSelected(false);
                    } else {
                        selectedItems.put(getAdapterPosition(), true);
                        mainClickLayout.setSelected(true);
                    }
                }
            });
        }


    }
}
