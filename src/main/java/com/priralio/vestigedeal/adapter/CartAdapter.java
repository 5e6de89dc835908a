/*
 * Shows each cart item as a list row with its image, name, quantity, unit price, BV/PV and row
 * total, and handles the row's quantity, delete, view and edit actions. MyApplication.isBuyNow
 * chooses which shared collection the handlers change: BuyNowCartInfoCollection or
 * CartInfoCollection. Binding reads from the adapter's own list. The plus and minus handlers read
 * the item at the same position from the chosen collection, recompute its quantity and row total,
 * and write the list and map back. They then recompute MyApplication.subTotal, redraw every row
 * and call the optional change listener. Delete taps go to the ViewClickListenCart callback, and
 * bundle rows can open a selection dialog or fetch product data to edit the bundle.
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
import com.squareup.picasso.Picasso;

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
 * Each row's layout depends on the product type. Configurable items show colour and size, bundle
 * items show View/Edit links and summed option BV/PV, and every other type shows only its own
 * BV/PV.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    /**
     * Receives delete taps, with the tapped view and the row position captured when the row was
     * bound.
     */
    ViewClickListenCart onViewClickListner;
    /**
     * Rows bound on screen; its size is the item count. The click handlers index the shared cart
     * collections with the same position, so those lists must keep the same order and length as
     * this one.
     */
    List<DailyDealDetailsDTO> dailyDealDetailsList;
    /**
     * Used for dialogs, toasts, image loading and preferences. The edit flow casts it to
     * FragmentActivity, so it must be one for Edit to work.
     */
    Context context;
    /**
     * Supplies the warehouse code sent with the product info request.
     */
    MyPrefs myPrefs;

    /**
     * Optional; each use is null-checked, so an adapter without a listener still works.
     */
    OnDataChangeListener mOnDataChangeListener;
    /**
     * Built once in the constructor and shown only while the product info request for Edit is in
     * flight.
     */
    ProgressDialog progressDialog;

    /**
     * The dialog can't be cancelled by back press or by an outside touch, so only the request
     * callbacks close it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(context, R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Fired after a successful plus or minus change, once MyApplication.subTotal has been updated,
     * so the listener can read the new subtotal.
     */
    public interface OnDataChangeListener {
        public void onDataChanged();
    }

    /**
     * Replaces any earlier listener; passing null turns the notification off.
     */
    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }


    /**
     * The progress dialog is built here, so the context has to be usable for dialogs from
     * construction on.
     */
    public CartAdapter(Context context, List<DailyDealDetailsDTO> dailyDealDetailsList, ViewClickListenCart onViewClickListner) {
        this.context = context;
        this.dailyDealDetailsList = dailyDealDetailsList;
        this.onViewClickListner = onViewClickListner;
        myPrefs = new MyPrefs(context);
        initProgressDialog();
    }

    /**
     * Only one row layout is used, so viewType is ignored.
     */
    @Override
    public CartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_recycler_row, parent, false);

        return new ViewHolder(view);

    }

    /**
     * Image, text, type-specific fields and click handlers are all reset on every bind, because
     * recycled holders keep whatever the previous row set.
     */
    @Override
    public void onBindViewHolder(final CartAdapter.ViewHolder holder, final int position) {

        final DailyDealDetailsDTO dailyDealDetailsDTO = dailyDealDetailsList.get(position);
        // Bundle selections keyed by product id; bundle rows read their chosen options from it.
        HashMap<String, ArrayList<BundleOptionValue>> selectedBundleHashMap = dailyDealDetailsDTO.getSelectedBundleHashMap();
        try {
            // A literal "null" string counts as no image as well as null or empty. In those cases
            // the thumbnail list is used instead.
            if (dailyDealDetailsDTO.getImage() != null && !dailyDealDetailsDTO.getImage().equalsIgnoreCase("") && !dailyDealDetailsDTO.getImage().equalsIgnoreCase("null")) {
                holder.progressBar.setVisibility(View.GONE);
                // The explicit image is loaded at 90x90 with the placeholder shown on error. The
                // spinner is hidden at once rather than after loading.
                Picasso.with(context).load(dailyDealDetailsDTO.getImage()).error(R.drawable.placeholder).resize(90, 90).into(holder.deal_image);
            } else {
                // If the thumbnail is null, contains throws here; the catch below prints the
                // exception and binding carries on with the text fields.
                if (!dailyDealDetailsList.get(position).getThumbnailImage().contains("placeholder.png")) {
                    String allImages = dailyDealDetailsList.get(position).getThumbnailImage() + "";
                    // The thumbnail field may hold several comma-separated URLs, and only the
                    // first is loaded. For example, "a.jpg,b.jpg" loads "a.jpg".
                    String[] imageArray = allImages.split(",");
                    String img = "";
                    if (imageArray != null && imageArray.length > 0)
                        img = imageArray[0];
                    // Glide decodes a bitmap of at most 500x500, fitted inside the view and cached
                    // on disk in both original and resized forms.
                    Glide.with(context)
                            .load(img)
                            .asBitmap()
                            .placeholder(R.drawable.placeholder)
                            .override(500, 500)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .into(new BitmapImageViewTarget(holder.deal_image) {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                    super.onResourceReady(bitmap, anim);
                                    // The spinner is hidden once Glide delivers the bitmap.
                                    holder.progressBar.setVisibility(View.GONE);
                                }

                                // The spinner is hidden on failure too, so it never keeps spinning
                                // over the placeholder.
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            });
                } else {
                    // A thumbnail that already points at the placeholder image is replaced by the
                    // bundled placeholder drawable without a network load.
                    holder.progressBar.setVisibility(View.GONE);
                    Picasso.with(context).load(R.drawable.placeholder).placeholder(R.drawable.placeholder).resize(90, 90).into(holder.deal_image);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.product_name.setText(dailyDealDetailsDTO.getProductName() + "".trim().toString());
        holder.quantity.setText(dailyDealDetailsDTO.getQuant());
        // Set on every bind, so this shared value ends up holding the quantity of whichever row
        // was bound last. An empty or null quantity counts as 0, but a non-numeric one makes
        // parseInt throw.
        MyApplication.detailPageQty = Integer.parseInt(dailyDealDetailsDTO.getQuant() != null && !dailyDealDetailsDTO.getQuant().isEmpty() ? dailyDealDetailsDTO.getQuant() : "0");
        // setScale(2) has no rounding mode, so a deal price with more than two decimals throws
        // ArithmeticException. For example, "199.5" shows as "199.50".
        holder.product_price.setText(Html.fromHtml("<b>Price:</b> \u20b9 " + new BigDecimal(dailyDealDetailsDTO.getDealPrice()).setScale(2).toString().trim()));


        // The product type chooses one of three layouts. A null or unknown type falls through to
        // the plain branch at the end.
        if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {

            calculateBVPV(dailyDealDetailsDTO, holder);

            holder.viewButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            // Same two-decimal rule as the price. The row total is written by the plus and minus
            // handlers as itemPrice times quantity.
            holder.total_price.setText("\u20b9 " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());

            configColorSize(holder, position);


        } else if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {

            // The selections for this product id must be present in the map, because the BV/PV sum
            // iterates over them directly.
            calculateBVPVBundle(selectedBundleHashMap.get(dailyDealDetailsDTO.getProductId()), holder);

            holder.total_price.setText("\u20b9 " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());
            holder.product_colorAndSize.setVisibility(View.GONE);

            SpannableString content = new SpannableString("View");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            holder.viewButton.setText(content);
            holder.viewButton.setVisibility(View.VISIBLE);
            // In buy-now mode a bundle can only be viewed, not edited.
            if (!MyApplication.isBuyNow) {
                holder.editButton.setVisibility(View.VISIBLE);
                SpannableString content1 = new SpannableString("Edit");
                content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
                holder.editButton.setText(content1);

            } else {
                holder.editButton.setVisibility(View.GONE);
            }


        } else {
            calculateBVPV(dailyDealDetailsDTO, holder);
            holder.total_price.setText("\u20b9 " + new BigDecimal(dailyDealDetailsDTO.getRowTotal()).setScale(2).toString());
            holder.viewButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.product_colorAndSize.setVisibility(View.GONE);

        }

        // The listener is attached on every row, but the Edit link is only visible on bundle rows
        // outside buy-now mode.
        holder.editButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                editButtonClick(dailyDealDetailsDTO, dailyDealDetailsDTO.getSelectedBundleHashMap());
            }
        });


        // Shows the options stored for this product id in the item's own selection map at the time
        // of the tap.
        holder.viewButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ArrayList<BundleOptionValue> bundleOptionValueArrayList = dailyDealDetailsDTO.getSelectedBundleHashMap().get(dailyDealDetailsDTO.getProductId());
                viewButtonDailog(bundleOptionValueArrayList);
            }
        });


        // Items can't be removed from the cart in buy-now mode.
        if (MyApplication.isBuyNow) {
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time. After notifyDataSetChanged every
                // row is rebound, so it stays current.
                onViewClickListner.setOnViewClickListner(holder.delete, position);
            }
        });

        // Re-enabled on every bind because the plus handler disables it when the maximum is
        // reached.
        holder.plus.setEnabled(true);
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is passed so the maximum-quantity toast can take its context from the
                // tapped view.
                plusClick(holder, position,view);
            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minusClick(holder, position);

            }
        });


    }

    /**
     * Sums BV and PV over the bundle's selected options, each multiplied by its selection
     * quantity. For example, options (bv 10, qty 2) and (bv 5.5, qty 1) give BV 25.50. Both labels
     * are always made visible, even when the sums are 0.00.
     */
    private void calculateBVPVBundle(ArrayList<BundleOptionValue> bundleOptionValueArrayList, ViewHolder holder) {

        BigDecimal totalbv = new BigDecimal("0");
        BigDecimal totalpv = new BigDecimal("0");

        holder.txt_bv.setVisibility(View.VISIBLE);
        holder.txt_pv.setVisibility(View.VISIBLE);
        for (BundleOptionValue bundleOptionValue : bundleOptionValueArrayList) {
            // Each option's BV and PV must have at most two decimals, because setScale(2) without
            // a rounding mode throws otherwise.
            totalbv = totalbv.add(new BigDecimal(bundleOptionValue.getBv()).setScale(2).multiply(new BigDecimal(bundleOptionValue.getSelectionQty()))).setScale(2);
            totalpv = totalpv.add(new BigDecimal(bundleOptionValue.getPv()).setScale(2).multiply(new BigDecimal(bundleOptionValue.getSelectionQty()))).setScale(2);
        }
        holder.txt_bv.setText(Html.fromHtml("<b>BV: </b><font color='red'>" + totalbv.toString() + "</font>"));
        holder.txt_pv.setText(Html.fromHtml("<b>PV: </b><font color='red'>" + totalpv.toString() + "</font>"));
    }

    /**
     * Shows the deal's own BV/PV only when both values are present, non-empty and not exactly "0".
     * A value such as "0.00" still passes, because the test compares strings. Values are rounded
     * half up to two places, so "12.345" shows as 12.35.
     */
    private void calculateBVPV(DailyDealDetailsDTO dailyDealDetailsDTO, ViewHolder holder) {
        if ((dailyDealDetailsDTO.getDealBv() != null && !dailyDealDetailsDTO.getDealBv().equalsIgnoreCase("0"))
                && (dailyDealDetailsDTO.getDealPv() != null && !dailyDealDetailsDTO.getDealPv().equalsIgnoreCase("0"))
                && (dailyDealDetailsDTO.getDealBv() != null && !dailyDealDetailsDTO.getDealBv().equalsIgnoreCase(""))
                && (dailyDealDetailsDTO.getDealPv() != null && !dailyDealDetailsDTO.getDealPv().equalsIgnoreCase(""))) {
            BigDecimal productBv = new BigDecimal(dailyDealDetailsDTO.getDealBv()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal productPv = new BigDecimal(dailyDealDetailsDTO.getDealPv()).setScale(2, RoundingMode.HALF_UP);
            holder.txt_bv.setText(Html.fromHtml("<b>BV: </b><font color='red'>" + productBv + "</font>"));
            holder.txt_bv.setVisibility(View.VISIBLE);
            holder.txt_pv.setVisibility(View.VISIBLE);
            holder.txt_pv.setText(Html.fromHtml("<b>PV: </b><font color='red'>" + productPv + "</font>"));
        } else {
            // INVISIBLE rather than GONE, so the row keeps the space of the labels and rows line
            // up.
            holder.txt_bv.setVisibility(View.INVISIBLE);
            holder.txt_pv.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Edit always goes through a fresh product info request, so the bundle screen gets current
     * option data.
     */
    private void editButtonClick(DailyDealDetailsDTO dailyDealDetailsDTO, HashMap<String, ArrayList<BundleOptionValue>> selectedBundleHashMap) {
        productInfoAPI(dailyDealDetailsDTO, selectedBundleHashMap);
    }

    /**
     * Posts the product id and warehouse code. A success response is parsed into ProductInfoV2
     * with Jackson. Only for a bundle item does it build a DailyDealDetailsList and open the
     * bundle detail screen. For any other product type, a non-success status or empty data, the
     * dialog closes and nothing else happens.
     */
    private void productInfoAPI(final DailyDealDetailsDTO dailyDealDetailsDTO, final HashMap<String, ArrayList<BundleOptionValue>> selectedBundleHashMap) {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.add("product_id", dailyDealDetailsDTO.getProductId());
        params.add("wcode", myPrefs.getWarehouseCode());

        RestMagentoClient.post("productInfoV4/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Dismissed before parsing so the dialog closes even when the screen isn't opened.
                progressDialog.dismiss();


                Logger.info("VBD", "Response :" + response.toString());
                ObjectMapper objectMapper = new ObjectMapper();
                if (response != null && response.length() > 0) {
                    try {
                        // A response that doesn't match the ProductInfoV2 shape throws
                        // IOException, which is handled below with a failure toast.
                        ProductInfoV2 productInfoV2 = objectMapper.readValue(response.toString(), ProductInfoV2.class);
                        if (productInfoV2.getStatus().equalsIgnoreCase("success")) {
                            ProductInfoV2Data productInfoV2Data = productInfoV2.getData();

                            if (productInfoV2Data != null && (dailyDealDetailsDTO.getProduct_type() != null && !dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("") && !dailyDealDetailsDTO.getProduct_type().isEmpty())) {
                                if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
                                    // Server data supplies the name, price points, options and
                                    // images. The item's current selections and option id/qty maps
                                    // come from the cart, so the bundle screen opens with what is
                                    // already chosen.
                                    DailyDealDetailsList dailyDealDetailsList = new DailyDealDetailsList();
                                    dailyDealDetailsList.setBundleOptionData(productInfoV2Data.getBundleOptionData());
                                    dailyDealDetailsList.setProductName(productInfoV2Data.getName());
                                    dailyDealDetailsList.setDealPv(productInfoV2Data.getPv());
                                    dailyDealDetailsList.setDealBv(productInfoV2Data.getBv());
                                    dailyDealDetailsList.setProductSku(productInfoV2Data.getSku());
                                    dailyDealDetailsList.setProductType(dailyDealDetailsDTO.getProduct_type());
                                    dailyDealDetailsList.setProductId(productInfoV2Data.getProductId());
                                    dailyDealDetailsList.setWarehouse(productInfoV2Data.getWarehouse());
                                    dailyDealDetailsList.setThumbnailImage(productInfoV2Data.getImageUrl());
                                    dailyDealDetailsList.setProductShortdescription(productInfoV2Data.getShortDescription());
                                    dailyDealDetailsList.setProductDescription(productInfoV2Data.getDescription());
                                    dailyDealDetailsList.setDynamicKitting(productInfoV2Data.getDynamicKitting());
                                    dailyDealDetailsList.setIsCombinationallowed(productInfoV2Data.getIsCombinationAllowed());
                                    dailyDealDetailsList.setSelectedBundleHashMap(selectedBundleHashMap);
                                    dailyDealDetailsList.setHashMapOfBundleOptionId(dailyDealDetailsDTO.getHashMapOfBundleOptionId());
                                    dailyDealDetailsList.setHashMapOfBundleOptionQty(dailyDealDetailsDTO.getHashMapOfBundleOptionQty());
                                    dailyDealDetailsList.setWishlist(productInfoV2Data.getWishlist());

                                    // The "fromCartPage" flag is passed to the fragment along with
                                    // the data. The fragment replaces the cart container and joins
                                    // the back stack, so Back returns to the cart.
                                    // commitAllowingStateLoss lets the commit go through even if
                                    // the activity state was saved before the response arrived.
                                    DealBundleDetailFragment dealBundleDetailFragment = DealBundleDetailFragment.newInstance(dailyDealDetailsList, "fromCartPage");
                                    ((FragmentActivity) context).getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.container_cart, dealBundleDetailFragment)
                                            .addToBackStack(null)
                                            .commitAllowingStateLoss();


                                }


                            }

                        }
                    } catch (IOException e) {
                        progressDialog.dismiss();
                        Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }

            // Each failure overload closes the dialog and shows the same toast, so any error form
            // the client reports leaves the screen usable.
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

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
            }

        });


    }

    /**
     * Opens a title-less dialog listing the bundle's selected options through ViewButtonAdapter.
     * The close icon dismisses it.
     */
    private void viewButtonDailog(ArrayList<BundleOptionValue> bundleOptionValueArrayList) {

        final Dialog alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(false);
        // A transparent window background lets the dialog layout's own background and shape show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.bundle_inner_dailog);
        RecyclerView recyclerView = (RecyclerView) alertDialog.findViewById(R.id.comboRecycler);
        TextView productNameText = (TextView) alertDialog.findViewById(R.id.productNameText);
        TextView qtyText = (TextView) alertDialog.findViewById(R.id.qtyText);

        SpannableString content = new SpannableString("Product Name");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        productNameText.setText(content);
        SpannableString content1 = new SpannableString("Qty");
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
        qtyText.setText(content1);


        // The option list is handed over at creation, so the dialog shows the options as they were
        // when it opened.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ViewButtonAdapter viewButtonAdapter = new ViewButtonAdapter(context, bundleOptionValueArrayList);
        recyclerView.setAdapter(viewButtonAdapter);
        viewButtonAdapter.notifyDataSetChanged();
        ImageView crosBtn = (ImageView) alertDialog.findViewById(R.id.crosBtn);
        crosBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                alertDialog.dismiss();
            }
        });


        alertDialog.show();


    }

    /**
     * Builds an HTML line from the chosen colour and size. For example, "Red" and "XL" give
     * "<b>Color:</b> Red&nbsp;&nbsp <b>Size:</b> XL", and a size alone gives "<b>Size:</b> XL".
     * When both are empty the line is still made visible, with empty text.
     */
    private void configColorSize(ViewHolder holder, int position) {
        if (dailyDealDetailsList.get(position).getProduct_type() != null && dailyDealDetailsList.get(position).getProduct_type().equalsIgnoreCase("configurable")) {
            String colorAndSize = "";
            if (dailyDealDetailsList.get(position).getSelectedColor() != null && !dailyDealDetailsList.get(position).getSelectedColor().isEmpty()) {
                colorAndSize = "<b>Color:</b> " + dailyDealDetailsList.get(position).getSelectedColor();
            }
            if (dailyDealDetailsList.get(position).getSelectedSize() != null && !dailyDealDetailsList.get(position).getSelectedSize().isEmpty()) {
                if (colorAndSize != null && !colorAndSize.isEmpty()) {
                    colorAndSize = colorAndSize + "&nbsp;&nbsp <b>Size:</b> " + dailyDealDetailsList.get(position).getSelectedSize();
                } else {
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
     * Raises the quantity of the item at this position in the active shared collection. Bundles
     * always go up by 1 with no limit. Simple and configurable items are handed to simpleOrConfig,
     * which checks the stock maximum.
     */
    private void plusClick(CartAdapter.ViewHolder holder, int position,View view) {
        List<DailyDealDetailsDTO> dailyDealDetailsDTOList = null;
        LinkedHashMap<String, DailyDealDetailsDTO> dailyDealDetailsDTOHashMap = null;
        if (MyApplication.isBuyNow) {
            dailyDealDetailsDTOList = BuyNowCartInfoCollection.getCartInfoDetailsList();
            dailyDealDetailsDTOHashMap = BuyNowCartInfoCollection.getCartInfoMap();
        } else {
            dailyDealDetailsDTOList = CartInfoCollection.getCartInfoDetailsList();
            dailyDealDetailsDTOHashMap = CartInfoCollection.getCartInfoMap();
        }
        // Reads from the shared collection, not the adapter list, so both must agree on position.
        DailyDealDetailsDTO dailyDealDetailsDTO = dailyDealDetailsDTOList.get(position);
        String key = null;
        // The map key must match the one used when the item was added. For configurable items it
        // is the product id plus colour plus size, e.g. "123"+"Red"+"XL" gives "123RedXL". Bundle
        // and simple items use the product id, and any other type leaves the key null. A null
        // product type throws here.
        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {
            key = dailyDealDetailsDTO.getProductId() + dailyDealDetailsDTO.getSelectedColor() + dailyDealDetailsDTO.getSelectedSize();
        } else if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
            key = dailyDealDetailsDTO.getProductId();
        } else if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("simple")) {
            key = dailyDealDetailsDTO.getProductId();
        }

        Logger.error("QUANTITY", dailyDealDetailsDTO.getQuantity() + "QUANT" + dailyDealDetailsDTO.getQuant());
        int maxQty = 0;
        if (dailyDealDetailsDTO.getQuantity() != null && !dailyDealDetailsDTO.getQuantity().isEmpty()) {
            // Stock can arrive as a decimal string. For example, "10.0000" parses as 10.0 and
            // truncates to 10. With no stock value the maximum stays 0, so simpleOrConfig refuses
            // any positive step.
            maxQty = Integer.valueOf(Float.valueOf(dailyDealDetailsDTO.getQuantity()).intValue());
        }
        String oldQty = "0";
        if (dailyDealDetailsDTO.getQuant() != null && !dailyDealDetailsDTO.getQuant().isEmpty()) {
            oldQty = dailyDealDetailsDTO.getQuant();
        }


        String minQty = "0";
        if (dailyDealDetailsDTO.getMinAllowedInventory() != null && !dailyDealDetailsDTO.getMinAllowedInventory().isEmpty()) {
            minQty = dailyDealDetailsDTO.getMinAllowedInventory();
        }
        String qtyIncrements = "0";
        if (dailyDealDetailsDTO.getQtyIncrements() != null && !dailyDealDetailsDTO.getQtyIncrements().isEmpty()) {
            qtyIncrements = dailyDealDetailsDTO.getQtyIncrements();
        }

        Logger.error("maxQty", maxQty + "oldqty " + oldQty + "qtyIncrements" + qtyIncrements + "minQty " + minQty);
        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
            // Bundles step by exactly 1. For example, "2" becomes "3".
            String finalProductQty = Integer.valueOf(Integer.valueOf(oldQty) + 1).toString();
            dailyDealDetailsDTO.setQuant(finalProductQty);
            String productBasePrice = dailyDealDetailsDTO.getDealPrice();

            Logger.info("Vestige", "Product Base price :" + productBasePrice);
            Logger.info("Vestige", "Final Product Price for QTY(" + finalProductQty + ") :" + productBasePrice);
            String itemPrice = new BigDecimal(productBasePrice).setScale(2).toString();

            dailyDealDetailsDTO.setCartItemPrice(itemPrice);
            // For example, price "199.5" gives itemPrice "199.50", and quantity 3 gives a row
            // total of 598.50.
            BigDecimal rowTotal = new BigDecimal(itemPrice).multiply(new BigDecimal(finalProductQty)).setScale(2);
            dailyDealDetailsDTO.setRowTotal(rowTotal.toString());
            holder.total_price.setText(rowTotal.toString());
            holder.quantity.setText(finalProductQty);
            MyApplication.detailPageQty = Integer.parseInt(finalProductQty);
            // Removing before putting moves the entry to the end of the LinkedHashMap's order; a
            // plain put on an existing key would keep its place.
            dailyDealDetailsDTOHashMap.remove(key);
            dailyDealDetailsDTOHashMap.put(key, dailyDealDetailsDTO);
            if (MyApplication.isBuyNow) {
                BuyNowCartInfoCollection.setCartInfoDetailsList(dailyDealDetailsDTOList);
                BuyNowCartInfoCollection.setCartInfoMap(dailyDealDetailsDTOHashMap);
            } else {
                CartInfoCollection.setCartInfoDetailsList(dailyDealDetailsDTOList);
                CartInfoCollection.setCartInfoMap(dailyDealDetailsDTOHashMap);
            }


            BigDecimal subTotalTemp = null;
            // Every row total in the active collection must be a parseable number. For example,
            // rows 598.50 and 100.00 give a subtotal of "698.50".
            for (DailyDealDetailsDTO dailyDealDetailsDTO1 : dailyDealDetailsDTOList) {
                if (subTotalTemp == null) {
                    subTotalTemp = new BigDecimal(dailyDealDetailsDTO1.getRowTotal());
                } else {
                    subTotalTemp = subTotalTemp.add(new BigDecimal(dailyDealDetailsDTO1.getRowTotal()));

                }
            }
            if (subTotalTemp != null) {
                MyApplication.subTotal = subTotalTemp.setScale(2).toString();
            } else {
                // An empty collection gives a subtotal of "0", not "0.00".
                MyApplication.subTotal = "0";
            }
            // Rebinds every row from the adapter's list, then tells the listener the subtotal
            // changed.
            notifyDataSetChanged();
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onDataChanged();
            }


        } else {
            simpleOrConfig(dailyDealDetailsDTO, oldQty, maxQty, holder, dailyDealDetailsDTOHashMap, key, dailyDealDetailsDTOList,view, qtyIncrements);
        }
    }

    /**
     * Adds the item's quantity increment if the result stays within stock. For example, old 2,
     * increment 1 and max 5 give 3, with the row and subtotal recomputed as for bundles. Old 5
     * with increment 1 exceeds 5, so plus is disabled and a toast is shown. With no increment set
     * the step is 0, so the quantity stays the same while the totals are still recomputed.
     */
    private void simpleOrConfig(DailyDealDetailsDTO dailyDealDetailsDTO, String oldQty, int maxQty, CartAdapter.ViewHolder holder, LinkedHashMap<String, DailyDealDetailsDTO> dailyDealDetailsDTOHashMap, String key, List<DailyDealDetailsDTO> dailyDealDetailsDTOList, View view, String qtyIncrements) {
        // The old quantity and increment are parsed as integers, so a decimal string such as "1.0"
        // throws NumberFormatException.
        if ((Integer.valueOf(Integer.valueOf(oldQty) + Integer.valueOf(qtyIncrements)) <= maxQty)) {
            String finalProductQty = Integer.valueOf(Integer.valueOf(oldQty) + Integer.valueOf(qtyIncrements)).toString();
            dailyDealDetailsDTO.setQuant(finalProductQty);
            String productBasePrice = dailyDealDetailsDTO.getDealPrice();


            Logger.info("Vestige", "Product Base price :" + productBasePrice);

            Logger.info("Vestige", "Final Product Price for QTY(" + finalProductQty + ") :" + productBasePrice);

            // The same two-decimal rule applies to the deal price here.
            String itemPrice = new BigDecimal(productBasePrice).setScale(2).toString();
            dailyDealDetailsDTO.setCartItemPrice(itemPrice);
            BigDecimal rowTotal = new BigDecimal(itemPrice).multiply(new BigDecimal(finalProductQty)).setScale(2);
            dailyDealDetailsDTO.setRowTotal(rowTotal.toString());
            holder.total_price.setText(rowTotal.toString());
            holder.quantity.setText(finalProductQty);
            MyApplication.detailPageQty = Integer.parseInt(finalProductQty);
            // Re-put at the end of the map, as in the bundle path.
            dailyDealDetailsDTOHashMap.remove(key);
            dailyDealDetailsDTOHashMap.put(key, dailyDealDetailsDTO);
            if (MyApplication.isBuyNow) {
                BuyNowCartInfoCollection.setCartInfoDetailsList(dailyDealDetailsDTOList);
                BuyNowCartInfoCollection.setCartInfoMap(dailyDealDetailsDTOHashMap);
            } else {
                CartInfoCollection.setCartInfoDetailsList(dailyDealDetailsDTOList);
                CartInfoCollection.setCartInfoMap(dailyDealDetailsDTOHashMap);
            }

            // The subtotal is recomputed from scratch over all rows, not adjusted by this row's
            // change, so earlier drift can't build up.
            BigDecimal subTotalTemp = null;
            for (DailyDealDetailsDTO dailyDealDetailsDTO1 : dailyDealDetailsDTOList) {
                if (subTotalTemp == null) {
                    subTotalTemp = new BigDecimal(dailyDealDetailsDTO1.getRowTotal());
                } else {
                    subTotalTemp = subTotalTemp.add(new BigDecimal(dailyDealDetailsDTO1.getRowTotal()));
                }
            }
            if (subTotalTemp != null) {
                MyApplication.subTotal = subTotalTemp.setScale(2).toString();
            } else {
                MyApplication.subTotal = "0";
            }
            notifyDataSetChanged();
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onDataChanged();
            }
        } else {
            // Plus stays disabled until a minus tap or the next bind re-enables it.
            holder.plus.setEnabled(false);
            // The toast takes its context from the tapped view.
            Toast.makeText(view.getContext() , "Maximum Quantity has been reached", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Lowers the quantity by the item's increment, but never below its minimum allowed inventory;
     * no product type gets a separate path. Plus is re-enabled first, since any decrease makes
     * room under the maximum again.
     */
    private void minusClick(ViewHolder holder, int position) {
        holder.plus.setEnabled(true);
        List<DailyDealDetailsDTO> dailyDealDetailsDTOList = null;
        LinkedHashMap<String, DailyDealDetailsDTO> dailyDealDetailsDTOHashMap = null;
        if (MyApplication.isBuyNow) {
            dailyDealDetailsDTOList = BuyNowCartInfoCollection.getCartInfoDetailsList();
            dailyDealDetailsDTOHashMap = BuyNowCartInfoCollection.getCartInfoMap();
        } else {
            dailyDealDetailsDTOList = CartInfoCollection.getCartInfoDetailsList();
            dailyDealDetailsDTOHashMap = CartInfoCollection.getCartInfoMap();
        }
        // Same lookup and key rules as the plus handler, so the same map entry is replaced.
        DailyDealDetailsDTO dailyDealDetailsDTO = dailyDealDetailsDTOList.get(position);
        String key = null;
        if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {
            key = dailyDealDetailsDTO.getProductId() + dailyDealDetailsDTO.getSelectedColor() + dailyDealDetailsDTO.getSelectedSize();
        } else if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
            key = dailyDealDetailsDTO.getProductId();
        } else if (dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("simple")) {
            key = dailyDealDetailsDTO.getProductId();
        }
        String oldQty = dailyDealDetailsDTO.getQuant();
        String minQty = "0";
        if (dailyDealDetailsDTO.getMinAllowedInventory() != null && !dailyDealDetailsDTO.getMinAllowedInventory().isEmpty()) {
            minQty = dailyDealDetailsDTO.getMinAllowedInventory();
        }
        String qtyIncrements = "0";
        if (dailyDealDetailsDTO.getQtyIncrements() != null && !dailyDealDetailsDTO.getQtyIncrements().isEmpty()) {
            qtyIncrements = dailyDealDetailsDTO.getQtyIncrements();
        }

        // A decrease is allowed only while the current quantity is above the minimum and stays
        // at or above it once the increment is subtracted. The value is parsed directly, so it
        // must hold digits here.
        if (Integer.valueOf(oldQty) > Integer.valueOf(minQty)
                && Integer.valueOf(oldQty) - Integer.valueOf(qtyIncrements) >= Integer.valueOf(minQty)) {
            // For example, old 4, increment 2 and minimum 1 give 2. With old 2 the result 0 would
            // fall below 1, so the toast "Min Qty Allowed is 1" is shown and nothing changes.
            String finalProductQty = Integer.valueOf(Integer.valueOf(oldQty) - Integer.valueOf(qtyIncrements)).toString();
            dailyDealDetailsDTO.setQuant(finalProductQty);
            MyApplication.detailPageQty = Integer.parseInt(finalProductQty);
            String productBasePrice = dailyDealDetailsDTO.getDealPrice();
            String itemPrice = new BigDecimal(productBasePrice).setScale(2).toString();
            dailyDealDetailsDTO.setCartItemPrice(itemPrice);
            // Row total is the two-decimal unit price times the new quantity. For example, 199.50
            // x 2 = 399.00.
            BigDecimal rowTotal = new BigDecimal(itemPrice).multiply(new BigDecimal(finalProductQty)).setScale(2);
            dailyDealDetailsDTO.setRowTotal(rowTotal.toString());
            holder.total_price.setText(rowTotal.toString());
            holder.quantity.setText(finalProductQty);
            dailyDealDetailsDTOHashMap.remove(key);
            dailyDealDetailsDTOHashMap.put(key, dailyDealDetailsDTO);
            if (MyApplication.isBuyNow) {
                BuyNowCartInfoCollection.setCartInfoDetailsList(dailyDealDetailsDTOList);
                BuyNowCartInfoCollection.setCartInfoMap(dailyDealDetailsDTOHashMap);
            } else {
                CartInfoCollection.setCartInfoDetailsList(dailyDealDetailsDTOList);
                CartInfoCollection.setCartInfoMap(dailyDealDetailsDTOHashMap);
            }


            // Same full recompute of the subtotal as after an increase.
            BigDecimal subTotalTemp = null;
            for (DailyDealDetailsDTO dailyDealDetailsDTO1 : dailyDealDetailsDTOList) {
                if (subTotalTemp == null) {
                    subTotalTemp = new BigDecimal(dailyDealDetailsDTO1.getRowTotal());
                } else {
                    subTotalTemp = subTotalTemp.add(new BigDecimal(dailyDealDetailsDTO1.getRowTotal()));

                }
            }
            if (subTotalTemp != null) {
                MyApplication.subTotal = subTotalTemp.setScale(2).toString();
            } else {
                MyApplication.subTotal = "0";
            }


            // Rebinding also re-enables plus on every row.
            notifyDataSetChanged();
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onDataChanged();
            }
        } else {
            Toast.makeText(context, "Min Qty Allowed is " + minQty, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Counts the adapter's own list, not the shared collection.
     */
    @Override
    public int getItemCount() {
        return dailyDealDetailsList.size();
    }


    /**
     * Holds the row's views, looked up once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ProgressBar progressBar;
        ImageView deal_image, plus, minus,delete;
        TextView product_name, product_price, product_colorAndSize;
        TextView total_price, quantity;
        TextView viewButton, editButton;

        RadioGroup radio_discount_type;
        AppCompatRadioButton radio_bv_discount, radio_cash_discount;
        TextView txt_bv, txt_pv;
        LinearLayout lay_bv_pv;


        /**
         * Every id looked up here must exist in cart_recycler_row, because bind and the handlers
         * use the results without null checks.
         */
        public ViewHolder(View view) {
            super(view);

            deal_image = (ImageView) view.findViewById(R.id.deal_image_cart);
            product_name = (TextView) view.findViewById(R.id.product_name_cart);
            total_price = (TextView) view.findViewById(R.id.total_price);
            delete = (ImageView) view.findViewById(R.id.delete);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            quantity = (TextView) view.findViewById(R.id.item_count);
            plus = (ImageView) view.findViewById(R.id.plus);
            minus = (ImageView) view.findViewById(R.id.minus);
            product_price = (TextView) view.findViewById(R.id.product_price);
            product_colorAndSize = (TextView) view.findViewById(R.id.product_colorAndSize);


            radio_discount_type = (RadioGroup) view.findViewById(R.id.radio_discount_type);
            radio_bv_discount = (AppCompatRadioButton) view.findViewById(R.id.radio_bv_discount);
            radio_cash_discount = (AppCompatRadioButton) view.findViewById(R.id.radio_cash_discount);
            lay_bv_pv = (LinearLayout) view.findViewById(R.id.lay_bv_pv);
            txt_bv = (TextView) view.findViewById(R.id.txt_bv);
            txt_pv = (TextView) view.findViewById(R.id.txt_pv);


            viewButton = (TextView) view.findViewById(R.id.viewButton);
            editButton = (TextView) view.findViewById(R.id.editButton);
            // The underline is set as a paint flag here as well as by the spans applied on bind.
            viewButton.setPaintFlags(viewButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            editButton.setPaintFlags(editButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
