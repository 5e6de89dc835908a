/*
 * Runs a PayU checkout for one order and reports the outcome to the store's server. onCreate
 * copies the order details from the launching intent's extras into fields, and
 * navigateToBaseActivity turns them into PaymentParams. generateHashFromServer then posts those
 * values to the "getHashes" endpoint, and its callback fills a PayuHashes object and calls
 * launchSdkUI, which opens PayUBaseActivity for request code 100. onActivityResult reads the SDK's
 * JSON result, opens ThankYouActivity and posts success or failure details. A missing result, an
 * unreadable result or a failed hash request goes to transactionCancelledByUser instead. The txnId
 * field is shared by all these steps; it holds a three-character "VBD" prefix that several of them
 * strip with substring(3).
 */
package com.priralio.vestigedeal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.helper.ServerUrl;
import com.priralio.vestigedeal.model.HashFromServer;
import com.priralio.vestigedeal.model.HashFromServerData;
import com.priralio.vestigedeal.utils.PaymentUtils;
import com.payu.india.CallBackHandler.OnetapCallback;
import com.payu.india.Extras.PayUChecksum;
import com.payu.india.Extras.PayUSdkDetails;
import com.payu.india.Interfaces.OneClickPaymentListener;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PostData;
import com.payu.india.Payu.Payu;
import com.payu.payuui.Activity.PayUBaseActivity;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in onCreate as the PayU one-tap callback. The one-click listener methods below do
 * nothing and store no hashes, which matches the zero "store_one_click_hash" extra passed in
 * launchSdkUI.
 */
public class PaymentActivity extends AppCompatActivity implements View.OnClickListener, OneClickPaymentListener {
    /**
     * Name of the private SharedPreferences file that onCreate opens.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Built once in navigateToBaseActivity. launchSdkUI sets its payment hash and sends it to the
     * SDK, and postPaymentSuccessDataTOServer uses its txn id when the result has none.
     */
    private PaymentParams mPaymentParams;
    private PayuConfig payuConfig;
    /**
     * Created in navigateToBaseActivity but only started in launchSdkUI once the hashes arrive, so
     * launchSdkUI must not run before navigateToBaseActivity has filled this field.
     */
    private Intent intent;
    private SharedPreferences sharedPreferences;

    /**
     * Filled from the hash response or in generateHashFromSDK, then sent as the "salt" extra in
     * launchSdkUI. That replaces the PaymentUtils.SALT value put under the same key earlier,
     * because putExtra overwrites an existing key.
     */
    private String merchant_salt;

    private String productInfo;
    private String custFirstName;
    private String custEmail;
    private String custPhoneNumber;
    private String txnAmount;
    /**
     * Holds the order id with a "VBD" prefix. For example, the extra "1234" is stored as
     * "VBD1234", and the paths that strip three characters turn it back into "1234" for the server
     * and the result screens.
     */
    private String txnId;
    MyPrefs myPrefs;

    /**
     * Shown while the hash request runs and hidden in launchSdkUI.
     */
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_umoney);
        myPrefs = new MyPrefs(this);
        sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        progressBar  = (ProgressBar)findViewById(R.id.progress_bar);
        // The callback and the Payu instance are set up before any SDK object is built or
        // launched.
        OnetapCallback.setOneTapCallback(this);

        Payu.setInstance(this);
        PayUSdkDetails sdk = new PayUSdkDetails();
        // This build information is only logged and does not affect the payment.
        String sdkDetails = "Build No: " + sdk.getSdkBuildNumber() + "\n Build Type: " +sdk.getSdkBuildType() + " \n Build Flavor: " + sdk.getSdkFlavor()
                + "\n Application Id: " +sdk.getSdkApplicationId()  + "\n Version Code: " +sdk.getSdkVersionCode() + "\n Version Name: " + sdk.getSdkVersionName();
        Logger.info("VBD", "PayU Build Info :" + sdkDetails);

        custFirstName = getIntent().getExtras().getString("custFirstName");
        custEmail = getIntent().getExtras().getString("custEmail");
        txnAmount = getIntent().getExtras().getString("txnAmount");
        productInfo = getIntent().getExtras().getString("productInfo");
        txnId = "VBD" + getIntent().getExtras().getString("txnId");
        custPhoneNumber = getIntent().getExtras().getString("custPhoneNumber");

        // Starts the asynchronous hash request. The SDK screen opens later from that request's
        // callback, not from here.
        navigateToBaseActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 ) {
            // A null result means the SDK screen closed without returning data, so the order goes
            // through the cancellation path.
            if(data != null){
                String payu_response = data.getStringExtra("payu_response");
                Logger.info("VBD","Response :" + payu_response);

                try {
                    // A null or malformed payu_response makes JSONObject throw, and the catch
                    // below treats that as a cancellation.
                    JSONObject jsonObject = new JSONObject(payu_response);
                    String status = jsonObject.optString("status");

                    // optString returns "" when "status" is absent, so a missing status ends in
                    // the failure branch, just like any value other than "success" compared
                    // without case.
                    if(status != null && status.equalsIgnoreCase("success")) {
                        // Only when ENV is 2 is the prefix stripped for display: "VBD1234" becomes
                        // "1234". In any other environment OrderNo keeps the prefix.
                        if(PaymentUtils.ENV == 2){
                            txnId = txnId.substring(3, txnId.length());
                        }
                        String orderNo = txnId;
                        Intent i = new Intent(this, ThankYouActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing
                        // back on the result screen cannot return into the payment flow.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra("isPaymentCaptured","Yes");
                        i.putExtra("isUserCancelled","No");
                        i.putExtra("OrderNo",orderNo);
                        i.putExtra("Reason","");
                        i.putExtra("Suggestion","");
                        startActivity(i);
                        // finish() only schedules the teardown, so the tracking call and the
                        // server post below still run with the parsed result.
                        finish();

                        MyApplication.getInstance().trackEvent("Payment", "Success - Order-Id " + orderNo, "Pay-U Payment Page",myPrefs.getDistributor_Id());
                        // This method reads the txn id again from the SDK's JSON rather than from
                        // the txnId field.
                        postPaymentSuccessDataTOServer(jsonObject);
                    }else{
                        String orderNo = txnId;
                        Intent i = new Intent(this, ThankYouActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra("isPaymentCaptured","No");
                        i.putExtra("isUserCancelled","No");
                        i.putExtra("OrderNo",orderNo);
                        i.putExtra("Reason","Your payment could not be processed.");
                        i.putExtra("Suggestion","Please Retry.");
                        startActivity(i);
                        finish();

                        MyApplication.getInstance().trackEvent("Payment", "Failed - Order-Id " + orderNo, "Pay-U Payment Page",myPrefs.getDistributor_Id());
                        // Unlike the success path, this method reads the result with getString, so
                        // a missing key stops it before anything is posted.
                        postPaymentFailedDataTOServer(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A result that cannot be parsed is reported to the server as a user
                    // cancellation.
                    transactionCancelledByUser();
                }
            }else{
                String orderNo = txnId;
                MyApplication.getInstance().trackEvent("Payment", "Failed-Aborted - Order-Id " + orderNo, "Pay-U Payment Page",myPrefs.getDistributor_Id());
                transactionCancelledByUser();
            }
        }
    }

    /**
     * The "salt" extra set here is later overwritten in launchSdkUI. udf1 to udf5 and the offer
     * key are set to "" rather than left null, so the hash request sends exactly the values the
     * SDK will submit, and the offer-key null checks later pass.
     */
    private void navigateToBaseActivity() {
        intent = new Intent(this, PayUBaseActivity.class);
        intent.putExtra("salt",PaymentUtils.SALT);
        intent.putExtra("sms_permission", false);

        mPaymentParams = new PaymentParams();
        mPaymentParams.setKey(PaymentUtils.MERCHANT_KEY);
        mPaymentParams.setAmount(txnAmount);
        mPaymentParams.setProductInfo(productInfo);
        mPaymentParams.setFirstName(custFirstName);
        mPaymentParams.setEmail(custEmail);
        mPaymentParams.setTxnId(txnId);
        mPaymentParams.setSurl(ServerUrl.of(PaymentUtils.PAYU_SUCCESS_URL));
        mPaymentParams.setFurl(ServerUrl.of(PaymentUtils.PAYU_FAILURE_URL));
        mPaymentParams.setUdf1("");
        mPaymentParams.setUdf2("");
        mPaymentParams.setUdf3("");
        mPaymentParams.setUdf4("");
        mPaymentParams.setUdf5("");
        mPaymentParams.setUserCredentials(PaymentUtils.MERCHANT_KEY + ":payutest@payu.in");
        mPaymentParams.setOfferKey("");
        mPaymentParams.setPhone(custPhoneNumber);

        payuConfig = new PayuConfig();
        // PaymentUtils.ENV picks the SDK environment. The same value decides in onActivityResult
        // whether the order number shown on success loses its prefix.
        payuConfig.setEnvironment(PaymentUtils.ENV);

        generateHashFromServer(mPaymentParams);
    }



    /**
     * Sends the payment fields to "getHashes" and, on a "success" status, copies the returned
     * hashes and salt into PayuHashes and launches the SDK. A non-success status, a body that
     * cannot be decoded or mapped, or an HTTP failure each end in transactionCancelledByUser, so
     * the order is marked as failed on the server.
     */
    public void generateHashFromServer(PaymentParams mPaymentParams) {
        // lets generate hashes from server
        RequestParams requestParams = new RequestParams();
        requestParams.put("key",mPaymentParams.getKey());
        requestParams.put("amount",mPaymentParams.getAmount());
        requestParams.put("txnid",mPaymentParams.getTxnId());
        requestParams.put("email",mPaymentParams.getEmail());
        requestParams.put("productinfo",mPaymentParams.getProductInfo());
        requestParams.put("firstname",mPaymentParams.getFirstName());
        requestParams.put("udf1",mPaymentParams.getUdf1());
        requestParams.put("udf2",mPaymentParams.getUdf2());
        requestParams.put("udf3",mPaymentParams.getUdf3());
        requestParams.put("udf4",mPaymentParams.getUdf4());
        requestParams.put("udf5",mPaymentParams.getUdf5());
        requestParams.put("user_credentials",mPaymentParams.getUserCredentials());

        // The offer key is "" from navigateToBaseActivity, not null, so this parameter is always
        // sent.
        if(mPaymentParams.getOfferKey() != null) {
            requestParams.put("offerKey",mPaymentParams.getOfferKey());
        }

        progressBar.setVisibility(View.VISIBLE);
        // The gray MULTIPLY filter tints the spinner's indeterminate drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

        RestMagentoClient.post("getHashes", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody, "UTF-8");
                    Logger.info("VBD", "HASH API Reponse :" + response);

                    PayuHashes payuHashes = new PayuHashes();
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Jackson maps the whole body into HashFromServer. readValue can throw the
                    // JSON exceptions caught below.
                    HashFromServer hashFromServer = objectMapper.readValue(response, HashFromServer.class);
                    // Only a status equal to "success", ignoring case, goes on to launch the SDK.
                    if(hashFromServer != null && hashFromServer.getStatus().equalsIgnoreCase("success")){
                        HashFromServerData serverdata = hashFromServer.getData();
                        // The salt comes from the server response and is forwarded to the SDK in
                        // launchSdkUI.
                        merchant_salt = serverdata.getSalt();
                        // The payment hash is required for checkout. The three hashes below let
                        // the SDK run its bank-code, value-added-service and payment-detail
                        // lookups.
                        payuHashes.setPaymentHash(serverdata.getHash().getResult().getPaymentHash());

                        payuHashes.setMerchantIbiboCodesHash(serverdata.getHash().getResult().getGetMerchantIbiboCodesHash());
                        payuHashes.setVasForMobileSdkHash(serverdata.getHash().getResult().getVasForMobileSdkHash());
                        payuHashes.setPaymentRelatedDetailsForMobileSdkHash(serverdata.getHash().getResult().getPaymentRelatedDetailsForMobileSdkHash());
                        // One click payment flow is not used, so its hashes are left empty
                        payuHashes.setDeleteCardHash("");
                        payuHashes.setStoredCardsHash("");
                        payuHashes.setEditCardHash("");
                        payuHashes.setSaveCardHash("");
                        payuHashes.setCheckOfferStatusHash("");
                        payuHashes.setCheckIsDomesticHash("");

                        // Runs inside the HTTP callback, so the SDK screen opens only after the
                        // hash response has been processed.
                        launchSdkUI(payuHashes);
                    } else {
                        transactionCancelledByUser();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    transactionCancelledByUser();
                } catch (JsonParseException e){
                    e.printStackTrace();
                    transactionCancelledByUser();
                } catch (JsonMappingException e){
                    e.printStackTrace();
                    transactionCancelledByUser();
                } catch (IOException e){
                    e.printStackTrace();
                    transactionCancelledByUser();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Called for network errors and non-2xx responses. No SDK screen is opened in that
                // case.
                error.printStackTrace();
                transactionCancelledByUser();
            }
        });
    }

    /**
     * Computes the same hashes locally with PayUChecksum instead of asking the server, adds the
     * stored-card and offer hashes, and ends in launchSdkUI just like the server path.
     */
    public void generateHashFromSDK(PaymentParams mPaymentParams, String salt) {
        // fall back to a default salt when none is given
        if (salt == null || salt.isEmpty()) {
            salt = "YOUR_MERCHANT_SALT";
        }
        // Kept so launchSdkUI sends the same salt that was used for these hashes.
        merchant_salt = salt;
        PayuHashes payuHashes = new PayuHashes();
        PostData postData = new PostData();

        // payment Hashes
        PayUChecksum checksum = new PayUChecksum();
        checksum.setAmount(mPaymentParams.getAmount());
        checksum.setKey(mPaymentParams.getKey());
        checksum.setTxnid(mPaymentParams.getTxnId());
        checksum.setEmail(mPaymentParams.getEmail());
        checksum.setSalt(salt);
        checksum.setProductinfo(mPaymentParams.getProductInfo());
        checksum.setFirstname(mPaymentParams.getFirstName());
        checksum.setUdf1(mPaymentParams.getUdf1());
        checksum.setUdf2(mPaymentParams.getUdf2());
        checksum.setUdf3(mPaymentParams.getUdf3());
        checksum.setUdf4(mPaymentParams.getUdf4());
        checksum.setUdf5(mPaymentParams.getUdf5());

        // getHash returns a PostData whose code 0 is treated as success, with the hash in
        // getResult. For any other code the payment hash stays unset.
        postData = checksum.getHash();
        if (postData.getCode() == 0) {
            payuHashes.setPaymentHash(postData.getResult());
        }

        // checksum for payment related details
        // var1 is the user credentials
        String var1 = PaymentUtils.MERCHANT_KEY + ":payutest@payu.in";
        String key = PaymentUtils.MERCHANT_KEY;
        // Each command hash is built by calculateHash from the merchant key, the command name,
        // var1 and the salt. A null result or a non-zero code leaves that hash unset.
        if ((postData = calculateHash(key, "payment_related_details_for_mobile_sdk", var1, salt)) != null && postData.getCode() == 0) {
            payuHashes.setPaymentRelatedDetailsForMobileSdkHash(postData.getResult()); // Assign post data first then check for success
        }
        //vas
        if ((postData = calculateHash(key, "vas_for_mobile_sdk", "default", salt)) != null && postData.getCode() == 0) {
            payuHashes.setVasForMobileSdkHash(postData.getResult());
        }

        // getIbibocodes
        if ((postData = calculateHash(key, "get_merchant_ibibo_codes", "default", salt)) != null && postData.getCode() == 0) {
            payuHashes.setMerchantIbiboCodesHash(postData.getResult());
        }

        // var1 contains a colon, so it can never equal "default", and the four card hashes below
        // are computed on every call.
        if (!var1.contentEquals("default")) {
            // get user card
            if ((postData = calculateHash(key, "get_user_cards", var1, salt)) != null && postData.getCode() == 0) {
                payuHashes.setStoredCardsHash(postData.getResult());
            }


            // save user card
            if ((postData = calculateHash(key, "save_user_card", var1, salt)) != null && postData.getCode() == 0) {
                payuHashes.setSaveCardHash(postData.getResult());
            }

            // delete user card
            if ((postData = calculateHash(key, "delete_user_card", var1, salt)) != null && postData.getCode() == 0) {
                payuHashes.setDeleteCardHash(postData.getResult());
            }
            // edit user card
            if ((postData = calculateHash(key, "edit_user_card", var1, salt)) != null && postData.getCode() == 0) {
                payuHashes.setEditCardHash(postData.getResult());
            }
        }

        // The offer key is passed as var1. This line does not check for a null PostData before
        // reading its code.
        if (mPaymentParams.getOfferKey() != null) {
            postData = calculateHash(key, "offer_key", mPaymentParams.getOfferKey(), salt);
            if (postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());
            }
        }

        // This writes the same CheckOfferStatusHash field as the "offer_key" step above. When both
        // calls return code 0, the "check_offer_status" result is the one kept.
        if (mPaymentParams.getOfferKey() != null && (postData = calculateHash(key, "check_offer_status", mPaymentParams.getOfferKey(), salt)) != null && postData.getCode() == 0) {
            payuHashes.setCheckOfferStatusHash(postData.getResult());
        }

        launchSdkUI(payuHashes);

    }

    /**
     * Finishes the intent that navigateToBaseActivity created and starts the SDK. Request code 100
     * is the code onActivityResult matches, and the zero one-click flag fits the no-op one-click
     * callbacks.
     */
    public void launchSdkUI(PayuHashes payuHashes) {
        mPaymentParams.setHash(payuHashes.getPaymentHash()); // Payment hash is mandatory

        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", payuHashes);
        intent.putExtra("salt",merchant_salt);
        intent.putExtra("store_one_click_hash", 0);

        // Hidden just before the SDK screen replaces this one.
        progressBar.setVisibility(View.GONE);

        startActivityForResult(intent, 100);

    }

    /**
     * Builds the hash for an SDK command call from just the key, command, var1 and salt, and
     * returns the SDK's PostData, which the callers check for code 0.
     */
    private PostData calculateHash(String key, String command, String var1, String salt) {
        PayUChecksum checksum = new PayUChecksum();
        checksum.setKey(key);
        checksum.setCommand(command);
        checksum.setVar1(var1);
        checksum.setSalt(salt);
        return checksum.getHash();
    }

    @Override
    public void onClick(View v) {}

    /**
     * One-click payment is not used, so saving, fetching and deleting one-click hashes do nothing,
     * and getAllOneClickHash returns null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void saveOneClickHash(String key, String hash) {}

    @SuppressWarnings("unchecked")
    @Override
    public void getOneClickHash(String cardToken, String key, String var1) {}

    @SuppressWarnings("unchecked")
    @Override
    public void deleteOneClickHash(String key, String hash) {}

    @SuppressWarnings("unchecked")
    @Override
    public HashMap<String, String> getAllOneClickHash(String key) {
        return null;
    }

    /**
     * Reads the SDK result leniently with optString and isNull checks, builds the order id, PayU
     * id, status and a summary string, and posts them to "PaymentSuccess". The response is only
     * logged. A JSONException from the card-field reads stops the post.
     */
    public void postPaymentSuccessDataTOServer(JSONObject jsonObject) {
        String bank_ref_no;
        String payment_source;
        String field9;
        String error_code;
        String Error_Message;
        String name_on_card;
        String card_no;
        String card_type;
        String issuing_bank;
        String payu_id;
        String order_inc_id;
        String status_received;
        String comments;

        try {
            // If "txnid" is missing, the prefixed id from the payment parameters is used. Either
            // way the first three characters are removed, so "VBD1234" becomes "1234", and the
            // txnId field is updated as well.
            txnId = jsonObject.optString("txnid", mPaymentParams.getTxnId());
            txnId = txnId.substring(3,txnId.length());
            order_inc_id = txnId;
            payment_source = jsonObject.optString("payment_source");
            field9 = jsonObject.optString("field9");
            bank_ref_no = jsonObject.optString("bank_ref_no");
            error_code = jsonObject.optString("error_code");
            Error_Message = jsonObject.optString("Error_Message");
            String mode = jsonObject.optString("mode");
            // For net banking ("NB") or "WALLET", all four card fields take the mode name.
            // Otherwise each card field takes its JSON value, or "" when the key is missing or
            // null, since isNull is true in both cases.
            if(mode != null && !mode.isEmpty() && mode.equalsIgnoreCase("NB")) {
                name_on_card = "NB";
                card_no = "NB";
                issuing_bank = "NB";
                card_type = "NB";
            }else if(mode != null && !mode.isEmpty() && mode.equalsIgnoreCase("WALLET")) {
                name_on_card = "WALLET";
                card_no = "WALLET";
                issuing_bank = "WALLET";
                card_type = "WALLET";
            }else {
                name_on_card = jsonObject.isNull("name_on_card") ? "" : jsonObject.getString("name_on_card");
                card_no = jsonObject.isNull("card_no") ? "" : jsonObject.getString("card_no");
                issuing_bank = jsonObject.isNull("issuing_bank") ? "" : jsonObject.getString("issuing_bank");
                card_type = jsonObject.isNull("card_type") ? "" : jsonObject.getString("card_type");
            }
            // Uses "id" when it exists and is not null, and otherwise "mihpayid".
            payu_id = jsonObject.isNull("id") ? jsonObject.optString("mihpayid") : jsonObject.getString("id");
            status_received = jsonObject.optString("status");

            // Packs the payment details into one comma-separated "name:value" string, which is
            // sent as the "comments" parameter.
            comments = "field9:" + field9 +
                    ",payment_source:"+payment_source+
                    ",PG_TYPE:"+jsonObject.optString("PG_TYPE")+
                    ",bank_ref_no:" +bank_ref_no+
                    ",error_code:"+error_code+
                    ",Error_Message:"+Error_Message+
                    ",name_on_card:"+name_on_card+
                    ",card_no:"+card_no +
                    ",issuing_bank:"+ issuing_bank +
                    ",card_type:"+card_type;

            Logger.info("VBD", "PaymentSuccess : Parameters : order_inc_id :" + order_inc_id);
            Logger.info("VBD", "PaymentSuccess : Parameters : payu_id :" + payu_id);
            Logger.info("VBD", "PaymentSuccess : Parameters : status_received :" + status_received);
            Logger.info("VBD", "PaymentSuccess : Parameters : comments :" + comments);
            RequestParams requestParams = new RequestParams();
            requestParams.put("order_inc_id",order_inc_id);
            requestParams.put("payu_id",payu_id);
            requestParams.put("status_received",status_received);
            requestParams.put("comments",comments);
            // Marks the request body as repeatable, so the HTTP client can send it again if it
            // retries the request.
            requestParams.setHttpEntityIsRepeatable(true);
            RestMagentoClient.post("PaymentSuccess", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Logger.info("VBD", "PaymentSuccess Response :" + errorResponse);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    super.onFailure(statusCode, headers, res, throwable);
                    Logger.info("VBD", "PaymentSuccess Response :" + res);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.info("VBD", "PaymentSuccess Response :" + response.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the SDK result strictly with getString, so a missing "txnid", "payment_source",
     * "field9", "error_code", "Error_Message", "mode", "status" or "PG_TYPE" throws and nothing is
     * posted. It posts to "paymentFailedUpdated/" with the warehouse code and keeps the cart id
     * the server returns.
     */
    public void postPaymentFailedDataTOServer(JSONObject jsonObject) {
        String bank_ref_no;
        String payment_source;
        String field9;
        String error_code;
        String Error_Message;
        String name_on_card;
        String card_no;
        String card_type;
        String issuing_bank;
        String payu_id;
        String order_inc_id;
        String status_received;
        String comments;

        try {
            txnId = jsonObject.getString("txnid");
            // Strips the prefix for the server only: "VBD1234" is sent as "1234", while the txnId
            // field keeps the prefixed value.
            order_inc_id = txnId.substring(3, txnId.length());
            payment_source = jsonObject.getString("payment_source");
            field9 = jsonObject.getString("field9");
            bank_ref_no = jsonObject.isNull("bank_ref_no") ? "" : jsonObject.getString("bank_ref_no");
            error_code = jsonObject.getString("error_code");
            Error_Message = jsonObject.getString("Error_Message");
            String mode = jsonObject.getString("mode");
            if(mode != null && !mode.isEmpty() && mode.equalsIgnoreCase("NB")) {
                name_on_card = "NB";
                card_no = "NB";
                issuing_bank = "NB";
                card_type = "NB";
            }else if(mode != null && !mode.isEmpty() && mode.equalsIgnoreCase("WALLET")) {
                name_on_card = "WALLET";
                card_no = "WALLET";
                issuing_bank = "WALLET";
                card_type = "WALLET";
            }else{
                name_on_card = jsonObject.isNull("name_on_card") ? "" : jsonObject.getString("name_on_card");
                card_no = jsonObject.isNull("card_no") ? "" : jsonObject.getString("card_no");
                issuing_bank = jsonObject.isNull("issuing_bank") ? "" : jsonObject.getString("issuing_bank");
                card_type = jsonObject.isNull("card_type") ? "" : jsonObject.getString("card_type");
            }
            // getString("mihpayid") runs only when "id" is null or missing, and it throws if that
            // key is absent too.
            payu_id = jsonObject.isNull("id") ? jsonObject.getString("mihpayid") : jsonObject.getString("id");
            status_received = jsonObject.getString("status");

            comments = "field9:" + field9 +
                    ",payment_source:"+payment_source+
                    ",PG_TYPE:"+jsonObject.getString("PG_TYPE")+
                    ",bank_ref_no:" +bank_ref_no+
                    ",error_code:"+error_code+
                    ",Error_Message:"+Error_Message+
                    ",name_on_card:"+name_on_card+
                    ",card_no:"+card_no +
                    ",issuing_bank:"+ issuing_bank +
                    ",card_type:"+card_type;


            Logger.info("VBD", "PaymentFailed : Parameters : order_inc_id :" + order_inc_id);
            Logger.info("VBD", "PaymentFailed : Parameters : payu_id :" + payu_id);
            Logger.info("VBD", "PaymentFailed : Parameters : status_received :" + status_received);
            Logger.info("VBD", "PaymentFailed : Parameters : comments :" + comments);
            RequestParams requestParams = new RequestParams();
            requestParams.put("order_inc_id",order_inc_id);
            requestParams.put("payu_id",payu_id);
            requestParams.put("status_received",status_received);
            requestParams.put("comments",comments);
            // Sends the warehouse code currently held in MyApplication along with the failure.
            requestParams.put("wcode", MyApplication.currentWarehouse);
            RestMagentoClient.post("paymentFailedUpdated/", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // Any successful HTTP reply clears the paymentFailed flag, whatever status the
                    // body carries.
                    MyApplication.paymentFailed = false ;
                    Logger.info("VBD", "PaymentFailed Response :" + response);
                    if( response != null) {
                        try {
                            String status =  response.getString("status");
                            if(status != null && status.equalsIgnoreCase("success")){
                                // A "success" status must come with a "cart_id", otherwise
                                // getString throws. That id is stored as the child cart id.
                                String cart_id =  response.getString("cart_id");
                                myPrefs.setChildCartId(cart_id);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    super.onFailure(statusCode, headers, res, throwable);
                    MyApplication.paymentFailed = true ;
                    Logger.info("VBD", "PaymentFailed Response :" + res);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Routes JSON error replies to the string overload, so both kinds of failure
                    // set paymentFailed and log the same way.
                    onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the order as cancelled on the server. The reply then decides where the user goes. A
     * "success" status stores the returned cart id and returns a CanceledResult to the caller. Any
     * other status, an unreadable reply or an HTTP failure opens ThankYouActivity with a cancelled
     * message.
     */
    public void transactionCancelledByUser(){
        // Strips the prefix from the shared field, so "VBD1234" becomes "1234". The same stripped
        // value is shown as OrderNo on the result screens.
        txnId = txnId.substring(3,txnId.length());
        Logger.info("VBD", "transactionCancelledByUser : Parameters : order_inc_id :" + txnId);
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_inc_id",txnId);
        requestParams.put("comments","Transaction Cancelled by User");
        requestParams.put("wcode", MyApplication.currentWarehouse);

        RestMagentoClient.post("paymentFailedUpdated/", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The flag is cleared here but set back to true below when the server confirms the
                // cancellation.
                super.onSuccess(statusCode, headers, response);MyApplication.paymentFailed = false ;
                Logger.info("VBD", "transactionCancelledByUser Response :" + response);

                if( response != null) {
                    try {
                        String status =  response.getString("status");
                        if(status != null && status.equalsIgnoreCase("success")){
                            String cart_id =  response.getString("cart_id");
                            myPrefs.setChildCartId(cart_id);
                            MyApplication.paymentFailed = true ;
                            // This intent only carries the result data for the caller; it is not
                            // started here. The buy-now flags tell the cart which flow to resume.
                            Intent intent = new Intent(PaymentActivity.this, CartActivity.class);
                            if(MyApplication.isBuyNow) {
                                intent.putExtra("buy_now","1");
                            }

                            if(MyApplication.isBuyNowDynamic) {
                                intent.putExtra("buy_now_dynamic","1");
                            }

                            // RESULT_CANCELED, together with the buy-now extras, goes back to
                            // whichever activity started this one for a result.
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }else{
                            Intent i = new Intent(PaymentActivity.this, ThankYouActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.putExtra("isPaymentCaptured","No");
                            i.putExtra("isUserCancelled","Yes");
                            i.putExtra("OrderNo",txnId);
                            i.putExtra("Reason","User Cancelled The Transaction");
                            i.putExtra("Suggestion","Please Retry.");
                            startActivity(i);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply without "status", or with a success status but no "cart_id",
                        // falls through to the failure handler, which shows the cancelled screen.
                        onFailure(statusCode, headers, response.toString(), e);
                    }
                } else {
                    // A null body is treated as a failure with no message and no throwable.
                    onFailure(statusCode, headers, (String) null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Reuses the string overload so JSON error replies also open the cancelled screen.
                onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                // The flag stays set when the cancellation could not be recorded on the server.
                MyApplication.paymentFailed = true ;
                Logger.info("VBD", "transactionCancelledByUser Response :" + res);
                Intent i = new Intent(PaymentActivity.this, ThankYouActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("isPaymentCaptured","No");
                i.putExtra("isUserCancelled","Yes");
                i.putExtra("OrderNo",txnId);
                i.putExtra("Reason","User Cancelled The Transaction.");
                i.putExtra("Suggestion","Please Retry.");
                startActivity(i);
                finish();
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view every time the activity resumes, including when it comes back from
        // the SDK screen.
        MyApplication.getInstance().trackScreenView("Pay-U Payment Page");
    }
}
