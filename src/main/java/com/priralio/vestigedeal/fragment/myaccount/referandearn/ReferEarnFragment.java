/*
 * Shows the refer-and-earn screen: the user's own referral code, a field for redeeming someone
 * else's code, a button that shares an invite link, a location spinner and a search toolbar.
 * onViewCreated binds the views with ButterKnife and then sets everything up in a fixed order;
 * after that, clicks drive the work. Coupon submission goes through Retrofit, invites go through
 * Firebase Dynamic Links and a share chooser, and searches go through SearchQueryApi, which
 * reports back via onSuccess or onError. The location spinner reads and writes the delivery type,
 * selected position and store data in MyPrefs and the local database. It may also clear the static
 * cart lists, restart the warehouse picker or pop the back stack.
 */
package com.priralio.vestigedeal.fragment.myaccount.referandearn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DealFragment;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.coupon.CouponSubmitModal;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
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
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnTaskCompleted so SearchQueryApi can hand search results back to this fragment, and
 * AdapterCallback so the store-switch dialog can report the cart size back to this same fragment.
 */
public class ReferEarnFragment extends Fragment implements OnTaskCompleted,AdapterCallback {

    MyPrefs myPrefs;
    EditText txtSearch;
    NetworkServices networkServices;
    /**
     * Spinner position of the store currently in effect; in store-pickup mode a click on this same
     * position is ignored. It is set from the saved position when the spinner is built and updated
     * whenever a store switch is applied.
     */
    int iCurrentSelection;
    DataBaseCurdOperation dataBaseCurdOperation;
    SpinnerBrowseAdapter browseAdapter;
    /**
     * Host activity, set in onViewCreated; used as the context for toasts, prefs and the database,
     * and cast to FragmentActivity in onSuccess.
     */
    Context mContext;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    /**
     * Built by clickListener() and handed to whichever spinner adapter is created, so it has to
     * exist before that adapter is made.
     */
    ClickListenerView clickListenerView;
    MenuItem searchMenuItem;
    Menu searchMenu;
    SearchView searchView;
    /**
     * Points back at this fragment; used to report the cart size after the cart lists are emptied
     * in the confirmation dialog.
     */
    AdapterCallback mAdapterCallback;

    @BindView(R.id.tool_bar_earn)
    Toolbar mToolbar;

    @BindView(R.id.main_title)
    TextView mainTitle;

    @BindView(R.id.startInvitingButton)
    LinearLayout startInvitingButton;

    @BindView(R.id.submitTextInput)
    TextInputLayout submitTextInput;

    @BindView(R.id.submitCoupon)
    Button submitCoupon;

    @BindView(R.id.myRefferalCode)
    TextView myRefferalCode;

    @BindView(R.id.refferalStatus)
    Button refferalStatus;

    @BindView(R.id.couponEdit)
    TextInputEditText couponText;

    @BindView(R.id.locationList)
    Spinner locationSpinner;

    @BindView(R.id.locationImage)
    ImageView locationImage;

    @BindView(R.id.searchtoolbar)
    Toolbar searchToolbar;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onOptionsItemSelected would not receive the action bar
        // items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only bottomBarsheet is checked; the sort and filter layouts are expected to be set
        // whenever it is.
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
            MainActivity.sortLayout.setVisibility(View.GONE);
            MainActivity.filterLayout.setVisibility(View.GONE);
        }
        // mContext is already set here because onViewCreated runs before the first onResume.
        AppUtils.hideKeyboard(mContext, getView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are only inflated here; the ButterKnife binding happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_refer_n_earn, container, false);
    }

    /**
     * The cast cannot fail because this class implements AdapterCallback; the catch only rethrows
     * with a message.
     */
    private void adapterInit() {
        try {
            mAdapterCallback = (AdapterCallback) this;
        }catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: every @BindView field is null until this call, and all the
        // helpers below use them.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        adapterInit();
        // MyPrefs and the database helper both need mContext, which is why it is assigned just
        // above.
        myPrefs = new MyPrefs(mContext);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        //Restrofit call
        networkServices = ServiceManager.createService(NetworkServices.class);
        toolbar();
        initViews();
        // A pending invite code held in MyApplication is copied into the coupon field with the
        // cursor at its end. It is then cleared so it prefills only once, and the host is treated
        // as MainActivity to move the bottom bar focus.
        if (!MyApplication.inviteCode.equalsIgnoreCase("")) {
            couponText.setText(MyApplication.inviteCode);
            couponText.setSelection(couponText.getText().toString().length());
            MyApplication.inviteCode = "";
            ((MainActivity) getActivity()).changeBottomBarIconFocus(3);
        }
        setSearchToolbar();

        // Runs last because it needs myPrefs and the database helper created above.
        locationSpinnerCode();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_search:
                // On API 21 and up the search toolbar appears with a circular reveal; older
                // versions just make it visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AppUtils.circleReveal(mContext, searchToolbar, 1, true, true);
                } else
                    searchToolbar.setVisibility(View.VISIBLE);

                // Expanding the action view opens the SearchView so the user can type at once;
                // returning true marks the item as handled.
                searchMenuItem.expandActionView();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void setSearchToolbar() {
        if (searchToolbar != null) {

            // The search menu lives on its own toolbar, separate from the action bar set up in
            // toolbar().
            searchToolbar.inflateMenu(R.menu.menu_search);
            searchMenu = searchToolbar.getMenu();

            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else
                        searchToolbar.setVisibility(View.GONE);
                }
            });

            searchMenuItem = searchMenu.findItem(R.id.action_search);
            // Collapsing the search item hides the search toolbar again, just as the back arrow
            // above does; returning true lets the collapse go ahead.
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else
                        searchToolbar.setVisibility(View.GONE);
                    return true;
                }
            });

            // Needs searchMenu, which is assigned above, to find the SearchView.
            initSearchView();


        } else
            Logger.debug("toolbar", "setSearchtollbar: NULL");

    }

    public void initSearchView() {
        // The SearchView is the action view of the search item inflated into searchToolbar.
        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();
        searchView.setSubmitButtonEnabled(false);
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_main);

        // txtSearch and search_edittext below are the same inner text view, looked up twice by its
        // id.
        txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));
        txtSearch.setHint("Search for brands & products...");
        txtSearch.setHintTextColor(Color.DKGRAY);

        txtSearch.setTextSize(12);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));

        AutoCompleteTextView search_edittext = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // Reflection on TextView's private cursor-drawable field swaps in a custom cursor. If
            // the field cannot be found or set, the exception is printed and the default cursor
            // stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(search_edittext, R.drawable.search_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The raw query is stored even when it is empty; an empty query only shows a toast
                // and leaves the toolbar open.
                MyApplication.lastQuery = query;
                if (!query.equalsIgnoreCase("")) {
                    // For any non-empty query the toolbar closes no matter what callSearch
                    // decides; for example, "ab" shows the three-character toast and the toolbar
                    // still hides.
                    callSearch(query);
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
                // At least three characters and a live connection are needed; otherwise only a
                // toast is shown.
                if (query.length() >= 3) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Sort and filter state for the non-category listing is reset, so choices
                        // from an earlier search or category do not carry over into these results.
                        MyApplication.sortCheckedValueNon = -1;
                        MyApplication.sortingBasisNon = "";
                        MyApplication.filterDataNon.clear();
                        MyApplication.fromCategory = false;
                        MyApplication.sortDataArrayListNon.clear();
                        MyApplication.filterDataHashMapNon.clear();
                        // SearchQueryApi receives this fragment as its OnTaskCompleted, so the
                        // result comes back through onSuccess or onError, which hide the progress
                        // bar shown above.
                        SearchQueryApi searchQueryApi = new SearchQueryApi(mContext, ReferEarnFragment.this);
                        searchQueryApi.searchQueryAPI(query);
                        MyApplication.isWhichCategory = "search";
                        MyApplication.lastQuery = query;
                        // The field is emptied once the request has started; the query itself is
                        // kept in MyApplication.lastQuery.
                        txtSearch.setText("");
                    } else
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return true;
            }
        });
    }

    private void locationSpinnerCode() {
        // Must run first: the adapters below are handed clickListenerView, which stays null until
        // this call.
        clickListener();
        // storepickup lists the stores from the local database, while delivery and browse list one
        // location line plus a change entry. For any other delivery type no adapter is set.
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            ArrayList<String> pinCode= new ArrayList<>();
            // City and state are added only when both are non-empty: pincode 400001 with city C
            // and state S gives "400001, C, S", while a missing city gives just "400001".
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                pinCode.add(myPrefs.getPincodeHome()+", "+myPrefs.getCity()+", "+myPrefs.getState());
            }else {
                pinCode.add(myPrefs.getPincodeHome());
            }
            // The second row is the localized change label, so this list always has exactly two
            // rows.
            pinCode.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, pinCode, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            ArrayList<String> pinCode= new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                pinCode.add(myPrefs.getPincodeHome()+", "+myPrefs.getCity()+", "+myPrefs.getState());
            }else {
                pinCode.add(myPrefs.getPincodeHome());
            }
            pinCode.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, pinCode, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
            // In browse mode there is no fixed location, so the location icon is hidden.
            locationImage.setVisibility(View.GONE);
        }
        // The saved position is restored and copied into iCurrentSelection, which the store-pickup
        // click handler compares against.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();
    }

    private void clickListener() {

        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View v, int position) {
                // Each row click first toggles the spinner popup with performClick, then acts on
                // which view inside the row was tapped.
                locationSpinner.performClick();
                switch (v.getId()) {
                    // mainLayout rows lead back to the warehouse picker, while textView rows
                    // switch the store in place where possible.
                    case R.id.mainLayout:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                iCurrentSelection = position;
                                // Store pickup checks only the dynamic and details cart lists,
                                // whereas delivery below also checks the white-goods list. A
                                // non-empty cart goes through the confirmation dialog first.
                                if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                    cartInfoClearAlert(position, "storepickup", "mainLayout");
                                } else {
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setDeliveryType("storepickup"); // setDeliveryType
                                    myPrefs.setSelectedPos(position);
                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    // With an empty cart the choice is saved and the warehouse
                                    // screen opens directly, which also finishes this activity.
                                    landToWarehouse();
                                }
                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(position, "delivery", "mainLayout");
                                } else {
                                    myPrefs.setDeliveryType("delivery"); // setDeliveryType
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(position);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                // Browse always asks for confirmation, even when the cart is
                                // empty, and passes position 0 instead of the clicked row.
                                cartInfoClearAlert(0, myPrefs.getDeliveryType(),"mainLayout");
                                break;
                        }
                        break;
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // Clicking the store that is already selected does nothing.
                                // iCurrentSelection is updated once the store is switched.
                                if (iCurrentSelection != position) {
                                    if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                        cartInfoClearAlert(position, "storepickup", "textView");
                                    } else {
                                        // Switching the store rewrites the customer address rows
                                        // to the chosen store and marks it selected. It also saves
                                        // the store's zip code, warehouse code and position before
                                        // returning to the start of the back stack.
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);
                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                                        myPrefs.setDeliveryType("storepickup"); // setDeliveryType
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                                        myPrefs.setSelectedPos(position);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        iCurrentSelection = position;
                                        // backPressCode saves the position again and pops the back
                                        // stack; unlike landToWarehouse, the activity stays open.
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
                                // Browse rows on this view also always go through the dialog, this
                                // time with the clicked position.
                                cartInfoClearAlert(position, "browse", "textView");
                                break;
                        }

                        break;
                }

            }
        };
    }


    /**
     * Asks before the cart is cleared or the location is changed; nothing happens unless OK is
     * pressed. The third argument names the tapped view, either "mainLayout" or "textView".
     */
    private void cartInfoClearAlert(final int position, final String delivery, final String mainLayout) {
        int msg = R.string.cart_empty;
        // Only the two buttons close this dialog: the later setCancelable(false) takes effect, so
        // a back press or an outside tap is ignored.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setCancelable(true)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Matching ignores case, so the "textView" passed by the click handler
                        // matches "textview" here.
                        if (delivery.equalsIgnoreCase("storepickup") && mainLayout.equalsIgnoreCase("textview")) {
                            iCurrentSelection = position;
                            dataBaseCurdOperation.deleteCustomerAddressList();
                            dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);
                            dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                            myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                            myPrefs.setDeliveryType("storepickup"); // setDeliveryType
                            myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                            myPrefs.setSelectedPos(position);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());
                            // Only this branch empties the cart lists. The total it then reports
                            // to onMethodCallback is 0, which refreshes the options menu.
                            CartInfoCollection.getCartItemDynamic().clear();
                            CartInfoCollection.getCartInfoDetailsList().clear();
                            mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size()+
                                    CartInfoCollection.getCartItemDynamic().size(),"storePickUp");
                            backPressCode(position);
                        } else if (delivery.equalsIgnoreCase("storepickup") && mainLayout.equalsIgnoreCase("mainLayout")) {
                            // This branch and the delivery branch save the choice and open the
                            // warehouse picker without touching the cart lists here.
                            myPrefs.setWarehouse(false);
                            myPrefs.setDeliveryType("storepickup"); // setDeliveryType
                            myPrefs.setSelectedPos(position);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());
                            landToWarehouse();
                        } else if (delivery.equalsIgnoreCase("browse")) {
                            // Browse drops the pincode and warehouse code before reopening the
                            // warehouse picker.
                            myPrefs.setWarehouse(false);
                            myPrefs.setPinCode("");
                            myPrefs.setDeliveryType("browse"); // setDeliveryType
                            myPrefs.setWarehouseCode("");
                            myPrefs.setSelectedPos(position);
                            landToWarehouse();
                        } else if (delivery.equalsIgnoreCase("delivery")) {
                            myPrefs.setDeliveryType("delivery");
                            myPrefs.setWarehouse(false);
                            myPrefs.setSelectedPos(position);
                            landToWarehouse();
                        }
                        // The dialog closes after any branch; when no branch matches, OK only
                        // closes it.
                        dialog.cancel();
                    }
                });
        // create builds a dialog that is not kept; show then builds and displays its own.
        dialogBuilder.create();
        dialogBuilder.show();
    }

    private void landToWarehouse() {
        // Resets the locked pincode and the warehouse flag, opens WarehouseV3Activity and finishes
        // the host, so back does not return here.
        Intent i = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Saves the position and, when entries exist, pops from the entry with id 0 inclusive, leaving
     * only the host's base content. An empty back stack is left alone.
     */
    private void backPressCode(int position) {
        myPrefs.setSelectedPos(position);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }


    private void initViews() {
        // The hint is passed as a spannable. The code shown below comes from MyPrefs and is the
        // same code that startInviting shares.
        submitTextInput.setHint(setMandatoryHintData("Use your VBD referral code"));
        myRefferalCode.setText(myPrefs.getRefferalCode());
    }

    /**
     * Wraps the given text in a SpannableStringBuilder and attaches a grey ForegroundColorSpan at
     * the text's end offset.
     */
    public SpannableStringBuilder setMandatoryHintData(String data) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(data);

        int start = str.length();
        int end = str.length();
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.custom_grey)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * ButterKnife routes all three buttons here, and the view id picks the action.
     */
    @OnClick({R.id.submitCoupon, R.id.refferalStatus, R.id.startInvitingButton})
    public void submit(View view) {
        switch (view.getId()) {
            case R.id.submitCoupon:
                // The length check counts the untrimmed text, while the request sends the trimmed
                // code. For example, "ABC1234 " has length 8 and passes, but it is sent as the
                // seven-character "ABC1234".
                if (!couponText.getText().toString().equalsIgnoreCase("") && couponText.getText().length() >= 8) {
                    submitCouponApi(myRefferalCode);
                } else {
                    Toast.makeText(mContext, "Please enter full Coupon Code(8 characters)", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.refferalStatus:
                refferalPage();
                break;

            case R.id.startInvitingButton:
                startInviting();
                break;
        }

    }

    /**
     * Posts the distributor id, the customer id, the user's own referral code and the trimmed
     * entered code as a single map.
     */
    private void submitCouponApi(TextView myRefferalCode) {

        String refferalCode = myRefferalCode.getText().toString();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("distributor_id", myPrefs.getDistributor_Id());
        requestParams.put("customer_id", myPrefs.getCustomerID());
        requestParams.put("customer_referral_code", myPrefs.getRefferalCode());
        requestParams.put("referral_code", couponText.getText().toString().trim());
        Logger.error("RequestParmas", "" + requestParams.toString());
        // enqueue runs the call asynchronously, and its callbacks report back to the user only
        // through toasts.
        networkServices.refferalCouponSubmit(requestParams).enqueue(new Callback<CouponSubmitModal>() {
            @Override
            public void onResponse(Call<CouponSubmitModal> call, Response<CouponSubmitModal> response) {
                // The body is logged before the status check, so an error response logs null.
                Logger.error("ResponseJson", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    CouponSubmitModal modal = response.body();
                    // Both statuses show the server's message; only a non-2xx response or a failed
                    // call shows the generic failure string.
                    if (modal.getStatus().equalsIgnoreCase("success")) {
                        Toast.makeText(mContext, "" + modal.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "" + modal.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CouponSubmitModal> call, Throwable t) {
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refferalPage() {
        // The tag lookup stops a second status screen from being stacked; if one is found, nothing
        // happens. The new fragment goes on the back stack so back returns here, and
        // commitAllowingStateLoss lets the commit go through even after state is saved.
        FragmentManager fm = getFragmentManager();
        ReferStatusFragment refferalFragment = (ReferStatusFragment) fm.findFragmentByTag("refer_status");
        if (refferalFragment == null) {
            refferalFragment = new ReferStatusFragment();
            fm.beginTransaction().replace(R.id.container, refferalFragment, "refer_status").addToBackStack(null).commitAllowingStateLoss();
        }
    }

    private void toolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        // Setting this toolbar as the support action bar routes its items to
        // onOptionsItemSelected; the back arrow hands off to the activity's own back handling.
        mToolbar.setNavigationIcon(R.drawable.backarrow);
        mainTitle.setText("Refer & Earn");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    public void startInviting() {
        // Builds a Firebase short dynamic link whose deep link carries the user's referral code as
        // a query parameter, with Android and iOS parameters. The build runs asynchronously: on
        // success the short link goes to sendInvitation, while a failure is only logged, so the
        // user sees nothing.
        String refferalCode = myPrefs.getRefferalCode();
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://shop.example/?referral_code=" + refferalCode))
                .setDomainUriPrefix("https://invite.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.priralio.vestigedeal.preprod")
                        .setMinimumVersion(57)
                        .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("com.vin.Vestige")
                                .setAppStoreId("YOUR_APP_STORE_ID")
                                .setMinimumVersion("9.0")
                                .build())
                .buildShortDynamicLink()
                .addOnFailureListener(new OnFailureListener() {
                                          @Override
                                          public void onFailure(@NonNull Exception e) {
                                              Logger.error("exceptione", e.getMessage() + e.getCause() + e.getStackTrace());
                                          }
                                      }
                ).addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
            @Override
            public void onSuccess(ShortDynamicLink shortDynamicLink) {
                // Short link created
                Uri shortLink = shortDynamicLink.getShortLink();
                // The share sheet opens only after the link has been built successfully.
                sendInvitation(shortLink);
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void sendInvitation(Uri shortLink) {
        // The message embeds the referral code and ends with the short link; the share intent is
        // plain text, so only the characters are sent.
        String linkMessage = "Welcome to the world of Vestige Best Deals. Signup or Shop with my code " + Html.fromHtml("<b>" + myPrefs.getRefferalCode() + "</b> ") + " and enjoy best deals on thousands of products in mobile, electronics, fashion, grocery & essentials range: Just click " + shortLink;
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, linkMessage);
        // createChooser shows an app picker titled with share_using rather than going straight to
        // a default app.
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
    }

    @Override
    public void onMethodCallback(int value, String comment) {
        // Any value of zero or more refreshes the options menu, -1 opens the cart with an extra
        // chosen by the comment, and other negative values do nothing. nfmcg and storePickUp both
        // set buy_now, and an unknown comment opens the cart with no extra.
        if (value >= 0) {
            getActivity().invalidateOptionsMenu();
        } else if (value == -1) {
            Intent cartIntent = new Intent(getContext(), CartActivity.class);
            if (comment.equalsIgnoreCase("whitegoods")) {
                cartIntent.putExtra("buy_now_whitegoods", "1");
            } else if (comment.equalsIgnoreCase("nfmcg")) {
                cartIntent.putExtra("buy_now", "1");
            } else if (comment.equalsIgnoreCase("fmcg")) {
                cartIntent.putExtra("buy_now_dynamic", "1");
            } else if (comment.equalsIgnoreCase("storePickUp")) {
                cartIntent.putExtra("buy_now", "1");
            }
            startActivity(cartIntent);
        }
    }

    @Override
    public void onSuccess() {
        // Called by SearchQueryApi when the search finishes; the results are read from static
        // lists in MyApplication, not passed in as arguments.
        progressBar.setVisibility(View.GONE);

        // Both lists must be non-null and productSearchList must be non-empty. The result fragment
        // is built from productSearchMainList and added to the back stack so back returns here.
        if (MyApplication.productSearchMainList != null && MyApplication.productSearchList != null && MyApplication.productSearchList.size() > 0) {
            DealFragment searchDeals = DealFragment.newInstance(MyApplication.productSearchMainList, true);
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.container, searchDeals).addToBackStack(null).commit();
        } else {
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        // Hides the progress bar shown by callSearch and shows the error text as a toast.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(mContext, "" + error.toString(), Toast.LENGTH_SHORT).show();
    }
}
