/*
 * Shows each service-wish category as a radio button and allows one selection across the whole
 * list, kept in the static MyApplication.currentSelected. The constructor resets that selection to
 * -1, so no row starts checked. Clicking a different row stores its position, reports it to the
 * listener and rebinds every row, so only the stored position stays checked. Clicking the row that
 * is already checked does nothing.
 */
package com.priralio.vestigedeal.adapter.account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.wishes.Datum;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import java.util.ArrayList;

public class AdapterServiceWish extends RecyclerView.Adapter<AdapterServiceWish.ViewHolder> {

    Context mContext;
    ViewClickListenCart viewClickListenCart;
    ArrayList<Datum> serviceWishArrayList;

    public AdapterServiceWish(Context mContext, ArrayList<Datum> serviceWishArrayList, ViewClickListenCart viewClickListenCart) {
        this.mContext = mContext;
        this.serviceWishArrayList = serviceWishArrayList;
        this.viewClickListenCart = viewClickListenCart;
        MyApplication.currentSelected = -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_wish_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Datum datum = serviceWishArrayList.get(position);

        // Set on every bind because holders are reused, so the checked state follows the shared
        // index rather than the holder's previous item.
        holder.radioText.setChecked(position == MyApplication.currentSelected);
        // Appending "" turns a null category name into the text "null" rather than passing null.
        holder.radioText.setText(datum.getCategoryName() + "");

        holder.radioText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (position != MyApplication.currentSelected) {
                    MyApplication.currentSelected = position;

                    viewClickListenCart.setOnViewClickListner(holder.radioText, position);
                    // A full refresh is what unchecks the previously selected row, since its
                    // position is not tracked on its own.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceWishArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radioText)
        RadioButton radioText;

        public ViewHolder(View view) {
            super(view);
            // Fills radioText through AdapterServiceWish$ViewHolder_ViewBinding, which throws if
            // the view is missing.
            ButterKnife.bind(this, view);
        }
    }

}
