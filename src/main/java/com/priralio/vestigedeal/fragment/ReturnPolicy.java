/*
 * Shows the store's return and refund policy as HTML fetched from a REST endpoint, inside a screen
 * that also carries a search toolbar and a delivery-location spinner. onCreateView binds the
 * views, creates the preferences and database helpers, starts the policy request, then builds the
 * main toolbar (which in turn sets up the search toolbar and its SearchView) and the location
 * spinner. A submitted search goes to SearchQueryApi with this fragment as its OnTaskCompleted
 * listener, so results come back through onSuccess or onError. Location clicks flow through
 * clickListenerView into either an immediate change or a confirmation dialog when the cart is
 * non-empty, and end by relaunching WarehouseV3Activity or popping the back stack. Saved state
 * lives in MyPrefs (delivery type, selected position), static MyApplication search fields and the
 * static CartInfoCollection lists.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.utility.SearchQueryApi;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerAdapterHomeDelivery;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Fragment whose options menu, location spinner and search results all act on app-wide state in
 * MyPrefs, MyApplication and CartInfoCollection, not on fields local to this screen.
 */
public class ReturnPolicy extends Fragment implements OnTaskCompleted {
    TextView main_title, header;
    ProgressBar progressBar;
    /**
     * Receives the policy HTML once the server reply arrives.
     */
    WebView txt_content;

    @BindView(R.id.tool_bar_returnpolicy)
    Toolbar mToolbar;
    @BindView(R.id.searchtoolbar)
    Toolbar searchToolbar;
    @BindView(R.id.locationList)
    Spinner locationSpinner;

    @BindView(R.id.locationImage)
    ImageView locationImage;

    /**
     * Source of the store list shown in store-pickup mode, and the store of the customer address
     * rewritten when a store is picked.
     */
    DataBaseCurdOperation dataBaseCurdOperation;
    Menu searchMenu;
    MenuItem searchMenuItem;
    EditText txtSearch;
    SearchView searchView;
    Context mContext;
    /**
     * Adapter used only when the delivery type is "storepickup"; the other one below serves
     * "delivery" and "browse".
     */
    SpinnerHomePageAdapter spinnerArrayAdapter;
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    MyPrefs myPrefs;
    LinearLayoutManager mLayoutManager;
    ClickListenerView clickListenerView;
    AdapterCallback mAdapterCallback;

    /**
     * Spinner position last applied; the store-pickup text-row branch compares against it so
     * re-picking the current store does nothing.
     */
    int iCurrentSelection;


    public ReturnPolicy() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view each time the fragment returns to the foreground, not just on
        // first creation.
        MyApplication.getInstance().trackScreenView("Return Policy Page");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no options menu callbacks, so the search action in
        // onOptionsItemSelected would never fire.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_return_policy,container,false);
        ButterKnife.bind(this, view);
        myPrefs=new MyPrefs(getActivity());
        mContext = getActivity();
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        // The progress bar has to be found before getReturnPolicy runs, because that method shows
        // it straight away.
        progressBar=view.findViewById(R.id.progress_bar);
        getReturnPolicy();

        txt_content=(WebView)view.findViewById(R.id.txt_content);

        main_title = (TextView) view.findViewById(R.id.main_title);
        // main_title must already be found, since toolBar writes the screen title into it.
        toolBar();
        // Reads the saved delivery type from myPrefs, so the spinner content depends on
        // preferences set on other screens.
        locationSpinnerCode();
        header = view.findViewById(R.id.header);
        header.setText("Best Deal Return/Refund Policies");
        return view;
    }

    /**
     * Shows a gray-tinted progress bar, sends a GET to "ReturnAndPolicyHtml" with no parameters,
     * and on a reply whose status is "success" (any letter case) loads its "data" string into the
     * WebView; every other outcome just hides the progress bar.
     */
    public void getReturnPolicy() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
        RestMagentoClient.get("ReturnAndPolicyHtml", null, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.info("VBD", "getReturnPolicy() Failed Response :" + responseString);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes JSON error replies into the string overload, so both failure kinds log
                // and hide the bar; a null error body is passed on as null.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.info("VBD", "getReturnPolicy() Success Response :" + response.toString());
                try {
                    String status = response.getString("status");
                    if (status != null && status.equalsIgnoreCase("success")) {
                        // getString throws if "webview_url" is absent; the catch below then takes
                        // over and the HTML in "data" is not loaded even when present.
                        response.getString("webview_url");
                        String htmlData=response.getString("data");
                        // A null base URL means relative links or images in the HTML have no base
                        // to resolve against.
                        txt_content.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);


                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Runs after the try block, so the bar is hidden on success, on a non-success
                // status and on a parsing exception alike.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Makes mToolbar the activity's action bar so this fragment's menu items appear on it, hides
     * MainActivity's shared bottom sheet when it exists, and makes the logo icon act as back.
     */
    private void toolBar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.logo);
        main_title.setText("Return/Refund Policies");
        if (MainActivity.bottomBarsheet!=null)
            MainActivity.bottomBarsheet.setVisibility(View.GONE);


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        setSearchToolbar();
    }
    /**
     * Fills the separate search toolbar with menu_search; tapping its navigation icon or
     * collapsing the search item hides that toolbar, with a circular reveal on Lollipop and later
     * or a plain GONE before that.
     */
    private void setSearchToolbar() {
        if (searchToolbar != null) {
            searchToolbar.inflateMenu(R.menu.menu_search);
            searchMenu = searchToolbar.getMenu();
            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else
                        searchToolbar.setVisibility(View.GONE);
                }
            });
            searchMenuItem = searchMenu.findItem(R.id.action_search);
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Returning true lets the action view expand; returning false would keep it
                    // closed.
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);

                    } else
                        searchToolbar.setVisibility(View.GONE);

                    return true; // Return true to collapse action view
                }
            });

            // Called only after searchMenu is assigned above, because initSearchView looks up the
            // search item in it.
            initSearchView();
        } else
            Logger.debug("toolbar", "setSearchtollbar: NULL");
    }
    /**
     * Styles the SearchView's text field and close icon, then attaches the query listener; it
     * depends on setSearchToolbar having filled searchMenu first.
     */
    public void initSearchView() {
        // Disable the submit button in the search view

        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();
        searchView.setSubmitButtonEnabled(false);

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_main);
        txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));
        txtSearch.setHint("Search for brands & products...");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextSize(12);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Same view as txtSearch, cast to the type the reflection call below targets.
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);

        // Sets the cursor drawable through TextView's private mCursorDrawableRes field; if the
        // field is missing on a platform version the exception is only printed and the default
        // cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor); // Sets a custom cursor drawable through reflection
        } catch (Exception e) {
            e.printStackTrace();
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }

            // This callback method is called when you press search button in the keypad of Mobile
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stored before any checks, so even an empty or too-short query replaces the last
                // query.
                MyApplication.lastQuery = query;
                if (!query.equalsIgnoreCase("")) {
                    // For a query such as "ab" this shows the three-character toast, yet the lines
                    // below still hide the search toolbar and clear focus.
                    callSearch(query);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else
                        searchToolbar.setVisibility(View.GONE);
                    searchView.clearFocus();
                } else
                    Toast.makeText(mContext, "Please Enter Brand Or Category You Want To Search", Toast.LENGTH_SHORT).show();

                return true;
            }

            // Call Search Query Api ForBrand and Category
            public void callSearch(String query) {
                // Queries under three characters, and requests made with no network, only show a
                // toast and leave the shared search state unchanged.
                if (query.length() >= 3) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {


                        // Clears sort and filter selections left over from an earlier listing so
                        // the new results start unsorted and unfiltered.
                        MyApplication.sortCheckedValueNon = -1;
                        MyApplication.sortingBasisNon = "";
                        MyApplication.filterDataNon.clear();
                        MyApplication.fromCategory = false;
                        MyApplication.sortDataArrayListNon.clear();
                        MyApplication.filterDataHashMapNon.clear();
                        // This fragment is the completion listener, so the search result is
                        // handled by onSuccess or onError below.
                        SearchQueryApi searchQueryApiBrandAndCategory = new SearchQueryApi(mContext, ReturnPolicy.this);
                        searchQueryApiBrandAndCategory.searchQueryAPI(query);
                        MyApplication.isWhichCategory = "search";
                        MyApplication.lastQuery = query;
                        // Clearing the field happens after lastQuery is saved, so the query
                        // survives for the results screen.
                        txtSearch.setText("");
                    } else
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * clickListener runs first because both adapters receive clickListenerView at construction.
     * "delivery" and "browse" get two rows: a location label and the "change" string. The label is
     * "P, C, S" when city and state are both set, otherwise just the pincode P. "browse" also
     * hides the location icon. Any other delivery type leaves the spinner with no adapter.
     */
    private void locationSpinnerCode() {
        clickListener();

        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {

            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);

        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {


            ArrayList<String> locations = new ArrayList<>();
            if (myPrefs.getState().equalsIgnoreCase("") || myPrefs.getCity().equalsIgnoreCase(""))
                locations.add(myPrefs.getPincodeHome());
            else
                locations.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());

            locations.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, locations, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            ArrayList<String> locations = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("")&&!myPrefs.getCity().equalsIgnoreCase("")) {
                locations.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                locations.add(myPrefs.getPincodeHome());
            }
            locations.add(getActivity().getResources().getString(R.string.change));

            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, locations, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);

            locationImage.setVisibility(View.GONE);
        }

        // Restores the position saved by earlier selections and records it as the current one for
        // later comparisons.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the search toolbar (the last circleReveal argument true shows it, false
            // elsewhere hides it) and expands the search field so typing can start at once.
            case R.id.action_search:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    AppUtils.circleReveal(mContext, searchToolbar, 1, true, true);
                } else
                    searchToolbar.setVisibility(View.VISIBLE);

                searchMenuItem.expandActionView();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the listener handed to the spinner adapters. Clicks on mainLayout mostly lead to a
     * full relaunch via landToWarehouse. Clicks on textView in store-pickup mode apply the chosen
     * store in place and pop the back stack. In every mode a non-empty cart goes through
     * cartInfoClearAlert first.
     */
    private void clickListener() {
        /**
         * here we implement the OnClickListener event in our adaptor class view
         */
        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View view, int position) {

                // Calls performClick on the spinner before the click is handled.
                locationSpinner.performClick();
                switch (view.getId()) {
                    case R.id.mainLayout:
                        switch (myPrefs.getDeliveryType()) {

                            case "storepickup":
                                iCurrentSelection = position;
                                // Store pickup checks only the dynamic and details cart lists;
                                // delivery below also checks the white-goods list.
                                if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                    cartInfoClearAlert(position, "storepickup", "mainLayout");

                                } else {
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setSelectedPos(position);
                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    landToWarehouse();

                                }

                                break;

                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(position, "delivery", "mainLayout");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(position);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                // Browse mode always asks for confirmation, whatever the cart
                                // holds, and passes position 0 instead of the clicked one.
                                cartInfoClearAlert(0, myPrefs.getDeliveryType(), "mainLayout");
                                break;
                        }
                        break;

                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // Re-selecting the store already in use does nothing, which avoids
                                // rewriting the address and popping the back stack.
                                if (iCurrentSelection != position) {
                                    if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                        cartInfoClearAlert(position, "storepickup", "textView");
                                    } else {
                                        // Replaces the saved customer address with the chosen
                                        // store, marks that store selected, and saves its zipcode
                                        // and warehouse code, so the store list must still hold an
                                        // entry at position.
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);
                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                                        myPrefs.setSelectedPos(position);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        iCurrentSelection = position;
                                        backPressCode(position);
                                    }
                                }

                                break;

                            case "delivery":

                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(position, "delivery", "textView");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(position);
                                    landToWarehouse();
                                }
                                break;

                            case "browse":
                                cartInfoClearAlert(position, "browse", "textView");
                                break;


                        }

                        break;


                }


            }
        };
    }


    /**
     * Clears the locked pincode and warehouse flag, starts WarehouseV3Activity and finishes the
     * host activity, so back navigation cannot return to this screen.
     */
    private void landToWarehouse() {
        Intent i = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(i);
        getActivity().finish();


    }

    /**
     * Saves the position, then if the back stack holds entries pops back to and including the
     * entry whose identifier is 0.
     */
    private void backPressCode(int position) {

        myPrefs.setSelectedPos(position);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(0,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
    /**
     * Asks the user to confirm emptying the cart before a location change. The later
     * setCancelable(false) wins, so only the buttons close it. OK picks one branch by delivery
     * type and source row; the comparisons ignore case, so "textView" matches "textview".
     */
    private void cartInfoClearAlert(final int position, final String delivery, final String textview) {

        final android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(mContext)
                .setMessage(R.string.cart_empty)
                .setCancelable(true).setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("textview")) {
                            iCurrentSelection = position;
                            dataBaseCurdOperation.deleteCustomerAddressList();
                            dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);
                            dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                            myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                            myPrefs.setSelectedPos(position);

                            // After clearing both lists the count sent to the callback is always
                            // 0; nothing happens when no callback is set.
                            CartInfoCollection.getCartItemDynamic().clear();
                            CartInfoCollection.getCartInfoDetailsList().clear();
                            if (mAdapterCallback != null) {
                                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size(), "storePickUp");
                            }
                            backPressCode(position);


                        } else if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("mainLayout")) {

                            myPrefs.setWarehouse(false);
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setSelectedPos(position);
                            landToWarehouse();

                        } else if (delivery.equalsIgnoreCase("browse")) {
                            myPrefs.setWarehouse(false);
                            // Leaving for browse mode also clears the pincode and warehouse code,
                            // unlike the other branches.
                            myPrefs.setPinCode("");
                            myPrefs.setDeliveryType("browse");
                            myPrefs.setWarehouseCode("");
                            myPrefs.setSelectedPos(position);
                            landToWarehouse();
                        } else if (delivery.equalsIgnoreCase("delivery")) {
                            myPrefs.setDeliveryType("delivery");
                            myPrefs.setWarehouse(false);
                            myPrefs.setSelectedPos(position);
                            landToWarehouse();
                        }
                        // Closes the dialog after a branch runs, even though the activity may
                        // already be finishing from landToWarehouse.
                        dialog.cancel();
                    }
                });
        dialogBuilder.create();
        dialogBuilder.show();
    }



    /**
     * Callback from SearchQueryApi. It shows DealFragment only when the main result list exists
     * and the product list is non-empty. The transaction goes on the back stack so back returns
     * here, and commitAllowingStateLoss avoids an exception when the result arrives after the
     * activity has saved its state.
     */
    @Override
    public void onSuccess() {
        if (MyApplication.productSearchMainList != null && MyApplication.productSearchList != null && MyApplication.productSearchList.size() > 0) {
            DealFragment dealFragment = DealFragment.newInstance(MyApplication.productSearchMainList, true);
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, dealFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onError(String controlId) {
        // Shows the error text from SearchQueryApi as a short toast.
        Toast.makeText(mContext, "" + controlId.toString(), Toast.LENGTH_SHORT).show();
    }

}
