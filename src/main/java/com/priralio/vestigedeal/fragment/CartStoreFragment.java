/*
 * Shows the store-pickup shopping bag and drives its checkout. The constructor picks the buy-now
 * or normal cart list from the static collections. onCreateView binds the views, and cartInit
 * merges in dynamic-kit rows and shows them through a CartAdapterStorePickup. Checkout posts every
 * row to cartAddWarehouse/, and on success chains cartSetCustomer/ with the returned child cart
 * id, then custAddressListByZipcode/, then replaces the cart container with the order review or
 * distributor address fragment. MyApplication.isBuyNow selects the collections, click listener and
 * buy_now flag throughout, and MyApplication.subTotal carries the payable amount between
 * recalculations and the adapter callback.
 */
package com.priralio.vestigedeal.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.CartAdapterStorePickup;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.BuyNowCartAddDTO;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartAddDTO;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.DynamicCartModel;
import com.priralio.vestigedeal.model.addresslist.AddressMain;
import com.priralio.vestigedeal.model.cart.ClearCart;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;


public class CartStoreFragment extends Fragment {
    RecyclerView recyclerView;
    TextView payable_amount;
    LinearLayoutManager mLayoutManager;
    Button buttonCartNormalCheckout;
    /**
     * Running sum of row totals built by codingCartFragment; it is set back to null before each
     * sum so that the first row with a total starts it.
     */
    BigDecimal subTotal1;
    /**
     * Reference taken once in the constructor from the buy-now or normal static list; cartInit
     * copies its rows into cartListNew.
     */
    List<DailyDealDetailsDTO> cartList;
    Context mContext;
    Toolbar toolbar;
    ImageView logo;
    TextView main_title, shipping_text;
    LinearLayout lay_empty_cart, normalButtonLayout, dynamicButtonGreyLayout,
            normalButtonGreyLayout, layoutNormalCart;
    /**
     * Working list that the adapter shows and that checkout sends: the plain cart rows first, then
     * rows built from dynamic-kit items. Deletion removes from it by adapter position, so its
     * order must match what the adapter shows.
     */
    List<DailyDealDetailsDTO> cartListNew = new ArrayList<>();
    CartAdapterStorePickup cartAdapterStorePickup;
    MyPrefs myPrefs;
    /**
     * Recreated by clcikListenCartAdapter before each new adapter is built, so every adapter gets
     * a listener that calls deleteAlertDialog.
     */
    ViewClickListenCart onViewClickListner;
    /**
     * Copy of the dynamic-kit items of the current mode, replaced on each call of addtoCart or
     * buyNowCase.
     */
    List<DynamicKittingInner> cartDynamicList;
    /**
     * Opened in cartInit under MyPREFERENCES; it holds the parent cartID, the distributor ids and
     * the saved shipping address position.
     */
    private SharedPreferences mLoginPref;
    private SharedPreferences.Editor mLoginEditor;
    /**
     * Set to "normalCart" on every deletion; this file assigns no other value.
     */
    String lastDeleted = "normalCart";
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Parent cart id read from preferences in cartInit, empty when absent; it goes out as cart_id
     * on both checkout requests.
     */
    String cartID;
    DataBaseCurdOperation dataBaseCurdOperation;
    /**
     * One dialog shared by every network step: each step shows it and each of its callbacks
     * dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Retrofit service, used in this file only to delete a product from the server quote.
     */
    NetworkServices networkServices;

    /**
     * Reads isBuyNow once, when the fragment is built, so this instance keeps that list even if
     * the flag later changes; the list object is the collection's own, not a copy.
     */
    public CartStoreFragment() {
        // Required empty public constructor
        if (MyApplication.isBuyNow) {
            cartList = BuyNowCartInfoCollection.getCartInfoDetailsList();
        } else {
            cartList = CartInfoCollection.getCartInfoDetailsList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: mContext must be set before the services and dialog are built, and
        // findById must bind every view and create myPrefs before cartInit touches layouts or
        // checkout code reads preferences.
        View rootView = inflater.inflate(R.layout.fragment_cart_store, container, false);
        mContext = getActivity();
        networkServices = ServiceManager.createService(NetworkServices.class);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        initProgressDialog();
        findById(rootView);
        cartInit();
        return rootView;
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so only the network callbacks close
     * it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity(), R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Copies the source rows into cartListNew, writes allowedRefresh as "true", loads cartID and
     * sets up the list, then calls both addtoCart and buyNowCase. Each of those checks isBuyNow
     * itself, so only one of them adds dynamic-kit rows.
     */
    private void cartInit() {
        // Clearing first keeps a repeated call from listing the same rows twice.
        cartListNew.clear();
        cartListNew.addAll(cartList);
        Logger.error("AndroidCurrent" + MyApplication.isBuyNow, "" + (cartList.size() + CartInfoCollection.getCartInfoDetailsList().size()));
        mLoginPref = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mLoginEditor = mLoginPref.edit();
        mLoginEditor.putString("allowedRefresh", "true");
        // commit writes synchronously, so the flag is stored before any later read of these
        // preferences.
        mLoginEditor.commit();
        cartID = mLoginPref.getString("cartID", "");
        layoutNormalCart.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        addtoCart();
        buyNowCase();

    }

    /**
     * Normal-cart mode only. Turns each dynamic-kit item into a DailyDealDetailsDTO row marked
     * with dynamicKitting "1" and appends these rows after the plain ones. For example, two plain
     * rows and one kit item give three rows, with the kit row at index 2.
     */
    private void addtoCart() {
        if (!MyApplication.isBuyNow) {
            // Kit rows are collected here and appended to cartListNew in one step once the loop
            // ends.
            List<DailyDealDetailsDTO> cartListTemp = new ArrayList<>();
            cartListTemp.clear();
            cartDynamicList = new ArrayList<>();
            cartDynamicList.clear();
            cartDynamicList.addAll(CartInfoCollection.getCartItemDynamic());
            if (cartDynamicList.size() > 0) {
                for (int i = 0; i < cartDynamicList.size(); i++) {
                    DailyDealDetailsDTO dailyDealDetailsDTO = new DailyDealDetailsDTO();
                    dailyDealDetailsDTO.setProductId(cartDynamicList.get(i).getProductId());
                    dailyDealDetailsDTO.setDealBv(cartDynamicList.get(i).getBv());
                    dailyDealDetailsDTO.setDealPv(cartDynamicList.get(i).getPv());
                    dailyDealDetailsDTO.setProductSku(cartDynamicList.get(i).getSku());
                    dailyDealDetailsDTO.setThumbnailImage(cartDynamicList.get(i).getImages());
                    dailyDealDetailsDTO.setItemCategoryId(cartDynamicList.get(i).getItemCategoryId());
                    dailyDealDetailsDTO.setProductName(cartDynamicList.get(i).getName());
                    dailyDealDetailsDTO.setWarehouse(cartDynamicList.get(i).getWarehouse());
                    dailyDealDetailsDTO.setMinAllowedInventory(cartDynamicList.get(i).getMinAllowedInventory());
                    dailyDealDetailsDTO.setQtyIncrements(cartDynamicList.get(i).getQtyIncrement());
                    // Quant is the ordered count sent on checkout, taken from the store-add count;
                    // Quantity below holds the inventory quantity instead.
                    dailyDealDetailsDTO.setQuant(String.valueOf(cartDynamicList.get(i).getCountStoreAdd()));
                    Logger.error("MaxAllowed", cartDynamicList.get(i).getMaxAllowedInventory() + "Rohini" + cartDynamicList.get(i).getInventoryQty());
                    dailyDealDetailsDTO.setQuantity(cartDynamicList.get(i).getInventoryQty());
                    // The "1" flag tells yesClickDialog to remove this row from the kit list
                    // rather than from the cart map.
                    dailyDealDetailsDTO.setDynamicKitting("1");
                    dailyDealDetailsDTO.setProduct_type(cartDynamicList.get(i).getType());
                    dailyDealDetailsDTO.setRowTotal(cartDynamicList.get(i).getRowTotal());
                    dailyDealDetailsDTO.setDealPrice(cartDynamicList.get(i).getSpecialPrice());
                    cartListTemp.add(dailyDealDetailsDTO);
                }
                cartListNew.addAll(cartListTemp);
            }
            // A non-empty list is shown and totalled through codingCartFragment; an empty one
            // hides the list and shows the empty-cart layout with the grey button.
            if (cartListNew.size() > 0) {
                layoutNormalCart.setVisibility(View.VISIBLE);
                normalButtonLayout.setVisibility(View.VISIBLE);
                codingCartFragment(cartListNew);
                // Shows the subTotal that codingCartFragment has just stored.
                payable_amount.setText("\u20B9" + MyApplication.subTotal);
            } else {
                layoutNormalCart.setVisibility(View.GONE);
                lay_empty_cart.setVisibility(View.VISIBLE);
                normalButtonGreyLayout.setVisibility(View.VISIBLE);
                normalButtonLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a fresh adapter over cartListNew, hooks its data-change callback, then sums the row
     * totals of the argument. Every caller in this file passes cartListNew, so the adapter and the
     * sum cover the same rows.
     */
    private void codingCartFragment(List<DailyDealDetailsDTO> cartList) {
        clcikListenCartAdapter();
        cartAdapterStorePickup = new CartAdapterStorePickup(mContext, cartListNew, onViewClickListner);
        recyclerView.setAdapter(cartAdapterStorePickup);
        dataAdapter(cartAdapterStorePickup);
        if (cartList.size() > 0) {
            // Rows whose rowTotal is null are skipped. For example, totals "100.5" and "49.5" add
            // up to 150.0, which is stored as "150.00".
            subTotal1 = null;
            BigDecimal items;
            for (DailyDealDetailsDTO planPojoItem : cartList) {
                if (planPojoItem.getRowTotal() != null) {
                    if (subTotal1 == null) {
                        subTotal1 = new BigDecimal(planPojoItem.getRowTotal());
                    } else {
                        items = new BigDecimal(planPojoItem.getRowTotal());
                        subTotal1 = subTotal1.add(items);
                    }
                }
            }
            layoutNormalCart.setVisibility(View.VISIBLE);
            normalButtonLayout.setVisibility(View.VISIBLE);
            buttonCartNormalCheckout.setEnabled(true);
            // Stored as a two-decimal string; the adapter's data-change callback later reads it
            // back through BigDecimal.
            MyApplication.subTotal = subTotal1.setScale(2).toString();
            payable_amount.setText("\u20B9" + MyApplication.subTotal);
        } else {
            // With no rows, checkout is disabled and greyed, and the list and button layouts are
            // hidden.
            buttonCartNormalCheckout.setEnabled(false);
            buttonCartNormalCheckout.setBackgroundColor(Color.GRAY);
            layoutNormalCart.setVisibility(View.GONE);
            normalButtonLayout.setVisibility(View.GONE);
        }
        // Extra empty-state steps: show the empty layout and grey button, and hide the dynamic
        // grey layout and the shipping text.
        if (cartList.size() == 0) {
            lay_empty_cart.setVisibility(View.VISIBLE);
            normalButtonGreyLayout.setVisibility(View.VISIBLE);
            dynamicButtonGreyLayout.setVisibility(View.GONE);
            shipping_text.setVisibility(View.GONE);
        }
        // Whenever the list is rebuilt, this installs the checkout listener of the current mode,
        // which posts with buy_now = 1 in buy-now mode and 0 otherwise.
        if (MyApplication.isBuyNow) {
            buttonContinueNormalClick();
        } else {
            continueNormalCart();
        }
    }


    /**
     * Installs the normal-cart checkout handler, a plain click listener that sends an analytics
     * event and posts the cart only when a connection is present.
     */
    private void continueNormalCart() {
        buttonCartNormalCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    // myPrefs was created in findById, so this handler works only after
                    // onCreateView.
                    MyApplication.getInstance().trackEvent("Store-Pickup Checkout", "Clicked Add-To-Cart", "Cart Page", myPrefs.getDistributor_Id());
                    addToCart(cartID);
                } else {
                    Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Turns every row of cartListNew into a CartAddDTO and posts them with the parent cart id,
     * buy_now 0, the warehouse code and the checkout mode. On a success status the returned child
     * cart id is stored and the flow moves on to openSelectDistributor.
     */
    public void addToCart(String cartId) {
        progressDialog.show();
        List<CartAddDTO> cartAdds = new ArrayList<>();
        for (DailyDealDetailsDTO cartItem : cartListNew) {
            CartAddDTO cartAdd = new CartAddDTO();
            cartAdd.setSku(cartItem.getProductSku());
            cartAdd.setQty(cartItem.getQuant());
            cartAdd.setDynamicKitting(cartItem.getDynamicKitting());
            cartAdd.setItemCategoryId(cartItem.getItemCategoryId());
            // Configurable rows send their selected colour/size options, bundle rows send the two
            // bundle option maps, and every other row, a null type included, is sent as simple.
            if (cartItem.getProduct_type() != null && cartItem.getProduct_type().equalsIgnoreCase("configurable")) {
                cartAdd.setTypeId("configurable");
                cartAdd.setHashMapOfBundleOptionId(null);
                cartAdd.setHashMapOfBundleOptionQty(null);
                cartAdd.setConfigOptions(cartItem.getSelectedColorSize());
            } else if (cartItem.getProduct_type() != null && cartItem.getProduct_type().equalsIgnoreCase("bundle")) {
                cartAdd.setTypeId("bundle");
                cartAdd.setHashMapOfBundleOptionId(cartItem.getHashMapOfBundleOptionId());
                cartAdd.setHashMapOfBundleOptionQty(cartItem.getHashMapOfBundleOptionQty());
                cartAdd.setConfigOptions(null);
            } else {
                cartAdd.setHashMapOfBundleOptionId(null);
                cartAdd.setHashMapOfBundleOptionQty(null);
                cartAdd.setTypeId("simple");
                cartAdd.setConfigOptions(null);
            }
            cartAdds.add(cartAdd);
        }
        ObjectMapper mapper;

        try {
            mapper = new ObjectMapper();
            // NON_EMPTY leaves null and empty fields out of the JSON, so the option fields set to
            // null above do not appear in products_data.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
            Logger.error("VBD", "CART ID : " + cartId);
            Logger.error("VBD CART ADD REQUEST", mapper.writeValueAsString(cartAdds));
            Logger.error("ValuesOftheAddToCart", mapper.writeValueAsString(cartAdds));
            RequestParams requestParams = new RequestParams();
            requestParams.put("cart_id", cartId);
            Logger.error("addToCartNormalCartId", "" + cartId);
            // products_data is a JSON array string inside the form parameters, one object per row
            // in cartListNew order.
            requestParams.put("products_data", mapper.writeValueAsString(cartAdds));
            Logger.error("mapperAndroid", "" + mapper.writeValueAsString(cartAdds));
            requestParams.put("buy_now", "" + 0);
            requestParams.put("wcode", myPrefs.getWarehouseCode());
            // Records in the global state the warehouse this cart was sent with.
            MyApplication.currentWarehouse = myPrefs.getWarehouseCode();
            requestParams.put("checkout_mode", myPrefs.getDeliveryType());
            Logger.error("jhdfhdfhdfh", "" + requestParams.toString());
            RestMagentoClient.post("cartAddWarehouse/", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressDialog.dismiss();
                    Logger.error("ResponseAddToCartNormal", response.toString());

                    Logger.error("VBD", "CART ADD Response :" + response.toString());
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // The response is mapped to DynamicCartModel, and its status is
                            // compared case-insensitively with "success".
                            DynamicCartModel dynamicCartModel = mapper.readValue(response.toString(), DynamicCartModel.class);
                            if (dynamicCartModel.getStatus().equalsIgnoreCase("success")) {
                                String childCartId = dynamicCartModel.getChildCartId();
                                // selfSetCustomer later reads this child cart id back from
                                // preferences as the cart for cartSetCustomer.
                                myPrefs.setChildCartId(childCartId);
                                openSelectDistributor();
                            } else {
                                // Messages containing "||" carry per-product quantity limits and
                                // go to handleError for formatting; any other message is shown as
                                // it stands.
                                if (dynamicCartModel.getMessage() != null && dynamicCartModel.getMessage().contains("||")) {
                                    handleError(dynamicCartModel.getMessage());
                                } else {
                                    Toast.makeText(mContext, dynamicCartModel
                                            .getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (IOException e) {
                            // A response that cannot be mapped ends the flow with a generic toast,
                            // shown only while the fragment still has a context.
                            e.printStackTrace();
                            if (mContext != null) {
                                Toast.makeText(mContext, "Problem Adding item in CART", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        if (mContext != null) {
                            Toast.makeText(mContext, "Problem Adding item in CART", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Logger.error("VBD", "CART ADD Response :" + responseString);
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Problem Adding item in CART", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    System.out.println(throwable);
                    throwable.printStackTrace();
                    progressDialog.dismiss();
                    if (mContext != null) {
                        Toast.makeText(mContext, "Problem Adding item in CART", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (JsonProcessingException e2) {
            // Serialisation failed before any request was made: the dialog is closed, nothing is
            // posted and no message is shown.
            progressDialog.dismiss();
            e2.printStackTrace();
        }
    }

    /**
     * Buy-now mode only. It builds rows from the buy-now kit list as addtoCart does, but the count
     * comes from getCountStoreBuy, the dynamicKitting flag is copied from the item rather than
     * forced to "1", and no item category, minimum inventory or quantity increment is set. It then
     * installs the buy-now checkout handler whether or not the list is empty.
     */
    private void buyNowCase() {
        if (MyApplication.isBuyNow) {
            List<DailyDealDetailsDTO> cartListTemp = new ArrayList<>();
            cartDynamicList = new ArrayList<>();
            cartDynamicList.clear();
            cartDynamicList.addAll(BuyNowCartInfoCollection.getCartItemDynamicBuyNow());
            if (cartDynamicList.size() > 0) {
                for (int i = 0; i < cartDynamicList.size(); i++) {
                    DailyDealDetailsDTO dailyDealDetailsDTO = new DailyDealDetailsDTO();
                    dailyDealDetailsDTO.setProductId(cartDynamicList.get(i).getProductId());
                    dailyDealDetailsDTO.setDealBv(cartDynamicList.get(i).getBv());
                    dailyDealDetailsDTO.setDealPv(cartDynamicList.get(i).getPv());
                    dailyDealDetailsDTO.setProductSku(cartDynamicList.get(i).getSku());
                    dailyDealDetailsDTO.setThumbnailImage(cartDynamicList.get(i).getImages());
                    dailyDealDetailsDTO.setProductName(cartDynamicList.get(i).getName());
                    dailyDealDetailsDTO.setWarehouse(cartDynamicList.get(i).getWarehouse());
                    dailyDealDetailsDTO.setQuant(String.valueOf(cartDynamicList.get(i).getCountStoreBuy()));
                    Logger.error("MaxAllowed", cartDynamicList.get(i).getMaxAllowedInventory() + "Rohini" + cartDynamicList.get(i).getInventoryQty());
                    dailyDealDetailsDTO.setQuantity(cartDynamicList.get(i).getInventoryQty());
                    // yesClickDialog removes a row only when this flag is "0" or "1".
                    dailyDealDetailsDTO.setDynamicKitting(cartDynamicList.get(i).getDynamicKitting());
                    dailyDealDetailsDTO.setProduct_type(cartDynamicList.get(i).getType());
                    dailyDealDetailsDTO.setRowTotal(cartDynamicList.get(i).getRowTotal());
                    dailyDealDetailsDTO.setDealPrice(cartDynamicList.get(i).getSpecialPrice());
                    cartListTemp.add(dailyDealDetailsDTO);
                }
                cartListNew.addAll(cartListTemp);
            }
            if (cartListNew.size() > 0) {
                lay_empty_cart.setVisibility(View.GONE);
                layoutNormalCart.setVisibility(View.VISIBLE);
                normalButtonLayout.setVisibility(View.VISIBLE);
                // The shipping text is shown only when the global flag asks for it.
                if (MyApplication.isShowShppingText) {
                    shipping_text.setText(MyApplication.shppingText);
                    shipping_text.setVisibility(View.VISIBLE);
                }
                // Shows the stored subTotal as it is; this path does not sum the rows.
                payable_amount.setText("\u20B9" + MyApplication.subTotal);
                inflateDataNormalBuyNow(cartListNew);
            } else {
                // With an empty list only the empty layout is shown; the list layout stays as
                // cartInit left it.
                lay_empty_cart.setVisibility(View.VISIBLE);
            }
            buttonContinueNormalClick();
        }
    }

    /**
     * Builds the adapter over the given list without summing totals; buyNowCase passes
     * cartListNew.
     */
    private void inflateDataNormalBuyNow(List<DailyDealDetailsDTO> cartList2) {
        clcikListenCartAdapter();
        cartAdapterStorePickup = new CartAdapterStorePickup(mContext, cartList2, onViewClickListner);
        recyclerView.setAdapter(cartAdapterStorePickup);
        dataAdapter(cartAdapterStorePickup);
    }

    /**
     * Installs the buy-now checkout handler, which sends an analytics event and posts the cart
     * with buy_now 1 when a connection is present.
     */
    private void buttonContinueNormalClick() {
        buttonCartNormalCheckout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    MyApplication.getInstance().trackEvent("Non-Essentials Checkout", "Clicked Buy-Now", "Cart Page", myPrefs.getDistributor_Id());
                    addToCartBuyNow(cartID);
                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Mirrors addToCart with BuyNowCartAddDTO and buy_now 1. Every row gets
     * MyApplication.categoryIdKitchen as its item category instead of the row's own category. The
     * failure toasts name the Shopping Bag, and a response that cannot be mapped shows no toast.
     */
    private void addToCartBuyNow(String cartId) {
        progressDialog.show();
        List<BuyNowCartAddDTO> cartAdds = new ArrayList<>();
        for (DailyDealDetailsDTO cartItem : cartListNew) {
            BuyNowCartAddDTO cartAdd = new BuyNowCartAddDTO();
            cartAdd.setSku(cartItem.getProductSku());
            cartAdd.setQty(cartItem.getQuant());
            cartAdd.setDynamicKitting(cartItem.getDynamicKitting());
            cartAdd.setItem_category_id(MyApplication.categoryIdKitchen);
            // The same type dispatch as in addToCart: configurable, bundle, or simple for anything
            // else, a null type included.
            if (cartItem.getProduct_type() != null && cartItem.getProduct_type().equalsIgnoreCase("configurable")) {
                cartAdd.setTypeId("configurable");
                cartAdd.setHashMapOfBundleOptionId(null);
                cartAdd.setHashMapOfBundleOptionQty(null);
                cartAdd.setConfigOptions(cartItem.getSelectedColorSize());
            } else if (cartItem.getProduct_type() != null && cartItem.getProduct_type().equalsIgnoreCase("bundle")) {
                cartAdd.setTypeId("bundle");
                cartAdd.setHashMapOfBundleOptionId(cartItem.getHashMapOfBundleOptionId());
                cartAdd.setHashMapOfBundleOptionQty(cartItem.getHashMapOfBundleOptionQty());
                cartAdd.setConfigOptions(null);
            } else {
                cartAdd.setTypeId("simple");
                cartAdd.setHashMapOfBundleOptionId(null);
                cartAdd.setHashMapOfBundleOptionQty(null);
                cartAdd.setConfigOptions(null);
            }
            cartAdds.add(cartAdd);
        }

        ObjectMapper mapper;
        try {
            mapper = new ObjectMapper();
            mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
            Logger.error("VBD", "Buy Now CART ID : " + cartId);
            Logger.error("VBD", "Buy Now CART ADD REQUEST : " + mapper.writeValueAsString(cartAdds));
            RequestParams requestParams = new RequestParams();
            requestParams.put("cart_id", cartId);
            Logger.error("buy_nowCase", "" + cartId);
            requestParams.put("products_data", mapper.writeValueAsString(cartAdds));
            requestParams.put("buy_now", "" + 1);
            requestParams.put("wcode", myPrefs.getWarehouseCode());
            MyApplication.currentWarehouse = myPrefs.getWarehouseCode();
            requestParams.put("checkout_mode", myPrefs.getDeliveryType());
            RestMagentoClient.post("cartAddWarehouse/", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    progressDialog.dismiss();
                    super.onSuccess(statusCode, headers, response);
                    Logger.error("ResponseAddToCartNormal", response.toString());
                    Logger.error("VBD", "Buy Now CART ADD Response :" + response.toString());
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            DynamicCartModel dynamicCartModel = mapper.readValue(response.toString(), DynamicCartModel.class);
                            // On success the child cart id is saved and the same customer and
                            // address chain as in normal mode follows.
                            if (dynamicCartModel.getStatus().equalsIgnoreCase("success")) {
                                String childCartId = dynamicCartModel.getChildCartId();
                                myPrefs.setChildCartId(childCartId);
                                openSelectDistributor();
                            } else {
                                if (dynamicCartModel.getMessage() != null && dynamicCartModel.getMessage().contains("||")) {
                                    handleError(dynamicCartModel.getMessage());
                                } else {
                                    Toast.makeText(mContext, dynamicCartModel
                                            .getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Logger.error("VBD", "Buy Now CART ADD Response :" + responseString);
                    progressDialog.dismiss();
                    Toast.makeText(mContext, "Problem Adding item in Shopping Bag", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    System.out.println(throwable);
                    throwable.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(mContext, "Problem Adding item in Shopping Bag", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (JsonProcessingException e2) {
            progressDialog.dismiss();
            e2.printStackTrace();
        }
    }

    /**
     * Turns a message of lines shaped "name||limit" into one coloured HTML toast. For example,
     * "Soap||5\nOil||2" renders as the heading, then "Soap is 5 & for Oil is 2.", with the names
     * in red. Pattern.quote is needed because a bare "|" is a regex alternation. A line without
     * "||" throws an index exception, which the catch logs, and then no toast appears.
     */
    private void handleError(String message) {
        try {
            final Toast toast;
            String[] splitNewLine = message.split("\n");
            String finalText = "<font color='black'> The maximum purchase quantitiy allowed for </font><br>";
            for (int i = 0; i < splitNewLine.length; i++) {
                // Only the last line ends with a full stop; each earlier line ends with " & for "
                // to join it to the next.
                if (i == splitNewLine.length - 1) {
                    finalText = finalText + "<font color='red'>" + splitNewLine[i].split(Pattern.quote("||"))[0] + "</font><font color='black'> is " + splitNewLine[i].split(Pattern.quote("||"))[1] + "." + "</font>";

                } else {
                    finalText = finalText + "<font color='red'>" + splitNewLine[i].split(Pattern.quote("||"))[0] + "</font><font color='black'> is " + splitNewLine[i].split(Pattern.quote("||"))[1] + " & for " + "</font>";
                }
            }
            toast = Toast.makeText(mContext, finalText, Toast.LENGTH_LONG);
            // The toast text is replaced with the parsed HTML so that the font colours show
            // instead of raw tags.
            TextView messageText = (TextView) toast.getView().findViewById(android.R.id.message);
            messageText.setText(Html.fromHtml(finalText));
            toast.getView().setBackgroundResource(R.drawable.darkgreyborder_with_white_bg);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both "self" and "other" go on to selfSetCustomer with the order type; any other value does
     * nothing, and the user stays on the cart.
     */
    private void openSelectDistributor() {
        Logger.error("DistributorPage", "" + myPrefs.getOrderType());
        switch (myPrefs.getOrderType()) {
            case "self":
                selfSetCustomer(myPrefs.getOrderType());
                break;
            case "other":
                selfSetCustomer(myPrefs.getOrderType());
                break;
        }
    }

    /**
     * Posts mode=customer to cartSetCustomer/ with the child cart id. For "other" orders the
     * customer is the distributor customer and the parent is the logged-in customer; otherwise the
     * customer is the logged-in one and the parent is empty. On success it moves on to
     * customerAddressList.
     */
    private void selfSetCustomer(final String finalOrderType) {
        progressDialog.show();
        // This local name hides the field: the request uses the child cart id from the add step,
        // not the parent cartID.
        String cartID = myPrefs.getChildCartId();
        // These two preference values feed only the log lines below.
        String distributorId = mLoginPref.getString("Distributor_Cust_Id", null);
        String distributorDId = mLoginPref.getString("Distributor_Dist_Id", null);
        String customerId = myPrefs.getCustomerID();
        Logger.error("OrderType", "Order" + finalOrderType);
        Logger.info("VBD", "************* Set Downline Customer Starts*********");
        Logger.info("VBD", "Cart Id =" + cartID);
        Logger.info("VBD", "Distributor Id =" + distributorDId);
        Logger.info("VBD", "Customer Id =" + distributorId);
        Logger.info("VBD", "************* Set Downline Customer Ends*********");
        RequestParams requestParams = new RequestParams();
        requestParams.put("mode", "customer");
        if (finalOrderType != null && finalOrderType.equalsIgnoreCase("other")) {
            requestParams.put("customer_id", myPrefs.getDistributorCustomerId());
            requestParams.put("parent_customer_id", myPrefs.getCustomerID());
        } else {
            requestParams.put("customer_id", myPrefs.getCustomerID());
            requestParams.put("parent_customer_id", "");
        }
        RestMagentoClient.post("cartSetCustomer/" + cartID, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // called when response HTTP status is "200 OK"
                super.onSuccess(statusCode, headers, response);
                Logger.info("VBD", "cartSetCustomer Response : " + response.toString());
                // customerAddressList shows the same dialog again for the address lookup.
                progressDialog.dismiss();
                // Passes the distributor customer id; customerAddressList replaces it with
                // MyApplication.customerID unless the order type is "other".
                customerAddressList(finalOrderType, myPrefs.getDistributorCustomerId());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Logger.info("VBD", "cartSetCustomer Response : " + throwable);
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                Logger.info("VBD", "cartSetCustomer Response : " + responseString);
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the addresses for the saved pin code, stores them as both the customer and the
     * distributor address lists, picks the cart address according to the delivery type, and then
     * opens the next page through openReviewPage.
     */
    private void customerAddressList(final String orderType, String customerId1) {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            progressDialog.show();
            RequestParams requestParams = new RequestParams();
            requestParams.add("zipcode", myPrefs.getPinCode());
            // For any order type other than "other", the logged-in customer id from MyApplication
            // is used and saved to preferences.
            if (!orderType.equalsIgnoreCase("other")) {
                customerId1 = MyApplication.customerID;
                myPrefs.setCustomerID(customerId1);
            }
            RestMagentoClient.post("custAddressListByZipcode/" +
                    customerId1, requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {
                    /* called when response HTTP status is "200 OK" */
                    super.onSuccess(statusCode, headers, response);
                    progressDialog.dismiss();
                    Logger.error("response", response.toString());
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        AddressMain addressMain = mapper.readValue(response.toString(),
                                AddressMain.class);
                        // Both lists are cleared first, so an empty response leaves no stale
                        // addresses; both setters then receive the same data list.
                        CartInfoCollection.getCustomerAddressesList().clear();
                        CartInfoCollection.getDistributorAddressesList().clear();
                        if (addressMain.getData() != null && addressMain.getData().size() > 0) {
                            CartInfoCollection.setCustomerAddressesList(addressMain.getData());
                            CartInfoCollection.setDistributorAddressesList(addressMain.getData());

                            // For store pickup the address comes from the first row of the local
                            // database, not from the response, and the saved position is 0.
                            if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                                if (dataBaseCurdOperation.getCustomerAddress() != null && dataBaseCurdOperation.getCustomerAddress().size() > 0) {
                                    MyApplication.cartCustomerAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
                                    MyApplication.defaultCustomerAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
                                    mLoginEditor.putInt("Shipping_Address_Pos", 0);
                                    MyApplication.mCheckedPostion = 0;
                                    mLoginEditor.commit();
                                }
                            } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                                if (addressMain.getData() != null && !addressMain.getData().isEmpty()) {
                                    Logger.info("VBD", "Total Customer Addresses :" + addressMain.getData().size());
                                    // Each non-default entry before a default one sets the first
                                    // address and position 0; a default entry overwrites this and
                                    // stops the loop. With [A, B default, C], A at 0 is set first,
                                    // then B at 1. With no default, the result is the first
                                    // address at position 0.
                                    for (int i = 0; i < CartInfoCollection.getCustomerAddressesList().size(); i++) {
                                        CustomerAddress customerAddressTemp = CartInfoCollection.getCustomerAddressesList().get(i);
                                        if (customerAddressTemp.getIsDefaultShipping()) {
                                            MyApplication.cartCustomerAddress = customerAddressTemp;
                                            MyApplication.defaultCustomerAddress = customerAddressTemp;
                                            mLoginEditor.putInt("Shipping_Address_Pos", i);
                                            mLoginEditor.commit();
                                            MyApplication.mCheckedPostion = i;
                                            break;
                                        } else {
                                            MyApplication.cartCustomerAddress = addressMain.getData().get(0);
                                            MyApplication.defaultCustomerAddress = addressMain.getData().get(0);
                                            mLoginEditor.putInt("Shipping_Address_Pos", 0);
                                            mLoginEditor.commit();
                                            MyApplication.mCheckedPostion = 0;
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no addresses, the cart and distributor addresses are cleared,
                            // but defaultCustomerAddress is left as it was, and the flow still
                            // continues to openReviewPage.
                            MyApplication.cartCustomerAddress = null;
                            MyApplication.distributorCartAddress = null;
                        }
                        openReviewPage();
                    } catch (Exception e) {
                        // Any exception while mapping or choosing an address shows the failure
                        // toast and stops before any navigation; the dialog has already been
                        // closed.
                        Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                    super.onFailure(statusCode, headers, response, error);
                    progressDialog.dismiss();
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    progressDialog.dismiss();
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * A "self" order goes to openCheckOrder. An "other" order goes to the address page for
     * delivery or straight to review for store pickup. Any other combination does nothing.
     */
    private void openReviewPage() {

        if (myPrefs.getOrderType() != null && myPrefs.getOrderType().equalsIgnoreCase("self")) {
            openCheckOrder();

        } else if (myPrefs.getOrderType() != null && myPrefs.getOrderType().equalsIgnoreCase("other")) {
            if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery"))
                openAddressPage();
            else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup"))
                openOrderReviewPage();
        }
    }

    /**
     * If no address is marked default, cartCustomerAddress keeps the value customerAddressList
     * gave it. The review page opens in either case.
     */
    private void openCheckOrder() {
        // remember the position of the default shipping address
        int i = 0;
        // i counts every entry, so a default address at index 2 saves position 2.
        for (CustomerAddress customerAddress : CartInfoCollection.getCustomerAddressesList()) {
            if (customerAddress.getIsDefaultShipping()) {
                MyApplication.cartCustomerAddress = customerAddress;
                SharedPreferences.Editor mLoginEditor = mLoginPref.edit();
                mLoginEditor.putInt("Shipping_Address_Pos", i);
                mLoginEditor.commit();
                break;
            }
            i++;
        }
        openOrderReviewPage();
    }

    /**
     * Clears the coupon and back-press flags before the review is shown; nothing happens when the
     * fragment has no manager.
     */
    private void openOrderReviewPage() {
        FragmentManager fragmentManager;
        fragmentManager = getFragmentManager();
        if (getFragmentManager() != null) {
            MyApplication.isCouponApplied = false;
            MyApplication.backPress = false;
            // The review is added only if the container does not already show one. This keeps
            // repeated success callbacks from stacking several review fragments on the "review"
            // back-stack entry.
            if (!(fragmentManager.findFragmentById(R.id.container_cart) instanceof OrderReviewFragment)) {
                OrderReviewFragment fragment = new OrderReviewFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.container_cart, fragment).addToBackStack("review").commit();
            }

        }
    }

    /**
     * The address fragment is added only when none is found under fragment_distributor_address.
     * Its back-stack entry has no name, unlike the "review" entry.
     */
    private void openAddressPage() {
        FragmentManager fragmentManager;
        fragmentManager = getFragmentManager();
        if (getFragmentManager() != null) {
            DistributorAddressFragment addressFragment = (DistributorAddressFragment)
                    fragmentManager.findFragmentById(R.id.fragment_distributor_address);
            if (addressFragment == null) {
                addressFragment = new DistributorAddressFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.container_cart, addressFragment).addToBackStack(null).commit();
            }

        }
    }

    /**
     * Only the delete callback does anything; the category, subcategory and brand callbacks are
     * left empty.
     */
    private void clcikListenCartAdapter() {
        onViewClickListner = new ViewClickListenCart() {
            @Override
            public void setOnViewClickListner(View v, int position) {
                deleteAlertDialog(v, position);
            }

            @Override
            public void setOnViewCategoryClickListner(View v, int position) {

            }

            @Override
            public void setOnSubCategoryViewClickListner(View v, int position) {

            }

            @Override
            public void setOnBrandViewClickListner(View v, int position) {

            }


        };
    }

    /**
     * Asks for confirmation in a custom layout. On Yes, a row with an item id is deleted on the
     * server first when online, or a toast is shown and the dialog stays open when offline. A row
     * without an item id is removed locally at once.
     */
    private void deleteAlertDialog(final View v, final int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View promptView = layoutInflater.inflate(R.layout.delete_dialog, null);
        final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
        TextView txt_action = (TextView) promptView.findViewById(R.id.txt_action);
        txt_action.setText("Do you want to delete this product ?");
        Button buttonYes = (Button) promptView.findViewById(R.id.btn_yes);
        Button buttonNo = (Button) promptView.findViewById(R.id.btn_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartListNew.get(position).getItem_Id() != null)
                    if (NetworkUtilities.isConnectionAvailable(mContext))
                        deleteProductAPI(myDialog, position);
                    else
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                else
                    yesClickDialog(myDialog, position);

            }
        });
        myDialog.setView(promptView);
        myDialog.show();
    }

    /**
     * Sends the parent quote id and the product id. Every outcome, whether success, a failure
     * status, an HTTP error or a network failure, still removes the row locally through
     * yesClickDialog; all but success also show a toast.
     */
    private void deleteProductAPI(final AlertDialog myDialog, final int position) {
        progressDialog.show();
        HashMap<String, String> requestBodymap = new HashMap<>();
        requestBodymap.put("quote_id", myPrefs.getCartIdParent());
        requestBodymap.put("product_id", cartListNew.get(position).getProductId());
        networkServices.deleteProduct(requestBodymap).enqueue(new retrofit2.Callback<ClearCart>() {
            @Override
            public void onResponse(Call<ClearCart> call, Response<ClearCart> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ClearCart clearCart = response.body();
                    if (clearCart.getStatus().equalsIgnoreCase("success")) {
                        yesClickDialog(myDialog, position);

                    } else {
                        yesClickDialog(myDialog, position);
                        Toast.makeText(mContext, clearCart.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    yesClickDialog(myDialog, position);
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClearCart> call, Throwable t) {
                progressDialog.dismiss();
                yesClickDialog(myDialog, position);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the back-press flag and records the screen view each time the fragment returns to
        // the foreground.
        MyApplication.backPressCalled = true;
        MyApplication.getInstance().trackScreenView("Cart Page");
    }

    /**
     * Removes the row at position from its backing collection and from cartListNew, recomputes
     * subTotal, then rebuilds the adapter through codingCartFragment, which also reinstalls the
     * checkout listener of the current mode.
     */
    private void yesClickDialog(AlertDialog myDialog, final int position) {
        Logger.error("cartListNew", cartListNew + "position" + position);
        lastDeleted = "normalCart";
        myDialog.dismiss();
        String idDeleted = null;
        // The id and the row are read before any removal, since removing shifts the positions.
        String productID = cartListNew.get(position).getProductId();
        DailyDealDetailsDTO cartItem = cartListNew.get(position);

        // The cart map key is the product id for simple and bundle items. For configurable items
        // it is the product id plus the selected colour and size, so each variant has its own key.
        // Any other type, null included, is stored under the null key.
        if ("simple".equalsIgnoreCase(cartItem.getProduct_type())) {
            idDeleted = cartItem.getProductId();
        } else if ("configurable".equalsIgnoreCase(cartItem.getProduct_type())) {
            idDeleted = cartItem.getProductId() + cartItem.getSelectedColor() + cartItem.getSelectedSize();
        } else if ("bundle".equalsIgnoreCase(cartItem.getProduct_type())) {
            idDeleted = cartItem.getProductId();
        }
        // Dynamic-kitting "0" rows live in the cart map and list, and "1" rows live in the
        // dynamic-kit list, of the buy-now collection in buy-now mode and of the normal cart
        // otherwise. A row must carry one of these two values to be removed.
        if (cartListNew.get(position).getDynamicKitting().equalsIgnoreCase("0")) {
            LinkedHashMap<String, DailyDealDetailsDTO> cartMap = MyApplication.isBuyNow ? BuyNowCartInfoCollection.getCartInfoMap() : CartInfoCollection.getCartInfoMap();
            List<DailyDealDetailsDTO> cartInfoList = MyApplication.isBuyNow ? BuyNowCartInfoCollection.getCartInfoDetailsList() : CartInfoCollection.getCartInfoDetailsList();
            if (cartMap.containsKey(idDeleted)) {
                cartMap.remove(idDeleted);
            }
            if (cartInfoList.size() != 0) {
                for (int i = 0; i < cartInfoList.size(); i++) {
                    // The first list entry with the same product id, matched case-insensitively,
                    // is removed, and only then is the row taken out of cartListNew; with no match
                    // the row stays.
                    if (productID.equalsIgnoreCase(cartInfoList.get(i).getProductId())) {
                        cartInfoList.remove(i);
                        if (cartListNew.size() != 0) {
                            cartListNew.remove(position);
                        }
                        break;
                    }
                }
            }

        } else if (cartListNew.get(position).getDynamicKitting().equalsIgnoreCase("1")) {
            List<DynamicKittingInner> kitList = MyApplication.isBuyNow ? BuyNowCartInfoCollection.getCartItemDynamicBuyNow() : CartInfoCollection.getCartItemDynamic();
            if (kitList.size() != 0) {
                for (int i = 0; i < kitList.size(); i++) {
                    if (productID.equalsIgnoreCase(kitList.get(i).getProductId())) {
                        // The item's count is reset to 0 before it leaves the kit list, so that
                        // object no longer carries a store-add count.
                        kitList.get(i).setCountStoreAdd(0);
                        kitList.remove(i);
                        cartListNew.remove(position);
                        break;
                    }
                }
            }
        }

        // Totals are summed over the rows that remain. For example, rows with totals "200" and
        // null give "200.00"; rows with no totals at all give "0".
        BigDecimal pay = null;
        BigDecimal item;
        for (DailyDealDetailsDTO planPojoItem : cartListNew) {
            if (planPojoItem.getRowTotal() == null) {
                continue;
            }
            if (pay == null) {
                pay = new BigDecimal(planPojoItem.getRowTotal());
            } else {
                item = new BigDecimal(planPojoItem.getRowTotal());
                pay = pay.add(item);
            }
        }
        if (pay != null) {
            MyApplication.subTotal = pay.setScale(2).toString();
        } else {
            MyApplication.subTotal = "0";
        }
        Logger.error("AndroidDataArray", "" + cartListNew);
        // Rebuilding the adapter resets the list, the empty states and the payable amount from the
        // updated rows.
        codingCartFragment(cartListNew);

    }

    /**
     * Builds an adapter over the given list with the current delete listener and hooks its
     * data-change callback.
     */
    private void setAdapter(List<DailyDealDetailsDTO> cartNew) {
        cartAdapterStorePickup = new CartAdapterStorePickup(mContext, cartNew, onViewClickListner);
        recyclerView.setAdapter(cartAdapterStorePickup);
        dataAdapter(cartAdapterStorePickup);
    }

    /**
     * When the adapter reports a change, the payable amount shows MyApplication.subTotal passed
     * through BigDecimal, so "150.00" shows as the currency sign followed by 150.00. An empty
     * cartListNew shows zero instead.
     */
    private void dataAdapter(CartAdapterStorePickup cartAdapterStorePickup) {
        cartAdapterStorePickup.setOnDataChangeListener(new CartAdapterStorePickup.OnDataChangeListener() {
            @Override
            public void onDataChanged() {
                if (cartListNew.size() > 0) {
                    payable_amount.setText("\u20B9" + new BigDecimal(MyApplication.subTotal).toString());
                } else {
                    payable_amount.setText("\u20B90");
                }
            }
        });
    }

    /**
     * Creates myPrefs here, so every later preference read depends on onCreateView having run. It
     * ends by setting up the toolbar.
     */
    private void findById(View rootView) {
        myPrefs = new MyPrefs(getActivity());
        toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar_cart);
        main_title = (TextView) rootView.findViewById(R.id.main_title);
        lay_empty_cart = (LinearLayout) rootView.findViewById(R.id.lay_empty_cart);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_cart);
        payable_amount = (TextView) rootView.findViewById(R.id.payable_amount_cart);
        buttonCartNormalCheckout = (Button) rootView.findViewById(R.id.button_cart_fragment_continue);
        normalButtonLayout = (LinearLayout) rootView.findViewById(R.id.normalButtonLayout);
        dynamicButtonGreyLayout = (LinearLayout) rootView.findViewById(R.id.dynamicButtonGreyLayout);
        normalButtonGreyLayout = (LinearLayout) rootView.findViewById(R.id.normalButtonGreyLayout);
        layoutNormalCart = (LinearLayout) rootView.findViewById(R.id.layoutNormalCart);
        shipping_text = (TextView) rootView.findViewById(R.id.shipping_text);
        toolBarHandling();

    }

    /**
     * Casting the host activity to AppCompatActivity means the fragment must be hosted by one. The
     * back arrow sets the back-press flag and hands the press to the activity.
     */
    private void toolBarHandling() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        main_title.setText("Shopping Bag");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.backPressCalled = true;
                getActivity().onBackPressed();
            }
        });

    }

}
