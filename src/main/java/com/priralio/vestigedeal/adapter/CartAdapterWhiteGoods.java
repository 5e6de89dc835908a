/*
 * Binds white-goods cart rows in a RecyclerView, showing each item's image, name, price, quantity
 * and BV/PV according to its product type (configurable, bundle or other). The plus and minus
 * buttons change a row's quantity in a static cart collection. MyApplication.isBuyNowWhiteGoods
 * picks BuyNowCartInfoCollection or CartInfoCollection for this. After a change the adapter
 * recomputes the row total, stores the grand total in MyApplication.subTotalWhiteGoods, rebinds
 * every row and notifies OnDataChangeListener. Bundle rows offer View, which lists the selected
 * options in a dialog, and Edit, which fetches product data and opens the bundle detail fragment.
 * The same position indexes both the adapter list and the collection list, so both must hold the
 * same items in the same order.
 */
package com.priralio.vestigedeal.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatRadioButton;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.bundle.ViewButtonAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DealBundleDetailFragment;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.model.productinfov2.ProductInfoV2;
import com.priralio.vestigedeal.model.productinfov2.ProductInfoV2Data;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter keeps the caller's list reference for display and counting. Quantity edits are
 * written to the cart collection lists chosen by the buy-now flag, and the views catch up on the
 * rebind that follows.
 */
public class CartAdapterWhiteGoods extends RecyclerView.Adapter<CartAdapterWhiteGoods.ViewHolder> {

    /**
     * Built once in the constructor with the VestigeProgress style and no cancel, then reused for
     * every Edit request. It is shown before the post and dismissed in each response callback.
     */
    ProgressDialog progressDialog;
    Context context;
    /**
     * Supplies the warehouse code sent with the product info request.
     */
    MyPrefs myPrefs;
    List<DailyDealDetailsDTO> dailyDealDetailsList;
    /**
     * Receives delete clicks as the delete view plus the bind-time row position; the adapter
     * itself removes nothing.
     */
    ViewClickListenCart onViewClickListner;

    /**
     * Set through setOnDataChangeListener and may stay null, in which case quantity changes still
     * update the totals but no one is notified.
     */
    OnDataChangeListener mOnDataChangeListener;
    /**
     * Reassigned from the bound row on every onBindViewHolder call, so it holds the map of the row
     * bound most recently. The bundle branch reads it right after that assignment.
     */
    HashMap<String, ArrayList<BundleOptionValue>> stringArrayListHashMap;



    /**
     * Fired after each accepted plus or minus change, once the row total, the collection,
     * MyApplication.subTotalWhiteGoods and notifyDataSetChanged have all been handled.
     */
    public interface OnDataChangeListener {
        public void onDataChanged();
    }

    private void initProgressDialog()
    {
        progressDialog = new ProgressDialog(context, R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }


    /**
     * Stores the list reference without copying it, so later changes to that list show after a
     * notify call.
     */
    public CartAdapterWhiteGoods(Context context, List<DailyDealDetailsDTO> dailyDealDetailsList, ViewClickListenCart onViewClickListner) {
        this.context = context;
        this.dailyDealDetailsList = dailyDealDetailsList;
        this.onViewClickListner = onViewClickListner;
        myPrefs = new MyPrefs(context);
        // Must run after context is assigned above, because the dialog is built from that context.
        initProgressDialog();
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The row is inflated without attaching to parent; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_recycler_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DailyDealDetailsDTO dailyDealDetailsDTO = dailyDealDetailsList.get(position);

        stringArrayListHashMap = dailyDealDetailsDTO.getSelectedBundleHashMap();
        // A thumbnail URL containing placeholder.png gets no Glide request at all.
        if (!dailyDealDetailsList.get(position).getThumbnailImage().contains("placeholder.png")) {

            // The thumbnail field may hold several comma-separated URLs, and only the first is
            // loaded; "a.jpg,b.jpg" loads "a.jpg".
            String thumbnailImage = "" + dailyDealDetailsList.get(position).getThumbnailImage();

            String[] splitedImageList = thumbnailImage.split(",");
            if (splitedImageList != null && splitedImageList.length > 0) {
                thumbnailImage = splitedImageList[0];
            } else
                thumbnailImage = "";

            // Glide decodes the image as a bitmap, resizes it to fit within 500 by 500 and caches
            // it on disk; the placeholder drawable shows until it is ready.
            Glide.with(this.context)
                    .load(thumbnailImage)
                    .asBitmap()
                    .placeholder(R.drawable.placeholder)
                    .override(500, 500)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(new BitmapImageViewTarget(holder.deal_image) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            super.onResourceReady(bitmap, anim);
                            // The spinner is hidden once a bitmap is ready.
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        // Failure hides the spinner too, so a row with a broken URL does not keep
                        // spinning.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });


        }


        holder.product_name.setText(dailyDealDetailsDTO.getProductName() + "".trim().toString());

        // Row total with a rupee sign and two decimals; "1497" shows as "₹ 1497.00".
        holder.total_price.setText("\u20B9 " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());

        holder.quantity.setText(dailyDealDetailsDTO.getQuant());
        // Parsed to an int for the shared MyApplication.detailPageQty, or 0 when empty. Every bind
        // overwrites this static, so it ends up holding the quantity of the last row bound.
        int val = (dailyDealDetailsDTO.getQuant() != null && !dailyDealDetailsDTO.getQuant().isEmpty()) ? Integer.parseInt(dailyDealDetailsDTO.getQuant()) : 0;
        MyApplication.detailPageQty = val;

        // Bold "Price:" label before the deal price at two decimals; "499" gives "Price: ₹
        // 499.00".
        holder.product_price.setText(Html.fromHtml("<b>Price:</b> \u20B9 " + (new BigDecimal(dailyDealDetailsDTO.getDealPrice()).setScale(2).toString()).trim()));

        // Configurable rows take BV/PV from the deal fields, hide View and Edit, and show the
        // chosen colour and size.
        if(dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")){
            calculateBVPV(dailyDealDetailsDTO, holder);
            holder.viewButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.total_price.setText("\u20B9 " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());
            configColorSize(holder, position);
        }else {
            // Bundle rows sum BV/PV over the option values selected under this product id in the
            // row's bundle map.
            if(dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")){

                calculateBVPVBundle(stringArrayListHashMap.get(dailyDealDetailsDTO.getProductId()), holder);

                holder.total_price.setText("\u20B9 " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());
                holder.product_colorAndSize.setVisibility(View.GONE);
                SpannableString cntRateSstring = new SpannableString("View");
                cntRateSstring.setSpan(new UnderlineSpan(), 0, cntRateSstring.length(), 0);
                holder.viewButton.setText(cntRateSstring);
                holder.viewButton.setVisibility(View.VISIBLE);

                // Edit appears only outside buy-now mode. A buy-now bundle can be viewed but not
                // edited from here.
                if(!MyApplication.isBuyNowWhiteGoods) {
                    holder.editButton.setVisibility(View.VISIBLE);
                    SpannableString cntRateSstring1 = new SpannableString("Edit");
                    cntRateSstring1.setSpan(new UnderlineSpan(), 0, cntRateSstring1.length(), 0);
                    holder.editButton.setText(cntRateSstring1);
                }else {
                    holder.editButton.setVisibility(View.GONE);
                }

            }else {
                // Other types, such as simple, get the plain BV/PV line and no View, Edit or
                // colour/size line.
                calculateBVPV(dailyDealDetailsDTO, holder);
                holder.total_price.setText("\u20B9 " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());
                holder.viewButton.setVisibility(View.GONE);
                holder.editButton.setVisibility(View.GONE);
                holder.product_colorAndSize.setVisibility(View.GONE);
            }

        }

        // Edit passes the row's whole selected bundle map, not just this product's entry, and the
        // edit flow hands it on to the detail fragment.
        holder.editButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                editButtonClick(dailyDealDetailsDTO, dailyDealDetailsDTO.getSelectedBundleHashMap());


            }
        });

        holder.viewButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // View lists only the options stored under this row's product id.
                ArrayList<BundleOptionValue> myModelArrayList = dailyDealDetailsDTO.getSelectedBundleHashMap().
                        get(dailyDealDetailsDTO.getProductId());
                viewButtonDailog(myModelArrayList);


            }
        });


        // Delete visibility is set on every bind because holders are recycled between rows.
        if (MyApplication.isBuyNowWhiteGoods)
            holder.delete.setVisibility(View.GONE);
        else
            holder.delete.setVisibility(View.VISIBLE);



        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host decides what deleting does; it receives the delete view and the
                // position captured at bind time.
                onViewClickListner.setOnViewClickListner(holder.delete, position);
            }
        });


        // Re-enabled on every bind because simpleOrConfig disables plus at the maximum, and the
        // holder may be reused for another row.
        holder.plus.setEnabled(true);
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is passed along so the maximum-reached toast can use its
                // context.
                plusClick(holder, position, v);
            }
        });




        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minusClick(holder, position);
            }
        });

    }




   /**
    * Sums bv × selectionQty and pv × selectionQty over the selected options at two decimals.
    * Options with bv 10.00 qty 2 and bv 5.50 qty 1 give BV 25.50. An empty list shows BV: 0 and
    * PV: 0, and unlike the single-product case both lines are always made visible.
    */
   private void calculateBVPVBundle(ArrayList<BundleOptionValue> bundleOptionValueArrayList, final ViewHolder holder){
        BigDecimal calculateBV = new BigDecimal("0");
        BigDecimal calculatePV = new BigDecimal("0");
        holder.txt_bv.setVisibility(View.VISIBLE);
        holder.txt_pv.setVisibility(View.VISIBLE);

        for(BundleOptionValue bundleOptionValue : bundleOptionValueArrayList){
            calculateBV = calculateBV.add(new BigDecimal(bundleOptionValue.getBv()).setScale(2).
                    multiply(new BigDecimal(bundleOptionValue.getSelectionQty()))).setScale(2);

            calculatePV = calculatePV.add(new BigDecimal(bundleOptionValue.getPv()).setScale(2).
                    multiply(new BigDecimal(bundleOptionValue.getSelectionQty()))).setScale(2);
        }

        // Each value is shown in red after a bold label, rendered through Html.fromHtml.
        holder.txt_bv.setText(Html.fromHtml("<b>BV: </b>"+"<font color='red'>" + calculateBV + "</font>"));

        holder.txt_pv.setText(Html.fromHtml("<b>PV: </b>"+"<font color='red'>" + calculatePV + "</font>"));


    }

    /**
     * Shows the deal's own BV/PV rounded HALF_UP to two places, so "12.345" gives 12.35. Both
     * lines are hidden when either value is null, empty or exactly "0". INVISIBLE keeps their
     * layout space. A text like "0.00" does not equal "0" and is shown.
     */
    private void calculateBVPV(DailyDealDetailsDTO dailyDealDetailsDTO, final ViewHolder holder) {

        // Each null test sits ahead of the equalsIgnoreCase calls on the same value; ||
        // short-circuits, so the "0" and empty tests only run on non-null strings.
        if(dailyDealDetailsDTO.getDealBv() == null || dailyDealDetailsDTO.getDealBv().equalsIgnoreCase("0") || dailyDealDetailsDTO.getDealPv() == null ||
                dailyDealDetailsDTO.getDealPv().equalsIgnoreCase("0") || dailyDealDetailsDTO.getDealBv().equalsIgnoreCase("")
                || dailyDealDetailsDTO.getDealPv().equalsIgnoreCase("")){
            holder.txt_bv.setVisibility(View.INVISIBLE);
            holder.txt_pv.setVisibility(View.INVISIBLE);
        }

        else {
            BigDecimal calculateBv = new BigDecimal(dailyDealDetailsDTO.getDealBv()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal calculatePv = new BigDecimal(dailyDealDetailsDTO.getDealPv()).setScale(2, RoundingMode.HALF_UP);
            holder.txt_bv.setText(Html.fromHtml("<b>BV: </b>" + "<font color='red'>" + calculateBv + "</font>"));
                holder.txt_bv.setVisibility(View.VISIBLE);
                holder.txt_pv.setVisibility(View.VISIBLE);
                holder.txt_pv.setText(Html.fromHtml("<b>PV: </b>" + "<font color='red'>" + calculatePv + "</font>"));

        }

    }

    /**
     * Thin wrapper; the whole edit flow happens in productInfoAPI.
     */
    private void editButtonClick(DailyDealDetailsDTO dailyDealDetailsDTO,
                                 HashMap<String, ArrayList<BundleOptionValue>> childArrayList) {

        productInfoAPI(dailyDealDetailsDTO, childArrayList);



    }



    /**
     * Posts the product id and warehouse code to productInfoV4/ and maps the JSON reply into
     * ProductInfoV2 with Jackson. On a "success" status for a bundle row, it opens
     * DealBundleDetailFragment in the cart container with the cart's current selections.
     */
    private void productInfoAPI(final DailyDealDetailsDTO dailyDealDetailsDTO,
                                final HashMap<String, ArrayList<BundleOptionValue>> childArrayList) {


        progressDialog.show();

        RequestParams params = new RequestParams();
        // The server expects product_id and wcode as form parameters; wcode comes from the stored
        // warehouse code.
        params.add("product_id", dailyDealDetailsDTO.getProductId());
        params.add("wcode", myPrefs.getWarehouseCode());


        RestMagentoClient.post("productInfoV4/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Dismissed before parsing, so every later path, including a non-success status or
                // a non-bundle type, leaves the dialog closed.
                progressDialog.dismiss();
                Logger.info("VBD", "Response :" + response);
                ObjectMapper objectMapper = new ObjectMapper();
                // A null or empty JSON object ends the flow with no message.
                if (response != null && response.length() > 0) {
                    try {
                        ProductInfoV2 productInfo = objectMapper.readValue(
                                response.toString(),
                                ProductInfoV2.class);

                        if (productInfo.getStatus().equalsIgnoreCase("success")) {
                            ProductInfoV2Data productInfoData = productInfo.getData();


                            // Only bundle rows open the editor, and any other type is silently
                            // ignored here.
                            if (productInfoData != null && dailyDealDetailsDTO.getProduct_type() != null && !dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("")
                                    && !dailyDealDetailsDTO.getProduct_type().isEmpty() && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {

                                // Merges fresh product data from the server (options, prices,
                                // images, descriptions) with the cart's own choices: the selected
                                // bundle map and the option id and quantity maps. The fragment
                                // then opens with the options the user already picked.
                                DailyDealDetailsList dailyDealDetailsList = new DailyDealDetailsList();

                                dailyDealDetailsList.setBundleOptionData(productInfoData.getBundleOptionData());
                                dailyDealDetailsList.setProductName(productInfoData.getName());
                                dailyDealDetailsList.setDealPv(productInfoData.getPv());
                                dailyDealDetailsList.setDealBv(productInfoData.getBv());
                                dailyDealDetailsList.setProductSku(productInfoData.getSku());
                                dailyDealDetailsList.setProductType(dailyDealDetailsDTO.getProduct_type());
                                dailyDealDetailsList.setProductId(productInfoData.getProductId());
                                dailyDealDetailsList.setWarehouse(productInfoData.getWarehouse());
                                dailyDealDetailsList.setThumbnailImage(productInfoData.getImageUrl());
                                dailyDealDetailsList.setProductShortdescription(productInfoData.getShortDescription());
                                dailyDealDetailsList.setProductDescription(productInfoData.getDescription());
                                dailyDealDetailsList.setDynamicKitting(productInfoData.getDynamicKitting());
                                dailyDealDetailsList.setIsCombinationallowed(productInfoData.getIsCombinationAllowed());
                                dailyDealDetailsList.setSelectedBundleHashMap(childArrayList);
                                dailyDealDetailsList.setHashMapOfBundleOptionId(dailyDealDetailsDTO.getHashMapOfBundleOptionId());
                                dailyDealDetailsList.setHashMapOfBundleOptionQty(dailyDealDetailsDTO.getHashMapOfBundleOptionQty());
                                dailyDealDetailsList.setWishlist(productInfoData.getWishlist());

                                // The context must be a FragmentActivity, because the cast below
                                // would fail otherwise. addToBackStack(null) lets the back key
                                // return to the cart. commitAllowingStateLoss allows the commit
                                // even if the network reply arrives after the activity saved its
                                // state.
                                DealBundleDetailFragment dealBundleDetailFragment = DealBundleDetailFragment.newInstance(dailyDealDetailsList, "fromCartPage");
                                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.container_cart, dealBundleDetailFragment).addToBackStack(null).commitAllowingStateLoss();

                            }

                        }
                    } catch (IOException e) {
                        // Jackson parse or mapping errors are IOExceptions; they end in the same
                        // generic failure toast as a network error.
                        progressDialog.dismiss();
                        Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }

            // The three onFailure overloads cover error bodies that arrive as plain text, a JSON
            // object or a JSON array. Each closes the dialog and shows the same failure toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();

                Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, t, errorResponse);
                progressDialog.dismiss();

                Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, t, errorResponse);
                progressDialog.dismiss();

                Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();

            }
        });

    }



    /**
     * Shows bundle_inner_dailog with underlined "Product Name" and "Qty" headings above a vertical
     * list of the given option values, drawn by ViewButtonAdapter.
     */
    private void viewButtonDailog(ArrayList<BundleOptionValue> model) {
        final Dialog alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(false);
        // A transparent window background leaves only the layout's own drawn background visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.bundle_inner_dailog);

        RecyclerView comboRecycler = (RecyclerView) alertDialog.findViewById(R.id.comboRecycler);
        TextView productNameText = (TextView) alertDialog.findViewById(R.id.productNameText);
        TextView qtyText = (TextView) alertDialog.findViewById(R.id.qtyText);

        SpannableString cntRateSstring = new SpannableString("Product Name");
        cntRateSstring.setSpan(new UnderlineSpan(), 0, cntRateSstring.length(), 0);
        productNameText.setText(cntRateSstring);

        SpannableString cntRateSstring1 = new SpannableString("Qty");
        cntRateSstring1.setSpan(new UnderlineSpan(), 0, cntRateSstring1.length(), 0);
        qtyText.setText(cntRateSstring1);



        comboRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false);
        comboRecycler.setLayoutManager(layoutManager);
        ViewButtonAdapter viewButtonAdapter = new ViewButtonAdapter(context,
                model);
        comboRecycler.setAdapter(viewButtonAdapter);
        viewButtonAdapter.notifyDataSetChanged();

        // The cross image dismisses the dialog.
        ImageView crosBtn = (ImageView) alertDialog.findViewById(R.id.crosBtn);

        crosBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }


    /**
     * Builds an HTML colour/size line for configurable rows and hides the line for every other
     * type.
     */
    private void configColorSize(ViewHolder holder, int position){
        if(dailyDealDetailsList.get(position).getProduct_type() != null && dailyDealDetailsList.get(position).getProduct_type().equalsIgnoreCase("configurable")){
            String colorSize = "";

            if (dailyDealDetailsList.get(position).getSelectedColor() != null && !dailyDealDetailsList.get(position).getSelectedColor().isEmpty()) {
                // Colour alone gives "<b>Color:</b> Red".
                colorSize = "<b>Color:</b> " + dailyDealDetailsList.get(position).getSelectedColor();
            }

            if (dailyDealDetailsList.get(position).getSelectedSize() != null && !dailyDealDetailsList.get(position).getSelectedSize().isEmpty()) {
                // Colour and size are joined by two non-breaking spaces: "<b>Color:</b>
                // Red&nbsp;&nbsp <b>Size:</b> M". If both are empty the view is still made visible
                // with empty text.
                if (colorSize != null && !colorSize.isEmpty()) {
                    colorSize += "&nbsp;&nbsp <b>Size:</b> " + dailyDealDetailsList.get(position).getSelectedSize();
                } else {
                    // Size alone gives "<b>Size:</b> M".
                    colorSize = "<b>Size:</b> " + dailyDealDetailsList.get(position).getSelectedSize();
                }
            }

            holder.product_colorAndSize.setVisibility(View.VISIBLE);
            holder.product_colorAndSize.setText(Html.fromHtml(colorSize.toString()));
        }
        else{
            holder.product_colorAndSize.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the row at position from the chosen cart collection, not from dailyDealDetailsList.
     * Bundles go up by one with no stock or step check. Simple and configurable rows go to
     * simpleOrConfig, which applies the step and the stock limit.
     */
    private void plusClick(ViewHolder holder, int position, View v) {
        List<DailyDealDetailsDTO> cartInfoDetailsList;
        LinkedHashMap<String, DailyDealDetailsDTO> map;
        if (MyApplication.isBuyNowWhiteGoods) {
            cartInfoDetailsList = BuyNowCartInfoCollection.getCartInfoDetailsListWhiteGoods();
            map = BuyNowCartInfoCollection.getCartInfoMapWhiteGoods();
        } else {
            cartInfoDetailsList = CartInfoCollection.getCartInfoDetailsListWhiteGoods();
            map = CartInfoCollection.getCartInfoMapWhiteGoods();
        }
        DailyDealDetailsDTO dailyDealDetailsDTO = cartInfoDetailsList.get(position);

        String keyForHashmap = null;
        // The key must match how the item is stored in the collection map. Configurable items
        // append colour and size to the product id, so each variant has its own entry: "123",
        // "Red" and "M" give "123RedM". Bundle and simple items use the bare product id. Product
        // type must be non-null here, unlike in onBindViewHolder.
        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {
            keyForHashmap = dailyDealDetailsDTO.getProductId() + dailyDealDetailsDTO.getSelectedColor() + dailyDealDetailsDTO.getSelectedSize();
        } else if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
            keyForHashmap = dailyDealDetailsDTO.getProductId();
        } else if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("simple")) {
            keyForHashmap = dailyDealDetailsDTO.getProductId();
        }

        Logger.error("QUANTITY", dailyDealDetailsDTO.getQuantity() + "QUANT" + dailyDealDetailsDTO.getQuant());


        // Stock may arrive as decimal text and is cut to an int through Float, so "12.0000" gives
        // 12. Null or empty gives 0.
        int quantityInt = (dailyDealDetailsDTO.getQuantity() != null && !dailyDealDetailsDTO.getQuantity().isEmpty()) ? (Integer.valueOf((Float.valueOf(dailyDealDetailsDTO.getQuantity())).intValue())) : 0;
        // 0 + "" is the string "0", the fallback for a missing minimum or step.
        String minallowedinventory = (dailyDealDetailsDTO.getMinAllowedInventory() != null && !dailyDealDetailsDTO.getMinAllowedInventory().isEmpty()) ? (dailyDealDetailsDTO.getMinAllowedInventory()) : 0 + "";
        String qtyIncre = (dailyDealDetailsDTO.getQtyIncrements() != null && !dailyDealDetailsDTO.getQtyIncrements().isEmpty()) ? (dailyDealDetailsDTO.getQtyIncrements()) : 0 + "";
        String quant;
        final String finalPrice;
        final String price;

        // An empty or null current quantity is read as "0".
        quant = (dailyDealDetailsDTO.getQuant() != null && !dailyDealDetailsDTO.getQuant().isEmpty()) ? (dailyDealDetailsDTO.getQuant()) : 0 + "";

        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {

            // Bundles always step by exactly one, ignoring qtyIncrements.
            Integer qty = Integer.valueOf(quant) + 1;
            String finalQty = String.valueOf(qty.toString());
            dailyDealDetailsDTO.setQuant(finalQty);

            MyApplication.detailPageQty = qty;

            // The unit price is the deal price at every quantity. finalPrice and price hold the
            // same value and are used for logging.
            finalPrice = dailyDealDetailsDTO.getDealPrice();
            price = finalPrice;

            Logger.info("Vestige", "Product Base price :" + price);
            Logger.info("Vestige", "Final Product Price for QTY(" + finalQty + ") :" + finalPrice);


            String cartItemPrice = String.valueOf(new BigDecimal(finalPrice).setScale(2).toString());
            dailyDealDetailsDTO.setCartItemPrice(cartItemPrice);


            /*---- Bind or Reflect Functionality For Product Price and Quantity-----*/
            BigDecimal multiply = new BigDecimal(cartItemPrice).multiply(new BigDecimal(finalQty)).setScale(2);
            dailyDealDetailsDTO.setRowTotal(multiply.toString());
            holder.total_price.setText(multiply.toString());
            holder.quantity.setText(finalQty);

            // Replaces the map entry for this key with the updated item.
            map.remove(keyForHashmap);
            map.put(keyForHashmap, dailyDealDetailsDTO);

            // Writes the list and map back to the same collection they were read from.
            if (MyApplication.isBuyNowWhiteGoods) {
                BuyNowCartInfoCollection.setCartInfoDetailsListWhiteGoods(cartInfoDetailsList);
                BuyNowCartInfoCollection.setCartInfoMapWhiteGoods(map);
            } else {
                CartInfoCollection.setCartInfoDetailsListWhiteGoods(cartInfoDetailsList);
                CartInfoCollection.setCartInfoMapWhiteGoods(map);

            }



            /* Calculate the Grand Total of all the Products in the Cart List */

            BigDecimal bigDecimalTotal = null;
            // Grand total is the sum of every row's row total: rows of 1497.00 and 250.50 give
            // 1747.50. An empty list gives "0". Each row total must be numeric text for
            // BigDecimal.
            for (DailyDealDetailsDTO cartInfoDetail : cartInfoDetailsList) {
                if (bigDecimalTotal == null) {
                    bigDecimalTotal = new BigDecimal(cartInfoDetail.getRowTotal());
                } else {
                    bigDecimalTotal = bigDecimalTotal.add(new BigDecimal(cartInfoDetail.getRowTotal()));
                }
            }
            if (bigDecimalTotal != null) {

                MyApplication.subTotalWhiteGoods = bigDecimalTotal.setScale(2).toString();

            } else {
                MyApplication.subTotalWhiteGoods = "0";
            }
            // Rebinds every row so totals, quantities and button states refresh, then tells the
            // listener.
            notifyDataSetChanged();




            if (mOnDataChangeListener != null)
                mOnDataChangeListener.onDataChanged();
        } else {
            simpleOrConfig(dailyDealDetailsDTO, quant, quantityInt, holder, map, keyForHashmap, cartInfoDetailsList,
                    v, qtyIncre);

        }


    }

    /**
     * Raises the quantity by qtyIncrements only while the new value stays strictly below the stock
     * count. With quant 2, step 1 and stock 5 it becomes 3. At quant 4 the sum 5 is not below 5,
     * so plus is disabled and the maximum-reached toast shows. The row total, collection
     * write-back and grand total then follow the same steps as the bundle branch.
     */
    private void simpleOrConfig(DailyDealDetailsDTO dailyDealDetailsDTO, String quant, int quantityInt, ViewHolder holder, LinkedHashMap<String, DailyDealDetailsDTO> map,
                                String keyForHashmap, List<DailyDealDetailsDTO> cartInfoDetailsList, View v, String qtyIncre) {
        final String finalPrice;
        final String price;
        if (Integer.valueOf((Integer.valueOf(quant)) + (Integer.valueOf(qtyIncre))) < quantityInt) {


            Integer qty = Integer.valueOf(quant) + Integer.valueOf(qtyIncre);
            String finalQty = String.valueOf(qty.toString());
            dailyDealDetailsDTO.setQuant(finalQty);

            MyApplication.detailPageQty = qty;

            finalPrice = dailyDealDetailsDTO.getDealPrice();
            price = finalPrice;

            Logger.info("Vestige", "Product Base price :" + price);
            Logger.info("Vestige", "Final Product Price for QTY(" + finalQty + ") :" + finalPrice);

            String calculateCartPrice = new BigDecimal(finalPrice).setScale(2).toString();
            dailyDealDetailsDTO.setCartItemPrice(calculateCartPrice);

            BigDecimal multiply1 = new BigDecimal(calculateCartPrice).
                    multiply(new BigDecimal(finalQty)).setScale(2);

            dailyDealDetailsDTO.setRowTotal(multiply1.toString());
            holder.total_price.setText(multiply1.toString());
            holder.quantity.setText(finalQty);

            map.remove(keyForHashmap);
            map.put(keyForHashmap, dailyDealDetailsDTO);


            if (MyApplication.isBuyNowWhiteGoods) {
                BuyNowCartInfoCollection.setCartInfoDetailsListWhiteGoods(cartInfoDetailsList);
                BuyNowCartInfoCollection.setCartInfoMapWhiteGoods(map);
            } else {
                CartInfoCollection.setCartInfoDetailsListWhiteGoods(cartInfoDetailsList);
                CartInfoCollection.setCartInfoMapWhiteGoods(map);

            }

            /* Calculate the Grand Total of all the Products in the Cart List */

            BigDecimal bigDecimalTotal = null;
            for (DailyDealDetailsDTO cartInfoDetail : cartInfoDetailsList) {
                if (bigDecimalTotal == null) {
                    bigDecimalTotal = new BigDecimal(cartInfoDetail.getRowTotal());
                } else {
                    bigDecimalTotal = bigDecimalTotal.add(new BigDecimal(cartInfoDetail.getRowTotal()));
                }
            }
            if (bigDecimalTotal != null) {

                MyApplication.subTotalWhiteGoods = bigDecimalTotal.setScale(2).toString();

            } else {
                MyApplication.subTotalWhiteGoods = "0";
            }
            notifyDataSetChanged();




            if (mOnDataChangeListener != null)
                mOnDataChangeListener.onDataChanged();

        } else {

            // Plus stays disabled until minusClick or the next bind of this holder enables it
            // again.
            holder.plus.setEnabled(false);
            Toast.makeText(v.getContext(), "Maximum Quantity has been reached", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Lowers the quantity by qtyIncrements within the minimum, then updates the row total,
     * collection and grand total in the same way as an increase. Plus is re-enabled first, so it
     * works again even when the decrease is refused.
     */
    private void minusClick(ViewHolder holder, int position) {
        holder.plus.setEnabled(true);
        List<DailyDealDetailsDTO> cartInfoDetailsList;
        LinkedHashMap<String, DailyDealDetailsDTO> map;

        if (MyApplication.isBuyNowWhiteGoods) {
            cartInfoDetailsList = BuyNowCartInfoCollection.getCartInfoDetailsListWhiteGoods();
            map = BuyNowCartInfoCollection.getCartInfoMapWhiteGoods();
        } else {
            cartInfoDetailsList = CartInfoCollection.getCartInfoDetailsListWhiteGoods();
            map = CartInfoCollection.getCartInfoMapWhiteGoods();
        }
        DailyDealDetailsDTO dailyDealDDTO = cartInfoDetailsList.get(position);
        String keyForHashmap = null;
        // Same key scheme as plusClick, so both handlers update the same map entry.
        if (dailyDealDDTO.getProduct_type().equalsIgnoreCase("configurable")) {
            keyForHashmap = dailyDealDDTO.getProductId() + dailyDealDDTO.getSelectedColor() + dailyDealDDTO.getSelectedSize();
        } else if (dailyDealDDTO.getProduct_type().equalsIgnoreCase("bundle")) {
            keyForHashmap = dailyDealDDTO.getProductId();
        } else if (dailyDealDDTO.getProduct_type().equalsIgnoreCase("simple")) {
            keyForHashmap = dailyDealDDTO.getProductId();
        }
        String minallowedinventory = (dailyDealDDTO.getMinAllowedInventory() != null && !dailyDealDDTO.getMinAllowedInventory().isEmpty()) ? (dailyDealDDTO.getMinAllowedInventory()) : 0 + "";
        String qtyIncre = (dailyDealDDTO.getQtyIncrements() != null && !dailyDealDDTO.getQtyIncrements().isEmpty()) ? (dailyDealDDTO.getQtyIncrements()) : 0 + "";

        String quant;
        final String finalPrice;
        final String price;

        // The current quantity must be integer text here, because Integer.valueOf parses it
        // directly.
        quant = dailyDealDDTO.getQuant();

        // The check is on the result. A decrease is allowed while quant minus qtyIncrements stays
        // at or above the minimum and above zero: quant 4, minimum 1, step 1 gives
        // 3.
        if (Integer.valueOf(quant) - Integer.valueOf(qtyIncre) >= Integer.valueOf(minallowedinventory)
                && Integer.valueOf(quant) - Integer.valueOf(qtyIncre) > 0) {

            Integer qty = Integer.valueOf(quant) - Integer.valueOf(qtyIncre);
            String finalQty = String.valueOf(qty.toString());
            dailyDealDDTO.setQuant(finalQty);

            finalPrice = dailyDealDDTO.getDealPrice();
            price = finalPrice;

            String calculateCartPrice = new BigDecimal(finalPrice).setScale(2).toString();
            dailyDealDDTO.setCartItemPrice(calculateCartPrice);

            // Kept in step with the new quantity, as plusClick does.
            MyApplication.detailPageQty = qty;

            BigDecimal multiply = new BigDecimal(calculateCartPrice).multiply(new BigDecimal(finalQty)).setScale(2);
            dailyDealDDTO.setRowTotal(multiply.toString());
            holder.total_price.setText(multiply.toString());
            holder.quantity.setText(finalQty);

            map.remove(keyForHashmap);
            map.put(keyForHashmap, dailyDealDDTO);

            if (MyApplication.isBuyNowWhiteGoods) {
                BuyNowCartInfoCollection.setCartInfoDetailsListWhiteGoods(cartInfoDetailsList);
                BuyNowCartInfoCollection.setCartInfoMapWhiteGoods(map);
            } else {
                CartInfoCollection.setCartInfoDetailsListWhiteGoods(cartInfoDetailsList);
                CartInfoCollection.setCartInfoMapWhiteGoods(map);
            }

            /* Calculate the Grand Total of all the Products in the Cart List */

            BigDecimal bigDecimalTotal = null;
            for (DailyDealDetailsDTO cartInfoDetail : cartInfoDetailsList) {
                if (bigDecimalTotal == null) {
                    bigDecimalTotal = new BigDecimal(cartInfoDetail.getRowTotal());
                } else {
                    bigDecimalTotal = bigDecimalTotal.add(new BigDecimal(cartInfoDetail.getRowTotal()));
                }
            }
            if (bigDecimalTotal != null) {

                MyApplication.subTotalWhiteGoods = bigDecimalTotal.setScale(2).toString();

            } else {
                MyApplication.subTotalWhiteGoods = "0";
            }
            notifyDataSetChanged();


            if (mOnDataChangeListener != null)
                mOnDataChangeListener.onDataChanged();

        } else {
            // quant 2, step 1 and minimum 2 give 1, which is below 2, so the toast reads "Min Qty
            // Allowed is 2". With minimum "0", quant 1 gives 0, which fails the above-zero test.
            Toast.makeText(context, "Min Qty Allowed is " + minallowedinventory, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the adapter's own list, not the cart collection list.
        return dailyDealDetailsList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binds reuse the references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView deal_image ;
        TextView product_name;
        TextView total_price;
        ImageView delete;
        ProgressBar progressBar;
        TextView quantity;
        ImageView plus;
        ImageView minus;
        TextView product_price,product_colorAndSize;
        RadioGroup radio_discount_type ;
        AppCompatRadioButton radio_bv_discount ;
        AppCompatRadioButton radio_cash_discount ;
        LinearLayout lay_bv_pv ;
        TextView txt_bv ;
        TextView txt_pv ;

        TextView viewButton;
        TextView editButton;

        public ViewHolder(View itemView) {
            super(itemView);
            deal_image = (ImageView) itemView.findViewById(R.id.deal_image_cart);
            product_name = (TextView) itemView.findViewById(R.id.product_name_cart);
            total_price = (TextView) itemView.findViewById(R.id.total_price);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            quantity = (TextView) itemView.findViewById(R.id.item_count);
            plus = (ImageView) itemView.findViewById(R.id.plus);
            minus = (ImageView) itemView.findViewById(R.id.minus);
            product_price = (TextView) itemView.findViewById(R.id.product_price);
            product_colorAndSize= (TextView) itemView.findViewById(R.id.product_colorAndSize);
            radio_discount_type =  (RadioGroup) itemView.
                    findViewById(R.id.radio_discount_type);
            radio_bv_discount = (AppCompatRadioButton) itemView.findViewById(R.id.radio_bv_discount);
            radio_cash_discount = (AppCompatRadioButton) itemView.findViewById(R.id.radio_cash_discount);
            lay_bv_pv = (LinearLayout) itemView.findViewById(R.id.lay_bv_pv);
            txt_bv = (TextView) itemView.findViewById(R.id.txt_bv);
            txt_pv = (TextView) itemView.findViewById(R.id.txt_pv);

            viewButton = (TextView) itemView.findViewById(R.id.viewButton);
            editButton = (TextView) itemView.findViewById(R.id.editButton);

            // Underlines via the paint flag as well, on top of the UnderlineSpan that bind sets
            // for bundle rows.
            viewButton.setPaintFlags(viewButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            editButton.setPaintFlags(editButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }

        @Override
        public void onClick(View v) {

        }
    }

}
