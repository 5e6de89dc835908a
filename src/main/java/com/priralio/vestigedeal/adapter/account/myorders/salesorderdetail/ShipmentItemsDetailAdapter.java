/*
 * Renders each item of one shipment: image, capitalised name, dispatched quantity, colour and
 * size, unit and total price, BV and PV points, status, and a collapsible list of per-status rows
 * through OrderStatusAdapter. Prices and quantity are computed with BigDecimal, so the total is
 * unit price times dispatched quantity. The adapter holds shared state naming the one status panel
 * and icon currently opened, so opening a panel in one row closes the panel opened before it. The
 * screen size read in the constructor sizes image loads, and any exception while binding is only
 * printed.
 */
package com.priralio.vestigedeal.adapter.account.myorders.salesorderdetail;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.ShipmentItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShipmentItemsDetailAdapter extends RecyclerView.Adapter<ShipmentItemsDetailAdapter.ViewHolder> {
    /**
     * Elements are cast to ShipmentItem on bind. Its size is the row count.
     */
    List<?> arrayList;
    Context mContext;
    ValueAnimator mAnimator;
    DecimalFormat formatter;
    int height;
    /**
     * Screen width in pixels, used as the target width for image loads. It stays 0 when the
     * context is not an Activity.
     */
    int width;
    /**
     * Status panel last opened by a click, shared across all rows. It is null when none is
     * recorded as open.
     */
    RelativeLayout previouslyExpandableRV = null;
    /**
     * Toggle icon of the row whose panel was last opened. It is switched back to the plus icon
     * when another row opens.
     */
    ImageView previouslyChangedStatusIV = null;

    public ShipmentItemsDetailAdapter(List<?> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        // Two decimals with grouping, e.g. 1234.5 becomes "1,234.50"; values below one keep the
        // leading zero, e.g. "0.50".
        formatter = new DecimalFormat("#,##0.00");
        // The context must be an Activity for the window manager cast. Otherwise the cast fails,
        // is printed, and height and width stay 0.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shipment_item_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final ShipmentItem item = (ShipmentItem) arrayList.get(position);

            // The first row gets 10dp on every side, e.g. density 2.0 gives 20px. Other rows
            // restore the inflated margins, because the same holder may have been the first row
            // before.
            if (position == 0) {
                int leftMargin = (int) (10 * mContext.getResources().getDisplayMetrics().density);
                int topMargin = (int) (10 * mContext.getResources().getDisplayMetrics().density);
                int rightMargin = (int) (10 * mContext.getResources().getDisplayMetrics().density);
                int bottomMargin = (int) (10 * mContext.getResources().getDisplayMetrics().density);

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mView.getLayoutParams();
                layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                holder.mView.setLayoutParams(layoutParams);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mView.getLayoutParams();
                layoutParams.setMargins(holder.mDefaultMargins.leftMargin, holder.mDefaultMargins.topMargin,
                        holder.mDefaultMargins.rightMargin, holder.mDefaultMargins.bottomMargin);
                holder.mView.setLayoutParams(layoutParams);
            }

            if (item.getName() != null && !item.getName().isEmpty()) {
                // Only the first character is upper-cased, e.g. "shirt" shows "Shirt"; the rest is
                // left as it is.
                String capitalizedString = item.getName().substring(0, 1).toUpperCase() + item.getName().substring(1);
                holder.mItemTitleTV.setText(capitalizedString);
            } else {
                holder.mItemTitleTV.setText("");
            }

            // The image is requested at screen width by 250px, showing the placeholder while
            // loading and on error.
            Glide.with(mContext)
                    .load(item.getItemImage())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .override(width, 250)
                    .into(holder.mItemIV);

            // Quantity is the value of the first status labelled "Dispatched", case ignored; with
            // no match it stays 0, the quantity shows 0 and the total is 0.
            BigDecimal quantityBD = new BigDecimal(0);
            // Reset before the search so a reused holder never keeps the previous item's quantity.
            holder.mItemQuantityTV.setText(quantityBD.toString());
            for (int i = 0; i < item.getInvStatus().size(); i++) {
                if (item.getInvStatus().get(i).getLabel().equalsIgnoreCase("Dispatched")) {
                    // Trailing zeros are dropped, so "2.00" shows 2, and a fractional value such as
                    // "2.5" is kept as it is.
                    quantityBD = new BigDecimal(item.getInvStatus().get(i).getValue()).stripTrailingZeros();
                    // stripTrailingZeros can give a negative scale, e.g. "100" becomes 1E+2.
                    // setScale(0) turns it back into "100" for display and for the total.
                    if (quantityBD.scale() < 0)
                        quantityBD = quantityBD.setScale(0);
                    holder.mItemQuantityTV.setText(quantityBD.toString());
                    break;
                }
            }

            // Options start hidden and cleared. They are shown only if populateColor or
            // populateSize finds a matching label below.
            holder.mProductOptions.setVisibility(View.GONE);
            holder.mColorTV.setText("");
            holder.mSizeTV.setText("");
            if (item.getProductOptions() != null && item.getProductOptions().getAttributesInfo() != null) {
                try {
                    // Only the first two attributes are examined. A "Colors" label fills the
                    // colour and a "Size" label fills the size, and if both entries carry the same
                    // label, index 1 overwrites index 0.
                    if (item.getProductOptions().getAttributesInfo().size() > 0 && item.getProductOptions().getAttributesInfo().get(0).getLabel()
                            .equalsIgnoreCase("Colors"))
                        populateColor(holder, item, 0);
                    if (item.getProductOptions().getAttributesInfo().size() > 1 && item.getProductOptions().getAttributesInfo().get(1).getLabel()
                            .equalsIgnoreCase("Colors"))
                        populateColor(holder, item, 1);
                    if (item.getProductOptions().getAttributesInfo().size() > 0 && item.getProductOptions().getAttributesInfo().get(0).getLabel()
                            .equalsIgnoreCase("Size"))
                        populateSize(holder, item, 0);
                    if (item.getProductOptions().getAttributesInfo().size() > 1 && item.getProductOptions().getAttributesInfo().get(1).getLabel()
                            .equalsIgnoreCase("Size"))
                        populateSize(holder, item, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                holder.mProductOptions.setVisibility(View.GONE);

            BigDecimal unitPriceBD = new BigDecimal("0.00");
            String unitPriceString = "0.00";
            // A null or empty price leaves both the numeric value and the display string at zero.
            if (item.getOriginalPrice() != null && !item.getOriginalPrice().equalsIgnoreCase("")) {
                double temp = Double.parseDouble(item.getOriginalPrice());
                // The numeric unit price is the double rounded HALF_UP to two places, e.g. "99.5"
                // gives 99.50. It feeds the total, while the display uses the grouped formatter
                // string.
                unitPriceBD = new BigDecimal(temp).setScale(2, RoundingMode.HALF_UP);
                // A zero price also keeps "0.00".
                if (temp != 0.0)
                    unitPriceString = formatter.format(temp);
            }

            // Label followed by the currency sign and amount in bold green. Html.fromHtml turns
            // the markup into styled text.
            String htmlText = mContext.getString(R.string.unit_price) + ":  <font color='#09b900'><b>"
                    + mContext.getString(R.string.Rs) + " " + unitPriceString + "</b></font>";
            holder.mUnitPriceTV.setText(Html.fromHtml(htmlText));

            BigDecimal totalPriceBD = null;
            try {
                // Scales add on multiplication: 99.50 × 2 gives 199.00, while 99.50 × 2.5 gives
                // 248.750, which the HALF_UP rounding below brings back to 248.75.
                totalPriceBD = unitPriceBD.multiply(quantityBD);
            } catch (Exception e) {
                e.printStackTrace();
            }

            htmlText = mContext.getString(R.string.total_price) + ":  <font color='#09b900'><b>"
                    + mContext.getString(R.string.Rs) + " " + totalPriceBD.setScale(2, RoundingMode.HALF_UP) + "</b></font>";
            holder.mTotalPriceTV.setText(Html.fromHtml(htmlText));

            // Points are parsed from their toString form and rounded HALF_DOWN to two places, so
            // an exact half goes down, e.g. 12.345 shows 12.34.
            htmlText = mContext.getString(R.string.bv) +
                    ":  <font color='#000000'><b>" + new BigDecimal(item.getBvPoints().toString())
                    .setScale(2, BigDecimal.ROUND_HALF_DOWN).toString() + "</font></b>";
            holder.mBvTV.setText(Html.fromHtml(htmlText));

            htmlText = mContext.getString(R.string.pv) +
                    ":  <font color='#000000'><b>" + new BigDecimal(item.getPvPoints().toString())
                    .setScale(2, BigDecimal.ROUND_HALF_DOWN).toString() + "</font></b>";
            holder.mPvTV.setText(Html.fromHtml(htmlText));

            htmlText = mContext.getString(R.string.status) + ":  <font color='#000000'><b>" + item.getItemStatus() + "</b></font>";
            holder.mItemStatusTV.setText(Html.fromHtml(htmlText));

            // The status list's layout manager and adapter are rebuilt on every bind, since the
            // holder may now show a different item. Nested scrolling is off so the list does not
            // scroll inside the outer lists.
            holder.mExpandableRV.setNestedScrollingEnabled(false);

            //Linear Layout Manager
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
            holder.mExpandableRV.setLayoutManager(layoutManager);

            // The status list is a copy of the statuses the quantity was read from: the adapter
            // puts its header row into the list it is given, and a row is bound again and again.
            OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(new ArrayList<>(item.getInvStatus()), mContext);
            holder.mExpandableRV.setAdapter(orderStatusAdapter);

            // Every bind starts collapsed with the plus icon. If this holder's panel was recorded
            // as open, the shared references are cleared, so a later expand elsewhere does not
            // hide the panel of whatever item this holder now shows.
            holder.mExpandableRL.setVisibility(View.GONE);
            holder.mDisplayStatusIV.setImageResource(R.drawable.ic_add);
            if (previouslyExpandableRV == holder.mExpandableRL) {
                previouslyExpandableRV = null;
                previouslyChangedStatusIV = null;
            }

            // Replaced on every bind and capturing the current holder. Opening closes the
            // previously recorded panel and resets its icon, then records this icon; closing
            // clears both shared references.
            holder.mStatusLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.mExpandableRL.getVisibility() == View.GONE) {
                        expand(holder.mExpandableRL);
                        holder.mDisplayStatusIV.setImageResource(R.drawable.ic_remove);
                        if (previouslyChangedStatusIV != null)
                            previouslyChangedStatusIV.setImageResource(R.drawable.ic_add);
                        previouslyChangedStatusIV = holder.mDisplayStatusIV;
                    } else {
                        collapse(holder.mExpandableRL);
                        holder.mDisplayStatusIV.setImageResource(R.drawable.ic_add);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the options block and sets the colour line from the attribute at the given index. The
     * caller has already checked that the index exists.
     */
    private void populateColor(ViewHolder holder, ShipmentItem item, int index) {
        holder.mProductOptions.setVisibility(View.VISIBLE);
        String htmlText = mContext.getString(R.string.color) +
                ":  <font color='#000000'><b>" + item.getProductOptions().getAttributesInfo().get(index).getValue() + "</b></font>";
        holder.mColorTV.setText(Html.fromHtml(htmlText));
    }

    /**
     * Same as populateColor but fills the size line. Either call makes the options block visible.
     */
    private void populateSize(ViewHolder holder, ShipmentItem item, int index) {
        holder.mProductOptions.setVisibility(View.VISIBLE);
        String htmlText = mContext.getString(R.string.size) +
                ":  <font color='#000000'><b>" + item.getProductOptions().getAttributesInfo().get(index).getValue() + "</b></font>";
        holder.mSizeTV.setText(Html.fromHtml(htmlText));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Shows the panel, then hides the panel recorded before it, so at most one recorded panel
     * stays open at a time.
     */
    private void expand(RelativeLayout relativeLayout) {
        relativeLayout.setVisibility(View.VISIBLE);
        if (previouslyExpandableRV != null)
            previouslyExpandableRV.setVisibility(View.GONE);
        previouslyExpandableRV = relativeLayout;
    }

    /**
     * Hides the panel and forgets both shared references, whichever row they belonged to.
     */
    private void collapse(RelativeLayout relativeLayout) {
        relativeLayout.setVisibility(View.GONE);
        previouslyExpandableRV = null;
        previouslyChangedStatusIV = null;
    }

    /**
     * Returns an unstarted animator that sets the given view's height to each value between start
     * and end. The caller must start it.
     */
    private ValueAnimator slideAnimator(final RecyclerView layout, int start, int end) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                layoutParams.height = value;
                layout.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemIV)
        ImageView mItemIV;
        @BindView(R.id.itemQuantityTV)
        TextView mItemQuantityTV;
        @BindView(R.id.itemTitleTV)
        TextView mItemTitleTV;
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
        @BindView(R.id.statusLL)
        LinearLayout mStatusLL;
        @BindView(R.id.productOptionLL)
        LinearLayout mProductOptions;
        @BindView(R.id.expandableRV)
        RecyclerView mExpandableRV;
        @BindView(R.id.expandableRL)
        RelativeLayout mExpandableRL;
        @BindView(R.id.displayStatusIV)
        ImageView mDisplayStatusIV;

        /**
         * Row root, whose layout params are changed to set per-position margins.
         */
        View mView;

        /**
         * Margins the row had when inflated, restored on rows other than the first.
         */
        ViewGroup.MarginLayoutParams mDefaultMargins;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
            // A copy is needed because setMargins mutates the row's own layout params object.
            // Without it, the first row's 10dp margins would be taken as the default once the
            // holder is reused.
            mDefaultMargins = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) itemView.getLayoutParams());
        }
    }
}
