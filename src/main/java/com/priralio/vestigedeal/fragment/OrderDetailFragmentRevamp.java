/*
 * Shows the details of one sales order and lets the customer mark it delivered or undelivered, or
 * cancel it. onCreateView reads the order number and date from the arguments and asks
 * SalesOrderDetailNCH for the order detail. The reply comes back through onGetSalesDetailSuccess
 * into populateData, which fills the header, addresses and amounts. It also fills the two recycler
 * lists through the shared itemsArray and shippedDetailArray, and decides which action buttons are
 * visible. The delivery button chooses its request by its own label and is disabled after a
 * successful call. Cancelling opens a dialog that loads reasons into a spinner, posts the chosen
 * reason to cancelOrderByCustomer, and then requests the detail again.
 */
package com.priralio.vestigedeal.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.PromotionsAdapter;
import com.priralio.vestigedeal.adapter.account.myorders.CancelOrderReason;
import com.priralio.vestigedeal.adapter.account.myorders.salesorderdetail.OrderedItemsDetailAdapter;
import com.priralio.vestigedeal.adapter.account.myorders.salesorderdetail.ShipmentDetailAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.interfaces.callbackhandler.SalesOrderDetailCallbackHandler;
import com.priralio.vestigedeal.model.PromotionDetail;
import com.priralio.vestigedeal.model.consistency.MarkDelivered;
import com.priralio.vestigedeal.model.consistency.MarkUndelivered;
import com.priralio.vestigedeal.model.myaccount.myorder.ReasonListArray;
import com.priralio.vestigedeal.model.myaccount.myorder.ReasonListed;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.BillingAddress;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.SalesOrderDetailData;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.SalesOrderDetailItem;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.ShipmentDetail;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.ShipmentItem;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.ShippingAddress;
import com.priralio.vestigedeal.networkcallhndler.SalesOrderDetailNCH;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.NothingSelectedSpinnerAdapter;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SalesOrderDetailCallbackHandler so that SalesOrderDetailNCH, created in onCreateView
 * with this fragment, can report its result through onGetSalesDetailSuccess or
 * onGetSalesDetailFailure.
 */
public class OrderDetailFragmentRevamp extends Fragment implements SalesOrderDetailCallbackHandler {

    /**
     * orderNo is the order id sent in every request made from this screen: the detail fetch, both
     * delivery calls and the cancel call. orderDate is only displayed.
     */
    String orderNo, orderDate;

    SalesOrderDetailNCH salesOrderDetailNCH;
    @BindView(R.id.orderNumTV)
    TextView mOrderNumTV;
    @BindView(R.id.statusLabelTV)
    TextView mStatusLabelTV;
    @BindView(R.id.orderDateValueTV)
    TextView mOrderDateTV;
    @BindView(R.id.shipmentDetailsRV)
    RecyclerView mShipmentDetailsRV;
    @BindView(R.id.orderRatingLL)
    LinearLayout mOrderRatingLL;
    @BindView(R.id.ratingBar)
    RatingBar mRatingBar;
    @BindView(R.id.ratingButton)
    Button mRatingButton;
    @BindView(R.id.orderTotalAmountTV)
    TextView mOrderTotalAmountTV;
    @BindView(R.id.itemsDetailsTV)
    TextView mItemsDetailsTV;
    @BindView(R.id.itemsRV)
    RecyclerView mItemsRV;
    @BindView(R.id.progress_bar1)
    ProgressBar mProgressBar;
    @BindView(R.id.paymentMethodNameTV)
    TextView mPaymentMethodNameTV;
    @BindView(R.id.billingAddressValueTV)
    TextView mBillingAddressValueTV;
    @BindView(R.id.shippingAddressValueTV)
    TextView mShippingAddressValueTV;
    @BindView(R.id.promotionalTextTV)
    TextView mPromotionalTextTV;
    @BindView(R.id.promotionsArrayRV)
    RecyclerView mPromotionsArrayRV;
    @BindView(R.id.discountDescriptionTV)
    TextView mDiscountDescriptionTV;
    @BindView(R.id.discountAmountTV)
    TextView mDiscountAmountTV;
    @BindView(R.id.discountRowRL)
    RelativeLayout mDiscountRowRL;
    @BindView(R.id.subtotalValueTV)
    TextView mSubtotalValueTV;
    @BindView(R.id.shippingChargesValueTV)
    TextView mShippingChargesValueTV;
    @BindView(R.id.orderTotalValueTV)
    TextView mOrderTotalValueTV;
    @BindView(R.id.tool_bar_order_detail)
    Toolbar toolbar;
    @BindView(R.id.main_title)
    TextView title;
    @BindView(R.id.markDeliveredBtn)
    Button mMarkDeliveredBtn;
    @BindView(R.id.cancelOrderBtn)
    Button mCancelOrderBtn;
    @BindView(R.id.vbdWalletRowRL)
    RelativeLayout mVbdWalletRowRL;
    @BindView(R.id.tenderPromotionRowRL)
    RelativeLayout mTenderPromotionRowRL;
    @BindView(R.id.tenderDiscountTV)
    TextView mTenderDiscountTV;
    @BindView(R.id.tenderLabelTV)
    TextView mTenderLabelTV;
    @BindView(R.id.vbdWalletAmountTV)
    TextView mVbdWalletAmountTV;
    /**
     * Set from getActivity() in onCreateView and used for toasts, dialogs, adapters and
     * preferences, so it is only valid while the fragment is attached.
     */
    Context mContext;
    ShipmentDetailAdapter shipmentDetailAdapter;
    /**
     * The lists passed once to the two adapters in setupRecyclerView. populateData clears and
     * refills these same instances and then notifies the adapters, so replacing them with new
     * lists would leave the adapters showing stale data.
     */
    ArrayList<SalesOrderDetailItem> itemsArray = new ArrayList<>();
    ArrayList<ShipmentDetail> shippedDetailArray = new ArrayList<>();
    NetworkServices networkServices;

    OrderedItemsDetailAdapter itemDetailAdapter;
    MyPrefs myPrefs;
    ProgressDialog progressDialog;
    String customerId;
    /**
     * Denominator shown after the stored rating on mRatingButton, so a rating of 4 reads as "4" +
     * "/5".
     */
    String totalRating = "5";
    TextView charText;
    /**
     * Maximum comment length shown in the cancel dialog's counter. The counter shows initialCount
     * minus the comment's current length.
     */
    int initialCount = 250;
    ClickListenerView clickListenerAndroid;
    CancelOrderReason cancelOrderReason;
    /**
     * Filled by the reason spinner's listener in clickListen. cancelAPI sends selectedID as the
     * "subject" parameter. selectedSubject is only logged.
     */
    String selectedID, selectedSubject;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called, and the search item would stay visible
        // while this screen is shown.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        myPrefs = new MyPrefs(mContext);
        initProgress();
        View view = inflater.inflate(R.layout.order_detail_fragment_new, container, false);
        ButterKnife.bind(this, view);

        // On the first creation orderNo is null, so both values come from the arguments,
        // defaulting to "". This requires the fragment to have been given an arguments Bundle.
        // When the view is rebuilt later, the field already holds the number, and the arguments
        // are not read again.
        Bundle bundle = getArguments();
        if (orderNo == null) {
            orderNo = bundle.getString("orderNo", "");
            orderDate = bundle.getString("orderDate", "");
        }
        // Only the number is coloured black and bold; the "order_num" label keeps the TextView's
        // own colour. Html.fromHtml turns the font and b tags into spans.
        String orderText = mContext.getString(R.string.order_num)+": <font color='#000000'><b>" + orderNo + "</b></font>";
        Log.e("orderNo", "orderNo " + orderNo);
        mOrderNumTV.setText(Html.fromHtml(orderText));
        mOrderDateTV.setText(AppUtils.parseDate(orderDate));
        // Greys the spinner drawable by multiplying its colours. The progress bar is shown while a
        // request is running and hidden in every callback.
        mProgressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        salesOrderDetailNCH = new SalesOrderDetailNCH(mContext, this);
        // The request is made before setupRecyclerView creates the adapters. populateData notifies
        // shipmentDetailAdapter, so the detail reply must arrive after this method returns.
        hitNetworkCall();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        title.setText("Order Details");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // The Retrofit service used by the mark delivered, mark undelivered and reason requests.
        // The detail fetch and the cancel call do not use it.
        networkServices = ServiceManager.createService(NetworkServices.class);
        setupRecyclerView();
        return view;
    }

    /**
     * Both lists have nested scrolling turned off, so they do not take part in nested scrolling
     * with their parent. Each adapter is bound to its shared list, which populateData fills later.
     */
    private void setupRecyclerView() {
        mShipmentDetailsRV.setNestedScrollingEnabled(false);
        mShipmentDetailsRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        shipmentDetailAdapter = new ShipmentDetailAdapter(shippedDetailArray, mContext);
        mShipmentDetailsRV.setAdapter(shipmentDetailAdapter);

        mItemsRV.setNestedScrollingEnabled(false);
        mItemsRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemDetailAdapter = new OrderedItemsDetailAdapter(itemsArray, mContext);
        mItemsRV.setAdapter(itemDetailAdapter);
    }

    /**
     * When there is no connection, no request is made, the progress bar stays hidden, and the
     * screen keeps only the number and date shown in onCreateView.
     */
    private void hitNetworkCall() {
        boolean value = NetworkUtilities.isConnectionAvailable(mContext);
        if (value) {
            mProgressBar.setVisibility(View.VISIBLE);
            salesOrderDetailNCH.getOrderDetail(orderNo);
        } else {
            Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This blocking dialog cannot be dismissed by the user. It is used only around cancelAPI, and
     * each of cancelAPI's callbacks dismisses it.
     */
    private void initProgress() {
        progressDialog = new ProgressDialog(mContext, R.style.VestigeProgress);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item is hidden only when the host is MainActivity. With any other host, the
        // menu is left as the superclass built it.
        if (getActivity() instanceof MainActivity) {
            MenuItem item = menu.findItem(R.id.action_search);
            item.setVisible(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onGetSalesDetailSuccess(SalesOrderDetailData data) {
        Log.e("onGetSalesDetailSuccess", "onGetSalesDetailSuccess " + data);
        mProgressBar.setVisibility(View.GONE);
        populateData(data);
    }

    /**
     * Fills every section of the screen from one detail object. The whole body is inside a single
     * try. A null object, or an amount that fails Double.parseDouble, stops it at that point and
     * leaves the later views as they were before the call.
     */
    private void populateData(SalesOrderDetailData data) {
        // Both lists are emptied first, so a reload after cancelling replaces the old rows instead
        // of adding to them.
        itemsArray.clear();
        shippedDetailArray.clear();
        try {
            mStatusLabelTV.setText("" + data.getStatusLabel());
            // The pattern keeps one integer digit, so 0.5 formats as "0.50"; zero amounts are
            // written as a literal "₹ 0.00". Example: 1234.5 formats as "1,234.50".
            DecimalFormat formatter = new DecimalFormat("#,##0.00");
            // The button's label is what markDeliveredUndelievered and the dialog's submit button
            // later compare against. If both flags are 1, the "Mark Delivered" label wins.
            if (data.getCanMarkDelivered() == 1) {
                mMarkDeliveredBtn.setVisibility(View.VISIBLE);
                mMarkDeliveredBtn.setText("  Mark Delivered  ");
            } else if (data.getCanMarkUndelivered() == 1) {
                mMarkDeliveredBtn.setVisibility(View.VISIBLE);
                mMarkDeliveredBtn.setText("  Mark Undelivered  ");
            } else {
                mMarkDeliveredBtn.setVisibility(View.GONE);
            }
            //show Cancel Button
            //Orders cannot be cancelled when status is in canceled or in closed.
            //If the shippeddetails array has values then orders cannot be cancelled
            if (data.getStatus().equalsIgnoreCase("canceled") || data.getStatus().equalsIgnoreCase("closed") || (data.getShipmentDetails() != null && data.getShipmentDetails().size() > 0)) {
                mCancelOrderBtn.setVisibility(View.GONE);
            } else {
                mCancelOrderBtn.setVisibility(View.VISIBLE);
            }
            // The rating row is shown only for a non-null, non-zero rating. It is never hidden
            // here, so a row shown once stays visible after a reload.
            if (data.getRating() != null) {
                if (data.getRating() != 0) {
                    mOrderRatingLL.setVisibility(View.VISIBLE);
                    mRatingBar.setRating(data.getRating());
                    mRatingButton.setText(data.getRating() + "/" + totalRating);
                }
            }
            // Assumes the payment, billing address and shipping address are all present. A missing
            // one ends population here through the catch below.
            mPaymentMethodNameTV.setText(data.getPayment().getTitle());
            BillingAddress billingAddress = data.getBillingAddress();
            // Example output: "A B", then the street, the region, "Pune - 411001", then "Mobile No
            // : 99…", each on its own line. A null field prints as the word "null".
            mBillingAddressValueTV.setText(billingAddress.getFirstname() + " " + billingAddress.getLastname() + "\n" +
                    billingAddress.getStreet() + "\n" +
                    billingAddress.getRegion() + "\n" +
                    billingAddress.getCity() + " - " + billingAddress.getPostcode() + "\n" +
                    "Mobile No : " + billingAddress.getTelephone());
            ShippingAddress shippingAddress = data.getShippingAddress();
            mShippingAddressValueTV.setText(shippingAddress.getFirstname() + " " + shippingAddress.getLastname() + "\n" +
                    shippingAddress.getStreet() + "\n" +
                    shippingAddress.getRegion() + "\n" +
                    shippingAddress.getCity() + " - " + shippingAddress.getPostcode() + "\n" +
                    "Mobile No : " + shippingAddress.getTelephone());
            // Promotions are hidden when the list is null or empty. Otherwise a new adapter is
            // attached on every population.
            if (data.getPromotionDetails() == null || data.getPromotionDetails().size() == 0) {
                mPromotionalTextTV.setVisibility(View.GONE);
                mPromotionsArrayRV.setVisibility(View.GONE);
            } else {
                setUpPromotionsAdapter(data.getPromotionDetails());
            }
            // A null or empty subtotal and a parsed zero all show the literal "₹ 0.00". Any other
            // value gets the R.string.Rs prefix, for example 1234.5 shows as Rs + " 1,234.50".
            if (data.getBaseSubtotalInclTax() != null) {
                if (!data.getBaseSubtotalInclTax().equalsIgnoreCase("")) {
                    double baseSubtotalInclTax = Double.parseDouble(data.getBaseSubtotalInclTax());
                    if (baseSubtotalInclTax == 0) {
                        mSubtotalValueTV.setText("\u20B9 0.00");
                    } else {
                        mSubtotalValueTV.setText(getString(R.string.Rs) + " " + formatter.format(baseSubtotalInclTax));
                    }
                } else {
                    mSubtotalValueTV.setText("\u20B9 0.00");
                }

            } else {
                mSubtotalValueTV.setText("\u20B9 0.00");
            }
            // The payment method code decides how the shipping amount is shown.
            // getBaseShippingAmount is parsed without a null or empty check in all three branches.
            if (data.getPayment().getMethod() != null) {
                String shippingCode = data.getPayment().getMethod();
                if (shippingCode.equalsIgnoreCase("cashondelivery")) {
                    // For cash on delivery, zero shows a bold "Free". A non-zero amount is printed
                    // as a raw double, so 40.5 shows as "₹ 40.5" and 40 shows as "₹ 40.0".
                    double baseShippingAmount = Double.parseDouble(data.getBaseShippingAmount());
                    if (baseShippingAmount == 0) {
                        mShippingChargesValueTV.setText(Html.fromHtml("<b> Free </b>"));
                    } else {
                        mShippingChargesValueTV.setText("\u20B9 " + baseShippingAmount);
                    }
                } else {
                    // For any method other than cash on delivery, zero shows "₹ 0.00" and other
                    // amounts use the grouped two-decimal format.
                    double baseShippingAmount = Double.parseDouble(data.getBaseShippingAmount());
                    if (baseShippingAmount == 0) {
                        mShippingChargesValueTV.setText("\u20B9 0.00");
                    } else {
                        mShippingChargesValueTV.setText(getString(R.string.Rs) + " " + formatter.format(baseShippingAmount));
                    }
                }
            } else {
                double baseShippingAmount = Double.parseDouble(data.getBaseShippingAmount());
                if (baseShippingAmount == 0) {
                    mShippingChargesValueTV.setText("\u20B9 0.00");
                } else {
                    mShippingChargesValueTV.setText(getString(R.string.Rs) + " " + formatter.format(baseShippingAmount));
                }

            }

            //discount promotion
            if (data.getDiscountAmount() != null) {
                // Discount, tender and wallet rows are only ever made visible here, and only for a
                // non-zero amount. A row shown on one population is not hidden on a later one.
                if (!data.getDiscountAmount().equalsIgnoreCase("")) {
                    double discountAmount = Double.parseDouble(data.getDiscountAmount());
                    if (discountAmount != 0) {
                        mDiscountRowRL.setVisibility(View.VISIBLE);
                        mDiscountDescriptionTV.setText(data.getDiscountDescription());
                        mDiscountAmountTV.setText("- " + getString(R.string.Rs) + " " + formatter.format(discountAmount));
                    }
                }

            }

            // The tender row uses the same rule as the discount row. Its label comes from
            // getTenderLabel and its amount is shown with a leading "- ".
            if (data.getTenderDiscount() != null) {
                if (!data.getTenderDiscount().equalsIgnoreCase("")) {
                    double tenderDiscount = Double.parseDouble(data.getTenderDiscount());
                    if (tenderDiscount != 0) {
                        mTenderPromotionRowRL.setVisibility(View.VISIBLE);
                        mTenderLabelTV.setText(data.getTenderLabel());
                        mTenderDiscountTV.setText("- " + getString(R.string.Rs) + " " + formatter.format(tenderDiscount));
                    }
                }

            }

            // The wallet row follows the same non-zero rule. It has no label of its own, only the
            // amount.
            if (data.getCustomercreditDiscount() != null) {
                if (!data.getCustomercreditDiscount().equalsIgnoreCase("")) {
                    double vbdWalletDiscount = Double.parseDouble(data.getCustomercreditDiscount());
                    if (vbdWalletDiscount != 0) {
                        mVbdWalletRowRL.setVisibility(View.VISIBLE);
                        mVbdWalletAmountTV.setText("- " + getString(R.string.Rs) + " " + formatter.format(vbdWalletDiscount));
                    }
                }

            }

            //Calculating total amount
            if (data.getBaseGrandTotal() != null) {
                // The order total row shows the base grand total. The header amount further down
                // uses getGrandTotal instead.
                if (!data.getBaseGrandTotal().equalsIgnoreCase("")) {
                    double baseSubtotalInclTax = Double.parseDouble(data.getBaseGrandTotal());
                    if (baseSubtotalInclTax == 0) {
                        mOrderTotalValueTV.setText("\u20B9 0.00");
                    } else {
                        mOrderTotalValueTV.setText(getString(R.string.Rs) + " " + formatter.format(baseSubtotalInclTax));
                    }
                } else {
                    mOrderTotalValueTV.setText("\u20B9 0.00");
                }
            } else {
                mOrderTotalValueTV.setText("\u20B9 0.00");
            }
            // Counts the visible lines, shipment items plus order items, for the "(n items)"
            // suffix in the header.
            int itemCount = 0;
            // The shipment list is shown only when shipments exist. The same condition hides the
            // cancel button above.
            if (data.getShipmentDetails() != null && data.getShipmentDetails().size() > 0) {
                shippedDetailArray.addAll(data.getShipmentDetails());
                mShipmentDetailsRV.setVisibility(View.VISIBLE);

                // Removes each shipment item whose parent is a "configurable" item in the same
                // shipment, so only the parent line is counted and shown. Example: with [A id 7
                // configurable, B parent 7, C] only A and C remain.
                for (int k = 0; k < shippedDetailArray.size(); k++) {
                    List<ShipmentItem> items = data.getShipmentDetails().get(k).getShipmentItems();
                    for (int index = 0; index < items.size(); index++) {
                        if (items.get(index).getParentItemId() != null) {
                            for (int j = 0; j < items.size(); j++) {
                                if (items.get(index).getParentItemId().equalsIgnoreCase(items.get(j).getItemId())) {
                                    if (items.get(j).getProductType().equalsIgnoreCase("configurable")) {
                                        // index-- followed by break makes the outer loop look at
                                        // the same position again. After the removal, the next
                                        // item has moved into that slot, so without this it would
                                        // be skipped.
                                        items.remove(index--);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Counts the shipment items that remain after filtering. Example: two
                    // shipments keeping 2 and 1 items add 3.
                    itemCount = itemCount + items.size();
                    // Writes the filtered list back into the detail object. The adapter already
                    // holds that shipment through shippedDetailArray, so it shows the filtered
                    // items.
                    data.getShipmentDetails().get(k).setShipmentItems(items);


                }
            } else {
                mShipmentDetailsRV.setVisibility(View.GONE);
            }

            // Notified even when there are no shipments, so that rows from a previous population
            // disappear after the clear above.
            shipmentDetailAdapter.notifyDataSetChanged();
            if (data.getItems() != null && data.getItems().size() > 0) {
                mItemsDetailsTV.setVisibility(View.VISIBLE);
                mItemsRV.setVisibility(View.VISIBLE);
                List<SalesOrderDetailItem> items = data.getItems();
                // Uses the same configurable-parent filtering as the shipment loop, but on the
                // order's own item list. The filtered list is what gets counted and shown.
                for (int index = 0; index < items.size(); index++) {
                    if (items.get(index).getParentItemId() != null) {
                        for (int j = 0; j < items.size(); j++) {
                            if (items.get(index).getParentItemId().equalsIgnoreCase(items.get(j).getItemId())) {
                                if (items.get(j).getProductType().equalsIgnoreCase("configurable")) {
                                    items.remove(index--);
                                    break;
                                }
                            }
                        }
                    }
                }
                // If filtering removes every item, the section is hidden. In that case
                // itemDetailAdapter is not notified, but its list was cleared at the start.
                if (items.size() > 0) {
                    itemsArray.addAll(items);
                    itemCount = itemCount + itemsArray.size();
                    itemDetailAdapter.notifyDataSetChanged();
                } else {
                    mItemsDetailsTV.setVisibility(View.GONE);
                    mItemsRV.setVisibility(View.GONE);
                }

            } else {
                mItemsDetailsTV.setVisibility(View.GONE);
                mItemsRV.setVisibility(View.GONE);
            }
            // The header amount uses getGrandTotal together with the item count. Example: 2
            // shipment items and 3 order items with total 1500 give Rs + " 1,500.00(5 items)".
            if (data.getGrandTotal() != null) {
                if (!data.getGrandTotal().equalsIgnoreCase("")) {
                    double totalAmount = Double.parseDouble(data.getGrandTotal());
                    // Only a count of exactly 1 uses the singular, so 0 reads "(0 items)".
                    String itemsData = itemCount == 1 ? "item" : "items";
                    if (totalAmount == 0) {
                        mOrderTotalAmountTV.setText("\u20B9 0.00" + "(" + itemCount + " " + itemsData + ")");
                    } else {
                        mOrderTotalAmountTV.setText(getString(R.string.Rs) + " " + formatter.format(totalAmount) + "(" + itemCount + " " + itemsData + ")");
                    }
                } else {
                    mOrderTotalAmountTV.setText("\u20B9 0.00");
                }
            } else {
                mOrderTotalAmountTV.setText("\u20B9 0.00");
            }
        } catch (Exception e) {
            // Any exception from the steps above ends up here and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Shows the promotions heading and list, and attaches a new PromotionsAdapter over the given
     * list each time it is called.
     */
    private void setUpPromotionsAdapter(List<PromotionDetail> promotionDetails) {
        mPromotionalTextTV.setVisibility(View.VISIBLE);
        mPromotionsArrayRV.setVisibility(View.VISIBLE);
        mPromotionsArrayRV.setNestedScrollingEnabled(false);
        mPromotionsArrayRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        PromotionsAdapter promotionsAdapter = new PromotionsAdapter(mContext, promotionDetails);
        mPromotionsArrayRV.setAdapter(promotionsAdapter);
    }

    @Override
    public void onGetSalesDetailFailure(String message) {
        mProgressBar.setVisibility(View.GONE);
        if (message != null && !message.equalsIgnoreCase("")) {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.markDeliveredBtn)
    public void markDeliveredUndelievered() {
        if (mMarkDeliveredBtn.getText().toString().equalsIgnoreCase("  Mark Delivered  ")) {
            markDeliveredDialog();
        } else if (mMarkDeliveredBtn.getText().toString().equalsIgnoreCase("  Mark Undelivered  ")) {
            createUndeliveredRequest();
        }
    }

    /**
     * Builds the "order received?" dialog. Only Yes reveals the rating section, and Submit sends
     * the delivered request with the chosen stars.
     */
    private void markDeliveredDialog() {
        final Dialog alertDialog = new Dialog(mContext);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCancelable(false) comes after setCanceledOnTouchOutside(true), so neither the back
        // key nor a touch outside closes the dialog. Only the cross, No, Skip or a successful
        // submit do.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.received_order_dialog);
        final RatingBar ratingBar = (RatingBar) alertDialog.findViewById(R.id.ratingStar);
        final Button yesButton = (Button) alertDialog.findViewById(R.id.yesButton);
        final Button noButton = (Button) alertDialog.findViewById(R.id.noButton);
        final Button submitButton = (Button) alertDialog.findViewById(R.id.submitButton);
        final Button skipButton = (Button) alertDialog.findViewById(R.id.skipButton);
        final TextView rateOrder = (TextView) alertDialog.findViewById(R.id.rateOrder);
        final ImageView crossButton = (ImageView) alertDialog.findViewById(R.id.crossButton);
        final View ratingView = alertDialog.findViewById(R.id.view1);
        crossButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                alertDialog.dismiss();
            }
        });
        // This listener does nothing. The stars are set by the touch listener below.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
        // Replaces the RatingBar's own touch handling. The rating is set on finger-up from the
        // horizontal touch position, and only the pressed state is updated on down and cancel.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float touchPositionX = event.getX();
                    float width = ratingBar.getWidth();
                    // The position is scaled to the bar's width and 1 is added. A touch at the
                    // left edge gives 1, halfway gives 3.5, and the right edge gives 6.
                    float starsf = (touchPositionX / width) * 5.0f;
                    float stars = starsf + 1.0f;
                    ratingBar.setRating(stars);
                    v.setPressed(false);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                }


                // Returning true consumes every event, so the bar's built-in dragging never runs.
                return true;
            }
        });
        yesButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Tints the tapped button's background with colorPrimary by multiplication. Both
                // version branches apply the same filter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    yesButton.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                } else {
                    yesButton.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
                // Shows Submit, Skip, the divider, the prompt and the stars. Nothing is sent until
                // Submit is tapped.
                enabledRatingStar(submitButton, skipButton, ratingView, rateOrder, ratingBar);
            }
        });
        noButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    noButton.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                } else {
                    noButton.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
                // Hides the rating section and closes the dialog without any request. The order
                // stays unmarked.
                disabledRatingStar(submitButton, skipButton, ratingView, rateOrder, ratingBar);
                alertDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The label is checked again on submit. "Mark Delivered" sends the rating call,
                // while "Mark Undelivered" sends the undelivered request and leaves the dialog
                // open.
                if (mMarkDeliveredBtn.getText().toString().equalsIgnoreCase("  Mark Delivered  ")) {
                    rateMarkDeliverApi(ratingBar, alertDialog);
                } else if (mMarkDeliveredBtn.getText().toString().equalsIgnoreCase("  Mark Undelivered  ")) {
                    createUndeliveredRequest();
                }
            }
        });

        // Skip closes the dialog without marking the order delivered.
        skipButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows every part of the rating section. Its counterpart below hides the same five views.
     */
    private void enabledRatingStar(Button submitButton, Button skipButton, View ratingView, TextView rateOrder, RatingBar ratingStar) {
        submitButton.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        ratingView.setVisibility(View.VISIBLE);
        rateOrder.setVisibility(View.VISIBLE);
        ratingStar.setVisibility(View.VISIBLE);
    }

    private void disabledRatingStar(Button submitButton, Button skipButton, View ratingView, TextView rateOrder, RatingBar ratingStar) {
        submitButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        ratingView.setVisibility(View.GONE);
        rateOrder.setVisibility(View.GONE);
        ratingStar.setVisibility(View.GONE);
    }

    /**
     * Sends the undelivered mark through Retrofit without checking connectivity first. A
     * successful reply shows the server's message and disables the button.
     */
    private void createUndeliveredRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("distributor_id", myPrefs.getDistributor_Id());
        params.put("order_id", orderNo);
        params.put("customer_id", MyApplication.customerID);
        // "source" is sent as "0" in this request and in the delivered request.
        params.put("source", "0");
        Call<MarkUndelivered> call = networkServices.markUndelivered(params);
        call.enqueue(new retrofit2.Callback<MarkUndelivered>() {
            @Override
            public void onResponse(Call<MarkUndelivered> call, Response<MarkUndelivered> response) {
                if (response.isSuccessful()) {
                    mProgressBar.setVisibility(View.GONE);
                    MarkUndelivered markUndelivered = response.body();
                    // Assumes a successful response has a body with a message. A non-successful
                    // HTTP status takes the else branch and shows R.string.failure.
                    Toast.makeText(mContext, markUndelivered.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    disableButton();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MarkUndelivered> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the delivered mark with the chosen rating. The dialog closes only on success, so after
     * a failure it stays open and Submit can be tapped again.
     */
    private void rateMarkDeliverApi(RatingBar ratingBar, final Dialog alertDialog) {
        mProgressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("distributor_id", myPrefs.getDistributor_Id());
        params.put("order_id", orderNo);
        params.put("customer_id", MyApplication.customerID);
        // The float rating is truncated to an integer. 3.5 stars is sent as "3", and a touch past
        // the last star gives 6.
        params.put("rating", String.valueOf((int) ratingBar.getRating()));
        // "comments" is a fixed text. The dialog has no comment field for this request.
        params.put("comments", "Vestige Best Deals");
        params.put("source", "0");
        Call<MarkDelivered> call = networkServices.rateMarkDelivered(params);
        call.enqueue(new retrofit2.Callback<MarkDelivered>() {
            @Override
            public void onResponse(Call<MarkDelivered> call, Response<MarkDelivered> response) {
                if (response.isSuccessful()) {
                    mProgressBar.setVisibility(View.GONE);
                    MarkDelivered markdelievered = response.body();
                    Toast.makeText(mContext, markdelievered.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    disableButton();
                    alertDialog.dismiss();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MarkDelivered> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Called after a successful delivered or undelivered request, so the button cannot send the
     * same request again. It stays disabled until the view is rebuilt.
     */
    private void disableButton() {
        mMarkDeliveredBtn.setEnabled(false);
        mMarkDeliveredBtn.setBackground(mContext.getResources().getDrawable(R.drawable.disabled_button));
        // 0xffffffff is opaque white in ARGB, so the text stays white on the disabled background.
        int textColor = 0xffffffff;
        mMarkDeliveredBtn.setTextColor(textColor);
    }

    private void enableButton() {
        mMarkDeliveredBtn.setEnabled(true);
        mMarkDeliveredBtn.setBackground(getResources().getDrawable(R.drawable.v3_text_drawable));
        int textColor = 0xffffffff;
        mMarkDeliveredBtn.setTextColor(textColor);
    }

    @OnClick(R.id.cancelOrderBtn)
    public void proceedToCancelOrder() {
        final Dialog alertDialog = new Dialog(mContext);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        // As in markDeliveredDialog, setCancelable(false) comes last, so the dialog closes only
        // through the cross button or Submit.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.cancel_order_dialog);
        RelativeLayout reasonSpinnerLayout = (RelativeLayout) alertDialog.findViewById(R.id.reasonSpinnerLayout);
        final Spinner reasonSpinner = (Spinner) alertDialog.findViewById(R.id.reasonSpinner);
        final TextView reasonText = (TextView) alertDialog.findViewById(R.id.reasonText);
        // Kept in a field so the text watcher updates the counter of the dialog that is open.
        charText = (TextView) alertDialog.findViewById(R.id.charText);
        charText.setText("Character Left: " + initialCount);
        final Button submitButton = (Button) alertDialog.findViewById(R.id.submitButton);
        // The reasons are loaded on a tap of this prompt, not when the dialog opens. Offline, only
        // a toast is shown and the prompt stays visible.
        reasonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean value = NetworkUtilities.isConnectionAvailable(mContext);
                if (value) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    reasonAPICall(reasonSpinner, reasonText, submitButton);

                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageView closeButton = (ImageView) alertDialog.findViewById(R.id.crosBtn);
        final EditText editComments = (EditText) alertDialog.findViewById(R.id.commentEdit);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        editComments.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with 12 characters typed the counter reads "Character Left: 238". It
                // can go below zero if the field itself allows more than initialCount characters.
                String character = String.valueOf(initialCount - editComments.length());
                charText.setText("Character Left: " + character);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Submit starts disabled. clickListen enables it when a real reason is chosen.
        disableSubmitButton(submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden and the dialog dismissed before the request starts.
                // cancelAPI reads the comment text from the EditText afterwards.
                AppUtils.hideKeyboard(mContext, editComments);
                alertDialog.dismiss();
                cancelAPI(editComments);
            }
        });
        alertDialog.show();
        // Called after show() so the dialog spans the full screen width, with its height fitting
        // the content.
        alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Greys out Submit and blocks taps. enableSubmitButton restores the add-to-cart background and
     * re-enables it.
     */
    private void disableSubmitButton(Button submitButton) {
        submitButton.setEnabled(false);
        submitButton.setBackground(getResources().getDrawable(R.drawable.disabled_button));
        int getColor = 0xffffffff;
        submitButton.setTextColor(getColor);
    }

    private void enableSubmitButton(Button submitButton) {
        submitButton.setEnabled(true);
        submitButton.setBackground(getResources().getDrawable(R.drawable.button_addtocart));
        int getColor = 0xffffffff;
        submitButton.setTextColor(getColor);
    }

    /**
     * Hides the prompt first so it cannot be tapped again. It then requests the order-cancel
     * reasons and shows them in the spinner.
     */
    private void reasonAPICall(final Spinner reasonSpinner, TextView reasonText, final Button submitButton) {
        reasonText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("subject_type", "order_cancel");
        Call<ReasonListed> call = networkServices.reasonList(params);
        call.enqueue(new Callback<ReasonListed>() {
            @Override
            public void onResponse(Call<ReasonListed> call, Response<ReasonListed> response) {
                if (response.isSuccessful()) {
                    mProgressBar.setVisibility(View.GONE);

                    ReasonListed reasonListed = response.body();
                    ArrayList<ReasonListArray> reasonArray = reasonListed.getData();
                    cancelOrderReason = new CancelOrderReason(getContext(), reasonArray, clickListenerAndroid);
                    // NothingSelectedSpinnerAdapter adds a placeholder row at position 0, which is
                    // why clickListen subtracts one from every position.
                    reasonSpinner.setAdapter(new NothingSelectedSpinnerAdapter(cancelOrderReason, R.layout.view_spinner_cancel, mContext));
                    // The listener is attached only after the adapter, so that the adapter's first
                    // selection event is the one the listener skips.
                    clickListen(reasonSpinner, cancelOrderReason, submitButton);
                }
                else
                {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReasonListed> call, Throwable t) {

                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Opens the spinner straight away and, for each real choice, stores the reason id and subject
     * and enables Submit.
     */
    private void clickListen(Spinner reasonSpinner, final CancelOrderReason cancelOrderReason, final Button submitButton) {
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first selection event comes from setting the adapter, not from the user
            boolean isManual = false;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isManual) {
                    isManual = true;
                } else if (position > 0) {

                    // Spinner positions are one ahead of cancelOrderReason's items, so position 1
                    // maps to item 0. Position 0 is the "nothing selected" row, which the spinner
                    // may report again while it settles: it is no reason.
                    ReasonListArray reasonListArray = cancelOrderReason.getItem(position - 1);
                    selectedID = reasonListArray.getId();
                    selectedSubject = reasonListArray.getSubject();
                    Logger.error("dhsdghhsdg", "" + selectedSubject);
                    enableSubmitButton(submitButton);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Opens the dropdown as soon as the reasons arrive, so the user does not have to tap the
        // spinner.
        reasonSpinner.performClick();
        reasonSpinner.setSelection(-1);
    }

    /**
     * Sends the cancel request through RestMagentoClient with the stored reason id and the trimmed
     * comment. The blocking progress dialog stays up until one of the callbacks dismisses it.
     */
    private void cancelAPI(final EditText editComments) {
        progressDialog.show();
        ObjectMapper mapper = new ObjectMapper();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
        Logger.error("VBD", "Order Details Order ID : " + orderNo);
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_inc_id", orderNo);
        // The reason's id is sent as "subject", not its subject text. If no reason was picked,
        // Submit stays disabled, so this is only reached with a selection.
        requestParams.put("subject", selectedID);
        requestParams.put("comment", "" + editComments.getText().toString().trim());
        Logger.error("requestParamsAndroid", "" + requestParams);
        // loopj's JsonHttpResponseHandler calls one of the two onFailure overloads depending on
        // whether the error body parsed as JSON.
        RestMagentoClient.post("cancelOrderByCustomer", requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("VBD", "Order Cancel API Response :" + responseString);
                Toast.makeText(mContext, "Problem in Cancelling Order", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                System.out.println(throwable);
                throwable.printStackTrace();
                Toast.makeText(mContext, "Problem in Cancelling Order ", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("VBD", "Order Cancel API Success Response :" + response.toString());

                try {
                    // A missing "status" or "message" key throws JSONException. The catch below
                    // then only dismisses the progress dialog and gives the user no message.
                    String status = response.getString("status");
                    String msg=response.getString("message");
                    Logger.error("VBD", "fetch again order detail  :");

                    // The detail is requested again whatever the status, so populateData redraws
                    // the screen. The cancel button is then hidden again if the new status is
                    // "canceled" or "closed".
                    salesOrderDetailNCH.getOrderDetail(orderNo);
                    AppUtils.hideKeyboard(mContext, editComments);
                    if (status.equalsIgnoreCase("success")) {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        // On success the button is hidden right away, without waiting for the
                        // reload.
                        mCancelOrderBtn.setVisibility(View.GONE);

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Dismisses the dialog here too, since the status branches above were not
                    // reached.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }


}
