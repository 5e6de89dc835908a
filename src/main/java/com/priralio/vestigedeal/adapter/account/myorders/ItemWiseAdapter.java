/*
 * Shows the items of orders in a RecyclerView, one row per entry of the list passed in. Binding
 * formats BV and PV point values to two decimals and hides each unless it is positive. It also
 * shows the name and quantity and loads the image with Picasso at 75 by 75 pixels, with a
 * placeholder. A tap on a row's layout is passed to the click listener with that row's position.
 */
package com.priralio.vestigedeal.adapter.account.myorders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.RecommendClickListen;
import com.priralio.vestigedeal.model.myaccount.myorder.OrderItemListData;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class ItemWiseAdapter extends RecyclerView.Adapter<ItemWiseAdapter.ViewHolder> {
    Context mContext;
    /**
     * Receives each row tap, together with the row's layout view and its position.
     */
    RecommendClickListen recyclerClickListener;
    ArrayList<OrderItemListData> orderItemListData;
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        @BindView(R.id.bvText)
        TextView bvText;
        @BindView(R.id.pvText)
        TextView pvText;
        @BindView(R.id.nameItem)
        TextView nameItem;
        @BindView(R.id.itemImage)
        ImageView itemImage;
        @BindView(R.id.itemcount)
        Button itemcount;
        @BindView(R.id.constarint)
        ConstraintLayout constarint;
    }
    public ItemWiseAdapter(Context context, ArrayList<OrderItemListData> orderItemListData,RecommendClickListen recyclerClickListener) {
        this.mContext = context;
        this.orderItemListData = orderItemListData;
        this.recyclerClickListener = recyclerClickListener;
    }
    @Override
    @NonNull
    public ItemWiseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item,parent,false);
        return new ItemWiseAdapter.ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull final ItemWiseAdapter.ViewHolder holder, final int position) {
        try{
            final OrderItemListData orderData = orderItemListData.get(position);
            // A null value and a value of zero or less both hide the BV text; INVISIBLE keeps its
            // space, so the row layout does not shift.
            if(orderData.getBv_points() != null){
                // CEILING rounds up toward positive infinity at two decimals; for example, 12.341
                // becomes 12.35 and 12.3 becomes 12.30.
                BigDecimal bi = new BigDecimal(orderData.getBv_points()).setScale(2, RoundingMode.CEILING);
                if(bi.compareTo(BigDecimal.ZERO) > 0){
                    holder.bvText.setVisibility(View.VISIBLE);
                    holder.bvText.setText(Html.fromHtml("BV: <b>"+bi.toString()+"</b>"));
                }else{
                    holder.bvText.setVisibility(View.INVISIBLE);
                }
            }else{
                holder.bvText.setVisibility(View.INVISIBLE);
            }
            if(orderData.getPv_points() != null){
                // Same rule as for BV: the text is shown only when the rounded value is above
                // zero.
                BigDecimal bi = new BigDecimal(orderData.getPv_points()).setScale(2, RoundingMode.CEILING);
                if(bi.compareTo(BigDecimal.ZERO) > 0){
                    holder.pvText.setVisibility(View.VISIBLE);
                    holder.pvText.setText(Html.fromHtml("PV: <b>"+bi.toString()+"</b>"));
                }else{
                    holder.pvText.setVisibility(View.INVISIBLE);
                }
            }else{
                holder.pvText.setVisibility(View.INVISIBLE);
            }
            // A null or empty name shows as empty text; setting it explicitly replaces what a
            // recycled holder showed before.
            if(orderData.getProduct_name() != null && !orderData.getProduct_name().equalsIgnoreCase("")){
                holder.nameItem.setText("" + orderData.getProduct_name());
            }else{
                holder.nameItem.setText("");
            }
            // The literal string "null" is treated like a missing URL, so such items get the
            // placeholder instead of a load attempt.
            if(orderData.getItem_image() != null && !orderData.getItem_image().equals("") && !orderData.getItem_image().equals("null")){
                Picasso.with(mContext)
                        .load(orderData.getItem_image())
                        .error(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .resize(75,75)
                        .into(holder.itemImage);
            }else{
                // Also goes through Picasso with the same 75 by 75 resize, so rows without an
                // image match the size of loaded ones.
                Picasso.with(mContext)
                        .load(R.drawable.placeholder)
                        .resize(75,75)
                        .placeholder(R.drawable.placeholder)
                        .into(holder.itemImage);
            }
            if(orderData.getQty_ordered() != null && !orderData.getQty_ordered().equalsIgnoreCase("")){
                // The quantity text is parsed as a decimal and truncated to an int; for example,
                // "2.0000" shows 2 and "1.9" shows 1.
                BigDecimal bi = new BigDecimal(orderData.getQty_ordered());
                holder.itemcount.setText("" + bi.intValue());
            }else{
                holder.itemcount.setText("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.constarint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerClickListener.setOnViewClickListner(holder.constarint,position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return orderItemListData.size();
    }
}
