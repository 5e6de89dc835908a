/*
 * Keeps login state, profile and address fields, cart and warehouse identifiers, checkout choices
 * and three product lists in one private SharedPreferences file, with each value under its own
 * string key. Every setter takes a fresh editor, puts one value and commits it synchronously, so
 * the value is stored before the setter returns. Getters read straight from the store and fall
 * back to a default for each key. The product lists are stored as Gson JSON arrays and rebuilt
 * into resizable ArrayLists when read. clear() wipes the whole file in one commit.
 */
package com.priralio.vestigedeal.curd;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.warehouse.beans.Essential;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keys declared public static can be read from outside the class, while the private ones are
 * reachable only through the accessors below.
 */
public class MyPrefs {


    /**
     * Several of these keys look alike but are separate entries, so a value written through one
     * accessor is not returned by a similarly named one.
     */
    public static final String DYNAMIC_LINK_ANDROID = "dynamicLink";
    public static final String PARENT_CART_ID = "parent_CartId";
    public static final String CREDIT_BALANCE = "credit_balance";
    public static final String REFFRAL_CODE = "refferalCode";
    public static final String USER_REFFERAL_CODE = "userrefferalCode";
    public static final String DISTRIBUTOR_TYPE = "distributor_type";
    public static final String CITY = "city";
    public static final String PINCODEHOME = "pincodeHome";
    public static final String STATE = "state";
    public static final String USER_IMAGE = "user_image";
    public static final String DISTRIBUTOR_CUSTOMER_ID = "distributor_customer_id";
    public static final String RESULT_DISTRIBUTOR_ID = "result_distributor_id";
    public static final String RESULT_MOBILE_NUMBER = "result_mobile_number";
    public static final String RESULT_FIRST_NAME = "result_first_name";
    public static final String RESULT_LAST_NAME = "result_last_name";
    public static final String RESULT_EMAIL = "result_email";
    public static final String RESULT_DISTRIBUTOR_ADDRESS1 = "result_address1";
    public static final String RESULT_DISTRIBUTOR_ADDRESS2 = "result_address2";
    public static final String RESULT_DISTRIBUTOR_CITY = "result_city";
    public static final String RESULT_DISTRIBUTOR_PINCODE = "result_pincode";
    public static final String RESULT_DISTRIBUTOR_STATE = "result_state";
    public static final String RESULT_DISTRIBUTOR_COUNTRY = "result_country";
    public static final String MOBILE_NUMBER = "mobile_numbers";
    public static final String PINCODE_LOGGED = "pincodelogged";
    public static final String ESSENTIALS = "essentials";
    public static final String NON_ESSENTIALS = "non_essentials";
    public static final String WHITE_GOODS = "white_goods";
    String childCartId;
    String distributorCustomerId;
    String distributor_Id;
    String lName;
    String pincodeLocked;
    String currentMillis;
    /**
     * This is the preferences file name, and every instance opened with it in the same process
     * reads and writes the same data.
     */
    private final String DBNAME = "VestigeBestDeals";
    private final String IMG_PATH = "img_path";
    private final String IMG_PATH1 = "img_path_1";
    private final String IMG_PATH2 = "img_path_2";
    private final String IMG_PATH3 = "img_path_3";
    private final String CHILD_CART_ID = "child_Cart_Id";
    private final String DISTRIBUTOR_ID = "distributor_Id";
    private final String CUSTOMER_ID = "customer_Id";

    private final String CHECKED_ADDRESS = "checked_address";
    private final String PAYMENT_OPTION = "payment_option";
    private final String ORDER_TYPE = "order_type";
    private final String DELIVERY_TYPE = "delivery_type";
    private final String LOGIN = "login";
    private final String WAREHOUSE = "warehouse";
    private final String WAREHOUSE_CODE = "warehouseCode";
    private final String PIN_CODE = "pinCode";
    private final String SELECTED_POS = "selectedPos";
    private final String DEVICE_ID = "deviceId";
    private final String F_NAME = "fName";
    private final String L_NAME = "lName";
    /**
     * This key is public but not static, so reaching it from outside requires a MyPrefs instance.
     */
    public final String ENABLE_REFER_AND_EARN = "enable_refer_and_earn";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor spEditor;
    private Context context;
    /**
     * Field initializers run before the constructor body, so this holds the creation time in
     * milliseconds that the constructor turns into a decimal string.
     */
    long aLong = System.currentTimeMillis();

    public MyPrefs(Context context) {
        currentMillis = String.valueOf(aLong);
        this.context = context;
        // An exception while opening the store is logged by its cause only and is not rethrown to
        // the caller.
        try {
            sharedPreferences = this.context.getSharedPreferences(DBNAME, Context.MODE_PRIVATE);
            // Every setter replaces this editor, and clear() uses whichever editor was stored
            // last.
            spEditor = sharedPreferences.edit();
        } catch (Exception e) {
            Logger.error("MyPrefs", "Cause: " + e.getCause());
        }
    }


    /**
     * Reads the PINCODE_LOGGED key, which is independent of both PIN_CODE and PINCODEHOME.
     */
    public String getPincodeLocked() {
        return sharedPreferences.getString(PINCODE_LOGGED, "");
    }

    public void setPincodeLocked(String pincodeLocked) {
        // commit() blocks the calling thread until the write completes, and the same pattern
        // repeats in every setter below.
        spEditor = sharedPreferences.edit();
        spEditor.putString(PINCODE_LOGGED, pincodeLocked);
        spEditor.commit();
    }

    public String getDistributorCustomerId() {
        return sharedPreferences.getString(DISTRIBUTOR_CUSTOMER_ID, "");
    }

    /**
     * Despite the parameter name, the value is stored under DISTRIBUTOR_CUSTOMER_ID and not under
     * the DISTRIBUTOR_ID key used by setDistributor_Id.
     */
    public void setDistributorCustomerId(String distributor_Id) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(DISTRIBUTOR_CUSTOMER_ID, distributor_Id);
        spEditor.commit();
    }


    /**
     * The RESULT_ keys form their own group, separate from the unprefixed MOBILE_NUMBER, CITY and
     * STATE entries, so updating one group leaves the other unchanged.
     */
    public String getResultMobile() {
        return sharedPreferences.getString(RESULT_MOBILE_NUMBER, "");
    }

    public void setResultMobile(String resultMobile) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_MOBILE_NUMBER, resultMobile);
        spEditor.commit();
    }

    public String getResultFirstName() {
        return sharedPreferences.getString(RESULT_FIRST_NAME, "");
    }

    public void setResultFirstName(String resultFirstName) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_FIRST_NAME, resultFirstName);
        spEditor.commit();
    }

    public String getResultLastName() {
        return sharedPreferences.getString(RESULT_LAST_NAME, "");
    }

    public void setResultLastName(String resultLastName) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_LAST_NAME, resultLastName);
        spEditor.commit();
    }

    public String getResultEmail() {
        return sharedPreferences.getString(RESULT_EMAIL, "");
    }

    public void setResultEmail(String resultEmail) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_EMAIL, resultEmail);
        spEditor.commit();
    }

    public String getResultAddress1() {
        return sharedPreferences.getString(RESULT_DISTRIBUTOR_ADDRESS1, "");
    }

    public void setResultAddress1(String resultAddress1) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_DISTRIBUTOR_ADDRESS1, resultAddress1);
        spEditor.commit();
    }

    public String getResultAddress2() {
        return sharedPreferences.getString(RESULT_DISTRIBUTOR_ADDRESS2, "");
    }

    public void setResultAddress2(String resultAddress2) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_DISTRIBUTOR_ADDRESS2, resultAddress2);
        spEditor.commit();
    }

    public String getResultCity() {
        return sharedPreferences.getString(RESULT_DISTRIBUTOR_CITY, "");
    }

    public void setResultCity(String resultCity) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_DISTRIBUTOR_CITY, resultCity);
        spEditor.commit();
    }

    public String getResultState() {
        return sharedPreferences.getString(RESULT_DISTRIBUTOR_STATE, "");
    }

    public void setResultState(String resultState) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_DISTRIBUTOR_STATE, resultState);
        spEditor.commit();
    }

    public String getResultPincode() {
        return sharedPreferences.getString(RESULT_DISTRIBUTOR_PINCODE, "");
    }

    public void setResultPincode(String resultPincode) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_DISTRIBUTOR_PINCODE, resultPincode);
        spEditor.commit();
    }

    public String getResultCountry() {
        // Unlike the other address fields, which default to an empty string, the country falls
        // back to India when nothing has been stored.
        return sharedPreferences.getString(RESULT_DISTRIBUTOR_COUNTRY, "India");
    }

    public void setResultCountry(String resultCountry) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_DISTRIBUTOR_COUNTRY, resultCountry);
        spEditor.commit();
    }

    public String getResultDistributorId() {
        return sharedPreferences.getString(RESULT_DISTRIBUTOR_ID, "");
    }

    public void setResultDistributorId(String resultDistributorId) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(RESULT_DISTRIBUTOR_ID, resultDistributorId);
        spEditor.commit();
    }

    public String getUserImageUrl() {
        return sharedPreferences.getString(USER_IMAGE, "");
    }

    public void setUserImageUrl(String imageUrl) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(USER_IMAGE, imageUrl);
        spEditor.commit();
    }

    public String getDynamicLink() {
        // When no link has been saved, a fixed web address is returned rather than an empty
        // string.
        return sharedPreferences.getString(DYNAMIC_LINK_ANDROID, "https://www.google.co.in");
    }

    public void setDynamicLink(String link) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(DYNAMIC_LINK_ANDROID, link);
        spEditor.commit();
    }

    public String getDistributorType() {
        return sharedPreferences.getString(DISTRIBUTOR_TYPE, "");
    }

    public void setDistributorType(String distributorType) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(DISTRIBUTOR_TYPE, distributorType);
        spEditor.commit();
    }


    public String getUserrefferalCode() {
        // The default is a fixed sample code, so an empty result here means an empty string was
        // stored explicitly.
        return sharedPreferences.getString(USER_REFFERAL_CODE, "SAMPLE10000001");
    }

    public void setUserrefferalCode(String userrefferalCode) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(USER_REFFERAL_CODE, userrefferalCode);
        spEditor.commit();
    }

    public String getRefferalCode() {
        return sharedPreferences.getString(REFFRAL_CODE, "");
    }

    public void setRefferalCode(String refferalCode) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(REFFRAL_CODE, refferalCode);
        spEditor.commit();
    }

    public String getCity() {
        return sharedPreferences.getString(CITY, "");
    }

    public void setCity(String city) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(CITY, city);
        spEditor.commit();
    }

    public String getPincodeHome() {
        return sharedPreferences.getString(PINCODEHOME, "");
    }

    public void setPincodeHome(String pincode) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PINCODEHOME, pincode);
        spEditor.commit();
    }

    public String getState() {
        return sharedPreferences.getString(STATE, "");
    }

    public void setState(String state) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(STATE, state);
        spEditor.commit();
    }


    /**
     * The parent cart id lives under PARENT_CART_ID, and the child cart id is a separate entry
     * under CHILD_CART_ID.
     */
    public String getCartIdParent() {
        return sharedPreferences.getString(PARENT_CART_ID, "");
    }

    public void setCartIdParent(String cartIdParent) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PARENT_CART_ID, cartIdParent);
        spEditor.commit();
    }

    /**
     * The credit balance is kept as text, and any numeric parsing is left to the caller.
     */
    public String getCreditAmount() {
        return sharedPreferences.getString(CREDIT_BALANCE, "");
    }

    public void setCreditAmount(String creditAmount) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(CREDIT_BALANCE, creditAmount);
        spEditor.commit();
    }

    public String getMobileNumber() {
        return sharedPreferences.getString(MOBILE_NUMBER, "");
    }

    public void setMobileNumber(String mobileNumber) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(MOBILE_NUMBER, mobileNumber);
        spEditor.commit();
    }

    public String getfName() {
        return sharedPreferences.getString(F_NAME, "");
    }

    public void setfName(String fName) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(F_NAME, fName);
        spEditor.commit();
    }

    /**
     * Gson writes the list as one JSON array, so two items become text shaped like [{...},{...}].
     * The new list replaces any earlier one as a whole.
     */
    public void saveEssentials(ArrayList<Essential> essentials) {
        spEditor = sharedPreferences.edit();
        String json = new Gson().toJson(essentials);
        spEditor.putString(ESSENTIALS, json);
        spEditor.commit();
    }

    public void saveNonEssentials(ArrayList<Essential> nonessentials) {
        spEditor = sharedPreferences.edit();
        String json = new Gson().toJson(nonessentials);
        spEditor.putString(NON_ESSENTIALS, json);
        spEditor.commit();
    }

    public void saveWhiteGoods(ArrayList<Essential> whiteGoods) {
        spEditor = sharedPreferences.edit();
        String json = new Gson().toJson(whiteGoods);
        spEditor.putString(WHITE_GOODS, json);
        spEditor.commit();
    }

    /**
     * Returns null only when the key has never been written. A saved empty list is stored as []
     * and comes back as an empty ArrayList, so callers can tell the two cases apart.
     */
    public ArrayList<Essential> getEssentials() {
        if (sharedPreferences.contains(ESSENTIALS)) {
            String jsonString = sharedPreferences.getString(ESSENTIALS, null);
            Essential[] essentials = new Gson().fromJson(jsonString, Essential[].class);
            List<Essential> essentialList = Arrays.asList(essentials);
            // Arrays.asList is fixed-size and backed by the array, so the copy gives callers a
            // list they can add to or remove from.
            ArrayList<Essential> arrayEssentials = new ArrayList<>(essentialList);
            return arrayEssentials;
        }
        return null;
    }

    /**
     * Same round trip as getEssentials but under NON_ESSENTIALS, so a list stored by
     * saveEssentials is not returned here.
     */
    public ArrayList<Essential> getNonEssentials() {
        if (sharedPreferences.contains(NON_ESSENTIALS)) {
            String jsonNonEssentialString = sharedPreferences.getString(NON_ESSENTIALS, null);
            Essential[] nonEssentials = new Gson().fromJson(jsonNonEssentialString, Essential[].class);
            List<Essential> nonEssentialList = Arrays.asList(nonEssentials);
            ArrayList<Essential> arrayNonEssentials = new ArrayList<>(nonEssentialList);
            return arrayNonEssentials;
        }
        return null;
    }

    /**
     * Same round trip under WHITE_GOODS, with null only when saveWhiteGoods has never been called.
     */
    public ArrayList<Essential> getWhiteGoods() {
        if (sharedPreferences.contains(WHITE_GOODS)) {
            String jsonWhiteString = sharedPreferences.getString(WHITE_GOODS, null);
            Essential[] essentialsWhite = new Gson().fromJson(jsonWhiteString, Essential[].class);
            List<Essential> essentialListWhite = Arrays.asList(essentialsWhite);
            ArrayList<Essential> arrayEssentialsWhite = new ArrayList<>(essentialListWhite);
            return arrayEssentialsWhite;
        }
        return null;
    }


    public String getlName() {
        return sharedPreferences.getString(L_NAME, "");
    }

    public void setlName(String lName) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(L_NAME, lName);
        spEditor.commit();
    }

    public String getPinCode() {
        return sharedPreferences.getString(PIN_CODE, "");
    }

    public void setPinCode(String pinCode) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PIN_CODE, pinCode);
        spEditor.commit();
    }

    public String getDeviceId() {
        return sharedPreferences.getString(DEVICE_ID, "");
    }

    public void setDeviceId(String deviceId) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(DEVICE_ID, deviceId);
        spEditor.commit();
    }

    /**
     * The default of 0 is also a valid position, so an unset value reads the same as a stored 0.
     * getInt throws ClassCastException if the key holds a different type.
     */
    public int getSelectedPos() {
        return sharedPreferences.getInt(SELECTED_POS, 0);
    }

    public void setSelectedPos(int selectedPos) {
        spEditor = sharedPreferences.edit();
        spEditor.putInt(SELECTED_POS, selectedPos);
        spEditor.commit();
    }

    public String getWarehouseCode() {
        return sharedPreferences.getString(WAREHOUSE_CODE, "");
    }

    public void setWarehouseCode(String warehouseCode) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(WAREHOUSE_CODE, warehouseCode);
        spEditor.commit();
    }

    /**
     * Stays false until setWarehouse(true) is committed or after clear() runs.
     */
    public boolean isWarehouse() {
        return sharedPreferences.getBoolean(WAREHOUSE, false);
    }

    public void setWarehouse(boolean warehouse) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(WAREHOUSE, warehouse);
        spEditor.commit();
    }

    /**
     * Returns false before the first setLogin(true) and again after clear().
     */
    public boolean isLogin() {
        return sharedPreferences.getBoolean(LOGIN, false);
    }

    public void setLogin(boolean aLogin) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(LOGIN, aLogin);
        spEditor.commit();
    }

    public String getPaymentOption() {
        return sharedPreferences.getString(PAYMENT_OPTION, "");
    }

    public void setPaymentOption(String paymentOption) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PAYMENT_OPTION, paymentOption);
        spEditor.commit();
    }

    public String getOrderType() {
        // Falls back to the literal self when no order type has been stored.
        return sharedPreferences.getString(ORDER_TYPE, "self");
    }

    public void setOrderType(String orderType) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ORDER_TYPE, orderType);
        spEditor.commit();
    }

    public String getDeliveryType() {
        return sharedPreferences.getString(DELIVERY_TYPE, "");
    }

    public void setDeliveryType(String deliveryType) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(DELIVERY_TYPE, deliveryType);
        spEditor.commit();
    }

    public String getCustomerID() {
        return sharedPreferences.getString(CUSTOMER_ID, "");
    }

    public void setCustomerID(String customerID) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(CUSTOMER_ID, customerID);
        spEditor.commit();
    }

    /**
     * This is the DISTRIBUTOR_ID entry, separate from both RESULT_DISTRIBUTOR_ID and
     * DISTRIBUTOR_CUSTOMER_ID.
     */
    public String getDistributor_Id() {
        return sharedPreferences.getString(DISTRIBUTOR_ID, "");
    }

    public void setDistributor_Id(String distributor_Id) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(DISTRIBUTOR_ID, distributor_Id);
        spEditor.commit();
    }

    public String getChildCartId() {
        return sharedPreferences.getString(CHILD_CART_ID, "");
    }

    public void setChildCartId(String childCartId) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(CHILD_CART_ID, childCartId);
        spEditor.commit();
    }

    /**
     * The four image keys are independent slots, and IMG_PATH, with no suffix, is its own entry
     * rather than an alias of IMG_PATH1.
     */
    public String getImg_path2() {
        return sharedPreferences.getString(IMG_PATH2, "");
    }

    public void setImg_path2(String img_path2) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(IMG_PATH2, img_path2);
        spEditor.commit();
    }

    public String getImg_path3() {
        return sharedPreferences.getString(IMG_PATH3, "");
    }

    public void setImg_path3(String img_path3) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(IMG_PATH3, img_path3);
        spEditor.commit();
    }


    public String getImg_path1() {
        return sharedPreferences.getString(IMG_PATH1, "");
    }

    public void setImg_path1(String img_path1) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(IMG_PATH1, img_path1);
        spEditor.commit();
    }

    public String getImg_path() {
        return sharedPreferences.getString(IMG_PATH, "");
    }

    public void setImg_path(String img_path) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(IMG_PATH, img_path);
        spEditor.commit();
    }

    public String getIsEnableReferAndEarn() {
        // The flag is stored as a string and defaults to 0, so callers compare text rather than a
        // boolean.
        return sharedPreferences.getString(ENABLE_REFER_AND_EARN, "0");
    }

    public void setIsEnableReferAndEarn(String isEnableReferAndEarn) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ENABLE_REFER_AND_EARN, isEnableReferAndEarn);
        spEditor.commit();
    }


    /**
     * Removes every key in the file, including the login flag and the saved lists. Editor.clear()
     * takes effect before any puts in the same commit, whatever order they were called in.
     */
    public void clear() {
        spEditor.clear();
        spEditor.commit();
    }

}
