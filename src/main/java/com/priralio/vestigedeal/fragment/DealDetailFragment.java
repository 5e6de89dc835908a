/*
 * Shows one deal from the fragment arguments: its image pager, description, offer or MRP price, BV
 * and PV, and, for configurable products, color and size pickers whose taps recompute the price
 * and load the matching variant row. Add to cart and buy now build a DailyDealDetailsDTO and store
 * it in CartInfoCollection or BuyNowCartInfoCollection, choosing the white goods or non-essentials
 * bucket by warehouse code; buy now then opens CartActivity through onMethodCallback(-1, mode).
 * Recommended deals held in MyApplication can open another instance of this fragment or a dialog
 * that repeats the picker with its own fields. A location spinner switches between store, delivery
 * and browse mode, and asks first when a cart holds items.
 */
package com.priralio.vestigedeal.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.RecommendationAdapter;
import com.priralio.vestigedeal.adapter.ViewPagerAdapter;
import com.priralio.vestigedeal.adapter.configadialogdapter.ColorAdapter;
import com.priralio.vestigedeal.adapter.configadialogdapter.SizeAdapter;
import com.priralio.vestigedeal.adapter.wishesadapter.CircularViewPagerHandler;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.interfaces.PageSelected;
import com.priralio.vestigedeal.interfaces.RecommendClickListen;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.model.notifymodel.NotifyModel;
import com.priralio.vestigedeal.model.productinfov2.AllOptionV2;
import com.priralio.vestigedeal.model.productinfov2.ConfigurableOptionsV2;
import com.priralio.vestigedeal.model.productinfov2.OptionsV2;
import com.priralio.vestigedeal.model.productinfov2.ProductInfoV2;
import com.priralio.vestigedeal.model.productinfov2.ProductInfoV2Data;
import com.priralio.vestigedeal.model.recommendbeans.RecommendDetailSub;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.util.TouchImageView;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerAdapterHomeDelivery;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerBrowseAdapter;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.beans.Essential;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AdapterCallback so the cart code here can refresh the menu or open the cart through
 * one method. View.OnClickListener serves the two main buttons, and PageSelected lets the image
 * pager handler move the dots.
 */
public class DealDetailFragment extends Fragment implements AdapterCallback, View.OnClickListener, PageSelected {

    /**
     * Selection made in the main picker, keyed "color" and "size". The same map object is attached
     * to the deal with setSelectedColorSizeHashMap, so the checks in configProductBuyNow and
     * configProductAddtoCart, which read it back from the deal, see each tap. A color tap puts
     * "color" and removes "size", so a size must be picked again after each color change.
     */
    private HashMap<String, OptionsV2> selectedColorSizeHashMap = new HashMap<>();
    /**
     * Dialog counterpart of selectedColorSizeHashMap. configDialogAndroidRecommended replaces it
     * with a new empty map each time the dialog opens, so choices made for an earlier recommended
     * product are not carried over.
     */
    private HashMap<String, OptionsV2> selectedColorSizeHashMapRecommended = new HashMap<>();

    /**
     * Last unit price parsed by the buy-now and add-to-cart paths. It is copied as text into
     * MyApplication.subTotal or MyApplication.subTotalWhiteGoods, depending on the warehouse
     * bucket.
     */
    BigDecimal subTotal;
    private static final String FORMAT = "%02d:%02d:%02d";
    WebView tv_description;
    TextView tv_name, tv_price, tv_price_strike, tv_time,
            pv_point, bv_point, discount_percentage, txt_bv, txt_pv;
    String current_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long diffDays;
    ViewPager images;
    LinearLayout lay_bv_pv, lay_bv_discount;
    String image;
    SizeAdapter sizeAdapterRecommended;
    SizeAdapter sizeAdapter;
    MyPrefs myPrefs;
    Spinner locationSpinner;
    /**
     * Base price at two decimals, set by priceDiscountPrice: the deal price when the rounded save
     * value is above zero, otherwise the original price. tempTotalPriceValue is rebuilt from it on
     * each color or size tap, and it is the price stored for configurable items.
     */
    BigDecimal totalPriceValue = new BigDecimal(0);
    BigDecimal tempTotalPriceValue = new BigDecimal(0);
    /**
     * Extra prices of the chosen color and size options, at two decimals. They are added to
     * totalPriceValue: a base of 499.00 plus 20.00 plus 12.50 gives 531.50.
     */
    private BigDecimal colorExtraPrice = new BigDecimal(0);
    private BigDecimal sizeExtraPrice = new BigDecimal(0);
    /**
     * Dialog counterparts of the price fields. The base is set when the dialog opens, and the
     * temporary total is rewritten on each color or size tap inside the dialog.
     */
    BigDecimal totalPriceValueRecommended = new BigDecimal(0);
    BigDecimal tempTotalPriceValueRecommended = new BigDecimal(0);
    private BigDecimal colorExtraPriceRecommended = new BigDecimal(0);
    private BigDecimal sizeExtraPriceRecommended = new BigDecimal(0);
    private ScheduledFuture updateFuture;
    HashMap<String, String> selectedColorSizeMap = new HashMap<>();
    /**
     * Option values of the current color and size, compared as text with the values under the same
     * attribute ids in the combination rows. A null colorValue makes the size handler match on
     * size alone.
     */
    String colorValue = null;
    String sizeValue = null;
    String colorValueRecommended;
    String sizeValueRecommended;
    /**
     * BV and PV of the last matched combination row, kept as raw text. For configurable products
     * these, not the deal's own BV and PV, go into the cart item.
     */
    String bv;
    String pv;
    String bvRecommend;
    String pvRecommend;
    ImageView deal_share_image;
    ImageView logo;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences.Editor mLoginEditor;
    ClickListenerView clickListenerView;
    DailyDealDetailsList list;
    LinearLayout second;
    LinearLayout third;
    RecommendClickListen recommendClickListen;
    /**
     * Attribute ids used as keys into the combination rows. clickListen sets sizeAttribute to "0"
     * when the product has no size options, and clickListenSize overwrites it with the real size
     * attribute id.
     */
    String colorAttribute = null;
    String sizeAttribute = null;
    String colorAttributeRecommended;
    String sizeAttributeRecommended;
    private SharedPreferences sharedPreferences;
    TextView totalPriceRecommend, totalBvRecommend, totalPvRecommend;
    LinearLayout sizeLayoutRecommend, colorLayoutRecommend, bVpVPriceLayoutRecommend;

    String cartID;
    /**
     * Static, so it holds the tag from the most recent newInstance call and is shared by all
     * instances. onCreateView reads it to decide whether the recommendation list is shown.
     */
    public static String tagDetailRecommend;

    /**
     * max_allowed belongs to the recommended dialog. The other three are copied from the matched
     * main-page combination row by updateUI and go into configurable cart items.
     */
    String max_allowed;
    String qty_increments;
    String min_allowed_inventory;
    String max_qty_allowed;

    Toolbar toolbar;
    TextView title;
    ProgressBar progressBar;
    RecyclerView colorRecycler;
    RecyclerView sizeRecycler;
    private ImageView[] dots;
    private int dotsCount;
    ViewPagerAdapter mAdapter;
    SpinnerBrowseAdapter browseAdapter;
    /**
     * Spinner position last taken as the current store. A store tap on the same position is
     * ignored, so choosing the unchanged store neither resets the cart nor reloads the screen.
     */
    int iCurrentSelection;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    List<String> images_list;
    LinearLayout pager_indicator;
    ImageView locationImage;
    TextView recommendText;
    Button button_buynow, button_addtocart, notifyMe;
    /**
     * Re-entry guards for the two recommended buttons. Each is set to 1 when an add or buy starts
     * and back to 0 when that action ends in a toast, a direct add, a failed request or a shown
     * dialog. Taps made while a request is pending therefore do nothing.
     */
    int countAddToCartRecommended = 0;
    int countBuyNowRecommended = 0;
    AdapterCallback mAdapterCallback;
    LinearLayout recommendationLayout;
    RecyclerView recommendationRecyclerView;
    NestedScrollView scrollView;
    RecyclerClickListener recyclerClickListenerColorRecommend;
    RecyclerClickListener recyclerClickListenerSizeRecommend;
    RecyclerClickListener recyclerClickListenerColor;
    RecyclerClickListener recyclerClickListenerSize;
    RecyclerView colorRecyclerRecommend, sizeRecyclerRecommend;
    NetworkServices networkServices;
    DataBaseCurdOperation dataBaseCurdOperation;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling with interruption and dropping the reference keeps scheduled work from
        // running against views that no longer exist after onDestroyView.
        if (updateFuture != null) {
            updateFuture.cancel(true);
            updateFuture = null;
        }
    }

    /**
     * A non-negative qty is a cart count and only rebuilds the options menu. The value -1 means
     * buy now: it opens CartActivity with an extra chosen by mode, where "nfmcg" and "storePickUp"
     * share the same extra. Other negative values do nothing, and mode is read only on the -1
     * path.
     */
    @Override
    public void onMethodCallback(int qty, String mode) {
        if (qty >= 0) {
            getActivity().invalidateOptionsMenu();
        } else if (qty == -1) {
            Logger.error("VBD", "Mode " + sharedPreferences.getString("Mode", ""));

            Intent intent = new Intent(getContext(), CartActivity.class);
            // Modes are matched ignoring case, so "FMCG" behaves like "fmcg". A mode that matches
            // none of the four still starts CartActivity, just without a buy-now extra.
            if (mode.equalsIgnoreCase("whitegoods")) {
                intent.putExtra("buy_now_whitegoods", "1");
            } else if (mode.equalsIgnoreCase("nfmcg")) {
                intent.putExtra("buy_now", "1");
            } else if (mode.equalsIgnoreCase("fmcg")) {
                intent.putExtra("buy_now_dynamic", "1");
            } else if (mode.equalsIgnoreCase("storePickUp")) {
                intent.putExtra("buy_now", "1");
            }
            startActivity(intent);
        }
    }

    /**
     * Points mAdapterCallback at this fragment, which implements AdapterCallback itself.
     * methodCode assigns the same value again.
     */
    private void adapterInit() {
        try {
            mAdapterCallback = this;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     * Arguments are passed through newInstance instead.
     */
    public DealDetailFragment() {


    }

    /**
     * The deal travels in the arguments bundle under "KEY", which methodCode reads back. The tag
     * goes into the static field rather than the bundle, so it is not restored with the fragment's
     * arguments.
     */
    public static DealDetailFragment newInstance(DailyDealDetailsList deals, String tag) {
        DealDetailFragment fragment = new DealDetailFragment();
        Bundle args = new Bundle();
        tagDetailRecommend = tag;
        args.putSerializable("KEY", deals);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Required for onCreateOptionsMenu to be called; that method hides the search item on this
     * screen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        //here you can hide or show items
        menu.findItem(R.id.action_search).setVisible(false);
    }

    /**
     * findById must run before methodCode, because it creates myPrefs, the database helper and the
     * view references that methodCode uses. The list is shown when the tag is "dealDetailPage" or
     * MainActivity.isRecommended is "dealDetail". A page opened from a recommendation gets
     * neither, so its own list is hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_detail, container, false);
        networkServices = ServiceManager.createService(NetworkServices.class);
        findById(view);
        adapterInit();

        methodCode(view);
        if (tagDetailRecommend != null) {
            if (tagDetailRecommend.equalsIgnoreCase("dealDetailPage") || MainActivity.isRecommended.equalsIgnoreCase("dealDetail")) {
                //recommendation adapter set up method call
                recommendationRecyclerSetUp();
            } else {
                recommendText.setVisibility(View.GONE);
                recommendationLayout.setVisibility(View.GONE);
            }
        } else {
            recommendText.setVisibility(View.GONE);
            recommendationLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Lays the list out horizontally and shows it only when MyApplication.recommendedDealsItems
     * holds items. The header text comes from MyApplication.messageRecommend.
     */
    private void recommendationRecyclerSetUp() {
        recommendationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // A null list and an empty list both take the else branch and hide the whole section.
        if (MyApplication.recommendedDealsItems != null && MyApplication.recommendedDealsItems != null && MyApplication.recommendedDealsItems.size() != 0) {
            recommendationLayout.setVisibility(View.VISIBLE);
            recommendText.setVisibility(View.VISIBLE);
            recommendText.setText("" + MyApplication.messageRecommend);
            recommendationAdapter(MyApplication.recommendedDealsItems);
        } else {
            recommendText.setVisibility(View.GONE);
            recommendationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is built first because the adapter receives the value of the
     * recommendClickListen field when it is constructed.
     */
    private void recommendationAdapter(ArrayList<RecommendDetailSub> recommendDetailSub) {
        clickListnerRecommend(MyApplication.recommendedDeals, recommendDetailSub);
        RecommendationAdapter adapter = new RecommendationAdapter(getContext()
                , recommendDetailSub, recommendClickListen);
        recommendationRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Two parallel lists share each position. MyApplication.recommendedDeals supplies the full
     * deal for cart work, and the display rows supply the name that is tracked, so both lists must
     * hold the same items in the same order. A tap on the card body opens the product, and the two
     * buttons go through the guards.
     */
    private void clickListnerRecommend(ArrayList<DailyDealDetailsList> recommendBeanSub
            , ArrayList<RecommendDetailSub> recommendDetailSubs) {
        recommendClickListen = new RecommendClickListen() {

            @Override
            public void setOnViewClickListner(View view, int pos) {
                switch (view.getId()) {
                    case R.id.addtoBag:
                        MyApplication.getInstance().trackEvent("Add-To-Cart",
                                "" + recommendDetailSubs.get(pos).getName().trim(),
                                "Deal Detail Page", myPrefs.getDistributor_Id());
                        // Further taps are ignored until the add path puts the guard back to 0.
                        if (countAddToCartRecommended == 0) {
                            countAddToCartRecommended = 1;
                            addToCartRecommend(recommendBeanSub.get(pos), recommendDetailSubs);
                        }
                        break;
                    case R.id.buynow:
                        MyApplication.getInstance().trackEvent("Buy-Now",
                                "" + recommendDetailSubs.get(pos).getName().trim(),
                                "Deal Detail Page", myPrefs.getDistributor_Id());
                        if (countBuyNowRecommended == 0) {
                            countBuyNowRecommended = 1;
                            buyNowRecommended(recommendBeanSub.get(pos), recommendDetailSubs);
                        }
                        break;
                    case R.id.recommendMainLayout:
                        recommendClickLayout(recommendBeanSub.get(pos), recommendDetailSubs.get(pos));
                        break;
                }
            }
        };
    }

    /**
     * Clears the buy-now collection so it holds only this product, and refuses when the deal is
     * already in the regular cart. The price is the deal price when the save value, rounded to a
     * whole number, is above zero, otherwise the original price: "0.4" rounds to 0 and picks the
     * original price, while "0.5" rounds to 1 and picks the deal price. Configurable products wait
     * for their options from the server; other products are added at once.
     */
    private void buyNowRecommended(DailyDealDetailsList recommendDetailSub, ArrayList<RecommendDetailSub> recommendDetailSubs) {
        progressBar.setVisibility(View.VISIBLE);
        BuyNowCartInfoCollection.getCartInfoMap().clear();
        BuyNowCartInfoCollection.getCartInfoDetailsList().clear();
        if (!CartInfoCollection.isProductAdded(recommendDetailSub)) {
            DailyDealDetailsDTO baseProduct = new DailyDealDetailsDTO();
            baseProduct.setId(recommendDetailSub.getId());
            baseProduct.setProductId(recommendDetailSub.getProductId());
            baseProduct.setProductName(recommendDetailSub.getProductName());
            baseProduct.setProductSku(recommendDetailSub.getProductSku());
            String price = null;
            // White goods are tested before non-essentials. A warehouse in neither list leaves
            // price null and subTotal unchanged.
            if (containsWhiteGoods(recommendDetailSub.getWarehouse())) {
                if (instanceOfSave(new BigDecimal(recommendDetailSub.getSave()).setScale(0, BigDecimal.ROUND_HALF_UP))) {
                    baseProduct.setDealPrice(recommendDetailSub.getDealPrice());
                    price = recommendDetailSub.getDealPrice();
                    subTotal = new BigDecimal(recommendDetailSub.getDealPrice());
                    MyApplication.subTotalWhiteGoods = subTotal.toString();
                } else {
                    baseProduct.setDealPrice(recommendDetailSub.getProductOriginalPrice());
                    price = recommendDetailSub.getProductOriginalPrice();
                    subTotal = new BigDecimal(recommendDetailSub.getProductOriginalPrice());
                    MyApplication.subTotalWhiteGoods = subTotal.toString();
                }
            } else if (containsNonEssentials(recommendDetailSub.getWarehouse())) {
                if (instanceOfSave(new BigDecimal(recommendDetailSub.getSave()).setScale(0, BigDecimal.ROUND_HALF_UP))) {
                    baseProduct.setDealPrice(recommendDetailSub.getDealPrice());
                    price = recommendDetailSub.getDealPrice();
                    subTotal = new BigDecimal(recommendDetailSub.getDealPrice());
                    MyApplication.subTotal = subTotal.toString();
                } else {
                    baseProduct.setDealPrice(recommendDetailSub.getProductOriginalPrice());
                    price = recommendDetailSub.getProductOriginalPrice();
                    subTotal = new BigDecimal(recommendDetailSub.getProductOriginalPrice());
                    MyApplication.subTotal = subTotal.toString();
                }
            }
            // The starting quantity is the deal's minimum allowed inventory, and it is passed on
            // as the item count.
            baseProduct.setQuant(recommendDetailSub.getMinAllowedInventory());
            String itemQuantity = baseProduct.getQuant();
            baseProduct.setThumbnailImage(recommendDetailSub.getThumbnailImage());
            baseProduct.setTitle(recommendDetailSub.getTitle());
            baseProduct.setSold(recommendDetailSub.getSold());
            Logger.error("bvRecommend", bvRecommend + "PV" + pvRecommend);
            baseProduct.setProduct_type(recommendDetailSub.getProductType());
            // Only a product type equal to "configurable", ignoring case, needs the option
            // request. The progress bar stays visible until that request ends.
            if (recommendDetailSub.getProductType() != null &&
                    recommendDetailSub.getProductType() != "" && !recommendDetailSub.getProductType().isEmpty()
                    && recommendDetailSub.getProductType().equalsIgnoreCase("configurable")) {
                recommendationApiProductInfo(recommendDetailSub, baseProduct, itemQuantity, "buynowrecommended");
            } else {
                progressBar.setVisibility(View.GONE);
                baseProduct.setDealBv(recommendDetailSub.getDealBv());
                baseProduct.setDealPv(recommendDetailSub.getDealPv());
                baseProduct.setQuantity(recommendDetailSub.getMaxQuantity());
                Logger.error("MaxQuant", "" + recommendDetailSub.getMaxQuantity());
                simpleProductAdd(recommendDetailSub.getProductName(), baseProduct, itemQuantity, price, "buynow", recommendDetailSub);
            }
        } else {
            // The deal is already in the regular cart, so the guard is released here because no
            // request was started.
            progressBar.setVisibility(View.GONE);
            countBuyNowRecommended = 0;
            Toast.makeText(getContext(), recommendDetailSub.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Clears any earlier choice on the deal so the new page opens without selections. A
     * configurable deal is first fetched from productInfoV4: Jackson reads the JSON into
     * ProductInfoV2, and the options labelled "Colors" and "size" (ignoring case) and the
     * combination rows are copied onto the deal. Only then does the page open.
     */
    private void recommendClickLayout(DailyDealDetailsList dt, RecommendDetailSub recommendDetailSub) {
        //Get Map of Color and Size and set it to null
        dt.setSelectedColorSize(null);
        dt.setConfigPrice(null);
        if (dt.getProductType() != null && dt.getProductType() != ""
                && !dt.getProductType().isEmpty()
                && dt.getProductType().equalsIgnoreCase("configurable")) {
            // The request sends the product id and the current warehouse code as form parameters.
            RequestParams params = new RequestParams();
            params.add("product_id", recommendDetailSub.getProductId());
            params.add("wcode", myPrefs.getWarehouseCode());

            RestMagentoClient.post("productInfoV4/", params, new JsonHttpResponseHandler() {
                ConfigurableOptionsV2 configOpt;
                ProductInfoV2Data productInfo;
                ProductInfoV2 pinfo;

                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.error("VBD", "Response :" + response.toString());
                    ObjectMapper mapper = new ObjectMapper();

                    if (response != null) {
                        if (response.length() > 0) {
                            try {
                                pinfo = mapper.readValue(response.toString(), ProductInfoV2.class);
                                productInfo = pinfo.getData();

                                if (productInfo != null) {
                                    //Set the configurable options on the product.
                                    configOpt = productInfo.getConfigurableOptions();

                                    if (configOpt != null) {
                                        // Options with any other label are skipped. A product
                                        // whose attribute labels differ from these two ends up
                                        // with neither color nor size options on the deal.
                                        for (AllOptionV2 allOptions : configOpt.getAllOptions()) {
                                            if (allOptions.getLabel().equalsIgnoreCase("Colors")) {
                                                dt.setProductColorOptions(allOptions);
                                            } else if (allOptions.getLabel().equalsIgnoreCase("size")) {
                                                dt.setProductSizeOptions(allOptions);
                                            }
                                        }

                                        dt.setColorSizeCombination(configOpt.getCombinationData());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                            // The detail page opens for any non-empty response that parses. When
                            // parsing fails it does not open.
                            loadDetailFragment(dt);
                        }
                    }
                }

                // The failure callback only calls the superclass, so the current page stays as it
                // is.
                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                    super.onFailure(statusCode, headers, res, t);
                }
            });
        } else {
            loadDetailFragment(dt);
        }

    }

    /**
     * Returns when the fragment is no longer attached, which can happen when the server answer
     * arrives late. Setting both isRecommended and the tag to "recommendedProduct" makes the new
     * page's onCreateView hide its recommendation list. The new page replaces the container and is
     * added to the back stack; commitAllowingStateLoss lets the commit go through even after the
     * activity state was saved.
     */
    private void loadDetailFragment(DailyDealDetailsList dt) {
        if (getActivity() == null) {
            return;
        }
        MainActivity.isRecommended = "recommendedProduct";
        Fragment fragment = DealDetailFragment.newInstance(dt, "recommendedProduct");
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Reads the deal and the shared preferences, then fills the views. Images come from the
     * comma-separated thumbnail string: "a.jpg,b.jpg" gives two pages, and a string without commas
     * gives one.
     */
    private void methodCode(View view) {

        mAdapterCallback = this;
        list = (DailyDealDetailsList) getArguments().getSerializable("KEY");
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mLoginEditor = sharedPreferences.edit();
        cartID = sharedPreferences.getString("cartID", "");
        images_list = new ArrayList<>();
        // Arrays.asList returns a fixed-size list. updateUI may reuse it as its page list, but it
        // only reads from it.
        images_list = Arrays.asList(list.getThumbnailImage().split(","));
        // BV and PV show only when both are present, non-empty and not the text "0". The test
        // compares text, so "0.00" still shows. Values are displayed rounded half up to two
        // decimals, so "12.345" appears as 12.35.
        if (list.getDealBv() != null && !list.getDealBv().equalsIgnoreCase("0") && list.getDealPv() != null && !list.getDealPv().equalsIgnoreCase("0") && !list.getDealBv().equalsIgnoreCase("") && !list.getDealPv().equalsIgnoreCase("")) {
            BigDecimal bv = new BigDecimal(list.getDealBv()).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal pv = new BigDecimal(list.getDealPv()).setScale(2, BigDecimal.ROUND_HALF_UP);
            Logger.error("AndroidDeveloper",bv.toString()+"PV "+pv.toString());
            lay_bv_pv.setVisibility(View.VISIBLE);
            txt_bv.setVisibility(View.VISIBLE);
            txt_bv.setText(Html.fromHtml("<b>BV:</b> " + bv.toString()));
            txt_pv.setVisibility(View.VISIBLE);
            txt_pv.setText(Html.fromHtml("<b>PV:</b> " + pv.toString()));
        } else {
            txt_bv.setVisibility(View.INVISIBLE);
            txt_pv.setVisibility(View.INVISIBLE);
        }
        tv_name.setText(list.getProductName());
        Logger.error("VBD", "URL :" + list.getProductDescription());
        // The viewport tag is put in front of the description so the WebView lays it out at the
        // device density. The HTML is loaded with no base URL.
        String head = "<head><meta name='viewport' content='target-densityDpi=device-dpi'/></head>";
        tv_description.loadDataWithBaseURL(null, head + list.getProductDescription(), "text/html", "UTF-8", null);
        // Must run before the color setup, because it sets totalPriceValue, which the main color
        // and size totals add to.
        priceDiscountPrice();
        pager_indicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        mAdapter = new ViewPagerAdapter(getContext(), images_list, this);
        images.setAdapter(mAdapter);
        images.setCurrentItem(0);
        // The handler receives this fragment as PageSelected, so page changes reach onPageSelected
        // and move the dots.
        images.setOnPageChangeListener(new CircularViewPagerHandler(images, this));
        setUiPageViewController();
        // Only configurable products get the pickers; all other types hide both the color row and
        // the size row.
        if (list.getProductType().equalsIgnoreCase("configurable")) {
            colorAdapterSetup();
        } else {

            second.setVisibility(View.GONE);
            third.setVisibility(View.GONE);
        }

        button_buynow.setOnClickListener(this);
        button_addtocart.setOnClickListener(this);
        addToCartBuyNow();
        locationImage = (ImageView) view.findViewById(R.id.locationImage);
        locationSpinner = (Spinner) view.findViewById(R.id.locationList);
        // Must run before the spinner adapters are built, because each adapter receives the value
        // of clickListenerView when it is constructed.
        clickListener();
        // Store pickup lists the stored shops from the database. Delivery and browse show one
        // address line followed by the "change" entry. That line reads "pincode, city, state" when
        // both city and state are non-empty, otherwise just the pincode. Browse also hides the
        // location icon.
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {

            ArrayList<String> pinAddress = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                pinAddress.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                pinAddress.add(myPrefs.getPincodeHome());
            }
            // The last entry is the "change" text from resources; it is shown below the address.
            pinAddress.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(getContext(), pinAddress, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {

            ArrayList<String> pinAddress = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                pinAddress.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                pinAddress.add(myPrefs.getPincodeHome());
            }
            pinAddress.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(getContext(), pinAddress, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
            locationImage.setVisibility(View.GONE);
        }
        Logger.error("AndroidSelected", myPrefs.getSelectedPos() + "");
        // Restores the saved row and records it in iCurrentSelection, so later store taps can be
        // compared with it.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();
    }

    /**
     * Builds the notify-me dialog with no title and a transparent background. Submit checks that
     * the email is non-empty and passes AppUtils.isValidEmailIs before calling the server;
     * otherwise it sets an error on the field. The cross hides the keyboard and closes the dialog.
     */
    private void notifyUser(DailyDealDetailsList dailyDealDetailsList) {
        Dialog alertDialog = new Dialog(getContext());
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.notify_me);
        Button notifyButton = alertDialog.findViewById(R.id.notifyMeButton);
        EditText emailEdit = alertDialog.findViewById(R.id.emailEdit);
        ImageView cross = alertDialog.findViewById(R.id.crosBtn);
        notifyButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //Call notify API;
                if (!TextUtils.isEmpty(emailEdit.getText().toString())
                        && AppUtils.isValidEmailIs(emailEdit.getText().toString())) {
                    notifyMeAPICall(dailyDealDetailsList, emailEdit.getText().toString(),
                            alertDialog, emailEdit);
                } else {
                    emailEdit.setError("Please enter valid e-mail address");
                }

            }
        });
        cross.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppUtils.hideKeyboard(getActivity(), emailEdit);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the customer id, product id, warehouse code and email. The dialog closes only when the
     * body status is "success", ignoring case. Any other status keeps the dialog open and shows
     * the server message, and an HTTP error or a network failure shows the generic failure string.
     */
    private void notifyMeAPICall(DailyDealDetailsList dailyDealDetailsList, String emailEditText,
                                 Dialog alertDialog, EditText emailEdit) {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("customer_id", MyApplication.customerID);
        map.put("product_id", dailyDealDetailsList.getProductId());
        map.put("wcode", myPrefs.getWarehouseCode());
        map.put("customer_email", emailEditText);
        // Retrofit's enqueue runs the call in the background and, on Android, delivers both
        // callbacks on the main thread, so the views can be changed here.
        networkServices.notifyMe(map).enqueue(new Callback<NotifyModel>() {
            @Override
            public void onResponse(Call<NotifyModel> call, Response<NotifyModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    NotifyModel notifyModel = response.body();
                    if (notifyModel.getStatus().equalsIgnoreCase("success")) {
                        //response success
                        AppUtils.hideKeyboard(getActivity(), emailEdit);
                        alertDialog.dismiss();
                        Toast.makeText(getContext(), notifyModel.getMessage().toString()
                                , Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), notifyModel.getMessage().toString()
                                , Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.failure
                            , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NotifyModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.failure
                        , Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Chooses which of add to cart, buy now and notify me is shown, based on delivery type and
     * product type. A deal whose combination flag is "0" can only be bought now, so add to cart is
     * hidden for it. Configurable products always show the buttons. Browse mode disables both
     * buttons and greys them out, and any other delivery type leaves the layout as inflated.
     */
    private void addToCartBuyNow() {
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            if (list.getProductType().equalsIgnoreCase("simple")) {
                // Under delivery, a simple product counts as in stock when its inventory is
                // non-null, non-empty and not the text "0". Otherwise only notify me is shown.
                if (list.getProductInventory() != null && !list.getProductInventory().equalsIgnoreCase("")
                        && !list.getProductInventory().equalsIgnoreCase("0")) {
                    notifyMe.setVisibility(View.GONE);
                    button_addtocart.setVisibility(View.VISIBLE);
                    button_buynow.setVisibility(View.VISIBLE);

                    if (list.getIsCombinationallowed().equals("0")) {
                        button_addtocart.setVisibility(View.GONE);
                        button_buynow.setVisibility(View.VISIBLE);
                        button_buynow.setEnabled(true);
                        button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.button_buynow));

                    } else {

                        button_addtocart.setEnabled(true);
                        button_buynow.setEnabled(true);
                        button_buynow.setTextColor(getActivity().getResources().getColor(R.color.green));
                        button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.button_buynow));
                        button_addtocart.setBackground(getActivity().getResources().getDrawable(R.drawable.button_addtocart));
                        button_addtocart.setVisibility(View.VISIBLE);
                        button_buynow.setVisibility(View.VISIBLE);
                    }
                } else {

                    notifyMe.setVisibility(View.VISIBLE);
                    button_addtocart.setVisibility(View.GONE);
                    button_buynow.setVisibility(View.GONE);

                    notifyMe.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            notifyUser(list);
                        }
                    });

                }

            } else {
                notifyMe.setVisibility(View.GONE);
                button_addtocart.setVisibility(View.VISIBLE);
                button_buynow.setVisibility(View.VISIBLE);
                if (list.getIsCombinationallowed().equals("0")) {
                    button_addtocart.setVisibility(View.GONE);
                    button_buynow.setVisibility(View.VISIBLE);
                    button_buynow.setEnabled(true);
                    button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.button_buynow));
                } else {
                    button_addtocart.setEnabled(true);
                    button_buynow.setEnabled(true);
                    button_buynow.setTextColor(getActivity().getResources().getColor(R.color.green));
                    button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.button_buynow));
                    button_addtocart.setBackground(getActivity().getResources().getDrawable(R.drawable.button_addtocart));
                    button_addtocart.setVisibility(View.VISIBLE);
                    button_buynow.setVisibility(View.VISIBLE);
                }
            }

        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            if (list.getProductType().equalsIgnoreCase("simple")) {
                // The store pickup test differs: only an inventory equal to "0" shows notify me,
                // so a null or empty inventory still shows the buttons.
                if (list.getProductInventory() != null && list.getProductInventory().equalsIgnoreCase("0")) {
                    notifyMe.setVisibility(View.VISIBLE);
                    button_addtocart.setVisibility(View.GONE);
                    button_buynow.setVisibility(View.GONE);

                    notifyMe.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            notifyUser(list);
                        }
                    });
                } else {

                    notifyMe.setVisibility(View.GONE);
                    button_addtocart.setVisibility(View.VISIBLE);
                    button_buynow.setVisibility(View.VISIBLE);
                    if (list.getIsCombinationallowed().equals("0")) {
                        button_addtocart.setVisibility(View.GONE);
                        button_buynow.setVisibility(View.VISIBLE);
                        button_buynow.setEnabled(true);
                        button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.button_buynow));
                    } else {
                        button_addtocart.setEnabled(true);
                        button_buynow.setEnabled(true);
                        button_buynow.setTextColor(getActivity().getResources().getColor(R.color.green));
                        button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.button_buynow));
                        button_addtocart.setBackground(getActivity().getResources().getDrawable(R.drawable.button_addtocart));
                        button_addtocart.setVisibility(View.VISIBLE);
                        button_buynow.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                notifyMe.setVisibility(View.GONE);
                button_addtocart.setVisibility(View.VISIBLE);
                button_buynow.setVisibility(View.VISIBLE);
                if (list.getIsCombinationallowed().equals("0")) {
                    button_addtocart.setVisibility(View.GONE);
                    button_buynow.setVisibility(View.VISIBLE);
                    button_buynow.setEnabled(true);
                    button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.button_buynow));
                } else {
                    button_addtocart.setEnabled(true);
                    button_buynow.setEnabled(true);
                    button_buynow.setTextColor(getActivity().getResources().getColor(R.color.green));
                    button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.button_buynow));
                    button_addtocart.setBackground(getActivity().getResources().getDrawable(R.drawable.button_addtocart));
                    button_addtocart.setVisibility(View.VISIBLE);
                    button_buynow.setVisibility(View.VISIBLE);

                }
            }
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            // Browse mode has no warehouse to buy from. Both buttons stay visible but are disabled
            // with the disabled background, and notify me is hidden.
            notifyMe.setVisibility(View.GONE);
            button_addtocart.setEnabled(false);
            button_buynow.setEnabled(false);
            button_buynow.setTextColor(getActivity().getResources().getColor(R.color.white));
            button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.disabled_button));
            button_addtocart.setBackground(getActivity().getResources().getDrawable(R.drawable.disabled_button));
        }
    }

    /**
     * With color options, the color row is filled and the size row follows a color choice. Without
     * colors, all sizes are shown unfiltered and the color row is hidden, which requires the
     * product to have size options.
     */
    @SuppressWarnings("deprecation")
    private void colorAdapterSetup() {
        if (list.getProductColorOptions() != null) {
            second.setVisibility(View.VISIBLE);
            if (list.getProductColorOptions().getOptions() != null) {
                colorAdapterDialog(list.getProductColorOptions().getOptions());
            }
        } else {
            sizeAdapterSetUp(list.getProductSizeOptions().getOptions());
            second.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility depends on whether the product has size options at all, but the list shown is the
     * argument, which may be a filtered subset. An empty subset gives an adapter with no items, so
     * the size checks in the cart paths treat the product as having no sizes. sizeAdapter is set
     * to null when the product has no size options.
     */
    private void sizeAdapterSetUp(List<OptionsV2> options) {
        if (list.getProductSizeOptions() != null) {
            third.setVisibility(View.VISIBLE);
            if (list.getProductSizeOptions().getOptions() != null) {
                sizeAdapterDailog(options);
            }
        } else {
            sizeAdapter = null;
            third.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is built first because the adapter receives recyclerClickListenerSize at
     * construction. Each call replaces the previous adapter.
     */
    private void sizeAdapterDailog(List<OptionsV2> productSizeOptions) {
        clickListenSize(list, productSizeOptions);
        sizeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sizeAdapter = new SizeAdapter(getContext(), productSizeOptions, list, recyclerClickListenerSize);
        sizeRecycler.setAdapter(sizeAdapter);
        sizeAdapter.notifyDataSetChanged();
    }

    /**
     * A size tap recomputes the total from the base, the color extra and the size extra. It then
     * looks for the combination row with the chosen color and size and passes the first match to
     * updateUI. The price text is written only in updateUI, so it changes only when a row matches.
     */
    private void clickListenSize(DailyDealDetailsList dailyDealDetailsList, List<OptionsV2> productSizeOptions) {
        sizeAttribute = list.getProductSizeOptions().getAttributeId();
        recyclerClickListenerSize = new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int pos) {
                String extraPrice = productSizeOptions.get(pos).getPrice();
                // The option price is rounded half up to two decimals. For example, "50" becomes
                // 50.00, "12.5" becomes 12.50 and "12.345" becomes 12.35. A null or non-numeric
                // price throws.
                sizeExtraPrice = new BigDecimal(extraPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                selectedColorSizeHashMap.put("size", productSizeOptions.get(pos));
                dailyDealDetailsList.setSelectedColorSizeHashMap(selectedColorSizeHashMap);
                sizeValue = productSizeOptions.get(pos).getValue();
                String sizeLabel = productSizeOptions.get(pos).getLabel();
                dailyDealDetailsList.setSelectedSize(sizeLabel);
                tempTotalPriceValue = new BigDecimal(0);
                tempTotalPriceValue = tempTotalPriceValue.add(totalPriceValue).add(colorExtraPrice).add(sizeExtraPrice);
                // Values are compared through String.valueOf, so a number parsed from JSON such as
                // 12 matches the option value "12". When no color has been chosen, the color key
                // is not looked at.
                for (HashMap<String, Object> combVal : dailyDealDetailsList.getColorSizeCombination()) {
                    if (colorValue != null) {
                        if (String.valueOf(combVal.get(colorAttribute)).equals(colorValue) &&
                                String.valueOf(combVal.get(sizeAttribute)).equals(sizeValue)) {
                            updateUI(combVal);
                            break;
                        }
                    } else {
                        if (String.valueOf(combVal.get(sizeAttribute)).equals(sizeValue)) {
                            updateUI(combVal);
                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Dialog version of updateUI; it copies only max_qty_allowed among the limits and leaves the
     * images alone. A row with no bv or pv entry yields the text "null", and new
     * BigDecimal("null") throws NumberFormatException.
     */
    private void updateUIRecommended(HashMap<String, Object> combVal, DailyDealDetailsList dailyDealDetailsList) {
        bvRecommend = String.valueOf(combVal.get("bv"));
        pvRecommend = String.valueOf(combVal.get("pv"));
        max_allowed = String.valueOf(combVal.get("max_qty_allowed"));
        BigDecimal saveValue = new BigDecimal(dailyDealDetailsList.getSave()).
                setScale(0, BigDecimal.ROUND_HALF_UP);
        if (instanceOfSave(saveValue)) {
            totalPriceRecommend.setText("Offer Price: \u20B9" + tempTotalPriceValueRecommended.toString());
        } else {
            totalPriceRecommend.setText("MRP: \u20B9" + tempTotalPriceValueRecommended.toString());
        }
        BigDecimal bvValueRecommend = new BigDecimal(bvRecommend).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal pvValueRecommend = new BigDecimal(pvRecommend).setScale(2, BigDecimal.ROUND_HALF_UP);
        totalBvRecommend.setText("BV: " + bvValueRecommend.toString());
        totalPvRecommend.setText("PV: " + pvValueRecommend.toString());
    }

    /**
     * Copies the matched row's BV, PV and quantity limits into the fields used when the item goes
     * into a cart, refreshes the price text, and switches the pager to the row's images.
     */
    private void updateUI(HashMap<String, Object> combVal) {
        bv = String.valueOf(combVal.get("bv"));
        pv = String.valueOf(combVal.get("pv"));
        BigDecimal saveValue = new BigDecimal(list.getSave()).setScale(0, BigDecimal.ROUND_HALF_UP);
        if (instanceOfSave(saveValue)) {
            tv_price.setText("Offer Price: \u20B9" + tempTotalPriceValue.toString());
        } else {
            tv_price.setText("MRP: \u20B9" + tempTotalPriceValue.toString());
        }
        // A missing key becomes the text "null" through String.valueOf, and that text is what
        // later goes into the cart item.
        max_qty_allowed = String.valueOf(combVal.get("max_qty_allowed"));
        min_allowed_inventory = String.valueOf(combVal.get("min_allowed_inventory"));
        qty_increments = String.valueOf(combVal.get("qty_increments"));
        BigDecimal bv1 = new BigDecimal(bv).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal pv1 = new BigDecimal(pv).setScale(2, BigDecimal.ROUND_HALF_UP);
        txt_bv.setText(Html.fromHtml("<b>BV:</b> " + bv1.toString()));
        txt_pv.setText(Html.fromHtml("<b>PV:</b> " + pv1.toString()));
        List<String> imageList = new ArrayList<>();
        try {
            // A comma-separated "image" value becomes the page list, and its first entry becomes
            // the cart thumbnail: "x.jpg,y.jpg" gives two pages with x.jpg as the thumbnail. A
            // value of "," alone splits into no entries and leaves the thumbnail empty. A missing
            // or empty value falls back to the deal's own images.
            if (combVal.get("image") != null && !combVal.get("image").equals("")) {
                if (String.valueOf(combVal.get("image")).contains(",")) {
                    imageList = Arrays.asList(String.valueOf(combVal.get("image")).split(","));
                    if (imageList.size() > 0) {
                        image = imageList.get(0);
                    } else {
                        image = "";
                    }
                } else {
                    image = String.valueOf(combVal.get("image"));
                    imageList.add(image);
                }
            } else {
                imageList = images_list;
                if (imageList.size() > 0) {
                    image = imageList.get(0);
                } else {
                    image = "";
                }
            }
            // The old adapter is detached before the new one is set. The dots are rebuilt because
            // the page count can change. Any exception in the image handling is printed and
            // ignored.
            images.setAdapter(null);
            mAdapter = new ViewPagerAdapter(getContext(), imageList, this);
            images.setAdapter(mAdapter);
            setUiPageViewController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clickListen runs first because proceedToSetColorOptions reads colorAttribute and
     * sizeAttribute, which clickListen sets. Here the first color is only highlighted; it is
     * applied only when the product has no sizes.
     */
    private void colorAdapterDialog(List<OptionsV2> productColorOptions) {
        clickListen(list);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(horizontalLayoutManagaer);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(colorRecycler.getContext(),
                horizontalLayoutManagaer.getOrientation());
        colorRecycler.addItemDecoration(dividerItemDecoration);
        // Requires at least one color option, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        productColorOptions.get(0).setSelected(true);
        try {
            //if there are no size options, select the first color right away.
            if (list.getProductSizeOptions() == null || list.getProductSizeOptions().getOptions() == null ||
                    list.getProductSizeOptions().getOptions().size() == 0 ) {
                proceedToSetColorOptions(list, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ColorAdapter colorAdapter = new ColorAdapter(getContext(), productColorOptions, list, recyclerClickListenerColor);
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * With no size options, sizeAttribute becomes "0", and that is the key looked up in the
     * combination rows when the size list is built.
     */
    private void clickListen(DailyDealDetailsList dailyDealDetailsList) {
        colorAttribute = list.getProductColorOptions().getAttributeId();
        sizeAttribute = "0";
        if (list.getProductSizeOptions() != null) {
            sizeAttribute = list.getProductSizeOptions().getAttributeId();
        }

        recyclerClickListenerColor = new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                proceedToSetColorOptions(dailyDealDetailsList, position);
            }
        };
    }

    /**
     * A color tap records the color, drops any size chosen earlier, sets the total to base plus
     * color extra and shows it. It then builds the size list for this color: for each combination
     * row of this color, it adds the size options whose value equals the row's size value, each
     * reset to unselected. When the product has no sizes, each matching row goes to updateUI, so
     * the last matching row decides BV, PV and limits.
     */
    private void proceedToSetColorOptions(DailyDealDetailsList dailyDealDetailsList, int pos) {
        selectedColorSizeHashMap.put("color", dailyDealDetailsList.getProductColorOptions().getOptions().get(pos));
        selectedColorSizeHashMap.remove("size");
        dailyDealDetailsList.setSelectedColorSizeHashMap(selectedColorSizeHashMap);
        colorValue = dailyDealDetailsList.getProductColorOptions().getOptions().get(pos).getValue();
        String colorLabel = dailyDealDetailsList.getProductColorOptions().getOptions().get(pos).getLabel();
        String extraPrice = dailyDealDetailsList.getProductColorOptions().getOptions().get(pos).getPrice();
        // The color extra is rounded half up to two decimals, so "7.005" becomes 7.01. A null or
        // non-numeric price throws.
        colorExtraPrice = new BigDecimal(extraPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
        // The size extra is left out here because "size" was just removed; the next size tap adds
        // it back.
        tempTotalPriceValue = new BigDecimal(0);
        tempTotalPriceValue = tempTotalPriceValue.add(totalPriceValue).add(colorExtraPrice);
        updatePrice();
        dailyDealDetailsList.setSelectedColor(colorLabel);
        List<OptionsV2> optionsV2List = new ArrayList<>();
        List<OptionsV2> sizeOption = null;
        if (dailyDealDetailsList.getProductSizeOptions() != null) {
            sizeOption = dailyDealDetailsList.getProductSizeOptions().getOptions();
        }
        for (HashMap<String, Object> plugins : dailyDealDetailsList.getColorSizeCombination()) {
            if (String.valueOf(plugins.get(colorAttribute)).equals(colorValue)) {
                if (sizeOption != null) {

                    for (OptionsV2 optionsV2 : sizeOption) {
                        if (optionsV2.getValue().equals(String.valueOf(plugins.get(sizeAttribute)))) {
                            optionsV2.setSelected(false);
                            optionsV2List.add(optionsV2);
                        }
                    }
                } else {

                    updateUI(plugins);
                }
            }
        }
        // Rebuilds the size row from the filtered list, so only sizes that exist in this color can
        // be picked.
        sizeAdapterSetUp(optionsV2List);
    }

    /**
     * Uses the same rounded save test as priceDiscountPrice, so the label matches the one shown
     * when the page loaded.
     */
    private void updatePrice() {
        BigDecimal saveValue = new BigDecimal(list.getSave()).setScale(0, BigDecimal.ROUND_HALF_UP);
        if (instanceOfSave(saveValue)) {
            tv_price.setText("Offer Price: \u20B9" + tempTotalPriceValue.toString());
        } else {
            tv_price.setText("MRP: \u20B9" + tempTotalPriceValue.toString());
        }
    }

    /**
     * The save value is rounded half up to a whole percent: "24.6" becomes 25, shows "25% Off",
     * and strikes through the original price. At 0 or below, only the MRP is shown.
     * totalPriceValue keeps two decimals, so "499" becomes 499.00, while the texts show the raw
     * strings.
     */
    private void priceDiscountPrice() {
        BigDecimal saveValue = new BigDecimal(list.getSave()).setScale(0, BigDecimal.ROUND_HALF_UP);
        if (instanceOfSave(saveValue)) {
            tv_price.setVisibility(View.VISIBLE);
            totalPriceValue = new BigDecimal(list.getDealPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
            tv_price.setTextColor(getActivity().getResources().getColor(R.color.green));
            tv_price_strike.setVisibility(View.VISIBLE);
            discount_percentage.setVisibility(View.VISIBLE);
            tv_price.setText("Offer Price: \u20B9 " + list.getDealPrice());
            tv_price_strike.setText("MRP: \u20B9 " + list.getProductOriginalPrice());
            tv_price_strike.setPaintFlags(tv_price_strike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discount_percentage.setText(saveValue.toString() + "% Off");
        } else {
            tv_price.setVisibility(View.VISIBLE);
            totalPriceValue = new BigDecimal(list.getProductOriginalPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
            tv_price.setTextColor(getActivity().getResources().getColor(R.color.black));
            tv_price_strike.setVisibility(View.GONE);
            discount_percentage.setVisibility(View.GONE);
            tv_price.setText("MRP: \u20B9 " + list.getProductOriginalPrice());
            tv_price_strike.setVisibility(View.GONE);
            discount_percentage.setVisibility(View.GONE);
        }
    }

    /**
     * Only strictly positive values count. Zero and negative save values both select the MRP
     * branch.
     */
    private boolean instanceOfSave(BigDecimal value) {
        if (value.compareTo(BigDecimal.ZERO) > 0)

            return true;
        else return false;
    }

    /**
     * Creates myPrefs and the database helper before anything else, because methodCode and the
     * click handlers use them. The toolbar becomes the activity's action bar, and its back arrow
     * goes through backPress with the saved spinner position.
     */
    private void findById(View view) {
        myPrefs = new MyPrefs(getContext());
        dataBaseCurdOperation = new DataBaseCurdOperation(getContext());
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_deal);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        recommendText = view.findViewById(R.id.recommendText);
        colorRecycler = view.findViewById(R.id.colorRecycler);
        sizeRecycler = view.findViewById(R.id.sizeRecycler);
        scrollView = view.findViewById(R.id.scroll);
        recommendationLayout = view.findViewById(R.id.recommendationLayout);
        recommendationRecyclerView = view.findViewById(R.id.recommendationRecyclerView);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPress(myPrefs.getSelectedPos());
            }
        });
        title = (TextView) view.findViewById(R.id.main_title);
        title.setText("Product Details");
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        images = (ViewPager) view.findViewById(R.id.images_pager);
        tv_name = (TextView) view.findViewById(R.id.name);
        tv_price = (TextView) view.findViewById(R.id.price);
        tv_price_strike = (TextView) view.findViewById(R.id.price_strikeout);
        tv_time = (TextView) view.findViewById(R.id.time);
        tv_description = (WebView) view.findViewById(R.id.description);
        pv_point = (TextView) view.findViewById(R.id.pv_point);
        bv_point = (TextView) view.findViewById(R.id.bv_point);
        discount_percentage = (TextView) view.findViewById(R.id.discount_percentage);
        second = (LinearLayout) view.findViewById(R.id.second);
        third = (LinearLayout) view.findViewById(R.id.third);
        lay_bv_discount = (LinearLayout) view.findViewById(R.id.lay_bv_discount);
        lay_bv_pv = (LinearLayout) view.findViewById(R.id.lay_bv_pv);
        txt_bv = (TextView) view.findViewById(R.id.txt_bv);
        txt_pv = (TextView) view.findViewById(R.id.txt_pv);
        button_addtocart = (Button) view.findViewById(R.id.button_addtocart);
        button_buynow = (Button) view.findViewById(R.id.button_buynow);
        notifyMe = view.findViewById(R.id.notifyMe);

    }

    /**
     * Saves the position and sets isRecommended to "dealDetail", so a detail page shown again from
     * the back stack rebuilds its view with the recommendation list visible.
     */
    private void backPress(int pos) {
        myPrefs.setSelectedPos(pos);
        MainActivity.isRecommended = "dealDetail";
        getActivity().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_addtocart:
                addToCartClick();
                break;
            case R.id.button_buynow:
                buyNowButtonClick();
                break;
        }
    }

    /**
     * Buy now for the main product. The buy-now collection is cleared first so it holds only this
     * item. Under delivery the price is split by warehouse bucket; store pickup ignores the
     * buckets and writes MyApplication.subTotal; any other delivery type leaves price null.
     * Configurable products continue with the color and size total instead of this price.
     */
    private void buyNowButtonClick() {
        BuyNowCartInfoCollection.getCartInfoMap().clear();
        BuyNowCartInfoCollection.getCartInfoDetailsList().clear();
        DailyDealDetailsDTO baseProduct = new DailyDealDetailsDTO();
        baseProduct.setId(list.getId());
        baseProduct.setProductId(list.getProductId());
        baseProduct.setProductName(list.getProductName());
        baseProduct.setProductSku(list.getProductSku());
        baseProduct.setQtyIncrements(list.getQtyIncrements());
        baseProduct.setMinAllowedInventory(list.getMinAllowedInventory());
        baseProduct.setItemCategoryId(list.getItemCategoryId());
        String price = null;
        // Rounded to a whole number for the offer test: "0.4" gives 0, so the original price is
        // used.
        BigDecimal saveValue = new BigDecimal(list.getSave()).setScale(0, BigDecimal.ROUND_HALF_UP);
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            if (containsWhiteGoods(list.getWarehouse())) {
                if (instanceOfSave(saveValue)) {
                    baseProduct.setDealPrice(list.getDealPrice());
                    price = list.getDealPrice();
                    subTotal = new BigDecimal(list.getDealPrice());
                    MyApplication.subTotalWhiteGoods = subTotal.toString();
                } else {
                    baseProduct.setDealPrice(list.getProductOriginalPrice());
                    price = list.getProductOriginalPrice();
                    subTotal = new BigDecimal(list.getProductOriginalPrice());
                    MyApplication.subTotalWhiteGoods = subTotal.toString();
                }
            } else if (containsNonEssentials(list.getWarehouse())) {
                if (instanceOfSave(saveValue)) {
                    baseProduct.setDealPrice(list.getDealPrice());
                    price = list.getDealPrice();
                    subTotal = new BigDecimal(list.getDealPrice());
                    MyApplication.subTotal = subTotal.toString();
                } else {
                    baseProduct.setDealPrice(list.getProductOriginalPrice());
                    price = list.getProductOriginalPrice();
                    subTotal = new BigDecimal(list.getProductOriginalPrice());
                    MyApplication.subTotal = subTotal.toString();
                }
            }
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {

            if (instanceOfSave(saveValue)) {
                baseProduct.setDealPrice(list.getDealPrice());
                price = list.getDealPrice();
                subTotal = new BigDecimal(list.getDealPrice());
                MyApplication.subTotal = subTotal.toString();
            } else {
                baseProduct.setDealPrice(list.getProductOriginalPrice());
                price = list.getProductOriginalPrice();
                subTotal = new BigDecimal(list.getProductOriginalPrice());
                MyApplication.subTotal = subTotal.toString();
            }

        }
        baseProduct.setProduct_type(list.getProductType());
        baseProduct.setThumbnailImage(list.getThumbnailImage());
        baseProduct.setTitle(list.getTitle());
        baseProduct.setSold(list.getSold());
        // The type test is null-safe. Simple products carry the deal's own BV, PV and quantity
        // limits.
        if (list.getProductType() != null && list.getProductType().equalsIgnoreCase("configurable")) {
            configProductBuyNow(baseProduct, tempTotalPriceValue);

        } else {
            baseProduct.setDealPrice(price);
            baseProduct.setDealBv(list.getDealBv());
            baseProduct.setDealPv(list.getDealPv());
            baseProduct.setQuant(list.getMinAllowedInventory());
            String itemQuantity = baseProduct.getQuant();
            baseProduct.setQuantity(list.getMaxQuantity());
            simpleProductBuyNow(baseProduct, itemQuantity, price);


        }
    }

    /**
     * Builds the configurable item from the fields set by the last matched row (image, BV, PV,
     * limits) and from the selection. The parameter shadows the field of the same name but
     * receives that field's value. It stops with a toast when the deal has no selection map, when
     * the map is empty while sizes are offered, or when a color was picked without a size while
     * sizes are offered. "Sizes are offered" means the current size adapter has items.
     */
    private void configProductBuyNow(DailyDealDetailsDTO baseProduct, BigDecimal tempTotalPriceValue) {
        baseProduct.setThumbnailImage(image);
        baseProduct.setDealBv(bv);
        baseProduct.setDealPv(pv);
        baseProduct.setQuantity(max_qty_allowed);
        baseProduct.setMinAllowedInventory(min_allowed_inventory);
        baseProduct.setQtyIncrements(qty_increments);
        baseProduct.setQuant(min_allowed_inventory);
        String itemQuantity = baseProduct.getQuant();
        HashMap<String, String> selectedColorSizeMap = new HashMap<>();
        // When both option kinds exist, the map gets two entries. When only sizes exist, it gets
        // the size entry. In every other case, including a product with neither, it gets just the
        // color attribute and value.
        if (list.getProductColorOptions() != null && list.getProductSizeOptions() != null) {
            selectedColorSizeMap.put(colorAttribute, colorValue);
            selectedColorSizeMap.put(sizeAttribute, sizeValue);
        } else if (list.getProductColorOptions() == null && list.getProductSizeOptions() != null) {
            if (list.getProductColorOptions() == null && list.getProductSizeOptions() != null) {
                selectedColorSizeMap.put(sizeAttribute, sizeValue);
            }
        } else {
            selectedColorSizeMap.put(colorAttribute, colorValue);
        }
        // The stored price is the color and size total, for example 531.50, not the deal price
        // chosen above.
        baseProduct.setDealPrice(tempTotalPriceValue.toString());
        baseProduct.setSelectedColorSize(selectedColorSizeMap);
        //check that a size is selected when sizes are available.
        HashMap<String, OptionsV2> selectedColorSizeHashMap =
                list.getSelectedColorSizeHashMap();
        int manualSizeAvailability = 0;
        if (sizeAdapter != null) {
            manualSizeAvailability = sizeAdapter.getItemCount();
        }
        if (selectedColorSizeHashMap == null) {
            Toast.makeText(getContext(), "Select at least one size", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedColorSizeHashMap.isEmpty() && manualSizeAvailability > 0) {
            //Show alert of Select Attribute
            Toast.makeText(getContext(), "Select at least one size", Toast.LENGTH_SHORT).show();
            return;
        } else if (selectedColorSizeHashMap.containsKey("color") && manualSizeAvailability > 0) {
            //check with Size
            if (!selectedColorSizeHashMap.containsKey("size")) {
                Toast.makeText(getContext(), "Select at least one size", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Under delivery, non-essentials go to the buy-now cart and open CartActivity with
        // "nfmcg", and white goods use their own buy-now list with "whitegoods". Store pickup uses
        // the first list with "storePickUp". Under delivery, a warehouse in neither bucket adds
        // nothing.
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            if (list.getSelectedColorSizeHashMap() != null && !list.getSelectedColorSizeHashMap().isEmpty()) {
                if (containsNonEssentials(list.getWarehouse())) {
                    if (list.getSelectedColor() != null && !list.getSelectedColor().isEmpty()) {
                        baseProduct.setSelectedColor(list.getSelectedColor());
                    }
                    baseProduct.setSelectedSize(list.getSelectedSize());
                    String price = tempTotalPriceValue.toString();
                    MyApplication.subTotal = price;
                    // The same total is written into MyApplication.subTotal before the item is
                    // added, and onMethodCallback then opens CartActivity.
                    BuyNowCartInfoCollection.addProductInCart(baseProduct, itemQuantity, tempTotalPriceValue.toString());
                    Toast.makeText(getContext(), list.getProductName() + " is added to cart.", Toast.LENGTH_SHORT).show();
                    mAdapterCallback.onMethodCallback(-1, "nfmcg");
                } else if (containsWhiteGoods(list.getWarehouse())) {
                    if (list.getSelectedColor() != null && !list.getSelectedColor().isEmpty()) {
                        baseProduct.setSelectedColor(list.getSelectedColor());
                    }
                    baseProduct.setSelectedSize(list.getSelectedSize());
                    String price = tempTotalPriceValue.toString();
                    MyApplication.subTotalWhiteGoods = price;
                    BuyNowCartInfoCollection.addProductInWhiteGoodsCart(baseProduct, itemQuantity, tempTotalPriceValue.toString());
                    Toast.makeText(getContext(), list.getProductName() + " is added to cart.", Toast.LENGTH_SHORT).show();
                    mAdapterCallback.onMethodCallback(-1, "whitegoods");
                }
            } else {
                Toast.makeText(getContext(), "Please select Size.", Toast.LENGTH_SHORT).show();
            }

        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            if (list.getSelectedColorSizeHashMap() != null && !list.getSelectedColorSizeHashMap().isEmpty()) {
                if (list.getSelectedColor() != null && !list.getSelectedColor().isEmpty()) {
                    baseProduct.setSelectedColor(list.getSelectedColor());
                }
                baseProduct.setSelectedSize(list.getSelectedSize());
                String price = tempTotalPriceValue.toString();
                MyApplication.subTotal = price;
                BuyNowCartInfoCollection.addProductInCart(baseProduct, itemQuantity, tempTotalPriceValue.toString());
                Toast.makeText(getContext(), list.getProductName() + " is added to cart.", Toast.LENGTH_SHORT).show();
                mAdapterCallback.onMethodCallback(-1, "storePickUp");
            } else {
                Toast.makeText(getContext(), "Please select Size.", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * The bucket chooses both the buy-now list and the mode, and the mode chooses the extra that
     * onMethodCallback puts on the CartActivity intent. The delivery type is not consulted here.
     */
    private void simpleProductBuyNow(DailyDealDetailsDTO baseProduct, String itemQuantity, String price) {

        if (containsNonEssentials(list.getWarehouse())) {
            BuyNowCartInfoCollection.addProductInCart(baseProduct, itemQuantity, price);
            Toast.makeText(getContext(), list.getProductName() + " is added to cart.", Toast.LENGTH_SHORT).show();
            mAdapterCallback.onMethodCallback(-1, "nfmcg");

        } else if (containsWhiteGoods(list.getWarehouse())) {
            BuyNowCartInfoCollection.addProductInWhiteGoodsCart(baseProduct, itemQuantity, price);
            Toast.makeText(getContext(), list.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
            mAdapterCallback.onMethodCallback(-1, "whitegoods");
        }
    }

    /**
     * Searches the white goods list stored in preferences one entry at a time, comparing warehouse
     * codes exactly and with case. A missing or empty list gives false. containsNonEssentials
     * works the same way on the other list.
     */
    public boolean containsWhiteGoods(String warehouseCode) {
        if (myPrefs.getWhiteGoods() != null && myPrefs.getWhiteGoods().size() > 0) {
            for (Essential essential : myPrefs.getWhiteGoods()) {
                if (essential.getWarehouseCode().equals(warehouseCode)) {
                    return true;
                }
            }

        }

        return false;
    }

    public boolean containsNonEssentials(String warehouseCode) {
        if (myPrefs.getNonEssentials() != null && myPrefs.getNonEssentials().size() > 0) {
            for (Essential essential : myPrefs.getNonEssentials()) {
                if (essential.getWarehouseCode().equals(warehouseCode)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same as buyNowRecommended, but the item goes into the regular cart and the buy-now
     * collection is not cleared. Here non-essentials are tested before white goods.
     */
    private void addToCartRecommend(DailyDealDetailsList recommendDetailSub, ArrayList<RecommendDetailSub> recommendDetailSubs) {
        progressBar.setVisibility(View.VISIBLE);
        // Checks the regular cart, so a deal already there is not added twice, and the guard is
        // released on that path.
        if (!CartInfoCollection.isProductAdded(recommendDetailSub)) {
            DailyDealDetailsDTO baseProduct = new DailyDealDetailsDTO();
            baseProduct.setId(recommendDetailSub.getId());
            baseProduct.setProductId(recommendDetailSub.getProductId());
            baseProduct.setProductName(recommendDetailSub.getProductName());
            baseProduct.setProductSku(recommendDetailSub.getProductSku());
            String price = null;
            if (containsNonEssentials(recommendDetailSub.getWarehouse())) {
                if (instanceOfSave(new BigDecimal(recommendDetailSub.getSave()).setScale(0, BigDecimal.ROUND_HALF_UP))) {
                    baseProduct.setDealPrice(recommendDetailSub.getDealPrice());
                    price = recommendDetailSub.getDealPrice();
                    subTotal = new BigDecimal(recommendDetailSub.getDealPrice());
                    MyApplication.subTotal = subTotal.toString();
                } else {
                    baseProduct.setDealPrice(recommendDetailSub.getProductOriginalPrice());
                    price = recommendDetailSub.getProductOriginalPrice();
                    subTotal = new BigDecimal(recommendDetailSub.getProductOriginalPrice());
                    MyApplication.subTotal = subTotal.toString();
                }
            } else if (containsWhiteGoods(recommendDetailSub.getWarehouse())) {

                if (instanceOfSave(new BigDecimal(recommendDetailSub.getSave()).setScale(0, BigDecimal.ROUND_HALF_UP))) {
                    baseProduct.setDealPrice(recommendDetailSub.getDealPrice());
                    price = recommendDetailSub.getDealPrice();
                    subTotal = new BigDecimal(recommendDetailSub.getDealPrice());
                    MyApplication.subTotalWhiteGoods = subTotal.toString();
                } else {
                    baseProduct.setDealPrice(recommendDetailSub.getProductOriginalPrice());
                    price = recommendDetailSub.getProductOriginalPrice();
                    subTotal = new BigDecimal(recommendDetailSub.getProductOriginalPrice());
                    MyApplication.subTotalWhiteGoods = subTotal.toString();
                }

            }
            baseProduct.setQuant(recommendDetailSub.getMinAllowedInventory());
            String itemQuantity = baseProduct.getQuant();
            baseProduct.setThumbnailImage(recommendDetailSub.getThumbnailImage());
            baseProduct.setTitle(recommendDetailSub.getTitle());
            baseProduct.setSold(recommendDetailSub.getSold());
            baseProduct.setProduct_type(recommendDetailSub.getProductType());
            if (recommendDetailSub.getProductType() != null &&
                    recommendDetailSub.getProductType() != "" && !recommendDetailSub.getProductType().isEmpty()
                    && recommendDetailSub.getProductType().equalsIgnoreCase("configurable")) {
                recommendationApiProductInfo(recommendDetailSub, baseProduct, itemQuantity, "addtocartrecommended");
            } else {
                progressBar.setVisibility(View.GONE);
                baseProduct.setDealBv(recommendDetailSub.getDealBv());
                baseProduct.setDealPv(recommendDetailSub.getDealPv());
                baseProduct.setQuantity(recommendDetailSub.getMaxQuantity());
                Logger.error("MaxQuantAdd", "" + recommendDetailSub.getMaxQuantity());
                simpleProductAdd(recommendDetailSub.getProductName(), baseProduct, itemQuantity, price, "addtocart", recommendDetailSub);
            }
        } else {

            progressBar.setVisibility(View.GONE);
            countAddToCartRecommended = 0;
            Toast.makeText(getContext(), recommendDetailSub.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * type picks the collection. "addtocart" uses the regular cart and passes its size, so only
     * the menu refreshes; "buynow" uses the buy-now collection and passes -1, so CartActivity
     * opens. The matching guard is released first, so a deal in neither bucket still frees the
     * button, although nothing is added.
     */
    private void simpleProductAdd(String name, DailyDealDetailsDTO baseProduct, String itemCartQuantity, String price, String type, DailyDealDetailsList base) {
        if (type.equalsIgnoreCase("addtocart")) {
            countAddToCartRecommended = 0;
            if (containsNonEssentials(base.getWarehouse())) {
                CartInfoCollection.addProductInCart(baseProduct, itemCartQuantity, price);
                Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                Toast.makeText(getContext(), name + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "nfmcg");
            } else if (containsWhiteGoods(base.getWarehouse())) {
                CartInfoCollection.addProductInWhiteGoodsCart(baseProduct, itemCartQuantity, price);
                Toast.makeText(getContext(), name + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsListWhiteGoods().size(), "whitegoods");
            }
        } else if (type.equalsIgnoreCase("buynow")) {
            countBuyNowRecommended = 0;
            if (containsNonEssentials(base.getWarehouse())) {
                BuyNowCartInfoCollection.addProductInCart(baseProduct, itemCartQuantity, price);
                Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                Toast.makeText(getContext(), name + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                mAdapterCallback.onMethodCallback(-1, "nfmcg");
            } else if (containsWhiteGoods(base.getWarehouse())) {
                BuyNowCartInfoCollection.addProductInWhiteGoodsCart(baseProduct, itemCartQuantity, price);
                Toast.makeText(getContext(), name + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                mAdapterCallback.onMethodCallback(-1, "whitegoods");
            }
        }
    }

    /**
     * Fetches the recommended product's options, then opens the option dialog. Parse failures are
     * logged, and the dialog does not open.
     */
    private void recommendationApiProductInfo(DailyDealDetailsList recommendDetailSub, DailyDealDetailsDTO baseProduct, String itemQuantity, String tag) {
        // Same request as in recommendClickLayout. The answer fills in the recommended deal's
        // options and combination rows before the dialog opens.
        RequestParams params = new RequestParams();
        params.add("product_id", recommendDetailSub.getProductId());
        params.add("wcode", myPrefs.getWarehouseCode());
        RestMagentoClient.post("productInfoV4/", params, new JsonHttpResponseHandler() {
            ConfigurableOptionsV2 configOpt;
            ProductInfoV2Data productInfo;
            ProductInfoV2 pinfo;

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("VBD", "Response :" + response.toString());
                ObjectMapper mapper = new ObjectMapper();
                // A null or empty JSON object opens no dialog and leaves the progress bar and the
                // guard as they were.
                if (response != null) {
                    if (response.length() > 0) {
                        try {
                            pinfo = mapper.readValue(response.toString(), ProductInfoV2.class);
                            productInfo = pinfo.getData();
                            if (productInfo != null) {
                                //Set the configurable options on the product.
                                configOpt = productInfo.getConfigurableOptions();

                                if (configOpt != null) {
                                    // The options are copied onto the recommended deal object
                                    // itself, so they stay on it for later taps.
                                    for (AllOptionV2 allOptions : configOpt.getAllOptions()) {
                                        if (allOptions.getLabel().equalsIgnoreCase("Colors")) {
                                            recommendDetailSub.setProductColorOptions(allOptions);
                                        } else if (allOptions.getLabel().equalsIgnoreCase("size")) {
                                            recommendDetailSub.setProductSizeOptions(allOptions);
                                        }
                                    }
                                    recommendDetailSub.setColorSizeCombination(configOpt.getCombinationData());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            releaseRecommendedGuard(tag);
                            return;
                        }
                        // Config dialog opens here
                        configDialogAndroidRecommended(recommendDetailSub, pinfo
                                , baseProduct, itemQuantity, tag);
                    }
                }
            }

            // loopj calls one of two failure overloads, depending on whether the error body parsed
            // as JSON. Both release the guard and hide the progress bar so the button works again.
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                releaseRecommendedGuard(tag);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable t, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, t, errorResponse);
                releaseRecommendedGuard(tag);
            }
        });
    }

    /**
     * Any tag other than "addtocartrecommended" releases the buy-now guard.
     */
    private void releaseRecommendedGuard(String tag) {
        progressBar.setVisibility(View.GONE);
        if (tag.equalsIgnoreCase("addtocartrecommended")) {
            countAddToCartRecommended = 0;
        } else {
            countBuyNowRecommended = 0;
        }
    }

    /**
     * Opens the color and size dialog for a recommended configurable product. The dialog's
     * selection fields and color extra are cleared first so nothing from an earlier dialog carries
     * over; the size extra is set again by each size tap before it is used. The base price follows
     * the same rounded save rule as the main page. The guard is released once the dialog shows, so
     * it covers only the network wait.
     */
    private void configDialogAndroidRecommended(DailyDealDetailsList dailyDealDetailsList, ProductInfoV2 productInfo, DailyDealDetailsDTO baseProduct, String itemQuantity, String tag) {
        colorValueRecommended = null;
        sizeValueRecommended = null;
        colorAttributeRecommended = null;
        sizeAttributeRecommended = null;
        colorExtraPriceRecommended = new BigDecimal(0);
        Dialog dialog = new Dialog(getContext());
        // Window features must be requested before setContentView, so this line has to stay above
        // it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.configurable_dialogv2);
        colorRecyclerRecommend = (RecyclerView) dialog.findViewById(R.id.colorRecycler);
        sizeRecyclerRecommend = (RecyclerView) dialog.findViewById(R.id.sizeRecycler);
        totalBvRecommend = (TextView) dialog.findViewById(R.id.totalBv);
        totalPvRecommend = (TextView) dialog.findViewById(R.id.totalPv);
        totalPriceRecommend = (TextView) dialog.findViewById(R.id.totalPrice);
        selectedColorSizeHashMapRecommended = new HashMap<>();
        dailyDealDetailsList.setSelectedColorSizeHashMap(selectedColorSizeHashMapRecommended);
        // The starting BV and PV come from the deal itself and are replaced when a combination row
        // matches.
        if (dailyDealDetailsList.getDealBv() != null && !dailyDealDetailsList.getDealBv().equalsIgnoreCase("0") && dailyDealDetailsList.getDealPv() != null && !dailyDealDetailsList.getDealPv().equalsIgnoreCase("0") && !dailyDealDetailsList.getDealBv().equalsIgnoreCase("") && !dailyDealDetailsList.getDealPv().equalsIgnoreCase("")) {
            BigDecimal bvValueRecommend = new BigDecimal(dailyDealDetailsList.getDealBv()).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal pvValueRecommend = new BigDecimal(dailyDealDetailsList.getDealPv()).setScale(2, BigDecimal.ROUND_HALF_UP);
            totalBvRecommend.setText("BV: " + bvValueRecommend.toString());
            totalPvRecommend.setText("PV: " + pvValueRecommend.toString());
        }
        BigDecimal saveValue = new BigDecimal(dailyDealDetailsList.getSave()).setScale(0, BigDecimal.ROUND_HALF_UP);
        BigDecimal totPrice;
        if (instanceOfSave(saveValue)) {
            totPrice = new BigDecimal(dailyDealDetailsList.getDealPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } else {
            totPrice = new BigDecimal(dailyDealDetailsList.getProductOriginalPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        totalPriceRecommend.setText("Price: \u20B9" + totPrice.toString());
        totalPriceValueRecommended = totPrice;
        Button cancel = (Button) dialog.findViewById(R.id.btnConfCancel);
        Button confirm = (Button) dialog.findViewById(R.id.btnConfConfirm);
        sizeLayoutRecommend = (LinearLayout) dialog.findViewById(R.id.sizeLayout);
        colorLayoutRecommend = (LinearLayout) dialog.findViewById(R.id.colorLayout);
        bVpVPriceLayoutRecommend = (LinearLayout) dialog.findViewById(R.id.bVpVPriceLayout);
        colorAdapterSetupRecommend(dailyDealDetailsList, baseProduct);
        confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                confirmClickRecommend(dailyDealDetailsList, dialog, baseProduct, itemQuantity, productInfo, tag);
            }
        });
        cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            progressBar.setVisibility(View.GONE);
            dialog.show();
        }
        if (tag.equalsIgnoreCase("addtocartrecommended")) {
            countAddToCartRecommended = 0;
        } else {
            countBuyNowRecommended = 0;
        }
    }

    /**
     * Like colorAdapterSetup, but for the dialog. Without sizes the first color is applied at once;
     * otherwise it is only highlighted until tapped. Without colors, the product must have size
     * options.
     */
    private void colorAdapterSetupRecommend(DailyDealDetailsList dailyDealDetailsList, DailyDealDetailsDTO baseProduct) {
        if (dailyDealDetailsList.getProductColorOptions() != null) {
            colorLayoutRecommend.setVisibility(View.VISIBLE);
            if (dailyDealDetailsList.getProductColorOptions().getOptions() != null) {
                colorAdapterDialogRecommended(dailyDealDetailsList.getProductColorOptions().getOptions(), dailyDealDetailsList, baseProduct);
            }
        } else {
            sizeAdapterSetUpRecommended(dailyDealDetailsList, dailyDealDetailsList.getProductSizeOptions().getOptions(), baseProduct);
            colorLayoutRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as sizeAdapterSetUp, applied to the dialog's views and fields.
     */
    private void sizeAdapterSetUpRecommended(DailyDealDetailsList dailyDealDetailsList, List<OptionsV2> options, DailyDealDetailsDTO baseProduct) {
        if (dailyDealDetailsList.getProductSizeOptions() != null) {
            sizeLayoutRecommend.setVisibility(View.VISIBLE);
            if (dailyDealDetailsList.getProductSizeOptions().getOptions() != null) {
                sizeAdapterDailogRecommend(options, dailyDealDetailsList, baseProduct);
            }
        } else {
            sizeAdapterRecommended = null;
            sizeLayoutRecommend.setVisibility(View.GONE);
        }
    }

    private void sizeAdapterDailogRecommend(List<OptionsV2> productSizeOptions, DailyDealDetailsList dailyDealDetailsList, DailyDealDetailsDTO baseProduct) {
        clickListenSizeRecommended(dailyDealDetailsList, productSizeOptions, baseProduct);
        sizeRecyclerRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sizeAdapterRecommended = new SizeAdapter(getContext(), productSizeOptions, dailyDealDetailsList, recyclerClickListenerSizeRecommend);
        sizeRecyclerRecommend.setAdapter(sizeAdapterRecommended);
        sizeAdapterRecommended.notifyDataSetChanged();
    }

    /**
     * A size tap in the dialog sums the base, the color extra and the size extra: 250.00 + 0.00 +
     * 15.00 gives 265.00. The first matching combination row goes to updateUIRecommended, which
     * writes the price text.
     */
    private void clickListenSizeRecommended(DailyDealDetailsList dailyDealDetailsList, List<OptionsV2> productSizeOptionRecommend, DailyDealDetailsDTO baseProduct) {
        sizeAttributeRecommended = dailyDealDetailsList.getProductSizeOptions().getAttributeId();
        recyclerClickListenerSizeRecommend = new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int pos) {
                String sizeExtraPriceText = productSizeOptionRecommend.get(pos).getPrice();
                sizeExtraPriceRecommended = new BigDecimal(sizeExtraPriceText).setScale(2, BigDecimal.ROUND_HALF_UP);
                selectedColorSizeHashMapRecommended.put("size", productSizeOptionRecommend.get(pos));
                dailyDealDetailsList.setSelectedColorSizeHashMap(selectedColorSizeHashMapRecommended);
                sizeValueRecommended = productSizeOptionRecommend.get(pos).getValue();
                String sizeLabelRecommended = productSizeOptionRecommend.get(pos).getLabel();
                dailyDealDetailsList.setSelectedSize(sizeLabelRecommended);
                tempTotalPriceValueRecommended = new BigDecimal(0);
                tempTotalPriceValueRecommended = tempTotalPriceValueRecommended.add(totalPriceValueRecommended).add(colorExtraPriceRecommended).add(sizeExtraPriceRecommended);

                for (HashMap<String, Object> combVal : dailyDealDetailsList.getColorSizeCombination()) {
                    if (colorValueRecommended != null) {
                        if (String.valueOf(combVal.get(colorAttributeRecommended)).equals(colorValueRecommended) &&
                                String.valueOf(combVal.get(sizeAttributeRecommended)).equals(sizeValueRecommended)) {
                            updateUIRecommended(combVal, dailyDealDetailsList);
                            break;
                        }
                    } else {
                        if (String.valueOf(combVal.get(sizeAttributeRecommended)).equals(sizeValueRecommended)) {
                            updateUIRecommended(combVal, dailyDealDetailsList);
                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * clickListenColorRecommended runs first because its listener is called directly below when
     * the product has no sizes. The holder is passed as null, which works because that listener
     * never reads it.
     */
    private void colorAdapterDialogRecommended(List<OptionsV2> productColorOptions, DailyDealDetailsList dailyDealDetailsList, DailyDealDetailsDTO baseProduct) {
        clickListenColorRecommended(dailyDealDetailsList, baseProduct);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerRecommend.setLayoutManager(horizontalLayoutManagaer);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(colorRecyclerRecommend.getContext(),
                horizontalLayoutManagaer.getOrientation());
        colorRecyclerRecommend.addItemDecoration(dividerItemDecoration);
        // Requires at least one color option, because get(0) on an empty list throws.
        productColorOptions.get(0).setSelected(true);
        try {
            if (dailyDealDetailsList.getProductSizeOptions() == null || dailyDealDetailsList.getProductSizeOptions().getOptions() == null ||
                    dailyDealDetailsList.getProductSizeOptions().getOptions().size() == 0) {
                recyclerClickListenerColorRecommend.onItemClick(null, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ColorAdapter colorAdapter = new ColorAdapter(getContext(), productColorOptions, dailyDealDetailsList, recyclerClickListenerColorRecommend);
        colorRecyclerRecommend.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * The size attribute id is captured here with "0" as a fallback, independently of
     * sizeAttributeRecommended, which is set only once the size list is built. A color tap clears
     * the size choice, writes "Price:" with base plus color extra, and rebuilds the size list from
     * the combination rows of that color.
     */
    private void clickListenColorRecommended(DailyDealDetailsList dailyDealDetailsList, DailyDealDetailsDTO baseProduct) {
        colorAttributeRecommended = dailyDealDetailsList.getProductColorOptions().getAttributeId();
        final String finalSizeAttributeId = (dailyDealDetailsList.getProductSizeOptions() != null) ?
                dailyDealDetailsList.getProductSizeOptions().getAttributeId() : "0";

        recyclerClickListenerColorRecommend = new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int pos) {
                // Recording the color and removing "size" means the confirm checks require a size
                // again after each color tap when sizes are offered.
                selectedColorSizeHashMapRecommended.put("color",
                        dailyDealDetailsList.getProductColorOptions().getOptions().get(pos));
                selectedColorSizeHashMapRecommended.remove("size");
                dailyDealDetailsList.setSelectedColorSizeHashMap(selectedColorSizeHashMapRecommended);
                colorValueRecommended = dailyDealDetailsList.getProductColorOptions().getOptions().get(pos).getValue();
                String colorLabelRecommended = dailyDealDetailsList.getProductColorOptions().getOptions().get(pos).getLabel();
                String colorExtraPriceText = dailyDealDetailsList.getProductColorOptions().getOptions().get(pos).getPrice();
                colorExtraPriceRecommended = new BigDecimal(colorExtraPriceText).setScale(2, BigDecimal.ROUND_HALF_UP);
                tempTotalPriceValueRecommended = new BigDecimal(0);
                tempTotalPriceValueRecommended = tempTotalPriceValueRecommended.add(totalPriceValueRecommended).add(colorExtraPriceRecommended);
                totalPriceRecommend.setText("Price: \u20B9" + tempTotalPriceValueRecommended.toString());

                dailyDealDetailsList.setSelectedColor(colorLabelRecommended);

                List<OptionsV2> optionsV2List = new ArrayList<>();
                List<OptionsV2> sizeOption = null;
                if (dailyDealDetailsList.getProductSizeOptions() != null) {
                    sizeOption = dailyDealDetailsList.getProductSizeOptions().getOptions();
                }
                for (HashMap<String, Object> plugins : dailyDealDetailsList.getColorSizeCombination()) {
                    if (String.valueOf(plugins.get(colorAttributeRecommended)).equals(colorValueRecommended)) {
                        if (sizeOption != null) {
                            for (OptionsV2 optionsV2 : sizeOption) {
                                if (optionsV2.getValue().equals(String.valueOf(plugins.get(finalSizeAttributeId)))) {
                                    optionsV2.setSelected(false);
                                    optionsV2List.add(optionsV2);
                                }
                            }
                        } else {
                            // Without sizes, each matching row is passed on, so the last one
                            // decides BV, PV and the quantity limit.
                            updateUIRecommended(plugins, dailyDealDetailsList);
                        }
                    }
                }
                sizeAdapterSetUpRecommended(dailyDealDetailsList, optionsV2List, baseProduct);

            }
        };


    }

    /**
     * Runs when the dialog's confirm button is pressed. bvRecommend, pvRecommend and max_allowed
     * come from the last updateUIRecommended call and are not cleared when a dialog opens. The map
     * read below is never null here, because configDialogAndroidRecommended always attaches a new
     * one. On success or on a duplicate the dialog closes; on a missing size it stays open.
     */
    private void confirmClickRecommend(DailyDealDetailsList dailyDealDetailsList, Dialog dialog, DailyDealDetailsDTO baseProduct, String itemQuantity, ProductInfoV2 productInfo, String tag) {
        Logger.error("bvRecommend", bvRecommend + "PV" + pvRecommend);
        baseProduct.setDealBv(bvRecommend);
        baseProduct.setQuantity(max_allowed);
        baseProduct.setDealPv(pvRecommend);
        HashMap<String, String> selectedColorSizeMap = new HashMap<>();
        if (dailyDealDetailsList.getProductColorOptions() != null && dailyDealDetailsList.getProductSizeOptions() != null) {
            selectedColorSizeMap.put(colorAttributeRecommended, colorValueRecommended);
            selectedColorSizeMap.put(sizeAttributeRecommended, sizeValueRecommended);
        } else if (dailyDealDetailsList.getProductColorOptions() == null && dailyDealDetailsList.getProductSizeOptions() != null) {
            if (dailyDealDetailsList.getProductColorOptions() == null && dailyDealDetailsList.getProductSizeOptions() != null) {
                selectedColorSizeMap.put(sizeAttributeRecommended, sizeValueRecommended);
            }
        } else {

            selectedColorSizeMap.put(colorAttributeRecommended, colorValueRecommended);
        }
        baseProduct.setDealPrice(tempTotalPriceValueRecommended.toString());
        baseProduct.setSelectedColorSize(selectedColorSizeMap);
        //check that a size is selected when sizes are available.
        HashMap<String, OptionsV2> selectedColorSizeHashMap =
                dailyDealDetailsList.getSelectedColorSizeHashMap();
        int manualSizeAvailability = 0;
        if (sizeAdapterRecommended != null) {
            manualSizeAvailability = sizeAdapterRecommended.getItemCount();
        }
        // Counts the items in the filtered dialog size list. With no size adapter the count is 0,
        // and the checks pass with any selection.
        if (selectedColorSizeHashMap.isEmpty() && manualSizeAvailability > 0) {
            //Show alert of Select Attribute
            Toast.makeText(getContext(), "Select at least one size", Toast.LENGTH_SHORT).show();
            return;
        } else if (selectedColorSizeHashMap.containsKey("color") && manualSizeAvailability > 0) {
            //check with Size
            if (!selectedColorSizeHashMap.containsKey("size")) {
                Toast.makeText(getContext(), "Select at least one size", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The selection map and labels are copied onto the item after the checks, so the cart keys
        // below are built from them.
        baseProduct.setSelectedColorSizeHashMap(dailyDealDetailsList.getSelectedColorSizeHashMap());
        baseProduct.setSelectedColor(dailyDealDetailsList.getSelectedColor());
        baseProduct.setSelectedSize(dailyDealDetailsList.getSelectedSize());
        if (tag.equalsIgnoreCase("addtocartrecommended")) {
            if (containsNonEssentials(dailyDealDetailsList.getWarehouse())) {
                // The count is reported before the add, and it only refreshes the menu, since mode
                // is read only for -1.
                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "nfmcg");
                // The cart key is the product id, color label and size label joined as text:
                // "101", "Red" and "M" give "101RedM", and a missing size gives "101Rednull". Each
                // variant is therefore added once per key.
                String cartKey = baseProduct.getProductId() + baseProduct.getSelectedColor() + baseProduct.getSelectedSize();
                if (!CartInfoCollection.getCartInfoMap().containsKey(cartKey)) {
                    CartInfoCollection.addProductInCart(baseProduct, itemQuantity, tempTotalPriceValueRecommended.toString());
                    Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                    Toast.makeText(getContext(), dailyDealDetailsList.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), dailyDealDetailsList.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            } else if (containsWhiteGoods(dailyDealDetailsList.getWarehouse())) {
                // Same count-only call. The white goods list size is passed with mode "nfmcg",
                // which has no effect for a non-negative count.
                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsListWhiteGoods().size(), "nfmcg");
                String cartKey = baseProduct.getProductId() + baseProduct.getSelectedColor() + baseProduct.getSelectedSize();
                if (!CartInfoCollection.getCartInfoMapWhiteGoods().containsKey(cartKey)) {
                    CartInfoCollection.addProductInWhiteGoodsCart(baseProduct, itemQuantity, tempTotalPriceValueRecommended.toString());
                    Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                    Toast.makeText(getContext(), dailyDealDetailsList.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), dailyDealDetailsList.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        } else if (tag.equalsIgnoreCase("buynowrecommended")) {
            // buyNowRecommended cleared the buy-now maps before the request, so a key found here
            // was added after that clearing.
            String cartKey = baseProduct.getProductId() + baseProduct.getSelectedColor() + baseProduct.getSelectedSize();
            if (containsNonEssentials(dailyDealDetailsList.getWarehouse())) {
                if (!BuyNowCartInfoCollection.getCartInfoMap().containsKey(cartKey)) {
                    MyApplication.subTotal = tempTotalPriceValueRecommended.toString();
                    Logger.error("AndroidBaseProduct", baseProduct.getDealBv() + baseProduct.getDealPv());
                    BuyNowCartInfoCollection.addProductInCart(baseProduct, itemQuantity, tempTotalPriceValueRecommended.toString());
                    Logger.error("VBD", "CartProducts " + BuyNowCartInfoCollection.cartInfoDetailsList);
                    Toast.makeText(getContext(), dailyDealDetailsList.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                    mAdapterCallback.onMethodCallback(-1, "nfmcg");
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), dailyDealDetailsList.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            } else if (containsWhiteGoods(dailyDealDetailsList.getWarehouse())) {
                if (!BuyNowCartInfoCollection.getCartInfoMapWhiteGoods().containsKey(cartKey)) {
                    MyApplication.subTotalWhiteGoods = tempTotalPriceValueRecommended.toString();
                    Logger.error("AndroidBaseProduct", baseProduct.getDealBv() + baseProduct.getDealPv());
                    BuyNowCartInfoCollection.addProductInWhiteGoodsCart(baseProduct, itemQuantity, tempTotalPriceValueRecommended.toString());
                    Toast.makeText(getContext(), dailyDealDetailsList.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                    mAdapterCallback.onMethodCallback(-1, "whitegoods");
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), dailyDealDetailsList.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        }


    }

    /**
     * Add to cart for the main product. Prices are chosen as in buyNowButtonClick, but the buy-now
     * collection is left alone and items go into the regular cart.
     */
    private void addToCartClick() {
        DailyDealDetailsDTO baseProduct = new DailyDealDetailsDTO();
        baseProduct.setId(list.getId());
        baseProduct.setProductId(list.getProductId());
        baseProduct.setProductName(list.getProductName());
        baseProduct.setProductSku(list.getProductSku());
        baseProduct.setQtyIncrements(list.getQtyIncrements());
        baseProduct.setMinAllowedInventory(list.getMinAllowedInventory());
        baseProduct.setItemCategoryId(list.getItemCategoryId());
        String price = null;
        BigDecimal saveValue = new BigDecimal(list.getSave()).setScale(0, BigDecimal.ROUND_HALF_UP);
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {

            if (containsWhiteGoods(list.getWarehouse())) {
                if (instanceOfSave(saveValue)) {
                    baseProduct.setDealPrice(list.getDealPrice());
                    price = list.getDealPrice();
                    subTotal = new BigDecimal(list.getDealPrice());
                    MyApplication.subTotalWhiteGoods = subTotal.toString();
                } else {
                    baseProduct.setDealPrice(list.getProductOriginalPrice());
                    price = list.getProductOriginalPrice();
                    subTotal = new BigDecimal(list.getProductOriginalPrice());
                    MyApplication.subTotalWhiteGoods = subTotal.toString();
                }
            } else if (containsNonEssentials(list.getWarehouse())) {
                if (instanceOfSave(saveValue)) {
                    baseProduct.setDealPrice(list.getDealPrice());
                    price = list.getDealPrice();
                    subTotal = new BigDecimal(list.getDealPrice());
                    MyApplication.subTotal = subTotal.toString();
                } else {
                    baseProduct.setDealPrice(list.getProductOriginalPrice());
                    price = list.getProductOriginalPrice();
                    subTotal = new BigDecimal(list.getProductOriginalPrice());
                    MyApplication.subTotal = subTotal.toString();
                }
            }

        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {

            if (instanceOfSave(saveValue)) {
                baseProduct.setDealPrice(list.getDealPrice());
                price = list.getDealPrice();
                subTotal = new BigDecimal(list.getDealPrice());
                MyApplication.subTotal = subTotal.toString();

            } else {
                baseProduct.setDealPrice(list.getProductOriginalPrice());
                price = list.getProductOriginalPrice();
                subTotal = new BigDecimal(list.getProductOriginalPrice());
                MyApplication.subTotal = subTotal.toString();
            }
        }
        baseProduct.setProduct_type(list.getProductType());
        baseProduct.setThumbnailImage(list.getThumbnailImage());
        baseProduct.setTitle(list.getTitle());
        // Only configurable items take the selection path; every other type, including a null
        // type, goes in as a simple product.
        if (list.getProductType() != null && list.getProductType().equalsIgnoreCase("configurable")) {
            configProductAddtoCart(baseProduct);
        } else {
            baseProduct.setDealBv(list.getDealBv());
            baseProduct.setDealPv(list.getDealPv());
            baseProduct.setQuantity(list.getMaxQuantity());
            baseProduct.setDealPrice(price);
            baseProduct.setQuant(list.getMinAllowedInventory());
            String itemQuantity = baseProduct.getQuant();
            simpleProductAddtoBag(baseProduct, itemQuantity, price);
        }
    }

    /**
     * Under delivery, the bucket's cart is checked; when the deal is already there, its quantity
     * limits are refreshed from the current deal instead of adding it again. Store pickup uses the
     * regular cart and does not refresh limits. The counts passed to onMethodCallback only refresh
     * the menu.
     */
    private void simpleProductAddtoBag(DailyDealDetailsDTO baseProduct, String itemQuantity, String price) {

        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            if (containsNonEssentials(list.getWarehouse())) {
                if (CartInfoCollection.isProductAdded(list) == false) {
                    CartInfoCollection.addProductInCart(baseProduct, itemQuantity, price);
                    Toast.makeText(getContext(), list.getProductName() + " is added to cart.", Toast.LENGTH_SHORT).show();
                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "nfmcg");
                } else {
                    updateMaxQuantity(baseProduct, false, baseProduct.getProductId());
                    Toast.makeText(getContext(), list.getProductName() + " is Already added in Cart.", Toast.LENGTH_SHORT).show();
                }

            } else if (containsWhiteGoods(list.getWarehouse())) {
                if (CartInfoCollection.isProductAddedWhiteGoods(list) == false) {
                    CartInfoCollection.addProductInWhiteGoodsCart(baseProduct, itemQuantity, price);
                    Toast.makeText(getContext(), list.getProductName() + " is added to cart.", Toast.LENGTH_SHORT).show();
                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsListWhiteGoods().size(), "whitegoods");
                } else {
                    updateMaxQuantity(baseProduct, true, baseProduct.getProductId());
                    Toast.makeText(getContext(), list.getProductName() + " is Already added in Cart.", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {

            if (CartInfoCollection.isProductAdded(list) == false) {
                CartInfoCollection.addProductInCart(baseProduct, itemQuantity, price);
                Toast.makeText(getContext(), list.getProductName() + " is added to cart.", Toast.LENGTH_SHORT).show();
                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "storePickUp");
            } else {

                Toast.makeText(getContext(), list.getProductName() + " is Already added in Cart.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up an existing cart entry by key and overwrites its maximum quantity, increment and
     * minimum with the new values. The key is the product id for simple items and the composite
     * color and size key for configurable ones. A missing entry is skipped, and exceptions are
     * printed and ignored.
     */
    private void updateMaxQuantity(DailyDealDetailsDTO baseProduct, Boolean isWhiteGoods, String productId) {
        try {
            if (!isWhiteGoods) {
                DailyDealDetailsDTO dailyDealDetailsDTO = CartInfoCollection.getCartInfoMap().get(productId);
                if (dailyDealDetailsDTO != null) {
                    dailyDealDetailsDTO.setQuantity(baseProduct.getQuantity());
                    dailyDealDetailsDTO.setQtyIncrements(baseProduct.getQtyIncrements());
                    dailyDealDetailsDTO.setMinAllowedInventory(baseProduct.getMinAllowedInventory());
                }
            } else {
                DailyDealDetailsDTO dailyDealDetailsDTO = CartInfoCollection.getCartInfoMapWhiteGoods().get(productId);
                if (dailyDealDetailsDTO != null) {
                    dailyDealDetailsDTO.setQuantity(baseProduct.getQuantity());
                    dailyDealDetailsDTO.setQtyIncrements(baseProduct.getQtyIncrements());
                    dailyDealDetailsDTO.setMinAllowedInventory(baseProduct.getMinAllowedInventory());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Configurable add to cart. The fields come from the last matched combination row and the
     * selection, with the same size checks as configProductBuyNow. Under delivery, a variant
     * already in the bucket's cart has its limits refreshed; under store pickup it is only
     * reported.
     */
    private void configProductAddtoCart(DailyDealDetailsDTO baseProduct) {
        baseProduct.setThumbnailImage(image);
        baseProduct.setDealBv(bv);
        baseProduct.setDealPv(pv);
        baseProduct.setQuantity(max_qty_allowed);
        baseProduct.setMinAllowedInventory(min_allowed_inventory);
        baseProduct.setQtyIncrements(qty_increments);
        baseProduct.setQuant(min_allowed_inventory);
        String itemQuantity = baseProduct.getQuant();

        HashMap<String, String> selectedColorSizeMap = new HashMap<>();
        if (list.getProductColorOptions() != null && list.getProductSizeOptions() != null) {
            selectedColorSizeMap.put(colorAttribute, colorValue);
            selectedColorSizeMap.put(sizeAttribute, sizeValue);
        } else if (list.getProductColorOptions() == null && list.getProductSizeOptions() != null) {
            if (list.getProductColorOptions() == null && list.getProductSizeOptions() != null) {
                selectedColorSizeMap.put(sizeAttribute, sizeValue);
            }
        } else {
            selectedColorSizeMap.put(colorAttribute, colorValue);
        }


        baseProduct.setDealPrice(tempTotalPriceValue.toString());
        baseProduct.setSelectedColorSize(selectedColorSizeMap);
        //check that a size is selected when sizes are available.
        HashMap<String, OptionsV2> selectedColorSizeHashMap =
                list.getSelectedColorSizeHashMap();
        int manualSizeAvailability = 0;
        if (sizeAdapter != null) {
            manualSizeAvailability = sizeAdapter.getItemCount();
        }
        if (selectedColorSizeHashMap == null) {
            Toast.makeText(getContext(), "Select at least one size", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedColorSizeHashMap.isEmpty() && manualSizeAvailability > 0) {
            //Show alert of Select Attribute
            Toast.makeText(getContext(), "Select at least one size", Toast.LENGTH_SHORT).show();
            return;
        } else if (selectedColorSizeHashMap.containsKey("color") && manualSizeAvailability > 0) {
            //check with Size
            if (!selectedColorSizeHashMap.containsKey("size")) {
                Toast.makeText(getContext(), "Select at least one size", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            if (list.getSelectedColorSizeHashMap() != null && !list.getSelectedColorSizeHashMap().isEmpty()) {
                if (containsNonEssentials(list.getWarehouse())) {
                    // The option map is attached to the item only when a color label was chosen.
                    // An item for a size-only product carries the labels but no map.
                    if (list.getSelectedColor() != null && !list.getSelectedColor().isEmpty()) {
                        baseProduct.setSelectedColorSizeHashMap(list.getSelectedColorSizeHashMap());
                    }
                    baseProduct.setSelectedColor(list.getSelectedColor());
                    baseProduct.setSelectedSize(list.getSelectedSize());
                    // Reports the cart size before the add. For white goods, the white goods count
                    // is passed with mode "nfmcg", which onMethodCallback ignores for non-negative
                    // counts.
                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "nfmcg");
                    String cartKey = baseProduct.getProductId() + baseProduct.getSelectedColor() + baseProduct.getSelectedSize();
                    if (!CartInfoCollection.getCartInfoMap().containsKey(cartKey)) {
                        CartInfoCollection.addProductInCart(baseProduct, itemQuantity, tempTotalPriceValue.toString());
                        Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                        Toast.makeText(getContext(), list.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                    } else {
                        updateMaxQuantity(baseProduct, false, cartKey);
                        Toast.makeText(getContext(), list.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                    }
                } else if (containsWhiteGoods(list.getWarehouse())) {

                    if (list.getSelectedColor() != null && !list.getSelectedColor().isEmpty()) {
                        baseProduct.setSelectedColorSizeHashMap(list.getSelectedColorSizeHashMap());
                    }
                    baseProduct.setSelectedColor(list.getSelectedColor());
                    baseProduct.setSelectedSize(list.getSelectedSize());
                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsListWhiteGoods().size(), "nfmcg");
                    String cartKey = baseProduct.getProductId() + baseProduct.getSelectedColor() + baseProduct.getSelectedSize();
                    if (!CartInfoCollection.getCartInfoMapWhiteGoods().containsKey(cartKey)) {
                        CartInfoCollection.addProductInWhiteGoodsCart(baseProduct, itemQuantity, tempTotalPriceValue.toString());
                        Toast.makeText(getContext(), list.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                    } else {
                        updateMaxQuantity(baseProduct, true, cartKey);
                        Toast.makeText(getContext(), list.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getContext(), "Please select Size.", Toast.LENGTH_SHORT).show();
            }

        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            if (list.getSelectedColorSizeHashMap() != null && !list.getSelectedColorSizeHashMap().isEmpty()) {
                if (list.getSelectedColor() != null && !list.getSelectedColor().isEmpty()) {
                    baseProduct.setSelectedColorSizeHashMap(list.getSelectedColorSizeHashMap());
                }
                baseProduct.setSelectedColor(list.getSelectedColor());
                baseProduct.setSelectedSize(list.getSelectedSize());
                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "nfmcg");
                String cartKey = baseProduct.getProductId() + baseProduct.getSelectedColor() + baseProduct.getSelectedSize();
                if (!CartInfoCollection.getCartInfoMap().containsKey(cartKey)) {
                    CartInfoCollection.addProductInCart(baseProduct, itemQuantity, tempTotalPriceValue.toString());
                    Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);
                    Toast.makeText(getContext(), list.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), list.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "Please select Size.", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Rebuilds one dot per page and marks the first one. The margins are in raw pixels. It assumes
     * at least one page, since dots[0] is read unconditionally.
     */
    private void setUiPageViewController() {
        pager_indicator.removeAllViews();
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            pager_indicator.addView(dots[i], params);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    /**
     * Resets all dots and marks the selected one; position must be below dotsCount.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    /**
     * Shows a zoomable preview dialog. Glide loads the URL as a bitmap capped at 1500 by 1500
     * pixels, caching both source and result on disk, and hides the dialog's spinner once the
     * bitmap is ready. If the load fails, the spinner stays. The image view also receives the
     * dialog reference.
     */
    public void showImage(String url) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View dialogView = inflater.inflate(R.layout.image_preview, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        final TouchImageView imageView = (TouchImageView) dialogView.findViewById(R.id.image_preview);
        final ProgressBar progressBar = dialogView.findViewById(R.id.progressBar);
        imageView.setAlertDialog(alertDialog);
        Glide.with(getContext()).load(url).asBitmap().placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).
                override(1500, 1500).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                progressBar.setVisibility(View.GONE);
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * Sends a screen view named after the product, and hides MainActivity's bottom sheet while
     * this page is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Product -" + list.getProductName() + "Page");
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the locked pincode and the warehouse flag, opens the warehouse selection screen and
     * finishes the host activity, so the user comes back through warehouse selection.
     */
    private void landToWarehouse() {
        Intent intent = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Handles a tap on a spinner row; the tapped view's id decides between the text and the row
     * body. Store pickup ignores the current store, switches at once when the dynamic and regular
     * carts are empty, and asks first otherwise. Delivery asks when any of the three carts has
     * items and otherwise goes to warehouse selection. Browse switches without checking the carts.
     */
    private void clickListener() {
        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View v, final int position) {
                locationSpinner.performClick();
                switch (v.getId()) {
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // iCurrentSelection is updated once the store is switched, so
                                // it stays as it was while the switch waits on the alert.
                                if (iCurrentSelection != position) {
                                    // Only the dynamic and regular carts count here; white goods
                                    // are not checked for store pickup.
                                    if (CartInfoCollection.getCartItemDynamic().size() <= 0 && CartInfoCollection.getCartInfoDetailsList().size() <= 0) {
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        // The position indexes the database store list, the same
                                        // list the spinner received in methodCode, so the rows
                                        // line up as long as that list is unchanged. The address
                                        // list is replaced with the chosen store, which is marked
                                        // selected, and its zipcode and warehouse code become the
                                        // current ones.
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);
                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                                        myPrefs.setSelectedPos(position);
                                        //set selection
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        iCurrentSelection = position;
                                        //backPress
                                        backPress(position);
                                    } else {
                                        cartInfoClearAlert(position, "storepickup", "textView");
                                    }

                                }
                                break;
                            case "delivery":
                                //check cart info if cart empty
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 ||
                                        CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 ||
                                        CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(position, "delivery", "textView");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(position);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                browseMode(position);
                                break;
                        }
                        break;
                    case R.id.mainLayout:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // Unlike the text tap, this branch records the position before
                                // checking the cart, and it leaves through warehouse selection
                                // instead of going back.
                                if (iCurrentSelection != position) {
                                    //set iCurrentSelection
                                    iCurrentSelection = position;
                                    if (CartInfoCollection.getCartItemDynamic().size() <= 0 && CartInfoCollection.getCartInfoDetailsList().size() <= 0) {
                                        myPrefs.setWarehouse(false);
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setSelectedPos(position);
                                        //set selection
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        landToWarehouse();
                                    } else {
                                        cartInfoClearAlert(position, "storepickup", "mainLayout");
                                    }
                                }

                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 ||
                                        CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 ||
                                        CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    // Passes "textView" as the view tag; the alert's delivery
                                    // branch does not look at the tag.
                                    cartInfoClearAlert(position, "delivery", "textView");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(position);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                browseMode(position);
                                break;

                        }
                        break;
                }
            }
        };
    }

    /**
     * Browse mode has no pincode or warehouse code, so both are cleared before going to warehouse
     * selection.
     */
    private void browseMode(int position) {
        myPrefs.setWarehouse(false);
        myPrefs.setPinCode("");
        myPrefs.setDeliveryType("browse");
        myPrefs.setWarehouseCode("");
        myPrefs.setSelectedPos(position);
        landToWarehouse();
    }

    /**
     * Asks before switching when a cart has items. The later setCancelable(false) overrides the
     * earlier true, so only the buttons close the dialog. The view tag is compared ignoring case,
     * so "textView" matches "textview".
     */
    private void cartInfoClearAlert(final int position, final String delivery, final String textview) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).
                setMessage(R.string.cart_empty).
                setCancelable(true)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Store switch from the text tap: the same steps as the direct switch,
                        // after which the dynamic and regular carts are emptied.
                        if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("textview")) {
                            iCurrentSelection = position;
                            dataBaseCurdOperation.deleteCustomerAddressList();
                            dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);
                            dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                            myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                            myPrefs.setSelectedPos(position);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());

                            // Only the dynamic and regular carts are emptied, the same two carts
                            // checked before the alert for store pickup.
                            CartInfoCollection.getCartItemDynamic().clear();
                            CartInfoCollection.getCartInfoDetailsList().clear();
                            // After the clears the count is 0, so onMethodCallback refreshes the
                            // menu instead of opening the cart.
                            int cartCount = CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size();
                            mAdapterCallback.onMethodCallback(cartCount, "storePickUp");
                            backPress(position);
                        } else if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("mainLayout")) {
                            myPrefs.setWarehouse(false);
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setSelectedPos(position);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());
                            landToWarehouse();
                        } else if (delivery.equalsIgnoreCase("browse")) {
                            myPrefs.setWarehouse(false);
                            myPrefs.setPinCode("");
                            myPrefs.setDeliveryType("browse");
                            myPrefs.setWarehouseCode("");
                            myPrefs.setSelectedPos(position);
                            landToWarehouse();
                        } else if (delivery.equalsIgnoreCase("delivery")) {
                            // The delivery switch goes to warehouse selection; this handler does
                            // not clear the carts.
                            myPrefs.setDeliveryType("delivery");
                            myPrefs.setWarehouse(false);
                            myPrefs.setSelectedPos(position);
                            landToWarehouse();
                        }
                        dialog.cancel();
                    }
                });
        builder.create();
        builder.show();
    }
}
