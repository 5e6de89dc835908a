/*
 * Shows the distributor's saved addresses from CartInfoCollection in a list during checkout and
 * lets the user continue with one, add a new one or go back. When the view is built,
 * inflateAddress preselects an address, writing the choice to static fields on MyApplication and
 * to the "Distributor_Shipping_Address_Pos" preference. Continuing runs continueButtonClick, which
 * resolves the address from MyApplication.mCheckedPostionDistributor and calls setCustomerAddress
 * to post it as both billing and shipping address for the child cart. Only a response whose status
 * is "success" moves on to OrderReviewFragment in container_cart; failures show a toast.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.DistributorAddressAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own three controls, which onClick routes by view id.
 */
public class DistributorAddressFragment extends Fragment implements View.OnClickListener {

    TextView cancel_address_change, title, header_label;
    Button button_add_new_address, button_cart_continue;
    ImageView logo;
    LinearLayout linearLayout;
    Context mContext;
    private String mode;
    private SharedPreferences sharedPreferences;
    /**
     * Name of the private preferences file read here; it holds "Mode", "Distributor_Dist_Email"
     * and the saved address position.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    Toolbar toolbar;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    DistributorAddressAdapter reviewAdapter;
    ProgressBar progressBar;
    MyPrefs myPrefs;

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen under a fixed name through MyApplication each time the fragment
        // resumes, not only on first creation.
        MyApplication.getInstance().trackScreenView("Distributor Address Page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept for the adapter and the "No address found" toast in inflateAddress.
        mContext = getActivity();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributor_address, container, false);


        myPrefs = new MyPrefs(getActivity());
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Must be assigned before inflateAddress runs below, because that method writes the
        // selected position into these preferences.
        sharedPreferences = this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mode = sharedPreferences.getString("Mode", null);
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_address);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        linearLayout = (LinearLayout) view.findViewById(R.id.orderInfo);

        title = (TextView) view.findViewById(R.id.main_title);
        header_label = (TextView) view.findViewById(R.id.header);
        title.setText("Select An Address");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands control to the activity's back handling, the same action as
                // the cancel link.
                getActivity().onBackPressed();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_add_new);

        // A LinearLayoutManager built with only a context lays items out vertically.
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        cancel_address_change = (TextView) view.findViewById(R.id.cancel_address_change);
        button_add_new_address = (Button) view.findViewById(R.id.button_add_new_address);
        button_cart_continue = (Button) view.findViewById(R.id.button_cart_continue);
        cancel_address_change.setOnClickListener(this);
        button_cart_continue.setOnClickListener(this);
        button_add_new_address.setOnClickListener(this);


        Logger.error("AndroidAPK", "" + CartInfoCollection.getDistributorAddressesList());
        // Called last because it attaches the adapter to recyclerView, which needs its layout
        // manager already set.
        inflateAddress();


        return view;
    }

    /**
     * Either preselects an address and binds the adapter, or toasts when there is nothing to show.
     * With three addresses the loop commits positions 0, 1 and 2 in turn, leaving index 2 in both
     * statics, in the preference and in mCheckedPostionDistributor.
     */
    private void inflateAddress() {

        List<CustomerAddress> distributorAddressesList = CartInfoCollection.getDistributorAddressesList();


        // The null check comes first so size() is never called on a null list; when the list is
        // null or empty no adapter is attached.
        if (distributorAddressesList != null && CartInfoCollection.getDistributorAddressesList().size() > 0) {

            // Each pass overwrites the selection, so the last address ends up selected
            for (int i = 0; i < CartInfoCollection.getDistributorAddressesList().size(); i++) {

                MyApplication.defaultCustomerAddress = CartInfoCollection.getDistributorAddressesList().get(i);
                MyApplication.distributorCartAddress = CartInfoCollection.getDistributorAddressesList().get(i);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("Distributor_Shipping_Address_Pos", i);

                // commit() writes synchronously, so the preference file is written once per
                // address in the list.
                editor.commit();
                MyApplication.mCheckedPostionDistributor = i;


            }

            reviewAdapter = new DistributorAddressAdapter(mContext,
                    CartInfoCollection.getDistributorAddressesList());
            recyclerView.setAdapter(reviewAdapter);
        } else {
            Toast.makeText(mContext, "No address found", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends MyApplication.distributorCartAddress to the cart as both billing (b_ fields) and
     * shipping (s_ fields) address, with identical values in each set. That static must be
     * non-null on entry, since its street fields are read immediately.
     */
    public void setCustomerAddress() {

        String cartId = myPrefs.getChildCartId();
        CustomerAddress customerAddress = MyApplication.distributorCartAddress;
        SharedPreferences sharedPref = this.sharedPreferences;


        // Passed as is; the value is null if this preference was never stored.
        String email = sharedPref.getString("Distributor_Dist_Email",null);
        String jsonStreet = null;
        try {
            // The two street lines go as a JSON array with nulls replaced by empty strings, e.g.
            // street "12 Main St" and street2 null give ["12 Main St",""]. If serialization fails,
            // jsonStreet stays null and the request is still sent.
            jsonStreet = new ObjectMapper()
                    .writeValueAsString(new String[]{customerAddress.getStreet() == null ? "" : customerAddress.getStreet(),
                            customerAddress.getStreet2() == null ? "" : customerAddress.getStreet2()});
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        Logger.error("VBD", "Address Id :" + customerAddress.getCustomerAddressId() + "-Street :" + jsonStreet + "-CART ID :" + cartId);
        RequestParams requestParams = new RequestParams();
        requestParams.put("mode", "customer");
        requestParams.put("email", email);
        requestParams.put("b_mode", "billing");
        requestParams.put("address_id", customerAddress.getCustomerAddressId());
        requestParams.put("b_firstname", customerAddress.getFirstname());
        requestParams.put("b_lastname", customerAddress.getLastname());

        requestParams.put("b_street", jsonStreet);
        requestParams.put("b_city", customerAddress.getCity());
        requestParams.put("b_region", customerAddress.getRegion());
        requestParams.put("b_postcode", customerAddress.getPostcode());
        requestParams.put("b_country_id", customerAddress.getCountryId());
        requestParams.put("b_telephone", customerAddress.getTelephone());
        // The chosen address is flagged as default billing here and as default shipping in
        // s_is_default_shipping.
        requestParams.put("b_is_default_billing", "1");


        requestParams.put("s_mode", "shipping");
        requestParams.put("s_firstname", customerAddress.getFirstname());
        requestParams.put("s_lastname", customerAddress.getLastname());
        requestParams.put("s_street", jsonStreet);
        requestParams.put("s_city", customerAddress.getCity());
        requestParams.put("s_region", customerAddress.getRegion());
        requestParams.put("s_postcode", customerAddress.getPostcode());
        requestParams.put("s_country_id", customerAddress.getCountryId());
        requestParams.put("s_telephone", customerAddress.getTelephone());
        requestParams.put("s_is_default_shipping", "1");
        try {
            // The warehouse code is added in its own try so that any exception while adding it
            // still lets the request go out.
            requestParams.put("wcode", MyApplication.currentWarehouse);
        }catch (Exception e){
            e.printStackTrace();
        }

        Logger.error("VBD", "CAR Address Set Request :" + requestParams.toString());
        // The post is asynchronous; these handlers run later, possibly after the fragment has left
        // its activity, which is why each failure path checks getActivity() before toasting.
        RestMagentoClient.post("cartSetCustomerAddress/" + cartId, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.error("VBD", "setCustomerAddress() Error RESPOSNE :" + responseString);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.error("VBD", "setCustomerAddress() Error RESPOSNE :" + errorResponse);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.error("VBD", "setCustomerAddress() Error RESPOSNE :" + errorResponse);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("VBD", "setCustomerAddress() RESPOSNE :" + response.toString());
                try {
                    // Any other status value does nothing visible; a response without "status"
                    // throws JSONException, which is only printed.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        // Re-reads the address at mCheckedPostionDistributor, which may have
                        // changed while the request was in flight, and stores that position in the
                        // preferences before moving on.
                        MyApplication.distributorCartAddress = CartInfoCollection.getDistributorAddressesList().get(MyApplication.mCheckedPostionDistributor);
                        if (MyApplication.distributorCartAddress == null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("Distributor_Shipping_Address_Pos", MyApplication.mCheckedPostionDistributor);
                            editor.commit();
                        } else {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("Distributor_Shipping_Address_Pos", MyApplication.mCheckedPostionDistributor);
                            editor.commit();
                        }
                        openCheckOrder();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Replaces container_cart with a new OrderReviewFragment unless one is already there, adding
     * the step to the back stack under "review". commitAllowingStateLoss lets this run from the
     * network callback even after the activity has saved its state.
     */
    private void openCheckOrder() {

        android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
        // getFragmentManager() is null once the fragment is detached, in which case no navigation
        // happens.
        if (getFragmentManager() != null) {
            Fragment current = fragmentManager.findFragmentById(R.id.container_cart);
            if (!(current instanceof OrderReviewFragment)) {
                OrderReviewFragment fragment = new OrderReviewFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.container_cart, fragment).addToBackStack("review").commitAllowingStateLoss();
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_address_change:

                cancelChangeAddress();

                break;
            case R.id.button_cart_continue:

                continueButtonClick();

                break;
            case R.id.button_add_new_address:

                addAddressClick();


                break;

        }
    }

    /**
     * Reads the saved position, with -1 when none is stored, and syncs distributorCartAddress to
     * it when the ids differ. If the list is non-empty, both following branches then take the
     * address at mCheckedPostionDistributor and post it when a connection exists; otherwise the
     * user is told to add an address.
     */
    private void continueButtonClick() {

        int pos = sharedPreferences.getInt("Distributor_Shipping_Address_Pos", -1);

        if (MyApplication.distributorCartAddress != null && CartInfoCollection.getDistributorAddressesList().size() > 0) {
            // Compares address ids rather than object references to decide whether the stored
            // address must be replaced by the one at the saved position.
            if (!CartInfoCollection.getDistributorAddressesList().get(pos).getCustomerAddressId().equals(MyApplication.distributorCartAddress.getCustomerAddressId())) {

                MyApplication.distributorCartAddress = CartInfoCollection.getDistributorAddressesList().get(pos);
            }
        }
        if (CartInfoCollection.getDistributorAddressesList().size() > 0 && MyApplication.distributorCartAddress != null) {
            if (NetworkUtilities.isConnectionAvailable(mContext)) {
                MyApplication.distributorCartAddress = CartInfoCollection.getDistributorAddressesList().get(MyApplication.mCheckedPostionDistributor);
                setCustomerAddress();
            } else {
                Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
            }
        } else if (CartInfoCollection.getDistributorAddressesList().size() > 0 && MyApplication.distributorCartAddress == null) {
            if (NetworkUtilities.isConnectionAvailable(mContext)) {
                MyApplication.distributorCartAddress = CartInfoCollection.getDistributorAddressesList().get(MyApplication.mCheckedPostionDistributor);
                setCustomerAddress();
            } else {
                Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Please Add Shipping Address.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks for an existing DistributorAddAddressFragment under the id distributor_add_address and
     * creates one only when none is found. The new fragment replaces this one in container_cart on
     * an unnamed back-stack entry, so pressing back returns to this list.
     */
    private void addAddressClick() {

        android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
        DistributorAddAddressFragment fragment = (DistributorAddAddressFragment) fragmentManager.findFragmentById(R.id.distributor_add_address);

        if (fragment == null) {
            fragment = new DistributorAddAddressFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.container_cart, fragment).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    private void cancelChangeAddress() {
        // Same effect as the toolbar back arrow: the activity pops this step.
        getActivity().onBackPressed();
    }
}
