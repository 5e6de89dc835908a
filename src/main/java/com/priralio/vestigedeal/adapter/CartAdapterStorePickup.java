/*
 * Shows the cart's rows in a RecyclerView and lets the user change each row's quantity, remove a
 * row, or view and edit a bundle's chosen options. onBindViewHolder fills each row's image, name,
 * prices, BV/PV and, by product type, the color and size text or the bundle View and Edit links.
 * It then wires the row's buttons to plusClick, minusClick, the delete listener, viewButtonDailog
 * and productInfoAPI. A quantity change edits the row's DTO in place, re-keys it in the cart map
 * chosen by MyApplication.isBuyNow, and writes the list and map back to CartInfoCollection or
 * BuyNowCartInfoCollection. It then recomputes MyApplication.subTotal over all rows, refreshes the
 * list and calls the OnDataChangeListener. The edit path fetches product data and swaps in a
 * bundle detail fragment, so the context must be a FragmentActivity.
 */
package com.priralio.vestigedeal.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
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
import android.widget.RadioButton;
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

import org.json.JSONObject;

/**
 * One row per DTO in dailyDealDetailsList. The adapter keeps the caller's list object itself, so
 * quantity edits made here change the same DTOs the caller holds.
 */
public class CartAdapterStorePickup extends RecyclerView.Adapter<CartAdapterStorePickup.ViewHolder>{
    Context context;
    ViewClickListenCart onViewClickListner;
    List<DailyDealDetailsDTO> dailyDealDetailsList;
    /**
     * Reassigned on every bind to the bound row's selection map, so between binds it holds the map
     * of whichever row was bound last. The click handlers read the DTO's own map instead.
     */
    HashMap<String ,ArrayList<BundleOptionValue>> stringArrayListHashMap;
    /**
     * One dialog is reused for every edit request. productInfoAPI shows it, and each response
     * callback dismisses it.
     */
    ProgressDialog progressDialog;
    MyPrefs myPrefs;

    /**
     * Built once. It cannot be cancelled by the back key or by an outside touch, so it stays up
     * until a response callback dismisses it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(context, R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Lets the host hear that row quantities and MyApplication.subTotal changed. It is called
     * after each successful plus or minus step, right after notifyDataSetChanged.
     */
    public interface OnDataChangeListener {
        public void onDataChanged();
    }

    OnDataChangeListener mOnDataChangeListener;

    /**
     * Optional, because every call site checks for null, so an unset listener just skips the
     * callback.
     */
    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }


    /**
     * Prefs and the progress dialog are created up front because productInfoAPI needs both: the
     * warehouse code and the dialog.
     */
    public CartAdapterStorePickup(Context context, List<DailyDealDetailsDTO> dailyDealDetailsList, ViewClickListenCart onViewClickListner) {
        this.context = context;
        this.dailyDealDetailsList = dailyDealDetailsList;
        this.onViewClickListner = onViewClickListner;
        myPrefs = new MyPrefs(context);
        initProgressDialog();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_recycler_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The final DTO is what the click handlers below capture, so each handler acts on the
        // object that was bound at this position.
        final DailyDealDetailsDTO dailyDealDetailsDTO = dailyDealDetailsList.get(position);
        stringArrayListHashMap = dailyDealDetailsDTO.getSelectedBundleHashMap();

        // Placeholder thumbnails skip the network load and go to the else branch.
        if (!dailyDealDetailsList.get(position).getThumbnailImage().contains("placeholder.png")) {




        String image = "" + dailyDealDetailsList.get(position).getThumbnailImage();
       String mainImage = "";
        // The thumbnail field may hold several comma-separated URLs, and only the first is loaded;
        // for example "a.jpg,b.jpg" loads "a.jpg". split never returns null and yields at least
        // one element, so mainImage is always set.
        String[] getImageWidth=image.split(",");

        if(getImageWidth!=null && getImageWidth.length>0)
        {
            mainImage = getImageWidth[0];
        }
            // Loads a bitmap limited to 500 by 500 and fitted inside the view, with the
            // placeholder shown meanwhile. The row's spinner is hidden on both success and
            // failure.
            Glide.with(context).load(mainImage).asBitmap().placeholder(R.drawable.placeholder).override(500, 500).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(new BitmapImageViewTarget(holder.deal_image) {
            @Override
            public void onResourceReady(Bitmap drawable, GlideAnimation anim) {
                super.onResourceReady(drawable, anim);
                holder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                holder.progressBar.setVisibility(View.GONE);
            }
        });
        } else {
            // Clearing first cancels any load still pending for this recycled view, so an image
            // meant for an earlier row cannot land over the placeholder.
            Glide.clear(holder.deal_image);
            holder.deal_image.setImageResource(R.drawable.placeholder);
        }

        Logger.error("PriceValue",dailyDealDetailsDTO.getQuantity()+"hhdhdhd");

            // BV and PV are shown only when both are non-null, non-empty and not the literal "0";
            // otherwise both are hidden but keep their space. Values round half-up to two places,
            // so "12.345" shows 12.35. The type branches below set these views again.
            if (dailyDealDetailsDTO.getDealBv() != null && !dailyDealDetailsDTO.getDealBv().equalsIgnoreCase("0") && dailyDealDetailsDTO.getDealPv() != null && !dailyDealDetailsDTO.getDealPv().equalsIgnoreCase("0")&&!dailyDealDetailsDTO.getDealBv().equalsIgnoreCase("") && !dailyDealDetailsDTO.getDealPv().equalsIgnoreCase("") ) {

                BigDecimal bvValue = new BigDecimal(dailyDealDetailsDTO.getDealBv()).setScale(2, RoundingMode.HALF_UP);
                BigDecimal pvValue = new BigDecimal(dailyDealDetailsDTO.getDealPv()).setScale(2, RoundingMode.HALF_UP);
                holder.txt_bv.setText(Html.fromHtml("<b>BV: </b><font color='red'>" + bvValue + "</font>"));
                holder.txt_bv.setVisibility(View.VISIBLE);
                holder.txt_pv.setVisibility(View.VISIBLE);
                holder.txt_pv.setText(Html.fromHtml("<b>PV: </b><font color='red'>" + pvValue + "</font>"));
            }
            else{
                holder.txt_bv.setVisibility(View.INVISIBLE);
                holder.txt_pv.setVisibility(View.INVISIBLE);
            }

        holder.product_name.setText(dailyDealDetailsDTO.getProductName()+"".trim().toString());
        // setScale(2) is given no rounding mode, so the row total must need at most two decimals.
        // "12.5" shows 12.50, while "12.345" would make BigDecimal throw ArithmeticException.
        holder.total_price.setText("₹ " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());
        // The label shows getQuant, the cart quantity. getQuantity, read in plusClick, is the
        // maximum instead.
        holder.quantity.setText(dailyDealDetailsList.get(position).getQuant());

        // Each bind overwrites this global with the bound row's quantity, or 0 when it is null or
        // empty. After a full pass it holds the value of the last row bound.
        MyApplication.detailPageQty = Integer.parseInt(dailyDealDetailsDTO.getQuant() != null && !dailyDealDetailsDTO.getQuant().isEmpty() ? dailyDealDetailsDTO.getQuant() : "0");
        // The unit price has the same two-decimal requirement as the row total.
        holder.product_price.setText(Html.fromHtml("<b>Price:</b> ₹ " + new BigDecimal(dailyDealDetailsDTO.getDealPrice()).setScale(2).toString().trim()));


        // Configurable rows show color and size and no links. Bundle rows show BV/PV summed over
        // the chosen options plus View and Edit links. Every other type shows only the plain
        // BV/PV.
        if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {
            calculateBVPV(dailyDealDetailsDTO,holder);
        holder.viewButton.setVisibility(View.GONE);
        holder.editButton.setVisibility(View.GONE);
        holder.total_price.setText("₹ " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());
        configColorSize(holder,position);
    } else if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
        // Looks up the chosen options by product id in the row's selection map. The sums replace
        // the deal BV/PV set above.
        calculateBVPVBundle(stringArrayListHashMap.get(dailyDealDetailsDTO.getProductId()),holder);

        //for Bundle
        holder.total_price.setText("₹ " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());
        // Bundle rows never show the color and size line.
        holder.product_colorAndSize.setVisibility(View.GONE);
        SpannableString spanViewButton = new SpannableString("View");
        spanViewButton.setSpan(new UnderlineSpan(), 0, spanViewButton.length(), 0);
        holder.viewButton.setText(spanViewButton);
        holder.viewButton.setVisibility(View.VISIBLE);

        // Edit is offered only in the normal cart. In buy-now mode a bundle can be viewed but not
        // changed.
        if (!MyApplication.isBuyNow) {
            holder.editButton.setVisibility(View.VISIBLE);
            SpannableString spanEditButton = new SpannableString("Edit");
            spanEditButton.setSpan(new UnderlineSpan(), 0, spanEditButton.length(), 0);
            holder.editButton.setText(spanEditButton);
        }
        else
        {
            holder.editButton.setVisibility(View.GONE);
        }
    } else {
        calculateBVPV(dailyDealDetailsDTO,holder);
        holder.total_price.setText("₹ " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());
        holder.viewButton.setVisibility(View.GONE);
        holder.editButton.setVisibility(View.GONE);
        holder.product_colorAndSize.setVisibility(View.GONE);
    }


    // Attached on every row, though only bundle rows in the normal cart make the link visible.
    holder.editButton.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            editButtonClick(dailyDealDetailsDTO,dailyDealDetailsDTO.getSelectedBundleHashMap());
        }
    });

    holder.viewButton.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Reads the options from the DTO at click time, keyed by product id, so later changes
            // to its map are shown.
            ArrayList<BundleOptionValue> viewList = dailyDealDetailsDTO.getSelectedBundleHashMap().get(dailyDealDetailsDTO.getProductId());
            viewButtonDailog(viewList);
        }
    });

    // Buy-now carts hide delete, and the normal cart shows it.
    if (MyApplication.isBuyNow){
        holder.delete.setVisibility(View.GONE);
    }
    else{
        holder.delete.setVisibility(View.VISIBLE);
    }

    // Removal is left to the listener passed to the constructor, which receives the delete view
    // and the position captured at bind time.
    holder.delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClickListner.setOnViewClickListner(holder.delete, position);
        }
    });

    // Re-enabled on every bind, since a recycled holder may still carry the disabled state set
    // when a maximum was reached.
    holder.plus.setEnabled(true);
    holder.plus.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            plusClick(holder,position,v);
        }
    });

    holder.minus.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            minusClick(holder,position);
        }
    });
}

    /**
     * Sums bv and pv, each multiplied by the option's selectionQty, over all chosen options. For
     * example, bv "10" with qty "3" plus bv "2.5" with qty "2" gives 30.00 + 5.00 = 35.00. Both
     * views are always shown, even at 0.00. Each bv and pv must need at most two decimals, since
     * setScale(2) has no rounding mode.
     */
    private void calculateBVPVBundle(ArrayList<BundleOptionValue> stringArrayListHashMap, ViewHolder holder) {

        BigDecimal bvValue = new BigDecimal("0");
        BigDecimal pvValue = new BigDecimal("0");
        holder.txt_bv.setVisibility(View.VISIBLE);
        holder.txt_pv.setVisibility(View.VISIBLE);
        for (BundleOptionValue bundleOptionValue : stringArrayListHashMap) {
            bvValue = bvValue.add(new BigDecimal(bundleOptionValue.getBv()).setScale(2)
                    .multiply(new BigDecimal(bundleOptionValue.getSelectionQty()))).setScale(2);
            pvValue=pvValue.add(new BigDecimal(bundleOptionValue.getPv()).setScale(2)
                    .multiply(new BigDecimal(bundleOptionValue.getSelectionQty()))).setScale(2);
        }
        holder.txt_bv.setText(Html.fromHtml("<b>BV: </b><font color='red'>" + bvValue + "</font>"));
        holder.txt_pv.setText(Html.fromHtml("<b>PV: </b><font color='red'>" + pvValue + "</font>"));

    }

    /**
     * Uses the same check and formatting as the block in onBindViewHolder. Both values must be
     * present, non-empty and not "0"; they are rounded half-up to two places, and otherwise both
     * views are hidden.
     */
    private void calculateBVPV(DailyDealDetailsDTO dailyDealDetailsDTO, ViewHolder holder) {
        if (dailyDealDetailsDTO.getDealBv() != null && !dailyDealDetailsDTO.getDealBv().equalsIgnoreCase("0") && dailyDealDetailsDTO.getDealPv() != null && !dailyDealDetailsDTO.getDealPv().equalsIgnoreCase("0")&&!dailyDealDetailsDTO.getDealBv().equalsIgnoreCase("") && !dailyDealDetailsDTO.getDealPv().equalsIgnoreCase("") ) {
            BigDecimal bvValue = new BigDecimal(dailyDealDetailsDTO.getDealBv()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal pvValue = new BigDecimal(dailyDealDetailsDTO.getDealPv()).setScale(2, RoundingMode.HALF_UP);
            holder.txt_bv.setText(Html.fromHtml("<b>BV: </b><font color='red'>" + bvValue + "</font>"));
            holder.txt_bv.setVisibility(View.VISIBLE);
            holder.txt_pv.setVisibility(View.VISIBLE);
            holder.txt_pv.setText(Html.fromHtml("<b>PV: </b><font color='red'>" + pvValue + "</font>"));
        }
        else{
            holder.txt_bv.setVisibility(View.INVISIBLE);
            holder.txt_pv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Lists the chosen bundle options through ViewButtonAdapter, under underlined "Product Name"
     * and "QTY" headers.
     */
    private void viewButtonDailog(ArrayList<BundleOptionValue> viewList) {
        final Dialog alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        // Called last, so the back key does not close the dialog; the close icon dismisses it.
        alertDialog.setCancelable(false);
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.bundle_inner_dailog);
        RecyclerView comboRecycler=(RecyclerView)alertDialog.findViewById(R.id.comboRecycler);
        TextView productNameText=(TextView) alertDialog.findViewById(R.id.productNameText);
        TextView qtyText=(TextView) alertDialog.findViewById(R.id.qtyText);


        SpannableString content1 = new SpannableString("Product Name");
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
        productNameText.setText(content1);

        SpannableString content2 = new SpannableString("QTY");
        content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
        qtyText.setText(content2);

        comboRecycler.setHasFixedSize(true);
        comboRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        ViewButtonAdapter viewButtonAdapter=new ViewButtonAdapter(context,viewList);
        comboRecycler.setAdapter(viewButtonAdapter);
        viewButtonAdapter.notifyDataSetChanged();

        ImageView img_close=(ImageView)alertDialog.findViewById(R.id.crosBtn);
        img_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Edit goes straight to the product request, passing the row and its current option
     * selections.
     */
    private void editButtonClick(DailyDealDetailsDTO dailyDealDetailsDTO,HashMap<String ,ArrayList<BundleOptionValue>> hashMap) {
        productInfoAPI(dailyDealDetailsDTO,hashMap);
    }

    /**
     * Posts product_id and the stored warehouse code to productInfoV4/. When the status is success
     * and the row is a bundle, it builds a DailyDealDetailsList and opens DealBundleDetailFragment
     * with "fromCartPage" in R.id.container_cart, added to the back stack. The progress dialog is
     * shown first and dismissed in every callback.
     */
    private void productInfoAPI(final DailyDealDetailsDTO dailyDealDetailsDTO, final HashMap<String ,ArrayList<BundleOptionValue>> stringArrayListHashMap) {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.add("product_id", dailyDealDetailsDTO.getProductId());
        params.add("wcode", myPrefs.getWarehouseCode());

        RestMagentoClient.post("productInfoV4/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                Logger.info("VBD", "Response :" + response.toString());
                ObjectMapper mapper = new ObjectMapper();

                // An empty JSON body does nothing beyond closing the dialog.
                if (response != null && response.length() > 0) {

                    try {

                        ProductInfoV2 productInfoV2 = mapper.readValue(response.toString(), ProductInfoV2.class);
                        // A non-success status, or a row that is not a bundle, also ends here with
                        // no message.
                        if (productInfoV2.getStatus().equalsIgnoreCase("success")) {
                            ProductInfoV2Data productInfoV2Data = productInfoV2.getData();

                            if (productInfoV2Data!=null && dailyDealDetailsDTO.getProduct_type()!=null&&!dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("")&& !dailyDealDetailsDTO.getProduct_type().isEmpty() && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
                                // Product details come from the server, but the type and the
                                // option maps (selections, option ids, option quantities) come
                                // from the cart row, so the detail page opens with the current
                                // choices. Dynamic kitting is set to "0".
                                DailyDealDetailsList dailyDealDetailsList = new DailyDealDetailsList();
                                dailyDealDetailsList.setBundleOptionData(productInfoV2Data.getBundleOptionData());
                                dailyDealDetailsList.setProductName((productInfoV2Data.getName()));
                                dailyDealDetailsList.setDealPv(productInfoV2Data.getPv());
                                dailyDealDetailsList.setDealBv(productInfoV2Data.getBv());
                                dailyDealDetailsList.setProductSku(productInfoV2Data.getSku());
                                dailyDealDetailsList.setProductType(dailyDealDetailsDTO.getProduct_type());
                                dailyDealDetailsList.setProductId(productInfoV2Data.getProductId());
                                dailyDealDetailsList.setWarehouse(productInfoV2Data.getWarehouse());
                                dailyDealDetailsList.setThumbnailImage(productInfoV2Data.getImageUrl());
                                dailyDealDetailsList.setProductShortdescription(productInfoV2Data.getShortDescription());
                                dailyDealDetailsList.setProductDescription(productInfoV2Data.getDescription());
                                dailyDealDetailsList.setDynamicKitting("0");
                                dailyDealDetailsList.setIsCombinationallowed(productInfoV2Data.getIsCombinationAllowed());
                                dailyDealDetailsList.setSelectedBundleHashMap(stringArrayListHashMap);
                                dailyDealDetailsList.setHashMapOfBundleOptionId(dailyDealDetailsDTO.getHashMapOfBundleOptionId());
                                dailyDealDetailsList.setHashMapOfBundleOptionQty(dailyDealDetailsDTO.getHashMapOfBundleOptionQty());
                                dailyDealDetailsList.setWishlist(productInfoV2Data.getWishlist());




                                // The context must be a FragmentActivity whose layout has
                                // container_cart. commitAllowingStateLoss lets the commit run even
                                // after the activity saved its state, but the change can then be
                                // lost if that saved state is restored.
                                DealBundleDetailFragment dealBundleDetailFragment = DealBundleDetailFragment.newInstance(dailyDealDetailsList,"fromCartPage");
                                ((FragmentActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.container_cart, dealBundleDetailFragment).addToBackStack(null).commitAllowingStateLoss();
                            }
                        }

                    } catch (IOException e) {
                        // A JSON body that Jackson cannot map to ProductInfoV2 lands here and
                        // shows the failure toast.
                        progressDialog.dismiss();
                        Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            }

            // Both failure forms, plain text and JSON error, close the dialog and show the same
            // toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds HTML for color and size, each only when set. With color "Red" and size "M" it shows
     * "Color: Red", a gap, then "Size: M"; with only one set, only that label shows. With neither
     * set, the view is still shown with empty text.
     */
    private void configColorSize(ViewHolder holder,int position) {
        //Color Size set on color and size textView

        if(dailyDealDetailsList.get(position).getProduct_type()!=null && dailyDealDetailsList.get(position).getProduct_type().equalsIgnoreCase("configurable")) {
            String colorAndSize = "";

            if(dailyDealDetailsList.get(position).getSelectedColor()!=null && !dailyDealDetailsList.get(position).getSelectedColor().isEmpty()) {
                colorAndSize = "<b>Color:</b> " + dailyDealDetailsList.get(position).getSelectedColor();
            }
            if(dailyDealDetailsList.get(position).getSelectedSize()!=null && !dailyDealDetailsList.get(position).getSelectedSize().isEmpty()) {

                if (colorAndSize != null && !colorAndSize.isEmpty()) {
                    // Non-breaking spaces separate the two parts, since plain repeated spaces
                    // collapse when HTML is rendered.
                    colorAndSize = colorAndSize  + "&nbsp;&nbsp <b>Size:</b> " + dailyDealDetailsList.get(position).getSelectedSize();
                }
                else
                {
                    colorAndSize = "<b>Size:</b> " + dailyDealDetailsList.get(position).getSelectedSize();

                }

            }
            holder.product_colorAndSize.setVisibility(View.VISIBLE);
            holder.product_colorAndSize.setText(Html.fromHtml(colorAndSize.toString()));
        } else {
            holder.product_colorAndSize.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up each child view once per inflated row, so later binds reuse the references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView deal_image, delete, plus, minus;
        TextView product_name, total_price, quantity, product_price, product_colorAndSize;
        ProgressBar progressBar;
        RadioGroup radio_discount_type;
        RadioButton radio_bv_discount,radio_cash_discount;
        LinearLayout lay_bv_pv;
        TextView txt_bv,txt_pv;
        TextView viewButton,editButton;


        public ViewHolder(View itemView) {
            super(itemView);
            deal_image = (ImageView) itemView.findViewById(R.id.deal_image_cart);
            product_name = (TextView) itemView.findViewById(R.id.product_name_cart);
            total_price = (TextView) itemView.findViewById(R.id.total_price);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            quantity = (TextView) itemView.findViewById(R.id.item_count);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            plus = (ImageView) itemView.findViewById(R.id.plus);
            minus = (ImageView) itemView.findViewById(R.id.minus);
            product_price = (TextView) itemView.findViewById(R.id.product_price);
            product_colorAndSize = (TextView) itemView.findViewById(R.id.product_colorAndSize);

            radio_discount_type = (RadioGroup) itemView.findViewById(R.id.radio_discount_type);
            radio_bv_discount = (RadioButton) itemView.findViewById(R.id.radio_bv_discount);
            radio_cash_discount = (RadioButton) itemView.findViewById(R.id.radio_cash_discount);
             lay_bv_pv = (LinearLayout) itemView.findViewById(R.id.lay_bv_pv);
             txt_bv = (TextView) itemView.findViewById(R.id.txt_bv);
             txt_pv = (TextView) itemView.findViewById(R.id.txt_pv);
            viewButton = (TextView) itemView.findViewById(R.id.viewButton);
            editButton = (TextView) itemView.findViewById(R.id.editButton);

        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * The count follows the shared list directly, so rows the owner adds or removes appear once
     * the adapter is notified.
     */
    @Override
    public int getItemCount() {
        return dailyDealDetailsList.size();
    }


    /**
     * Raises the quantity of the row at position. Bundle rows always go up by one with no upper
     * limit. All other rows go through simpleOrConfig, which steps by qtyIncrements up to the
     * maximum held in getQuantity.
     */
    private void plusClick(final ViewHolder holder, final int position, View v) {
        LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMap;
        List<DailyDealDetailsDTO> dailyDealDetailsList;
        // Both branches use this adapter's list. isBuyNow only decides which global cart map and
        // which store receive the change.
        if (MyApplication.isBuyNow) {
            dailyDealDetailsList = (this.dailyDealDetailsList);
            cartInfoMap = BuyNowCartInfoCollection.getCartInfoMap();
        } else {
            dailyDealDetailsList = (this.dailyDealDetailsList);
            cartInfoMap = CartInfoCollection.getCartInfoMap();
        }


        DailyDealDetailsDTO dailyDealDetailsDTO = dailyDealDetailsList.get(position);
        final String productId;
        // The map key must match how the row was stored: the id alone for simple and bundle rows,
        // the id plus color plus size for configurable rows, and null for any other type.
        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("simple")) {
            productId = dailyDealDetailsDTO.getProductId();
        } else if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {
            productId = dailyDealDetailsDTO.getProductId() + dailyDealDetailsDTO.getSelectedColor() + dailyDealDetailsDTO.getSelectedSize();
        } else if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
            productId = dailyDealDetailsDTO.getProductId();
        } else {
            productId = null;
        }
        this.dailyDealDetailsList.get(position).getDynamicKitting().equalsIgnoreCase("1");
        int getQuantity = 0;
        String oldQuantity = "0";
        String minAllowedQuantity = "0";
        String qtyIncrements="0";
        // The maximum text may carry decimals, so it is parsed as a float and truncated; "5.0000"
        // gives 5. Missing values stay 0 for the maximum and "0" for quantity, minimum and step.
        if (dailyDealDetailsDTO.getQuantity() != null && !dailyDealDetailsDTO.getQuantity().isEmpty()) {
           getQuantity = Float.valueOf(dailyDealDetailsDTO.getQuantity()).intValue();

        }
        if (dailyDealDetailsDTO.getQuant() != null && !dailyDealDetailsDTO.getQuant().isEmpty()) {
            oldQuantity = dailyDealDetailsDTO.getQuant();
        }

        if (dailyDealDetailsDTO.getMinAllowedInventory() != null && !dailyDealDetailsDTO.getMinAllowedInventory().isEmpty()) {
            minAllowedQuantity = dailyDealDetailsDTO.getMinAllowedInventory();
        }

        if (dailyDealDetailsDTO.getQtyIncrements() != null && !dailyDealDetailsDTO.getQtyIncrements().isEmpty()) {
            qtyIncrements = dailyDealDetailsDTO.getQtyIncrements();
        }

        Logger.error("maxQty", getQuantity+ "oldqty " +oldQuantity + "qtyIncrements" + qtyIncrements + "minQty " + minAllowedQuantity);

        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
            // Bundle example: quantity "2" becomes "3", and with deal price "150" the row total
            // becomes 150.00 × 3 = 450.00.
            Integer oldQtyQnt = Integer.valueOf(oldQuantity);
            Integer finalQtyQnt = oldQtyQnt + 1;
            final String finalQty = finalQtyQnt.toString();
            dailyDealDetailsDTO.setQuant(finalQty);
            MyApplication.detailPageQty = finalQtyQnt;
            String dealPrice = dailyDealDetailsDTO.getDealPrice();

            Logger.info("Vestige", "Product Base price :" + dealPrice);
            Logger.info("Vestige", "Final Product Price for QTY(" + finalQty + ") :" + dealPrice);
            // The unit price is the deal price at two places, saved as the cart item price. The
            // row total is that price times the new quantity.
            String basePrice = new BigDecimal(dealPrice).setScale(2).toString();
            dailyDealDetailsDTO.setCartItemPrice(basePrice);
            BigDecimal rowTotal = (new BigDecimal(basePrice)
                                                                       .multiply(new BigDecimal(finalQty))).setScale(2);
            dailyDealDetailsDTO.setRowTotal(rowTotal.toString());

            // The label is set here without the rupee sign, and the rebind below rewrites it in
            // the ₹ format.
            holder.total_price.setText(rowTotal.toString());
            holder.quantity.setText(finalQty);


            // Removing before putting moves the entry to the end of the LinkedHashMap's insertion
            // order. A plain put on an existing key would keep its old place.
            cartInfoMap.remove(productId);
            cartInfoMap.put(productId, dailyDealDetailsDTO);

            // Writes the same list and map back, so the global cart reflects the new quantity.
            if (MyApplication.isBuyNow) {
                BuyNowCartInfoCollection.setCartInfoDetailsList(dailyDealDetailsList);
                BuyNowCartInfoCollection.setCartInfoMap(cartInfoMap);
            } else {
                CartInfoCollection.setCartInfoDetailsList(dailyDealDetailsList);
                CartInfoCollection.setCartInfoMap(cartInfoMap);
            }

            // The subtotal is the sum of every row's rowTotal, so each row total must parse as a
            // decimal. With an empty list the loop never runs and the subtotal becomes "0".
            BigDecimal subTotalValue = null;
            for (DailyDealDetailsDTO dailyDealDetailsDTO1 : dailyDealDetailsList) {
                if (subTotalValue == null) {
                    subTotalValue = new BigDecimal(dailyDealDetailsDTO1.getRowTotal());
                } else {
                    subTotalValue = subTotalValue.add(new BigDecimal(dailyDealDetailsDTO1.getRowTotal()));
                }
            }


            if (subTotalValue != null) {
                // setScale(2) without rounding works when each row total has at most two decimals;
                // 450.00 + 99.50 gives 549.50.
                MyApplication.subTotal = subTotalValue.setScale(2).toString();
            } else {
                MyApplication.subTotal = "0";
            }

            // The rebind runs on the next layout pass, when onBindViewHolder again overwrites
            // detailPageQty with the value of the last row it binds.
            notifyDataSetChanged();
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onDataChanged();
            }
        } else {
            simpleOrConfig(dailyDealDetailsDTO,oldQuantity, getQuantity, holder,cartInfoMap,productId,dailyDealDetailsList,v,qtyIncrements);
        }
    }

    /**
     * This applies one qtyIncrements step to a simple or configurable row, but only up to
     * getQuantity. It then performs the same row total, map, store and subtotal updates as the
     * bundle path.
     */
    private void simpleOrConfig(DailyDealDetailsDTO dailyDealDetailsDTO, String oldQuantity, int getQuantity, final ViewHolder holder,  LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMap,String productId,List<DailyDealDetailsDTO> dailyDealDetailsList,View v,String qtyIncrements) {
        // The step is allowed only while the new quantity does not exceed the maximum. For
        // example, with maximum 4 and step 1, a quantity of 3 becomes 4, but at 4 the tap is
        // refused because 4 + 1 is above 4. With the default step "0" the check passes while
        // the quantity is at or under the maximum, but the quantity does not change.
        if (( Integer.valueOf(oldQuantity)+Integer.valueOf(qtyIncrements)) <= getQuantity) {
            Integer oldQtyQnt = Integer.valueOf(oldQuantity);
            Integer finalQtyQnt = oldQtyQnt +Integer.valueOf(qtyIncrements);
            final String finalQty = finalQtyQnt.toString();
            // Example: quantity "2", step "2" and price "99.5" give quantity 4 and a row total of
            // 99.50 × 4 = 398.00.
            dailyDealDetailsDTO.setQuant(finalQty);
            MyApplication.detailPageQty = finalQtyQnt;
            String dealPrice = dailyDealDetailsDTO.getDealPrice();

            Logger.info("Vestige", "Product Base price :" + dealPrice);

            Logger.info("Vestige", "Final Product Price for QTY(" + finalQty + ") :" + dealPrice);
            String basePrice = new BigDecimal(dealPrice).setScale(2).toString();
            dailyDealDetailsDTO.setCartItemPrice(basePrice);
            BigDecimal rowTotal = (new BigDecimal(basePrice)
                    .multiply(new BigDecimal(finalQty))).setScale(2);
            dailyDealDetailsDTO.setRowTotal(rowTotal.toString());

            holder.total_price.setText(rowTotal.toString());
            holder.quantity.setText(finalQty);

            // Uses the same remove-then-put re-keying as the bundle path. For a type other than
            // simple, configurable or bundle, the key passed in is null.
            cartInfoMap.remove(productId);
            cartInfoMap.put(productId, dailyDealDetailsDTO);

            if (MyApplication.isBuyNow) {
                BuyNowCartInfoCollection.setCartInfoDetailsList(dailyDealDetailsList);
                BuyNowCartInfoCollection.setCartInfoMap(cartInfoMap);
            } else {
                CartInfoCollection.setCartInfoDetailsList(dailyDealDetailsList);
                CartInfoCollection.setCartInfoMap(cartInfoMap);
            }

            BigDecimal subTotalValue = null;
            for (DailyDealDetailsDTO dailyDealDetailsDTO1 : dailyDealDetailsList) {
                if (subTotalValue == null) {
                    subTotalValue = new BigDecimal(dailyDealDetailsDTO1.getRowTotal());
                } else {
                    subTotalValue = subTotalValue.add(new BigDecimal(dailyDealDetailsDTO1.getRowTotal()));
                }
            }


            if (subTotalValue != null) {
                MyApplication.subTotal = subTotalValue.setScale(2).toString();
            } else {
                MyApplication.subTotal = "0";
            }

            notifyDataSetChanged();
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onDataChanged();
            }
        } else {
            // The button stays disabled until minusClick or the next bind re-enables it on this
            // holder.
            holder.plus.setEnabled(false);
            // The toast uses the clicked view's context, and the row, map and subtotal stay
            // unchanged.
            Toast.makeText(v.getContext(), "Maximum Quantity has been reached", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Lowers the row's quantity by qtyIncrements, down to the larger of the minimum and 1. Unlike
     * plusClick, bundle rows take this same step rather than a fixed 1.
     */
    private void minusClick(ViewHolder holder, int position) {
        // Plus is re-enabled before the check, so even a refused decrease unlocks it.
        holder.plus.setEnabled(true);


        LinkedHashMap<String, DailyDealDetailsDTO> cartInfoMap;
        List<DailyDealDetailsDTO> dailyDealDetailsList;
        if (MyApplication.isBuyNow){
            dailyDealDetailsList = (this.dailyDealDetailsList);
            cartInfoMap = BuyNowCartInfoCollection.getCartInfoMap();
        }
        else {
            dailyDealDetailsList = (this.dailyDealDetailsList);
            cartInfoMap = CartInfoCollection.getCartInfoMap();
        }

        DailyDealDetailsDTO dailyDealDetailsDTO = dailyDealDetailsList.get(position);
        String productId;
        // The key must match the one the cart map was filled with. Simple and bundle items use the
        // plain product id, and every other type uses id followed by the selected color and size.
        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("simple") || dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")){
            productId = dailyDealDetailsDTO.getProductId();
        }
        else {
            productId = dailyDealDetailsDTO.getProductId() + dailyDealDetailsDTO.getSelectedColor() + dailyDealDetailsDTO.getSelectedSize();
        }

        String minAllowedQuantity = "0";
        String qtyIncrements="0";

        // A missing minimum stays "0", so decreasing is then allowed down to a quantity of 1.
        if (dailyDealDetailsDTO.getMinAllowedInventory() != null && !dailyDealDetailsDTO.getMinAllowedInventory().isEmpty()){
            minAllowedQuantity = dailyDealDetailsDTO.getMinAllowedInventory();
        }

        if (dailyDealDetailsDTO.getQtyIncrements() != null && !dailyDealDetailsDTO.getQtyIncrements().isEmpty()){
            qtyIncrements = dailyDealDetailsDTO.getQtyIncrements();
        }
        // Unlike plusClick, the quantity gets no default here, so it must hold a whole number for
        // the Integer parsing below.
        String oldQuantity = dailyDealDetailsDTO.getQuant();
        // The check compares the quantity after the step is subtracted, and never lets it fall
        // below 1. For example, with quantity 3, minimum 2 and step 1 the result is 2, and every
        // later tap only shows the toast.
        if ( Integer.valueOf(oldQuantity) - Integer.valueOf(qtyIncrements) >= Math.max(Integer.valueOf(minAllowedQuantity), 1)){
            Integer oldQtyQnt = Integer.valueOf(oldQuantity);
            Integer finalQtyQnt = oldQtyQnt - Integer.valueOf(qtyIncrements);
            final String finalQty = finalQtyQnt.toString();
            // Example: quantity "5", step "2" and price "40" leave quantity 3 and a row total of
            // 40.00 × 3 = 120.00.
            dailyDealDetailsDTO.setQuant(finalQty);
            MyApplication.detailPageQty = finalQtyQnt;

            String dealPrice =   dailyDealDetailsDTO.getDealPrice();
            String basePrice = new BigDecimal(dealPrice).setScale(2).toString();
            dailyDealDetailsDTO.setCartItemPrice(basePrice);
            BigDecimal rowTotal = (new BigDecimal(basePrice)
                    .multiply(new BigDecimal(finalQty))).setScale(2);
            dailyDealDetailsDTO.setRowTotal(rowTotal.toString());

            holder.total_price.setText(rowTotal.toString());
            holder.quantity.setText(finalQty);

            // Uses the same re-keying, store write-back, subtotal sum and refresh order as
            // plusClick.
            cartInfoMap.remove(productId);
            cartInfoMap.put(productId, dailyDealDetailsDTO);

            if (MyApplication.isBuyNow){
                BuyNowCartInfoCollection.setCartInfoDetailsList(dailyDealDetailsList);
                BuyNowCartInfoCollection.setCartInfoMap(cartInfoMap);
            }
            else {
                CartInfoCollection.setCartInfoDetailsList(dailyDealDetailsList);
                CartInfoCollection.setCartInfoMap(cartInfoMap);
            }

            BigDecimal subTotalValue = null;
            for (DailyDealDetailsDTO dailyDealDetailsDTO1 : dailyDealDetailsList) {
                if (subTotalValue == null){
                    subTotalValue = new BigDecimal(dailyDealDetailsDTO1.getRowTotal());
                }
                else {
                    subTotalValue = subTotalValue.add(new BigDecimal(dailyDealDetailsDTO1.getRowTotal()));
                }
            }


            if (subTotalValue != null){
                MyApplication.subTotal =  subTotalValue.setScale(2).toString();
            }
            else {
                MyApplication.subTotal = "0";
            }


            notifyDataSetChanged();
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onDataChanged();
            }

        } else {
            // A refused step leaves the row, the cart map and MyApplication.subTotal untouched.
            // The toast shows the stored minimum text.
            Toast.makeText(context, "Min Qty Allowed is " + minAllowedQuantity, Toast.LENGTH_SHORT).show();
        }

    }

}
