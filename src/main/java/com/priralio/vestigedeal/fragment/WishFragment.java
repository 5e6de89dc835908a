/*
 * Runs the "Make A Wish" screen: a toolbar, a pager with one hidden tab, a location spinner and a
 * separate search toolbar. onCreateView builds the view once, wires the pager, then the search
 * toolbar, then the spinner, and keeps the inflated view for later calls. Spinner row taps go
 * through clickListenerView to the store-pickup, delivery or browse handlers. Those handlers
 * either write MyPrefs and the store tables at once, or first ask through cartInfoClearAlert when
 * cart lists in CartInfoCollection are non-empty; they end by popping the back stack or by opening
 * WarehouseV3Activity. Search submits go to SearchQueryApi with this fragment as OnTaskCompleted,
 * and onSuccess shows the results in a DealFragment.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.AutoCompleteTextView;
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
import com.priralio.vestigedeal.adapter.WishPagerAdapter;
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
import com.priralio.vestigedeal.warehouse.adapter.SpinnerBrowseAdapter;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class WishFragment extends Fragment implements OnTaskCompleted, AdapterCallback {
    /**
     * Inflated layout cached across onCreateView calls; when the fragment comes back from the back
     * stack the same hierarchy is returned and all setup inside the null check is skipped.
     */
    private View view;
    ImageView logo, locationImage;
    TextView title, content_desc;
    Toolbar toolbar;
    Toolbar searchToolbar;
    Menu searchMenu;
    MenuItem searchMenuItem;
    ProgressBar progressBar;
    SearchView searchView;
    EditText txtSearch;
    MyPrefs myPrefs;
    Context mContext;

    /*location spinner*/


    Spinner locationSpinner;
    /**
     * Spinner position last applied; store-pickup row taps compare against it so that tapping the
     * current store does nothing.
     */
    int iCurrentSelection;
    DataBaseCurdOperation dataBaseCurdOperation;
    /**
     * Built by clickListener() before any spinner adapter is created, because each adapter
     * receives it in its constructor.
     */
    ClickListenerView clickListenerView;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    SpinnerBrowseAdapter browseAdapter;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned first because adapterInit, MyPrefs, the database helper and every later dialog
        // and toast use it.
        mContext = getActivity();
        // Runs on every call, including calls that return the cached view, so mAdapterCallback is
        // set before any dialog can use it.
        adapterInit();
        myPrefs = new MyPrefs(mContext);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        // Only the first call inflates and wires the view; onResume repeats the bottom bar changes
        // for later returns.
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_wish, container, false);
            ((MainActivity) getActivity()).changeBottomBarIconFocus(1);

            // Installed as the support action bar, so the options menu enabled in onCreate is
            // drawn here and action_search reaches onOptionsItemSelected.
            toolbar = view.findViewById(R.id.tool_bar_wish);


            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

            if (MainActivity.bottomBarsheet != null) {
                MainActivity.bottomBarsheet.setVisibility(View.GONE);
            }

            title = view.findViewById(R.id.main_title);
            title.setText("Make A Wish");
            toolbar.setNavigationIcon(R.drawable.logo);

            // The logo acts as a back button: it passes the stored position unchanged to
            // backPress, so preferences stay as they were and only the back stack is popped.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backPress(myPrefs.getSelectedPos());
                }
            });


            content_desc = (TextView) view.findViewById(R.id.content_desc);
            content_desc.setText("You can make wish from Product Categories");

            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);


            // Exactly one tab is added and then hidden, so the pager adapter gets a tab count of
            // 1; onTabSelected still resets the description for position 0.
            final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_wish);
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setVisibility(View.GONE);
            final ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager_wish);
            WishPagerAdapter adapter = new WishPagerAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), this);
            viewPager.setAdapter(adapter);

            // Page changes move the tab indicator, and the listener below moves the pager when a
            // tab is picked, which keeps the two in step.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    if (tab.getPosition() == 0) {
                        content_desc.setText("You can make wish from Product Categories");
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


            //  search toolbar

            searchToolbar = view.findViewById(R.id.searchtoolbar);
            // searchToolbar must be looked up before this call; when it is null the method only
            // logs and no search view is set up.
            setSearchToolbar(view);


            // Looked up before locationSpinnerCode because the browse branch there hides this
            // image.
            locationImage =  view.findViewById(R.id.locationImage);

            //location spinner code

            locationSpinnerCode(view);
        }
        return view;
    }

    /**
     * Picks the spinner adapter by the saved delivery type: storepickup lists the stores from the
     * database, while delivery and browse show a single "change" row. Any other type leaves the
     * spinner without an adapter. The saved position is then applied and read back, so
     * iCurrentSelection holds what the spinner accepted. For example, in delivery mode with saved
     * position 0 the one-row adapter shows row 0 and iCurrentSelection becomes 0.
     */
    private void locationSpinnerCode(View view) {
        locationSpinner = (Spinner) view.findViewById(R.id.locationList);
        clickListener();
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            ArrayList<String> db = new ArrayList<String>();
            db.add(getActivity().getResources().getString(R.string.change));
            browseAdapter = new SpinnerBrowseAdapter(mContext, db, clickListenerView);
            locationSpinner.setAdapter(browseAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(getActivity().getResources().getString(R.string.change));
            browseAdapter = new SpinnerBrowseAdapter(getContext(), strings, clickListenerView);
            locationSpinner.setAdapter(browseAdapter);
            locationImage.setVisibility(View.GONE);
        }
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();
    }

    /**
     * Routes taps by the id of the row view: mainLayout and textView rows take different paths for
     * the same delivery type. The switches on getDeliveryType() need a non-null value, since a
     * switch on a null String throws NullPointerException.
     */
    private void clickListener() {
        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View v, final int adapterPosition) {
                locationSpinner.performClick();
                switch (v.getId()) {
                    // For the mainLayout row, store pickup and delivery go through their handlers,
                    // while browse always asks for confirmation with position 0.
                    case R.id.mainLayout:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                storepickupcode(adapterPosition, "storepickup", "mainLayout");
                                break;
                            case "delivery":
                                deliveryCode(adapterPosition, "delivery", "mainLayout");
                                break;

                            case "browse":
                                cartInfoClearAlert(0, myPrefs.getDeliveryType(), "mainLayout");
                                break;

                        }
                        break;
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // A store row acts only when it differs from the last selection.
                                // iCurrentSelection is updated only once the store is applied, so
                                // a cancelled alert leaves the previous selection in place for the
                                // next comparison.
                                if (iCurrentSelection != adapterPosition) {
                                    // Only the dynamic and detail cart lists are checked here. If
                                    // either has items, the change waits for the dialog's OK; if
                                    // both are empty, the store is applied at once.
                                    if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                        //add alert here
                                        cartInfoClearAlert(adapterPosition, "storepickup", "textView");
                                    } else {
                                        iCurrentSelection = adapterPosition;
                                        // Deleting before inserting leaves only the chosen store's
                                        // address in the customer address table. The store list is
                                        // fetched again for each field, using the same index the
                                        // adapter showed.
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(adapterPosition),myPrefs);
                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(adapterPosition).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(adapterPosition).getZipcode());
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(adapterPosition).getWarehouseCode());
                                        myPrefs.setSelectedPos(adapterPosition);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        // Pops back to the previous screen and stores the new
                                        // position again on the way.
                                        backPress(adapterPosition);
                                    }
                                }
                                break;
                            case "delivery":
                                deliveryCode(adapterPosition, "delivery", "textView");
                                break;
                            case "browse":
                                cartInfoClearAlert(adapterPosition, "browse", "textView");
                                break;
                        }
                        break;
                }
            }
        };
    }

    /**
     * Saves the position, then pops the back stack. With more than one entry, it pops once per
     * entry; for example, a count of 3 queues three pops and empties the stack. A count of 1 pops
     * once, and a count of 0 does nothing. popBackStack is asynchronous, so the pops take effect
     * after this method returns.
     */
    private void backPress(int adapterPosition) {
        myPrefs.setSelectedPos(adapterPosition);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 1) {
            for (int i = count; i > 0; i--) {
                fm.popBackStack();
            }
        } else if (count == 1) {
            fm.popBackStack();
        }
    }

    /**
     * Records the new position in iCurrentSelection before the cart check, so the value stays even
     * if the dialog is then cancelled. With an empty cart it writes the preferences and moves
     * straight to the warehouse screen; otherwise the dialog's OK runs the storepickup/mainLayout
     * branch.
     */
    private void storepickupcode(int adapterposition, String storepickup, String mainLayout) {
        iCurrentSelection = adapterposition;
        if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
            //add alert here
            cartInfoClearAlert(adapterposition, "storepickup", mainLayout);
        } else {

            myPrefs.setWarehouse(false);
            myPrefs.setDeliveryType("storepickup");
            myPrefs.setSelectedPos(adapterposition);

            locationSpinner.setSelection(myPrefs.getSelectedPos());

            landToWarehouse();
        }
    }

    /**
     * Unlike the store-pickup checks, this one also counts white-goods items; any non-empty list
     * sends the change through the confirmation dialog.
     */
    private void deliveryCode(int adapterposition, String delivery, String mainLayout) {
        if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
            //add alert here
            cartInfoClearAlert(adapterposition, delivery, mainLayout);
        } else {
            myPrefs.setDeliveryType("delivery");
            myPrefs.setWarehouse(false);
            myPrefs.setSelectedPos(adapterposition);
            landToWarehouse();
        }

    }


    /**
     * Opens WarehouseV3Activity and finishes the host activity. Every caller writes the delivery
     * type and selected position to MyPrefs before calling.
     */
    private void landToWarehouse() {
        startActivity(new Intent(getContext(), WarehouseV3Activity.class));
        getActivity().finish();
    }


    /**
     * The confirmation dialog cannot be dismissed by back or by an outside tap, because the last
     * setCancelable(false) wins. Cancel closes it with no changes. OK picks a branch from the
     * delivery type and the row tag. Only the store-pickup textView branch calls clear() on the
     * cart lists and stays on this screen; every other branch ends in landToWarehouse.
     */
    private void cartInfoClearAlert(final int position, final String delivery, final String mainlayout) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.cart_empty).
                setCancelable(true).setCancelable(false).
                setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // equalsIgnoreCase lets "textview" match the "textView" tag passed by the
                        // click listener.
                        if (delivery.equalsIgnoreCase("storepickup") && mainlayout.equalsIgnoreCase("textview")) {
                            iCurrentSelection = position;
                            dataBaseCurdOperation.deleteCustomerAddressList();
                            dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position),myPrefs);
                            dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                            myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                            myPrefs.setSelectedPos(position);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());
                            CartInfoCollection.getCartItemDynamic().clear();
                            CartInfoCollection.getCartInfoDetailsList().clear();
                            // The count is recomputed after the clears, normally giving 0.
                            // mAdapterCallback is this fragment, so onMethodCallback takes its
                            // count >= 0 path and the activity rebuilds its options menu.
                            int count = CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size();
                            mAdapterCallback.onMethodCallback(count, "storePickUp");
                            backPress(position);
                        } else if (delivery.equalsIgnoreCase("storepickup") && mainlayout.equalsIgnoreCase("mainLayout")) {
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

                        // Runs after every branch; in three of them the host activity has already
                        // been told to finish.
                        dialog.cancel();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Inflates menu_search into the second toolbar. Its navigation button and the collapse of the
     * search item both hide the toolbar: on Lollipop and later through AppUtils.circleReveal, and
     * on older versions by setting it GONE. initSearchView runs last because it needs searchMenu.
     */
    public void setSearchToolbar(View view) {
        if (searchToolbar != null) {
            searchToolbar.inflateMenu(R.menu.menu_search);
            searchMenu = searchToolbar.getMenu();
            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else
                        searchToolbar.setVisibility(View.GONE);
                }
            });

            searchMenuItem = searchMenu.findItem(R.id.action_search);
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Returning false here would stop the SearchView from opening when
                    // expandActionView is called.
                    return true; // Return true to expand action view
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else
                        searchToolbar.setVisibility(View.GONE);
                    return true; // Return true to collapse action view
                }
            });

            initSearchView();
        } else
            Logger.debug("toolbar", "setSearchtollbar: NULL");
    }

    /**
     * Styles the SearchView by reaching its internal children through the appcompat ids
     * search_close_btn and search_src_text. The cursor is changed by reflection on TextView's
     * private mCursorDrawableRes; if that lookup fails, the exception is printed and the default
     * cursor stays.
     */
    public void initSearchView() {
        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();
        searchView.setSubmitButtonEnabled(false);
        ImageView searchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchClose.setImageResource(R.drawable.ic_close_main);
        txtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        txtSearch.setHint("Search for brands & products...");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextSize(12);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));

        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor); //Use the custom cursor drawable for the search field
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stored before the empty check, so even an empty submit overwrites the last
                // query.
                MyApplication.lastQuery = query;
                // A non-empty query closes the search toolbar even when callSearch rejects it; for
                // example, "te" shows the three-length toast and the toolbar still closes.
                if (!query.equalsIgnoreCase("")) {
                    callSearch(query);

                    //close search
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else
                        searchToolbar.setVisibility(View.GONE);
                    searchView.clearFocus();

                } else
                    Toast.makeText(mContext, "Please Enter Brand Or Category You Want To Search", Toast.LENGTH_SHORT).show();
                return true;
            }

            public void callSearch(String query) {
                // At least three characters are needed: "tea" passes and "te" only shows a toast.
                // Without a connection only a toast is shown, and the progress bar stays hidden.
                if (query.length() >= 3) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        progressBar.setVisibility(View.VISIBLE);

                        //reset sort and filter data
                        MyApplication.sortCheckedValueNon = -1;
                        MyApplication.sortingBasisNon = "";
                        MyApplication.filterDataNon.clear();
                        MyApplication.fromCategory = false;
                        MyApplication.sortDataArrayListNon.clear();
                        MyApplication.filterDataHashMapNon.clear();


                        // The result comes back through onSuccess or onError, which hide the
                        // progress bar shown above.
                        new SearchQueryApi(mContext, WishFragment.this).searchQueryAPI(query);

                        MyApplication.isWhichCategory = "search";
                        MyApplication.lastQuery = query;
                        txtSearch.setText("");

                    } else
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // No action while typing; only submitted queries are searched.
                return true;
            }

        });


    }

    /**
     * Reapplies the bottom bar changes each time the screen returns, because onCreateView skips
     * them once the view is cached, and then hides the keyboard.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Wish Page");

        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
        }
        ((MainActivity) getActivity()).changeBottomBarIconFocus(1);

        AppUtils.hideKeyboard(mContext, getView());

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Needed for this fragment to receive onOptionsItemSelected for items in its toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Shows the search toolbar, using a reveal animation on Lollipop and later, then
            // expands its search item so the SearchView opens with its field ready.
            case R.id.action_search:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AppUtils.circleReveal(mContext, searchToolbar, 1, true, true);
                } else
                    searchToolbar.setVisibility(View.VISIBLE);
                searchMenuItem.expandActionView();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results open only when both search lists are set and productSearchList has items; the
     * fragment shown gets productSearchMainList. commitAllowingStateLoss avoids an
     * IllegalStateException if the callback arrives after the activity has saved its state.
     */
    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
        if (MyApplication.productSearchMainList != null && MyApplication.productSearchList != null && MyApplication.productSearchList.size() > 0) {

            final DealFragment dealFragment = DealFragment.newInstance(MyApplication.productSearchMainList, true);
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.container, dealFragment).addToBackStack(null).commitAllowingStateLoss();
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
     * Always this fragment once adapterInit has run.
     */
    AdapterCallback mAdapterCallback;
    private void adapterInit() {
        try {
            mAdapterCallback = this;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    /**
     * A count of 0 or more makes the host rebuild its options menu. A count of -1 opens
     * CartActivity with an extra chosen by source; for example, "storePickUp" and "nfmcg" both put
     * buy_now = "1". An unknown source opens the cart with no extra, and other negative counts do
     * nothing.
     */
    @Override
    public void onMethodCallback(int count, String source) {
        if (count >= 0) {
            getActivity().invalidateOptionsMenu();
        } else if (count == -1) {
            Intent intent = new Intent(getContext(), CartActivity.class);
            if (source.equalsIgnoreCase("whitegoods"))
                intent.putExtra("buy_now_whitegoods", "1");
            else if (source.equalsIgnoreCase("nfmcg"))
                intent.putExtra("buy_now", "1");
            else if (source.equalsIgnoreCase("fmcg"))
                intent.putExtra("buy_now_dynamic", "1");
            else if (source.equalsIgnoreCase("storePickUp"))
                intent.putExtra("buy_now", "1");
            startActivity(intent);
        }
    }
}
