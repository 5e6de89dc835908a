/*
 * Binds recommended products to RecyclerView rows, one RecommendDetailSub per row. The ViewHolder
 * looks up the row's views once. onBindViewHolder then formats BV, PV, prices and the discount
 * from string fields with BigDecimal, loads the image with Glide and shows either an add-to-bag or
 * a buy-now button. Clicks on the row or a button go to the RecommendClickListen callback with the
 * clicked view and the row position. Button clicks are not forwarded while the stored delivery
 * type is browse.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.RecommendClickListen;
import com.priralio.vestigedeal.model.recommendbeans.RecommendDetailSub;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.ViewHolder> {

    Context mContext;
    RecommendClickListen recommendClickListen;
    /**
     * The constructor stores this list by reference without copying it. getItemCount and
     * onBindViewHolder read it directly, so the caller must notify the adapter after changing it.
     */
    ArrayList<RecommendDetailSub> recommendBeanSubsArray;
    /**
     * Built once from the constructor context. The delivery type is read from it at click time,
     * not at bind time, so a change of delivery type also affects rows already on screen.
     */
    MyPrefs myPrefs;

    public RecommendationAdapter(Context mContext, ArrayList<RecommendDetailSub> recommendBeanSubsArray, RecommendClickListen recommendClickListen) {

        this.mContext = mContext;
        this.recommendBeanSubsArray = recommendBeanSubsArray;
        this.recommendClickListen = recommendClickListen;
        myPrefs = new MyPrefs(mContext);
    }

    public RecommendationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the row root's layout params apply.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recommendation_list_row, viewGroup, false);
        return new RecommendationAdapter.ViewHolder(itemView);
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final RecommendDetailSub recommendBeanSub = recommendBeanSubsArray.get(position);

        // BV is shown only for a non-null, non-empty string other than "0". A value such as "0.00"
        // passes this test and shows as 0.00. INVISIBLE, unlike GONE, keeps the view's space in
        // the row.
        if (recommendBeanSub.getBv() != null && !recommendBeanSub.getBv().equalsIgnoreCase("") && !recommendBeanSub.getBv().equalsIgnoreCase("0")) {
            holder.productBv.setVisibility(View.VISIBLE);
            // CEILING rounds up to two places, so "12.341" shows BV : 12.35. A string that is not
            // a number makes the BigDecimal constructor throw NumberFormatException.
            BigDecimal decimalBv = new BigDecimal(recommendBeanSub.getBv()).setScale(2, RoundingMode.CEILING);

            holder.productBv.setText(Html.fromHtml("<b>BV :</b> " + decimalBv.toString()));
        } else {
            holder.productBv.setVisibility(View.INVISIBLE);
        }

        // Same rule as BV: when PV is null, empty or "0" the view is hidden but keeps its space.
        if (recommendBeanSub.getPv() != null && !recommendBeanSub.getPv().equalsIgnoreCase("") && !recommendBeanSub.getPv().equalsIgnoreCase("0")) {
            holder.productPv.setVisibility(View.VISIBLE);

            BigDecimal decimalPv = new BigDecimal(recommendBeanSub.getPv()).setScale(2, RoundingMode.CEILING);

            holder.productPv.setText(Html.fromHtml("<b>PV :</b> " + decimalPv.toString()));

        } else {
            holder.productPv.setVisibility(View.INVISIBLE);
        }

        // Price, MRP and save views are only updated when a save value is present. Otherwise the
        // price is cleared and the MRP and save views are hidden.
        if (recommendBeanSub.getSave() != null && !recommendBeanSub.getSave().equalsIgnoreCase("")) {

            Logger.error("Save%", recommendBeanSub.getSave() + " ");

            // The save percentage is rounded half up to a whole number, so "12.5" gives 13 and
            // "0.4" gives 0. A value that rounds to zero takes the no-discount branch below.
            BigDecimal decimalSave = new BigDecimal(recommendBeanSub.getSave()).setScale(0, RoundingMode.HALF_UP);
            // Prices are rounded half-up to two decimals. "499.5" becomes 499.50.
            BigDecimal decimalOrignalPpice = new BigDecimal(recommendBeanSub.getProduct_original_price()).setScale(2, RoundingMode.HALF_UP);

            // With a positive discount, the special price is the offer price and the original
            // price is the struck-through MRP. For example, save "20", original "500" and special
            // "400" show Offer Price: ₹ 400.00, MRP: ₹ 500.00 and 20% Off.
            if (decimalSave.compareTo(BigDecimal.ZERO) > 0) {
                holder.productSave.setVisibility(View.VISIBLE);
                BigDecimal decimalSpecialPrice = new BigDecimal(recommendBeanSub.getProduct_special_price()).setScale(2, RoundingMode.HALF_UP);
                holder.productPrice.setText(Html.fromHtml("<b>Offer Price:</b> " + "\u20B9" + " " + decimalSpecialPrice));
                holder.productSpecialPrice.setVisibility(View.VISIBLE);
                holder.productSpecialPrice.setText(Html.fromHtml("<b>MRP:</b> " + "\u20B9" + " " + decimalOrignalPpice));
                // ORs the strike-through flag into the existing paint flags, so the view keeps its
                // other flags.
                holder.productSpecialPrice.setPaintFlags(holder.productSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.productSave.setText((decimalSave + "%" + " Off"));
            } else {
                // Without a discount, the special price alone is labelled MRP, and the MRP and
                // save views are removed from the layout.
                BigDecimal decimalSpecialPrice = new BigDecimal(recommendBeanSub.getProduct_special_price()).setScale(2, RoundingMode.HALF_UP);
                holder.productPrice.setText(Html.fromHtml("<b>MRP :</b> " + "\u20B9" + " " + decimalSpecialPrice));
                holder.productSave.setVisibility(View.GONE);
                holder.productSpecialPrice.setVisibility(View.GONE);
            }
        } else {
            holder.productPrice.setText("");
            holder.productSave.setVisibility(View.GONE);
            holder.productSpecialPrice.setVisibility(View.GONE);
        }

        // The name is updated only when non-empty. Marquee scrolling needs a single line,
        // horizontal scrolling and a selected view; without setSelected(true) the text is
        // truncated but does not scroll.
        if (recommendBeanSub.getName() != null && !recommendBeanSub.getName().equalsIgnoreCase("")) {
            holder.productName.setSelected(true);
            holder.productName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.productName.setHorizontallyScrolling(true);
            holder.productName.setSingleLine(true);
            holder.productName.setLines(1);

            holder.productName.setText("" + recommendBeanSub.getName().trim());
        }
        if (recommendBeanSub.getImageUrl() != null && !recommendBeanSub.getImageUrl().equalsIgnoreCase("")) {

            // override has Glide size the image to 150 by 150 pixels. The placeholder shows until
            // the load completes.
            Glide.with(mContext).load(recommendBeanSub.getImageUrl())
                    .placeholder(R.drawable.placeholder)
                    .override(150, 150)
                    .into(holder.productImage);
        } else {
            // With no URL, the placeholder is loaded through Glide too, so it replaces any earlier
            // request on this recycled ImageView.
            Glide.with(mContext).load(R.drawable.placeholder).into(holder.productImage);
        }

        // A new listener is set on every bind and captures this holder and position. It passes the
        // row layout itself, so the callback receives a different view for a row click than for a
        // button click.
        holder.recommendMainLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                recommendClickListen.setOnViewClickListner(holder.recommendMainLayout, position);
            }
        });

        // "1" shows add-to-bag and "0" shows buy-now. Any other value, empty or null leaves both
        // buttons as the recycled row last had them.
        if (recommendBeanSub.getIsCombinationAllowed() != null && !recommendBeanSub.getIsCombinationAllowed().equalsIgnoreCase("")) {
            if (recommendBeanSub.getIsCombinationAllowed().equalsIgnoreCase("1")) {
                holder.addtoBag.setVisibility(View.VISIBLE);
                holder.buynow.setVisibility(View.GONE);
                holder.addtoBag.setEnabled(true);
                // Re-enabled and restyled on every bind, because a recycled holder may carry a
                // button disabled by an earlier browse-mode click.
                holder.addtoBag.setBackground(mContext.getResources().getDrawable(R.drawable.button_addtocart));

                holder.addtoBag.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Checked at click time. In browse mode the click is not forwarded, and
                        // the button is disabled and given the disabled_button background.
                        // Otherwise it is re-enabled and the click goes to the callback with the
                        // add-to-bag view.
                        if (!myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                            holder.addtoBag.setEnabled(true);
                            holder.addtoBag.setBackground(mContext.getResources().getDrawable(R.drawable.button_addtocart));

                            recommendClickListen.setOnViewClickListner(holder.addtoBag, position);

                        } else {

                            holder.addtoBag.setEnabled(false);
                            holder.addtoBag.setBackground(mContext.getResources().getDrawable(R.drawable.disabled_button));

                        }
                    }
                });

            } else if (recommendBeanSub.getIsCombinationAllowed().equalsIgnoreCase("0")) {
                holder.addtoBag.setVisibility(View.GONE);
                holder.buynow.setVisibility(View.VISIBLE);
                holder.buynow.setEnabled(true);
                holder.buynow.setBackground(mContext.getResources().getDrawable(R.drawable.button_buynow));

                holder.buynow.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Same browse check as add-to-bag, forwarding the buy-now view instead.
                        if (!myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {

                            holder.buynow.setEnabled(true);
                            holder.buynow.setBackground(mContext.getResources().getDrawable(R.drawable.button_buynow));

                            recommendClickListen.setOnViewClickListner(holder.buynow, position);
                        } else {

                            holder.buynow.setEnabled(false);
                            holder.buynow.setBackground(mContext.getResources().getDrawable(R.drawable.disabled_button));

                        }
                    }
                });

            }
        }

    }

    @Override
    public int getItemCount() {

        return recommendBeanSubsArray.size();

    }

    /**
     * Inner holder whose view references are resolved once when the row is created, so binding
     * needs no further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView productPv, productName, productPrice, productSave, productSpecialPrice, productBv;
        ImageView productImage;
        LinearLayout recommendMainLayout;
        Button addtoBag, buynow;

        public ViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.productName);
            productPrice = itemView.findViewById(R.id.productPrice);
            productImage = itemView.findViewById(R.id.productImage);
            recommendMainLayout = itemView.findViewById(R.id.recommendMainLayout);
            addtoBag = itemView.findViewById(R.id.addtoBag);
            productPv = itemView.findViewById(R.id.productPv);
            productBv = itemView.findViewById(R.id.productBv);
            productSpecialPrice = itemView.findViewById(R.id.productSpecialPrice);
            productSave = itemView.findViewById(R.id.productSave);
            addtoBag = itemView.findViewById(R.id.addtoBag);
            buynow = itemView.findViewById(R.id.buynow);

        }
    }
}
