/*
 * Renders the entries of one consistency group as striped rows, each with an earned count and an
 * achieved count, each shown with its own icon. A count string of "-1" hides its icon and text.
 * The achieved count comes from the first of the eligible, missed and not-allowed counts that is
 * not "-1", and that choice also picks the icon. Any exception while binding a row is logged and
 * swallowed, so the row keeps the views it already had.
 */
package com.priralio.vestigedeal.adapter.account.consistency;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.model.consistency.parseddata.ConsistencyAchievedData;

import java.util.List;

public class ConsistencyAchievedAdapter extends RecyclerView.Adapter<ConsistencyAchievedAdapter.ViewHolder> {
    /**
     * List shown by this adapter; its size sets the item count and also the stripe pattern.
     */
    List<ConsistencyAchievedData> mConsistencyArrayList;
    Context mContext;

    public ConsistencyAchievedAdapter(List<ConsistencyAchievedData> mConsistencyArrayList, Context mContext) {
        this.mConsistencyArrayList = mConsistencyArrayList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.consistency_row_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {
            // Stripes are chosen from the list size so that the last row is always grey; e.g. with
            // 4 rows the colours are white, grey, white, grey, and with 3 rows they are grey,
            // white, grey.
            if (mConsistencyArrayList.size()%2==0){
                if (position % 2 == 1) {
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
                } else {
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            }else {
                if (position % 2 == 1) {
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
                }
            }

            // An earned count of "-1" hides both earned views; any other value is shown as text.
            if (mConsistencyArrayList.get(position).getEarnedCount().equalsIgnoreCase("-1")) {
                holder.mEarnedConsistencyIV.setVisibility(View.GONE);
                holder.mEarnedConsistencyTV.setVisibility(View.GONE);
            } else {
                holder.mEarnedConsistencyIV.setVisibility(View.VISIBLE);
                holder.mEarnedConsistencyTV.setVisibility(View.VISIBLE);
                holder.mEarnedConsistencyTV.setText(mConsistencyArrayList.get(position).getEarnedCount());
            }

            // "-1" means no count is available and the achieved star is hidden
            String mAchieved = "-1";
            int starDrawable = R.drawable.ic_star_grey;
            // Priority is eligible, then missed, then not allowed; e.g. eligible "-1" and missed
            // "2" show "2" with the exclamation icon, and a not-allowed count keeps the grey star.
            if (!mConsistencyArrayList.get(position).getEligibleCount().equalsIgnoreCase("-1")) {
                mAchieved = mConsistencyArrayList.get(position).getEligibleCount();
                starDrawable = R.drawable.ic_icon_star;
            } else if (!mConsistencyArrayList.get(position).getMissedCount().equalsIgnoreCase("-1")) {
                mAchieved = mConsistencyArrayList.get(position).getMissedCount();
                starDrawable = R.drawable.ic_exclamation;
            } else if (!mConsistencyArrayList.get(position).getNotAllowedCount().equalsIgnoreCase("-1")) {
                mAchieved = mConsistencyArrayList.get(position).getNotAllowedCount();
            }
            if (mAchieved.equalsIgnoreCase("-1")) {
                holder.mAchievedConsistencyTV.setVisibility(View.GONE);
                holder.mAchievedConsistencyIV.setVisibility(View.GONE);

            } else {
                holder.mAchievedConsistencyTV.setVisibility(View.VISIBLE);
                holder.mAchievedConsistencyIV.setVisibility(View.VISIBLE);
                holder.mAchievedConsistencyTV.setText(mAchieved);
                // From Lollipop on, the drawable is loaded with the application theme; older
                // versions use the overload without a theme.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    holder.mAchievedConsistencyIV.setImageDrawable(mContext.getResources().getDrawable(starDrawable, mContext.getApplicationContext().getTheme()));
                } else {
                    holder.mAchievedConsistencyIV.setImageDrawable(mContext.getResources().getDrawable(starDrawable));
                }
            }

        } catch (Exception e) {
            Logger.error("onBindViewHolder","onBindViewHolder " + e.getMessage()+ " "+e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mConsistencyArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.earnedConsistencyIV)
        ImageView mEarnedConsistencyIV;
        @BindView(R.id.earnedConsistencyTV)
        TextView mEarnedConsistencyTV;
        @BindView(R.id.achievedConsistencyIV)
        ImageView mAchievedConsistencyIV;
        @BindView(R.id.achievedConsistencyTV)
        TextView mAchievedConsistencyTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
