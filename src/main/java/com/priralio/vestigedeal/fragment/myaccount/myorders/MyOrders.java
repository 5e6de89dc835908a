/*
 * Shows the user's orders as tabbed pages, with a toolbar that offers a product search and a
 * location spinner for switching between store pickup, home delivery and browse. onViewCreated
 * binds the views, creates the preference and database helpers, and then builds the toolbar, the
 * spinner and the pager in that order; the spinner code reads the helpers, so they must exist
 * first. A submitted search goes to SearchQueryApi, which calls back into onSuccess or onError,
 * and a successful search opens DealFragment. Spinner taps rewrite the delivery settings in
 * MyPrefs and the local database, and a confirmation dialog appears first when the shared cart
 * lists are not empty. Several of these paths end by starting WarehouseV3Activity and finishing
 * the host activity. State is shared with the rest of the app through static fields of
 * MyApplication and CartInfoCollection.
 */
package com.priralio.vestigedeal.fragment.myaccount.myorders;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.account.myorders.MyOrdersPagers;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DealFragment;
import com.priralio.vestigedeal.helper.Logger;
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
import com.priralio.vestigedeal.warehouse.beans.StorePickup;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Implements OnTaskCompleted so the fragment itself can be handed to SearchQueryApi and receive
 * the search result.
 */
public class MyOrders extends Fragment implements OnTaskCompleted {
    /**
     * Bound by ButterKnife in onViewCreated and set as the activity's action bar, so this field is
     * null before the view exists.
     */
    @BindView(R.id.tool_bar_myorder)
    Toolbar mToolbar;
    @BindView(R.id.main_title)
    TextView main_title;
    /**
     * A second toolbar holding the search menu, shown and hidden over the main one.
     */
    @BindView(R.id.searchtoolbar)
    Toolbar searchToolbar;
    /**
     * Set to the host activity in onViewCreated; onSuccess casts it to FragmentActivity to reach
     * its fragment manager.
     */
    Context mContext;
    EditText txtSearch;
    SearchView searchView;
    Menu searchMenu;
    MenuItem searchMenuItem;
    /**
     * Bound by ButterKnife and assigned again by findById from the same id.
     */
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    MyOrdersPagers viewPagerAdapter;
    @BindView(R.id.locationList)
    Spinner locationSpinner;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    /**
     * The spinner position last applied; the store pickup text tap compares against it to ignore a
     * tap on the store already chosen.
     */
    int iCurrentSelection;
    MyPrefs myPrefs;
    DataBaseCurdOperation dataBaseCurdOperation;
    @BindView(R.id.locationImage)
    ImageView locationImage;
    /**
     * Used in both delivery and browse modes, always with two entries: the location label and the
     * "change" string.
     */
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    /**
     * Built by clickListener and handed to whichever spinner adapter is created, so it must exist
     * before any adapter is constructed.
     */
    ClickListenerView clickListenerView;
    /**
     * Invoked after the confirmation dialog empties the cart on a store pickup switch.
     */
    AdapterCallback mAdapterCallback;

    public MyOrders() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives action_search taps from the action bar that
        // toolBar sets to mToolbar.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        return inflater.inflate(R.layout.my_order_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is read below.
        ButterKnife.bind(this, view);
        mContext = getActivity();




        // When the shared screen name equals "orderlisting", bottom bar icon 3 is focused and the
        // name is reset to empty, so this happens once per setting of the name.
        if (MyApplication.screenName.equalsIgnoreCase("orderlisting")){
            ((MainActivity) getActivity()).changeBottomBarIconFocus(3);
            MyApplication.screenName="";
        }
        // initViews creates myPrefs and dataBaseCurdOperation, which locationSpinnerCode reads
        // right away, so this call has to come first.
        initViews(view);

        toolBar();
        locationSpinnerCode();
        findById(view);
        setUpViewPager();


    }

    /**
     * Makes mToolbar the activity's action bar, hides the shared bottom sheet while this screen is
     * shown, and lets the logo act as back.
     */
    private void toolBar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.logo);
        main_title.setText("My Orders");
        // The bottom sheet is a static field of MainActivity and may not be set, hence the null
        // check.
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's own back handling instead of popping fragments here.
                getActivity().onBackPressed();
            }
        });
        setSearchToolbar();
    }

    /**
     * Puts menu_search on the secondary toolbar and hides that toolbar again on navigation tap or
     * when the search item collapses: by circle reveal on API 21 and above, or by a plain GONE
     * below that.
     */
    private void setSearchToolbar() {
        if (searchToolbar != null) {
            searchToolbar.inflateMenu(R.menu.menu_search);
            searchMenu = searchToolbar.getMenu();

            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        // The final false matches the GONE branch of the else;
                        // onOptionsItemSelected passes true on the show path.
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }
                }
            });
            searchMenuItem = searchMenu.findItem(R.id.action_search);

            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {

                    // Returning true lets the expand go ahead.
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }
                    // Returning true lets the collapse go ahead after the toolbar is hidden.
                    return true;
                }
            });

            // Relies on searchMenu having been set above, so it only runs when the search toolbar
            // exists.
            initSearchView();
        } else
            Logger.debug("toolbar", "setSearchtollbar: NULL");

    }

    /**
     * Styles the SearchView taken from the search toolbar's menu and wires its submit handling;
     * searchMenu must already be set by setSearchToolbar.
     */
    public void initSearchView() {
        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();

        // Enable/Disable Submit button in the keyboard
        searchView.setSubmitButtonEnabled(false);

        // Looks up the SearchView's own close button by its internal id and swaps in the app's
        // icon.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_main);


        //search

        txtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        txtSearch.setHint("Search for brands & products...");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextSize(12);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));


        // The same text field as txtSearch, cast to AutoCompleteTextView for the reflective cursor
        // change below.
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // Sets a custom cursor drawable through reflection
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {


                // The query is stored before any check, so even an empty or too short query
                // replaces the last query.
                MyApplication.lastQuery = query;
                // An empty query only shows a toast. Any other query goes to callSearch, and the
                // search toolbar is hidden and focus cleared even when callSearch rejects it, e.g.
                // "ab" shows the three_length toast and still closes the bar.
                if (!query.equalsIgnoreCase("")) {

                    callSearch(query);


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility((View.GONE));
                    }
                    searchView.clearFocus();
                } else {
                    Toast.makeText(mContext, "Please Enter Brand Or Category You Want To Search", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            // Starts a search only for at least three characters and with a live connection: "tea"
            // passes, "te" gets the three_length toast.
            public void callSearch(String query) {

                if (query.length() >= 3) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        // Resets the shared sort and filter state so the choices from an earlier
                        // search or category do not apply to the new results.
                        MyApplication.sortCheckedValueNon = -1;
                        MyApplication.sortingBasisNon = "";


                        MyApplication.filterDataNon.clear();
                        MyApplication.fromCategory = false;
                        MyApplication.sortDataArrayListNon.clear();
                        MyApplication.filterDataHashMapNon.clear();

                        // The fragment is passed as the listener, so the result arrives in
                        // onSuccess or onError.
                        SearchQueryApi searchQueryApi = new SearchQueryApi(mContext, MyOrders.this);
                        searchQueryApi.searchQueryAPI(query);
                        // Marks in shared state that the results come from a search.
                        MyApplication.isWhichCategory = "search";

                        MyApplication.lastQuery = query;


                        // Clears the field once the request has been sent.
                        txtSearch.setText("");

                    } else {

                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();

                    }
                } else {

                    Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public boolean onQueryTextChange(String newText) {


                // Typing does not search; only a submit starts one.
                return true;
            }
        });


    }

    /**
     * Picks the spinner adapter by the saved delivery type: the store list for "storepickup", and
     * a location label plus "change" for "delivery" and "browse". For any other type no adapter is
     * set, but the saved position is still applied.
     */
    private void locationSpinnerCode() {
        // Builds clickListenerView first, since every adapter below is constructed with it.
        clickListener();

        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            // The store list is read from the local database at the time the adapter is built.
            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            ArrayList<String> deliveryStrings = new ArrayList<>();

            // With both state and city non-empty, pincode P, city C and state S give the label "P,
            // C, S"; otherwise the label is the pincode alone.
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                deliveryStrings.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                deliveryStrings.add(myPrefs.getPincodeHome());
            }
            deliveryStrings.add(getActivity().getResources().getString(R.string.change));

            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, deliveryStrings, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            ArrayList<String> deliveryStrings = new ArrayList<>();

            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                deliveryStrings.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                deliveryStrings.add(myPrefs.getPincodeHome());
            }
            deliveryStrings.add(getActivity().getResources().getString(R.string.change));

            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, deliveryStrings, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
            locationImage.setVisibility(View.GONE);
        }

        // Restores the saved position, then reads back the position the spinner actually holds
        // into iCurrentSelection.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Reveals the search toolbar and then expands the search item so the search field opens.
        if (itemId == R.id.action_search) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                AppUtils.circleReveal(mContext, searchToolbar, 1, true, true);
            } else {
                searchToolbar.setVisibility(View.VISIBLE);
            }
            searchMenuItem.expandActionView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the tap handler used by the spinner adapters; each tap arrives with the tapped child
     * view and its position, and the view id (mainLayout or textView) picks the branch before the
     * saved delivery type does.
     */
    private void clickListener() {

        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View view, int position) {
                locationSpinner.performClick();

                switch (view.getId()) {
                    case R.id.mainLayout:
                        // Delivery types other than the three listed do nothing.
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // Set before the cart check, so the field already holds the new
                                // position even if the dialog is then cancelled.
                                iCurrentSelection = position;
                                // Store pickup checks only the dynamic items and the details list,
                                // while delivery also checks the white goods list.
                                if (CartInfoCollection.getCartItemDynamic().size() <= 0 &&
                                        CartInfoCollection.getCartInfoDetailsList().size() <= 0) {


                                    myPrefs.setWarehouse(false);
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setSelectedPos(position);

                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    // Finishes the host activity, so nothing after this runs on
                                    // this screen.
                                    landToWarehouse();
                                } else {
                                    cartInfoClearAlert(position, "storepickup", "mainLayout");
                                }

                                break;

                            case "delivery":

                                if (CartInfoCollection.getCartInfoDetailsList().size() <= 0 &&
                                        CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() <= 0
                                        && CartInfoCollection.getCartItemDynamic().size() <= 0) {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(position);

                                    landToWarehouse();
                                } else {
                                    cartInfoClearAlert(position, "delivery", "mainLayout");
                                }

                                break;

                            case "browse":
                                // Browse always goes through the dialog, even with an empty cart,
                                // and always passes position 0.
                                cartInfoClearAlert(0, myPrefs.getDeliveryType(), "mainLayout");
                                break;
                        }
                        break;
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // A tap on the store already selected is ignored.
                                if (iCurrentSelection != position) {
                                    if (CartInfoCollection.getCartItemDynamic().size() <= 0 &&
                                            CartInfoCollection.getCartInfoDetailsList().size() <= 0
                                            ) {


                                        // Replaces the saved customer address with the tapped
                                        // store: delete first, then insert, so only one address
                                        // row comes from this step. The store list is read from
                                        // the database again for each get(position).
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);

                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());

                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                                        myPrefs.setSelectedPos(position);

                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        iCurrentSelection = position;
                                        // Stays in this activity and pops the fragment back stack
                                        // instead of opening the warehouse screen.
                                        backPressCode(position);

                                    } else {
                                        cartInfoClearAlert(position, "storepickup", "textview");
                                    }
                                }

                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() <= 0 &&
                                        CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() <= 0
                                        && CartInfoCollection.getCartItemDynamic().size() <= 0) {


                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);

                                    myPrefs.setSelectedPos(position);

                                    landToWarehouse();
                                } else {
                                    cartInfoClearAlert(position, "delivery", "textView");
                                }

                                break;
                            case "browse":
                                // The dialog's browse branch ignores the source view, so this
                                // behaves like the mainLayout browse tap except that the tapped
                                // position is kept.
                                cartInfoClearAlert(position, "browse", "textView");
                                break;
                        }
                        break;
                }
            }

        };
    }

    /**
     * Clears the locked pincode and the warehouse flag, then opens WarehouseV3Activity and
     * finishes the current activity, so Back does not return here.
     */
    private void landToWarehouse() {
        Intent i = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Saves the position again and, if any fragments are stacked, pops entries up to and including
     * the one with id 0.
     */
    private void backPressCode(int position) {
        myPrefs.setSelectedPos(position);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    // Cleared the  Cart Info Data
    private void cartInfoClearAlert(final int position, final String delivery, final String textview) {
        // Asks before the cart is emptied and cannot be dismissed by Back or an outside tap. OK
        // runs the branch matching the delivery type and source; the source is compared
        // case-insensitively, so both "textview" and "textView" reach the text branch.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(R.string.cart_empty)
                .setCancelable(true)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }).setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {


                                // Store pickup from the text view repeats the database and
                                // preference updates of the empty-cart path, then empties the
                                // dynamic items and the details list.
                                if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("textview")) {
                                    iCurrentSelection = position;
                                    dataBaseCurdOperation.deleteCustomerAddressList();
                                    dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);

                                    dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                                    myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());

                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                                    myPrefs.setSelectedPos(position);

                                    CartInfoCollection.getCartItemDynamic().clear();
                                    CartInfoCollection.getCartInfoDetailsList().clear();
                                    // Both lists were just cleared, so the count passed is 0 and
                                    // the callback only redraws the options menu.
                                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size(), "storePickUp");
                                    backPressCode(position);
                                } else if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("mainLayout")) {
                                    myPrefs.setWarehouse(false);

                                    myPrefs.setDeliveryType("storepickup");


                                    myPrefs.setSelectedPos(position);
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
                                // Runs after every branch, including those that have already
                                // started finishing the activity.
                                dialog.cancel();
                            }
                        });

        builder.create();
        builder.show();
    }

    @Override
    public void onSuccess() {
        // Requires the main result list to be non-null and the search list to hold at least one
        // item; otherwise a failure toast is shown. commitAllowingStateLoss lets the transaction
        // go through even if the result arrives after the activity saved its state.
        if (MyApplication.productSearchMainList != null) {
            if (MyApplication.productSearchList != null && MyApplication.productSearchList.size() > 0) {
                DealFragment dealFragment = DealFragment.newInstance(MyApplication.productSearchMainList, true);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.container, dealFragment).addToBackStack(null).commitAllowingStateLoss();
            } else {
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        // Shows the error text as it is.
        Toast.makeText(mContext, "" + error.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Assigns the pager and tabs again from the same ids ButterKnife already bound.
     */
    private void findById(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabs);
    }

    /**
     * Uses the child fragment manager, so the order page fragments are nested in this fragment and
     * go with its view.
     */
    private void setUpViewPager() {
        viewPagerAdapter = new MyOrdersPagers(getChildFragmentManager(), mContext);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Keeps MyApplication.tabPosOrder at the current tab. onPageScrolled also writes it while
        // a swipe is under way, with the index of the page at the left edge, so mid-swipe it can
        // hold the page being left.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Logger.error("sdghsdfgsd", "tabChanges " + position);
                MyApplication.tabPosOrder = position;
            }

            @Override
            public void onPageSelected(int position) {

                Logger.error("sdghsdfgsd", "tabChanges " + position);
                MyApplication.tabPosOrder = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initViews(View view) {
        // Creates the helpers that locationSpinnerCode and the tap handlers read, so it must run
        // before them.
        myPrefs = new MyPrefs(mContext);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        // After a store switch empties the cart, the cart badge is drawn again.
        mAdapterCallback = (pos, qty_selected) -> getActivity().invalidateOptionsMenu();
    }

}
