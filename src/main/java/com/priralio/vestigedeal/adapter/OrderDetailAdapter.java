/*
 * Binds ordered items to rows that show an image, name, quantity, unit and line prices, BV and PV
 * points, a capitalized status, an optional discount and extra details that depend on the product
 * type. Numeric fields arrive as strings, are parsed with BigDecimal and are formatted to two
 * decimal places. Configurable items show their chosen colour and size. Bundle items get a View
 * link whose tap collects the child items from MyApplication.childArrayDetailPage and lists them
 * in a dialog built by viewButtonDailog with a ViewButtonAdapter. Optional views are shown or
 * hidden on each bind because rows are recycled.
 */
package com.priralio.vestigedeal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.bundle.ViewButtonAdapter;
import com.priralio.vestigedeal.model.OrderDetailItemDTO;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.util.WordUtils;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {
    Context context;
    List<OrderDetailItemDTO> itemDTO;

    public OrderDetailAdapter(Context context, List<OrderDetailItemDTO> itemDTO) {
        this.context = context;
        this.itemDTO = itemDTO;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_recycler_row, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderDetailItemDTO orderDetailItemDTO = itemDTO.get(position);

        // A null image URL is passed as an empty string, and the placeholder fills the view
        // meanwhile.
        Glide.with(context)
                .load(itemDTO.get(position).getItemImage() != null ? itemDTO.get(position).getItemImage() : "")
                .placeholder(R.drawable.placeholder)
                .into(holder.image);
        holder.product_name.setText(orderDetailItemDTO.getName() != null ? orderDetailItemDTO.getName() : "");
        String qty = orderDetailItemDTO.getQtyOrdered() != null ? orderDetailItemDTO.getQtyOrdered() : "";

        // The quantity may carry decimals, so it is parsed as a double and truncated toward zero:
        // "2.0000" shows "Quantity: 2" and "2.7" shows 2. Text that is not a number leaves only
        // the label.
        if (qty != null && !qty.isEmpty()) {
            try {
                int quantity = (int) Double.parseDouble(qty);
                holder.total_qty.setText("Quantity: " + quantity);
            } catch (NumberFormatException e) {
                holder.total_qty.setText("Quantity: ");
                e.printStackTrace();
            }
        } else {
            holder.total_qty.setText("Quantity: ");
        }

        String price = orderDetailItemDTO.getPriceInclTax() != null ? orderDetailItemDTO.getPriceInclTax() : "";
        if (price != null && !price.isEmpty()) {
            String finalValue;
            // The price is shown with two decimal places, e.g. "150.5" gives "150.50"; more
            // decimals are rounded half up.
            finalValue = new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toString();
            holder.price.setText("Price: " + "\u20b9" + " " + finalValue);
        } else {
            holder.price.setText("Price: ");
        }

        // Uses the same two-place, half-up formatting as the price, so "299" gives "Total: " then
        // the rupee sign and "299.00".
        String totalPrice = orderDetailItemDTO.getRowTotal() != null ? orderDetailItemDTO.getRowTotal() : "";
        if (totalPrice != null && !totalPrice.isEmpty()) {
            String finalTotalValue;
            finalTotalValue = new BigDecimal(totalPrice).setScale(2, RoundingMode.HALF_UP).toString();
            holder.total_price.setText("Total: " + "\u20b9" + " " + finalTotalValue);
        } else {
            holder.total_price.setText("Total: ");
        }

        // Only the exact string "0" hides the points, so "0.0000" still shows "BV: 0.00". CEILING
        // rounds up at the second decimal, so "12.341" becomes 12.35. INVISIBLE keeps the view's
        // space, so neighbouring views do not shift between rows.
        if (orderDetailItemDTO.getBvPoints() != null && !orderDetailItemDTO.getBvPoints().equalsIgnoreCase("0")) {
            BigDecimal bv = new BigDecimal(itemDTO.get(position).getBvPoints()).setScale(2, RoundingMode.CEILING);
            holder.bv_points.setText("BV: " + (bv.toString() != null ? bv.toString() : ""));
            holder.bv_points.setVisibility(View.VISIBLE);
        } else {
            holder.bv_points.setVisibility(View.INVISIBLE);
        }

        // PV follows the same rules as BV.
        if (orderDetailItemDTO.getPvPoints() != null && !orderDetailItemDTO.getPvPoints().equalsIgnoreCase("0")) {
            holder.pv_points.setVisibility(View.VISIBLE);
            BigDecimal pv = new BigDecimal(itemDTO.get(position).getPvPoints()).setScale(2, RoundingMode.CEILING);
            holder.pv_points.setText("PV: " + (pv.toString() != null ? pv.toString() : ""));
        } else {
            holder.pv_points.setVisibility(View.INVISIBLE);
        }

        String capitalized = WordUtils.capitalize(orderDetailItemDTO.getItemStatus() != null ? orderDetailItemDTO.getItemStatus() : "");
        holder.status.setText(capitalized);

        /*for product type*/
        if (orderDetailItemDTO.getProductType() != null && !orderDetailItemDTO.getProductType().isEmpty() && !orderDetailItemDTO.getProductType().equalsIgnoreCase("") && orderDetailItemDTO.getProductType().equalsIgnoreCase("simple")) {
            //options/view button
            holder.viewButton.setVisibility(View.GONE);
            //color/size
            holder.color_size.setVisibility(View.GONE);
        } else if (orderDetailItemDTO.getProductType() != null && !orderDetailItemDTO.getProductType().isEmpty() && !orderDetailItemDTO.getProductType().equalsIgnoreCase("") && orderDetailItemDTO.getProductType().equalsIgnoreCase("configurable")) {
            //options/view button
            holder.viewButton.setVisibility(View.GONE);
            //color/size
            if (itemDTO.get(position).getBuyRequest() != null && itemDTO.get(position).getBuyRequest().getConfigurable() != null && itemDTO.get(position).getBuyRequest().getConfigurable().getSelectedDisplay() != null) {
                // Reached for configurable items only when the buy request has a selected-display
                // map. The container is shown even if neither key is present, and then the text is
                // empty.
                holder.color_size.setVisibility(View.VISIBLE);
                // For showing color and size for configurable product
                String color_size = "";
                if (itemDTO.get(position).getBuyRequest().getConfigurable().getSelectedDisplay().get("Colors") != null) {
                    color_size = "Color: " + itemDTO.get(position).getBuyRequest().getConfigurable().getSelectedDisplay().get("Colors");
                }
                // Size is joined to a preceding colour with five spaces, so Colors "Red" and Size
                // "M" give "Color: Red     Size: M"; with no colour the text is "Size: M".
                if (itemDTO.get(position).getBuyRequest().getConfigurable().getSelectedDisplay().get("Size") != null) {
                    if (color_size != null && !color_size.isEmpty()) {
                        color_size = color_size + "     Size: " + itemDTO.get(position).getBuyRequest().getConfigurable().getSelectedDisplay().get("Size");
                    } else {
                        color_size = "Size: " + itemDTO.get(position).getBuyRequest().getConfigurable().getSelectedDisplay().get("Size");
                    }
                }
                holder.color_OD.setText(color_size);
            } else {
                holder.color_size.setVisibility(View.GONE);
            }
        } else if (orderDetailItemDTO.getProductType() != null && !orderDetailItemDTO.getProductType().isEmpty() && !orderDetailItemDTO.getProductType().equalsIgnoreCase("") && orderDetailItemDTO.getProductType().equalsIgnoreCase("bundle")) {
            //options/view button
            holder.viewButton.setVisibility(View.VISIBLE);
            //color/size
            holder.color_size.setVisibility(View.GONE);
            // Bundle items show an underlined View link and hide the colour/size line.
            SpannableString content = new SpannableString("View");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            holder.viewButton.setText(content);
            holder.viewButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The option list is rebuilt on every tap from the current contents of
                    // MyApplication.childArrayDetailPage, so that shared list must already hold
                    // this order's child items.
                    String qty_ordered = orderDetailItemDTO.getQtyOrdered() != null ? orderDetailItemDTO.getQtyOrdered() : "";
                    BigDecimal qtyBig = null;
                    if (qty_ordered != null && !qty_ordered.isEmpty()) {
                        qtyBig = new BigDecimal(qty_ordered).setScale(2);
                    }
                    ArrayList<BundleOptionValue> mBundleOptionValueList = new ArrayList<>();
                    for (OrderDetailItemDTO ob : MyApplication.childArrayDetailPage) {
                        // A child belongs to this bundle when its parent item id equals this
                        // item's id, ignoring case.
                        if (orderDetailItemDTO.getItemId().equalsIgnoreCase(ob.getParentItemId())) {
                            BundleOptionValue mBundleOptionValue = new BundleOptionValue();
                            BigDecimal childQuentity = new BigDecimal(ob.getQtyOrdered()).setScale(2);
                            // Dividing the child's ordered quantity by the bundle's gives a
                            // per-bundle count, so 6 over 2 gives 3.00, shown as 3. The quotient
                            // is rounded up at two decimals, then intValue drops the fraction, so
                            // 5 over 2 gives 2.50 and then 2.
                            childQuentity = childQuentity.divide(qtyBig, 2, RoundingMode.CEILING);
                            int q = childQuentity.intValue();
                            mBundleOptionValue.setSelectionQty(q + "");
                            mBundleOptionValue.setName(ob.getName());
                            mBundleOptionValue.setSelected(true);
                            mBundleOptionValue.setBv(ob.getBvPoints());
                            mBundleOptionValue.setPv(ob.getPvPoints());
                            // The product id comes from the bundle item, not the child, so every
                            // option in the list carries the same id.
                            mBundleOptionValue.setProductId(orderDetailItemDTO.getProductId());
                            mBundleOptionValue.setPrice(ob.getPriceInclTax().toString());
                            mBundleOptionValueList.add(mBundleOptionValue);
                        }
                    }

                    viewButtonDailog(mBundleOptionValueList);
                }
            });
        } else {
            // Any other or missing product type hides both the View link and the colour/size line.
            holder.viewButton.setVisibility(View.GONE);
            holder.color_size.setVisibility(View.GONE);
        }

        // discount amount
        if (orderDetailItemDTO.getDiscountAmount() != null && !orderDetailItemDTO.getDiscountAmount().equalsIgnoreCase("0")) {
            // The exact string "0" skips parsing. Any other value is rounded half up to two
            // decimals and still hidden when it equals zero, so "0.001" hides the line and "25.5"
            // shows 25.50 after the rupee sign.
            BigDecimal discountAmt = new BigDecimal(orderDetailItemDTO.getDiscountAmount()).setScale(2, RoundingMode.HALF_UP);
            if (discountAmt.compareTo(BigDecimal.ZERO) != 0) {
                holder.discount_OD.setVisibility(View.VISIBLE);
                holder.discount_OD.setText("Discount: " + "\u20b9" + " " + discountAmt.toString());
            } else {
                holder.discount_OD.setVisibility(View.GONE);
            }
        } else {
            holder.discount_OD.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemDTO.size();
    }


    /**
     * Shows the bundle's options in a dialog with underlined column headers and a cross button
     * that dismisses it.
     */
    private void viewButtonDailog(ArrayList<BundleOptionValue> mBundleOptionValueList) {
        //dialog style configuration
        final Dialog alertDialog = new Dialog(context);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        // setCancelable(false) comes after setCanceledOnTouchOutside(true), so the back key does
        // not close the dialog and the cross button is the way out.
        alertDialog.setCancelable(false);
        // A transparent window background leaves only the layout's own background visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        //dialog style ends

        alertDialog.setContentView(R.layout.bundle_inner_dailog);

        // These lookups depend on setContentView having run first.
        RecyclerView mRecyclerView = alertDialog.findViewById(R.id.comboRecycler);
        TextView product_name_Combo = alertDialog.findViewById(R.id.productNameText);
        TextView qty_Combo = alertDialog.findViewById(R.id.qtyText);

        SpannableString productString = new SpannableString("Product Name");
        productString.setSpan(new UnderlineSpan(), 0, productString.length(), 0);
        product_name_Combo.setText(productString);

        SpannableString qtyComboString = new SpannableString("Qty");
        qtyComboString.setSpan(new UnderlineSpan(), 0, qtyComboString.length(), 0);
        qty_Combo.setText(qtyComboString);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        final ViewButtonAdapter mAdapter = new ViewButtonAdapter(this.context, mBundleOptionValueList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        ImageView cross_click = alertDialog.findViewById(R.id.crosBtn);
        cross_click.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Looks up the row views once per inflated row, so binds reuse the references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView product_name, total_qty, price, total_price, bv_points, pv_points, status, color_OD, size_OD, viewButton,discount_OD;
        ImageView image;
        LinearLayout color_size;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.deal_image_OD);
            product_name = itemView.findViewById(R.id.product_name_OD);
            total_qty = itemView.findViewById(R.id.total_quantity_OD);
            price = itemView.findViewById(R.id.price_OD);
            total_price = itemView.findViewById(R.id.total_price_OD);
            bv_points = itemView.findViewById(R.id.bv_OD);
            pv_points = itemView.findViewById(R.id.pv_OD);
            status = itemView.findViewById(R.id.status_OD);
            //color/size
            color_size = itemView.findViewById(R.id.color_size);
            color_OD = itemView.findViewById(R.id.color_OD);
            //discount view
            discount_OD = itemView.findViewById(R.id.discount_OD);
            //bundle view
            viewButton = itemView.findViewById(R.id.viewButton);

        }
    }

}
