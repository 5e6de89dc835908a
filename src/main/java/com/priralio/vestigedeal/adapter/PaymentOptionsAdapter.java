/*
 * Shows payment options as rows with a logo, a title and a radio button, and keeps one option
 * selected at a time. selectedPosition records the chosen row so it can be checked again when rows
 * are rebound, and previouslyClickedRadioBtn holds the button that a new click must uncheck. A
 * selection can come from a click or from the first default row found while binding, and either
 * way it goes to the OrderReview callback through handlePGSelection. When cartID is non-empty, the
 * shipping price is also sent through populateShippingCharges and the chosen button is disabled.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.interfaces.OrderReview;
import com.priralio.vestigedeal.model.ShippingListDataDTO;

import java.util.ArrayList;

public class PaymentOptionsAdapter extends RecyclerView.Adapter<PaymentOptionsAdapter.ViewHolder> {

    ArrayList<ShippingListDataDTO> paymentOptions;

    Context mContext;
    OrderReview callback;

    String cartID ;

    /**
     * The button that was checked last; a click on another row unchecks and re-enables it before
     * replacing it.
     */
    RadioButton previouslyClickedRadioBtn = null;

    /**
     * Adapter position of the current selection, or NO_POSITION until one is made.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public PaymentOptionsAdapter(ArrayList<ShippingListDataDTO> paymentOptions, Context mContext, OrderReview callback,String cartID) {
        this.paymentOptions = paymentOptions;
        this.mContext = mContext;
        this.callback = callback;
        this.cartID = cartID;
    }

    @Override
    public PaymentOptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_item_row, parent, false);
        return new PaymentOptionsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentOptionsAdapter.ViewHolder holder, final int position) {

        try {

            final ShippingListDataDTO dto = paymentOptions.get(position);

            // Sets the shared hasOnlyCOD flag only when the list holds exactly one option and its
            // code equals cashondelivery, ignoring case; nothing here sets it back to false. A
            // null code throws, and the catch below then skips the rest of this row.
            if (paymentOptions.size() ==1 && dto.getCode().equalsIgnoreCase("cashondelivery")){
                MyApplication.hasOnlyCOD = true;
            }

            Glide.with(mContext).load(dto.getLogo()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.mPaymentLogoIV);

            holder.mPaymentTitleTV.setText(dto.getTitle());
            // Holders are reused for other positions, so each bind clears the button first, and
            // only the branches below check it again.
            holder.mRadioBtn.setChecked(false);
            holder.mRadioBtn.setEnabled(true);
            // While nothing is selected yet, a row whose isDefault is "1" is checked during bind and
            // reported to the callback as the selection, so binding alone fires handlePGSelection.
            if (selectedPosition == RecyclerView.NO_POSITION && dto.getIsDefault() != null && !dto.getIsDefault().equals("") && dto.getIsDefault().equals("1"))
            {
                holder.mRadioBtn.setChecked(true);
                previouslyClickedRadioBtn = holder.mRadioBtn;
                selectedPosition = position;
                callback.handlePGSelection(dto);
                // With a cart id, the default row also reports its shipping price and locks its
                // button, just as a click would.
                if (cartID != null && !cartID.isEmpty()) {
                    callback.populateShippingCharges(dto.getShippingPrice());
                    holder.mRadioBtn.setEnabled(false);
                }
            }
            else if (position == selectedPosition)
            {
                holder.mRadioBtn.setChecked(true);
                previouslyClickedRadioBtn = holder.mRadioBtn;
                if (cartID != null && !cartID.isEmpty()) {
                    holder.mRadioBtn.setEnabled(false);
                }
            }

            holder.mView.setOnClickListener(v -> {

                // A disabled button means this row is already the chosen one with a cart id, so
                // clicking it again sends no callbacks.
                if (!holder.mRadioBtn.isEnabled())
                {
                    return;
                }

                MyApplication.couponRemove = "payment";

                holder.mRadioBtn.setChecked(true);

                // Skipped when the earlier button is this same view, which would otherwise be
                // unchecked right after being checked.
                if (previouslyClickedRadioBtn != null && previouslyClickedRadioBtn != holder.mRadioBtn) {
                    previouslyClickedRadioBtn.setEnabled(true);
                    previouslyClickedRadioBtn.setChecked(false);
                }

                callback.handlePGSelection(dto);

                if (cartID != null && !cartID.isEmpty()) {
                    callback.populateShippingCharges(dto.getShippingPrice());
                    holder.mRadioBtn.setEnabled(false);
                }

                // Stored last, so the next click finds this row as the one to uncheck.
                previouslyClickedRadioBtn = holder.mRadioBtn;
                selectedPosition = position;
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return paymentOptions.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

         @BindView(R.id.paymentLogoIV) ImageView mPaymentLogoIV;
        @BindView(R.id.paymentTitleTV) TextView mPaymentTitleTV;
        @BindView(R.id.radioBtn) RadioButton mRadioBtn;

        /**
         * The whole row view, which receives the click listener set in bind.
         */
        View mView ;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }

    }
}
