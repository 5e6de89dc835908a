/*
 * Shows cart rows for dynamic-kit items and lets the user change each row's quantity, keeping a
 * shared cart subtotal in step. Each bind fills name, BV/PV, price, image, quantity and row total
 * from the adapter's own list. The plus and minus buttons edit the item at the same position in a
 * shared list: the buy-now collection when `MyApplication.isBuyNowDynamic` is set, otherwise the
 * cart collection. They store the new row total and write the list back, then `totalPayableAmount`
 * sums every row total into `MyApplication.subTotalDynamicKitting`. Finally it tells the subtotal
 * listener whether that sum reaches `MyApplication.minimumPrice`.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class CartAdapterDynamic extends RecyclerView.Adapter<CartAdapterDynamic.ViewHolder> {
    Context mContext;
    /**
     * Rows bound by `onBindViewHolder`; its size is the item count. Quantity clicks change the
     * shared collection list, not this one.
     */
    List<DynamicKittingInner> cartItemDynamic;
    ViewClickListenCart onViewClickListner;

    /**
     * Told after each accepted quantity change whether the subtotal reaches the minimum; may stay
     * null, in which case nothing is told.
     */
    OnSubtotalAmountChangeListener mOnSubtotalAmountChangeListener;

    public void setOnSubtotalAmountChangeListener(OnSubtotalAmountChangeListener mOnSubtotalAmountChangeListener) {
        this.mOnSubtotalAmountChangeListener = mOnSubtotalAmountChangeListener;
    }

    public CartAdapterDynamic(Context mContext, List<DynamicKittingInner>
            cartItemDynamic, ViewClickListenCart onViewClickListner) {
        this.mContext = mContext;
        this.cartItemDynamic = cartItemDynamic;
        this.onViewClickListner = onViewClickListner;

    }

    @Override
    public CartAdapterDynamic.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the row is not attached here; the RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_dynamic_kit, null);
        return new CartAdapterDynamic.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CartAdapterDynamic.ViewHolder holder, final int position) {
        DynamicKittingInner item = cartItemDynamic.get(position);
        // A blank name, or the literal text "null", clears the name view.
        if (item.getName() != null && !item.getName().equalsIgnoreCase("") && !item.getName().equalsIgnoreCase("null")) {
            holder.product_name.setText("" + item.getName().trim().toString());
        } else {
            holder.product_name.setText("");
        }

        // INVISIBLE keeps the view's space in the row. Only null or the exact text "0" hides BV,
        // so "0.00" is still shown. The value must be numeric; it is rounded up to two decimals,
        // so "12.341" shows as 12.35.
        if (item.getBv() == null || item.getBv().equalsIgnoreCase("0")) {
            holder.txt_bv.setVisibility(View.INVISIBLE);
        } else {
            holder.txt_bv.setVisibility(View.VISIBLE);
            BigDecimal bigDecimal = new BigDecimal(item.getBv()).setScale(2
                    , RoundingMode.CEILING);
            holder.txt_bv.setText(Html.fromHtml(
                    "<b>BV: </b>" + "<font color='red'>" + bigDecimal.toString() + "</font>"));
        }

        if (item.getPv() == null || item.getPv().equalsIgnoreCase("0")) {
            holder.txt_pv.setVisibility(View.INVISIBLE);
        } else {
            holder.txt_pv.setVisibility(View.VISIBLE);
            BigDecimal bigDecimal = new BigDecimal(item.getPv()).setScale(2
                    , RoundingMode.CEILING);
            holder.txt_pv.setText(Html.fromHtml(
                    "<b>PV: </b>" + "<font color='red'>" + bigDecimal.toString() + "</font>"));
        }

        String val = item.getImages();
        // Null, empty or "0" all fall through to a plain, unbolded "Price: ₹ 0".
        if (item.getSpecialPrice() != null && !item.getSpecialPrice().isEmpty() && !item.getSpecialPrice().equalsIgnoreCase("0")
                && !item.getSpecialPrice().equalsIgnoreCase("")) {
            // A price with more than two decimals is rounded half up to two decimals. "10.5"
            // shows as 10.50.
            BigDecimal bigDecimal = new BigDecimal(item.getSpecialPrice()).setScale(2, RoundingMode.HALF_UP);
            holder.product_price.setText(Html.fromHtml("<b>Price:</b> ₹ " + bigDecimal.toString().trim()));
        } else {
            BigDecimal bigDecimal = new BigDecimal(0);
            holder.product_price.setText("Price: ₹ " + bigDecimal.toString().trim());
        }

        // `getImages()` must not be null, or `split` throws. Only the first comma-separated entry
        // is loaded: "a.jpg,b.jpg" loads "a.jpg".
        String images[] = val.split(",");
        String main_image;
        if (images != null && images.length > 0)
            main_image = images[0];
        else
            main_image = "";
        // Glide shows the placeholder while loading, scales the bitmap to at most 500×500, fits it
        // in the view and caches it on disk.
        Glide.with(mContext)
                .load(main_image)
                .asBitmap()
                .placeholder(R.drawable.placeholder)
                .override(500, 500)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(new BitmapImageViewTarget(holder.deal_image) {
                          @Override
                          public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                              super.onResourceReady(bitmap, anim);
                              // The spinner is hidden once a bitmap arrives. A load that never
                              // finishes leaves it visible.
                              holder.progressBar.setVisibility(View.GONE);
                          }

                          @Override
                          public void onLoadFailed(Exception e, Drawable errorDrawable) {
                              super.onLoadFailed(e, errorDrawable);
                              // A failed load also hides the spinner, so it does not spin forever
                              // on a bad link.
                              holder.progressBar.setVisibility(View.GONE);
                          }
                      }
                );
        holder.quantity.setText("" + item.getCount());
        // The row total rounds up (price × count, ceiling). The plus and minus buttons instead
        // round the price half up first and then multiply.
        holder.total_price.setText(getTotalPrice(item.getSpecialPrice(), item.getCount()));
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. Each change calls `notifyDataSetChanged`,
                // which rebinds every row with fresh positions.
                plusClick(holder, position);
            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minusClick(holder, position);
            }
        });

        holder.deleteItemIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left to the `ViewClickListenCart`; this adapter removes nothing
                // itself.
                onViewClickListner.setOnViewClickListner(holder.deleteItemIV, position);
            }
        });

    }

    /**
     * The stock check comes first, so a step that breaks both limits shows only the stock toast.
     * With count 2, increment "2" and inventory "3.6" (rounded to 4), 2+2=4 passes stock. A
     * max-allowed of "3" then opens the limit dialog. The increment and max-allowed must be
     * integer strings, and the special price must be numeric, or parsing throws.
     */
    private void plusClick(ViewHolder holder, int position) {
        List<DynamicKittingInner> cartItemList;
        if (MyApplication.isBuyNowDynamic) {
            cartItemList = BuyNowCartInfoCollection.getCartItemDynamicBuyNow();
        } else {
            cartItemList = CartInfoCollection.getCartItemDynamic();
        }
        DynamicKittingInner dynamicKittingInner = cartItemList.get(position);

        // The special price must be numeric; more than two decimals are rounded half up.
        BigDecimal bigDecimal = new BigDecimal(dynamicKittingInner.getSpecialPrice()).setScale(2, RoundingMode.HALF_UP);
        if ((dynamicKittingInner.getCount() + Integer.parseInt(dynamicKittingInner.getQtyIncrement())
                > Math.round(Float.parseFloat(dynamicKittingInner.getInventoryQty())))) {
            Toast.makeText(mContext, "No more stock available. Please check back soon.", Toast.LENGTH_SHORT).show();
        } else if ((dynamicKittingInner.getCount() + Integer.parseInt(dynamicKittingInner.getQtyIncrement())
                > Integer.parseInt(dynamicKittingInner.getMaxAllowedInventory()))) {
            showMaxAllowedInventoryDialog();
        } else {
            dynamicKittingInner.setCount(dynamicKittingInner.getCount()+ Integer.parseInt(dynamicKittingInner.getQtyIncrement()));
            holder.quantity.setText("" + dynamicKittingInner.getCount());
            // The half-up rounded price has scale 2 and the count has scale 0, so the row total
            // always has two decimals. `setScale(2)` in `totalPayableAmount` relies on that.
            BigDecimal totalPrice = bigDecimal.multiply(new BigDecimal(dynamicKittingInner.getCount()));
            holder.total_price.setText("₹ " + totalPrice);
            // Stored as text because `totalPayableAmount` re-reads every row total from the shared
            // list.
            dynamicKittingInner.setRowTotal("" + totalPrice);
            notifyDataSetChanged();
            if (MyApplication.isBuyNowDynamic) {
                BuyNowCartInfoCollection.setCartItemDynamicBuyNow(cartItemList);
            } else {
                CartInfoCollection.setCartItemDynamic(cartItemList);
            }
            // Must run after the row total is stored, or the subtotal would use the old quantity.
            totalPayableAmount();
        }
    }

    /**
     * An empty list leaves the sum null, giving "0". Each row total must be numeric text. Rows
     * "150.00" and "99.50" give "249.50".
     */
    private void totalPayableAmount() {
        List<DynamicKittingInner> cartItemList = null;
        if (MyApplication.isBuyNowDynamic) {
            cartItemList = BuyNowCartInfoCollection.getCartItemDynamicBuyNow();
        } else {
            cartItemList = CartInfoCollection.getCartItemDynamic();
        }

        BigDecimal subTotal = null;
        for (DynamicKittingInner item : cartItemList) {

            if (subTotal == null) {
                subTotal = new BigDecimal(item.getRowTotal());
            } else {
                subTotal = subTotal.add(new BigDecimal(item.getRowTotal()));
            }
        }
        if (subTotal != null)
            MyApplication.subTotalDynamicKitting = subTotal.setScale(2).toString();
        else
            MyApplication.subTotalDynamicKitting = "0";
        // The listener receives true only when the new subtotal reaches the configured minimum.
        Boolean status = comparePrice(MyApplication.subTotalDynamicKitting);
        if (mOnSubtotalAmountChangeListener != null)
            mOnSubtotalAmountChangeListener.onSubTotalAmountChanged(status);
        Logger.error("totalPayableAmount", "totalPayableAmount " + MyApplication.subTotalDynamicKitting);
    }

    private void showMaxAllowedInventoryDialog() {

        // The limit message names `MyApplication.message`, or a fixed section name when that is
        // null.
        String msg = MyApplication.message;
        if (msg == null) {
            msg = "Grocery & Essentials";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage("There is an order limit per customer. You may like to explore more interesting items in the "
                + msg + ".").setCancelable(true).setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public int getItemCount() {
        return cartItemDynamic.size();
    }


    /**
     * Looks up every row view once, so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView deal_image, plus, minus, deleteItemIV;
        ProgressBar progressBar;
        TextView product_name, quantity, product_price;
        TextView total_price;
        LinearLayout lay_bv_pv;

        TextView txt_bv, txt_pv;

        public ViewHolder(View view) {
            super(view);
            deal_image = (ImageView) view.findViewById(R.id.deal_image_cart);
            product_name = (TextView) view.findViewById(R.id.product_name_cart);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            quantity = (TextView) view.findViewById(R.id.item_count);
            product_price = (TextView) view.findViewById(R.id.product_price);
            lay_bv_pv = (LinearLayout) view.findViewById(R.id.lay_bv_pv);
            txt_bv = (TextView) view.findViewById(R.id.txt_bv);
            txt_pv = (TextView) view.findViewById(R.id.txt_pv);
            total_price = (TextView) view.findViewById(R.id.total_price);
            plus = (ImageView) view.findViewById(R.id.plus);
            minus = (ImageView) view.findViewById(R.id.minus);
            deleteItemIV = (ImageView) view.findViewById(R.id.deleteItemIV);
        }
    }


    /**
     * Rounds up to two decimals after multiplying: "10.005" × 3 = 30.015, which shows as ₹ 30.02.
     * A null or non-numeric price is caught and shown as "₹ 0".
     */
    private String getTotalPrice(String pricePerUnit, int qty) {


        try {
            BigDecimal bigDecimal = new BigDecimal(pricePerUnit.trim()).multiply(new BigDecimal(qty)).setScale(2, RoundingMode.CEILING);
            return "₹ " + bigDecimal.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "₹ " + "0";
    }

    /**
     * Returns false when no minimum is set, when either value fails to parse, or when the minimum
     * has more than two decimals (`setScale(2)` then throws). A subtotal of "249.50" against a
     * minimum of "200" returns true.
     */
    private boolean comparePrice(String val) {

        try {
            BigDecimal subTotal = new BigDecimal(val).setScale(2);
            if (MyApplication.minimumPrice != null && !MyApplication.minimumPrice.equalsIgnoreCase("") &&
                    (subTotal.compareTo(new BigDecimal(MyApplication.minimumPrice).setScale(2)) >= 0)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Missing minimum or increment values count as "0". The check compares the count before
     * subtracting, so it takes the toast branch only once the count is at or below the minimum.
     * With count 1 and minimum "1", the user sees "Min Qty Allowed is 1".
     */
    private void minusClick(ViewHolder holder, int position) {

        List<DynamicKittingInner> cartItemList;
        if (MyApplication.isBuyNowDynamic) {
            cartItemList = BuyNowCartInfoCollection.getCartItemDynamicBuyNow();
        } else {
            cartItemList = CartInfoCollection.getCartItemDynamic();
        }
        DynamicKittingInner dynamicKittingInner = cartItemList.get(position);

        BigDecimal bigDecimal = new BigDecimal(dynamicKittingInner.getSpecialPrice()).setScale(2, RoundingMode.HALF_UP);
        int quantity = dynamicKittingInner.getCount();
        String min_avail;
        if (dynamicKittingInner.getMinAllowedInventory() != null && !dynamicKittingInner.getMinAllowedInventory().isEmpty()) {
            min_avail = dynamicKittingInner.getMinAllowedInventory();
        } else {
            min_avail = "0";
        }

        String incrementqty;
        if (dynamicKittingInner.getQtyIncrement() != null && !dynamicKittingInner.getQtyIncrement().isEmpty()) {
            incrementqty = dynamicKittingInner.getQtyIncrement();
        } else {
            incrementqty = "0";
        }
        if (quantity > Integer.valueOf(min_avail)) {
            // With an increment of "0", the count stays the same, but totals and the subtotal are
            // still recomputed.
            dynamicKittingInner.setCount(dynamicKittingInner.getCount()- Integer.parseInt(incrementqty));
            holder.quantity.setText("" + dynamicKittingInner.getCount());
            BigDecimal totalPrice = bigDecimal.multiply(new BigDecimal(dynamicKittingInner.getCount()));
            holder.total_price.setText("₹ " + totalPrice);
            dynamicKittingInner.setRowTotal("" + totalPrice);
            notifyDataSetChanged();
            if (MyApplication.isBuyNowDynamic) {
                BuyNowCartInfoCollection.setCartItemDynamicBuyNow(cartItemList);
            } else {
                CartInfoCollection.setCartItemDynamic(cartItemList);
            }
            totalPayableAmount();

        } else {
            Toast.makeText(mContext, "Min Qty Allowed is " + min_avail, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Implemented by the screen to react to whether the cart subtotal meets
     * `MyApplication.minimumPrice`.
     */
    public interface OnSubtotalAmountChangeListener {
        void onSubTotalAmountChanged(Boolean val);
    }
}
