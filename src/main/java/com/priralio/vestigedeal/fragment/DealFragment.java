/*
 * Shows a scrollable, paged list of deals for either the current category or the last search
 * query, and lets the user search, sort, filter, switch between list and grid, and change the
 * pickup store or delivery location. All list data, paging counters and sort and filter choices
 * live in static fields of MyApplication; the mode flag MyApplication.isWhichCategory ("search" or
 * otherwise) decides which shared list getCategoryDeals draws and which endpoint the load-more
 * handler calls. Network responses are parsed by ParseHelper into those shared lists, and the
 * fragment then redraws by copying the first list entry's rows into dealsList, which the adapter
 * holds. The fragment subscribes to EventBus filter events only between onResume and onPause, and
 * location changes hand over to WarehouseV3Activity or pop the back stack.
 */
package com.priralio.vestigedeal.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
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
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.DailyDealAdapterPagination;
import com.priralio.vestigedeal.adapter.sortfilter.SortAdapterRecyclerNon;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.interfaces.FilterApplied;
import com.priralio.vestigedeal.interfaces.FilterDataNullApplied;
import com.priralio.vestigedeal.interfaces.OnLoadMoreListener;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.model.DailyDealList;
import com.priralio.vestigedeal.model.dealpagination.DealPaginationList;
import com.priralio.vestigedeal.model.searchfilter.SearchMainPojo;
import com.priralio.vestigedeal.model.searchnormal.FilterSortMainNon;
import com.priralio.vestigedeal.model.searchnormal.SortDataNonKitchen;
import com.priralio.vestigedeal.util.ScrollTextView;
import com.priralio.vestigedeal.utility.CategoryAPICall;
import com.priralio.vestigedeal.utility.HidingScrollListener;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utility.SearchQueryApi;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.CustomSpinner;
import com.priralio.vestigedeal.utils.ItemOffsetDecoration;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerAdapterHomeDelivery;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the adapter's callback for cart and buy-now actions and as the completion callback for
 * SearchQueryApi and CategoryAPICall, so those helpers report back through onMethodCallback,
 * onSuccess and onError.
 */
public class DealFragment extends Fragment implements AdapterCallback, OnTaskCompleted {

    Toolbar toolbar, searchToolbar;
    TextView title, noResult;
    ImageView logo;
    SortAdapterRecyclerNon sortAdapterRecycler;
    Context mContext;
    RecyclerClickListener recyclerClickListener;
    /**
     * Static, so the list or grid choice outlives this instance: setupLayoutManager reads it when
     * a new view is built and changeLayout flips it.
     */
    public static Boolean isListView = true;
    ImageView locationImage;
    String cartID;
    DailyDealAdapterPagination dailyDealsAdapter;
    @BindView(R.id.categoryNameTV)
    TextView mCategoryNameTV;
    @BindView(R.id.gridListIV)
    ImageView mGridListIV;
    RecyclerView recyclerView;
    /**
     * The one list object handed to the adapter; inflatingData clears and refills it in place so
     * the adapter keeps pointing at the same list.
     */
    List<DailyDealDetailsList> dealsList = new ArrayList();
    SpinnerHomePageAdapter spinnerArrayAdapter;
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    MenuItem searchMenuItem;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Static and written by newInstance, so the flag from the most recent newInstance call is what
     * onCreateOptionsMenu and callSearch see in every instance.
     */
    static boolean searchShow;
    public static boolean isCategory;
    Menu searchMenu;
    SearchView searchView;
    private SharedPreferences.Editor mLoginEditor;
    private SharedPreferences sharedPreferences;
    AdapterCallback mAdapterCallback;
    GridLayoutManager linearLayoutManager;
    DataBaseCurdOperation dataBaseCurdOperation;
    /**
     * Spinner position of the store currently chosen for pickup; the text-row handler compares
     * against it so tapping the already selected store changes nothing.
     */
    int iCurrentSelection;
    CustomSpinner locationSpinner;
    ClickListenerView clickListenerView;
    MyPrefs myPrefs;
    EditText txtSearch;
    ProgressBar progressBar;
    /**
     * Cancelled with interruption and cleared in onDestroyView.
     */
    private ScheduledFuture updateFuture;
    /**
     * Spacing used in grid mode; it and verticalSpacingDecoration are swapped so only one is
     * attached at a time.
     */
    ItemOffsetDecoration itemDecoration;
    DividerItemDecoration verticalSpacingDecoration;
    ScrollTextView bannerTitle;
    LinearLayout bannerLayout;

    /**
     * Cancels any pending scheduled task when the view goes away so it cannot run against a
     * destroyed view; clearing the field lets a later view start fresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (updateFuture != null) {
            updateFuture.cancel(true);
            updateFuture = null;
        }
    }

    /**
     * Puts the deal list into the arguments under "KEY" and sets the static search and category
     * flags, which affect every instance rather than just the one returned.
     */
    public static DealFragment newInstance(ArrayList<DailyDealList> dailyDealLists, boolean showSearch) {
        DealFragment fragment = new DealFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY", dailyDealLists);
        fragment.setArguments(args);
        searchShow = showSearch;
        isCategory = false;
        return fragment;
    }

    /**
     * Two meanings by count: any count of zero or more means the cart changed, so the options menu
     * is invalidated and rebuilt; -1 means buy now, which opens CartActivity when online. The
     * value picks the extra case-insensitively, for example "FMCG" sets buy_now_dynamic, while
     * "nfmcg" and "storePickUp" both set buy_now and an unknown value opens the cart with no
     * extra. Counts below -1 do nothing.
     */
    @Override
    public void onMethodCallback(int count, String value) {
        if (count >= 0) {
            getActivity().invalidateOptionsMenu();
        } else if (count == -1) {
            if (NetworkUtilities.isConnectionAvailable(mContext)) {
                Intent i = new Intent(getContext(), CartActivity.class);
                if (value.equalsIgnoreCase("whitegoods")) {
                    i.putExtra("buy_now_whitegoods", "1");
                } else if (value.equalsIgnoreCase("nfmcg")) {
                    i.putExtra("buy_now", "1");
                } else if (value.equalsIgnoreCase("fmcg")) {
                    i.putExtra("buy_now_dynamic", "1");
                } else if (value.equalsIgnoreCase("storePickUp")) {
                    i.putExtra("buy_now", "1");
                }
                startActivity(i);
            } else {
                Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the search bar each time the page returns, records the screen name and bottom-bar tab
     * for the current mode, and registers for filter events; onPause unregisters, keeping the
     * EventBus registration balanced across resume and pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        searchToolbar.setVisibility(View.GONE);
        searchToolbar.clearFocus();
        if (MyApplication.isWhichCategory.equalsIgnoreCase("search")) {
            MyApplication.getInstance().trackScreenView("Search-Result Page");
            ((MainActivity) getActivity()).changeBottomBarIconFocus(MyApplication.tabSelected);
        } else {
            MyApplication.getInstance().trackScreenView("Non-Kitchen Page");
            ((MainActivity) getActivity()).changeBottomBarIconFocus(0);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Clears the pincode lock and warehouse flag, opens the warehouse chooser and finishes the
     * host activity, so back navigation does not return to this screen.
     */
    private void landToWarehouse() {
        Intent newIntent = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(newIntent);
        getActivity().finish();
    }

    /**
     * Builds the listener the spinner adapters call for each row tap. The tapped view's id (the
     * row's mainLayout or its textView) and the saved delivery type together choose between a
     * confirm dialog when the cart has items, a direct switch, or browse mode.
     */
    private void clickListener() {
        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View view, int pos) {
                locationSpinner.performClick();
                switch (view.getId()) {
                    case R.id.mainLayout:
                        // Switching on a String throws NullPointerException if getDeliveryType
                        // returns null; a type other than the three listed is ignored.
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                iCurrentSelection = pos;
                                // For store pickup only the dynamic and regular cart lists are
                                // counted; the delivery branch below also counts white-goods
                                // items.
                                if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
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
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(pos, "delivery", "mainLayout");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(pos);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                browseMode(pos);
                                break;
                        }
                        break;
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                // Only a different store does anything; re-tapping the current one
                                // leaves prefs and the database alone.
                                if (iCurrentSelection != pos) {
                                    if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                        cartInfoClearAlert(pos, "storepickup", "textView");
                                    } else {
                                        iCurrentSelection = pos;
                                        // Replaces the saved customer address with the chosen
                                        // store's entry and marks that store as selected; pos must
                                        // be a valid index into getStoreList, which is read again
                                        // for each field.
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(pos), myPrefs);
                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(pos).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(pos).getZipcode());
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(pos).getWarehouseCode());
                                        myPrefs.setSelectedPos(pos);
                                        locationSpinner.onDetachedFromWindow();
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        // Saves pos and pops the back stack so the user leaves
                                        // this page with the new store in effect.
                                        backPress(pos);
                                    }
                                }
                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert(pos, "delivery", "textView");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(pos);
                                    locationSpinner.onDetachedFromWindow();
                                    landToWarehouse();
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
     * Drops the pincode and warehouse code, records browse as the delivery type with the tapped
     * position, then opens the warehouse screen.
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
     * Asks the user to confirm that changing location empties the cart. OK picks a branch from the
     * delivery type in navigation and the tapped view in textview, both compared
     * case-insensitively, so the caller's "textView" matches "textview". Cancel only closes the
     * dialog.
     */
    private void cartInfoClearAlert(int pos, final String navigation, final String textview) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(R.string.cart_empty)
                .setCancelable(true)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Same store switch as the direct path, plus it empties the dynamic and
                        // regular cart lists and calls onMethodCallback with their combined size,
                        // now 0, which rebuilds the options menu.
                        if (navigation.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("textview")) {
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
                            DealFragment.this.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size(), "storePickUp");
                            backPress(pos);
                        } else if (navigation.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("mainLayout")) {
                            myPrefs.setWarehouse(false);
                            myPrefs.setDeliveryType("storepickup");
                            myPrefs.setSelectedPos(pos);
                            locationSpinner.setSelection(myPrefs.getSelectedPos());
                            landToWarehouse();
                        } else if (navigation.equalsIgnoreCase("browse")) {
                            myPrefs.setWarehouse(false);
                            myPrefs.setPinCode("");
                            myPrefs.setDeliveryType("browse");
                            myPrefs.setWarehouseCode("");
                            myPrefs.setSelectedPos(pos);
                            landToWarehouse();
                        } else if (navigation.equalsIgnoreCase("delivery")) {
                            myPrefs.setDeliveryType("delivery");
                            myPrefs.setWarehouse(false);
                            myPrefs.setSelectedPos(pos);
                            landToWarehouse();
                        }
                        // Runs after whichever branch was taken, including those that already
                        // finished the activity through landToWarehouse.
                        dialog.cancel();
                        locationSpinner.onDetachedFromWindow();
                    }
                });

        builder.create();
        builder.show();
    }

    /**
     * Order matters here: ButterKnife binding must precede setupLayoutManager, which sets the
     * bound grid icon; both decorations must exist before setupLayoutManager attaches one; and the
     * adapter must be created before getCategoryDeals notifies it. The filter and sort listeners
     * set here reference the adapter, which is only safe because clicks arrive after onCreateView
     * returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        myPrefs = new MyPrefs(mContext);
        dataBaseCurdOperation = new DataBaseCurdOperation(getContext());
        View view = inflater.inflate(R.layout.fragment_deal, container, false);
        ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mLoginEditor = sharedPreferences.edit();
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.VISIBLE);
        }
        filterClick();
        sortClick();
        bannerTitle = (ScrollTextView) view.findViewById(R.id.bannertitle);
        bannerLayout = (LinearLayout) view.findViewById(R.id.banner_bar);
        // "-1" in bannerContent hides the banner bar; any other value, including a missing key,
        // keeps it visible.
        if (!sharedPreferences.getString("bannerContent", "").equals("-1")) {
            bannerTitle.setVisibility(View.VISIBLE);
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24; older
            // devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bannerTitle.setText(Html.fromHtml(sharedPreferences.getString("bannerContent", ""), Html.FROM_HTML_MODE_COMPACT));
            } else {
                bannerTitle.setText(Html.fromHtml(sharedPreferences.getString("bannerContent", "")));
            }
            String bannerColor = sharedPreferences.getString("bannerColor", "");
            if (!bannerColor.isEmpty()) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for text it cannot parse, which is not caught here.
                bannerLayout.setBackgroundColor(Color.parseColor(bannerColor));
            }
            bannerTitle.startScroll();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        cartID = sharedPreferences.getString("cartID", "");
        noResult = (TextView) view.findViewById(R.id.noResult);
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_deal);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        title = (TextView) view.findViewById(R.id.main_title);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        toolbar.setNavigationIcon(R.drawable.logo);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Tapping the logo leaves this page through backPress, keeping the currently saved spinner
        // position.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress(myPrefs.getSelectedPos());
            }
        });
        searchToolbar = (Toolbar) view.findViewById(R.id.searchtoolbar);
        // Must run before locationSpinnerCode and onResume, which both rely on searchToolbar being
        // set.
        setSearchToolbar(view);
        locationImage = (ImageView) view.findViewById(R.id.locationImage);
        locationSpinnerCode(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_main);
        // Pixel spacing for the grid decoration, read from a dimension resource.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        itemDecoration = new ItemOffsetDecoration(spacingInPixels);
        verticalSpacingDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        setupLayoutManager();
        setupRecyclerAdapter();
        getCategoryDeals();
        return view;
    }

    /**
     * Expects searchMenu to be set, so it is only called from setSearchToolbar after the menu is
     * inflated. The close button, instead of just clearing text, reloads the current category
     * without filters, and the query listener starts a search only on submit.
     */
    public void initSearchView() {
        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();
        searchView.setSubmitButtonEnabled(false);
        ImageView cross = (ImageView) searchView.findViewById(R.id.search_close_btn);
        cross.setImageResource(R.drawable.ic_close_main);
        cross.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dealDynamicKittingAPI();
            }
        });
        txtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        txtSearch.setHint("Search for Brands & Products");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextSize(12f);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Sets TextView's private cursor drawable field through reflection; if a platform lacks
        // that field the exception is printed and the default cursor remains.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Saved before the empty check, so an empty submit still overwrites the last
                // query.
                MyApplication.lastQuery = s;
                if (!s.equalsIgnoreCase("")) {
                    callSearch(s);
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

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone starts nothing; only a submitted query triggers callSearch.
                return true;
            }
        });
    }

    /**
     * Resets to the plain category view: clears the search text, releases the adapter's loading
     * flag, and wipes the shared filter and sort state before reloading page 1 of the current
     * category.
     */
    private void dealDynamicKittingAPI() {
        txtSearch.setText("");
        dailyDealsAdapter.setLoaded();
        MyApplication.isDynamicKitting = false;
        MyApplication.filterDataNon.clear();
        MyApplication.filterDataHashMapNon.clear();
        MyApplication.sortingBasisNon = "";
        MyApplication.isDynamicKitting = false;
        dynamicKittingZero(MyApplication.categoryIdCurrent, progressBar);
    }

    /**
     * Loads page 1 of a category. With products and paging data present, curPage moves from 1 to 2
     * and the totals are stored; for example totalPages 5 lets load-more continue until curPage
     * reaches 6. Only when the server reports page 1 is the data parsed into the shared lists and
     * the filter data fetched, which in turn redraws the list. An empty or missing category id
     * only hides the progress bar.
     */
    private void dynamicKittingZero(final String categoryId, final ProgressBar progress) {
        MyApplication.curPage = 1;
        progress.setVisibility(View.VISIBLE);
        if (categoryId != null && !categoryId.isEmpty()) {
            Logger.error("CategoryId", categoryId);
            RequestParams requestParams = new RequestParams();
            requestParams.put("customer_id", MyApplication.customerID);
            requestParams.put("page_num", MyApplication.curPage);
            requestParams.put("wcode", myPrefs.getWarehouseCode());
            Logger.error("requestPram", "" + requestParams);
            RestMagentoClient.post("catProdsFilterPagerWarehouseV2/" + categoryId,
                    requestParams, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Logger.error("DynamicKittingOne", response.toString());
                            progress.setVisibility(View.GONE);
                            ObjectMapper objectMapper = new ObjectMapper();
                            if (response != null && response.length() > 0) {
                                try {
                                    DealPaginationList homePageDataList = objectMapper.readValue(response.toString(), DealPaginationList.class);
                                    // A null product list throws inside the try and lands in the
                                    // generic catch, which shows the retry toast; an empty one
                                    // leaves the current list on screen.
                                    if (homePageDataList.getData() != null && !homePageDataList.getData().getProducts().isEmpty() && homePageDataList.getData().getProducts().size() > 0) {
                                        if (homePageDataList.getData().getPagingData() != null) {
                                            MyApplication.curPage++;
                                            MyApplication.totalPage = homePageDataList.getData().getPagingData().getTotalPages();
                                            MyApplication.totalSize = homePageDataList.getData().getPagingData().getTotalSize();
                                            if (homePageDataList.getData().getPagingData().getCurPage() == 1) {
                                                ParseHelper parseHelper = new ParseHelper();
                                                parseHelper.parseCategoryDealDetail(homePageDataList);
                                                // The id is recorded only after page 1 parses, so
                                                // later pagination and sorting target the category
                                                // that actually loaded.
                                                MyApplication.categoryIdCurrent = categoryId;
                                                getFilterDataAPI(categoryId, progress);
                                            }
                                        }
                                    }
                                } catch (IOException io) {
                                    progress.setVisibility(View.GONE);
                                    Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                                    io.printStackTrace();
                                } catch (Exception e) {
                                    progress.setVisibility(View.GONE);
                                    Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            progress.setVisibility(View.GONE);
                            Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the sort and filter options for a category and warehouse, stores them through
     * ParseHelper and then redraws. A network failure only hides the progress bar and shows a
     * toast, leaving the mode flag and the list as they were.
     */
    private void getFilterDataAPI(final String strcategory_id, final ProgressBar progress) {
        progress.setVisibility(View.VISIBLE);
        RequestParams param = new RequestParams();
        param.add("wcode", myPrefs.getWarehouseCode());
        RestMagentoClient.post("getWarehouseFilterData/" + strcategory_id, param, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("AndroidSuccess", response.toString());
                progress.setVisibility(View.GONE);
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    FilterSortMainNon filterSortMain = objectMapper.readValue(response.toString(), FilterSortMainNon.class);
                    new ParseHelper().parseSortFilterDataNon(filterSortMain);
                    // The mode switches to "normal" after the filter data parses, or in the catch
                    // below when it does not.
                    // getCategoryDeals() then reads MyApplication.dailyDealLists instead of the
                    // search results.
                    MyApplication.isWhichCategory = "normal";
                    MyApplication.categoryIdCurrent = strcategory_id;
                    getCategoryDeals();
                } catch (IOException e) {
                    progress.setVisibility(View.GONE);
                    e.printStackTrace();
                    MyApplication.isWhichCategory = "normal";
                    MyApplication.categoryIdCurrent = strcategory_id;
                    getCategoryDeals();
                    Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Logger.error("responseString", res + "Cause " + t.getCause() + "message" + t.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progress.setVisibility(View.GONE);
                Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requires at least three characters: "ab" shows the three_length toast and "abc" proceeds.
     * When searchShow is false nothing happens at all. Before querying, it clears sort and filter
     * state so each new search starts unsorted and unfiltered. SearchQueryApi reports back to this
     * fragment's onSuccess or onError.
     */
    public void callSearch(String s) {
        if (s.length() >= 3) {
            if (searchShow) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    progressBar.setVisibility(View.VISIBLE);
                    MyApplication.sortCheckedValueNon = -1;
                    MyApplication.fromCategory = true;
                    MyApplication.sortingBasisNon = "";
                    MyApplication.filterDataNon.clear();
                    MyApplication.sortDataArrayListNon.clear();
                    MyApplication.filterDataHashMapNon.clear();
                    SearchQueryApi mAsyncSearchQueryAPI = new SearchQueryApi(mContext, this);
                    mAsyncSearchQueryAPI.searchQueryAPI(s);
                    // getCategoryDeals reads productSearchMainList only while this flag is
                    // "search", so the redraw after the search shows the search results.
                    MyApplication.isWhichCategory = "search";
                    MyApplication.lastQuery = s;
                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates the search menu into the separate search toolbar and hides that toolbar when its
     * navigation icon is tapped or the search view collapses. initSearchView runs last because it
     * needs searchMenu; without the toolbar view only a debug line is logged.
     */
    public void setSearchToolbar(View view) {
        searchToolbar = (Toolbar) view.findViewById(R.id.searchtoolbar);
        if (searchToolbar != null) {
            searchToolbar.inflateMenu(R.menu.menu_search);
            searchMenu = searchToolbar.getMenu();
            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            });
            initSearchView();
        } else {
            Logger.debug("toolbar", "setSearchtollbar: NULL");
        }
    }

    /**
     * Saves pos, then pops by entry count: with 3 entries it calls popBackStack three times, with
     * 1 it pops once, and with 0 it does nothing. popBackStack is asynchronous, so the pops run
     * after this method returns.
     */
    private void backPress(int pos) {
        myPrefs.setSelectedPos(pos);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        int stackCount = fm.getBackStackEntryCount();
        if (stackCount > 1) {
            while (stackCount > 0) {
                fm.popBackStack();
                stackCount--;
            }
        } else if (stackCount == 1) {
            fm.popBackStack();
        }
    }

    /**
     * Fills the location spinner by delivery type: store pickup shows the stored store list, while
     * delivery and browse show two rows, the location label and the "change" string. The label is
     * the home pincode alone when state or city is empty, otherwise "<pin>, <city>, <state>".
     * Browse also hides the location icon. iCurrentSelection starts from the position actually
     * selected.
     */
    private void locationSpinnerCode(View view) {
        locationSpinner = (CustomSpinner) view.findViewById(R.id.locationList);
        clickListener();
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            List spinnerClientArray = new ArrayList<>();
            if (myPrefs.getState().equalsIgnoreCase("") || myPrefs.getCity().equalsIgnoreCase("")) {
                spinnerClientArray.add(myPrefs.getPincodeHome());
            } else {
                spinnerClientArray.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            }
            spinnerClientArray.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, spinnerClientArray, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            List spinnerClientArray = new ArrayList<>();
            if (myPrefs.getState().equalsIgnoreCase("") || myPrefs.getCity().equalsIgnoreCase("")) {
                spinnerClientArray.add(myPrefs.getPincodeHome());
            } else {
                spinnerClientArray.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            }
            spinnerClientArray.add(getActivity().getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(getContext(), spinnerClientArray, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
            locationImage.setVisibility(View.GONE);
        }
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();
    }

    /**
     * Only wires the shared sort button if MainActivity has created it; a tap releases the
     * adapter's loading flag so the next page can load after the re-sort.
     */
    private void sortClick() {
        if (MainActivity.sortLayout != null) {
            MainActivity.sortLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (MyApplication.sortDataArrayListNon != null) {
                        dailyDealsAdapter.setLoaded();
                        ArrayList<SortDataNonKitchen> sortList = MyApplication.sortDataArrayListNon;
                        try {
                            dialogSorting(sortList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    /**
     * Stores the chosen sort code in shared state and reruns the current query with it: search
     * mode restarts from page 1 with the last query, while category mode calls CategoryAPICall for
     * the current category. The dialog closes only when a request was started; a missing category
     * id shows a failure toast and keeps it open.
     */
    private void clickListenerSorting(final ArrayList<SortDataNonKitchen> sortDataValue, final Dialog alertDialog) {
        recyclerClickListener = new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int pos) {
                MyApplication.sortingBasisNon = sortDataValue.get(pos).getCode();
                if (MyApplication.isWhichCategory.equalsIgnoreCase("search")) {
                    progressBar.setVisibility(View.VISIBLE);
                    MyApplication.curPage = 1;
                    SearchQueryApi searchQueryApi = new SearchQueryApi(getContext(), DealFragment.this);
                    searchQueryApi.searchQueryAPI(MyApplication.lastQuery);
                    alertDialog.dismiss();
                } else {
                    if (MyApplication.categoryIdCurrent != null && !MyApplication.categoryIdCurrent.isEmpty()) {
                        progressBar.setVisibility(View.VISIBLE);
                        CategoryAPICall categoryAPICall = new CategoryAPICall(getContext(), DealFragment.this);
                        categoryAPICall.categoryApiCalls(MyApplication.categoryIdCurrent);
                        alertDialog.dismiss();
                    } else {
                        Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Inflates nothing; the menu passed in must already contain action_search, and this only shows
     * or hides it according to searchShow.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (searchShow) {
            menu.findItem(R.id.action_search).setVisible(true);
        } else {
            menu.findItem(R.id.action_search).setVisible(false);
        }
    }

    /**
     * Reveals the search toolbar, animated on API 21 and above and shown instantly below that,
     * then expands its search item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AppUtils.circleReveal(mContext, searchToolbar, 1, true, true);
                } else {
                    searchToolbar.setVisibility(View.VISIBLE);
                }
                searchMenuItem.expandActionView();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Without setHasOptionsMenu(true) the fragment would not receive onCreateOptionsMenu or
     * onOptionsItemSelected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Called when a search or category request completes; after 500 ms on a Handler bound to the
     * calling thread's looper it hides the progress bar and redraws from the shared list chosen by
     * the mode flag.
     */
    @Override
    public void onSuccess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                getCategoryDeals();
            }
        }, 500);
    }

    /**
     * Shows the helper's message in place of the list.
     */
    @Override
    public void onError(String title) {
        noResult(title);
    }

    /**
     * A title-less dialog with a transparent window so only the sort_dialog layout shows; the list
     * must be set up before show().
     */
    private void dialogSorting(ArrayList<SortDataNonKitchen> sortList) {
        Dialog alertDialog = new Dialog(mContext);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.sort_dialog);
        setRecyclerView(alertDialog, sortList);
        alertDialog.show();
    }

    /**
     * clickListenerSorting runs first because the adapter is built with whatever
     * recyclerClickListener holds at that moment. The local recyclerView is the dialog's list, not
     * the deals list field.
     */
    private void setRecyclerView(Dialog alertDialog, ArrayList<SortDataNonKitchen> sortDataValue) {
        clickListenerSorting(sortDataValue, alertDialog);
        RecyclerView recyclerView = (RecyclerView) alertDialog.findViewById(R.id.sortRecycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        sortAdapterRecycler = new SortAdapterRecyclerNon(getActivity(), sortDataValue, recyclerClickListener);
        recyclerView.setAdapter(sortAdapterRecycler);
    }

    /**
     * Only wires the shared filter button if MainActivity has created it. It sets the flags the
     * filter sheet reads and opens it; the subscribers below redraw on FilterApplied or show an
     * empty state on FilterDataNullApplied.
     */
    private void filterClick() {
        if (MainActivity.filterLayout != null) {
            MainActivity.filterLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dailyDealsAdapter.setLoaded();
                    MyApplication.isKitchenCategory = false;
                    MyApplication.fromCategory = true;
                    try {
                        BottomSheetDialogFragment bottomSheetDialogFragment = new FilterFragmentNonKitchen();
                        bottomSheetDialogFragment.show(getFragmentManager(), bottomSheetDialogFragment.getTag());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Picks productSearchMainList in search mode and dailyDealLists otherwise, shows the bottom
     * bar, and lets inflatingData draw it; noResult hides the bar again if there is nothing to
     * show.
     */
    public void getCategoryDeals() {
        ArrayList<DailyDealList> dailyDealsArrayList;
        if (MyApplication.isWhichCategory.equalsIgnoreCase("search")) {
            dailyDealsArrayList = MyApplication.productSearchMainList;
        } else {
            dailyDealsArrayList = MyApplication.dailyDealLists;
        }
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.VISIBLE);
        }
        inflatingData(dailyDealsArrayList);
    }

    /**
     * Uses only the first entry of the outer list: its message becomes both the title and the
     * category label, and its rows fill dealsList. For example, a first entry with 20 rows shows
     * 20 items. A null or empty outer list, or a first entry with no rows, shows the empty state
     * with a blank message.
     */
    private void inflatingData(ArrayList<DailyDealList> dailyDealsList) {
        if (dailyDealsList != null && dailyDealsList.size() > 0) {
            title.setText(dailyDealsList.get(0).getMessage());
            mCategoryNameTV.setText(dailyDealsList.get(0).getMessage());
            if (dailyDealsList.get(0).getData() != null && dailyDealsList.get(0).getData().size() != 0) {
                dealsList.clear();
                dealsList.addAll(dailyDealsList.get(0).getData());
                if (dealsList != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noResult.setVisibility(View.GONE);
                    dailyDealsAdapter.notifyDataSetChanged();
                } else {
                    noResult(" ");
                }
            } else {
                noResult(" ");
            }
        } else {
            noResult(" ");
        }
    }

    /**
     * A span of 2 switches to one column with dividers; any other span switches to two columns
     * with spacing. The static isListView follows, so a new view opens in the same mode.
     */
    @OnClick({R.id.gridListIV})
    public void changeLayout() {
        try {
            if (linearLayoutManager.getSpanCount() == 2) {
                isListView = true;
                mGridListIV.setImageResource(R.drawable.ic_grid);
                linearLayoutManager.setSpanCount(1);
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(verticalSpacingDecoration);
            } else {
                isListView = false;
                mGridListIV.setImageResource(R.drawable.ic_list_icon);
                linearLayoutManager.setSpanCount(2);
                recyclerView.removeItemDecoration(verticalSpacingDecoration);
                recyclerView.addItemDecoration(itemDecoration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.
     */
    public int convertDpToPixel(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds a one-column or two-column grid from isListView. Removing the other decoration before
     * adding keeps only one attached, and the try prints any exception instead of crashing view
     * creation.
     */
    private void setupLayoutManager() {
        try {
            if (isListView) {
                mGridListIV.setImageResource(R.drawable.ic_grid);
                linearLayoutManager = new GridLayoutManager(mContext, 1);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(verticalSpacingDecoration);
            } else {
                mGridListIV.setImageResource(R.drawable.ic_list_icon);
                linearLayoutManager = new GridLayoutManager(mContext, 2);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.removeItemDecoration(verticalSpacingDecoration);
                recyclerView.addItemDecoration(itemDecoration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter over dealsList and wires two listeners: scrolling hides or shows the
     * shared bottom bar, and load-more fetches the next page. Paging stops once curPage exceeds
     * totalPage; for example, with totalPage 3, curPage becomes 4 after the third page and no
     * further request is sent. Otherwise the mode flag picks search or category pagination when
     * online.
     */
    private void setupRecyclerAdapter() {
        Logger.error("dhhdhdf", "" + dealsList);
        recyclerView.setVisibility(View.VISIBLE);
        noResult.setVisibility(View.GONE);
        dailyDealsAdapter = new DailyDealAdapterPagination(getContext(), dealsList, this, recyclerView, getActivity());
        recyclerView.setAdapter(dailyDealsAdapter);
        dailyDealsAdapter.notifyDataSetChanged();
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                hideViews();

            }

            @Override
            public void onShow() {
                showViews();
            }
        });
        dailyDealsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                progressBar.setVisibility(View.VISIBLE);
                // Tints the spinner gray by multiplying the drawable's colors.
                progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                if (MyApplication.curPage > MyApplication.totalPage) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                } else {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        if (MyApplication.isWhichCategory.equalsIgnoreCase("search")) {
                            searchAPIPagination();
                        } else {
                            apihitsPagination();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Requests the next search page with the last query, current page, filters as a JSON object,
     * sort code, dk 0 and warehouse code. On a "success" status with paging data it advances
     * curPage, stores the totals, parses the page into productSearchMainListPage, appends it to
     * the first search entry's rows and redraws.
     */
    private void searchAPIPagination() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("q", MyApplication.lastQuery);
        requestParams.put("customer_id", MyApplication.customerID);
        requestParams.put("page_num", MyApplication.curPage);
        requestParams.put("filter", new JSONObject(MyApplication.filterDataNon));
        requestParams.put("sort", MyApplication.sortingBasisNon);
        requestParams.put("dk", 0);
        requestParams.put("wcode", myPrefs.getWarehouseCode());
        RestMagentoClient.post("searchFilterPagerWarehouseV2/", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject responseObj) {
                super.onSuccess(statusCode, headers, responseObj);
                if (responseObj != null && responseObj.length() > 0) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        SearchMainPojo searchMainPojo = objectMapper.readValue(responseObj.toString(), SearchMainPojo.class);
                        if (searchMainPojo.getStatus() != null && searchMainPojo.getStatus().equalsIgnoreCase("success")) {
                            if (searchMainPojo.getData() != null && searchMainPojo.getData().getPagingData() != null) {
                                MyApplication.curPage++;
                                MyApplication.totalPage = searchMainPojo.getData().getPagingData().getTotalPages();
                                MyApplication.totalSize = searchMainPojo.getData().getPagingData().getTotalSize();
                                new ParseHelper().parsePaginationSearchData(searchMainPojo);
                                if (MyApplication.productSearchMainList != null && MyApplication.productSearchMainList.size() > 0) {
                                    MyApplication.productSearchMainList.get(0).getData().addAll(MyApplication.productSearchMainListPage);
                                }
                                getCategoryDeals();
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Called whether or not the page parsed, so the adapter accepts the next load-more
                // trigger.
                dailyDealsAdapter.setLoaded();
            }

            // Two failure overloads cover JSON array and JSON object error bodies; both release
            // the adapter and hide the progress bar.
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dailyDealsAdapter.setLoaded();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dailyDealsAdapter.setLoaded();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Empty state: hides the bottom bar, progress bar and list, and shows the message with a
     * trailing space appended.
     */
    private void noResult(String title) {
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noResult.setVisibility(View.VISIBLE);
        noResult.setText(title + " ");
    }

    /**
     * Same paging as the search version but for the current category. It needs a non-empty
     * categoryIdCurrent, otherwise no request is sent. The new page is appended to the first entry
     * of dailyDealLists, so that list must already hold an entry; any exception while parsing or
     * appending is printed and the adapter is still released.
     */
    private void apihitsPagination() {
        if (MyApplication.categoryIdCurrent != null && !MyApplication.categoryIdCurrent.isEmpty()) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("customer_id", MyApplication.customerID);
            requestParams.put("page_num", MyApplication.curPage);
            requestParams.put("sort", MyApplication.sortingBasisNon);
            requestParams.put("filter", new JSONObject(MyApplication.filterDataNon));
            requestParams.put("wcode", myPrefs.getWarehouseCode());
            RestMagentoClient.post("catProdsFilterPagerWarehouseV2/" + MyApplication.categoryIdCurrent,
                    requestParams, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Logger.error("DynamicKittingOne", MyApplication.curPage + "Curr" + response.toString());
                            ObjectMapper objectMapper = new ObjectMapper();
                            if (response != null && response.length() > 0) {
                                try {
                                    DealPaginationList dealPaginationList = objectMapper.readValue(response.toString(), DealPaginationList.class);
                                    // A null status throws here and is caught below; a
                                    // non-"success" status or empty products leave curPage
                                    // unchanged, so the next scroll asks for the same page again.
                                    if (dealPaginationList.getStatus().equalsIgnoreCase("success") && dealPaginationList.getData() != null && !dealPaginationList.getData().getProducts().isEmpty() && dealPaginationList.getData().getProducts().size() > 0) {
                                        if (dealPaginationList.getData().getPagingData() != null) {
                                            MyApplication.curPage++;
                                            MyApplication.totalPage = dealPaginationList.getData().getPagingData().getTotalPages();
                                            MyApplication.totalSize = dealPaginationList.getData().getPagingData().getTotalSize();
                                            new ParseHelper().parsePaginationData(dealPaginationList);
                                            MyApplication.dailyDealLists.get(0).getData().addAll(MyApplication.dailyDealDetailsListsPage);
                                            getCategoryDeals();
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (IOException io) {
                                    io.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dailyDealsAdapter.setLoaded();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            dailyDealsAdapter.setLoaded();
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Unregisters before super.onPause, so filter events are delivered only while the page is
     * resumed.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the list can be redrawn directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterAppliedEvent(FilterApplied filterApplied) {
        Logger.error("Event FilterApplied", "Received");
        getCategoryDeals();
    }

    /**
     * Shows the message carried by the event in place of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterDataNull(FilterDataNullApplied filterDataNullApplied) {
        Logger.error("Event FilterDataNullApplied", "Received");
        noResult(filterDataNullApplied.getMessage());
    }

    /**
     * Slides the bottom bar back to its resting position, making it visible as the animation
     * starts so it is seen while sliding in.
     */
    private void showViews() {
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.animate()
                    .translationY(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (MainActivity.bottomBarsheet != null) {
                                MainActivity.bottomBarsheet.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .setInterpolator(new DecelerateInterpolator(1))
                    .start();
        }
    }

    /**
     * Slides the bar down by its own height plus the toolbar's, for example 56 + 56 = 112 pixels,
     * and sets it to GONE only when the animation ends.
     */
    private void hideViews() {
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.animate()
                    .translationY(MainActivity.bottomBarsheet.getHeight() + toolbar.getHeight())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (MainActivity.bottomBarsheet != null) {
                                MainActivity.bottomBarsheet.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .setInterpolator(new AccelerateInterpolator(1))
                    .start();
        }
    }
}
