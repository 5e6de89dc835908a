/*
 * Shows the user's referral status as tabbed pages and gives the screen a toolbar, a search bar
 * and a location spinner. The location spinner's items depend on the saved delivery type
 * ("storepickup", "delivery" or "browse"). A tap on an item either switches the location at once
 * or, if the cart holds items, first asks through a dialog whether to clear it. Switching location
 * rewrites values in MyPrefs and the local store database, and it either pops the back stack or
 * restarts at WarehouseV3Activity. A submitted search query calls SearchQueryApi with this
 * fragment as the callback, and on success the container is replaced with a DealFragment.
 */
package com.priralio.vestigedeal.fragment.myaccount.referandearn;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.pageradapter.ReferPagerAdapter;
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
 * Serves as its own OnTaskCompleted for search results and its own AdapterCallback for cart count
 * changes.
 */
public class ReferStatusFragment extends Fragment implements OnTaskCompleted, AdapterCallback {


    /**
     * Points at this same fragment once adapterInit has run, so calls made through it from the
     * dialog land in onMethodCallback below.
     */
    AdapterCallback mAdapterCallback;
    Menu searchMenu;
    Context mContext;
    MyPrefs myPrefs;
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    DataBaseCurdOperation dataBaseCurdOperation;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    /**
     * Spinner position last accepted as the current store; a store tap at the same position is
     * ignored.
     */
    int iCurrentSelection;
    EditText txtSearch;
    SearchView searchView;
    MenuItem searchMenuItem;
    /**
     * One listener object, built in clickListener and handed to whichever spinner adapter
     * locationSpinnerCode creates.
     */
    ClickListenerView clickListenerView;
    ReferPagerAdapter referPagerAdapter;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.tool_bar_earn)
    Toolbar mToolbar;
    @BindView(R.id.searchtoolbar)
    Toolbar searchToolbar;
    @BindView(R.id.locationList)
    Spinner locationSpinner;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.locationImage)
    ImageView locationImage;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ReferStatusFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected below would not receive menu item taps.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.refer_status_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound view is touched; every later step uses the toolbar, spinner,
        // pager or tabs.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // mContext and myPrefs have to be set before locationSpinnerCode, which reads the delivery
        // type and location from the preferences.
        myPrefs = new MyPrefs(mContext);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        toolbar();
        adapterInit();
        initViews();
        setUpViewPager();
        locationSpinnerCode();
        setSearchToolbar();
        // The host's bottom bar fields are static and may be unset if MainActivity has not built
        // them, hence the null check.
        if (MainActivity.bottomBarsheet!=null) {
            MainActivity.bottomBarsheet.setVisibility(View.VISIBLE);
            MainActivity.sortLayout.setVisibility(View.VISIBLE);
            MainActivity.filterLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any keyboard left open by the search field each time the screen comes back to the
        // front.
        AppUtils.hideKeyboard(mContext, getView());
    }

    private void initViews() {

    }


    /**
     * Builds the spinner contents from the saved delivery type; an unknown type leaves the spinner
     * with no adapter.
     */
    private void locationSpinnerCode() {

        // The listener must exist before either adapter is created, because both are handed
        // clickListenerView.
        clickListener();

        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {

            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {

            ArrayList<String> tempList = new ArrayList<>();

            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                // Joins pincode, city and state with ", " into one label, but only when both state
                // and city are non-empty; otherwise the pincode alone is shown.
                tempList.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                tempList.add(myPrefs.getPincodeHome());
            }

            // The second item is always the localized "change" text, so a delivery spinner holds
            // exactly two entries.
            tempList.add(getActivity().getResources().getString(R.string.change));

            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, tempList, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {

            ArrayList<String> tempList = new ArrayList<>();

            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                tempList.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                tempList.add(myPrefs.getPincodeHome());
            }

            tempList.add(getActivity().getResources().getString(R.string.change));

            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, tempList, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);

            // Browse mode has no fixed location, so the location icon is hidden.
            locationImage.setVisibility(View.GONE);
        }

        // Restores the saved position and then reads it back, so iCurrentSelection matches what
        // the spinner actually shows.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();
    }


    private void clickListener() {

        // Handles taps from inside the spinner adapters; the tapped view's id tells apart the
        // collapsed row (mainLayout) and a dropdown entry (textView).
        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View view, int i) {


                locationSpinner.performClick();


                if (view.getId() == R.id.mainLayout) {
                    switch (myPrefs.getDeliveryType()) {
                        case "storepickup":
                            iCurrentSelection = i;

                            // Store pickup only checks the dynamic and detail cart lists; the
                            // delivery branches below also check the white goods list.
                            if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {

                                cartInfoClearAlert(i, "storepickup", "mainLayout");
                            } else {

                                myPrefs.setWarehouse(false);
                                myPrefs.setDeliveryType("storepickup");
                                myPrefs.setSelectedPos(i);

                                locationSpinner.setSelection(myPrefs.getSelectedPos());

                                // With an empty cart the user is sent straight to the warehouse
                                // selection screen, and the current activity is finished there.
                                landToWarehouse();
                            }
                            break;
                        case "delivery":

                            if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {

                                cartInfoClearAlert(i, "delivery", "mainLayout");
                            } else {

                                myPrefs.setDeliveryType("delivery");
                                myPrefs.setWarehouse(false);
                                myPrefs.setSelectedPos(i);


                                landToWarehouse();
                            }

                            break;
                        case "browse":
                            // Browse always shows the dialog, even with an empty cart, and passes
                            // position 0 instead of the tapped one.
                            cartInfoClearAlert(0, myPrefs.getDeliveryType(), "mainLayout");
                            break;
                        default:
                            break;
                    }
                }
                if (view.getId() == R.id.textView) {

                    switch (myPrefs.getDeliveryType()) {
                        case "storepickup":

                            // Tapping the store that is already selected does nothing.
                            // iCurrentSelection is updated once the store is switched, so a
                            // cancelled dialog keeps the previous store.
                            if (iCurrentSelection != i) {

                                if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {

                                    cartInfoClearAlert(i, "storepickup", "textView");
                                } else {
                                    // Replaces the stored customer address with the chosen store,
                                    // marks that store as selected, and copies its zip code and
                                    // warehouse code into the preferences.
                                    dataBaseCurdOperation.deleteCustomerAddressList();
                                    dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(i), myPrefs);

                                    dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(i).getId(), "true");
                                    myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(i).getZipcode());
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(i).getWarehouseCode());
                                    myPrefs.setSelectedPos(i);


                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    iCurrentSelection = i;

                                    // Saves the position again and pops the back stack, so the
                                    // user returns to the screen this one was opened from.
                                    backPressCode(i);
                                }
                            }
                            break;
                        case "delivery":

                            if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                cartInfoClearAlert(i, "delivery", "textView");
                            } else {
                                myPrefs.setDeliveryType("delivery");
                                myPrefs.setWarehouse(false);
                                myPrefs.setSelectedPos(i);


                                landToWarehouse();
                            }
                            break;
                        case "browse":
                            cartInfoClearAlert(i, "browse", "textView");
                            break;
                        default:
                            break;
                    }
                }

            }

        };
    }


    /**
     * Shows the "cart_empty" confirmation; selectedLocation picks the branch taken on OK, and
     * mainlayout tells a dropdown tap ("textView") from a tap on the collapsed row ("mainLayout").
     */
    private void cartInfoClearAlert(int position, String selectedLocation, String mainlayout) {

        // The second setCancelable call overrides the first, so back presses and taps outside do
        // not close the dialog; only the two buttons do.
        AlertDialog.Builder b = new AlertDialog.Builder(mContext).setMessage(R.string.cart_empty)
                .setCancelable(true).setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int id) {
                        // Cancel only closes the dialog; preferences, cart and spinner stay as
                        // they were.
                        d.cancel();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {


                        // The caller passes "textView" and the check compares with "textview";
                        // equalsIgnoreCase makes them match.
                        if (selectedLocation.equalsIgnoreCase("storepickup") && mainlayout.equalsIgnoreCase("textview")) {
                            iCurrentSelection = position;
                            dataBaseCurdOperation.deleteCustomerAddressList();
                            dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);

                            dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                            myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                            myPrefs.setSelectedPos(position);

                            locationSpinner.setSelection(myPrefs.getSelectedPos());

                            CartInfoCollection.getCartItemDynamic().clear();
                            CartInfoCollection.getCartInfoDetailsList().clear();
                            // Both lists were just cleared, so the count passed is 0 + 0 = 0;
                            // onMethodCallback treats any count of zero or more as a signal to
                            // invalidate the options menu.
                            mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size(), "storePickUp");
                            backPressCode(position);


                        } else if (selectedLocation.equalsIgnoreCase("storepickup") && mainlayout.equalsIgnoreCase("mainLayout")) {

                            myPrefs.setWarehouse(false);
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setSelectedPos(position);

                            locationSpinner.setSelection(myPrefs.getSelectedPos());


                            landToWarehouse();
                        } else if (selectedLocation.equalsIgnoreCase("browse")) {
                            myPrefs.setWarehouse(false);
                            // Browse has no location, so the pin code and warehouse code are reset
                            // to empty strings before restarting.
                            myPrefs.setPinCode("");
                            myPrefs.setDeliveryType("browse");
                            myPrefs.setWarehouseCode("");
                            myPrefs.setSelectedPos(position);
                            landToWarehouse();
                        } else if (selectedLocation.equalsIgnoreCase("delivery")) {
                            // This branch changes only the delivery type, warehouse flag and
                            // position; the cart lists are left as they are.
                            myPrefs.setDeliveryType("delivery");
                            myPrefs.setWarehouse(false);
                            myPrefs.setSelectedPos(position);
                            landToWarehouse();
                        }

                        di.cancel();
                    }
                });
        b.create();
        b.show();
    }

    /**
     * Clears the pincode lock and warehouse flag, opens WarehouseV3Activity, and finishes the host
     * activity so Back does not lead back here.
     */
    private void landToWarehouse() {

        Intent warehouse = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(warehouse);
        getActivity().finish();
    }

    private void backPressCode(int pos) {

        myPrefs.setSelectedPos(pos);
        FragmentManager fm = getActivity().getSupportFragmentManager();

        if (fm.getBackStackEntryCount() > 0) {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so every entry down to and
            // including the one with id 0 is popped.
            fm.popBackStack(0, 1);
        }
    }


    private void setUpViewPager() {
        // The child fragment manager is used because the pager's pages are nested inside this
        // fragment.
        referPagerAdapter = new ReferPagerAdapter(getChildFragmentManager(), mContext);
        viewPager.setAdapter(referPagerAdapter);
        // Builds one tab per adapter page and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }


    private void adapterInit() {
        try {
            // The class implements AdapterCallback, so this cast stores a reference to the
            // fragment itself.
            mAdapterCallback = ((AdapterCallback) this);

        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }


    private void toolbar() {

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.backarrow);
        mainTitle.setText("My Referral Status");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation arrow behaves like the system Back key, leaving the decision to
                // the host activity.
                getActivity().onBackPressed();
            }
        });

    }

    @Override
    public void onMethodCallback(int count, String addRemove) {

        if (count >= 0) {
            getActivity().invalidateOptionsMenu();
        } else if (count == -1) {

            Intent cartIntent = new Intent(getContext(), CartActivity.class);
            // Maps the cart type to the extra read by CartActivity; "nfmcg" and "storePickUp" both
            // set "buy_now", and an unknown type opens the cart with no extra.
            if (addRemove.equalsIgnoreCase("whitegoods")) {
                cartIntent.putExtra("buy_now_whitegoods", "1");
            } else if (addRemove.equalsIgnoreCase("nfmcg")) {
                cartIntent.putExtra("buy_now", "1");
            } else if (addRemove.equalsIgnoreCase("fmcg")) {
                cartIntent.putExtra("buy_now_dynamic", "1");
            } else if (addRemove.equalsIgnoreCase("storePickUp")) {
                cartIntent.putExtra("buy_now", "1");
            }
            startActivity(cartIntent);
        }
    }


    //Search Methods

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Shows the search toolbar and expands its search item, which relies on setSearchToolbar
        // having found searchMenuItem.
        if (item.getItemId() == R.id.action_search) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // In the circleReveal calls in this file, the last argument is true where the
                // search toolbar is being shown and false where it is being hidden; before
                // Lollipop, visibility is toggled directly.
                AppUtils.circleReveal(mContext, searchToolbar, 1, true, true);
            } else {
                searchToolbar.setVisibility(View.VISIBLE);
            }

            searchMenuItem.expandActionView();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setSearchToolbar() {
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

            searchMenuItem = searchMenu.findItem(R.id.action_search);
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Returning true lets the item expand.
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else {

                        searchToolbar.setVisibility(View.GONE);
                    }

                    return true;
                }
            });

            initSearchView();

        } else {
            Logger.debug("toolbar", "setSearchtollbar: NULL");
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initSearchView() {

        // Expects menu_search to give action_search a SearchView as its action view; the cast
        // fails otherwise.
        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();
        searchView.setSubmitButtonEnabled(false);

        // search_close_btn and search_src_text are the ids of the close icon and text field inside
        // the support SearchView.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_main);

        txtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        txtSearch.setHint("Search for brands & products...");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextSize(12);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);

        // Swap the search field's cursor drawable through reflection
        try {
            // Sets a private TextView field through reflection; if the field is missing or access
            // is refused, the exception is printed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stores the query even when it is empty, before any checks run.
                MyApplication.lastQuery = query;


                if (!query.equalsIgnoreCase("")) {

                    /*call api for search*/
                    callSearch(query);
                    // A non-empty query always hides the bar and drops focus, including when
                    // callSearch rejects it as too short.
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

            // Needs at least 3 characters and a network connection; for example "ab" only shows
            // the three_length toast, and "abc" offline only shows the internet_check toast.
            public void callSearch(String query) {

                if (query.length() >= 3) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {

                        progressBar.setVisibility(View.VISIBLE);

                        // Resets the shared sort and filter state kept for search results, so a
                        // new search does not reuse choices from an earlier one.
                        MyApplication.sortCheckedValueNon = -1;
                        MyApplication.sortingBasisNon = "";
                        MyApplication.filterDataNon.clear();

                        MyApplication.fromCategory = false;
                        MyApplication.sortDataArrayListNon.clear();
                        MyApplication.filterDataHashMapNon.clear();
                        // Starts the request with this fragment as listener; the result arrives
                        // later in onSuccess or onError.
                        new SearchQueryApi(mContext, ReferStatusFragment.this).searchQueryAPI(query);
                        MyApplication.isWhichCategory = "search";
                        MyApplication.lastQuery = query;
                        // The field is cleared after the request has started; the query has
                        // already been saved to lastQuery.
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
                // Returning true means typing itself triggers nothing; search runs only on submit.
                return true;
            }
        });
    }


    @Override
    public void onSuccess() {
        // The spinner shown in callSearch is hidden whatever the outcome.
        progressBar.setVisibility(View.GONE);
        // Needs both shared lists to be set and productSearchList to be non-empty, but the new
        // fragment is built from productSearchMainList.
        if (MyApplication.productSearchMainList != null && MyApplication.productSearchList != null && MyApplication.productSearchList.size() > 0) {

            // Added to the back stack so Back returns from the results to this screen.
            DealFragment fragment = DealFragment.newInstance(MyApplication.productSearchMainList, true);
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment).addToBackStack(null).commit();
        } else {
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        progressBar.setVisibility(View.GONE);
        // Hides the progress bar and shows the error text from the search API as a short toast.
        Toast.makeText(mContext, "" + error.toString(), Toast.LENGTH_SHORT).show();
    }

}
