/*
 * Loads and lists the customer's orders. onCreateView reads the customer ID from the "MyPrefs"
 * shared preferences, finds the header views and the list, sets up the toolbar and calls
 * getMyOrders when a connection is available. getMyOrders sends a GET request for that ID. A
 * "success" reply is mapped with Jackson into MyOrdersDTO, passed to ParseHelper.parseMyOrders,
 * and MyApplication.myOrdersLists is then bound to ActiveOrdersAdapter; any other status hides the
 * headers and shows the server's message. onResume records a screen view with the application's
 * tracker.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.ActiveOrdersAdapter;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.MyOrdersDTO;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragment extends Fragment {

    TextView textNoOrder, status, date, header, orderNumber;
    View seperator;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    ActiveOrdersAdapter activeOrdersAdapter;
    ProgressBar progressBar;

    String customerID;
    TextView main_title;
    private SharedPreferences sharedPreferences;
    /**
     * Name of the shared preferences file read in onCreateView; the customer ID is stored there
     * under "customerID".
     */
    public static final String MyPREFERENCES = "MyPrefs";
    Toolbar toolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_1, container, false);
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // A missing key yields an empty string, which still goes into the request path.
        customerID = sharedPreferences.getString("customerID", "");

        Logger.error("VBD", "Customer ID for My Orders" + customerID);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        orderNumber = (TextView) view.findViewById(R.id.orderNumber);
        status = (TextView) view.findViewById(R.id.status);
        date = (TextView) view.findViewById(R.id.date);
        textNoOrder = (TextView) view.findViewById(R.id.textNoOrder);
        seperator = view.findViewById(R.id.seperator);


        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_activejobs);
        toolBar(view);
        // The comparison ignores case; the flag is cleared only when it equals "orderlisting", and
        // any other value is kept.
        if (MyApplication.screenName.equalsIgnoreCase("orderlisting")) {
            MyApplication.screenName = "";
        }
        // Without a connection only a toast is shown, and the headers and list keep the state the
        // layout gives them.
        if (NetworkUtilities.isConnectionAvailable(getContext())) {
            getMyOrders();
        } else {
            Toast.makeText(getActivity(), R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void toolBar(View v) {
        toolbar = (Toolbar) v.findViewById(R.id.toolbar_order_list);
        main_title = (TextView) v.findViewById(R.id.main_title);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        main_title.setText("My Orders");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and can hide the search item.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the MainActivity menu has its search item hidden; other hosts keep their menu.
        if (getActivity() instanceof MainActivity) {
            MenuItem menuItem = menu.findItem(R.id.action_search);
            menuItem.setVisible(false);
        }
    }


    /**
     * Shows the spinner and returns at once; the views change only in the callbacks below, and
     * each of them hides the spinner.
     */
    public void getMyOrders() {

        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        RestMagentoClient.get("salesOrdersMinified/" + customerID, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Logger.error("Response", response.toString());
                // JsonParseException and JsonMappingException extend IOException, so they must be
                // caught before it; each catch only prints, and the views keep whatever state they
                // reached before the throw.
                try {
                    // On success the header row, separator and list are shown and the no-order
                    // text hidden before the body is parsed.
                    if (response != null && response.getString("status").equalsIgnoreCase("success")) {
                        orderNumber.setVisibility(View.VISIBLE);
                        status.setVisibility(View.VISIBLE);
                        seperator.setVisibility(View.VISIBLE);
                        date.setVisibility(View.VISIBLE);
                        textNoOrder.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new LinearLayoutManager is attached on each successful reply,
                        // replacing any earlier one.
                        mLayoutManager = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(mLayoutManager);




                        ObjectMapper mapper = new ObjectMapper();
                        // The whole reply, including its status field, is mapped into MyOrdersDTO.
                        MyOrdersDTO myOrdersDTO = mapper.readValue(response.toString(), MyOrdersDTO.class);
                        ParseHelper parseHelper = new ParseHelper();
                        parseHelper.parseMyOrders(myOrdersDTO);
                        // The adapter reads MyApplication.myOrdersLists after parseMyOrders runs;
                        // when that list is null or empty no adapter is set, so the list is
                        // visible but shows no rows.
                        if (MyApplication.myOrdersLists != null && !MyApplication.myOrdersLists.isEmpty()) {
                            activeOrdersAdapter = new ActiveOrdersAdapter(getContext(), MyApplication.myOrdersLists);
                            recyclerView.setAdapter(activeOrdersAdapter);
                        }
                    } else {
                        orderNumber.setVisibility(View.GONE);
                        status.setVisibility(View.GONE);
                        date.setVisibility(View.GONE);
                        textNoOrder.setVisibility(View.VISIBLE);
                        // The server's "message" text replaces the no-order text; if the key is
                        // missing, a JSONException is thrown, caught below, and the text stays as
                        // it was.
                        textNoOrder.setText(response.getString("message"));
                        seperator.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Placed after the try so that the spinner is hidden whether parsing succeeded or
                // threw.
                progressBar.setVisibility(View.GONE);
            }

            // Failures of either kind only hide the spinner; no message is shown and the views
            // keep their earlier state.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports "My Order Page" to the application's tracker.
        MyApplication.getInstance().trackScreenView("My Order Page");
    }
}
