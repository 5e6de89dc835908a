/*
 * Holds app-wide state and startup wiring: many public static fields act as shared mutable storage
 * that screens read and write directly for user details, cart, checkout, coupon, filter, sort,
 * search, order-list and paging state. onCreate runs once per process before any activity starts.
 * It locks every activity to portrait, starts the async security provider update, Crashlytics,
 * Firebase topic subscription and the Analytics tracker, and in debuggable builds copies the app
 * database to Downloads. The track methods then send screen, exception and event hits through the
 * tracker that onCreate initialized, and getInstance returns the object stored during onCreate.
 */
package com.priralio.vestigedeal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.priralio.vestigedeal.adapter.SortDataAccount;
import com.priralio.vestigedeal.googleanalytics.AnalyticsTrackers;
import com.priralio.vestigedeal.helper.ActivityLifecycleAdapter;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.model.BrandBanner;
import com.priralio.vestigedeal.model.CategoryList;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.model.DailyDealList;
import com.priralio.vestigedeal.model.DistributorDetailList;
import com.priralio.vestigedeal.model.FutureDealDetailsList;
import com.priralio.vestigedeal.model.InnerValueDataVBD;
import com.priralio.vestigedeal.model.KittingRange;
import com.priralio.vestigedeal.model.MyOrdersList;
import com.priralio.vestigedeal.model.OrderDetailItemDTO;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.ShipmentItem;
import com.priralio.vestigedeal.model.WishCategoryDetailList;
import com.priralio.vestigedeal.model.WishDealsList;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.model.dynamickittingpojo.DailyDealDynamicInner;
import com.priralio.vestigedeal.model.dynamickittingpojo.DailyDealListDynamicOne;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.model.filterretrofitmodel.InnerValueData;
import com.priralio.vestigedeal.model.filterretrofitmodel.SortData;
import com.priralio.vestigedeal.model.helpstate.DataStateStoreList;
import com.priralio.vestigedeal.model.myaccount.myorder.FiltersData;
import com.priralio.vestigedeal.model.mysearchresult.MySearchDataInner;
import com.priralio.vestigedeal.model.recommendbeans.RecommendDetailSub;
import com.priralio.vestigedeal.model.searchnormal.InnerValueDataNonKitchen;
import com.priralio.vestigedeal.model.searchnormal.SortDataNonKitchen;
import com.priralio.vestigedeal.warehouse.beans.PincodeInnerData;
import com.priralio.vestigedeal.warehouse.beans.StorePickup;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extending MultiDexApplication lets the app load classes split across several dex files on
 * platforms without native multidex support. The static fields below live as long as the process,
 * so a value written on one screen stays visible on every later screen until code assigns it again
 * or the process is recreated.
 */
public class MyApplication extends MultiDexApplication {

    /**
     * None of these static fields is guarded by a lock or marked volatile, so their values are
     * only reliably seen when they are read and written on the same thread.
     */
    public static boolean isShowShppingText;
    public static String OTP;
    public static String mobileNo;
    public static String emailID;
    public static String fName;
    public static String lName;
    public static String shppingText;
    public static String popupContent;
    /**
     * currentWarehouse starts as "" rather than null, like the other String fields given ""
     * initializers, so string methods can be called on it before any assignment; String fields
     * with no initializer, such as OTP or distributorID, start null.
     */
    public static String currentWarehouse = "";

    public static String distributorID;
    public static String customerID;
    public static String message;
    public static String subTotal;
    /**
     * kittingRangesLists, childArrayList and childArrayDetailPage have no initializer and stay
     * null until assigned, unlike the collections further down that start empty.
     */
    public static List<KittingRange> kittingRangesLists;
    public static ArrayList<DailyDealDetailsDTO> childArrayList;
    public static ArrayList<OrderDetailItemDTO> childArrayDetailPage;
    public static int consistecncyAchieved;
    public static String popupEnabled;
    public static String subTotalDynamicKitting;
    public static String subTotalWhiteGoods;
    public static String cartTotal;
    public static String minimumPrice;
    public static String statesSelected;
    public static String selectedCode;
    public static String selectedCodeItem;
    public static String extraStoreCreditGrandTotal = "";
    public static String thumbnail;
    public static Date time_stamp;
    public static String extraStoreCreditSubTotal = "";

    /**
     * Collections created at class load start empty, so callers can iterate over them or add to
     * them without a null check; each of these maps pairs a String key with a list of String
     * values.
     */
    public static HashMap<String, ArrayList<String>> filterDataVbd = new HashMap<String, ArrayList<String>>();
    public static boolean vbdFilterApplied = false;
    public static int totalSize;
    public static int totalPage;
    public static ArrayList<DistributorDetailList> distributorDetailLists = new ArrayList<DistributorDetailList>();
    public static ArrayList<SortDataAccount> sortDataArrayListVBD = new ArrayList<SortDataAccount>();
    public static LinkedHashMap<String, InnerValueDataVBD> filterDataHashMapVBD = new LinkedHashMap<>();
    public static ArrayList<DailyDealDetailsList> dailyDealDetailsLists = new ArrayList<DailyDealDetailsList>();
    public static ArrayList<DailyDealDetailsList> recommendedDeals = new ArrayList<DailyDealDetailsList>();
    public static ArrayList<MySearchDataInner> productSearchResultList = new ArrayList<MySearchDataInner>();
    public static ArrayList<DailyDealDetailsList> productSearchList = new ArrayList<DailyDealDetailsList>();
    public static ArrayList<DailyDealList> productSearchMainList = new ArrayList<DailyDealList>();
    public static ArrayList<DailyDealDetailsList> productSearchMainListPage = new ArrayList<DailyDealDetailsList>();
    
    
    public static ArrayList<RecommendDetailSub> recommendedDealsItems = new ArrayList<RecommendDetailSub>();
    public static ArrayList<FutureDealDetailsList> futureDealDetailsLists = new ArrayList<FutureDealDetailsList>();
    public static ArrayList<MyOrdersList> myOrdersLists = new ArrayList<MyOrdersList>();
    
    /**
     * isBuyNow and the other fields declared as boxed Boolean start at false, so unboxing them in
     * a condition does not throw unless something later assigns null.
     */
    public static Boolean isBuyNow = false;
    
    public static boolean isBuyNowDynamic = false;
    public static boolean isBuyNowWhiteGoods = false;
    
    public static ArrayList<WishCategoryDetailList> wishCategoryDetailLists = new ArrayList<WishCategoryDetailList>();
    public static ArrayList<WishDealsList> wishDealsLists = new ArrayList<WishDealsList>();
    /**
     * mCheckedPos starts at -1, a value no zero-based list position can take;
     * sortCheckedValueAccount, lastSelectedPosition and currentSelected start the same way.
     */
    public static int mCheckedPos = -1;
    public static CustomerAddress cartCustomerAddress;
    public static int is_address_add_edit = 0;
    public static CustomerAddress defaultCustomerAddress;
    public static String categoryIdCurrent;
    public static String categoryIdDist = "";
    /**
     * customerCredit holds a number as text and starts as "0"; isStoreCredit, isOTP and isLoginOtp
     * likewise hold "0" as strings, so comparisons against them need equals rather than ==.
     */
    public static String customerCredit = "0";
    public static String extrastoreCredit = "";
    public static String extraDiscount = "";
    public static String extraBv = "";
    public static String extraBVText = "";
    public static List<ShipmentItem> shipmentItemList = new ArrayList<>();
    public static CustomerAddress distributorCartAddress;
    
    // daily deals
    public static ArrayList<CategoryList> categoryList = new ArrayList<>();
    
    public static ArrayList<CategoryList> categoryListArray = new ArrayList<>();
    public static ArrayList<DailyDealDynamicInner> dailyDealListDynamicOnePage = new ArrayList<>();
    
    public static ArrayList<DailyDealList> dailyDealLists = new ArrayList<>();
    public static ArrayList<DailyDealDetailsList> dailyDealDetailsListsPage = new ArrayList<>();
    public static ArrayList<DailyDealListDynamicOne> dailyDealListDynamicOne = new ArrayList<DailyDealListDynamicOne>();
    public static ArrayList<DynamicKittingInner> dailyDealListDynamicMain = new ArrayList<DynamicKittingInner>();
    public static ArrayList<DailyDealListDynamicOne> dailyDealListDynamicOneSearch = new ArrayList<DailyDealListDynamicOne>();
    public static ArrayList<DynamicKittingInner> dailyDealListDynamicMainSearch = new ArrayList<DynamicKittingInner>();
    
    public static String messageRecommend = "";
    
    /**
     * curPage starts at 1 while curntPageKit below starts at 0, so these two paging counters begin
     * from different bases.
     */
    public static int curPage = 1;
    public static int sortCheckedValueAccount = -1;
    public static String categoryIdKitchen = "4";
    public static ArrayList<SortDataNonKitchen> sortDataArrayListNon = new ArrayList<SortDataNonKitchen>();
    public static ArrayList<SortData> sortDataArrayList = new ArrayList<SortData>();
    public static LinkedHashMap<String, InnerValueDataNonKitchen> filterDataHashMapNon = new LinkedHashMap<>();
    
    public static LinkedHashMap<String, InnerValueData> filterDataHashMap = new LinkedHashMap<>();
    public static HashMap<String, ArrayList<String>> filterData = new HashMap<String, ArrayList<String>>();
    public static HashMap<String, ArrayList<String>> filterDataNon = new HashMap<String, ArrayList<String>>();
    
    public static HashMap<String, ArrayList<String>> filterDataBrand = new HashMap<String, ArrayList<String>>();
    public static HashMap<String, ArrayList<String>> topFilterAppliedDK = new HashMap<String, ArrayList<String>>();
    
    public static HashMap<String, ArrayList<String>> topFilterAppliedBrandDK = new HashMap<String, ArrayList<String>>();
    
    public static String sortingBasis = "";
    
    
    public static String sortingBasisNon = "";
    
    
    public static int sortCheckedValue = -1;
    
    public static int sortCheckedValueNon = -1;
    
    public static boolean isKitchenCategory = true;
    public static String isWhichCategory = "";
    
    public static boolean isGrocery = true;
    
    public static String searchMessage = "";
    
    public static String lastQuery = "";
    public static String currentCustomer = "self";
    public static boolean isDkSearch = false;
    
    public static String currentDkSearchQuery = "";
    
    public static int tabSelected = 0;
    
    public static boolean searchSecond = true;
    
    public static boolean isFilterCall = false;
    public static boolean isCouponApplied = false;
    /**
     * whichCouponApplied and freeLabel start as a single space, not an empty string, so isEmpty()
     * on them returns false before they are assigned.
     */
    public static String whichCouponApplied = " ";
    public static String couponType;
    public static String couponValue;
    public static Boolean isPaymentSet = false;
    public static Boolean isShippingSet = false;
    public static Boolean isPayU = false;
    public static Boolean isCCAvenue = false;
    public static Boolean isCOD = false;
    public static Boolean isShipAddSet = false;
    public static Boolean isCreditStore = false;
    public static Boolean isPaytm = false;
    public static Boolean isUPI = false;
    public static String shippingCharge = "";
    public static String shipping_method;
    public static String payment_method;
    public static Integer mCheckedPostion = 0;
    public static Integer mCheckedRadioPos = 0;
    public static Integer mCheckedPostionDistributor = 0;
    public static boolean backPress = false;
    public static int previousChecked = 0;
    public static String couponRemove = "normal";
    public static String freeLabel = " ";
    public static boolean shippingCalled = false;
    public static boolean paymentFailed = false;
    
    
    public static boolean isFilterApplied = false;
    public static boolean isFilterAppliedKitchen = false;
    public static boolean isCloseCross = false;
    public static boolean isDynamicKitting = false;
    public static List<DynamicKittingInner> kitchenItemsArrayList = new ArrayList<>();
    public static ArrayList<String> cartItemArray = new ArrayList<>();
    public static ArrayList<String> butnowCartItemArray = new ArrayList<>();
    
    // paging state for load more
    public static int curntPageKit = 0;
    public static int totalSizeKit = 0;
    public static int totalPageKit = 0;
    public static boolean isLoadMoreKit = false;
    public static ArrayList<StorePickup> storeListing = new ArrayList<>();
    public static int selectedPos = 0;
    public static boolean hasOnlyCOD = false;
    public static String isStoreCredit = "0";
    public static String isOTP = "0";
    public static String isLoginOtp = "0";
    public static int lastSelectedPosition = -1;
    /**
     * storeListingState has no initializer and starts null, unlike storeListing above, which
     * starts as an empty list.
     */
    public static ArrayList<DataStateStoreList> storeListingState;
    public static ArrayList<BundleOptionValue> selectedItemArrayList = new ArrayList<>();
    public static int detailPageQty = 0;
    public static boolean fromCategory = false;
    public static int pageLimit = 0;
    public static boolean backPressCalled = false;
    public static int currentSelected = -1;
    public static int count = 0;

    public static String nonDkCategoryId = "";
    public static String DkCategoryId = "";

    public static String paymentInfoDDCheque = "";

    public static String screenName = "";

    public static String inviteCode = "";
    public static List<BrandBanner> brandBanners = new ArrayList<>();
    public static boolean isBrandWiseKitchenCategory = false;
    public static PincodeInnerData PincodeInnerData;
    // orders list filter
    public static ArrayList<FiltersData> filterDataOrderList = new ArrayList<FiltersData>();
    /**
     * Both order filter flags start true, while the matching order search flags start false.
     */
    public static boolean isOrderFilterApplied = true;
    public static boolean isOrderItemFilterApplied = true;
    public static boolean isOrderSearchApplied = false;
    public static boolean isOrderItemSearchApplied = false;
    public static String selectedValue = "";
    public static String selectedValueItem = "";
    public static String orderListSearchKeyWord = "";
    public static String orderListItemSearchKeyWord = "";
    public static int tabPosOrder = 0;
    public static int mCheckedRadioPosItem = 0;
    public static HashMap<String, ArrayList<String>> filterDataOrder = new HashMap<String, ArrayList<String>>();
    public static HashMap<String, ArrayList<String>> filterDataItemOrder = new HashMap<String, ArrayList<String>>();
    /**
     * Assigned partway through onCreate and never cleared; until then getInstance returns null.
     */
    private static MyApplication mInstance;
    
    @Override
    public void onCreate() {
        super.onCreate();
        // every activity is locked to portrait
        registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // installIfNeededAsync returns at once, so the remaining startup steps run while Play
        // services updates the provider in the background.
        upgradeSecurityProvider();

        // Crashlytics starts before the remaining startup steps, so crashes in those steps are
        // reported.
        Fabric.with(this, new Crashlytics());
        // Any code that calls getInstance earlier in this method gets null.
        mInstance = this;
        
        // The default Firebase app is initialized before subscribeToPushService, which uses
        // FirebaseMessaging and FirebaseInstanceId.
        FirebaseApp.initializeApp(this);
        subscribeToPushService();
        // initialize runs before getInstance().get, which the tracking methods below also call;
        // the tracker returned here is discarded.
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

        // Bitwise test of the debuggable flag: when flags has the FLAG_DEBUGGABLE bit (0x2) set,
        // the AND is nonzero and the database copy runs; builds without that flag skip it.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            try {
                // copyAppDbToDownloadFolder logs its own failures and returns false; that result
                // is ignored here.
                copyAppDbToDownloadFolder();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Results arrive later through the listener, never as a return value, so onCreate does not
     * wait for the update.
     */
    private void upgradeSecurityProvider() {
        try {
            ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
                @Override
                public void onProviderInstalled() {
                    Logger.error("upgradeSecurityProvider", "New security provider installed.");
                }
                
                @Override
                public void onProviderInstallFailed(int errorCode, Intent intent) {
                    // On failure, shows the error notification Play services provides for this
                    // errorCode, through which the user can resolve the problem.
                    GooglePlayServicesUtil.showErrorNotification(errorCode, getApplicationContext());
                    Logger.error("upgradeSecurityProvider", "New security provider install failed.");
                }
            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown while making the call; install failures
            // reported later go to onProviderInstallFailed instead.
            e.printStackTrace();
        }
    }
    
    private void subscribeToPushService() {
        // Subscribes this device to the "VBD" topic so that messages sent to that topic reach it;
        // the subscription completes asynchronously and its result is not checked.
        FirebaseMessaging.getInstance().subscribeToTopic("VBD");
        // getToken can return null while the instance ID is still being created, for example on
        // first launch, so the log records only whether a token exists, never its value.
        String token = FirebaseInstanceId.getInstance().getToken();
        Logger.error("TokenAndroid", "token" + (token != null ? " available" : " null"));
        
    }
    
    /**
     * Being static synchronized, this locks on the class object; it returns whatever onCreate
     * stored.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }
    
    /**
     * Fetches the APP tracker from AnalyticsTrackers on each call instead of caching it;
     * synchronized on this instance, so concurrent tracking calls fetch it one at a time.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        return AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }

    /***
     * Tracking screen view
     *
     * @param screenName screen name to be displayed on GA dashboard
     */
    public void trackScreenView(String screenName) {
        try {
            // The screen name is stored on the shared tracker, so later hits sent through that
            // tracker, such as trackEvent events, also carry it until a new name is set.
            Tracker t = getGoogleAnalyticsTracker();
            
            // Set screen name.
            t.setScreenName(screenName);

            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());

            // Sends queued hits now instead of waiting for the next scheduled dispatch.
            GoogleAnalytics.getInstance(this).dispatchLocalHits();
        } catch (Exception e) {
            // Failures are logged and not rethrown, so screen tracking never interrupts the
            // caller; an exception with a null message and a null cause logs the text "nullnull".
            Logger.error("Exception", e.getMessage() + e.getCause());
        }
    }

    /***
     * Tracking exception
     *
     * @param e exception to be tracked
     */
    public void trackException(Exception e) {
        // A null exception is ignored; otherwise exactly one non-fatal exception hit is sent.
        if (e != null) {
            Tracker t = getGoogleAnalyticsTracker();
            
            // StandardExceptionParser, given a null package list, builds the description from the
            // exception and the current thread's name; setFatal(false) marks the hit as a handled
            // exception.
            t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(new StandardExceptionParser(this, null)
                            .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build()
            );
        }
    }

    /***
     * Tracking event
     *
     * @param category event category
     * @param action   action of the event
     * @param label    label
     * @param userID   user id sent with the event
     */
    
    public void trackEvent(String category, String action, String label, String userID) {
        Tracker t = getGoogleAnalyticsTracker();
        
        // &uid is set on the tracker itself, not just on this hit, so it persists and goes out
        // with every later hit from this tracker until set again.
        t.set("&uid", userID);
        
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
    
    
    /**
     * Copies the app's DataBaseSchema database into the public Downloads folder under the same
     * name. It returns true on success and false when the source file is missing or an IOException
     * occurs; although the signature declares IOException, the method catches it inside.
     */
    public boolean copyAppDbToDownloadFolder() throws IOException {
        try {
            // FileOutputStream creates this file or truncates an existing one, so an earlier copy
            // is overwritten.
            File newFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "DataBaseSchema");
            
            // getDatabasePath only builds the path; the exists() check below decides whether there
            // is anything to copy.
            File file = getApplicationContext().getDatabasePath("DataBaseSchema");
            
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                try {
                    FileOutputStream fos = new FileOutputStream(newFile);
                    try {
                        // A single transferFrom call copies from the source channel, starting at
                        // position 0, for the source's full size.
                        fos.getChannel().transferFrom(fis.getChannel(), 0, fis.getChannel().size());
                    } finally {
                        // Nested finally blocks close the output stream first and then the input
                        // stream, each even when the copy or the other close throws.
                        fos.close();
                    }
                } finally {
                    fis.close();
                }
                Logger.info("Database successfully", " copied to download folder");
                return true;
            } else {
                Logger.info("Copying Database", " fail, database not found");
                return false;
            }
        } catch (IOException e) {
            // Logged at debug level, unlike the info-level messages on the success and
            // missing-file paths.
            Logger.debug("Copying Database", "fail, reason:" + e);
            return false;
        }
    }
    
    
}
