/*
 * Shows a product's size options as selectable boxes, each with a label and an optional extra
 * price. Selection is stored on the OptionsV2 items, so the caller's list is changed in place.
 * Tapping an unselected box clears the earlier selection and marks the tapped option. All rows are
 * then rebound so the highlight moves, and the holder and position are reported to the
 * RecyclerClickListener. No listener call is made at construction.
 */
package com.priralio.vestigedeal.adapter.configadialogdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.model.productinfov2.OptionsV2;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.ViewHolder> {
    List<OptionsV2> productSizeOptions;
    Context mContext;
    RecyclerClickListener recyclerClickListener;

    public SizeAdapter(Context mContext, List<OptionsV2> productSizeOptions, DailyDealDetailsList dailyDealDetailsList, RecyclerClickListener recyclerClickListener) {
        this.mContext = mContext;
        this.productSizeOptions = productSizeOptions;
        this.recyclerClickListener = recyclerClickListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_row, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final OptionsV2 optionsV2 = productSizeOptions.get(position);
        holder.sizeName.setText(optionsV2.getLabel());
        // setScale(2, HALF_UP) rounds a price that needs more than two decimals to two places.
        // For example, 7.5 becomes 7.50.
        BigDecimal extrPrice = new BigDecimal(optionsV2.getPrice()).setScale(2, RoundingMode.HALF_UP);
        // Zero or a negative price hides the label; after rounding, 0.005 becomes 0.01 and is
        // shown. INVISIBLE keeps the label's space, so boxes stay aligned.
        if (extrPrice.compareTo(BigDecimal.ZERO) > 0) {
            holder.extraAmount.setVisibility(View.VISIBLE);
            holder.extraAmount.setText("+ \u20B9" + extrPrice);
        } else {
            holder.extraAmount.setVisibility(View.INVISIBLE);
        }

        // A new drawable is built for each bind, so rows never share a background. Both branches
        // set the fill, border, background and text color because a recycled row must drop the
        // look of the item it showed before.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(6f);
        shape.setColor(Color.parseColor("#ffffff"));
        // A selected box gets the highlight fill, a 4-pixel border and a white label. Any other
        // box gets a white fill, a 2-pixel black border and a black label.
        if (optionsV2.isSelected()) {
            shape.setColor(Color.parseColor("#09b900"));
            shape.setStroke(4, Color.parseColor("#483d8b"));//stroke color
            holder.sizeValue.setBackground(shape);
            holder.sizeName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            shape.setColor(Color.parseColor("#ffffff"));
            shape.setStroke(2, Color.parseColor("#000000"));
            holder.sizeValue.setBackground(shape);
            holder.sizeName.setTextColor(Color.parseColor("#000000"));
        }
        // A tap on the selected box does nothing. Otherwise the old selection is cleared first,
        // the tapped option is marked, all rows are rebound and the listener gets the position
        // captured at bind time.
        holder.sizeValue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!optionsV2.isSelected()) {
                    unselectedOther();
                    optionsV2.setSelected(true);
                    notifyDataSetChanged();
                    recyclerClickListener.onItemClick(holder, position);
                }

            }
        });


    }

    /**
     * Unmarks only the first selected option and stops, which keeps a single selection when at
     * most one option was selected before.
     */
    private void unselectedOther() {
        for (OptionsV2 optionsV2 : productSizeOptions) {
            if (optionsV2.isSelected()) {
                optionsV2.setSelected(false);
                break;
            }
        }
    }


    @Override
    public int getItemCount() {
        return productSizeOptions.size();
    }


    /**
     * Holds the tappable box, its label and the extra-price text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout sizeValue;
        TextView sizeName, extraAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            sizeValue = itemView.findViewById(R.id.sizeValue);
            sizeName = itemView.findViewById(R.id.sizeName);
            extraAmount = itemView.findViewById(R.id.extraAmount);
        }
    }
}
