/*
 * Shows a user's orders as rows with the order number, a capitalised status label and the creation
 * date, and opens an order's detail screen when a row is tapped. The RecyclerView calls
 * onCreateViewHolder to inflate a row, ViewHolder looks up its three text views once, and
 * onBindViewHolder fills them from the caller's list at that position. The list is held by
 * reference, so changes the caller makes appear once the adapter is notified. A tap passes the
 * order's increment id to a new OrderDetailFragment under the key orderNo.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.fragment.OrderDetailFragment;
import com.priralio.vestigedeal.model.MyOrdersList;
import com.priralio.vestigedeal.util.WordUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActiveOrdersAdapter extends RecyclerView.Adapter<ActiveOrdersAdapter.ViewHolder> {
    Context context;
    List<MyOrdersList> dailyDealDetailsList;
    OnDataChangeListener mOnDataChangeListener;
    /**
     * Stores the callback declared at the foot of this class; setting it again replaces the
     * previous one.
     */
    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener){
        mOnDataChangeListener = onDataChangeListener;
    }

    public ActiveOrdersAdapter(Context context, List<MyOrdersList> dailyDealDetailsList) {
        this.context = context;
        this.dailyDealDetailsList = dailyDealDetailsList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_orders_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.orderId.setText( dailyDealDetailsList.get(position).getIncrement_id());
        holder.status.setText(WordUtils.capitalize(dailyDealDetailsList.get(position).getStatus_label()));
        // Both formats are built on every bind: created_at is read as year-month-day and shown as
        // day-month-year. parse reads from the start of the text and need not use all of it, so
        // text after the date part does not stop the conversion.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat destinationFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Stays empty when created_at is null or cannot be parsed, so the row shows a blank date
        // instead of failing the bind.
        String convertedDate = "";
        Date originalDate;
        try {
            if(dailyDealDetailsList.get(position).getCreated_at()!=null) {
                originalDate = originalFormat.parse(dailyDealDetailsList.get(position).getCreated_at());
                convertedDate = destinationFormat.format(originalDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.date.setText(convertedDate);

        // open Orders list on clicks
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Uses the position captured when the row was bound, not one looked up at click
                // time.
                bundle.putString("orderNo", dailyDealDetailsList.get(position).getIncrement_id());
                // The row's context must be a MainActivity, or this cast throws
                // ClassCastException.
                MainActivity act = (MainActivity) v.getContext();
                OrderDetailFragment orderDetailFragment = (OrderDetailFragment) act.getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_order_detail);
                // A detail screen is opened only when no fragment is found under
                // fragment_order_detail. It replaces the container's content and goes on the back
                // stack, so Back returns to the list. commitAllowingStateLoss lets the commit run
                // even after the activity's state has been saved.
                if (orderDetailFragment == null) {
                    orderDetailFragment = new OrderDetailFragment();
                    // Supply orderNO input as an argument.
                    orderDetailFragment.setArguments(bundle);
                    act.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, orderDetailFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            }

        });
    }


    @Override
    public int getItemCount() {
        return dailyDealDetailsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderId, status, date;

        public ViewHolder(View v) {
            super(v);
            // The order number is written into the view with id quoteId.
            orderId = v.findViewById(R.id.quoteId);
            status = v.findViewById(R.id.status);
            date = v.findViewById(R.id.date);
        }
    }

    public interface OnDataChangeListener{
        public void onDataChanged();
    }
}
