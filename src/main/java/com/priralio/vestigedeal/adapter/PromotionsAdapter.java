/*
 * Lists promotion details as rows of a label and a value, choosing the content by promotion type,
 * compared ignoring case. Extra BV/PV rows join whichever of the two amounts are non-zero into one
 * label and one value, such as "Extra BV/PV" with "12.50/5.00". The three cashback types show the
 * promo amount text unchanged after a rupee sign, with no parsing or rounding. Each amount is
 * parsed in its own try, so one bad number does not stop the other from showing.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.PromotionDetail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.ViewHolder> {

    List<PromotionDetail> promotionArray ;

    Context mContext;

    public PromotionsAdapter(Context mContext, List<PromotionDetail> promotionArray) {
        this.mContext = mContext;
        this.promotionArray = promotionArray;
    }


    @Override
    public PromotionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_row, parent, false);
        return new PromotionsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Read before the try, so an error while fetching the entry is not caught by this method.
        final PromotionDetail details = promotionArray.get(position);

        try {

            // A null type throws here and is only logged. Unknown types hide both views.
            if (details.getPromotionType().equalsIgnoreCase("promo_item")) {
                holder.promotionText.setVisibility(View.GONE);
                holder.promotionValue.setVisibility(View.GONE);
            } else if (details.getPromotionType().equalsIgnoreCase("extra_bv")
                    || details.getPromotionType().equalsIgnoreCase("extra_bv_by_percent")) {
                try {
                    holder.promotionText.setVisibility(View.VISIBLE);
                    holder.promotionValue.setVisibility(View.VISIBLE);
                    // Null means the amount was missing or failed to parse; either way it is left
                    // out of the text below, and so is a zero.
                    BigDecimal bv = null;
                    BigDecimal pv = null;
                    String promoText = "";
                    String promoValue = "";

                    try {
                        if (details.getPromoBv() != null && !details.getPromoBv().equalsIgnoreCase("")) {
                            // HALF_DOWN rounding: "3.125" becomes 3.12, and "3.126" becomes 3.13.
                            bv = new BigDecimal(details.getPromoBv()).setScale(2, RoundingMode.HALF_DOWN);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    try {
                        if (details.getPromoPv() != null && !details.getPromoPv().equalsIgnoreCase("")) {
                            pv = new BigDecimal(details.getPromoPv()).setScale(2, RoundingMode.HALF_DOWN);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Records whether BV was written, so PV is appended after a slash instead of
                    // starting its own label.
                    Boolean isBvShown = false;

                    if (bv != null) {
                        if (bv.compareTo(BigDecimal.ZERO) != 0) {
                            isBvShown = true;
                            promoText += "Extra BV";
                            promoValue += bv.toString();
                        }
                    }

                    // Worked cases: BV 12.5 and PV 5 give "Extra BV/PV" and "12.50/5.00"; BV 0 and
                    // PV 5 give "Extra PV" and "5.00"; both zero or missing leave both texts empty
                    // while the views stay visible.
                    if (pv != null) {
                        if (pv.compareTo(BigDecimal.ZERO) != 0) {
                            if (isBvShown)
                                promoText += "/PV";
                            else
                                promoText += "Extra PV";

                            if (isBvShown) {
                                promoValue += "/" + pv.toString();
                            }
                            else {
                                promoValue += pv.toString();

                            }
                        }
                    }

                    // Both views are set even when nothing was added, which clears text left from
                    // a reused holder.
                    holder.promotionText.setText(promoText.trim());
                    holder.promotionValue.setText(promoValue.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (details.getPromotionType().equalsIgnoreCase("store_credit")) {
                // The three cashback types share one layout: a fixed label and the raw promoAmount
                // string, so the value shows exactly as the model holds it.
                holder.promotionText.setVisibility(View.VISIBLE);
                holder.promotionValue.setVisibility(View.VISIBLE);
                holder.promotionText.setText("Cashback Earned in VBD Wallet");
                holder.promotionValue.setText("\u20B9 " + details.getPromoAmount());
            } else if (details.getPromotionType().equalsIgnoreCase("storecredit_percent_grand_total")) {
                holder.promotionText.setVisibility(View.VISIBLE);
                holder.promotionValue.setVisibility(View.VISIBLE);
                holder.promotionText.setText("Cashback Earned in VBD Wallet");
                holder.promotionValue.setText("\u20B9 " + details.getPromoAmount());
            } else if (details.getPromotionType().equalsIgnoreCase("storecredit_percent_sub_total")) {
                holder.promotionText.setVisibility(View.VISIBLE);
                holder.promotionValue.setVisibility(View.VISIBLE);
                holder.promotionText.setText("Cashback Earned in VBD Wallet");
                holder.promotionValue.setText("\u20B9 " + details.getPromoAmount());
            } else {
                holder.promotionText.setVisibility(View.GONE);
                holder.promotionValue.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return promotionArray.size();
    }

    /**
     * Finds the label and value views by id once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView promotionValue ,promotionText ;

        public ViewHolder(View itemView) {
            super(itemView);

            promotionText = (TextView) itemView.findViewById(R.id.promotionText);
            promotionValue = (TextView) itemView.findViewById(R.id.promotionValue);
        }
    }
}
