/*
 * Shows the promotions applied to an order, one row per PromotionReview, and fills the heading,
 * text and value views according to the promotion type. Amounts arrive as strings and are parsed
 * into BigDecimal with two decimal places before being shown, most with a rupee sign. The two
 * percentage-cashback types compute their amount from the grand total or subtotal string passed to
 * the constructor, and cap it by the promotion's max discount. A null or non-numeric value is
 * caught and logged, so that row keeps whatever was set before the failure.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.PromotionReview;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PromotionAdapterOrder extends RecyclerView.Adapter<PromotionAdapterOrder.ViewHolder> {

    List<PromotionReview> promotionArray ;

    Context mContext;

    /**
     * Only the percentage-cashback cases parse these totals, and there they must hold decimal
     * text.
     */
    String subTotals = "";
    String grandTotal = "";

    public PromotionAdapterOrder(Context mContext, List<PromotionReview> promotionArray,String subTotals,String grandTotal) {
        this.mContext = mContext;
        this.grandTotal = grandTotal;
        this.subTotals = subTotals;

        this.promotionArray = promotionArray ;
    }


    @Override
    public PromotionAdapterOrder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_row_order, parent, false);
        return new PromotionAdapterOrder.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {

            final PromotionReview details = promotionArray.get(position);

            // A null type throws here and is caught below. A type that matches no case changes
            // nothing, so a reused holder keeps the text and visibility of the row it showed
            // before.
            switch (details.getPromotionType()) {

                // Hides only the text and value views; the heading and textExtraPV keep their
                // earlier state.
                case "promo_item":
                    holder.promotionText.setVisibility(View.GONE);
                    holder.promotionValue.setVisibility(View.GONE);
                    break;

                // by_fixed and cart_fixed produce the same text; the type decides nothing else
                // here.
                case "by_fixed":
                    holder.promotionText.setVisibility(View.VISIBLE);
                    holder.promotionHeading.setText("Discount");
                    holder.textExtraPV.setVisibility(View.GONE);
                    holder.promotionValue.setVisibility(View.GONE);
                    // Amounts are rounded HALF_UP to two places: "10.5" becomes 10.50 and "10.555"
                    // becomes 10.56. The same holds for every setScale(2) in this switch.
                    BigDecimal discountFixed = new BigDecimal(details.getDiscountAmount()).setScale(2, RoundingMode.HALF_UP);
                    holder.promotionText.setText("Discount: " + "\u20B9 "+ discountFixed.toString());
                    break;

                // Shown as a percentage without a currency sign, e.g. "15" becomes "Discount:
                // 15.00%".
                case "by_percent":
                    holder.promotionText.setVisibility(View.VISIBLE);
                    holder.promotionHeading.setText("Discount");
                    holder.textExtraPV.setVisibility(View.GONE);
                    holder.promotionValue.setVisibility(View.GONE);
                    BigDecimal discountPercent = new BigDecimal(details.getDiscountAmount()).setScale(2, RoundingMode.HALF_UP);
                    holder.promotionText.setText("Discount: " + discountPercent.toString() + "%");
                    break;

                case "cart_fixed":
                    holder.promotionText.setVisibility(View.VISIBLE);
                    holder.promotionHeading.setText("Discount");
                    holder.textExtraPV.setVisibility(View.GONE);
                    holder.promotionValue.setVisibility(View.GONE);
                    BigDecimal discountCartFixed = new BigDecimal(details.getDiscountAmount()).setScale(2, RoundingMode.HALF_UP);
                    holder.promotionText.setText("Discount: " + "\u20B9 "+ discountCartFixed.toString());
                    break;

                // Both types share this body. The BV and PV views start visible, and each is
                // hidden again below when its amount is missing or zero.
                case "extra_bv_by_percent":
                case "extra_bv":
                    holder.promotionText.setVisibility(View.VISIBLE);
                    holder.promotionHeading.setText(mContext.getString(R.string.extra_bvpv));
                    holder.textExtraPV.setVisibility(View.VISIBLE);
                    holder.promotionValue.setVisibility(View.VISIBLE);
                    holder.promotionText.setText(mContext.getString(R.string.checkout_and_get_extra));

                    try {
                        BigDecimal bv = null;
                        BigDecimal pv = null;

                        if (details.getPromoBv() != null && !details.getPromoBv().equalsIgnoreCase("")) {
                            // HALF_DOWN here, unlike the HALF_UP discounts: "2.345" gives 2.34,
                            // where HALF_UP would give 2.35.
                            bv = new BigDecimal(details.getPromoBv()).setScale(2, RoundingMode.HALF_DOWN);
                        }

                        if (details.getPromoAmount() != null && !details.getPromoAmount().equalsIgnoreCase("")) {
                            // The PV figure is read from getPromoAmount and lands in textExtraPV,
                            // while BV goes to promotionValue.
                            pv = new BigDecimal(details.getPromoAmount()).setScale(2, RoundingMode.HALF_DOWN);
                        }


                        // compareTo ignores scale, so 0 and 0.00 both count as zero and hide the
                        // view.
                        if (bv != null && bv.compareTo(BigDecimal.ZERO) != 0) {
                            String bvHtml = "<font color='#000000'><b>" + mContext.getString(R.string.bv) +  ": </b></font> " + bv;
                            holder.promotionValue.setText(Html.fromHtml(bvHtml));
                        } else {
                            holder.promotionValue.setVisibility(View.GONE);
                        }

                        if (pv != null && pv.compareTo(BigDecimal.ZERO) != 0) {
                            String pvHtml = "<font color='#000000'><b>" + mContext.getString(R.string.pv) + ": </b></font> " + pv;
                            holder.textExtraPV.setText(Html.fromHtml(pvHtml));
                        } else {
                            holder.textExtraPV.setVisibility(View.GONE);
                        }
                    }
                    catch (Exception e)
                    {
                        // A bad number stops the block here, leaving both value views visible with
                        // their earlier text.
                        e.printStackTrace();
                    }

                    break;

                case "store_credit":
                    holder.promotionText.setVisibility(View.VISIBLE);
                    holder.promotionHeading.setText("Cashback In VBD Wallet");
                    holder.textExtraPV.setVisibility(View.GONE);
                    holder.promotionValue.setVisibility(View.GONE);
                    // store_credit shows promoAmount itself as the cashback, rounded as above,
                    // with no total involved.
                    BigDecimal cashbackAmt = new BigDecimal(details.getPromoAmount()).setScale(2, RoundingMode.HALF_UP);
                    holder.promotionText.setText("Place order and get Cashback in VBD Wallet: \n"+ "\u20B9 "+ cashbackAmt.toString());
                    break;

                case "storecredit_percent_grand_total":
                    holder.promotionText.setVisibility(View.VISIBLE);
                    holder.promotionHeading.setText("Cashback In VBD Wallet");
                    holder.textExtraPV.setVisibility(View.GONE);
                    holder.promotionValue.setVisibility(View.GONE);
                    BigDecimal percentage = new BigDecimal(details.getPromoAmount()).setScale(2, RoundingMode.HALF_UP);
                    // Cashback is the grand total times the percent over 100. For a total "1000"
                    // and a percent "5": 1000.00 × 5.00 = 5000.0000, and dividing by 100.00 gives
                    // 50.00. Division by 100 always terminates, so divide without a rounding mode
                    // cannot throw. Its scale can still exceed two, though: 1234.50 × 5.00 /
                    // 100.00 gives 61.725.
                    BigDecimal grandTotals = new BigDecimal(grandTotal).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal hundred = new BigDecimal("100").setScale(2);
                    BigDecimal cashbackPer = (grandTotals.multiply(percentage)).divide(hundred);

                    BigDecimal maxDiscount = new BigDecimal(details.getMaxDiscount()).setScale(2, RoundingMode.HALF_UP);

                    // The cap applies only when the max discount is positive and below the
                    // computed amount. A cap of 40.00 against 50.00 shows 40.00, while a cap of 0
                    // shows the full 50.00.
                    if (maxDiscount.compareTo(BigDecimal.ZERO) > 0) {
                        if (maxDiscount.compareTo(cashbackPer) < 0) {
                            holder.promotionText.setText("Place order and get Cashback in VBD Wallet: \n"+ "\u20B9 "+ maxDiscount.toString());
                        }
                        else
                            holder.promotionText.setText("Place order and get Cashback in VBD Wallet: \n"+ "\u20B9 "+ cashbackPer.toString());
                    }
                    else
                        holder.promotionText.setText("Place order and get Cashback in VBD Wallet: \n"+ "\u20B9 "+ cashbackPer.toString());

                    break;

                case "storecredit_percent_sub_total":
                    holder.promotionText.setVisibility(View.VISIBLE);
                    holder.promotionHeading.setText("Cashback In VBD Wallet");
                    holder.textExtraPV.setVisibility(View.GONE);
                    holder.promotionValue.setVisibility(View.GONE);

                    BigDecimal percentageFromSubTotal = new BigDecimal(details.getPromoAmount()).setScale(2, RoundingMode.HALF_UP);
                    // Same computation and cap as the grand-total case, but on the subtotal passed
                    // to the constructor.
                    BigDecimal subTotal = new BigDecimal(subTotals).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal hundred1 = new BigDecimal("100").setScale(2);
                    BigDecimal cashbackPer1 = (subTotal.multiply(percentageFromSubTotal)).divide(hundred1);

                    // A null max discount throws here and drops to the outer catch, after the
                    // heading and visibility have already been set.
                    BigDecimal maxDiscount1 = new BigDecimal(details.getMaxDiscount()).setScale(2, RoundingMode.HALF_UP);

                    if (maxDiscount1.compareTo(BigDecimal.ZERO) > 0) {
                        if (maxDiscount1.compareTo(cashbackPer1) < 0)
                            holder.promotionText.setText("Place order and get Cashback in VBD Wallet: \n"+ "\u20B9 "+ maxDiscount1.toString());
                        else
                            holder.promotionText.setText("Place order and get Cashback in VBD Wallet: \n"+ "\u20B9 "+ cashbackPer1.toString());
                    }
                    else {
                        holder.promotionText.setText("Place order and get Cashback in VBD Wallet: \n"+ "\u20B9 "+ cashbackPer1.toString());
                    }

                    break;

                // Both tender types show the promotion name, the coupon code in parentheses and
                // the tender discount, e.g. a discount "25" appears as 25.00 after the rupee sign.
                case "tender_subtotal_by_percent":
                    holder.promotionText.setVisibility(View.VISIBLE);
                    holder.promotionHeading.setText("Discount");
                    holder.textExtraPV.setVisibility(View.GONE);
                    holder.promotionValue.setVisibility(View.GONE);
                    BigDecimal tenderDiscount = new BigDecimal(details.getTenderDiscount()).setScale(2, RoundingMode.HALF_UP);
                    holder.promotionText.setText(details.getName() + "(" + details.getCouponCode() + ")" + ": " +  "\u20B9 "+ tenderDiscount.toString());
                    break;

                case "tender_subtotal_flat":
                    holder.promotionText.setVisibility(View.VISIBLE);
                    holder.promotionHeading.setText("Discount");
                    holder.textExtraPV.setVisibility(View.GONE);
                    holder.promotionValue.setVisibility(View.GONE);
                    BigDecimal tenderDiscounts = new BigDecimal(details.getTenderDiscount()).setScale(2, RoundingMode.HALF_UP);
                    holder.promotionText.setText(details.getName() + "(" + details.getCouponCode()  + ")"+ ": " + "\u20B9 "+ tenderDiscounts.toString());
                    break;
            }

        }
        catch (Exception e)
        {
            // Errors outside the extra-BV block, such as a non-numeric amount, end up here,
            // possibly after part of the row has already been updated.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return promotionArray.size();
    }

    /**
     * Looks up the four text views by id once per inflated row; bind only changes their text and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView promotionValue ,promotionText ,promotionHeading,textExtraPV;

        public ViewHolder(View itemView) {
            super(itemView);

            promotionText = (TextView) itemView.findViewById(R.id.promotionText);
            promotionValue = (TextView) itemView.findViewById(R.id.promotionValue);

            promotionHeading = (TextView) itemView.findViewById(R.id.promotionHeading);
            textExtraPV = (TextView) itemView.findViewById(R.id.textExtraPV);
        }
    }
}
