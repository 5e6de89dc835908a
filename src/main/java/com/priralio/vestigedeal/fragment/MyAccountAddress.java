/*
 * Shows the customer's saved addresses in a list and opens AddAddressActivity either to add a new
 * address or with the Bundle that a list item supplies. onViewCreated sets up the toolbar, looks
 * up the views and starts the first load, then sets the back arrow, the title and the add button.
 * onResume loads the list again each time the fragment returns to the foreground.
 * customerAddressList posts to the address endpoint for MyApplication.customerID and maps the JSON
 * reply with Jackson into AddressMain. It then copies the addresses into CartInfoCollection and
 * binds them to MyAccountCustomerAdapter together with an item-click callback built just before
 * the adapter.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.AddAddressActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.account.MyAccountCustomerAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.EditItemClick;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.addresslist.AddressMain;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import org.json.JSONObject;

public class MyAccountAddress extends Fragment {

    TextView noAddress;
    TextView main_title;
    TextView title;
    RecyclerView addressRecycler;
    MyAccountCustomerAdapter myAccountCustomerAdapter;
    ProgressBar progressBar;
    NetworkServices networkServices;
    MyPrefs myPrefs;
    Button button_add_new_address;
    Toolbar mToolbar;
    /**
     * Stays null until clickListenerEdit runs inside a successful load, which happens just before
     * this value is handed to the adapter.
     */
    EditItemClick clickListenerView;
    /**
     * Set from getActivity() at the start of onViewCreated; the layout manager, the connectivity
     * checks and the toasts all use it.
     */
    Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called for this fragment, which is where the
        // search item is hidden.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only a MainActivity host has its search item looked up and hidden; with any other host
        // the menu is left as it is.
        if (getActivity() instanceof MainActivity) {
            MenuItem menuItem = menu.findItem(R.id.action_search);
            menuItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_address_account, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext must be set before findViewById, which uses it for the layout manager and the
        // first load; initValues and clickListener come last because they use mToolbar, title and
        // the add button that findViewById looks up.
        mContext = getActivity();
        toolBar(view);
        findViewById(view);
        initValues();
        clickListener();
    }

    private void toolBar(View v) {
        mToolbar = (Toolbar) v.findViewById(R.id.tool_bar_address);
        main_title = (TextView) v.findViewById(R.id.main_title);
        // noAddress is looked up only here, and the load callback relies on it to show the
        // empty-list message.
        noAddress = (TextView) v.findViewById(R.id.noAddress);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.backarrow);
        main_title.setText("My Consistency");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private void clickListener() {
        button_add_new_address.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent i = new Intent(getActivity(), AddAddressActivity.class);
                Bundle b = new Bundle();
                // The add button always sends "type" set to "add"; item taps instead forward the
                // Bundle that the adapter supplies.
                b.putString("type", "add");
                i.putExtras(b);
                startActivity(i);
            }
        });
    }

    private void initValues() {
        myPrefs = new MyPrefs(getContext());
        networkServices = ServiceManager.createService(NetworkServices.class);
        mToolbar.setNavigationIcon(R.drawable.backarrow);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // title is looked up from the same R.id.main_title view as main_title, so this text
        // replaces the one toolBar set.
        title.setText("My Address Book");
    }

    private void findViewById(View v) {
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        addressRecycler = (RecyclerView) v.findViewById(R.id.recycler_view_add_new);
        mToolbar = (Toolbar) v.findViewById(R.id.tool_bar_address);
        title = (TextView) v.findViewById(R.id.main_title);
        button_add_new_address = (Button) v.findViewById(R.id.button_add_new_address);
        // The layout manager is attached before any load, so the adapter set later in the callback
        // lays its rows out vertically.
        addressRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // onResume, which follows onViewCreated, requests the list as well, so each reply that
        // arrives rebuilds the adapter in turn.
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            customerAddressList();
        } else Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so addresses added or changed in
        // AddAddressActivity appear once it closes.
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            customerAddressList();
        } else Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();

    }


    private void customerAddressList() {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            progressBar.setVisibility(View.VISIBLE);
            // Tints the spinner gray by multiplying its drawable colours.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            // POST with no request params; the customer ID is appended to the path.
            RestMagentoClient.post("custAddressListByZipcode/" + MyApplication.customerID, null, new JsonHttpResponseHandler() {
                // Both failure overloads, for text and for JSON error bodies, hide the spinner and
                // show the same toast.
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

                @Override
                public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressBar.setVisibility(View.GONE);
                    Logger.error("response", response.toString());
                    AddressMain addressMain = null;
                    final ObjectMapper mapper = new ObjectMapper();
                    try {
                        // If mapping throws, addressMain stays null and nothing changes except
                        // that the spinner is hidden.
                        addressMain = mapper.readValue(response.toString(), AddressMain.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The status is compared ignoring case; any other status leaves the list and
                    // the empty message untouched.
                    if (addressMain != null && addressMain.getStatus().equalsIgnoreCase("success")) {
                        if (addressMain.getData() != null && addressMain.getData().size() > 0) {
                            noAddress.setVisibility(View.GONE);
                            addressRecycler.setVisibility(View.VISIBLE);
                            // The list held by CartInfoCollection is emptied and then given the
                            // new addresses, so it reflects this reply.
                            CartInfoCollection.getCustomerAddressesList().clear();
                            CartInfoCollection.setCustomerAddressesList(addressMain.getData());
                            // Must run before the adapter is built, because clickListenerView is
                            // null until this call and the adapter receives its current value.
                            clickListenerEdit();
                            myAccountCustomerAdapter = new MyAccountCustomerAdapter(mContext, addressMain.getData(), clickListenerView);
                            addressRecycler.setAdapter(myAccountCustomerAdapter);
                            myAccountCustomerAdapter.notifyDataSetChanged();
                        } else {
                            // A successful reply with null or empty data hides the list and shows
                            // the no-address message.
                            noAddress.setVisibility(View.VISIBLE);
                            addressRecycler.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();

    }


    private void clickListenerEdit() {
        clickListenerView = new EditItemClick() {
            @Override
            public void onItemClick(Bundle b) {
                // The Bundle from the adapter is forwarded unchanged as the activity's extras.
                Intent i = new Intent(getActivity(), AddAddressActivity.class);
                i.putExtras(b);
                startActivity(i);
            }
        };
    }
}
