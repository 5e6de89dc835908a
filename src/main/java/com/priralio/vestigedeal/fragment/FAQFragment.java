/*
 * Shows a FAQ screen whose HTML body is fetched from the "FaqHtml" endpoint and rendered in a
 * WebView, inside a toolbar that also carries a product search box and a delivery-location
 * spinner. A search reveals a second toolbar, resets the shared sort and filter state in
 * MyApplication, and runs SearchQueryApi with this fragment as its OnTaskCompleted listener, so
 * onSuccess opens a DealFragment with the results and onError shows a toast. Choosing an entry in
 * the location spinner rewrites the delivery settings in MyPrefs, and sometimes the local store
 * table. When the static cart lists in CartInfoCollection are not empty, a confirmation dialog
 * comes first. The change ends either by popping the back stack or by restarting the flow in
 * WarehouseV3Activity.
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

public class FAQFragment extends Fragment implements OnTaskCompleted {

    WebView txt_content;
    Context mContext;
    ProgressBar progressBar;
    @BindView(R.id.tool_bar_returnpolicy)
    Toolbar mToolbar;
    TextView main_title;
    MyPrefs myPrefs;

    /*Location Changes*/
    ClickListenerView clickListenerView;
    /**
     * Adapter used when the delivery type is store pickup; its rows come from the stored store
     * list.
     */
    SpinnerHomePageAdapter spinnerArrayAdapter;
    /**
     * Adapter used for the delivery and browse types. Its list holds the location label followed
     * by the "change" entry.
     */
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    /*Location Changes*/
    @BindView(R.id.locationList)
    Spinner locationSpinner;
    @BindView(R.id.locationImage)
    ImageView locationImage;
    DataBaseCurdOperation dataBaseCurdOperation;
    /**
     * Spinner position last applied, read back after the initial selection. A store-pickup text
     * tap only acts when it differs from the tapped position.
     */
    int iCurrentSelection;
    /**
     * Notified with the remaining cart count after the cart is cleared from the confirmation
     * dialog. It is skipped while null.
     */
    AdapterCallback mAdapterCallback;
    TextView header;

    /*SearchView Strat*/
    Menu searchMenu;
    MenuItem searchMenuItem;
    SearchView searchView;
    @BindView(R.id.searchtoolbar)
    Toolbar searchToolbar;
    EditText txtSearch;
    /*SearchView End*/

    LinearLayoutManager mLayoutManager;

    @BindView(R.id.horizontalDivider)
    View mHorizontalDivider;

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("FAQ Page");
    } 

    public FAQFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Enabling the options menu is what routes the search menu item to onOptionsItemSelected
        // below.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The return-policy layout is reused; its header and divider are hidden further down, and
        // the title is set to "FAQ".
        View view = inflater.inflate(R.layout.fragment_return_policy, container, false);
        // Binding must happen before toolBar() and locationSpinnerCode(), because both use the
        // bound toolbars, spinner and location image.
        ButterKnife.bind(this, view);
        myPrefs = new MyPrefs(getActivity());
        mContext = getActivity();
        // mContext is set just above because the database helper is built from it.
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The request starts before txt_content is looked up. The WebView is only touched in the
        // asynchronous success callback, and progressBar must already be found because it is shown
        // at once.
        getReturnPolicy();
        txt_content = (WebView) view.findViewById(R.id.txt_content);
        main_title = (TextView) view.findViewById(R.id.main_title);
        toolBar();
        locationSpinnerCode();
        header = (TextView) view.findViewById(R.id.header);
        header.setVisibility(View.GONE);
        mHorizontalDivider.setVisibility(View.GONE);
        return view;
    }


    public void getReturnPolicy() {
        // Shows the spinner for the whole request. Both the failure and success callbacks hide it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        // A gray MULTIPLY color filter tints the indeterminate progress drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
        RestMagentoClient.get("FaqHtml", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.info("VBD", "getReturnPolicy() Failed Response :" + responseString);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The JSON-error overload forwards to the string overload, so logging and hiding
                // the progress bar are written once. A null errorResponse is passed on as a null
                // string.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.info("VBD", "getReturnPolicy() Success Response :" + response.toString());
                try {
                    // getString throws if "status" or "data" is missing. The catch below swallows
                    // that, so the page stays blank, but the progress bar is still hidden after
                    // the try block.
                    String mStatus = response.getString("status");
                    if (mStatus != null && mStatus.equalsIgnoreCase("success")) {
                        // The HTML in "data" is loaded with a null base URL as text/html in UTF-8.
                        // Any status other than "success", compared ignoring case, leaves the
                        // WebView unchanged.
                        txt_content.loadDataWithBaseURL(null, response.getString("data"), "text/html", "UTF-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void toolBar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.logo);
        main_title.setText("FAQ");
        // The static bottom bar of MainActivity is hidden while this page is shown, if it exists.
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon (the logo) acts as a back button for the host activity.
                getActivity().onBackPressed();
            }
        });
        setSearchToolbar();
    }

    private void setSearchToolbar() {
        // When the search toolbar view is absent, only a debug line is logged and no search menu,
        // listeners or SearchView are set up.
        if (searchToolbar != null) {
            searchToolbar.inflateMenu(R.menu.menu_search);
            searchMenu = searchToolbar.getMenu();
            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On Lollipop and later the search toolbar is closed through
                        // AppUtils.circleReveal. Older versions simply hide it, and the same pair
                        // appears wherever the search bar closes.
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
                    // Returning true lets the search action view expand.
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the search item also closes the search toolbar, so the two stay
                    // in step. Returning true lets the collapse go ahead.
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

    public void initSearchView() {
        // Depends on searchMenu, which setSearchToolbar assigns just before calling this method.
        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();
        searchView.setSubmitButtonEnabled(false);
        ImageView closeImage = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeImage.setImageResource(R.drawable.ic_close_main);

        txtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        txtSearch.setHint("Search for brands & products...");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextSize(12);
        // The query text is styled by hand: a dark gray hint, 12sp text, and the primary color.
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));

        AutoCompleteTextView search_text = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Set a custom cursor drawable through reflection, there is no public setter
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(search_text, R.drawable.search_cursor);
        } catch (Exception e) {
            // If the private field cannot be set, the trace is printed and the default cursor is
            // kept.
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // lastQuery is stored before the empty check, so even an empty submit overwrites
                // it.
                MyApplication.lastQuery = query;
                // An empty query only shows a toast. A non-empty one runs callSearch, closes the
                // search toolbar and drops focus, even when callSearch then rejects the query for
                // length.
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
                // Queries shorter than three characters are rejected with a toast. For example
                // "ab" stops here and "abc" goes on to the network check.
                if (query.length() >= 3) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        // The shared sort and filter values are reset before the search, so
                        // results open unsorted and unfiltered.
                        MyApplication.sortCheckedValueNon = -1;
                        MyApplication.sortingBasisNon = "";
                        MyApplication.filterDataNon.clear();
                        MyApplication.fromCategory = false;
                        MyApplication.sortDataArrayListNon.clear();
                        MyApplication.filterDataHashMapNon.clear();
                        // FAQFragment.this is the OnTaskCompleted listener, so the result comes
                        // back through onSuccess or onError at the end of this class.
                        new SearchQueryApi(mContext, FAQFragment.this).searchQueryAPI(query);
                        MyApplication.isWhichCategory = "search";
                        MyApplication.lastQuery = query;
                        // Clears the box once the search is sent. The query stays in
                        // MyApplication.lastQuery.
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
                // Returning true with no other work means typing triggers no live suggestions.
                return true;
            }

        });
    }

    private void locationSpinnerCode() {
        // The shared click listener must exist before any adapter is built, because every adapter
        // receives it.
        clickListener();
        // The spinner contents depend on the stored delivery type, compared ignoring case. If the
        // type matches none of the three, no adapter is set here.
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            /*Store Pickup*/
            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(),
                    dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            /*Home Delivery*/
            ArrayList<String> locationList = new ArrayList<>();
            // The label joins pincode, city and state only when both state and city are non-empty,
            // for example "400001, CityA, StateB". Otherwise it is the pincode alone.
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                locationList.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                locationList.add(myPrefs.getPincodeHome());
            }
            // The second entry is the "change" string. Taps on the rows are handled in
            // clickListener.
            locationList.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, locationList, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            /*Browse*/
            ArrayList<String> browseList = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                browseList.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                browseList.add(myPrefs.getPincodeHome());
            }
            browseList.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, browseList, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
            // In browse mode the location icon is hidden.
            locationImage.setVisibility(View.GONE);
        }
        // Restores the stored position. iCurrentSelection is then read back from the spinner, so
        // it reflects what the spinner actually accepted.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Opening search reveals the search toolbar and expands its action view. Closing it is
            // handled by the collapse listener in setSearchToolbar.
            case R.id.action_search:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AppUtils.circleReveal(mContext, searchToolbar, 1, true, true);
                } else {
                    searchToolbar.setVisibility(View.VISIBLE);
                }
                searchMenuItem.expandActionView();
                return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void clickListener() {
        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View v, int position) {
                locationSpinner.performClick();
                // Taps are told apart by the id of the view that was tapped: textView or
                // mainLayout. The inner switches then compare the delivery type with exact
                // lowercase strings, and any other value does nothing.
                switch (v.getId()) {
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // Tapping the store already in use does nothing. With
                                // iCurrentSelection 2, tapping 2 is ignored, while tapping 0
                                // switches to store 0.
                                if (iCurrentSelection != position) {
                                    // Store pickup only checks the dynamic and details cart lists.
                                    // The delivery cases below also check the white-goods list.
                                    if (CartInfoCollection.getCartItemDynamic().size() <= 0 &&
                                            CartInfoCollection.getCartInfoDetailsList().size() <= 0) {
                                        // The saved customer address is replaced by the chosen
                                        // store's, and that store is marked selected. Its zipcode,
                                        // warehouse code and position are then saved to MyPrefs.
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation
                                                .getStoreList().get(position), myPrefs);
                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                                        myPrefs.setSelectedPos(position);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        iCurrentSelection = position;
                                        // A store switch from the text row stays in the app and
                                        // just unwinds the back stack. The other paths restart
                                        // through WarehouseV3Activity.
                                        backPressCode(position);
                                    } else {
                                        cartInfoClearAlert(position, "storepickup", "textView");
                                    }
                                }
                                break;
                            case "delivery":
                                // For delivery, a non-empty cart leads to the confirmation dialog.
                                // An empty one saves the type and position and goes straight to
                                // the warehouse screen.
                                if (CartInfoCollection.getCartInfoDetailsList().size() <= 0 &&
                                        CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() <= 0 &&
                                        CartInfoCollection.getCartItemDynamic().size() <= 0) {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(position);
                                    landToWarehouse();
                                } else {
                                    cartInfoClearAlert(position, "delivery", "textView");
                                }
                                break;
                            case "browse":
                                // Browse always asks for confirmation, whatever the cart holds.
                                cartInfoClearAlert(position, "browse", "textView");
                                break;
                        }
                        break;
                    case R.id.mainLayout:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // The row tap records the position before the cart check, so
                                // iCurrentSelection changes even if the dialog is later cancelled.
                                iCurrentSelection = position;
                                if (CartInfoCollection.getCartItemDynamic().size() <= 0 &&
                                        CartInfoCollection.getCartInfoDetailsList().size() <= 0) {
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setSelectedPos(position);
                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    landToWarehouse();
                                } else {
                                    cartInfoClearAlert(position, "storepickup", "mainLayout");
                                }
                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() <= 0 &&
                                        CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() <= 0 &&
                                        CartInfoCollection.getCartItemDynamic().size() <= 0) {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(position);
                                    landToWarehouse();
                                } else {
                                    cartInfoClearAlert(position, "delivery", "mainLayout");
                                }
                                break;
                            case "browse":
                                // Browse row taps always pass position 0 to the dialog, not the
                                // tapped position.
                                cartInfoClearAlert(0, myPrefs.getDeliveryType(), "mainLayout");
                                break;
                        }
                        break;
                }
            }
        };
    }


    private void landToWarehouse() {
        Intent landTowarehouse = new Intent(getContext(), WarehouseV3Activity.class);
        // The locked pincode and the warehouse flag are cleared before the warehouse screen
        // starts.
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(landTowarehouse);
        // Finishing the host activity means Back from the warehouse screen does not return here.
        getActivity().finish();
    }

    private void backPressCode(int position) {
        myPrefs.setSelectedPos(position);
        FragmentManager fragManager = getActivity().getSupportFragmentManager();
        // Only pops when entries exist, and pops inclusively down to the entry whose identifier is
        // 0.
        if (fragManager.getBackStackEntryCount() > 0) {
            fragManager.popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void cartInfoClearAlert(final int position, final String delivery, final String textview) {
        // The later setCancelable(false) is the one in effect, so the dialog closes only through
        // its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.cart_empty)
                .setCancelable(true).setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The caller passes "textView", which matches "textview" here because the
                        // comparison ignores case.
                        if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("textview")) {
                            dataBaseCurdOperation.deleteCustomerAddressList();
                            dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation
                                    .getStoreList().get(position), myPrefs);
                            dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                            myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                            myPrefs.setSelectedPos(position);
                            // This branch is the only one that empties the cart lists itself, then
                            // repeats the store switch done in clickListener for an empty cart.
                            CartInfoCollection.getCartItemDynamic().clear();
                            CartInfoCollection.getCartInfoDetailsList().clear();
                            iCurrentSelection = position;
                            if (mAdapterCallback != null) {
                                // Both lists were just cleared, so the count sent is always 0 + 0
                                // = 0, tagged "storePickUp".
                                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size() +
                                        CartInfoCollection.getCartItemDynamic().size(), "storePickUp");
                            }
                            backPressCode(position);
                        } else if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("mainLayout")) {
                            // The other confirmed choices only save the new delivery settings and
                            // restart through the warehouse screen.
                            myPrefs.setWarehouse(false);
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setSelectedPos(position);
                            landToWarehouse();
                        } else if (delivery.equalsIgnoreCase("browse")) {
                            myPrefs.setWarehouse(false);
                            // Browse also blanks the pin code and warehouse code, unlike the other
                            // types.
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
                        dialog.cancel();
                    }
                });
        builder.create();
        builder.show();
    }

    @Override
    public void onSuccess() {
        // Results are read from static lists in MyApplication. Both must be non-null and
        // productSearchList must be non-empty, otherwise the failure toast is shown.
        if (MyApplication.productSearchMainList != null && MyApplication.productSearchList != null) {
            if (MyApplication.productSearchList.size() > 0) {
                // The main result list, not the checked productSearchList, is what DealFragment
                // receives.
                DealFragment bitFragment = DealFragment.newInstance(MyApplication.productSearchMainList, true);
                // Assumes mContext is a FragmentActivity, which holds because it is the host
                // activity from onCreateView.
                FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, bitFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } else {
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        // Shows the raw error text from the search call.
        Toast.makeText(mContext, "" + error.toString(), Toast.LENGTH_SHORT).show();
    }
}
