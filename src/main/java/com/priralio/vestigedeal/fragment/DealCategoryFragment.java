/*
 * Runs the home screen fragment. It loads home banners through Retrofit, then posts the pincode,
 * delivery mode and warehouse code to load the category tree, and merges the two into grid rows
 * for DealCategoryAdapter. Separately it loads a scrolling hot-deal and promo text banner. A
 * location spinner lists stores for store pickup, or the saved pincode plus a change row for
 * delivery and browse; its click listener updates MyPrefs and either reloads categories in place
 * or moves to WarehouseV3Activity, asking first to clear a non-empty cart. A search toolbar sends
 * queries of three or more characters to SearchQueryApi, whose OnTaskCompleted callbacks open a
 * DealFragment, and state is shared through MyPrefs, the "MyPrefs" preferences file, static
 * MyApplication and CartInfoCollection lists, and the local database.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.DealCategoryAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.model.BannerDTO;
import com.priralio.vestigedeal.model.BannerData;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CategoryTreeDTO;
import com.priralio.vestigedeal.model.CategoryTreeDataDTO;
import com.priralio.vestigedeal.model.HotdealData;
import com.priralio.vestigedeal.model.PromoData;
import com.priralio.vestigedeal.model.banners.HomeBanners;
import com.priralio.vestigedeal.model.banners.HomePageData;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.util.ScrollTextView;
import com.priralio.vestigedeal.utility.SearchQueryApi;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.CustomSpinner;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerAdapterHomeDelivery;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;
import com.priralio.vestigedeal.warehouse.model.WarehouseInner;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnTaskCompleted so SearchQueryApi can report back through onSuccess and onError, and
 * AdapterCallback so the cart change made in cartInfoClearAlert comes back through
 * onMethodCallback. It must be hosted by MainActivity, since onCreateView and onResume cast the
 * activity to it.
 */
public class DealCategoryFragment extends Fragment implements OnTaskCompleted, AdapterCallback {
    /**
     * Same name as the literal passed to getSharedPreferences in onCreateView, so both refer to
     * one preferences file.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Mirrors the string pref "allowedRefresh" read in onResume; onCreateView writes "false" to
     * that pref on every view creation.
     */
    public boolean allowedRefresh;
    LinearLayout bannerLayout;
    ScrollTextView bannerTitle;
    ClickListenerView clickListenerView;
    DataBaseCurdOperation dataBaseCurdOperation;
    DealCategoryAdapter dealCategoryAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Banner rows from the home banner call. getArrayListHomeBanner1 reads it, so it must be set
     * before the category response is merged.
     */
    ArrayList<HomePageData> homePageData;
    List<HomePageData> homePageDataArray;
    /**
     * Spinner position last acted on. A store-pickup text row tap at this same position does
     * nothing, while a different position switches the store.
     */
    int iCurrentSelection;
    ImageView locationImage;
    CustomSpinner locationSpinner;
    ImageView logo;
    AdapterCallback mAdapterCallback;
    Context mContext;
    LinearLayoutManager mLayoutManager;
    MyPrefs myPrefs;
    NetworkServices networkServices;
    TextView noData;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    Menu searchMenu;
    MenuItem searchMenuItem;
    Toolbar searchToolbar;
    SearchView searchView;
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    TextView title;
    Toolbar toolbar;
    EditText txtSearch;
    ViewPager viewPager;
    LinearLayout viewPagerCountDots;
    /**
     * Editor over sharedPreferences. getBanners and its callbacks take a fresh edit() before
     * writing, and each write block ends with commit().
     */
    private SharedPreferences.Editor mLoginEditor;
    private SharedPreferences sharedPreferences;
    /**
     * Created with the fragment and used only to post the delayed bottom bar hide in onCreateView
     * and onResume.
     */
    Handler handler = new Handler();

    /**
     * Called from setSearchToolbar once searchMenu exists; styles the search field and installs
     * the submit handler.
     */
    public void initSearchView() {
        this.searchView = (SearchView) this.searchMenu.findItem(R.id.action_search).getActionView();
        this.searchView.setSubmitButtonEnabled(false);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_main);
        // txtSearch and searchTextView below resolve the same search_src_text view; txtSearch is
        // kept in a field so callSearch can clear it.
        this.txtSearch = (EditText) this.searchView.findViewById(R.id.search_src_text);
        this.txtSearch.setHint("Search for Brands & Products");
        this.txtSearch.setHintTextColor(Color.DKGRAY);
        this.txtSearch.setTextSize(12.0f);
        this.txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) this.searchView.findViewById(R.id.search_src_text);
        try {
            // Sets the cursor drawable through TextView's private mCursorDrawableRes field by
            // reflection. If the field is missing or not accessible, the exception is printed and
            // the default cursor stays.
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            cursorDrawableRes.set(searchTextView, R.drawable.search_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning true keeps SearchView from running its own submit handling. The query goes
            // into MyApplication.lastQuery even when empty; an empty query only shows a toast and
            // leaves the toolbar open.
            public boolean onQueryTextSubmit(String lastQuery) {
                MyApplication.lastQuery = lastQuery;
                if (!lastQuery.equalsIgnoreCase("")) {
                    // Any non-empty query closes the toolbar, even one that callSearch then
                    // rejects. For example "ab" passes this check, the toolbar closes, callSearch
                    // shows the three_length toast, and no request is made.
                    DealCategoryFragment.this.callSearch(lastQuery);
                    // Lollipop and later animate the close with circleReveal; older versions
                    // simply hide the toolbar. Every open and close path in this class uses the
                    // same split.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(DealCategoryFragment.this.mContext, DealCategoryFragment.this.searchToolbar, 1, true, false);
                    } else {
                        DealCategoryFragment.this.searchToolbar.setVisibility(View.GONE);
                    }
                    DealCategoryFragment.this.searchView.clearFocus();
                } else {
                    Toast.makeText(DealCategoryFragment.this.mContext, "Please Enter Brand Or Category You Want To Search", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                // Consumes text changes without acting on them, so nothing is fetched while
                // typing.
                return true;
            }
        });
    }

    /**
     * Checks for at least three characters first and then for a connection, and each failed check
     * shows its own toast. When the request starts it shows progressBar, which onSuccess or
     * onError hides again.
     */
    public void callSearch(String lastQuery) {
        if (lastQuery.length() >= 3) {
            if (NetworkUtilities.isConnectionAvailable(this.mContext)) {
                this.progressBar.setVisibility(View.VISIBLE);
                // Resets the global sort and filter selections so the search results start
                // unsorted and unfiltered. fromCategory set to false marks the results as coming
                // from search.
                MyApplication.sortCheckedValueNon = -1;
                MyApplication.sortingBasisNon = "";
                MyApplication.fromCategory = false;
                MyApplication.filterDataNon.clear();
                MyApplication.sortDataArrayListNon.clear();
                MyApplication.filterDataHashMapNon.clear();
                // This fragment is passed in as the OnTaskCompleted callback that receives the
                // result.
                new SearchQueryApi(this.mContext, this).searchQueryAPI(lastQuery);
                MyApplication.isWhichCategory = "search";
                MyApplication.lastQuery = lastQuery;
                // The field is cleared right after the request starts; the query itself survives
                // in MyApplication.lastQuery.
                this.txtSearch.setText("");
                return;
            }
            Toast.makeText(this.mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflates menu_search into the search toolbar and wires its close paths and search field. If
     * the layout has no searchtoolbar, it only logs, and searchMenu, searchMenuItem and searchView
     * stay unset.
     */
    public void setSearchToolbar(View v) {
        this.searchToolbar = (Toolbar) v.findViewById(R.id.searchtoolbar);
        if (this.searchToolbar != null) {
            this.searchToolbar.inflateMenu(R.menu.menu_search);
            this.searchMenu = this.searchToolbar.getMenu();
            // The navigation icon closes the search toolbar with the same animation a submit uses.
            this.searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(DealCategoryFragment.this.mContext, DealCategoryFragment.this.searchToolbar, 1, true, false);
                    } else {
                        DealCategoryFragment.this.searchToolbar.setVisibility(View.GONE);
                    }
                }
            });
            this.searchMenuItem = this.searchMenu.findItem(R.id.action_search);
            // Collapsing the action view also closes the toolbar. Both listeners return true, so
            // expand and collapse both go ahead.
            MenuItemCompat.setOnActionExpandListener(this.searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(DealCategoryFragment.this.mContext, DealCategoryFragment.this.searchToolbar, 1, true, false);
                    } else {
                        DealCategoryFragment.this.searchToolbar.setVisibility(View.GONE);
                    }
                    return true;
                }

                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            });
            // Must run after searchMenu is assigned, because initSearchView looks up action_search
            // in it.
            initSearchView();
            return;
        }
        Logger.debug("toolbar", "setSearchtollbar: NULL");
    }

    /**
     * Points mAdapterCallback at this fragment, which always implements AdapterCallback. As a
     * result, the call in cartInfoClearAlert lands in onMethodCallback here.
     */
    private void adapterInit() {
        try {
            this.mAdapterCallback = this;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    /**
     * Order matters here. mContext comes before MyPrefs and the database helper, sharedPreferences
     * is opened before getBanners uses it, and progressBar and networkServices are set before
     * homePageBanners can reach categoryAPI. clickListener also runs before the spinner adapters
     * receive clickListenerView.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        this.mContext = getActivity();
        this.myPrefs = new MyPrefs(this.mContext);
        adapterInit();
        this.dataBaseCurdOperation = new DataBaseCurdOperation(this.mContext);
        View rootView = inflater.inflate(R.layout.activity_deal_category, container, false);
        // Hides MainActivity's static bottom sheet 100 ms later, and skips it if the sheet is
        // null. onResume repeats the same post.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.bottomBarsheet != null) {
                    MainActivity.bottomBarsheet.setVisibility(View.GONE);
                }
            }
        }, 100);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_deallist_view);
        this.noData = (TextView) rootView.findViewById(R.id.noData);
        // Grid of 10 spans with vertical orientation, not reversed. The adapter receives the
        // same manager, so it can work out span sizes.
        this.gridLayoutManager = new GridLayoutManager(getContext(), 10, GridLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        this.recyclerView.setNestedScrollingEnabled(true);
        ((MainActivity) getActivity()).changeBottomBarIconFocus(0);
        // Resets the banner state on every view creation. "-1" is the no-banner marker for
        // bannerContent, and writing allowedRefresh as "false" makes a refresh started in onResume
        // happen only once.
        this.sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        this.mLoginEditor = this.sharedPreferences.edit();
        this.mLoginEditor.putString("bannerContent", "-1");
        this.mLoginEditor.putString("bannerColor", "");
        this.mLoginEditor.putString("allowedRefresh", "false");
        this.mLoginEditor.commit();
        this.bannerTitle = (ScrollTextView) rootView.findViewById(R.id.bannertitle);
        this.bannerLayout = (LinearLayout) rootView.findViewById(R.id.banner_bar);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        this.viewPagerCountDots = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
        // Runs independently of the banner and category chain started at the end of this method;
        // the text banner and the grid fill separately.
        getBanners();
        this.toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar_deal);
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);
        this.searchToolbar = (Toolbar) rootView.findViewById(R.id.searchtoolbar);
        setSearchToolbar(rootView);
        this.title = (TextView) rootView.findViewById(R.id.main_title);
        this.locationImage = (ImageView) rootView.findViewById(R.id.locationImage);
        // This text is replaced a few lines below by the location label chosen from the order
        // type.
        this.title.setText("Vestige Best Deals");
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        this.toolbar.setNavigationIcon(R.drawable.logo);
        // Tapping the logo pops every back stack entry and puts a new instance of this fragment in
        // the container. With three entries the loop pops three times and then replaces; with no
        // entries nothing happens.
        this.toolbar.setNavigationOnClickListener(view -> {
            FragmentManager fm = DealCategoryFragment.this.getActivity().getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            if (count > 1) {
                while (count > 0) {
                    fm.popBackStack();
                    count--;
                }
                DealCategoryFragment.this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new DealCategoryFragment()).commitAllowingStateLoss();
            } else if (count == 1) {
                fm.popBackStack();
                DealCategoryFragment.this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new DealCategoryFragment()).commitAllowingStateLoss();
            }
        });
        // Order type "self", in any case, labels the spinner as the user's own location; every
        // other value labels it as the downline location.
        if (this.myPrefs.getOrderType().equalsIgnoreCase("self")) {
            this.title.setText("Your Location");
        } else {
            this.title.setText("Downline Location");
        }
        this.networkServices = ServiceManager.createService(NetworkServices.class);
        this.locationSpinner = (CustomSpinner) rootView.findViewById(R.id.locationList);
        clickListener();
        // The spinner rows depend on the delivery type. Store pickup lists the stores in the
        // database, while delivery and browse show the saved location plus a change row; any other
        // value sets no adapter.
        if (this.myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            this.spinnerArrayAdapter = new SpinnerHomePageAdapter(this.mContext, this.dataBaseCurdOperation.getStoreList(), this.clickListenerView);
            this.locationSpinner.setAdapter(this.spinnerArrayAdapter);
        } else {
            if (this.myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                ArrayList<String> strArray = new ArrayList<>();
                // When city or state is empty, only the pincode is shown. Otherwise pincode P,
                // city C and state S become the single row "P, C, S".
                if (this.myPrefs.getState().equalsIgnoreCase("") || this.myPrefs.getCity().equalsIgnoreCase("")) {
                    strArray.add(this.myPrefs.getPincodeHome());
                } else {
                    strArray.add(this.myPrefs.getPincodeHome() + ", " + this.myPrefs.getCity() + ", " + this.myPrefs.getState());
                }
                strArray.add(getActivity().getResources().getString(R.string.change));
                this.spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(this.mContext, strArray, this.clickListenerView);
                this.locationSpinner.setAdapter(this.spinnerAdapterHomeDelivery);
            } else if (this.myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                ArrayList<String> strArray2 = new ArrayList<>();
                if (this.myPrefs.getState().equalsIgnoreCase("") || this.myPrefs.getCity().equalsIgnoreCase("")) {
                    strArray2.add(this.myPrefs.getPincodeHome());
                } else {
                    strArray2.add(this.myPrefs.getPincodeHome() + ", " + this.myPrefs.getCity() + ", " + this.myPrefs.getState());
                }
                strArray2.add(getActivity().getResources().getString(R.string.change));
                this.spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(getContext(), strArray2, this.clickListenerView);
                this.locationSpinner.setAdapter(this.spinnerAdapterHomeDelivery);
                // Browse is the only mode that hides the location icon.
                this.locationImage.setVisibility(View.GONE);
            }
        }
        // Restores the saved spinner position and records it as the current selection, which the
        // click listener compares against.
        this.locationSpinner.setSelection(this.myPrefs.getSelectedPos());
        this.iCurrentSelection = this.locationSpinner.getSelectedItemPosition();
        // Starts the chain: home banners first, then the category tree.
        homePageBanners();
        return rootView;
    }

    /**
     * Checks connectivity before the banner call. Without a connection the grid stays empty and
     * only a toast shows.
     */
    private void homePageBanners() {
        if (NetworkUtilities.isConnectionAvailable(this.mContext)) {
            homeBannnerAPI();
        } else {
            Toast.makeText(this.mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    private void homeBannnerAPI() {
        // The category call runs only after a successful response whose status is "success", in
        // any case, so homePageData is filled before categoryAPI merges it. A non-2xx response,
        // another status or a network failure stops the chain with a failure toast.
        this.networkServices.homePageBanner().enqueue(new retrofit2.Callback<HomeBanners>() {
            public void onResponse(Call<HomeBanners> call, Response<HomeBanners> response) {
                // Logs the body before checking success. For a failed response the body is null,
                // and Gson writes it as "null".
                Logger.error("ResponeHomeBanner", new Gson().toJson(response.body()));
                if (!response.isSuccessful()) {
                    Toast.makeText(DealCategoryFragment.this.mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus().equalsIgnoreCase("success")) {
                    DealCategoryFragment.this.homePageData = response.body().getData();
                    DealCategoryFragment.this.categoryAPI();
                } else {
                    Toast.makeText(DealCategoryFragment.this.mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            public void onFailure(Call<HomeBanners> call, Throwable t) {
                Toast.makeText(DealCategoryFragment.this.mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared reload path for the first load, a store change from the spinner and a confirmed cart
     * clear. It shows a grey progress spinner, sends pincode, mode and wcode, and hides the
     * spinner again in both the success and failure handlers.
     */
    private void categoryAPI() {
        if (NetworkUtilities.isConnectionAvailable(this.mContext)) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            RequestParams pincodeData = new RequestParams();
            pincodeData.add("pincode", this.myPrefs.getPincodeHome());
            // Records the pincode being sent as the locked one; landToWarehouse later clears this
            // lock.
            this.myPrefs.setPincodeLocked(this.myPrefs.getPincodeHome());
            pincodeData.add("mode", this.myPrefs.getDeliveryType());
            pincodeData.add("wcode", this.myPrefs.getWarehouseCode());
            Logger.error("request", "" + pincodeData);
            RestMagentoClient.post("getWarehouseCategory/2", pincodeData, new JsonHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.error("VBD", "categoryTree Response :" + response.toString());
                    ObjectMapper objectMapper = new ObjectMapper();
                    if (response != null) {
                        try {
                            // An empty JSON object parses nothing and leaves the grid as it was;
                            // only the progress bar is hidden.
                            if (response.length() > 0) {
                                CategoryTreeDTO categoryTreeDTO = objectMapper.readValue(response.toString(), CategoryTreeDTO.class);
                                CategoryTreeDataDTO categoryTreeDataDTO = categoryTreeDTO.getData();
                                // A response without data shows its message in noData instead of a
                                // grid.
                                if (categoryTreeDataDTO != null) {
                                    DealCategoryFragment.this.noData.setVisibility(View.GONE);
                                    new ParseHelper().parseCategoryTree(categoryTreeDataDTO);
                                    List<HomePageData> homeBanner1List;
                                    // Each getArrayListHomeBanner1 call rebuilds the merged list.
                                    // When the result is null or empty, a fresh empty list is
                                    // passed instead.
                                    if (DealCategoryFragment.this.getArrayListHomeBanner1() == null || DealCategoryFragment.this.getArrayListHomeBanner1().size() <= 0) {
                                        homeBanner1List = new ArrayList<>();
                                    } else {
                                        homeBanner1List = DealCategoryFragment.this.getArrayListHomeBanner1();
                                    }
                                    // The grid shows the children of the first top-level category
                                    // in MyApplication.categoryListArray, together with the merged
                                    // banner rows and the same grid manager.
                                    DealCategoryFragment.this.dealCategoryAdapter = new DealCategoryAdapter(DealCategoryFragment.this.getContext(), MyApplication.categoryListArray.get(0).getChildListArray(), homeBanner1List, DealCategoryFragment.this.gridLayoutManager);
                                    DealCategoryFragment.this.recyclerView.setAdapter(DealCategoryFragment.this.dealCategoryAdapter);
                                    // Only after the grid is set does the response's warehouse
                                    // update the stored delivery data.
                                    DealCategoryFragment.this.locationSpinnerWarehouses(categoryTreeDataDTO.getWarehouse());
                                } else {
                                    DealCategoryFragment.this.noData.setVisibility(View.VISIBLE);
                                    DealCategoryFragment.this.noData.setText("" + categoryTreeDTO.getMessage().toString());
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or build error ends here with a failure toast. This
                            // includes an empty categoryListArray and a null homePageData when the
                            // banner call has not succeeded; the progress bar is still hidden
                            // below.
                            Logger.error("restMagentoClient", "RestMagentoClient exception " + e.getMessage() + " " + e);
                            Toast.makeText(DealCategoryFragment.this.mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    DealCategoryFragment.this.progressBar.setVisibility(View.GONE);
                }

                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Toast.makeText(DealCategoryFragment.this.mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                    Logger.error("VBD", "categoryTree " + "Response :" + responseString);
                    DealCategoryFragment.this.progressBar.setVisibility(View.GONE);
                }

                // The JSON error overload forwards to the string overload, so both kinds of
                // failure toast, log and hide the progress bar.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
                }
            });
            return;
        }
        // Without a connection the progress bar is never shown.
        Toast.makeText(getActivity(), R.string.internet_check, Toast.LENGTH_SHORT).show();
    }

    /**
     * Joins the children of MyApplication.categoryList's first entry with homePageData by category
     * id, ignoring case. Each match takes price, kitting, name, dynamic kitting and thumbnail from
     * the category, and path, slide time, description, size, title, url and active flag from the
     * banner. Results sit at the banner's index, so banners A, B, C with children C and A give [A,
     * C], and B is dropped.
     */
    private List<HomePageData> getArrayListHomeBanner1() {
        // One slot per banner. Slots with no matching category stay null and are skipped below,
        // and a banner matched by two children keeps the later child's values.
        HomePageData[] homePageDataClassArray = new HomePageData[this.homePageData.size()];
        for (int i = 0; i < MyApplication.categoryList.get(0).getChildList().size(); i++) {
            String strcategory_id1 = MyApplication.categoryList.get(0).getChildList().get(i).getStrcategory_id1();
            int j = 0;
            while (j < this.homePageData.size()) {
                if (strcategory_id1.equalsIgnoreCase(this.homePageData.get(j).getCategoryId())) {
                    // A failure while copying one pair is printed and leaves that slot empty, so
                    // other matches still appear.
                    try {
                        HomePageData homePageDataClass = new HomePageData();
                        homePageDataClass.setCategoryId(this.homePageData.get(j).getCategoryId());
                        homePageDataClass.setMinimumPrice(MyApplication.categoryList.get(0).getChildList().get(i).getMinimumPrice());
                        homePageDataClass.setKittingRangeList(MyApplication.categoryList.get(0).getChildList().get(i).getKittingRangeList());
                        homePageDataClass.setStrName(MyApplication.categoryList.get(0).getChildList().get(i).getStrname1());
                        homePageDataClass.setIsDynamicKitting(MyApplication.categoryList.get(0).getChildList().get(i).getDynamicKitting());
                        homePageDataClass.setThumbnail(MyApplication.categoryList.get(0).getChildList().get(i).getThumbnail());
                        homePageDataClass.setPath(this.homePageData.get(j).getPath());
                        homePageDataClass.setSlideTimeSecond(this.homePageData.get(j).getSlideTimeSecond());
                        homePageDataClass.setDescription(this.homePageData.get(j).getDescription());
                        homePageDataClass.setHeight(this.homePageData.get(j).getHeight());
                        homePageDataClass.setTitle(this.homePageData.get(j).getTitle());
                        homePageDataClass.setUrl(this.homePageData.get(j).getUrl());
                        homePageDataClass.setWidth(this.homePageData.get(j).getWidth());
                        homePageDataClass.setIsActive(this.homePageData.get(j).getIsActive());
                        homePageDataClassArray[j] = homePageDataClass;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                j++;
            }
        }
        List<HomePageData> homePageData1 = new ArrayList<>();
        try {
            for (HomePageData h : homePageDataClassArray) {
                if (h != null) {
                    homePageData1.add(h);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return homePageData1;
    }

    /**
     * Acts only in delivery mode and only when the response carries a warehouse. The stored
     * delivery list is then replaced by this single warehouse, whose code and postal code become
     * the current ones; store pickup and browse leave the stored data unchanged.
     */
    private void locationSpinnerWarehouses(WarehouseInner warehouseInner) {
        if (this.myPrefs.getDeliveryType().equalsIgnoreCase("delivery") && warehouseInner != null) {
            this.dataBaseCurdOperation.deleteDeliveryList();
            this.dataBaseCurdOperation.insertDeliveryList(warehouseInner);
            this.myPrefs.setWarehouseCode(warehouseInner.getWarehouseCode());
            this.myPrefs.setPinCode(warehouseInner.getPostalCode());
            this.myPrefs.setDeliveryType("delivery");
        }
    }

    /**
     * Loads the scrolling text banner for the customer stored under "customerID". With no stored
     * id, string concatenation turns the path into "HotDealBannerMerged/null". Every handled
     * outcome writes bannerContent and bannerColor, using "-1" and "" as the no-banner values.
     */
    public void getBanners() {
        this.mLoginEditor = this.sharedPreferences.edit();
        String customerId = this.sharedPreferences.getString("customerID", null);
        Logger.error("VBD", "******* HotDealBannerMerged Start**************");
        Logger.error("VBD", "Customer Id : " + customerId);
        Logger.error("VBD", "******* HotDealBannerMerged END**************");
        RestMagentoClient.get("HotDealBannerMerged/" + customerId, null, new JsonHttpResponseHandler() {
            // A failed request hides only the title text, whereas the parse failures below hide
            // the whole banner bar.
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                throwable.printStackTrace();
                Logger.error("VBD", "getBanners() Failed Response :" + responseString);
                DealCategoryFragment.this.bannerTitle.setVisibility(View.GONE);
                DealCategoryFragment.this.mLoginEditor.putString("bannerContent", "-1");
                DealCategoryFragment.this.mLoginEditor.putString("bannerColor", "");
                DealCategoryFragment.this.mLoginEditor.commit();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("VBD", "getBanners() Success Response :" + response.toString());
                ObjectMapper objectMapper = new ObjectMapper();
                if (response != null) {
                    try {
                        // An empty JSON object leaves the banner and the stored values untouched.
                        if (response.length() > 0) {
                            BannerDTO bannerDTO = objectMapper.readValue(response.toString(), BannerDTO.class);
                            String hotDealBannerContent = null;
                            String color = null;
                            boolean isContentAvailable = false;
                            // All branches below write through this editor and share the single
                            // commit at the end.
                            DealCategoryFragment.this.mLoginEditor = DealCategoryFragment.this.sharedPreferences.edit();
                            // A null DTO or a status other than exactly "success", where case
                            // matters, hides the bar.
                            if (bannerDTO == null || !bannerDTO.getStatus().equals("success")) {
                                DealCategoryFragment.this.bannerLayout.setVisibility(View.GONE);
                                DealCategoryFragment.this.mLoginEditor.putString("bannerContent", "-1");
                                DealCategoryFragment.this.mLoginEditor.putString("bannerColor", "");
                            } else {
                                BannerData bannerData = bannerDTO.getData();
                                if (bannerData != null) {
                                    HotdealData hotdealData = bannerData.getHotdealData();
                                    PromoData promoData = bannerData.getPromoData();
                                    if (hotdealData != null) {
                                        String showBanner = hotdealData.getShowBanner();
                                        Logger.error("banner", showBanner + hotdealData);
                                        String content = hotdealData.getContent();
                                        String colour = hotdealData.getColor();
                                        // The hot-deal part counts only when showBanner is exactly
                                        // "1".
                                        if (showBanner != null && !showBanner.isEmpty() && showBanner.equals("1")) {
                                            hotDealBannerContent = content;
                                            isContentAvailable = true;
                                            color = colour;
                                        }
                                    }
                                    if (promoData != null) {
                                        String showData = promoData.getShowData();
                                        String promoText = promoData.getText();
                                        String promoColor = promoData.getColor();
                                        // With showData "1", the promo text is appended after the
                                        // hot-deal text with a space, or used alone when there is
                                        // none, and the promo colour always wins. For example, hot
                                        // deal "X" in colour c1 plus promo "Y" in c2 gives "X Y"
                                        // in c2.
                                        if (showData != null && !showData.isEmpty() && showData.equals("1")) {
                                            isContentAvailable = true;
                                            if (hotDealBannerContent == null || hotDealBannerContent.isEmpty()) {
                                                hotDealBannerContent = promoText;
                                                color = promoColor;
                                            } else {
                                                hotDealBannerContent = hotDealBannerContent + " " + promoText;
                                                color = promoColor;
                                            }
                                        }
                                    }
                                }
                                // A hot deal flagged on but with null or empty content, and no
                                // promo, still ends in the hidden branch.
                                if (isContentAvailable && hotDealBannerContent != null && !hotDealBannerContent.isEmpty()) {
                                    // Android N and later take an explicit HTML mode; older
                                    // versions use the single-argument form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        DealCategoryFragment.this.bannerTitle.setText(Html.fromHtml(hotDealBannerContent, Html.FROM_HTML_MODE_COMPACT));
                                    } else {
                                        DealCategoryFragment.this.bannerTitle.setText(Html.fromHtml(hotDealBannerContent));
                                    }
                                    // Color.parseColor throws for a colour string it cannot
                                    // read. The banner is then hidden and marked absent.
                                    try {
                                        DealCategoryFragment.this.bannerLayout.setBackgroundColor(Color.parseColor(color));
                                        // Scrolling starts and the values are stored only once the
                                        // colour has parsed.
                                        DealCategoryFragment.this.bannerTitle.startScroll();
                                        DealCategoryFragment.this.mLoginEditor.putString("bannerContent", hotDealBannerContent);
                                        DealCategoryFragment.this.mLoginEditor.putString("bannerColor", color);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        DealCategoryFragment.this.bannerLayout.setVisibility(View.GONE);
                                        DealCategoryFragment.this.mLoginEditor.putString("bannerContent", "-1");
                                        DealCategoryFragment.this.mLoginEditor.putString("bannerColor", "");
                                    }
                                } else {
                                    DealCategoryFragment.this.bannerLayout.setVisibility(View.GONE);
                                    DealCategoryFragment.this.mLoginEditor.putString("bannerContent", "-1");
                                    DealCategoryFragment.this.mLoginEditor.putString("bannerColor", "");
                                }
                            }
                            // One commit covers every branch above.
                            DealCategoryFragment.this.mLoginEditor.commit();
                        }
                    } catch (IOException e) {
                        // A Jackson read failure skips the commit above, so this branch hides the
                        // bar and commits the no-banner values itself.
                        e.printStackTrace();
                        DealCategoryFragment.this.bannerLayout.setVisibility(View.GONE);
                        DealCategoryFragment.this.mLoginEditor.putString("bannerContent", "-1");
                        DealCategoryFragment.this.mLoginEditor.putString("bannerColor", "");
                        DealCategoryFragment.this.mLoginEditor.commit();
                    }
                }
            }
        });
    }

    /**
     * Adds no items of its own; setHasOptionsMenu in onCreate is what routes menu events to this
     * fragment.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles only action_search. It shows the search toolbar, passing true as the last
     * circleReveal argument where the close paths pass false, and then expands the search item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_search) {
            return super.onOptionsItemSelected(item);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.circleReveal(this.mContext, this.searchToolbar, 1, true, true);
        } else {
            this.searchToolbar.setVisibility(View.VISIBLE);
        }
        this.searchMenuItem.expandActionView();
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onOptionsItemSelected would not receive the search item.
        setHasOptionsMenu(true);
    }

    /**
     * Returns the screen to its resting state on each resume: search toolbar hidden, saved spinner
     * position reapplied, screen view tracked, and bottom bar focused and hidden.
     */
    public void onResume() {
        super.onResume();
        this.searchToolbar.setVisibility(View.GONE);
        this.searchToolbar.clearFocus();
        this.locationSpinner.setSelection(this.myPrefs.getSelectedPos());
        MyApplication.getInstance().trackScreenView("Home Page");
        ((MainActivity) getActivity()).changeBottomBarIconFocus(0);
        this.handler.postDelayed(new Runnable() {
            public void run() {
                if (MainActivity.bottomBarsheet != null) {
                    MainActivity.bottomBarsheet.setVisibility(View.GONE);
                }
            }
        }, 100);
        // A missing pref parses as false. When it is "true", detaching and attaching this fragment
        // rebuilds its view, and onCreateView then writes "false" back, so each request causes one
        // rebuild.
        this.allowedRefresh = Boolean.parseBoolean(this.sharedPreferences.getString("allowedRefresh", null));
        if (this.allowedRefresh) {
            this.allowedRefresh = false;
            getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }

    /**
     * OnTaskCompleted success from SearchQueryApi. It needs a non-null main list and a non-empty
     * productSearchList, and otherwise shows a failure toast. Results open in a DealFragment added
     * to the back stack, so back returns here.
     */
    public void onSuccess() {
        this.progressBar.setVisibility(View.GONE);
        if (MyApplication.productSearchMainList == null || MyApplication.productSearchList == null || MyApplication.productSearchList.size() <= 0) {
            Toast.makeText(this.mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            return;
        }
        ((FragmentActivity) this.mContext).getSupportFragmentManager().beginTransaction().replace(R.id.container, DealFragment.newInstance(MyApplication.productSearchMainList, false)).addToBackStack((String) null).commitAllowingStateLoss();
    }

    /**
     * OnTaskCompleted error: hides the progress bar and shows the message as it was received.
     */
    public void onError(String msgResponse) {
        this.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.mContext, "" + msgResponse.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the pincode lock and the warehouse flag, then opens WarehouseV3Activity and finishes
     * the host, so back does not return to this screen.
     */
    private void landToWarehouse() {
        Intent intent = new Intent(getContext(), WarehouseV3Activity.class);
        this.myPrefs.setPincodeLocked("");
        this.myPrefs.setWarehouse(false);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Builds the listener handed to both spinner adapters. Rows are told apart by the tapped
     * view's id, mainLayout or textView, and any other id does nothing. Within each, the delivery
     * type picks the action, and a non-empty cart leads to cartInfoClearAlert instead of an
     * immediate switch.
     */
    private void clickListener() {
        this.clickListenerView = new ClickListenerView() {
            public void onItemClick(View v, int position) {
                // The spinner is clicked first, whichever row or branch follows.
                DealCategoryFragment.this.locationSpinner.performClick();
                int i = v.getId();
                if (i != R.id.mainLayout) {
                    if (i == R.id.textView) {
                        // c stays 65535 unless the delivery type equals one of the three strings
                        // exactly: the hash cases only narrow the candidates, and equals confirms.
                        // This match is case-sensitive, so a value that differs only in case
                        // reaches default and nothing happens.
                        char c = 65535;
                        switch (DealCategoryFragment.this.myPrefs.getDeliveryType().hashCode()) {
                            case -1380604278:
                                if (DealCategoryFragment.this.myPrefs.getDeliveryType().equals("browse")) {
                                    c = 2;
                                    break;
                                }
                                break;
                            case -1008724323:
                                if (DealCategoryFragment.this.myPrefs.getDeliveryType().equals("storepickup")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 823466996:
                                if (DealCategoryFragment.this.myPrefs.getDeliveryType().equals("delivery")) {
                                    c = 1;
                                    break;
                                }
                                break;
                        }
                        switch (c) {
                            case 0:
                                // A different store with both checked cart lists empty is switched
                                // to in place. The customer address and selected store are updated
                                // in the database, and pincode, type, warehouse code and position
                                // are saved. Categories then reload without leaving the screen.
                                if (DealCategoryFragment.this.iCurrentSelection != position) {
                                    if (CartInfoCollection.getCartItemDynamic().size() <= 0 && CartInfoCollection.getCartInfoDetailsList().size() <= 0) {
                                        DealCategoryFragment.this.dataBaseCurdOperation.deleteCustomerAddressList();
                                        DealCategoryFragment.this.dataBaseCurdOperation.insertCustomerAddressList(DealCategoryFragment.this.dataBaseCurdOperation.getStoreList().get(position), DealCategoryFragment.this.myPrefs);
                                        DealCategoryFragment.this.dataBaseCurdOperation.updateSelectedStore(DealCategoryFragment.this.dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                                        DealCategoryFragment.this.myPrefs.setPinCode(DealCategoryFragment.this.dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                                        DealCategoryFragment.this.myPrefs.setDeliveryType("storepickup");
                                        DealCategoryFragment.this.myPrefs.setWarehouseCode(DealCategoryFragment.this.dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                                        DealCategoryFragment.this.myPrefs.setSelectedPos(position);
                                        DealCategoryFragment.this.locationSpinner.onDetachedFromWindow();
                                        DealCategoryFragment.this.locationSpinner.setSelection(DealCategoryFragment.this.myPrefs.getSelectedPos());
                                        DealCategoryFragment.this.iCurrentSelection = position;
                                        DealCategoryFragment.this.categoryAPI();
                                        return;
                                    }
                                    DealCategoryFragment.this.cartInfoClearAlert(position, "storepickup", "textView");
                                    return;
                                }
                                return;
                            case 1:
                                // Delivery also counts white goods in its cart check. With an
                                // empty cart it saves the type and position and moves to the
                                // warehouse screen.
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    DealCategoryFragment.this.cartInfoClearAlert(position, "delivery", "textView");
                                    return;
                                } else {
                                    DealCategoryFragment.this.myPrefs.setDeliveryType("delivery");
                                    DealCategoryFragment.this.myPrefs.setWarehouse(false);
                                    DealCategoryFragment.this.myPrefs.setSelectedPos(position);
                                    DealCategoryFragment.this.locationSpinner.onDetachedFromWindow();
                                    DealCategoryFragment.this.landToWarehouse();
                                    return;
                                }
                            case 2:
                                // Browse switches without any cart check.
                                DealCategoryFragment.this.browseMode(position);
                                return;
                            default:
                                return;
                        }
                    }
                } else {
                    // Same exact, case-sensitive type match as above, this time for the main row.
                    char c2 = 65535;
                    switch (DealCategoryFragment.this.myPrefs.getDeliveryType().hashCode()) {
                        case -1380604278:
                            if (DealCategoryFragment.this.myPrefs.getDeliveryType().equals("browse")) {
                                c2 = 2;
                                break;
                            }
                            break;
                        case -1008724323:
                            if (DealCategoryFragment.this.myPrefs.getDeliveryType().equals("storepickup")) {
                                c2 = 0;
                                break;
                            }
                            break;
                        case 823466996:
                            if (DealCategoryFragment.this.myPrefs.getDeliveryType().equals("delivery")) {
                                c2 = 1;
                                break;
                            }
                            break;
                    }
                    switch (c2) {
                        case 0:
                            // The selection is recorded before the cart check, so it changes even
                            // if the clear dialog is then cancelled.
                            DealCategoryFragment.this.iCurrentSelection = position;
                            // Unlike the text row, this path leaves the store database alone and
                            // sends the user to the warehouse screen.
                            if (CartInfoCollection.getCartItemDynamic().size() <= 0 && CartInfoCollection.getCartInfoDetailsList().size() <= 0) {
                                DealCategoryFragment.this.myPrefs.setWarehouse(false);
                                DealCategoryFragment.this.myPrefs.setDeliveryType("storepickup");
                                DealCategoryFragment.this.myPrefs.setSelectedPos(position);
                                DealCategoryFragment.this.locationSpinner.setSelection(DealCategoryFragment.this.myPrefs.getSelectedPos());
                                DealCategoryFragment.this.landToWarehouse();
                                return;
                            }
                            DealCategoryFragment.this.cartInfoClearAlert(position, "storepickup", "mainLayout");
                            return;
                        case 1:
                            if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                DealCategoryFragment.this.cartInfoClearAlert(position, "delivery", "mainLayout");
                                return;
                            } else {
                                DealCategoryFragment.this.myPrefs.setDeliveryType("delivery");
                                DealCategoryFragment.this.myPrefs.setWarehouse(false);
                                DealCategoryFragment.this.myPrefs.setSelectedPos(position);
                                DealCategoryFragment.this.landToWarehouse();
                                return;
                            }
                        case 2:
                            DealCategoryFragment.this.browseMode(position);
                            return;
                        default:
                            return;
                    }
                }
            }
        };
    }

    /**
     * Calls the spinner's onDetachedFromWindow directly. Any exception, such as a null spinner
     * when no view was ever created, is swallowed.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            this.locationSpinner.onDetachedFromWindow();
        } catch (Exception e) {
        }
    }

    /**
     * Empties the pincode and warehouse code before switching to browse, then leaves for the
     * warehouse screen.
     */
    private void browseMode(int position) {
        this.myPrefs.setWarehouse(false);
        this.myPrefs.setPinCode("");
        this.myPrefs.setDeliveryType("browse");
        this.myPrefs.setWarehouseCode("");
        this.myPrefs.setSelectedPos(position);
        this.locationSpinner.onDetachedFromWindow();
        landToWarehouse();
    }

    /**
     * Asks to clear the cart before changing location. position is the spinner row, delivery is
     * the mode, and textview names the tapped row; the row name is compared ignoring case, so
     * "textView" matches "textview". The later setCancelable(false) wins, so only the buttons
     * close the dialog, and Cancel changes nothing.
     */
    private void cartInfoClearAlert(final int position, final String delivery, final String textview) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.mContext).setMessage(R.string.cart_empty).setCancelable(true).setCancelable(false).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Store pickup from the text row repeats the direct store switch and also clears
                // the dynamic and detail cart lists. The callback then receives their summed size,
                // 0, so onMethodCallback only refreshes the options menu before categories reload.
                if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("textview")) {
                    DealCategoryFragment.this.iCurrentSelection = position;
                    DealCategoryFragment.this.dataBaseCurdOperation.deleteCustomerAddressList();
                    DealCategoryFragment.this.dataBaseCurdOperation.insertCustomerAddressList(DealCategoryFragment.this.dataBaseCurdOperation.getStoreList().get(position), DealCategoryFragment.this.myPrefs);
                    DealCategoryFragment.this.dataBaseCurdOperation.updateSelectedStore(DealCategoryFragment.this.dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                    DealCategoryFragment.this.myPrefs.setPinCode(DealCategoryFragment.this.dataBaseCurdOperation.getStoreList().get(position).getZipcode());
                    DealCategoryFragment.this.myPrefs.setDeliveryType("storepickup");
                    DealCategoryFragment.this.myPrefs.setWarehouseCode(DealCategoryFragment.this.dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                    DealCategoryFragment.this.myPrefs.setSelectedPos(position);
                    DealCategoryFragment.this.locationSpinner.setSelection(DealCategoryFragment.this.myPrefs.getSelectedPos());
                    CartInfoCollection.getCartItemDynamic().clear();
                    CartInfoCollection.getCartInfoDetailsList().clear();
                    DealCategoryFragment.this.mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size(), "storePickUp");
                    DealCategoryFragment.this.categoryAPI();
                } else if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("mainLayout")) {
                    DealCategoryFragment.this.myPrefs.setWarehouse(false);
                    DealCategoryFragment.this.myPrefs.setDeliveryType("storepickup");
                    DealCategoryFragment.this.myPrefs.setSelectedPos(position);
                    DealCategoryFragment.this.locationSpinner.setSelection(DealCategoryFragment.this.myPrefs.getSelectedPos());
                    DealCategoryFragment.this.landToWarehouse();
                } else if (delivery.equalsIgnoreCase("browse")) {
                    DealCategoryFragment.this.myPrefs.setWarehouse(false);
                    DealCategoryFragment.this.myPrefs.setPinCode("");
                    DealCategoryFragment.this.myPrefs.setDeliveryType("browse");
                    DealCategoryFragment.this.myPrefs.setWarehouseCode("");
                    DealCategoryFragment.this.myPrefs.setSelectedPos(position);
                    DealCategoryFragment.this.landToWarehouse();
                } else if (delivery.equalsIgnoreCase("delivery")) {
                    DealCategoryFragment.this.myPrefs.setDeliveryType("delivery");
                    DealCategoryFragment.this.myPrefs.setWarehouse(false);
                    DealCategoryFragment.this.myPrefs.setSelectedPos(position);
                    DealCategoryFragment.this.landToWarehouse();
                }
                // Whichever branch ran, the dialog is closed and the spinner's
                // onDetachedFromWindow is called.
                dialog.cancel();
                DealCategoryFragment.this.locationSpinner.onDetachedFromWindow();
            }
        });
        dialogBuilder.create();
        dialogBuilder.show();
    }

    /**
     * Counts of zero or more only rebuild the options menu. Negative counts other than -1 are
     * ignored.
     */
    public void onMethodCallback(int count, String type) {
        if (count < 0) {
            if (count != -1) {
                return;
            }
            // For -1, CartActivity opens with an extra chosen by type, ignoring case: "whitegoods"
            // sets buy_now_whitegoods, "nfmcg" and "storePickUp" set buy_now, and "fmcg" sets
            // buy_now_dynamic, each with value "1". Any other type opens CartActivity with no
            // extra.
            if (type.equalsIgnoreCase("whitegoods")) {
                Intent cartIntent = new Intent(getContext(), CartActivity.class);
                cartIntent.putExtra("buy_now_whitegoods", "1");
                startActivity(cartIntent);
                return;
            } else if (type.equalsIgnoreCase("nfmcg")) {
                Intent cartIntent2 = new Intent(getContext(), CartActivity.class);
                cartIntent2.putExtra("buy_now", "1");
                startActivity(cartIntent2);
                return;
            } else if (type.equalsIgnoreCase("fmcg")) {
                Intent cartIntent3 = new Intent(getContext(), CartActivity.class);
                cartIntent3.putExtra("buy_now_dynamic", "1");
                startActivity(cartIntent3);
                return;
            } else if (type.equalsIgnoreCase("storePickUp")) {
                Intent cartIntent4 = new Intent(getContext(), CartActivity.class);
                cartIntent4.putExtra("buy_now", "1");
                startActivity(cartIntent4);
                return;
            } else {
                startActivity(new Intent(getContext(), CartActivity.class));
                return;
            }
        }
        getActivity().invalidateOptionsMenu();
    }
}
