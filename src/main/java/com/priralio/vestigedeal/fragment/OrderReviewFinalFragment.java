/*
 * Shows the final review of the cart whose quote id is held in MyPrefs, then places the order and
 * hands it to the chosen payment route. onCreateView binds the views, restores the saved payment
 * option and posts to OrderReviewV3. Its response fills the item list, the promotions and the
 * totals, and only after that are the address block and the pay button wired up. Pressing pay
 * either posts cartOrder and, with the returned order id kept in txnID, opens a card gateway
 * activity, the Paytm SDK or a UPI app, or, for wallet credit and cash on delivery, sends an SMS
 * code or places the order directly. State is shared through static fields of MyApplication, the
 * MyPrefs helper and the shared preferences file named by MyPREFERENCES, which earlier screens
 * fill and this one reads and updates. Placed cash or wallet orders and every Paytm or UPI outcome
 * end in ThankYouActivity on a cleared task, and Paytm and UPI outcomes are also reported through
 * PaymentNCH.
 */
package com.priralio.vestigedeal.fragment;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CCAvenuePaymentActivity;
import com.priralio.vestigedeal.activity.CODVerificationActivity;
import com.priralio.vestigedeal.activity.HDFCPaymentActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.activity.PaymentActivity;
import com.priralio.vestigedeal.activity.ThankYouActivity;
import com.priralio.vestigedeal.adapter.PromotionAdapterOrder;
import com.priralio.vestigedeal.adapter.ReviewAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.helper.ServerUrl;
import com.priralio.vestigedeal.helper.SMSHelper;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoBuyRequest;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CartTotalDTO;
import com.priralio.vestigedeal.model.CartTotalData;
import com.priralio.vestigedeal.model.CartTotalDataItem;
import com.priralio.vestigedeal.model.CartTotalDataTotals;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.PromotionReview;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.model.cartorder.CartOrderAPI;
import com.priralio.vestigedeal.model.paytm.Checksum;
import com.priralio.vestigedeal.model.paytm.Paytm;
import com.priralio.vestigedeal.networkcallhndler.PaymentNCH;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.ServiceUtility;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements PaytmPaymentTransactionCallback so the Paytm SDK reports the transaction outcome
 * straight to this fragment through the callback methods near the end of the class. Each of those
 * callbacks routes to errorHandling, except onTransactionResponse, which routes to successHandling
 * or errorHandling depending on the STATUS value and only prints the stack trace if reading the
 * bundle throws.
 */
public class OrderReviewFinalFragment extends Fragment implements PaytmPaymentTransactionCallback {


    /**
     * Order summary views bound by ButterKnife. They are null until ButterKnife.bind runs in
     * onCreateView, so populateOrderSummary must only run after that. The discount, tender
     * promotion and wallet rows are made visible by populateOrderSummary only when their amount is
     * non-zero; otherwise they keep whatever visibility the layout gives them.
     */
    @BindView(R.id.discountAmountTV)
    TextView mDiscountAmountTV;

    @BindView(R.id.discountDescriptionTV)
    TextView mDiscountDescriptionTV;

    @BindView(R.id.discountRowRL)
    RelativeLayout mDiscountRowRL;

    @BindView(R.id.orderSummaryLL)
    LinearLayout mOrderSummaryLL;

    @BindView(R.id.orderSummaryTV)
    TextView mOrderSummaryTV;

    @BindView(R.id.orderTotalValueTV)
    TextView mOrderTotalValueTV;

    @BindView(R.id.shippingChargesValueTV)
    TextView mShippingChargesValueTV;

    @BindView(R.id.shippingPriceRowRL)
    RelativeLayout mShippingPriceRowRL;

    @BindView(R.id.subtotalValueTV)
    TextView mSubtotalValueTV;

    @BindView(R.id.tenderDiscountTV)
    TextView mTenderDiscountTV;

    @BindView(R.id.tenderLabelTV)
    TextView mTenderLabelTV;

    @BindView(R.id.tenderPromotionRowRL)
    RelativeLayout mTenderPromotionRowRL;

    @BindView(R.id.vbdWalletAmountTV)
    TextView mVbdWalletAmountTV;

    @BindView(R.id.vbdWalletRowRL)
    RelativeLayout mVbdWalletRowRL;



    /**
     * Helper for per-user values such as the child cart id, the order type, the downline's name
     * and id, and the distributor id used in every analytics event. The plain view fields below
     * are looked up by id in findViewId rather than bound by ButterKnife.
     */
    MyPrefs                     myPrefs;
    RecyclerView                recyclerView,recyclerView1;
    TextView                    cod_text,vbdWallet,paymentMode,downlineName,downlineId;
    Toolbar                     toolbar;
    TextView                    title,shipping_charges,txt_store_credit;
    TextView                    shipping_text,couponCurrent,discount_extra,extraCreditText;
    TextView                    textExtraBV,txtExtraBvValue,extraStoreCredit;
    Button                      button_pay;
    TextView                    name,address,mobile;
    LinearLayout                linearLayoutAddress,couponAppliedLayout,lay_payment,lay_radio_text,lay_discount_extra,downlineLayout,storeCreditValue;
    /**
     * Name of the shared preferences file behind sharedPreferences. This class reads and writes
     * the keys Payment_Option and store_or_cod in it, and reads customerID and emailID.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences       sharedPreferences;
    RadioGroup radioGroup;
    /**
     * cartID is the quote id read from MyPrefs in onCreateView and again in onResume. txnID is set
     * only when cartOrder succeeds in placeOrder, and every later gateway launch and every
     * success, failure or cancel report uses it. paymentOption is the last saved Payment_Option
     * value.
     */
    String cartID,txnID,paymentOption;
    NetworkServices networkServices;
    LinearLayout lay_cod_text;
    RelativeLayout lay_store_credit;
    /**
     * Created in onCreateView; the reporting methods near the end build their own fresh PaymentNCH
     * instance instead of using this field.
     */
    PaymentNCH networkCallHandler;
    /**
     * Chosen in onCreateCode from MyApplication according to the order type. The pay button
     * refuses to go on while it is null, and the PayU launch reads the first name and telephone
     * from it.
     */
    CustomerAddress cartCustomerAddress;
    PromotionAdapterOrder promotionAdapterOrder;
    LinearLayoutManager mLayoutManager;
    LinearLayoutManager mLayoutManager1;
    ReviewAdapter reviewAdapter;
    ImageView animatedCheckView,logo;
    /**
     * Non-cancelable dialog shown before each request in this class and dismissed in every success
     * and failure callback, so a new network path must dismiss it on all of its exits.
     */
    ProgressDialog progressDialog;
    Context mContext;
    HashMap<String, ArrayList<BundleOptionValue>> selectedBundleHashMap;
    ArrayList<String> itemIdOfEveryBundle;
    /**
     * Request code for the UPI app chooser. onActivityResult acts only on this code, so results of
     * the gateway launches (code 0) and of ThankYouActivity (code 1) are ignored here.
     */
    private static final int REQ_UPIPAYMENT=167;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mContext must be set first because MyPrefs, initProgressDialog and the toasts all use
        // it.
        mContext = getActivity();
        myPrefs = new MyPrefs(mContext);

        MyApplication.backPress = true;

        View rootView = inflater.inflate(R.layout.fragment_order_review_final, container, false);
        // Binds the @BindView fields; any read of them before this line would get null.
        ButterKnife.bind(this, rootView);
        // sharedPreferences must exist before setCurrentPayment reads Payment_Option from it a few
        // lines below.
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        cartID            = myPrefs.getChildCartId();
        // The dialog is created before orderReviewAPI, which shows it when the request starts.
        initProgressDialog();
        // findViewId has to come before setCurrentPayment, which writes to the downline views and
        // to paymentMode found here.
        findViewId(rootView);
        setCurrentPayment();

        selectedBundleHashMap   = new HashMap<>();
        itemIdOfEveryBundle     = new ArrayList<>();
        // Retrofit service used later by generatePaytmCheckSum to request the checksum.
        networkServices         = ServiceManager.createService(NetworkServices.class);
        networkCallHandler      = new PaymentNCH();
        // Started last, because its callbacks fill the views found and bound above and then wire
        // the pay button.
        orderReviewAPI();
        return rootView;
    }

    /**
     * Shows the downline block with the name and distributor id from MyPrefs when the order type
     * is "other", then labels the saved payment code. Both "banktransfer" and "ccavenuepay" map to
     * the same label. A null or unknown code leaves the text untouched. grandTotalComparision may
     * later overwrite this label with the wallet label when the total comes back as zero.
     */
    private void setCurrentPayment() {
        if (myPrefs.getOrderType().equalsIgnoreCase("other"))
        {
            downlineLayout.setVisibility(View.VISIBLE);
            downlineName.setText("Name: " + myPrefs.getResultFirstName() + " " + myPrefs.getResultLastName());
            downlineId.setText("ID: " + myPrefs.getResultDistributorId());
        }
        else
        {
            downlineLayout.setVisibility(View.GONE);
        }

        // Payment_Option is also written by grandTotalComparision, so on a second visit this reads
        // the value saved after the previous review.
        paymentOption = sharedPreferences.getString("Payment_Option", null);
        Logger.error("AndroiidPayment", ""+paymentOption);

        if(paymentOption != null)
        {
            switch (paymentOption)
            {
                case "free" :
                    paymentMode.setText("VBD Wallet");
                    break;

                case "banktransfer" :
                    paymentMode.setText("CC Avenue (Card/NetBanking/Wallets)");
                    break;

                case "ccavenuepay" :
                    paymentMode.setText("CC Avenue (Card/NetBanking/Wallets)");
                    break;

                case "hdfc_bank" :
                    paymentMode.setText("HDFC (Card/NetBanking/Wallets)");
                    break;

                case "chequedd" :
                    paymentMode.setText("Cheque/DD/NEFT/Bank Transfer");
                    break;

                case "checkmo" :
                    paymentMode.setText("Payu (Card/NetBanking/Wallets)");
                    break;

                case "paytm" :
                    paymentMode.setText("Paytm");
                    break;

                case "upi" :
                    paymentMode.setText("UPI");
                    break;

                case "cashondelivery" :
                    paymentMode.setText("Cash On Delivery");
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Sends the review request only when a connection is available. Without one it only shows a
     * toast, so the item list, the totals and the pay button listener all stay unset.
     */
    private void orderReviewAPI()
    {
        if(NetworkUtilities.isConnectionAvailable(mContext))
        {
            Logger.error("childCartId", cartID);
            orderReviewApiCall(cartID);
        }
        else
        {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the review request for the given quote id and fills the screen from the answer. A
     * downline customer also sends parent_customer_id taken from MyApplication.customerID, while
     * the order requests take it from the customerID preference. The progress dialog shown here is
     * dismissed at the start of every callback below.
     */
    public void orderReviewApiCall(String cartID) {
        progressDialog.show();
        RequestParams rp = new RequestParams();
        if (MyApplication.currentCustomer.equalsIgnoreCase("downline"))
        {
            rp.put("parent_customer_id", MyApplication.customerID);
        }
        // The warehouse code is sent with the review request and with both order requests, so all
        // of them use the same warehouse.
        rp.put("wcode", MyApplication.currentWarehouse);

        try {
            // The quote id is appended to the path. The loopj JsonHttpResponseHandler calls
            // onSuccess with the parsed JSONObject, or one of the onFailure overloads according to
            // the shape of the error body.
            RestMagentoClient.post("OrderReviewV3/" + cartID, rp, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressDialog.dismiss();
                    Logger.error("orderReviewApiCall", "orderReviewApiCall :" + response.toString());
                    try {
                        // The top-level "status" must equal "success", ignoring case; any other
                        // value toasts the server's "message". A missing key throws JSONException,
                        // which is only printed, so the screen stays empty with the dialog already
                        // dismissed.
                        if (response.getString("status").equalsIgnoreCase("success")) {
                            CartTotalData cartTotalData;
                            CartTotalDataTotals cartTotalDataItemTotals;
                            List<DailyDealDetailsDTO> reviewList;
                            CartTotalDTO cartTotalDTO;
                            try {
                                ObjectMapper mapper = new ObjectMapper();
                                // Disabling FAIL_ON_UNKNOWN_PROPERTIES lets response fields that
                                // CartTotalDTO does not declare pass without raising an
                                // IOException.
                                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                                cartTotalDTO = mapper.readValue(response.toString(), CartTotalDTO.class);
                                if (cartTotalDTO != null)
                                {
                                    if (cartTotalDTO.getData() != null) {
                                        cartTotalData = cartTotalDTO.getData();
                                        cartTotalDataItemTotals = cartTotalData.getTotals();

                                        try {
                                            // Pushes the shipping price to the static refresh
                                            // method of OrderReviewFragment. Any exception from it
                                            // is printed and swallowed, so the review still goes
                                            // on.
                                            OrderReviewFragment.refreshShippingCharges(cartTotalDataItemTotals.getShippingPrice());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Promotions are passed on only when the list is non-null;
                                        // otherwise the promotions list view keeps its earlier
                                        // visibility.
                                        if (cartTotalData.getTotals().getPromotions() != null) {
                                            List<PromotionReview> promotionArrayList;
                                            promotionArrayList = cartTotalData.getTotals().getPromotions();
                                            promotionsArrayHandling(promotionArrayList, cartTotalDataItemTotals.getSubtotal(), cartTotalDataItemTotals.getGrandTotal());
                                        }

                                        Logger.error("androidsubtotal", cartTotalDataItemTotals.getSubtotal() + "grandtotal" + cartTotalDataItemTotals.getGrandTotal());
                                        String cartTotal          = cartTotalDataItemTotals.getGrandTotal();
                                        // The grand total string is rounded half-up to two places,
                                        // so "499.999" becomes 500.00. A null or empty value
                                        // becomes ZERO, which sends grandTotalComparision into its
                                        // free-order branch.
                                        BigDecimal grandTotalDec  = (cartTotal !=null && !cartTotal.isEmpty() ?  (new BigDecimal(cartTotal)).setScale(2, BigDecimal.ROUND_HALF_UP) : BigDecimal.ZERO);
                                        grandTotalComparision(cartTotalDataItemTotals, grandTotalDec, MyApplication.freeLabel); //free label
                                        if (cartTotalData.getItems() != null && !cartTotalData.getItems().isEmpty())
                                        {
                                            reviewList                          = new ArrayList<>();
                                            // The shared child list is replaced for each response,
                                            // so children of an earlier review do not stay in it.
                                            MyApplication.childArrayList        = new ArrayList<>();
                                            MyApplication.childArrayList.clear();
                                            for (CartTotalDataItem tempCartTotalItem : cartTotalData.getItems())
                                            {
                                                DailyDealDetailsDTO review = new DailyDealDetailsDTO();
                                                review.setProductId(tempCartTotalItem.getProductId());
                                                review.setProductSku(tempCartTotalItem.getSku());
                                                review.setTitle(tempCartTotalItem.getName());
                                                // A null quantity is shown as "0"; otherwise the
                                                // number's own toString is used.
                                                review.setQuant((tempCartTotalItem.getQty() == null ? "0" : tempCartTotalItem.getQty().toString()));
                                                review.setThumbnailImage(tempCartTotalItem.getImage());
                                                review.setDealPrice(tempCartTotalItem.getPrice());
                                                review.setRowTotal(tempCartTotalItem.getRowTotal());
                                                review.setProduct_type(tempCartTotalItem.getType());
                                                // The discount amount is rounded half-up to two
                                                // decimal places before it is stored as text, so
                                                // "12.345" becomes "12.35" and "5" becomes "5.00".
                                                review.setBvDiscountVal((new BigDecimal(tempCartTotalItem.getDiscountAmount()).setScale(2, BigDecimal.ROUND_HALF_UP)).toString());
                                                review.setDealBv(tempCartTotalItem.getOriginalBv());
                                                review.setDealPv(tempCartTotalItem.getOriginalPv());
                                                review.setItem_Id(tempCartTotalItem.getItemId());
                                                review.setParent_item_id(tempCartTotalItem.getParentItemId());

                                                // child items are kept apart from the review list
                                                if (tempCartTotalItem.getParentItemId() == null || tempCartTotalItem.getParentItemId().equalsIgnoreCase(""))
                                                {
                                                    // For a configurable parent, scans every item in the
                                                    // response for the first one whose parentItemId
                                                    // equals this itemId and whose image is non-empty,
                                                    // and uses that image. It then copies the super
                                                    // attribute from the buy request, plus the "Size"
                                                    // and "Colors" display values when present; the keys
                                                    // must match exactly.
                                                    if(tempCartTotalItem.getType() != null && tempCartTotalItem.getType().equalsIgnoreCase("configurable"))
                                                    {
                                                        for (int j = 0; j < cartTotalData.getItems().size(); j++)
                                                        {
                                                            if(tempCartTotalItem.getItemId().equals(cartTotalData.getItems().get(j).getParentItemId()) &&
                                                                    cartTotalData.getItems().get(j).getImage() != null && !cartTotalData.getItems().get(j).getImage().equalsIgnoreCase(""))
                                                            {
                                                                review.setImage(cartTotalData.getItems().get(j).getImage());
                                                                break;
                                                            }
                                                        }
                                                        // The buy request is read only for configurable
                                                        // items, and only its configurable part is used.
                                                        CartInfoBuyRequest buyRequest = tempCartTotalItem.getBuyRequest();
                                                        if(buyRequest.getConfigurable() != null)
                                                        {
                                                                review.setSelectedColorSize(buyRequest.getConfigurable().getSuperAttribute());
                                                        }

                                                        if(buyRequest.getConfigurable() != null && buyRequest.getConfigurable().getSelectedDisplay() != null)
                                                        {
                                                            if(buyRequest.getConfigurable().getSelectedDisplay().get("Size") != null)
                                                            {
                                                                review.setSelectedSize(buyRequest.getConfigurable().getSelectedDisplay().get("Size"));
                                                            }
                                                            if(buyRequest.getConfigurable().getSelectedDisplay().get("Colors") != null)
                                                            {
                                                                review.setSelectedColor(buyRequest.getConfigurable().getSelectedDisplay().get("Colors"));
                                                            }
                                                        }

                                                    }

                                                    // Only top-level rows (parent id null or empty) go
                                                    // into reviewList; rows with a parent id are added
                                                    // to MyApplication.childArrayList instead.
                                                    reviewList.add(review);
                                                }
                                                else {
                                                    MyApplication.childArrayList.add(review);
                                                }

                                                // The list is stored in the buy-now or cart
                                                // collection according to MyApplication.isBuyNow.
                                                // recyclerDataSetUp reads it back using the same
                                                // flag, so both places must agree. The setter is
                                                // given the same list object on each pass of the
                                                // loop.
                                                if (MyApplication.isBuyNow) {
                                                    BuyNowCartInfoCollection.setCartInfoDetailsReviewList(reviewList);
                                                } else {
                                                    CartInfoCollection.setCartInfoDetailsReviewList(reviewList);
                                                }

                                            }
                                        }
                                        // The summary is filled from the totals whether or not the
                                        // response held any items.
                                        populateOrderSummary(cartTotalDataItemTotals);
                                    }
                                }
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Problem Getting CART Total", Toast.LENGTH_SHORT).show();
                                // Returning here skips recyclerDataSetUp and onCreateCode, so a
                                // mapping failure leaves the list, the address and the pay button
                                // listener unset.
                                return;
                            }
                            // These run only after a success status and a successful mapping.
                            // onCreateCode wires the pay button, so the button does nothing until
                            // a review has succeeded.
                            recyclerDataSetUp();
                            onCreateCode();
                        }
                        else
                        {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message , Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Logger.info("VBD", "CART Total Response :" + responseString);
                    progressDialog.dismiss();
                    if (getContext() != null) {
                        Toast.makeText(getActivity(), "Problem Getting CART Total", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Called when the error body parses as a JSON object; the throwable is printed
                    // to standard output and as a stack trace.
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    System.out.println(throwable);
                    throwable.printStackTrace();
                    progressDialog.dismiss();
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Problem Getting CART Total", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                   progressDialog.dismiss();

                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Problem Getting CART Total " + errorResponse, Toast.LENGTH_SHORT).show();
                    }
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses each amount string as a double and shows it through the "#,##0.00" pattern, so
     * 1234567.5 is shown as "1,234,567.50" after the rupee string resource. A missing, empty or
     * zero subtotal or grand total is shown as the literal "₹ 0.00" instead. A value that is not
     * numeric throws NumberFormatException from parseDouble.
     */
    private void populateOrderSummary(CartTotalDataTotals cartTotalDataItemTotals) {
        mOrderSummaryTV.setVisibility(View.VISIBLE);
        mOrderSummaryLL.setVisibility(View.VISIBLE);

        DecimalFormat formatter = new DecimalFormat("#,##0.00");

        if (cartTotalDataItemTotals.getSubtotal() != null && !cartTotalDataItemTotals.getSubtotal().equalsIgnoreCase(""))
        {
            double subTotal = Double.parseDouble(cartTotalDataItemTotals.getSubtotal());
            if (subTotal != 0)
            {
                mSubtotalValueTV.setText(getString(R.string.Rs) + " " + formatter.format(subTotal));
            }
            else
            {
                mSubtotalValueTV.setText("₹ " + "0.00");
            }
        }
        else
        {
            mSubtotalValueTV.setText("₹ " + "0.00");
        }

        if (cartTotalDataItemTotals.getShippingPrice() != null && !cartTotalDataItemTotals.getShippingPrice().equalsIgnoreCase(""))
        {
            mShippingPriceRowRL.setVisibility(View.VISIBLE);
            double shippingCharges = Double.parseDouble(cartTotalDataItemTotals.getShippingPrice());
            // A shipping price of zero is shown as bold "Free" through Html.fromHtml. A missing
            // shipping price leaves the shipping row as the layout has it.
            if(shippingCharges == 0)
            {
                mShippingChargesValueTV.setText(Html.fromHtml("<b> Free </b>"));
            }
            else
            {
                mShippingChargesValueTV.setText(getString(R.string.Rs) + " " + formatter.format(shippingCharges));
            }
        }

        if (cartTotalDataItemTotals.getDiscount() != null && !cartTotalDataItemTotals.getDiscount().equalsIgnoreCase(""))
        {
            double discountPrice = Double.parseDouble(cartTotalDataItemTotals.getDiscount());
            if (discountPrice != 0)
            {
                mDiscountRowRL.setVisibility(View.VISIBLE);
                // With a description the label reads "Discount(" + description + ")"; for example
                // the description SAVE10 gives "Discount(SAVE10)". The amount is shown with a
                // leading "- " as a deduction.
                String discountText = "Discount";
                if ((cartTotalDataItemTotals.getDiscountDescription() != null && !cartTotalDataItemTotals.getDiscountDescription().equalsIgnoreCase("")))
                {
                    discountText = "Discount("+cartTotalDataItemTotals.getDiscountDescription()+")";
                }

                mDiscountDescriptionTV.setText(discountText);
                mDiscountAmountTV.setText("- " + getString(R.string.Rs) + " " + formatter.format(discountPrice));
            }
        }

        // The tender promotion row appears only for a non-zero tender discount, labelled with the
        // server's tender label.
        if (cartTotalDataItemTotals.getTenderDiscount() != null && !cartTotalDataItemTotals.getTenderDiscount().equalsIgnoreCase(""))
        {
            double discountTenderPrice = Double.parseDouble(cartTotalDataItemTotals.getTenderDiscount());
            if (discountTenderPrice != 0)
            {
                mTenderPromotionRowRL.setVisibility(View.VISIBLE);
                mTenderLabelTV.setText(cartTotalDataItemTotals.getTenderLabel());
                mTenderDiscountTV.setText("- " + getString(R.string.Rs) + " " + formatter.format(discountTenderPrice));
            }
        }

        // Wallet credit is shown as a deduction, and its row appears only when the amount is
        // non-zero.
        if (cartTotalDataItemTotals.getCustomercredit() != null && !cartTotalDataItemTotals.getCustomercredit().equalsIgnoreCase("")) {

            double creditPrice = Double.parseDouble(cartTotalDataItemTotals.getCustomercredit());
            if (creditPrice != 0)
            {
                mVbdWalletRowRL.setVisibility(View.VISIBLE);
                mVbdWalletAmountTV.setText("- " + getString(R.string.Rs) + " " + formatter.format(creditPrice));
            }
        }

        if (cartTotalDataItemTotals.getGrandTotal() != null && !cartTotalDataItemTotals.getGrandTotal().equalsIgnoreCase(""))
        {
            double orderTotalPrice = Double.parseDouble(cartTotalDataItemTotals.getGrandTotal());
            if (orderTotalPrice != 0)
            {
                mOrderTotalValueTV.setText(getString(R.string.Rs) + " " + formatter.format(orderTotalPrice));
            }
            else
            {
                mOrderTotalValueTV.setText("₹ " + "0.00");
            }
         }
        else
        {
            mOrderTotalValueTV.setText("₹ " + "0.00");
        }
    }

    /**
     * Chooses between a free order and a paid one from the rounded grand total. compareTo is used
     * because BigDecimal.equals also compares scale, so 0.00 would not equal ZERO under equals but
     * does under compareTo. It also shows or hides the wallet credit rows according to the
     * customer credit string.
     */
    private void grandTotalComparision(CartTotalDataTotals cartTotalDataItemTotals, BigDecimal grandTotal, String freeLabel) {
        if (grandTotal.compareTo(BigDecimal.ZERO) == 0)
        {
            // When only cash on delivery is offered and nothing is left to pay, the button is
            // greyed and disabled, and the no-service message is shown.
            if (MyApplication.hasOnlyCOD)
            {
                button_pay.setEnabled(false);
                button_pay.setBackgroundColor(Color.GRAY);
                Toast.makeText(mContext, R.string.no_service, Toast.LENGTH_SHORT).show();
            }
            else {
                button_pay.setEnabled(true);
                button_pay.setBackgroundColor(Color.parseColor("#09b900"));
                // Setting payment_method to "free" with isCreditStore true and every other flag
                // false makes the pay click skip the gateway branch and take the store_credit path
                // in buttonPaySetUp.
                MyApplication.payment_method = "free";
                MyApplication.isCreditStore  = true;
                MyApplication.isPayU         = false;
                MyApplication.isCCAvenue     = false;
                MyApplication.isPaytm  = false;
                MyApplication.isUPI          = false;
                MyApplication.isCOD          = false;
                button_pay.setText("PLACE ORDER");
                paymentMode.setText("VBD Wallet");

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("Payment_Option", MyApplication.payment_method);
                editor.commit();
            }
        }
        else
        {
            // The two-place total becomes the amount for every gateway and UPI launch; 1234.5 is
            // stored as "1234.50" and the button reads "PAY ₹ 1234.50".
            MyApplication.cartTotal = grandTotal.toString();
            button_pay.setText("PAY ₹ " + MyApplication.cartTotal);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Writes back the payment method already chosen, so setCurrentPayment reads the same
            // value on the next visit.
            editor.putString("Payment_Option", MyApplication.payment_method);
            editor.commit();
        }

        // The credit check compares text: null, empty or exactly "0" hide the three wallet views,
        // and any other string shows them.
        if(cartTotalDataItemTotals != null
                && (cartTotalDataItemTotals.getCustomercredit() != null &&
                !cartTotalDataItemTotals.getCustomercredit().isEmpty()) && !cartTotalDataItemTotals.getCustomercredit().equalsIgnoreCase("0"))
        {
            txt_store_credit.setVisibility(View.VISIBLE);
            lay_store_credit.setVisibility(View.VISIBLE);
            vbdWallet.setVisibility(View.VISIBLE);
            // Credit is rounded half-up to two places and kept in MyApplication, where
            // extraDiscount reads it again for the same label.
            MyApplication.customerCredit = (new BigDecimal(cartTotalDataItemTotals.getCustomercredit())).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            txt_store_credit.setText("₹ " + MyApplication.customerCredit);
        }
        else
        {
            vbdWallet.setVisibility(View.GONE);
            txt_store_credit.setVisibility(View.GONE);
            lay_store_credit.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a cancelable alert about service not being available at the pincode, with one cancel
     * button that dismisses it.
     */
    private void serviceNotAvailable()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage("We apologies,currently service is not available at your pincode.Please try with some another pincode.")
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Runs after a successful review. It gives both lists a vertical layout manager, picks the
     * delivery address by order type, fills the name, address and mobile fields, shows the payment
     * section only when an address exists, then sets the coupon row and the pay button listener.
     */
    private void onCreateCode() {
        // Made visible here, but haveCouponsSetUp below sets its final visibility from
        // MyApplication.isCouponApplied.
        couponAppliedLayout.setVisibility(View.VISIBLE);
        mLayoutManager  = new LinearLayoutManager(getContext());
        mLayoutManager1 = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView1.setLayoutManager(mLayoutManager1);

        String orderType = myPrefs.getOrderType();
        if(orderType!=null && orderType.equalsIgnoreCase("other"))
        {
            // Orders of type "other" ship to the address held in distributorCartAddress; all other
            // orders use the customer's own cart address.
            cartCustomerAddress = MyApplication.distributorCartAddress;
        }
        else
        {
            cartCustomerAddress = MyApplication.cartCustomerAddress;
        }

        if (cartCustomerAddress != null)
        {
            MyApplication.isShipAddSet = true;
            // The address is joined with commas and no spaces: street S, street2 T and city C give
            // "S,T,C". street2 is skipped when null or empty, but city, region and postcode are
            // skipped only when null, so an empty city still adds a comma.
            String customerName = cartCustomerAddress.getFirstname() + " " + cartCustomerAddress.getLastname();
            String customerAddress = cartCustomerAddress.getStreet();
            if (cartCustomerAddress.getStreet2() != null && !cartCustomerAddress.getStreet2().isEmpty()){
                customerAddress = customerAddress + "," + cartCustomerAddress.getStreet2();
            }
            if (cartCustomerAddress.getCity() != null) {
                customerAddress = customerAddress + "," + cartCustomerAddress.getCity();
            }
            if (cartCustomerAddress.getRegion() != null) {
                customerAddress = customerAddress + "," + cartCustomerAddress.getRegion();
            }
            if (cartCustomerAddress.getPostcode() != null) {
                customerAddress = customerAddress + "," + cartCustomerAddress.getPostcode();
            }
            String customerMobile = cartCustomerAddress.getTelephone();
            name.setText(customerName);
            address.setText(customerAddress);
            mobile.setText(customerMobile);
        }
        else {
            MyApplication.isShipAddSet = false;
            linearLayoutAddress.setVisibility(View.GONE);
        }
        // isShipAddSet was set just above, so the payment section follows whether an address was
        // found.
        if (MyApplication.isShipAddSet) {
            lay_payment.setVisibility(View.VISIBLE);
        } else {
            lay_payment.setVisibility(View.GONE);
        }
        haveCouponsSetUp();
        buttonPaySetUp();
    }

    /**
     * Looks up the views that ButterKnife does not bind. setSupportActionBar needs the host to be
     * an AppCompatActivity; the cast throws ClassCastException otherwise.
     */
    private void findViewId(View view) {
        radioGroup          = view.findViewById(R.id.radioGroup);
        cod_text            = view.findViewById(R.id.cod_text);
        lay_cod_text        = view.findViewById(R.id.lay_cod_text);
        lay_radio_text      = view.findViewById(R.id.lay_radio_text);
        downlineLayout      = view.findViewById(R.id.downlineLayout);
        downlineName        = view.findViewById(R.id.downlineName);
        downlineId          = view.findViewById(R.id.downlineId);
        txt_store_credit    = view.findViewById(R.id.txt_store_credit);
        paymentMode         = view.findViewById(R.id.paymentmode);
        recyclerView1       = view.findViewById(R.id.recyclerViewPromotions);
        animatedCheckView   = view.findViewById(R.id.animatedCheckView);
        couponAppliedLayout = view.findViewById(R.id.couponAppliedLayout);
        couponCurrent       = view.findViewById(R.id.couponCurrent);
        extraCreditText     = view.findViewById(R.id.extracreditText);
        textExtraBV         = view.findViewById(R.id.textExtraBV);
        txtExtraBvValue     = view.findViewById(R.id.txt_extra_bv);
        discount_extra      = view.findViewById(R.id.discount_extra);
        lay_discount_extra  = view.findViewById(R.id.lay_discount_extra);
        vbdWallet           = view.findViewById(R.id.txt_lbl_store);
        lay_store_credit    = view.findViewById(R.id.lay_store_credit);
        storeCreditValue    = view.findViewById(R.id.storeCreditValue);
        toolbar             = view.findViewById(R.id.tool_bar_review);
        (  (AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        title               = view.findViewById(R.id.main_title);

        recyclerView        = view.findViewById(R.id.recycler_view_review);
        name                = view.findViewById(R.id.name);
        address             = view.findViewById(R.id.address);
        mobile              = view.findViewById(R.id.mobile);
        shipping_charges    = view.findViewById(R.id.shipping_charges);
        linearLayoutAddress = view.findViewById(R.id.lin_add_lay);
        lay_payment         = view.findViewById(R.id.lay_payment);
        shipping_text       = view.findViewById(R.id.shipping_text);
        button_pay          = view.findViewById(R.id.button_review_pay);

        title.setText("Review Your Order");
        // The toolbar's back arrow hands control to the host activity's onBackPressed.
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // reset extra values
        MyApplication.extrastoreCredit         = "";
        MyApplication.extraBv                  = "";
        MyApplication.extraDiscount            = "";
        MyApplication.extraStoreCreditSubTotal = "";
        MyApplication.extraStoreCreditGrandTotal = "";
    }

    /**
     * Shows the applied coupon code from MyApplication or hides the coupon row. The shipping
     * charge text is rendered as HTML, and a null or empty value clears the field.
     */
    private void haveCouponsSetUp() {

        if (MyApplication.isCouponApplied) {
            couponAppliedLayout.setVisibility(View.VISIBLE);
            couponCurrent.setText(MyApplication.whichCouponApplied);
        } else {
            couponAppliedLayout.setVisibility(View.GONE);
        }
        if (MyApplication.shippingCharge != null && !MyApplication.shippingCharge.equalsIgnoreCase("")) {
            shipping_charges.setText(Html.fromHtml(MyApplication.shippingCharge));
        } else {
            shipping_charges.setText("");
        }
    }

    /**
     * The click handler checks connectivity first and then the address, and sends the order down
     * either the gateway path or the wallet or cash-on-delivery path.
     */
    private void buttonPaySetUp() {
        button_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (NetworkUtilities.isConnectionAvailable(mContext))
                {
                    if (cartCustomerAddress != null)
                    {
                        // Any gateway flag, or a state where neither the wallet nor cash on
                        // delivery is chosen, goes to placeOrder. Only the wallet or
                        // cash-on-delivery choices reach the else branch, where isCreditStore wins
                        // when both it and isCOD are set.
                        if(MyApplication.isPayU || MyApplication.isCCAvenue || MyApplication.isPaytm
                                || MyApplication.isUPI || (!MyApplication.isCreditStore && !MyApplication.isCOD))
                        {
                            // The button is disabled before the request so a second tap cannot
                            // submit again; placeOrder enables it again on each failure.
                            button_pay.setEnabled(false);
                            button_pay.setBackgroundColor(Color.GRAY);
                            placeOrder(cartID);
                        }
                        else
                        {
                            if (MyApplication.isShippingSet)
                            {

                                if (MyApplication.isShippingSet)
                                {
                                    button_pay.setEnabled(false);
                                    button_pay.setBackgroundColor(Color.GRAY);
                                    // A six-digit code is generated on every tap along this path,
                                    // even when no SMS will be sent.
                                    Integer otp = generateOTP();
                                    String mobileNo = MyApplication.mobileNo;
                                    String storeOrCod = "";

                                    // The chosen route is saved under store_or_cod, so it can be
                                    // read back after this fragment is gone.
                                    if (MyApplication.isCreditStore)
                                    {
                                        storeOrCod = "store_credit";
                                    }
                                    else
                                    {
                                        storeOrCod = "cod";
                                    }

                                    // save payment option to shared preferences
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("store_or_cod", storeOrCod);
                                    editor.commit();

                                    if (storeOrCod.equalsIgnoreCase("cod"))
                                    {
                                        // For cash on delivery, an isOTP value of "1" sends the
                                        // code by SMS through verifyWithOtp; any other value
                                        // places the order at once through placeOrderCOD.
                                        if (MyApplication.isOTP.equalsIgnoreCase("1"))
                                        {
                                                verifyWithOtp(mobileNo, otp.toString());
                                        }
                                        else
                                        {
                                            button_pay.setEnabled(false);
                                            button_pay.setBackgroundColor(Color.GRAY);
                                            placeOrderCOD(cartID);
                                        }
                                    }
                                    else if (storeOrCod.equalsIgnoreCase("store_credit"))
                                    {
                                        // For wallet credit the isStoreCredit flag plays the same
                                        // role: "1" sends an SMS code, and anything else places
                                        // the order directly.
                                        if (MyApplication.isStoreCredit.equalsIgnoreCase("1"))
                                        {
                                            verifyWithOtp(mobileNo,otp.toString());
                                        }
                                        else
                                        {
                                            button_pay.setEnabled(false);
                                            button_pay.setBackgroundColor(Color.GRAY);
                                            placeOrderCOD(cartID);
                                        }
                                    }

                                    if (storeOrCod.equalsIgnoreCase("chequedd"))
                                    {
                                        if (MyApplication.isOTP.equalsIgnoreCase("1"))
                                        {
                                            verifyWithOtp(mobileNo,otp.toString());
                                        }
                                        else
                                        {
                                            button_pay.setEnabled(false);
                                            button_pay.setBackgroundColor(Color.GRAY);
                                            placeOrderCOD(cartID);
                                        }
                                    }

                                    // Each tap on this path logs a Pay event labelled with the
                                    // chosen route.
                                    MyApplication.getInstance().trackEvent("Pay", storeOrCod, "Order Review Page",myPrefs.getDistributor_Id());
                                }
                                else {
                                    Toast.makeText(getActivity(), "Something's not right!! Try Again.", Toast.LENGTH_LONG).show();
                                    button_pay.setEnabled(true);
                                    button_pay.setBackgroundColor(Color.parseColor("#09b900"));
                                }
                            }
                            else
                            {
                                Toast.makeText(getActivity(), "Something's not right!! Try Again.", Toast.LENGTH_SHORT).show();
                                button_pay.setEnabled(true);
                                button_pay.setBackgroundColor(Color.parseColor("#09b900"));
                            }
                        }
                    }
                    else
                    {
                        // Without a delivery address nothing is sent, and the button stays
                        // enabled.
                        Toast.makeText(getActivity(), "Please Add a Shipping Address", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Places the order for the wallet and cash-on-delivery routes with one cartOrder post carrying
     * quote id, payment method, parent customer id and warehouse. No gateway step follows; a
     * success status goes straight to ThankYouActivity with the returned order number.
     */
    private void placeOrderCOD(String cartID) {

        progressDialog.show();
        // order type "other" means the order is for a downline
        String customerID = sharedPreferences.getString("customerID",null);
        String orderType  = myPrefs.getOrderType();
        Logger.info("VBD", "***************** Cart.Order *******************");
        Logger.info("VBD", "Order Type     :" + orderType);
        Logger.info("VBD", "quote_id       :" + cartID);
        Logger.info("VBD", "payment_method :" + MyApplication.payment_method);
        Logger.info("VBD", "***************** Cart.Order *******************");
        RequestParams rp = new RequestParams();
        rp.put("quote_id", cartID);
        rp.put("payment_method", MyApplication.payment_method);

        // The parent customer id comes from the customerID preference only for "other" orders;
        // every other order sends an empty string.
        if(orderType!=null && orderType.equalsIgnoreCase("other"))
        {
            rp.put("parent_customer_id", customerID);
        }
        else
        {
            rp.put("parent_customer_id", "");
        }
        rp.put("wcode", MyApplication.currentWarehouse);

        Logger.error("cartOrder", "" + rp);

        RestMagentoClient.post("cartOrder/", rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("ResponseCartOrder", "" + response.toString());
                progressDialog.dismiss();

                try {
                    ObjectMapper mapper = new ObjectMapper();
                    CartOrderAPI cartOrderAPI = mapper.readValue(response.toString(), CartOrderAPI.class);
                    if (cartOrderAPI.getStatus().equalsIgnoreCase("success")) {
                        String orderNo = cartOrderAPI.getData();
                        MyApplication.getInstance().trackEvent("Order","Success ","COD Verification Page",myPrefs.getDistributor_Id());
                        Intent intent = new Intent(mContext, ThankYouActivity.class);
                        // NEW_TASK with CLEAR_TASK removes the current task's activities, so back
                        // does not return to this review after the order is placed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("isPaymentCaptured", "Yes");
                        intent.putExtra("isUserCancelled", "No");
                        intent.putExtra("OrderNo", orderNo);
                        intent.putExtra("Reason", "");
                        intent.putExtra("Suggestion", "");
                        // Started with request code 1, but onActivityResult acts only on
                        // REQ_UPIPAYMENT, so this result is ignored.
                        startActivityForResult(intent,1);
                    } else {
                        MyApplication.getInstance().trackEvent("Order","Failed ","COD Verification Page",myPrefs.getDistributor_Id());
                        // Messages containing "||" are per-item maximum quantity limits and are
                        // formatted by displayMaxQtyMsg; any other failure shows a generic retry
                        // toast.
                        if(cartOrderAPI.getMessage()!=null && cartOrderAPI.getMessage().contains("||"))
                        {
                            displayMaxQtyMsg(cartOrderAPI.getMessage());
                        }
                        else
                        {
                            Toast.makeText(mContext, "Problem Placing the Order, Please Retry !!!", Toast.LENGTH_SHORT).show();
                        }
                        button_pay.setEnabled(true);
                        button_pay.setBackgroundColor(Color.parseColor("#09b900"));
                    }
                } catch (IOException e) {
                    progressDialog.dismiss();
                    MyApplication.getInstance().trackEvent("Order","Failed ","COD Verification Page",myPrefs.getDistributor_Id());
                    Toast.makeText(mContext, "Problem Placing the Order, Please Retry !!!", Toast.LENGTH_SHORT).show();
                    button_pay.setEnabled(true);
                    button_pay.setBackgroundColor(Color.parseColor("#09b900"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                // The cause checks only log a label; every branch ends in the same failure event,
                // toast and re-enabled button. SocketTimeoutException is tested before IOException
                // because it is a subclass of IOException.
                if (throwable.getCause() instanceof SocketTimeoutException)
                {
                    Logger.error("Socket", "TimeOut");
                }
                else if (throwable.getCause() instanceof IOException)
                {
                    Logger.error("Socket", "IOException");
                }
                else if (throwable.getCause() instanceof ParseException)
                {
                    Logger.error("Socket", "ParseException");
                }
                else if (throwable.getCause() instanceof NetworkOnMainThreadException)
                {
                    Logger.error("Socket", "NetworkOnMainThreadException");
                }
                else if (throwable.getCause() instanceof NetworkErrorException)
                {
                    Logger.error("Socket", "NetworkErrorException");
                }
                else if (throwable.getCause() instanceof SocketException)
                {
                    Logger.error("Socket", "SocketException");
                }
                else if (throwable.getCause() instanceof ConnectTimeoutException)
                {
                    Logger.error("Socket", "ConnectTimeoutException");
                }
                MyApplication.getInstance().trackEvent("Order","Failed ","Order Review Page",myPrefs.getDistributor_Id());
                Toast.makeText(mContext, "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                button_pay.setEnabled(true);
                button_pay.setBackgroundColor(Color.parseColor("#09b900"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                if (throwable.getCause() instanceof SocketTimeoutException)
                {
                    Logger.error("Socket", "TimeOut");
                }
                else if (throwable.getCause() instanceof IOException)
                {
                    Logger.error("Socket", "IOException");
                }
                else if (throwable.getCause() instanceof ParseException)
                {
                    Logger.error("Socket", "ParseException");
                }
                else if (throwable.getCause() instanceof NetworkOnMainThreadException)
                {
                    Logger.error("Socket", "NetworkOnMainThreadException");
                }
                else if (throwable.getCause() instanceof NetworkErrorException)
                {
                    Logger.error("Socket", "NetworkErrorException");
                }
                else if (throwable.getCause() instanceof SocketException)
                {
                    Logger.error("Socket", "SocketException");
                }
                else if (throwable.getCause() instanceof ConnectTimeoutException)
                {
                    Logger.error("Socket", "ConnectTimeoutException");
                }

                MyApplication.getInstance().trackEvent("Order","Failed ","Order Review Page",myPrefs.getDistributor_Id());
                Toast.makeText(mContext, "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                button_pay.setEnabled(true);
                button_pay.setBackgroundColor(Color.parseColor("#09b900"));
            }

            // A failure with a JSON object body skips the cause logging but still records the
            // failed order and re-enables the button.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                MyApplication.getInstance().trackEvent("Order","Failed ","Order Review Page",myPrefs.getDistributor_Id());
                Toast.makeText(mContext, "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                button_pay.setEnabled(true);
                button_pay.setBackgroundColor(Color.parseColor("#09b900"));
            }
        });
    }

    /**
     * Builds the review adapter from the list the review loop stored, taken from the buy-now or
     * cart collection according to the same isBuyNow flag. Nested scrolling is turned off so the
     * list does not run its own nested scroll. Any exception is printed and the list is left
     * without an adapter.
     */
    private void recyclerDataSetUp() {
        try {
            recyclerView.setNestedScrollingEnabled(false);
            if(MyApplication.isBuyNow)
            {
                reviewAdapter = new ReviewAdapter(getContext(), BuyNowCartInfoCollection.getCartInfoDetailsReviewList());
            }
            else
            {
                reviewAdapter = new ReviewAdapter(getContext(), CartInfoCollection.getCartInfoDetailsReviewList());
            }
            recyclerView.setAdapter(reviewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every "promo_item" entry from the list it was given and shows the rest. The list is
     * changed in place, and the index steps back after each removal so the next entry is not
     * skipped: with [promo_item, promo_item, X], i goes 0, back to -1, 0 again, removing both, and
     * X is then checked at 0. An empty or null list hides the promotions view.
     */
    private void extraDiscount(List<PromotionReview> promotionReviewList, String subTotal, String grandTotal) {
        txt_store_credit.setText("₹ " + MyApplication.customerCredit);
        if (promotionReviewList != null && promotionReviewList.size()>0) {
            for (int i = 0; i < promotionReviewList.size(); i++)
            {
                if (promotionReviewList.get(i).getPromotionType().equalsIgnoreCase("promo_item"))
                {
                    promotionReviewList.remove(i);
                    i--;
                }
            }
            recyclerView1.setVisibility(View.VISIBLE);
            // The adapter also receives the subtotal and grand total strings from the review
            // totals.
            promotionAdapterOrder = new PromotionAdapterOrder(mContext, promotionReviewList, subTotal, grandTotal);
            recyclerView1.setNestedScrollingEnabled(false);
            recyclerView1.setAdapter(promotionAdapterOrder);
            promotionAdapterOrder.notifyDataSetChanged();
        } else {
            recyclerView1.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so it stays up until a callback
     * dismisses it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mContext, R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Hands the promotions list and the two totals straight to extraDiscount.
     */
    private void promotionsArrayHandling(List<PromotionReview> arrayList, String subTotal, String grandTotal) {
        extraDiscount(arrayList, subTotal, grandTotal);
    }

    /**
     * cartID is read again so that the next order request uses the current child cart id, and the
     * screen view is logged each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        cartID = myPrefs.getChildCartId();
        Logger.error("cartid", cartID);
        MyApplication.getInstance().trackScreenView("Order Review Page");
        // after a failed payment, remove this fragment and go back to the previous one
        if ((MyApplication.isCOD && MyApplication.isCreditStore) || !MyApplication.paymentFailed) {


        } else {
            // Reached only when MyApplication.paymentFailed is true and isCOD and isCreditStore
            // are not both set. Any applied coupon is dropped with a toast, and the fragment is
            // removed with commitAllowingStateLoss, which allows the commit even after state has
            // been saved, before the back stack is popped.
            if (MyApplication.isCouponApplied) {
                MyApplication.isCouponApplied = false;
                Toast.makeText(mContext, "Coupon Removed.Please apply again.", Toast.LENGTH_SHORT).show();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Each line of the message has the form name||quantity. "A||2\nB||1" renders, after the fixed
     * heading, "A is 2 & for B is 1." with the names in red. A line without "||" throws
     * ArrayIndexOutOfBoundsException, which the catch prints, and then no toast appears. The
     * toast's own message view gets the HTML and a custom background.
     */
    private void displayMaxQtyMsg(String colorMessage)
    {
        try {
            String[] colorSplittedArr = colorMessage.split("\n");
            String finalColorString = "<font color='black'> The maximum purchase quantitiy allowed for </font><br>";
            for(int i=0;i<colorSplittedArr.length;i++)
            {
                if(i == (colorSplittedArr.length-1))
                {
                    // Pattern.quote is needed because "|" is regex alternation; an unquoted "||"
                    // would match the empty string and split the line between every character.
                    finalColorString  = finalColorString + "<font color='red'>" +
                            colorSplittedArr[i].split(Pattern.quote("||"))[0] + "</font><font color='black'> is " + colorSplittedArr[i].split(Pattern.quote("||"))[1] + ".</font>";
                }
                else
                {
                    finalColorString = finalColorString + "<font color='red'>" +
                            colorSplittedArr[i].split(Pattern.quote("||"))[0] + "</font><font color='black'> is " + colorSplittedArr[i].split(Pattern.quote("||"))[1] + " & for </font>";
                }
            }

            Toast toast = Toast.makeText(mContext, finalColorString, Toast.LENGTH_LONG);
            TextView textView = toast.getView().findViewById(android.R.id.message);
            textView.setText(Html.fromHtml(finalColorString));
            toast.getView().setBackgroundResource(R.drawable.darkgreyborder_with_white_bg);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the order for the gateway and UPI routes. Both MyApplication.isShippingSet and
     * MyApplication.isPaymentSet must be true, or the button is only enabled again with a toast.
     * On a success status the returned order id becomes txnID and the payment step is chosen by
     * payment_method.
     */
    public void placeOrder(String cartID) {

        if (MyApplication.isShippingSet) {
            if (MyApplication.isPaymentSet) {
                try {
                    progressDialog.show();
                    // order type "other" means the order is for a downline
                    String customerID = sharedPreferences.getString("customerID",null);
                    String orderType  = myPrefs.getOrderType();
                    Logger.info("VBD", "***************** Cart.Order *******************");
                    Logger.info("VBD", "Order Type     :" + orderType);
                    Logger.info("VBD", "quote_id       :" + cartID);
                    Logger.info("VBD", "payment_method :" + MyApplication.payment_method);
                    Logger.info("VBD", "***************** Cart.Order *******************");

                    RequestParams rp = new RequestParams();
                    rp.put("quote_id", cartID);
                    rp.put("payment_method", MyApplication.payment_method);
                    if(orderType!=null && orderType.equalsIgnoreCase("other"))
                    {
                        rp.put("parent_customer_id", customerID);
                    }
                    else
                    {
                        rp.put("parent_customer_id", "");
                    }

                    rp.put("wcode", MyApplication.currentWarehouse);

                    Logger.error("cartOrder", "" + rp);

                    RestMagentoClient.post("cartOrder/", rp, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            progressDialog.dismiss();
                            Logger.error("ResponseCartOrder", "" + response.toString());

                            ObjectMapper mapper = new ObjectMapper();
                            try {

                                CartOrderAPI cartOrderAPI = mapper.readValue(response.toString(), CartOrderAPI.class);
                                if (cartOrderAPI.getStatus().equalsIgnoreCase("success")) {

                                    String orderId = cartOrderAPI.getData();
                                    // txnID has to be set before the dispatch below, since every
                                    // gateway launch and every later success, failure or cancel
                                    // report reads it.
                                    txnID          = orderId;
                                    MyApplication.getInstance().trackEvent("Pay", MyApplication.payment_method, "Order Review Page",myPrefs.getDistributor_Id());
                                    // checkmo opens PaymentActivity, banktransfer opens
                                    // CCAvenuePaymentActivity, hdfc_bank opens
                                    // HDFCPaymentActivity, chequedd calls startChequeDD, paytm
                                    // requests a checksum and upi opens a UPI app. Any other value
                                    // starts no payment step after the order is created.
                                    if (MyApplication.payment_method != null && MyApplication.payment_method.equalsIgnoreCase("checkmo")) {
                                        startPayUMoneyPaymentGateway(orderId);
                                    } else if (MyApplication.payment_method != null && MyApplication.payment_method.equalsIgnoreCase("banktransfer")) {
                                        startCCAvenuePaymentGateway(orderId);
                                    } else if (MyApplication.payment_method != null && MyApplication.payment_method.equalsIgnoreCase("hdfc_bank")) {
                                        startHDFCPaymentGateway(orderId);
                                    } else if (MyApplication.payment_method != null && MyApplication.payment_method.equalsIgnoreCase("chequedd"))
                                    {
                                        startChequeDD(orderId);
                                    } else if (MyApplication.payment_method != null && MyApplication.payment_method.equalsIgnoreCase("paytm"))
                                    {
                                        generatePaytmCheckSum(orderId);
                                    } else if (MyApplication.payment_method != null && MyApplication.payment_method.equalsIgnoreCase("upi"))
                                    {
                                        proceedToMakeUPIPayments();
                                    }
                                } else {
                                    // A "||" message lists the items over their maximum quantity;
                                    // any other failure shows the payment method toast, and the
                                    // button is enabled again either way.
                                    if(cartOrderAPI.getMessage()!=null && cartOrderAPI.getMessage().contains("||"))
                                    {
                                        displayMaxQtyMsg(cartOrderAPI.getMessage());
                                    }
                                    else
                                    {
                                        Toast.makeText(getActivity(), "Problem setting Payment Method", Toast.LENGTH_SHORT).show();
                                    }
                                    button_pay.setEnabled(true);
                                    button_pay.setBackgroundColor(Color.parseColor("#09b900"));
                                }
                            } catch (IOException e) {
                                Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                                button_pay.setEnabled(true);
                                button_pay.setBackgroundColor(Color.parseColor("#09b900"));
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            progressDialog.dismiss();
                            if (throwable.getCause() instanceof SocketTimeoutException)
                            {
                                Logger.error("Socket", "TimeOut");
                            }
                            else if (throwable.getCause() instanceof IOException)
                            {
                                Logger.error("Socket", "IOException");
                            }
                            else if (throwable.getCause() instanceof ParseException)
                            {
                                Logger.error("Socket", "ParseException");
                            }
                            else if (throwable.getCause() instanceof NetworkOnMainThreadException)
                            {
                                Logger.error("Socket", "NetworkOnMainThreadException");
                            }
                            else if (throwable.getCause() instanceof NetworkErrorException)
                            {
                                Logger.error("Socket", "NetworkErrorException");
                            }
                            else if (throwable.getCause() instanceof SocketException)
                            {
                                Logger.error("Socket", "SocketException");
                            }
                            else if (throwable.getCause() instanceof ConnectTimeoutException)
                            {
                                Logger.error("Socket", "ConnectTimeoutException");
                            }
                            Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                            button_pay.setEnabled(true);
                            button_pay.setBackgroundColor(Color.parseColor("#09b900"));

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            progressDialog.dismiss();
                            if (throwable.getCause() instanceof SocketTimeoutException)
                            {
                                Logger.error("Socket", "TimeOut");
                            }
                            else if (throwable.getCause() instanceof IOException)
                            {
                                Logger.error("Socket", "IOException");
                            }
                            else if (throwable.getCause() instanceof ParseException)
                            {
                                Logger.error("Socket", "ParseException");
                            }
                            else if (throwable.getCause() instanceof NetworkOnMainThreadException)
                            {
                                Logger.error("Socket", "NetworkOnMainThreadException");
                            }
                            else if (throwable.getCause() instanceof NetworkErrorException)
                            {
                                Logger.error("Socket", "NetworkErrorException");
                            }
                            else if (throwable.getCause() instanceof SocketException)
                            {
                                Logger.error("Socket", "SocketException");
                            }
                            else if (throwable.getCause() instanceof ConnectTimeoutException)
                            {
                                Logger.error("Socket", "ConnectTimeoutException");
                            }

                            Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                            button_pay.setEnabled(true);
                            button_pay.setBackgroundColor(Color.parseColor("#09b900"));
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                            button_pay.setEnabled(true);
                            button_pay.setBackgroundColor(Color.parseColor("#09b900"));
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                    button_pay.setEnabled(true);
                    button_pay.setBackgroundColor(Color.parseColor("#09b900"));
                    e.printStackTrace();
                }
            } else
            {
                Toast.makeText(getActivity(), "Something's not right!! Try Again.", Toast.LENGTH_SHORT).show();
                button_pay.setEnabled(true);
                button_pay.setBackgroundColor(Color.parseColor("#09b900"));
            }
        } else
        {
            Toast.makeText(getActivity(), "Something's not right!! Try Again.", Toast.LENGTH_SHORT).show();
            button_pay.setEnabled(true);
            button_pay.setBackgroundColor(Color.parseColor("#09b900"));
        }
    }

    /**
     * nextInt(900000) returns 0 to 899999, and adding 100000 gives 100000 to 999999, so the code
     * always has exactly six digits.
     */
    public Integer generateOTP()
    {
        SecureRandom rnd = new SecureRandom();
        Integer otp = rnd.nextInt(900000) + 100000;
        return otp;
    }

    /**
     * Sends the code by SMS through SMSHelper. The query fragment starts with "&" and its message
     * text already has spaces encoded as %20. When the send succeeds, the code and the send time
     * are kept in MyApplication and CODVerificationActivity is opened; any other outcome shows a
     * retry toast.
     */
    private void verifyWithOtp(final String mobile_no, final String OTP) throws ParseException
    {
        progressDialog.show();
        String url = "&destination=" + mobile_no + "&source=VBDOTP&message=Your%20verification%20code%20is%20" + OTP;
        SMSHelper.post(url, null, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                String responseText = null;
                try
                {
                    progressDialog.dismiss();
                    responseText = new String(responseBody, "UTF-8");
                    // The send counts as successful only when the response text contains "91"
                    // followed by the mobile number given.
                    if ( responseText.contains("91" + mobile_no) )
                    {
                        MyApplication.OTP = OTP;
                        MyApplication.time_stamp = new Date();
                        startActivity(new Intent(mContext, CODVerificationActivity.class));
                    }
                    else
                    {
                        Toast.makeText(mContext, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                    }

                }
                catch (UnsupportedEncodingException e)
                {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(mContext, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(mContext, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Launches PaymentActivity with the customer's first name, email, order id and telephone. The
     * amount comes from MyApplication.cartTotal as a whole number: intValue drops the fraction, so
     * "1234.50" is sent as 1234. Needs cartCustomerAddress to be set, which the pay button already
     * checks.
     */
    public void startPayUMoneyPaymentGateway(String orderID) {

        String email = sharedPreferences.getString("emailID","");
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        intent.putExtra("custFirstName", cartCustomerAddress.getFirstname());
        intent.putExtra("custEmail", email);
        // amount as a whole number
        intent.putExtra("txnAmount", "" + (new BigDecimal(MyApplication.cartTotal)).intValue());
        intent.putExtra("productInfo", "Example Store");
        intent.putExtra("txnId", orderID);
        intent.putExtra("custPhoneNumber", cartCustomerAddress.getTelephone());
        startActivityForResult(intent, 0);
    }

    /**
     * Passes each extra through ServiceUtility.chkNull and trims it before handing it to
     * CCAvenuePaymentActivity. The amount is MyApplication.cartTotal as set by
     * grandTotalComparision, the redirect and cancel extras use the same address, and the email
     * comes from the emailID preference.
     */
    public void startCCAvenuePaymentGateway(String orderID) {

        Intent intent = new Intent(getActivity(), CCAvenuePaymentActivity.class);
        intent.putExtra("access_code", ServiceUtility.chkNull("YOUR_CCAVENUE_ACCESS_CODE").toString().trim());
        intent.putExtra("merchant_id", ServiceUtility.chkNull("YOUR_CCAVENUE_MERCHANT_ID").toString().trim());
        intent.putExtra("order_id", ServiceUtility.chkNull(orderID).toString().trim());
        intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());
        intent.putExtra("amount", ServiceUtility.chkNull(MyApplication.cartTotal).toString().trim());
        intent.putExtra("redirect_url", ServiceUtility.chkNull(ServerUrl.of("https://www.shop.example/ccavenue/ccavResponseHandler.php")).toString().trim());
        intent.putExtra("cancel_url", ServiceUtility.chkNull(ServerUrl.of("https://www.shop.example/ccavenue/ccavResponseHandler.php")).toString().trim());
        intent.putExtra("rsa_key_url", ServiceUtility.chkNull(ServerUrl.of("https://www.shop.example/ccavenue/GetRSA.php")).toString().trim());
        intent.putExtra("language", ServiceUtility.chkNull("EN").toString().trim());
        intent.putExtra("billing_country", ServiceUtility.chkNull("India").toString().trim());
        String email = sharedPreferences.getString("emailID","");
        intent.putExtra("billing_email", ServiceUtility.chkNull(email).toString().trim());
        intent.putExtra("billing_tel", ServiceUtility.chkNull(MyApplication.mobileNo).toString().trim());

        startActivityForResult(intent, 0);
    }

    /**
     * Sends HDFCPaymentActivity the same set of extras as the CCAvenue launch, with its own access
     * code, merchant id and response addresses.
     */
    public void startHDFCPaymentGateway(String orderID) {

        Intent intent = new Intent(getActivity(), HDFCPaymentActivity.class);
        intent.putExtra("access_code", ServiceUtility.chkNull("YOUR_HDFC_ACCESS_CODE").toString().trim());
        intent.putExtra("merchant_id", ServiceUtility.chkNull("YOUR_HDFC_MERCHANT_ID").toString().trim());
        intent.putExtra("order_id", ServiceUtility.chkNull(orderID).toString().trim());
        intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());
        intent.putExtra("amount",ServiceUtility.chkNull(MyApplication.cartTotal).toString().trim());
        intent.putExtra("redirect_url", ServiceUtility.chkNull(ServerUrl.of("http://deals.vendor.example/hdfcSeam/ccavResponseHandler.php")).toString().trim());
        intent.putExtra("cancel_url", ServiceUtility.chkNull(ServerUrl.of("http://deals.vendor.example/hdfcSeam/ccavResponseHandler.php")).toString().trim());
        intent.putExtra("rsa_key_url", ServiceUtility.chkNull(ServerUrl.of("http://deals.vendor.example/hdfcSeam/GetRSA.php")).toString().trim());
        intent.putExtra("language", ServiceUtility.chkNull("EN").toString().trim());
        intent.putExtra("billing_country", ServiceUtility.chkNull("India").toString().trim());
        String email = sharedPreferences.getString("emailID","");
        intent.putExtra("billing_email", ServiceUtility.chkNull(email).toString().trim());
        intent.putExtra("billing_tel", ServiceUtility.chkNull(MyApplication.mobileNo).toString().trim());

        startActivityForResult(intent, 0);
    }

    private void startChequeDD(String orderId) {

    }

    /**
     * Builds the Paytm order from the order id, the customerID preference and
     * MyApplication.cartTotal, then asks the server for a checksum through Retrofit's asynchronous
     * enqueue. A body with a CHECKSUMHASH starts the SDK payment; a missing hash, an exception or
     * a network failure goes to errorHandling, which leaves this screen and reports a failure for
     * txnID.
     */
    public void generatePaytmCheckSum(String orderID)
    {
        Paytm paytm = new Paytm(
                "YOUR_PAYTM_MID",
                orderID,
                sharedPreferences.getString("customerID",null),
                "WAP",
                ServiceUtility.chkNull(MyApplication.cartTotal).toString().trim(),
                "APPPROD",
                ServerUrl.of("https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=") + orderID,
                "Retail92");

        // The checksum is requested for the parameter set without CHECKSUMHASH, which is why
        // getRequestParams takes a flag.
        Call<Checksum> call = networkServices.getChecksum(ServerUrl.of("https://www.shop.example/PaytmKit/generateChecksum.php"), getRequestParams(paytm,false,""));
        call.enqueue((new retrofit2.Callback<Checksum>() {
            @Override
            public void onResponse(Call<Checksum> call, Response<Checksum> response) {
                Logger.error("generatePaytmCheckSum", "getChecksum success " + String.valueOf(response.body()));

                try {
                    if (response.body() != null && response.body().getData() != null && response.body().getData().getCHECKSUMHASH() != null)
                    {
                        initializePaytmPayment(response.body().getData().getCHECKSUMHASH(),paytm);

                    } else {
                        Toast.makeText(mContext, "Something is not right", Toast.LENGTH_LONG).show();
                        errorHandling("Something is not right", "No");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorHandling("Something is not right", "No");
                }
            }

            @Override
            public void onFailure(Call<Checksum> call, Throwable t) {
                Logger.error("generatePaytmCheckSum", "getChecksum failure " + t);
                Toast.makeText(mContext, "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                errorHandling("Something's not right!! Try Again", "No");
            }
        }));
    }

    /**
     * Both calls put the same eight order fields into the map, so the order handed to the SDK is
     * exactly the set the server signed, plus CHECKSUMHASH when addChecksum is true.
     */
    private HashMap<String, String> getRequestParams(Paytm paytm, Boolean addChecksum, String CHECKSUM)
    {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID",             paytm.getmId());
        paramMap.put("ORDER_ID",        paytm.getOrderId());
        paramMap.put("CUST_ID",         paytm.getCustId());
        paramMap.put("CHANNEL_ID",      paytm.getChannelId());
        paramMap.put("TXN_AMOUNT",      paytm.getTxnAmount());
        paramMap.put("WEBSITE",         paytm.getWebsite());
        paramMap.put("CALLBACK_URL",    paytm.getCallBackUrl());
        if (addChecksum)
        {
            paramMap.put("CHECKSUMHASH",    CHECKSUM);
        }
        paramMap.put("INDUSTRY_TYPE_ID",paytm.getIndustryTypeId());
        return paramMap;
    }


    /**
     * Uses the SDK's production service, and passes this fragment as the transaction callback, so
     * the outcome arrives in the methods below.
     */
    private void initializePaytmPayment(String checksumHash, Paytm paytm)
    {
        PaytmPGService Service = PaytmPGService.getProductionService();
        PaytmOrder paytmOrder = new PaytmOrder(getRequestParams(paytm, true, checksumHash));
        Service.initialize(paytmOrder, null);
        Service.startPaymentTransaction(mContext,  true, true,this);
    }

    /**
     * Only a STATUS of TXN_SUCCESS, ignoring case, counts as paid: successHandling opens the
     * thank-you screen and the bundle is then posted to the server. Any other status reports a
     * failure with RESPMSG as the reason. A missing STATUS throws inside the try and is only
     * printed.
     */
    @Override
    public void onTransactionResponse(Bundle bundle)
    {
        Logger.error("generatePaytmCheckSum", "transaction success " + bundle.toString());
        try
        {
            String status = bundle.getString("STATUS");
            String message = bundle.getString("RESPMSG");
            if (status.equalsIgnoreCase("TXN_SUCCESS"))
            {
                successHandling("Paytm");
                proceedToPostPaytmSuccessData(bundle);
            }
            else
            {
                errorHandling(message, "No");
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * All the SDK failure callbacks below toast and then call errorHandling. Only the two
     * cancellation callbacks pass "Yes", which makes errorHandling send a cancel report instead of
     * a failure report.
     */
    @Override
    public void networkNotAvailable()
    {
        Toast.makeText(mContext, "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
        errorHandling("Network connection error: Check your internet connectivity", "No");
    }

    @Override
    public void clientAuthenticationFailed(String s)
    {
        Toast.makeText(mContext, "Authentication failed: Server error" + s.toString(), Toast.LENGTH_LONG).show();
        errorHandling("Authentication failed: Server error", "No");
    }

    @Override
    public void someUIErrorOccurred(String s)
    {
        Toast.makeText(mContext, "UI Error " + s , Toast.LENGTH_LONG).show();
        errorHandling("UI Error", "No");
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1)
    {
        Toast.makeText(mContext, "Unable to load webpage " + s.toString(), Toast.LENGTH_LONG).show();
        errorHandling("Unable to load webpage", "No");
    }

    @Override
    public void onBackPressedCancelTransaction()
    {
        Toast.makeText(mContext, "Transaction cancelled" , Toast.LENGTH_LONG).show();
        errorHandling("Transaction cancelled", "Yes");
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        Toast.makeText(mContext, "Transaction Cancelled" + bundle.toString(), Toast.LENGTH_LONG).show();
        errorHandling("Transaction Cancelled", "Yes");
    }

    /**
     * Finishes the host activity, logs the payment success with txnID and the given route name,
     * and opens ThankYouActivity on a cleared task with the payment marked captured. Any exception
     * is printed and swallowed.
     */
    private void successHandling(String paymentStatus)
    {
        try
        {
            getActivity().finish();
            MyApplication.getInstance().trackEvent("Payment","Success- Order-Id " + txnID, paymentStatus,myPrefs.getDistributor_Id());
            Intent intent = new Intent(mContext, ThankYouActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isPaymentCaptured", "Yes");
            intent.putExtra("isUserCancelled", "No");
            intent.putExtra("OrderNo", txnID);
            intent.putExtra("Reason", "");
            intent.putExtra("Suggestion", "");
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts the Paytm result for txnID. comments joins six bundle fields, for example "STATUS -
     * TXN_SUCCESS || BANKNAME - X || ..." with "null" for an absent key. status_received holds
     * every bundle key, with each value passed through JSONObject.wrap so it can go into JSON.
     */
    private void proceedToPostPaytmSuccessData(Bundle bundle)
    {
        Object status = bundle.get("STATUS");
        Object bankName = bundle.get("BANKNAME");
        Object orderId = bundle.get("ORDERID");
        Object txnId = bundle.get("TXNID");
        Object bankTxnId = bundle.get("BANKTXNID");
        Object gateWay = bundle.get("GATEWAYNAME");

        String comments = "" + "STATUS - " + status + " || " +
                "BANKNAME - " + bankName + " || " +
                "ORDERID - " + orderId + " || " +
                "TXNID - " + txnId + " || " +
                "BANKTXNID - " + bankTxnId + " || " +
                "GATEWAYNAME - " + gateWay;

        JSONObject jsonObject = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        HashMap<String, Object> successParams = new HashMap<>();
        successParams.put("order_inc_id", txnID);
        successParams.put("comments", comments);
        successParams.put("status_received", jsonObject);

        PaymentNCH networkCallHandler = new PaymentNCH();
        networkCallHandler.postPaymentSuccessDataTOServer(successParams);
    }

    /**
     * Finishes the host activity, logs a failure for txnID, and opens ThankYouActivity marked not
     * captured, with the reason and a retry hint. An isCancelStatus of "Yes" then posts a cancel
     * report built by getParams; any other value posts a failure report carrying only txnID.
     */
    private void errorHandling(String errorMessage, String isCancelStatus)
    {
        try
        {
            getActivity().finish();
            MyApplication.getInstance().trackEvent("Payment","Failure- Order-Id " + txnID, "Paytm",myPrefs.getDistributor_Id());
            Intent intent = new Intent(mContext, ThankYouActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isPaymentCaptured", "No");
            intent.putExtra("isUserCancelled", isCancelStatus);
            intent.putExtra("OrderNo", txnID);
            intent.putExtra("Reason", errorMessage);
            intent.putExtra("Suggestion", "Please Retry.");
            startActivity(intent);
            PaymentNCH networkCallHandler = new PaymentNCH();
            if (isCancelStatus.equalsIgnoreCase("Yes"))
            {
                networkCallHandler.postPaymentCancelDataTOServer(getParams(errorMessage));
            }
            else
            {
                networkCallHandler.postPaymentFailureDataTOServer(txnID);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cancel report for txnID with the same reason text in both comments and
     * status_received, and an empty payu_id.
     */
    private HashMap<String, String> getParams(String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_inc_id", txnID);
        params.put("comments", reason);
        params.put("payu_id", "");
        params.put("status_received", reason);
        return params;
    }

    // UPI Payment related code starts

    private static final String UPI_SCHEME = "upi";
    /**
     * Base of the UPI deep link. The constants below are its query keys for payee address, payee
     * name, merchant code, transaction reference, note, amount and currency.
     */
    private static final String UPI_PAY = UPI_SCHEME+"://pay";
    private static final String UPI_SCHEME_PARAM_PAYEE_ADDRESS = "pa";
    private static final String UPI_SCHEME_PARAM_PAYEE_NAME = "pn";
    private static final String UPI_SCHEME_PARAM_PAYEE_MERCHANT_CODE = "mc";
    private static final String UPI_SCHEME_PARAM_PAYEE_TRANSACTION_REF = "tr";
    private static final String UPI_SCHEME_PARAM_PAYEE_TRANSACTION_NOTE = "tn";
    private static final String UPI_SCHEME_PARAM_PAYEE_AMOUNT = "am";
    private static final String UPI_SCHEME_PARAM_PAYEE_CURRENCY_CODE = "cu";
    private static final String UPI_SCHEME_PARAM_PAYEE_CURRENCY_CODE_INR = "INR";

    private void proceedToMakeUPIPayments() {
        Uri uri = Uri.parse(UPI_PAY).buildUpon()
                .appendQueryParameter(UPI_SCHEME_PARAM_PAYEE_ADDRESS,"merchant-00000000@paytm")
                .appendQueryParameter(UPI_SCHEME_PARAM_PAYEE_NAME,"Example Store")
                .appendQueryParameter(UPI_SCHEME_PARAM_PAYEE_TRANSACTION_REF,txnID)
                .appendQueryParameter(UPI_SCHEME_PARAM_PAYEE_MERCHANT_CODE,"5399")
                .appendQueryParameter(UPI_SCHEME_PARAM_PAYEE_TRANSACTION_NOTE,"Payment against Order: " + txnID)
                .appendQueryParameter(UPI_SCHEME_PARAM_PAYEE_AMOUNT, ServiceUtility.chkNull(MyApplication.cartTotal).toString().trim())
                .appendQueryParameter(UPI_SCHEME_PARAM_PAYEE_CURRENCY_CODE, UPI_SCHEME_PARAM_PAYEE_CURRENCY_CODE_INR)
                .build();
        Logger.error("proceedToMakeUPI", "uri "+uri);
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
        // When no installed app handles the upi scheme, this is only logged; no error screen
        // opens.
        if (null != chooser.resolveActivity(getContext().getPackageManager()))
        {
            Logger.error("proceedToMakeUPI", "UPI Payment resolved to activity");
            startActivityForResult(chooser, REQ_UPIPAYMENT);
        }
        else
        {
            Logger.error("proceedToMakeUPI", "No activity found to handle UPI Payment");
        }
    }

    /**
     * Handles only the UPI chooser result. RESULT_OK with a "response" extra containing "success",
     * ignoring case, counts as paid. Any other text, or an exception such as a null data intent,
     * reports a failure, and any other result code reports a cancellation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        Logger.error("proceedToMakeUPI", "On Activity Result "+requestCode +" "+resultCode +" "+data);
        if (REQ_UPIPAYMENT == requestCode)
        {
            if (Activity.RESULT_OK == resultCode)
            {
                try {
                    String response = data.getStringExtra("response");
                    Logger.error("proceedToMakeUPI", "UPI Payment successfull "+response);
                    if(response.toLowerCase().contains("success"))
                    {
                        successHandling("UPI");
                        proceedToPostUPISuccessData(response);
                    }
                    else
                    {
                        errorHandling("Failure","No");
                    }

                } catch (Exception e) {
                    errorHandling("Failure","No");
                    e.printStackTrace();
                }
            } else {
                errorHandling("Transaction Cancelled","Yes");
                Logger.error("proceedToMakeUPI", "UPI Payment cancelled ");
            }
        }
    }

    /**
     * Turns the app's response string into report fields. "txnId=AB1&Status=SUCCESS" gives
     * comments "txnId- AB1 || Status- SUCCESS" and the JSON object
     * {"txnId":"AB1","Status":"SUCCESS"}. The result is posted for txnID whatever parsing managed
     * to collect.
     */
    private void proceedToPostUPISuccessData(String response) {
        JSONObject jsonObject = new JSONObject();
        String comments = "";
        try
        {
            String[] dataArray = response.split("&");
            for (int i=0; i<dataArray.length; i++)
            {
                // Only the text between the first and second "=" is kept as the value, and a pair
                // with no "=" gets an empty value.
                String[] keyvaluePair = dataArray[i].split("=");
                if(i != 0)
                {
                    comments = comments + " || ";
                }

                String value = "";
                if(keyvaluePair.length>1)
                {
                    value = keyvaluePair[1];
                }
                comments = comments + keyvaluePair[0] + "- " + value;
                try
                {
                    jsonObject.put(keyvaluePair[0], JSONObject.wrap(value));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        HashMap<String, Object> successParams = new HashMap<>();
        successParams.put("order_inc_id", txnID);
        successParams.put("comments", comments);
        successParams.put("status_received", jsonObject);
        Log.e("proceedToPostUPI", "proceedToPostUPISuccessData "+successParams);

        PaymentNCH networkCallHandler = new PaymentNCH();
        networkCallHandler.postPaymentSuccessDataTOServer(successParams);

    }

    // UPI Payment handling ends
}
