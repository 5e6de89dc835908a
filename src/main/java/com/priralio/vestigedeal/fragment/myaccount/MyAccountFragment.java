/*
 * Runs the account screen: onViewCreated binds the views, then inItViews sets up preferences, the
 * local database helper, the location spinner, the Retrofit service and the user details, and
 * finally requests the account menu from the server. Each menu entry in the response opens a child
 * screen in R.id.container on the back stack. The location spinner switches between store pickup,
 * home delivery and browse modes; a non-empty cart is first confirmed through a clear-cart dialog,
 * after which the back stack is popped or the warehouse activity is restarted. The search toolbar
 * sends queries through SearchQueryApi, which answers through onSuccess or onError. State is
 * shared with other screens through MyPrefs and static fields of MyApplication and
 * CartInfoCollection.
 */
package com.priralio.vestigedeal.fragment.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.LoginActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.MenuAdapterAccount;
import com.priralio.vestigedeal.adapter.SortDataAccount;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DealFragment;
import com.priralio.vestigedeal.fragment.MyAccountAddress;
import com.priralio.vestigedeal.fragment.SchemesFragment;
import com.priralio.vestigedeal.fragment.myaccount.consistency.MyConsistencyFragment;
import com.priralio.vestigedeal.fragment.myaccount.myorders.MyOrders;
import com.priralio.vestigedeal.fragment.myaccount.referandearn.ReferEarnFragment;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.interfaces.ViewListenerAccount;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.InnerValueDataVBD;
import com.priralio.vestigedeal.model.OptionDataVBDWallet;
import com.priralio.vestigedeal.model.TransactionData;
import com.priralio.vestigedeal.model.myaccount.AccountMenu;
import com.priralio.vestigedeal.model.myaccount.AccountMenuList;
import com.priralio.vestigedeal.model.refernearn.SaveRefferal;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.SearchQueryApi;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.CommonUtils;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.utils.UserAvatar;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerAdapterHomeDelivery;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerBrowseAdapter;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.beans.StorePickup;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search results arrive through the OnTaskCompleted methods onSuccess and onError. Cart changes
 * arrive through AdapterCallback's onMethodCallback, which this fragment also calls on itself
 * after clearing the cart for a store change.
 */
public class MyAccountFragment extends Fragment implements OnTaskCompleted, AdapterCallback {
    /**
     * ButterKnife.bind in onViewCreated assigns the annotated views below, so they are null until
     * then and cannot be used from onCreate.
     */
    @BindView(R.id.main_title)
    TextView title;
    @BindView(R.id.tool_bar_account)
    Toolbar toolbar;
    @BindView(R.id.distributorName)
    TextView distributorName;
    @BindView(R.id.distributorId)
    TextView distributorId;
    @BindView(R.id.distributorEmail)
    TextView distributorEmail;
    @BindView(R.id.distributorNumber)
    TextView distributorNumber;
    @BindView(R.id.recyclerMenuView)
    RecyclerView recyclerMenuView;
    @BindView(R.id.locationList)
    Spinner locationSpinner;
    @BindView(R.id.logoutButton)
    Button logoutButton;
    @BindView(R.id.versionCode)
    TextView versionCode;
    @BindView(R.id.locationImage)
    ImageView locationImage;
    @BindView(R.id.searchtoolbar)
    Toolbar searchToolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.userAvatar)
    UserAvatar userAvatar;
    /**
     * Menu inflated from menu_search into the separate search toolbar, not into the activity's
     * options menu.
     */
    Menu searchMenu;
    MenuItem searchMenuItem;
    ImageView logo;
    EditText txtSearch;
    /**
     * Adapter used in both the delivery and the browse modes; its two rows are the current
     * location and the change entry.
     */
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    /**
     * Period labels, paired by index with filterCode; filterData loops over six entries, so both
     * arrays need at least six.
     */
    String[] filterData = {"Today", "Yesterday","Week","Month", "6 Months","Last one Year"};
    /**
     * Credit and debit labels, paired by index with filterCode2; used as the options of the "type"
     * filter group.
     */
    String[] filterData2 = {"Credit","Debit"};
    String[] filterCode2 = {"credit","debit"};
    String[] filterCode = {"today", "yesterday","week","month","6month","oneyear"};
    /**
     * Filter group labels, paired by index with filterCode1: index 0 becomes the "date" group and
     * index 1 the "type" group.
     */
    String[] filterData1 = {"Transaction Date","Type"};
    String[] filterCode1 = {"date", "type"};
    /**
     * Wallet sort labels, paired by index with sortCode; sortData reads exactly five pairs.
     */
    String[] sortData = {"Transaction Date Ascending", "Transaction Date Descending", "Transaction Type", "Amount Low to High", "Amount High to Low"};
    String[] sortCode = {"dateAscending", "dateDescending", "type", "amountLow", "amountHigh"};
    String[] fragmentCode = {"orders", "storecredit", "address", "consistency", "referandearn", "wishlist"};
    /**
     * Points at this fragment once adapterInit has run; used to report the cart count after the
     * cart is cleared on a store change.
     */
    AdapterCallback mAdapterCallback;
    /**
     * The hosting activity, set in inItViews; the casts to Activity and FragmentActivity elsewhere
     * rely on it being one.
     */
    Context mContext;
    MenuAdapterAccount menuAdapterAccount;
    SearchView searchView;
    NetworkServices networkServices;
    MyPrefs myPrefs;
    ArrayList<TransactionData> transactionList;
    SpinnerBrowseAdapter browseAdapter;
    DataBaseCurdOperation dataBaseCurdOperation;
    /**
     * Built by clickListener before any spinner adapter is created, because each adapter receives
     * it when constructed.
     */
    ClickListenerView clickListenerView;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    /**
     * Spinner position treated as current; the store pickup branch compares against it so that
     * tapping the current store again does nothing.
     */
    int iCurrentSelection = 0;
    /**
     * Progress dialog created in inItViews with the VestigeProgress style; shown only while the
     * account menu request is in flight.
     */
    CommonUtils progressDialog;
    /**
     * Rebuilt by clickListen for each menu response, so it always refers to the list it was built
     * from.
     */
    ViewListenerAccount viewListenerAccount;

    /**
     * Stores this fragment as the AdapterCallback that the clear-cart dialog notifies with the new
     * cart count.
     */
    private void adapterInit() {
        try {
            mAdapterCallback = this;
        } catch (ClassCastException e) {   //class not extending the adapterCallback class.
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    /**
     * No menu is inflated here; setHasOptionsMenu lets the host route action_search clicks to
     * onOptionsItemSelected, while the search field lives on searchToolbar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = layoutInflater.inflate(R.layout.fragment_my_account, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before inItViews, which uses the bound views right away.
        ButterKnife.bind(this, view);
        adapterInit();
        inItViews(view);
        // Runs after inItViews because myPrefs is created there.
        showImage(myPrefs.getUserImageUrl());
    }

    /**
     * A null or empty URL loads the ic_no_user drawable directly; any other URL is loaded with
     * ic_no_user shown while the download is in progress.
     */
    private void showImage(String url) {
        if (url != null && !url.equalsIgnoreCase("")) {
            Picasso.with(mContext).load(url).placeholder(R.drawable.ic_no_user).into(userAvatar);
        } else {
            Picasso.with(mContext).load(R.drawable.ic_no_user).placeholder(R.drawable.ic_no_user).into(userAvatar);
        }

    }

    /**
     * Showing a dialog on an activity that is finishing can throw, so the dialog is shown only
     * while the activity is still active.
     */
    private void showProgressDialog() {
        if (!((Activity)mContext).isFinishing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * The network callbacks call this and may run after the activity has started finishing, so the
     * dialog is dismissed only if the activity is active and the dialog is showing.
     */
    private void hideProgressDialog() {
        if (!((Activity) mContext).isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }


    }

    /**
     * Initialization
     */
    private void inItViews(View view) {

        // Must come first: the progress dialog, preferences, database helper and adapters below
        // all take mContext.
        this.mContext = getActivity();
        this.progressDialog = new CommonUtils(mContext, R.style.VestigeProgress);
        title.setText("My Account");
        toolbar.setNavigationIcon(R.drawable.logo);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The bottom bar is a static view on MainActivity and may not exist yet, hence the null
        // check before hiding it on this screen.
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
        }
        // The logo acts as back: it saves the stored spinner position again and pops the whole
        // back stack through backPressCode.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressCode(myPrefs.getSelectedPos());
            }
        });
        setSearchToolbar();
        // Assigned after setSearchToolbar; the search listeners read myPrefs only when the user
        // acts, by which time it is set.
        myPrefs = new MyPrefs(mContext);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        // Needs myPrefs and dataBaseCurdOperation, which is why it runs after both are created.
        locationSpinnerCode(view);
        // Has to exist before menuItemApiCall below queues its request.
        networkServices = ServiceManager.createService(NetworkServices.class);
        recyclerMenuView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setUserDetails();
        menuItemApiCall();
    }

    /**
     * Inflates menu_search into the search toolbar and wires its navigation click and the action
     * view collapse so that both hide the toolbar again. When searchToolbar is null, only a debug
     * line is logged and no search is set up.
     */
    private void setSearchToolbar() {
        if (searchToolbar != null) {
            searchToolbar.inflateMenu(R.menu.menu_search);
            searchMenu = searchToolbar.getMenu();

            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On Lollipop and later circleReveal hides the toolbar; its last argument is
                    // false wherever the toolbar is hidden and true in onOptionsItemSelected,
                    // where it is shown. Older versions just set it GONE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }

                }
            });

            searchMenuItem = searchMenu.findItem(R.id.action_search);
            // Collapsing the search action view, for example with back, hides the search toolbar
            // too, so it never stays open with a collapsed field.
            MenuItemCompat.setOnActionExpandListener(searchMenuItem,
                    new MenuItemCompat.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem item) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                            } else {
                                searchToolbar.setVisibility(View.GONE);
                            }
                            return true; // Return true to collapse action view
                        }

                        @Override
                        public boolean onMenuItemActionExpand(MenuItem item) {
                            return true; // Return true to expand action view
                        }
                    });

            initSearchView();
        } else
            Logger.debug("toolbar", "setSearchtollbar: NULL");

    }

    /**
     * Setup the searchView
     */
    public void initSearchView() {


        // Depends on setSearchToolbar having inflated menu_search into searchMenu; otherwise
        // findItem returns null here.
        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();

        searchView.setSubmitButtonEnabled(false);

        // search_close_btn and search_src_text are the ids of the close icon and text field inside
        // the support SearchView layout.
        ImageView closeBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.ic_close_main);

        txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));
        txtSearch.setHint("Search for brands & products...");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextSize(12);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
        // The same field as txtSearch, cast to AutoCompleteTextView so that its cursor can be
        // changed through reflection below.
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // mCursorDrawableRes is a private TextView field reached through reflection; if it is
            // missing or cannot be accessed, the exception is caught and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor); //Use the custom cursor drawable for the search field
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Stored before any check, so even an empty or too short query becomes the last
                // query.
                MyApplication.lastQuery = query;
                // An empty query only shows a toast and leaves the toolbar open. Any other query
                // goes to callSearch and the toolbar closes either way; a two-letter query, for
                // example, shows the three_length toast and still closes it.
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

                // Returning true marks the submit as handled, so SearchView does not start its own
                // search intent.
                return true;

            }

            // Requires at least three characters: "ab" is rejected, "abc" is sent. Before sending,
            // the sort and filter state of earlier searches in MyApplication is reset so the new
            // results start unfiltered; the result comes back through onSuccess or onError.
            public void callSearch(String query) {
                if (query.length() >= 3) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        progressBar.setVisibility(View.VISIBLE);
                        MyApplication.sortCheckedValueNon = -1;
                        MyApplication.sortingBasisNon = "";
                        MyApplication.filterDataNon.clear();
                        MyApplication.fromCategory = false;
                        MyApplication.sortDataArrayListNon.clear();
                        MyApplication.filterDataHashMapNon.clear();
                        new SearchQueryApi(mContext, MyAccountFragment.this).searchQueryAPI(query);
                        MyApplication.isWhichCategory = "search";
                        MyApplication.lastQuery = query;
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
                // Typing triggers nothing; a search runs only on submit.
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment would not receive onOptionsItemSelected for
        // action_search.
        setHasOptionsMenu(true);
    }

    /**
     * Handling options menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // action_search shows the search toolbar and then expands its action view so the field is
        // open at once; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_search:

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
     * This is for location spinner click
     */
    private void locationSpinnerCode(View view) {
        // Creates clickListenerView, which the adapter constructors below need.
        clickListener();
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);

            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            ArrayList<String> arrayList = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") &&
                    !myPrefs.getCity().equalsIgnoreCase(""))
                arrayList.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            else
                arrayList.add(myPrefs.getPincodeHome());

            arrayList.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, arrayList, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
        } else if(myPrefs.getDeliveryType().equalsIgnoreCase("browse")){
            ArrayList<String> arrayList = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") &&
                    !myPrefs.getCity().equalsIgnoreCase(""))
                arrayList.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            else
                arrayList.add(myPrefs.getPincodeHome());

            arrayList.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, arrayList, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
            // Browse mode has no fixed location, so the location icon is hidden.
            locationImage.setVisibility(View.GONE);

        }
        // Restores the saved position, and iCurrentSelection takes the position the spinner
        // actually reports afterwards.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();
    }

    /**
     * The spinner adapters call this with the clicked view and its position. The mainLayout and
     * textView ids lead to separate branches, and each branch works by the stored delivery type. A
     * non-empty cart always goes through cartInfoClearAlert first.
     */
    private void clickListener() {
        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View v, int pos) {
                locationSpinner.performClick();
                switch (v.getId()) {
                    case R.id.mainLayout:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // In this branch iCurrentSelection takes the new position before
                                // the clear-cart dialog is shown, so it is kept even if the dialog
                                // is cancelled.
                                iCurrentSelection = pos;
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 ||
                                        CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(pos, "storepickup", "mainLayout");
                                } else {
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setSelectedPos(pos);
                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    landToWarehouse();
                                }
                                break;
                            case "delivery":
                                // Home delivery also counts the white goods list when deciding
                                // whether the cart is non-empty; the store pickup checks look only
                                // at the details list and the dynamic list.
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 ||
                                        CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 ||
                                        CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(pos, "delivery", "mainLayout");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(pos);
                                    landToWarehouse();

                                }
                                break;
                            case "browse":
                                // Browse mode always asks, with position 0, whether or not the
                                // cart holds anything.
                                cartInfoClearAlert(0, myPrefs.getDeliveryType(), "mainLayout");
                                break;
                        }
                        break;
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // Reselecting the current store is ignored. For a different store,
                                // iCurrentSelection is updated only once the store change is made,
                                // so cancelling the clear-cart dialog keeps the old selection.
                                if (iCurrentSelection != pos) {
                                    if (CartInfoCollection.getCartItemDynamic().size() > 0 ||
                                            CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                        cartInfoClearAlert(pos, "storepickup", "textView");
                                    } else {
                                        // Swaps the saved customer address for the chosen store,
                                        // marks that store as selected in the database and copies
                                        // its zipcode and warehouse code into prefs. backPressCode
                                        // then returns to the first screen without restarting the
                                        // activity.
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(pos),myPrefs);
                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(pos).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(pos).getZipcode());
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(pos).getWarehouseCode());
                                        myPrefs.setSelectedPos(pos);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        iCurrentSelection = pos;
                                        backPressCode(pos);
                                    }
                                }
                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 ||
                                        CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 ||
                                        CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(pos, "delivery", "textView");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(pos);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                // Browse mode always asks here too, passing the tapped position.
                                cartInfoClearAlert(pos, "browse", "textView");
                                break;
                        }
                }
            }
        };
    }

    /**
     * Clears the pincode lock and warehouse flag and restarts at WarehouseV3Activity. Callers
     * store the delivery type and position first so the new activity reads them, and the host
     * activity is finished so back cannot return to the old mode.
     */
    private void landToWarehouse() {
        Intent intent = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(intent);
        getActivity().finish();
    }


    /**
     * Asks before a mode or store change that would drop the cart. position is the spinner row,
     * delivery the mode and textview the view that was clicked ("textView" or "mainLayout").
     */
    private void cartInfoClearAlert(final int position,
                                    final String delivery,
                                    final String textview) {

        // setCancelable(false) is set last, so it wins: the dialog closes only through its
        // buttons, and cancel changes nothing.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(R.string.cart_empty)
                .setCancelable(true)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Compared ignoring case, so the "textView" passed by clickListener
                        // matches. This is the only branch that clears the cart lists here; it
                        // then reports 0 + 0 = 0 to onMethodCallback, whose pos >= 0 path
                        // refreshes the options menu.
                        if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("textview")) {
                            dataBaseCurdOperation.deleteCustomerAddressList();
                            dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position),myPrefs);
                            dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                            myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                            myPrefs.setSelectedPos(position);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());
                            iCurrentSelection = position;
                            CartInfoCollection.getCartItemDynamic().clear();
                            CartInfoCollection.getCartInfoDetailsList().clear();
                            mAdapterCallback.onMethodCallback(
                                    CartInfoCollection.getCartInfoDetailsList().size() +
                                            CartInfoCollection.getCartItemDynamic().size(),"storePickUp");
                            backPressCode(position);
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
                        // Closes the dialog after handling; in the branches that call
                        // landToWarehouse the host activity is already finishing.
                        dialogInterface.cancel();
                    }
                });
        builder.create();
        builder.show();
    }


    /**
     * Saves pos and pops the back stack entry with id 0 and everything above it.
     * POP_BACK_STACK_INCLUSIVE removes that entry too, and the pop happens asynchronously. With an
     * empty stack only the position is saved.
     */
    private void backPressCode(int pos) {
        myPrefs.setSelectedPos(pos);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Fetching Menu Items
     */
    private void menuItemApiCall() {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            showProgressDialog();
            networkServices.getAccountMenu().enqueue(new Callback<AccountMenu>() {
                @Override
                public void onResponse(Call<AccountMenu> call, Response<AccountMenu> response) {
                    hideProgressDialog();
                    if (response.isSuccessful()) {
                        AccountMenu accountMenu = response.body();
                        // The menu is built when isStatus() is false; when it is true, the
                        // server's message is shown and no adapter is set.
                        if (!accountMenu.isStatus()) {
                            ArrayList<AccountMenuList> accountMenuLists = accountMenu.getData();
                            // Has to run before the adapter is built so that viewListenerAccount
                            // refers to this response's list.
                            clickListen(accountMenuLists);
                            menuAdapterAccount = new MenuAdapterAccount(mContext, accountMenuLists, viewListenerAccount);
                            recyclerMenuView.setAdapter(menuAdapterAccount);
                            menuAdapterAccount.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, accountMenu.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<AccountMenu> call, Throwable t) {
                    hideProgressDialog();
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the code of the tapped menu entry to a screen that replaces R.id.container and is added
     * to the back stack. A screen is pushed only when findFragmentById with the id given returns
     * null; "orders" and "storecredit" both look up fragment_add_address. Codes not listed in the
     * switch, and "wishlist", do nothing.
     */
    private void clickListen(final ArrayList<AccountMenuList> accountMenuLists) {
        viewListenerAccount = new ViewListenerAccount() {
            @Override
            public void setOnViewClickListner(View view, int pos) {
                final FragmentManager fragmentManager = getFragmentManager();
                Fragment fragment;
                switch (accountMenuLists.get(pos).getCode()) {
                    case "orders":
                        fragment = (MyOrders) fragmentManager.findFragmentById(R.id.fragment_add_address);
                        if (fragment == null) {
                            fragment = new MyOrders();
                            fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null)
                                    .commit();
                        }
                        break;
                    case "storecredit":
                        // Resets the wallet's sort choice and filter flag, and fills the sort and
                        // filter tables in MyApplication before the wallet screen is created.
                        MyApplication.sortCheckedValueAccount = -1;
                        fragment = (MyVBDWalletFragment) fragmentManager.findFragmentById(R.id.fragment_add_address);
                        if (fragment == null) {
                            MyApplication.vbdFilterApplied = false;
                            sortData();
                            filterData();
                            fragment = new MyVBDWalletFragment();
                            fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null)
                                    .commit();
                        }
                        break;
                    case "address":
                        fragment = (MyAccountAddress) fragmentManager.findFragmentById(R.id.fragment_address);
                        if (fragment == null) {
                            fragment = new MyAccountAddress();
                            Bundle bundle = new Bundle();
                            // Tells the address screen it was opened from the profile.
                            bundle.putString("where_from", "profile");
                            fragment.setArguments(bundle);
                            // commitAllowingStateLoss commits even after the activity has saved
                            // its state instead of throwing, at the cost of losing this change if
                            // the state is restored.
                            fragmentManager.beginTransaction().replace(R.id.container, fragment)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                        }
                        break;
                    case "consistency":
                        fragment = (MyConsistencyFragment) fragmentManager.findFragmentById(R.id.fragment_consistency);
                        if (fragment == null) {
                            fragment = new MyConsistencyFragment();
                            fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();
                        }
                        break;
                    case "referandearn":
                        if (NetworkUtilities.isConnectionAvailable(mContext)) {
                            // The referral screen opens only after fetchRefferal has saved the
                            // code, and only if a connection is available.
                            fetchRefferal(fragmentManager);
                        } else {
                            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "schemes":
                        fragmentManager.beginTransaction().replace(R.id.container, new SchemesFragment())
                                .addToBackStack(null).commit();
                        break;
                    case "wishlist":
                        break;

                }
            }
        };

    }

    /**
     * Fetches the referral code and opens the refer and earn screen
     *
     * @param fragmentManager used to show the refer and earn screen
     */
    private void fetchRefferal(final FragmentManager fragmentManager) {
        HashMap<String, String> _params = new HashMap<String, String>();
        _params.put("distributor_id", myPrefs.getDistributor_Id());
        _params.put("customer_id", MyApplication.customerID);
        networkServices.saveRefferal(_params).enqueue(new Callback<SaveRefferal>() {
            @Override
            public void onResponse(Call<SaveRefferal> call, Response<SaveRefferal> response) {
                if (response.isSuccessful()) {
                    // Logs the whole response body as JSON at error level.
                    Logger.error("MyResponse", new Gson().toJson(response.body()));
                    SaveRefferal saveRefferal = response.body();
                    if (saveRefferal.getStatus().equalsIgnoreCase("success") && saveRefferal.getData() != null) {
                        String rerefralCode = saveRefferal.getData().getReferralCode();
                        myPrefs.setRefferalCode(rerefralCode);
                        ReferEarnFragment referEarnFragment = (ReferEarnFragment) fragmentManager.findFragmentById(R.id.refer_container);
                        if (referEarnFragment == null) {
                            referEarnFragment = new ReferEarnFragment();
                            fragmentManager.beginTransaction().replace(R.id.container, referEarnFragment).addToBackStack(null)
                                    .commitAllowingStateLoss();

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<SaveRefferal> call, Throwable t) {
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * MyWalletSort Data Populate
     */

    private void sortData() {
        ArrayList<SortDataAccount> sortDataArrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SortDataAccount sortData = new SortDataAccount();
            sortData.setLabel(this.sortData[i]);
            sortData.setCode(sortCode[i]);
            sortDataArrayList.add(sortData);
            MyApplication.sortDataArrayListVBD = sortDataArrayList;
        }
    }

    /**
     * MyWallet Filter Data Populate
     */
    private void filterData() {
        MyApplication.filterDataHashMapVBD.clear();
        LinkedHashMap<String, InnerValueDataVBD> linkedHashMap = new LinkedHashMap<>();
        ArrayList<OptionDataVBDWallet> optionDataArrayList = new ArrayList<>();
        ArrayList<OptionDataVBDWallet> optionDataArrayList2 = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            OptionDataVBDWallet optionData = new OptionDataVBDWallet();
            optionData.setValue(filterCode[i]);
            optionData.setLabel(filterData[i]);
            optionDataArrayList.add(optionData);
        }
          for (int i = 0; i < 2; i++) {
            OptionDataVBDWallet optionData = new OptionDataVBDWallet();
            optionData.setValue(filterCode2[i]);
            optionData.setLabel(filterData2[i]);
            optionDataArrayList2.add(optionData);
        }
        for (int i = 0; i < filterData1.length; i++) {
            InnerValueDataVBD innerValueData = new InnerValueDataVBD();
            innerValueData.setLabel(filterData1[i]);
            innerValueData.setCode(filterCode1[i]);
            // Only index 0 gets the period options; every later group, including any added to
            // filterData1, gets the credit and debit options.
            if(i == 0) {
                innerValueData.setOptions(optionDataArrayList);
            }else {
                innerValueData.setOptions(optionDataArrayList2);
            }
            linkedHashMap.put(filterCode1[i], innerValueData);
        }
        MyApplication.filterDataHashMapVBD = linkedHashMap;
    }


    @Override
    public void onResume() {
        super.onResume();
        AppUtils.hideKeyboard(getActivity(), getView());
        MyApplication.getInstance().trackScreenView("Account Page");
        ((MainActivity) getActivity()).changeBottomBarIconFocus(3);
    }

    /**
     * Sets the user details
     */
    private void setUserDetails() {
        // The name comes from prefs as first name, a space and last name; id, email and mobile
        // come from static fields of MyApplication.
        distributorName.setText(myPrefs.getfName() + " " + myPrefs.getlName());
        distributorId.setText(MyApplication.distributorID);
        distributorEmail.setText(MyApplication.emailID);
        // Html.fromHtml makes only the "+91" prefix bold.
        distributorNumber.setText(Html.fromHtml("<b>+91 </b> " + MyApplication.mobileNo));
        versionCode.setText("Version: 6.9");

    }

    /**
     * Button Click Action
     */
    @OnClick(R.id.logoutButton)
    public void submit(View view) {
        switch (view.getId()) {
            case R.id.logoutButton:
                logoutAlert();
                break;

        }
    }

    /**
     * Asks before logging out; this dialog is cancelable, so back dismisses it without logging
     * out.
     */
    private void logoutAlert() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage("Are you sure that you want to logout?")
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logoutHandling();
                        dialogInterface.cancel();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * The warehouse and login flags, and the login status that the notifications read, are cleared
     * before the login screen starts, so the next launch does not treat the user as signed in.
     */
    private void logoutHandling() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        myPrefs.setWarehouse(false);
        myPrefs.setLogin(false);
        mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("loginStatus", false).commit();
        // finish only asks for the activity to close; the fragment is still attached, so
        // startActivity on the next line still runs.
        getActivity().finish();
        startActivity(intent);
    }


    /**
     * Called by SearchQueryApi after a search. If the main result list exists and the search list
     * is non-empty, DealFragment is pushed with the main list; otherwise a failure toast is shown.
     * The progress bar is hidden in both cases.
     */
    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
        if (MyApplication.productSearchMainList != null && MyApplication.productSearchList != null && MyApplication.productSearchList.size() > 0) {
            DealFragment fragmentCategory = DealFragment.newInstance(MyApplication.productSearchMainList, true);
            ((FragmentActivity) mContext).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragmentCategory)
                    .addToBackStack(null).commit();
        } else {
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String res) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(mContext, "" + res.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * pos >= 0 is a cart count: the options menu is invalidated so the host redraws it, as after
     * clearing the cart on a store change. pos == -1 opens CartActivity with an extra chosen by
     * buyNow: "whitegoods" sets buy_now_whitegoods, "nfmcg" and "storePickUp" set buy_now, and
     * "fmcg" sets buy_now_dynamic. Any other buyNow opens it with no extra, and values below -1
     * are ignored.
     */
    @Override
    public void onMethodCallback(int pos, String buyNow) {
        if (pos >= 0) {
            getActivity().invalidateOptionsMenu();
        } else if (pos == -1) {
            Intent intent = new Intent(getContext(), CartActivity.class);
            if (buyNow.equalsIgnoreCase("whitegoods")) {
                intent.putExtra("buy_now_whitegoods", "1");
            } else if (buyNow.equalsIgnoreCase("nfmcg")) {
                intent.putExtra("buy_now", "1");
            } else if (buyNow.equalsIgnoreCase("fmcg")) {
                intent.putExtra("buy_now_dynamic", "1");
            } else if (buyNow.equalsIgnoreCase("storePickUp")) {
                intent.putExtra("buy_now", "1");
            }
            startActivity(intent);
        }
    }
}
