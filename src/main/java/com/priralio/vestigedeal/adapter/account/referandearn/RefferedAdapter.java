/*
 * Shows referral coupon records in a RecyclerView, one referred_row per entry. onCreateViewHolder
 * inflates the row, and the ViewHolder fills its five TextViews through ButterKnife.
 * onBindViewHolder takes the record at the row's position and rewrites its referral date from
 * year-month-day to day/month/year. It then puts the date, distributor id, coupon, status and
 * benefits on screen as text. The constructor stores the caller's list without copying it, so
 * getItemCount follows that list's current size.
 */
package com.priralio.vestigedeal.adapter.account.referandearn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.refernearn.RefferalCouponData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RefferedAdapter extends RecyclerView.Adapter<RefferedAdapter.ViewHolder> {

    Context mContext;
    /**
     * Every row reads from this list by position, so it must not change size between a notify and
     * the binds that follow.
     */
    ArrayList<RefferalCouponData> refferalCouponData;

    public RefferedAdapter(Context mContext, ArrayList<RefferalCouponData> refferalCouponData) {
        this.mContext = mContext;
        this.refferalCouponData = refferalCouponData;
    }

    @NonNull
    @Override
    public RefferedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.referred_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RefferedAdapter.ViewHolder holder, int position) {

        RefferalCouponData refferalCouponData1 = refferalCouponData.get(position);
        // Both formats are built on each bind. The first reads year-month-day with dashes, and the
        // second writes day/month/year with slashes, reversing the field order.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

        String date_of_referral = refferalCouponData1.getDate_of_referral();
        Date d1 = null;

        try {

            // A ParseException leaves d1 null, and the fallback below then shows the stored string
            // unchanged.
            d1 = sdf.parse(date_of_referral);

        } catch (ParseException e) {

            e.printStackTrace();

        }

        // Fall back to the raw value when the date could not be parsed
        String outPut = d1 != null ? sdf1.format(d1) : date_of_referral;

        // Concatenating with an empty string turns a null value into the text "null" instead of
        // passing null to setText.
        holder.refferalDate.setText(""+outPut);
        holder.distributorId.setText(""+refferalCouponData1.getDistributor_id());
        holder.couponCode.setText(""+refferalCouponData1.getCoupon());

        // getStatus() must not be null here, since equalsIgnoreCase is called on it directly.
        if (refferalCouponData1.getStatus().equalsIgnoreCase("1")){
            holder.status.setText(""+refferalCouponData1.getStatus());

        }else {
            holder.status.setText("" + refferalCouponData1.getStatus());

        }
            holder.benifits.setText(""+refferalCouponData1.getBenefits());


    }

    @Override
    public int getItemCount() {
        // The row count is the stored list's size at the moment of the call.
        return refferalCouponData.size();
    }

    /**
     * The fields are not private so that the binding class can assign and clear them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.refferalDate)
        TextView refferalDate;
        @BindView(R.id.distributorId)
        TextView distributorId;
        @BindView(R.id.couponCode)
        TextView couponCode;
        @BindView(R.id.benifits)
        TextView benifits;
        @BindView(R.id.status)
        TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            // bind fills each @BindView field from itemView and fails if any of the five ids is
            // missing.
            ButterKnife.bind(this, itemView);
        }
    }

}
