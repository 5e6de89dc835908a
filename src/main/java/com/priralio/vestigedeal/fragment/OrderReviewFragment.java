/*
 * Runs the checkout step where the buyer sees the shipping address, picks a payment option,
 * applies or removes a coupon, and continues to the final review. onCreateView finds the views,
 * resolves the address into MyApplication static fields through afterAddressAPICart, and wires the
 * click handlers. onViewCreated then calls orderReviewSetUp, which on the first view posts the
 * address to the server and then fetches the payment options into the adapter. Picking an option
 * reaches handlePGSelection, which chains setShippingMethod into setPaymentMethod. The continue
 * button posts the promotions call and, on success, pushes OrderReviewFinalFragment over this
 * screen. Much of the state lives in MyApplication statics: addresses, coupon type and value,
 * shipping-charge text and several flags.
 */
package com.priralio.vestigedeal.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.PaymentOptionsAdapter;
import com.priralio.vestigedeal.adapter.account.consistency.AllCouponsAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.OrderReview;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.ShippingListDTO;
import com.priralio.vestigedeal.model.ShippingListDataDTO;
import com.priralio.vestigedeal.model.applystore.ApplyCreditData;
import com.priralio.vestigedeal.model.applystore.ApplyCreditResponse;
import com.priralio.vestigedeal.model.coupon.CouponModel;
import com.priralio.vestigedeal.model.coupon.CouponModelData;
import com.priralio.vestigedeal.model.coupon.GetALLData;
import com.priralio.vestigedeal.model.coupon.GetAllCoupons;
import com.priralio.vestigedeal.model.couponremove.CouponRemove;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.util.PaymentMethod;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class OrderReviewFragment extends Fragment implements OrderReview {

    /**
     * Adapter for the coupon list inside the coupon dialog. It is replaced each time
     * openHaveCouponsDialog receives a non-empty list and stays null until then, which is why the
     * dialog's text watcher checks it before refreshing.
     */
    AllCouponsAdapter allCouponsAdapter;
    /**
     * Set back to zero when the coupon dialog closes, when a coupon is applied and when the
     * cheque/DD info dialog opens.
     */
    int dialogCount = 0;
    int currentChecked = 0;
    /**
     * Cleared once per fragment instance in onCreate, not once per view, so orderReviewSetUp runs
     * its full first-time branch only for the first view built after creation and flips this back
     * to true.
     */
    boolean isFragmentExist = true;
    /**
     * Read from preferences in onCreateView and read again in onResume. Every cart request in this
     * class (address, coupon, shipping, payment, store credit) uses this value as the quote id.
     */
    String cartID;
    /**
     * Built once in initProgressDialog and shared by every request in this class. It is shown and
     * hidden only through showProgressDialog and hideProgressDialog, which skip the call while the
     * activity is finishing.
     */
    ProgressDialog progressDialog;
    ImageView logo, animatedCheckView;
    Toolbar toolbar;
    TextView title, name, add_address, change_address, address, mobile, cod_text, shipping_text,
            txt_extra_item, extraStoreCredit, couponCurrent, extraCreditText, txt_lbl_store, haveCoupons,
            textExtraItem, textExtraBV, txtExtraBvValue, txtExtraPvValue, discount_extra;
    /**
     * Filled by ButterKnife.bind in onCreateView, so setupRecyclerView can only run after that
     * binding.
     */
    @BindView(R.id.paymenOptionsRV)
    RecyclerView mPaymenOptionsRV;
    Button button_continue;
    /**
     * The same list instance is handed to the payment adapter in setupRecyclerView, and
     * populatePaymentMethods appends to it with addAll. The continue button does nothing while it
     * is empty.
     */
    ArrayList<ShippingListDataDTO> paymentOptions = new ArrayList<>();
    DataBaseCurdOperation dataBaseCurdOperation;
    PaymentOptionsAdapter paymentOptionsAdapter;
    LinearLayout lay_payment, lay_discount_extra, couponAppliedLayout, linearLayoutAddress,
            lay_cod_text, lay_radio_text, extraPromoItem, extraBVPV, storeCreditValue, extrastoreCreditValue;
    ProgressBar progressBar;
    /**
     * Points at the input of the most recently opened coupon dialog and is null until the first
     * one opens. setCouponCode relies on its own catch for calls made before that.
     */
    EditText couponCode;
    Context mContext;
    /**
     * Static so that the static refreshShippingCharges can reach it. It points at the view from
     * the most recent onCreateView until that view is destroyed.
     */
    static TextView shipping_charges;
    /**
     * Preference value "Mode". Only "guest", in any case, selects the guest email and the guest
     * edit-address path; null or any other value is treated as a signed-in customer.
     */
    String mode;
    private SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file read for "Mode" and "customerID" and written for
     * "Payment_Option".
     */
    public static final String MyPREFERENCES = "MyPrefs";
    MyPrefs myPrefs;
    NetworkServices networkServices;
    RelativeLayout lay_store_credit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done here rather than in onCreateView so that a view rebuilt later for the same instance
        // takes the lighter branch of orderReviewSetUp and does not post the address again.
        isFragmentExist = false;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hosting activity. showProgressDialog and hideProgressDialog later cast this field to
        // Activity, so it must stay the activity and not an application context.
        mContext = getActivity();
        myPrefs = new MyPrefs(mContext);

        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        View view = inflater.inflate(R.layout.fragment_order_review, container, false);
        // Must run before setupRecyclerView, which is reached from onViewCreated and uses the
        // bound recycler view.
        ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        cartID = myPrefs.getChildCartId();
        networkServices = ServiceManager.createService(NetworkServices.class);
        // Placed after mContext is assigned, because the progress dialog is created against that
        // context and theme.
        initProgressDialog();
        progressBar = view.findViewById(R.id.progress_bar);
        button_continue = view.findViewById(R.id.button_continue);
        cod_text = view.findViewById(R.id.cod_text);
        extraPromoItem = view.findViewById(R.id.extraPromoItem);
        txt_extra_item = view.findViewById(R.id.txt_extra_item);
        lay_store_credit = view.findViewById(R.id.lay_store_credit);

        textExtraItem = view.findViewById(R.id.textExtraItem);
        lay_cod_text = view.findViewById(R.id.lay_cod_text);
        lay_radio_text = view.findViewById(R.id.lay_radio_text);
        extraStoreCredit = view.findViewById(R.id.extraStoreCredit);
        animatedCheckView = view.findViewById(R.id.animatedCheckView);
        couponAppliedLayout = view.findViewById(R.id.couponAppliedLayout);
        couponCurrent = view.findViewById(R.id.couponCurrent);
        extraCreditText = view.findViewById(R.id.extracreditText);
        textExtraBV = view.findViewById(R.id.textExtraBV);
        txt_lbl_store = view.findViewById(R.id.txt_lbl_store);
        txtExtraBvValue = view.findViewById(R.id.txt_extra_bv);
        txtExtraPvValue = view.findViewById(R.id.txt_extra_pv);
        discount_extra = view.findViewById(R.id.discount_extra);
        lay_discount_extra = view.findViewById(R.id.lay_discount_extra);
        extraBVPV = view.findViewById(R.id.extraBVPV);
        storeCreditValue = view.findViewById(R.id.storeCreditValue);
        haveCoupons = view.findViewById(R.id.haveCoupons);

        extrastoreCreditValue = view.findViewById(R.id.extrastoreCreditValue);
        /*
         * Toolbar Ui
         * */
        toolbar = view.findViewById(R.id.tool_bar_review);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        title = view.findViewById(R.id.main_title);
        title.setText("Choose Delivery Options");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        // Going back also clears the coupon-applied flag in MyApplication, so the next visit to
        // this screen starts by showing the "Have Coupons?" link.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                MyApplication.isCouponApplied = false;
            }
        });
        name = view.findViewById(R.id.name);
        address = view.findViewById(R.id.address);
        mobile = view.findViewById(R.id.mobile);
        change_address = view.findViewById(R.id.change_address);
        // Disabled and greyed until fetchPaymentMethods succeeds, which re-enables it and turns it
        // blue, so the address cannot be changed while the option list is still loading.
        change_address.setEnabled(false);
        change_address.setTextColor(getResources().getColor(R.color.custom_grey));
        // Writes the static field, replacing any view an earlier instance stored there.
        // onDestroyView clears it only if it still holds this instance's view.
        shipping_charges = view.findViewById(R.id.shipping_charges);
        linearLayoutAddress = view.findViewById(R.id.lin_add_lay);

        add_address = view.findViewById(R.id.add_address);
        lay_payment = view.findViewById(R.id.lay_payment);
        shipping_text = view.findViewById(R.id.shipping_text);

        // Read before afterAddressAPICart because cartSetCustomerAddress and the change-address
        // handler both branch on it.
        mode = sharedPreferences.getString("Mode", null);

        // Runs only after every findViewById above, because it sets the visibility and text of
        // those views and attaches their click listeners.
        afterAddressAPICart();

        return view;
    }

    /**
     * Nested scrolling is turned off so the list scrolls with its parent. The adapter receives
     * this fragment as its OrderReview callback, plus the cart id and the shared paymentOptions
     * list that populatePaymentMethods later fills.
     */
    private void setupRecyclerView() {
        mPaymenOptionsRV.setNestedScrollingEnabled(false);
        mPaymenOptionsRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        paymentOptionsAdapter = new PaymentOptionsAdapter(paymentOptions, mContext, this, cartID);
        mPaymenOptionsRV.setAdapter(paymentOptionsAdapter);
    }

    /**
     * First pass per instance: it resets shippingCalled, builds the list and starts the
     * address-then-payments chain. Store pickup always posts the address. Delivery posts it when
     * at least one MyApplication address is set; with neither set, proceedToFetchPaymentMethods
     * finds no address and fetches nothing. Any other delivery type does neither.
     */
    private void orderReviewSetUp() {
        if (!isFragmentExist) {
            isFragmentExist = true;
            MyApplication.shippingCalled = false;

            setupRecyclerView();
            if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                cartSetCustomerAddress();
            } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                if (MyApplication.cartCustomerAddress == null && MyApplication.distributorCartAddress == null) {
                    proceedToFetchPaymentMethods();
                } else {
                    cartSetCustomerAddress();
                }
            }

        } else {
            // Later view creations skip every request and only restore the shipping line from the
            // text saved by populateShippingCharges or refreshShippingCharges; fromHtml is needed
            // because the "Free" form carries bold tags.
            MyApplication.isCreditStore = false;
            MyApplication.shippingCalled = true;
            shipping_charges.setText(Html.fromHtml(MyApplication.shippingCharge));
        }
    }


    /**
     * Chooses the address display by delivery type and order type. Delivery uses whatever
     * MyApplication already holds. Store pickup first copies the first stored address through
     * getAddress and then renders it. An "other" order reads distributorCartAddress; any other
     * order type, including null, reads cartCustomerAddress.
     */
    private void afterAddressAPICart() {
        String orderType = myPrefs.getOrderType();
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            if (orderType != null && orderType.equalsIgnoreCase("other")) {
                change_address.setVisibility(View.GONE);
                orderOther();
            } else {
                change_address.setVisibility(View.VISIBLE);
                orderSelf();
            }
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            if (orderType != null && orderType.equalsIgnoreCase("other")) {
                change_address.setVisibility(View.GONE);
                getAddress();
                orderOther();
            } else {
                change_address.setVisibility(View.GONE);
                getAddress();
                orderSelf();
            }
        }
        // isShipAddSet has just been set by orderOther or orderSelf. Both clear it when no
        // address exists for the order type.
        if (MyApplication.isShipAddSet) {
            lay_payment.setVisibility(View.VISIBLE);
            button_continue.setEnabled(true);
            button_continue.setBackgroundColor(Color.parseColor("#09b900"));
        } else {
            lay_payment.setVisibility(View.GONE);
            button_continue.setEnabled(false);
            button_continue.setBackgroundColor(Color.GRAY);
        }

        // The shipping note appears only when both MyApplication flags are set; otherwise it is
        // hidden.
        if (MyApplication.isShowShppingText && MyApplication.isBuyNow) {
            shipping_text.setText(MyApplication.shppingText);
            shipping_text.setVisibility(View.VISIBLE);
        } else {
            shipping_text.setVisibility(View.GONE);
        }

        // The store-credit rows are hidden before haveCouponsSetUp on purpose: when a store-credit
        // coupon is already applied, couponAppliedCheck shows them again, so reversing these calls
        // would hide a coupon that should be displayed.
        lay_store_credit.setVisibility(View.GONE);
        txt_lbl_store.setVisibility(View.GONE);
        haveCouponsSetUp();
        haveCouponClick();
        clickCouponApplied();
        addAddress();
        changeAddress();
        buttonContinueClick();
    }

    /**
     * Makes the first locally stored address the cart, distributor and default address at once, so
     * all three statics refer to the same object. With no stored address they keep their previous
     * values. Each check calls getCustomerAddress again.
     */
    private void getAddress() {
        if (dataBaseCurdOperation.getCustomerAddress() != null
                && dataBaseCurdOperation.getCustomerAddress().size() > 0) {
            MyApplication.cartCustomerAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
            MyApplication.distributorCartAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
            MyApplication.defaultCustomerAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
        }
    }

    /**
     * Builds the name and address lines from distributorCartAddress and enables continue. The
     * address starts with the street, or with warehouse name plus street for pickup, then adds
     * ",street2" when present and ",city", ",region", ",postcode" when non-null. Example: street
     * "12 Main Rd", empty street2, city "Pune", null region, postcode "411001" gives "12 Main
     * Rd,Pune,411001". With no address it only clears isShipAddSet and leaves the views as they
     * are.
     */
    private void orderOther() {
        if (MyApplication.distributorCartAddress != null) {
            MyApplication.isShipAddSet = true;
            add_address.setVisibility(View.GONE);
            String customer_name = "", customer_address = "", customer_mobile = "";
            customer_name = MyApplication.distributorCartAddress.getFirstname()
                    + " " + MyApplication.distributorCartAddress.getLastname();
            if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                customer_address = MyApplication.distributorCartAddress.getStreet();
            } else {
                customer_address = MyApplication.distributorCartAddress.getWarehouseName() + " " +
                        MyApplication.distributorCartAddress.getStreet();
            }
            if (MyApplication.distributorCartAddress.getStreet2() != null &&
                    !MyApplication.distributorCartAddress.getStreet2().isEmpty()) {
                customer_address = customer_address
                        + "," + MyApplication.distributorCartAddress.getStreet2();
            }

            if (MyApplication.distributorCartAddress.getCity() != null) {
                customer_address = customer_address
                        + "," + MyApplication.distributorCartAddress.getCity();
            }

            if (MyApplication.distributorCartAddress.getRegion() != null) {
                customer_address = customer_address
                        + "," + MyApplication.distributorCartAddress.getRegion();
            }

            if (MyApplication.distributorCartAddress.getPostcode() != null) {
                customer_address = customer_address
                        + "," + MyApplication.distributorCartAddress.getPostcode();
            }

            customer_mobile = MyApplication.distributorCartAddress.getTelephone();
            name.setText(customer_name);
            address.setText(customer_address);
            mobile.setText(customer_mobile);


            button_continue.setEnabled(true);
            button_continue.setBackgroundColor(Color.parseColor("#09b900"));
        } else {
            MyApplication.isShipAddSet = false;
        }

    }

    /**
     * Same formatting as orderOther, but it reads cartCustomerAddress. When that is null it also
     * hides the address block and the change link, shows the add-address link and disables
     * continue, so the buyer must add an address first.
     */
    private void orderSelf() {
        if (MyApplication.cartCustomerAddress != null) {
            MyApplication.isShipAddSet = true;
            add_address.setVisibility(View.GONE);
            String customer_name = "", customer_address = "", customer_mobile = "";
            customer_name = MyApplication.cartCustomerAddress.getFirstname()
                    + " " + MyApplication.cartCustomerAddress.getLastname();
            if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                customer_address = MyApplication.cartCustomerAddress.getStreet();
            } else {
                customer_address = MyApplication.cartCustomerAddress.getWarehouseName() + " " +
                        MyApplication.cartCustomerAddress.getStreet();
            }
            if (MyApplication.cartCustomerAddress.getStreet2() != null &&
                    !MyApplication.cartCustomerAddress.getStreet2().isEmpty()) {
                customer_address = customer_address
                        + "," + MyApplication.cartCustomerAddress.getStreet2();
            }

            if (MyApplication.cartCustomerAddress.getCity() != null) {
                customer_address = customer_address
                        + "," + MyApplication.cartCustomerAddress.getCity();
            }

            if (MyApplication.cartCustomerAddress.getRegion() != null) {
                customer_address = customer_address
                        + "," + MyApplication.cartCustomerAddress.getRegion();
            }

            if (MyApplication.cartCustomerAddress.getPostcode() != null) {
                customer_address = customer_address
                        + "," + MyApplication.cartCustomerAddress.getPostcode();
            }

            customer_mobile = MyApplication.cartCustomerAddress.getTelephone();
            name.setText(customer_name);
            address.setText(customer_address);
            mobile.setText(customer_mobile);


            button_continue.setEnabled(true);
            button_continue.setBackgroundColor(Color.parseColor("#09b900"));
        } else {
            MyApplication.isShipAddSet = false;
            linearLayoutAddress.setVisibility(View.GONE);
            change_address.setVisibility(View.GONE);
            add_address.setVisibility(View.VISIBLE);
            button_continue.setEnabled(false);
            button_continue.setBackgroundColor(Color.GRAY);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset on every view creation, before orderReviewSetUp and the payment fetch run.
        MyApplication.hasOnlyCOD = false;
        // Called here rather than in onCreateView so the whole view, including the
        // ButterKnife-bound list, exists before the adapter is attached and requests start.
        orderReviewSetUp();
    }

    @Override
    public void onDestroyView() {
        // The static view is cleared only when it is still this view's own shipping_charges. If
        // another instance has since stored its view there, that reference is left in place.
        if (getView() != null && getView().findViewById(R.id.shipping_charges) == shipping_charges) {
            shipping_charges = null;
        }
        super.onDestroyView();
    }

    /**
     * Posts the chosen address as both billing and shipping for the cart. On a "success" status it
     * moves on to proceedToFetchPaymentMethods; a missing address returns at once after hiding the
     * progress dialog. Every failure path hides the dialog and shows the same address toast, so
     * the payment options never load after a failed post.
     */
    private void cartSetCustomerAddress() {
        showProgressDialog();

        String strCartId = myPrefs.getChildCartId();
        String strEmail = myPrefs.getResultEmail();
        CustomerAddress customerAddress = null;
        final String order_type = myPrefs.getOrderType();
        if (order_type != null && order_type.equalsIgnoreCase("other")) {

            customerAddress = MyApplication.distributorCartAddress;
        } else {
            customerAddress = MyApplication.cartCustomerAddress;
        }
        if (customerAddress == null) {
            hideProgressDialog();
            return;
        }


        String value = null;

        try {
            // The two street lines go out as one JSON array, with null lines replaced by "".
            // Example: "12 Main Rd" and null give ["12 Main Rd",""]. If serialisation fails, value
            // stays null and is still sent.
            String[] arr = {customerAddress.getStreet() == null ? "" : customerAddress.getStreet(),
                    customerAddress.getStreet2() == null ? "" : customerAddress.getStreet2()};
            ObjectMapper mapper = new ObjectMapper();
            value = mapper.writeValueAsString(arr);

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        Log.i("VBD", "Customer Email Guest :" + strEmail);
        Log.i("VBD", "Customer Email User  :" + MyApplication.emailID);
        Log.i("VBD", "Address Id :" + customerAddress.getCustomerAddressId() + "-Street :" + value + "-CART ID :" + strCartId);
        RequestParams params = new RequestParams();
        // Guest mode sends the email stored in preferences; any other mode sends
        // MyApplication.emailID as a customer.
        if (mode != null && mode.equalsIgnoreCase( "guest")) {
            params.put("mode", "guest");
            params.put("email", strEmail);
        } else {
            params.put("mode", "customer");
            params.put("email", MyApplication.emailID);
        }

        params.put("b_mode", "billing");
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            // An address id is sent only for delivery. Store pickup sends only the address fields.
            params.put("address_id", customerAddress.getCustomerAddressId());
        }
        params.put("b_firstname", customerAddress.getFirstname());
        // A missing or empty last name is sent as "." for both billing and shipping, e.g. "Asha"
        // with last name "" posts b_lastname ".".
        if (customerAddress.getLastname() != null && !customerAddress.getLastname().equalsIgnoreCase("")) {
            params.put("b_lastname", customerAddress.getLastname());
        } else {
            params.put("b_lastname", ".");
        }
        params.put("b_street", value);
        params.put("b_city", customerAddress.getCity());
        params.put("b_region", customerAddress.getRegion());
        params.put("b_postcode", customerAddress.getPostcode());
        params.put("b_country_id", customerAddress.getCountryId());
        // The telephone comes from MyApplication.mobileNo, not from the address's own telephone,
        // which is used only on screen.
        params.put("b_telephone", MyApplication.mobileNo);
        params.put("b_is_default_billing", "0");

        params.put("s_mode", "shipping");
        params.put("s_firstname", customerAddress.getFirstname());
        if (customerAddress.getLastname() != null && !customerAddress.getLastname().equalsIgnoreCase("")) {
            params.put("s_lastname", customerAddress.getLastname());
        } else {
            params.put("s_lastname", ".");
        }
        params.put("s_street", value);
        params.put("s_city", customerAddress.getCity());
        params.put("s_region", customerAddress.getRegion());
        params.put("s_postcode", customerAddress.getPostcode());
        params.put("s_country_id", customerAddress.getCountryId());
        params.put("s_telephone", MyApplication.mobileNo);
        params.put("s_is_default_shipping", "0");
        params.put("wcode", MyApplication.currentWarehouse);
        Logger.error("responseadnroid", params.toString());
        // The cart id is appended to the endpoint path rather than sent as a parameter.
        RestMagentoClient.post("cartSetCustomerAddress/" + strCartId, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("VBD", "setCustomerAddress() Error RESPOSNE :" + responseString);
                hideProgressDialog();
                Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.i("VBD", "setCustomerAddress() Error RESPOSNE :" + errorResponse);
                hideProgressDialog();
                Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.i("VBD", "setCustomerAddress() Error RESPOSNE :" + errorResponse);
                hideProgressDialog();
                Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("VBD", "setCustomerAddress() RESPOSNE :" + response.toString());
                try {
                    hideProgressDialog();
                    // A reply without a "status" key throws JSONException, which lands in the
                    // catch below and shows the same toast as a non-success status.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        proceedToFetchPaymentMethods();
                    } else {
                        Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }

    private void haveCouponClick() {
        // Checks connectivity at click time, so an offline tap shows a toast and opens no dialog.
        haveCoupons.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetworkUtilities.isConnected(mContext)) {
                    getAllCoupons();
                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Requests the coupons available for the distributor and customer, then opens the dialog.
     * "other" orders send the customer id stored in preferences; every other order type sends
     * myPrefs' customer id. A non-2xx reply shows a toast and no dialog. A network failure shows
     * the toast and still opens the dialog without a list, so a code can be typed by hand.
     */
    private void getAllCoupons() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("distributor_id", myPrefs.getDistributor_Id());

        String orderType = myPrefs.getOrderType();
        String str_customerID = sharedPreferences.getString("customerID", null);

        if (orderType != null && orderType.equalsIgnoreCase("other")) {
            hashMap.put("customer_id", str_customerID);
        } else {
            hashMap.put("customer_id", myPrefs.getCustomerID());
        }

        networkServices.getCoupons(hashMap).enqueue(new retrofit2.Callback<GetAllCoupons>() {
            @Override
            public void onResponse(Call<GetAllCoupons> call, Response<GetAllCoupons> response) {
                GetAllCoupons getAllCoupons = null;
                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        getAllCoupons = response.body();
                    }
                    Logger.error("getAllCoupons", "success " + response.body());
                    // A successful reply with an empty body still opens the dialog, with no list
                    // section.
                    if (getAllCoupons != null) {
                        openHaveCouponsDialog(getAllCoupons.getData());
                    } else {
                        openHaveCouponsDialog(null);
                    }
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetAllCoupons> call, Throwable t) {
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                openHaveCouponsDialog(null);
            }
        });
    }

    private void buttonContinueClick() {
        // Does nothing until payment options have loaded, so continue cannot post the promotions
        // call before the options list exists.
        button_continue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (paymentOptions != null && paymentOptions.size() != 0) {
                    applyStoreCredit(cartID);
                }
            }
        });


    }

    /**
     * Opens the add-address form over this screen inside container_cart. This screen is hidden
     * rather than removed and the transaction goes on the back stack, so back returns here with
     * its state. The form is added only when the manager finds no fragment for that id.
     */
    private void addAddress() {

        add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("type", "add");
                args.putString("is_profile", "no");
                args.putString("from", "order_review");

                FragmentManager fragmentManager = getFragmentManager();
                AddAddressFragment addAddressFragment = (AddAddressFragment) fragmentManager
                        .findFragmentById(R.id.fragment_add_address);
                if (addAddressFragment == null) {
                    addAddressFragment = new AddAddressFragment();
                    addAddressFragment.setArguments(args);
                    fragmentManager.beginTransaction()
                            .add(R.id.container_cart, addAddressFragment)
                            .hide(OrderReviewFragment.this)
                            .addToBackStack(OrderReviewFragment.class.getName())
                            .commit();
                }
            }
        });
    }

    private void changeAddress() {

        change_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests edit the current cart address directly in a prefilled form. Signed-in
                // customers get the address list, told through where_from that it was opened from
                // order review.
                if (mode != null && mode.equalsIgnoreCase( "guest")) {
                    CustomerAddress customerAddress = MyApplication.cartCustomerAddress;
                    Bundle args = new Bundle();
                    args.putString("type", "edit");
                    // Every field of cartCustomerAddress is copied into the arguments, so this
                    // branch assumes that address is set.
                    args.putString("address_id", customerAddress.getCustomerAddressId());
                    args.putString("first_name", customerAddress.getFirstname());
                    args.putString("last_name", customerAddress.getLastname());
                    args.putString("street1", customerAddress.getStreet());
                    args.putString("street2", customerAddress.getStreet2());
                    args.putString("city", customerAddress.getCity());
                    args.putString("region", customerAddress.getRegion());
                    args.putString("postcode", customerAddress.getPostcode());
                    args.putString("telephone", customerAddress.getTelephone());
                    args.putString("email", customerAddress.getEmail());

                    FragmentManager fragmentManager = getFragmentManager();
                    AddAddressFragment addAddressFragment = (AddAddressFragment) fragmentManager
                            .findFragmentById(R.id.fragment_add_address);
                    if (addAddressFragment == null) {
                        addAddressFragment = new AddAddressFragment();
                        addAddressFragment.setArguments(args);
                        fragmentManager.beginTransaction()
                                .add(R.id.container_cart, addAddressFragment)
                                .hide(OrderReviewFragment.this)
                                .addToBackStack(OrderReviewFragment.class.getName())
                                .commit();
                    }
                } else {
                    FragmentManager fragmentManager = getFragmentManager();
                    AddressFragment addressFragment = (AddressFragment) fragmentManager
                            .findFragmentById(R.id.fragment_address);
                    if (addressFragment == null) {
                        addressFragment = new AddressFragment();
                        Bundle args = new Bundle();
                        args.putString("where_from", "order_review");
                        addressFragment.setArguments(args);
                        fragmentManager.beginTransaction()
                                .add(R.id.container_cart, addressFragment)
                                .hide(OrderReviewFragment.this)
                                .addToBackStack(OrderReviewFragment.class.getName())
                                .commit();
                    }
                }
            }
        });
    }

    /**
     * Fetches options only when online and when the address for the current order type exists:
     * distributorCartAddress for "other", cartCustomerAddress otherwise. Without that address it
     * does nothing and shows no message.
     */
    private void proceedToFetchPaymentMethods() {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            String orderType = myPrefs.getOrderType();
            if (orderType != null && orderType.equalsIgnoreCase( "other")) {
                if (MyApplication.distributorCartAddress != null) {
                    fetchPaymentMethods();
                }
            } else if (MyApplication.cartCustomerAddress != null) {
                fetchPaymentMethods();
            }

        } else {
            Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no coupon applied it shows the underlined link. Otherwise it restores the applied box
     * from the code, type and value that promotionsHandlingCoupon and switchCaseValue saved in
     * MyApplication, so it redraws without contacting the server.
     */
    private void haveCouponsSetUp() {
        if (!MyApplication.isCouponApplied) {
            haveCoupons.setVisibility(View.VISIBLE);
            couponAppliedLayout.setVisibility(View.GONE);

            SpannableString mSpannableString = new SpannableString("Have Coupons?");
            mSpannableString.setSpan(new UnderlineSpan(), 0, mSpannableString.length(), 0);
            haveCoupons.setText(mSpannableString);
        } else {
            haveCoupons.setVisibility(View.GONE);
            couponAppliedLayout.setVisibility(View.VISIBLE);
            couponCurrent.setText(MyApplication.whichCouponApplied);
            couponAppliedCheck(MyApplication.couponType);
        }
    }

    /**
     * Redraws an applied coupon from the saved type and value strings, which switchCaseValue
     * stored already formatted. A type not listed leaves the rows unchanged. A null type throws
     * inside the switch and is swallowed by the catch, so nothing changes.
     */
    private void couponAppliedCheck(String couponType) {
        try {
            switch (couponType) {
                case "promo_item":
                    lay_discount_extra.setVisibility(View.GONE);
                    extraPromoItem.setVisibility(View.VISIBLE);
                    txt_extra_item.setText(MyApplication.couponValue);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.GONE);
                    txt_lbl_store.setVisibility(View.GONE);

                    break;
                case "extra_bv":
                    hanldeBvPv();
                    break;
                case "store_credit":
                    lay_discount_extra.setVisibility(View.GONE);
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);
                    // The saved value is already at scale 2, e.g. "50.00" shows as "₹ 50.00".
                    extraStoreCredit.setText("\u20B9" + " " + MyApplication.couponValue);
                    break;
                case "by_percent":
                    lay_discount_extra.setVisibility(View.VISIBLE);
                    discount_extra.setText("Discount: " + MyApplication.couponValue + " %");
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.GONE);
                    txt_lbl_store.setVisibility(View.GONE);
                    break;
                case "by_fixed":
                    lay_discount_extra.setVisibility(View.VISIBLE);
                    discount_extra.setText("Discount: \u20B9 " + MyApplication.couponValue);
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.GONE);
                    txt_lbl_store.setVisibility(View.GONE);
                    break;
                case "cart_fixed":
                    lay_discount_extra.setVisibility(View.VISIBLE);
                    discount_extra.setText("Discount: \u20B9 " + MyApplication.couponValue);
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.GONE);
                    txt_lbl_store.setVisibility(View.GONE);
                    break;
                case "storecredit_percent_sub_total":
                    lay_discount_extra.setVisibility(View.GONE);
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);
                    // For the two cashback-percent types the saved value is shown with a percent
                    // sign, e.g. "5.00" becomes "5.00 %".
                    extraStoreCredit.setText(MyApplication.couponValue + " %");
                    break;

                case "storecredit_percent_grand_total":
                    lay_discount_extra.setVisibility(View.GONE);
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);
                    extraStoreCredit.setText(MyApplication.couponValue + " %");
                    break;
                case "extra_bv_by_percent":
                    hanldeBvPv();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Splits the value saved by handleBVPV, in the form "BV,PV". For example, "10.00,5.00" shows
     * both rows; ",5.00" hides BV and shows PV 5.00; "10.00" with no comma shows BV only and hides
     * PV.
     */
    private void hanldeBvPv() {
        lay_discount_extra.setVisibility(View.GONE);
        extraPromoItem.setVisibility(View.GONE);
        extraBVPV.setVisibility(View.VISIBLE);
        lay_store_credit.setVisibility(View.GONE);
        txt_lbl_store.setVisibility(View.GONE);

        if (MyApplication.couponValue.contains(",")) {
            String splitValue[] = MyApplication.couponValue.split(",");
            if (splitValue.length > 0) {

                if (!splitValue[0].equalsIgnoreCase("")) {
                    populateBV(splitValue[0]);
                } else {
                    txtExtraBvValue.setVisibility(View.GONE);
                }

                if (!splitValue[1].equalsIgnoreCase("")) {
                    populatePV(splitValue[1]);
                } else {
                    txtExtraPvValue.setVisibility(View.GONE);
                }
            }
        } else {
            populateBV(MyApplication.couponValue);
            txtExtraPvValue.setVisibility(View.GONE);
        }
    }

    /**
     * Puts a bold black BV label from resources before the raw value and renders it with fromHtml;
     * populatePV does the same for PV.
     */
    private void populateBV(String value) {
        txtExtraBvValue.setVisibility(View.VISIBLE);
        String BV = "<font color='#000000'><b>" + mContext.getString(R.string.bv) + ": </b></font> " + value;
        txtExtraBvValue.setText(Html.fromHtml(BV));
    }

    private void populatePV(String value) {
        txtExtraPvValue.setVisibility(View.VISIBLE);
        String PV = "<font color='#000000'><b>" + mContext.getString(R.string.pv) + ": </b></font> " + value;
        txtExtraPvValue.setText(Html.fromHtml(PV));
    }

    /**
     * Fills the dialog input with the given code and places the cursor at its end. Before any
     * dialog has opened couponCode is null, and a null value also fails; both are caught here and
     * change nothing.
     */
    @Override
    public void setCouponCode(String value) {
        try {
            couponCode.setText(value);
            couponCode.setSelection(value.length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on every call and points the couponCode field at its input. The "choose
     * below" list appears only for a non-empty list, and this fragment is passed to the coupon
     * adapter as its callback. The dialog closes only through the close icon or a successful
     * apply, and both of those paths reset dialogCount.
     */
    private void openHaveCouponsDialog(List<GetALLData> data) {
        Dialog alertDialog = new Dialog(mContext);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.coupon_dialog_consistency);
        /*
         * Components
         * */
        couponCode = alertDialog.findViewById(R.id.couponCode);
        TextView applyCouponCode = alertDialog.findViewById(R.id.textColor);
        ImageView closeIcon = alertDialog.findViewById(R.id.crosBtn);
        ProgressBar progressBar = alertDialog.findViewById(R.id.progressBar);
        // Tints the spinner grey. The spinner is shown and hidden by applyCodeApi around its
        // request.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        LinearLayout linearLayout = alertDialog.findViewById(R.id.chooseBelowLL);
        if (data != null && data.size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            RecyclerView couponRecyclerView = alertDialog.findViewById(R.id.couponRecyclerView);
            couponRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            allCouponsAdapter = new AllCouponsAdapter(mContext, data, this);
            couponRecyclerView.setAdapter(allCouponsAdapter);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        closeIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.dismiss();
                dialogCount = 0;
            }
        });

        // Typing clears any error shown on the field. Emptying the field sets
        // MyApplication.mCheckedPos to -1 and redraws the coupon list, if there is one, with that
        // position.
        couponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                couponCode.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (couponCode.getText().toString().equalsIgnoreCase("")) {
                    MyApplication.mCheckedPos = -1;
                    if (allCouponsAdapter != null) {
                        allCouponsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // The code is trimmed before both the empty check and the request, so "  SAVE10 " is sent
        // as "SAVE10" and a field holding only spaces shows the "Please Enter Coupon Code" error.
        // Offline, the connectivity message is shown as a field error instead of a toast.
        applyCouponCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    if (!couponCode.getText().toString().trim().equalsIgnoreCase("")) {
                        AppUtils.hideKeyboard(alertDialog.getContext(), couponCode);
                        applyCodeApi(couponCode.getText().toString().trim(), alertDialog, couponCode, progressBar);
                    } else {
                        couponCode.setError("Please Enter Coupon Code");
                    }
                } else {
                    couponCode.setError(mContext.getResources().getString(R.string.internet_check));
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Posts the code for the cart and warehouse and parses the reply with a default Jackson
     * mapper, which fails on properties CouponModel does not declare; that IOException shows the
     * generic failure. Only status "success" with appliedStatus 1 applies the coupon. A success
     * without it shows the server message on the field. Any other status or transport failure
     * shows the generic failure. In every error case the dialog stays open.
     */
    private void applyCodeApi(String couponCodeApply, Dialog dialog, EditText couponCode, ProgressBar bar) {
        bar.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        requestParams.put("quote_id", cartID);
        requestParams.put("coupon_code", couponCodeApply);
        requestParams.put("wcode", MyApplication.currentWarehouse);

        RestMagentoClient.post("cartCouponAddV2/", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                bar.setVisibility(View.GONE);
                ObjectMapper objectMapper = new ObjectMapper();
                CouponModel couponModel = null;
                try {
                    couponModel = objectMapper.readValue(response.toString(), CouponModel.class);
                    if (couponModel.getStatus().equalsIgnoreCase("success")) {
                        if (couponModel.getData() != null && couponModel.getData().getAppliedStatus() == 1) {
                            promotionsHandlingCoupon(couponModel, dialog, couponCodeApply);
                        } else {
                            couponCode.setError(couponModel.getMessage().toString());
                        }
                    } else {
                        dismissDialog(couponCode);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissDialog(couponCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                bar.setVisibility(View.GONE);
                dismissDialog(couponCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                bar.setVisibility(View.GONE);
                dismissDialog(couponCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                bar.setVisibility(View.GONE);
                dismissDialog(couponCode);
            }
        });
    }

    /**
     * With a reply and a dialog, it draws the promotion, shows the server message, swaps the link
     * for the applied box, saves the code and the applied flag in MyApplication and closes the
     * dialog. couponRemove calls it with nulls, which only hides the promotion rows through
     * promotionItem(null) and leaves the saved type and value as they were.
     */
    private void promotionsHandlingCoupon(CouponModel data, Dialog dialog, String couponCodeApply) {
        if (data != null && dialog != null) {
            promotionItem(data.getData());

            Toast.makeText(mContext, data.getMessage().toString(), Toast.LENGTH_SHORT).show();

            haveCoupons.setVisibility(View.GONE);
            couponAppliedLayout.setVisibility(View.VISIBLE);
            couponCurrent.setText(couponCodeApply);
            MyApplication.isCouponApplied = true;
            MyApplication.whichCouponApplied = couponCodeApply;
            dialog.dismiss();
            dialogCount = 0;
        } else {
            promotionItem(null);
        }
    }

    /**
     * A missing reply or simple action hides all four promotion rows. Otherwise switchCaseValue
     * chooses the rows by action.
     */
    private void promotionItem(CouponModelData data) {
        if (data != null && data.getSimpleAction() != null) {
            switchCaseValue(data);
        } else {
            lay_discount_extra.setVisibility(View.GONE);
            extraPromoItem.setVisibility(View.GONE);
            extraBVPV.setVisibility(View.GONE);

            lay_store_credit.setVisibility(View.GONE);
            txt_lbl_store.setVisibility(View.GONE);
        }
    }

    /*
     * Bv And Pv Handling
     * */

    private void handleBVPV(CouponModelData data) {
        // BV comes from promoBv and PV from promoAmount. Each is shown only when present and
        // non-zero, and couponValue is rebuilt as "BV,PV" so hanldeBvPv can split it later.
        // Example: promoBv "10", promoAmount "5" gives rows 10.00 and 5.00 and couponValue
        // "10.00,5.00".
        try {
            lay_discount_extra.setVisibility(View.GONE);
            extraPromoItem.setVisibility(View.GONE);
            extraBVPV.setVisibility(View.VISIBLE);

            lay_store_credit.setVisibility(View.GONE);
            txt_lbl_store.setVisibility(View.GONE);

            // HALF_DOWN rounds to two places and sends an exact half downward: "12.345" becomes
            // 12.34, while "12.346" becomes 12.35. A non-numeric string throws here and the catch
            // leaves the rows as they were set above.
            BigDecimal bv = (data.getPromoBv() != null && !data.getPromoBv().equalsIgnoreCase("")) ? new BigDecimal(data.getPromoBv()).setScale(2, RoundingMode.HALF_DOWN) : null;
            BigDecimal pv = (data.getPromoAmount() != null && !data.getPromoAmount().equalsIgnoreCase("")) ? new BigDecimal(data.getPromoAmount()).setScale(2, RoundingMode.HALF_DOWN) : null;

            if (bv != null && bv.compareTo(BigDecimal.ZERO) != 0) {
                populateBV(bv.toString());
                MyApplication.couponValue = bv.toString();
            } else {
                txtExtraBvValue.setVisibility(View.GONE);
                MyApplication.couponValue = "";
            }

            if (pv != null && pv.compareTo(BigDecimal.ZERO) != 0) {
                populatePV(pv.toString());
                // When BV is missing or zero, couponValue was reset to empty above, so the value
                // becomes ",PV".
                MyApplication.couponValue = MyApplication.couponValue + "," + pv.toString();

            } else {
                txtExtraPvValue.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /*
     *
     * Switch Case Code
     * */
    private void switchCaseValue(CouponModelData data) {
        // Draws the promotion for the reply's simple action and saves couponType and couponValue
        // for later redraws by couponAppliedCheck. setScale(2) with no rounding mode only pads:
        // "5" becomes 5.00 and "5.5" becomes 5.50, but "5.555" throws ArithmeticException, and the
        // catch below leaves the type and value from before. An action not listed changes nothing.
        try {
            switch (data.getSimpleAction()) {

                case "promo_item":
                    lay_discount_extra.setVisibility(View.GONE);
                    extraPromoItem.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns the names value into text before it is shown;
                    // the raw value is then saved as couponValue.
                    txt_extra_item.setText("" + data.getPromoProductNames());
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.GONE);
                    txt_lbl_store.setVisibility(View.GONE);
                    MyApplication.couponType = "promo_item";
                    MyApplication.couponValue = data.getPromoProductNames();

                    break;

                case "extra_bv":
                    handleBVPV(data);
                    MyApplication.couponType = "extra_bv";

                    break;

                case "store_credit":
                    lay_discount_extra.setVisibility(View.GONE);
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);

                    // Store credit shows the promo amount as rupees, e.g. "100" becomes "₹
                    // 100.00", and saves "100.00".
                    BigDecimal promoAmount = new BigDecimal(data.getPromoAmount()).setScale(2);

                    extraStoreCredit.setText("\u20B9" + " " + promoAmount.toString());
                    MyApplication.couponType = "store_credit";
                    MyApplication.couponValue = promoAmount.toString();

                    break;

                case "by_percent":
                    lay_discount_extra.setVisibility(View.VISIBLE);
                    // A percent discount is shown twice, in the discount line and in the
                    // relabelled store-credit row. For example, "10" gives "Discount: 10.00%" and
                    // saves "10.00".
                    BigDecimal discountAmount = new BigDecimal(data.getDiscountAmount()).setScale(2);
                    discount_extra.setText("Discount: " + discountAmount.toString() + "%");
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);
                    txt_lbl_store.setText("Coupon Discount");
                    extraCreditText.setText("Discount: ");
                    extraStoreCredit.setText(discountAmount.toString() + "%");
                    MyApplication.couponType = "by_percent";
                    MyApplication.couponValue = discountAmount.toString();

                    break;

                case "by_fixed":
                    lay_discount_extra.setVisibility(View.VISIBLE);
                    BigDecimal discountByFixed = new BigDecimal(data.getDiscountAmount()).setScale(2);
                    discount_extra.setText("Discount: \u20B9 " + discountByFixed.toString());
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);
                    txt_lbl_store.setText("Coupon Discount");
                    extraCreditText.setText("Discount: ");
                    extraStoreCredit.setText("\u20B9" + " " + discountByFixed.toString());
                    MyApplication.couponType = "by_fixed";
                    MyApplication.couponValue = discountByFixed.toString();

                    break;

                case "cart_fixed":
                    lay_discount_extra.setVisibility(View.VISIBLE);
                    // Same display as by_fixed, e.g. discount "50" shows "₹ 50.00" in both places
                    // and saves "50.00" under type cart_fixed.
                    BigDecimal discountByFixed1 = new BigDecimal(data.getDiscountAmount()).setScale(2);
                    discount_extra.setText("Discount: \u20B9 " + discountByFixed1.toString());
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);
                    txt_lbl_store.setText("Coupon Discount");
                    extraCreditText.setText("Discount: ");
                    extraStoreCredit.setText("\u20B9" + " " + discountByFixed1.toString());
                    MyApplication.couponType = "cart_fixed";
                    MyApplication.couponValue = discountByFixed1.toString();
                    break;

                case "storecredit_percent_sub_total":
                    lay_discount_extra.setVisibility(View.GONE);
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);
                    // Both cashback-percent types take the percent from promoAmount rather than
                    // discountAmount, e.g. "5" shows "5.00%".
                    extraCreditText.setText("Place order and get Cashback in VBD Wallet: ");
                    BigDecimal storePercentValue = new BigDecimal(data.getPromoAmount()).setScale(2);
                    extraStoreCredit.setText(storePercentValue.toString() + "%");
                    MyApplication.couponType = "storecredit_percent_sub_total";
                    MyApplication.couponValue = storePercentValue.toString();
                    break;

                case "storecredit_percent_grand_total":
                    lay_discount_extra.setVisibility(View.GONE);
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);
                    extraCreditText.setText("Place order and get Cashback in VBD Wallet: ");
                    BigDecimal storePercentValue1 = new BigDecimal(data.getPromoAmount()).setScale(2);
                    extraStoreCredit.setText(storePercentValue1.toString() + "%");
                    MyApplication.couponType = "storecredit_percent_grand_total";
                    MyApplication.couponValue = storePercentValue1.toString();
                    break;

                case "extra_bv_by_percent":
                    handleBVPV(data);
                    MyApplication.couponType = "extra_bv_by_percent";
                    break;

                case "tender_subtotal_by_percent":
                    lay_discount_extra.setVisibility(View.GONE);
                    // Scale 0 keeps only whole percents: "10" and "10.0" both give 10, while
                    // "10.5" throws and is caught below. With maxAmount "200" the row reads "10%
                    // off upto 200", but only "10" is saved as couponValue.
                    BigDecimal tenderDiscountPercent = new BigDecimal(data.getDiscountAmount()).setScale(0);
                    String maxAmount = tenderDiscountPercent.toString() + "%";
                    if (data.getMaxAmount() != null && !data.getMaxAmount().equalsIgnoreCase("")){
                        maxAmount = maxAmount +" off upto "+data.getMaxAmount();
                    }

                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);
                    txt_lbl_store.setText("Coupon Discount");
                    extraCreditText.setText(data.getName()+": ");
                    extraStoreCredit.setText(maxAmount);
                    MyApplication.couponType = "tender_subtotal_by_percent";
                    MyApplication.couponValue = tenderDiscountPercent.toString();
                    break;

                case "tender_subtotal_flat":
                    lay_discount_extra.setVisibility(View.GONE);
                    // A flat tender discount is labelled with the rule name from the reply, e.g.
                    // name "Card offer" and amount "75" show "Card offer: " and "₹ 75.00".
                    BigDecimal tenderDiscountFlat = new BigDecimal(data.getDiscountAmount()).setScale(2);
                    extraPromoItem.setVisibility(View.GONE);
                    extraBVPV.setVisibility(View.GONE);
                    lay_store_credit.setVisibility(View.VISIBLE);
                    txt_lbl_store.setVisibility(View.VISIBLE);
                    txt_lbl_store.setText("Coupon Discount");
                    extraCreditText.setText(data.getName()+": ");
                    extraStoreCredit.setText("\u20B9 " + tenderDiscountFlat.toString());
                    MyApplication.couponType = "tender_subtotal_flat";
                    MyApplication.couponValue = tenderDiscountFlat.toString();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Not cancellable by back or outside touch, so the dialog stays up until a request callback
     * hides it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mContext, R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void clickCouponApplied() {
        couponAppliedLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Marks the removal as a plain one, so couponRemove does not post the shipping and
                // payment methods again afterwards.
                MyApplication.couponRemove = "normal";
                openAlert();
            }
        });
    }

    private void openAlert() {
        /*Asks for confirmation before removing the applied coupon.*/
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext)
                .setMessage("Are you sure you want to remove this coupon ?")
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The confirmation closes only when the removal starts. Offline, a toast
                        // appears and the dialog stays open so the buyer can retry.
                        if (NetworkUtilities.isConnectionAvailable(mContext)) {
                            couponRemove();
                            dialog.cancel();
                        } else {
                            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        //This is use for show the AlertDialog.
        AlertDialog alertDialog = builder1.create();
        alertDialog.show();
    }


    /**
     * Removes the cart's coupon. Unknown reply properties are ignored here, unlike applyCodeApi.
     * On "success" it restores the link, clears the applied flag and hides the promotion rows.
     * When couponRemove is "payment" it also posts the shipping and payment methods again, using
     * the methods that proceedToSetShiipingAndPaymentMethods already stored, since that call runs
     * right after this request starts and before its reply.
     */
    private void couponRemove() {
        showProgressDialog();
        final RequestParams params = new RequestParams();
        params.put("quote_id", cartID);
        params.put("wcode", MyApplication.currentWarehouse);
        RestMagentoClient.post("cartCouponRemove/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgressDialog();

                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                CouponRemove couponRemove = null;

                try {
                    couponRemove = objectMapper.readValue(response.toString(), CouponRemove.class);

                    if (couponRemove != null && couponRemove.getStatus().equalsIgnoreCase("success")) {
                        haveCoupons.setVisibility(View.VISIBLE);
                        SpannableString mSpannableString = new SpannableString("Have Coupons?");
                        mSpannableString.setSpan(new UnderlineSpan(), 0, mSpannableString.length(), 0);
                        haveCoupons.setText(mSpannableString);

                        couponAppliedLayout.setVisibility(View.GONE);

                        Toast.makeText(mContext, couponRemove.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        MyApplication.isCouponApplied = false;

                        if (MyApplication.couponRemove.equalsIgnoreCase("payment")) {
                            setShippingMethod(cartID, MyApplication.shipping_method, MyApplication.payment_method);
                        }

                        promotionsHandlingCoupon(null, null, null);
                    } else {
                        // A non-success status keeps the coupon shown and displays the server's
                        // message.
                        Toast.makeText(mContext, couponRemove.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgressDialog();
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgressDialog();
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hideProgressDialog();
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the generic failure message as the field's error; the coupon dialog itself stays open.
     */
    private void dismissDialog(EditText couponCode) {
        couponCode.setError(mContext.getResources().getString(R.string.failure));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, together with a fresh cart id from preferences, so requests made
        // after returning use the current cart.
        MyApplication.paymentFailed = false;
        cartID = myPrefs.getChildCartId();
        Logger.error("cartid",cartID);
        MyApplication.getInstance().trackScreenView("Order Review Page");

    }

    /*ShippingFlow*/
    public void setShippingMethod(final String cartID, String method_name, final String payment_method) {
        // First link of the chain: posts the shipping method and, on "success", sets isShippingSet
        // and calls setPaymentMethod. The progress dialog stays up across both requests and
        // setPaymentMethod dismisses it. An empty or null cart id shows a toast and sends nothing.
        Logger.error("PaymentMethodShippingCalled",""+payment_method);
        if (cartID != null && !cartID.isEmpty()) {
            showProgressDialog();
            RequestParams params = new RequestParams();
            params.put("shipping_method", method_name);
            params.put("wcode", MyApplication.currentWarehouse);
            Logger.info("VBD", "shipping method request params : cartID " + cartID + " method_name : " + method_name);
            RestMagentoClient.post("setCartShippingMethod/" + cartID, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        Logger.info("VBD", "ResponsesetCartShippingMethod :" + response.toString());
                        String strStatus = response.getString("status");
                        if (strStatus.equalsIgnoreCase("success")) {
                            MyApplication.isShippingSet = true;
                            setPaymentMethod(cartID, payment_method);
                        } else {
                            hideProgressDialog();
                            Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                        Logger.error("ExceptionAndroid",e.getMessage()+e.getCause());
                        hideProgressDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), "Cart ID not found, please contact Acme backend.", Toast.LENGTH_SHORT).show();
        }
    }

    public void setPaymentMethod(final String cartID, final String method_name) {
        // Runs only with both a method and a cart id; otherwise it hides any progress dialog and
        // shows the error toast. Calling show here again while the dialog from setShippingMethod
        // is still showing leaves that same dialog up.
        if (method_name != null && !method_name.isEmpty() && cartID != null && !cartID.isEmpty()) {
            showProgressDialog();
            RequestParams params = new RequestParams();
            params.put("method", method_name);
            params.put("wcode", MyApplication.currentWarehouse);
            Logger.info("VBD", "PaymentMethod method request params : cartID " + cartID + ": method_name : " + method_name);
            RestMagentoClient.post("cartPaymentMethod/" + cartID, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // Dismissed before the status is read, so a non-success status ends with no
                    // dialog and no message.
                    hideProgressDialog();
                    Logger.error("setPaymentMethod", "setPaymentMethod() Response :" + response.toString());
                    try {
                        String strStatusCode = response.getString("status");
                        if (strStatusCode.equalsIgnoreCase("success")) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Saved again here after the server accepts the method.
                            // proceedToSetShiipingAndPaymentMethods already stored it before the
                            // request.
                            editor.putString("Payment_Option", method_name);
                            editor.commit();
                            // Only a cheque/DD choice with payment-info HTML saved by
                            // handlePGSelection opens the info dialog; a failure while building
                            // that dialog is swallowed.
                            if (method_name.equalsIgnoreCase("chequedd") && MyApplication.paymentInfoDDCheque != null) {
                                Logger.error("chequeDDPaymentInfoDialog", "chequeDDPaymentInfoDialog inside if ");
                                try {
                                    chequeDDPaymentInfoDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        hideProgressDialog();
                        Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    hideProgressDialog();
                    Logger.info("VBD", "setPaymentMethod() Response :" + responseString);
                    Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            hideProgressDialog();
            Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgressDialog() {
        //Show the dialog only while the activity is not finishing.
        if (!((Activity) mContext).isFinishing()) {
            if (progressDialog != null){
                progressDialog.show();
            }
        }
    }

    private void hideProgressDialog() {
        if (!((Activity) mContext).isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }


    /**
     * Asks for the shipping and payment options of the cart for the current delivery type and
     * warehouse. On success it enables the change-address link and appends the options to the
     * list. Any failure only hides the progress dialog, so the list stays empty and continue stays
     * inactive.
     */
    public void fetchPaymentMethods() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("mode", myPrefs.getDeliveryType());
        params.add("paytmflag", "1");
        params.add("upisource", "Android");
        params.put("wcode", MyApplication.currentWarehouse);
        RestMagentoClient.post("cartShippingListWarehouseV2/" + cartID, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("ShippingResponse", response.toString());
                try {
                    hideProgressDialog();
                    change_address.setEnabled(true);
                    change_address.setTextColor(getResources().getColor(R.color.payu_blue));
                    populatePaymentMethods(response);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hideProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgressDialog();
            }
        });
    }

    /**
     * Parses the reply with Gson and appends a non-empty data list to the shared paymentOptions,
     * then tells the adapter to redraw. An empty or missing data list leaves the list unchanged.
     */
    private void populatePaymentMethods(JSONObject response) {
        ShippingListDTO shippingListDTO;
        if (response != null) {
            Gson gson = new Gson();
            shippingListDTO = gson.fromJson(String.valueOf(response), ShippingListDTO.class);
            if (shippingListDTO.getData() != null && shippingListDTO.getData().size() > 0) {
                paymentOptions.addAll(shippingListDTO.getData());
                paymentOptionsAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Formats the shipping amount and saves the text in MyApplication.shippingCharge, which
     * orderReviewSetUp later reuses when the view is rebuilt. Zero gives "Shipping Charges :
     * <b>Free</b>", shown bold through fromHtml; "40" gives "Shipping Charges : ₹ 40.00".
     * setScale(2) throws for amounts with more than two decimals.
     */
    @Override
    public void populateShippingCharges(String shippingAmount) {
        BigDecimal grandTotal;

        if (MyApplication.cartTotal != null && !MyApplication.cartTotal.isEmpty()) {
            grandTotal = new BigDecimal(MyApplication.cartTotal);
        } else {
            grandTotal = BigDecimal.ZERO;
        }
        BigDecimal shipAmount = new BigDecimal(shippingAmount).setScale(2);
        if (shipAmount.compareTo(BigDecimal.ZERO) == 0) {
            MyApplication.shippingCharge = "Shipping Charges : <b>" + "Free" + "</b>";
            shipping_charges.setText(Html.fromHtml(MyApplication.shippingCharge));

        } else {
            MyApplication.shippingCharge = "Shipping Charges : " + "\u20B9 " + shipAmount.toString();
            shipping_charges.setText(Html.fromHtml(MyApplication.shippingCharge));
        }
    }


    @Override
    public void handlePGSelection(ShippingListDataDTO item) {
        // valueOf is case-sensitive. A code that matches no PaymentMethod constant is not
        // handled and only shows a message.
        PaymentMethod paymentMethod;
        try {
            paymentMethod = PaymentMethod.valueOf(item.getCode());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each handled method first asks for confirmation when a coupon is applied. Cash on
        // delivery and cheque/DD mark the order as COD; every other method passes false.
        switch (paymentMethod) {
            case cashondelivery:
                if (MyApplication.isCouponApplied) {
                    couponWillRemoveAlert("cashondelivery", item);
                } else {
                    proceedToSetShiipingAndPaymentMethods(item, true);
                }
                break;
            case banktransfer:
                if (MyApplication.isCouponApplied) {
                    couponWillRemoveAlert("banktransfer", item);
                } else {
                    proceedToSetShiipingAndPaymentMethods(item, false);

                }
                break;
            case checkmo:
                if (MyApplication.isCouponApplied) {
                    couponWillRemoveAlert("checkmo", item);
                } else {
                    proceedToSetShiipingAndPaymentMethods(item, false);

                }
                break;
            case chequedd:
                // Saved before branching, so the cheque/DD info is available to setPaymentMethod
                // whether the choice goes straight through or through the coupon alert.
                MyApplication.paymentInfoDDCheque = item.getPaymentInformation();
                if (MyApplication.isCouponApplied) {
                    couponWillRemoveAlert("chequedd", item);
                } else {
                    proceedToSetShiipingAndPaymentMethods(item, true);
                }
                break;

            case hdfc_bank:
                if (MyApplication.isCouponApplied) {
                    couponWillRemoveAlert("hdfc_bank", item);
                } else {
                    proceedToSetShiipingAndPaymentMethods(item, false);
                }
                break;
            case ccavenuepay:
                if (MyApplication.isCouponApplied) {
                    couponWillRemoveAlert("ccavenuepay", item);
                } else {
                    proceedToSetShiipingAndPaymentMethods(item, false);
                }
                break;
            case paytm:
                if (MyApplication.isCouponApplied) {
                    couponWillRemoveAlert("paytm", item);
                } else {
                    proceedToSetShiipingAndPaymentMethods(item, false);
                }
                break;
            case upi:
                if (MyApplication.isCouponApplied) {
                    couponWillRemoveAlert("upi", item);
                } else {
                    proceedToSetShiipingAndPaymentMethods(item, false);
                }
                break;

        }
    }

    /**
     * Stores the chosen payment code and shipping method in MyApplication before posting, because
     * setShippingMethod and a pending couponRemove read them from there. The COD flag is set from
     * isCOD and the store-credit flag is cleared. Payment_Option is written at once, before the
     * server replies. An empty cart id does nothing.
     */
    private void proceedToSetShiipingAndPaymentMethods(ShippingListDataDTO item, Boolean isCOD) {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            if (cartID != null && !cartID.isEmpty()) {
                MyApplication.payment_method = item.getCode();
                MyApplication.shipping_method = item.getShippingMethod();


                if (isCOD) {
                    MyApplication.isCOD = true;
                }
                else
                    MyApplication.isCOD = false;
                MyApplication.isCreditStore = false;
                setShippingMethod(cartID, MyApplication.shipping_method, MyApplication.payment_method);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("Payment_Option", MyApplication.payment_method);
                editor.commit();
            }

        } else {
            Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirms that choosing a new method will drop the coupon. On OK while online it starts the
     * removal, marks it as a payment-driven removal, and then sets the methods right away for the
     * same item. Offline it shows a toast and leaves the alert open. paymentMode is always one of
     * the constants handlePGSelection passes, so the default case is not reached from there.
     */
    private void couponWillRemoveAlert(String paymentMode, ShippingListDataDTO item) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext)
                .setMessage("Your coupon will be removed if you change payment type.You still want to change payment mode ?")
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (NetworkUtilities.isConnectionAvailable(mContext)) {
                            couponRemove();

                            PaymentMethod paymentMethod = PaymentMethod.valueOf(paymentMode);
                            MyApplication.couponRemove = "payment";
                            switch (paymentMethod) {
                                case cashondelivery:
                                    proceedToSetShiipingAndPaymentMethods(item, true);
                                    break;
                                case banktransfer:
                                    proceedToSetShiipingAndPaymentMethods(item, false);
                                    break;
                                case checkmo:
                                    proceedToSetShiipingAndPaymentMethods(item, false);
                                    break;
                                case chequedd:
                                    proceedToSetShiipingAndPaymentMethods(item, true);
                                    break;
                                case hdfc_bank:
                                    proceedToSetShiipingAndPaymentMethods(item, false);
                                    break;
                                case ccavenuepay:
                                    proceedToSetShiipingAndPaymentMethods(item, false);
                                    break;
                                case paytm:
                                    proceedToSetShiipingAndPaymentMethods(item, false);
                                    break;
                                case upi:
                                    proceedToSetShiipingAndPaymentMethods(item, false);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        //This is use for show the AlertDialog.
        AlertDialog alertDialog = builder1.create();
        alertDialog.show();
    }

    /**
     * Posts the cart to the promotions/store-credit endpoint before the final review. "other"
     * orders send the customer id stored in preferences; every other order sends an empty
     * customer_id. The catch covers failures while building the request; reply outcomes are
     * handled in applyStoreResponse.
     */
    public void applyStoreCredit(final String cartId) {
        try {
            showProgressDialog();

            String orderType = myPrefs.getOrderType();
            String str_customerID = sharedPreferences.getString("customerID", null);

            Logger.error("VBD", "******** Apply Store Credit *********");
            Logger.error("VBD", "Order Type  :" + orderType);
            Logger.error("VBD", "quote_id    :" + cartId);
            Logger.error("VBD", "customer_id :" + str_customerID);

            Logger.error("VBD", "******** Apply Store Credit *********");


            RequestParams params = new RequestParams();
            params.put("quote_id", cartId);
            if (orderType != null && orderType.equalsIgnoreCase("other")) {
                params.put("customer_id", str_customerID);
            } else {
                params.put("customer_id", "");
            }
            params.put("wcode", MyApplication.currentWarehouse);

            RestMagentoClient.post("applyPromotionsWithStoreCreditV2", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.error("ApplyStoreResponse", response.toString());

                    hideProgressDialog();

                    applyStoreResponse(response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Logger.error("VBD", "applyStoreCredit() Response :" + responseString);
                    hideProgressDialog();
                    Toast.makeText(mContext, "Problem Applying Credit Store", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    System.out.println(throwable);
                    throwable.printStackTrace();
                    hideProgressDialog();
                    Toast.makeText(mContext, "Problem Applying Credit Store", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            hideProgressDialog();
            Toast.makeText(mContext, "Problem Applying Credit Store", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * A "success" reply saves the free label and opens the final review, but only when totals are
     * present; isPaymentSet is set for any success, even without data. A non-success status shows
     * the server message. A parse failure, including unknown properties under the default mapper,
     * shows the generic failure.
     */
    private void applyStoreResponse(JSONObject response) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            ApplyCreditResponse data = objectMapper.readValue(response.toString(), ApplyCreditResponse.class);
            if (data != null && data.getStatus().equalsIgnoreCase("success")) {
                if (data.getData() != null) {
                    ApplyCreditData applyCreditData = data.getData();
                    MyApplication.freeLabel = applyCreditData.getFreeLabel();
                    if (applyCreditData.getTotals() != null) {
                        navigateToReviewPage();
                    }
                }
                MyApplication.isPaymentSet = true;
            } else {
                String errorMessage = data.getMessage().toString();
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the final review over this screen, hidden but kept, and on the back stack, so back
     * returns here. commitAllowingStateLoss is used because this runs from a network callback,
     * which can arrive after the activity has saved its state, where a plain commit would throw.
     */
    private void navigateToReviewPage() {
        try {
            OrderReviewFinalFragment finalFragment = new OrderReviewFinalFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.container_cart, finalFragment);
            transaction.hide(OrderReviewFragment.this);
            transaction.addToBackStack(OrderReviewFragment.class.getName());

            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the cheque/DD payment instructions that handlePGSelection saved, rendered as HTML with
     * no base URL. An empty or null string leaves the web view blank. Only the close icon
     * dismisses the dialog.
     */
    private void chequeDDPaymentInfoDialog() {
        Dialog alertDialog = new Dialog(mContext);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.dialog_payment_info);
        ImageView closeIcon = alertDialog.findViewById(R.id.crosBtn);
        closeIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.dismiss();
            }
        });
        WebView webView = alertDialog.findViewById(R.id.paymentInfoWeb);
        if (MyApplication.paymentInfoDDCheque != null && !MyApplication.paymentInfoDDCheque.equalsIgnoreCase("")) {
            webView.loadDataWithBaseURL(null, MyApplication.paymentInfoDDCheque, "text/html", "UTF-8", null);
        }
        dialogCount = 0;
        alertDialog.show();
    }

    /**
     * Static form of populateShippingCharges for callers without an instance. It writes the same
     * text into MyApplication.shippingCharge and into the shared static view. When no view is
     * registered, or the amount cannot be parsed or scaled, the exception is caught and only the
     * saved text may have changed.
     */
    public static void refreshShippingCharges(String shippingAmount) {
        try {
            BigDecimal grandTotal;

            if (MyApplication.cartTotal != null && !MyApplication.cartTotal.isEmpty()) {
                grandTotal = new BigDecimal(MyApplication.cartTotal);
            } else {
                grandTotal = BigDecimal.ZERO;
            }
            BigDecimal shipAmount = new BigDecimal(shippingAmount).setScale(2);

            if (shipAmount.compareTo(BigDecimal.ZERO) == 0) {
                MyApplication.shippingCharge = "Shipping Charges : <b>" + "Free" + "</b>";
                shipping_charges.setText(Html.fromHtml(MyApplication.shippingCharge));

            } else {
                MyApplication.shippingCharge = "Shipping Charges : " + "\u20B9 " + shipAmount.toString();
                shipping_charges.setText(Html.fromHtml(MyApplication.shippingCharge));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
