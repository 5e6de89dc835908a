/*
 * Declares the app's server endpoints for Retrofit, which builds an implementation of this
 * interface at runtime. Each method returns a Call, and no request is sent until the caller
 * executes or enqueues it. Most requests are form-encoded POSTs whose fields come from a map the
 * caller builds. A few are GETs that take no input or only a path segment. Relative paths resolve
 * against the base URL given when the Retrofit instance is built, and each response is parsed into
 * the model class named in its Call type.
 */
package com.priralio.vestigedeal.retrofit;

import com.priralio.vestigedeal.model.CreditBalance;
import com.priralio.vestigedeal.model.GenericPojo;
import com.priralio.vestigedeal.model.TransactionHistory;
import com.priralio.vestigedeal.model.addresslist.AddressList;
import com.priralio.vestigedeal.model.banners.HomeBanners;
import com.priralio.vestigedeal.model.cart.ClearCart;
import com.priralio.vestigedeal.model.consistency.MarkDelivered;
import com.priralio.vestigedeal.model.consistency.MarkUndelivered;
import com.priralio.vestigedeal.model.consistency.achieved_tab.ConsistencyModel;
import com.priralio.vestigedeal.model.consistency.historytab.AchivedConsistency;
import com.priralio.vestigedeal.model.coupon.CouponSubmitModal;
import com.priralio.vestigedeal.model.coupon.GetAllCoupons;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingOne;
import com.priralio.vestigedeal.model.dynamicproductinfo.ProductInfoKitchen;
import com.priralio.vestigedeal.model.filterretrofitmodel.FilterSortMain;
import com.priralio.vestigedeal.model.filterretrofitmodel.FilterSortMainBrand;
import com.priralio.vestigedeal.model.helpstate.StateListModel;
import com.priralio.vestigedeal.model.kitchensearch.DynamicKittingSearch;
import com.priralio.vestigedeal.model.loginmodel.ActiveModel;
import com.priralio.vestigedeal.model.myaccount.AccountMenu;
import com.priralio.vestigedeal.model.myaccount.myorder.OrderItemList;
import com.priralio.vestigedeal.model.myaccount.myorder.OrderListWithSearch;
import com.priralio.vestigedeal.model.myaccount.myorder.ReasonListed;
import com.priralio.vestigedeal.model.notifymodel.NotifyModel;
import com.priralio.vestigedeal.model.paytm.Checksum;
import com.priralio.vestigedeal.model.pinlook.PincodeInnerLookUp;
import com.priralio.vestigedeal.model.refernearn.RefferalCodeModel;
import com.priralio.vestigedeal.model.refernearn.ReffereeModal;
import com.priralio.vestigedeal.model.refernearn.SaveRefferal;
import com.priralio.vestigedeal.model.schemes.Schemes;
import com.priralio.vestigedeal.model.wishes.MakeAWishCategory;
import com.priralio.vestigedeal.model.wishes.MakeAWishClick;
import com.priralio.vestigedeal.warehouse.beans.PincodeLookUp;
import com.priralio.vestigedeal.warehouse.model.StateList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface NetworkServices {
    /**
     * The {strcategory_id1} placeholder is replaced by the id argument, URL-encoded by default; a
     * null id makes Retrofit throw instead of building the request.
     */
    @POST("getWarehouseFilterData/{strcategory_id1}")
    @FormUrlEncoded
    Call<FilterSortMain> filterAPI(@Path("strcategory_id1") String id,
                                   @FieldMap Map<String, String> map);

    /**
     * Same endpoint and path as filterAPI, but the body is parsed into FilterSortMainBrand, so the
     * two methods differ only in which response shape the caller reads.
     */
    @POST("getWarehouseFilterData/{strcategory_id1}")
    @FormUrlEncoded
    Call<FilterSortMainBrand> filterAPIBrand(@Path("strcategory_id1") String id,
                                             @FieldMap Map<String, String> map);

    @POST("DynamicKittingProductListWithFilterSortWarehouseV2/{strcategory_id1}")
    @FormUrlEncoded
    Call<DynamicKittingOne> kitchenAPI(@Path("strcategory_id1") String id,
                                       @FieldMap Map<String, String> map);

    /**
     * Unlike kitchenAPI, no category id goes in the path, so the field map must carry all the
     * input the search needs.
     */
    @POST("searchFilterPagerWarehouseV2/")
    @FormUrlEncoded
    Call<DynamicKittingSearch> searchKitchenAPI(@FieldMap Map<String, String> map);

    @POST("getAchived/")
    @FormUrlEncoded
    Call<ConsistencyModel> getConsistencyAchieved(@FieldMap Map<String, String> map);

    @POST("getAchivedConsistencyOffer/")
    @FormUrlEncoded
    Call<AchivedConsistency> getConsistencyHistory(@FieldMap Map<String, String> map);

    @POST("OrderListWithSearch/{customer_id}")
    @FormUrlEncoded
    Call<OrderListWithSearch> orderListWithSearch(@Path("customer_id") String customer_id,
                                                  @FieldMap Map<String, String> map);

    @POST("OrderItemListWithSearch/{customer_id}")
    @FormUrlEncoded
    Call<OrderItemList> orderItemList(@Path("customer_id") String customer_id,
                                      @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rateandMarkDeliver/")
    Call<MarkDelivered> rateMarkDelivered(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subjectOptions")
    Call<ReasonListed> reasonList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("createUndeliveredRequest/")
    Call<MarkUndelivered> markUndelivered(@FieldMap Map<String, String> map);

    @GET("getMyAccountMenu/")
    Call<AccountMenu> getAccountMenu();

    @FormUrlEncoded
    @POST("pinCodeLookUp/")
    Call<PincodeInnerLookUp> pincodeGetStateNCity(@FieldMap Map<String, String> map);

    /**
     * This GET and the city and pincode lookups below all parse into StateList; the two POSTs get
     * their input only from the fields the caller puts in the map.
     */
    @GET("getState/")
    Call<StateList> stateList();

    @FormUrlEncoded
    @POST("getCityByState/")
    Call<StateList> cityList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getPincodeByCity/")
    Call<StateList> pincodeList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("custAddressListByZipcode/{customer_id}")
    Call<AddressList> customerAddressList(@Path("customer_id") String customer_id,
                                          @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("cartProductRemove/")
    Call<ClearCart> deleteProduct(@FieldMap Map<String, String> map);

    @GET("getCreditBalance/{customer_id}")
    Call<CreditBalance> getCreditBalance(@Path("customer_id") String customer_id);

    @FormUrlEncoded
    @POST("customerCreditTransactions/")
    Call<TransactionHistory> getTransaction(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getCoupons/")
    Call<GetAllCoupons> getCoupons(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Call<Checksum> getChecksum(@Url() String url, @FieldMap Map<String, String> map);

    @GET("makeawishcategoryV2/{product}")
    Call<MakeAWishCategory> getWishes(@Path("product") String id);

    @GET("DynamicKittingProductInfo/{product_id}")
    Call<ProductInfoKitchen> kitchenProductInfo(@Path("product_id") String id);

    @FormUrlEncoded
    @POST("MakeAWishV2/")
    Call<MakeAWishClick> makeAWish(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("cartClear/")
    Call<ClearCart> clearCart(@FieldMap Map<String, String> map);

    @GET("getAllActivePromotionBanners/")
    Call<Schemes> getAllActivePromotionBanners();

    @GET("getAllHomePageBanners/")
    Call<HomeBanners> homePageBanner();

    @FormUrlEncoded
    @POST("GetAvailableStores/")
    Call<PincodeLookUp> pincodeLookup(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("GetAllStoresByState/")
    Call<StateListModel> getAllStores(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("notifyMeWhenInStock/")
    Call<NotifyModel> notifyMe(@FieldMap Map<String, String> map);

    /**
     * The values are Objects, so Retrofit turns each one into a string through its converter,
     * toString by default, before form encoding; a null value still makes it throw.
     */
    @FormUrlEncoded
    @POST("PaymentSuccess/")
    Call<GenericPojo> postPaymentSuccessDataToServer(@FieldMap Map<String, Object> map);

    /**
     * The field names are fixed here instead of coming from a map, and Retrofit leaves a null
     * argument out of the form rather than rejecting it.
     */
    @FormUrlEncoded
    @POST("PaymentTransactionDecline/")
    Call<GenericPojo> postPaymentFailureDataToServer(@Field("order_inc_id") String order_inc_id,
                                                     @Field("wcode") String wcode);


    @FormUrlEncoded
    @POST("paymentFailedUpdated/")
    Call<GenericPojo> postPaymentCancelDataToServer(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("updateDistributorStatus/")
    Call<ActiveModel> statusDistributor(@FieldMap Map<String, String> map);

    /**
     * These four referral endpoints have no trailing slash, so each resolves to exactly that
     * segment after the base URL.
     */
    @FormUrlEncoded
    @POST("savereferral")
    Call<SaveRefferal> saveRefferal(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("referredstatus")
    Call<RefferalCodeModel> refferedStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("refereestatus")
    Call<ReffereeModal> reffereeStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("referralcoupon")
    Call<CouponSubmitModal> refferalCouponSubmit(@FieldMap Map<String, String> map);

}
