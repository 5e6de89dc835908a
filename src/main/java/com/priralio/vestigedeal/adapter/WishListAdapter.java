/*
 * Binds each wishlist entry to a wish_row view, turning its string fields into formatted price,
 * discount, BV and PV text. Clicks on the two buttons, the cross and the check box go to the
 * listener along with the holder and the position. Prices are parsed with BigDecimal, so a
 * non-numeric price, special price or save string throws NumberFormatException during binding. The
 * list is held by reference, and removeItem deletes from it and notifies the RecyclerView so that
 * later rows are rebound with their new positions.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.WishHolderListener;
import com.priralio.vestigedeal.model.wishlist.WishListInner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Wishlist rows showing price, discount, BV and PV, with add-to-bag and buy-now buttons, the
 * remove cross and the check box routed to the listener.
 */
public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so changes the caller makes
     * show up on the next bind.
     */
    public List<WishListInner> wishListInner = new ArrayList<>();

    WishHolderListener viewClickListenCart;
    Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView productPrice, productName, txtBv, txtPv, productSave, productSpecialPrice;
        public Button addToBag, buyNow;
        public ImageView productImage, crossImage;
        public FrameLayout mainLayoutClicked;
        public CheckBox checkBox;
        /**
         * The check box's visibility as inflated, restored on each bind so a long press on a
         * reused row does not carry over to the next item.
         */
        private int checkBoxDefaultVisibility;

        public ViewHolder(View view) {
            super(view);
            productPrice = (TextView) view.findViewById(R.id.productPrice);
            productName = (TextView) view.findViewById(R.id.productName);
            txtBv = (TextView) view.findViewById(R.id.productBv);
            txtPv = (TextView) view.findViewById(R.id.productPv);
            productImage = (ImageView) view.findViewById(R.id.productImage);
            crossImage = (ImageView) view.findViewById(R.id.crossImage);
            mainLayoutClicked = (FrameLayout) view.findViewById(R.id.wishlistrow);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            checkBoxDefaultVisibility = checkBox.getVisibility();
            addToBag = (Button) view.findViewById(R.id.addToBag);
            buyNow = (Button) view.findViewById(R.id.buyNow);
            productSave = (TextView) view.findViewById(R.id.productSave);
            productSpecialPrice = (TextView) view.findViewById(R.id.productSpecialPrice);
        }
    }

    public WishListAdapter(Context context, List<WishListInner> wishListInner, WishHolderListener viewClickListenCart) {
        this.mContext = context;
        this.wishListInner = wishListInner;
        this.viewClickListenCart = viewClickListenCart;
    }

    @Override
    public WishListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wish_row, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        WishListInner c = wishListInner.get(position);

        // BV shows only when it is present and not exactly "0", and INVISIBLE rather than GONE
        // keeps the space it takes in the layout.
        if (!(c.getBv() == null) && !c.getBv().equalsIgnoreCase("0")) {
            holder.txtBv.setVisibility(View.VISIBLE);
            holder.txtBv.setText(Html.fromHtml("<b>BV: </b>" + c.getBv()));
        } else {

            holder.txtBv.setVisibility(View.INVISIBLE);
        }

        if (!(c.getPv() == null) && !c.getPv().equalsIgnoreCase("0")) {
            holder.txtPv.setVisibility(View.VISIBLE);
            holder.txtPv.setText(Html.fromHtml("<b>PV: </b>" + c.getPv()));
        } else {

            holder.txtPv.setVisibility(View.INVISIBLE);
        }

        // A null or empty name leaves the TextView's existing text unchanged.
        if (!(c.getProductName() == null) && !c.getProductName().equalsIgnoreCase("")) {
            holder.productName.setText(c.getProductName());
        }

        BigDecimal b;
        if (!(c.getProductPrice() == null) && !c.getProductPrice().equalsIgnoreCase("")) {

            // Rounds up to two decimals: "12.341" becomes 12.35 and "12.3" becomes 12.30.
            b = new BigDecimal(c.getProductPrice()).setScale(2, RoundingMode.CEILING);
        } else {

            // A missing price is shown as ₹0, since BigDecimal(0) prints "0" with no decimals.
            b = new BigDecimal(0);
        }

        // The discount layout applies only when save is set and not "0". A value such as "0.0"
        // passes this test and shows "0% off".
        if (!(c.getSave() == null) && !c.getSave().equalsIgnoreCase("") && !c.getSave().equalsIgnoreCase("0")) {

            holder.productSave.setVisibility(View.VISIBLE);
            holder.productPrice.setVisibility(View.VISIBLE);

            if (!(c.getSpecialPrice() == null) && !(c.getSpecialPrice().equalsIgnoreCase(""))) {

                // The offer price uses the special price when there is one, and otherwise falls
                // back to the product price b.
                BigDecimal b1 = new BigDecimal(c.getSpecialPrice()).setScale(2, RoundingMode.CEILING);
                holder.productPrice.setText(Html.fromHtml("<b>Offer Price: </b>" + '\u20B9' + b1.toString()));
            } else {

                holder.productPrice.setText(Html.fromHtml("<b>Offer Price: </b>" + '\u20B9' + b.toString()));
            }


            // Rounds to a whole percent, half up: "12.5" shows 13% off and "12.4" shows 12% off.
            BigDecimal b2 = new BigDecimal(c.getSave()).setScale(0, RoundingMode.HALF_UP);
            holder.productSave.setText(b2 + "% off");


            holder.productSpecialPrice.setText(Html.fromHtml("<b>MRP: </b>" + '\u20B9' + b.toString()));

            // In discount mode the MRP line shows the product price struck through, and OR-ing the
            // flag in keeps the other paint flags.
            holder.productSpecialPrice.setPaintFlags(holder.productSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {

            holder.productPrice.setVisibility(View.GONE);
            holder.productSave.setVisibility(View.GONE);
            holder.productSpecialPrice.setText(Html.fromHtml("<b>MRP: </b>" + '\u20B9' + b.toString()));
            // The strike-through must be cleared explicitly, because a reused holder may still
            // carry it from a discounted item.
            holder.productSpecialPrice.setPaintFlags(holder.productSpecialPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            Logger.error("Add to cart", "" + c.getSave());
        }

        Glide.with(mContext).load(c.getProductImage())
                .placeholder(R.drawable.placeholder)
                .into(holder.productImage);
        // Reset before the long-click listener is set, so each bind starts from the inflated
        // visibility.
        holder.checkBox.setVisibility(holder.checkBoxDefaultVisibility);
        holder.mainLayoutClicked.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // Returning false marks the long press as not consumed.
                return false;
            }
        });

        holder.addToBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position; removeItem's range notification rebinds later
                // rows, so this value moves with them.
                viewClickListenCart.onItemClick(holder.addToBag, holder, position);
            }
        });
        holder.buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClickListenCart.onItemClick(holder.buyNow, holder, position);
            }
        });
        // The cross (remove) and the check box report themselves the same way.
        View.OnClickListener reportClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClickListenCart.onItemClick(v, holder, position);
            }
        };
        holder.crossImage.setOnClickListener(reportClick);
        holder.checkBox.setOnClickListener(reportClick);

    }

    @Override
    public int getItemCount() {
        return wishListInner.size();
    }

    /**
     * Removes the item from the shared list, then notifyItemRemoved takes the row out.
     * notifyItemRangeChanged then rebinds every row from this position on, so their click handlers
     * capture the shifted positions, and passing the new size as the count covers all later rows.
     */
    public void removeItem(int position) {
        wishListInner.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, wishListInner.size());
    }
}
