/*
 * Shows an order's shipments as a list, one row per shipment, with carrier title, tracking number
 * and a position counter. Each row also holds a nested list of that shipment's items, driven by
 * its own ShipmentItemsDetailAdapter. The list is untyped, and each element is cast to
 * ShipmentDetail when bound. Exceptions during binding are only printed, so a failing row keeps
 * whatever its reused views showed before.
 */
package com.priralio.vestigedeal.adapter.account.myorders.salesorderdetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.ShipmentDetail;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.ShipmentItem;

import java.util.ArrayList;
import java.util.List;

public class ShipmentDetailAdapter extends RecyclerView.Adapter<ShipmentDetailAdapter.ViewHolder> {
    /**
     * Elements must be ShipmentDetail instances. Its size is both the row count and the
     * denominator of the counter.
     */
    ArrayList<?> arrayList;
    Context mContext;

    public ShipmentDetailAdapter(ArrayList<?> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shipment_detail_row, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Builds a new layout manager and item adapter on every bind, because the holder may be reused
     * for another shipment. Nested scrolling is off so the inner list does not scroll on its own
     * inside the outer one.
     */
    private void initRVAndPopulateItemData(ViewHolder holder, List<ShipmentItem> shipmentItems) {
        holder.mItemDetailsRV.setNestedScrollingEnabled(false);

        //Linear Layout Manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        holder.mItemDetailsRV.setLayoutManager(layoutManager);

        ShipmentItemsDetailAdapter shipmentItemsDetailAdapter = new ShipmentItemsDetailAdapter(shipmentItems, mContext);
        holder.mItemDetailsRV.setAdapter(shipmentItemsDetailAdapter);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // The shipment header shows only on the first row. Other rows must hide it explicitly,
            // because a reused holder may come from position 0.
            if (position == 0)
                holder.mShipmentDetailsTV.setVisibility(View.VISIBLE);
            else
                holder.mShipmentDetailsTV.setVisibility(View.GONE);

            // A non-ShipmentDetail element throws ClassCastException here, which the catch below
            // only prints.
            ShipmentDetail shipmentDetail = (ShipmentDetail) arrayList.get(position);
            initRVAndPopulateItemData(holder, shipmentDetail.getShipmentItems());
            // Counter is one-based, e.g. position 1 in a list of 3 shows "2/3".
            holder.mSectionNumTV.setText((position + 1) + "/" + arrayList.size());
            holder.mTransporterTV.setText(shipmentDetail.getTitle());
            holder.mTrackingNoTV.setText(shipmentDetail.getTrackNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Row views, filled by the generated binding when ButterKnife.bind runs in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shipmentDetailsTV)
        TextView mShipmentDetailsTV;
        @BindView(R.id.itemDetailsRV)
        RecyclerView mItemDetailsRV;
        @BindView(R.id.transporterTV)
        TextView mTransporterTV;
        @BindView(R.id.trackingNoTV)
        TextView mTrackingNoTV;
        @BindView(R.id.sectionNumTV)
        TextView mSectionNumTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
