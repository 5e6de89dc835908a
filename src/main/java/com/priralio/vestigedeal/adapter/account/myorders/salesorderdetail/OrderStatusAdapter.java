/*
 * Lists an order's quantities per status as a two-column table, with a bold header row and
 * alternating stripes on the data rows. The constructor inserts the header at index 0 of the list
 * it is given, so that list grows by one and each original entry moves down one position.
 * onBindViewHolder collapses rows whose quantity is zero, and stripeColor picks each shown row's
 * background by counting the shown rows above it. The ViewHolder keeps the row's original size,
 * text colors and typefaces, so a recycled row can be restored after being collapsed or styled as
 * the header.
 */
package com.priralio.vestigedeal.adapter.account.myorders.salesorderdetail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.InvStatus;

import java.math.BigDecimal;
import java.util.List;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.ViewHolder> {
    List<InvStatus> arrayList;
    Context mContext;
    /**
     * Background of the last data row bound; binding the header resets it to white.
     */
    int previousColor;
    private final int white;
    private final int grey;

    public OrderStatusAdapter(List<InvStatus> arrayList, Context mContect) {
        this.arrayList = arrayList;
        this.mContext = mContect;
        arrayList.add(0, new InvStatus(mContext.getString(R.string.quantity), mContext.getString(R.string.status)));
        white = mContext.getResources().getColor(R.color.white);
        grey = mContext.getResources().getColor(R.color.grey);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_status_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            InvStatus status = arrayList.get(position);
            if (position != 0) {
                // setScale(0) without a rounding mode succeeds only when the fraction is zero.
                // "2.0000" gives "2" and "0.0000" gives "0", while "1.5" throws
                // ArithmeticException and the catch below ends the bind with the views as they
                // were before.
                String quantity = new BigDecimal(status.getValue()).setScale(0).toString();
                if (!quantity.equalsIgnoreCase("0")) {
                    // Putting back the stored size, colors and typefaces undoes a previous
                    // collapse or header styling on this recycled holder.
                    holder.mView.setVisibility(View.VISIBLE);
                    holder.mView.setLayoutParams(holder.mLayoutParams);
                    holder.mQuantityTV.setTextColor(holder.mQuantityColors);
                    holder.mQuantityTV.setTypeface(holder.mQuantityTypeface);
                    holder.mStatusTV.setTextColor(holder.mStatusColors);
                    holder.mStatusTV.setTypeface(holder.mStatusTypeface);
                    holder.mQuantityTV.setText(quantity);
                    holder.mStatusTV.setText(status.getLabel());
                    // The stripe follows the number of shown rows above this one.
                    // Collapsed zero rows do not flip it.
                    previousColor = stripeColor(position);
                    holder.mView.setBackgroundColor(previousColor);
                } else {
                    holder.mView.setVisibility(View.GONE);
                    // Besides being hidden, the row gets a 0x0 size; the stored mLayoutParams give
                    // it back its size when it is shown again.
                    holder.mView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
            } else {
                holder.mView.setVisibility(View.VISIBLE);
                holder.mView.setLayoutParams(holder.mLayoutParams);
                holder.mQuantityTV.setText(status.getValue());
                holder.mQuantityTV.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.mQuantityTV.setTypeface(null, Typeface.BOLD);
                holder.mStatusTV.setText(status.getLabel());
                holder.mStatusTV.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.mStatusTV.setTypeface(null, Typeface.BOLD);
                holder.mView.setBackgroundColor(white);
                previousColor = white;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Counts the shown rows from position 1 up to, but not including, position. An even count
     * gives grey and an odd count gives white. For values "2", "0" and "5" at positions 1 to 3,
     * position 1 counts none and is grey, and position 3 counts only position 1 and is white. Each
     * call rescans the rows, so binding row n takes about n steps.
     */
    private int stripeColor(int position) {
        int shown = 0;
        for (int i = 1; i < position; i++) {
            try {
                if (!new BigDecimal(arrayList.get(i).getValue()).setScale(0).toString().equalsIgnoreCase("0")) {
                    shown++;
                }
            } catch (Exception e) {
                // Rows that cannot be shown as whole numbers do not flip the stripe.
            }
        }
        return shown % 2 == 0 ? grey : white;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.quantityTV)
        TextView mQuantityTV;
        @BindView(R.id.statusTV)
        TextView mStatusTV;

        View mView;
        /**
         * These are read right after inflation, before any bind changes them, so they hold the row
         * layout's own values.
         */
        ViewGroup.LayoutParams mLayoutParams;
        ColorStateList mQuantityColors;
        ColorStateList mStatusColors;
        Typeface mQuantityTypeface;
        Typeface mStatusTypeface;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
            mLayoutParams = itemView.getLayoutParams();
            mQuantityColors = mQuantityTV.getTextColors();
            mStatusColors = mStatusTV.getTextColors();
            mQuantityTypeface = mQuantityTV.getTypeface();
            mStatusTypeface = mStatusTV.getTypeface();
        }
    }
}
