/*
 * Runs the card payment hand-off for one order: a background task fetches an RSA key from the URL
 * given in the launching intent, encrypts the amount and currency with it, and posts the order and
 * billing fields to the gateway's transaction page inside a WebView. When the WebView reaches the
 * response handler page, injected JavaScript hands the page HTML back through a JavaScript
 * interface, and the words in that HTML decide whether success or failure is reported to the shop
 * server. Each server reply launches a result screen in a cleared task, or, after a cancel via
 * back, returns to the caller with RESULT_CANCELED. The order id, the encrypted value and a static
 * back-press flag are the state these steps share.
 */
package com.priralio.vestigedeal.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.helper.ServerUrl;
import com.priralio.vestigedeal.model.PaymentDeclinedFailure;
import com.priralio.vestigedeal.utility.RSAUtility;
import com.priralio.vestigedeal.utility.ServiceHandler;
import com.priralio.vestigedeal.utility.ServiceUtility;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.EncodingUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCAvenuePaymentActivity extends Activity {
    MyPrefs myPrefs;
    Intent mainIntent;
    String html, encVal;

    ProgressBar progressBar;
    /**
     * Order id read from the "order_id" extra; the same value is sent as order_inc_id in every
     * server call and passed on as the OrderNo extra to each result screen.
     */
    String txnId;
    /**
     * Static, so it is shared by every instance of this activity; onCreate sets it to true and the
     * first back press clears it, so a cancel request is sent at most once per page.
     */
    private static boolean BACK_PRESSED;

    /**************
     * key = "MyPrefs", value = context.MODE_PRIVATE
     **************/
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Opened in onCreate on the "MyPrefs" file in private mode; the other code here reads and
     * writes preferences through myPrefs.
     */
    private SharedPreferences sharedPreferences;

    /**
     * The key fetch and page load start at once from onCreate, so the launching intent must
     * already carry the gateway extras read by RenderView (access_code, order_id, rsa_key_url,
     * amount, currency, merchant_id, the URLs and billing fields).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue_payment);
        myPrefs = new MyPrefs(this);
        BACK_PRESSED = true;

        mainIntent = getIntent();
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        txnId = mainIntent.getStringExtra("order_id");
        // Runs the key fetch off the main thread; the WebView is only configured and loaded in
        // onPostExecute, after encryption has finished.
        new RenderView().execute();
    }

    /**
     * Reports a declined or unknown-status payment to the server and then picks the screen from
     * failureType: "Failure" (any case) leads to paymentDeclined, any other value to
     * paymentStatusNotKnown, and a failed or non-success reply leads to notSuccess.
     */
    private void paymentFailedNewAPI(final String failureType) {
        RequestParams params = new RequestParams();
        params.put("order_inc_id", txnId);
        params.put("wcode", MyApplication.currentWarehouse);

        // This handler expects the reply as a JSON array; the array text is mapped onto
        // PaymentDeclinedFailure before its status is read.
        RestMagentoClient.post("PaymentTransactionDecline/", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                notSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes the JSON-shaped failure into the string-shaped overload above, so both
                // kinds of failure end in notSuccess; a null body is passed on as null.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                super.onSuccess(statusCode, headers, jsonArray);


                ObjectMapper mapper = new ObjectMapper();
                try {
                    // Mapping errors are raised as IOException, which the catch below turns into
                    // the generic failure screen.
                    PaymentDeclinedFailure paymentDeclinedFailure = mapper.readValue(jsonArray.toString(), PaymentDeclinedFailure.class);

                    if (paymentDeclinedFailure.getStatus().equalsIgnoreCase("success")) {
                        if (failureType.equalsIgnoreCase("Failure")) {
                            paymentDeclined();
                        } else { // StatusNotKnown
                            paymentStatusNotKnown();
                        }
                    } else {
                        notSuccess();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    notSuccess();
                }
            }
        });

    }

    /**
     * Logs an analytics event with the order id and distributor id, then opens the
     * status-not-known screen with isPaymentCaptured "Yes" and empty reason and suggestion.
     */
    private void paymentStatusNotKnown() {
        MyApplication.getInstance().trackEvent("Payment", "Failed-Unknown- Order-Id " + txnId, "CCAvenue Payment Page", myPrefs.getDistributor_Id());
        Intent joinNow = new Intent(CCAvenuePaymentActivity.this, StatusNotKnownThankYouActivity.class);
        // NEW_TASK together with CLEAR_TASK starts the target as the root of a fresh task and
        // removes this activity and everything below it, so back from the result screen cannot
        // return to the payment page.
        joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        joinNow.putExtra("isPaymentCaptured", "Yes");
        joinNow.putExtra("isUserCancelled", "No");
        joinNow.putExtra("OrderNo", txnId);
        joinNow.putExtra("Reason", "");
        joinNow.putExtra("Suggestion", "");
        startActivity(joinNow);
        finish();
    }

    /**
     * Sends the user to the main screen with a "could not be processed" reason and a retry
     * suggestion.
     */
    private void paymentDeclined() {
        Intent joinNow = new Intent(CCAvenuePaymentActivity.this, MainActivity.class);
        joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        joinNow.putExtra("isPaymentCaptured", "No");
        joinNow.putExtra("isUserCancelled", "No");
        joinNow.putExtra("OrderNo", txnId);
        joinNow.putExtra("Reason", "Your payment could not be processed.");
        joinNow.putExtra("Suggestion", "Please Retry.");
        startActivity(joinNow);
        finish();
    }


    /**
     * Shared fallback for parse errors and failed calls: the thank-you screen with
     * isPaymentCaptured "No", isUserCancelled "No" and a retry suggestion.
     */
    private void notSuccess() {
        Intent joinNow = new Intent(CCAvenuePaymentActivity.this, ThankYouActivity.class);
        joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        joinNow.putExtra("isPaymentCaptured", "No");
        joinNow.putExtra("isUserCancelled", "No");
        joinNow.putExtra("OrderNo", txnId);
        joinNow.putExtra("Reason", "Your payment could not be processed.");
        joinNow.putExtra("Suggestion", "Please Retry.");
        startActivity(joinNow);
        finish();
    }

    //toast to know events in app.
    public void showToast(String msg) {
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Does not call super, so back never closes the page directly; the first press starts the
     * cancel request and later presses only log until the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Log.i("VBD", " BACK_PRESSED :" + BACK_PRESSED);
        if(BACK_PRESSED){
            Log.i("VBD", " BACK_PRESSED : Executing ONCE : "+BACK_PRESSED);
            // Cleared before the request so a second press while the request is in flight sends
            // nothing.
            BACK_PRESSED = false;
            transactionCancelledByUser();
        }
    }

    /**
     * Tells the server the user cancelled, showing the grey progress bar while waiting; a
     * "success" reply returns to the caller with the new cart id saved, and any other reply or a
     * failed call opens the thank-you screen marked as user-cancelled.
     */
    public void transactionCancelledByUser(){
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);

        Log.i("VBD", "transactionCancelledByUser : Parameters : order_inc_id :" + txnId);

        RequestParams params = new RequestParams();
        params.put("order_inc_id", txnId);
        params.put("comments", "Transaction Cancelled by User");
        params.put("wcode", MyApplication.currentWarehouse);

        // The same endpoint as postPaymentFailedDataTOServer, but the comment text differs and the
        // outcome screens are marked as cancelled by the user.
        RestMagentoClient.post("paymentFailedUpdated/", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressBar.setVisibility(View.GONE);
                BACK_PRESSED = false;
                Log.i("VBD", "transactionCancelledByUser Response :"+responseString);
                Intent joinNow = new Intent(CCAvenuePaymentActivity.this, ThankYouActivity.class);
                joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                joinNow.putExtra("isPaymentCaptured", "No");
                joinNow.putExtra("isUserCancelled", "Yes");
                joinNow.putExtra("OrderNo", txnId);
                joinNow.putExtra("Reason", "User Cancelled The Transaction.");
                joinNow.putExtra("Suggestion", "Please Retry.");
                startActivity(joinNow);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Delegates the JSON-shaped failure to the string overload, so both failure kinds
                // open the cancelled screen.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                super.onSuccess(statusCode, headers, object);
                progressBar.setVisibility(View.GONE);
                Log.i("VBD", "transactionCancelledByUser Response :"+object);
                // A null body leaves the progress bar hidden but starts no screen, so the user
                // stays on this page.
                if (object != null) {
                    try {
                        String strStatus = object.getString("status");
                        if (strStatus != null && strStatus.equalsIgnoreCase("success")) {
                            BACK_PRESSED = false;
                            // getString throws JSONException if "cart_id" is missing, which the
                            // catch below turns into notSuccess.
                            String child_cart_id = object.getString("cart_id");
                            myPrefs.setChildCartId(child_cart_id);

                            Log.e("CHILDCARTIDNew", myPrefs.getChildCartId());
                            // Static flag read elsewhere in the app; it is set only on this
                            // successful-cancel path.
                            MyApplication.paymentFailed = true;

                            // This intent is not started; it only carries the buy-now flags back
                            // as result data, each added as "1" only when the matching static flag
                            // is true.
                            Intent intent = new Intent(CCAvenuePaymentActivity.this, CartActivity.class);
                            if(MyApplication.isBuyNow) {
                                intent.putExtra("buy_now", "1");
                            }
                            if(MyApplication.isBuyNowDynamic) {
                                intent.putExtra("buy_now_dynamic", "1");
                            }
                            if(MyApplication.isBuyNowWhiteGoods) {
                                intent.putExtra("buy_now_whitegoods", "1");
                            }
                            // The result reaches the activity that started this one for a result;
                            // finish must follow so that result is delivered.
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        } else {
                            BACK_PRESSED = false;
                            Intent joinNow = new Intent(CCAvenuePaymentActivity.this, ThankYouActivity.class);
                            joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            joinNow.putExtra("isPaymentCaptured", "No");
                            joinNow.putExtra("isUserCancelled", "Yes");
                            joinNow.putExtra("OrderNo", txnId);
                            joinNow.putExtra("Reason", "User Cancelled The Transaction");
                            joinNow.putExtra("Suggestion", "Please Retry.");
                            startActivity(joinNow);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notSuccess();
                    }
                }

            }
        });

    }

    /**
     * Reports a failed payment to the server; every outcome, including a "success" reply, ends on
     * the thank-you screen with isPaymentCaptured "No" and a retry suggestion, the success reply
     * differing only in saving the returned cart id.
     */
    public void postPaymentFailedDataTOServer() {
        RequestParams params = new RequestParams();
        params.put("order_inc_id", txnId);
        params.put("comments", "Transaction cancelled by user");
        params.put("wcode", MyApplication.currentWarehouse);

        // Used when the key fetch or encryption yields no value, and from processHTML when the
        // response page reads "Failure", "Aborted" or none of the known words.
        RestMagentoClient.post("paymentFailedUpdated/", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("VBD", "PaymentFailed Response :"+responseString);

                Intent joinNow = new Intent(CCAvenuePaymentActivity.this, ThankYouActivity.class);
                joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                joinNow.putExtra("isPaymentCaptured", "No");
                joinNow.putExtra("isUserCancelled", "No");
                joinNow.putExtra("OrderNo", txnId);
                joinNow.putExtra("Reason", "Your payment could not be processed.");
                joinNow.putExtra("Suggestion", "Please Retry.");
                startActivity(joinNow);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                super.onSuccess(statusCode, headers, object);

                Log.i("VBD", "PaymentFailed Response :"+object);
                if (object != null) {
                    try {
                        String strStatus = object.getString("status");
                        // A "status" of "success" in any case means the server recorded the
                        // failure and sent a fresh cart id, which is stored before leaving.
                        if (strStatus != null && strStatus.equalsIgnoreCase("success")) {
                            String child_cart_id = object.getString("cart_id");
                            myPrefs.setChildCartId(child_cart_id);
                            Log.e("CHILDCARTIDNew", myPrefs.getChildCartId());

                            Intent joinNow = new Intent(CCAvenuePaymentActivity.this, ThankYouActivity.class);
                            joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            joinNow.putExtra("isPaymentCaptured", "No");
                            joinNow.putExtra("isUserCancelled", "No");
                            joinNow.putExtra("OrderNo", txnId);
                            joinNow.putExtra("Reason", "Your payment could not be processed.");
                            joinNow.putExtra("Suggestion", "Please Retry.");
                            startActivity(joinNow);
                            finish();
                        } else {
                            Intent joinNow = new Intent(CCAvenuePaymentActivity.this, ThankYouActivity.class);
                            joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            joinNow.putExtra("isPaymentCaptured", "No");
                            joinNow.putExtra("isUserCancelled", "No");
                            joinNow.putExtra("OrderNo", txnId);
                            joinNow.putExtra("Reason", "Your payment could not be processed.");
                            joinNow.putExtra("Suggestion", "Please Retry.");
                            startActivity(joinNow);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notSuccess();
                    }
                }

            }
        });
    }


    /**
     * Reports a captured payment; only a reply whose "status" equals "success" (ignoring case)
     * opens the thank-you screen with isPaymentCaptured "Yes", while any failure or other status
     * shows it as not captured.
     */
    public void postPaymentSuccessDataTOServer() {
        RequestParams params = new RequestParams();
        params.put("order_inc_id", txnId);
        params.put("comments", "Transaction Successful");
        // Marks the request body as repeatable, so the client may resend the same parameters if it
        // retries.
        params.setHttpEntityIsRepeatable(true);

        RestMagentoClient.post("PaymentSuccess", params, new JsonHttpResponseHandler() {

            // Both failure overloads are handled separately here and open the same not-captured
            // screen, so whichever shape the error body takes, the user leaves this page.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.i("VBD", "PaymentSuccess Response :"+errorResponse);
                Intent joinNow = new Intent(CCAvenuePaymentActivity.this, ThankYouActivity.class);
                joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                joinNow.putExtra("isPaymentCaptured", "No");
                joinNow.putExtra("isUserCancelled", "No");
                joinNow.putExtra("OrderNo", txnId);
                joinNow.putExtra("Reason", "Your payment could not be processed.");
                joinNow.putExtra("Suggestion", "Please Retry.");
                startActivity(joinNow);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("VBD", "PaymentSuccess Response :"+responseString);
                Intent joinNow = new Intent(CCAvenuePaymentActivity.this, ThankYouActivity.class);
                joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                joinNow.putExtra("isPaymentCaptured", "No");
                joinNow.putExtra("isUserCancelled", "No");
                joinNow.putExtra("OrderNo", txnId);
                joinNow.putExtra("Reason", "Your payment could not be processed.");
                joinNow.putExtra("Suggestion", "Please Retry.");
                startActivity(joinNow);
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                super.onSuccess(statusCode, headers, object);
                Log.i("VBD", "PaymentSuccess Response :"+object);
                if (object != null) {
                    try {
                        String strStatus = object.getString("status");
                        // For example a reply of {"status":"Success"} counts as captured, while
                        // {"status":"pending"} falls to the else branch below.
                        if (strStatus != null && strStatus.equalsIgnoreCase("success")) {
                            Intent joinNow = new Intent(CCAvenuePaymentActivity.this, ThankYouActivity.class);
                            joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            joinNow.putExtra("isPaymentCaptured", "Yes");
                            joinNow.putExtra("isUserCancelled", "No");
                            joinNow.putExtra("OrderNo", txnId);
                            joinNow.putExtra("Reason", "");
                            joinNow.putExtra("Suggestion", "");
                            startActivity(joinNow);
                            finish();
                        } else {
                            Intent joinNow = new Intent(CCAvenuePaymentActivity.this, ThankYouActivity.class);
                            joinNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            joinNow.putExtra("isPaymentCaptured", "No");
                            joinNow.putExtra("isUserCancelled", "No");
                            joinNow.putExtra("OrderNo", txnId);
                            joinNow.putExtra("Reason", "Your payment could not be processed.");
                            joinNow.putExtra("Suggestion", "Please Retry.");
                            startActivity(joinNow);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notSuccess();
                    }
                }

            }
        });
    }

    /**
     * Created and shown in RenderView.onPreExecute and dismissed in onPostExecute; it cannot be
     * cancelled, so the user waits for the key fetch to end.
     */
    private ProgressDialog dialog;

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("CCAvenue Payment Page");
    }

    /**
     * Splits the gateway start into a background key fetch and encryption (doInBackground) and
     * WebView setup and loading on the main thread (onPostExecute); encVal is the value passed
     * between them.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CCAvenuePaymentActivity.this);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("access_code", mainIntent.getStringExtra("access_code")));
            nameValuePairs.add(new BasicNameValuePair("order_id", mainIntent.getStringExtra("order_id")));
            String vResponse = sh.makeServiceCall(mainIntent.getStringExtra("rsa_key_url"), 2, nameValuePairs);
            // The reply is used only when chkNull gives a non-empty result that does not contain
            // "ERROR"; otherwise encVal stays null and onPostExecute reports a failure.
            if (!ServiceUtility.chkNull(vResponse).equals("") && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                // Joins "amount" and "currency" as post pairs; the substring below drops the final
                // character of the joined text before it is encrypted.
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount", mainIntent.getStringExtra("amount")));
                vEncVal.append(ServiceUtility.addToPostParams("currency", mainIntent.getStringExtra("currency")));
                try {
                    // If encryption throws, the exception is only printed and encVal stays null,
                    // which sends the flow to the failure report.
                    encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);  //encrypt amount and currency
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Without an encrypted value the gateway page is never loaded; the failure report also
            // moves the user off this screen.
            if (encVal == null) {
                postPaymentFailedDataTOServer();
                return;
            }
            @SuppressWarnings("all")
            final WebView webview = (WebView) findViewById(R.id.webview);

            //enable javascript
            webview.getSettings().setJavaScriptEnabled(true);

            // Bridge object exposed to page script; only its @JavascriptInterface methods can be
            // called from JavaScript.
            class MyJavaScriptInterface {

                /**
                 * The WebView calls this from JavaScript on a thread other than the main one. The
                 * checks run in order, so a page containing both "Failure" and "Success" counts as
                 * a failure; a page with only "Success" posts the success report, and a page with
                 * none of the three words is treated as failed.
                 */
                @SuppressWarnings("unused")
                @JavascriptInterface
                public void processHTML(String html) {
                    //process the html as needed by the app
                    if (html.contains("Failure")) {
                        MyApplication.getInstance().trackEvent("Payment", "Failed - Order-Id " + txnId, "CCAvenue Payment Page", myPrefs.getDistributor_Id());
                        postPaymentFailedDataTOServer();
                    } else if (html.contains("Success")) {
                        MyApplication.getInstance().trackEvent("Payment", "Success - Order-Id-" + txnId, "CCAvenue Payment Page", myPrefs.getDistributor_Id());
                        postPaymentSuccessDataTOServer();
                    } else if (html.contains("Aborted")) {
                        MyApplication.getInstance().trackEvent("Payment", "Failed-Aborted - Order-Id " + txnId, "CCAvenue Payment Page", myPrefs.getDistributor_Id());
                        postPaymentFailedDataTOServer();
                    } else {
                        postPaymentFailedDataTOServer();
                    }
                }

            }

            // The name "HTMLOUT" must match window.HTMLOUT in the script injected by
            // onPageFinished, or processHTML is never called.
            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

            // onPageFinished fires for every page the WebView finishes, so the URL check below
            // limits the injection to the gateway's response handler page.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(webview, url);
                    if (url.indexOf("/ccavResponseHandler.php") != -1) {

                        // Wraps the html element's inner markup in head tags and passes it as one
                        // string to processHTML, whose word checks pick the outcome.
                        webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }
                }

                @Override
                public void onReceivedError(final WebView view, int errorCode, final String description, final String failingUrl) {
                    Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();

                }

            });
            // Builds the form body for the gateway from the intent extras; the encrypted amount
            // and currency travel only in enc_val.
            StringBuffer vPostParams = new StringBuffer();
            vPostParams.append(ServiceUtility.addToPostParams("access_code", mainIntent.getStringExtra("access_code")));
            vPostParams.append(ServiceUtility.addToPostParams("merchant_id", mainIntent.getStringExtra("merchant_id")));
            vPostParams.append(ServiceUtility.addToPostParams("order_id", mainIntent.getStringExtra("order_id")));
            vPostParams.append(ServiceUtility.addToPostParams("redirect_url", mainIntent.getStringExtra("redirect_url")));
            vPostParams.append(ServiceUtility.addToPostParams("cancel_url", mainIntent.getStringExtra("cancel_url")));
            vPostParams.append(ServiceUtility.addToPostParams("language", mainIntent.getStringExtra("language")));
            vPostParams.append(ServiceUtility.addToPostParams("billing_country", mainIntent.getStringExtra("billing_country")));
            vPostParams.append(ServiceUtility.addToPostParams("billing_email", mainIntent.getStringExtra("billing_email")));
            vPostParams.append(ServiceUtility.addToPostParams("billing_tel", mainIntent.getStringExtra("billing_tel")));
            try {
                // enc_val is URL-encoded so characters reserved in form encoding reach the gateway
                // unchanged; if encoding fails the field is left out and the post still goes
                // ahead.
                vPostParams.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Drops the final character of the joined pairs, the same trimming applied to the
            // amount and currency text above.
            String vPostParam = vPostParams.substring(0, vPostParams.length() - 1);

            try {
                Logger.error("dfjhdfhhdf", "" + vPostParam);
                // postUrl sends the body as a form POST, so the gateway page opens with these
                // fields already submitted.
                webview.postUrl(ServerUrl.of("https://secure.ccavenue.com/transaction/initTrans"), EncodingUtils.getBytes(vPostParam, "UTF-8"));
            } catch (Exception e) {
                showToast("Exception occured while opening webview.");
            }
        }
    }

}
