/*
 * Shows one order's details and lets the customer cancel it or mark it delivered or undelivered.
 * onCreateView binds the views, reads the logged-in customer id from shared preferences, takes the
 * order number from the fragment arguments and calls getOrderDetails. That call GETs the order,
 * maps the JSON with Jackson, and passes the result to setView, which fills the addresses, totals,
 * logistics, promotions and action buttons. It then splits the items into top-level rows for the
 * list and child rows for the shared MyApplication list. The text on mark_delivered doubles as
 * state: click and submit handlers compare it to decide which endpoint to call, and successful
 * calls disable that button.
 */
package com.priralio.vestigedeal.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.LogisticAdapter;
import com.priralio.vestigedeal.adapter.OrderDetailAdapter;
import com.priralio.vestigedeal.adapter.PromotionsAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.OrderDetailBillingAddressDTO;
import com.priralio.vestigedeal.model.OrderDetailDTO;
import com.priralio.vestigedeal.model.OrderDetailDataDTO;
import com.priralio.vestigedeal.model.OrderDetailItemDTO;
import com.priralio.vestigedeal.model.OrderDetailPaymentDTO;
import com.priralio.vestigedeal.model.OrderDetailShippingAddressDTO;
import com.priralio.vestigedeal.model.PromotionDetail;
import com.priralio.vestigedeal.model.consistency.MarkDelivered;
import com.priralio.vestigedeal.model.consistency.MarkUndelivered;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loaded order data is not stored in fields. Each getOrderDetails response is written straight
 * into the views, so a reload overwrites what is on screen.
 */
public class OrderDetailFragment extends Fragment {

    NetworkServices networkServices;
    ImageView logo;
    TextView title, order_no, shipping_address, billing_address, payment_method, subtotal, shippingCharges, storeCreditVal, storeCText, gTotalVal;
    RecyclerView recyclerView, logistic_recycler;
    LinearLayoutManager mLayoutManager;
    LinearLayoutManager lLayoutManager;
    RecyclerView promotionsArrayRecycler;
    float curRate;
    int count;
    LinearLayout dislay, promotionLayout, discount_lay;
    //varible declaration for rating option
    LinearLayout ratingLayout;
    ProgressBar progressBar;
    RatingBar ratingStar;
    Button ratingButton, cancel_order;
    /**
     * Besides being a button, its label ("  Mark Delivered  " or "  Mark Undelivered  ", padded
     * with two spaces) is read back by the click handlers to choose the action. Any change to the
     * label text in setView must be mirrored in those comparisons.
     */
    TextView mark_delivered, txt_order_dis;
    Context mContext;
    MyPrefs myPrefs;
    ProgressDialog progressDialog;
    /**
     * orderNo is filled from the arguments only while it is null, so a value already held survives
     * a new view. customerId is the "customerID" preference and is null when that key is absent.
     */
    String orderNo, customerId;
    Toolbar toolbar;
    /**
     * Name of the private SharedPreferences file that customerId is read from in onCreateView.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences mLoginPref;
    TextView lbl_ord, txt_downline_header;
    TextView bvpvFirst;
    LinearLayout additionalLayout;

    public OrderDetailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the host never calls onCreateOptionsMenu, and the search item would
        // stay visible on this screen.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext must be set first, because MyPrefs, initProgress and every later dialog, toast
        // and adapter use it.
        mContext = getActivity();
        myPrefs = new MyPrefs(mContext);
        // progressDialog is built here, before any click can reach the cancel flow that shows and
        // dismisses it.
        initProgress();
        View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        networkServices = ServiceManager.createService(NetworkServices.class);
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_order_detail);
        activity.setSupportActionBar(toolbar);
        //rating Star and Button declaration
        ratingStar = (RatingBar) view.findViewById(R.id.ratingStar);
        ratingButton = (Button) view.findViewById(R.id.ratingButton);
        ratingLayout = (LinearLayout) view.findViewById(R.id.ratingLayout);
        title = (TextView) view.findViewById(R.id.main_title);
        title.setText("Order Details");
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar1);
        // MULTIPLY with gray tints the spinner's own indeterminate drawable instead of replacing
        // it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        promotionsArrayRecycler = (RecyclerView) view.findViewById(R.id.promotionsArray);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        promotionsArrayRecycler.setLayoutManager(layoutManager);
        promotionLayout = (LinearLayout) view.findViewById(R.id.promotionLayout);
        bvpvFirst = (TextView) view.findViewById(R.id.bvpvFirst);
        additionalLayout = (LinearLayout) view.findViewById(R.id.additionalLayout);
        shipping_address = (TextView) view.findViewById(R.id.shp_add);
        billing_address = (TextView) view.findViewById(R.id.bil_add);
        payment_method = (TextView) view.findViewById(R.id.pay_met);
        subtotal = (TextView) view.findViewById(R.id.subtotalVal);
        order_no = (TextView) view.findViewById(R.id.orderNo);
        mark_delivered = (TextView) view.findViewById(R.id.mark_delivered);
        dislay = (LinearLayout) view.findViewById(R.id.dislay);
        shippingCharges = (TextView) view.findViewById(R.id.shippingCharges);
        storeCreditVal = (TextView) view.findViewById(R.id.storeCreditVal);
        storeCText = (TextView) view.findViewById(R.id.storeCreditText);
        gTotalVal = (TextView) view.findViewById(R.id.gTotalVal);
        cancel_order = (Button) view.findViewById(R.id.cancel_order);
        txt_downline_header = (TextView) view.findViewById(R.id.txt_downline_header);
        mLoginPref = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        customerId = mLoginPref.getString("customerID", null);
        txt_order_dis = (TextView) view.findViewById(R.id.txt_order_dis);
        discount_lay = (LinearLayout) view.findViewById(R.id.discount_lay);
        // Cancel flow: a confirm dialog, then a POST of the order's increment id to
        // cancelOrderByCustomer. Cancel errors disable this button, and it is enabled again only
        // by a later setView pass.
        cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater1 = LayoutInflater.from(mContext);
                View subView = inflater1.inflate(R.layout.delete_dialog, null);
                final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                TextView txt_msg = (TextView) subView.findViewById(R.id.txt_action);
                txt_msg.setText("Do you want to cancel the order");
                Button btn_yes = (Button) subView.findViewById(R.id.btn_yes);
                Button btn_no = (Button) subView.findViewById(R.id.btn_no);
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm dialog goes away before the blocking progress dialog
                        // appears, so the user cannot tap Yes twice during the request.
                        alertDialog.dismiss();
                        progressDialog.show();
                        ObjectMapper mapper;
                        mapper = new ObjectMapper();
                        mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
                        Logger.error("VBD", "Order Details Order ID : " + orderNo);
                        RequestParams requestParams = new RequestParams();
                        // The server identifies the order by the same orderNo string used in the
                        // detail URL.
                        requestParams.put("order_inc_id", orderNo);
                        RestMagentoClient.post("cancelOrderByCustomer", requestParams, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                Logger.error("VBD", "Order Cancel API Success Response :" + response.toString());
                                try {
                                    // Both "status" and "message" must be present; if either is
                                    // missing, JSONException skips straight to dismissing the
                                    // progress dialog with no toast and no reload.
                                    String status = response.getString("status");
                                    String Result = response.getString("message");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNo", orderNo);
                                    // The order is reloaded whether or not the cancel succeeded,
                                    // so setView can update the status, the cancel button and the
                                    // rest of the screen from the server's current state.
                                    getOrderDetails(orderNo);
                                    if (status.equalsIgnoreCase("success")) {
                                        progressDialog.dismiss();
                                        Toast.makeText(mContext, Result, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, Result, Toast.LENGTH_SHORT).show();
                                        // A non-success answer disables the button, so the user
                                        // cannot retry from this screen until a reload's setView
                                        // enables it again.
                                        cancel_order.setEnabled(false);
                                        cancel_order.setClickable(false);
                                        progressDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    progressDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                super.onFailure(statusCode, headers, throwable, errorResponse);
                                System.out.println(throwable);
                                throwable.printStackTrace();
                                Toast.makeText(mContext, "Problem Cancelling Order ", Toast.LENGTH_SHORT).show();
                                cancel_order.setEnabled(false);
                                cancel_order.setClickable(false);
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                                super.onFailure(statusCode, headers, result, throwable);
                                Log.i("VBD", "Order Cancel API Response :" + result);
                                Toast.makeText(mContext, "Problem in Cancelling Order", Toast.LENGTH_SHORT).show();
                                cancel_order.setEnabled(false);
                                cancel_order.setClickable(false);
                                progressDialog.dismiss();

                            }
                        });
                    }
                });
                // No only closes the confirm dialog; no request is made and the button stays as it
                // was.
                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setView(subView);
                alertDialog.show();

            }
        });
        lbl_ord = (TextView) view.findViewById(R.id.lbl_ord);
        Bundle bundle = getArguments();
        if (orderNo == null) {
            // Only the "orderNo" argument is read, with an empty string as the default when the
            // key is absent.
            orderNo = bundle.getString("orderNo", "");
        }

        // The request starts before the item and logistics lists below are given layout managers.
        // The response handler fills those lists through setView and the item loop.
        getOrderDetails(orderNo);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_order_detail);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        logistic_recycler = (RecyclerView) view.findViewById(R.id.logistic_recycler);
        lLayoutManager = new LinearLayoutManager(mContext);
        logistic_recycler.setLayoutManager(lLayoutManager);




        // The action depends on the button's current label. The labels must match setView's padded
        // strings, ignoring case; any other text does nothing.
        mark_delivered.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mark_delivered.getText().toString().equalsIgnoreCase("  Mark Delivered  ")) {
                    markDeliveredDialog();

                } else if (mark_delivered.getText().toString().equalsIgnoreCase("  Mark Undelivered  ")) {
                    createUndeliveredRequest();
                }
            }


        });
        return view;
    }


    /**
     * Builds the delivered-confirmation dialog. Yes reveals the rating controls, Submit sends the
     * rating, and Cancel, Skip and the cross close it. The dialog is dismissed by code only after
     * a successful rating call.
     */
    private void markDeliveredDialog() {

        final Dialog alertDialog = new Dialog(mContext);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        // With cancelable false the back key does not close the dialog, so it is closed only
        // through its own buttons.
        alertDialog.setCancelable(false);
        // Colour 0 is fully transparent ARGB. The window's default frame is hidden, so only the
        // custom layout's own background shows.
        ColorDrawable cd = new ColorDrawable(0);
        alertDialog.getWindow().setBackgroundDrawable(cd);

        alertDialog.setContentView(R.layout.received_order_dialog);
        final RatingBar ratingBar = (RatingBar) alertDialog.findViewById(R.id.ratingStar);
        Button yesButton = (Button) alertDialog.findViewById(R.id.yesButton);
        Button cancelButton = (Button) alertDialog.findViewById(R.id.noButton);
        Button submitButton = (Button) alertDialog.findViewById(R.id.submitButton);
        Button skipButton = (Button) alertDialog.findViewById(R.id.skipButton);
        TextView rateOrder = (TextView) alertDialog.findViewById(R.id.rateOrder);
        ImageView crossButton = (ImageView) alertDialog.findViewById(R.id.crossButton);
        final View view1 = alertDialog.findViewById(R.id.view1);

        crossButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                alertDialog.dismiss();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });


        // Replaces the bar's own touch handling. Because the listener returns true for every
        // event, the rating is set only here, on finger-up, and the bar's drag handling never
        // runs.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // map the touch position onto a five star scale
                    float touchPositionX = event.getX();
                    float width = ratingBar.getWidth();
                    // The touch x is mapped to a 0–5 range and then shifted by one. Example: width
                    // 500 and x 250 give 2.5 + 1 = 3.5. A tap at the left edge gives 1, and values
                    // past the bar's maximum are clamped by the bar's own range.
                    float starsf = (touchPositionX / width) * 5.0f;
                    float stars = starsf + 1;
                    ratingBar.setRating(stars);
                    // Pressed state is tracked by hand, since the bar's own handler never sees
                    // these events: set on down, cleared on up or cancel.
                    v.setPressed(false);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                }
                return true;
            }
        });
        yesButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The colour filter tints the button's existing background to show it was chosen,
                // then the rating widgets become visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    yesButton.getBackground().setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                } else {
                    yesButton.getBackground().setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
                enabledRatingStar(submitButton, skipButton, view1, rateOrder, ratingBar);
            }
        });
        cancelButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cancelButton.getBackground().setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                } else {
                    cancelButton.getBackground().setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
                // The rating widgets are hidden before dismissing, so a reopened dialog starts the
                // same way. The dialog is built fresh on each call anyway.
                disabledRatingStar(submitButton, skipButton, view1, rateOrder, ratingBar);
                alertDialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The label is checked again here. With "Mark Delivered" the rating is posted.
                // With "Mark Undelivered" that request is sent instead and this dialog is left
                // open.
                if (mark_delivered.getText().toString().equalsIgnoreCase("  Mark Delivered  ")) {
                    rateMarkDeliverApi(ratingBar, alertDialog);

                } else if (mark_delivered.getText().toString().equalsIgnoreCase("  Mark Undelivered  ")) {
                    createUndeliveredRequest();
                }
            }
        });
        skipButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the undelivered mark through Retrofit. Only a successful HTTP response shows the
     * server's message and disables the button. Any other response or a network failure only hides
     * the spinner and shows the generic failure text.
     */
    private void createUndeliveredRequest() {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("distributor_id", myPrefs.getDistributor_Id());
        hashMap.put("order_id", orderNo);
        // This request takes the customer id from MyApplication.customerID, not from the
        // customerId field that onCreateView reads from preferences.
        hashMap.put("customer_id", MyApplication.customerID);
        hashMap.put("source", "0");
        Call<MarkUndelivered> markUndeliveredCall = networkServices.markUndelivered(hashMap);
        markUndeliveredCall.enqueue(new Callback<MarkUndelivered>() {
            @Override
            public void onResponse(Call<MarkUndelivered> call, Response<MarkUndelivered> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    MarkUndelivered markUndelivered = response.body();
                    Toast.makeText(mContext, markUndelivered.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    disableButton();
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MarkUndelivered> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the delivered mark with the chosen rating. The dialog is dismissed only on success, so
     * after a failure it stays open with its rating for another Submit.
     */
    private void rateMarkDeliverApi(RatingBar ratingBar, final Dialog alertDialog) {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("distributor_id", myPrefs.getDistributor_Id());
        hashMap.put("order_id", orderNo);
        hashMap.put("customer_id", MyApplication.customerID);
        // Casting truncates the rating, so 3.5 stars is sent as "3", and an untouched bar is sent
        // as "0".
        hashMap.put("rating", String.valueOf((int) ratingBar.getRating()));
        hashMap.put("comments", "Vestige Best Deals");
        hashMap.put("source", "0");
        Call<MarkDelivered> markDeliveredCall = networkServices.rateMarkDelivered(hashMap);
        markDeliveredCall.enqueue(new Callback<MarkDelivered>() {
            @Override
            public void onResponse(Call<MarkDelivered> call, Response<MarkDelivered> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    MarkDelivered markDelivered = response.body();
                    Toast.makeText(mContext, markDelivered.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    disableButton();
                    alertDialog.dismiss();
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MarkDelivered> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * After a successful delivered or undelivered call, the button is disabled and given the
     * disabled drawable so it cannot be sent twice. The label text is left unchanged.
     */
    private void disableButton() {
        mark_delivered.setEnabled(false);
        mark_delivered.setBackground(mContext.getResources().getDrawable(R.drawable.disabled_button));
        mark_delivered.setTextColor(Color.WHITE);
    }

    /**
     * Restores the active drawable and clickability. It is the counterpart of disableButton.
     */
    private void enableButton() {
        mark_delivered.setEnabled(true);
        mark_delivered.setBackground(mContext.getResources().getDrawable(R.drawable.v3_text_drawable));
        mark_delivered.setTextColor(Color.WHITE);
    }


    /**
     * Shows the submit, skip, divider, prompt and rating views together. disabledRatingStar hides
     * the same five.
     */
    private void enabledRatingStar(Button submitButton, Button skipButton, View view1, TextView rateOrder, RatingBar ratingBar) {
        submitButton.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
        rateOrder.setVisibility(View.VISIBLE);
        ratingBar.setVisibility(View.VISIBLE);
    }

    private void disabledRatingStar(Button submitButton, Button skipButton, View view1, TextView rateOrder, RatingBar ratingBar) {
        submitButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        rateOrder.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);
    }

    /**
     * Non-cancelable, so the progress dialog cannot be closed by the back key while a cancel
     * request is pending. Only the cancel callbacks dismiss it.
     */
    private void initProgress() {
        progressDialog = new ProgressDialog(mContext, R.style.VestigeProgress);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

    }

    /**
     * GETs salesOrderInfoWarehouse/<id> and rebuilds the screen. An empty id still sends the
     * request with an empty path segment. Callers include onCreateView and the cancel success
     * handler.
     */
    public void getOrderDetails(String id) {
        progressBar.setVisibility(View.VISIBLE);
        RestMagentoClient.get("salesOrderInfoWarehouse/" + id, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The spinner is hidden as soon as any response arrives, before parsing, so it
                // also disappears when parsing fails.
                progressBar.setVisibility(View.GONE);
                OrderDetailDataDTO orderDetailDataDTO;
                Logger.error("ResponseAndro", "" + response.toString());
                try {
                    String status = response.getString("status");
                    // On any status other than "success", the progress bar is hidden, a failure
                    // message is shown and the screen keeps its previous content.
                    if (status.equalsIgnoreCase("success")) {
                        ObjectMapper mapper = new ObjectMapper();
                        // Unknown JSON fields are ignored, so extra server fields do not fail the
                        // mapping. Only fields the DTOs declare are read.
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        // The JSONObject is written back to a string so Jackson can map the whole
                        // response, including its data wrapper.
                        OrderDetailDTO result = mapper.readValue(response.toString(), OrderDetailDTO.class);
                        orderDetailDataDTO = result.getData();
                        // setView runs before the items are checked. Addresses and totals are
                        // shown even when the item list is null, and setView catches its own
                        // exceptions, so a failure there does not stop the item list below.
                        setView(orderDetailDataDTO);

                        // With a null item list, the rating section, the item adapter and the
                        // shared child list keep their previous state.
                        if (orderDetailDataDTO.getItems() != null) {

                            List<OrderDetailItemDTO> parentArrayDetailPage = new ArrayList<>();
                            MyApplication.childArrayDetailPage = new ArrayList<>();
                            if (orderDetailDataDTO.getRating() > 0) {
                                ratingLayout.setVisibility(View.VISIBLE);
                                int rating = (int) orderDetailDataDTO.getRating();
                                // The button text uses the truncated rating, while the stars use
                                // the exact value. For example, 4.5 shows "4/5" next to four and a
                                // half stars.
                                ratingButton.setText(rating + "/5");
                                ratingStar.setRating(orderDetailDataDTO.getRating());

                            } else {
                                ratingLayout.setVisibility(View.GONE);
                            }
                            // The shared child list is replaced and then cleared, so it holds only
                            // this order's child items once the loop ends.
                            MyApplication.childArrayDetailPage.clear();


                            for (OrderDetailItemDTO model : orderDetailDataDTO.getItems()) {
                                // Items with no parent id become rows in the list. Every other
                                // item goes to the application-wide childArrayDetailPage instead
                                // of to the adapter.
                                if (model.getParentItemId() == null) {
                                    parentArrayDetailPage.add(model);
                                } else if (model.getParentItemId() != null) {
                                    MyApplication.childArrayDetailPage.add(model);
                                }
                            }


                            OrderDetailAdapter adapter = new OrderDetailAdapter(mContext, parentArrayDetailPage);
                            recyclerView.setAdapter(adapter);
                        }


                    } else {
                        Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search action is hidden only when the host is MainActivity. Other hosts keep their
        // menu unchanged.
        if (getActivity() instanceof MainActivity) {
            MenuItem item = menu.findItem(R.id.action_search);
            item.setVisible(false);
        }
    }


    /**
     * Fills every detail view from one response. Any exception stops the binding where it happens:
     * views set before it show the new order, and those after it keep their previous content.
     */
    public void setView(OrderDetailDataDTO response) {

        try {
            // The number shown is the fragment's orderNo, not a value from the response.
            order_no.setText("Order No: " + orderNo);
            // Both values must be non-empty before the extra row appears. For example, "100" and
            // "50" give "100/50". If either is missing or empty, the row is hidden.
            if (response.getFirstOrderPromoBv() != null && !response.getFirstOrderPromoBv().equalsIgnoreCase("")) {
                if (response.getFirstOrderPromoPv() != null && !response.getFirstOrderPromoPv().equalsIgnoreCase("")) {
                    additionalLayout.setVisibility(View.VISIBLE);
                    bvpvFirst.setText(response.getFirstOrderPromoBv() + "/" + response.getFirstOrderPromoPv());
                } else {
                    additionalLayout.setVisibility(View.GONE);
                }
            } else {
                additionalLayout.setVisibility(View.GONE);
            }
            // The delivered flag wins when both flags are 1. With neither flag set, the button is
            // hidden, so its click handlers cannot run.
            if (response.getMarkDelivered() == 1) {
                mark_delivered.setVisibility(View.VISIBLE);
                mark_delivered.setText("  Mark Delivered  ");
            } else if (response.getMarkUndelivered() == 1) {
                mark_delivered.setVisibility(View.VISIBLE);
                mark_delivered.setText("  Mark Undelivered  ");
            } else {
                mark_delivered.setVisibility(View.GONE);
            }
            //shipping adddress string is append with the textview
            OrderDetailShippingAddressDTO shippingAddress = response.getShippingAddress();

            shipping_address.setText(shippingAddress.getFirstname() + " " + shippingAddress.getLastname() + "\n"
                    + shippingAddress.getStreet() + "\n" + shippingAddress.getRegion()
                    + " - " + shippingAddress.getPostcode() + "\nMobile No: " + shippingAddress.getTelephone());

            if (response.getStatus() != null) {
                // Cancel is offered only for pending, processing or holded orders, compared
                // ignoring case. Any other non-null status hides it, and a null status leaves it
                // as it was.
                if (response.getStatus().equalsIgnoreCase("pending") || response.getStatus().equalsIgnoreCase("processing") || response.getStatus().equalsIgnoreCase("holded")) {

                    // An empty or null item list leaves the cancel button's current state
                    // untouched.
                    if (response.getItems() != null && response.getItems().isEmpty() == false) {
                        int statusCount=0;
                        for (OrderDetailItemDTO model : response.getItems()) {
                            // Each item's shipped quantity is parsed as a BigDecimal, so a value
                            // such as "0.0000" counts as not shipped. A value that cannot be
                            // parsed throws and ends setView here.
                            BigDecimal value = new BigDecimal(model.getQtyShipped());
                            if(value.compareTo(BigDecimal.ZERO) > 0){
                                statusCount++;
                            }
                        }
                        // If nothing has shipped, cancel is enabled. If even one item has any
                        // quantity shipped, cancel stays visible but disabled and grey.
                        if (statusCount==0) {
                            cancel_order.setVisibility(View.VISIBLE);
                            cancel_order.setEnabled(true);
                            cancel_order.setClickable(true);
                        } else {
                            cancel_order.setVisibility(View.VISIBLE);
                            cancel_order.setEnabled(false);
                            cancel_order.setClickable(false);
                            cancel_order.setBackgroundColor(Color.LTGRAY);
                        }
                    }

                } else {
                    cancel_order.setVisibility(View.GONE);
                }

            }


            //appending the billing address to the textview
            OrderDetailBillingAddressDTO billingAddress = response.getBillingAddress();
            billing_address.setText(billingAddress.getFirstname() + " " + billingAddress.getLastname() + "\n"
                    + billingAddress.getStreet() + "\n" + billingAddress.getRegion()
                    + " - " + billingAddress.getPostcode() + "\nMobile No: " + billingAddress.getTelephone());

            //-downste details--

            String parent_customer_id = response.getParentCustomerId();
            String customer_id = response.getCustomerId();
            String customer_name = response.getCustomerFirstname() + " " + response.getCustomerLastname();
            String parent_customer_name = response.getParentCustomerName();
            Integer parent_id = 0;
            // The parent id stays 0 when absent. A non-numeric value throws NumberFormatException,
            // which ends the rest of the binding.
            if (parent_customer_id != null)
                parent_id = Integer.valueOf(parent_customer_id);
            String customer_dis_id = response.getCustomerDistributorId();
            String parent_dis_id = response.getParentDistributorId();
            // If the logged-in customer is the order's parent, the header names the customer the
            // order was placed for. If the logged-in customer placed the order and a parent
            // exists, it names the parent who placed it. Otherwise the header is hidden.
            if (customerId.equals(parent_customer_id)) {
                txt_downline_header.setVisibility(View.VISIBLE);
                txt_downline_header.setText("This order was placed for :" + "\n" + "Distributor Name :" + customer_name + "\n" + "Distributor Id :" + customer_dis_id);

            } else if (this.customerId.equals(customer_id) && parent_id > 0) {
                txt_downline_header.setVisibility(View.VISIBLE);
                txt_downline_header.setText("This order was placed by :" + "\n" + "Distributor Name :" + parent_customer_name + "\n" + "Distributor Id :" + parent_dis_id);
            } else {
                txt_downline_header.setVisibility(View.GONE);
            }
            //payment details

            boolean isOnlyWalletAmount = false;
            OrderDetailPaymentDTO paymentDTO = response.getPayment();
            // The "free" method, compared ignoring case, is labelled as paid fully from the
            // wallet. The flag set here stops the wallet label being appended a second time below.
            if (paymentDTO.getMethod().equalsIgnoreCase("free")) {
                payment_method.setText("VBD Wallet");
                isOnlyWalletAmount = true;
            } else
                payment_method.setText(paymentDTO.getTitle());


            if (response.getBaseSubtotalInclTax() != null) {
                // setScale(2) with half-up rounding gives two decimals. "1234.5" becomes
                // "1234.50" and "10.125" becomes "10.13".
                String bSubTOtalIncl = new BigDecimal(response.getBaseSubtotalInclTax()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                subtotal.setText("₹ " + bSubTOtalIncl);
            } else {
                subtotal.setText("₹ 0");
            }

            // checking  store credit value
            if (response.getCustomerCreditDiscount() != null) {
                String  storeCreditValue = new BigDecimal(response.getCustomerCreditDiscount()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                // The compare is on the scaled text, so only an exact zero such as "0" or "0.000"
                // hides the row. A negative credit like "-150" is still shown, as "-150.00".
                if (storeCreditValue != null && !storeCreditValue.equals("0.00")) {
                    if (isOnlyWalletAmount == false) {
                        payment_method.append(" , VBD Wallet");
                    }
                    storeCText.setVisibility(View.VISIBLE);
                    storeCreditVal.setVisibility(View.VISIBLE);
                    storeCreditVal.setText("₹ " + storeCreditValue);
                } else {
                    storeCText.setVisibility(View.GONE);
                    storeCreditVal.setVisibility(View.GONE);
                }

            }

            // checking  grand total value
            if (response.getBaseGrandTotal() != null) {
                String value = new BigDecimal(response.getBaseGrandTotal()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                gTotalVal.setText("₹ " + value);
            } else {
                gTotalVal.setText("₹ 0");
            }

            // Cash on delivery shows a zero charge as bold "Free". compareTo ignores scale, so
            // "0.00" counts as zero. Other methods always show the amount, even "₹ 0.00". The
            // charges row is made visible in both branches.
            if (paymentDTO.getMethod() != null && paymentDTO.getMethod().equalsIgnoreCase("cashondelivery")) {
                dislay.setVisibility(View.VISIBLE);
                // checking  charges value
                BigDecimal charges = new BigDecimal(response.getBaseShippingAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (charges.compareTo(BigDecimal.ZERO) == 0) {
                    shippingCharges.setText(Html.fromHtml("<b> Free </b>"));    // checking  baseShippingAmount
                } else {
                    shippingCharges.setText("₹ " + charges);
                }
            } else {
                dislay.setVisibility(View.VISIBLE);
                String charges = new BigDecimal(response.getBaseShippingAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                shippingCharges.setText("₹ " + charges);
            }

            // discount amount without its leading minus sign
            String discountAmount = "0";
            if (response.getDiscountAmount()!=null && !response.getDiscountAmount().isEmpty()){
                if (response.getDiscountAmount().charAt(0) == '-') {
                discountAmount = response.getDiscountAmount().substring(1, response.getDiscountAmount().length());}
                else discountAmount = response.getDiscountAmount();
            }
            Integer totalDiscountNegative = new BigDecimal(discountAmount).intValue();
            txt_order_dis.setText("₹ " + totalDiscountNegative.toString() + ".00");

            //  Logistics Details field shown
            logistic_recycler.setNestedScrollingEnabled(false);
            recyclerView.setNestedScrollingEnabled(false);
            promotionsArrayRecycler.setNestedScrollingEnabled(false);

            // Only the first shipment's tracking number decides whether the logistics section
            // shows, but when it does, the adapter gets every shipment.
            if (response.getShipmentDetails() != null && !response.getShipmentDetails().isEmpty() && response.getShipmentDetails().get(0).getTrackNumber() != null && !response.getShipmentDetails().get(0).getTrackNumber().isEmpty() &&
                    !response.getShipmentDetails().get(0).getTrackNumber().equalsIgnoreCase("") && response.getShipmentDetails().size() > 0) {
                lbl_ord.setVisibility(View.VISIBLE);
                logistic_recycler.setVisibility(View.VISIBLE);
                LogisticAdapter lAdabter = new LogisticAdapter(mContext, response.getShipmentDetails());
                logistic_recycler.setAdapter(lAdabter);
            } else {
                lbl_ord.setVisibility(View.GONE);
                logistic_recycler.setVisibility(View.GONE);
            }
            // A null or empty promotions list hides the section and leaves the old adapter in
            // place.
            if (response.getPromotionDetails() != null && !response.getPromotionDetails().isEmpty()) {
                promotionLayout.setVisibility(View.VISIBLE);
                promotionsArrayHandling(response.getPromotionDetails());
            } else promotionLayout.setVisibility(View.GONE);

            // A non-zero discount replaces the truncated text set above with the exact absolute
            // value. For example, "-120.75" shows "₹ 120.75". A zero or missing discount hides the
            // row, so the truncated text stays on a hidden view.
            if (response.getDiscountAmount() != null && !response.getDiscountAmount().equalsIgnoreCase("")) {
                BigDecimal value = new BigDecimal(response.getDiscountAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).abs();
                if(value.compareTo(BigDecimal.ZERO) != 0){
                    discount_lay.setVisibility(View.VISIBLE);
                    txt_order_dis.setText("₹ " + value.toString());
                }else
                    discount_lay.setVisibility(View.GONE);

            } else {
                discount_lay.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is attached on every call, so old promotions are replaced, not merged with the
     * new ones.
     */
    private void promotionsArrayHandling(final ArrayList<PromotionDetail> promotionArray) {
        PromotionsAdapter promotionsAdapter = new PromotionsAdapter(mContext, promotionArray);
        promotionsArrayRecycler.setAdapter(promotionsAdapter);
        promotionsAdapter.notifyDataSetChanged();

    }


    @Override
    public void onResume() {
        super.onResume();
        // A screen view is recorded on every resume, including returns from other screens, not
        // only on first display.
        MyApplication.getInstance().trackScreenView("Order Detail Page");
    }
}
