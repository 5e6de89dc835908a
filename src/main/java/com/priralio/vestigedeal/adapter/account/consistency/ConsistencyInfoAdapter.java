/*
 * Shows a fixed legend of five icon and label pairs in a grid. The item at each position takes the
 * same index from iconArray and textArray, so both arrays must keep the same length and order. The
 * constructor installs a span lookup on the given GridLayoutManager that widens the last item when
 * the count is odd. Binding narrows that last item with side margins, and makes the "Next
 * Milestone" icon blink.
 */
package com.priralio.vestigedeal.adapter.account.consistency;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;

public class ConsistencyInfoAdapter extends RecyclerView.Adapter<ConsistencyInfoAdapter.ViewHolder> {


    Context mContext;
    /**
     * Its length sets the item count, the span rule and which position counts as last.
     */
    int[] iconArray = {R.drawable.ic_star_grey, R.drawable.ic_exclamation, R.drawable.ic_icon_star,R.drawable.ic_icon_star ,R.drawable.ic_availed};
    String[] textArray = {"Not Applicable for Consistency", "Missed for Consistency", "Eligible For Consistency", "Next Milestone", "Consistency Earned"};
    GridLayoutManager mGridLayoutManager;

    public ConsistencyInfoAdapter(Context mContext, GridLayoutManager mGridLayoutManager) {
        this.mContext = mContext;
        this.mGridLayoutManager = mGridLayoutManager;

        // With an odd item count the last item spans the full row
        this.mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 5 icons the count is odd, so position 4 gets a span size of 2 and the
                // others 1; with an even count every item gets 1.
                if (iconArray.length % 2 != 0) {
                    if (position == iconArray.length - 1) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.consistency_info_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The last item gets a quarter of the screen width as margin on each side; e.g. a 1080 px
        // wide screen gives 270 px start and end. The context must be an Activity, and the row's
        // layout params must be grid params, or these casts throw.
        if (position == iconArray.length - 1) {

            ViewGroup.LayoutParams params = holder.mainLayout.getLayoutParams();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;


            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) params;
            lp.setMarginStart(width / 4);
            lp.setMarginEnd(width / 4);
            holder.mainLayout.setLayoutParams(lp);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            holder.starImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_grey,  mContext.getTheme()));
        }else {
            holder.starImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_grey));
        }

        // The icon for this position is taken from iconArray, at the same index as the label.
        holder.starImage.setImageDrawable(mContext.getResources().getDrawable(iconArray[position]));
        // The match is on the label text, not the index, so renaming the label stops the blinking.
        if (textArray[position].equalsIgnoreCase("Next Milestone")) {

            // The alpha goes from 1 to 0 over 500 ms and back again without end, so the icon
            // blinks with a one-second cycle.
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            holder.starImage.startAnimation(animation);
        }
        holder.textMain.setText(textArray[position]);
    }

    @Override
    public int getItemCount() {
        // Always five, since the count comes from the fixed icon array.
        return iconArray.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.starImage)
        ImageView starImage;
        @BindView(R.id.textMain)
        TextView textMain;
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
