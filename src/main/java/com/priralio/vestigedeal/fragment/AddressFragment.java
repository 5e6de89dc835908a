/*
 * Shows the customer's saved addresses from CartInfoCollection in a RecyclerView and lets the user
 * edit one, add a new one or confirm one for checkout. The "where_from" argument picks the mode.
 * "profile" hides the toolbar and order strip and opens AddAddressFragment in R.id.container. Any
 * other value shows them and uses R.id.container_cart. The continue button takes
 * MyApplication.cartCustomerAddress from the list at MyApplication.mCheckedPostion and calls
 * setCustomerAddress, which posts it as both billing and shipping address for the child cart; on a
 * "success" status the position is saved and OrderReviewFragment replaces the cart container.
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
import android.util.Log;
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
import com.priralio.vestigedeal.adapter.CustomerAddressAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressFragment extends Fragment {

    Context mContext;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    Button button_add_new_address, button_cart_continue;
    CustomerAddressAdapter reviewAdapter;
    TextView cancel_address_change, title, header_label;
    /**
     * Opened from the "MyPrefs" file; it supplies the guest or customer mode, the guest email and
     * the saved shipping position.
     */
    private SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    Toolbar toolbar;
    LinearLayout linearLayout;
    ImageView logo;
    MyPrefs myPrefs;
    /**
     * Read once in onCreateView from the "Mode" preference and null when never stored;
     * setCustomerAddress sends guest data only when it equals "guest", ignoring case, and customer
     * data otherwise.
     */
    private String mode;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_address, container, false);
        myPrefs = new MyPrefs(getActivity());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // The fragment must be created with a "where_from" string argument, because every mode
        // check below calls equalsIgnoreCase on it.
        final String where_from = getArguments().getString("where_from");
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mode = sharedPreferences.getString("Mode", null);
        toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar_address);
        // Only outside the profile screen does this toolbar become the activity's action bar; in
        // profile mode it is hidden further down.
        if (!where_from.equalsIgnoreCase("profile")){
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
        linearLayout = (LinearLayout) rootView.findViewById(R.id.orderInfo);
        title = (TextView) rootView.findViewById(R.id.main_title);
        header_label = (TextView) rootView.findViewById(R.id.header);
        title.setText("Select An Address");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Logs the current address list at error level so it shows in filtered logs.
        Logger.error("ListtingAPI", "" + CartInfoCollection.getCustomerAddressesList());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_add_new);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the shared list itself and the mode, and hands back a Bundle describing
        // the tapped row.
        reviewAdapter = new CustomerAddressAdapter(getContext(), CartInfoCollection.getCustomerAddressesList(), where_from);
        reviewAdapter.setOnItemClickListener(new CustomerAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Bundle b) {
                // Opens AddAddressFragment in the container for the current mode, passing the
                // row's bundle plus "is_profile" as "yes" or "no". The findFragmentById check
                // skips the transaction when a fragment with that id is already attached.
                if (where_from.equalsIgnoreCase("profile")) {
                    FragmentManager fm = getFragmentManager();
                    AddAddressFragment fragmentCategoryDetail = (AddAddressFragment) fm.findFragmentById(R.id.fragment_add_address);
                    if (fragmentCategoryDetail == null) {
                        fragmentCategoryDetail = new AddAddressFragment();
                        b.putString("is_profile", "yes");
                        fragmentCategoryDetail.setArguments(b);
                        fm.beginTransaction().replace(R.id.container, fragmentCategoryDetail).addToBackStack(null).commit();
                    }
                } else {
                    FragmentManager fm = getFragmentManager();
                    AddAddressFragment fragmentCategoryDetail = (AddAddressFragment) fm.findFragmentById(R.id.fragment_add_address);
                    if (fragmentCategoryDetail == null) {
                        fragmentCategoryDetail = new AddAddressFragment();
                        b.putString("is_profile", "no");
                        fragmentCategoryDetail.setArguments(b);
                        fm.beginTransaction().replace(R.id.container_cart, fragmentCategoryDetail).addToBackStack(null).commit();
                    }
                }
            }
        });
        recyclerView.setAdapter(reviewAdapter);
        // Nested scrolling is turned on only in profile mode.
        if (where_from.equalsIgnoreCase("profile")){
            recyclerView.setNestedScrollingEnabled(true);
        }

        button_add_new_address = (Button) rootView.findViewById(R.id.button_add_new_address);
        button_add_new_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding works like editing, but the new bundle carries "type" = "add" and the
                // back-stack entry is named "addaddress" instead of being unnamed.
                if (where_from.equalsIgnoreCase("profile")) {
                    FragmentManager fm = getFragmentManager();
                    AddAddressFragment fragmentCategoryDetail = (AddAddressFragment) fm.findFragmentById(R.id.fragment_add_address);
                    if (fragmentCategoryDetail == null) {
                        fragmentCategoryDetail = new AddAddressFragment();
                        Bundle b = new Bundle();
                        b.putString("type", "add");
                        b.putString("is_profile", "yes");
                        fragmentCategoryDetail.setArguments(b);
                        fm.beginTransaction().replace(R.id.container, fragmentCategoryDetail).addToBackStack("addaddress").commit();
                    }
                } else {
                    FragmentManager fm = getFragmentManager();
                    AddAddressFragment fragmentCategoryDetail = (AddAddressFragment) fm.findFragmentById(R.id.fragment_add_address);
                    if (fragmentCategoryDetail == null) {
                        fragmentCategoryDetail = new AddAddressFragment();
                        Bundle b = new Bundle();
                        b.putString("type", "add");
                        b.putString("is_profile", "no");
                        fragmentCategoryDetail.setArguments(b);
                        fm.beginTransaction().replace(R.id.container_cart, fragmentCategoryDetail).addToBackStack("addaddress").commit();
                    }
                }
            }
        });

        cancel_address_change = (TextView) rootView.findViewById(R.id.cancel_address_change);
        cancel_address_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        button_cart_continue = (Button) rootView.findViewById(R.id.button_cart_continue);
        button_cart_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the saved shipping position, or -1 when none is stored. If it lies inside
                // the list and an address is already chosen with a different id, the saved entry
                // replaces it. For example, a saved 2 in a three-item list takes item 2.
                int postion = sharedPreferences.getInt("Shipping_Address_Pos", -1);
                if (MyApplication.cartCustomerAddress != null && postion >= 0 && postion < CartInfoCollection.getCustomerAddressesList().size()) {
                    if (!CartInfoCollection.getCustomerAddressesList().get(postion).getCustomerAddressId().equals(MyApplication.cartCustomerAddress.getCustomerAddressId())) {
                        MyApplication.cartCustomerAddress = CartInfoCollection.getCustomerAddressesList().get(postion);
                    }
                }
                // With a non-empty list, whether or not an address was chosen, an available
                // connection leads to the item at mCheckedPostion being sent; without a connection
                // a toast is shown. An empty list only asks the user to add an address.
                if (CartInfoCollection.getCustomerAddressesList().size() > 0 && MyApplication.cartCustomerAddress != null) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)){
                        MyApplication.cartCustomerAddress = CartInfoCollection.getCustomerAddressesList().get(MyApplication.mCheckedPostion);
                        setCustomerAddress();
                    } else {
                        Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
                    }
                } else if (CartInfoCollection.getCustomerAddressesList().size() > 0 && MyApplication.cartCustomerAddress == null) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)){
                        MyApplication.cartCustomerAddress = CartInfoCollection.getCustomerAddressesList().get(MyApplication.mCheckedPostion);
                        setCustomerAddress();
                    } else {
                        Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Add Shipping Address.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The mode also decides whether the toolbar and order strip show and which header text
        // appears.
        if (where_from.equalsIgnoreCase("profile")) {
            toolbar.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            header_label.setText("My Address List");
        } else {
            toolbar.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            header_label.setText("Confirm Your Shiping Address");
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name each time the fragment resumes.
        MyApplication.getInstance().trackScreenView("Address Page");
    }

    /**
     * Builds one form request from MyApplication.cartCustomerAddress, which must be non-null. The
     * same fields go under "b_" and "s_" prefixes, and the request is posted to
     * cartSetCustomerAddress/<child cart id>. The result arrives on the handler callbacks: a toast
     * on failure, or the move to order review on success.
     */
    public void setCustomerAddress() {
        String mChildCardId = myPrefs.getChildCartId();
        String customerEmailId = sharedPreferences.getString("Customer_Email", null);
        CustomerAddress setCustomerAddress = MyApplication.cartCustomerAddress;
        String collectStreet = null;
        try {
            ObjectMapper mMapper = new ObjectMapper();
            // Both street lines are sent as one JSON array string, with nulls replaced by empty
            // strings; street "A" and a null street2 give ["A",""].
            collectStreet = mMapper.writeValueAsString(new String[] {setCustomerAddress.getStreet() == null ? "" : setCustomerAddress.getStreet(),
                   setCustomerAddress.getStreet2() == null ? "" : setCustomerAddress.getStreet2()});
        } catch (JsonProcessingException e) {
            // If serialization fails, collectStreet stays null and is posted as such in both
            // street fields.
            e.printStackTrace();
        }
        Log.i("VBD", "Customer Email Guest :" + customerEmailId);
        Log.i("VBD", "Customer Email User  :" + MyApplication.emailID);
        Log.i("VBD", "Address Id :" + setCustomerAddress.getCustomerAddressId() + "-Street :" + collectStreet + "-CART ID :" + mChildCardId);
        RequestParams requestParams = new RequestParams();
        // Guests are identified by the stored "Customer_Email", and signed-in customers by
        // MyApplication.emailID.
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            requestParams.put("mode", "guest");
            requestParams.put("email", customerEmailId);
        } else {
            requestParams.put("mode", "customer");
            requestParams.put("email", MyApplication.emailID);
        }

        // Billing Address
        requestParams.put("b_mode", "billing");
        // The address id is sent once, without a prefix, and serves both the billing and the
        // shipping part.
        requestParams.put("address_id", setCustomerAddress.getCustomerAddressId());
        requestParams.put("b_firstname", setCustomerAddress.getFirstname());
        requestParams.put("b_lastname", setCustomerAddress.getLastname());
        requestParams.put("b_street", collectStreet);
        requestParams.put("b_city", setCustomerAddress.getCity());
        requestParams.put("b_region", setCustomerAddress.getRegion());
        requestParams.put("b_postcode", setCustomerAddress.getPostcode());
        requestParams.put("b_country_id", setCustomerAddress.getCountryId());
        requestParams.put("b_telephone", setCustomerAddress.getTelephone());
        requestParams.put("b_is_default_billing", "1");

        // Shipping Address
        requestParams.put("s_mode", "shipping");
        requestParams.put("s_firstname", setCustomerAddress.getFirstname());
        requestParams.put("s_lastname", setCustomerAddress.getLastname());
        requestParams.put("s_street", collectStreet);
        requestParams.put("s_city", setCustomerAddress.getCity());
        requestParams.put("s_region", setCustomerAddress.getRegion());
        requestParams.put("s_postcode", setCustomerAddress.getPostcode());
        requestParams.put("s_country_id", setCustomerAddress.getCountryId());
        requestParams.put("s_telephone", setCustomerAddress.getTelephone());
        requestParams.put("s_is_default_shipping", "1");
        // Warehouse Code
        try {
            // Attaches the current warehouse code; any exception from put is printed and the
            // request still goes out without it.
            requestParams.put("wcode", MyApplication.currentWarehouse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.error("ISO", "CAR Address Set Request :" + requestParams.toString());
        RestMagentoClient.post("cartSetCustomerAddress/" + mChildCardId, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("VBD", "setCustomerAddress() Error RESPOSNE :" + responseString);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Turns a JSON error body into a string (null stays null) and passes it to the
                // string overload, so both failure paths share the logging and the toast.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("VBD", "setCustomerAddress() RESPOSNE :" + response.toString());
                try {
                    // getString throws when "status" is missing; the catch then only prints the
                    // error and the user sees nothing.
                    String mStatus = response.getString("status");
                    if (mStatus.equalsIgnoreCase("success")) {
                        // Takes the address from the list at mCheckedPostion and stores that
                        // position as "Shipping_Address_Pos", which the continue button reads next
                        // time. commit writes the preference synchronously before navigation.
                        MyApplication.cartCustomerAddress = CartInfoCollection.getCustomerAddressesList().get(MyApplication.mCheckedPostion);
                        if (MyApplication.cartCustomerAddress==null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("Shipping_Address_Pos", MyApplication.mCheckedPostion);
                            editor.commit();
                        } else {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("Shipping_Address_Pos", MyApplication.mCheckedPostion);
                            editor.commit();
                        }
                        openCheckOrder();
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Replaces the cart container with OrderReviewFragment unless one is already there, and pushes
     * the back-stack entry "review". The null check stops a late response from navigating after
     * the fragment is detached. commitAllowingStateLoss avoids the exception that commit throws
     * once the activity has saved its state.
     */
    private void openCheckOrder() {
        FragmentManager fm = getFragmentManager();
        if (getFragmentManager() != null) {
            if (!(fm.findFragmentById(R.id.container_cart) instanceof OrderReviewFragment)) {
                OrderReviewFragment fragmentCategoryDetail = new OrderReviewFragment();
                fm.beginTransaction().replace(R.id.container_cart, fragmentCategoryDetail).addToBackStack("review").commitAllowingStateLoss();
            }
        }
    }
}
