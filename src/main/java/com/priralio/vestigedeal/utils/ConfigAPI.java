/*
 * Holds the app's server addresses as string constants: a base address, a second address for
 * images, and relative paths with no leading slash. Because VESTIGE_URL ends in a slash, appending
 * any of these paths to it gives exactly one separator. Paths that end in a slash leave room for a
 * value to be appended, while paths with a brace-delimited segment such as {customer_id} mark a
 * part that has to be filled in. Several constants share the same value. A few non-path values,
 * such as SMS sender and account names, platform markers and integer request codes, sit alongside
 * the paths.
 */
package com.priralio.vestigedeal.utils;

public class ConfigAPI {

    /**
     * Base address that the relative paths below are joined to; its trailing slash is what lets
     * those paths leave out a leading one.
     */
    public static final String VESTIGE_URL = "http://203.0.113.10:8888/";
    public static final String SHIPPING_COMBINED = "cartShippingListCombined/";

    /**
     * Second base address, independent of VESTIGE_URL; it also ends in a slash, so a relative
     * image path can be appended directly.
     */
    public static final String IMAGE_URL = "http://images.example/";
    public static final String BVPVPOLICY = "BVPVPolicyHtml";
    public static final String RETURN_POLICY = "ReturnAndPolicyHtml";
    public static final String FAQ = "FaqHtml";
    /**
     * Unlike most paths here, this one already ends in a fixed final segment with no trailing
     * slash, so it is complete as written; WAREHOUSE_CATEGORY_TREE has the same form.
     */
    public static final String CATEGORY_TREE = "categoryTreeNew/2";
    public static final String BROWSE = "browse";
    public static final String DELIVERY = "delivery";
    public static final String PINCODE_LOOK = "pinCodeLookUp/";
    /**
     * The braces are literal characters in the string, so the {strcategory_id1} segment has to be
     * replaced with a category id before the path works as an address.
     */
    public static final String DYNAMIC_KITAPI = "DynamicKittingProductListWithFilterSortNew/{strcategory_id1}";
    public static final String PRODUCT_INFO_V4 = "productInfoV4/";
    public static final String PRODUCT_INFO_DYNAMIC = "DynamicKittingProductInfo/{product_id}";
    public static final String RECOMMENDATION_API = "getRecommendations/";
    public static final String RECOMMENDATION_API_WAREHOUSE = "getRecommendationsWithWarehouse/";
    public static final String SEARCH_API = "searchFilterWithPager/";
    public static final String WAREHOUSE_SEARCH_API = "searchFilterPagerWarehouseV2/";
    public static final String PRODUCT_FILTER = "catProductsFilterWithPager/";
    public static final String CART_INFO = "cartInfoWithoutDeal/";
    public static final String CART_ADD = "cartAddUpdated";
    public static final String CART_PRODUCT_REMOVE = "cartProductRemove/";
    public static final String CLEAR_CART = "cartClear/";
    public static final String CART_SET_CUSTOMER = "cartSetCustomer/";
    public static final String CARTSET_CUSTOMER_ADDRESS = "cartSetCustomerAddress/";
    public static final String CUSTOMER_ADDRESS = "custAddressList/";
    /**
     * Placeholder form of the same path held without braces in CUSTOMER_ADDRESS_WAREHOUSE and
     * CUSTOMER_ADDRESSLIST_REVIEW.
     */
    public static final String CUSTOMER_ADDRESSLIST = "custAddressListByZipcode/{customer_id}";
    public static final String CART_REVIEW = "OrderReviewV3/";
    public static final String CART_ORDER = "cartOrder/";
    public static final String DISTRIBUTOR_VALIDATION = "Bestdeals/";
    /**
     * Both sender constants hold the same value, so choosing one over the other changes nothing
     * while the strings stay as they are.
     */
    public static final String SMS_SENDER = "VBDOTP";
    public static final String SMS_SENDER1 = "VBDOTP";
    /**
     * Holds the same path as DISTRIBUTOR_VALIDATION, so both resolve to the same address.
     */
    public static final String LOGIN_API = "Bestdeals/";
    public static final String CREATE_USER = "createUserV2";
    public static final String SHIPPING_SET = "setCartShippingMethod/";
    public static final String PAYMENT_SET = "cartPaymentMethod/";

    public static final String PAYMENT_DECLINE = "PaymentTransactionDecline/";
    public static final String PAYMENT_SUCCESS_API = "PaymentSuccess/";
    public static final String PAYMENT_CANCELLED = "paymentFailedUpdated/";
    public static final String SMS_USERNAME = "sms_user_one";
    public static final String SMS_USERNAME1 = "sms_user_two";
    public static final String SMS_PASSWORD = "YOUR_SMS_PASSWORD";
    public static final String SMS_PASSWORD1 = "YOUR_SMS_PASSWORD_1";
    public static final String AVAILABLE_STORE = "GetAvailableStores/";
    public static final String GET_STATES = "GetAllStoresByState/";

    public static final String ORDER_LIST = "OrderListWithSearch/{customer_id}";

    public static final String ORDER_ITEM_LIST = "OrderItemListWithSearch/{customer_id}";

    public static final String HOT_BANNERS = "HotDealBannerMerged/";

    public static final String MY_ACCOUNT_MENU = "getMyAccountMenu/";
    public static final String CREDIT_BALANCE = "getCreditBalance/{customer_id}";
    public static final String VBD_TRANSACTIONS = "customerCreditTransactions/";
    public static final String CANCEL_ORDER = "cancelOrderByCustomer";
    public static final String RATE_MARK_DELIVER = "rateandMarkDeliver/";

    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String ACTIVESTATUS = "updateDistributorStatus/";
    public static final String PINCODE_LIST_API = "getPincodeByCity/";
    public static final String STATE_LIST_API = "getState/";
    public static final String CITY_LIST_API = "getCityByState/";
    public static final String ADDRESS_DELETE = "custAddressDelete";
    public static final String MAKE_A_WISH = "MakeAWishV2/";
    public static final String WAREHOUSE_CATEGORY_TREE = "getWarehouseCategory/2";
    public static final String WAREHOUSE_PRODUCT_FILTER = "catProdsFilterPagerWarehouseV2/";
    public static final String WAREHOUSE_DYNAMIC_KITAPI = "DynamicKittingProductListWithFilterSortWarehouseV2/{strcategory_id1}";
    public static final String WAREHOUSE_CART_INFO = "cartInfoV6/";
    public static final String WAREHOUSE_FILTER_DATA = "getWarehouseFilterData/{strcategory_id1}";
    /**
     * Trailing-slash counterpart of WAREHOUSE_FILTER_DATA, where the category id would be appended
     * after the slash instead of filling a placeholder; FILTER_API and FILTER_API_NON form the
     * same pair.
     */
    public static final String WAREHOUSE_FILTER_DATA_NON = "getWarehouseFilterData/";
    public static final String FILTER_API = "getFilterData/{strcategory_id1}";
    public static final String FILTER_API_NON = "getFilterData/";

    /**
     * Holds the same string as CUSTOMER_ADDRESSLIST_REVIEW, so a change to one address needs the
     * other changed too if they are to stay alike.
     */
    public static final String CUSTOMER_ADDRESS_WAREHOUSE = "custAddressListByZipcode/";

    public static final String CART_SHIPPING_LIST_WAREHOUSE = "cartShippingListWarehouseV2/";
    public static final String CART_ADD_WAREHOUSE = "cartAddWarehouse/";
    public static final String GET_CONSISTENCY = "getAchived/";
    public static final String GET_WISHES = "makeawishcategoryV2/{product}";
    public static final String CUSTOMER_ADDRESSLIST_REVIEW = "custAddressListByZipcode/";
    public static final String APPLY_STORE_CREDIT = "applyPromotionsWithStoreCreditV2";
    public static final String GET_COUPONS = "getCoupons/";
    public static final String APPLY_COUPON = "cartCouponAddV2/";
    public static final String REMOVE_COUPON = "cartCouponRemove/";
    public static final String REFFEREE_STATUS = "refereestatus";
    public static final String NOTIFY_ME = "notifyMeWhenInStock/";
    public static final String APPVERSION = "AppVersionV3";

    public static final String SAVE_REFFERAL = "savereferral";
    public static final String REFFERED_STATUS = "referredstatus";
    public static final String REFFERAL_COUPON = "referralcoupon";
    public static final String ANDROID = "android";
    public static final String ANDROID1 = "0";
    public static final String STORE_PICKUP = "storepickup";

    public static final String HOME_PAGE_BANNERS = "getAllHomePageBanners/";

    public static final String GET_ALL_ACTIVE_BANNERS = "getAllActivePromotionBanners/";
    public static final String REASON_LIST = "subjectOptions";

    public static final String CREATE_UNDELIVERED = "createUndeliveredRequest/";
    public static final String GET_ACHIEVED_CONSISTENCY = "getAchivedConsistencyOffer/";
    public static final String SALES_ORDER_DETAIL = "salesOrderInfo/";
    public static final String SALES_ORDER_WAREHOUSE = "salesOrderInfoWarehouse/";
    public static final String SALES_ORDER_MINIFIED = "salesOrdersMinified/";

    /**
     * Integer codes that differ from one another, so any handler comparing a returned code against
     * them can tell the three apart.
     */
    public static final int REQUEST_CALL_PHONE = 1234;
    public static final int REQUEST_FINE_LOCATION = 1245;
    public static final int REQUEST_LOCATION_START = 1235;
}
