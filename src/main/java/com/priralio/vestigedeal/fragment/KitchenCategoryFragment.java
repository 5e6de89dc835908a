package com.priralio.vestigedeal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.BrandWiseKitchenCatProductActivity;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.AdapterKitchenCategory;
import com.priralio.vestigedeal.adapter.DKCarouselAdapter;
import com.priralio.vestigedeal.adapter.pageradapter.KitchenCategoryViewPager;
import com.priralio.vestigedeal.adapter.sortfilter.SortAdapterRecycler;
import com.priralio.vestigedeal.adapter.wishesadapter.CircularViewPagerHandler;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.FilterAppliedKitchen;
import com.priralio.vestigedeal.interfaces.FilterAppliedKitchenSearch;
import com.priralio.vestigedeal.interfaces.FilterDataNullAppliedKitchen;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.interfaces.OnViewClickListner;
import com.priralio.vestigedeal.interfaces.PageSelected;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.model.BrandBanner;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.KittingRange;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.model.dynamicproductinfo.ProductInfoKitchen;
import com.priralio.vestigedeal.model.filterretrofitmodel.InnerValueData;
import com.priralio.vestigedeal.model.filterretrofitmodel.OptionData;
import com.priralio.vestigedeal.model.filterretrofitmodel.SortData;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.util.TouchImageView;
import com.priralio.vestigedeal.utility.CategoryAPIPagination;
import com.priralio.vestigedeal.utility.NestedScroll;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utility.SearchPaginationDk;
import com.priralio.vestigedeal.utility.SearchQueryDkApi;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.HeightWrappingViewPager;
import com.priralio.vestigedeal.utils.ItemOffsetDecoration;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.utils.StaticUtils;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The kitting (dynamic kitting) category page: products are picked with add, plus and minus
 * counters straight into the dynamic cart, and the bag can be filled or bought once the picked
 * total reaches the category's minimum price (delivery only). It is opened from a home category
 * cell in R.id.container of MainActivity, and from the cart in R.id.container_cart of
 * CartActivity to edit the essentials cart ("editCartRange"). Products, paging, sort, the filter
 * sheet, the filter carousel and search reuse the kitting loaders (CategoryAPIPagination,
 * SearchQueryDkApi, SearchPaginationDk) and FilterFragment, which all keep their state in
 * MyApplication (filterData, filterDataHashMap, kitchenItemsArrayList, curntPageKit). A tap on a
 * brand banner opens the same category filtered by that brand in
 * BrandWiseKitchenCatProductActivity.
 */
@SuppressLint("WrongConstant")
public class KitchenCategoryFragment extends Fragment implements AdapterCallback, View.OnClickListener,
        OnTaskCompleted, SearchView.OnQueryTextListener, DKCarouselAdapter.EventListener {

    /**
     * Request code of the brand-wise page. Its result only asks this page to reload.
     */
    private static final int REQUEST_BRAND_WISE = 5210;

    /**
     * isListViewDK is static, so the grid or list choice carries over to the next instance of this
     * screen. AdapterKitchenCategory reads it for rows of this page.
     */
    public static Boolean isListViewDK = true;
    @BindView(R.id.gridListIV)
    ImageView mGridListIV;
    @BindView(R.id.categoryNameTV)
    TextView mCategoryNameTV;
    @BindView(R.id.filterCarouselRV)
    RecyclerView mFilterCarouselRV;

    /**
     * categoryId and editCartRange are static and set by newInstance. CartFragment replaces the
     * arguments after newInstance, so they cannot travel as arguments.
     */
    static String categoryId;
    static String editCartRange = "dealCategoryAdapter";

    Context mContext;
    MyPrefs myPrefs;
    NetworkServices networkServices;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    TextView title, txt_bv, txt_pv, price, noItem;
    Button button_addtocart, button_buynow;
    RecyclerView dealRecycler;
    GridLayoutManager linearLayoutManager;
    ItemOffsetDecoration itemDecoration;
    DividerItemDecoration verticalSpacingDecoration;
    SearchView searchView;
    NestedScrollView nestedScrolling;
    View bottomBarsheet, vbdfloatingButton;
    HeightWrappingViewPager viewPagerImage;
    LinearLayout pager_indicator;
    AdapterKitchenCategory adapterDynamicKitting;
    /**
     * The rows shown. Search results or the loaded category pages are copied in, and a single row
     * is padded with a trailing null, which the adapter shows as a blank cell.
     */
    List<DynamicKittingInner> kitchenItemArray = new ArrayList<>();
    Boolean isBuyNowDynamicEdit = false;
    BigDecimal addedItemsTotalPrice = BigDecimal.ZERO;
    /**
     * Set while a page request is out, so the scroll listener, which fires on every step past the
     * bottom, asks for each page once.
     */
    boolean isLoading = false;
    int countDialog = 0;
    int dialogCount = 0;

    public KitchenCategoryFragment() {

    }

    /**
     * categoryId and editCartRange are static. Each call overwrites the values that every instance
     * of this class reads. editCartRange is "editCartRange" when the page edits the essentials cart
     * from the cart page. fromIsWhere ("mainPage", "cartpage") only names the opener; nothing here
     * depends on it.
     */
    public static KitchenCategoryFragment newInstance(String categoryId, final String editCartRange,
                                                      final String fromIsWhere) {
        KitchenCategoryFragment fragmentFirst = new KitchenCategoryFragment();
        KitchenCategoryFragment.editCartRange = editCartRange;
        KitchenCategoryFragment.categoryId = categoryId;
        return fragmentFirst;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_dynamickitting_one, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Set by CartFragment when the essentials cart being edited is a buy-now one.
            isBuyNowDynamicEdit = bundle.getBoolean("isBuyNowDynamicEdit", false);
        }
        myPrefs = new MyPrefs(mContext);
        networkServices = ServiceManager.createService(NetworkServices.class);
        MyApplication.categoryIdKitchen = categoryId;
        MyApplication.DkCategoryId = categoryId;
        MyApplication.isBrandWiseKitchenCategory = false;
        initProgress();
        findById(view);
        toolbarHandling();

        final int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        itemDecoration = new ItemOffsetDecoration(spacing);
        verticalSpacingDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        clickListen();
        adapterDynamicKitting = new AdapterKitchenCategory(mContext, kitchenItemArray,
                onViewClickListner, editCartRange, workingCart(), true);
        setupLayoutManager();
        dealRecycler.setAdapter(adapterDynamicKitting);
        // Nested scrolling is turned off so the outer NestedScrollView scrolls the list and drives
        // paging through mNestedScrollListener.
        dealRecycler.setNestedScrollingEnabled(false);

        bannerAndTitle();
        searchViewSetup();
        vbdfloatingButton.setOnClickListener(this);
        view.findViewById(R.id.sortLayout).setOnClickListener(this);
        view.findViewById(R.id.filterLayout).setOnClickListener(this);
        nestedScrolling.setOnScrollChangeListener(mNestedScrollListener);
        button_addtocart.setOnClickListener(this);
        button_buynow.setOnClickListener(this);

        // The filter and sort data are parsed from this first load, replacing those of the last
        // kitting page.
        MyApplication.isDkSearch = false;
        MyApplication.isCloseCross = true;
        loadFirstPage(true);
        updateTotals();
        return view;
    }

    private void initProgress() {
        progressDialog = new ProgressDialog(mContext, R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void showProgressDialog() {
        // Showing a dialog on a finishing activity is skipped.
        if (!((Activity) mContext).isFinishing() && progressDialog != null) {
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (!((Activity) mContext).isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //Find id of all variables
    private void findById(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_deal);
        title = (TextView) view.findViewById(R.id.main_title);
        viewPagerImage = (HeightWrappingViewPager) view.findViewById(R.id.images_pager);
        pager_indicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        nestedScrolling = (NestedScrollView) view.findViewById(R.id.nestedScrolling);
        dealRecycler = (RecyclerView) view.findViewById(R.id.dealRecycler);
        noItem = (TextView) view.findViewById(R.id.noItem);
        bottomBarsheet = view.findViewById(R.id.bottom_barsheet);
        vbdfloatingButton = view.findViewById(R.id.vbdfloatingButton);
        txt_bv = (TextView) view.findViewById(R.id.txt_bv);
        txt_pv = (TextView) view.findViewById(R.id.txt_pv);
        price = (TextView) view.findViewById(R.id.price);
        button_addtocart = (Button) view.findViewById(R.id.button_addtocart);
        button_buynow = (Button) view.findViewById(R.id.button_buynow);
    }

    // Toolbar handling
    private void toolbarHandling() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.logo);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
        }
    }

    /**
     * Pops the whole back stack: in MainActivity this goes back to the home screen, in
     * CartActivity back to the cart.
     */
    private void backPress() {
        FragmentManager fragManager = getActivity().getSupportFragmentManager();
        // Each popBackStack call queues one pop, so one call per entry clears the stack.
        for (int i = fragManager.getBackStackEntryCount(); i > 0; i--) {
            fragManager.popBackStack();
        }
        try {
            AppUtils.hideKeyboard(getActivity(), getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The page has its own search box, so the host's search action is hidden. CartActivity
        // has no menu, hence the null check.
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dialogCount = 0;
        MyApplication.getInstance().trackScreenView(MyApplication.message + " Page");
        EventBus.getDefault().register(this);
        if (mContext instanceof MainActivity) {
            if (MyApplication.isGrocery) {
                ((MainActivity) mContext).changeBottomBarIconFocus(2);
            }
            // Set when the cart was left; the cart may have changed, so the page goes back home
            // instead of showing stale counts.
            if (MyApplication.backPressCalled) {
                backPress();
            }
        }
    }

    @Override
    public void onPause() {
        // This pairs with register in onResume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * The cart this page picks into: the buy-now essentials list when a buy-now order is edited,
     * the regular dynamic cart otherwise.
     */
    private List<DynamicKittingInner> workingCart() {
        return isBuyNowDynamicEdit ? BuyNowCartInfoCollection.getCartItemDynamicBuyNow()
                : CartInfoCollection.getCartItemDynamic();
    }

    // ------------------------------ banner, title, layout ------------------------------ //

    private void bannerAndTitle() {
        if (MyApplication.message != null) {
            title.setText(MyApplication.message);
            mCategoryNameTV.setText(MyApplication.message);
        }
        if (MyApplication.thumbnail != null) {
            // The banner pager lists the brand banner paths first and the category thumbnail
            // last, so banner i of MyApplication.brandBanners is page i.
            List<String> imagesList = new ArrayList<>();
            if (MyApplication.brandBanners != null) {
                for (BrandBanner brandBanner : MyApplication.brandBanners) {
                    imagesList.add(brandBanner.getPath());
                }
            }
            imagesList.add(MyApplication.thumbnail);
            setUpPager(viewPagerImage, pager_indicator, imagesList);
        }
    }

    /**
     * Fills an image pager and its dot indicator. Swiping wraps around, and a tap on a page calls
     * showImage with its path.
     */
    private void setUpPager(ViewPager pager, final LinearLayout indicator, List<String> images) {
        KitchenCategoryViewPager pagerAdapter = new KitchenCategoryViewPager(mContext, images, this);
        pager.setAdapter(pagerAdapter);
        final ImageView[] dots = new ImageView[pagerAdapter.getCount()];
        indicator.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(mContext);
            dots[i].setImageDrawable(mContext.getResources().getDrawable(i == 0 ? R.drawable.selecteditem_dot : R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            indicator.addView(dots[i], params);
        }
        pager.setOnPageChangeListener(new CircularViewPagerHandler(pager, new PageSelected() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.length; i++) {
                    dots[i].setImageDrawable(mContext.getResources().getDrawable(i == position ? R.drawable.selecteditem_dot : R.drawable.nonselecteditem_dot));
                }
            }
        }));
    }

    @OnClick(R.id.gridListIV)
    public void changeLayout() {
        isListViewDK = !isListViewDK;
        setupLayoutManager();
        // The row layout depends on isListViewDK, so rows on screen are rebound.
        adapterDynamicKitting.notifyDataSetChanged();
    }

    private void setupLayoutManager() {
        // One column with dividers for the list, two with even offsets for the grid. Removing
        // before adding keeps decorations from stacking.
        dealRecycler.removeItemDecoration(itemDecoration);
        dealRecycler.removeItemDecoration(verticalSpacingDecoration);
        if (isListViewDK) {
            mGridListIV.setImageResource(R.drawable.ic_grid);
            linearLayoutManager = new GridLayoutManager(mContext, 1);
            dealRecycler.addItemDecoration(verticalSpacingDecoration);
        } else {
            mGridListIV.setImageResource(R.drawable.ic_list_icon);
            linearLayoutManager = new GridLayoutManager(mContext, 2);
            dealRecycler.addItemDecoration(itemDecoration);
        }
        dealRecycler.setLayoutManager(linearLayoutManager);
    }

    /**
     * A path that belongs to a brand banner opens this category filtered by that banner's brand
     * ids (comma-separated, so "12,15" filters on both). Any other path opens a full-screen
     * preview.
     */
    public void showImage(String path) {
        if (MyApplication.brandBanners != null) {
            List<BrandBanner> list = MyApplication.brandBanners;
            for (int i = 0; i < list.size(); i++) {
                if (path != null && path.equalsIgnoreCase(list.get(i).getPath())) {
                    MyApplication.filterDataBrand.clear();
                    MyApplication.topFilterAppliedBrandDK.clear();
                    MyApplication.filterDataBrand.put("brand", new ArrayList<>(Arrays.asList(list.get(i).getBrandId().split(","))));
                    // The brand page's requests send filterDataBrand while this flag is set.
                    MyApplication.isBrandWiseKitchenCategory = true;
                    MyApplication.categoryIdKitchen = categoryId;
                    Intent intent = new Intent(mContext, BrandWiseKitchenCatProductActivity.class);
                    intent.putExtra("selectedBannerIndex", i);
                    startActivityForResult(intent, REQUEST_BRAND_WISE);
                    return;
                }
            }
        }
        final AlertDialog dialog;
        View view = LayoutInflater.from(mContext).inflate(R.layout.image_preview, null);
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TouchImageView img_preview = view.findViewById(R.id.image_preview);
        img_preview.setAlertDialog(dialog);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // The literal string "null" is treated like a missing path and shows the placeholder.
        if (path != null && !path.equals("") && !path.equals("null")) {
            Picasso.with(mContext).load(path).error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder).into(img_preview);
        } else {
            Picasso.with(mContext).load(R.drawable.placeholder).into(img_preview);
        }
        dialog.setView(view);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BRAND_WISE) {
            // The brand page picks into the same dynamic cart, so the list is reloaded to show
            // its counts.
            MyApplication.isBrandWiseKitchenCategory = false;
            MyApplication.categoryIdKitchen = categoryId;
            reload();
        }
    }

    // ------------------------------------ loading ------------------------------------ //

    /**
     * Loads the first page of the category with the current filter and sort. When the cart holds
     * products, page 0 is asked for with their ids in in_cart, so they come back first.
     */
    private void loadFirstPage(boolean isFilterResponse) {
        MyApplication.kitchenItemsArrayList.clear();
        MyApplication.cartItemArray.clear();
        MyApplication.butnowCartItemArray.clear();
        if (isBuyNowDynamicEdit) {
            MyApplication.butnowCartItemArray = StaticUtils.cartIdArrayBuyNow(BuyNowCartInfoCollection.getCartItemDynamicBuyNow());
        } else {
            MyApplication.cartItemArray = StaticUtils.cartIdArray(CartInfoCollection.getCartItemDynamic());
        }
        if (MyApplication.cartItemArray.size() > 0 || MyApplication.butnowCartItemArray.size() > 0) {
            MyApplication.curntPageKit = 0;
        } else {
            MyApplication.curntPageKit = 1;
        }
        MyApplication.totalPageKit = 0;
        MyApplication.totalSizeKit = 0;
        // Page 0 also carries the first page of the rest, so the first scroll skips one page.
        MyApplication.isLoadMoreKit = true;
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            if (categoryId != null && !categoryId.isEmpty()) {
                isLoading = true;
                showProgressDialog();
                new CategoryAPIPagination(mContext, this)
                        .categoryAPIPaginationData(categoryId, isFilterResponse, isBuyNowDynamicEdit);
            }
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads what is shown: the search results when searching, else the category from its first
     * page.
     */
    private void reload() {
        if (MyApplication.isDkSearch) {
            search(MyApplication.currentDkSearchQuery);
        } else {
            loadFirstPage(false);
        }
    }

    NestedScroll mNestedScrollListener = new NestedScroll() {
        @Override
        public void onScroll() {
            // Scrolling loads nothing once curntPageKit passes totalPageKit, or while a page is
            // on its way.
            if (isLoading || MyApplication.curntPageKit > MyApplication.totalPageKit) {
                return;
            }
            if (NetworkUtilities.isConnectionAvailable(mContext)) {
                if (MyApplication.isLoadMoreKit) {
                    if ((isBuyNowDynamicEdit ? MyApplication.butnowCartItemArray : MyApplication.cartItemArray).size() > 0
                            && !MyApplication.isDkSearch) {
                        MyApplication.curntPageKit++;
                    }
                    MyApplication.isLoadMoreKit = false;
                }
                isLoading = true;
                showProgressDialog();
                if (MyApplication.isDkSearch) {
                    new SearchPaginationDk(mContext, KitchenCategoryFragment.this)
                            .searchPaginationData(MyApplication.currentDkSearchQuery);
                } else {
                    new CategoryAPIPagination(mContext, KitchenCategoryFragment.this)
                            .categoryAPIPaginationData(categoryId, false, isBuyNowDynamicEdit);
                }
            } else {
                Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onShow() {
            // Scrolling in either direction puts the sort and filter bar away.
            bottomBarsheet.setVisibility(View.GONE);
        }

        @Override
        public void onHide() {
            bottomBarsheet.setVisibility(View.GONE);
        }
    };

    @Override
    public void onSuccess() {
        afterDataArrival();
    }

    @Override
    public void onError(String errorMsg) {
        isLoading = false;
        hideProgressDialog();
        // A failed later page keeps the rows already shown.
        if (kitchenItemArray.isEmpty()) {
            noResult();
        } else {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterAppliedEvent(FilterAppliedKitchen filterAppliedKitchen) {
        afterDataArrival();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterAppliedSearchEvent(FilterAppliedKitchenSearch filterAppliedKitchenSearch) {
        afterDataArrival();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterDataNull(FilterDataNullAppliedKitchen filterDataNullAppliedKitchen) {
        afterDataArrival();
    }

    /**
     * Shows the rows the loaders left in MyApplication: the search results while searching, the
     * loaded category pages otherwise.
     */
    private void afterDataArrival() {
        isLoading = false;
        hideProgressDialog();
        displayCarousel();
        kitchenItemArray.clear();
        kitchenItemArray.addAll(MyApplication.isDkSearch ? MyApplication.dailyDealListDynamicMainSearch
                : MyApplication.kitchenItemsArrayList);
        kitchenItemArray.removeAll(Collections.singleton(null));
        for (DynamicKittingInner item : kitchenItemArray) {
            item.setItemCategoryId(categoryId);
        }
        if (kitchenItemArray.size() == 1) {
            kitchenItemArray.add(null);
        }
        if (kitchenItemArray.isEmpty()) {
            noResult();
        } else {
            dealRecycler.setVisibility(View.VISIBLE);
            noItem.setVisibility(View.GONE);
        }
        adapterDynamicKitting.notifyDataSetChanged();
        updateTotals();
    }

    private void noResult() {
        kitchenItemArray.clear();
        adapterDynamicKitting.notifyDataSetChanged();
        dealRecycler.setVisibility(View.GONE);
        noItem.setVisibility(View.VISIBLE);
    }

    // ------------------------------ carousel, sort, filter ------------------------------ //

    /**
     * The options of the filter groups positioned "Top" become a row of chips. Each option is
     * tagged with its group key, and options already in filterData show as selected.
     */
    private void displayCarousel() {
        ArrayList<OptionData> optionsNew = new ArrayList<>();
        if (MyApplication.filterDataHashMap != null) {
            for (Map.Entry<String, InnerValueData> entry : MyApplication.filterDataHashMap.entrySet()) {
                InnerValueData value = entry.getValue();
                if (value.getPosition() != null && value.getPosition().equalsIgnoreCase("Top") && value.getOptions() != null) {
                    ArrayList<String> applied = MyApplication.filterData.get(entry.getKey());
                    for (OptionData option : value.getOptions()) {
                        option.setCode(entry.getKey());
                        option.setSelected(applied != null && applied.contains(option.getValue()));
                    }
                    optionsNew.addAll(value.getOptions());
                }
            }
        }
        if (optionsNew.size() > 0) {
            mFilterCarouselRV.setVisibility(View.VISIBLE);
            mFilterCarouselRV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mFilterCarouselRV.setAdapter(new DKCarouselAdapter(optionsNew, mContext, this));
        } else {
            mFilterCarouselRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCarouselItemClick(OptionData data) {
        // The chip's value is added to or removed from both the applied filters and the
        // carousel's own record, which FilterFragment keeps when it applies its choices.
        updateFilterMap(MyApplication.filterData, data);
        updateFilterMap(MyApplication.topFilterAppliedDK, data);
        MyApplication.isFilterAppliedKitchen = !MyApplication.filterData.isEmpty();
        MyApplication.searchSecond = false;
        reload();
    }

    private void updateFilterMap(Map<String, ArrayList<String>> map, OptionData data) {
        ArrayList<String> values = map.get(data.getCode());
        if (data.isSelected()) {
            if (values == null) {
                values = new ArrayList<>();
                map.put(data.getCode(), values);
            }
            if (!values.contains(data.getValue())) {
                values.add(data.getValue());
            }
        } else if (values != null) {
            values.remove(data.getValue());
            // A group left empty is removed so no empty lists are sent.
            if (values.isEmpty()) {
                map.remove(data.getCode());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vbdfloatingButton:
                // The floating button toggles the sort and filter bar.
                bottomBarsheet.setVisibility(bottomBarsheet.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.sortLayout:
                sortClick();
                break;
            case R.id.filterLayout:
                filterClick();
                break;
            case R.id.button_addtocart:
                addToCartClick();
                break;
            case R.id.button_buynow:
                buyNowClick();
                break;
        }
    }

    private void sortClick() {
        // The sort list comes from the filter response; before it arrives there is nothing to
        // pick from.
        final ArrayList<SortData> sortDataValue = MyApplication.sortDataArrayList;
        if (sortDataValue == null || sortDataValue.isEmpty()) {
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.sort_dialog);
        RecyclerView sortRecycler = dialog.findViewById(R.id.sortRecycler);
        sortRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        sortRecycler.setAdapter(new SortAdapterRecycler(mContext, sortDataValue, new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                MyApplication.sortingBasis = sortDataValue.get(position).getCode();
                // A new search would replace the sort list and the chosen sort with its own.
                MyApplication.searchSecond = false;
                dialog.dismiss();
                reload();
            }
        }));
        dialog.show();
    }

    private void filterClick() {
        searchView.clearFocus();
        // The filter sheet opens only after the filter response has supplied groups. Its Apply
        // reloads through the kitting loaders and answers with a FilterAppliedKitchen event.
        if (MyApplication.filterDataHashMap != null && !MyApplication.filterDataHashMap.isEmpty()) {
            MyApplication.isKitchenCategory = true;
            MyApplication.categoryIdKitchen = categoryId;
            FilterFragment filterFragment = new FilterFragment();
            filterFragment.show(getFragmentManager(), filterFragment.getTag());
        }
    }

    // ------------------------------------- search ------------------------------------- //

    private void searchViewSetup() {
        searchView.setQueryHint("Search for " + MyApplication.message + " Items");
        searchView.setOnQueryTextListener(this);
        final ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                searchView.setQuery("", false);
                searchView.clearFocus();
                // Closing search drops its filters and sort and reloads the category with the
                // category's own filter data.
                MyApplication.isDkSearch = false;
                MyApplication.sortingBasis = "";
                MyApplication.filterData.clear();
                MyApplication.topFilterAppliedDK.clear();
                MyApplication.searchSecond = true;
                MyApplication.isCloseCross = true;
                loadFirstPage(true);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Queries shorter than three characters are rejected with a toast.
        if (query.trim().length() >= 3) {
            MyApplication.isDkSearch = true;
            MyApplication.sortingBasis = "";
            MyApplication.filterData.clear();
            MyApplication.topFilterAppliedDK.clear();
            // The search answer brings its own filter and sort data.
            MyApplication.searchSecond = true;
            MyApplication.currentDkSearchQuery = query.trim();
            search(MyApplication.currentDkSearchQuery);
            AppUtils.hideKeyboard(mContext, searchView);
        } else {
            Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing alone never triggers a request.
        return true;
    }

    private void search(String query) {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            MyApplication.totalSizeKit = 0;
            MyApplication.totalPageKit = 0;
            MyApplication.categoryIdKitchen = categoryId;
            isLoading = true;
            showProgressDialog();
            new SearchQueryDkApi(mContext, this).searchQueryDkAPI(query);
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------- item counters ---------------------------------- //

    OnViewClickListner onViewClickListner;

    private void clickListen() {
        onViewClickListner = new OnViewClickListner() {

            @Override
            public void setOnViewClickListner(View addButton, View plusMinusLayout, TextView text_Count, int position,
                                              List<DynamicKittingInner> dataInnerList) {
                addClick(addButton, plusMinusLayout, text_Count, dataInnerList.get(position));
            }

            @Override
            public void setOnViewClickListner(View minus, TextView text_Count, View plusMinusLayout, View addButton, int position,
                                              List<DynamicKittingInner> dataInnerList) {
                minusClick(text_Count, plusMinusLayout, addButton, dataInnerList.get(position));
            }

            @Override
            public void setOnViewClickListner(View plus, TextView text_Count, int position,
                                              List<DynamicKittingInner> dataInnerList) {
                plusClick(text_Count, dataInnerList.get(position));
            }

            @Override
            public void setOnViewClickListner(View deal, int position, List<DynamicKittingInner> dataInnerList) {
                // dialogCount allows one product dialog at a time.
                if (dataInnerList.get(position) != null && dialogCount == 0) {
                    dialogCount = 1;
                    dealOptionDialog(dataInnerList.get(position));
                }
            }
        };
    }

    /**
     * The cart entry for this product, or null.
     */
    private DynamicKittingInner cartEntry(String productId) {
        for (DynamicKittingInner entry : workingCart()) {
            if (entry.getProductId() != null && entry.getProductId().equalsIgnoreCase(productId)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Writes a new count to the row and to its cart entry, with the row total (special price times
     * count) and the counts the cart pages read for an added and a bought item.
     */
    private void setCount(DynamicKittingInner item, int count) {
        item.setCount(count);
        DynamicKittingInner entry = cartEntry(item.getProductId());
        if (entry == null) {
            return;
        }
        entry.setCount(count);
        BigDecimal special = item.getSpecialPrice() == null || item.getSpecialPrice().isEmpty()
                ? BigDecimal.ZERO : new BigDecimal(item.getSpecialPrice());
        entry.setRowTotal(special.multiply(new BigDecimal(count)).toPlainString());
        entry.setCountStoreAdd(count);
        entry.setCountStoreBuy(count);
    }

    @SuppressLint("SetTextI18n")
    private void addClick(View addButton, View plusMinusLayout, TextView text_Count, DynamicKittingInner item) {
        if (item == null) {
            return;
        }
        try {
            // Adding jumps straight to minAllowedInventory, so a count is either 0 or at least the
            // minimum.
            int count = Integer.parseInt(item.getMinAllowedInventory());
            if (item.getInventoryQty() == null || item.getInventoryQty().equalsIgnoreCase("")
                    || item.getInventoryQty().equalsIgnoreCase("0")
                    || count > Math.round(Float.parseFloat(item.getInventoryQty()))
                    || count > Integer.parseInt(item.getMaxAllowedInventory())) {
                Toast.makeText(mContext, "Currently Not Available", Toast.LENGTH_SHORT).show();
                return;
            }
            if (cartEntry(item.getProductId()) == null) {
                item.setItemCategoryId(categoryId);
                workingCart().add(item);
            }
            setCount(item, count);
            addButton.setVisibility(View.GONE);
            plusMinusLayout.setVisibility(View.VISIBLE);
            text_Count.setText("" + count);
            updateTotals();
            // In delivery the first pick below the minimum tells how much the bag needs, once per
            // page.
            if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery") && countDialog == 0
                    && addedItemsTotalPrice.compareTo(minimumPrice()) < 0) {
                countDialog = 1;
                new AlertDialog.Builder(mContext)
                        .setMessage("Please add products worth ₹" + MyApplication.minimumPrice + " to be able to ADD TO BAG")
                        .setNegativeButton(android.R.string.ok, null)
                        .show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void plusClick(TextView text_Count, DynamicKittingInner item) {
        if (item == null) {
            return;
        }
        try {
            int count = item.getCount() + Integer.parseInt(item.getQtyIncrement());
            // The stock check rounds the float inventory quantity to the nearest whole number.
            if (count > Math.round(Float.parseFloat(item.getInventoryQty()))) {
                Toast.makeText(mContext, "No more stock available. Please check back soon.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Delivery also enforces the per-customer limit; store pickup only the stock.
            if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")
                    && count > Integer.parseInt(item.getMaxAllowedInventory())) {
                new AlertDialog.Builder(mContext)
                        .setMessage("There is an order limit per customer. You may like to explore more interesting items in the "
                                + MyApplication.message + ".")
                        .setNegativeButton(android.R.string.ok, null)
                        .show();
                return;
            }
            setCount(item, count);
            text_Count.setText("" + count);
            updateTotals();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void minusClick(TextView text_Count, View plusMinusLayout, View addButton, DynamicKittingInner item) {
        if (item == null) {
            return;
        }
        try {
            // At the minimum, minus takes the product out of the cart instead of going below it.
            if (item.getCount() <= Integer.parseInt(item.getMinAllowedInventory())) {
                item.setCount(0);
                workingCart().remove(cartEntry(item.getProductId()));
                plusMinusLayout.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
            } else {
                setCount(item, item.getCount() - Integer.parseInt(item.getQtyIncrement()));
            }
            text_Count.setText("" + item.getCount());
            updateTotals();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------- totals -------------------------------------- //

    private BigDecimal minimumPrice() {
        try {
            return new BigDecimal(MyApplication.minimumPrice);
        } catch (Exception e) {
            // No minimum price for the category.
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal decimal(String value) {
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /**
     * Recomputes price, BV and PV of the picked products, adds the promo BV and PV of the kitting
     * range the total falls in (shown in green), and enables the bag buttons: in delivery once the
     * total reaches the category's minimum price, in store pickup as soon as anything is picked.
     * Browse mode keeps them disabled.
     */
    private void updateTotals() {
        BigDecimal totalBV = BigDecimal.ZERO, totalPV = BigDecimal.ZERO;
        addedItemsTotalPrice = BigDecimal.ZERO;
        try {
            for (DynamicKittingInner entry : workingCart()) {
                BigDecimal count = new BigDecimal(entry.getCount());
                addedItemsTotalPrice = addedItemsTotalPrice.add(decimal(entry.getSpecialPrice()).multiply(count));
                totalBV = totalBV.add(decimal(entry.getBv()).multiply(count));
                totalPV = totalPV.add(decimal(entry.getPv()).multiply(count));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String promoBv = "", promoPv = "";
        if (MyApplication.kittingRangesLists != null) {
            try {
                // Ranges include both ends; the last matching range wins.
                for (KittingRange range : MyApplication.kittingRangesLists) {
                    if (addedItemsTotalPrice.compareTo(decimal(range.getMinPrice())) >= 0
                            && addedItemsTotalPrice.compareTo(decimal(range.getMaxPrice())) <= 0
                            && decimal(range.getPromoBv()).signum() != 0 && decimal(range.getPromoPv()).signum() != 0) {
                        promoBv = " <font color=#09b900>+ " + decimal(range.getPromoBv()).setScale(2, RoundingMode.CEILING) + "</font>";
                        promoPv = " <font color=#09b900>+ " + decimal(range.getPromoPv()).setScale(2, RoundingMode.CEILING) + "</font>";
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        price.setVisibility(View.VISIBLE);
        price.setText(Html.fromHtml("Price: <b> ₹ " + addedItemsTotalPrice.setScale(2, RoundingMode.CEILING) + "</b>"));
        txt_bv.setText(Html.fromHtml("BV: <b>" + totalBV.setScale(2, RoundingMode.CEILING) + promoBv + "</b>"));
        txt_pv.setText(Html.fromHtml("PV: <b>" + totalPV.setScale(2, RoundingMode.CEILING) + promoPv + "</b>"));

        boolean enabled;
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            enabled = addedItemsTotalPrice.signum() > 0 && addedItemsTotalPrice.compareTo(minimumPrice()) >= 0;
        } else {
            enabled = myPrefs.getDeliveryType().equalsIgnoreCase("storepickup") && addedItemsTotalPrice.signum() > 0;
        }
        button_addtocart.setEnabled(enabled);
        button_buynow.setEnabled(enabled);
        button_addtocart.setBackgroundResource(enabled ? R.drawable.button_addtocart : R.drawable.disabled_button);
        button_buynow.setBackgroundResource(enabled ? R.drawable.button_buynow : R.drawable.disabled_button);
        button_buynow.setTextColor(mContext.getResources().getColor(enabled ? R.color.green : R.color.white));
    }

    // ----------------------------------- bag, buy now ----------------------------------- //

    private void addToCartClick() {
        MyApplication.DkCategoryId = categoryId;
        MyApplication.getInstance().trackEvent("Add-To-Cart", "Kitchen Product", "Kitchen Page", myPrefs.getDistributor_Id());
        // When the cart already holds items, the PIN confirmation is skipped.
        if (AppUtils.isCartHavingItems()) {
            finalAddToBag();
        } else {
            showPincodeConfirmationDialog("AddToCart");
        }
    }

    private void buyNowClick() {
        MyApplication.getInstance().trackEvent("Buy-Now", "Kitchen Product", "Kitchen Page", myPrefs.getDistributor_Id());
        if (isBuyNowDynamicEdit) {
            finalAddToBagBuyNow();
        } else {
            showPincodeConfirmationDialog("BuyNow");
        }
    }

    private void showPincodeConfirmationDialog(final String from) {
        String msg = "You have selected delivery at PIN Code " + myPrefs.getPinCode() + ".\nAre you sure?";
        // Only the buy-now prompt warns that changing the PIN empties the cart.
        msg = from.equalsIgnoreCase("BuyNow") ? msg + " \nIf you select “Change”, your cart will be empty." : msg;
        new AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setCancelable(true)
                .setNegativeButton("Change", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        landToWarehouse();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        di.cancel();
                        if (from.equalsIgnoreCase("BuyNow")) {
                            finalAddToBagBuyNow();
                        } else {
                            finalAddToBag();
                        }
                    }
                })
                .show();
    }

    /**
     * The pincode lock is cleared before the warehouse screen starts. The host activity then
     * finishes so it is not left behind it.
     */
    private void landToWarehouse() {
        Intent intent = new Intent(mContext, WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(intent);
        getActivity().finish();
    }

    private void finalAddToBag() {
        // Outside edit mode the picks go straight to the bag when no kitting product is in it yet;
        // otherwise the user is first told about the cart already there.
        if (!editCartRange.equalsIgnoreCase("editCartRange") && getDynamicProductsInCartCount() == 0) {
            addToCart();
        } else {
            itemAlreadyinCart();
        }
    }

    /**
     * Only entries flagged addedInCart are counted; picks not yet put in the bag are not.
     */
    private int getDynamicProductsInCartCount() {
        int count = 0;
        for (DynamicKittingInner entry : CartInfoCollection.getCartItemDynamic()) {
            if (entry.getAddedInCart()) {
                count++;
            }
        }
        return count;
    }

    private void itemAlreadyinCart() {
        new AlertDialog.Builder(mContext)
                .setMessage("Hey, You already have an active cart. You may like to edit it.")
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        addToCart();
                        // From the cart page, go back to a fresh cart.
                        if (editCartRange.equalsIgnoreCase("editCartRange")) {
                            showCart(false);
                        }
                    }
                })
                .show();
    }

    /**
     * Clears the back stack and shows a new cart in the cart activity's container.
     */
    private void showCart(boolean isBuyNowDynamic) {
        FragmentManager fm1 = getActivity().getSupportFragmentManager();
        for (int i = fm1.getBackStackEntryCount(); i > 0; i--) {
            fm1.popBackStack();
        }
        editCartRange = "dealCategoryAdapter";
        MyApplication.isBuyNowDynamic = isBuyNowDynamic;
        // commitAllowingStateLoss lets the swap run from a dialog callback even after the activity
        // has saved its state.
        fm1.beginTransaction().replace(R.id.container_cart, new CartFragment(), "cart").commitAllowingStateLoss();
    }

    private void addToCart() {
        // Every entry in the dynamic cart is flagged as added, including picks from earlier
        // visits.
        for (DynamicKittingInner entry : CartInfoCollection.getCartItemDynamic()) {
            entry.setAddedInCart(true);
        }
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            MyApplication.subTotalDynamicKitting = addedItemsTotalPrice.setScale(2, RoundingMode.CEILING).toString();
            onMethodCallback(CartInfoCollection.getCartItemDynamic().size(), "fmcg");
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            MyApplication.subTotal = addedItemsTotalPrice.setScale(2, RoundingMode.CEILING).toString();
            onMethodCallback(CartInfoCollection.getCartItemDynamic().size(), "storePickUp");
        }
        Toast.makeText(mContext, MyApplication.message + " Added to cart", Toast.LENGTH_SHORT).show();
    }

    private void finalAddToBagBuyNow() {
        if (editCartRange.equalsIgnoreCase("editCartRange") || isBuyNowDynamicEdit) {
            // The picks are already in the buy-now list being edited; buyNow adds any that are
            // not, and the cart page is shown again.
            isBuyNowDynamicEdit = true;
            buyNow();
            showCart(true);
        } else {
            buyNow();
        }
    }

    /**
     * Copies the picked products that are not in the buy-now essentials list yet into it, then
     * opens the cart in buy-now mode through onMethodCallback(-1).
     */
    private void buyNow() {
        List<DynamicKittingInner> buyNowList = BuyNowCartInfoCollection.getCartItemDynamicBuyNow();
        ArrayList<DynamicKittingInner> temp = new ArrayList<>();
        for (DynamicKittingInner entry : workingCart()) {
            boolean present = false;
            for (DynamicKittingInner bought : buyNowList) {
                if (entry.getProductId() != null && entry.getProductId().equalsIgnoreCase(bought.getProductId())) {
                    present = true;
                    break;
                }
            }
            if (!present && entry.getCount() > 0) {
                entry.setDynamicKitting("1");
                entry.setCountStoreBuy(entry.getCount());
                temp.add(entry);
            }
        }
        buyNowList.addAll(temp);
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            MyApplication.subTotalDynamicKitting = addedItemsTotalPrice.setScale(2, RoundingMode.CEILING).toString();
            // -1 is the buy-now signal handled in onMethodCallback, not an item count.
            onMethodCallback(-1, "fmcg");
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            MyApplication.subTotal = addedItemsTotalPrice.setScale(2, RoundingMode.CEILING).toString();
            onMethodCallback(-1, "storePickUp");
        }
    }

    @Override
    public void onMethodCallback(int count, String origin) {
        // -1 means a buy-now action and opens the cart with the extra matching its origin, unless
        // a buy-now order is being edited inside the cart already. Other counts only rebuild the
        // options menu so the host's cart badge is refreshed.
        if (count < 0 && !isBuyNowDynamicEdit) {
            if (count == -1) {
                Intent intent = new Intent(mContext, CartActivity.class);
                if (origin.equalsIgnoreCase("fmcg")) {
                    intent.putExtra("buy_now_dynamic", "1");
                } else if (origin.equalsIgnoreCase("storePickUp")) {
                    intent.putExtra("buy_now", "1");
                }
                startActivity(intent);
            }
        } else {
            getActivity().invalidateOptionsMenu();
        }
    }

    // --------------------------------- product dialog --------------------------------- //

    /**
     * Shows a product's images, price, BV/PV, weight and description. The description comes from
     * DynamicKittingProductInfo; without it the rest is still shown.
     */
    private void dealOptionDialog(final DynamicKittingInner item) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fragment_deal_option);
        dialog.findViewById(R.id.crosBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCount = 0;
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.name)).setText(item.getName());
        TextView bv = (TextView) dialog.findViewById(R.id.txt_bv);
        TextView pv = (TextView) dialog.findViewById(R.id.txt_pv);
        TextView weight = (TextView) dialog.findViewById(R.id.weight);
        TextView itemPrice = (TextView) dialog.findViewById(R.id.price);
        try {
            if (item.getSpecialPrice() != null && !item.getSpecialPrice().isEmpty()) {
                itemPrice.setText(Html.fromHtml("Price: <b>₹ " + decimal(item.getSpecialPrice()).setScale(2, RoundingMode.CEILING) + "</b>"));
            }
            // BV, PV and weight stay hidden when missing, empty or "0".
            bv.setVisibility(decimal(item.getBv()).signum() != 0 ? View.VISIBLE : View.INVISIBLE);
            bv.setText(Html.fromHtml("BV: <b>" + decimal(item.getBv()).setScale(2, RoundingMode.CEILING) + "</b>"));
            pv.setVisibility(decimal(item.getPv()).signum() != 0 ? View.VISIBLE : View.INVISIBLE);
            pv.setText(Html.fromHtml("PV: <b>" + decimal(item.getPv()).setScale(2, RoundingMode.CEILING) + "</b>"));
            if (decimal(item.getWeight()).signum() != 0) {
                weight.setText(Html.fromHtml("Weight: <b>" + decimal(item.getWeight()).setScale(2, RoundingMode.CEILING) + " " + item.getUom() + "</b>"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A comma-separated thumbnail string becomes several pages; otherwise the single image.
        List<String> imagesList = new ArrayList<>();
        if (item.getThumbnailImage() != null && !item.getThumbnailImage().isEmpty()) {
            imagesList.addAll(Arrays.asList(item.getThumbnailImage().split(",")));
        } else {
            imagesList.add(item.getImages());
        }
        setUpPager((ViewPager) dialog.findViewById(R.id.images_pager),
                (LinearLayout) dialog.findViewById(R.id.viewPagerCountDots), imagesList);
        dialog.show();

        final WebView desc = dialog.findViewById(R.id.description);
        networkServices.kitchenProductInfo(item.getProductId()).enqueue(new Callback<ProductInfoKitchen>() {
            @Override
            public void onResponse(Call<ProductInfoKitchen> call, Response<ProductInfoKitchen> response) {
                ProductInfoKitchen productInfoKitchen = response.body();
                if (response.isSuccessful() && productInfoKitchen != null && productInfoKitchen.getData() != null
                        && productInfoKitchen.getData().getDescription() != null) {
                    desc.loadDataWithBaseURL(null, productInfoKitchen.getData().getDescription(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onFailure(Call<ProductInfoKitchen> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
