/*
 * Lets the user submit a service wish. Once its view exists, it binds the widgets, disables submit
 * and fetches the service category list into the RecyclerView. Tapping a category row records that
 * row's name and id. Category "1" keeps submit disabled until a six-character pincode is entered
 * in a dialog, while any other category enables it at once. Submitting checks connectivity and
 * then posts the remark, category, pincode and the account fields from MyApplication. On success
 * the form and the shared selection are reset and submit is disabled again.
 */
package com.priralio.vestigedeal.fragment.myaccount.wish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.account.AdapterServiceWish;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.wishes.Datum;
import com.priralio.vestigedeal.model.wishes.MakeAWishCategory;
import com.priralio.vestigedeal.model.wishes.MakeAWishClick;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceWish extends Fragment {

    @BindView(R.id.charText)
    TextView charText;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.enterText)
    TextView enterText;
    @BindView(R.id.remarkEdit)
    EditText remarkEdit;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    /**
     * Limit shown by the counter: remaining is 500 minus the remark length, so 120 typed
     * characters show "Character Left: 380".
     */
    int initialCount = 500;
    private Context mContext;
    NetworkServices networkServices;
    AdapterServiceWish adapterServiceWish;
    ViewClickListenCart viewClickListenCart;
    /**
     * Filled only by the pincode dialog and sent only when the selected category id is "1". It is
     * reset to empty after a successful submit.
     */
    String pincode = "";
    /**
     * Both are null until a category row is tapped, and submit stays disabled until then. A
     * successful submit clears categoryService but leaves categoryId, and disables submit until
     * another row is tapped.
     */
    String categoryService, categoryId;
    /**
     * Runs on every edit of remarkEdit, including the programmatic clear in resetEveryThing, which
     * brings the counter back to 500.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            charText.setText("Character Left: " + String.valueOf(initialCount - s.length()));
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_wish, container, false);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        initViews();
    }
    /**
     * Paired with disabled. Each sets both the background drawable and the enabled state, so the
     * button's look always matches whether it accepts taps.
     */
    private void enabled(){
        submitButton.setBackground(getActivity().getResources().getDrawable(R.drawable.button_addtocart));
        submitButton.setEnabled(true);
    }
    private void disabled(){
        submitButton.setBackground(getActivity().getResources().getDrawable(R.drawable.disabled_button));
        submitButton.setEnabled(false);
    }
    /**
     * Only submitButton is bound to this handler, so the switch has one case and any other id does
     * nothing.
     */
    @OnClick(R.id.submitButton)
    public void submit(View view) {
        switch (view.getId()) {
            case R.id.submitButton:
                submitButtonClick();
                break;
        }
    }

    /**
     * Offline, no request is built and a toast is shown instead.
     */
    private void submitButtonClick() {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            makeWishAPI();
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the form body. Subcategory and brand are sent as a single space and deal_id as empty.
     * Pincode is sent only for category id "1": category "1" with pincode "123456" sends that
     * value, and any other category sends "". categoryId is read directly, which relies on a
     * category having been chosen before submit was enabled.
     */
    private void makeWishAPI() {
        HashMap<String, String> data = new HashMap<>();
        data.put("mode", "service");
        data.put("description", remarkEdit.getText().toString().trim());
        data.put("customer_id", MyApplication.customerID);
        data.put("deal_id", "");
        data.put("customer_email", MyApplication.emailID);
        data.put("category", categoryService);
        data.put("subcategory", " ");
        data.put("brand", " ");
        if (categoryId.equalsIgnoreCase("1")) {
            data.put("pincode", pincode);
        } else {
            data.put("pincode", "");
        }
        networkServices.makeAWish(data).enqueue(new Callback<MakeAWishClick>() {
            @Override
            public void onResponse(Call<MakeAWishClick> call, Response<MakeAWishClick> response) {
                // Logs the body before checking success, so an error response logs as null.
                Logger.error("Response", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    MakeAWishClick data = response.body();
                    // Status is compared ignoring case, so "SUCCESS" also counts. The server
                    // message is shown in either branch, but only success resets the form and
                    // hides the keyboard.
                    if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("success")) {

                        Toast.makeText(mContext, "" + data.getMessage(), Toast.LENGTH_SHORT).show();
                        resetEveryThing();
                        AppUtils.hideKeyboard(mContext, getView());
                    } else {
                        Toast.makeText(mContext, "" + data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MakeAWishClick> call, Throwable t) {
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * The service is created before apiHitForServer uses it. The button starts disabled, so
     * nothing can be submitted before a category is picked.
     */
    private void initViews() {
        networkServices = ServiceManager.createService(NetworkServices.class);
        recycler1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        apiHitForServer();
        charText.setText("Character Left: " + initialCount);
        remarkEdit.addTextChangedListener(mTextEditorWatcher);
        disabled();
    }

    private void apiHitForServer() {
        // Requests the "service" category list asynchronously. The callback builds the row
        // listener before creating the adapter, because the adapter receives viewClickListenCart
        // at construction and would otherwise get null.
        networkServices.getWishes("service").enqueue(new Callback<MakeAWishCategory>() {
            @Override
            public void onResponse(Call<MakeAWishCategory> call, Response<MakeAWishCategory> response) {
                Logger.error("Response", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    MakeAWishCategory data = response.body();
                    // The same list object goes to both the row listener and the adapter, so a
                    // position reported by a row indexes the same entries.
                    ArrayList<Datum> datumArrayList = data.getData();
                    clickListen(datumArrayList);
                    adapterServiceWish = new AdapterServiceWish(mContext, datumArrayList, viewClickListenCart);
                    recycler1.setAdapter(adapterServiceWish);
                    adapterServiceWish.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MakeAWishCategory> call, Throwable t) {
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Only the main row callback acts. The subcategory, brand and category callbacks are left
     * empty, matching the blank subcategory and brand that makeWishAPI sends.
     */
    private void clickListen(final ArrayList<Datum> datumArrayList) {
        viewClickListenCart = new ViewClickListenCart() {
            @Override
            public void setOnViewClickListner(View v, int pos) {
                // Name and id are stored together, so the next submit sends the name and uses the
                // id for the pincode rule.
                categoryService = datumArrayList.get(pos).getCategoryName();
                categoryId = datumArrayList.get(pos).getCategoryId();
                // Category "1" needs a delivery pincode before the wish can be submitted
                if(datumArrayList.get(pos).getCategoryId().equalsIgnoreCase("1")){
                    // Disabled before the dialog opens, so closing it with the cross, or with too
                    // short an input, leaves the button unusable. For example, switching from
                    // another category to "1" turns an enabled button off.
                    disabled();
                    pincodeAlert();
                }else{
                    enabled();
                }
            }

            @Override
            public void setOnSubCategoryViewClickListner(View v, int pos) {

            }

            @Override
            public void setOnBrandViewClickListner(View v, int pos) {

            }

            @Override
            public void setOnViewCategoryClickListner(View v, int pos) {

            }
        };
    }
    /**
     * Clears the remark, which makes the watcher reset the counter, then clears the pincode and
     * category name and sets the shared MyApplication.currentSelected to -1. It then redraws the
     * list and disables submit, so a new category must be picked before the next wish.
     */
    private void resetEveryThing() {
        remarkEdit.setText("");
        pincode = "";
        categoryService = null;
        MyApplication.currentSelected=-1;
        adapterServiceWish.notifyDataSetChanged();
        disabled();
    }
    /**
     * Builds a new untitled, cancelable dialog on each call, with a transparent window background
     * so only the delivery_pincode layout shows.
     */
    private void pincodeAlert() {
            final Dialog alertDialog = new Dialog(mContext, R.style.WideDialog);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setCancelable(true);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.delivery_pincode);

            final EditText couponCode = alertDialog.findViewById(R.id.couponCode);
            Button button = (Button) alertDialog.findViewById(R.id.applyCoupon);
            ImageView crosBtn = (ImageView) alertDialog.findViewById(R.id.crosBtn);
            // The cross only hides the keyboard and dismisses the dialog. pincode keeps its
            // earlier value and submit stays disabled.
            crosBtn.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    AppUtils.hideKeyboard(mContext, couponCode);
                    alertDialog.dismiss();
                }
            });
            // Accepts exactly six characters. "12345" shows the six-digit toast and keeps the
            // dialog open, while "123456" closes the dialog and enables submit. The check counts
            // characters only.
            button.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (pincode != null) {
                        // Overwrites pincode on every press, so an entry that is then rejected
                        // still replaces the previous value.
                        pincode = couponCode.getText().toString();
                    } else {
                        pincode = "";
                    }

                    if (pincode.length() == 6) {
                        AppUtils.hideKeyboard(mContext, couponCode);
                        alertDialog.dismiss();
                        enabled();
                    } else {
                        Toast.makeText(mContext, "Pincode must be of 6 digits", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            alertDialog.show();

    }
}
