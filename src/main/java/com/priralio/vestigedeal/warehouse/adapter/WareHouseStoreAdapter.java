/*
 * Shows StorePickup warehouses in a RecyclerView as single-choice rows, each with a radio button.
 * The selected index lives in the static MyApplication.lastSelectedPosition, which is shared
 * outside this adapter. onBindViewHolder checks the radio button only at that position. Tapping a
 * row or its radio button moves the selection, passes the index to MyPrefs.setSelectedPos and
 * redraws every row. It then reports the click to the RecommendClickListen whether or not the
 * selection changed.
 */
package com.priralio.vestigedeal.warehouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.interfaces.RecommendClickListen;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.warehouse.beans.StorePickup;

import java.util.List;

public class WareHouseStoreAdapter extends RecyclerView.Adapter<WareHouseStoreAdapter.ViewHolder> {

    Context mContext;
    List<StorePickup> deliveryStores;
    RecommendClickListen recommendClickListen;
    MyPrefs myPrefs;


    public WareHouseStoreAdapter(Context context, List<StorePickup> deliveryStores, RecommendClickListen recommendClickListen) {
        mContext = context;
        this.deliveryStores = deliveryStores;
        this.recommendClickListen = recommendClickListen;
        myPrefs = new MyPrefs(mContext);
    }


    @Override
    public WareHouseStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflates against the parent with attachToRoot false, so the RecyclerView's layout params
        // apply while the RecyclerView itself attaches the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.warehouse_inner_list, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        StorePickup storePickup = deliveryStores.get(position);
            holder.storeName.setText(storePickup.getWarehouseName() + " ");
            holder.storeAddress.setText(storePickup.getAddressLine1() + " " + storePickup.getAddressLine2() + " " + storePickup.getCity()
                    + " " + storePickup.getState() + " " + storePickup.getPostalCode());
            // Prefixing "" selects the CharSequence overload of setText, so a numeric phone value
            // is shown as digits instead of being taken as a resource id.
            holder.storeMobile.setText("" + storePickup.getMainPhone());
            // Reset on every bind because a recycled holder still carries the checked state of the
            // row it showed before.
            holder.radioButtonWareHouse.setChecked(position == MyApplication.lastSelectedPosition);

        // The listeners capture the position from bind time. They are replaced on every bind, and
        // notifyDataSetChanged rebinds all rows, so after a selection change each holder gets
        // listeners with its current position.
        holder.linearLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Example: with row 1 selected, tapping row 3 sets the shared index to 3, saves 3
                // and rebinds, so only row 3 shows as checked. Tapping row 3 again skips the
                // update but still calls setOnViewClickListner.
                if (position != MyApplication.lastSelectedPosition) {
                    MyApplication.lastSelectedPosition = position;
                    myPrefs.setSelectedPos(position);
                    notifyDataSetChanged();

                }
                recommendClickListen.setOnViewClickListner(holder.radioButtonWareHouse, position);
            }
        });
        // Repeats the row listener's steps, so tapping the radio button and tapping elsewhere in
        // the row behave the same.
        holder.radioButtonWareHouse.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (position != MyApplication.lastSelectedPosition) {
                    MyApplication.lastSelectedPosition = position;
                    myPrefs.setSelectedPos(position);
                    notifyDataSetChanged();
                }
                recommendClickListen.setOnViewClickListner(holder.radioButtonWareHouse, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return deliveryStores.size();
    }

    /**
     * Looks up each child view once per holder, so binding only has to set text, checked state and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView storeAddress, storeMobile, storeName;
        RadioButton radioButtonWareHouse;
        LinearLayout linearLayout;

        public ViewHolder(View v) {
            super(v);
            radioButtonWareHouse = (RadioButton) v.findViewById(R.id.radioButtonWareHouse);
            storeAddress = (TextView) v.findViewById(R.id.storeAddress);
            storeMobile = (TextView) v.findViewById(R.id.storeMobile);
            storeName = (TextView) v.findViewById(R.id.storeName);
            linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout);

        }

    }
}
