/*
 * Decides which screen opens at launch. onCreate builds the preference, database and Retrofit
 * helpers and fetches the server's app-version config. Its success handler stores feature flags in
 * MyApplication statics and then either validates the logged-in distributor (bestDealAPI) or goes
 * straight to openApplication. openApplication stops at an update dialog when the server version
 * is newer than 6.9. Otherwise it looks up stores for the locked pincode (wareHousePresentOrNot)
 * or calls naviagteToHome, which after one second picks the login, warehouse or main screen from
 * the saved login and warehouse flags. The failure handlers here show a toast and do not navigate,
 * except a 505 from the version call, which shows a maintenance dialog.
 */
package com.priralio.vestigedeal.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestClient;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.AppVersionDTO;
import com.priralio.vestigedeal.model.DistributorDTO;
import com.priralio.vestigedeal.model.DistributorDetailDTO;
import com.priralio.vestigedeal.model.loginmodel.ActiveModel;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;
import com.priralio.vestigedeal.warehouse.beans.PincodeInnerData;
import com.priralio.vestigedeal.warehouse.beans.PincodeLookUp;
import com.priralio.vestigedeal.warehouse.beans.StorePickup;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends Activity {


    /**
     * Delay in milliseconds that naviagteToHome waits before opening the next screen; 1000 means
     * one second.
     */
    private static int SPLASH_TIME_OUT = 1000;
    /**
     * Handle to the "MyPrefs" shared-preferences file, opened in onCreate. Only continueFurther
     * writes to it, clearing its "loginStatus" flag alongside MyPrefs.setLogin(false).
     */
    private SharedPreferences mLoginPref;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Retrofit service built in onCreate; wareHousePresentOrNot and activeStatusPull use it, so
     * neither may run before onCreate.
     */
    NetworkServices networkServices;
    /**
     * Comma-joined warehouse codes built by homeDeliveryCase; it is reassigned only when at least
     * one code was collected.
     */
    String commaSeperated = "";
    /**
     * Source of the login, warehouse, pincode and delivery-type state that decides every
     * navigation branch below.
     */
    MyPrefs myPrefs;

    /**
     * Local store table that storePickUpCount rewrites.
     */
    DataBaseCurdOperation dataBaseCurdOperation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // MODE_PRIVATE makes the file readable only by this app.
        mLoginPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        myPrefs = new MyPrefs(this);

        dataBaseCurdOperation = new DataBaseCurdOperation(SplashScreen.this);

       // Created before the first request, so any Retrofit call made from a later callback finds
       // it set.
       networkServices = ServiceManager.createService(NetworkServices.class);

        // The only network step started here; every navigation happens somewhere in its callback
        // chain.
        getLatestAppRevision();


    }

    /**
     * Fetches the app-version config with no parameters. A logged-in user is checked by
     * bestDealAPI before openApplication runs, and everyone else goes straight to openApplication.
     * A null response body does nothing at all, leaving the splash on screen with no message.
     */
    public void getLatestAppRevision() {
        RestMagentoClient.get("AppVersionV3", null, new JsonHttpResponseHandler() {
            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("getLatestAppRevision", "getLatestAppRevision() Response :" + response);
                ObjectMapper objectMapper;
                AppVersionDTO appVersionDTO = null;
                if (response != null) {
                    objectMapper = new ObjectMapper();
                    try {
                        appVersionDTO = objectMapper.readValue(response.toString(), AppVersionDTO.class);
                        if (appVersionDTO.getData() != null) {
                            String android = appVersionDTO.getData().getAndroid();
                            // These MyApplication statics are reassigned on each successful fetch;
                            // no failure path here resets them, so a failed fetch leaves whatever
                            // values they already held.
                            MyApplication.isOTP = appVersionDTO.getData().getOtpCOD();
                            MyApplication.isStoreCredit = appVersionDTO.getData().getOtpStoreCredit();
                            MyApplication.isLoginOtp = appVersionDTO.getData().getOtpLogin();
                            MyApplication.popupEnabled = appVersionDTO.getData().isPopupEnable();
                            MyApplication.popupContent = appVersionDTO.getData().getPopupContent();
                            // Refer and earn enable
                            myPrefs.setIsEnableReferAndEarn(appVersionDTO.getData().getReferralSignupFlag());
                            Logger.error("storecredit", MyApplication.isOTP + "isStoreCredit" + MyApplication.isStoreCredit + "isLoginOtp" + MyApplication.isLoginOtp);
                            // Example: null or "" becomes "6.9", which compareVersions treats as
                            // equal to the built-in 6.9, so openApplication continues without the
                            // update prompt. A value such as " 7.1 " is trimmed to "7.1" first.
                            if (android == null || android.isEmpty()) {
                                android = "6.9";
                            } else {
                                android = android.trim();
                            }
                            // Logged-in users must pass the distributor check before any screen
                            // opens.
                            if (myPrefs.isLogin()) {
                                bestDealAPI(android);
                            } else {
                                openApplication(android);
                            }
                        } else {
                            // Config without a data block counts as a failure; nothing navigates
                            // afterwards, so the user stays on the splash.
                            Toast.makeText(getApplicationContext(), "Please try after some time.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException exception) {
                        Toast.makeText(getApplicationContext(), "Please try after some time.", Toast.LENGTH_SHORT).show();
                        exception.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(getApplicationContext(), "Please try after some time.", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The try keeps an exception from the dialog or toast from escaping the network
                // callback.
                try {
                    // 505 means the app is under maintenance
                    if(statusCode == 505){
                        showAppIsInMaintenanceDialog();
                    }else{
                        Toast.makeText(getApplicationContext(), "Please try after some time.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    Toast.makeText(getApplicationContext(), "Please try after some time.", Toast.LENGTH_SHORT).show();
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(getApplicationContext(), "Please try after some time.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows a message the user cannot dismiss by touch or by back-cancel, because setCancelable is
     * false. Only releasing the back key finishes the activity. The key listener returns false, so
     * the key event is not consumed. Any exception while building or showing the dialog is printed
     * and ignored.
     */
    private void showAppIsInMaintenanceDialog(){
     try {
         AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
         builder.setMessage(getString(R.string.app_is_under_maintenance));
         builder.setCancelable(false);
         builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

             @Override
             public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                 if (keyCode == KeyEvent.KEYCODE_BACK) {
                     if (event.getAction() == KeyEvent.ACTION_UP) {
                         finish();
                     }
                 }
                 return false;
             }
         });
         builder.show();

     } catch (Exception e) {
         e.printStackTrace();
     }
    }

     // for checking distributor is valid to continue or not
    private void bestDealAPI(String latestAndroidVersion){
        // Sends the saved distributor id and mobile number as form parameters with the fixed id
        // "BestDealDistributorValidation". The reply decides whether the session stays logged in.
        RequestParams params = new RequestParams();
        params.put("id", "BestDealDistributorValidation");
        params.put("distributorId", myPrefs.getDistributor_Id());
        params.put("mobileNo", myPrefs.getMobileNumber());

        RestClient.post("Bestdeals/", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,String response,Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                Toast.makeText(SplashScreen.this, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.info("VBD","RESPONSE "+ response);
                // An empty JSON object is treated as an error. A parse failure below is logged
                // and shows a toast, and the splash stays on screen.
                if (response != null && response.length() > 0) {
                    ObjectMapper objectMapper;
                    objectMapper = new ObjectMapper();
                    try {
                        DistributorDTO distributorDTO = objectMapper.readValue(response.toString(), DistributorDTO.class);
                        // A null or empty result list means the id and number do not match; the
                        // user gets a toast and stays on the splash.
                        if (distributorDTO.getResult() != null && !distributorDTO.getResult().isEmpty() && distributorDTO.getResult().size() > 0) {
                            // the status of the last entry decides; a missing status counts as empty
                            String distributorStatus = "";
                            // Each entry also overwrites the stored image URL, so with several
                            // entries the last one's image is the one kept.
                            for (DistributorDetailDTO distributorDetailDTO : distributorDTO.getResult()) {
                                myPrefs.setUserImageUrl("http://images.example/" + distributorDetailDTO.getDistImage());
                                if (distributorDetailDTO.getDistributorStatus() != null){
                                    distributorStatus = distributorDetailDTO.getDistributorStatus();
                                }else{
                                    distributorStatus = "";
                                }
                            }
                            // Statuses "1" and "2", in any case, keep the session and continue.
                            // Anything else, including an empty status, goes through
                            // continueFurther, which logs out. Example: entries with statuses "1"
                            // then "0" end with "0" and log out.
                            if (distributorStatus != null && !distributorStatus.isEmpty() && (distributorStatus.equalsIgnoreCase("1") || distributorStatus.equalsIgnoreCase("2"))){
                            openApplication(latestAndroidVersion);
                        }else {
                                continueFurther(latestAndroidVersion);
                            }
                        } else {
                            Toast.makeText(SplashScreen.this, "Combination of Mobile No. and Distributor Id does not match", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException exception) {
                        Toast.makeText(SplashScreen.this, "Unexpected error occurred", Toast.LENGTH_SHORT).show();
                        exception.printStackTrace();
                    }
                } else {
                    Toast.makeText(SplashScreen.this, "Unexpected error occurred", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // distributor is not active: log out and continue into the app
    private void continueFurther(String latestAndroidVersion){
        // Both login flags are cleared before openApplication runs. When no update is needed,
        // openApplication therefore skips the pincode lookup and naviagteToHome sees isLogin()
        // false and opens LoginActivity. The toast appears because that navigation is delayed.
        myPrefs.setLogin(false);
        // commit() writes synchronously, so the flag is stored before the app moves on.
        mLoginPref.edit().putBoolean("loginStatus", false).commit();
        myPrefs.setWarehouse(false);
        openApplication(latestAndroidVersion);
        Toast.makeText(SplashScreen.this, R.string.distributor_not_active, Toast.LENGTH_SHORT).show();
    }


    /**
     * Posts the given distributor id and status through Retrofit and then acts on the status it
     * was passed, not on the reply. Any HTTP response, successful or not, with status "1"
     * continues into openApplication. With "0" it first clears the login and warehouse flags and
     * shows the inactive toast. Any other status does nothing. A network failure shows a toast.
     */
    private void activeStatusPull(final String distributor_id, final String distributorStatus, final String latestAndroidVersion) {

        HashMap<String, String> params = new HashMap<>();
        params.put("distributor_id", distributor_id);
        params.put("status", distributorStatus);

        Call<ActiveModel> serviceCall = networkServices.statusDistributor(params);
        serviceCall.enqueue(new Callback<ActiveModel>() {
            @Override
            public void onResponse(Call<ActiveModel> call, Response<ActiveModel> response) {
                ActiveModel loginActiveModel = response.body();
                if (distributorStatus.equalsIgnoreCase("1")) {
                    openApplication(latestAndroidVersion);
                } else if (distributorStatus.equalsIgnoreCase("0")) {

                    myPrefs.setLogin(false);
                    myPrefs.setWarehouse(false);
                    openApplication(latestAndroidVersion);
                    Toast.makeText(SplashScreen.this, R.string.distributor_not_active, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ActiveModel> call, Throwable throwable) {
                Toast.makeText(SplashScreen.this, "Unexpected error occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes every entry in the app's data directory, taken as the parent of the cache directory,
     * except the one named "lib". Each entry goes through deleteDir, and the boolean it returns is
     * not checked.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Deletes a plain file directly, or deletes a directory's contents depth first and then the
     * directory itself. It returns false at the first child that cannot be deleted and leaves the
     * remaining entries in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Returns -1, 0 or 1. Non-digit characters are stripped from each dot-separated part, and a
     * missing or empty part counts as 0. Examples: "6.9" against "6.9.0" returns 0; "v7" reads as
     * 7; "6.9-beta" reads as 6.9. A part with more digits than a long can hold makes
     * Long.parseLong throw NumberFormatException.
     */
    private static int compareVersions(String first, String second) {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            String a = i < firstParts.length ? firstParts[i].replaceAll("\\D", "") : "";
            String b = i < secondParts.length ? secondParts[i].replaceAll("\\D", "") : "";
            long x = a.isEmpty() ? 0 : Long.parseLong(a);
            long y = b.isEmpty() ? 0 : Long.parseLong(b);
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Only the up-to-date path navigates. The update dialog has one button and cannot be
     * cancelled. After the store opens, the dialog is dismissed and the splash stays with no
     * further navigation.
     */
    public void openApplication(String recentVersion) {
        // The update prompt appears only when the server version is greater than 6.9. For
        // example, "7.0" shows the dialog, while "6.9" or "6.5" continue. Versions are compared
        // part by part as whole numbers, so "6.10" is newer than 6.9 and "7.0.1" is accepted.
        if (!(compareVersions("6.9", recentVersion) < 0)) {

            // A logged-in user with a non-empty locked pincode has that pincode's stores looked up
            // first; everyone else goes straight to the delayed navigation.
            if (this.myPrefs.isLogin() && this.myPrefs.getPincodeLocked() != null && !this.myPrefs.getPincodeLocked().equalsIgnoreCase("")) {
                wareHousePresentOrNot();
            } else {
                naviagteToHome();
            }
        } else {
            Logger.info("VBD", "Update available");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Please take the latest update from Google Play to continue");
            builder.setPositiveButton("Update",
                    (dialog, which) -> {
                        try {
                              // The market: link needs an installed store app. When none can
                              // handle it, ActivityNotFoundException falls back to the web
                              // listing.
                              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.priralio.vestigedeal")));
                        } catch (ActivityNotFoundException a) {
                             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.priralio.vestigedeal")));
                        }
                        dialog.dismiss();
                    });
            builder.setCancelable(false);
            // An exception from show() is printed and ignored, leaving the splash with no dialog.
            try {
                builder.show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Looks up the stores that serve the locked pincode. A successful reply is routed by the saved
     * delivery type. An unsuccessful HTTP status or a network failure shows a toast and does not
     * navigate.
     */
    private void wareHousePresentOrNot() {

        HashMap<String, String> params = new HashMap<>();
        params.put("pincode", myPrefs.getPincodeLocked());
        Call<PincodeLookUp> serviceCall = networkServices.pincodeLookup(params);
        serviceCall.enqueue(new Callback<PincodeLookUp>() {
            @Override
            public void onResponse(Call<PincodeLookUp> call, Response<PincodeLookUp> response) {

                if (response.isSuccessful()) {
                    PincodeLookUp pincodes_look_up = response.body();
                    PincodeInnerData pincodeInnerData = pincodes_look_up.getData();
                    // "browse" is compared ignoring case here, so any spelling of it goes to
                    // browseCase before the count checks.
                    if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                        browseCase(pincodeInnerData);
                    } else {
                        // The first three count branches run the same switch, so whenever either
                        // count is positive the outcome depends only on the delivery type. The
                        // switch matches the exact lowercase strings "delivery" and "storepickup";
                        // any other value opens nothing and the splash stays.
                        if (pincodeInnerData.getDeliveryStoresCount() > 0 && pincodeInnerData.getStorePickupCount() > 0) {
                            switch (myPrefs.getDeliveryType()) {
                                case "delivery":
                                    homeDeliveryCase(pincodeInnerData);
                                    break;
                                case "storepickup":
                                    storePickUpCount(pincodeInnerData);
                                    break;
                                case "browse":
                                    browseCase(pincodeInnerData);
                                    break;
                            }
                        } else if (pincodeInnerData.getDeliveryStoresCount() > 0) {
                            switch (myPrefs.getDeliveryType()) {
                                case "delivery":
                                    homeDeliveryCase(pincodeInnerData);
                                    break;
                                case "storepickup":
                                    storePickUpCount(pincodeInnerData);
                                    break;
                                case "browse":
                                    browseCase(pincodeInnerData);
                                    break;
                            }
                        } else if (pincodeInnerData.getStorePickupCount() > 0) {
                            switch (myPrefs.getDeliveryType()) {
                                case "delivery":
                                    homeDeliveryCase(pincodeInnerData);
                                    break;
                                case "storepickup":
                                    storePickUpCount(pincodeInnerData);
                                    break;
                                case "browse":
                                    browseCase(pincodeInnerData);
                                    break;
                            }
                        } else if (pincodeInnerData.getStorePickupCount() == 0 && pincodeInnerData.getDeliveryStoresCount() == 0) {
                            Intent intent = new Intent(SplashScreen.this, WarehouseV3Activity.class);
                            intent.putExtra("pincode", myPrefs.getPincodeLocked());
                            myPrefs.setWarehouse(false);
                            myPrefs.setDeliveryType("");
                            myPrefs.setPincodeHome("");
                            myPrefs.setPincodeLocked("");
                            myPrefs.setWarehouseCode("");
                            startActivity(intent);
                            finish();
                        }
                    }

                } else {

                    // Reached when the server answered with a non-success HTTP status.
                    Toast.makeText(SplashScreen.this, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PincodeLookUp> call, Throwable t) {
                Toast.makeText(SplashScreen.this, R.string.failure, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Picks the WarehouseV4Activity mode from the services the pincode has. Both counts positive
     * gives "both", only store pickup gives "store", and only delivery gives "delivery". With
     * neither it falls back to the delayed home navigation. Example: delivery 2 and pickup 0 give
     * "delivery". The lookup data is placed in MyApplication.PincodeInnerData before the activity
     * starts.
     */
    private void browseCase(PincodeInnerData pincodeInnerData) {
        if (pincodeInnerData.getDeliveryStoresCount() > 0 && pincodeInnerData.getStorePickupCount() > 0) {
            MyApplication.PincodeInnerData = pincodeInnerData;
            Intent intent = new Intent(SplashScreen.this, WarehouseV4Activity.class);
            intent.putExtra("nowServicable", "both");
            startActivity(intent);
            finish();
        } else if (pincodeInnerData.getStorePickupCount() > 0) {
            MyApplication.PincodeInnerData = pincodeInnerData;
            Intent intent = new Intent(SplashScreen.this, WarehouseV4Activity.class);
            intent.putExtra("nowServicable", "store");
            startActivity(intent);
            finish();
        } else if (pincodeInnerData.getDeliveryStoresCount() > 0) {
            MyApplication.PincodeInnerData = pincodeInnerData;
            Intent intent = new Intent(SplashScreen.this, WarehouseV4Activity.class);
            intent.putExtra("nowServicable", "delivery");
            startActivity(intent);
            finish();
        } else {
            naviagteToHome();
        }
    }

    /**
     * Matches the saved warehouse code against each pickup store, ignoring case; a match goes to
     * the delayed home navigation. Each non-matching store seen before a match replaces the whole
     * local store table with that one store, so the table ends up holding only the last store
     * examined. Example: for stores A, B, C, a saved code C leaves B in the table and goes home. A
     * saved code D leaves C and opens WarehouseV4Activity. An empty pickup list also opens that
     * screen.
     */
    private void storePickUpCount(PincodeInnerData pincodeInnerData) {
        boolean loopBreak = false;
        for (StorePickup storePickup : pincodeInnerData.getStorePickup()) {
            if (myPrefs.getWarehouseCode().equalsIgnoreCase(storePickup.getWarehouseCode())) {
                loopBreak = true;
                break;
            } else {
                dataBaseCurdOperation.deleteStoreList();
                dataBaseCurdOperation.insertStoreList(storePickup);
            }
        }

        if (!loopBreak) {
            Intent intent = new Intent(SplashScreen.this, WarehouseV4Activity.class);
            // The full pickup list and lookup data are placed in MyApplication statics before the
            // activity starts.
            MyApplication.storeListing = pincodeInnerData.getStorePickup();
            MyApplication.PincodeInnerData = pincodeInnerData;
            intent.putExtra("fromSplash", "false");
            startActivity(intent);
            finish();
        } else if (loopBreak) {
            naviagteToHome();
        }
    }

    /**
     * Collects the first warehouse code of the non-essential, essential and white-goods delivery
     * lists, in that order, skipping empty lists. Both outer branches collect the same way, so the
     * order does not depend on which lists are empty. Example: non-essential [N1, N2], essential
     * [], white goods [W1] gives "N1,W1". With no codes, a positive store-pickup count opens
     * WarehouseV4Activity; otherwise nothing navigates.
     */
    private void homeDeliveryCase(PincodeInnerData pincodeInnerData) {
        List<String> lists = new ArrayList<>();

        if (pincodeInnerData.getDeliveryStores().getEssential().size() > 0 && pincodeInnerData.getDeliveryStores().getWhitegoods().size() > 0 && pincodeInnerData.getDeliveryStores().getNonessential().size() > 0) {
            if (pincodeInnerData.getDeliveryStores().getNonessential() != null && pincodeInnerData.getDeliveryStores().getNonessential().size() != 0) {
                lists.add(pincodeInnerData.getDeliveryStores().getNonessential().get(0).getWarehouseCode());
            }
            if (pincodeInnerData.getDeliveryStores().getEssential() != null && pincodeInnerData.getDeliveryStores().getEssential().size() != 0) {
                lists.add(pincodeInnerData.getDeliveryStores().getEssential().get(0).getWarehouseCode());
            }
            if (pincodeInnerData.getDeliveryStores().getWhitegoods() != null && pincodeInnerData.getDeliveryStores().getWhitegoods().size() != 0) {
                lists.add(pincodeInnerData.getDeliveryStores().getWhitegoods().get(0).getWarehouseCode());
            }

        } else if (pincodeInnerData.getDeliveryStores().getEssential().size() == 0 || pincodeInnerData.getDeliveryStores().getWhitegoods().size() == 0 || pincodeInnerData.getDeliveryStores().getNonessential().size() == 0) {

            if (pincodeInnerData.getDeliveryStores().getNonessential() != null && pincodeInnerData.getDeliveryStores().getNonessential().size() != 0) {
                lists.add(pincodeInnerData.getDeliveryStores().getNonessential().get(0).getWarehouseCode());
            }
            if (pincodeInnerData.getDeliveryStores().getEssential() != null && pincodeInnerData.getDeliveryStores().getEssential().size() != 0) {
                lists.add(pincodeInnerData.getDeliveryStores().getEssential().get(0).getWarehouseCode());
            }
            if (pincodeInnerData.getDeliveryStores().getWhitegoods() != null && pincodeInnerData.getDeliveryStores().getWhitegoods().size() != 0) {
                lists.add(pincodeInnerData.getDeliveryStores().getWhitegoods().get(0).getWarehouseCode());
            }

        }

        if (lists.size() > 0) {
            // String.join exists only from API 26. Older devices strip the brackets from
            // List.toString and turn ", " into ",", so "[N1, W1]" also becomes "N1,W1".
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                commaSeperated = String.join(",", lists);
            } else {
                String listString = lists.toString();
                commaSeperated = listString.substring(1, listString.length() - 1).replace(", ", ",");
            }

            // Each non-empty delivery list is saved to preferences in full, not just its first
            // code.
            if (pincodeInnerData.getDeliveryStores().getNonessential() != null && pincodeInnerData.getDeliveryStores().getNonessential().size() > 0) {
                myPrefs.saveNonEssentials(pincodeInnerData.getDeliveryStores().getNonessential());
            }

            if (pincodeInnerData.getDeliveryStores().getEssential() != null && pincodeInnerData.getDeliveryStores().getEssential().size() > 0) {
                myPrefs.saveEssentials(pincodeInnerData.getDeliveryStores().getEssential());
            }

            if (pincodeInnerData.getDeliveryStores().getWhitegoods() != null && pincodeInnerData.getDeliveryStores().getWhitegoods().size() > 0) {
                myPrefs.saveWhiteGoods(pincodeInnerData.getDeliveryStores().getWhitegoods());
            }
            // Keeps an earlier saved code from being replaced by an empty join.
            if (!commaSeperated.equalsIgnoreCase("")) {
                myPrefs.setWarehouseCode(commaSeperated);
            }
            naviagteToHome();

        } else if (pincodeInnerData.getStorePickupCount() > 0) {
            MyApplication.storeListing = pincodeInnerData.getStorePickup();
            MyApplication.PincodeInnerData = pincodeInnerData;
            Intent intent = new Intent(SplashScreen.this, WarehouseV4Activity.class);
            // Passes "true" here, where storePickUpCount passes "false".
            intent.putExtra("fromSplash", "true");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Waits SPLASH_TIME_OUT on a Handler bound to the calling thread's looper, then reads the
     * flags as they are at that moment. Logged in without a warehouse opens WarehouseV3Activity,
     * not logged in opens LoginActivity, and logged in with a warehouse opens MainActivity. The
     * three branches cover every flag combination, so exactly one screen opens and the splash
     * finishes.
     */
    private void naviagteToHome() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (myPrefs.isLogin() && !myPrefs.isWarehouse()) {
                    Intent intent = new Intent(SplashScreen.this, WarehouseV3Activity.class);
                    // Clearing the locked pincode makes the next launch skip the pincode lookup in
                    // openApplication.
                    myPrefs.setPincodeLocked("");
                    myPrefs.setWarehouse(false);
                    startActivity(intent);
                    finish();
                } else if (!myPrefs.isLogin()) {
                    Intent loginIntent = new Intent(SplashScreen.this, LoginActivity.class);
                    startActivity(loginIntent);
                    finish();
                } else if (myPrefs.isLogin() && myPrefs.isWarehouse()) {
                    Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }

            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the splash records another "Splash Page" view.
        MyApplication.getInstance().trackScreenView("Splash Page");
    }
}
