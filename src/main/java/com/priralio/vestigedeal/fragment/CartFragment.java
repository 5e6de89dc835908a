/*
 * Shows a cart screen with up to three sections: a normal cart, a dynamic-kitting cart and a
 * white-goods cart. Each section has a RecyclerView, an adapter and a payable-amount label. Static
 * flags in MyApplication choose the mode: each buy-now flag shows one buy-now list from
 * BuyNowCartInfoCollection, and with no flag set the shared CartInfoCollection lists are shown
 * together. Deleting a row opens a confirmation dialog, calls the server through Retrofit when the
 * row has a server item id, then removes the row locally, recomputes the subtotal and redraws the
 * sections. Checkout posts the rows as JSON to cartAddWarehouse/ and stores the returned child
 * cart id. It then sets the customer on that cart, loads the addresses for the saved pin code and
 * replaces the fragment with the address page or the order review page.
 */
package com.priralio.vestigedeal.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.priralio.vestigedeal.adapter.CartAdapter;
import com.priralio.vestigedeal.adapter.CartAdapterDynamic;
import com.priralio.vestigedeal.adapter.CartAdapterWhiteGoods;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.BuyNowCartAddDTO;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartAddDTO;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CategoryChildList;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.DynamicCartModel;
import com.priralio.vestigedeal.model.DynamicCartSent;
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that owns every cart view and listener on this screen. It implements
 * View.OnClickListener only for the floating scroll button, whose id is the single case handled in
 * onClick. Most state lives in fields that several helpers read and rewrite, so the order in which
 * the helpers run decides what the user sees.
 */
public class CartFragment extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity() at the start of onCreateView, because getToolBarHeight,
     * convertDpToPixel and every dialog and adapter read it.
     */
    Context mContext;
    TextView nonKitchenCart,kitchenCart;
    Toolbar toolbar;
    LinearLayoutManager mLayoutManager;
    LinearLayoutManager linearDynamicManager;
    LinearLayoutManager linearLayoutManagerWhiteGoods;
    TextView payable_amount;
    /**
     * Local database helper. Only customerAddressList reads from it, to pick the address for store
     * pickup.
     */
    DataBaseCurdOperation dataBaseCurdOperation;
    /**
     * Row click callback handed to each adapter when the adapter is built. The three
     * clcikListen... methods each overwrite it, so an adapter receives whichever version was
     * assigned last before its constructor call.
     */
    ViewClickListenCart onViewClickListner;
    CartAdapter cartAdapter;
    CartAdapterDynamic cartAdapterDynamic;
    CartAdapterWhiteGoods cartAdapterWhiteGoods;
    /**
     * Picked once when the fragment instance is created: the buy-now white-goods list when
     * MyApplication.isBuyNowWhiteGoods is set, otherwise the shared cart list. Changing the flag
     * later does not switch this field.
     */
    List<DailyDealDetailsDTO> cartListWhiteGoods = MyApplication.isBuyNowWhiteGoods? BuyNowCartInfoCollection.getCartInfoDetailsListWhiteGoods():CartInfoCollection.getCartInfoDetailsListWhiteGoods();
    LinearLayout lay_empty_cart;
    FloatingActionButton floatingActionButton;
    TextView main_title;
    Button buttonCartNormalCheckout,buttonDynamicKitting,buttonDeleteCart,buttonEditCart,buttonCartWhiteCheckout;
    /**
     * Running sum shared by codingWhiteGoods and codingCartFragment. Each resets it to null before
     * summing, and it stays null when no row has a row total.
     */
    BigDecimal subTotal1;
    RecyclerView recyclerView;
    RecyclerView recyclerviewDynamicKitting;
    RecyclerView recyclerViewWhiteGoods;
    TextView payableAmountDynamickitting;
    TextView payableAmountWhiteGoods, shipping_text;
    /**
     * Chosen when the fragment is created, like cartListWhiteGoods, but from
     * MyApplication.isBuyNow. yesClickDialog edits CartInfoCollection's list and then redraws the
     * section from this field.
     */
    List<DailyDealDetailsDTO> cartList = MyApplication.isBuyNow ? BuyNowCartInfoCollection.getCartInfoDetailsList() : CartInfoCollection.getCartInfoDetailsList();
    /**
     * Outside buy-now mode this is a new list built by getOnlyInCartItems, so it holds only items
     * flagged as added to the cart. It is rebuilt after a server cart clear and reassigned after a
     * buy-now deletion.
     */
    List<DynamicKittingInner> cartDynamicList = MyApplication.isBuyNowDynamic ? BuyNowCartInfoCollection.getCartItemDynamicBuyNow() : getOnlyInCartItems();
    LinearLayout mainScrollChild;
    LinearLayout normalButtonLayout,normalButtonGreyLayout,dynamicButtonGreyLayout,dynamicButtonLayout, layoutDynamicKitting, layoutNormalCart, layoutWhiteGoods;
    LinearLayout whiteGoodsButtonLayout;
    NestedScrollView nestedScrollView;

    /**
     * Cart id read from the "cartID" preference in nocartItemUi, an empty string when absent.
     * Every checkout button sends it as cart_id.
     */
    String cartID;
    /**
     * Name of the private SharedPreferences file that mLoginPref reads and writes.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Created at the end of nocartItemUi and shown during each network call. It cannot be
     * cancelled, so every response and failure path dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Retrofit service for the delete-product and clear-cart calls. onViewCreated creates it only
     * for the "delivery" checkout mode.
     */
    NetworkServices networkServices;
    MyPrefs myPrefs;
    ImageView logo;
    /**
     * Becomes "dynamicCart" or "normalCart" after a deletion. When all three lists are empty it
     * decides whether the kitting grey button row or the normal grey button row is shown; the
     * empty starting value takes the normal-row branch.
     */
    String lastDeleted="";
    /**
     * Opened in nocartItemUi. selfSetCustomer and the address handling read it and write through
     * mLoginEditor, so those steps depend on nocartItemUi having run.
     */
    private SharedPreferences mLoginPref;
    private SharedPreferences.Editor mLoginEditor;
    /**
     * Runs during field initialisation, before onCreateView. It copies each dynamic-kitting item
     * whose getAddedInCart is true into a new list, keeping their order. Example: items A (added),
     * B (not added) and C (added) give [A, C]; an empty source gives an empty list.
     */
    private List<DynamicKittingInner> getOnlyInCartItems() {
         List<DynamicKittingInner> dynamicKittingInnerList=CartInfoCollection.getCartItemDynamic();
         List<DynamicKittingInner> dynamicKittingInnerArrayListInCart=new ArrayList<>();
        for (int i = 0; i <dynamicKittingInnerList.size() ; i++) {
             if(dynamicKittingInnerList.get(i).getAddedInCart()){
                 dynamicKittingInnerArrayListInCart.add(dynamicKittingInnerList.get(i));
             }
        }
        return dynamicKittingInnerArrayListInCart;
    }

    /**
     * Despite its name this holds a pixel height: the screen height minus the navigation bar, the
     * toolbar and a margin. A section gets all of it when it is shown alone, and half of it when
     * sections share the screen.
     */
    int displayWidth;
    /**
     * True when exactly one of the three lists has items. cartUIHandling sets it before the
     * section helpers read it to size their layouts.
     */
    boolean isOnlyOne=false;
    /**
     * Last positions reported by the scroll listener. The floating button compares scrollYValue
     * with oldScrollYValue to decide which way to jump.
     */
    int scrollYValue,scrollXValue,oldScrollYValue;
    /**
     * Cached toolbar height in pixels. -1 means not yet measured; any value above zero is returned
     * without another lookup.
     */
    int toolBarHeight=-1;
    /**
     * Fallback toolbar height in dp, used only when the platform dimension lookup finds nothing.
     */
    int DEFAULT_TOOLBAR_HEIGHT=56;
    /**
     * Inflates the layout, binds the views through findById and computes the section height.
     * mContext must be set first because findById and getToolBarHeight both read it. The touch and
     * scroll listeners are attached after binding because they need the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_dynamickitting,container,false);
        mContext=getActivity();
        dataBaseCurdOperation=new DataBaseCurdOperation(mContext);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // Example: a 1920 px tall screen with a 126 px navigation bar and a 168 px toolbar gives
        // 1920 - (126 + 168 + 10) = 1616 px. When the shipping text line is shown, 45 px are taken
        // instead of 10, giving 1581 px.
        displayWidth=outMetrics.heightPixels;
        findById(view);

        // The larger margin leaves room for shipping_text, which the cart branches show whenever
        // MyApplication.isShowShppingText is set.
        if(MyApplication.isShowShppingText) {
            displayWidth=displayWidth-(navigationBarHeight()+getToolBarHeight()+45);
        }else{
            displayWidth=displayWidth-(navigationBarHeight()+getToolBarHeight()+10);
        }

        recyclerViewTouchListener();

        scrollChangeListener();
        return view;
    }

    /**
     * Records every scroll position for the floating button and swaps its icon at the two ends.
     * The bottom is reached when scrollY equals the content height minus the viewport height. For
     * example, a 3000 px child in a 1600 px view is at the bottom at scrollY 1400 and shows the up
     * arrow; scrollY 0 shows the down arrow.
     */
    private void scrollChangeListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollYValue=scrollY;
                scrollXValue=scrollX;
                oldScrollYValue=oldScrollY;
               if(scrollY==0){
                   floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow)); }
                if (scrollY == ( v.getChildAt( 0 ).getMeasuredHeight() - v.getMeasuredHeight() )) {

                    floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow));

                }
            }
        });
    }

    /**
     * Adds the same intercept listener to all three lists. On ACTION_MOVE the list asks its parent
     * chain not to intercept, so a drag inside a list scrolls that list instead of the outer
     * NestedScrollView. Returning false keeps the event flowing to the list's own handling.
     */
    private void recyclerViewTouchListener() {
        recyclerviewDynamicKitting.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE)
                {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Same behaviour for the white-goods list.
        recyclerViewWhiteGoods.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE)
                {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Same behaviour for the normal cart list.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE)
                {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Returns the platform action bar height in pixels and caches it in toolBarHeight. When the
     * "action_bar_size" dimen cannot be found, 56 dp is converted instead: at density 3.0 that is
     * 56 * 3 + 0.5 = 168.5, cast to 168 px.
     */
    public int getToolBarHeight() {
        if(toolBarHeight>0){
            return toolBarHeight;
        }else {
            Resources resources = mContext.getResources();

            int toolBarResourceId = resources.getIdentifier("action_bar_size", "dimen", "android");
            toolBarHeight = toolBarResourceId > 0 ? resources.getDimensionPixelSize(toolBarResourceId) :
                    (int) convertDpToPixel(DEFAULT_TOOLBAR_HEIGHT);
            return toolBarHeight;
        }
    }

    /**
     * Multiplies by the screen density and adds 0.5 so that a later int cast rounds to the nearest
     * pixel. For example, 2.6 px becomes 3.1 and casts to 3 rather than 2.
     */
    public float convertDpToPixel(float dp) {
        return dp * mContext.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Builds the cart only when the saved delivery type equals "delivery", ignoring case. For any
     * other type the sections keep their layout defaults, networkServices stays null and
     * progressDialog is not created. getDeliveryType must not return null here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            // The floating scroll button is shown here only when all three lists have items. The
            // buy-now branches in nocartItemUi hide it again.
            if(cartDynamicList.size()>0 && cartListWhiteGoods.size()>0 && cartList.size()>0) {
                floatingActionButton.setVisibility(View.VISIBLE);
            }else{
                floatingActionButton.setVisibility(View.GONE);
            }
            nocartItemUi();
            // Created after nocartItemUi. It is first used from click handlers, which run later,
            // so the delete and clear calls find it set.
            networkServices = ServiceManager.createService(NetworkServices.class);
        }



    }

    /**
     * Prepares preferences, layout managers and the sections for the current mode. With no buy-now
     * flag it builds the combined cart; otherwise each buy-now flag that is set shows its own list
     * and hides the others. The three flag checks are separate ifs, so if more than one flag is
     * set, the later block's visibility settings win.
     */
    private void nocartItemUi(){
        layoutWhiteGoods.setVisibility(View.GONE);
        mLoginPref = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mLoginEditor = mLoginPref.edit();
        // commit writes synchronously, so "allowedRefresh" is stored before the method continues.
        mLoginEditor.putString("allowedRefresh", "true");
        mLoginEditor.commit();
        cartID=mLoginPref.getString("cartID","");
        // Layout managers must be set before any adapter is attached, which happens further down
        // in this method or in the helpers it calls.
        linearDynamicManager = new LinearLayoutManager(mContext);
        recyclerviewDynamicKitting.setLayoutManager(linearDynamicManager);
        recyclerviewDynamicKitting.setNestedScrollingEnabled(true);


        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        linearLayoutManagerWhiteGoods = new LinearLayoutManager(mContext);
        recyclerViewWhiteGoods.setLayoutManager(linearLayoutManagerWhiteGoods);
        recyclerViewWhiteGoods.setNestedScrollingEnabled(true);

        // Combined-cart mode: the three shared lists are shown together only when no buy-now flag
        // is set.
        if(!MyApplication.isBuyNowDynamic&&!MyApplication.isBuyNow&&!MyApplication.isBuyNowWhiteGoods){
            cartDataInflateAddToCart();
        }

        floatingActionButton.setOnClickListener(this);

        // Buy-now white goods. The payable amount is taken as already stored in
        // MyApplication.subTotalWhiteGoods rather than summed here, and the checkout button gets
        // the buy-now handler.
        if(MyApplication.isBuyNowWhiteGoods){
            if(cartListWhiteGoods.size()>0){
                lay_empty_cart.setVisibility(View.GONE);
                layoutWhiteGoods.setVisibility(View.VISIBLE);
                whiteGoodsButtonLayout.setVisibility(View.VISIBLE);
                if(MyApplication.isShowShppingText) {
                    shipping_text.setText(MyApplication.shppingText);
                    shipping_text.setVisibility(View.VISIBLE);
                }
                payableAmountWhiteGoods.setText("Payable Amount: \u20b9" + MyApplication.subTotalWhiteGoods);
                inflateDataWhiteGoodsBuyNow(cartListWhiteGoods);
            }else{
                lay_empty_cart.setVisibility(View.VISIBLE);
            }

            layoutDynamicKitting.setVisibility(View.GONE);
            layoutNormalCart.setVisibility(View.GONE);
            normalButtonLayout.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.GONE);
            buttonContinueWhiteGoodsClick();
        }

        // Buy-now normal cart. It mirrors the white-goods block, using MyApplication.subTotal and
        // the normal checkout button.
        if (MyApplication.isBuyNow) {
            if(cartList.size()>0){
                lay_empty_cart.setVisibility(View.GONE);
                layoutNormalCart.setVisibility(View.VISIBLE);
                normalButtonLayout.setVisibility(View.VISIBLE);
                if(MyApplication.isShowShppingText) {
                    shipping_text.setText(MyApplication.shppingText);
                    shipping_text.setVisibility(View.VISIBLE);
                }
                payable_amount.setText("Payable Amount: \u20b9" + MyApplication.subTotal);
                inflateDataNormalBuyNow(cartList);
            }else{
                lay_empty_cart.setVisibility(View.VISIBLE);
            }
            layoutWhiteGoods.setVisibility(View.GONE);
            layoutDynamicKitting.setVisibility(View.GONE);
            whiteGoodsButtonLayout.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.GONE);
            buttonContinueNormalClick();
        }



        // Buy-now dynamic kitting shows the kitting section with its delete and edit buttons.
        // Deleting the cart here goes through alertDeleteCart and refreshLayout, which clear only
        // the local list and make no server call.
        if (MyApplication.isBuyNowDynamic) {
            if(cartDynamicList.size()>0){
                lay_empty_cart.setVisibility(View.GONE);
                if(MyApplication.isShowShppingText) {
                    shipping_text.setText(MyApplication.shppingText);
                    shipping_text.setVisibility(View.VISIBLE);
                }
                payableAmountDynamickitting.setText("Payable Amount: \u20b9" + MyApplication.subTotalDynamicKitting);
                layoutDynamicKitting.setVisibility(View.VISIBLE);
                inflateDataDynamicBuyNow();
            }else{
                lay_empty_cart.setVisibility(View.VISIBLE);
            }

            layoutNormalCart.setVisibility(View.GONE);
            normalButtonLayout.setVisibility(View.GONE);
            layoutWhiteGoods.setVisibility(View.GONE);
            whiteGoodsButtonLayout.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.GONE);
            // Sets the kitting checkout button from the stored subtotal before any row change can
            // update it.
            buttonContinueDynamicClick();
            buttonDeleteCart.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    alertDeleteCart();
                }
            });

            buttonEditCart.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    editCart();
                }
            });
        }
        // Creates the progress dialog that every network helper shows. It runs before any button
        // on the screen can be tapped.
        initProgressDialog();
    }

    /**
     * Returns the platform navigation bar height in pixels, or 0 when the dimen id is not found.
     */
    private int navigationBarHeight() {
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * The dialog cannot be closed with the back key or an outside touch, so the user waits for
     * each call. Every success and failure callback dismisses it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity(),R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Buy-now checkout for the normal cart. With a connection it records an analytics event and
     * posts the buy-now list with cartID; without one it shows the internet-check toast.
     */
    private void buttonContinueNormalClick() {
        buttonCartNormalCheckout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    MyApplication.getInstance().trackEvent("Non-Essentials Checkout","Clicked Buy-Now","Cart Page",myPrefs.getDistributor_Id());
                    addToCartBuyNow(cartID);
                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Buy-now checkout for white goods, following the same pattern as buttonContinueNormalClick.
     */
    private void buttonContinueWhiteGoodsClick() {
        buttonCartWhiteCheckout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    MyApplication.getInstance().trackEvent("Non-Essentials Checkout","Clicked Buy-Now","Cart Page",myPrefs.getDistributor_Id());
                    addToCartWhiteGoodsBuyNow(cartID);
                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    /**
     * Sets the kitting checkout button from comparePrice before wiring its click handler, so a
     * subtotal below the minimum shows the disabled drawable straight away.
     */
    private void buttonContinueDynamicClick() {
        updateUI(comparePrice(MyApplication.subTotalDynamicKitting));
        kitchenCart.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        buttonDynamicKitting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    MyApplication.getInstance().trackEvent("Essentials Checkout","Clicked Buy-Now","Cart Page",myPrefs.getDistributor_Id());
                    // Passes buy_now "1", plus "1" as the value written into each row's dynamic
                    // kitting field.
                    addToCartBuyNowDynamic(cartID, "1", "1");
                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * The click callback is assigned before the adapter is built, because the adapter takes
     * onViewClickListner in its constructor. In buy-now mode the kitting section always gets the
     * full height.
     */
    private void inflateDataDynamicBuyNow() {
        clcikListenCartDynamicAdapter();
        buttonDeleteCart.setVisibility(View.VISIBLE);
        buttonEditCart.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = displayWidth;
        layoutDynamicKitting.setLayoutParams(params);

        cartAdapterDynamic = new CartAdapterDynamic(mContext, cartDynamicList, onViewClickListner);
        recyclerviewDynamicKitting.setAdapter(cartAdapterDynamic);

        // Registered after the adapter exists; subtotalAmountChangeListener does nothing while
        // cartAdapterDynamic is null.
        subtotalAmountChangeListener();


    }

    /**
     * Connects the adapter's subtotal callback to the checkout button state and the payable label.
     * updateUI runs first, so if MyApplication.subTotalDynamicKitting cannot be parsed and the
     * exception is caught, the button state is already updated and only the label keeps its old
     * text. Each newly built adapter needs this call again.
     */
    private void subtotalAmountChangeListener() {
        if (cartAdapterDynamic != null) {
            cartAdapterDynamic.setOnSubtotalAmountChangeListener(new CartAdapterDynamic.OnSubtotalAmountChangeListener() {
                @Override
                public void onSubTotalAmountChanged(Boolean isAboveMinimumPrice) {
                    try {
                        updateUI(isAboveMinimumPrice);
                        if (cartDynamicList.size() > 0) {
                            // new BigDecimal("1250.00").toString() keeps the scale, so the label
                            // shows "1250.00" and not "1250".
                            BigDecimal result = new BigDecimal(MyApplication.subTotalDynamicKitting);
                            payableAmountDynamickitting.setText("Payable Amount: \u20b9" + result.toString());
                        } else {

                            payableAmountDynamickitting.setText("Payable Amount: \u20b90");
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }



    /**
     * Switches the kitting checkout button between the add-to-cart drawable and the disabled
     * drawable, and sets its clickable flag to match.
     */
    private void updateUI(Boolean isAboveMinimumPrice) {
        if (isAboveMinimumPrice) {
            buttonDynamicKitting.setBackground(getResources().getDrawable(R.drawable.button_addtocart));
            buttonDynamicKitting.setClickable(true);

        } else {
            buttonDynamicKitting.setBackground(getResources().getDrawable(R.drawable.disabled_button));
            buttonDynamicKitting.setClickable(false);

        }
    }

    /**
     * Gives the white-goods section the full height, attaches a new adapter with the current
     * onViewClickListner, then hooks up the label refresh.
     */
    private void inflateDataWhiteGoodsBuyNow(List<DailyDealDetailsDTO> cartListWhiteGoods) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = displayWidth;
        layoutWhiteGoods.setLayoutParams(params);
        cartAdapterWhiteGoods = new CartAdapterWhiteGoods(mContext, cartListWhiteGoods, onViewClickListner);
        recyclerViewWhiteGoods.setAdapter(cartAdapterWhiteGoods);
        dataAdapterWhiteGoods(cartAdapterWhiteGoods);

    }

    /**
     * Same as inflateDataWhiteGoodsBuyNow, but for the normal buy-now list and payable_amount.
     */
    private void inflateDataNormalBuyNow(List<DailyDealDetailsDTO> cartList) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = displayWidth;
        layoutNormalCart.setLayoutParams(params);
        cartAdapter = new CartAdapter(mContext, cartList, onViewClickListner);
        recyclerView.setAdapter(cartAdapter);
        dataAdapter(cartAdapter);

    }

    /**
     * Entry point for the combined cart. It lays out the sections, then shows either the shipping
     * text or the empty state. In the empty state the grey button row follows lastDeleted and the
     * shipping text is hidden.
     */
    private void cartDataInflateAddToCart() {

        cartUIHandling();
        if(cartList.size()>0 || cartDynamicList.size()>0 || cartListWhiteGoods.size()>0) {
            lay_empty_cart.setVisibility(View.GONE);
            if(MyApplication.isShowShppingText) {
                shipping_text.setText(MyApplication.shppingText);
                shipping_text.setVisibility(View.VISIBLE);
            }
        }else{
            if(lastDeleted.equalsIgnoreCase("dynamicCart")){
                lay_empty_cart.setVisibility(View.VISIBLE);
                normalButtonGreyLayout.setVisibility(View.GONE);
                dynamicButtonGreyLayout.setVisibility(View.VISIBLE);
            }else{
                lay_empty_cart.setVisibility(View.VISIBLE);
                normalButtonGreyLayout.setVisibility(View.VISIBLE);
                dynamicButtonGreyLayout.setVisibility(View.GONE);
            }
            shipping_text.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses how many sections are shown and how tall they are. isOnlyOne is set before the
     * helpers run because they read it to size their sections. Example: white 0, normal 2, kitting
     * 3 matches none of the single-list cases, so the last branch runs all three helpers with
     * isOnlyOne false; whiteGoodsData hides its own section and the other two sections get half
     * the height each.
     */
    private void cartUIHandling() {
        // All three lists have items: every section is shown at half height.
        if(cartListWhiteGoods.size()>0 && cartList.size()>0 && cartDynamicList.size()>0) {
            isOnlyOne=false;
            dynamicData();
            normalData();
            whiteGoodsData();
        }else if(cartListWhiteGoods.size()>0 && cartList.size()==0 && cartDynamicList.size()==0){
            isOnlyOne=true;
            layoutNormalCart.setVisibility(View.GONE);
            layoutDynamicKitting.setVisibility(View.GONE);
            whiteGoodsData();
        }else if(cartListWhiteGoods.size()==0 && cartList.size()>0 && cartDynamicList.size()==0){
            isOnlyOne=true;
            layoutWhiteGoods.setVisibility(View.GONE);
            layoutDynamicKitting.setVisibility(View.GONE);
            normalData();
        }else if(cartListWhiteGoods.size()==0 && cartList.size()==0 && cartDynamicList.size()>0){
            isOnlyOne=true;
            layoutNormalCart.setVisibility(View.GONE);
            layoutWhiteGoods.setVisibility(View.GONE);
            dynamicData();
        }else{
            isOnlyOne=false;
            dynamicData();
            normalData();
            whiteGoodsData();
        }


    }

    /**
     * Shows the white-goods section and its button row only when the list has items.
     * codingWhiteGoods recomputes MyApplication.subTotalWhiteGoods, so the label set afterwards
     * shows the new total.
     */
    private void whiteGoodsData() {
        if(cartListWhiteGoods.size()>0) {
            layoutWhiteGoods.setVisibility(View.VISIBLE);
            whiteGoodsButtonLayout.setVisibility(View.VISIBLE);
            codingWhiteGoods();
            payableAmountWhiteGoods.setText("Payable Amount: \u20b9" + MyApplication.subTotalWhiteGoods);
        }else{
            layoutWhiteGoods.setVisibility(View.GONE);
            whiteGoodsButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for the normal cart, using codingCartFragment and MyApplication.subTotal.
     */
    private void normalData() {
        if(cartList.size()>0) {
            layoutNormalCart.setVisibility(View.VISIBLE);
            normalButtonLayout.setVisibility(View.VISIBLE);
            codingCartFragment(cartList);
            payable_amount.setText("Payable Amount: \u20b9" + MyApplication.subTotal);
        }else{
            layoutNormalCart.setVisibility(View.GONE);
            normalButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * totalPayableAmount(false) stores a new MyApplication.subTotalDynamicKitting first. The
     * adapter setup, the button check in clickListen and the label then all read the updated
     * total.
     */
    private void dynamicData() {
        if(cartDynamicList.size()>0) {
            layoutDynamicKitting.setVisibility(View.VISIBLE);
            totalPayableAmount(false);
            inflateDataDynamicRecycler();
            payableAmountDynamickitting.setText("Payable Amount: \u20b9" + MyApplication.subTotalDynamicKitting);
        }else{
            layoutDynamicKitting.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the white-goods adapter, sums the row totals and updates the button, label and empty
     * state; rows with a null total are skipped. Example: totals "199.5" and "300" give 499.5,
     * stored and shown as "499.50". setScale(2) without a rounding mode throws ArithmeticException
     * if the sum has more than two decimals. When every total is null, the stored subtotal keeps
     * its old value.
     */
    private void codingWhiteGoods() {
        clcikListenCartWhiteAdapter();
        if(isOnlyOne) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = displayWidth;
            layoutWhiteGoods.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = displayWidth/2;
            layoutWhiteGoods.setLayoutParams(params);
        }

        // This adapter receives the callback assigned by clcikListenCartWhiteAdapter at the top of
        // the method.
        cartAdapterWhiteGoods = new CartAdapterWhiteGoods(mContext, cartListWhiteGoods, onViewClickListner);
        recyclerViewWhiteGoods.setAdapter(cartAdapterWhiteGoods);
        dataAdapterWhiteGoods(cartAdapterWhiteGoods);
        if (cartListWhiteGoods.size() > 0) {
            subTotal1 = null;
            for (DailyDealDetailsDTO dailyDealDetailsDTO : cartListWhiteGoods) {
                if (dailyDealDetailsDTO.getRowTotal() != null) {
                    if (subTotal1 == null) {
                        subTotal1 = new BigDecimal(dailyDealDetailsDTO.getRowTotal());
                    } else {
                        subTotal1 = subTotal1.add(new BigDecimal(dailyDealDetailsDTO.getRowTotal()));
                    }
                }
            }
            layoutWhiteGoods.setVisibility(View.VISIBLE);
            whiteGoodsButtonLayout.setVisibility(View.VISIBLE);
            buttonCartWhiteCheckout.setEnabled(true);
            if (subTotal1 != null) {
                MyApplication.subTotalWhiteGoods = subTotal1.setScale(2).toString();
                payableAmountWhiteGoods.setText("Payable Amount: \u20b9" + subTotal1.setScale(2).toString());
            }

        } else {
            // Empty list: the checkout button is disabled and greyed, and the section and its
            // button row are hidden.
            buttonCartWhiteCheckout.setEnabled(false);
            buttonCartWhiteCheckout.setBackgroundColor(Color.GRAY);
            layoutWhiteGoods.setVisibility(View.GONE);
            whiteGoodsButtonLayout.setVisibility(View.GONE);
        }

        // When all three lists are empty the empty layout is shown, and lastDeleted picks the
        // kitting grey button row or the normal grey button row.
        if(cartList.size()==0 && cartDynamicList.size()==0 && cartListWhiteGoods.size()==0){
            if(lastDeleted.equalsIgnoreCase("dynamicCart")){
                lay_empty_cart.setVisibility(View.VISIBLE);
                normalButtonGreyLayout.setVisibility(View.GONE);
                dynamicButtonGreyLayout.setVisibility(View.VISIBLE);
            }else{
                lay_empty_cart.setVisibility(View.VISIBLE);
                normalButtonGreyLayout.setVisibility(View.VISIBLE);
                dynamicButtonGreyLayout.setVisibility(View.GONE);
            }
            shipping_text.setVisibility(View.GONE);
        }

        // Replaces any handler set earlier on the white checkout button with the add-to-cart
        // handler, which sends buy_now "0".
        continueWhiteGoodsCart();

    }

    /**
     * Builds the row callback for the normal cart. Only setOnViewClickListner does anything: it
     * opens the delete confirmation for that position. The other three callbacks are empty.
     */
    private void clcikListenCartAdapter() {
        onViewClickListner = new ViewClickListenCart() {
            @Override
            public void setOnViewCategoryClickListner(View v, int position) {
            }

            @Override
            public void setOnSubCategoryViewClickListner(View v, int position) {
            }

            @Override
            public void setOnViewClickListner(View v, int position) {
               deleteAlertDialog(v, position);

            }

            @Override
            public void setOnBrandViewClickListner(View v, int position) {

            }
        };


    }

    /**
     * Same as clcikListenCartAdapter, but routed to deleteAlertWhiteDialog for the white-goods
     * rows.
     */
    private void clcikListenCartWhiteAdapter() {
        onViewClickListner = new ViewClickListenCart() {
            @Override
            public void setOnViewCategoryClickListner(View v, int position) {
            }

            @Override
            public void setOnSubCategoryViewClickListner(View v, int position) {
            }

            @Override
            public void setOnViewClickListner(View v, int position) {
                deleteAlertWhiteDialog(v, position);

            }

            @Override
            public void setOnBrandViewClickListner(View v, int position) {

            }
        };


    }

    /**
     * Same as clcikListenCartAdapter, but routed to deleteAlertDynamicDialog for the kitting rows.
     */
    private void clcikListenCartDynamicAdapter() {
        onViewClickListner = new ViewClickListenCart() {
            @Override
            public void setOnViewCategoryClickListner(View v, int position) {
            }

            @Override
            public void setOnSubCategoryViewClickListner(View v, int position) {
            }

            @Override
            public void setOnViewClickListner(View v, int position) {
                deleteAlertDynamicDialog(v, position);

            }

            @Override
            public void setOnBrandViewClickListner(View v, int position) {

            }
        };


    }

    /**
     * Asks for confirmation before removing a kitting row; position is captured when the dialog
     * opens and used when Yes is tapped. A row with a server item id is first deleted through
     * deleteProductAPI, which needs a connection; a row without one is removed only locally. No
     * closes the dialog and leaves the list unchanged.
     */
    private void deleteAlertDynamicDialog(View v, final int position) {
        LayoutInflater myLayout = LayoutInflater.from(mContext);
        View view = myLayout.inflate(R.layout.delete_dialog, null);
        final android.support.v7.app.AlertDialog alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(mContext).create();

        TextView txt_action = (TextView) view.findViewById(R.id.txt_action);
        txt_action.setText("Do you want to delete this product ?");
        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        Button btn_no = (Button) view.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialogBuilder.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The row is read from cartDynamicList in the combined cart, and directly from
                // BuyNowCartInfoCollection in buy-now mode.
                if(!MyApplication.isBuyNowDynamic) {
                    String productID = cartDynamicList.get(position).getProductId();
                    if (cartDynamicList.get(position).getItemID() != null) {
                        if (NetworkUtilities.isConnectionAvailable(mContext)) {
                            deleteProductAPI(productID, alertDialogBuilder, position, "dynamic");
                        } else {
                            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        proceedToDeleteLocally(alertDialogBuilder, position, cartDynamicList);
                    }
                }else{
                    String productID = BuyNowCartInfoCollection.getCartItemDynamicBuyNow().get(position).getProductId();
                    if (BuyNowCartInfoCollection.getCartItemDynamicBuyNow().get(position).getItemID() != null) {
                        if (NetworkUtilities.isConnectionAvailable(mContext)) {
                            deleteProductAPI(productID, alertDialogBuilder, position, "dynamic");
                        } else {
                            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        proceedToDeleteLocally(alertDialogBuilder, position, BuyNowCartInfoCollection.getCartItemDynamicBuyNow());
                    }
                }




            }
        });

        // The custom layout replaces the default dialog content, so only its Yes and No buttons
        // close the dialog.
        alertDialogBuilder.setView(view);

        alertDialogBuilder.show();
    }

    /**
     * Removes the row at position and redraws. Combined cart: writes the list back to
     * CartInfoCollection and redraws the kitting and normal sections. It then checks the minimum
     * purchase if items are left, or rebuilds all sections if the list is now empty. Buy-now:
     * writes the list back, points cartDynamicList at it, refreshes the adapter and totals, or
     * clears the screen when the list is now empty.
     */
    private void proceedToDeleteLocally(android.support.v7.app.AlertDialog alertDialogBuilder, int position, List<DynamicKittingInner> cartItemDynamicList) {
        // Set before redrawing, so any empty state shows the kitting grey button row.
        lastDeleted="dynamicCart";
        alertDialogBuilder.dismiss();
        DynamicKittingInner dynamicKittingInner = cartItemDynamicList.get(position);
        cartItemDynamicList.remove(position);
        if(!MyApplication.isBuyNowDynamic) {
            // In this branch the argument is cartDynamicList, built by getOnlyInCartItems, so the
            // collection's kitting list is replaced by the in-cart items only.
            CartInfoCollection.setCartItemDynamic(cartItemDynamicList);

            floatingActionButton.setVisibility(View.GONE);
            dynamicData();
            codingCartFragment(cartList);
            if (cartDynamicList!=null && cartDynamicList.size() > 0) {
                minimumPurchaseDialog();

            }else{
                floatingActionButton.setVisibility(View.GONE);
                whiteGoodsData();
                updateAdapter();
                cartUIHandling();

            }
        }else{
            BuyNowCartInfoCollection.setCartItemDynamicBuyNow(cartItemDynamicList);
            if(cartItemDynamicList.size()>0) {
                cartDynamicList=cartItemDynamicList;
                cartAdapterDynamic.notifyDataSetChanged();
                // With true, recomputes MyApplication.subTotalDynamicKitting, refreshes the label
                // and checks the minimum purchase.
                totalPayableAmount(true);
            }else{
                refreshLayout();
            }
        }


    }

    /**
     * Updates the kitting checkout button from the stored subtotal. When the subtotal is below the
     * minimum, a dialog explains why.
     */
    private void minimumPurchaseDialog() {

        Boolean isAboveMinimumPrice = comparePrice(MyApplication.subTotalDynamicKitting);
        updateUI(isAboveMinimumPrice);

        if (!isAboveMinimumPrice) {
            displayMinimumPurchaseDialog();
        }

    }

    /**
     * OK opens the kitting product listing for the first category so the user can add items.
     * Cancel only closes the dialog.
     */
    private void displayMinimumPurchaseDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setMessage("Your cart value is below the minimum check out value of essentials. Please click ‘OK’ to add more products");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dynamicKittingListing(0);
            }
        });

        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    /**
     * Returns true only when MyApplication.minimumPrice is non-null and non-empty, and the
     * subtotal is at least that minimum, with both scaled to two decimals. Example: "1500" against
     * "1000" gives true, "999.99" against "1000" gives false. A null or non-numeric subtotal, or a
     * value with more than two decimals, throws inside the try and yields false.
     */
    private boolean comparePrice(String subTotal) {
        try {
            BigDecimal subTotalAmount = new BigDecimal(subTotal).setScale(2);
            if (MyApplication.minimumPrice != null && !(MyApplication.minimumPrice.equalsIgnoreCase("")) && (subTotalAmount.compareTo(new BigDecimal(MyApplication.minimumPrice).setScale(2)) >= 0))
                return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Confirmation for a normal-cart row. It reads the shared CartInfoCollection list whatever the
     * buy-now flags are. A row with an item id goes through deleteProductAPI with the source
     * "normal"; a row without one is removed locally by yesClickDialog.
     */
    private void deleteAlertDialog(View v, final int position) {
        LayoutInflater myLayout = LayoutInflater.from(mContext);
        View view = myLayout.inflate(R.layout.delete_dialog, null);
        final android.support.v7.app.AlertDialog alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(mContext).create();
        TextView txt_action = (TextView) view.findViewById(R.id.txt_action);
        txt_action.setText("Do you want to delete this product ?");
        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        Button btn_no = (Button) view.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialogBuilder.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(CartInfoCollection.getCartInfoDetailsList().get(position).getItem_Id()!=null) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        deleteProductAPI(CartInfoCollection.getCartInfoDetailsList().get(position).getProductId(), alertDialogBuilder, position, "normal");
                    } else {
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    yesClickDialog(alertDialogBuilder, position);
                }
            }
        });
        alertDialogBuilder.setView(view);
        alertDialogBuilder.show();
    }

    /**
     * Removes a product from the server cart identified by the parent cart id, then mirrors the
     * removal locally through proceedToDeleteGoodLocally. Only a body whose status equals
     * "success" triggers the local removal; any other status shows the server's message. An
     * unsuccessful response or a network failure shows the failure toast and leaves the
     * confirmation dialog open.
     */
    private void deleteProductAPI(String productID, android.support.v7.app.AlertDialog alertDialogBuilder, int position, String from) {
        progressDialog.show();
        HashMap<String, String> paramsDelete = new HashMap<>();
        paramsDelete.put("quote_id", myPrefs.getCartIdParent());
        paramsDelete.put("product_id", productID);
        networkServices.deleteProduct(paramsDelete).enqueue(new Callback<ClearCart>() {
            @Override
            public void onResponse(Call<ClearCart> call, Response<ClearCart> response) {
                progressDialog.dismiss();
                try{
                    if(response.isSuccessful() && response.body()!=null){
                        ClearCart clearCart=response.body();
                        if(clearCart.getStatus().equalsIgnoreCase("success")){
                            proceedToDeleteGoodLocally(alertDialogBuilder,position,from);

                        }else{
                            Toast.makeText(mContext, clearCart.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    // Exceptions while reading the body, such as a null status, are only printed.
                    ex.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ClearCart> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Routes the local removal by the source tag. "dynamic" picks the buy-now or the shared
     * kitting list, "normal" the normal cart, and any other tag (deleteAlertWhiteDialog passes
     * "whitegood") the white-goods list.
     */
    private void proceedToDeleteGoodLocally(android.support.v7.app.AlertDialog alertDialogBuilder, int position, String from) {
        if(from.equalsIgnoreCase("dynamic")){
            if(MyApplication.isBuyNowDynamic){
                proceedToDeleteLocally(alertDialogBuilder,position,BuyNowCartInfoCollection.getCartItemDynamicBuyNow());
            }else{
                proceedToDeleteLocally(alertDialogBuilder,position,cartDynamicList);
            }
        }else if(from.equalsIgnoreCase("normal")){
            yesClickDialog(alertDialogBuilder, position);
        }else {
            yesClickDialogWhiteGoods(alertDialogBuilder, position);
        }
    }

    /**
     * Removes a normal-cart row from CartInfoCollection's list and map, then recomputes
     * MyApplication.subTotal. The map key depends on the product type: simple and bundle use the
     * product id, configurable appends the selected colour and size, and any other type leaves the
     * key null. Example: if totals "100.5" and "49.5" are left after removal, the subtotal is
     * "150.00"; an empty list stores "0".
     */
    private void yesClickDialog(android.support.v7.app.AlertDialog alertDialogBuilder, int position) {
        lastDeleted="normalCart";
        alertDialogBuilder.dismiss();
        // productID is read before the removal; the removal itself uses position.
        String productID = CartInfoCollection.getCartInfoDetailsList().get(position).getProductId();
        List<DailyDealDetailsDTO> cartList = CartInfoCollection.getCartInfoDetailsList();
        LinkedHashMap<String, DailyDealDetailsDTO> cartMap = CartInfoCollection.getCartInfoMap();
        DailyDealDetailsDTO dailyDealDetailsDTO = cartList.get(position);
        String key = null;
        if ("simple".equalsIgnoreCase(dailyDealDetailsDTO.getProduct_type())) {
            key = dailyDealDetailsDTO.getProductId();
        } else if ("configurable".equalsIgnoreCase(dailyDealDetailsDTO.getProduct_type())) {
            key = dailyDealDetailsDTO.getProductId() + dailyDealDetailsDTO.getSelectedColor() + dailyDealDetailsDTO.getSelectedSize();
        } else if ("bundle".equalsIgnoreCase(dailyDealDetailsDTO.getProduct_type())) {
            key = dailyDealDetailsDTO.getProductId();
        }
        // The row leaves the list by index and the map by the computed key, and both are written
        // back to CartInfoCollection.
        cartList.remove(position);
        cartMap.remove(key);
        CartInfoCollection.setCartInfoDetailsList(cartList);
        CartInfoCollection.setCartInfoMap(cartMap);
        BigDecimal subTotal = null;
        for (DailyDealDetailsDTO dailyDealDetailsDTO1 : cartList) {
            if (subTotal == null) {
                subTotal = new BigDecimal(dailyDealDetailsDTO1.getRowTotal());
            } else {
                subTotal = subTotal.add(new BigDecimal(dailyDealDetailsDTO1.getRowTotal()));
            }
        }
        if (subTotal != null) {
            MyApplication.subTotal = subTotal.setScale(2).toString();
        } else {
            MyApplication.subTotal = "0";
        }
        floatingActionButton.setVisibility(View.GONE);
        whiteGoodsData();
        // Redraws from the field cartList, not the local list above. cartUIHandling then decides
        // again which sections are shown.
        codingCartFragment(this.cartList);
        cartUIHandling();
    }

    /**
     * Confirmation for a white-goods row, reading CartInfoCollection's white-goods list. A server
     * deletion uses the source "whitegood", which proceedToDeleteGoodLocally sends on to
     * yesClickDialogWhiteGoods.
     */
    private void deleteAlertWhiteDialog(View v, final int position) {
        LayoutInflater myLayout = LayoutInflater.from(mContext);
        View view = myLayout.inflate(R.layout.delete_dialog, null);
        final android.support.v7.app.AlertDialog alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(mContext).create();

        TextView txt_action = (TextView) view.findViewById(R.id.txt_action);
        txt_action.setText("Do you want to delete this product ?");
        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        Button btn_no = (Button) view.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialogBuilder.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(CartInfoCollection.getCartInfoDetailsListWhiteGoods().get(position).getItem_Id()!=null) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        deleteProductAPI(CartInfoCollection.getCartInfoDetailsListWhiteGoods().get(position).getProductId(), alertDialogBuilder, position, "whitegood");
                    } else {
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    yesClickDialogWhiteGoods(alertDialogBuilder, position);
                }
            }
        });
        alertDialogBuilder.setView(view);
        alertDialogBuilder.show();
    }

    /**
     * White-goods counterpart of yesClickDialog: the same key rules, applied to the white-goods
     * list and map, and MyApplication.subTotalWhiteGoods is recomputed. lastDeleted becomes
     * "normalCart", so an empty cart then shows the normal grey button row.
     */
    private void yesClickDialogWhiteGoods(android.support.v7.app.AlertDialog alertDialogBuilder, int position) {
        lastDeleted="normalCart";
        alertDialogBuilder.dismiss();
        String productID = CartInfoCollection.getCartInfoDetailsListWhiteGoods().get(position).getProductId();
        List<DailyDealDetailsDTO> cartList = CartInfoCollection.getCartInfoDetailsListWhiteGoods();
        LinkedHashMap<String, DailyDealDetailsDTO> cartMap = CartInfoCollection.getCartInfoMapWhiteGoods();
        DailyDealDetailsDTO dailyDealDetailsDTO = cartList.get(position);
        String key = null;
        if ("simple".equalsIgnoreCase(dailyDealDetailsDTO.getProduct_type())) {
            key = dailyDealDetailsDTO.getProductId();
        } else if ("configurable".equalsIgnoreCase(dailyDealDetailsDTO.getProduct_type())) {
            key = dailyDealDetailsDTO.getProductId() + dailyDealDetailsDTO.getSelectedColor() + dailyDealDetailsDTO.getSelectedSize();
        } else if ("bundle".equalsIgnoreCase(dailyDealDetailsDTO.getProduct_type())) {
            key = dailyDealDetailsDTO.getProductId();
        }
        cartList.remove(position);
        cartMap.remove(key);
        CartInfoCollection.setCartInfoDetailsListWhiteGoods(cartList);
        CartInfoCollection.setCartInfoMapWhiteGoods(cartMap);
        BigDecimal subTotal = null;
        for (DailyDealDetailsDTO dailyDealDetailsDTO1 : cartList) {
            if (subTotal == null) {
                subTotal = new BigDecimal(dailyDealDetailsDTO1.getRowTotal());
            } else {
                subTotal = subTotal.add(new BigDecimal(dailyDealDetailsDTO1.getRowTotal()));
            }
        }
        if (subTotal != null) {
            MyApplication.subTotalWhiteGoods = subTotal.setScale(2).toString();
        } else {
            MyApplication.subTotalWhiteGoods = "0";
        }
        floatingActionButton.setVisibility(View.GONE);
        codingWhiteGoods();
        cartUIHandling();
    }

    /**
     * Add-to-cart checkout for white goods in the combined cart. Unlike the buy-now handlers it
     * uses getActivity() for its offline toast.
     */
    private void continueWhiteGoodsCart() {
        buttonCartWhiteCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    MyApplication.getInstance().trackEvent("White-Goods Checkout","Clicked Add-To-Cart","Cart Page",myPrefs.getDistributor_Id());
                    addToCartWhiteGoods(cartID);
                } else {
                    Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Sends the shared white-goods list to cartAddWarehouse/ with buy_now "0". Each row becomes a
     * CartAddDTO: configurable rows carry the colour and size options, bundle rows the option id
     * and quantity maps, and rows with any other or a null type are sent as "simple". The
     * warehouse code comes from the first white-goods warehouse and is also stored in
     * MyApplication.currentWarehouse, which selfSetCustomer sends later.
     */
    private void addToCartWhiteGoods(String cartId) {

        progressDialog.show();
        List<CartAddDTO> cartIdDtos = new ArrayList<>();
        for (DailyDealDetailsDTO dailyDealDetailsDTO : CartInfoCollection.getCartInfoDetailsListWhiteGoods()) {
            CartAddDTO cartIdDto = new CartAddDTO();
            cartIdDto.setSku(dailyDealDetailsDTO.getProductSku());
            cartIdDto.setQty(dailyDealDetailsDTO.getQuant());
            cartIdDto.setDynamicKitting("0");
            cartIdDto.setItemCategoryId(dailyDealDetailsDTO.getItemCategoryId());
            if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {
                cartIdDto.setTypeId("configurable");
                cartIdDto.setConfigOptions(dailyDealDetailsDTO.getSelectedColorSize());
            } else if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
                cartIdDto.setTypeId("bundle");
                cartIdDto.setHashMapOfBundleOptionId(dailyDealDetailsDTO.getHashMapOfBundleOptionId());
                cartIdDto.setHashMapOfBundleOptionQty(dailyDealDetailsDTO.getHashMapOfBundleOptionQty());
            } else {
                cartIdDto.setTypeId("simple");
                cartIdDto.setConfigOptions(null);
            }
            cartIdDtos.add(cartIdDto);

        }
        try {
            ObjectMapper mapper = new ObjectMapper();
            // NON_EMPTY leaves null and empty values out of the JSON, so unused option fields do
            // not appear.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
            Logger.error("VBD", "CART ID : " + cartId);
            Logger.error("VBD CART ADD REQUEST", mapper.writeValueAsString(cartIdDtos));
            Logger.error("ValuesOftheAddToCart", mapper.writeValueAsString(cartIdDtos));
            RequestParams requestParams = new RequestParams();
            requestParams.put("cart_id", cartId);
            Logger.error("addToCartNormalCartId", "" + cartId);
            requestParams.put("products_data", mapper.writeValueAsString(cartIdDtos));
            Logger.error("mapperAndroid", "" + mapper.writeValueAsString(cartIdDtos));
            requestParams.put("buy_now", "0");
            // Requires getWhiteGoods to hold at least one entry.
            requestParams.put("wcode", myPrefs.getWhiteGoods().get(0).getWarehouseCode());
            MyApplication.currentWarehouse=myPrefs.getWhiteGoods().get(0).getWarehouseCode();
            requestParams.put("checkout_mode", myPrefs.getDeliveryType());
            // The request is asynchronous; the progress dialog stays up until one of these
            // callbacks dismisses it.
            RestMagentoClient.post("cartAddWarehouse/", requestParams, new JsonHttpResponseHandler() {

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

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressDialog.dismiss();
                    Logger.error("VBD", "CART ADD Response :" + response.toString());
                    try{
                        ObjectMapper mapper = new ObjectMapper();
                        DynamicCartModel dynamicCartModel;
                        try {
                            // A "success" status stores the child cart id, which selfSetCustomer
                            // puts in its URL, and starts the customer and address chain. A
                            // message containing "||" is a list of per-product quantity limits and
                            // is formatted by handleError; any other message is shown as it is.
                            dynamicCartModel = mapper.readValue(response.toString(), DynamicCartModel.class);
                            if (dynamicCartModel.getStatus().equalsIgnoreCase("success")) {
                                String childCartID = dynamicCartModel.getChildCartId();
                                myPrefs.setChildCartId(childCartID);
                                openSelectDistributor();

                            }else{
                                if(dynamicCartModel.getMessage()!=null && dynamicCartModel.getMessage().contains("||")) {
                                    handleError(dynamicCartModel.getMessage());
                                }else{
                                    Toast.makeText(mContext, dynamicCartModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "Problem Adding item in CART", Toast.LENGTH_SHORT).show();
                        }

                    }catch(Exception e){
                        Toast.makeText(mContext, "Problem Adding item in CART", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (JsonProcessingException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the normal payable label when the adapter reports a change, reading
     * MyApplication.subTotal. Whether the list counts as empty is checked on the buy-now list or
     * the shared list, according to MyApplication.isBuyNow.
     */
    private void dataAdapter(CartAdapter cartAdapter) {
        cartAdapter.setOnDataChangeListener(new CartAdapter.OnDataChangeListener() {
            @Override
            public void onDataChanged() {
                List<DailyDealDetailsDTO> cartListFiltered = MyApplication.isBuyNow ? BuyNowCartInfoCollection.getCartInfoDetailsList() : CartInfoCollection.getCartInfoDetailsList();
                if(cartListFiltered.size()>0){
                    BigDecimal result = new BigDecimal(MyApplication.subTotal);
                    payable_amount.setText("Payable Amount: \u20b9" + result.toString());
                }else{
                    payable_amount.setText("Payable Amount: \u20b9" + 0);
                }

            }


        });
    }

    /**
     * White-goods version of dataAdapter, keyed on MyApplication.isBuyNowWhiteGoods and
     * MyApplication.subTotalWhiteGoods.
     */
    private void dataAdapterWhiteGoods(CartAdapterWhiteGoods cartAdapter) {
        cartAdapter.setOnDataChangeListener(new CartAdapterWhiteGoods.OnDataChangeListener() {
            @Override
            public void onDataChanged() {
                List<DailyDealDetailsDTO> cartListFiltered = MyApplication.isBuyNowWhiteGoods ? BuyNowCartInfoCollection.getCartInfoDetailsListWhiteGoods() : CartInfoCollection.getCartInfoDetailsListWhiteGoods();
                if(cartListFiltered.size()>0){
                    BigDecimal result = new BigDecimal(MyApplication.subTotalWhiteGoods);
                    payableAmountWhiteGoods.setText("Payable Amount: \u20b9" + result.toString());
                }else{
                    payableAmountWhiteGoods.setText("Payable Amount: \u20b9" + 0);
                }

            }


        });
    }

    /**
     * Sums the row totals of cartDynamicList into MyApplication.subTotalDynamicKitting with two
     * decimals, or stores "0" when nothing was summed. A row whose total cannot be parsed is
     * skipped, because the exception is caught inside the loop. Example: "250", "abc" and "100"
     * give "350.00". With showMessage true and items left, it also refreshes the label and may
     * open the minimum-purchase dialog.
     */
    private void totalPayableAmount(Boolean showMessage) {

        List<DynamicKittingInner> cartItemDynamicList = cartDynamicList;
        BigDecimal subTotal = null;
        for (DynamicKittingInner dynamicKittingInner1 : cartItemDynamicList) {
            try {
                if (subTotal == null) {
                    subTotal = new BigDecimal(dynamicKittingInner1.getRowTotal());
                } else {
                    subTotal = subTotal.add(new BigDecimal(dynamicKittingInner1.getRowTotal()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (subTotal != null) {
            MyApplication.subTotalDynamicKitting = subTotal.setScale(2).toString();
        } else {
            MyApplication.subTotalDynamicKitting = "0";
        }

        if (showMessage) {
            if (cartDynamicList!=null && cartDynamicList.size() > 0) {
                payableAmountDynamickitting.setText("Payable Amount: \u20b9" + MyApplication.subTotalDynamicKitting);
                minimumPurchaseDialog();
            }
        }
    }

    /**
     * Builds the kitting section for the combined cart. It sets full or half height by isOnlyOne,
     * wires the buttons through clickListen, creates a new adapter with the kitting row callback
     * and registers the subtotal listener.
     */
    private void inflateDataDynamicRecycler() {
        // Must come before the adapter is built, so the adapter receives the kitting delete
        // callback.
        clcikListenCartDynamicAdapter();
        if(isOnlyOne) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = displayWidth;
            layoutDynamicKitting.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = displayWidth/2;
            layoutDynamicKitting.setLayoutParams(params);
        }
        clickListen();
        cartAdapterDynamic = new CartAdapterDynamic(mContext, cartDynamicList, onViewClickListner);
        recyclerviewDynamicKitting.setAdapter(cartAdapterDynamic);
        cartAdapterDynamic.notifyDataSetChanged();
        subtotalAmountChangeListener();
    }

    /**
     * Binds every view the fragment uses. myPrefs is created here, so it exists before
     * onViewCreated reads the delivery type. toolBarHandling runs last because it needs toolbar
     * and main_title.
     */
    private void findById(View view) {
        myPrefs=new MyPrefs(getActivity());
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_cart);

        main_title = (TextView) view.findViewById(R.id.main_title);
        kitchenCart=view.findViewById(R.id.kitchenCart);
        nonKitchenCart=view.findViewById(R.id.nonKitchenCart);
        mainScrollChild=view.findViewById(R.id.mainScrollChild);
        floatingActionButton = view.findViewById(R.id.fabicon);
        lay_empty_cart = (LinearLayout) view.findViewById(R.id.lay_empty_cart);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_cart);

        recyclerviewDynamicKitting =view.findViewById(R.id.recyclerview_dynamic_kitting);
        payableAmountDynamickitting= (TextView) view.findViewById(R.id.payableamount_dynamickitting);

        recyclerViewWhiteGoods = (RecyclerView) view.findViewById(R.id.recycler_view_white);
        whiteGoodsButtonLayout= (LinearLayout) view.findViewById(R.id.whiteGoodsButtonLayout);
        payable_amount = (TextView) view.findViewById(R.id.payable_amount_cart);
        buttonCartNormalCheckout = (Button) view.findViewById(R.id.button_cart_fragment_continue);
        buttonDynamicKitting =  view.findViewById(R.id.button_continue_dynamickitting);
        normalButtonLayout = (LinearLayout) view.findViewById(R.id.normalButtonLayout);
        normalButtonGreyLayout = (LinearLayout) view.findViewById(R.id.normalButtonGreyLayout);
        dynamicButtonGreyLayout = (LinearLayout) view.findViewById(R.id.dynamicButtonGreyLayout);
        dynamicButtonLayout = (LinearLayout) view.findViewById(R.id.dynamicButtonLayout);
        layoutDynamicKitting=(LinearLayout)view.findViewById(R.id.layoutDynamicKitting);
        layoutNormalCart=(LinearLayout)view.findViewById(R.id.layoutNormalCart);
        layoutWhiteGoods=(LinearLayout)view.findViewById(R.id.layoutWhiteGoods);
        payableAmountWhiteGoods= view.findViewById(R.id.payable_amount_whiteGoods);
        shipping_text= view.findViewById(R.id.shipping_text);
        buttonDeleteCart=(Button)view.findViewById(R.id.button_delete_cart);
        buttonEditCart=(Button)view.findViewById(R.id.button_edit_cart);

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.scrollView);

        buttonCartWhiteCheckout =view.findViewById(R.id.button_cart_fragment_continue_white);
        toolBarHandling();

    }

    /**
     * Wires the three kitting buttons of the combined cart: checkout (with its enabled state),
     * delete cart and edit cart.
     */
    private void clickListen() {
        buttonDynamicKittingClick();
        buttonDeleteCartClick();
        buttonEditCartClick();

    }

    private void buttonEditCartClick() {
        buttonEditCart.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                editCart();
            }
        });
    }

    /**
     * Opens the kitting listing only when the category list has been loaded; otherwise the tap
     * does nothing.
     */
    private void editCart() {
        if(MyApplication.categoryList!=null && MyApplication.categoryList.size()>0) {
            dynamicKittingListing(0);
        }
    }

    /**
     * Searches the children of the category at position for the first one whose dynamic kitting
     * value is "1". It copies that child's kitting ranges, minimum price, thumbnail and name into
     * MyApplication, resets the listing state and opens KitchenCategoryFragment in "editCartRange"
     * mode on the back stack. comparePrice later reads the minimum price stored here.
     */
    private void dynamicKittingListing(int position) {

        boolean isKittingFound = false;
        // Both callers pass 0, the first category in MyApplication.categoryList.
        List<CategoryChildList> categoryChildDtos = MyApplication.categoryList.get(position).getChildList();
        for (int p = 0; p < categoryChildDtos.size(); p++) {
            if (categoryChildDtos.get(p).getDynamicKitting() != null && categoryChildDtos.get(p).getDynamicKitting().equalsIgnoreCase("1")) {
                MyApplication.categoryIdKitchen = categoryChildDtos.get(p).getStrcategory_id1();
                if(MyApplication.isBuyNowDynamic){
                    // Takes the category id of the first kitting item, so the relevant kitting
                    // list must not be empty at this point.
                    MyApplication.DkCategoryId = BuyNowCartInfoCollection.getCartItemDynamicBuyNow().get(0).getItemCategoryId();
                }else{
                    MyApplication.DkCategoryId = CartInfoCollection.getCartItemDynamic().get(0).getItemCategoryId();
                }

                MyApplication.kittingRangesLists = categoryChildDtos.get(p).getKittingRangeList();
                MyApplication.minimumPrice = categoryChildDtos.get(p).getMinimumPrice();
                MyApplication.thumbnail = categoryChildDtos.get(p).getThumbnail();
                MyApplication.message = categoryChildDtos.get(p).getStrname1();
                // Resets the listing's page, search flag and selection lists so the kitting screen
                // starts fresh.
                MyApplication.kitchenItemsArrayList.clear();
                MyApplication.curntPageKit = 0;
                MyApplication.isDkSearch = false;
                MyApplication.cartItemArray.clear();
                MyApplication.butnowCartItemArray.clear();
                MyApplication.backPressCalled=false;
                KitchenCategoryFragment kitchenCategoryFragment;
                Bundle bundle=new Bundle();
                if(MyApplication.isBuyNowDynamic){
                    // Only buy-now editing sets this flag; otherwise the bundle stays empty.
                    bundle.putBoolean("isBuyNowDynamicEdit",true);
                }
                kitchenCategoryFragment = KitchenCategoryFragment.newInstance(MyApplication.DkCategoryId,"editCartRange","cartpage");
                kitchenCategoryFragment.setArguments(bundle);
                FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state.
                transaction.replace(R.id.container_cart, kitchenCategoryFragment).addToBackStack(null).commitAllowingStateLoss();
                isKittingFound = true;
                break;
            }
        }
        // An empty child list shows no message
        if (!isKittingFound && !categoryChildDtos.isEmpty()) {
            Toast.makeText(mContext,R.string.no_grocery,Toast.LENGTH_SHORT).show();
        }



    }

    private void buttonDeleteCartClick() {
        buttonDeleteCart.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDeleteCart();
            }
        });
    }

    /**
     * Confirmation for clearing the whole kitting cart. Yes sets lastDeleted to "dynamicCart" so
     * an empty cart shows the kitting grey row. In buy-now mode only the local list is cleared; in
     * the combined cart the server is called first.
     */
    private void alertDeleteCart() {
        LayoutInflater myLayout = LayoutInflater.from(mContext);
        View view = myLayout.inflate(R.layout.delete_dialog, null);
        final AlertDialog alertDialogBuilder = new AlertDialog.Builder(mContext).create();
        TextView txt_action = (TextView) view.findViewById(R.id.txt_action);
        txt_action.setText("Do you want to delete the Cart ?");
        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        Button btn_no = (Button) view.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(view1 -> {
            alertDialogBuilder.dismiss();
        });
        btn_yes.setOnClickListener(view1 -> {
            alertDialogBuilder.dismiss();
            lastDeleted="dynamicCart";
            if(MyApplication.isBuyNowDynamic){
                refreshLayout();
            }else {
                yesDeleteCart();
            }

        });

        alertDialogBuilder.setView(view);

        alertDialogBuilder.show();
    }

    /**
     * Empties the kitting list in place, refreshes the adapter, sets the payable label to zero and
     * shows the empty layout with the kitting grey button row. cartAdapterDynamic must already
     * exist.
     */
    private void refreshLayout() {
        cartDynamicList.clear();
        cartAdapterDynamic.notifyDataSetChanged();
        layoutDynamicKitting.setVisibility(View.GONE);
        payableAmountDynamickitting.setText("Payable Amount: \u20b9" + 0);
        lay_empty_cart.setVisibility(View.VISIBLE);
        normalButtonGreyLayout.setVisibility(View.GONE);
        dynamicButtonGreyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the kitting cart on the server only when online; offline it shows a toast and changes
     * nothing.
     */
    private void yesDeleteCart() {
        if(NetworkUtilities.isConnectionAvailable(mContext)){
            cartClearAPI();
        }else{
            Toast.makeText(mContext, R.string.internet_check,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to clear the kitting part of the parent cart for the first essentials
     * warehouse. On an HTTP success it removes every item flagged as added from the shared kitting
     * list, rebuilds cartDynamicList from it and redraws; the response body is not checked. Any
     * other response, or a failure, shows the failure toast and leaves the list as it is.
     */
    private void cartClearAPI() {
        progressDialog.show();
        HashMap<String, String> paramsClear = new HashMap<>();
        paramsClear.put("dynamic_kitting", "0");
        paramsClear.put("quote_id", myPrefs.getCartIdParent());
        paramsClear.put("wcode", myPrefs.getEssentials().get(0).getWarehouseCode());
        networkServices.clearCart(paramsClear).enqueue(new Callback<ClearCart>() {
            @Override
            public void onResponse(Call<ClearCart> call, Response<ClearCart> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()) {
                    try{
                        List<DynamicKittingInner> dynamicKittingInnerList=CartInfoCollection.getCartItemDynamic();

                        // Walks from the end so that removing an item does not shift the indices
                        // still to be visited. With four items and the flagged ones at 1 and 3,
                        // index 3 is removed first, then index 1.
                        for (int i = dynamicKittingInnerList.size()-1; i >=0; i--) {
                            if(dynamicKittingInnerList.get(i).getAddedInCart()){
                                dynamicKittingInnerList.remove(i);
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    // Rebuilt before updateAdapter, so the new adapter receives the emptied list.
                    cartDynamicList=getOnlyInCartItems();
                    floatingActionButton.setVisibility(View.GONE);
                    whiteGoodsData();
                    updateAdapter();
                    cartUIHandling();
                }else{
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClearCart> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Kitting checkout for the combined cart: sets the button state, colours the kitchen tab label
     * and posts with buy_now "0" and dynamic kitting "1".
     */
    private void buttonDynamicKittingClick() {
        updateUI(comparePrice(MyApplication.subTotalDynamicKitting));
        kitchenCart.setTextColor(getActivity().getResources().getColor(R.color.green));
        buttonDynamicKitting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    MyApplication.getInstance().trackEvent("Non-Essentials Checkout","Clicked Add-To-Cart","Cart Page",myPrefs.getDistributor_Id());
                    addToCartDynamicKitting(cartID, "0", "1");
                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds one DynamicCartSent per item of the buy-now kitting list. The count becomes a string
     * quantity and the third argument becomes each row's dynamic kitting value; the rows are then
     * posted through addToCartAPIDynamic.
     */
    private void addToCartBuyNowDynamic(String cartIdDynamic, String dynamicKittingBuyNow, String itemCategoryId) {
        progressDialog.show();
        ArrayList<DynamicCartSent> dynamicCartSents = new ArrayList<>();
            for (DynamicKittingInner dynamicKittingInner : BuyNowCartInfoCollection.getCartItemDynamicBuyNow()) {
                DynamicCartSent dynamicCartSent = new DynamicCartSent();
                dynamicCartSent.setQty(dynamicKittingInner.getCount() + "");
                dynamicCartSent.setSku(dynamicKittingInner.getSku());
                dynamicCartSent.setTypeId(dynamicKittingInner.getType());
                dynamicCartSent.setDynamicKitting(itemCategoryId);
                dynamicCartSent.setItemCategoryId(dynamicKittingInner.getItemCategoryId());
                dynamicCartSents.add(dynamicCartSent);
            }
        addToCartAPIDynamic(cartIdDynamic, dynamicKittingBuyNow, itemCategoryId, dynamicCartSents);

    }

    /**
     * Same as addToCartBuyNowDynamic, but reads cartDynamicList, the in-cart items of the shared
     * list.
     */
    private void addToCartDynamicKitting(final String cartId, String buyNow, String itemCategoryId) {
        progressDialog.show();
        ArrayList<DynamicCartSent> dynamicCartSents = new ArrayList<>();
        for (DynamicKittingInner dynamicKittingInner : cartDynamicList) {
            DynamicCartSent dynamicCartSent = new DynamicCartSent();
            dynamicCartSent.setQty(dynamicKittingInner.getCount() + "");
            dynamicCartSent.setSku(dynamicKittingInner.getSku());
            dynamicCartSent.setTypeId(dynamicKittingInner.getType());
            dynamicCartSent.setDynamicKitting(itemCategoryId);
            dynamicCartSent.setItemCategoryId(dynamicKittingInner.getItemCategoryId());
            dynamicCartSents.add(dynamicCartSent);
        }
        addToCartAPIDynamic(cartId, buyNow, itemCategoryId, dynamicCartSents);
    }

    /**
     * Formats a quantity-limit error into a coloured toast. The message holds one entry per line,
     * each in the form "name||limit". Example: "Rice||5\nOil||2" yields "...allowed for Rice is 5
     * & for Oil is 2." with the names in red; the last entry ends with a full stop instead of "&
     * for". An entry without "||" throws on index 1, the exception is caught and no toast appears.
     */
    private void handleError(String error) {
        try{
            String[] errorMessage= error.split("\n");
            String strHint = "<font color='black'> The maximum purchase quantitiy allowed for </font><br>";
            for (int i= 0; i<errorMessage.length;i++){
                if(i==errorMessage.length-1){
                    strHint+="<font color='red'>"+errorMessage[i].split(Pattern.quote("||"))[0]+"</font><font color='black'> is "+errorMessage[i].split(Pattern.quote("||"))[1]+".</font>";
                }else{
                    strHint+="<font color='red'>"+errorMessage[i].split(Pattern.quote("||"))[0]+"</font><font color='black'> is "+errorMessage[i].split(Pattern.quote("||"))[1]+" & for "+"</font>";
                }
            }
            // The toast is created with the raw string; its message view is then given the
            // HTML-rendered text and a bordered background.
            Toast toast=Toast.makeText(mContext,strHint, Toast.LENGTH_LONG);
            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
            v.setText(Html.fromHtml(strHint));
            toast.getView().setBackgroundResource(R.drawable.darkgreyborder_with_white_bg);
            toast.show();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Serialises the kitting rows and posts them to cartAddWarehouse/ with the first essentials
     * warehouse, which is also stored in MyApplication.currentWarehouse. The same NON_EMPTY mapper
     * parses the reply: "success" stores the child cart id and continues with
     * openSelectDistributor, and a "||" message goes to handleError. Every failure path dismisses
     * the dialog and shows a retry toast.
     */
    private void addToCartAPIDynamic(String cartIdDynamic, String dynamicKittingBuyNow, String itemCategoryId, ArrayList<DynamicCartSent> dynamicCartSents) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
            RequestParams params = new RequestParams();
            params.put("cart_id", cartIdDynamic);
            params.put("products_data", mapper.writeValueAsString(dynamicCartSents));
            params.put("buy_now", dynamicKittingBuyNow);
            params.put("wcode", myPrefs.getEssentials().get(0).getWarehouseCode());
            MyApplication.currentWarehouse=myPrefs.getEssentials().get(0).getWarehouseCode();
            params.put("checkout_mode", myPrefs.getDeliveryType());
            RestMagentoClient.post("cartAddWarehouse/", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressDialog.dismiss();
                    try {
                        DynamicCartModel dynamicCartModel = mapper.readValue(response.toString(), DynamicCartModel.class);
                        if (dynamicCartModel.getStatus().equalsIgnoreCase("success")) {
                            String childCartID = dynamicCartModel.getChildCartId();
                            myPrefs.setChildCartId(childCartID);
                            openSelectDistributor();

                        } else {
                            if(dynamicCartModel.getMessage()!=null && dynamicCartModel.getMessage().contains("||")) {
                                handleError(dynamicCartModel.getMessage());
                            }else{
                                Toast.makeText(mContext, dynamicCartModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (Exception ex) {
                       progressDialog.dismiss();
                        Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                   progressDialog.dismiss();
                    Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                   progressDialog.dismiss();
                    Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                   progressDialog.dismiss();
                    Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
           // Any exception while building the request, such as an empty essentials list, also ends
           // here.
           progressDialog.dismiss();
            Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            Logger.error("Exception Occured", ex.getMessage()+"Message"+ex.getCause());
        }

    }


    /**
     * Continues checkout for the order types "self" and "other", both through selfSetCustomer; any
     * other value stops the flow here. The order type must not be null, because a switch on a null
     * String throws NullPointerException.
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
     * Attaches a customer to the child cart. For "other" the customer is the stored distributor
     * customer and the parent is the logged-in customer; otherwise it is the logged-in customer
     * with an empty parent. The warehouse comes from MyApplication.currentWarehouse, set by the
     * add-to-cart call that led here. A successful response moves on to the address list without
     * reading the body.
     */
    private void selfSetCustomer(String finalOrderType) {
        progressDialog.show();

        String cartChildID = myPrefs.getChildCartId();
        // These preference values are not part of the request; the ids that are sent come from
        // myPrefs.
        String strcustomerIds = mLoginPref.getString("Distributor_Cust_Id", null);
        String strdistributorIds = mLoginPref.getString("Distributor_Dist_Id", null);
        String strCustomerIds = mLoginPref.getString("customerID", null);
        Logger.error("OrderType", "Order" + finalOrderType);
        Logger.info("VBD", "************* Set Downline Customer Starts*********");
        Logger.info("VBD", "Cart Id =" + cartChildID);

        Logger.info("VBD", "Distributor Id =" + strdistributorIds);
        Logger.info("VBD", "Customer Id =" + strcustomerIds);
        Logger.info("VBD", "************* Set Downline Customer Ends*********");
        RequestParams params = new RequestParams();
        params.put("mode", "customer");
        if(finalOrderType!=null && finalOrderType.equalsIgnoreCase("other")){
            params.put("customer_id", myPrefs.getDistributorCustomerId());
            params.put("parent_customer_id", myPrefs.getCustomerID());
        }else{
            params.put("customer_id", myPrefs.getCustomerID());
            params.put("parent_customer_id", "");
        }
        params.put("source", "Android");
        params.put("wcode", MyApplication.currentWarehouse);
        RestMagentoClient.post("cartSetCustomer/" + cartChildID, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.info("VBD", "cartSetCustomer Response : " + response.toString());
                progressDialog.dismiss();
                customerAddressList(finalOrderType,myPrefs.getDistributorCustomerId());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.info("VBD", "cartSetCustomer Response : " + throwable);
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.info("VBD", "cartSetCustomer Response : " + responseString);
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }
        });


    }
    /**
     * Loads the addresses for the saved pin code, picks the address used at checkout and opens the
     * next page. The id in the URL is customerId for "other" orders and MyApplication.customerID
     * otherwise. orderType must not be null because equalsIgnoreCase is called on it.
     */
    private void customerAddressList(String orderType, String customerId) {

        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            progressDialog.show();

            RequestParams params = new RequestParams();
            // The saved pin code is sent as zipcode to narrow the address list.
            params.add("zipcode", myPrefs.getPinCode());
            Logger.error("customgfddff",MyApplication.customerID+"Pincode"+myPrefs.getPinCode()+ "disid"+customerId);
            RestMagentoClient.post("custAddressListByZipcode/" +
                    (orderType.equalsIgnoreCase("other") ? customerId : MyApplication.customerID), params, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    progressDialog.dismiss();
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressDialog.dismiss();
                    final ObjectMapper mapper = new ObjectMapper();
                    try {
                        AddressMain addressMain = mapper.readValue(response.toString(), AddressMain.class);
                        // Both address lists are cleared and then set from the same data, so the
                        // customer list and the distributor list start from one response.
                        CartInfoCollection.getCustomerAddressesList().clear();
                        CartInfoCollection.getDistributorAddressesList().clear();
                        if (addressMain.getData() != null && addressMain.getData().size() > 0) {
                            CartInfoCollection.setCustomerAddressesList(addressMain.getData());
                            CartInfoCollection.setDistributorAddressesList(addressMain.getData());
                            // Store pickup takes the first address saved in the local database and
                            // stores position 0.
                            if ((myPrefs.getDeliveryType().equalsIgnoreCase("storepickup"))) {
                                if (dataBaseCurdOperation.getCustomerAddress() != null && dataBaseCurdOperation.getCustomerAddress().size() > 0) {
                                    MyApplication.cartCustomerAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
                                    MyApplication.defaultCustomerAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
                                    mLoginEditor.putInt("Shipping_Address_Pos", 0);
                                    MyApplication.mCheckedPostion = 0;
                                    mLoginEditor.commit();
                                }
                            }else if(myPrefs.getDeliveryType().equalsIgnoreCase("delivery")){
                                if (addressMain.getData() != null && !(addressMain.getData().isEmpty())) {
                                    Logger.info("VBD","Total Customer Addresses :"+addressMain.getData().size());
                                    // Delivery takes the first address marked as default shipping.
                                    // Non-default addresses before it set index 0 along the way
                                    // and are then overridden. Example: [A, B default] sets A at
                                    // 0, then B at 1 and stops; with no default the result stays A
                                    // at 0.
                                    for (int p = 0; p < CartInfoCollection.getCustomerAddressesList().size(); p++) {

                                        CustomerAddress customerAddress = CartInfoCollection.getCustomerAddressesList().get(p);
                                        if (customerAddress.getIsDefaultShipping()) {
                                            MyApplication.cartCustomerAddress = customerAddress;
                                            MyApplication.defaultCustomerAddress = customerAddress;
                                            mLoginEditor.putInt("Shipping_Address_Pos", p);
                                            mLoginEditor.commit();
                                            MyApplication.mCheckedPostion = p;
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
                        }else{
                            // With no addresses both cart addresses are cleared, and
                            // openReviewPage still runs.
                            MyApplication.cartCustomerAddress = null;
                            MyApplication.distributorCartAddress=null;
                        }
                        openReviewPage();

                    } catch (Exception e) {
                        // A parse failure shows the failure toast and stops before navigation.
                        Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the next screen. "self" goes to the default-address check and then the order review.
     * "other" goes to the address page for delivery, or to the order review for store pickup.
     * Other combinations do not navigate.
     */
    private void openReviewPage() {
        if(myPrefs.getOrderType() != null && myPrefs.getOrderType().equalsIgnoreCase("self")){
            openCheckOrder();
        }else if(myPrefs.getOrderType() != null && myPrefs.getOrderType().equalsIgnoreCase("other")){
            if(myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                openAddressPage();
            }else if(myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")){
                openOrderReviewPage();
            }
        }
    }

    /**
     * Saves the index of the first default shipping address and makes it the cart address. Without
     * a default, the saved index and cartCustomerAddress keep the values set in
     * customerAddressList.
     */
    private void openCheckOrder() {
        int count = 0;

        for (CustomerAddress customerAddress : CartInfoCollection.getCustomerAddressesList()) {
            if (customerAddress.getIsDefaultShipping()) {

                MyApplication.cartCustomerAddress = customerAddress;
                // A local editor separate from the mLoginEditor field; the commit writes only this
                // key.
                SharedPreferences.Editor mLoginEditor = mLoginPref.edit();
                mLoginEditor.putInt("Shipping_Address_Pos", count);
                mLoginEditor.commit();

                break;
            }
            count++;
        }

        openOrderReviewPage();

    }

    /**
     * Replaces the cart container with OrderReviewFragment unless it is already there, under the
     * "review" back stack entry. Does nothing once getFragmentManager returns null, which happens
     * when the fragment is detached. commit, unlike commitAllowingStateLoss, throws after the
     * activity has saved its state.
     */
    private void openOrderReviewPage() {
        FragmentManager fm1 = getFragmentManager();
        if (getFragmentManager() != null) {
            MyApplication.isCouponApplied = false;
            MyApplication.backPress=false;
            if (!(fm1.findFragmentById(R.id.container_cart) instanceof OrderReviewFragment)) {
                OrderReviewFragment fragment = new OrderReviewFragment();

                FragmentTransaction fragmentTransaction = fm1.beginTransaction();
                fragmentTransaction.replace(R.id.container_cart, fragment).addToBackStack("review").commit();



            }
        }
    }

    /**
     * Opens DistributorAddressFragment in the cart container unless a fragment is found under the
     * fragment_distributor_address id.
     */
    private void openAddressPage() {
        FragmentManager fm1 = getFragmentManager();
        if (getFragmentManager() != null) {
            DistributorAddressFragment screen1 = (DistributorAddressFragment) fm1.findFragmentById(R.id.fragment_distributor_address);
            if (screen1 == null) {
                DistributorAddressFragment fragment = new DistributorAddressFragment();



                FragmentTransaction fragmentTransaction = fm1.beginTransaction();
                fragmentTransaction.replace(R.id.container_cart, fragment).addToBackStack(null).commit();



            }
        }
    }

    /**
     * Requires the host activity to be an AppCompatActivity because of the cast. The back arrow
     * sets MyApplication.backPressCalled before handing over to the activity's back handling.
     */
    private void toolBarHandling() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        main_title.setText("Shopping Bag");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.backPressCalled=true;
                getActivity().onBackPressed();

            }
        });
    }

    /**
     * Recreates the kitting adapter on the current cartDynamicList and hides the kitting section;
     * the callers then run cartUIHandling, which shows it again when the list has items. It also
     * shows the empty state when all lists are empty, and registers the subtotal listener again
     * for the new adapter.
     */
    public void updateAdapter() {
        cartAdapterDynamic = new CartAdapterDynamic(mContext, cartDynamicList, onViewClickListner);
        recyclerviewDynamicKitting.setAdapter(cartAdapterDynamic);
        cartAdapterDynamic.notifyDataSetChanged();
        layoutDynamicKitting.setVisibility(View.GONE);
        payableAmountDynamickitting.setText("Payable Amount: \u20b9" + MyApplication.subTotalDynamicKitting);
        if(cartDynamicList.size()==0 && cartList.size()==0 && cartListWhiteGoods.size()==0){
            if(lastDeleted.equalsIgnoreCase("dynamicCart")){
                lay_empty_cart.setVisibility(View.VISIBLE);
                normalButtonGreyLayout.setVisibility(View.GONE);
                dynamicButtonGreyLayout.setVisibility(View.VISIBLE);
            }else{
                lay_empty_cart.setVisibility(View.VISIBLE);
                normalButtonGreyLayout.setVisibility(View.VISIBLE);
                dynamicButtonGreyLayout.setVisibility(View.GONE);
            }
            shipping_text.setVisibility(View.GONE);
        }
        subtotalAmountChangeListener();
    }

    /**
     * Normal-cart counterpart of codingWhiteGoods. It assigns the normal row callback, sizes the
     * section by isOnlyOne, builds the adapter and sums the row totals into
     * MyApplication.subTotal; for example "80" and "20.25" give "100.25". Unlike the white-goods
     * version, the label is always set from MyApplication.subTotal, so when every row total is
     * null it shows the previously stored value.
     */
    private void codingCartFragment(List<DailyDealDetailsDTO> cartList1) {
        clcikListenCartAdapter();
        if(isOnlyOne) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = displayWidth;
            layoutNormalCart.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = displayWidth/2;
            layoutNormalCart.setLayoutParams(params);
        }

        cartAdapter = new CartAdapter(mContext, cartList1, onViewClickListner);
        recyclerView.setAdapter(cartAdapter);
        dataAdapter(cartAdapter);
        if (cartList1.size() > 0) {
            subTotal1 = null;
            for (DailyDealDetailsDTO dailyDealDetailsDTO : cartList1) {
                if (dailyDealDetailsDTO.getRowTotal() != null) {
                    if (subTotal1 == null) {
                        subTotal1 = new BigDecimal(dailyDealDetailsDTO.getRowTotal());
                    } else {
                        subTotal1 = subTotal1.add(new BigDecimal(dailyDealDetailsDTO.getRowTotal()));
                    }
                }
            }
            layoutNormalCart.setVisibility(View.VISIBLE);
            normalButtonLayout.setVisibility(View.VISIBLE);
            buttonCartNormalCheckout.setEnabled(true);
            if (subTotal1 != null) {
                MyApplication.subTotal = subTotal1.setScale(2).toString();
            }
            payable_amount.setText("Payable Amount: \u20b9" + MyApplication.subTotal);

        } else {
            buttonCartNormalCheckout.setEnabled(false);
            buttonCartNormalCheckout.setBackgroundColor(Color.GRAY);
            layoutNormalCart.setVisibility(View.GONE);
            normalButtonLayout.setVisibility(View.GONE);
        }

        if(cartList1.size()==0 && cartDynamicList.size()==0 && cartListWhiteGoods.size()==0){
            if(lastDeleted.equalsIgnoreCase("dynamicCart")){
                lay_empty_cart.setVisibility(View.VISIBLE);
                normalButtonGreyLayout.setVisibility(View.GONE);
                dynamicButtonGreyLayout.setVisibility(View.VISIBLE);
            }else{
                lay_empty_cart.setVisibility(View.VISIBLE);
                normalButtonGreyLayout.setVisibility(View.VISIBLE);
                dynamicButtonGreyLayout.setVisibility(View.GONE);
            }
            shipping_text.setVisibility(View.GONE);
        }
        // Wires the checkout button for add-to-cart with buy_now "0", replacing any buy-now
        // handler.
        continueNormalCart();

    }

    /**
     * The whole click body sits in a try, so any exception from the checkout call is printed
     * instead of thrown.
     */
    private void continueNormalCart() {
        buttonCartNormalCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        MyApplication.getInstance().trackEvent("Non-Essentials Checkout","Clicked Add-To-Cart","Cart Page",myPrefs.getDistributor_Id());
                        addToCart(cartID);
                    } else {
                        Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Add-to-cart for the normal cart with buy_now "0". It follows the same DTO rules as
     * addToCartWhiteGoods but sets no item category id, and uses the first non-essentials
     * warehouse.
     */
    public void addToCart(String cartId) {
        progressDialog.show();
        List<CartAddDTO> cartIdDtos = new ArrayList<>();
        for (DailyDealDetailsDTO dailyDealDetailsDTO : CartInfoCollection.getCartInfoDetailsList()) {
            CartAddDTO cartIdDto = new CartAddDTO();
            cartIdDto.setSku(dailyDealDetailsDTO.getProductSku());
            cartIdDto.setQty(dailyDealDetailsDTO.getQuant());
            cartIdDto.setDynamicKitting("0");
            if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {
                cartIdDto.setTypeId("configurable");
                cartIdDto.setConfigOptions(dailyDealDetailsDTO.getSelectedColorSize());
            } else if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
                cartIdDto.setTypeId("bundle");
                cartIdDto.setHashMapOfBundleOptionId(dailyDealDetailsDTO.getHashMapOfBundleOptionId());
                cartIdDto.setHashMapOfBundleOptionQty(dailyDealDetailsDTO.getHashMapOfBundleOptionQty());
            } else {
                cartIdDto.setTypeId("simple");
                cartIdDto.setConfigOptions(null);
            }
            cartIdDtos.add(cartIdDto);

        }
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);

            Logger.error("VBD", "CART ID : " + cartId);
            Logger.error("VBD CART ADD REQUEST", mapper.writeValueAsString(cartIdDtos));
            Logger.error("ValuesOftheAddToCart", mapper.writeValueAsString(cartIdDtos));
            RequestParams requestParams = new RequestParams();

            requestParams.put("cart_id", cartId);
            Logger.error("addToCartNormalCartId", "" + cartId);
            requestParams.put("products_data", mapper.writeValueAsString(cartIdDtos));
            Logger.error("mapperAndroid", "" + mapper.writeValueAsString(cartIdDtos));
            requestParams.put("buy_now", "0");
            requestParams.put("wcode", myPrefs.getNonEssentials().get(0).getWarehouseCode());
            MyApplication.currentWarehouse=myPrefs.getNonEssentials().get(0).getWarehouseCode();
            requestParams.put("checkout_mode", myPrefs.getDeliveryType());

            Logger.error("Paramatersss",requestParams.toString());
            RestMagentoClient.post("cartAddWarehouse/", requestParams, new JsonHttpResponseHandler() {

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

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressDialog.dismiss();
                    Logger.error("VBD", "CART ADD Response :" + response.toString());
                    try{
                        ObjectMapper mapper = new ObjectMapper();
                        DynamicCartModel dynamicCartModel;
                        try {
                            dynamicCartModel = mapper.readValue(response.toString(), DynamicCartModel.class);
                            if (dynamicCartModel.getStatus().equalsIgnoreCase("success")) {
                                String childCartID = dynamicCartModel.getChildCartId();
                                myPrefs.setChildCartId(childCartID);
                                openSelectDistributor();

                            }else {
                                if(dynamicCartModel.getMessage()!=null && dynamicCartModel.getMessage().contains("||")) {
                                    handleError(dynamicCartModel.getMessage());
                                }else{
                                    Toast.makeText(mContext, dynamicCartModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "Problem Adding item in CART", Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception e){
                        Toast.makeText(mContext, "Problem Adding item in CART", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (JsonProcessingException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }



    /**
     * Buy-now variant with buy_now "1". Rows with a null or unknown product type are sent as
     * "simple". Unused option fields are set to null so that NON_EMPTY drops them from the JSON.
     */
    public void addToCartWhiteGoodsBuyNow(String cartId) {
        // The rows come from BuyNowCartInfoCollection's white-goods list; each callback dismisses
        // the dialog.
        progressDialog.show();
        List<BuyNowCartAddDTO> cartIdDtos = new ArrayList<>();
        for (DailyDealDetailsDTO dailyDealDetailsDTO : BuyNowCartInfoCollection.getCartInfoDetailsListWhiteGoods()) {
            BuyNowCartAddDTO cartIdDto = new BuyNowCartAddDTO();
            cartIdDto.setSku(dailyDealDetailsDTO.getProductSku());
            cartIdDto.setQty(dailyDealDetailsDTO.getQuant());
            cartIdDto.setDynamicKitting("0");
            cartIdDto.setItem_category_id(dailyDealDetailsDTO.getItemCategoryId());
            if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {
                cartIdDto.setTypeId("configurable");
                cartIdDto.setHashMapOfBundleOptionId(null);
                cartIdDto.setHashMapOfBundleOptionQty(null);
                cartIdDto.setConfigOptions(dailyDealDetailsDTO.getSelectedColorSize());
            } else if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
                cartIdDto.setTypeId("bundle");
                cartIdDto.setHashMapOfBundleOptionId(dailyDealDetailsDTO.getHashMapOfBundleOptionId());
                cartIdDto.setHashMapOfBundleOptionQty(dailyDealDetailsDTO.getHashMapOfBundleOptionQty());
                cartIdDto.setConfigOptions(null);
            } else {
                cartIdDto.setHashMapOfBundleOptionId(null);
                cartIdDto.setHashMapOfBundleOptionQty(null);
                cartIdDto.setTypeId("simple");
                cartIdDto.setConfigOptions(null);
            }
            cartIdDtos.add(cartIdDto);

        }
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
            Logger.error("VBD", "Buy Now CART ID : " + cartId);
            Logger.error("VBD", "Buy Now CART ADD REQUEST : " + mapper.writeValueAsString(cartIdDtos));
            RequestParams requestParams = new RequestParams();
            requestParams.put("cart_id", cartId);
            Logger.error("buy_nowCase", "" + cartId);
            requestParams.put("products_data", mapper.writeValueAsString(cartIdDtos));
            // Marks the request as buy-now. The warehouse comes from the first white-goods entry
            // and is kept for selfSetCustomer.
            requestParams.put("buy_now", "1");
            requestParams.put("wcode", myPrefs.getWhiteGoods().get(0).getWarehouseCode());
            MyApplication.currentWarehouse=myPrefs.getWhiteGoods().get(0).getWarehouseCode();
            requestParams.put("checkout_mode", myPrefs.getDeliveryType());

            RestMagentoClient.post("cartAddWarehouse/", requestParams, new JsonHttpResponseHandler() {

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

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    progressDialog.dismiss();
                    super.onSuccess(statusCode, headers, response);
                    Logger.error("VBD", "Buy Now CART ADD Response :" + response.toString());
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        DynamicCartModel dynamicCartModel;
                        // Here a parse error is only printed; the dialog is already dismissed and
                        // no toast appears.
                        try {
                            dynamicCartModel = mapper.readValue(response.toString(), DynamicCartModel.class);
                            if (dynamicCartModel.getStatus().equalsIgnoreCase("success")) {
                                String childCartID = dynamicCartModel.getChildCartId();
                                myPrefs.setChildCartId(childCartID);
                                openSelectDistributor();

                            } else {
                                if(dynamicCartModel.getMessage()!=null && dynamicCartModel.getMessage().contains("||")) {
                                    handleError(dynamicCartModel.getMessage());
                                }else{
                                    Toast.makeText(mContext, dynamicCartModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {

                    }

                }
            });
        } catch (JsonProcessingException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * Buy-now checkout for the normal cart: the same request as addToCartWhiteGoodsBuyNow, built
     * from BuyNowCartInfoCollection's normal list and the first non-essentials warehouse.
     */
    public void addToCartBuyNow(String cartId) {
        progressDialog.show();
        List<BuyNowCartAddDTO> cartIdDtos = new ArrayList<>();
        for (DailyDealDetailsDTO dailyDealDetailsDTO : BuyNowCartInfoCollection.getCartInfoDetailsList()) {
            BuyNowCartAddDTO cartIdDto = new BuyNowCartAddDTO();
            cartIdDto.setSku(dailyDealDetailsDTO.getProductSku());
            cartIdDto.setQty(dailyDealDetailsDTO.getQuant());
            cartIdDto.setDynamicKitting("0");
            cartIdDto.setItem_category_id(dailyDealDetailsDTO.getItemCategoryId());
            if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("configurable")) {
                cartIdDto.setTypeId("configurable");
                cartIdDto.setHashMapOfBundleOptionId(null);
                cartIdDto.setHashMapOfBundleOptionQty(null);
                cartIdDto.setConfigOptions(dailyDealDetailsDTO.getSelectedColorSize());
            } else if (dailyDealDetailsDTO.getProduct_type() != null && dailyDealDetailsDTO.getProduct_type().equalsIgnoreCase("bundle")) {
                cartIdDto.setTypeId("bundle");
                cartIdDto.setHashMapOfBundleOptionId(dailyDealDetailsDTO.getHashMapOfBundleOptionId());
                cartIdDto.setHashMapOfBundleOptionQty(dailyDealDetailsDTO.getHashMapOfBundleOptionQty());
                cartIdDto.setConfigOptions(null);
            } else {
                cartIdDto.setHashMapOfBundleOptionId(null);
                cartIdDto.setHashMapOfBundleOptionQty(null);
                cartIdDto.setTypeId("simple");
                cartIdDto.setConfigOptions(null);
            }
            cartIdDtos.add(cartIdDto);

        }
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
            Logger.error("VBD", "Buy Now CART ID : " + cartId);
            Logger.error("VBD", "Buy Now CART ADD REQUEST : " + mapper.writeValueAsString(cartIdDtos));
            RequestParams requestParams = new RequestParams();
            requestParams.put("cart_id", cartId);
            Logger.error("buy_nowCase", "" + cartId);
            requestParams.put("products_data", mapper.writeValueAsString(cartIdDtos));
            requestParams.put("buy_now", "1");
            requestParams.put("wcode", myPrefs.getNonEssentials().get(0).getWarehouseCode());
            MyApplication.currentWarehouse=myPrefs.getNonEssentials().get(0).getWarehouseCode();
            requestParams.put("checkout_mode", myPrefs.getDeliveryType());

            RestMagentoClient.post("cartAddWarehouse/", requestParams, new JsonHttpResponseHandler() {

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

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    progressDialog.dismiss();
                    super.onSuccess(statusCode, headers, response);
                    Logger.error("VBD", "Buy Now CART ADD Response :" + response.toString());
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        DynamicCartModel dynamicCartModel;
                        try {
                            dynamicCartModel = mapper.readValue(response.toString(), DynamicCartModel.class);
                            if (dynamicCartModel.getStatus().equalsIgnoreCase("success")) {
                                String childCartID = dynamicCartModel.getChildCartId();
                                myPrefs.setChildCartId(childCartID);
                                openSelectDistributor();

                            } else {
                                if(dynamicCartModel.getMessage()!=null && dynamicCartModel.getMessage().contains("||")) {
                                    handleError(dynamicCartModel.getMessage());
                                }else{
                                    Toast.makeText(mContext, dynamicCartModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {

                    }

                }
            });
        } catch (JsonProcessingException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Sets MyApplication.backPressCalled to true each time the screen returns to the foreground,
     * and reports a "Cart Page" screen view.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.backPressCalled=true;
        MyApplication.getInstance().trackScreenView("Cart Page");
    }

    /**
     * Handles only the floating button, posting the work to the scroll view so it runs after
     * pending layout. The last scroll direction decides the jump: a downward scroll jumps to the
     * top, an upward one to the bottom. The top and bottom checks then run and, when they match,
     * set the final direction. Example: before any scroll both values are 0, so only the top check
     * applies and, when the content is taller than the view, the view jumps to the bottom.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fabicon:
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {

                        if (scrollYValue > oldScrollYValue) {
                            // Scroll down
                            floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow));
                            focusUp();
                        } else if (scrollYValue < oldScrollYValue) {
                            // Scroll up
                            floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow));
                            focusDown();

                        }
                        if (scrollYValue == 0) {
                            floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow));
                            focusDown();
                        }

                        // The bottom of the content is at the content height minus the viewport
                        // height, the same test as in scrollChangeListener.
                        if (scrollYValue == ( nestedScrollView.getChildAt( 0 ).getMeasuredHeight() - nestedScrollView.getMeasuredHeight() )) {
                            floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow));
                            focusUp();
                        }


                    }


                });
                break;
        }
    }

    /**
     * Posts a full scroll to the bottom so it runs on a later pass of the view's message queue.
     */
    private void focusDown() {
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * fullScroll moves toward the top, and scrollTo(0, 0) then pins the position exactly at the
     * top.
     */
    private void focusUp() {
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_UP);
                nestedScrollView.scrollTo(0,0);
            }
        });
    }


}
