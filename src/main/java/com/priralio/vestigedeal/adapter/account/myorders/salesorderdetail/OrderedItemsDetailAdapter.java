/*
 * Shows the items of one sales order, one ordered_item_row per SalesOrderDetailItem, with the
 * title, an image loaded through Glide, quantity, color and size options, unit and total price, BV
 * and PV points and item status. The constructor reads the screen size from the Activity for the
 * image request. Each bind gives the first row 10dp margins and puts back, on the other rows, the
 * margins the ViewHolder captured at creation. Prices are computed with BigDecimal, and each
 * labeled value is set as a small HTML snippet. Any exception during a bind is caught and printed,
 * and the row's later views are then not updated.
 */
package com.priralio.vestigedeal.adapter.account.myorders.salesorderdetail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.SalesOrderDetailItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderedItemsDetailAdapter extends RecyclerView.Adapter<OrderedItemsDetailAdapter.ViewHolder> {
    /**
     * Elements are cast to SalesOrderDetailItem only at bind time; an element of another type
     * throws there and is caught.
     */
    ArrayList<?> arrayList;
    Context mContext;
    DecimalFormat formatter;
    /**
     * Screen size in pixels. Both stay 0 when the context is not an Activity, because the cast
     * then throws and the catch below handles it.
     */
    int height, width;
    public OrderedItemsDetailAdapter(ArrayList<?> arrayList, Context mContect) {
        this.arrayList = arrayList;
        this.mContext = mContect;
        // For example 1234.5 gives "1,234.50". The integer part has at least one digit, so 0.5 gives "0.50".
        formatter = new DecimalFormat("#,##0.00");
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public OrderedItemsDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ordered_item_row, parent, false);
        return new OrderedItemsDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderedItemsDetailAdapter.ViewHolder holder, int position) {
        try {
            SalesOrderDetailItem items = (SalesOrderDetailItem) arrayList.get(position);
            holder.mView.setVisibility(View.VISIBLE);
            // Only position 0 gets 10dp on every side; with a density of 2.0 that is 20 px. The
            // else branch is needed because a recycled holder that once sat at position 0 would
            // otherwise keep those margins.
            if (position == 0) {
                final float scale = mContext.getResources().getDisplayMetrics().density;
                int pixels = (int) (10 * scale);
                ViewGroup.LayoutParams layoutParams;
                layoutParams = holder.mView
                        .getLayoutParams();
                RecyclerView.LayoutParams as = (RecyclerView.LayoutParams) layoutParams;
                as.setMargins(pixels, pixels, pixels, pixels);
                holder.mView.setLayoutParams(as);

            } else {
                RecyclerView.LayoutParams as = (RecyclerView.LayoutParams) holder.mView.getLayoutParams();
                as.setMargins(holder.mDefaultMargins[0], holder.mDefaultMargins[1], holder.mDefaultMargins[2], holder.mDefaultMargins[3]);
                holder.mView.setLayoutParams(as);
            }
            if (items.getName() != null) {
                // Only the first character is upper-cased, so "herbal tea" gives "Herbal tea". An
                // empty name makes substring throw, and the outer catch skips the rest of the
                // bind.
                String value = items.getName().substring(0, 1).toUpperCase() + items.getName().substring(1);
                holder.mItemTitleTV.setText(value);
            } else {
                holder.mItemTitleTV.setText("");
            }
            // The image is requested at the screen width by 250 pixels, with the placeholder
            // drawable shown while it loads and if it fails.
            Glide.with(mContext).load(items.getItemImage()).
                    placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .override(width, 250)
                    .into(holder.mItemIV);
            BigDecimal quantity = new BigDecimal(0);
            // intValue keeps only the whole-number part, so 2.0 shows "2". This scale-0 value is
            // also the multiplier for the total price.
            quantity = new BigDecimal(items.getQtyOrdered().intValue()).setScale(0);
            holder.mItemQuantityTV.setText(quantity.toString());

            // The option block and its texts are cleared first, so a recycled row does not keep
            // the previous item's color or size.
            holder.mProductOptions.setVisibility(View.GONE);
            holder.mColorTV.setText("");
            holder.mSizeTV.setText("");
            // Only the first two attributes are checked, and each label is compared to "Colors"
            // and "Size" ignoring case. An attribute at index 1 overwrites one with the same label
            // at index 0. A null label throws, and the inner catch keeps what is already shown and
            // lets the price steps run.
            if (items.getProductOptions() != null && items.getProductOptions().getAttributesInfo() != null) {
                try {
                    if (items.getProductOptions().getAttributesInfo().size() > 0) {
                        if (items.getProductOptions().getAttributesInfo().get(0).getLabel().equalsIgnoreCase("Colors"))
                            populateColor(holder, items, 0);
                    }
                    if (items.getProductOptions().getAttributesInfo().size() > 1) {
                        if (items.getProductOptions().getAttributesInfo().get(1).getLabel().equalsIgnoreCase("Colors"))
                            populateColor(holder, items, 1);
                    }
                    if (items.getProductOptions().getAttributesInfo().size() > 0) {
                        if (items.getProductOptions().getAttributesInfo().get(0).getLabel().equalsIgnoreCase("Size"))
                            populateSize(holder, items, 0);
                    }
                    if (items.getProductOptions().getAttributesInfo().size() > 1) {
                        if (items.getProductOptions().getAttributesInfo().get(1).getLabel().equalsIgnoreCase("Size"))
                            populateSize(holder, items, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The option block stays hidden unless a "Colors" or "Size" attribute is shown.
                holder.mProductOptions.setVisibility(View.GONE);
            }

            // The price stays "0.00" when missing or empty. A zero price is also left as "0.00".
            BigDecimal bigDecimal = new BigDecimal("0.00");
            String uniPrice = "0.00";
            // For "1234.5" the stored BigDecimal is 1234.50 and the unit price shows "1,234.50".
            // Text that is not a number throws NumberFormatException, and the outer catch ends the
            // bind.
            if (items.getOriginalPrice() != null && !items.getOriginalPrice().equalsIgnoreCase("")) {
                double v =
                        Double.parseDouble(items.getOriginalPrice());
                bigDecimal = new BigDecimal(v).setScale(2, RoundingMode.HALF_UP);
                if (v != 0.0)
                    uniPrice = formatter.format(v);
            }

            String unitPrice = mContext.getString(R.string.unit_price) + ":  <font color='#09b900'><b>" + mContext.getString(R.string.Rs) + " " + uniPrice + "</b></font>";
            holder.mUnitPriceTV.setText(Html.fromHtml(unitPrice));

            BigDecimal totalPrice = null;
                try {
                    // The product keeps two decimals and is printed by BigDecimal.toString without
                    // grouping, so 1234.50 times 2 shows "2469.00" while the unit price shows
                    // "1,234.50".
                    totalPrice = bigDecimal.multiply(quantity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            String total_price = mContext.getString(R.string.total_price) + ":  <font color='#09b900'><b>" + mContext.getString(R.string.Rs) + " " + totalPrice + "</b></font>";
            holder.mTotalPriceTV.setText(Html.fromHtml(total_price));
            // BV and PV are passed through toString into BigDecimal and rounded to two places with
            // HALF_DOWN, so 12.345 shows 12.34 and 12.346 shows 12.35.
            String bv = mContext.getString(R.string.bv) + ":  <font color='#000000'><b>" + new BigDecimal(items.getBvPoints().toString()).setScale(2, RoundingMode.HALF_DOWN).toString() + "</font></b>";
            holder.mBvTV.setText(Html.fromHtml(bv));

            String pv = mContext.getString(R.string.pv) + ":  <font color='#000000'><b>" + new BigDecimal(items.getPvPoints().toString()).setScale(2, RoundingMode.HALF_DOWN).toString() + "</font></b>";
            holder.mPvTV.setText(Html.fromHtml(pv));
            String status = mContext.getString(R.string.status) + ":  <font color='#000000'><b>" + items.getItemStatus() + "</b></font>";
            holder.mItemStatusTV.setText(Html.fromHtml(status));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The caller checks the index against the attribute list size before calling. This call is
     * what makes the option block visible for the row.
     */
    private void populateColor(ViewHolder holder, SalesOrderDetailItem items, int index) {
        holder.mProductOptions.setVisibility(View.VISIBLE);

        String color = mContext.getString(R.string.color) + ":  <font color='#000000'><b>" + items.getProductOptions().getAttributesInfo().get(index).getValue() + "</b></font>";
        holder.mColorTV.setText(Html.fromHtml(color));
    }

    /**
     * Works like populateColor for the size text; either call alone is enough to show the block.
     */
    private void populateSize(ViewHolder holder, SalesOrderDetailItem items, int index) {
        holder.mProductOptions.setVisibility(View.VISIBLE);
        String size = mContext.getString(R.string.size) + ":  <font color='#000000'><b>" + items.getProductOptions().getAttributesInfo().get(index).getValue() + "</b></font>";
        holder.mSizeTV.setText(Html.fromHtml(size));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemIV)
        ImageView mItemIV;
        @BindView(R.id.itemQuantityTV)
        TextView mItemQuantityTV;
        @BindView(R.id.itemTitleTV)
        TextView mItemTitleTV;
        @BindView(R.id.productOptionLL)
        LinearLayout mProductOptions;
        @BindView(R.id.colorTV)
        TextView mColorTV;
        @BindView(R.id.sizeTV)
        TextView mSizeTV;
        @BindView(R.id.unitPriceTV)
        TextView mUnitPriceTV;
        @BindView(R.id.totalPriceTV)
        TextView mTotalPriceTV;
        @BindView(R.id.bvTV)
        TextView mBvTV;
        @BindView(R.id.pvTV)
        TextView mPvTV;
        @BindView(R.id.itemStatusTV)
        TextView mItemStatusTV;
        View mView;
        /**
         * Left, top, right and bottom, the order setMargins takes, read from the inflated row
         * before any bind changes them.
         */
        int[] mDefaultMargins;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            mDefaultMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
        }
    }
}
