/*
 * Runs a card payment inside a WebView and reports the outcome to the store backend. onCreate
 * reads the order id and starts RenderView, which fetches key text from the rsa_key_url extra,
 * encrypts the amount and currency with it, and posts the gateway form into the WebView. When the
 * gateway's response page loads, injected JavaScript hands its HTML to processHTML, which chooses
 * the failure, success or unknown path by keyword. Each backend callback then opens a result
 * screen in a fresh task and finishes this activity. Back never closes the page directly; it
 * triggers a single cancellation report, guarded by the static BACK_PRESSED flag.
 */
package com.priralio.vestigedeal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.helper.ServerUrl;
import com.priralio.vestigedeal.utility.RSAUtility;
import com.priralio.vestigedeal.utility.ServiceHandler;
import com.priralio.vestigedeal.utility.ServiceUtility;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.EncodingUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class HDFCPaymentActivity extends Activity {

    /**
     * The launching intent is kept because RenderView reads its extras twice: once for the
     * background key fetch and again when building the gateway form.
     */
    Intent mainIntent;
    /**
     * Holds the encrypted amount and currency; it stays null when the key fetch fails, and
     * onPostExecute treats that as a failed payment.
     */
    String encVal;
    String html;
    private SharedPreferences sharedPreferences;
    private ProgressDialog dialog;
    /**
     * This flag is static, so every instance shares it. True allows one cancellation; the first
     * back press sets it false, and it stays false until onCreate runs again.
     */
    private static boolean BACK_PRESSED;
    ProgressBar progressBar;
    /**
     * Order id from the order_id extra; it is sent with every backend report and passed to every
     * result screen as OrderNo.
     */
    String txnId;
    public static final String MyPREFERENCES = "MyPrefs";
    MyPrefs myPrefs;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue_payment);
        myPrefs = new MyPrefs(HDFCPaymentActivity.this);
        BACK_PRESSED = true;
        mainIntent = getIntent();
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        txnId = mainIntent.getStringExtra("order_id");
        // Calling async task to get display content
        new RenderView().execute();
    }

    public void showToast(String msg) {
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Fallback result screen, used when a backend reply cannot be parsed and, for cancellations,
     * when the reply is null. isPaymentCaptured is always No here, so the caller supplies only the
     * cancelled flag and the reason text.
     */
    private void showPaymentResult(String isUserCancelled, String reason) {
        Intent intent = new Intent(HDFCPaymentActivity.this, ThankYouActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isPaymentCaptured", "No");
        intent.putExtra("isUserCancelled", isUserCancelled);
        intent.putExtra("OrderNo", txnId);
        intent.putExtra("Reason", reason);
        intent.putExtra("Suggestion", "Please Retry.");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Logger.info("VBD", " BACK_PRESSED :" + BACK_PRESSED);
        // There is no super call, so back never pops this screen. The first press starts the
        // cancellation report, and later presses only log until a callback finishes the activity.
        if (BACK_PRESSED) {
            Logger.info("VBD", " BACK_PRESSED : Executing ONCE : " + BACK_PRESSED);
            BACK_PRESSED = false;
            transactionCancelledByUser();
        }


    }

    /**
     * Reports a user cancellation to paymentFailedUpdated/ with the order id and current
     * warehouse, and shows the progress bar until the reply arrives. A success status stores the
     * returned cart id and finishes with RESULT_CANCELED. Any other status, a null or unparsable
     * reply, or an HTTP failure opens ThankYouActivity marked as a user cancellation.
     */
    public void transactionCancelledByUser() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(0xFF888888, android.graphics.PorterDuff.Mode.MULTIPLY);

        Logger.info("VBD", "transactionCancelledByUser : Parameters : order_inc_id :" + txnId);
        RequestParams params = new RequestParams();
        params.put("order_inc_id", txnId);
        params.put("comments", "Transaction Cancelled by User");
        params.put("wcode",MyApplication.currentWarehouse);

        RestMagentoClient.post("paymentFailedUpdated/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                MyApplication.paymentFailed = false;
                progressBar.setVisibility(View.GONE);
                Logger.info("VBD", "transactionCancelledByUser Response :" + response);
                if (response != null) {
                    try {
                        String status = response.getString("status");
                        if (status != null && status.equalsIgnoreCase("success")) {
                            BACK_PRESSED = false;
                            String cart_id = response.getString("cart_id");
                            // The cart id is saved to preferences before finishing, so it remains
                            // available after this activity is gone.
                            myPrefs.setChildCartId(cart_id);
                            Intent intentCart = new Intent(HDFCPaymentActivity.this, CartActivity.class);
                            if (MyApplication.isBuyNow)
                                intentCart.putExtra("buy_now", "1");
                            if (MyApplication.isBuyNowDynamic)
                                intentCart.putExtra("buy_now_dynamic", "1");
                            if (MyApplication.isBuyNowWhiteGoods)
                                intentCart.putExtra("buy_now_whitegoods", "1");
                            // setResult hands this intent back to the caller. Its extras copy
                            // whichever MyApplication buy-now flags are set.
                            setResult(RESULT_CANCELED, intentCart);
                            finish();

                        } else {
                            BACK_PRESSED = false;
                            Intent intent = new Intent(HDFCPaymentActivity.this, ThankYouActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("isPaymentCaptured", "No");
                            intent.putExtra("isUserCancelled", "Yes");
                            intent.putExtra("OrderNo", txnId);
                            intent.putExtra("Reason", "User Cancelled The Transaction");
                            intent.putExtra("Suggestion", "Please Retry.");
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showPaymentResult("Yes", "User Cancelled The Transaction.");
                    }

                } else {
                    showPaymentResult("Yes", "User Cancelled The Transaction.");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // An HTTP failure sets MyApplication.paymentFailed to true. Any HTTP success in
                // this report and in the failed-payment report clears it, whatever the status
                // field says.
                MyApplication.paymentFailed = true;
                progressBar.setVisibility(View.GONE);
                BACK_PRESSED = false;
                Logger.info("VBD", "transactionCancelledByUser Response :" + responseString);
                Intent intent = new Intent(HDFCPaymentActivity.this, ThankYouActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isPaymentCaptured", "No");
                intent.putExtra("isUserCancelled", "Yes");
                intent.putExtra("OrderNo", txnId);
                intent.putExtra("Reason", "User Cancelled The Transaction.");
                intent.putExtra("Suggestion", "Please Retry.");
                startActivity(intent);
                finish();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The JSON error overload delegates to the string overload so both failure shapes
                // share one path; a null errorResponse is passed on as a null string.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        });

    }


    /**
     * Reports a failed or aborted payment to the same endpoint as a cancellation, with a different
     * comment. A success status and a non-success status both open ThankYouActivity with the same
     * not-processed reason and isUserCancelled No, and a parse error shows that reason through
     * showPaymentResult.
     */
    public void postPaymentFailedDataTOServer() {
        RequestParams params = new RequestParams();
        params.put("order_inc_id", txnId);
        params.put("comments", "Transaction cancelled by user");
        params.put("wcode",MyApplication.currentWarehouse);

        RestMagentoClient.post("paymentFailedUpdated/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                MyApplication.paymentFailed = false;
                Logger.info("VBD", "PaymentFailed Response :" + response);
                if (response != null) {
                    try {
                        String status = response.getString("status");
                        if (status != null && status.equalsIgnoreCase("success")) {
                            Intent intent = new Intent(HDFCPaymentActivity.this, ThankYouActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("isPaymentCaptured", "No");
                            intent.putExtra("isUserCancelled", "No");
                            intent.putExtra("OrderNo", txnId);
                            intent.putExtra("Reason", "Your payment could not be processed.");
                            intent.putExtra("Suggestion", "Please Retry.");
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(HDFCPaymentActivity.this, ThankYouActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("isPaymentCaptured", "No");
                            intent.putExtra("isUserCancelled", "No");
                            intent.putExtra("OrderNo", txnId);
                            intent.putExtra("Reason", "Your payment could not be processed.");
                            intent.putExtra("Suggestion", "Please Retry.");
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showPaymentResult("No", "Your payment could not be processed.");
                    }


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                MyApplication.paymentFailed = true;
                Logger.info("VBD", "PaymentFailed Response :" + responseString);
                Intent intent = new Intent(HDFCPaymentActivity.this, ThankYouActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isPaymentCaptured", "No");
                intent.putExtra("isUserCancelled", "No");
                intent.putExtra("OrderNo", txnId);
                intent.putExtra("Reason", "Your payment could not be processed.");
                intent.putExtra("Suggestion", "Please Retry.");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("HDFC Payment Page");
    }


    /**
     * Reports a successful payment to PaymentSuccess. Unlike the failure reports, it sends no
     * warehouse code and never changes MyApplication.paymentFailed. Only a status equal to
     * success, ignoring case, opens ThankYouActivity with isPaymentCaptured Yes. Any other status,
     * an HTTP failure or a parse error shows the not-processed screen instead.
     */
    public void postPaymentSuccessDataTOServer() {
        RequestParams params = new RequestParams();
        params.put("order_inc_id", txnId);
        params.put("comments", "Transaction Successful");
        // A repeatable entity lets the HTTP client send the same body again if it retries the
        // request.
        params.setHttpEntityIsRepeatable(true);

        RestMagentoClient.post("PaymentSuccess", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Logger.info("VBD", "PaymentSuccess Response :" + response);
                if (response != null) {
                    try {
                        String status = response.getString("status");
                        if (status != null && status.equalsIgnoreCase("success")) {
                            Intent intent = new Intent(HDFCPaymentActivity.this, ThankYouActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("isPaymentCaptured", "Yes");
                            intent.putExtra("isUserCancelled", "No");
                            intent.putExtra("OrderNo", txnId);
                            intent.putExtra("Reason", "");
                            intent.putExtra("Suggestion", "");
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(HDFCPaymentActivity.this, ThankYouActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("isPaymentCaptured", "No");
                            intent.putExtra("isUserCancelled", "No");
                            intent.putExtra("OrderNo", txnId);
                            intent.putExtra("Reason", "Your payment could not be processed.");
                            intent.putExtra("Suggestion", "Please Retry.");
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showPaymentResult("No", "Your payment could not be processed.");
                    }


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.info("VBD", "PaymentSuccess Response :" + errorResponse);
                Intent intent = new Intent(HDFCPaymentActivity.this, ThankYouActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isPaymentCaptured", "No");
                intent.putExtra("isUserCancelled", "No");
                intent.putExtra("OrderNo", txnId);
                intent.putExtra("Reason", "Your payment could not be processed.");
                intent.putExtra("Suggestion", "Please Retry.");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.info("VBD", "PaymentSuccess Response :" + responseString);
                Intent intent = new Intent(HDFCPaymentActivity.this, ThankYouActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isPaymentCaptured", "No");
                intent.putExtra("isUserCancelled", "No");
                intent.putExtra("OrderNo", txnId);
                intent.putExtra("Reason", "Your payment could not be processed.");
                intent.putExtra("Suggestion", "Please Retry.");
                startActivity(intent);
                finish();
            }
        });

    }

    // Async Task to access the web
    @SuppressLint("SetJavaScriptEnabled")
    private class RenderView extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the UI thread before the fetch. The dialog cannot be cancelled, so the user
         * waits until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(HDFCPaymentActivity.this);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("access_code", mainIntent
                    .getStringExtra("access_code")));
            params.add(new BasicNameValuePair("order_id", mainIntent
                    .getStringExtra("order_id")));

            // 2 selects a POST request
            String vResponse = sh.makeServiceCall(
                    mainIntent.getStringExtra("rsa_key_url"),
                    2, params);
            System.out.println(vResponse);
            // The fetched key text is used only when chkNull of it is non-empty and it contains no
            // ERROR marker; otherwise encVal stays null.
            if (!ServiceUtility.chkNull(vResponse).equals("")
                    && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount", mainIntent
                        .getStringExtra("amount")));
                vEncVal.append(ServiceUtility.addToPostParams("currency", mainIntent
                        .getStringExtra("currency")));
                // The substring drops the final character of the assembled pairs before they are
                // encrypted with the fetched key text, and the form body below is trimmed the same
                // way.
                encVal = RSAUtility.encrypt(vEncVal.substring(0,
                        vEncVal.length() - 1), vResponse);
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dialog.isShowing())
                dialog.dismiss();
            // A null encVal means the key step failed, so the payment is reported as failed and
            // the gateway page is never loaded.
            if (encVal == null) {
                postPaymentFailedDataTOServer();
                return;
            }
            final WebView webview = (WebView) findViewById(R.id.webview);
            webview.getSettings().setJavaScriptEnabled(true);

            // Exposed to page JavaScript as HTMLOUT, and called on the WebView's JavaScript bridge
            // thread with the response page markup. The keyword checks run in order, so a page
            // containing both Failure and Success takes the failure path. A page with none of the
            // three keywords opens the unknown-status screen, flagged isPaymentCaptured Yes.
            class MyJavaScriptInterface {

                @JavascriptInterface
                public void processHTML(String html) {
                    if (html.indexOf("Failure") != -1) {
                        postPaymentFailedDataTOServer();
                    } else if (html.indexOf("Success") != -1) {
                        postPaymentSuccessDataTOServer();
                    } else if (html.indexOf("Aborted") != -1) {
                        postPaymentFailedDataTOServer();
                    } else {
                        Intent intent = new Intent(HDFCPaymentActivity.this, StatusNotKnownThankYouActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("isPaymentCaptured", "Yes");
                        intent.putExtra("isUserCancelled", "No");
                        intent.putExtra("OrderNo", txnId);
                        intent.putExtra("Reason", "");
                        intent.putExtra("Suggestion", "");
                        startActivity(intent);
                        finish();
                    }
                }

            }
            ;

            webview.addJavascriptInterface(new MyJavaScriptInterface(),
                    "HTMLOUT");
            webview.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(webview, url);

                    // Only the gateway's response handler page is inspected. The injected script
                    // wraps the html element's inner markup in a head tag and passes the result to
                    // processHTML.
                    if (url.indexOf("/ccavResponseHandler.php") != -1) {
                        webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                    }
                }

                // A load error only shows a toast; nothing is reported to the backend and the
                // activity stays open.
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    Toast.makeText(getApplicationContext(), "Oh no! " + description,
                            Toast.LENGTH_SHORT).show();
                }

            });

            // The form repeats the access code and order id sent for the key fetch, adds the
            // merchant, redirect, cancel, language and billing extras, and ends with the encrypted
            // value.
            StringBuffer params = new StringBuffer();
            params.append(ServiceUtility.addToPostParams("access_code",
                    mainIntent.getStringExtra("access_code")));
            params.append(ServiceUtility.addToPostParams("merchant_id",
                    mainIntent.getStringExtra("merchant_id")));
            params.append(ServiceUtility.addToPostParams("order_id",
                    mainIntent.getStringExtra("order_id")));
            params.append(ServiceUtility.addToPostParams("redirect_url",
                    mainIntent.getStringExtra("redirect_url")));
            params.append(ServiceUtility.addToPostParams("cancel_url", mainIntent
                    .getStringExtra("cancel_url")));
            params.append(ServiceUtility.addToPostParams("language", mainIntent
                    .getStringExtra("language")));

            params.append(ServiceUtility.addToPostParams("billing_country", mainIntent
                    .getStringExtra("billing_country")));
            params.append(ServiceUtility.addToPostParams("billing_email", mainIntent
                    .getStringExtra("billing_email")));
            params.append(ServiceUtility.addToPostParams("billing_tel", mainIntent
                    .getStringExtra("billing_tel")));

            // encVal is URL-encoded because it sits inside a form-encoded body, where characters
            // such as plus, slash or equals would otherwise alter the pair.
            params.append(ServiceUtility.addToPostParams("enc_val",
                    URLEncoder.encode(encVal)));
            String vPostParams = params.substring(0, params.length() - 1);

            // postUrl sends the body as a POST from the WebView. If encoding or posting throws,
            // only a toast is shown and the activity stays open.
            try {
                webview.postUrl(ServerUrl.of("https://secure.ccavenue.com/transaction/initTrans"),
                        EncodingUtils.getBytes(vPostParams, "UTF-8"));
            } catch (Exception e) {
                showToast("Exception occured while opening webview.");
            }
        }

    }
}
