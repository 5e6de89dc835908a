/*
 * Shows one bundle deal in detail: a swipeable image pager with dot indicators, the bundle's
 * option groups in a list, running price, BV and PV totals, a quantity stepper and buy-now and
 * add-to-cart buttons. newInstance puts the deal and a mode string into the arguments.
 * onCreateView binds views in findById and then builds the screen in methodCode, which needs those
 * views and helpers to exist. A click first runs selctedQTYCheck to rebuild the selection maps
 * from the options' selected flags. It then copies the deal into a DailyDealDetailsDTO and stores
 * it in static cart collections chosen by delivery type and warehouse lists.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.ViewPagerBundleAdapter;
import com.priralio.vestigedeal.adapter.bundle.AdapterBundleMain;
import com.priralio.vestigedeal.adapter.wishesadapter.CircularViewPagerHandler;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.interfaces.PageSelected;
import com.priralio.vestigedeal.interfaces.bundleevents.CalculateBVPVevent;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.model.bundle.BundleOptionDatum;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.util.TouchImageView;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerAdapterHomeDelivery;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerBrowseAdapter;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.beans.Essential;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself as the AdapterCallback (mAdapterCallback), the click listener for both buttons and
 * both quantity icons, and the PageSelected target of the image pager, so all of these events end
 * up in this class.
 */
public class DealBundleDetailFragment extends Fragment implements AdapterCallback, View.OnClickListener, PageSelected {

    /**
     * Name of the private SharedPreferences file that methodCode opens to read the stored cart id.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Static, so it holds the mode of whichever instance newInstance built last, not of this
     * instance.
     */
    public static String tagDetailRecommend = null;
    Toolbar toolbar;
    TextView title;
    ProgressBar progressBar;
    DailyDealDetailsList list;
    ViewPager images;
    Button button_buynow, button_addtocart;
    RecyclerView bundleMainRecyclerView;
    AdapterBundleMain adapterBundleMain;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    ImageView locationImage, iconPlus, iconMinus;
    Spinner locationSpinner;
    TextView bvText, pvText, priceText, countAdded;
    /**
     * totalPrice is the per-bundle sum times currentQty, while each *Fake field keeps the
     * per-bundle sum before any quantity factor. Every recalculation adds into the non-Fake
     * totals, so callers reset them to zero first.
     */
    BigDecimal totalBV = new BigDecimal(0), totalPV = new BigDecimal(0), totalPrice = new BigDecimal(0),
            totalPriceFake = new BigDecimal(0), totalBVFake = new BigDecimal(0), totalPVFake = new BigDecimal(0);

    /**
     * Keyed by product id; the value is the list of selected option values that selctedQTYCheck
     * collects across all option groups.
     */
    HashMap<String, ArrayList<BundleOptionValue>> selectedBundleHashMap;
    /**
     * Option id to the selection id of the first selected value in that option group.
     */
    HashMap<String, String> hashMapOfBundleOptionId;
    /**
     * Option id to the list of selected ids, filled only for required option groups.
     */
    HashMap<String, ArrayList<String>> hashMapOfBundleOptionIdArray;
    /**
     * Option id to a map of selection id to selection quantity for that group.
     */
    HashMap<String, HashMap<String, String>> hashMapOfBundleOptionQty;
    HashMap<String, ArrayList<HashMap<String, String>>> hashMapOfBundleOptionQtyArray;
    ClickListenerView clickListenerView;
    ArrayList<String> selectedProduct;
    DataBaseCurdOperation dataBaseCurdOperation;
    NestedScrollView scrollView;
    ViewPagerBundleAdapter mAdapter;
    LinearLayout pager_indicator;
    private int dotsCount;
    private ImageView[] dots;
    PageSelected pageSelected;
    AdapterCallback mAdapterCallback;
    /**
     * Number of whole bundles being ordered; starts at 1, and the minus icon never takes it below
     * 1.
     */
    int currentQty = 1;
    String cartID;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor mLoginEditor;
    SpinnerBrowseAdapter browseAdapter;
    MyPrefs myPrefs;
    ImageView logo;
    /**
     * Cancelled with interruption in onDestroyView so no scheduled task outlives the view.
     */
    private ScheduledFuture updateFuture;
    /**
     * Copied from the arguments in onCreate; the value "fromCartPage" (case ignored) switches the
     * screen to editing an existing cart entry.
     */
    private String fromCartPageMode;

    public DealBundleDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes repeated view teardowns harmless, and nulling the field avoids
        // cancelling the same task twice.
        if (updateFuture != null) {
            updateFuture.cancel(true);
            updateFuture = null;
        }
    }


    public static DealBundleDetailFragment newInstance(DailyDealDetailsList list, String fromCartPage) {
        DealBundleDetailFragment fragment = new DealBundleDetailFragment();
        Bundle args = new Bundle();
        // The mode flag is kept in the arguments so each instance keeps its own mode; the static
        // field only holds the value of the instance created last.
        tagDetailRecommend = fromCartPage;
        args.putString("fromCartPage", fromCartPage);
        // methodCode reads the deal back under "KEY" and casts it to DailyDealDetailsList.
        args.putSerializable("KEY", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set by newInstance, so an instance built with the bare
        // constructor fails here with a NullPointerException.
        fromCartPageMode = getArguments().getString("fromCartPage");
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The search item is hidden only for a non-null mode other than "fromCartPage"; with a
        // null mode it stays visible. findItem must find action_search in the menu the host
        // inflated.
        if (fromCartPageMode != null && !fromCartPageMode.equalsIgnoreCase("fromCartPage"))
            menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_deal_bundle_detail, container, false);
        // Order matters: findById creates myPrefs, dataBaseCurdOperation and the views that
        // methodCode uses right away.
        findById(view);
        methodCode(view);

        return view;
    }

    private void methodCode(View view) {
        mAdapterCallback = this;
        list = (DailyDealDetailsList) getArguments().getSerializable("KEY");

        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        mLoginEditor = sharedPreferences.edit();
        cartID = sharedPreferences.getString("cartID", "");
        ArrayList<String> listString = new ArrayList<String>();
        // The thumbnail field is a comma-separated list, and each piece becomes one pager page:
        // "a.jpg,b.jpg" gives two pages and two dots.
        List<String> items = Arrays.asList(list.getThumbnailImage().split(","));

        pager_indicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);

        mAdapter = new ViewPagerBundleAdapter(getContext(), items, this);
        images.setAdapter(mAdapter);
        images.setCurrentItem(0);
        // The handler is given this fragment as its PageSelected, which is how onPageSelected
        // keeps the dots in step with the pages.
        images.setOnPageChangeListener(new CircularViewPagerHandler(images, this));
        // Must follow setAdapter, because the dot count comes from mAdapter.getCount().
        setUiPageViewController();

        bundleMainRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The list sits inside the NestedScrollView, so its own scrolling is turned off and the
        // outer view scrolls everything.
        bundleMainRecyclerView.setNestedScrollingEnabled(false);

        button_buynow.setOnClickListener(this);
        button_addtocart.setOnClickListener(this);
        // Combination "0" shows only buy now, disabled in browse mode. Any other value shows both
        // buttons, and in browse mode both are disabled. Browse has no delivery target, and
        // bundleProduct and bundleProductBuyNow act only for "delivery" and "storepickup".
        if (list.getIsCombinationallowed().equals("0")) {
            if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                button_buynow.setEnabled(false);
                button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.disabled_button));
            } else {
                button_addtocart.setVisibility(View.GONE);
                button_buynow.setVisibility(View.VISIBLE);
                button_buynow.setEnabled(true);
                button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.button_buynow));
            }

        } else {
            if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                button_addtocart.setEnabled(false);
                button_buynow.setEnabled(false);
                button_buynow.setTextColor(getActivity().getResources().getColor(R.color.white));
                button_buynow.setBackground(getActivity().getResources().getDrawable(R.drawable.disabled_button));
                button_addtocart.setBackground(getActivity().getResources().getDrawable(R.drawable.disabled_button));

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

        iconPlus.setOnClickListener(this);
        iconMinus.setOnClickListener(this);

        /*location spinner setup*/
        locationImage = (ImageView) view.findViewById(R.id.locationImage);
        locationSpinner = (Spinner) view.findViewById(R.id.locationList);
        // spinnerSetup reads the delivery type, the saved position and the store list, and needs
        // locationImage and locationSpinner, which are found just above.
        spinnerSetup();

        // Fresh, empty maps for a new selection; cart-page mode may replace some of them below
        // with the maps stored on the deal.
        selectedBundleHashMap = new HashMap<>();
        hashMapOfBundleOptionIdArray = new HashMap<>();
        hashMapOfBundleOptionQtyArray = new HashMap<>();
        hashMapOfBundleOptionId = new HashMap<>();
        hashMapOfBundleOptionQty = new HashMap<>();

        // When editing a cart entry, the quantity comes from MyApplication.detailPageQty. The
        // selection maps come from the deal, replacing the empty maps only when the deal's map is
        // non-null and non-empty, and the selected values are published to
        // MyApplication.selectedItemArrayList.
        if (fromCartPageMode != null && fromCartPageMode.equalsIgnoreCase("fromCartPage")) {
            /*detail page qty set up*/
            currentQty = MyApplication.detailPageQty;
            if (list.getSelectedBundleHashMap() != null && !list.getSelectedBundleHashMap().isEmpty()) {
                selectedBundleHashMap = list.getSelectedBundleHashMap();
                MyApplication.selectedItemArrayList = selectedBundleHashMap.get(list.getProductId());
            }
            if (list.getHashMapOfBundleOptionQty() != null && !list.getHashMapOfBundleOptionQty().isEmpty())
                hashMapOfBundleOptionQty = list.getHashMapOfBundleOptionQty();

            if (list.getHashMapOfBundleOptionId() != null && !list.getHashMapOfBundleOptionId().isEmpty())
                hashMapOfBundleOptionId = list.getHashMapOfBundleOptionId();

        }
        // Shown before BundleAdapter runs, which multiplies the price by currentQty.
        countAdded.setText(String.valueOf(currentQty));
        BundleAdapter();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration happens while the fragment is started and unregistration in onStop, so
        // events arrive only while the screen is visible. Because onEvent is sticky, the last
        // posted CalculateBVPVevent is delivered again on every registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Recomputes all three totals from the options' current selected flags on the main thread.
     * Resetting first is needed because the calculate methods add to the fields.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CalculateBVPVevent event) {
        totalPrice = new BigDecimal(0);
        totalBV = new BigDecimal(0);
        totalPV = new BigDecimal(0);
        calculateBVAfterChange();
        calculatePVAfterChange();
        calculatePriceAfterChange();
    }

    /**
     * Sets each value's current quantity to "1" or "0" when its selection quantity is exactly
     * that; values with any other selection quantity are left unchanged.
     */
    private void changeQTY() {
        for(int i=0; i<list.getBundleOptionData().size(); i++){
            ArrayList<BundleOptionValue> bundleValuesList = list.getBundleOptionData().get(i).getBundleOptionValues();
            for(int j=0; j<bundleValuesList.size(); j++){
                if(bundleValuesList.get(j).getSelectionQty().equalsIgnoreCase("1"))
                    bundleValuesList.get(j).setCurrentQty("1");

                else if(bundleValuesList.get(j).getSelectionQty().equalsIgnoreCase("0"))
                    bundleValuesList.get(j).setCurrentQty("0");
            }
        }
    }

    /**
     * Builds the option list adapter only when the deal has option groups, and passes the mode
     * along. Cart-page mode totals the selected values, because it restores a saved selection;
     * otherwise it totals the values marked isDefault "1". The totals start from their zero
     * initial values here, since nothing resets them first.
     */
    private void BundleAdapter() {
        // Calls size() before the null check below, so a null option list fails here.
        Logger.error("bundleOption",list.getBundleOptionData().size()+"");
        if (list.getBundleOptionData() != null && list.getBundleOptionData().size() > 0) {
            adapterBundleMain = new AdapterBundleMain(getContext(), list.getBundleOptionData(), fromCartPageMode);
            bundleMainRecyclerView.setAdapter(adapterBundleMain);
            adapterBundleMain.notifyDataSetChanged();
        }

        if (fromCartPageMode != null && fromCartPageMode.equalsIgnoreCase("fromCartPage")) {
            calculatePriceAfterChange();
            calculateBVAfterChange();
            calculatePVAfterChange();
        } else {
            calculateBV();
            calculatePV();
            calculatePrice();
        }
    }

    /**
     * Sums price times selection quantity for every selected value, using the special price when
     * it is non-null and the normal price otherwise. Example: a selected value with special price
     * "100.00" and quantity "2" plus one with price "50" and quantity "1" give 250.00. That
     * becomes totalPriceFake, and with currentQty 3 the label shows "Price: ₹ 750.00".
     */
    private void calculatePriceAfterChange() {
        for (int i = 0; i < list.getBundleOptionData().size(); i++) {
            ArrayList<BundleOptionValue> bundleValuesList = list.getBundleOptionData().get(i).getBundleOptionValues();
            for (int j = 0; j < bundleValuesList.size(); j++) {
                if (bundleValuesList.get(j).isSelected()) {
                    BigDecimal priceAmount;
                    if (bundleValuesList.get(j).getSpecialPrice() != null)
                        priceAmount = new BigDecimal(bundleValuesList.get(j).getSpecialPrice()).setScale(2);
                    else
                        priceAmount = new BigDecimal(bundleValuesList.get(j).getPrice()).setScale(2);

                    BigDecimal amt = priceAmount.multiply(new BigDecimal(bundleValuesList.get(j).getSelectionQty()));
                    totalPrice = totalPrice.add(amt).setScale(2);
                }
            }
        }
        totalPriceFake = totalPrice;
        // Only the price is multiplied by the bundle count. totalPriceFake keeps the one-bundle
        // figure that the cart code stores as the deal price.
        totalPrice = totalPrice.multiply(new BigDecimal(currentQty));
        priceText.setText("Price: ₹ " + totalPrice.toString());
    }

    /**
     * Same scan as the price, but with PV and without the currentQty factor, so the label shows PV
     * for one bundle.
     */
    private void calculatePVAfterChange() {
        for (int i = 0; i < list.getBundleOptionData().size(); i++) {
            ArrayList<BundleOptionValue> bundleValuesList = list.getBundleOptionData().get(i).getBundleOptionValues();
            for (int j = 0; j < bundleValuesList.size(); j++) {
                if (bundleValuesList.get(j).isSelected()) {
                    BigDecimal pvAmount = new BigDecimal(bundleValuesList.get(j).getPv()).setScale(2);
                    BigDecimal amt = pvAmount.multiply(new BigDecimal(bundleValuesList.get(j).getSelectionQty()));
                    totalPV = totalPV.add(amt).setScale(2);
                }
            }
        }
        totalPVFake = totalPV;
        pvText.setText("PV: " + totalPV.toString());
    }

    /**
     * Same scan as the price, but with BV and without the currentQty factor, so the label shows BV
     * for one bundle.
     */
    private void calculateBVAfterChange() {
        for (int i = 0; i < list.getBundleOptionData().size(); i++) {
            ArrayList<BundleOptionValue> bundleValuesList = list.getBundleOptionData().get(i).getBundleOptionValues();
            for (int j = 0; j < bundleValuesList.size(); j++) {
                if (bundleValuesList.get(j).isSelected()) {

                    BigDecimal bvAmount = new BigDecimal(bundleValuesList.get(j).getBv()).setScale(2);
                    BigDecimal amt = bvAmount.multiply(new BigDecimal(bundleValuesList.get(j).getSelectionQty()));
                    totalBV = totalBV.add(amt).setScale(2);
                }
            }
        }
        totalBVFake = totalBV;
        bvText.setText("BV: " + totalBV.toString());
    }

    /**
     * Initial PV total from the values whose isDefault is "1", ignoring their selected flags; used
     * when not editing a cart entry.
     */
    private void calculatePV() {
        for (int i = 0; i < list.getBundleOptionData().size(); i++) {
            ArrayList<BundleOptionValue> bundleValuesList = list.getBundleOptionData().get(i).getBundleOptionValues();
            for (int j = 0; j < bundleValuesList.size(); j++) {
                if (bundleValuesList.get(j).getIsDefault().equalsIgnoreCase("1")) {
                    BigDecimal pvAmount = new BigDecimal(bundleValuesList.get(j).getPv()).setScale(2);
                    BigDecimal amt = pvAmount.multiply(new BigDecimal(bundleValuesList.get(j).getSelectionQty()));
                    totalPV = totalPV.add(amt).setScale(2);
                }
            }
        }
        totalPVFake = totalPV;
        pvText.setText("PV: " + totalPV.toString());
    }

    /**
     * Linear scan of the white-goods list saved in MyPrefs; a null or empty list gives false.
     */
    public boolean containsWhiteGoods(String warehouseCode) {

        if (myPrefs.getWhiteGoods() != null && myPrefs.getWhiteGoods().size() > 0) {
            for (Essential essential : myPrefs.getWhiteGoods()) {
                if (essential.getWarehouseCode().equals(warehouseCode))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same as containsWhiteGoods but over the non-essentials list. bundleProduct checks this list
     * first, so a warehouse in both lists is treated as non-essential.
     */
    public boolean containsNonEssentials(String warehouseCode) {

        if (myPrefs.getNonEssentials() != null && myPrefs.getNonEssentials().size() > 0) {
            for (Essential essential : myPrefs.getNonEssentials()) {
                if (essential.getWarehouseCode().equals(warehouseCode))
                    return true;
            }
        }
        return false;
    }

    /**
     * Copies the deal's identity, image and limits into a new DTO, with the bundle count as a
     * string quantity. It hands off only for product type "bundle".
     */
    private void addToCartClick() {
        DailyDealDetailsDTO detailsDTO = new DailyDealDetailsDTO();
        detailsDTO.setId(list.getId());
        detailsDTO.setProductId(list.getProductId());
        detailsDTO.setProductName(list.getProductName());
        detailsDTO.setProductSku(list.getProductSku());
        detailsDTO.setProduct_type(list.getProductType());
        detailsDTO.setDynamicKitting("0");
        detailsDTO.setQuant(String.valueOf(currentQty));

        String totalQuant = detailsDTO.getQuant();
        detailsDTO.setThumbnailImage(list.getThumbnailImage());
        detailsDTO.setQuantity(list.getMaxQuantity());
        detailsDTO.setTitle(list.getTitle());

        if (list.getProductType() != null && list.getProductType().equalsIgnoreCase("bundle")) {
            bundleProduct(detailsDTO, totalQuant, totalPrice);
        }
    }

    /**
     * The DTO's deal price is the one-bundle total, and the bundle count travels separately in
     * totalQuant. It acts only for "delivery" and "storepickup". Under delivery, the warehouse
     * must be in the non-essentials or white-goods list, and otherwise nothing is added and no
     * message shows. Outside cart-page mode, a product id already in the target cart map is
     * reported and not added again. In cart-page mode it is added without that check and the
     * screen closes.
     */
    private void bundleProduct(DailyDealDetailsDTO detailsDTO, String totalQuant, BigDecimal totalPrice) {

        detailsDTO.setDealPrice(totalPriceFake.toString());

        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {

            // The map is filled by selctedQTYCheck, which onClick runs just before this, so it
            // reflects the current selection.
            if (selectedBundleHashMap != null && !selectedBundleHashMap.isEmpty()) {

                if (containsNonEssentials(list.getWarehouse())) {


                    detailsDTO.setSelectedBundleHashMap(selectedBundleHashMap);
                    detailsDTO.setHashMapOfBundleOptionId(hashMapOfBundleOptionId);
                    detailsDTO.setHashMapOfBundleOptionQty(hashMapOfBundleOptionQty);
                    // A count of zero or more makes onMethodCallback refresh the options menu; it
                    // does not open the cart.
                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "nfmcg");

                    String id = detailsDTO.getProductId();

                    if (fromCartPageMode != null && fromCartPageMode.equalsIgnoreCase("fromCartPage")) {
                        CartInfoCollection.addProductInCart(detailsDTO, totalQuant, totalPriceFake.toString());
                        Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);

                        Toast.makeText(getContext(), list.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                        // Leaves the detail screen so the user returns to the cart they came from.
                        popBack();
                    } else {
                        if (!CartInfoCollection.getCartInfoMap().containsKey(id)) {
                            CartInfoCollection.addProductInCart(detailsDTO, totalQuant, totalPriceFake.toString());
                            Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);

                            Toast.makeText(getContext(), list.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getContext(), list.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (containsWhiteGoods(list.getWarehouse())) {
                    detailsDTO.setSelectedBundleHashMap(selectedBundleHashMap);
                    detailsDTO.setHashMapOfBundleOptionId(hashMapOfBundleOptionId);
                    detailsDTO.setHashMapOfBundleOptionQty(hashMapOfBundleOptionQty);

                    // Passes the white-goods cart size, but with the same "nfmcg" tag; for counts
                    // of zero or more the tag isn't read.
                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsListWhiteGoods().size(), "nfmcg");

                    String id = detailsDTO.getProductId();


                    if (fromCartPageMode != null && fromCartPageMode.equalsIgnoreCase("fromCartPage")) {
                        CartInfoCollection.addProductInWhiteGoodsCart(detailsDTO, totalQuant, totalPriceFake.toString());
                        Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);

                        Toast.makeText(getContext(), list.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                        popBack();
                    } else {
                        if (!CartInfoCollection.getCartInfoMapWhiteGoods().containsKey(id)) {
                            CartInfoCollection.addProductInWhiteGoodsCart(detailsDTO, totalQuant, totalPriceFake.toString());

                            Toast.makeText(getContext(), list.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getContext(), list.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else
                Toast.makeText(getContext(), "Please select Items.", Toast.LENGTH_SHORT).show();
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {

            if (selectedBundleHashMap != null && !selectedBundleHashMap.isEmpty()) {
                detailsDTO.setSelectedBundleHashMap(selectedBundleHashMap);
                detailsDTO.setHashMapOfBundleOptionId(hashMapOfBundleOptionId);
                detailsDTO.setHashMapOfBundleOptionQty(hashMapOfBundleOptionQty);
                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), "nfmcg");

                String id = detailsDTO.getProductId();


                if (fromCartPageMode != null && fromCartPageMode.equalsIgnoreCase("fromCartPage")) {
                    CartInfoCollection.addProductInCart(detailsDTO, totalQuant, totalPriceFake.toString());
                    Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);

                    Toast.makeText(getContext(), list.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
                    popBack();
                } else {
                    if (!CartInfoCollection.getCartInfoMap().containsKey(id)) {
                        CartInfoCollection.addProductInCart(detailsDTO, totalQuant, totalPriceFake.toString());
                        Logger.error("VBD", "CartProducts " + CartInfoCollection.cartInfoDetailsList);

                        Toast.makeText(getContext(), list.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getContext(), list.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getContext(), "Please select Options.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The fragment is removed with commitAllowingStateLoss, which still commits after the host has
     * saved its state instead of throwing; then the back stack is popped.
     */
    private void popBack() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        getFragmentManager().popBackStack();
    }

    /**
     * Initial BV total from the values whose isDefault is "1", ignoring their selected flags.
     */
    private void calculateBV() {
        for (int i = 0; i < list.getBundleOptionData().size(); i++) {
            ArrayList<BundleOptionValue> bundleValuesList = list.getBundleOptionData().get(i).getBundleOptionValues();
            for (int j = 0; j < bundleValuesList.size(); j++) {
                if (bundleValuesList.get(j).getIsDefault().equalsIgnoreCase("1")) {
                    BigDecimal bvAmount = new BigDecimal(bundleValuesList.get(j).getBv()).setScale(2);
                    BigDecimal amt = bvAmount.multiply(new BigDecimal(bundleValuesList.get(j).getSelectionQty()));
                    totalBV = totalBV.add(amt).setScale(2);
                }
            }
        }
        totalBVFake = totalBV;
        bvText.setText("BV: " + totalBV.toString());
    }

    /**
     * Default-selection version of calculatePriceAfterChange, with the same special-price
     * preference, two-decimal rule and currentQty factor.
     */
    private void calculatePrice() {
        for (int i = 0; i < list.getBundleOptionData().size(); i++) {
            ArrayList<BundleOptionValue> bundleValuesList = list.getBundleOptionData().get(i).getBundleOptionValues();
            for (int j = 0; j < bundleValuesList.size(); j++) {
                if (bundleValuesList.get(j).getIsDefault().equalsIgnoreCase("1")) {
                    BigDecimal priceAmount;

                    if (bundleValuesList.get(j).getSpecialPrice() != null)
                        priceAmount = new BigDecimal(bundleValuesList.get(j).getSpecialPrice()).setScale(2);
                    else
                        priceAmount = new BigDecimal(bundleValuesList.get(j).getPrice()).setScale(2);

                    BigDecimal amt = priceAmount.multiply(new BigDecimal(bundleValuesList.get(j).getSelectionQty()));
                    totalPrice = totalPrice.add(amt).setScale(2);
                }
            }
        }

        Logger.error("AndroidCurrn", currentQty + "");

        totalPriceFake = totalPrice;
        totalPrice = totalPrice.multiply(new BigDecimal(currentQty));
        priceText.setText("Price: ₹ " + totalPrice.toString());
    }

    /**
     * clickListener must run first because each spinner adapter receives clickListenerView when it
     * is built. Store pickup lists the stored stores. Delivery and browse show one address row
     * ("pincode, city, state", or the pincode alone when city or state is blank) and a "change"
     * row, and browse also hides the location icon.
     */
    private void spinnerSetup() {
        clickListener();
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")){
            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            ArrayList<String> arrayList = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase(""))
                arrayList.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            else
                arrayList.add(myPrefs.getPincodeHome());
            arrayList.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(getContext(), arrayList, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);

        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            ArrayList<String> arrayList = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase(""))
                arrayList.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            else
                arrayList.add(myPrefs.getPincodeHome());
            arrayList.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(getContext(), arrayList, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
            locationImage.setVisibility(View.GONE);
        }

        // Restores the row saved by the click handler or by landToWarehouse.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
    }

    private void findById(View view) {
        // Created here because methodCode and spinnerSetup read them right after this method.
        myPrefs = new MyPrefs(getContext());
        dataBaseCurdOperation = new DataBaseCurdOperation(getContext());
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_deal);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     backPress();
                                                 }
                                             }
        );

        title = (TextView) view.findViewById(R.id.main_title);
        title.setText("Product Details");
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        images = (ViewPager) view.findViewById(R.id.images_pager);
        button_addtocart = (Button) view.findViewById(R.id.button_addtocart);
        button_buynow = (Button) view.findViewById(R.id.button_buynow);
        bundleMainRecyclerView = (RecyclerView) view.findViewById(R.id.bundleMainRecyclerView);
        bvText = (TextView) view.findViewById(R.id.bvText);
        pvText = (TextView) view.findViewById(R.id.pvText);
        priceText = (TextView) view.findViewById(R.id.priceText);
        iconPlus = (ImageView) view.findViewById(R.id.iconPlus);
        iconMinus = (ImageView) view.findViewById(R.id.iconMinus);
        countAdded = (TextView) view.findViewById(R.id.countAdded);
    }

    /**
     * Sets MainActivity.isRecommended to "dealDetail" before going back, so the activity can read
     * where the back press came from.
     */
    private void backPress() {
        MainActivity.isRecommended = "dealDetail";
        getActivity().onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.button_buynow:
                // selctedQTYCheck rebuilds the selection maps that the cart code reads, so it must
                // run before buyNowCartClick or addToCartClick. When it fails it runs a second
                // time for the message; each run starts by clearing the maps, so the result is the
                // same.
                if (selctedQTYCheck() == null) {
                    if (list.getProductType() != null && !list.getProductType().equalsIgnoreCase("") && list.getProductType().equalsIgnoreCase("bundle")) {
                        if (currentQty >= 1)
                            buyNowCartClick();
                    }
                } else {
                    Toast.makeText(getContext(), selctedQTYCheck() + " is required", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_addtocart:
                if (selctedQTYCheck() == null) {
                    if (list.getProductType() != null && !list.getProductType().equalsIgnoreCase("") && list.getProductType().equalsIgnoreCase("bundle")) {
                        if (currentQty >= 1)
                            addToCartClick();
                    }
                } else
                    Toast.makeText(getContext(), selctedQTYCheck() + " is required", Toast.LENGTH_SHORT).show();

                break;
            case R.id.iconPlus:
                // Totals are zeroed because the calculate methods add to them; the new count then
                // scales only the price.
                totalPrice = new BigDecimal(0);
                totalBV = new BigDecimal(0);
                totalPV = new BigDecimal(0);
                currentQty++;
                countAdded.setText(String.valueOf(currentQty));
                calculatePriceAfterChange();
                calculateBVAfterChange();
                calculatePVAfterChange();

                break;
            case R.id.iconMinus:
                totalPrice = new BigDecimal(0);
                totalBV = new BigDecimal(0);
                totalPV = new BigDecimal(0);
                // At 1 the count stays put, but the totals are still recomputed, which refreshes
                // them from the current selected flags.
                if (currentQty > 1) {
                    currentQty--;
                    countAdded.setText(String.valueOf(currentQty));

                }
                calculatePriceAfterChange();
                calculateBVAfterChange();
                calculatePVAfterChange();
                break;
        }
    }

    /**
     * Clears both buy-now collections first, so the buy-now cart holds only this bundle. The DTO
     * also carries the sold count, which addToCartClick does not set.
     */
    private void buyNowCartClick() {
        BuyNowCartInfoCollection.getCartInfoMap().clear();
        BuyNowCartInfoCollection.getCartInfoDetailsList().clear();
        DailyDealDetailsDTO detailsDTO = new DailyDealDetailsDTO();
        detailsDTO.setId(list.getId());
        detailsDTO.setProductId(list.getProductId());
        detailsDTO.setProductName(list.getProductName());
        detailsDTO.setProductSku(list.getProductSku());
        detailsDTO.setProduct_type(list.getProductType());
        detailsDTO.setQuant(String.valueOf(currentQty));
        detailsDTO.setDynamicKitting("0");

        String totalQuant = detailsDTO.getQuant();
        detailsDTO.setThumbnailImage(list.getThumbnailImage());
        detailsDTO.setQuantity(list.getMaxQuantity());
        detailsDTO.setTitle(list.getTitle());
        detailsDTO.setSold(list.getSold());

        if (list.getProductType() != null && list.getProductType().equalsIgnoreCase("bundle")) {
            bundleProductBuyNow(detailsDTO, totalQuant, totalPrice);
        }
    }

    /**
     * Stores the one-bundle total as the subtotal (the white-goods one for white-goods
     * warehouses), adds the DTO to the matching buy-now cart, and calls back with -1 so
     * onMethodCallback opens CartActivity. The tag is "nfmcg", "whitegoods" or "storePickUp".
     * Under delivery, a warehouse in neither list does nothing.
     */
    private void bundleProductBuyNow(DailyDealDetailsDTO detailsDTO, String totalQuant, BigDecimal totalPrice) {

        detailsDTO.setDealPrice(totalPriceFake.toString());
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {

            if (selectedBundleHashMap != null && !selectedBundleHashMap.isEmpty()) {

                if (containsNonEssentials(list.getWarehouse())) {
                    detailsDTO.setSelectedBundleHashMap(selectedBundleHashMap);
                    detailsDTO.setHashMapOfBundleOptionId(hashMapOfBundleOptionId);
                    detailsDTO.setHashMapOfBundleOptionQty(hashMapOfBundleOptionQty);
                    MyApplication.subTotal = totalPriceFake.toString();
                    BuyNowCartInfoCollection.addProductInCart(detailsDTO, totalQuant, totalPriceFake.toString());
                    Toast.makeText(getContext(), list.getProductName() + " is added to cart.", Toast.LENGTH_SHORT).show();
                    mAdapterCallback.onMethodCallback(-1, "nfmcg");
                } else if (containsWhiteGoods(list.getWarehouse())) {
                    detailsDTO.setSelectedBundleHashMap(selectedBundleHashMap);
                    detailsDTO.setHashMapOfBundleOptionId(hashMapOfBundleOptionId);
                    detailsDTO.setHashMapOfBundleOptionQty(hashMapOfBundleOptionQty);
                    MyApplication.subTotalWhiteGoods= totalPriceFake.toString();
                    BuyNowCartInfoCollection.addProductInWhiteGoodsCart(detailsDTO, totalQuant, totalPriceFake.toString());
                    Toast.makeText(getContext(), list.getProductName() + " is added to cart.", Toast.LENGTH_SHORT).show();
                    mAdapterCallback.onMethodCallback(-1, "whitegoods");
                }
            } else
                Toast.makeText(getContext(), "Please select Item.", Toast.LENGTH_SHORT).show();
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {

            if (selectedBundleHashMap != null && !selectedBundleHashMap.isEmpty()) {
                detailsDTO.setSelectedBundleHashMap(selectedBundleHashMap);
                detailsDTO.setHashMapOfBundleOptionId(hashMapOfBundleOptionId);
                detailsDTO.setHashMapOfBundleOptionQty(hashMapOfBundleOptionQty);
                MyApplication.subTotal = totalPriceFake.toString();
                BuyNowCartInfoCollection.addProductInCart(detailsDTO, totalQuant, totalPriceFake.toString());
                Toast.makeText(getContext(), list.getProductName() + " is added to cart.", Toast.LENGTH_SHORT).show();
                mAdapterCallback.onMethodCallback(-1, "storePickUp");
            } else
                Toast.makeText(getContext(), "Please select Item.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the title of the first required option group with no selected value, or null when
     * every required group has one. In each group only the first selected value is recorded,
     * because of the break. All groups add to one shared list, stored under the product id. A
     * required group with no values at all passes, since its loop never runs, and a non-numeric
     * required flag throws NumberFormatException.
     */
    private String selctedQTYCheck() {
        ArrayList<BundleOptionValue> bundleOptionValues = new ArrayList<>();
        selectedBundleHashMap.clear();
        hashMapOfBundleOptionQty.clear();
        hashMapOfBundleOptionId.clear();
        hashMapOfBundleOptionIdArray.clear();

        for (BundleOptionDatum bundleOptionDatum : list.getBundleOptionData()) {
            // The maps are cleared before the scan, so an option whose selection was removed
            // keeps no entry from an earlier call.
            HashMap<String, String> hashvalues = new HashMap<>();
            selectedProduct = new ArrayList<>();
            if (Integer.parseInt(bundleOptionDatum.getRequired()) == 1) {
                for (int i = 0; i < bundleOptionDatum.getBundleOptionValues().size(); i++) {
                    BundleOptionValue value = bundleOptionDatum.getBundleOptionValues().get(i);
                    if (value.isSelected()) {
                        bundleOptionValues.add(value);
                        selectedProduct.add(value.getSelectionId());
                        selectedBundleHashMap.put(list.getProductId(), bundleOptionValues);
                        hashvalues.put(value.getSelectionId(), value.getSelectionQty());
                        hashMapOfBundleOptionQty.put(bundleOptionDatum.getOptionId(), hashvalues);
                        hashMapOfBundleOptionId.put(bundleOptionDatum.getOptionId(), value.getSelectionId());
                        hashMapOfBundleOptionIdArray.put(bundleOptionDatum.getOptionId(), selectedProduct);
                        break;
                    } else if (i >= bundleOptionDatum.getBundleOptionValues().size() - 1)
                        return bundleOptionDatum.getTitle();
                }
            } else {
                // Optional groups never fail the check. They record their first selected value, if
                // any, but are left out of hashMapOfBundleOptionIdArray.
                for (BundleOptionValue value : bundleOptionDatum.getBundleOptionValues()) {
                    if (value.isSelected()) {
                        bundleOptionValues.add(value);
                        selectedProduct.add(value.getSelectionId());
                        selectedBundleHashMap.put(list.getProductId(), bundleOptionValues);
                        hashvalues.put(value.getSelectionId(), value.getSelectionQty());
                        hashMapOfBundleOptionQty.put(bundleOptionDatum.getOptionId(), hashvalues);
                        hashMapOfBundleOptionId.put(bundleOptionDatum.getOptionId(), value.getSelectionId());
                        break;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onMethodCallback(int count, String callFrom) {
        // Zero or more only refreshes the options menu. Exactly -1 opens CartActivity with an
        // extra chosen by the tag: "whitegoods" gives buy_now_whitegoods, "nfmcg" and
        // "storePickUp" give buy_now, and "fmcg" gives buy_now_dynamic. Other negative counts do
        // nothing.
        if (count >= 0) {

            getActivity().invalidateOptionsMenu();
        } else if (count == -1) {
            Logger.error("VBD", "Mode " + sharedPreferences.getString("Mode", ""));
            Intent intent = new Intent(getContext(), CartActivity.class);
            if (callFrom.equalsIgnoreCase("whitegoods")) {
                intent.putExtra("buy_now_whitegoods", "1");
            }
            else if(callFrom.equalsIgnoreCase("nfmcg")){
                intent.putExtra("buy_now", "1");
            }
            else if (callFrom.equalsIgnoreCase("fmcg")) {
                intent.putExtra("buy_now_dynamic", "1");
            } else if (callFrom.equalsIgnoreCase("storePickUp")) {
                intent.putExtra("buy_now", "1");
            }
            startActivity(intent);
        }
    }


    /**
     * Adds one unselected dot per image page, with 4-pixel side margins, and marks the first as
     * selected. This needs at least one page, or dots[0] throws ArrayIndexOutOfBoundsException.
     */
    private void setUiPageViewController() {
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(4, 0, 4, 0);
            pager_indicator.addView(dots[i], params);
        }
        dots[0].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.selecteditem_dot));
    }


    /**
     * Opens a title-less dialog with a transparent window showing the image at the given URL.
     * Glide loads it as a bitmap no larger than 1500 by 1500, showing a placeholder until then.
     * The progress bar is hidden only when the bitmap arrives, so it stays if loading fails.
     */
    public void showImage(String images) {

        View mView = LayoutInflater.from(getContext()).inflate(R.layout.image_preview, null);
        final AlertDialog mBuilder = new AlertDialog.Builder(getContext()).create();
        mBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        TouchImageView img = (TouchImageView) mView.findViewById(R.id.image_preview);
        final ProgressBar imgProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
        // TouchImageView is given the dialog that holds it.
        img.setAlertDialog(mBuilder);


        Glide
                .with(getContext())
                .load(images)
                .asBitmap()
                .placeholder(R.drawable.placeholder)
                .override(1500, 1500)
                .into(new BitmapImageViewTarget(img) {
                          @Override
                          public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                              super.onResourceReady(bitmap, anim);

                              imgProgressBar.setVisibility(View.GONE);
                          }
                      }

                );
        mBuilder.setView(mView);
        mBuilder.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs the screen as "Product -" plus the product name plus "Page", with no space before
        // "Page".
        MyApplication.getInstance().trackScreenView("Product -" + list.getProductName() + "Page");

        // Hides the shared bottom bar while this screen is in front.
        if (MainActivity.bottomBarsheet != null)
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
    }


    /**
     * Resets the location to browse mode with no pincode, no warehouse and spinner row 0, then
     * opens the warehouse screen. It finishes the current activity, so back does not return here.
     */
    private void landToWarehouse() {
        Intent intent = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setWarehouse(false);
        myPrefs.setPinCode("");
        myPrefs.setDeliveryType("browse");
        myPrefs.setWarehouseCode("");
        myPrefs.setSelectedPos(0);
        startActivity(intent);
        getActivity().finish();
    }


    /**
     * Builds the listener the spinner adapters call. A text row under browse clears the pincode
     * and warehouse and saves the row. Under delivery it does nothing. Under store pickup it saves
     * the chosen store's zipcode, warehouse code and row, then goes back. The mainLayout row
     * always starts landToWarehouse.
     */
    private void clickListener() {

        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View v, int pos) {
                switch (v.getId()) {
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {

                            case "browse":
                                myPrefs.setPinCode("");
                                myPrefs.setDeliveryType("browse");
                                myPrefs.setWarehouseCode("");
                                myPrefs.setSelectedPos(pos);
                                break;
                            case "delivery":
                                break;
                            case "storepickup":
                                // pos indexes the same store list that spinnerSetup gave the
                                // adapter, so the order must not change in between.
                                myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(pos).getZipcode());
                                myPrefs.setDeliveryType("storepickup");
                                myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(pos).getWarehouseCode());
                                myPrefs.setSelectedPos(pos);
                                backPress();
                                break;
                        }
                        break;

                    case R.id.mainLayout:
                        landToWarehouse();
                        break;

                }
            }
        };
    }


    /**
     * Resets every dot and highlights the one for position, which must be below dotsCount.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }


}
