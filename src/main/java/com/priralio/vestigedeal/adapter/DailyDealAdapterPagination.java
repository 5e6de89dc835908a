/*
 * Shows a paged list of deal products in a RecyclerView, with list, grid or loading-spinner rows,
 * and wires each row's buttons to cart actions. A scroll near the end fires the load-more listener
 * once; no further page is requested until setLoaded clears the flag. Add to cart and buy now can
 * first ask the user to confirm the delivery PIN code. A non-configurable product then goes
 * straight into the shared static cart collections; a configurable one first loads its options
 * from the product info endpoint and shows a color/size dialog, whose choices are held in adapter
 * fields until confirm. Taps on a product's name or image load product info and recommendations,
 * then swap in a detail fragment, and cart additions are reported to the owning fragment through
 * AdapterCallback.
 */
package com.priralio.vestigedeal.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.configadialogdapter.ColorAdapter;
import com.priralio.vestigedeal.adapter.configadialogdapter.SizeAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DealBundleDetailFragment;
import com.priralio.vestigedeal.fragment.DealDetailFragment;
import com.priralio.vestigedeal.fragment.DealFragment;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.OnLoadMoreListener;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.model.notifymodel.NotifyModel;
import com.priralio.vestigedeal.model.productinfov2.AllOptionV2;
import com.priralio.vestigedeal.model.productinfov2.ConfigurableOptionsV2;
import com.priralio.vestigedeal.model.productinfov2.OptionsV2;
import com.priralio.vestigedeal.model.productinfov2.ProductInfoV2;
import com.priralio.vestigedeal.model.productinfov2.ProductInfoV2Data;
import com.priralio.vestigedeal.model.recommendbeans.RecommendDetailMain;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utility.WishAPICall;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.beans.Essential;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Much of the state is shared by all rows: the configuration dialog's views, chosen values and
 * running prices live in fields, so only one configuration dialog can be tracked at a time and
 * opening another overwrites them. Several click handlers read the product list by position when
 * tapped rather than keeping the item they were bound to.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
    public class DailyDealAdapterPagination extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        MyPrefs myPrefs;
        Context context;
        // Views found inside the configuration dialog; configDialogAndroid reassigns them each
        // time it builds a dialog, and the color and size setup methods switch their visibility.
        LinearLayout sizeLayout, colorLayout;
        private LinearLayout bVpVPriceLayout;
        // Horizontal lists inside the configuration dialog; each gets a new LinearLayoutManager
        // and adapter whenever its options are set up.
        RecyclerView colorRecycler, sizeRecycler;
        // Labels in the configuration dialog that show the BV, PV and price of the current choice;
        // updateUI and the tap listeners rewrite them.
        TextView totalBv, totalPv, totalPrice;
        Fragment mFragment;
        private OnLoadMoreListener onLoadMoreListener;
        // Unit price picked by the add-to-cart and buy-now flows: the deal price when the rounded
        // save value is positive, the original price otherwise. Its text form is copied into
        // MyApplication.subTotal or subTotalWhiteGoods.
        BigDecimal subTotal;
        // One shared progress dialog that back and outside taps cannot dismiss; each network flow
        // shows it before its request, and its callbacks or the cart methods dismiss it, so flows
        // that overlap share the same spinner.
        ProgressDialog progressDialog;
        // True from the moment the scroll listener asks for another page until the owner calls
        // setLoaded, which stops repeat page requests while one is pending.
        private boolean isLoading;
        private int count;
        // Number of rows from the end at which the next page is requested; with 20 items and the
        // last visible index at 15, 20 <= 15 + 5 holds and loading starts.
        private int visibleThreshold = 5;
        // Snapshot values the scroll listener refreshes on each downward scroll before it checks
        // the threshold.
        private int lastVisibleItem, totalItemCount;
        // Tap handlers for the color and size lists; clickListen and clickListenSize must assign
        // them before the matching adapter is built, because each adapter receives the listener
        // reference when it is constructed.
        RecyclerClickListener recyclerClickListener, recyclerClickListenerSize;
        private AdapterCallback mAdapterCallback;
        private LinearLayout lay_color;
        Activity activityContext;
        // Choice state of the open configuration dialog: attribute ids and chosen option values
        // for color and size, plus the BV, PV, quantity limits and image that updateUI takes from
        // the last matched combination row. configDialogAndroid clears only the four color and
        // size entries; the rest keep their last values until updateUI writes again, and
        // confirmClick copies them onto the cart item.
        String colorAttribute, sizeAttribute, colorValue, sizeValue, bv, pv, min_allowed_inventory, max_qty_allowed, qty_increments, image;
        // Size list adapter of the current dialog, or null when the product has no size attribute;
        // confirmClick uses its item count to decide whether a size must be chosen.
        SizeAdapter sizeAdapter;

        // Backing list held by reference; a null entry stands for the loading row at the bottom,
        // as getItemViewType shows.
        List<DailyDealDetailsList> dailyDealDetailsList;
        NetworkServices networkServices;

        // Guards against re-entry for the two cart flows: a flow sets its counter to 1 when it
        // starts and later code sets it back to 0, so repeated taps while a request is pending are
        // ignored.
        int countAddToCart = 0, countBuyNow = 0;

        // View types returned by getItemViewType and matched in onCreateViewHolder; list and grid
        // rows share ViewHolder and differ only in layout.
        private final int VIEW_TYPE_LIST_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private final int VIEW_TYPE_GRID_ITEM = 2;
        private static final String FORMAT = "%02d:%02d:%02d";

        // Current dialog choice keyed by color and size; configDialogAndroid makes a new map for
        // each dialog and attaches it to the product, and a new color tap removes any size entry.
        private HashMap<String, OptionsV2> selectedColorSizeHashMap = new HashMap<>();

        // Base price of the product in the open dialog, deal or original price at scale 2; option
        // surcharges are added on top of it, never into it.
        BigDecimal totalPriceValue = new BigDecimal(0);

        // Price shown and charged for the current choice: base plus color surcharge, and plus size
        // surcharge after a size tap.
        BigDecimal tempTotalPriceValue = new BigDecimal(0);
        // Surcharges of the last tapped color and size, each at scale 2; set back to zero when a
        // dialog opens.
        private BigDecimal colorExtraPrice = new BigDecimal(0), sizeExtraPrice = new BigDecimal(0);

        // Keeps the list by reference, so items the owner appends are seen after the next notify.
        // It hooks paging onto the given RecyclerView and builds the progress dialog. The fragment
        // must implement AdapterCallback; otherwise construction fails with a ClassCastException
        // carrying a clearer message.
        public DailyDealAdapterPagination(Context context, List<DailyDealDetailsList> dailyDealDetailsListPojo, Fragment fragment, RecyclerView recyclerView, Activity activityContext) {
            this.context = context;
            this.activityContext = activityContext;
            this.myPrefs = new MyPrefs(context);
            this.dailyDealDetailsList = dailyDealDetailsListPojo;
            // Retrofit service used for the notify-me call; the product info and recommendation
            // calls go through the REST client with async JSON handlers instead.
            this.networkServices = ServiceManager.createService(NetworkServices.class);
            // The RecyclerView needs a LinearLayoutManager, or a subclass such as
            // GridLayoutManager, set before this call, because the listener keeps the one it finds
            // now.
            scrollListener(recyclerView);
            try {
                this.mAdapterCallback = ((AdapterCallback) fragment);
            } catch (ClassCastException e) {
                throw new ClassCastException("Fragment must implement AdapterCallback.");
            }

            initProgressDialog();
        }

        // Registers the page loader; with none set, reaching the threshold still marks isLoading
        // true, so no page is requested until setLoaded is called.
        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        private void scrollListener(RecyclerView recyclerView) {
            // Read once here; a layout manager set later is not seen by the listener.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls, with positive dy, can trigger loading; upward scrolls
                    // and calls with zero dy are ignored.
                    if (dy > 0) {
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();

                        // Fires when the last visible row is within visibleThreshold of the end,
                        // e.g. 30 items and last visible index 25 gives 30 <= 30.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // isLoading is set after the callback returns, so a setLoaded call
                            // made synchronously inside onLoadMore is overwritten; setLoaded has
                            // to come later, once the page has arrived.
                            isLoading = true;
                        }
                    }
                }
            });
        }

        // Builds the shared spinner once; since the user cannot dismiss it, every path that shows
        // it has to dismiss it in code.
        private void initProgressDialog() {
            progressDialog = new ProgressDialog(context, R.style.VestigeProgress);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;

            if (viewType == VIEW_TYPE_LIST_ITEM) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_recycler_row, parent, false);
                return new ViewHolder(view);
            }else if (viewType == VIEW_TYPE_GRID_ITEM) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.deal_category_grid_item, parent, false);
                return new ViewHolder(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loading_item, parent, false);
                return new LoadingViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ViewHolder) {
                normalData((ViewHolder) holder, position);
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return dailyDealDetailsList.get(position) == null ? VIEW_TYPE_LOADING : ( DealFragment.isListView ? VIEW_TYPE_LIST_ITEM : VIEW_TYPE_GRID_ITEM);
        }

        @Override
        public int getItemCount() {
            return dailyDealDetailsList == null ? 0 : dailyDealDetailsList.size();
        }

        // The owner calls this after a page has been appended or has failed; until then no further
        // page is requested.
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * Normal data
         *
         * @param holder   View Holder
         * @param position Item Position
         */
        private void normalData(final ViewHolder holder, final int position) {
            // Binds the image, name, description, price block, BV/PV, action buttons and click
            // handlers of a data row. Most branches set visibility both ways because holders are
            // recycled and would otherwise keep the previous product's state.
            final DailyDealDetailsList dailyDealDetailsListPojo = dailyDealDetailsList.get(position);
            // The thumbnail field may hold several comma-separated URLs, and only the first is
            // loaded. split always yields at least one element, so an empty thumbnail gives an
            // empty URL and Glide keeps the placeholder.
            String[] image = dailyDealDetailsListPojo.getThumbnailImage().split(",");
            String imageUrl = "";
            if (image != null) {
                if (image.length > 0) {
                    imageUrl = image[0];
                }
            }
            // Loaded as a bitmap capped at 500x500 and cached on disk in both source and resized
            // forms; the row's spinner is hidden only when a bitmap arrives, so a failed load
            // leaves it showing.
            Glide.with(context).load(imageUrl).asBitmap()
                    .placeholder(R.drawable.placeholder).override(500, 500)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter().into(new BitmapImageViewTarget(holder.deal_image) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
            holder.product_name.setText(dailyDealDetailsListPojo.getProductName() + "");
            // An empty or missing description uses INVISIBLE rather than GONE, which keeps its
            // space in the row.
            if (dailyDealDetailsListPojo.getProductShortdescription() != null && !dailyDealDetailsListPojo.getProductShortdescription().equalsIgnoreCase("")) {
                holder.product_description.setVisibility(View.VISIBLE);
                holder.product_description.setText(dailyDealDetailsListPojo.getProductShortdescription() + "");
            } else {
                holder.product_description.setVisibility(View.INVISIBLE);
            }
            // Picks the price block. Outside search results every item uses the save-percentage
            // display. In search, or when no category is recorded, since a null isWhichCategory
            // also takes the else branch, dynamic-kitting items marked 1 show a plain price
            // instead.
            if (MyApplication.isWhichCategory != null && !MyApplication.isWhichCategory.equalsIgnoreCase("search")) {
                savePercentageZero(holder, dailyDealDetailsListPojo);
            } else {
                if (dailyDealDetailsListPojo.getDynamicKitting() != null && dailyDealDetailsListPojo.getDynamicKitting().equalsIgnoreCase("1")) {
                    dynamicKitting1(holder, dailyDealDetailsListPojo);
                } else {
                    savePercentageZero(holder, dailyDealDetailsListPojo);
                }
            }
            // The discount layout is hidden for every row and the BV/PV layout shown; the two
            // labels inside decide their own visibility below.
            holder.lay_bv_discount.setVisibility(View.GONE);
            holder.lay_bv_pv.setVisibility(View.VISIBLE);

            // BV is shown only when present, non-empty and not exactly the text 0. It is rounded
            // half up to two places, so 12.345 shows as 12.35, while 0.00 is still shown since
            // only the literal 0 is filtered out.
            if (dailyDealDetailsList.get(position).getDealBv() != null && !dailyDealDetailsList.get(position).getDealBv().equalsIgnoreCase("0") && !dailyDealDetailsList.get(position).getDealBv().equalsIgnoreCase("")) {
                BigDecimal formattedBv = new BigDecimal(dailyDealDetailsList.get(position).getDealBv()).setScale(2, RoundingMode.HALF_UP);
                holder.txt_bv.setVisibility(View.VISIBLE);
                holder.txt_bv.setText(Html.fromHtml("BV: <b>"+formattedBv.toString() + "</b> "));
            } else {
                holder.txt_bv.setVisibility(View.GONE);
            }
            if (dailyDealDetailsList.get(position).getDealPv() != null && !dailyDealDetailsList.get(position).getDealPv().equalsIgnoreCase("0") && !dailyDealDetailsList.get(position).getDealPv().equalsIgnoreCase("")) {
                BigDecimal formattedPv = new BigDecimal(dailyDealDetailsList.get(position).getDealPv()).setScale(2, RoundingMode.HALF_UP);
                holder.txt_pv.setVisibility(View.VISIBLE);
                holder.txt_pv.setText(Html.fromHtml("PV: <b>"+formattedPv.toString()+"</b>"));
            } else {
                // PV uses INVISIBLE while BV uses GONE, so a missing PV keeps its slot and a
                // missing BV collapses.
                holder.txt_pv.setVisibility(View.INVISIBLE);
            }

            // Button choice mirrors the price choice above: dynamic-kitting items in search
            // results get the kit add button, all others the buttons chosen by product type.
            if (MyApplication.isWhichCategory != null && !MyApplication.isWhichCategory.equalsIgnoreCase("search")) {
                kittingRange(dailyDealDetailsListPojo, holder, position);
            } else {
                if (dailyDealDetailsListPojo.getDynamicKitting() != null && dailyDealDetailsListPojo.getDynamicKitting().equalsIgnoreCase("1")) {
                    kittingRangeOpposite(dailyDealDetailsListPojo, holder, position);
                } else {
                    kittingRange(dailyDealDetailsListPojo, holder, position);
                }
            }

            // Click handlers are set again on every bind because the holder may have been showing
            // another product; the name handler looks the item up by position when tapped, while
            // the image handler keeps the bound item.
            productNameClick(holder.product_name, position);
            dealImageClick(holder.deal_image, dailyDealDetailsListPojo);
            // The heart shows whether the product is on the wishlist; a tap adds or removes it.
            holder.deal_wish_image.setBackgroundResource("1".equals(dailyDealDetailsListPojo.getWishlist()) ? R.drawable.ic_heart_fill : R.drawable.ic_heart);
            // The wishlist flag is read when the heart is tapped, not when the row was bound.
            holder.deal_wish_image.setOnClickListener(v -> {
                if ("1".equals(dailyDealDetailsListPojo.getWishlist())) {
                    WishAPICall.removeAPIFunction(dailyDealDetailsListPojo, holder.deal_wish_image, context);
                } else {
                    WishAPICall.wishApiCall(dailyDealDetailsListPojo, holder.deal_wish_image, context);
                }
            });
        }

        // Dynamic-kitting items in search results offer only add to cart, which puts the product
        // into the kit list rather than the normal cart; buy now is hidden.
        private void kittingRangeOpposite(DailyDealDetailsList dailyDealDetailsListPojo, ViewHolder holder, int position) {
            holder.button_buynow.setVisibility(View.GONE);
            holder.button_addtocart.setVisibility(View.VISIBLE);
            buttonAddToCartDynamic(holder.button_addtocart, holder.button_buynow, position);
        }

        // Puts the product in the bag's essentials kit, at its minimum quantity, as the kitting
        // screens build their items. A product already in the kit is not added again; one only
        // picked on a kitting screen goes in at its picked quantity.
        private void buttonAddToCartDynamic(Button button_addtocart, Button button_buynow, int position) {
            button_addtocart.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    DailyDealDetailsList product = dailyDealDetailsList.get(position);
                    // Products are matched by id, ignoring case; the first match decides the
                    // outcome, so the loop never adds a second entry for the same product.
                    for (DynamicKittingInner entry : CartInfoCollection.getCartItemDynamic()) {
                        if (product.getProductId().equalsIgnoreCase(entry.getProductId())) {
                            // An entry placed by a kitting screen but not yet in the bag is only
                            // flagged, so it keeps the count that screen chose.
                            if (!entry.getAddedInCart()) {
                                entry.setAddedInCart(true);
                                Toast.makeText(context, product.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartItemDynamic().size(), "fmcg");
                                return;
                            }
                            Toast.makeText(context, product.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // No kit entry exists yet, so one is built from the list item and starts at
                    // the minimum allowed quantity.
                    DynamicKittingInner item = new DynamicKittingInner();
                    item.setProductId(product.getProductId());
                    item.setSku(product.getProductSku());
                    item.setName(product.getProductName());
                    item.setImages(product.getThumbnailImage());
                    item.setType(product.getProductType());
                    item.setWarehouse(product.getWarehouse());
                    item.setDynamicKitting(product.getDynamicKitting());
                    item.setItemCategoryId(product.getItemCategoryId());
                    item.setSpecialPrice(product.getDealPrice());
                    item.setBv(product.getDealBv());
                    item.setPv(product.getDealPv());
                    item.setQtyIncrement(product.getQtyIncrements());
                    item.setMinAllowedInventory(product.getMinAllowedInventory());
                    item.setMaxAllowedInventory(product.getMaxQuantity());
                    item.setInventoryQty(product.getProductInventory());
                    // The minimum quantity must be an integer string; anything else makes parseInt
                    // throw and nothing is added.
                    int count = Integer.parseInt(product.getMinAllowedInventory());
                    item.setCount(count);
                    // Row total is price times count in BigDecimal, e.g. 99.50 and 2 give 199.00,
                    // stored as plain text without exponent notation.
                    item.setRowTotal(new BigDecimal(product.getDealPrice()).multiply(new BigDecimal(count)).toPlainString());
                    item.setCountStoreAdd(count);
                    item.setCountStoreBuy(count);
                    item.setAddedInCart(true);
                    CartInfoCollection.getCartItemDynamic().add(item);
                    Toast.makeText(context, product.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                    // The fragment is given the kit's new size, tagged fmcg.
                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartItemDynamic().size(), "fmcg");
                }
            });
        }

        // Chooses the row's buttons by product type (bundle, configurable or simple) and delivery
        // mode; in browse mode the buttons are shown but disabled. Other product types leave the
        // buttons as the recycled holder had them.
        private void kittingRange(final DailyDealDetailsList dailyDealDetailsListPojo, final ViewHolder holder, final int position) {
            if (dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("bundle")) {
                holder.notify_user.setVisibility(View.GONE);
                holder.button_addtocart.setVisibility(View.GONE);
                holder.button_buynow.setVisibility(View.GONE);
                // A null delivery type takes the disabled branch here.
                if (myPrefs.getDeliveryType() != null && !myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                    holder.button_view_bundle.setVisibility(View.VISIBLE);
                    holder.button_view_bundle.setEnabled(true);
                    holder.button_view_bundle.setBackground(context.getResources().getDrawable(R.drawable.button_addtocart));
                    holder.button_view_bundle.setTextColor(context.getResources().getColor(R.color.white));
                    // View bundle loads product info and opens the bundle detail screen;
                    // exceptions thrown while starting the request are swallowed.
                    holder.button_view_bundle.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            try {

                                productInfoApi(dailyDealDetailsListPojo);
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    holder.button_view_bundle.setVisibility(View.VISIBLE);
                    holder.button_view_bundle.setEnabled(false);
                    holder.button_view_bundle.setTextColor(context.getResources().getColor(R.color.white));
                    holder.button_view_bundle.setBackground(context.getResources().getDrawable(R.drawable.disabled_button));
                }
            } else if (dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("configurable")) {
                holder.notify_user.setVisibility(View.GONE);
                holder.button_addtocart.setVisibility(View.VISIBLE);
                holder.button_buynow.setVisibility(View.VISIBLE);
                holder.button_view_bundle.setVisibility(View.GONE);
                // Items that may not be combined with others can only be bought directly: add to
                // cart is made INVISIBLE, keeping its space, and only buy now gets a handler.
                if (dailyDealDetailsListPojo.getIsCombinationallowed().equals("0")) {
                    holder.button_addtocart.setVisibility(View.INVISIBLE);
                    holder.button_buynow.setVisibility(View.VISIBLE);
                    if (myPrefs.getDeliveryType() != null && !myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                        holder.button_buynow.setEnabled(true);
                        holder.button_buynow.setBackground(context.getResources().getDrawable(R.drawable.button_buynow));
                        holder.button_buynow.setTextColor(context.getResources().getColor(R.color.green));
                        buttonBuyNow(holder.button_addtocart, holder.button_buynow, position);
                    } else {
                        holder.button_buynow.setEnabled(false);
                        holder.button_buynow.setTextColor(context.getResources().getColor(R.color.white));
                        holder.button_buynow.setBackground(context.getResources().getDrawable(R.drawable.disabled_button));
                    }
                } else {
                    // Items that can be combined get both buttons, each with its own handler.
                    holder.button_addtocart.setVisibility(View.VISIBLE);
                    holder.button_buynow.setVisibility(View.VISIBLE);
                    if (!myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                        holder.button_buynow.setEnabled(true);
                        holder.button_buynow.setBackground(context.getResources().getDrawable(R.drawable.button_buynow));
                        holder.button_buynow.setTextColor(context.getResources().getColor(R.color.green));

                        holder.button_addtocart.setEnabled(true);
                        holder.button_addtocart.setBackground(context.getResources().getDrawable(R.drawable.button_addtocart));
                        buttonBuyNow(holder.button_addtocart, holder.button_buynow, position);
                        buttonAddToCart(holder.button_addtocart, holder.button_buynow, position);
                    } else {
                        holder.button_buynow.setEnabled(false);
                        holder.button_buynow.setTextColor(context.getResources().getColor(R.color.white));
                        holder.button_buynow.setBackground(context.getResources().getDrawable(R.drawable.disabled_button));
                        holder.button_addtocart.setBackground(context.getResources().getDrawable(R.drawable.disabled_button));
                        holder.button_addtocart.setEnabled(false);
                    }
                }
            } else if (dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("simple")) {
                // Simple products whose inventory is missing, empty or 0 get a notify-me button in
                // place of the cart buttons; configurable products have no such check here.
                if (dailyDealDetailsListPojo.getProductInventory() == null || dailyDealDetailsListPojo.getProductInventory().equalsIgnoreCase("") || dailyDealDetailsListPojo.getProductInventory().equalsIgnoreCase("0")) {
                    if (!myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                        holder.notify_user.setVisibility(View.VISIBLE);
                        holder.button_addtocart.setVisibility(View.GONE);
                        holder.button_buynow.setVisibility(View.GONE);
                        holder.button_view_bundle.setVisibility(View.GONE);
                        holder.notify_user.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                notifyUser(dailyDealDetailsListPojo);
                            }
                        });
                    } else {
                        // In browse mode an out-of-stock simple item only has its cart buttons
                        // disabled; notify-me and the buttons' visibility stay as they were.
                        holder.button_buynow.setEnabled(false);
                        holder.button_buynow.setTextColor(context.getResources().getColor(R.color.white));
                        holder.button_buynow.setBackground(context.getResources().getDrawable(R.drawable.disabled_button));
                        holder.button_addtocart.setBackground(context.getResources().getDrawable(R.drawable.disabled_button));
                        holder.button_addtocart.setEnabled(false);
                    }
                } else {
                    holder.notify_user.setVisibility(View.GONE);
                    holder.button_addtocart.setVisibility(View.VISIBLE);
                    holder.button_buynow.setVisibility(View.VISIBLE);
                    holder.button_view_bundle.setVisibility(View.GONE);
                    if (dailyDealDetailsListPojo.getIsCombinationallowed().equals("0")) {
                        holder.button_addtocart.setVisibility(View.INVISIBLE);
                        holder.button_buynow.setVisibility(View.VISIBLE);
                        if (!myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                            holder.button_buynow.setEnabled(true);
                            holder.button_buynow.setBackground(context.getResources().getDrawable(R.drawable.button_buynow));
                            holder.button_buynow.setTextColor(context.getResources().getColor(R.color.green));
                            buttonBuyNow(holder.button_addtocart, holder.button_buynow, position);
                        } else {
                            holder.button_buynow.setEnabled(false);
                            holder.button_buynow.setTextColor(context.getResources().getColor(R.color.white));
                            holder.button_buynow.setBackground(context.getResources().getDrawable(R.drawable.disabled_button));
                        }
                    } else {
                        holder.button_addtocart.setVisibility(View.VISIBLE);
                        holder.button_buynow.setVisibility(View.VISIBLE);
                        if (!myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                            holder.button_buynow.setEnabled(true);
                            holder.button_buynow.setBackground(context.getResources().getDrawable(R.drawable.button_buynow));
                            holder.button_buynow.setTextColor(context.getResources().getColor(R.color.green));

                            holder.button_addtocart.setEnabled(true);
                            holder.button_addtocart.setBackground(context.getResources().getDrawable(R.drawable.button_addtocart));
                            buttonBuyNow(holder.button_addtocart, holder.button_buynow, position);
                            buttonAddToCart(holder.button_addtocart, holder.button_buynow, position);
                        } else {
                            holder.button_buynow.setEnabled(false);
                            holder.button_buynow.setTextColor(context.getResources().getColor(R.color.white));
                            holder.button_buynow.setBackground(context.getResources().getDrawable(R.drawable.disabled_button));
                            holder.button_addtocart.setBackground(context.getResources().getDrawable(R.drawable.disabled_button));
                            holder.button_addtocart.setEnabled(false);
                        }
                    }
                }
            }
        }

        // Opens a dialog without a title that asks for an email address to notify about the
        // product. Only a valid address starts the request, and the dialog closes on the cross or
        // on a success reply.
        private void notifyUser(DailyDealDetailsList dailyDealDetailsListPojo) {
            //create a dialog
            final Dialog alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCanceledOnTouchOutside(true);
            // setCancelable(false) runs after setCanceledOnTouchOutside(true), so neither back nor
            // an outside tap dismisses the dialog; the cross and a success reply are the only ways
            // to close it.
            alertDialog.setCancelable(false);
            // A transparent window background lets the custom layout's own shape show.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.notify_me);

            Button notifyMeButton = alertDialog.findViewById(R.id.notifyMeButton);
            final EditText emailEdit = alertDialog.findViewById(R.id.emailEdit);

            ImageView crosBtn = alertDialog.findViewById(R.id.crosBtn);
            notifyMeButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Needs both a non-empty value and a pass from AppUtils.isValidEmailIs;
                    // otherwise the field shows an inline error and no request is sent.
                    if (!TextUtils.isEmpty(emailEdit.getText().toString()) && (AppUtils.isValidEmailIs(emailEdit.getText().toString()))) {
                        //call service
                        notifyMeAPICall(dailyDealDetailsListPojo, emailEdit.getText().toString(), alertDialog, emailEdit);
                    } else {
                        emailEdit.setError("Please enter valid e-mail address");
                    }
                }
            });

            crosBtn.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    AppUtils.hideKeyboard(context, emailEdit);
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
        }

        // Sends the customer id, product id, warehouse code and typed email through Retrofit's
        // notifyMe call. Retrofit runs enqueue callbacks on the Android main thread, so the dialog
        // and toasts can be touched directly.
        private void notifyMeAPICall(DailyDealDetailsList dailyDealDetailsListPojo, String toString, final Dialog alertDialog, final EditText emailEdit) {
            progressDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("customer_id", MyApplication.customerID);
            params.put("product_id", dailyDealDetailsListPojo.getProductId());
            params.put("wcode", myPrefs.getWarehouseCode());
            params.put("customer_email", toString);

            Call<NotifyModel> call = networkServices.notifyMe(params);
            call.enqueue(new Callback<NotifyModel>() {
                @Override
                public void onResponse(Call<NotifyModel> call, Response<NotifyModel> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        NotifyModel notifyModel = response.body();
                        // Only status success, in any case, closes the dialog; any other status
                        // shows the server's message and leaves the dialog open for another try.
                        if (notifyModel.getStatus().equalsIgnoreCase("success")) {
                            AppUtils.hideKeyboard(context, emailEdit);
                            alertDialog.dismiss();
                            Toast.makeText(context, notifyModel.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.hideKeyboard(context, emailEdit);
                            Toast.makeText(context, notifyModel.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // HTTP errors and transport failures both show the generic failure text
                        // and leave the dialog open.
                        AppUtils.hideKeyboard(context, emailEdit);
                        Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<NotifyModel> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtils.hideKeyboard(context, emailEdit);
                    Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Shows the deal price alone when, rounded half up to a whole number, it is above zero:
        // 0.40 rounds to 0 and falls back to the original price, while 0.50 rounds to 1 and is
        // shown. The label shows the raw string, not the rounded value.
        private void dynamicKitting1(final ViewHolder holder, final DailyDealDetailsList dailyDealDetailsListPojo) {
            if (dailyDealDetailsListPojo.getDealPrice() != null) {
                BigDecimal revisedPrice = new BigDecimal(dailyDealDetailsListPojo.getDealPrice()).setScale(0, RoundingMode.HALF_UP);
                if (revisedPrice.compareTo(BigDecimal.ZERO) > 0) {
                    holder.product_discount.setVisibility(View.INVISIBLE);
                    holder.product_price_strikeout.setVisibility(View.INVISIBLE);
                    holder.product_price.setText(Html.fromHtml("<b> ₹ " + dailyDealDetailsListPojo.getDealPrice() + "</b>"));
                } else {
                    dynamicKitWhenOriginalZero(holder, dailyDealDetailsListPojo);
                }
            } else {
                dynamicKitWhenOriginalZero(holder, dailyDealDetailsListPojo);
            }
        }

        // Fallback for dynamic-kitting items: the original price with no discount or strikeout.
        private void dynamicKitWhenOriginalZero(ViewHolder holder, DailyDealDetailsList dailyDealDetailsListPojo) {
            holder.product_price.setText(Html.fromHtml("<b> ₹ " + dailyDealDetailsListPojo.getProductOriginalPrice() + "</b>"));
            holder.product_discount.setVisibility(View.INVISIBLE);
            holder.product_price_strikeout.setVisibility(View.INVISIBLE);
        }

        // Picks the price block by product type; types other than bundle, configurable and simple
        // leave the price views as the recycled holder had them.
        private void savePercentageZero(final ViewHolder holder, final DailyDealDetailsList dailyDealDetailsListPojo) {

            if (dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("bundle")) {
                bundleProduct(dailyDealDetailsListPojo, holder);
            } else if (dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("configurable")) {
                dataConfigAndSimple(dailyDealDetailsListPojo, holder);
            } else if (dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("simple")) {
                dataConfigAndSimple(dailyDealDetailsListPojo, holder);
            }
        }

        // Bundles show a From/To range. The strikeout label is reused for the minimum, so its
        // strike flag is cleared by AND-ing with the inverted flag and its color set to black,
        // undoing what dataConfigAndSimple may have left on a recycled view.
        private void bundleProduct(final DailyDealDetailsList dailyDealDetailsListPojo, final ViewHolder holder) {
            holder.product_discount.setVisibility(View.INVISIBLE);
            holder.product_price.setVisibility(View.VISIBLE);
            holder.product_price_strikeout.setVisibility(View.VISIBLE);
            holder.product_price_strikeout.setPaintFlags(holder.product_price_strikeout.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.product_price_strikeout.setTextColor(Color.BLACK);
            // setScale(2) has no rounding mode, so a min or max price with more than two decimals
            // throws ArithmeticException; 150 becomes 150.00.
            BigDecimal minProdPrice = new BigDecimal(dailyDealDetailsListPojo.getMin_price()).setScale(2);
            BigDecimal maxProdPrice = new BigDecimal(dailyDealDetailsListPojo.getMax_price()).setScale(2);
            holder.product_price.setTextColor(context.getResources().getColor(R.color.black));
            holder.product_price_strikeout.setText(Html.fromHtml("From: <b> ₹ " + minProdPrice.toString() + " </b> "));
            holder.product_price.setText(Html.fromHtml("To: <b> ₹ " + maxProdPrice.toString() + " </b> "));
        }

        // The save value is a percentage, rounded half up to a whole number and shown only when
        // positive: 12.5 gives 13% Off, with the deal price in bold and the original price struck
        // through in grey. A zero, negative or missing save value shows the original price only.
        private void dataConfigAndSimple(final DailyDealDetailsList dailyDealDetailsListPojo, final ViewHolder holder) {
            if (dailyDealDetailsListPojo.getSave() != null) {
                BigDecimal revisedPrice = new BigDecimal(dailyDealDetailsListPojo.getSave()).setScale(0, RoundingMode.HALF_UP);
                if (revisedPrice.compareTo(BigDecimal.ZERO) > 0) {
                    holder.product_discount.setVisibility(View.VISIBLE);
                    holder.product_price_strikeout.setVisibility(View.VISIBLE);
                    // Color and strike flag are set again each time because bundleProduct changes
                    // both on views that rows share through recycling.
                    holder.product_price_strikeout.setTextColor(Color.parseColor("#cccccc"));
                    holder.product_price.setText(Html.fromHtml("<b> ₹ " + dailyDealDetailsListPojo.getDealPrice() + "</b>"));
                    holder.product_price_strikeout.setText("₹ " + dailyDealDetailsListPojo.getProductOriginalPrice());
                    holder.product_price_strikeout.setPaintFlags(holder.product_price_strikeout.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.product_discount.setText(revisedPrice + "% Off");
                } else {
                    dynamicKitting0(holder, dailyDealDetailsListPojo);
                }
            } else {
                dynamicKitting0(holder, dailyDealDetailsListPojo);
            }
        }

        // Plain original price with discount and strikeout hidden, used when there is no positive
        // saving.
        private void dynamicKitting0(ViewHolder holder, DailyDealDetailsList dailyDealDetailsListPojo) {
            holder.product_price.setText(Html.fromHtml("<b>₹ " + dailyDealDetailsListPojo.getProductOriginalPrice() + "</b>"));
            holder.product_discount.setVisibility(View.INVISIBLE);
            holder.product_price_strikeout.setVisibility(View.INVISIBLE);
        }

        // Sends an analytics event, then goes straight to the add flow when the cart already holds
        // items; an empty cart first asks the user to confirm the delivery PIN. countAddToCart
        // stops a second tap from starting another flow.
        private void buttonAddToCart(final Button button_addtocart, final Button button_buynow, final int position) {
            button_addtocart.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {

                    // The analytics event is sent before any cart check, so it counts taps rather
                    // than successful additions.
                    MyApplication.getInstance().trackEvent("AddToCart Android", dailyDealDetailsList.get(position).getProductName().trim(), "DealFragment", myPrefs.getDistributor_Id());

                    if (AppUtils.isCartHavingItems()) {
                        if (countAddToCart == 0) {
                            countAddToCart = 1;
                            cartAddDilaogSizeColor(position, button_buynow);
                        }
                    } else {
                        showPincodeConsirmationDialog("AddToCart", position, button_buynow);
                    }
                }
            });
        }

        // Asks the user to confirm the saved delivery PIN: Change leads to the warehouse screen,
        // OK resumes the flow named by callerFrom. For buy now the message adds a warning that
        // changing empties the cart.
        private void showPincodeConsirmationDialog(String callerFrom, int position, Button button_buynow) {
            String message = "You have selected delivery at PIN Code " + myPrefs.getPinCode() + ".\nAre you sure?";
            if (callerFrom.equalsIgnoreCase("BuyNow"))
                message = message + " \nIf you select “Change”, your cart will be empty.";

            AlertDialog.Builder dilaog = new AlertDialog.Builder(context).setMessage(message).setCancelable(true).setNegativeButton("Change", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    landToWarehouse();
                }
            }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The counters are checked again here because the dialog can stay open while
                    // another path has already started the flow.
                    if (callerFrom.equalsIgnoreCase("BuyNow")) {
                        if (countBuyNow == 0) {
                            countBuyNow = 1;
                            buyNowColorSizeDialog(position, button_buynow);
                        }
                    } else {
                        if (countAddToCart == 0) {
                            countAddToCart = 1;
                            cartAddDilaogSizeColor(position, button_buynow);
                        }
                    }
                }
            });
            dilaog.create();
            dilaog.show();
        }

        // Clears the locked PIN and the warehouse flag, starts the warehouse screen, then finishes
        // the hosting activity so it leaves the back stack; failures are only printed.
        private void landToWarehouse() {
            try {
                Intent intent = new Intent(context, WarehouseV3Activity.class);
                myPrefs.setPincodeLocked("");
                myPrefs.setWarehouse(false);
                context.startActivity(intent);
                this.activityContext.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Buy now always goes through the PIN confirmation, even when the cart has items, unlike
        // add to cart.
        private void buttonBuyNow(final Button button_addtocart, final Button button_buynow, final int position) {
            button_buynow.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MyApplication.getInstance().trackEvent("Buy Now Android", dailyDealDetailsList.get(position).getProductName().trim(), "DealFragment", myPrefs.getDistributor_Id());
                    showPincodeConsirmationDialog("BuyNow", position, button_buynow);
                }
            });
        }

        // Builds a one-product buy-now order. It empties all buy-now collections first, so the
        // buy-now cart holds only this item, then works out the unit price and hands off to
        // simpleProductAdd or the configuration dialog. An exception resets the gate and dismisses
        // the spinner.
        private void buyNowColorSizeDialog(int position, final Button button_buynow) {
            progressDialog.show();

            try {
                BuyNowCartInfoCollection.getCartInfoMap().clear();
                BuyNowCartInfoCollection.getCartInfoDetailsList().clear();
                BuyNowCartInfoCollection.getCartInfoMapWhiteGoods().clear();
                BuyNowCartInfoCollection.getCartInfoDetailsListWhiteGoods().clear();
                BuyNowCartInfoCollection.getCartItemDynamicBuyNow().clear();

                Logger.info("VBD", "Position " + position);
                // Works on an object made by the DailyDealDetailsList copy constructor, so the
                // fields reset and set here land on that new object rather than on the list entry.
                final DailyDealDetailsList dailyDealDetailsListPojo = new DailyDealDetailsList(dailyDealDetailsList.get(position));
                String quanityIncrements = null;
                dailyDealDetailsListPojo.setSelectedColorSize(null);
                dailyDealDetailsListPojo.setConfigPrice(null);
                final DailyDealDetailsDTO baseProduct = new DailyDealDetailsDTO();
                baseProduct.setProductId(dailyDealDetailsListPojo.getProductId());
                baseProduct.setDynamicKitting(dailyDealDetailsListPojo.getDynamicKitting());
                baseProduct.setWarehouse(dailyDealDetailsListPojo.getWarehouse());
                baseProduct.setProductName(dailyDealDetailsListPojo.getProductName());
                baseProduct.setIsCombinationallowed(dailyDealDetailsListPojo.getIsCombinationallowed());
                baseProduct.setProductSku(dailyDealDetailsListPojo.getProductSku());
                baseProduct.setSave(dailyDealDetailsListPojo.getSave());
                baseProduct.setWishlist(dailyDealDetailsListPojo.getWishlist());
                baseProduct.setQtyIncrements(dailyDealDetailsListPojo.getQtyIncrements());
                baseProduct.setItemCategoryId(dailyDealDetailsListPojo.getItemCategoryId());
                baseProduct.setMinAllowedInventory(dailyDealDetailsListPojo.getMinAllowedInventory());
                // isOfferPrice rounds the save percentage half up: a positive result picks the
                // deal price, zero or below the original price. A save of 0.4 rounds to 0, so the
                // original price is used.
                BigDecimal isOfferPrice = new BigDecimal(dailyDealDetailsListPojo.getSave()).setScale(0, RoundingMode.HALF_UP);
                // In delivery mode the warehouse code decides which subtotal is written:
                // white-goods warehouses set subTotalWhiteGoods, non-essential ones set subTotal,
                // and a code in neither list sets no price. Store pickup skips the warehouse test.
                if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                    if (containsWhiteGoods(dailyDealDetailsListPojo.getWarehouse())) {
                        if (isOfferPrice.compareTo(BigDecimal.ZERO) > 0) {
                            baseProduct.setDealPrice(dailyDealDetailsListPojo.getDealPrice());
                            // quanityIncrements receives the unit price string and is passed on as
                            // the price argument of simpleProductAdd.
                            quanityIncrements = dailyDealDetailsListPojo.getDealPrice();
                            subTotal = new BigDecimal(dailyDealDetailsListPojo.getDealPrice());
                            MyApplication.subTotalWhiteGoods = subTotal.toString();
                        } else {
                            baseProduct.setDealPrice(dailyDealDetailsListPojo.getProductOriginalPrice());
                            quanityIncrements = dailyDealDetailsListPojo.getProductOriginalPrice();
                            subTotal = new BigDecimal(dailyDealDetailsListPojo.getProductOriginalPrice());
                            MyApplication.subTotalWhiteGoods = subTotal.toString();
                        }
                    } else if (containsNonEssentials(dailyDealDetailsListPojo.getWarehouse())) {
                        if (isOfferPrice.compareTo(BigDecimal.ZERO) > 0) {
                            baseProduct.setDealPrice(dailyDealDetailsListPojo.getDealPrice());
                            quanityIncrements = dailyDealDetailsListPojo.getDealPrice();
                            subTotal = new BigDecimal(dailyDealDetailsListPojo.getDealPrice());
                            MyApplication.subTotal = subTotal.toString();
                        } else {
                            baseProduct.setDealPrice(dailyDealDetailsListPojo.getProductOriginalPrice());
                            quanityIncrements = dailyDealDetailsListPojo.getProductOriginalPrice();
                            subTotal = new BigDecimal(dailyDealDetailsListPojo.getProductOriginalPrice());
                            MyApplication.subTotal = subTotal.toString();
                        }
                    }
                } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                    if (isOfferPrice.compareTo(BigDecimal.ZERO) > 0) {
                        baseProduct.setDealPrice(dailyDealDetailsListPojo.getDealPrice());
                        quanityIncrements = dailyDealDetailsListPojo.getDealPrice();
                        subTotal = new BigDecimal(dailyDealDetailsListPojo.getDealPrice());
                        MyApplication.subTotal = subTotal.toString();
                    } else {
                        baseProduct.setDealPrice(dailyDealDetailsListPojo.getProductOriginalPrice());
                        quanityIncrements = dailyDealDetailsListPojo.getProductOriginalPrice();
                        subTotal = new BigDecimal(dailyDealDetailsListPojo.getProductOriginalPrice());
                        MyApplication.subTotal = subTotal.toString();
                    }
                }
                Logger.error("minallowedInventory", dailyDealDetailsListPojo.getMinAllowedInventory() + "dfdfdfdf");
                baseProduct.setThumbnailImage(dailyDealDetailsListPojo.getThumbnailImage());
                baseProduct.setTitle(dailyDealDetailsListPojo.getTitle());
                baseProduct.setSold(dailyDealDetailsListPojo.getSold());
                baseProduct.setProduct_type(dailyDealDetailsListPojo.getProductType());
                // Every type except configurable, including a missing type, is added directly with
                // the minimum allowed inventory as its starting quantity; configurable products
                // first need a color or size choice from the dialog.
                if ((dailyDealDetailsListPojo.getProductType() == null || dailyDealDetailsListPojo.getProductType() == "" || dailyDealDetailsListPojo.getProductType().isEmpty()) || !dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("configurable")) {
                    baseProduct.setQuant(dailyDealDetailsListPojo.getMinAllowedInventory());
                    String quant = baseProduct.getQuant();
                    baseProduct.setQuantity(dailyDealDetailsListPojo.getMaxQuantity());
                    baseProduct.setDealBv(dailyDealDetailsListPojo.getDealBv());
                    baseProduct.setDealPv(dailyDealDetailsListPojo.getDealPv());
                    simpleProductAdd(dailyDealDetailsListPojo.getProductName(), baseProduct, quant, quanityIncrements, "buynow", dailyDealDetailsListPojo);
                } else {
                    try {
                        configDialogGeneration(dailyDealDetailsListPojo, baseProduct, "buynow");
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                progressDialog.dismiss();
                countBuyNow = 0;
                e.printStackTrace();
            }
        }


        // Add-to-cart counterpart of the buy-now preparation, with the same pricing rules. It
        // works on the list's own item, clearing its choice and config price, copies the row id
        // onto the cart item, and leaves the existing cart contents alone.
        private void cartAddDilaogSizeColor(int position, final Button button_buynow) {
            progressDialog.show();

            final DailyDealDetailsList dailyDealDetailsListPojo = dailyDealDetailsList.get(position);
            String quanityIncrements = null;
            dailyDealDetailsListPojo.setSelectedColorSize(null);
            dailyDealDetailsListPojo.setConfigPrice(null);
            final DailyDealDetailsDTO baseProduct = new DailyDealDetailsDTO();
            baseProduct.setId(dailyDealDetailsListPojo.getId());
            baseProduct.setProductId(dailyDealDetailsListPojo.getProductId());
            baseProduct.setProductName(dailyDealDetailsListPojo.getProductName());
            Logger.error("YesAndroidCurrent", "" + dailyDealDetailsListPojo.getWarehouse());
            baseProduct.setDynamicKitting(dailyDealDetailsListPojo.getDynamicKitting());
            baseProduct.setProductSku(dailyDealDetailsListPojo.getProductSku());
            Logger.error("ldjjd", dailyDealDetailsListPojo.getQtyIncrements() + "Nadia" + dailyDealDetailsListPojo.getMinAllowedInventory() + "productid" + dailyDealDetailsListPojo.getProductId());
            baseProduct.setIsCombinationallowed(dailyDealDetailsListPojo.getIsCombinationallowed());
            baseProduct.setWarehouse(dailyDealDetailsListPojo.getWarehouse());
            baseProduct.setWishlist(dailyDealDetailsListPojo.getWishlist());
            baseProduct.setQtyIncrements(dailyDealDetailsListPojo.getQtyIncrements());
            baseProduct.setItemCategoryId(dailyDealDetailsListPojo.getItemCategoryId());
            baseProduct.setMinAllowedInventory(dailyDealDetailsListPojo.getMinAllowedInventory());
            baseProduct.setSave(dailyDealDetailsListPojo.getSave());
            // Same rule as buy now: the save value is rounded half up and a positive result means
            // the deal price.
            BigDecimal isOfferPrice = new BigDecimal(dailyDealDetailsListPojo.getSave()).setScale(0, RoundingMode.HALF_UP);
            if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                if (containsWhiteGoods(dailyDealDetailsListPojo.getWarehouse())) {
                    if (isOfferPrice.compareTo(BigDecimal.ZERO) > 0) {
                        baseProduct.setDealPrice(dailyDealDetailsListPojo.getDealPrice());
                        quanityIncrements = dailyDealDetailsListPojo.getDealPrice();
                        subTotal = new BigDecimal(dailyDealDetailsListPojo.getDealPrice());
                        MyApplication.subTotalWhiteGoods = subTotal.toString();
                    } else {
                        baseProduct.setDealPrice(dailyDealDetailsListPojo.getProductOriginalPrice());
                        quanityIncrements = dailyDealDetailsListPojo.getProductOriginalPrice();
                        subTotal = new BigDecimal(dailyDealDetailsListPojo.getProductOriginalPrice());
                        MyApplication.subTotalWhiteGoods = subTotal.toString();
                    }
                } else if (containsNonEssentials(dailyDealDetailsListPojo.getWarehouse())) {
                    if (isOfferPrice.compareTo(BigDecimal.ZERO) > 0) {
                        baseProduct.setDealPrice(dailyDealDetailsListPojo.getDealPrice());
                        quanityIncrements = dailyDealDetailsListPojo.getDealPrice();
                        subTotal = new BigDecimal(dailyDealDetailsListPojo.getDealPrice());
                        MyApplication.subTotal = subTotal.toString();
                    } else {
                        baseProduct.setDealPrice(dailyDealDetailsListPojo.getProductOriginalPrice());
                        quanityIncrements = dailyDealDetailsListPojo.getProductOriginalPrice();
                        subTotal = new BigDecimal(dailyDealDetailsListPojo.getProductOriginalPrice());
                        MyApplication.subTotal = subTotal.toString();
                    }
                }
            } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                if (isOfferPrice.compareTo(BigDecimal.ZERO) > 0) {
                    baseProduct.setDealPrice(dailyDealDetailsListPojo.getDealPrice());
                    quanityIncrements = dailyDealDetailsListPojo.getDealPrice();
                    subTotal = new BigDecimal(dailyDealDetailsListPojo.getDealPrice());
                    MyApplication.subTotal = subTotal.toString();
                } else {
                    baseProduct.setDealPrice(dailyDealDetailsListPojo.getProductOriginalPrice());
                    quanityIncrements = dailyDealDetailsListPojo.getProductOriginalPrice();
                    subTotal = new BigDecimal(dailyDealDetailsListPojo.getProductOriginalPrice());
                    MyApplication.subTotal = subTotal.toString();
                }
            }
            baseProduct.setThumbnailImage(dailyDealDetailsListPojo.getThumbnailImage());
            baseProduct.setTitle(dailyDealDetailsListPojo.getTitle());
            baseProduct.setSold(dailyDealDetailsListPojo.getSold());
            baseProduct.setProduct_type(dailyDealDetailsListPojo.getProductType());
            // Products that are not configurable go straight to simpleProductAdd tagged addtocart;
            // configurable ones load their options first.
            if ((dailyDealDetailsListPojo.getProductType() == null || dailyDealDetailsListPojo.getProductType() == "" || dailyDealDetailsListPojo.getProductType().isEmpty()) ||
                    !dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("configurable")) {
                baseProduct.setQuant(dailyDealDetailsListPojo.getMinAllowedInventory());
                String quant = baseProduct.getQuant();

                baseProduct.setQuantity(dailyDealDetailsListPojo.getMaxQuantity());
                baseProduct.setDealBv(dailyDealDetailsListPojo.getDealBv());
                baseProduct.setDealPv(dailyDealDetailsListPojo.getDealPv());
                simpleProductAdd(dailyDealDetailsListPojo.getProductName(), baseProduct, quant, quanityIncrements, "addtocart", dailyDealDetailsListPojo);
            } else {
                try {
                    configDialogGeneration(dailyDealDetailsListPojo, baseProduct, "addtocart");
                } catch (Exception e) {
                }
            }
        }

        // Scans the saved white-goods warehouse list for an exact, case-sensitive code match; a
        // null or empty list gives false.
        public boolean containsWhiteGoods(String warehouseCode) {
            if (myPrefs.getWhiteGoods() != null && myPrefs.getWhiteGoods().size() > 0) {
               for (Essential entry : myPrefs.getWhiteGoods()) {
                    Logger.error("containsWhiteGoods", "containsWhiteGoods " + entry.getWarehouseCode() + " " + warehouseCode);
                    if (entry.getWarehouseCode().equals(warehouseCode)) {
                        return true;
                    }
                }
            }
            return false;
        }

        // Same scan over the non-essentials list; a code listed in both answers true to each
        // method.
        public boolean containsNonEssentials(String warehouseCode) {
            if (myPrefs.getNonEssentials() != null && myPrefs.getNonEssentials().size() > 0) {
               for (Essential entry : myPrefs.getNonEssentials()) {
                    Logger.error("containsNonEssentials", "containsNonEssentials " + entry.getWarehouseCode() + " " + warehouseCode);
                    if (entry.getWarehouseCode().equals(warehouseCode)) {
                        return true;
                    }
                }
            }
            return false;
        }


        // Finishes a direct add: dismisses the spinner, releases the gate for the tag and files
        // the product in the cart that the delivery mode and warehouse call for. Add to cart skips
        // products already present, refreshing their limits in delivery mode; buy now always adds
        // to the emptied buy-now collections.
        private void simpleProductAdd(String productName, DailyDealDetailsDTO baseProduct, String quant, String price, String buttonTag, DailyDealDetailsList dailyDealDetailsListPojo) {
            progressDialog.dismiss();
            if (buttonTag.equalsIgnoreCase("addtocart")) {
                countAddToCart = 0;
                Logger.error("androidcurrent", "" + dailyDealDetailsListPojo.getWarehouse() + "NadiaKhan");
                if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                    // Non-essentials are tested before white goods, so a code in both lists goes
                    // to the regular cart; a code in neither adds nothing and shows no message.
                    if (containsNonEssentials(dailyDealDetailsListPojo.getWarehouse())) {
                        if (!CartInfoCollection.isProductAdded(dailyDealDetailsListPojo)) {
                            CartInfoCollection.addProductInCart(baseProduct, quant, price);
                            Logger.info("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                            Toast.makeText(context, productName + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                            // The callback receives the regular cart's size after the add, tagged
                            // nfmcg.
                            mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "nfmcg");
                        } else {
                            // An existing entry keeps its quantity but takes this listing's latest
                            // maximum, increment and minimum.
                            updateMaxQuantity(baseProduct, false, baseProduct.getProductId());
                            progressDialog.dismiss();
                            countAddToCart = 0;
                            Toast.makeText(context, dailyDealDetailsListPojo.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (containsWhiteGoods(dailyDealDetailsListPojo.getWarehouse())) {
                        if (!CartInfoCollection.isProductAddedWhiteGoods(dailyDealDetailsListPojo)) {
                            CartInfoCollection.addProductInWhiteGoodsCart(baseProduct, quant, price);
                            Logger.info("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                            Toast.makeText(context, productName + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                            mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsListWhiteGoods().size(), "whitegoods");
                        } else {
                            updateMaxQuantity(baseProduct, true, baseProduct.getProductId());
                            progressDialog.dismiss();
                            countAddToCart = 0;
                            Toast.makeText(context, dailyDealDetailsListPojo.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                    // Store pickup uses only the regular cart and does not refresh the limits of
                    // an existing entry.
                    if (!CartInfoCollection.isProductAdded(dailyDealDetailsListPojo)) {
                        CartInfoCollection.addProductInCart(baseProduct, quant, price);
                        Logger.info("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                        Toast.makeText(context, productName + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                        mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "storePickUp");
                    } else {
                        progressDialog.dismiss();
                        countAddToCart = 0;
                        Toast.makeText(context, dailyDealDetailsListPojo.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (buttonTag.equalsIgnoreCase("buynow")) {
                progressDialog.dismiss();
                countBuyNow = 0;
                if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                    Logger.error("androidcurrent", "" + dailyDealDetailsListPojo.getWarehouse());
                    if (containsNonEssentials(dailyDealDetailsListPojo.getWarehouse())) {
                        BuyNowCartInfoCollection.addProductInCart(baseProduct, quant, price);
                        Toast.makeText(context, productName + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                        // Buy now passes -1 in place of a cart size, with the tag naming the cart
                        // type.
                        mAdapterCallback.onMethodCallback(-1, "nfmcg");
                    } else if (containsWhiteGoods(dailyDealDetailsListPojo.getWarehouse())) {
                        BuyNowCartInfoCollection.addProductInWhiteGoodsCart(baseProduct, quant, price);
                        Toast.makeText(context, productName + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                        mAdapterCallback.onMethodCallback(-1, "whitegoods");
                    }
                } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                    BuyNowCartInfoCollection.addProductInCart(baseProduct, quant, price);
                    Toast.makeText(context, productName + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                    mAdapterCallback.onMethodCallback(-1, "storePickUp");
                }
            }
        }

        // Copies maximum quantity, increment and minimum from the new item onto the cart entry
        // stored under productId in the regular or white-goods map; a missing key changes nothing.
        // Callers pass either the combined id-color-size key or the plain product id.
        private void updateMaxQuantityConfig(DailyDealDetailsDTO baseProduct, Boolean isWhiteGoodsAdded, String productId) {
            try {
                if (!isWhiteGoodsAdded) {
                    DailyDealDetailsDTO value = CartInfoCollection.getCartInfoMap().get(productId);
                    if (value != null) {
                        value.setQuantity(baseProduct.getQuantity());
                        value.setQtyIncrements(baseProduct.getQtyIncrements());
                        value.setMinAllowedInventory(baseProduct.getMinAllowedInventory());
                    }
                } else {
                    DailyDealDetailsDTO value = CartInfoCollection.getCartInfoMapWhiteGoods().get(productId);
                    if (value != null) {
                        value.setQuantity(baseProduct.getQuantity());
                        value.setQtyIncrements(baseProduct.getQtyIncrements());
                        value.setMinAllowedInventory(baseProduct.getMinAllowedInventory());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same update, called from the simple-product path with the plain product id as key;
        // exceptions are printed and ignored.
        private void updateMaxQuantity(DailyDealDetailsDTO baseProduct, Boolean isWhiteGoodsAdded, String productId) {
            try {
                if (!isWhiteGoodsAdded) {
                    DailyDealDetailsDTO value = CartInfoCollection.getCartInfoMap().get(productId);
                    if (value != null) {
                        value.setQuantity(baseProduct.getQuantity());
                        value.setQtyIncrements(baseProduct.getQtyIncrements());
                        value.setMinAllowedInventory(baseProduct.getMinAllowedInventory());
                    }
                } else {
                    DailyDealDetailsDTO value = CartInfoCollection.getCartInfoMapWhiteGoods().get(productId);
                    if (value != null) {
                        value.setQuantity(baseProduct.getQuantity());
                        value.setQtyIncrements(baseProduct.getQtyIncrements());
                        value.setMinAllowedInventory(baseProduct.getMinAllowedInventory());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Loads the configurable options and opens the configuration dialog
         * @param baseProduct    product list item
         * @param baseProductNew cart item being built
         * @param tag            button add to cart or buy now
         */
        private void configDialogGeneration(final DailyDealDetailsList baseProduct, final DailyDealDetailsDTO baseProductNew, final String tag) {
            Logger.error("ProductId", "" + baseProduct.getProductId());
            RequestParams requestParams = new RequestParams();
            // Posts the product id and current warehouse code to productInfoV4/; the async client
            // delivers these callbacks on the main thread.
            requestParams.add("product_id", baseProduct.getProductId());
            requestParams.add("wcode", myPrefs.getWarehouseCode());
            RestMagentoClient.post("productInfoV4/", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.info("VBD", "Response :" + response.toString());
                    ObjectMapper objectMapper = new ObjectMapper();
                    // An empty JSON object skips configDialogAndroid, which is where the spinner
                    // and the click gate are otherwise released.
                    if (response != null && response.length() > 0) {
                        ProductInfoV2 pojo = null;
                        try {
                            // The default ObjectMapper fails on unknown properties; that failure
                            // is an IOException, caught below, which leaves pojo null and sets no
                            // options, and the dialog is still built.
                            pojo = objectMapper.readValue(response.toString(), ProductInfoV2.class);
                            ProductInfoV2Data productData = pojo.getData();
                            if (productData != null){
                                ConfigurableOptionsV2 configurableOptions = productData.getConfigurableOptions();
                            if (configurableOptions != null) {
                                // Options are picked by label, with Colors and size compared
                                // ignoring case; other labels are ignored, and a later option with
                                // the same label replaces an earlier one. The combination rows tie
                                // attribute ids to option values and carry each combination's
                                // limits.
                                for (AllOptionV2 optionsPojo : configurableOptions.getAllOptions()) {
                                    if (optionsPojo.getLabel() != null && optionsPojo.getLabel().equalsIgnoreCase("Colors")) {
                                        baseProduct.setProductColorOptions(optionsPojo);
                                    } else if (optionsPojo.getLabel() != null && optionsPojo.getLabel().equalsIgnoreCase("size")) {
                                        baseProduct.setProductSizeOptions(optionsPojo);
                                    }
                                }
                                baseProduct.setColorSizeCombination(configurableOptions.getCombinationData());
                            }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Called even when parsing failed, using whatever options the product
                        // already holds from this or an earlier load.
                        configDialogAndroid(baseProduct, pojo, baseProductNew, tag);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    // A failed load releases the gate of the flow that started it; any tag other
                    // than addtocart counts as buy now.
                    if (tag != null && tag.equalsIgnoreCase("addtocart")) {
                        countAddToCart = 0;
                    } else {
                        countBuyNow = 0;
                    }
                }

                // A failure with no body or a JSON body arrives here; it is handled as above.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }
            });
        }

        /**
         * Dialog view creation for configuration
         *
         * @param baseProduct     product list item
         * @param productInfoItem product info response
         * @param baseProductNew  cart item being built
         * @param buttonTag       button add to cart or buy now
         */
        private void configDialogAndroid(final DailyDealDetailsList baseProduct,final ProductInfoV2 productInfoItem, final DailyDealDetailsDTO baseProductNew, final String buttonTag) {
            // Choices from any earlier dialog are cleared so the new dialog starts with no color,
            // size or surcharge.
            colorValue = null;
            sizeValue = null;
            colorAttribute = null;
            sizeAttribute = null;
            colorExtraPrice = new BigDecimal(0);
            sizeExtraPrice = new BigDecimal(0);

            final Dialog confDialog = new Dialog(context);
            // requestFeature must run before setContentView, or the window throws; the title bar
            // is removed first.
            confDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            confDialog.setContentView(R.layout.configurable_dialogv2);
            colorRecycler = confDialog.findViewById(R.id.colorRecycler);
            sizeRecycler = confDialog.findViewById(R.id.sizeRecycler);
            totalBv = confDialog.findViewById(R.id.totalBv);
            totalPv = confDialog.findViewById(R.id.totalPv);
            totalPrice = confDialog.findViewById(R.id.totalPrice);
            lay_color = confDialog.findViewById(R.id.lay_color);

            // A new map for each dialog, attached to the product now, so confirmClick sees an
            // empty map until something is tapped.
            selectedColorSizeHashMap = new HashMap<>();
            baseProduct.setSelectedColorSizeHashMap(selectedColorSizeHashMap);

            // Starting BV and PV come from the listing and are shown only when both are non-empty
            // and not 0; otherwise the labels keep their layout text until a combination matches.
            if (baseProduct.getDealBv() != null && !baseProduct.getDealBv().equalsIgnoreCase("0") && baseProduct.getDealPv() != null && !baseProduct.getDealPv().equalsIgnoreCase("0") && !baseProduct.getDealBv().equalsIgnoreCase("") && !baseProduct.getDealPv().equalsIgnoreCase("")) {
                BigDecimal formattedBv = new BigDecimal(baseProduct.getDealBv()).setScale(2, RoundingMode.HALF_UP);
                BigDecimal formattedPv = new BigDecimal(baseProduct.getDealPv()).setScale(2, RoundingMode.HALF_UP);
                totalBv.setText("BV: "+formattedBv.toString());
                totalPv.setText("PV: "+formattedPv.toString());
            }

            // Base price follows the cart flows' rule, where a positive rounded save picks the
            // deal price; setScale(2) without a rounding mode throws on prices with more than two
            // decimals.
            BigDecimal isOfferPrice = new BigDecimal(baseProduct.getSave()).setScale(0, RoundingMode.HALF_UP);
            if (isOfferPrice.compareTo(BigDecimal.ZERO) > 0) {
                totalPriceValue = new BigDecimal(baseProduct.getDealPrice()).setScale(2);
            } else {
                totalPriceValue = new BigDecimal(baseProduct.getProductOriginalPrice()).setScale(2);
            }
            tempTotalPriceValue = totalPriceValue;
            totalPrice.setText("Price: "+"\u20B9" + totalPriceValue.toString());

            Button btnCancel = confDialog.findViewById(R.id.btnConfCancel);
            Button btnConfirmd = confDialog.findViewById(R.id.btnConfConfirm);
            sizeLayout = confDialog.findViewById(R.id.sizeLayout);
            colorLayout = confDialog.findViewById(R.id.colorLayout);
            bVpVPriceLayout = confDialog.findViewById(R.id.bVpVPriceLayout);
            // Color setup runs first; size setup waits for a color tap unless the product has no
            // color attribute.
            colorAdapterSetup(baseProduct, baseProductNew );

            btnConfirmd.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    confirmClick(baseProduct, confDialog, baseProductNew,productInfoItem, buttonTag);
                }
            });
            btnCancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    confDialog.dismiss();
                }
            });

            // && binds tighter than ||, so the dialog appears when either list has options; with
            // neither, the spinner is dismissed and a no-inventory toast replaces the dialog.
            if (baseProduct.getProductColorOptions() != null && baseProduct.getProductColorOptions().getOptions().size()>0 || (baseProduct.getProductSizeOptions() != null && baseProduct.getProductSizeOptions().getOptions().size()>0)) {
                if (!confDialog.isShowing()) {
                    progressDialog.dismiss();
                    confDialog.show();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "No Inventory Available", Toast.LENGTH_SHORT).show();
            }

            // The gate is released as soon as the dialog is built, not when it closes, so another
            // tap can start a new flow while this dialog is open.
            if (buttonTag != null && buttonTag.equalsIgnoreCase("addtocart")) {
                countAddToCart = 0;
            } else {
                countBuyNow = 0;
            }
        }

        // Visibility follows the product's full size option list while the adapter gets
        // finalSizeList; a color with no matching sizes therefore shows an empty size row with an
        // adapter count of 0, which lets confirm pass without a size.
        private void sizeAdapterSetUp(DailyDealDetailsList baseProduct, List<OptionsV2> finalSizeList, DailyDealDetailsDTO baseProductNew) {
            if (baseProduct.getProductSizeOptions() != null) {
                if (baseProduct.getProductSizeOptions().getOptions() != null && baseProduct.getProductSizeOptions().getOptions().size() > 0) {
                    sizeLayout.setVisibility(View.VISIBLE);
                    sizeAdapterDailog(finalSizeList, baseProduct, baseProductNew);
                } else {
                    sizeLayout.setVisibility(View.GONE);
                    Logger.error("NoOptions", "sizeOptions");
                }
            } else {
                // No size attribute: clearing the adapter makes confirmClick skip the size
                // requirement.
                sizeAdapter = null;
                sizeLayout.setVisibility(View.GONE);
            }
        }

        private void sizeAdapterDailog(List<OptionsV2> sizeOptions, DailyDealDetailsList baseProduct, DailyDealDetailsDTO baseProductNew) {
            // The listener is built first because SizeAdapter receives the current
            // recyclerClickListenerSize value when it is constructed.
            clickListenSize(baseProduct, sizeOptions, baseProductNew);
            sizeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            sizeAdapter = new SizeAdapter(context, sizeOptions, baseProduct, recyclerClickListenerSize);
            sizeRecycler.setAdapter(sizeAdapter);
            sizeAdapter.notifyDataSetChanged();
        }

        private void clickListenSize(final DailyDealDetailsList baseProduct, final List<OptionsV2> sizeOptions, final DailyDealDetailsDTO baseProductNew) {

            // The size attribute id is the key used to read size values from combination rows.
            sizeAttribute = baseProduct.getProductSizeOptions().getAttributeId();

            recyclerClickListenerSize = new RecyclerClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, int itemIndex) {

                    // Size surcharge from the option at scale 2 with no rounding mode, so a price
                    // with more than two decimals throws.
                    String sizePrice = sizeOptions.get(itemIndex).getPrice();
                    sizeExtraPrice = new BigDecimal(sizePrice).setScale(2);


                    selectedColorSizeHashMap.put("size", sizeOptions.get(itemIndex));
                    baseProduct.setSelectedColorSizeHashMap(selectedColorSizeHashMap);
                    sizeValue = sizeOptions.get(itemIndex).getValue();
                    String sizeLabel = sizeOptions.get(itemIndex).getLabel();
                    baseProduct.setSelectedSize(sizeLabel);

                    // The total is rebuilt from the base on each tap so taps do not add up: base
                    // 500.00 with color +50.00 and size +25.00 gives 575.00, and tapping another
                    // size at +0.00 gives 550.00.
                    tempTotalPriceValue = new BigDecimal(0);
                    tempTotalPriceValue = tempTotalPriceValue.add(totalPriceValue).add(colorExtraPrice).add(sizeExtraPrice);

                    // Looks for the first combination row matching the chosen color and size, or
                    // only the size when no color is chosen; only a match refreshes the price
                    // label and limits, so without one the label keeps its previous text.
                    for (HashMap<String, Object> colorSizeCombination : baseProduct.getColorSizeCombination()) {
                        boolean isContains = colorValue != null ? (String.valueOf(colorSizeCombination.get(colorAttribute)).equals(colorValue) && String.valueOf(colorSizeCombination.get(sizeAttribute)).equals(sizeValue)) :
                                (String.valueOf(colorSizeCombination.get(sizeAttribute)).equals(sizeValue));
                        if (isContains) {
                            // break stops at the first match, so later rows with the same values
                            // are never read.
                            updateUI(colorSizeCombination, baseProductNew);
                            break;
                        }
                    }
                }
            };
        }

        // Reads BV, PV, limits and image from the matched row through String.valueOf, so a missing
        // key becomes the text null rather than a null reference. It writes them both to the
        // adapter fields used at confirm and straight onto the cart item.
        private void updateUI(HashMap<String, Object> colorSizeCombination, DailyDealDetailsDTO baseProductNew) {
            bv = String.valueOf(colorSizeCombination.get("bv"));
            pv = String.valueOf(colorSizeCombination.get("pv"));
            // Shows the running total the caller computed before this call.
            totalPrice.setText("Price: "+"\u20B9" + tempTotalPriceValue.toString());
            max_qty_allowed = String.valueOf(colorSizeCombination.get("max_qty_allowed"));
            min_allowed_inventory = String.valueOf(colorSizeCombination.get("min_allowed_inventory"));
            qty_increments = String.valueOf(colorSizeCombination.get("qty_increments"));
            image = String.valueOf(colorSizeCombination.get("image"));

            // BV and PV are shown rounded half up to two places when both are non-zero and
            // non-empty; otherwise both labels read 0, and both are made visible either way.
            if (bv != null && !bv.equalsIgnoreCase("0") && !bv.equalsIgnoreCase("") && pv != null && !pv.equalsIgnoreCase("0") && !pv.equalsIgnoreCase("")) {
                BigDecimal formattedBv = new BigDecimal(bv).setScale(2, RoundingMode.HALF_UP);
                BigDecimal formattedPv = new BigDecimal(pv).setScale(2, RoundingMode.HALF_UP);
                totalBv.setVisibility(View.VISIBLE);
                totalPv.setVisibility(View.VISIBLE);
                totalBv.setText("BV: "+formattedBv.toString());
                totalPv.setText("PV: "+formattedPv.toString());
            } else {
                totalBv.setText("BV: 0");
                totalPv.setText("PV: 0");
                totalBv.setVisibility(View.VISIBLE);
                totalPv.setVisibility(View.VISIBLE);
            }
            baseProductNew.setDealBv(bv);
            baseProductNew.setDealPv(pv);
            baseProductNew.setQuantity(max_qty_allowed);
            baseProductNew.setMinAllowedInventory(min_allowed_inventory);
            baseProductNew.setQtyIncrements(qty_increments);
            baseProductNew.setImage(image);
        }

        // With color options present the color list is shown and sizes wait for a color tap; a
        // color attribute with an empty option list hides the color row and sets up no sizes.
        // Without a color attribute the full size list is set up at once.
        private void colorAdapterSetup(DailyDealDetailsList baseProduct, DailyDealDetailsDTO baseProductNew) {
            if (baseProduct.getProductColorOptions() != null) {
                if (baseProduct.getProductColorOptions().getOptions() != null && baseProduct.getProductColorOptions().getOptions().size() > 0) {
                    colorLayout.setVisibility(View.VISIBLE);
                    colorAdapterDialog(baseProduct.getProductColorOptions().getOptions(), baseProduct, baseProductNew);
                } else {
                    colorLayout.setVisibility(View.GONE);
                    Logger.error("NoOptions", "colorOptions");
                }
            } else {
                sizeAdapterSetUp(baseProduct, baseProduct.getProductSizeOptions() != null ? baseProduct.getProductSizeOptions().getOptions() : null, baseProductNew);
                colorLayout.setVisibility(View.GONE);
            }
        }

        // The first color is only marked selected for display; its tap listener is not run, so
        // colorValue, the surcharge and the size list stay unset until the user taps a color.
        private void colorAdapterDialog(List<OptionsV2> colorOptions, DailyDealDetailsList baseProduct, DailyDealDetailsDTO baseProductNew) {
            clickListen(baseProduct, baseProductNew);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            colorRecycler.setLayoutManager(layoutManager);
            // Divider between colors, following the list's horizontal orientation.
            DividerItemDecoration divider = new DividerItemDecoration(colorRecycler.getContext(), layoutManager.getOrientation());

            colorRecycler.addItemDecoration(divider);
            colorOptions.get(0).setSelected(true);
            ColorAdapter colorAdapter = new ColorAdapter(context, colorOptions, baseProduct, recyclerClickListener);
            colorRecycler.setAdapter(colorAdapter);
            colorAdapter.notifyDataSetChanged();
        }

        // Builds the color tap handler; the size attribute id defaults to the text 0 when the
        // product has no size attribute.
        private void clickListen(final DailyDealDetailsList baseProduct, final DailyDealDetailsDTO baseProductNew) {

            colorAttribute = baseProduct.getProductColorOptions().getAttributeId();
            String finalSizeAttributeId = "0";
            if (baseProduct.getProductSizeOptions() != null) {
                finalSizeAttributeId = baseProduct.getProductSizeOptions().getAttributeId();
            }

            final String finalSizeAttributeId1 = finalSizeAttributeId;
            recyclerClickListener = new RecyclerClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, int itemIndex) {
                    selectedColorSizeHashMap.put("color", baseProduct.getProductColorOptions().getOptions().get(itemIndex));
                    // A new color drops any chosen size, since the size list is rebuilt for that
                    // color and the old choice may not be in it.
                    selectedColorSizeHashMap.remove("size");
                    baseProduct.setSelectedColorSizeHashMap(selectedColorSizeHashMap);
                    colorValue = baseProduct.getProductColorOptions().getOptions().get(itemIndex).getValue();
                    String colorLabel = baseProduct.getProductColorOptions().getOptions().get(itemIndex).getLabel();

                    String colorPrice = baseProduct.getProductColorOptions().getOptions().get(itemIndex).getPrice();
                    colorExtraPrice = new BigDecimal(colorPrice).setScale(2);

                    tempTotalPriceValue = new BigDecimal(0);
                    // The total becomes base plus color surcharge only: base 500.00 with +50.00
                    // shows 550.00. sizeExtraPrice keeps its old value and is added again when the
                    // next size is tapped.
                    tempTotalPriceValue = tempTotalPriceValue.add(totalPriceValue).add(colorExtraPrice);
                    totalPrice.setText("Price: "+"\u20B9" + tempTotalPriceValue.toString());


                    baseProduct.setSelectedColor(colorLabel);
                    List<OptionsV2> finalSizeList = new ArrayList<>();
                    List<OptionsV2> options = null;
                    if (baseProduct.getProductSizeOptions() != null) {
                        options = baseProduct.getProductSizeOptions().getOptions();
                    }
                    // Keep only the sizes that exist for the chosen color
                    for (HashMap<String, Object> colorSizeCombination : baseProduct.getColorSizeCombination()) {
                        // Each combination row with this color adds the size options whose value
                        // equals the row's size value, all reset to unselected; two rows with the
                        // same size add that option twice.
                        if (String.valueOf(colorSizeCombination.get(colorAttribute)).equals(colorValue)) {
                            if (options != null) {
                                for (OptionsV2 optionsPojo : options) {
                                    if (optionsPojo.getValue().equals(String.valueOf(colorSizeCombination.get(finalSizeAttributeId1)))) {
                                        optionsPojo.setSelected(false);
                                        finalSizeList.add(optionsPojo);
                                    }
                                }
                            } else {
                               // Products without size options take their limits straight from
                               // matching rows; the loop does not break, so the last matching
                               // row's values win.
                               updateUI(colorSizeCombination, baseProductNew);
                            }
                        }
                    }
                    // The size row is rebuilt after every color tap with the filtered list.
                    sizeAdapterSetUp(baseProduct, finalSizeList, baseProductNew );
                }
            };
        }

        private void confirmClick(DailyDealDetailsList baseProduct, Dialog confDialog, DailyDealDetailsDTO baseProductNew,ProductInfoV2 productInfoItem, String buttonTag) {
            // Copies the limits, BV, PV and image of the last matched row onto the cart item, with
            // the minimum as its starting quantity, before any check; these writes stay even if
            // the check below rejects the confirm.
            baseProductNew.setQuantity(max_qty_allowed);
            baseProductNew.setMinAllowedInventory(min_allowed_inventory);
            baseProductNew.setQtyIncrements(qty_increments);
            baseProductNew.setImage(image);

            baseProductNew.setDealBv(bv);
            baseProductNew.setDealPv(pv);
            baseProductNew.setQuant(min_allowed_inventory);
            String quantity = baseProductNew.getQuant();
            // Maps each attribute id the product has to its chosen value; with no size attribute
            // only color is recorded, even when colorValue is still null.
            HashMap<String, String> selectedColorSize = new HashMap<>();
            if (baseProduct.getProductColorOptions() != null && baseProduct.getProductSizeOptions() != null) {
                selectedColorSize.put(colorAttribute, colorValue);
                selectedColorSize.put(sizeAttribute, sizeValue);
            } else if (baseProduct.getProductColorOptions() == null && baseProduct.getProductSizeOptions() != null){
                if (baseProduct.getProductColorOptions() == null && baseProduct.getProductSizeOptions() != null) {
                    selectedColorSize.put(sizeAttribute, sizeValue);

                }
            }else {
                selectedColorSize.put(colorAttribute, colorValue);
            }
                // The charged price is the running total including surcharges.
                baseProductNew.setDealPrice("" + tempTotalPriceValue.toString());
                baseProductNew.setSelectedColorSize(selectedColorSize);
            HashMap<String, OptionsV2> selectedColorSizeLocalHashMap = baseProduct.getSelectedColorSizeHashMap();
            int sizeOptionsSize = 0;
            if (sizeAdapter != null) {
                sizeOptionsSize = sizeAdapter.getItemCount();
            }

            // A size is required only when the size adapter has items: a null map, an empty map,
            // or a color without a size each stop here with the dialog still open.
            if (selectedColorSizeLocalHashMap == null) {
                Toast.makeText(context, "Select at least one size", Toast.LENGTH_SHORT).show();
                return;
            } else if (selectedColorSizeLocalHashMap.isEmpty() && sizeOptionsSize > 0) {
                Toast.makeText(context, "Select at least one size", Toast.LENGTH_SHORT).show();
                return;
            } else if (selectedColorSizeLocalHashMap.containsKey("color") && sizeOptionsSize > 0 && !selectedColorSizeLocalHashMap.containsKey("size")) {
                Toast.makeText(context, "Select at least one size", Toast.LENGTH_SHORT).show();
                return;
            }

                baseProductNew.setSelectedColorSizeHashMap(baseProduct.getSelectedColorSizeHashMap());

                baseProductNew.setSelectedColor(baseProduct.getSelectedColor());
                baseProductNew.setSelectedSize(baseProduct.getSelectedSize());
                if (buttonTag != null) {
                    if (buttonTag.equalsIgnoreCase("addtocart")) {
                        // The cart key joins product id, color label and size label: 123, Red and
                        // M give 123RedM, and a part not chosen is joined as null, giving
                        // 123Rednull. Each color-size pair is a separate cart line.
                        String productId = baseProductNew.getProductId() + baseProductNew.getSelectedColor()
                                + baseProductNew.getSelectedSize();
                        Logger.error("androidcurrent", "" + baseProduct.getWarehouse());
                        if (myPrefs.getDeliveryType() != null && myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                            if (containsNonEssentials(baseProduct.getWarehouse())) {
                                // A listing already in the cart under its plain product id blocks
                                // the add and refreshes that entry's limits, leaving the dialog
                                // open; otherwise the combined key decides between a new line and
                                // a refresh of limits.
                                if (!CartInfoCollection.isProductAdded(baseProduct)) {
                                    if (!CartInfoCollection.getCartInfoMap().containsKey(productId)) {
                                        // The callback runs before the add, so it receives the
                                        // list size as it was: 2 when this becomes the third line.
                                        mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "nfmcg");
                                        CartInfoCollection.addProductInCart(baseProductNew, quantity, tempTotalPriceValue.toString());
                                        Logger.info("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                                        Toast.makeText(context, baseProduct.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                                        confDialog.dismiss();
                                    } else {
                                        updateMaxQuantityConfig(baseProductNew, false, productId);
                                        Toast.makeText(context, baseProduct.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                                        confDialog.dismiss();
                                    }
                                } else {
                                    updateMaxQuantityConfig(baseProductNew, false, baseProductNew.getProductId());
                                    progressDialog.dismiss();
                                    countAddToCart = 0;
                                    Toast.makeText(context, baseProduct.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                                }
                            } else if (containsWhiteGoods(baseProduct.getWarehouse())) {
                                if (!CartInfoCollection.isProductAddedWhiteGoods(baseProduct)) {
                                    if (!CartInfoCollection.getCartInfoMapWhiteGoods().containsKey(productId)) {
                                        mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsListWhiteGoods().size(), "whitegoods");
                                        CartInfoCollection.addProductInWhiteGoodsCart(baseProductNew, quantity, tempTotalPriceValue.toString());
                                        Logger.info("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                                        Toast.makeText(context, baseProduct.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                                        confDialog.dismiss();
                                    } else {
                                        updateMaxQuantityConfig(baseProductNew, true, productId);
                                        Toast.makeText(context, baseProduct.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                                        confDialog.dismiss();
                                    }
                                } else {
                                    updateMaxQuantityConfig(baseProductNew, true, baseProductNew.getProductId());
                                    progressDialog.dismiss();
                                    countAddToCart = 0;
                                    Toast.makeText(context, baseProduct.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (myPrefs.getDeliveryType() != null && myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                            if (!CartInfoCollection.isProductAdded(baseProduct)) {
                                if (!CartInfoCollection.getCartInfoMap().containsKey(productId)) {
                                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "storePickUp");
                                    CartInfoCollection.addProductInCart(baseProductNew, quantity, tempTotalPriceValue.toString());
                                    Logger.info("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                                    Toast.makeText(context, baseProduct.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                                    confDialog.dismiss();
                                } else {
                                    Toast.makeText(context, baseProduct.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                                    confDialog.dismiss();
                                }
                            } else {
                                progressDialog.dismiss();
                                countAddToCart = 0;
                                Toast.makeText(context, baseProduct.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (buttonTag.equalsIgnoreCase("buynow")) {
                        String productId = baseProductNew.getProductId() + baseProductNew.getSelectedColor() + baseProductNew.getSelectedSize();
                        Logger.error("androidcurrent", "" + baseProduct.getWarehouse());
                        if (myPrefs.getDeliveryType() != null && myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                            if (containsNonEssentials(baseProduct.getWarehouse())) {
                                // Buy now checks only the combined key in the buy-now maps, which
                                // were emptied when the flow began, and sets the subtotal to this
                                // choice's price before adding.
                                if (!BuyNowCartInfoCollection.getCartInfoMap().containsKey(productId)) {
                                    MyApplication.subTotal = tempTotalPriceValue.toString();
                                    BuyNowCartInfoCollection.addProductInCart(baseProductNew, quantity, tempTotalPriceValue.toString());
                                    Toast.makeText(context, baseProduct.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                                    mAdapterCallback.onMethodCallback(-1, "nfmcg");
                                    confDialog.dismiss();
                                } else {
                                    progressDialog.dismiss();
                                    countBuyNow = 0;
                                    Toast.makeText(context, baseProduct.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                                    confDialog.dismiss();
                                }
                            } else if (containsWhiteGoods(baseProduct.getWarehouse())) {
                                if (!BuyNowCartInfoCollection.getCartInfoMapWhiteGoods().containsKey(productId)) {
                                    MyApplication.subTotalWhiteGoods = tempTotalPriceValue.toString();
                                    BuyNowCartInfoCollection.addProductInWhiteGoodsCart(baseProductNew, quantity, tempTotalPriceValue.toString());
                                    Toast.makeText(context, baseProduct.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                                    mAdapterCallback.onMethodCallback(-1, "whitegoods");
                                    confDialog.dismiss();
                                } else {
                                    progressDialog.dismiss();
                                    countBuyNow = 0;
                                    Toast.makeText(context, baseProduct.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                                    confDialog.dismiss();
                                }
                            }
                        } else if (myPrefs.getDeliveryType() != null && myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                            if (!BuyNowCartInfoCollection.getCartInfoMap().containsKey(productId)) {
                                MyApplication.subTotal = tempTotalPriceValue.toString();
                                BuyNowCartInfoCollection.addProductInCart(baseProductNew, quantity, tempTotalPriceValue.toString());
                                Toast.makeText(context, baseProduct.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                                mAdapterCallback.onMethodCallback(-1, "storePickUp");
                                confDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                countBuyNow = 0;
                                Toast.makeText(context, baseProduct.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                                confDialog.dismiss();
                            }
                        }
                    }
                }

        }

        // An image tap clears the item's choice and config price; configurable and bundle items
        // then load product info after a connectivity check, while other types go straight to
        // recommendations and the detail screen.
        private void dealImageClick(ImageView deal_image, final DailyDealDetailsList dailyDealDetailsListPojo) {
            deal_image.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dailyDealDetailsListPojo.setSelectedColorSize(null);
                    dailyDealDetailsListPojo.setConfigPrice(null);
                    if ((dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType() != "")
                            && !dailyDealDetailsListPojo.getProductType().isEmpty() && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("configurable")) {
                        if (NetworkUtilities.isConnectionAvailable(context)) {
                            progressDialog.show();
                            try {
                                productInfoApi(dailyDealDetailsListPojo);
                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(context, R.string.internet_check, Toast.LENGTH_SHORT).show();
                        }
                    } else if ((dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType() != "")
                            && !dailyDealDetailsListPojo.getProductType().isEmpty() && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("bundle")) {
                        if (NetworkUtilities.isConnectionAvailable(context)) {
                            progressDialog.show();
                            try {
                                productInfoApi(dailyDealDetailsListPojo);
                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(context, R.string.internet_check, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        recommendationAndroidApi(dailyDealDetailsListPojo);
                    }
                }
            });
        }

        // Loads product info, and only a status of success goes further. Bundles get their option
        // data and open the bundle detail screen; configurable items get color, size and
        // combination data and go on to recommendations. Other types and other statuses end here
        // with the spinner dismissed.
        private void productInfoApi(final DailyDealDetailsList dailyDealDetailsListPojo) {
            progressDialog.show();
            RequestParams requestParams = new RequestParams();
            requestParams.add("product_id", dailyDealDetailsListPojo.getProductId());
            requestParams.add("wcode", myPrefs.getWarehouseCode());
            RestMagentoClient.post("productInfoV4/", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressDialog.dismiss();
                    Logger.info("VBD", "Response :" + response.toString());
                    ObjectMapper objectMapper = new ObjectMapper();
                    if (response != null && response.length() > 0) {
                        ProductInfoV2 pojo = null;
                        try {
                            pojo = objectMapper.readValue(response.toString(), ProductInfoV2.class);
                            ProductInfoV2Data productData;
                            if (pojo.getStatus().equalsIgnoreCase("success")) {
                                productData = pojo.getData();
                                if (productData != null) {
                                    if ((dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType() != "")
                                            && !dailyDealDetailsListPojo.getProductType().isEmpty() && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("bundle")) {
                                        dailyDealDetailsListPojo.setBundleOptionData(productData.getBundleOptionData());

                                        DealBundleDetailFragment dealBundleDetailFragment = DealBundleDetailFragment.newInstance(dailyDealDetailsListPojo, "dealDetailPage");
                                        // The context must be a FragmentActivity whose layout
                                        // holds R.id.container; the transaction goes on the back
                                        // stack so back returns to the list.
                                        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        // commitAllowingStateLoss lets the transaction run even
                                        // after the activity has saved its state, at the cost of
                                        // it being lost if that state is restored.
                                        fragmentTransaction.replace(R.id.container, dealBundleDetailFragment).addToBackStack(null).commitAllowingStateLoss();
                                    } else if ((dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType() != "")
                                            && !dailyDealDetailsListPojo.getProductType().isEmpty() && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("configurable")) {
                                        if (productData != null){
                                            ConfigurableOptionsV2 configurableOptions = productData.getConfigurableOptions();
                                            if (configurableOptions != null) {
                                                for (AllOptionV2 optionsPojo : configurableOptions.getAllOptions()) {
                                                    if (optionsPojo.getLabel() != null && optionsPojo.getLabel().equalsIgnoreCase("Colors")) {
                                                        dailyDealDetailsListPojo.setProductColorOptions(optionsPojo);
                                                    } else if (optionsPojo.getLabel() != null && optionsPojo.getLabel().equalsIgnoreCase("size")) {
                                                        dailyDealDetailsListPojo.setProductSizeOptions(optionsPojo);
                                                    }
                                                }
                                                dailyDealDetailsListPojo.setColorSizeCombination(configurableOptions.getCombinationData());
                                            }
                                        }
                                        recommendationAndroidApi(dailyDealDetailsListPojo);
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

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
                }

                // A failure with no body or a JSON body arrives here; it is handled as above.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }
            });
        }

        // A name tap sends configurable items to productItemClick, which goes on to
        // recommendations whatever the response status, bundles to productInfoApi, and all other
        // types straight to recommendations. Any exception is printed and ignored.
        private void productNameClick(TextView product_name, final int position) {
            product_name.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    try {
                        final DailyDealDetailsList dailyDealDetailsListPojo = dailyDealDetailsList.get(position);
                        Logger.error("productIdcurrent",dailyDealDetailsListPojo.getMinAllowedInventory()  + "qtyIncrement" + dailyDealDetailsListPojo.getQtyIncrements());
                        dailyDealDetailsListPojo.setSelectedColorSize(null);
                        dailyDealDetailsListPojo.setConfigPrice(null);
                        if ((dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType() != "")
                                && !dailyDealDetailsListPojo.getProductType().isEmpty() && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("configurable")) {
                            if (NetworkUtilities.isConnectionAvailable(context)) {
                                try {
                                    productItemClick(dailyDealDetailsListPojo);
                                } catch (Exception e) {
                                }
                            } else {
                                Toast.makeText(context, R.string.internet_check, Toast.LENGTH_SHORT).show();
                            }
                        } else if ((dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType() != "")
                                && !dailyDealDetailsListPojo.getProductType().isEmpty() && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("bundle")) {
                            if (NetworkUtilities.isConnectionAvailable(context)) {
                                progressDialog.show();
                                try {
                                    productInfoApi(dailyDealDetailsListPojo);
                                } catch (Exception e) {
                                }
                            } else {
                                Toast.makeText(context, R.string.internet_check, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            recommendationAndroidApi(dailyDealDetailsListPojo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Unlike productInfoApi it does not check the status field and calls
        // recommendationAndroidApi even after a parse failure, so whether the detail screen opens
        // depends only on the options the item already holds.
        private void productItemClick(final DailyDealDetailsList dailyDealDetailsListPojo) {
            progressDialog.show();
            RequestParams requestParams = new RequestParams();
            requestParams.add("product_id", dailyDealDetailsListPojo.getProductId());
            requestParams.add("wcode", myPrefs.getWarehouseCode());
            RestMagentoClient.post("productInfoV4/", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressDialog.dismiss();
                    Logger.info("VBD", "Response :" + response.toString());
                    ObjectMapper objectMapper = new ObjectMapper();
                    if (response != null && response.length() > 0) {
                        ProductInfoV2 pojo = null;
                        try {
                            pojo = objectMapper.readValue(response.toString(), ProductInfoV2.class);
                            ProductInfoV2Data productData = pojo.getData();
                            {
                                if (productData != null){
                                    ConfigurableOptionsV2 configurableOptions = productData.getConfigurableOptions();
                                    if (configurableOptions != null) {
                                        for (AllOptionV2 optionsPojo : configurableOptions.getAllOptions()) {
                                            if (optionsPojo.getLabel() != null && optionsPojo.getLabel().equalsIgnoreCase("Colors")) {
                                                dailyDealDetailsListPojo.setProductColorOptions(optionsPojo);
                                            } else if (optionsPojo.getLabel() != null && optionsPojo.getLabel().equalsIgnoreCase("size")) {
                                                dailyDealDetailsListPojo.setProductSizeOptions(optionsPojo);
                                            }
                                        }
                                        dailyDealDetailsListPojo.setColorSizeCombination(configurableOptions.getCombinationData());
                                    }
                                }
                            }
                        } catch (IOException e) {
                            Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    recommendationAndroidApi(dailyDealDetailsListPojo);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
                }

                // A failure with no body or a JSON body arrives here; it is handled as above.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }
            });
        }

        // Checks connectivity before the recommendation request; offline, only a toast is shown
        // and no screen opens.
        private void recommendationAndroidApi(final DailyDealDetailsList dailyDealDetailsListPojo) {
            List<String> list = new ArrayList<>();
            if (NetworkUtilities.isConnectionAvailable(context)) {
                try {
                    apiRecommendation(dailyDealDetailsListPojo);
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(context, R.string.internet_check, Toast.LENGTH_SHORT).show();
            }
        }

        // Posts customer and warehouse with the product id in the path, parses the reply while
        // ignoring unknown fields and hands it to ParseHelper before any screen change.
        // Configurable items open the detail screen only if they hold color or size options, else
        // a no-inventory toast shows; other types always open it. Exceptions are logged and the
        // screen change is skipped.
        private void apiRecommendation(final DailyDealDetailsList dailyDealDetailsListPojo) {
            RequestParams requestParams = new RequestParams();
            requestParams.add("customer_id", MyApplication.customerID);
            requestParams.add("wcode", myPrefs.getWarehouseCode());
            Logger.error("ProductId", "" + dailyDealDetailsListPojo.getProductId());
            RestMagentoClient.post("getRecommendationsWithWarehouse/" + dailyDealDetailsListPojo.getProductId(), requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    RecommendDetailMain pojo;
                    ObjectMapper objectMapper = new ObjectMapper();
                    Logger.error("AndroidRecommend", response.toString());
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        pojo = objectMapper.readValue(response.toString(), RecommendDetailMain.class);
                        new ParseHelper().parseRecommendedData(pojo);
                        if (dailyDealDetailsListPojo.getProductType() != null && dailyDealDetailsListPojo.getProductType().equalsIgnoreCase("configurable")) {
                            if ((dailyDealDetailsListPojo.getProductColorOptions() != null && dailyDealDetailsListPojo.getProductColorOptions().getOptions().size() > 0) || (dailyDealDetailsListPojo.getProductSizeOptions() != null && dailyDealDetailsListPojo.getProductSizeOptions().getOptions().size() > 0)) {
                                DealDetailFragment dealDetailFragment = DealDetailFragment.newInstance(dailyDealDetailsListPojo, "dealDetailPage");
                                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.container, dealDetailFragment).addToBackStack(null).commitAllowingStateLoss();
                            } else {
                                Toast.makeText(context, "No Inventory Available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            DealDetailFragment dealDetailFragment = DealDetailFragment.newInstance(dailyDealDetailsListPojo, "dealDetailPage");
                            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container, dealDetailFragment).addToBackStack(null).commitAllowingStateLoss();

                        }
                    } catch (Exception e) {
                        Logger.error("Exception", e.getMessage() + "Cause" + e.getCause());
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Toast.makeText(context, "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // A failure with a JSON body or none is passed on with the body as text, or
                    // null, and shows the same toast.
                    onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
                }
            });
        }

        // Holder for a deal item
        public class ViewHolder extends RecyclerView.ViewHolder {
            Context context;
            ImageView deal_image;
            TextView product_name, product_price;
            TextView deal_timer;
            TextView product_description;
            TextView product_discount;
            TextView product_price_strikeout;
            TextView txt_bv, txt_pv;
            Button button_addtocart, button_buynow, button_view_bundle;
            ImageView deal_wish_image, deal_share_image;
            TextView pv_point, bv_point;
            ProgressBar progressBar;
            ImageView deal_new_indicator;
            BigDecimal subTotal;
            LinearLayout lay_bv_discount, lay_bv_pv, lay_size, lay_color;
            Button notify_user;


            /**
             * findViewById returns null for ids missing from whichever layout was inflated, so the
             * list and grid layouts both need each id bound here.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                context = itemView.getContext();
                deal_image = itemView.findViewById(R.id.deal_image);
                deal_timer = itemView.findViewById(R.id.deal_timer);
                progressBar = itemView.findViewById(R.id.progressBar);

                product_name = itemView.findViewById(R.id.product_name);
                product_price = itemView.findViewById(R.id.product_price);
                product_price_strikeout = itemView.findViewById(R.id.product_price_strikeout);
                pv_point = itemView.findViewById(R.id.pv_point);
                bv_point = itemView.findViewById(R.id.bv_point);
                product_description = itemView.findViewById(R.id.product_description);

                product_discount = itemView.findViewById(R.id.product_discount);

                lay_bv_discount = itemView.findViewById(R.id.lay_bv_discount);
                lay_bv_pv = itemView.findViewById(R.id.lay_bv_pv);

                txt_bv = itemView.findViewById(R.id.txt_bv);
                txt_pv = itemView.findViewById(R.id.txt_pv);
                button_addtocart = itemView.findViewById(R.id.button_addtocart);
                button_buynow = itemView.findViewById(R.id.button_buynow);
                button_view_bundle = itemView.findViewById(R.id.button_view_bundle);
                notify_user = itemView.findViewById(R.id.notify_user);
                deal_wish_image = itemView.findViewById(R.id.deal_wish_image);
            }
        }

        // Holder for the bottom spinner row shown for null list entries.
        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = view.findViewById(R.id.progressBar1);
            }
        }
    }
