/*
 * Shows a list of orders in a RecyclerView, one row_order row each, with the order date and an
 * order number, and passes row taps to a RecommendClickListen. onCreateViewHolder inflates the
 * row, and the ViewHolder fills its view fields through ButterKnife. onBindViewHolder then sets
 * them from the OrdersData at that position. The list given to the constructor is kept as is, and
 * getItemCount reads its size on each call.
 */
package com.priralio.vestigedeal.adapter.account.myorders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.RecommendClickListen;
import com.priralio.vestigedeal.model.myaccount.myorder.OrdersData;
import com.priralio.vestigedeal.utils.AppUtils;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    RecommendClickListen recyclerClickListener;

    ArrayList<OrdersData> orderData;
    Context mContext;

    public OrderListAdapter(Context mContext, ArrayList<OrdersData> orderData,
                            RecommendClickListen recyclerClickListener) {
        this.mContext = mContext;
        this.orderData = orderData;
        this.recyclerClickListener = recyclerClickListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_order,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final OrdersData data = orderData.get(position);


        holder.orderDateText.setText(AppUtils.parseDate(data.getCreated_at()));

        // The POS order id is shown when it is present; a null or empty one falls back to the
        // increment id, so a POS id of "" with an increment id of "1000023" shows "1000023".
        if (data.getPos_order_id() != null && !data.getPos_order_id().equalsIgnoreCase(""))
            holder.orderNumberText.setText(data.getPos_order_id());
        else holder.orderNumberText.setText(data.getIncrement_id());


        // The listener receives the row's ConstraintLayout and the position captured at bind time,
        // and each bind of a recycled holder replaces the listener set before.
        holder.constarint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerClickListener.setOnViewClickListner(holder.constarint, position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return orderData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.orderNumber)
        TextView orderNumber;
        @BindView(R.id.orderDate)
        TextView orderDate;
        @BindView(R.id.orderNumberText)
        TextView orderNumberText;
        @BindView(R.id.orderDateText)
        TextView orderDateText;
        @BindView(R.id.constarint)
        ConstraintLayout constarint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

}
