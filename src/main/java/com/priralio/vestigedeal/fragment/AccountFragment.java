/*
 * Builds the account screen: a toolbar with a hideable search bar, a two-tab pager for orders and
 * profile, and a location spinner whose rows depend on the stored delivery type. A tap on a
 * spinner row either switches the pickup store in place and pops the back stack, or resets
 * preferences and restarts warehouse selection. When the cart is not empty, a confirmation dialog
 * must be accepted first. Search queries go to SearchQueryApi with this fragment as the
 * OnTaskCompleted callback, and onSuccess swaps in a DealFragment. onCreateView must run before
 * the listener, dialog and search code, because they use the prefs, database helper and views it
 * sets up.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.PagerAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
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
import com.priralio.vestigedeal.warehouse.adapter.SpinnerBrowseAdapter;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Serves as the OnTaskCompleted target for search results and as its own AdapterCallback for
 * cart-size and buy-now notifications; the host activity is cast to MainActivity in several
 * places.
 */
public class AccountFragment extends Fragment implements OnTaskCompleted, AdapterCallback {
    Context mContext;
    MyPrefs myPrefs;
    Toolbar toolbar;
    ImageView logo;
    ProgressBar progressBar;
    Toolbar searchToolbar;
    Menu searchMenu;
    MenuItem searchMenuItem;
    SearchView searchView;
    EditText txtSearch;
    TextView title;
    private View view;
    TabLayout tabLayout;
    ViewPager viewPager;
    Spinner locationSpinner;
    ClickListenerView clickListenerView;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    /**
     * Spinner position last applied; the store-pickup branches compare a tapped position against
     * it so choosing the already active store does nothing.
     */
    int iCurrentSelection;
    SpinnerBrowseAdapter browseAdapter;
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    DataBaseCurdOperation dataBaseCurdOperation;
    ImageView locationImage;
    /**
     * Set by onCreateView and cleared by the next onResume, so the pager is rebuilt and its tab
     * restored once per view creation.
     */
    boolean isOnCreateViewCalled = false;

    /**
     * Points back at this fragment, so cart changes reported from the dialog arrive in
     * onMethodCallback below.
     */
    AdapterCallback mAdapterCallback;

    /**
     * Casts this fragment to the AdapterCallback interface it implements and stores it for
     * cartInfoClearAlert to use.
     */
    private void adapterInit() {
        try {
            mAdapterCallback = (AdapterCallback) AccountFragment.this;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    /**
     * Clears the locked pincode and warehouse flag, opens WarehouseV3Activity and finishes the
     * host activity so back does not return to it; callers store delivery type and position before
     * calling.
     */
    private void landToWarehouse() {
        Intent intent = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Builds the listener passed to whichever spinner adapter locationSpinnerCode creates; the
     * adapter reports the tapped view and row. It branches first on the view id, then on the
     * stored delivery type.
     */
    private void clickListener() {
        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View v, int pos) {
                locationSpinner.performClick();
                switch (v.getId()) {
                    // A tap on the row layout never switches stores here; for store pickup it
                    // sends the user back to warehouse selection.
                    case R.id.mainLayout:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // Acts only on a different store; with both checked cart lists
                                // empty it leaves at once, otherwise the dialog asks before
                                // continuing.
                                if (iCurrentSelection != pos) {
                                    if (!(CartInfoCollection.getCartItemDynamic().size() > 0)
                                            && !(CartInfoCollection.getCartInfoDetailsList().size() > 0)) {
                                        myPrefs.setWarehouse(false);
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setSelectedPos(pos);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        iCurrentSelection = pos;
                                        landToWarehouse();
                                    } else {
                                        cartInfoClearAlert(pos, "storepickup", "mainLayout");
                                    }
                                }

                                break;
                            case "delivery":
                                // Delivery checks three cart lists, including white goods, while
                                // store pickup checks two; any non-empty list routes through the
                                // dialog.
                                if (CartInfoCollection.getCartInfoDetailsList().size() <= 0
                                        && CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() <= 0
                                        && CartInfoCollection.getCartItemDynamic().size() <= 0) {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(pos);
                                    landToWarehouse();
                                } else {
                                    cartInfoClearAlert(pos, "delivery", "textView");
                                }
                                break;
                            case "browse":
                                browseMode(pos);
                                break;
                        }
                        break;
                    // A tap on the row text switches the active store without leaving: the saved
                    // customer address is replaced by the chosen store, which is marked selected,
                    // and its zipcode and warehouse code go into prefs before the back stack is
                    // popped.
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                if (iCurrentSelection != pos) {
                                    if (!(CartInfoCollection.getCartItemDynamic().size() > 0)
                                            && !(CartInfoCollection.getCartInfoDetailsList().size() > 0)) {
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        // pos indexes the same database store list the pickup
                                        // adapter was built from in locationSpinnerCode, so the
                                        // two must stay in the same order.
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(pos), myPrefs);
                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(pos).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(pos).getZipcode());
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(pos).getWarehouseCode());
                                        myPrefs.setSelectedPos(pos);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        iCurrentSelection = pos;
                                        backPress(pos);
                                    } else {
                                        cartInfoClearAlert(pos, "storepickup", "textView");
                                    }
                                }
                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() <= 0
                                        && CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() <= 0
                                        && CartInfoCollection.getCartItemDynamic().size() <= 0) {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(pos);
                                    landToWarehouse();
                                } else {
                                    cartInfoClearAlert(pos, "delivery", "textView");
                                }
                                break;
                            case "browse":
                                browseMode(pos);
                                break;
                        }
                        break;
                }
            }

        };
    }

    /**
     * Shows a dialog that back and outside taps cannot dismiss, because the later
     * setCancelable(false) overrides the earlier true. Cancel leaves prefs and cart untouched; OK
     * applies the choice picked by delivery and textview. Both strings are compared ignoring case,
     * so "textView" from callers matches "textview".
     */
    private void cartInfoClearAlert(final int pos, final String delivery, final String textview) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.cart_empty)

                .setCancelable(true).setCancelable(false)

                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        // Mirrors the direct store switch in clickListener, but first empties the
                        // dynamic and details cart lists. It then reports their combined size, now
                        // 0, with "storePickUp"; because 0 is at least 0, onMethodCallback only
                        // rebuilds the options menu.
                        if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("textview")) {
                            iCurrentSelection = pos;
                            dataBaseCurdOperation.deleteCustomerAddressList();
                            dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(pos), myPrefs);
                            dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(pos).getId(), "true");
                            myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(pos).getZipcode());
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(pos).getWarehouseCode());
                            myPrefs.setSelectedPos(pos);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());
                            CartInfoCollection.getCartItemDynamic().clear();
                            CartInfoCollection.getCartInfoDetailsList().clear();
                            mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size(), "storePickUp");
                            backPress(pos);
                        } else if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("mainLayout")) {
                            iCurrentSelection = pos;
                            myPrefs.setWarehouse(false);
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setSelectedPos(pos);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());
                            landToWarehouse();
                        } else if (delivery.equalsIgnoreCase("browse")) {
                            myPrefs.setWarehouse(false);
                            myPrefs.setPinCode("");
                            myPrefs.setDeliveryType("browse");
                            myPrefs.setWarehouseCode("");
                            myPrefs.setSelectedPos(pos);
                            landToWarehouse();
                        } else if (delivery.equalsIgnoreCase("delivery")) {
                            myPrefs.setDeliveryType("delivery");
                            myPrefs.setWarehouse(false);
                            myPrefs.setSelectedPos(pos);
                            landToWarehouse();
                        }

                        // Runs after whichever branch matched; for branches ending in
                        // landToWarehouse the host activity is already finishing.
                        dialog.cancel();

                    }

                });

        builder.create();

        builder.show();
    }


    /**
     * Initializes context, prefs and the database helper before anything else, because the
     * spinner, dialog and search code all depend on them. It then hides the bottom sheet, focuses
     * bottom-bar icon 3, installs the toolbar as the action bar, and builds the tabs, search
     * toolbar and location spinner in that order.
     */
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Tells the next onResume to rebuild the pager and restore the saved tab.
        isOnCreateViewCalled = true;
        adapterInit();
        myPrefs = new MyPrefs(mContext);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        view = inflater.inflate(R.layout.fragment_account, container, false);
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
        }
        ((MainActivity) getActivity()).changeBottomBarIconFocus(3);
        toolbar = view.findViewById(R.id.tool_bar_account);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        progressBar = view.findViewById(R.id.progressBar);
        locationImage = view.findViewById(R.id.locationImage);
        // Tints the indeterminate progress drawable gray; it becomes visible while a search
        // request runs.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
        title = view.findViewById(R.id.main_title);
        title.setText("My Account");
        // The logo acts as the navigation button; tapping it pops the back stack while keeping the
        // saved spinner position.
        toolbar.setNavigationIcon(R.drawable.logo);
        searchToolbar = view.findViewById(R.id.searchtoolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress(myPrefs.getSelectedPos());// on back pressed in top navigation;
            }
        });

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("My Orders"));
        tabLayout.addTab(tabLayout.newTab().setText("My Profile"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // Two tabs are added above, so the adapter is built with a page count of 2, using the
        // activity's fragment manager.
        final PagerAdapter adapter = new com.priralio.vestigedeal.adapter.PagerAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Together with the tab listener below, this keeps the pager and tabs in sync in both
        // directions: swipes move the tab indicator and tab taps change the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setSearchToolbar(view);

        locationSpinnerCode(view);
        return view;
    }

    /**
     * Saves pos, then pops every back-stack entry. For example, a count of 3 queues three pops,
     * emptying the stack, and a count of 1 queues one. With a count of 0 nothing is popped, and
     * the only effect is the saved position.
     */
    private void backPress(int pos) {
        myPrefs.setSelectedPos(pos);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                fragmentManager.popBackStack();
            }
        } else if (count == 1) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Chooses the adapter from the stored delivery type. Store pickup lists the database stores.
     * Delivery and browse list two rows: the location text, then the "change" string. With pincode
     * P, city C and state S all set, the first row reads "P, C, S"; if city or state is empty, it
     * is just P. No adapter is set for any other type.
     */
    private void locationSpinnerCode(View v) {
        locationSpinner = v.findViewById(R.id.locationList);
        clickListener();
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            ArrayList<String> list = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                list.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                list.add(myPrefs.getPincodeHome());
            }
            list.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, list, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            ArrayList<String> list = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                list.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                list.add(myPrefs.getPincodeHome());
            }
            list.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, list, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
            // Browse mode has no fixed location, so the location icon is hidden.
            locationImage.setVisibility(View.GONE);
        }
        // Restores the saved row, then reads back the spinner's actual position so later
        // comparisons use what the spinner shows.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();
    }

    /**
     * Clears the pincode and warehouse code so browsing is not tied to a location, marks the mode
     * as browse, and restarts warehouse selection.
     */
    private void browseMode(int pos) {
        myPrefs.setWarehouse(false);
        myPrefs.setPinCode("");
        myPrefs.setDeliveryType("browse");
        myPrefs.setWarehouseCode("");
        myPrefs.setSelectedPos(pos);
        landToWarehouse();
    }

    /**
     * Inflates the search menu into the second toolbar. Its navigation button and the collapse of
     * its search item both hide it, with a circular animation from Lollipop on and a plain GONE
     * before that. If the toolbar is missing from the layout, the step is only logged.
     */
    private void setSearchToolbar(View view) {
        if (searchToolbar != null) {
            searchToolbar.inflateMenu(R.menu.menu_search);
            searchMenu = searchToolbar.getMenu();
            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The final false here, against true in onOptionsItemSelected, pairs with
                        // the GONE and VISIBLE fallbacks for hide and show.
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
                    return true; // Return true to expand action view;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }
                    return true; // Return true to collapse action view;
                }
            });
            initSearchView();

        } else {
            Logger.debug("toolbar", "setSearchtollbar: NULL");
        }
    }

    /**
     * Styles the search field, then wires the query listener. The custom cursor is set through
     * reflection on TextView's private mCursorDrawableRes; any failure is printed and the default
     * cursor stays.
     */
    public void initSearchView() {
        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();

        searchView.setSubmitButtonEnabled(false);
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_main);

        txtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        txtSearch.setHint("Search for brands & products...");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextSize(12);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));

        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchView.findViewById(R.id.search_src_text), R.drawable.search_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stored before the empty check, so even an empty submission overwrites the last
                // query.
                MyApplication.lastQuery = query;
                searchView.setFocusable(false);
                searchView.clearFocus();
                txtSearch.clearFocus();
                // An empty query only shows a toast. A non-empty one is searched, then the field
                // is cleared and the toolbar hidden whatever callSearch decided; for example, "ab"
                // shows the length toast and the bar still closes.
                if (!query.equalsIgnoreCase("")) {
                    callSearch(query);
                    txtSearch.getText().clear();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(mContext, "Please Enter Brand Or Category You Want To Search", Toast.LENGTH_SHORT).show();
                }


                return true;
            }

            // Needs at least three characters and a network connection: "ab" shows the
            // three_length toast, and "abc" offline shows the internet toast. Otherwise it resets
            // the shared sort and filter state so results are not narrowed by earlier choices,
            // starts SearchQueryApi, and records the search context; onSuccess or onError later
            // hides the progress bar.
            public void callSearch(String query) {
                if (query.length() >= 3) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        progressBar.setVisibility(View.VISIBLE);
                        MyApplication.sortCheckedValueNon = -1;
                        MyApplication.sortingBasisNon = "";
                        MyApplication.fromCategory = false;
                        MyApplication.filterDataNon.clear();
                        MyApplication.sortDataArrayListNon.clear();
                        MyApplication.filterDataHashMapNon.clear();
                        new SearchQueryApi(mContext, AccountFragment.this).searchQueryAPI(query);
                        MyApplication.isWhichCategory = "search";
                        MyApplication.lastQuery = query;

                    } else {
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing is ignored; a search runs only on submit.
                return true;
            }
        });
        searchView.clearFocus();
        txtSearch.clearFocus();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the activity would not route the action_search menu item to
        // onOptionsItemSelected here.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Reveals the search toolbar, then expands its search item so the field is ready for
        // typing.
        switch (menuItem.getItemId()) {
            case R.id.action_search:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AppUtils.circleReveal(mContext, searchToolbar, 1, true, true);
                } else {
                    searchToolbar.setVisibility(View.VISIBLE);

                }
                searchMenuItem.expandActionView();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Hides the keyboard and logs the screen view. On the first resume after onCreateView, it
     * rebuilds the pager and selects the tab saved by onPause, then resets the saved index to 0.
     * For example, leaving from My Profile saves 1, and the recreated view opens on that tab. Any
     * exception during the restore is printed, leaving the pager on its default page.
     */
    @Override
    public void onResume() {
        /* Calling Hide Keyboard */
        super.onResume();
        AppUtils.hideKeyboard(getActivity(), getView());
        MyApplication.getInstance().trackScreenView("Account Page");
        if (isOnCreateViewCalled) {
            isOnCreateViewCalled = false;
            try {
                final PagerAdapter adapter = new com.priralio.vestigedeal.adapter.PagerAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                tabLayout.getTabAt(MyApplication.is_address_add_edit).select();
                viewPager.setCurrentItem(MyApplication.is_address_add_edit);
                MyApplication.is_address_add_edit = 0;
                ((MainActivity) getActivity()).changeBottomBarIconFocus(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((MainActivity) getActivity()).changeBottomBarIconFocus(3);
        }
    }

    @Override
    public void onPause() {
        // Saves the visible page before pausing so onResume can restore it after the view is
        // recreated.
        MyApplication.is_address_add_edit = viewPager.getCurrentItem();
        super.onPause();
    }

    /**
     * Called when SearchQueryApi finishes. It hides the progress bar and, if the search list is
     * non-empty, replaces the container with a DealFragment built from the main list. The
     * transaction goes on the back stack so back returns here, and commitAllowingStateLoss lets it
     * commit even after state is saved. An empty or missing list shows the failure toast.
     */
    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
        if (MyApplication.productSearchMainList != null
                && MyApplication.productSearchList != null && MyApplication.productSearchList.size() > 0) {
            Fragment searchFragment = DealFragment.newInstance(MyApplication.productSearchMainList, true);
            ((FragmentActivity) mContext).getSupportFragmentManager()
                    .beginTransaction().replace(R.id.container, searchFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onError(String msg) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(mContext, "" + msg.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * A size of 0 or more is a cart-count update and only rebuilds the options menu. A size of -1
     * is a buy-now request: CartActivity opens with an extra chosen by whichbuy, and "nfmcg" and
     * "storePickUp" both set buy_now. An unmatched whichbuy opens it with no extra, and other
     * negative sizes do nothing.
     */
    @Override
    public void onMethodCallback(int size, String whichbuy) {
        if (size >= 0) {
            getActivity().invalidateOptionsMenu();
        } else if (size == -1) {
            Intent intent = new Intent(getContext(), CartActivity.class);
            if (whichbuy.equalsIgnoreCase("whitegoods"))
                intent.putExtra("buy_now_whitegoods", "1");

            else if (whichbuy.equalsIgnoreCase("nfmcg"))
                intent.putExtra("buy_now", "1");

            else if (whichbuy.equalsIgnoreCase("fmcg"))
                intent.putExtra("buy_now_dynamic", "1");

            else if (whichbuy.equalsIgnoreCase("storePickUp"))
                intent.putExtra("buy_now", "1");
            startActivity(intent);
        }
    }
}
