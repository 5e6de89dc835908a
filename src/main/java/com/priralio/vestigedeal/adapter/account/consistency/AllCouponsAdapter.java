/*
 * Shows a list of coupons, each row with its code, name, validity date and a radio button, and
 * lets the user choose at most one coupon. The chosen position is kept in the shared static
 * MyApplication.mCheckedPos, so rebinding a recycled row restores whether it is checked. A row
 * click checks and locks that row's button, sends the coupon code to the OrderReview callback and
 * records the position. It then unchecks and unlocks the button of the previous choice, which is
 * kept in previouslyClickedRadioBtn.
 */
package com.priralio.vestigedeal.adapter.account.consistency;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.interfaces.OrderReview;
import com.priralio.vestigedeal.model.coupon.GetALLData;

import java.util.List;

public class AllCouponsAdapter extends RecyclerView.Adapter<AllCouponsAdapter.ViewHolder> {
    Context mContext;
    List<GetALLData> myCouponList;
    /**
     * Button of the row chosen last, or null before any choice; the click handler uses it to clear
     * the old selection.
     */
    RadioButton previouslyClickedRadioBtn = null;
    OrderReview orderReview;

    public AllCouponsAdapter(Context mContext, List<GetALLData> myCouponList,OrderReview orderReview) {
        this.mContext = mContext;
        this.myCouponList = myCouponList;
        // Resetting to -1 means no row is chosen when a new adapter is built, because no position
        // equals -1.
        MyApplication.mCheckedPos = -1;
        this.orderReview=orderReview;
    }

    @NonNull
    @Override
    public AllCouponsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon, parent, false);
        return new AllCouponsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final GetALLData getALLData = myCouponList.get(position);
        holder.codeCoupon.setText(getALLData.getCode());
        holder.offerText.setText(getALLData.getName());
        holder.validity.setText("Valid till " + getALLData.getTo_date());
        // The chosen row's button is disabled, which is also how the click handler tells that the
        // row is already chosen.
        final boolean isChosen = MyApplication.mCheckedPos == position;
        holder.radioButton.setChecked(isChosen);
        holder.radioButton.setEnabled(!isChosen);
        // Binding the chosen row remembers its button so that the next click on another row can
        // uncheck it.
        if (isChosen)
            previouslyClickedRadioBtn = holder.radioButton;
        holder.mView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                             Log.e("setOnClickListener","setOnClickListener ");
                                                // Clicking the row that is already chosen returns
                                                // here, so the callback is not called again for the
                                                // same coupon.
                                                if (!holder.radioButton.isEnabled())
                                                    return;

                                                holder.radioButton.setChecked(true);
                                                holder.radioButton.setEnabled(false);
                                                orderReview.setCouponCode(getALLData.getCode());
                                                // Stored before the old button is cleared so that
                                                // rows rebound later match this choice.
                                                MyApplication.mCheckedPos = position;
                                                // Null on the first choice after construction, so
                                                // there is nothing to uncheck; e.g. clicking row 2
                                                // with nothing chosen only checks row 2.
                                                if (previouslyClickedRadioBtn != null) {
                                                    previouslyClickedRadioBtn.setEnabled(true);
                                                    previouslyClickedRadioBtn.setChecked(false);
                                                }
                                                previouslyClickedRadioBtn = holder.radioButton;
                                            }
                                        }
        );
    }

    @Override
    public int getItemCount() {
        return myCouponList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.codeCoupon)
        TextView codeCoupon;
        @BindView(R.id.validity)
        TextView validity;
        @BindView(R.id.offerText)
        TextView offerText;
        @BindView(R.id.radioButton)
        RadioButton radioButton;

        /**
         * Whole row view; clicks anywhere on the row go to the listener set in onBindViewHolder.
         */
        View mView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
        }

    }
}
