/*
 * Shows a product's color options as swatch rows. Each row has a fill taken from the option's hex
 * code, a label, an optional extra price and a tick on the selected option. Selection is stored on
 * the OptionsV2 items themselves, so the caller's list is changed in place. Tapping an unselected
 * row clears the earlier selection, marks the tapped option, rebinds every row and reports the
 * holder and position to the RecyclerClickListener. The listener is also called once while the
 * adapter is being built.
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

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    List<OptionsV2> productColorOptions;
    Context mContext;
    /**
     * Called once during construction and again after each change of selection.
     */
    RecyclerClickListener recyclerClickListener;

    public ColorAdapter(Context mContext, List<OptionsV2> productColorOptions, DailyDealDetailsList dailyDealDetailsList, RecyclerClickListener recyclerClickListener) {
        this.mContext = mContext;
        this.productColorOptions = productColorOptions;
        this.recyclerClickListener = recyclerClickListener;
        // Notifies the listener before any row is bound, with a null holder and position 0, so the
        // listener's onItemClick must accept a null holder.
        this.recyclerClickListener.onItemClick(null, 0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_row, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final OptionsV2 optionsV2 = productColorOptions.get(position);
        gradientValue(holder.colorValue, optionsV2);
        // setScale(2) rounds half up when the price has more than two decimals. For example,
        // 12.5 becomes 12.50.
        BigDecimal extrPrice = new BigDecimal(optionsV2.getPrice()).setScale(2, RoundingMode.HALF_UP);
        // A price of zero or less hides the label, so 0.004 rounds to 0.00 and stays hidden.
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // between priced and unpriced options.
        if (extrPrice.compareTo(BigDecimal.ZERO) > 0) {
            holder.extraAmount.setVisibility(View.VISIBLE);
            holder.extraAmount.setText("+ \u20B9" + extrPrice);
        } else {
            holder.extraAmount.setVisibility(View.INVISIBLE);
        }
        // Rows are recycled, so the tick text is set on every bind in both branches; without this,
        // a reused row could keep the tick of an earlier option.
        if (optionsV2.getHexColorCode() != null && !optionsV2.getHexColorCode().equalsIgnoreCase("")) {
            if (optionsV2.isSelected()) {
                holder.tickMark.setText("\u2713");
                // Strips the leading '#' and reads the rest as hex, so "#FF0000" gives 0xFF0000.
                // Eight-digit values above 7FFFFFFF are read as a long and narrowed to an int.
                int color = (int) Long.parseLong(optionsV2.getHexColorCode().replaceFirst("#", ""), 16);
                // isColorDark reads only the low 24 bits, so a six-digit code with no alpha byte
                // still tests correctly. A dark swatch gets a white tick and a light swatch a
                // black one.
                if (isColorDark(color)) {
                    holder.tickMark.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.tickMark.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            } else {
                holder.tickMark.setText("");

            }
        } else {

            // Without a hex code, the tick keeps the text color that the layout gives it.
            if (optionsV2.isSelected()) {
                holder.tickMark.setText("\u2713");
            } else {
                holder.tickMark.setText("");
            }

        }


        // Tapping the row that is already selected does nothing. The old selection is cleared
        // before the new one is set. notifyDataSetChanged then rebinds all rows so that the tick
        // moves. The listener gets the position captured when this row was bound.
        holder.colorValue.setOnClickListener(new OnSingleClickListener() {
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

        holder.colorName.setText(optionsV2.getLabel());


    }

    /**
     * Clears the first selected option it finds and then stops. This keeps a single selection as
     * long as no more than one option was selected beforehand.
     */
    private void unselectedOther() {
        for (OptionsV2 optionsV2 : productColorOptions) {
            if (optionsV2.isSelected()) {
                optionsV2.setSelected(false);
                break;
            }
        }
    }

    /**
     * Weights the channels 0.299, 0.587 and 0.114, scales the sum to 0–1 and subtracts it from 1.
     * Pure white gives darkness 0, so it counts as light. Pure red gives 1 - 76.245/255 = 0.701,
     * so it counts as dark. A value of exactly 0.5 counts as dark.
     */
    public boolean isColorDark(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    /**
     * Draws the swatch as a rounded rectangle with a 2-pixel black border. With no hex code, no
     * fill is set and only the border shows. Color.parseColor throws IllegalArgumentException for
     * a code it cannot read, which ends the bind.
     */
    private void gradientValue(LinearLayout colorValue, OptionsV2 optionsV2) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(6f);
        if (optionsV2.getHexColorCode() != null && !optionsV2.getHexColorCode().equalsIgnoreCase("")) {
            shape.setColor(Color.parseColor(optionsV2.getHexColorCode()));
        }
        shape.setStroke(2, Color.parseColor("#000000"));
        colorValue.setBackground(shape);

    }

    @Override
    public int getItemCount() {
        return productColorOptions.size();
    }


    /**
     * Holds the swatch container, which also takes the tap, and the text views for the extra
     * price, the tick and the label.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout colorValue;
        TextView extraAmount, tickMark, colorName;

        public ViewHolder(View itemView) {
            super(itemView);
            colorValue = itemView.findViewById(R.id.colorValue);
            extraAmount = itemView.findViewById(R.id.extraAmount);
            tickMark = itemView.findViewById(R.id.tickMark);
            colorName = itemView.findViewById(R.id.colorName);
        }
    }
}
