/*
 * Shows one product category as a paged list the user can fill with quantities, keeping a running
 * price, BV and PV total and sending the picks to the cart or to buy-now. On creation,
 * getCategoryInnerDeals starts kitchenCategoryAPIHit, and the response flows through
 * kitchenCategoryDataParse, getFiltersValue, inflateDataArrayList and responseHandlingFilter
 * before the adapter and filter carousel appear. Later pages, searches, sorts and filters run
 * through helper classes that answer via onSuccess, onError or EventBus events, all of which end
 * in afterDataArrival. Much state is shared through static fields of MyApplication,
 * CartInfoCollection and BuyNowCartInfoCollection, such as page counters, the applied filter map
 * and cart lists. The page counter and in-cart id arrays must therefore be set before each request
 * is made. Add, plus and minus taps edit the same item objects held in kitchenItemArray, cartList
 * and the dynamic cart, then recompute totals and button states.
 */
package com.priralio.vestigedeal.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.BadgeDrawable;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.AdapterKitchenCategory;
import com.priralio.vestigedeal.adapter.DKCarouselAdapter;
import com.priralio.vestigedeal.adapter.pageradapter.KitchenCategoryViewPager;
import com.priralio.vestigedeal.adapter.sortfilter.SortAdapterRecycler;
import com.priralio.vestigedeal.adapter.wishesadapter.CircularViewPagerHandler;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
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
import com.priralio.vestigedeal.model.dynamickittingpojo.CategoryDetailsDynamic;
import com.priralio.vestigedeal.model.dynamickittingpojo.DataInnerListDynamic;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingOne;
import com.priralio.vestigedeal.model.dynamickittingpojo.PagingDataDynamic;
import com.priralio.vestigedeal.model.dynamicproductinfo.ProductInfoKitchen;
import com.priralio.vestigedeal.model.filterretrofitmodel.FilterSortDataBrand;
import com.priralio.vestigedeal.model.filterretrofitmodel.FilterSortMainBrand;
import com.priralio.vestigedeal.model.filterretrofitmodel.InnerValueDataBrand;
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
import com.priralio.vestigedeal.warehouse.adapter.SpinnerAdapterHomeDelivery;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The interfaces let the fragment act as its own AdapterCallback (assigned in adapterInit),
 * receive pagination and search results through OnTaskCompleted, handle SearchView submits, and
 * get filter chip taps from DKCarouselAdapter. The lint suppression on WrongConstant covers every
 * member of the class.
 */
@SuppressLint("WrongConstant")
public class BrandWiseKitchenCategoryFragment extends Fragment implements AdapterCallback, View.OnClickListener,
        OnTaskCompleted, SearchView.OnQueryTextListener, DKCarouselAdapter.EventListener {

    /**
     * Name of the private SharedPreferences file opened in findById; all other preference reads
     * here go through MyPrefs.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    @BindView(R.id.backIV)
    ImageView mBackIV;
    @BindView(R.id.categoryNameTV)
    TextView mCategoryNameTV;
    @BindView(R.id.filterCarouselRV)
    RecyclerView mFilterCarouselRV;
    /**
     * Static, so the list-or-grid choice carries over to every later instance. setupLayoutManager
     * reads it whenever the adapter is rebuilt, and changeLayout flips it.
     */
    public static Boolean isListViewDK = true;
    @BindView(R.id.gridListIV)
    ImageView mGridListIV;
    Context mContext;
    AdapterCallback mAdapterCallback;
    RecyclerView dealRecycler;
    GridLayoutManager linearLayoutManager;
    SearchView searchView;
    ClickListenerView clickListenerView;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    DataBaseCurdOperation dataBaseCurdOperation;
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    Spinner locationSpinner;
    ImageView locationImage;
    /**
     * Spinner position last applied. A store-pickup tap on this same position is ignored, so
     * picking the current store again does nothing.
     */
    int iCurrentSelection;
    TextView txt_bv, txt_pv, price, noItem;
    AdapterKitchenCategory adapterDynamicKitting;
    DividerItemDecoration verticalSpacingDecoration;
    String minimumPrice;
    ItemOffsetDecoration itemDecoration;
    TextView title;
    MyPrefs myPrefs;
    NetworkServices networkServices;
    Toolbar toolbar;
    View vbdfloatingButton;
    ProgressDialog progressDialog;
    LinearLayout filterLayout, sortLayout;
    CardView bottomBarsheet;
    OnViewClickListner onViewClickListner;
    /**
     * Running totals. addedItemsTotalPrice sums special price times count and minStrikePrice sums
     * list price times count. calculateAddition, calculateSubstraction and updateValues reset all
     * four to zero before summing again.
     */
    BigDecimal addedItemsTotalPrice = new BigDecimal(0), minStrikePrice = new BigDecimal(0),
            totalBV = new BigDecimal(0), totalPV = new BigDecimal(0);
    LinearLayout bannerLayout;
    RecyclerClickListener recyclerClickListener;
    NestedScrollView nestedScrolling;
    KitchenCategoryViewPager dynamicKitViewPager;
    List<String> imagesList = new ArrayList<>();
    PageSelected pageSelected, pageSelected1;
    int count = 0;
    /**
     * Static filter definitions from the filter API, keyed by filter code and kept in response
     * order. displayCarousel builds the top chips from it, and filterClickDynamic opens
     * FilterFragmentBrand only while it is non-empty.
     */
    public static LinkedHashMap<String, InnerValueDataBrand> filterDataHashMapBrand = new LinkedHashMap<>();
    /**
     * cartList holds the items picked on this screen, with their counts. minusClicked points
     * localCartList at the same list object, so a removal made through one is seen through the
     * other.
     */
    List<DynamicKittingInner> cartList, localCartList;
    /**
     * List handed to the adapter. When a result has exactly one item, a trailing null is appended,
     * and updateValues and afterDataArrival both allow for that null.
     */
    List<DynamicKittingInner> kitchenItemArray = new ArrayList<>();
    BigDecimal promoBv = new BigDecimal(0), promoPv = new BigDecimal(0);
    /**
     * Set to 1 when a product detail dialog opens, so a second tap cannot open another. The
     * dialog's cross button and onResume set it back to 0.
     */
    int dialogCount = 0;
    /**
     * 0 means the minimum-price alert may still be shown. It becomes 1 once the total reaches the
     * minimum, goes up when the alert is dismissed, and drops back to 0 whenever the total falls
     * to zero.
     */
    int countDialog = 0;
    /**
     * Each flag lets its consistency message appear at most once for the life of this fragment.
     * The flags are never cleared here.
     */
    Boolean isFirstConsistencyDialogDisplayed = false,
            isSecondConsistencyDialogDisplayed = false,
            isFinalConsistencyEligibleDialogDisplayed = false;
    /**
     * Parsed in kitchenCategoryDataParse from a one-value or two-value comma-separated string. The
     * second stays null when only one value is sent.
     */
    BigDecimal firstConsistencyAmt, secondConsistencyAmt;
    /**
     * Stops repeated plus taps from stacking order-limit alerts. inventoryCheck sets it back to 0
     * right after showing its dialog.
     */
    int dialog = 0;
    public static boolean isCategory;
    /**
     * Static fields filled by newInstance. Because they are static, every instance sees the values
     * from the most recent newInstance call.
     */
    static String categoryId, fromIsWhere = "mainPage";
    static String editCartRange = "dealCategoryAdapter";
    SharedPreferences sharedPreferences;
    Button button_addtocart, button_buynow;
    /**
     * Read from the arguments. When true, in-cart ids come from the buy-now cart, and finishing
     * the selection goes to the buy-now cart, not the regular one.
     */
    Boolean isBuyNowDynamicEdit = false;
    List<DynamicKittingInner> addedItemList;
    /**
     * Limits the empty-result retry in inflateDataArrayList to a single extra request.
     */
    int apiCount = 0;
    AlertDialog.Builder builder;
    /**
     * Cleared before reloads triggered by an empty page 0 or by a banner tap. The banner pager and
     * its dots are then not rebuilt, which would otherwise append a second set of indicator dots.
     */
    Boolean populateBanner = true;
    /**
     * dotsCount and dots belong to the category banner pager, while dotsCount1 and dots1 belong to
     * the pager inside the product detail dialog.
     */
    private int dotsCount;
    private int dotsCount1;
    private ImageView[] dots;
    private ImageView[] dots1;
    /**
     * While true, confirming the PIN code leads into showConsistencyDialog. If false, it would go
     * straight to finalAddToBag or finalAddToBagBuyNow.
     */
    private boolean showConsistencyConfirmationDialog = true;
    LinearLayout pager_indicator;
    /**
     * Decides whether the BV and PV labels stay visible after calculateAddition or
     * calculateSubstraction recomputes the totals.
     */
    Boolean showBVPV = true;
    public BrandWiseKitchenCategoryFragment() {

    }

    /**
     * Banner page to open first, read from the arguments. It is also the dot highlighted first,
     * and an index past the banner count is caught in setUiPageViewController.
     */
    int selectedBannerIndex = 0;


    /**
     * Casts mContext to Activity and shows the dialog only while the activity is not finishing.
     * The dialog does nothing until initProgress has created it.
     */
    private void showProgressDialog() {
        if (!((Activity) mContext).isFinishing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * Dismisses only while the dialog is showing and the activity is not finishing, so extra calls
     * from several callbacks do no harm.
     */
    private void hideProgressDialog() {
        if (!((Activity) mContext).isFinishing()) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    // dismiss detaches the window but keeps the dialog object, so later
                    // showProgressDialog calls reuse it.
                    progressDialog.dismiss();

                }
            }
        }
    }

    /**
     * Switches between one column with divider lines and two columns with item offsets. The old
     * decoration is removed first so that only one spacing style stays attached. Before the first
     * page arrives linearLayoutManager is still null, and the resulting exception is only printed.
     */
    @OnClick(R.id.gridListIV)
    public void changeLayout() {
        try {
            if (linearLayoutManager.getSpanCount() == 2) {
                isListViewDK = true;

                mGridListIV.setImageResource(R.drawable.ic_grid);
                linearLayoutManager.setSpanCount(1);
                dealRecycler.removeItemDecoration(itemDecoration);
                dealRecycler.addItemDecoration(verticalSpacingDecoration);

            } else {
                isListViewDK = false;
                mGridListIV.setImageResource(R.drawable.ic_list_icon);
                linearLayoutManager.setSpanCount(2);
                dealRecycler.removeItemDecoration(verticalSpacingDecoration);
                dealRecycler.addItemDecoration(itemDecoration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Finishes the whole hosting activity instead of popping this fragment.
     */
    @OnClick(R.id.backIV)
    void movetoPreviousPage() {
        getActivity().finish();
    }

    /**
     * The cart icon opens CartActivity with both buy-now extras set to "0", so the regular cart is
     * shown, and then closes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cart:
                Intent intent = new Intent(mContext, CartActivity.class);
                intent.putExtra("buy_now", "0");
                intent.putExtra("buy_now_dynamic", "0");
                startActivity(intent);
                getActivity().finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh GridLayoutManager each time the adapter is set, using one or two spans from
     * isListViewDK. This keeps the user's layout choice across reloads, and each branch swaps in
     * the matching decoration.
     */
    private void setupLayoutManager() {
        try {
            if (isListViewDK) {
                mGridListIV.setImageResource(R.drawable.ic_grid);
                linearLayoutManager = new GridLayoutManager(mContext, 1);
                dealRecycler.setLayoutManager(linearLayoutManager);
                dealRecycler.removeItemDecoration(itemDecoration);
                dealRecycler.addItemDecoration(verticalSpacingDecoration);
            } else {
                mGridListIV.setImageResource(R.drawable.ic_list_icon);
                linearLayoutManager = new GridLayoutManager(mContext, 2);
                dealRecycler.setLayoutManager(linearLayoutManager);
                dealRecycler.removeItemDecoration(verticalSpacingDecoration);
                dealRecycler.addItemDecoration(itemDecoration);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Writes the static category id, edit mode and origin through the new instance and sets
     * isCategory to false. Since these are statics, calling it again changes the values an earlier
     * instance reads.
     */
    public static BrandWiseKitchenCategoryFragment newInstance(String categoryId, final String editCartRange,
                                                               final String fromIsWhere) {
        BrandWiseKitchenCategoryFragment fragmentFirst = new BrandWiseKitchenCategoryFragment();
        fragmentFirst.isCategory = false;
        fragmentFirst.editCartRange = editCartRange;
        fragmentFirst.fromIsWhere = fromIsWhere;
        fragmentFirst.categoryId = categoryId;
        return fragmentFirst;
    }

    /**
     * The dialog cannot be cancelled by the back key or by touch, so it stays until
     * hideProgressDialog runs. This must happen before any show or hide call, or those calls do
     * nothing.
     */
    private void initProgress() {
        progressDialog = new ProgressDialog(mContext, R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Hides search and shows the cart icon. In browse mode the icon is grey and disabled.
     * Otherwise the badge counts regular cart lines plus dynamic items flagged as added, plus
     * white goods for delivery only. Example: 2 regular lines, 1 added dynamic item and 1 white
     * good give "4" for delivery and "3" for store pickup.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        MenuItem item1 = menu.findItem(R.id.action_cart);

        if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            item1.setVisible(true);
            item1.setEnabled(false);
            item1.setIcon(R.drawable.ic_cart_icon_grey);
        } else {
            item1.setVisible(true);
            item1.setEnabled(true);

            // The cart icon must be a LayerDrawable with an ic_badge layer, or this cast and
            // setBadgeCount fail.
            LayerDrawable icon = (LayerDrawable) item1.getIcon();
            Logger.info("VBD", "Cart Quantity :" + CartInfoCollection.getCartInfoDetailsList().size());

            if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                setBadgeCount(mContext, icon, String.valueOf(CartInfoCollection.getCartInfoDetailsList().size() + getDynamicProductsInCartCount() +
                        CartInfoCollection.getCartInfoDetailsListWhiteGoods().size()));
            } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                setBadgeCount(mContext, icon, String.valueOf(CartInfoCollection.getCartInfoDetailsList().size() + getDynamicProductsInCartCount()));
            }
        }
    }

    /**
     * Counts only dynamic cart items whose addedInCart flag is set, which addToCart does. Items
     * picked with the add or plus buttons but not yet added to the bag are not counted. Example: 3
     * picked, 1 flagged, result 1.
     */
    private int getDynamicProductsInCartCount() {
        int dynamicProductnCartCount = 0;
        List<DynamicKittingInner> cartItemArrayDynamic = CartInfoCollection.getCartItemDynamic();
        for (int i = 0; i < cartItemArrayDynamic.size(); i++) {
            if (cartItemArrayDynamic.get(i).getAddedInCart()) {
                dynamicProductnCartCount++;
            }
        }
        return dynamicProductnCartCount;
    }

    /**
     * Reuses the BadgeDrawable already in the ic_badge layer, or makes a new one, and sets its
     * text. mutate keeps the change from spreading to other users of the same drawable resource.
     */
    private void setBadgeCount(Context context, LayerDrawable icon, String count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        reuse.setVisible(true, true);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /**
     * Builds the row listener given to both spinner adapters. It branches on the saved delivery
     * type and the tapped view. A location change with a non-empty cart goes through
     * cartInfoClearAlert first. With an empty cart, the new choice is saved to MyPrefs and the
     * user is sent to the warehouse screen, or store pickup switches store in place.
     */
    private void clickListenerAndroid() {
        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View view, int itemPosition) {
                locationSpinner.performClick();
                switch (view.getId()) {
                    case R.id.mainLayout:

                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                if (iCurrentSelection != itemPosition) {
                                    // Store pickup checks only the dynamic and regular cart lists,
                                    // while delivery also counts white goods.
                                    if (CartInfoCollection.getCartItemDynamic().size() > 0 ||
                                            CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                        cartInfoClearAlert((itemPosition), "storepickup", "mainLayout");

                                    } else {
                                        myPrefs.setWarehouse(false);
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setSelectedPos(itemPosition);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        landToWarehouse();

                                    }

                                }

                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0
                                        || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert((itemPosition), "delivery", "textView");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(itemPosition);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                browseMode((itemPosition));

                                break;
                        }
                        break;
                    case R.id.textView:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                if (iCurrentSelection != itemPosition) {
                                    if (CartInfoCollection.getCartItemDynamic().size() > 0 ||
                                            CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                        cartInfoClearAlert((itemPosition), "storepickup", "textView");
                                    } else {
                                        // Switches store in place: rewrites the saved customer
                                        // address to the store at itemPosition, marks it selected,
                                        // and stores its zip and warehouse code. It then records
                                        // the position and pops the back stack.
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(itemPosition), myPrefs);
                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(itemPosition).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(itemPosition).getZipcode());
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(itemPosition).getWarehouseCode());
                                        myPrefs.setSelectedPos(itemPosition);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        iCurrentSelection = itemPosition;
                                        backPress((itemPosition));
                                    }

                                }
                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 ||
                                        CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0
                                        || CartInfoCollection.getCartItemDynamic().size() > 0) {
                                    cartInfoClearAlert((itemPosition), "delivery", "textView");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(itemPosition);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                browseMode((itemPosition));
                                break;
                        }
                        break;

                }
            }
        };
    }

    /**
     * Clears the locked PIN code and the warehouse flag, opens WarehouseV3Activity and finishes
     * this activity, so the user picks a location again.
     */
    private void landToWarehouse() {
        Intent intent = new Intent(mContext, WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Clears the PIN code and warehouse code, so nothing tied to a location remains in browse
     * mode, and then leaves for the warehouse screen.
     */
    private void browseMode(int itemPosition) {
        myPrefs.setWarehouse(false);
        myPrefs.setPinCode("");
        myPrefs.setDeliveryType("browse");
        myPrefs.setWarehouseCode("");
        myPrefs.setSelectedPos(itemPosition);
        landToWarehouse();

    }

    /**
     * Asks before changing location while the cart has items. The later setCancelable(false) wins
     * over the earlier true. On OK, only the store-pickup text-row branch clears the dynamic and
     * regular cart lists and switches store in place; its zero count refreshes the menu badge
     * through onMethodCallback. The other branches save the choice and open the warehouse screen.
     * The row name is compared ignoring case, so "textView" matches "textview".
     */
    private void cartInfoClearAlert(int itemPosition, String delivery, String textview) {
        Dialog dialog;
        builder = new AlertDialog.Builder(mContext).
                setMessage(R.string.cart_empty)
                .setCancelable(true)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {
                                di.cancel();
                            }
                        })
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {
                                if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("textview")) {
                                    iCurrentSelection = itemPosition;
                                    dataBaseCurdOperation.deleteCustomerAddressList();
                                    dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(itemPosition), myPrefs);
                                    dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(itemPosition).getId(), "true");
                                    myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(itemPosition).getZipcode());
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(itemPosition).getWarehouseCode());
                                    myPrefs.setSelectedPos(itemPosition);
                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    CartInfoCollection.getCartItemDynamic().clear();
                                    CartInfoCollection.getCartInfoDetailsList().clear();
                                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size()
                                            , "storePickUp");
                                    backPress((itemPosition));
                                } else if (delivery.equalsIgnoreCase("storepickup") && textview.equalsIgnoreCase("mainLayout")) {
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setSelectedPos(itemPosition);
                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    landToWarehouse();
                                } else if (delivery.equalsIgnoreCase("browse")) {
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setPinCode("");
                                    myPrefs.setDeliveryType("browse");
                                    myPrefs.setWarehouseCode("");
                                    myPrefs.setSelectedPos(itemPosition);
                                    landToWarehouse();
                                } else if (delivery.equalsIgnoreCase("delivery")) {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(itemPosition);
                                    landToWarehouse();
                                }
                                di.cancel();
                            }
                        });
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Captures the activity as mContext before any view or network work and turns on the options
     * menu that carries the cart badge.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        setHasOptionsMenu(true);
    }

    /**
     * Resets dialogCount so a product dialog can open again. It registers for EventBus filter
     * events, matched by the unregister in onPause, so those events arrive only while the fragment
     * is resumed. In MainActivity it also updates the bottom bar focus for grocery and pops the
     * back stack when backPressCalled is set.
     */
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
            if (MyApplication.backPressCalled) {
                backPress((myPrefs.getSelectedPos()));
            }

        }
    }

    /**
     * Points the callback at this fragment. Since the class implements AdapterCallback, the cast
     * cannot fail.
     */
    private void adapterInit() {
        try {
            mAdapterCallback = this;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    /**
     * Order matters here. findById creates myPrefs, so toolbar and delivery-type checks must
     * follow it. The item decorations must exist before getCategoryInnerDeals, whose asynchronous
     * response reaches setupLayoutManager. The static cart-id arrays are cleared and then rebuilt
     * inside getCategoryInnerDeals.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_dynamickitting_one, container, false);
        ButterKnife.bind(this, view);
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            try {
                this.isBuyNowDynamicEdit = bundle.getBoolean("isBuyNowDynamicEdit", false);
                this.selectedBannerIndex = bundle.getInt("selectedBannerIndex", 0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        localCartList = new ArrayList<>();
        mContext = getActivity();
        MyApplication.categoryIdKitchen = categoryId;
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        adapterInit();
        MyApplication.cartItemArray.clear();
        MyApplication.butnowCartItemArray.clear();
        cartList = new ArrayList<>();
        addedItemList = new ArrayList<>();
        networkServices = ServiceManager.createService(NetworkServices.class);
        final int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        //initialising the progress dailog
        initProgress();
        //Find view By id all variables
        findById(view);

        //hadnling search view
        searchViewSetup();
        //onClick methods
        clickListener();
        txt_bv.setVisibility(View.VISIBLE);
        txt_pv.setVisibility(View.VISIBLE);
        toolbarHanlding((myPrefs.getSelectedPos()));
        itemDecoration = new ItemOffsetDecoration(spacing);
        verticalSpacingDecoration = new DividerItemDecoration(dealRecycler.getContext(),
                DividerItemDecoration.VERTICAL);

        getCategoryInnerDeals();

        // Delivery and store pickup start with zero totals and the button state set in
        // disbaleButtons. Browse shows zero totals with both buttons disabled and greyed.
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            button_addtocart.setEnabled(true);
            button_buynow.setEnabled(true);
            disbaleButtons();
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            button_addtocart.setEnabled(true);
            button_buynow.setEnabled(true);
            disbaleButtons();
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            txt_pv.setText(Html.fromHtml("PV: " +
                    "<b>0</b>"));

            txt_bv.setText(Html.fromHtml("BV:" +
                    "<b> </b>"));


            price.setVisibility(View.VISIBLE);
            price.setText(Html.fromHtml("Price: <b>" + " ₹ " + "0.00" +
                    " " + "</b>"));

            button_addtocart.setBackgroundResource(R.drawable.disabled_button);
            button_buynow.setTextColor(mContext.getResources().getColor(R.color.white));
            button_buynow.setBackgroundResource(R.drawable.disabled_button);
            button_addtocart.setEnabled(false);
            button_buynow.setEnabled(false);
        }
        locationSpinnerCode(view);
        return view;
    }

    /**
     * Store pickup lists stores from the local database. Delivery and browse get two rows: an
     * address line (PIN, city and state when city and state are both non-empty, else PIN only) and
     * the "change" label. Browse also hides the location icon. The saved position is restored and
     * recorded in iCurrentSelection.
     */
    private void locationSpinnerCode(View view) {
        locationSpinner = (Spinner) view.findViewById(R.id.locationList);
        locationImage = (ImageView) view.findViewById(R.id.locationImage);
        clickListenerAndroid();
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {

            spinnerArrayAdapter = new SpinnerHomePageAdapter(mContext, dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            ArrayList<String> deliveryArrayList = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                deliveryArrayList.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                deliveryArrayList.add(myPrefs.getPincodeHome());
            }
            deliveryArrayList.add(mContext.getResources().getString(R.string.change));

            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, deliveryArrayList, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            ArrayList<String> deliveryArrayList = new ArrayList<>();
            if (!myPrefs.getState().equalsIgnoreCase("") && !myPrefs.getCity().equalsIgnoreCase("")) {
                deliveryArrayList.add(myPrefs.getPincodeHome() + ", " + myPrefs.getCity() + ", " + myPrefs.getState());
            } else {
                deliveryArrayList.add(myPrefs.getPincodeHome());
            }
            deliveryArrayList.add(mContext.getResources().getString(R.string.change));
            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, deliveryArrayList, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
            locationImage.setVisibility(View.GONE);
        }

        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();
    }

    /**
     * Joins the brand banner paths and the category thumbnail with commas, then splits them, so
     * banners come first. Example: banners "a","b" and thumbnail "t1,t2" give [a, b, t1, t2]. This
     * happens only when a thumbnail exists, and the category name then fills both titles.
     */
    private void dataMyApplicationData() {
        minimumPrice = MyApplication.minimumPrice;
        if (MyApplication.thumbnail != null) {
            try {
                imagesList = new ArrayList<>();
                String temp = "";
                if (MyApplication.brandBanners != null) {
                    for (int i = 0; i < MyApplication.brandBanners.size(); i++) {
                        temp = temp.concat(MyApplication.brandBanners.get(i).getPath() + ",");
                    }
                }
                temp = temp.concat(MyApplication.thumbnail);
                imagesList = Arrays.asList(temp.split(","));
                imageViewPager(imagesList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (MyApplication.message != null) {
            title.setText(MyApplication.message);
            mCategoryNameTV.setText(MyApplication.message);

        }
    }


    //Clicklistener
    private void clickListener() {
        // The scroll listener on the NestedScrollView drives pagination, because findById turns
        // off nested scrolling on the RecyclerView itself.
        vbdfloatingButton.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        nestedScrolling.setOnScrollChangeListener(mNestedScrollListener);
    }

    /**
     * Loads the next page while curntPageKit does not exceed totalPageKit. When load-more is
     * allowed, the counter moves up once only if the relevant in-cart id array is non-empty, and
     * the flag is cleared until a page response sets it again. Search mode pages the search,
     * otherwise the category is paged.
     */
    NestedScroll mNestedScrollListener = new NestedScroll() {
        @Override
        public void onScroll() {
            if (NetworkUtilities.isConnectionAvailable(mContext)) {
                if (MyApplication.curntPageKit <= MyApplication.totalPageKit) {
                    if (MyApplication.isLoadMoreKit) {
                        if (isBuyNowDynamicEdit) {
                            if (MyApplication.butnowCartItemArray != null && MyApplication.butnowCartItemArray.size() > 0) {
                                MyApplication.curntPageKit++;
                            }
                        } else {
                            if (MyApplication.cartItemArray != null && MyApplication.cartItemArray.size() > 0) {
                                MyApplication.curntPageKit++;
                            }
                        }
                        MyApplication.isLoadMoreKit = false;
                    }
                    Logger.error("CurPageAndroid", "" + MyApplication.curntPageKit);
                    if (MyApplication.isDkSearch) {
                        searchPaginationData();
                    } else {
                        paginationDynamicKit();
                    }
                }
            } else {
                Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
            }
        }

        // Both scroll directions slide the bottom sheet away if it is visible; scrolling never
        // brings it back.
        @Override
        public void onShow() {
            if (bottomBarsheet.getVisibility() == View.VISIBLE)
                hideViews();
        }

        @Override
        public void onHide() {
            if (bottomBarsheet.getVisibility() == View.VISIBLE)
                hideViews();
        }
    };

    /**
     * Requests the next page of the stored search query. The helper reports back through onSuccess
     * or onError.
     */
    private void searchPaginationData() {
        showProgressDialog();
        new SearchPaginationDk(mContext, this)
                .searchPaginationData(MyApplication.currentDkSearchQuery);
    }

    //pagination Dynamic Kitting API call
    private void paginationDynamicKit() {
        // Copies this screen's categoryId into the shared field the pagination helper reads, and
        // skips the request when it is null or empty. The false argument marks this as an ordinary
        // page load, not a search-close reload.
        MyApplication.categoryIdKitchen = categoryId;
        if (MyApplication.categoryIdKitchen != null && !MyApplication.categoryIdKitchen.isEmpty()) {
            showProgressDialog();
            new CategoryAPIPagination(mContext, this)
                    .categoryAPIPaginationData(MyApplication.categoryIdKitchen, false
                            , isBuyNowDynamicEdit);
        }
    }

    /**
     * Shows zero price, BV and PV. In delivery, both buttons are unclickable and greyed until
     * comparePrice finds the minimum reached. In store pickup they are clickable with active
     * backgrounds.
     */
    private void disbaleButtons() {

        txt_pv.setText(Html.fromHtml("PV: " +
                "<b>" + "0" + "</b>"));

        txt_bv.setText(Html.fromHtml("BV:" +
                "<b>" + "0" + "</b>"));


        price.setVisibility(View.VISIBLE);
        price.setText(Html.fromHtml("Price: <b>" + "₹ " + "0.00" +
                " " + "</b>"));

        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            button_addtocart.setClickable(false);
            button_buynow.setClickable(false);
            button_addtocart.setBackgroundResource(R.drawable.disabled_button);
            button_addtocart.setTextColor(mContext.getResources().getColor(R.color.white));
            button_buynow.setBackgroundResource(R.drawable.disabled_button);
            button_buynow.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            button_addtocart.setClickable(true);
            button_buynow.setClickable(true);
            button_addtocart.setBackgroundResource(R.drawable.button_addtocart);
            button_buynow.setBackgroundResource(R.drawable.button_buynow);

        }
    }

    // Toolbar handling
    private void toolbarHanlding(final int position) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The toolbar is set as the support action bar so onCreateOptionsMenu inflates into it.
        // Its navigation icon runs backPress with the position captured when this ran, and
        // MainActivity's static bottom sheet is hidden.
        toolbar.setNavigationIcon(R.drawable.logo);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress(position);
            }
        });
        if (MainActivity.bottomBarsheet != null) {
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the position, then pops every back stack entry, with the count taken once before the
     * loop; one entry means one pop and zero means none. Hiding the keyboard may fail, for example
     * without a view, and that is ignored.
     */
    private void backPress(int position) {
        myPrefs.setSelectedPos(position);
        FragmentManager fragManager = getActivity().getSupportFragmentManager();
        int backStackCount = fragManager.getBackStackEntryCount();
        if (backStackCount > 1) {
            for (int i = backStackCount; i > 0; i--) {
                fragManager.popBackStack();
            }
        } else if (backStackCount == 1) {
            fragManager.popBackStack();
        }
        try {
            AppUtils.hideKeyboard(getActivity(), getView());
        } catch (Exception e) {

        }
    }

    //Find id of all variables
    private void findById(View view) {
        // Also creates MyPrefs and the SharedPreferences handle, so it must run before anything
        // that reads myPrefs.
        myPrefs = new MyPrefs(mContext);
        sharedPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        viewPagerImage = (HeightWrappingViewPager) view.findViewById(R.id.images_pager);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        bannerLayout = (LinearLayout) view.findViewById(R.id.banner_bar);
        bottomBarsheet = (CardView) view.findViewById(R.id.bottom_barsheet);
        mainBottomBar = (LinearLayout) view.findViewById(R.id.mainBottomBar);
        filterLayout = (LinearLayout) view.findViewById(R.id.filterLayout);
        sortLayout = (LinearLayout) view.findViewById(R.id.sortLayout);
        dealRecycler = (RecyclerView) view.findViewById(R.id.dealRecycler);
        dealRecycler.setNestedScrollingEnabled(false);
        title = (TextView) view.findViewById(R.id.main_title);
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_deal);
        //dynamic views bv pv
        txt_bv = (TextView) view.findViewById(R.id.txt_bv);
        txt_pv = (TextView) view.findViewById(R.id.txt_pv);
        nestedScrolling = (NestedScrollView) view.findViewById(R.id.nestedScrolling);
        vbdfloatingButton = view.findViewById(R.id.vbdfloatingButton);
        noItem = (TextView) view.findViewById(R.id.noItem);
        price = (TextView) view.findViewById(R.id.price);
        button_addtocart = (Button) view.findViewById(R.id.button_addtocart);
        button_buynow = (Button) view.findViewById(R.id.button_buynow);
        pager_indicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
    }

    LinearLayout mainBottomBar;

    //Search view handling
    private void searchViewSetup() {
        // Walks the SearchView's internal children by index (0, then 2, then 1, then 0) to reach
        // its AutoCompleteTextView for text size and colour. It depends on that exact view layout
        // and throws if it differs.
        setSearchText();
        LinearLayout linearLayout1 = (LinearLayout) searchView.getChildAt(0);
        LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(2);
        LinearLayout linearLayout3 = (LinearLayout) linearLayout2.getChildAt(1);
        AutoCompleteTextView autoComplete = (AutoCompleteTextView) linearLayout3.getChildAt(0);
        autoComplete.setTextSize(12);
        autoComplete.setTextColor(mContext.getResources().getColor(R.color.black));
        final ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(mContext.getResources().getColor(R.color.green));

        // The close button empties the query, leaves search mode, clears the sort basis, and
        // reloads the category from the start through mainCategoryClick.
        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed(); // Collapse the action view
                searchView.setIconified(false);
                searchView.clearFocus();
                MyApplication.sortingBasis = "";
                MyApplication.isDkSearch = false;
                MyApplication.searchSecond = true;
                MyApplication.isCloseCross = true;
                mainCategoryClick();
            }
        });

        searchView.setOnQueryTextListener(this);

        searchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Open the search view on click.
                searchView.onActionViewExpanded();
                closeButton.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Clears the item lists and sort basis and rebuilds the in-cart ids from the dynamic cart.
     * Page 0 is requested when ids exist, else page 1, and kitchenCategoryDataParse falls back to
     * page 1 if page 0 is empty. clearAllData(true) then sends the request.
     */
    private void mainCategoryClick() {
        kitchenItemArray.clear();
        MyApplication.kitchenItemsArrayList.clear();
        MyApplication.sortingBasis = "";
        MyApplication.cartItemArray = StaticUtils.cartIdArray(CartInfoCollection.getCartItemDynamic());
        if (MyApplication.cartItemArray.size() > 0) {
            MyApplication.curntPageKit = 0;
        } else {
            MyApplication.curntPageKit = 1;
        }
        MyApplication.isLoadMoreKit = true;
        clearAllData(true);
    }

    /**
     * Passes isCloseCross and the buy-now flag to the pagination helper, whose result arrives
     * through onSuccess or onError. Without a connection only a toast is shown.
     */
    private void clearAllData(Boolean isCloseCross) {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            if (MyApplication.categoryIdKitchen != null && !MyApplication.categoryIdKitchen.isEmpty()) {
                showProgressDialog();
                new CategoryAPIPagination(getContext(), this)
                        .categoryAPIPaginationData(MyApplication.categoryIdKitchen, isCloseCross, isBuyNowDynamicEdit);
            }
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    //Search view setText
    private void setSearchText() {
        // The hint is built from the category name in MyApplication.message; the grocery flag does
        // not change it.
        if (!MyApplication.isGrocery) {
            searchView.setQueryHint("Search for " + MyApplication.message + " Items");
        } else {
            searchView.setQueryHint("Search for " + MyApplication.message + " Items");
        }
    }

    // height adjustment of the view pagers
    private void heightContainer() {
        // Sets the banner pager height to a quarter of the screen height, using integer division
        // before rounding. Example: 1920 px high gives 480 px.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = Math.round(height / 4);
        viewPagerImage.setLayoutParams(params);
    }

    HeightWrappingViewPager viewPagerImage;

    // image view pager
    private void imageViewPager(List<String> image) {
        // The adapter receives this fragment as its listener. The pager then jumps to
        // selectedBannerIndex, with a bad index only printed. The page callback clears every dot
        // and then highlights dot i, so i must be below dotsCount.
        dynamicKitViewPager = new KitchenCategoryViewPager(mContext, image, this);
        viewPagerImage.setAdapter(dynamicKitViewPager);
        try {
            this.viewPagerImage.setCurrentItem(this.selectedBannerIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPagerImage.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pageSelected = new PageSelected() {
            @Override
            public void onPageSelected(int i) {
                for (int i1 = 0; i1 < dotsCount; i1++) {
                    dots[i1].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                }
                dots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
            }
        };

        viewPagerImage.setOnPageChangeListener(new CircularViewPagerHandler(viewPagerImage, pageSelected));
        setUiPageViewController(pager_indicator, dynamicKitViewPager);
    }

    /**
     * Adds one dot per adapter page to the indicator and highlights selectedBannerIndex. An index
     * past the count throws ArrayIndexOutOfBoundsException, which the inner catch (only for
     * missing resources) lets through to the outer catch.
     */
    private void setUiPageViewController(LinearLayout pager_indicator, KitchenCategoryViewPager pagerAdapter) {
        try {
            dotsCount = pagerAdapter.getCount();
            dots = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(mContext);
                dots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(4, 0, 4, 0);
                pager_indicator.addView(dots[i], params);
            }

            try {
                dots[selectedBannerIndex].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // to get the category inner deals
    private void getCategoryInnerDeals() {
        // In buy-now edit mode the ids come from the buy-now cart, otherwise from the dynamic
        // cart. The other array keeps its contents, which onCreateView has cleared. Page 0 is
        // requested when either array has ids.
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
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            showProgressDialog();
            kitchenCategoryAPIHit();
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    private void kitchenCategoryAPIHit() {
        // Sends the applied filters as JSON, or "" when none, an empty sort, the current page, the
        // regular in-cart id array as JSON, and the warehouse code. A successful response goes to
        // kitchenCategoryDataParse. A non-2xx response or a failure hides the progress and shows
        // the empty state. The back icon is shown in every case.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("customer_id", MyApplication.customerID);
        hashMap.put("filter", MyApplication.filterDataBrand.isEmpty() ? "" : new Gson().toJson(MyApplication.filterDataBrand));
        hashMap.put("sort", "");
        hashMap.put("page_num", String.valueOf(MyApplication.curntPageKit));
        hashMap.put("in_cart", new Gson().toJson(MyApplication.cartItemArray));
        hashMap.put("wcode", myPrefs.getWarehouseCode());

        MyApplication.DkCategoryId = categoryId;
        networkServices.kitchenAPI(categoryId, hashMap).enqueue(new Callback<DynamicKittingOne>() {
            @Override
            public void onResponse(Call<DynamicKittingOne> call, Response<DynamicKittingOne> response) {
                if (response.isSuccessful()) {
                    Logger.error("kitchenCategoryAPIHit", "kitchenCategoryAPIHit " + new Gson().toJson(response.body()));
                    kitchenCategoryDataParse(response.body(), categoryId);
                } else {
                    hideProgressDialog();
                    noResult(mContext.getResources().getString(R.string.failure));
                }
                mBackIV.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Call<DynamicKittingOne> call, Throwable t) {
                hideProgressDialog();
                noResult(mContext.getResources().getString(R.string.failure));
                mBackIV.setVisibility(View.VISIBLE);

            }
        });
    }

    private void updatingCategoryDetails(CategoryDetailsDynamic categoryDetails) {
        // Stores the category's promo ranges, minimum price, thumbnail and name in MyApplication.
        // The minimumPrice field, which the click handlers use, is only refreshed through
        // dataMyApplicationData, so it keeps its old value when populateBanner is false.
        MyApplication.kittingRangesLists = categoryDetails.getKittingpromoRange();
        MyApplication.minimumPrice = categoryDetails.getMinimumPrice();
        MyApplication.thumbnail = categoryDetails.getThumbnail();
        MyApplication.message = categoryDetails.getName();
        if (populateBanner) {
            dataMyApplicationData();
        }
    }

    private void kitchenCategoryDataParse(DynamicKittingOne body, String categoryIdNew) {
        // Does nothing, and leaves the progress dialog showing, when data or category details are
        // null. For the consistency amount, "1000,2000" gives 1000.00 and 2000.00, while "500"
        // sets only the first to 500.00.
        if (body.getData() != null) {
            if (body.getData().getCategoryDetails() != null) {
                updatingCategoryDetails(body.getData().getCategoryDetails());
                if (body.getData() != null) {
                    if (body.getData().getConsistencyAmount() != null) {
                        String consistencyAmount = body.getData().getConsistencyAmount();
                        if (!consistencyAmount.equalsIgnoreCase("")) {
                            if (consistencyAmount.contains(",")) {
                                String[] splits = consistencyAmount.split(",");
                                firstConsistencyAmt = new BigDecimal(splits[0]).setScale(2);
                                secondConsistencyAmt = new BigDecimal(splits[1]).setScale(2);
                            } else {
                                firstConsistencyAmt = new BigDecimal(consistencyAmount).setScale(2);
                            }
                        }
                    }
                }
                if (body.getData().getItems() != null && body.getData().getItems().size() > 0) {
                    getFiltersValue(body, categoryIdNew);
                } else {
                    // An empty page 0 (no in-cart items returned) is retried once at page 1
                    // without rebuilding banners. Any other empty result shows the no-item text
                    // and hides the bottom sheet and floating button.
                    if (MyApplication.curntPageKit == 0 && (body.getData().getItems() == null || body.getData().getItems().size() == 0)) {
                        MyApplication.curntPageKit = 1;
                        populateBanner = false;
                        kitchenCategoryAPIHit();
                    } else {
                        hideProgressDialog();
                        noItem.setVisibility(View.VISIBLE);
                        bottomBarsheet.setVisibility(View.GONE);
                        vbdfloatingButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void getFiltersValue(final DynamicKittingOne body, String categoryIdNew) {
        // Items are inflated only after the filter request finishes, whatever its outcome, so the
        // list and the carousel appear together. The first response is carried in through the
        // final body parameter.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("wcode", myPrefs.getWarehouseCode());
        networkServices.filterAPIBrand(categoryIdNew, hashMap).enqueue(new Callback<FilterSortMainBrand>() {
            @Override
            public void onResponse(Call<FilterSortMainBrand> call, Response<FilterSortMainBrand> response) {
                inflateDataArrayList(body);
                if (response.isSuccessful()) {
                    FilterSortMainBrand filterSortMainBrand = response.body();
                    responseHandlingFilter(filterSortMainBrand);
                } else {
                    hideProgressDialog();
                    noResult(mContext.getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<FilterSortMainBrand> call, Throwable t) {
                inflateDataArrayList(body);
                noResult(mContext.getResources().getString(R.string.failure));
            }
        });
    }

    public void responseHandlingFilter(FilterSortMainBrand responseBody) {
        // Clears the old filter map, then swaps in the response's map and sort list. It resets the
        // selected sort to none (-1) with an empty basis and redraws the carousel. It expects the
        // body and its data to be non-null.
        hideProgressDialog();
        MyApplication.sortDataArrayList.clear();
        filterDataHashMapBrand.clear();
        FilterSortDataBrand responseData = responseBody.getData();
        LinkedHashMap<String, InnerValueDataBrand> filterData = responseData.getFilter();
        ArrayList<SortData> sortDataArrayList = responseData.getSort();
        filterDataHashMapBrand = filterData;
        MyApplication.sortDataArrayList = sortDataArrayList;
        MyApplication.sortCheckedValue = -1;
        MyApplication.sortingBasis = "";
        displayCarousel();
    }

    private void displayCarousel() {
        // Collects options from filters whose position is "Top", in map order, and tags each with
        // its filter key as code. For "brand", an option is marked selected when its value matches
        // an applied brand value ignoring case, and the applied list is copied into
        // topFilterAppliedBrandDK. Brand options are tagged only when a brand filter is applied.
        // Example: applied ["12"] with options 12 and 15 selects only 12.
        LinkedHashMap<String, InnerValueDataBrand> mapOfF = filterDataHashMapBrand;
        ArrayList<OptionData> optionsNew = new ArrayList<>();
        for (Map.Entry<String, InnerValueDataBrand> entry : mapOfF.entrySet()) {
            String key = entry.getKey();
            InnerValueDataBrand value = entry.getValue();
            if (value.getPosition() != null && value.getPosition().equalsIgnoreCase("Top")) {
                ArrayList<OptionData> options = value.getOptions();
                if (key.equalsIgnoreCase("brand")) {
                    try {
                        ArrayList<String> temp = MyApplication.filterDataBrand.get(key);
                        if (temp != null) {
                            MyApplication.topFilterAppliedBrandDK.put(key, temp);
                            for (int i = 0; i < options.size(); i++) {
                                options.get(i).setCode(key);
                                for (int j = 0; j < temp.size(); j++) {
                                    if (temp.get(j).equalsIgnoreCase(options.get(i).getValue())) {
                                        options.get(i).setSelected(true);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } //not brand
                else {
                    for (int optionPos = 0; optionPos < options.size(); optionPos++) {
                        options.get(optionPos).setCode(key);
                    }
                }
                optionsNew.addAll(value.getOptions());
            }
        }
        // With no top options the carousel is hidden; otherwise a new horizontal adapter replaces
        // the old one.
        if (optionsNew.size() > 0) {
            mFilterCarouselRV.setVisibility(View.VISIBLE);
            DKCarouselAdapter filterAdapter = new DKCarouselAdapter(optionsNew, mContext, this);
            mFilterCarouselRV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mFilterCarouselRV.setAdapter(filterAdapter);
            filterAdapter.notifyDataSetChanged();
        } else {
            mFilterCarouselRV.setVisibility(View.GONE);
        }
    }

    private void inflateDataArrayList(DynamicKittingOne body) {
        // On "success" with items, it stamps the category id and replaces kitchenItemArray. On
        // page 0 it also rebuilds cartList. It then publishes the list, sets up the adapter, and
        // moves the page counter on from the paging data. Any other status shows the empty state.
        if (body.getStatus().equalsIgnoreCase("success")) {
            if (body != null) {
                if (body.getData() != null) {
                    DataInnerListDynamic dataInnerList = body.getData();
                    if (dataInnerList != null && dataInnerList.getItems() != null
                            && dataInnerList.getItems().size() > 0) {
                        //setting the category id
                        updateCategoryId(dataInnerList);
                        kitchenItemArray.clear();
                        kitchenItemArray.addAll(dataInnerList.getItems());
                        try {
                            if (dataInnerList.getItems().size() == 1) {
                                kitchenItemArray.add(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Page 0 returns the in-cart products, so cartList is rebuilt from them,
                        // and counts and row totals are copied from the matching cart entries by
                        // product id. Example: a cart entry with count 3 and row total "297" gives
                        // the returned item count 3.
                        if (MyApplication.curntPageKit == 0) {
                            cartList.clear();
                            cartList.addAll(dataInnerList.getItems());
                            for (int i = 0; i < cartList.size(); i++) {
                                String productId = cartList.get(i).getProductId();
                                if (isBuyNowDynamicEdit) {
                                    for (int j = 0; j < BuyNowCartInfoCollection.getCartItemDynamicBuyNow().size(); j++) {
                                        cartList.get(i).setItemCategoryId(categoryId);
                                        if (productId.equalsIgnoreCase(BuyNowCartInfoCollection.getCartItemDynamicBuyNow().get(j).getProductId())) {
                                            cartList.get(i).setCount(BuyNowCartInfoCollection.getCartItemDynamicBuyNow().get(j).getCount());
                                            cartList.get(i).setRowTotal(BuyNowCartInfoCollection.getCartItemDynamicBuyNow().get(j).getRowTotal());
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < CartInfoCollection.getCartItemDynamic().size(); j++) {
                                        cartList.get(i).setItemCategoryId(categoryId);
                                        if (productId.equalsIgnoreCase(CartInfoCollection.getCartItemDynamic().get(j).getProductId())) {
                                            cartList.get(i).setCount(CartInfoCollection.getCartItemDynamic().get(j).getCount());
                                            cartList.get(i).setRowTotal(CartInfoCollection.getCartItemDynamic().get(j).getRowTotal());
                                        }
                                    }
                                }
                            }
                        }
                        MyApplication.kitchenItemsArrayList.clear();
                        MyApplication.kitchenItemsArrayList.addAll(kitchenItemArray);
                        dynamicAdapterSetUp(kitchenItemArray);
                        // Allows the scroll listener to advance again. The counter then moves past
                        // the page just shown, for example from 0 to 1, and the total pages and
                        // size are stored for the scroll check.
                        MyApplication.isLoadMoreKit = true;
                        //For pagination
                        if (dataInnerList.getPagingData() != null) {
                            MyApplication.curntPageKit++;
                            PagingDataDynamic pagingData = dataInnerList.getPagingData();
                            MyApplication.totalPageKit = pagingData.getTotalPages();
                            MyApplication.totalSizeKit = pagingData.getTotalSize();
                        }
                    } else {
                        // The first empty result triggers one retry at page 1. Later empty results
                        // are ignored because apiCount is already 1.
                        if (apiCount == 0) {
                            apiCount = 1;
                            MyApplication.curntPageKit = 1;
                            if (NetworkUtilities.isConnectionAvailable(mContext)) {
                                showProgressDialog();
                                kitchenCategoryAPIHit();
                            } else {
                                Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        } else {
            noResult(mContext.getResources().getString(R.string.failure));
            hideProgressDialog();
        }
    }

    private void updateCategoryId(DataInnerListDynamic dataInnerList) {
        // Each item carries this screen's category id so that later cart and buy-now entries know
        // their origin.
        for (DynamicKittingInner dynamicKittingInner : dataInnerList.getItems()) {
            dynamicKittingInner.setItemCategoryId(categoryId);
        }
    }

    private void dynamicAdapterSetUp(List<DynamicKittingInner> dataInnerList) {
        if (dataInnerList != null && dataInnerList.size() > 0) {
            setUpAdapter(dataInnerList);
        } else {
            noResult("No Data Found");
        }
    }

    private void setUpAdapter(List<DynamicKittingInner> dataInnerList) {
        // The click listener is built before the adapter, which receives it at construction, and
        // it captures minimumPrice as it is now. Totals are recomputed from cartList before the
        // layout manager and adapter are attached, and the progress dialog is hidden last.
        dealRecycler.setVisibility(View.VISIBLE);
        noItem.setVisibility(View.GONE);
        Logger.error("fhdfhdfh", "" + minimumPrice);
        clickListen(minimumPrice);

        adapterDynamicKitting = new AdapterKitchenCategory(mContext, dataInnerList,
                onViewClickListner, editCartRange, cartList, false);

        updateValues(minimumPrice);
        setupLayoutManager();

        dealRecycler.setAdapter(adapterDynamicKitting);
        adapterDynamicKitting.notifyDataSetChanged();
        hideProgressDialog();
    }

    private void updateValues(String min) {
        // For each cartList item, finds the same product among the loaded items, skipping a
        // trailing null, and adds count times the integer part of special price and list price,
        // plus BV and PV. Example: count 2 with special "149.50" uses 149, adding 298.00. Price
        // text, buttons and promo are refreshed once per cart item, so an empty cartList changes
        // nothing on screen.
        Logger.error("cartListAndroid", "" + cartList);
        addedItemsTotalPrice = new BigDecimal(0);
        minStrikePrice = new BigDecimal(0);
        totalBV = new BigDecimal(0);
        totalPV = new BigDecimal(0);
        BigDecimal minPriceTotal = new BigDecimal(min).setScale(2);

        for (int i = 0; i < cartList.size(); i++) {
            String productId = cartList.get(i).getProductId();
            int size;
            try {
                if (kitchenItemArray.contains(null)) {
                    size = kitchenItemArray.size() - 1;
                } else {
                    size = kitchenItemArray.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
                size = 0;
            }
            for (int j = 0; j < size; j++) {
                if (productId.equalsIgnoreCase(kitchenItemArray.get(j).getProductId())) {

                    if (kitchenItemArray.get(j).getSpecialPrice() != null && !kitchenItemArray.get(j).getSpecialPrice().equalsIgnoreCase("") &&
                            !kitchenItemArray.get(j).getSpecialPrice().equalsIgnoreCase("0")) {
                        BigDecimal specialPriceTemp = new BigDecimal(kitchenItemArray.get(j).getSpecialPrice()).setScale(2);
                        int priceAdd = cartList.get(i).getCount() * specialPriceTemp.intValue();
                        addedItemsTotalPrice = addedItemsTotalPrice.add(new BigDecimal(priceAdd).setScale(2));
                    }

                    if (kitchenItemArray.get(j).getPrice() != null && !kitchenItemArray.get(j).getPrice().equalsIgnoreCase("") &&
                            !kitchenItemArray.get(j).getPrice().equalsIgnoreCase("0")) {
                        BigDecimal priceTemp = new BigDecimal(kitchenItemArray.get(j).getPrice()).setScale(2);
                        int priceMin = cartList.get(i).getCount() * priceTemp.intValue();
                        minStrikePrice = minStrikePrice.add(new BigDecimal(priceMin));
                    }

                    if (kitchenItemArray.get(j).getBv() != null && !kitchenItemArray.get(j).getBv().equalsIgnoreCase("") &&
                            !kitchenItemArray.get(j).getBv().equalsIgnoreCase("0")) {
                        float bvAdd = cartList.get(i).getCount() * Float.parseFloat(kitchenItemArray.get(j).getBv());
                        calculateBVAdd(new BigDecimal(Float.toString(bvAdd)));
                    }
                    if (kitchenItemArray.get(j).getPv() != null && !kitchenItemArray.get(j).getPv().equalsIgnoreCase("") &&
                            !kitchenItemArray.get(j).getPv().equalsIgnoreCase("0")) {
                        float pvAdd = cartList.get(i).getCount() * Float.parseFloat(kitchenItemArray.get(j).getPv());
                        calculatePVAdd(new BigDecimal(Float.toString(pvAdd)));
                    }

                }
            }
            comparePrice(addedItemsTotalPrice, minPriceTotal);
            price.setText(Html.fromHtml("Price: <b>₹ " +
                    "" + addedItemsTotalPrice.toString() + "</b>"));
            fallInRangeUpdate(addedItemsTotalPrice);
        }
        Logger.error("CartListsdfbdhsd", "" + CartInfoCollection.getCartItemDynamic().size());
    }

    // Click Listener
    private void clickListen(String minMainPrice) {
        // The adapter calls one of four overloads: add, minus, plus, or open details. Each
        // forwards to its handler with the minimum price captured when this listener was built.
        onViewClickListner = new OnViewClickListner() {

            @Override
            public void setOnViewClickListner(View mainlayout,
                                              View buttonlayout, TextView text_Count, int position,
                                              List<DynamicKittingInner> dataInnerList) {
                addButtonClick(mainlayout, buttonlayout, text_Count, position, dataInnerList, minMainPrice);
            }

            @Override
            public void setOnViewClickListner(View mainlayout,
                                              TextView text_Count, View minus, View plus, int position,
                                              List<DynamicKittingInner> dataInnerList) {
                minusButtonClick(mainlayout, text_Count, minus, plus, position, dataInnerList, minMainPrice, position);
            }

            @Override
            public void setOnViewClickListner(View plus,
                                              TextView text_Count, int position,
                                              List<DynamicKittingInner> dataInnerList) {
                plusIconClick(plus, text_Count, position, dataInnerList, minMainPrice, position);
            }

            @Override
            public void setOnViewClickListner(View deal, int position, List<DynamicKittingInner> dataInnerList) {
                dealOption(deal, position, dataInnerList);
            }
        };
    }


    private void dealOption(View deal, int position, List<DynamicKittingInner> dataInnerList) {
        // Maps the tapped row to kitchenItemArray by product id and opens the detail dialog for
        // the first match, only while dialogCount is 0. A null row, such as the padding entry, is
        // ignored.
        try {
            if (dataInnerList.get(position) != null) {
                String productId = dataInnerList.get(position).getProductId();
                for (int i = 0; i < kitchenItemArray.size(); i++) {
                    if (productId.equalsIgnoreCase(kitchenItemArray.get(i).getProductId())) {
                        if (dialogCount == 0) {
                            dialogCount = 1;
                            dealOptionDialog(kitchenItemArray, i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void plusIconClick(View plus, TextView text_inside, int position,
                               List<DynamicKittingInner> dataInnerList, String minMainPrice, int position1) {
        try {
            if (dataInnerList.get(position) != null) {
                String productId = dataInnerList.get(position).getProductId();
                for (int i = 0; i < kitchenItemArray.size(); i++) {
                    if (productId.equalsIgnoreCase(kitchenItemArray.get(i).getProductId())) {
                        if (kitchenItemArray.get(i).getCount() + Integer.parseInt(kitchenItemArray.get(i).getQtyIncrement())
                                <= Math.round(Float.parseFloat(kitchenItemArray.get(i).getInventoryQty()))) {
                            if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                                if (kitchenItemArray.get(i).getCount() + Integer.parseInt(kitchenItemArray.get(i).getQtyIncrement()) <=
                                        Integer.parseInt(kitchenItemArray.get(i).getMaxAllowedInventory())) {
                                    plusClicked(plus, text_inside, i, kitchenItemArray, minMainPrice, position1, productId);
                                } else {
                                    if (dialog == 0) {
                                        dialog = 1;
                                        inventoryCheck();
                                    }
                                }
                            } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                                plusClicked(plus, text_inside, i, kitchenItemArray, minMainPrice, position1, productId);
                            }
                        } else {
                            Toast.makeText(mContext, "No more stock available. Please check back soon.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inventoryCheck() {
        // Cancelable order-limit notice naming the category. It clears the dialog flag as soon as
        // it is shown, so a later refused plus can show it again.
        Dialog inventoryDialog;

        builder = new AlertDialog.Builder(mContext).
                setMessage("There is an order limit per customer. You may like" +
                        " to explore more interesting items in the " +
                        MyApplication.message + ".")
                .setCancelable(true)
                .setNegativeButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {
                                di.cancel();
                            }
                        });
        inventoryDialog = builder.create();
        inventoryDialog.show();
        dialog = 0;
    }

    @SuppressLint("SetTextI18n")
    private void plusClicked(View plus, TextView text_inside, int i,
                             List<DynamicKittingInner> dataInnerList, String minMainPrice, int position1, String productId) {
        dataInnerList.get(i).setCount(dataInnerList.get(i).getCount() + Integer.parseInt(dataInnerList.get(i).getQtyIncrement()));
        text_inside.setText("" + dataInnerList.get(i).getCount());
        calculateAddition();
        BigDecimal minConsider = new BigDecimal(minMainPrice).setScale(2);
        comparePrice(addedItemsTotalPrice, minConsider);
        // Yields the discount percent of the picked items against their list price; see
        // calculatePercentage.
        BigDecimal result = calculatePercentage(minStrikePrice, addedItemsTotalPrice);
        BigDecimal bvPercent = new BigDecimal(result.toString())
                .setScale(0, RoundingMode.HALF_UP);
        if (addedItemsTotalPrice.compareTo(minConsider) >= 0) {
            count = 0;
            fallInRange(addedItemsTotalPrice);
        }
        if (addedItemsTotalPrice.compareTo(BigDecimal.ZERO) == 0) {
            countDialog = 0;
        }
        for (int j = 0; j < cartList.size(); j++) {
            if (productId.equalsIgnoreCase(cartList.get(j).getProductId())) {
                DynamicKittingInner dynamicKittingInner = dataInnerList.get(i);
                if (dynamicKittingInner.getCount() > 0) {
                    int specialPrice = 0;
                    if (dynamicKittingInner.getSpecialPrice() != null && !dynamicKittingInner.getSpecialPrice().isEmpty() &&
                            !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("0") && !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("")) {
                        BigDecimal special = new BigDecimal(dynamicKittingInner.getSpecialPrice()).setScale(2);
                        specialPrice = Integer.parseInt(String.valueOf(special.intValue()));
                    } else {
                        specialPrice = Integer.parseInt(String.valueOf(new BigDecimal(0).intValue()));
                    }
                    dynamicKittingInner.setRowTotal("" + dynamicKittingInner.getCount() * specialPrice);
                    dynamicKittingInner.setCountStoreAdd(dynamicKittingInner.getCount());
                }
                cartList.set(j, dynamicKittingInner);
                break;
            }
        }
        List<DynamicKittingInner> list = CartInfoCollection.getCartItemDynamic();
        for (int k = 0; k < list.size(); k++) {
            if (productId.equalsIgnoreCase(list.get(k).getProductId())) {
                DynamicKittingInner dynamicKittingInner = dataInnerList.get(i);
                if (dynamicKittingInner.getCount() > 0) {
                    int specialPrice = 0;
                    if (dynamicKittingInner.getSpecialPrice() != null && !dynamicKittingInner.getSpecialPrice().isEmpty() &&
                            !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("0") && !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("")) {
                        BigDecimal special = new BigDecimal(dynamicKittingInner.getSpecialPrice()).setScale(2);
                        specialPrice = Integer.parseInt(String.valueOf(special.intValue()));
                    } else {
                        specialPrice = Integer.parseInt(String.valueOf(new BigDecimal(0).intValue()));
                    }
                    dynamicKittingInner.setRowTotal("" + dynamicKittingInner.getCount() * specialPrice);
                    dynamicKittingInner.setCountStoreAdd(dynamicKittingInner.getCount());
                }
                list.set(k, dynamicKittingInner);
                break;
            }
        }
    }

    private void calculateAddition() {
        // Sums the whole dynamic cart at full decimal precision, unlike updateValues. Example:
        // count 2, special 149.50, price 199.00, BV 10.5 gives total 299.00, strike 398.00 and BV
        // 21.00. BV and PV are shown rounded up to two places, and every entry needs numeric
        // special price, price, BV and PV strings.
        addedItemsTotalPrice = new BigDecimal(0);
        minStrikePrice = new BigDecimal(0);
        totalPV = new BigDecimal(0);
        totalBV = new BigDecimal(0);

        List<DynamicKittingInner> list = CartInfoCollection.getCartItemDynamic();
        for (int l = 0; l < list.size(); l++) {
            BigDecimal count = new BigDecimal(list.get(l).getCount());
            BigDecimal specialPriceAdd = new BigDecimal(list.get(l).getSpecialPrice()).setScale(2);
            BigDecimal priceMinus = new BigDecimal(list.get(l).getPrice()).setScale(2);
            specialPriceAdd = specialPriceAdd.multiply(count);
            priceMinus = priceMinus.multiply(count);
            addedItemsTotalPrice = addedItemsTotalPrice.add(specialPriceAdd);
            minStrikePrice = minStrikePrice.add(priceMinus);
            //for bv and pv calculation
            BigDecimal bv = new BigDecimal(list.get(l).getBv()).setScale(2);
            bv = bv.multiply(count);
            totalBV = totalBV.add(bv);
            //for bv and pv calculation
            BigDecimal pv = new BigDecimal(list.get(l).getPv()).setScale(2);
            pv = pv.multiply(count);
            totalPV = totalPV.add(pv);
        }
        price.setVisibility(View.VISIBLE);
        price.setText(Html.fromHtml("Price: <b>" + " ₹ " + addedItemsTotalPrice.toString() +
                "</b>"));
        txt_bv.setText(Html.fromHtml("BV: " +
                "<b>" + totalBV.setScale(2, RoundingMode.CEILING).toString() + "</b>"));
        txt_pv.setText(Html.fromHtml("PV: " +
                "<b>" + totalPV.setScale(2, RoundingMode.CEILING).toString() + "</b>"));
        if (showBVPV) {
            txt_bv.setVisibility(View.VISIBLE);
            txt_pv.setVisibility(View.VISIBLE);
        } else {
            txt_bv.setVisibility(View.GONE);
            txt_pv.setVisibility(View.GONE);
        }
    }

    private void calculateSubstraction() {
        // Same sums as calculateAddition. When the total is zero the labels show zeros instead,
        // and their visibility is left as it was.
        addedItemsTotalPrice = new BigDecimal(0);
        minStrikePrice = new BigDecimal(0);
        totalBV = new BigDecimal(0);
        totalPV = new BigDecimal(0);
        List<DynamicKittingInner> list = CartInfoCollection.getCartItemDynamic();
        for (int l = 0; l < list.size(); l++) {
            BigDecimal count = new BigDecimal(list.get(l).getCount());
            BigDecimal specialPriceAdd = new BigDecimal(list.get(l).getSpecialPrice()).setScale(2);
            BigDecimal priceMinus = new BigDecimal(list.get(l).getPrice()).setScale(2);
            specialPriceAdd = specialPriceAdd.multiply(count);
            priceMinus = priceMinus.multiply(count);
            addedItemsTotalPrice = addedItemsTotalPrice.add(specialPriceAdd);
            minStrikePrice = minStrikePrice.add(priceMinus);
            //for bv and pv calculation
            BigDecimal bv = new BigDecimal(list.get(l).getBv()).setScale(2);
            bv = bv.multiply(count);
            totalBV = totalBV.add(bv);
            BigDecimal pv = new BigDecimal(list.get(l).getPv()).setScale(2);
            pv = pv.multiply(count);
            totalPV = totalPV.add(pv);
        }

        if (addedItemsTotalPrice.compareTo(BigDecimal.ZERO) > 0) {
            price.setVisibility(View.VISIBLE);
            price.setText(Html.fromHtml("Price: <b>" + " ₹ " + addedItemsTotalPrice.toString() +
                    "</b>"));
            if (showBVPV) {
                txt_bv.setVisibility(View.VISIBLE);
                txt_pv.setVisibility(View.VISIBLE);
            } else {
                txt_bv.setVisibility(View.GONE);
                txt_pv.setVisibility(View.GONE);
            }
            txt_bv.setText(Html.fromHtml("BV: " +
                    "<b>" + totalBV.setScale(2, RoundingMode.CEILING).toString() + "</b>"));
            txt_pv.setText(Html.fromHtml("PV: " +
                    "<b>" + totalPV.setScale(2, RoundingMode.CEILING).toString() + "</b>"));
        } else {

            price.setText(Html.fromHtml("Price: <b> ₹ 0.00 </b>"));
            txt_bv.setText(Html.fromHtml("BV: <b>0</b>"));
            txt_pv.setText(Html.fromHtml("PV: <b>0</b>"));
            addedItemsTotalPrice = new BigDecimal(0);
        }
    }

    @SuppressLint("SetTextI18n")
    private void addButtonClick(View mainlayout, View buttonlayout,
                                TextView text_Count, int position,
                                List<DynamicKittingInner> dataInnerList, String minMainPrice) {
        try {
            if (dataInnerList.get(position) != null) {
                String productId = dataInnerList.get(position).getProductId();
                for (int i = 0; i < kitchenItemArray.size(); i++) {
                    if (productId.equalsIgnoreCase(kitchenItemArray.get(i).getProductId())) {
                        if (kitchenItemArray.get(i).getInventoryQty() == null || kitchenItemArray.get(i).getInventoryQty().
                                equalsIgnoreCase("") || kitchenItemArray.get(i).getInventoryQty().equalsIgnoreCase("0")) {
                            Toast.makeText(mContext, "Currently Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Adding is refused when the new count would exceed
                                // maxAllowedInventory, or the minimum it adds exceeds the stock. For
                                // example, with count 0, increment 1 and max 0, the item is refused.
                                // A non-numeric limit is only logged, and the add goes ahead.
                                if (kitchenItemArray.get(i).getCount() + Integer.parseInt(kitchenItemArray.get(i).getQtyIncrement()) > Integer.parseInt(kitchenItemArray.get(i).getMaxAllowedInventory())
                                        || Integer.parseInt(kitchenItemArray.get(i).getMinAllowedInventory()) > Math.round(Float.parseFloat(kitchenItemArray.get(i).getInventoryQty()))) {
                                    Toast.makeText(mContext, "Currently Not Available", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            addClickEvent(mainlayout, buttonlayout, text_Count, i, kitchenItemArray, minMainPrice, position);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addClickEvent(View mainlayout, View buttonlayout, TextView text_Count, int i,
                               List<DynamicKittingInner> dataInnerList, String minMainPrice, int position) {
        mainlayout.setVisibility(View.GONE);
        buttonlayout.setVisibility(View.VISIBLE);
        dataInnerList.get(i).setCount(Integer.parseInt(dataInnerList.get(i).getMinAllowedInventory()));
        text_Count.setText("" + dataInnerList.get(i).getMinAllowedInventory());
        dataInnerList.get(i).setItemCategoryId(categoryId);
        DynamicKittingInner dynamicKittingInner = dataInnerList.get(i);
        if (dynamicKittingInner.getCount() > 0) {
            int specialPrice = 0;
            if (dynamicKittingInner.getSpecialPrice() != null && !dynamicKittingInner.getSpecialPrice().isEmpty() &&
                    !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("0") && !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("")) {
                BigDecimal special = new BigDecimal(dynamicKittingInner.getSpecialPrice()).setScale(2);
                specialPrice = Integer.parseInt(String.valueOf(special.intValue()));
            } else {
                specialPrice = Integer.parseInt(String.valueOf(new BigDecimal(0).intValue()));
            }
            dynamicKittingInner.setRowTotal("" + dynamicKittingInner.getCount() * specialPrice);
            dynamicKittingInner.setCountStoreAdd(dynamicKittingInner.getCount());
        }
        cartList.add(dynamicKittingInner);
        CartInfoCollection.getCartItemDynamic().add(dynamicKittingInner);
        Logger.error("CartLisdfdfdft", "" + CartInfoCollection.getCartItemDynamic().size());
        calculateAddition();

        BigDecimal minConsider = new BigDecimal(minMainPrice).setScale(2);
        comparePrice(addedItemsTotalPrice, minConsider);
        if (addedItemsTotalPrice.compareTo(minConsider) >= 0) {
            count = 0;
            fallInRange(addedItemsTotalPrice);
        }
        if (addedItemsTotalPrice.compareTo(BigDecimal.ZERO) == 0) {
            countDialog = 0;
        }
        Logger.error("minimumPrice", "" + minimumPrice);
        // In delivery, the minimum-price alert appears only for the first dynamic cart item and
        // only while countDialog is 0. Example: minimum "500" and a first item worth 200 show the
        // alert; reaching 500 sets countDialog to 1 first, so no alert shows.
        if (addedItemsTotalPrice.compareTo(new BigDecimal(minimumPrice)) >= 0) {
            countDialog = 1;
        }
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            if (CartInfoCollection.getCartItemDynamic().size() == 1) {
                if (countDialog == 0) {
                    alertDailogMaxAmount(minimumPrice);
                }
            }
        }
    }

    /**
     * The OK handler raises countDialog, so the alert is not repeated until the total goes back to
     * zero.
     */
    private void alertDailogMaxAmount(String minimumPriceVariant) {
        Dialog maxAmountDialog = null;
        builder = new AlertDialog.Builder(mContext).
                setMessage("Please add products worth ₹" +
                        minimumPriceVariant
                        + " to be able to ADD TO BAG")
                .setCancelable(true)
                .setNegativeButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {
                                countDialog++;
                                di.cancel();
                            }
                        });
        maxAmountDialog = builder.create();
        maxAmountDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void minusButtonClick(View mainlayout,
                                  TextView text_Count, View minus, View plus, int position,
                                  List<DynamicKittingInner> dataInnerList, String minMainPrice, int position1) {
        try {
            if (dataInnerList.get(position) != null) {
                String productId = dataInnerList.get(position).getProductId();
                for (int i = 0; i < kitchenItemArray.size(); i++) {
                    if (productId.equalsIgnoreCase(kitchenItemArray.get(i).getProductId())) {
                        minusClicked(mainlayout, text_Count, minus, plus, i, kitchenItemArray, minMainPrice, productId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void minusClicked(View mainlayout,
                              TextView text_Count, View minus, View plus, int i,
                              List<DynamicKittingInner> dataInnerList, String minMainPrice, String productId) {
        // At the minimum count the item leaves the selection: count becomes 0, the passed minus
        // view is hidden and the plus view shown, and it is removed from cartList and the dynamic
        // cart. Otherwise the count drops by the increment. Example: minimum 2, increment 1, count
        // 3 becomes 2; the next minus removes it.
        if (dataInnerList.get(i) != null && dataInnerList.get(i).getCount() == Integer.parseInt(dataInnerList.get(i).getMinAllowedInventory())) {
            minus.setVisibility(View.GONE);
            plus.setVisibility(View.VISIBLE);
            int updatedCount = dataInnerList.get(i).getCount() - Integer.parseInt(dataInnerList.get(i).getMinAllowedInventory());
            dataInnerList.get(i).setCount(Math.abs(updatedCount));
            localCartList = cartList;
            //method for removing one item from the list.
            for (int j = 0; j < cartList.size(); j++) {
                if (productId.equalsIgnoreCase(cartList.get(j).getProductId())) {
                    localCartList.remove(localCartList.get(j));
                    break;
                }
            }

            cartList = localCartList;
            List<DynamicKittingInner> list = CartInfoCollection.getCartItemDynamic();
            for (int l = 0; l < list.size(); l++) {
                if (productId.equalsIgnoreCase(list.get(l).getProductId())) {
                    list.remove(l);
                    break;
                }
            }
            calculateSubstraction();
            BigDecimal minConsider = new BigDecimal(minMainPrice).setScale(2);
            comparePrice(addedItemsTotalPrice, minConsider);
            // Clears every range's shown flag after a decrease, so crossing into a range again
            // marks it afresh.
            resetFlagPos();
            if (addedItemsTotalPrice.compareTo(minConsider) >= 0) {
                count = 0;
                fallInRangeNegative(addedItemsTotalPrice);
            }
            if (addedItemsTotalPrice.compareTo(BigDecimal.ZERO) == 0) {
                countDialog = 0;
            }
        } else {
            // Math.abs keeps the count from going negative. Example: count 1 with increment 2
            // gives 1.
            int updatedCount = dataInnerList.get(i).getCount() - Integer.parseInt(dataInnerList.get(i).getQtyIncrement());
            Logger.error("dfjfjf", "" + updatedCount);
            dataInnerList.get(i).setCount(Math.abs(updatedCount));
            text_Count.setText("" + dataInnerList.get(i).getCount());
            for (int j = 0; j < cartList.size(); j++) {
                if (productId.equalsIgnoreCase(cartList.get(j).getProductId())) {
                    DynamicKittingInner dynamicKittingInner = dataInnerList.get(i);
                    if (dynamicKittingInner.getCount() > 0) {
                        int specialPrice = 0;
                        if (dynamicKittingInner.getSpecialPrice() != null && !dynamicKittingInner.getSpecialPrice().isEmpty() &&
                                !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("0") && !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("")) {
                            BigDecimal special = new BigDecimal(dynamicKittingInner.getSpecialPrice()).setScale(2);
                            specialPrice = Integer.parseInt(String.valueOf(special.intValue()));
                        } else {
                            specialPrice = Integer.parseInt(String.valueOf(new BigDecimal(0).intValue()));
                        }
                        dynamicKittingInner.setRowTotal("" + dynamicKittingInner.getCount() * specialPrice);
                        dynamicKittingInner.setCountStoreAdd(dynamicKittingInner.getCount());
                    }
                    cartList.set(j, dynamicKittingInner);
                    break;
                }
            }
            List<DynamicKittingInner> list = CartInfoCollection.getCartItemDynamic();
            for (int l = 0; l < list.size(); l++) {
                if (productId.equalsIgnoreCase(list.get(l).getProductId())) {
                    DynamicKittingInner dynamicKittingInner = dataInnerList.get(i);
                    if (dynamicKittingInner.getCount() > 0) {
                        int specialPrice = 0;
                        if (dynamicKittingInner.getSpecialPrice() != null && !dynamicKittingInner.getSpecialPrice().isEmpty() &&
                                !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("0") && !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("")) {
                            BigDecimal special = new BigDecimal(dynamicKittingInner.getSpecialPrice()).setScale(2);
                            specialPrice = Integer.parseInt(String.valueOf(special.intValue()));
                        } else {
                            specialPrice = Integer.parseInt(String.valueOf(new BigDecimal(0).intValue()));
                        }
                        dynamicKittingInner.setRowTotal("" + dynamicKittingInner.getCount() * specialPrice);
                        dynamicKittingInner.setCountStoreAdd(dynamicKittingInner.getCount());
                    }
                    list.set(l, dynamicKittingInner);
                    break;
                }
            }
            calculateSubstraction();
            BigDecimal minConsider = new BigDecimal(minMainPrice).setScale(2);
            comparePrice(addedItemsTotalPrice, minConsider);
            resetFlagPos();
            if (addedItemsTotalPrice.compareTo(minConsider) >= 0) {
                count = 0;
                fallInRangeNegative(addedItemsTotalPrice);
            }
            if (addedItemsTotalPrice.compareTo(BigDecimal.ZERO) == 0) {
                countDialog = 0;
            }
        }
    }

    private void resetFlagPos() {
        // Clears the dialog-shown flag on every promo range.
        for (int i = 0; i < MyApplication.kittingRangesLists.size(); i++) {
            MyApplication.kittingRangesLists.get(i).setDailogShownPlus(false);
        }
    }

    private void fallInRangeNegative(BigDecimal addedItemsTotalPrice) {
        // Picks the promo BV and PV from ranges whose inclusive min and max contain the total, and
        // the last match wins. When none match, the previous promo values stay. Example: ranges
        // 500–999 (10/5) and 1000–1999 (20/10) with total 1000 give 20/10. The result is shown
        // through totalPVBVSubstratct.
        for (int i = 0; i < MyApplication.kittingRangesLists.size(); i++) {
            if (addedItemsTotalPrice.compareTo(new BigDecimal(MyApplication.kittingRangesLists.get(i).getMinPrice())) >= 0 &&
                    addedItemsTotalPrice.compareTo(new BigDecimal(MyApplication.kittingRangesLists.get(i).getMaxPrice())) <= 0) {
                promoBv = new BigDecimal(MyApplication.kittingRangesLists.get(i).getPromoBv()).setScale(2, RoundingMode.CEILING);
                promoPv = new BigDecimal(MyApplication.kittingRangesLists.get(i).getPromoPv()).setScale(2, RoundingMode.CEILING);
                if (!MyApplication.kittingRangesLists.get(i).isDailogShownPlus()) {
                    MyApplication.kittingRangesLists.get(i).setDailogShownPlus(true);
                }
            }
        }
        totalPVBVSubstratct(totalBV, totalPV, promoBv, promoPv);
    }

    private void fallInRange(BigDecimal addedItemsTotalPrice) {
        // Same inclusive range match as fallInRangeNegative, shown through totalPVBVPositive. It
        // is reached only after the total meets the minimum.
        for (int i = 0; i < MyApplication.kittingRangesLists.size(); i++) {
            if (addedItemsTotalPrice.compareTo(new BigDecimal(MyApplication.kittingRangesLists.get(i).getMinPrice())) >= 0 &&
                    addedItemsTotalPrice.compareTo(new BigDecimal(MyApplication.kittingRangesLists.get(i).getMaxPrice())) <= 0) {
                promoBv = new BigDecimal(MyApplication.kittingRangesLists.get(i).getPromoBv()).setScale(2, RoundingMode.CEILING);
                promoPv = new BigDecimal(MyApplication.kittingRangesLists.get(i).getPromoPv()).setScale(2, RoundingMode.CEILING);
                if (!MyApplication.kittingRangesLists.get(i).isDailogShownPlus()) {
                    MyApplication.kittingRangesLists.get(i).setDailogShownPlus(true);
                }
            }
        }
        totalPVBVPositive(totalBV, totalPV, promoBv, promoPv);
    }

    private void fallInRangeUpdate(BigDecimal addedItemsTotalPrice) {
        // Checks only each range's lower bound, so the last range whose minimum is at or below the
        // total wins. Example: total 1500 with the ranges above gives 20/10.
        for (int i = 0; i < MyApplication.kittingRangesLists.size(); i++) {
            if (addedItemsTotalPrice.compareTo(new BigDecimal(MyApplication.kittingRangesLists.get(i).getMinPrice())) >= 0) {
                promoBv = new BigDecimal(MyApplication.kittingRangesLists.get(i).getPromoBv()).setScale(2, RoundingMode.CEILING);
                promoPv = new BigDecimal(MyApplication.kittingRangesLists.get(i).getPromoPv()).setScale(2, RoundingMode.CEILING);
            }
        }
        totalPVBVPositive(totalBV, totalPV, promoBv, promoPv);
    }

    private void totalPVBVPositive(BigDecimal totalBV, BigDecimal totalPV,
                                   BigDecimal promoBv, BigDecimal promoPv) {
        // When both promo values are non-zero, the label shows the total followed by a "+ promo"
        // part in a second colour. Otherwise it shows the plain total, rounded up to two places.
        if (promoBv.compareTo(BigDecimal.ZERO) != 0 && promoPv.compareTo(BigDecimal.ZERO) != 0) {
            String bvJustSet1 = "BV: " +
                    "<b><font color=#000000>" + totalBV.setScale(2, RoundingMode.CEILING).toString() + "</font>" +
                    " <font color=#09b900>+ " + promoBv.toString() + "</font>" + "</b>";


            String pvJustSet1 = "PV: " +
                    "<b><font color=#000000>" + totalPV.setScale(2, RoundingMode.CEILING).toString() + "</font>" +
                    " <font color=#09b900>+ " + promoPv.toString() + "</font>" + "</b>";

            txt_bv.setText(Html.fromHtml(bvJustSet1));
            txt_pv.setText(Html.fromHtml(pvJustSet1));
        } else {
            txt_bv.setText(Html.fromHtml("BV: " +
                    "<b>" + totalBV.setScale(2, RoundingMode.CEILING).toString() + "</b>"));
            txt_pv.setText(Html.fromHtml("PV: " +
                    "<b>" + totalPV.setScale(2, RoundingMode.CEILING).toString() + "</b>"));
        }
    }

    private void totalPVBVSubstratct(BigDecimal totalBV, BigDecimal totalPV,
                                     BigDecimal promoBv, BigDecimal promoPv) {
        // Same layout as totalPVBVPositive except for no space after the plus sign.
        if (promoBv.compareTo(BigDecimal.ZERO) != 0 && promoPv.compareTo(BigDecimal.ZERO) != 0) {

            String bvJustSet = "BV: " +
                    "<b><font color=#000000>" + totalBV.setScale(2, RoundingMode.CEILING).toString() + "</font>" +
                    " <font color=#09b900>+" + promoBv.toString() + "</font>" + "</b>";

            String pvJustSet = "PV: " +
                    "<b><font color=#000000>" + totalPV.setScale(2, RoundingMode.CEILING).toString() + "</font>" +
                    " <font color=#09b900>+" + promoPv.toString() + "</font>" + "</b>";

            txt_bv.setText(Html.fromHtml(bvJustSet));
            txt_pv.setText(Html.fromHtml(pvJustSet));

        } else {

            txt_bv.setText(Html.fromHtml("BV: " +
                    "<b>" + totalBV.setScale(2, RoundingMode.CEILING).toString() + "</b>"));
            txt_pv.setText(Html.fromHtml("PV: " +
                    "<b>" + totalPV.setScale(2, RoundingMode.CEILING).toString() + "</b>"));
        }
    }

    // dialog for dealopytion
    private void dealOptionDialog(List<DynamicKittingInner> dataInnerList, int position) {
        // The dialog is shown at once, and its fields are filled only when the description request
        // returns. Its cross button, wired in setValues, closes it and resets dialogCount.
        Dialog dialog;
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fragment_deal_option);
        //getting description API and setting the values of the item
        apiDescription(dialog, dataInnerList.get(position));
        dialog.show();
    }

    private void setValues(Dialog dialog, DynamicKittingInner dynamicKittingInner, String description) {
        // BV and PV stay hidden, keeping their space, when missing or "0". Weight, shown with its
        // unit, and price are rounded up to two places, and the description is rendered as HTML in
        // the WebView. Images come from the comma-separated thumbnail, for example "a.jpg,b.jpg"
        // giving two pages, or else from the single images field.
        TextView bv = (TextView) dialog.findViewById(R.id.txt_bv);
        TextView pv = (TextView) dialog.findViewById(R.id.txt_pv);
        TextView name = (TextView) dialog.findViewById(R.id.name);
        name.setText(dynamicKittingInner.getName());
        TextView price = (TextView) dialog.findViewById(R.id.price);
        TextView priceStrike = (TextView) dialog.findViewById(R.id.price_strikeout);
        LinearLayout bvPv = (LinearLayout) dialog.findViewById(R.id.lay_bv_pv);
        TextView weight = (TextView) dialog.findViewById(R.id.weight);
        WebView desc = dialog.findViewById(R.id.description);

        ImageView crosBtn = (ImageView) dialog.findViewById(R.id.crosBtn);
        crosBtn.setOnClickListener(new OnSingleClickListener() {
                                       @Override
                                       public void onSingleClick(View v) {
                                           dialogCount = 0;
                                           dialog.dismiss();
                                       }
                                   }
        );

        if (dynamicKittingInner.getBv() != null && !dynamicKittingInner.getBv().equalsIgnoreCase("") &&
                !dynamicKittingInner.getBv().equalsIgnoreCase("0")) {
            BigDecimal bvTemp = new BigDecimal(dynamicKittingInner.getBv()).setScale(2, RoundingMode.CEILING);
            bv.setVisibility(View.VISIBLE);
            bv.setText(Html.fromHtml("BV: " +
                    "<b>" + bvTemp + "</b>"));
        } else {
            bv.setVisibility(View.INVISIBLE);
        }

        if (dynamicKittingInner.getPv() != null && !dynamicKittingInner.getPv().equalsIgnoreCase("") &&
                !dynamicKittingInner.getPv().equalsIgnoreCase("0")) {
            BigDecimal pvTemp = new BigDecimal(dynamicKittingInner.getPv()).setScale(2, RoundingMode.CEILING);
            pv.setVisibility(View.VISIBLE);
            pv.setText(Html.fromHtml("PV: " +
                    "<b>" + pvTemp + "</b>"));
        } else {
            pv.setVisibility(View.INVISIBLE);
        }

        if (dynamicKittingInner.getWeight() != null && !dynamicKittingInner.getWeight().equalsIgnoreCase("") &&
                !dynamicKittingInner.getWeight().equalsIgnoreCase("0")) {
            BigDecimal weightTemp = new BigDecimal(dynamicKittingInner.getWeight()).setScale(2, RoundingMode.CEILING);
            weight.setText(Html.fromHtml("Weight: " +
                    "<b>" + weightTemp + " " + dynamicKittingInner.getUom() + "</b>"));
        }
        if (dynamicKittingInner.getSpecialPrice() != null && !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("")) {
            BigDecimal specialTemp = new BigDecimal(dynamicKittingInner.getSpecialPrice()).setScale(2, RoundingMode.CEILING);
            price.setText(Html.fromHtml("Price: <b>₹ " + specialTemp.toString() + "</b>"));
        }

        if (description != null && !description.equalsIgnoreCase("")) {
            desc.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
        }

        // Arrays.asList returns a fixed-size list, so add is only called on the fresh ArrayList in
        // the else branch.
        List<String> imagesList = new ArrayList<>();
        if (dynamicKittingInner.getThumbnailImage() != null && !dynamicKittingInner.getThumbnailImage().equalsIgnoreCase("")) {
            imagesList = Arrays.asList(dynamicKittingInner.getThumbnailImage().split(","));
        } else {
            imagesList.add(dynamicKittingInner.getImages());
        }
        ViewPager viewPagerImages = (ViewPager) dialog.findViewById(R.id.images_pager);
        LinearLayout pager_indicator1 = (LinearLayout) dialog.findViewById(R.id.viewPagerCountDots);
        KitchenCategoryViewPager viewPagerAdapter = new KitchenCategoryViewPager(mContext, imagesList, this);
        viewPagerImages.setAdapter(viewPagerAdapter);
        viewPagerImages.setCurrentItem(0);
        pageSelected1 = new PageSelected() {
            @Override
            public void onPageSelected(int i) {
                for (int i1 = 0; i1 < dotsCount1; i1++) {
                    dots1[i1].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                }
                dots1[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
            }
        };

        viewPagerImages.setOnPageChangeListener(new CircularViewPagerHandler(viewPagerImages, pageSelected1));
        setUiPageViewControl(pager_indicator1, viewPagerAdapter);
    }

    private void apiDescription(final Dialog dialog, final DynamicKittingInner dynamicKittingInner) {
        // Whatever happens, the dialog is filled. A response without data, an error code or a
        // failure passes a null description, which leaves the WebView empty.
        Logger.error("ProductId", "" + dynamicKittingInner.getProductId());
        showProgressDialog();
        networkServices.kitchenProductInfo(dynamicKittingInner.getProductId())
                .enqueue(new Callback<ProductInfoKitchen>() {
                    @Override
                    public void onResponse(Call<ProductInfoKitchen> call, Response<ProductInfoKitchen> response) {
                        if (response.isSuccessful()) {
                            hideProgressDialog();
                            ProductInfoKitchen productInfoKitchen = response.body();
                            if (productInfoKitchen != null && productInfoKitchen.getData() != null) {
                                Logger.error("Description", productInfoKitchen.getData().getDescription());
                                String description = productInfoKitchen.getData().getDescription();
                                setValues(dialog, dynamicKittingInner, description);
                            } else {
                                hideProgressDialog();
                                setValues(dialog, dynamicKittingInner, null);
                            }
                        } else {
                            hideProgressDialog();
                            setValues(dialog, dynamicKittingInner, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductInfoKitchen> call, Throwable t) {
                        hideProgressDialog();
                        setValues(dialog, dynamicKittingInner, null);
                    }
                });
    }

    private void setUiPageViewControl(LinearLayout pager_indicator1, KitchenCategoryViewPager viewPagerAdapter1) {
        // Adds one dot per dialog image and highlights the first, matching setCurrentItem(0).
        dotsCount1 = viewPagerAdapter1.getCount();
        dots1 = new ImageView[dotsCount1];

        for (int i = 0; i < dotsCount1; i++) {
            dots1[i] = new ImageView(mContext);
            dots1[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            pager_indicator1.addView(dots1[i], params);
        }

        dots1[0].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    // to calculate the percentage
    public BigDecimal calculatePercentage(BigDecimal obtained, BigDecimal total) {
        // Returns (obtained − total) / obtained × 100, with the division rounded up to two places,
        // or zero when either value is zero. Example: strike 400 and total 300 give 0.25, then
        // 25.00.
        BigDecimal value = new BigDecimal(0);
        if (obtained.compareTo(BigDecimal.ZERO) != 0 && total.compareTo(BigDecimal.ZERO) != 0) {
            value = ((obtained.subtract(total)).divide(obtained, 2, RoundingMode.CEILING)).multiply(new BigDecimal(100));
        }
        return value;
    }

    //for comparing the eligibility of minimum total and the addition
    private void comparePrice(BigDecimal addedTotal, BigDecimal minTotal) {
        // For delivery, both buttons turn on once the total is at or above the minimum. Example:
        // minimum 500 with total 499.99 stays disabled. For store pickup only a positive minimum
        // is checked. Each enable attaches fresh click listeners.
        if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            if (minTotal.compareTo(addedTotal) > 0) {
                button_addtocart.setClickable(false);
                button_addtocart.setBackgroundResource(R.drawable.disabled_button);
                button_addtocart.setTextColor(mContext.getResources().getColor(R.color.white));
                button_buynow.setClickable(false);
                button_buynow.setBackgroundResource(R.drawable.disabled_button);
                button_buynow.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                button_addtocart.setClickable(true);
                button_addtocart.setBackgroundResource(R.drawable.button_addtocart);
                button_addtocart.setTextColor(mContext.getResources().getColor(R.color.white));
                button_buynow.setClickable(true);
                button_buynow.setBackgroundResource(R.drawable.button_buynow);
                button_buynow.setTextColor(mContext.getResources().getColor(R.color.green));
                addToCartClickDK();
                buyNowClickDK();
            }
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
            Logger.error("MinimumPriceAndroidMEERA", minTotal.toString());
            if (minTotal.compareTo(BigDecimal.ZERO) > 0) {
                button_addtocart.setClickable(true);
                button_addtocart.setBackgroundResource(R.drawable.button_addtocart);
                button_addtocart.setTextColor(mContext.getResources().getColor(R.color.white));
                button_buynow.setClickable(true);
                button_buynow.setBackgroundResource(R.drawable.button_buynow);
                button_buynow.setTextColor(mContext.getResources().getColor(R.color.green));
                addToCartClickDK();
                buyNowClickDK();
            } else {
                button_addtocart.setClickable(false);
                button_addtocart.setBackgroundResource(R.drawable.disabled_button);
                button_addtocart.setTextColor(mContext.getResources().getColor(R.color.white));
                button_buynow.setClickable(false);
                button_buynow.setBackgroundResource(R.drawable.disabled_button);
                button_buynow.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

    public void showImage(String path) {
        // A path matching a brand banner applies that banner's brand ids as the brand filter, for
        // example "3,7" giving ["3","7"]. It then reloads from page 0 or 1 without rebuilding
        // banners and returns. Any other path opens a zoomable preview, with Picasso's placeholder
        // used for null, "" or "null".
        if (MyApplication.brandBanners != null) {
            List<BrandBanner> list = MyApplication.brandBanners;
            for (int i = 0; i < list.size(); i++) {
                if (path != null && path.equalsIgnoreCase(list.get(i).getPath())) {
                    ArrayList<String> temp = new ArrayList<>();
                    if (list.get(i).getBrandId().contains(",")) {
                        String[] splits = list.get(i).getBrandId().split(",");
                        for (int j = 0; j < splits.length; j++) {
                            temp.add(splits[j]);
                        }
                    } else {
                        temp.add(list.get(i).getBrandId());
                    }
                    MyApplication.filterDataBrand.put("brand", temp);
                    populateBanner = false;
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        showProgressDialog();
                        if (isBuyNowDynamicEdit) {
                            MyApplication.butnowCartItemArray.clear();
                        }
                        MyApplication.cartItemArray.clear();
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
                        kitchenCategoryAPIHit();
                    } else {
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }
        }
        final AlertDialog dialog;
        View view = LayoutInflater.from(mContext).inflate(R.layout.image_preview, null);
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        final TouchImageView img_preview = view.findViewById(R.id.image_preview);
        img_preview.setAlertDialog(dialog);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        if (path != null && !path.equals("") && !path.equals("null")) {
            Picasso.with(mContext)
                    .load(path)
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .into(img_preview);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .into(img_preview);
        }

        dialog.setView(view);
        dialog.show();

    }

    private void addToCartClickDK() {
        // Records an analytics event with the distributor id. If the cart already holds items, it
        // goes straight to the consistency dialog; otherwise the delivery PIN is confirmed first.
        button_addtocart.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger.error("categotryid", "categotryid" + categoryId);
                MyApplication.categoryIdKitchen = categoryId;
                MyApplication.DkCategoryId = categoryId;
                MyApplication.getInstance().trackEvent("Add-To-Cart", "Kitchen Product", "Kitchen Page", myPrefs.getDistributor_Id());
                if (AppUtils.isCartHavingItems()) {
                    showConsistencyDialog("AddToCart");
                } else {
                    showPincodeConsirmationDialog("AddToCart");
                }
            }
        });
    }

    private void showPincodeConsirmationDialog(final String from) {
        // "Change" leads to the warehouse screen. OK goes on to the consistency dialog, or
        // straight to the final add. For buy-now the message adds that changing empties the cart.
        String msg = "You have selected delivery at PIN Code " + myPrefs.getPinCode() + ".\nAre you sure?";
        msg = from.equalsIgnoreCase("BuyNow") ? msg + " \nIf you select “Change”, your cart will be empty." : msg;
        Dialog pincodeDialog;
        builder = new AlertDialog.Builder(mContext).
                setMessage(msg)
                .setCancelable(true)
                .setNegativeButton("Change",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {
                                landToWarehouse();

                            }
                        })
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {
                                di.cancel();
                                if (showConsistencyConfirmationDialog) {
                                    showConsistencyDialog(from);
                                } else {
                                    if (from.equalsIgnoreCase("BuyNow")) {
                                        finalAddToBagBuyNow();
                                    } else {
                                        finalAddToBag();
                                    }
                                }
                            }
                        });
        pincodeDialog = builder.create();
        pincodeDialog.show();
    }

    private void showConsistencyDialog(final String from) {
        // Checks the second tier first, then the first. Above the second amount, a final
        // congratulation is shown once with only OK, which continues. At or below the first amount
        // it says how much is missing, for example first 1000 and total 800 give "Shop for ₹200.00
        // more". In the non-final dialogs Cancel continues to the add while OK only closes. When
        // there is no message to show, it continues directly.
        Boolean isDone = false;
        Boolean isFinalEligible = false;
        String msg = "";
        if (secondConsistencyAmt != null && addedItemsTotalPrice.compareTo(secondConsistencyAmt) > 0) {
            if (isFinalConsistencyEligibleDialogDisplayed == false) {
                isDone = true;
                isFinalEligible = true;
                msg = "Congratulations! Now, you are eligible for ₹" + secondConsistencyAmt + " Consistency.";
                isFinalConsistencyEligibleDialogDisplayed = true;
            }
        } else if (firstConsistencyAmt == null) {
            // Without a consistency amount no message is shown.
        } else if (addedItemsTotalPrice.compareTo(firstConsistencyAmt) > 0) {
            if (isSecondConsistencyDialogDisplayed == false) {
                isDone = true;
                // With a two-value consistency amount this branch also shows the gap to the
                // second tier. For example, first 1000, second 2000 and total 1500 give
                // "Shop for ₹500.00 more".
                if (secondConsistencyAmt != null) {
                    BigDecimal temp = secondConsistencyAmt.subtract(addedItemsTotalPrice);
                    msg = "Congratulations! Now, you are eligible for ₹" + firstConsistencyAmt + " Consistency. Shop for"
                            + " ₹" + temp + " more for ₹" + secondConsistencyAmt + " Consistency.";
                } else {
                    msg = "Congratulations! Now, you are eligible for ₹" + firstConsistencyAmt + " Consistency.";
                }
                isSecondConsistencyDialogDisplayed = true;
            }
        } else {
            if (isFirstConsistencyDialogDisplayed == false) {
                isDone = true;
                BigDecimal temp = firstConsistencyAmt.subtract(addedItemsTotalPrice);
                msg = "Shop for ₹" + temp + " more for ₹" + firstConsistencyAmt + " Consistency.";
                isFirstConsistencyDialogDisplayed = true;
            }
        }

        if (isDone) {
            Dialog dialog;
            builder = new AlertDialog.Builder(mContext).
                    setMessage(msg)
                    .setCancelable(false);
            if (isFinalEligible) {
                builder.setNegativeButton(null, null
                )
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface di, int id) {
                                        if (from.equalsIgnoreCase("BuyNow")) {
                                            finalAddToBagBuyNow();
                                        } else {
                                            finalAddToBag();
                                        }
                                        di.cancel();

                                    }
                                });
            } else {
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {
                                if (from.equalsIgnoreCase("BuyNow")) {
                                    finalAddToBagBuyNow();
                                } else {
                                    finalAddToBag();
                                }
                                di.cancel();
                            }
                        })
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface di, int id) {
                                        di.cancel();
                                    }
                                });
            }
            dialog = builder.create();
            dialog.show();
        } else {
            if (from.equalsIgnoreCase("BuyNow")) {
                finalAddToBagBuyNow();
            } else {
                finalAddToBag();
            }
        }
    }

    private void finalAddToBag() {
        //for edit the cart
        if (editCartRange.equalsIgnoreCase("editCartRange")) {
            itemAlreadyinCart();
        } else {
            if (getDynamicProductsInCartCount() == 0) {
                addToCart();
            } else {
                itemAlreadyinCart();
            }
        }
    }

    private void finalAddToBagBuyNow() {
        // Edit mode or buy-now edit mode goes through itemAlreadyinBuyNowCart, which also opens
        // the cart screen; otherwise buyNow runs alone.
        if (editCartRange.equalsIgnoreCase("editCartRange") || isBuyNowDynamicEdit) {
            itemAlreadyinBuyNowCart();
        } else {
            buyNow();
        }
    }

    private void itemAlreadyinCart() {
        // OK adds the items. In cart-edit mode it also pops every back stack entry, resets the
        // static edit mode, and puts a new CartFragment into container_cart.
        // commitAllowingStateLoss lets that commit go through even after the activity's state was
        // saved.
        Dialog dialog;
        builder = new AlertDialog.Builder(mContext).
                setMessage("Hey, You already have an active cart. You may like to edit it.")
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {
                                di.cancel();
                            }
                        })
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {

                                addToCart();

                                // For navigating to cart fragment
                                if (editCartRange.equalsIgnoreCase("editCartRange")) {
                                    FragmentManager fm1 = getActivity().getSupportFragmentManager();
                                    for (int i = 0; i < fm1.getBackStackEntryCount(); ++i) {
                                        fm1.popBackStack();
                                    }
                                    editCartRange = "dealCategoryAdapter";
                                    if (isBuyNowDynamicEdit) {
                                        MyApplication.isBuyNowDynamic = false;
                                    }
                                    android.support.v4.app.Fragment cartFragment = new CartFragment();
                                    fm1.beginTransaction().replace(R.id.container_cart, cartFragment, "cart").commitAllowingStateLoss();
                                }
                                di.cancel();
                            }
                        });
        dialog = builder.create();
        dialog.show();
    }

    private void itemAlreadyinBuyNowCart() {
        // Sets buy-now edit mode before buyNow, so buyNow's callback only refreshes the menu
        // instead of opening CartActivity. It then clears the back stack and shows a new
        // CartFragment with the buy-now flag set.
        isBuyNowDynamicEdit = true;
        buyNow();
        FragmentManager fm1 = getActivity().getSupportFragmentManager();
        for (int i = 0; i < fm1.getBackStackEntryCount(); ++i) {
            fm1.popBackStack();
        }
        editCartRange = "dealCategoryAdapter";
        MyApplication.isBuyNowDynamic = true;
        android.support.v4.app.Fragment cartFragment = new CartFragment();
        fm1.beginTransaction().replace(R.id.container_cart, cartFragment, "cart").commitAllowingStateLoss();
    }

    private void buyNowClickDK() {
        // Browse mode only shows a "not available" toast. Buy-now edit mode skips the PIN
        // confirmation.
        button_buynow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                    MyApplication.getInstance().trackEvent("Buy-Now", "Kitchen Product", "Kitchen Page", myPrefs.getDistributor_Id());
                    if (isBuyNowDynamicEdit) {
                        showConsistencyDialog("BuyNow");
                    } else {
                        showPincodeConsirmationDialog("BuyNow");
                    }
                } else {
                    Toast.makeText(mContext, R.string.service_not_available, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void addToCart() {
        // Flags every dynamic cart item as added, which makes it count in the badge. It stores the
        // subtotal in the delivery or store-pickup field and notifies with a non-negative count,
        // which refreshes the badge through invalidateOptionsMenu.
        try {
            MyApplication.subTotalDynamicKitting = "0";
            List<DynamicKittingInner> list = CartInfoCollection.getCartItemDynamic();
            for (int l = 0; l < list.size(); l++) {
                list.get(l).setAddedInCart(true);
            }
            if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                MyApplication.subTotalDynamicKitting = String.valueOf(addedItemsTotalPrice.setScale(2).toString());
                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartItemDynamic().size(),
                        "fmcg");
                Toast.makeText(mContext, MyApplication.message + " Added to cart", Toast.LENGTH_SHORT).show();
            } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                MyApplication.subTotal = String.valueOf(addedItemsTotalPrice.setScale(2).toString());
                Logger.error("AndroidCurrent", CartInfoCollection.getCartItemDynamic().size() + "Meera" +
                        CartInfoCollection.getCartInfoDetailsList().size());
                mAdapterCallback.onMethodCallback(CartInfoCollection.getCartItemDynamic().size(),
                        "storePickUp");
                Toast.makeText(mContext, MyApplication.message + " Added to cart", Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }


    private void buyNow() {
        // Appends to the buy-now cart every cartList item with a positive count whose product id
        // is not already there. Example: cartList A and B with A already present appends only B.
        // The items are marked dynamic "1", and a final −1 callback opens CartActivity in buy-now
        // mode.
        try {
            ArrayList<DynamicKittingInner> temp = new ArrayList<>();
            temp.clear();
            List<DynamicKittingInner> buyNowList = BuyNowCartInfoCollection.getCartItemDynamicBuyNow();
            for (int k = 0; k < cartList.size(); k++) {
                boolean brake = false;
                for (int l = 0; l < buyNowList.size(); l++) {
                    if (cartList.get(k).getProductId() != null && cartList.get(k).getProductId().equalsIgnoreCase(buyNowList.get(l).getProductId())) {
                        brake = true;
                        break;
                    }
                }
                if (!brake) {
                    DynamicKittingInner dynamicKittingInner = cartList.get(k);
                    if (dynamicKittingInner.getCount() > 0) {
                        int specialPrice = 0;
                        if (dynamicKittingInner.getSpecialPrice() != null && !dynamicKittingInner.getSpecialPrice().isEmpty() &&
                                !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("0") && !dynamicKittingInner.getSpecialPrice().equalsIgnoreCase("")) {
                            BigDecimal special = new BigDecimal(dynamicKittingInner.getSpecialPrice()).setScale(2);
                            specialPrice = Integer.parseInt(String.valueOf(special.intValue()));
                        } else {
                            specialPrice = Integer.parseInt(String.valueOf(new BigDecimal(0).intValue()));
                        }
                        dynamicKittingInner.setRowTotal("" + dynamicKittingInner.getCount() * specialPrice);
                        dynamicKittingInner.setDynamicKitting("1");
                        dynamicKittingInner.setCountStoreBuy(dynamicKittingInner.getCount());
                        dynamicKittingInner.setItemCategoryId(dynamicKittingInner.getItemCategoryId());
                        temp.add(dynamicKittingInner);
                    }
                }
            }
            BuyNowCartInfoCollection.getCartItemDynamicBuyNow().addAll(temp);
            if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                MyApplication.subTotalDynamicKitting = String.valueOf(addedItemsTotalPrice.setScale(2).toString());
                mAdapterCallback.onMethodCallback(-1, "fmcg");
            } else if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                MyApplication.subTotal = String.valueOf(addedItemsTotalPrice.setScale(2).toString());
                mAdapterCallback.onMethodCallback(-1, "storePickUp");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void calculateBVAdd(BigDecimal bvPrice) {
        // Adds one item's BV to the running total and redraws the label, rounded up to two places;
        // updateValues calls it once per matched item.
        totalBV = totalBV.add(bvPrice);
        txt_bv.setText(Html.fromHtml("BV: " +
                "<b>" + totalBV.setScale(2, RoundingMode.CEILING).toString() + "</b>"));
    }

    private void calculatePVAdd(BigDecimal pvPrice) {
        totalPV = totalPV.add(pvPrice);
        txt_pv.setText(Html.fromHtml("PV: " +
                "<b>" + totalPV.setScale(2, RoundingMode.CEILING).toString() + "</b>"));
    }

    @Override
    public void onMethodCallback(int count, String origin) {
        if (count < 0 && !isBuyNowDynamicEdit) {
            if (count == -1) {
                Intent intent = new Intent(mContext, CartActivity.class);
                if (origin.equalsIgnoreCase("whitegoods")) {
                    intent.putExtra("buy_now_whitegoods", "1");
                } else if (origin.equalsIgnoreCase("nfmcg")) {
                    intent.putExtra("buy_now", "1");
                } else if (origin.equalsIgnoreCase("fmcg")) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vbdfloatingButton:
                vbdFloatingButtonClick();
                break;
            case R.id.sortLayout:
                sortClickDynamic();
                break;
            case R.id.filterLayout:
                filterClickDynamic();
                break;
        }
    }

    private void vbdFloatingButtonClick() {
        // The floating button toggles the bottom sheet between shown and hidden.
        if (bottomBarsheet.getVisibility() == View.GONE) {
            showViews();
        } else {
            hideViews();
        }
    }

    private void showViews() {
        // Slides the sheet back to its place, making it visible as the animation starts.
        bottomBarsheet.animate().translationX(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bottomBarsheet.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).setInterpolator(new DecelerateInterpolator(1.f)).start();
    }

    private void hideViews() {
        // Slides the sheet right by its own width, for example 300 px, and sets it to GONE only
        // when the animation ends.
        bottomBarsheet.animate().translationX(bottomBarsheet.getWidth()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bottomBarsheet.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).setInterpolator(new DecelerateInterpolator(1.f)).start();
    }

    private void sortClickDynamic() {
        // Sort options come from the filter response. Before it arrives the list is null, and only
        // a failure toast is shown.
        ArrayList<SortData> sortDataArrayList1 = MyApplication.sortDataArrayList;
        if (sortDataArrayList1 != null) {
            dialogSorting(sortDataArrayList1);
        } else {
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
        }
    }

    private void dialogSorting(ArrayList<SortData> sortDataArrayList) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.sort_dialog);
        setRecyclerView(dialog, sortDataArrayList);
        dialog.show();
    }


    //setting the items for the sort and setting the onclick listener
    private void setRecyclerView(final Dialog alertDialog, final ArrayList<SortData> sortDataValue) {
        // The click listener is built first, because the adapter receives the
        // recyclerClickListener field as it is at construction.
        clickListenerSorting(sortDataValue, alertDialog);
        RecyclerView sortRecycler = alertDialog.findViewById(R.id.sortRecycler);
        sortRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        SortAdapterRecycler adapter = new SortAdapterRecycler(getActivity(), sortDataValue, recyclerClickListener);
        sortRecycler.setAdapter(adapter);
    }

    //sort item click listener
    private void clickListenerSorting(final ArrayList<SortData> sortDataValue, final Dialog alertDialog) {
        // Stores the chosen sort code. Search mode restarts the search at page 1. Otherwise the
        // lists, counters and in-cart id arrays are cleared and the category reloads from page 1,
        // so in-cart items are not fetched first.
        recyclerClickListener = new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                MyApplication.sortingBasis = sortDataValue.get(position).getCode();

                if (MyApplication.isDkSearch) {
                    MyApplication.totalPageKit = 0;
                    MyApplication.totalSizeKit = 0;
                    MyApplication.curntPageKit = 1;
                    progressDialog.show();
                    new SearchPaginationDk(mContext, BrandWiseKitchenCategoryFragment.this)
                            .searchPaginationData(MyApplication.currentDkSearchQuery);
                    alertDialog.dismiss();
                } else {
                    kitchenItemArray.clear();
                    MyApplication.kitchenItemsArrayList.clear();
                    MyApplication.curntPageKit = 1;
                    MyApplication.totalPageKit = 0;
                    MyApplication.totalSizeKit = 0;
                    MyApplication.isLoadMoreKit = true;
                    MyApplication.cartItemArray.clear();
                    MyApplication.butnowCartItemArray.clear();
                    clearAllData(false);
                    alertDialog.dismiss();
                }
            }
        };
    }

    /**
     * The three filter events and onSuccess all end in afterDataArrival on the main thread. Events
     * arrive only between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterAppliedEvent(FilterAppliedKitchen dailyDealFilterAppliedEvent) {
        afterDataArrival();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FilterAppliedKitchenSearch(FilterAppliedKitchenSearch dailyDealFilterAppliedEvent) {
        afterDataArrival();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterDataNull(FilterDataNullAppliedKitchen dailyDealFilterAppliedEvent) {
        afterDataArrival();
    }

    @Override
    public void onSuccess() {
        afterDataArrival();
    }

    private void afterDataArrival() {
        // Rebuilds the carousel, then refills kitchenItemArray from the search results or from the
        // shared category list. Nulls are stripped from the shared list, and a trailing null is
        // appended again when exactly one item remains.
        displayCarousel();
        try {
            if (MyApplication.isDkSearch) {
                kitchenItemArray.clear();
                kitchenItemArray.addAll(MyApplication.dailyDealListDynamicMainSearch);
                updateAdapter(kitchenItemArray);
            } else {
                kitchenItemArray.clear();

                if (MyApplication.kitchenItemsArrayList != null && MyApplication.kitchenItemsArrayList.size() > 0) {
                    MyApplication.kitchenItemsArrayList.removeAll(Collections.singleton(null));
                }

                kitchenItemArray.addAll(MyApplication.kitchenItemsArrayList);

                if (MyApplication.kitchenItemsArrayList != null &&
                        MyApplication.kitchenItemsArrayList.size() == 1) {
                    kitchenItemArray.add(null);
                }

                updateAdapter(kitchenItemArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAdapter(List<DynamicKittingInner> dataInnerList) {
        // Only re-attaches and notifies the existing adapter, so nothing is attached if none was
        // built yet. The progress dialog is hidden 100 ms later.
        if (dataInnerList != null && dataInnerList.size() > 0) {
            dealRecycler.setVisibility(View.VISIBLE);
            noItem.setVisibility(View.GONE);
            if (adapterDynamicKitting != null) {
                dealRecycler.setAdapter(adapterDynamicKitting);
                adapterDynamicKitting.notifyDataSetChanged();
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    hideProgressDialog();
                }
            }, 100);

        } else {
            noResult("No data Found");
            hideProgressDialog();
        }
    }

    private void filterClickDynamic() {
        // Opens the filter sheet only when filter definitions have arrived, and marks the filter
        // as coming from this category screen.
        MyApplication.categoryIdKitchen = categoryId;
        searchView.clearFocus();
        if (filterDataHashMapBrand != null && !filterDataHashMapBrand.isEmpty()) {
            MyApplication.isKitchenCategory = true;
            FilterFragmentBrand filterFragment1 = new FilterFragmentBrand();
            filterFragment1.show(getFragmentManager(), filterFragment1.getTag());
        }
        Logger.error("FilterData1", "" + MyApplication.filterDataBrand);
    }


    @Override
    public void onError(String errorMsg) {
        hideProgressDialog();
        noResult(errorMsg);
    }

    @Override
    public void onPause() {
        // Matches the register in onResume, so a paused fragment receives no filter events.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    private void noResult(String failure) {
        // Hides the list, shows the no-item text and slides the bottom sheet away.
        dealRecycler.setVisibility(View.GONE);
        noItem.setVisibility(View.VISIBLE);
        hideViews();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query.length() >= 3) {
            if (NetworkUtilities.isConnectionAvailable(mContext)) {
                MyApplication.isDkSearch = true;
                MyApplication.sortingBasis = "";
                MyApplication.filterDataBrand.clear();
                progressDialog.show();
                MyApplication.currentDkSearchQuery = query;
                performFilterAPI(query.trim());
            } else {
                Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning true marks each text change as handled, so typing alone triggers no search.
        return true;
    }

    private void performFilterAPI(String query1) {
        // Restarts counters at page 1 with no in-cart ids, so search results start at the first
        // page.
        MyApplication.totalSizeKit = 0;
        MyApplication.totalPageKit = 0;
        MyApplication.curntPageKit = 1;
        MyApplication.cartItemArray.clear();
        new SearchQueryDkApi(mContext, this)
                .searchQueryDkAPI(query1);
    }

    @Override
    public void onCarouselItemClick(OptionData data) {
        try {
            MyApplication.kitchenItemsArrayList.clear();
            MyApplication.cartItemArray.clear();
            if (isBuyNowDynamicEdit) {
                MyApplication.butnowCartItemArray.clear();
            }
            MyApplication.cartItemArray = StaticUtils.cartIdArray(CartInfoCollection.getCartItemDynamic());
            if (MyApplication.cartItemArray.size() > 0) {
                MyApplication.curntPageKit = 0;
            } else {
                MyApplication.curntPageKit = 1;
            }
            MyApplication.totalSizeKit = 0;
            MyApplication.totalPageKit = 0;
            MyApplication.isLoadMoreKit = true;

            updateAllFiltersAppliedArr(data);
            updateTopFiltersAppliedArr(data);
            paginationDynamicKit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAllFiltersAppliedArr(OptionData data) {
        Logger.error("showImage", "showImage 1 " + MyApplication.filterDataBrand);
        // A selected value is appended under its filter code and a deselected one removed, and a
        // code whose list empties is dropped. Example: {"brand":["3"]} with "3" deselected becomes
        // empty and isFilterAppliedKitchen false. Selecting a value already present adds a second
        // copy.
        HashMap<String, ArrayList<String>> tempMap = MyApplication.filterDataBrand;
        ArrayList<String> tempArr = tempMap.get(data.getCode());
        if (data.isSelected()) {
            if (tempArr == null) {
                tempArr = new ArrayList<>();
                tempArr.add(data.getValue());
            } else {
                tempArr.add(data.getValue());
            }
            tempMap.put(data.getCode(), tempArr);
        } else {
            if (tempArr != null) {
                tempArr.remove(data.getValue());
            }
            if (tempArr != null && tempArr.size() == 0) {
                tempMap.remove(data.getCode());
            }

        }
        if (tempMap != null && tempMap.size() > 0) {
            MyApplication.isFilterAppliedKitchen = true;
        } else {
            MyApplication.isFilterAppliedKitchen = false;
        }

        Logger.error("showImage", "showImage 2 " + MyApplication.filterDataBrand);
    }

    private void updateTopFiltersAppliedArr(OptionData data) {
        Logger.error("showImage", "showImage 3 " + MyApplication.topFilterAppliedBrandDK);
        // Same update as updateAllFiltersAppliedArr on the map of top-carousel filters, without
        // touching the applied flag.
        HashMap<String, ArrayList<String>> tempMap = MyApplication.topFilterAppliedBrandDK;
        ArrayList<String> tempArr = tempMap.get(data.getCode());
        if (data.isSelected()) {
            if (tempArr == null) {
                tempArr = new ArrayList<>();
                tempArr.add(data.getValue());
            } else {
                tempArr.add(data.getValue());
            }
            tempMap.put(data.getCode(), tempArr);
        } else {
            if (tempArr != null) {
                tempArr.remove(data.getValue());
            }
            if (tempArr != null && tempArr.size() == 0) {
                tempMap.remove(data.getCode());
            }

        }
        Logger.error("showImage", "showImage 4 " + MyApplication.topFilterAppliedBrandDK);
    }
}
