/*
 * Lists review items, one DailyDealDetailsDTO per row, with image, title, row total, quantity,
 * unit price, discount and BV/PV. onBindViewHolder picks an image source and formats money with
 * BigDecimal. It then branches on product type: configurable rows add a color and size line,
 * simple rows show only BV/PV, and bundle rows get an underlined View link. Tapping View gathers
 * the bundle's children from the shared MyApplication.childArrayList by parent item id and shows
 * them in a dialog through ViewButtonAdapter. Product types other than these three hide BV/PV, the
 * color and size line and the link.
 */
package com.priralio.vestigedeal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.bundle.ViewButtonAdapter;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {

    Context context;
    OnDataChangeListener mOnDataChangeListener;
    String productId;
    /**
     * Held by reference. getItemCount and every bind read it directly, so changes need an adapter
     * notify.
     */
    List<DailyDealDetailsDTO> dailyDealDetailsList;

    public void setOnDataChangeListener(OnDataChangeListener mOnDataChangeListener) {
        this.mOnDataChangeListener = mOnDataChangeListener;
    }


    public ReviewAdapter(Context context, List<DailyDealDetailsDTO> dailyDealDetailsList) {

        this.context = context;
        this.dailyDealDetailsList = dailyDealDetailsList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.review_recycler_row, viewGroup, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // The image field is used only if it is set and is not the literal string "null".
            // Picasso resizes it to 105 by 105 and shows the placeholder on error.
            if (dailyDealDetailsList.get(position).getImage() != null && !dailyDealDetailsList.get(position).getImage().equalsIgnoreCase("") && !dailyDealDetailsList.get(position).getImage().equalsIgnoreCase("null")) {

                Picasso.with(context).load((dailyDealDetailsList.get(position).getImage())).error(R.drawable.placeholder).resize(105, 105).into(holder.deal_image);

            } else if (!(dailyDealDetailsList.get(position).getThumbnailImage().contains("placeholder.png"))) {

                // Otherwise the thumbnail field may hold several comma-separated URLs, and only
                // the first is loaded: "a.jpg,b.jpg" loads a.jpg. A thumbnail naming
                // placeholder.png falls through to the local placeholder instead.
                String[] thumbNail = dailyDealDetailsList.get(position).getThumbnailImage().split(",");
                String url = "";

                if (thumbNail != null && thumbNail.length > 0) {
                    url = thumbNail[0];
                }
                Glide.with(context).load(url).placeholder(R.drawable.placeholder).into(holder.deal_image);
            } else {
                Picasso.with(context).load(R.drawable.placeholder).resize(105, 105).placeholder(R.drawable.placeholder).into(holder.deal_image);

            }


        } catch (Exception e) {
            // Any exception while choosing or loading the image, such as from a null thumbnail, is
            // printed, and binding goes on with the text fields.
            e.printStackTrace();
        }


        holder.product_name.setText(dailyDealDetailsList.get(position).getTitle());


        // Row total is rowTotal minus the BV discount: "500.00" - "50.00" shows ₹ 450.00.
        // A difference with more than two decimals is rounded half up to two places.
        BigDecimal decimalRowTotalPrice = new BigDecimal(dailyDealDetailsList.get(position).getRowTotal()).subtract(new BigDecimal(dailyDealDetailsList.get(position).getBvDiscountVal())).setScale(2, RoundingMode.HALF_UP);
        holder.total_price.setText("\u20B9" + " " + decimalRowTotalPrice.toString());


        // setScale(2) has no rounding mode, so a quantity with more than two decimal places throws
        // ArithmeticException. intValue then drops the fraction, so "3.00" shows Quantity: 3.
        BigDecimal decimalQuanttiy = new BigDecimal(dailyDealDetailsList.get(position).getQuant()).setScale(2);
        holder.quantity.setText("Quantity: " + decimalQuanttiy.intValue());

        // Unit price rounded half up to two places, so "99.995" shows ₹ 100.00.
        holder.price.setText("Price: " + "\u20B9" + " " + new BigDecimal(dailyDealDetailsList.get(position).getDealPrice()).setScale(2, RoundingMode.HALF_UP).toString());

        String productType = "";
        // for configurable product
        if (dailyDealDetailsList.get(position).getProduct_type() != null && dailyDealDetailsList.get(position).getProduct_type().equalsIgnoreCase("configurable")) {

            // Color and size are joined with five spaces, as in "Color: Red     Size: M". With
            // only a size, the text is "Size: M".
            if (dailyDealDetailsList.get(position).getSelectedColor() != null && !dailyDealDetailsList.get(position).getSelectedColor().isEmpty()) {
                productType = "Color: " + dailyDealDetailsList.get(position).getSelectedColor();
            }
            if (dailyDealDetailsList.get(position).getSelectedSize() != null && !dailyDealDetailsList.get(position).getSelectedSize().isEmpty()) {
                if (productType == null || productType.isEmpty()) {
                    productType = "Size: " + dailyDealDetailsList.get(position).getSelectedSize();
                } else {
                    productType = productType + "     " + "Size: " + dailyDealDetailsList.get(position).getSelectedSize();
                }
            }

            // BV/PV comes from the row's own deal values for each of the three known types,
            // bundles included.
            calculateBVPV(holder, position);
            holder.product_colorAndSize.setVisibility(View.VISIBLE);
            holder.viewButton.setVisibility(View.INVISIBLE);
            holder.product_colorAndSize.setText(productType);

        } else if (dailyDealDetailsList.get(position).getProduct_type() != null && dailyDealDetailsList.get(position).getProduct_type().equalsIgnoreCase("simple")) {
            calculateBVPV(holder, position);
            holder.product_colorAndSize.setVisibility(View.INVISIBLE);
            holder.viewButton.setVisibility(View.INVISIBLE);

            // for bundle product
        } else if (dailyDealDetailsList.get(position).getProduct_type() != null && dailyDealDetailsList.get(position).getProduct_type().equalsIgnoreCase("bundle")) {
            holder.product_colorAndSize.setVisibility(View.INVISIBLE);
            holder.viewButton.setVisibility(View.VISIBLE);

            calculateBVPV(holder, position);

            SpannableString content = new SpannableString("View");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

            holder.viewButton.setText(content);

            // Children are collected when tapped, not at bind time, so the dialog reflects
            // childArrayList as it is then. A child belongs to this row when its parent item id
            // equals the row's item id, ignoring case.
            holder.viewButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {

                    ArrayList<BundleOptionValue> innerBundleOptionList = new ArrayList();
                    for (DailyDealDetailsDTO detailsDTO : MyApplication.childArrayList) {

                        if (dailyDealDetailsList.get(position).getItem_Id().equalsIgnoreCase(detailsDTO.getParent_item_id())) {

                            BundleOptionValue optValue = new BundleOptionValue();
                            // Same unrounded setScale(2) as the row quantity, so "2.00" becomes
                            // "2".
                            optValue.setSelectionQty("" + new BigDecimal(detailsDTO.getQuant()).setScale(2).intValue());
                            optValue.setName(detailsDTO.getTitle());
                            optValue.setSelected(true);
                            optValue.setBv(detailsDTO.getDealBv());
                            optValue.setPv(detailsDTO.getDealPv());
                            optValue.setProductId(detailsDTO.getProductId());

                            innerBundleOptionList.add(optValue);

                        }
                    }
                    viewButtonDailog(innerBundleOptionList);
                }
            });

        } else {
            holder.bvPv.setVisibility(View.INVISIBLE);
            holder.product_colorAndSize.setVisibility(View.INVISIBLE);
            holder.viewButton.setVisibility(View.INVISIBLE);
        }


        // Two checks hide a zero discount. The string test skips null and "0". The compareTo after
        // rounding also hides values such as "0.00" or "0.004", which round to zero. compareTo is
        // used because equals treats 0.00 and 0 as different.
        if (dailyDealDetailsList.get(position).getDiscountAmount() != null && !dailyDealDetailsList.get(position).getDiscountAmount().equalsIgnoreCase("0")) {

            BigDecimal decimalDiscuount = new BigDecimal(dailyDealDetailsList.get(position).getDiscountAmount()).setScale(2, RoundingMode.HALF_UP);

            if (decimalDiscuount.compareTo(BigDecimal.ZERO) != 0) {

                holder.discount.setVisibility(View.VISIBLE);
                holder.discount.setText("Discount: " + "\u20B9" + " " + decimalDiscuount.toString());

            } else {
                holder.discount.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.discount.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Totals BV and PV over every entry of MyApplication.childArrayList, whatever its parent. Each
     * step adds the child's value to the running total and multiplies the sum by the child's
     * quantity. BV 10 with quantity 2, then BV 5 with quantity 3, gives (10.00 + 0) × 2.00 =
     * 20.00, then (5.00 + 20.00) × 3.00 = 75.00. The setScale(2) calls have no rounding mode and
     * throw ArithmeticException when a value or product has non-zero digits past two places.
     */
    private void calculateBVPVBundle(ViewHolder holder) {
        BigDecimal totalBv = new BigDecimal(0);
        BigDecimal totalPv = new BigDecimal(0);
        for (DailyDealDetailsDTO detailsDTO1 : MyApplication.childArrayList) {

            BigDecimal decimalBv = new BigDecimal(detailsDTO1.getDealBv()).setScale(2);
            BigDecimal decimalPv = new BigDecimal(detailsDTO1.getDealPv()).setScale(2);

            BigDecimal price = (decimalBv.add(totalBv)).multiply(new BigDecimal(detailsDTO1.getQuant()).setScale(2));
            BigDecimal total = (decimalPv.add(totalPv)).multiply(new BigDecimal(detailsDTO1.getQuant()).setScale(2));

            totalBv = price.setScale(2);
            totalPv = total.setScale(2);

        }

        String bVPV = "<font color=#000000>BV: </font> <font color=#FF0000>" + totalBv.toString()
                + "</font> <font color=#000000> PV: </font> <font color=#FF0000>" + totalPv.toString() + "</font>";

        holder.bvPv.setVisibility(View.VISIBLE);
        holder.bvPv.setText(Html.fromHtml(bVPV));
    }

    private void calculateBVPV(ViewHolder holder, int position) {
        // Shown only when both BV and PV are present and neither is exactly "0". Each is rounded
        // up to two places, so "10.001" shows 10.01. Font tags make the labels black and the
        // values red.
        if (dailyDealDetailsList.get(position).getDealBv() != null && dailyDealDetailsList.get(position).getDealPv() != null && !dailyDealDetailsList.get(position).getDealBv().equalsIgnoreCase("0") && !dailyDealDetailsList.get(position).getDealPv().equalsIgnoreCase("0")) {


            BigDecimal decimalBv = new BigDecimal(dailyDealDetailsList.get(position).getDealBv()).setScale(2, RoundingMode.CEILING);
            BigDecimal decimalPv = new BigDecimal(dailyDealDetailsList.get(position).getDealPv()).setScale(2, RoundingMode.CEILING);

            String bVPV = "<font color=#000000>BV: </font> <font color=#FF0000>" + decimalBv.toString()
                    + "</font> <font color=#000000> PV: </font> <font color=#FF0000>" + decimalPv.toString() + "</font>";

            holder.bvPv.setVisibility(View.VISIBLE);
            holder.bvPv.setText(Html.fromHtml(bVPV));

        } else {
            holder.bvPv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds and shows a dialog listing the bundle children passed in, with underlined Product
     * Name and Qty headers above a vertical list.
     */
    private void viewButtonDailog(ArrayList<BundleOptionValue> innerBundleOptionList) {

        final Dialog alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        // Applied after setCanceledOnTouchOutside(true), this leaves the dialog not cancelable, so
        // the back key does not close it and the cross button dismisses it.
        alertDialog.setCancelable(false);
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.bundle_inner_dailog);

        RecyclerView comboRecycler = alertDialog.findViewById(R.id.comboRecycler);
        TextView productName = alertDialog.findViewById(R.id.productNameText);
        TextView quantity = alertDialog.findViewById(R.id.qtyText);


        SpannableString content = new SpannableString("Product Name");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        productName.setText(content);

        SpannableString content1 = new SpannableString("Qty");
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
        quantity.setText(content1);

        comboRecycler.setHasFixedSize(true);
        comboRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ViewButtonAdapter viewButtonAdapter = new ViewButtonAdapter(context, innerBundleOptionList);
        comboRecycler.setAdapter(viewButtonAdapter);
        // The adapter is already attached with its list, so this notify only asks the list to
        // redraw.
        viewButtonAdapter.notifyDataSetChanged();

        ImageView ImageView = alertDialog.findViewById(R.id.crosBtn);
        ImageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        return dailyDealDetailsList.size();
    }

    /**
     * Holds the row's views, looked up once by their ids when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView deal_image;
        TextView product_name, total_price, quantity, bvPv, price, product_colorAndSize,discount,viewButton;

        public ViewHolder(View v) {
            super(v);
            deal_image = v.findViewById(R.id.deal_image_cart);
            product_name = v.findViewById(R.id.product_name_cart);
            total_price = v.findViewById(R.id.total_price);
            quantity = v.findViewById(R.id.total_quantity);
            bvPv = v.findViewById(R.id.bvPv);
            price = v.findViewById(R.id.price);
            product_colorAndSize = v.findViewById(R.id.product_colorAndSize);
            discount = v.findViewById(R.id.discount);
            viewButton = v.findViewById(R.id.viewButton);
        }
    }

    /**
     * Callback type registered through setOnDataChangeListener and kept in mOnDataChangeListener.
     */
    public interface OnDataChangeListener {
        void onDataChanged();
    }
}
