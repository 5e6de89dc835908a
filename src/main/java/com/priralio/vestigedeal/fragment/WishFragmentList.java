/*
 * Shows the customer's wishlist in a two-column grid loaded from the wishListitems/ endpoint. Each
 * row can be removed, added to the shopping bag or bought at once, and configurable products go to
 * a detail page where colour and size are picked. A location spinner in the toolbar switches
 * between store pickup, delivery and browse modes; a switch that would drop a non-empty cart first
 * asks for confirmation, a store change picked from the list pops the back stack, and the other
 * changes finish the host activity and open the warehouse screen. A search toolbar runs product
 * searches through SearchQueryApi and opens the results in a DealFragment through the
 * OnTaskCompleted callbacks. State is shared through MyPrefs, the static cart collections and
 * MyApplication fields, and onViewCreated must set up context, prefs, views and listeners before
 * the spinner adapters and the network call use them.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.WishListAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.interfaces.WishHolderListener;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.model.productinfov2.AllOptionV2;
import com.priralio.vestigedeal.model.productinfov2.ProductInfoV2;
import com.priralio.vestigedeal.model.productinfov2.ProductInfoV2Data;
import com.priralio.vestigedeal.model.wishlist.WishListInner;
import com.priralio.vestigedeal.model.wishlist.WishListModel;
import com.priralio.vestigedeal.model.wishlist.WishRemoved;
import com.priralio.vestigedeal.utility.GridSpacingItemDecoration;
import com.priralio.vestigedeal.utility.SearchQueryApi;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerBrowseAdapter;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.beans.StorePickup;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WishFragmentList extends Fragment implements OnTaskCompleted, AdapterCallback {
    Toolbar toolbar;
    SearchView searchView;
    Menu searchMenu;
    MenuItem searchMenuItem;
    ProgressBar progressBar;
    MyPrefs myPrefs;
    RecyclerView wishRecyclerView;
    ImageView logo;
    TextView title;
    EditText txtSearch;
    GridLayoutManager gridLayoutManager;
    WishListAdapter wishListAdapter;
    /**
     * Column count handed to GridSpacingItemDecoration; the GridLayoutManager in onViewCreated is
     * built with a literal 2 that has to match it.
     */
    int spanCount = 2; // 2 columns
    /**
     * Gap between grid cells as passed to GridSpacingItemDecoration; includeEdge below also
     * applies that gap on the outer edges of the grid.
     */
    int spacing = 5;
    boolean includeEdge = true;
    Toolbar searchToolbar;
    DataBaseCurdOperation dataBaseCurdOperation;
    Spinner locationSpinner;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    SpinnerBrowseAdapter browseAdapter;
    Context mContext;
    /**
     * Points at this fragment itself, so cart changes made here come back to onMethodCallback,
     * which refreshes the menu or opens the cart.
     */
    AdapterCallback mAdapterCallback;
    ImageView locationImage;
    TextView noItemWishlist;
    /**
     * Spinner position that was last applied. The textView branch of the store list compares a
     * tapped position against it, and a tap on the same store does nothing.
     */
    int iCurrentSelection;
    /**
     * Row listener for the spinner adapters. clickListener() must assign it before
     * locationSpinnerCode builds an adapter, or the adapters receive null.
     */
    ClickListenerView clickListenerView;
    /**
     * Row listener for the wishlist adapter. clickAdapterListen rebuilds it for each list that is
     * shown, so its callbacks index into that list.
     */
    WishHolderListener onViewClickListner;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it; the views are looked up later in
        // onViewCreated.
        return inflater.inflate(R.layout.wish_fragment_new, container, false);
    }


    private void adapterInit() {
        try {
            // The fragment implements AdapterCallback itself, so this assignment routes callbacks
            // to its own onMethodCallback.
            mAdapterCallback = this;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    private void landToWarehouse() {
        // The pincode lock is cleared and the warehouse flag reset before the warehouse screen
        // starts. That screen therefore opens without a chosen location.
        Intent intent = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(intent);
        // Finishing the host activity means pressing back from the warehouse screen does not
        // return here.
        getActivity().finish();
    }


    private void clickListener() {

        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View view, final int iCurrentSelection) {

                // Runs on every row click, before the view id is examined, whatever row was
                // tapped.
                WishFragmentList.this.locationSpinner.performClick();

                switch (view.getId()) {
                    // A mainLayout tap changes the mode through the warehouse screen. A non-empty
                    // cart first goes through cartInfoClearAlert, whose OK path makes the same
                    // pref changes.
                    case R.id.mainLayout:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                WishFragmentList.this.iCurrentSelection = iCurrentSelection;
                                // Store pickup only checks the dynamic and details carts. Delivery
                                // below also checks the white-goods list.
                                if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                    cartInfoClearAlert(iCurrentSelection, "storepickup", "mainLayout");
                                } else {
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setSelectedPos(iCurrentSelection);
                                    // The spinner is moved to the saved position before the
                                    // activity is finished by landToWarehouse.
                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    landToWarehouse();
                                }
                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(iCurrentSelection, "delivery", "mainLayout");

                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(iCurrentSelection);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                // In browse mode the alert always appears, even with an empty
                                // cart, and always passes position 0.
                                cartInfoClearAlert(0, myPrefs.getDeliveryType(), "mainLayout");
                                break;
                        }
                        break;

                    // A textView tap in store-pickup mode switches the store in place and then
                    // pops back. The delivery and browse cases still go through the warehouse
                    // screen.
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                if (WishFragmentList.this.iCurrentSelection != iCurrentSelection) {
                                    // The field is updated only once the store is switched, so a
                                    // cancelled alert keeps the previous position.
                                    if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                        cartInfoClearAlert(iCurrentSelection, "storepickup", "textView");
                                    } else {
                                        // Replaces the single stored customer address with the
                                        // tapped store. The store list is read from the database
                                        // by index, so the position must be within getStoreList().
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(iCurrentSelection), myPrefs);

                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(iCurrentSelection).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(iCurrentSelection).getZipcode());
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(iCurrentSelection).getWarehouseCode());
                                        myPrefs.setSelectedPos(iCurrentSelection);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        WishFragmentList.this.iCurrentSelection = iCurrentSelection;

                                        // Stores the position again and pops the whole back stack
                                        // so the screens below reload for the new store.
                                        backPress(iCurrentSelection);

                                    }

                                }
                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(iCurrentSelection, "delivery", "textView");

                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(iCurrentSelection);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                // Browse mode always shows the alert here too, and its OK path
                                // resets the pincode and warehouse code.
                                cartInfoClearAlert(iCurrentSelection, "browse", "textView");
                                break;
                        }


                        break;
                }

            }
        };


    }

    /**
     * Asks before a location switch that would empty the cart. Cancel only dismisses the dialog
     * and changes nothing. OK applies the switch chosen by delivery and by textview, which is the
     * tapped view's name and is compared case-insensitively, so "textView" matches "textview".
     */
    private void cartInfoClearAlert(final int position, final String delivery, final String textview) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.cart_empty).setCancelable(true).setCancelable(false).
                setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Same store switch as the direct textView path, except that the two
                        // pickup carts are emptied first.
                        if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("textview")) {
                            dataBaseCurdOperation.deleteCustomerAddressList();
                            dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);
                            dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                            myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                            myPrefs.setSelectedPos(position);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());
                            iCurrentSelection = position;
                            CartInfoCollection.getCartItemDynamic().clear();
                            CartInfoCollection.getCartInfoDetailsList().clear();
                            // The count is taken after the clears, so it is 0 and onMethodCallback
                            // only refreshes the options menu.
                            mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size(), "storePickUp");
                            backPress(position);
                        } else if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("mainLayout")) {
                            myPrefs.setWarehouse(false);
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setSelectedPos(position);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());
                            landToWarehouse();
                        } else if (delivery.equalsIgnoreCase("browse")) {
                            myPrefs.setWarehouse(false);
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

                        // Reached after each branch above; a storepickup call whose textview is
                        // neither name only closes the dialog.
                        dialog.cancel();
                    }
                });
        builder.create();
        builder.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity serves as context. It must be set before findById, which builds
        // MyPrefs and the database helper from it.
        mContext = getActivity();
        adapterInit();
        // Must run before apiWishList and locationSpinnerCode, which use progressBar, myPrefs and
        // dataBaseCurdOperation.
        findById(view);
        // Casts the host to MainActivity and AppCompatActivity, so this fragment only works inside
        // MainActivity.
        toolbarInflation(view);
        clickEvents();
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        wishRecyclerView.setLayoutManager(gridLayoutManager);
        wishRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        // Without a connection the list is never requested and the empty-wishlist message stays
        // hidden.
        if (NetworkUtilities.isConnectionAvailable(getContext())) {
            apiWishList();
        } else {
            Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
        }
        // Both views are looked up here because setSearchToolbar needs searchToolbar and the
        // browse branch of locationSpinnerCode hides locationImage.
        searchToolbar = (Toolbar) view.findViewById(R.id.searchtoolbar);
        locationImage = (ImageView) view.findViewById(R.id.locationImage);
        setSearchToolbar(view);
        locationSpinnerCode(view);

    }

    /**
     * Fills the location spinner according to the saved delivery type. Store pickup lists the
     * stores from the database; delivery and browse show a single "change" entry whose tap opens
     * the mode switch.
     */
    private void locationSpinnerCode(View view) {

        locationSpinner = (Spinner) view.findViewById(R.id.locationList);

        // Builds clickListenerView before any adapter below receives it.
        clickListener();

        // A delivery type other than these three leaves the spinner without an adapter.
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {

            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);

        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {

            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(getActivity().getResources().getString(R.string.change));
            browseAdapter = new SpinnerBrowseAdapter(mContext, arrayList, clickListenerView);
            locationSpinner.setAdapter(browseAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {

            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(getActivity().getResources().getString(R.string.change));
            browseAdapter = new SpinnerBrowseAdapter(getContext(), arrayList, clickListenerView);
            locationSpinner.setAdapter(browseAdapter);
            locationImage.setVisibility(View.GONE);

        }

        // Restores the saved position. With no adapter set, getSelectedItemPosition returns
        // INVALID_POSITION (-1), and that value is what iCurrentSelection then holds.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();

    }


    private void clickEvents() {

    }

    /**
     * Inflates menu_search into the separate search toolbar and wires how it hides. The navigation
     * button and collapsing the search item both hide it, with the AppUtils reveal animation on
     * API 21 and above and by plain GONE below that.
     */
    public void setSearchToolbar(View view) {

        if (searchToolbar != null) {

            searchToolbar.inflateMenu(R.menu.menu_search);
            searchMenu = searchToolbar.getMenu();

            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }
                }
            });

            // This menu item is also expanded from onOptionsItemSelected when the main toolbar's
            // search action is chosen.
            searchMenuItem = searchMenu.findItem(R.id.action_search);
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);

                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }
                    // Returning true lets the collapse go ahead; the expand handler below returns
                    // true for the same reason.
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            });

            // Must run after searchMenu is assigned above, because it reads the action view from
            // it.
            initSearchView();

        } else {
            // Without the toolbar view searchMenu stays unset and initSearchView is not called.
            Logger.debug("toolbar", "setSearchtollbar: NULL");
        }
    }


    /**
     * Styles the SearchView's inner text field and close button and sends submitted queries to
     * callSearch. Typing alone does nothing, because onQueryTextChange only returns true.
     */
    public void initSearchView() {
        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();

        // Enable/Disable Submit button in the keyboard
        searchView.setSubmitButtonEnabled(false);

        // Change search close button image
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_main);

        txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));
        txtSearch.setHint("Search for brands & products...");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextSize(12);
        txtSearch.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        // The same search_src_text view as txtSearch, cast to AutoCompleteTextView for the
        // reflection below.
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // Custom cursor drawable via reflection
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // The raw query is stored before it is validated, so even an empty submit
                // overwrites lastQuery.
                MyApplication.lastQuery = query;
                // An empty query only shows a toast and leaves the toolbar open.
                if (!query.equalsIgnoreCase("")) {
                    callSearch(query);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }
                    searchView.clearFocus();
                } else {
                    Toast.makeText(mContext, "Please Enter Brand Or Category You Want To Search", Toast.LENGTH_SHORT).show();
                }

                return true;
            }

            public void callSearch(String query) {

                // Queries shorter than three characters are refused; for example "tv" (length 2)
                // shows the three_length message and sends no request.
                if (query.length() >= 3) {

                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Resets the global sort and filter state so a new search starts unsorted
                        // and unfiltered.
                        MyApplication.sortCheckedValueNon = -1;
                        MyApplication.sortingBasisNon = "";
                        MyApplication.filterData.clear();
                        MyApplication.fromCategory = false;
                        MyApplication.sortDataArrayList.clear();
                        MyApplication.filterDataHashMap.clear();
                        // This fragment is the OnTaskCompleted target, so the result arrives in
                        // onSuccess or onError below.
                        new SearchQueryApi(mContext, WishFragmentList.this).searchQueryAPI(query);
                        MyApplication.isWhichCategory = "search";
                        MyApplication.lastQuery = query;
                        // Clears the field only after the request has started; the query is still
                        // kept in MyApplication.lastQuery.
                        txtSearch.setText("");
                    } else {
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public boolean onQueryTextChange(String query) {

                return true;
            }

        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the main toolbar's menu items.
        setHasOptionsMenu(true);

    }

    // This method is called once the menu is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The same reveal helper as the hiding calls, with the last flag true where those
                // pass false.
                AppUtils.circleReveal(mContext, searchToolbar, 1, true, true);
            } else {
                searchToolbar.setVisibility(View.VISIBLE);
            }
            // Expanding the item hands the search action view to the user; collapsing it later
            // triggers the hide listener in setSearchToolbar.
            searchMenuItem.expandActionView();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    private void toolbarInflation(View view) {

        ((MainActivity) getActivity()).changeBottomBarIconFocus(1);

        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_wish);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
        }
        title = (TextView) view.findViewById(R.id.main_title);
        title.setText("Wishlist");
        // The logo doubles as a back button that returns to the screen below at the saved spinner
        // position.
        toolbar.setNavigationIcon(R.drawable.logo);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPress(myPrefs.getSelectedPos());
            }
        });
    }

    /**
     * Saves the position and pops every back-stack entry; popBackStack is asynchronous, so each
     * call queues one pop. For example, a count of 3 queues three pops, a count of 1 queues one,
     * and 0 does nothing.
     */
    private void backPress(int i) {
        myPrefs.setSelectedPos(i);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 1) {
            for (int i2 = count; i2 > 0; --i2) {
                fm.popBackStack();
            }
        } else if (count == 1) {
            fm.popBackStack();
        }
    }

    /**
     * Loads the wishlist with a GET to wishListitems/ followed by the customer ID. On a "success"
     * status with data, the rows reach the grid through inflateDataOnRecycler; every other outcome
     * only hides the spinner.
     */
    private void apiWishList() {

        progressBar.setVisibility(View.VISIBLE);
        // Tints the indeterminate drawable gray, the same as in removeAPIFunction.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        RestMagentoClient.get("wishListitems/" + MyApplication.customerID, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                ObjectMapper mapper = new ObjectMapper();
                try {
                    WishListModel params = mapper.readValue(response.toString(), WishListModel.class);
                    if (params.getStatus().equalsIgnoreCase("success")) {
                        if (params.getData() != null) {
                            List<WishListInner> wishListInner = params.getData();
                            // inflateDataOnRecycler hides the progress bar itself and shows the
                            // empty message for an empty list.
                            inflateDataOnRecycler(wishListInner);

                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (IOException e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.error("responseString", responseString + "Cause " + throwable.getCause() + "message" + throwable.getMessage());
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The JSON failure overload passes its body on as a string, so logging and hiding
                // the spinner happen in one place; a missing body is passed as null.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard that may still be up from the search field.
        AppUtils.hideKeyboard(mContext, getView());
    }

    /**
     * Null and empty lists both show noItemWishlist. Otherwise a new adapter and listener are
     * built for this exact list, so click positions refer to it.
     */
    private void inflateDataOnRecycler(List<WishListInner> wishListInner) {
        if (wishListInner == null || wishListInner.size() == 0) {
            progressBar.setVisibility(View.GONE);
            noItemWishlist.setVisibility(View.VISIBLE);

        } else {
            // Must come before the adapter is built, because the adapter constructor takes
            // onViewClickListner.
            clickAdapterListen(wishListInner);
            wishListAdapter = new WishListAdapter(getContext(), wishListInner, onViewClickListner);
            wishRecyclerView.setAdapter(wishListAdapter);
            wishListAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            noItemWishlist.setVisibility(View.GONE);
        }
    }


    /**
     * Maps a tapped view in a wishlist row to its action. The position is used to index the list
     * captured here, so it must be within it.
     */
    private void clickAdapterListen(final List<WishListInner> wishListInner) {
        onViewClickListner = new WishHolderListener() {
            @Override
            public void onItemClick(View view, WishListAdapter.ViewHolder wishListModel, int position) {
                switch (view.getId()) {
                    case R.id.crossImage:
                        removeAPIFunction(wishListInner, position);
                        break;
                    case R.id.checkBox:
                        if (wishListModel.checkBox.isChecked()) {
                            wishListModel.checkBox.setChecked(true);
                        } else {
                            wishListModel.checkBox.setChecked(false);
                        }
                        break;
                    case R.id.addToBag:
                        addToBagFunction(wishListInner.get(position));
                        break;
                    case R.id.buyNow:
                        buyNowFunction(wishListInner.get(position));
                        break;
                }
            }
        };
    }

    /**
     * Posts product_id and customer_id to wishListRemove/ for the row at position. On success the
     * adapter drops that row and the grid is rebuilt from wishListArray, which shows the empty
     * message once that list has no items.
     */
    private void removeAPIFunction(final List<WishListInner> wishListArray, final int position) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        RequestParams requestParams = new RequestParams();
        requestParams.put("product_id", wishListArray.get(position).getProductId());
        requestParams.put("customer_id", MyApplication.customerID);
        RestMagentoClient.post("wishListRemove/", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ObjectMapper mapper = new ObjectMapper();
                try {
                    progressBar.setVisibility(View.GONE);
                    // The response is parsed only for its message; any parsing error goes to the
                    // catch below and the row stays.
                    WishRemoved wishRemoved = mapper.readValue(response.toString(), WishRemoved.class);
                    wishListAdapter.removeItem(position);
                    inflateDataOnRecycler(wishListArray);
                    Toast.makeText(getContext(), "" + wishRemoved.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.error("responseString", responseString + "Cause " + throwable.getCause() + "message" + throwable.getMessage());
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        });
    }

    /**
     * Buy now, as on the deal rows: the buy-now cart is emptied and holds just this product, whose
     * total is the amount the cart shows, and onMethodCallback(-1) opens the cart on it. A
     * configurable product is bought from its page, in the colour and size chosen there.
     */
    private void buyNowFunction(WishListInner item) {
        // A configurable product returns straight after opening its page, leaving the buy-now cart
        // untouched.
        if (item.getType().equalsIgnoreCase("configurable")) {
            chooseColourAndSize(item);
            return;
        }
        // All five buy-now collections are emptied so the cart opened below holds only this
        // product.
        BuyNowCartInfoCollection.getCartInfoMap().clear();
        BuyNowCartInfoCollection.getCartInfoDetailsList().clear();
        BuyNowCartInfoCollection.getCartInfoMapWhiteGoods().clear();
        BuyNowCartInfoCollection.getCartInfoDetailsListWhiteGoods().clear();
        BuyNowCartInfoCollection.getCartItemDynamicBuyNow().clear();
        DailyDealDetailsDTO product = cartProduct(item);
        // Added at its least quantity and at the price chosen in cartProduct.
        BuyNowCartInfoCollection.addProductInCart(product, product.getQuant(), product.getDealPrice());
        // The subtotal becomes this single row's total, read from the DTO after it has been added.
        MyApplication.subTotal = product.getRowTotal();
        // Passing -1 makes onMethodCallback start CartActivity; both values cartFrom can return
        // put the buy_now extra on it.
        mAdapterCallback.onMethodCallback(-1, cartFrom());
    }

    /**
     * Add to bag, as on the deal rows: a product already in the bag is not added again. The bag
     * keys a configurable product by id, colour and size, so it goes to its page, where they are
     * chosen and that key is checked.
     */
    private void addToBagFunction(WishListInner item) {
        if (item.getType().equalsIgnoreCase("configurable")) {
            chooseColourAndSize(item);
        } else if (CartInfoCollection.getCartInfoMap().containsKey(item.getProductId())) {
            Toast.makeText(getActivity(), item.getProductName() + " is Already added in Shopping Bag.", Toast.LENGTH_SHORT).show();
        } else {
            DailyDealDetailsDTO product = cartProduct(item);
            CartInfoCollection.addProductInCart(product, product.getQuant(), product.getDealPrice());
            Toast.makeText(getActivity(), item.getProductName() + " is added to Shopping Bag.", Toast.LENGTH_SHORT).show();
            // The count is a list size, so it is never negative and onMethodCallback only
            // refreshes the options menu.
            mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size(), cartFrom());
        }
    }

    /**
     * Opens the product's page with the colour and size options of productInfoV4/, as the deal
     * rows do; its price and limits are the wish item's.
     */
    private void chooseColourAndSize(final WishListInner item) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        requestParams.put("product_id", item.getProductId());
        // The product info is requested for the saved warehouse code, which is an empty string in
        // browse mode.
        requestParams.put("wcode", myPrefs.getWarehouseCode());
        RestMagentoClient.post("productInfoV4/", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressBar.setVisibility(View.GONE);
                try {
                    ProductInfoV2Data productData = new ObjectMapper().readValue(response.toString(), ProductInfoV2.class).getData();
                    DailyDealDetailsList deal = new DailyDealDetailsList();
                    deal.setProductId(item.getProductId());
                    deal.setProductName(item.getProductName());
                    deal.setProductSku(item.getSku());
                    deal.setProductType(item.getType());
                    deal.setSave(item.getSave());
                    // The deal price goes through cartProduct so that the detail page and the cart
                    // rows use the same price rule.
                    deal.setDealPrice(cartProduct(item).getDealPrice());
                    deal.setProductOriginalPrice(item.getProductPrice());
                    deal.setDealBv(item.getBv());
                    deal.setDealPv(item.getPv());
                    deal.setThumbnailImage(item.getProductImage());
                    deal.setMinAllowedInventory(item.getMinQty());
                    deal.setMaxQuantity(item.getMaxQty());
                    deal.setQtyIncrements(item.getQtyIncrements());
                    deal.setProductDescription(productData.getDescription());
                    deal.setWarehouse(productData.getWarehouse());
                    deal.setIsCombinationallowed(productData.getIsCombinationAllowed());
                    // Options are matched by label case-insensitively; labels other than "Colors"
                    // and "size" are ignored, and a later match with the same label replaces an
                    // earlier one.
                    for (AllOptionV2 option : productData.getConfigurableOptions().getAllOptions()) {
                        if (option.getLabel().equalsIgnoreCase("Colors")) {
                            deal.setProductColorOptions(option);
                        } else if (option.getLabel().equalsIgnoreCase("size")) {
                            deal.setProductSizeOptions(option);
                        }
                    }
                    deal.setColorSizeCombination(productData.getConfigurableOptions().getCombinationData());
                    // commitAllowingStateLoss lets the transaction run even after the activity has
                    // saved its state, because this response arrives asynchronously; that
                    // transaction may be lost on restore.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,
                            DealDetailFragment.newInstance(deal, null)).addToBackStack(null).commitAllowingStateLoss();
                } catch (Exception e) {
                    // A missing options block or a parsing error ends here; the progress bar is
                    // already hidden and the wishlist stays on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.error("responseString", responseString + "Cause " + throwable.getCause() + "message" + throwable.getMessage());
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        });
    }

    private String cartFrom() {
        // Only store pickup has its own tag; delivery and browse both count as "nfmcg".
        return myPrefs.getDeliveryType().equalsIgnoreCase("storepickup") ? "storePickUp" : "nfmcg";
    }

    /**
     * The wish item as a cart row at its least quantity, priced as the deal rows price it: the
     * offer price while the saving rounds above zero, else the MRP.
     */
    private DailyDealDetailsDTO cartProduct(WishListInner item) {
        DailyDealDetailsDTO product = new DailyDealDetailsDTO();
        product.setProductId(item.getProductId());
        product.setProductName(item.getProductName());
        product.setProductSku(item.getSku());
        product.setProduct_type(item.getType());
        product.setSave(item.getSave());
        // The saving is rounded to a whole number. For example, a save of 0.4 rounds to 0 and the
        // product price is used, while 0.5 rounds up to 1 and the special price is used. A
        // negative save also falls back to the product price.
        product.setDealPrice(new BigDecimal(item.getSave()).setScale(0, RoundingMode.HALF_UP).signum() > 0 ? item.getSpecialPrice() : item.getProductPrice());
        product.setDealBv(item.getBv());
        product.setDealPv(item.getPv());
        product.setThumbnailImage(item.getProductImage());
        // The row starts at the minimum quantity; setQuantity below holds the maximum quantity,
        // not the amount ordered.
        product.setQuant(item.getMinQty());
        product.setMinAllowedInventory(item.getMinQty());
        product.setQuantity(item.getMaxQty());
        product.setQtyIncrements(item.getQtyIncrements());
        return product;
    }

    private void findById(View view) {
        // Needs mContext to be set already, which onViewCreated does first.
        myPrefs = new MyPrefs(mContext);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        wishRecyclerView = (RecyclerView) view.findViewById(R.id.wishList);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        noItemWishlist = (TextView) view.findViewById(R.id.noItemWishlist);
    }

    @Override
    public void onSuccess() {
        // Called by SearchQueryApi when a search finishes.
        progressBar.setVisibility(View.GONE);

        // Results open only if the main result object exists and the product list has at least one
        // item; anything else shows the failure toast.
        if (MyApplication.productSearchMainList != null && (MyApplication.productSearchList != null && MyApplication.productSearchList.size() > 0)) {

            DealFragment dealFragment = DealFragment.newInstance(MyApplication.productSearchMainList, true);
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().
                    replace(R.id.container, dealFragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        progressBar.setVisibility(View.GONE);
        // The error text from SearchQueryApi is shown as is.
        Toast.makeText(mContext, "" + error.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMethodCallback(int count, String from) {
        // Zero or more means the cart count changed and the menu is rebuilt. Exactly -1 means
        // buy-now and opens the cart. Other negative values do nothing.
        if (count >= 0) {
            getActivity().invalidateOptionsMenu();
        } else if (count == -1) {
            Intent intent = new Intent(getContext(), CartActivity.class);
            // The from tag selects the cart extra. "nfmcg" and "storePickUp" both set buy_now,
            // "fmcg" sets buy_now_dynamic, and "whitegoods" sets buy_now_whitegoods.
            if (from.equalsIgnoreCase("whitegoods")) {
                intent.putExtra("buy_now_whitegoods", "1");
            } else if (from.equalsIgnoreCase("nfmcg")) {
                intent.putExtra("buy_now", "1");
            } else if (from.equalsIgnoreCase("fmcg")) {
                intent.putExtra("buy_now_dynamic", "1");
            } else if (from.equalsIgnoreCase("storePickUp")) {
                intent.putExtra("buy_now", "1");
            }
            // Any other tag still opens the cart, only without a buy-now extra.
            startActivity(intent);
        }
    }

}
