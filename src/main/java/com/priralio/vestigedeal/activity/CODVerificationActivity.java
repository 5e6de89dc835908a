/*
 * Drives the cash-on-delivery or store-credit confirmation screen: the user types a one-time code,
 * and only a matching code sent within the last fifteen minutes lets the order be placed. The
 * expected code and its send time live in static fields on MyApplication, which the resend path
 * overwrites after a successful SMS, so verification always compares against the latest code sent.
 * A correct code leads to placeOrder, which posts the cart to the order endpoint and either opens
 * the thank-you screen in a fresh task or closes this screen. The verify button is disabled during
 * the check and re-enabled on every path that lets the user try again.
 */
package com.priralio.vestigedeal.activity;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.helper.SMSHelper;
import com.priralio.vestigedeal.model.cartorder.CartOrderAPI;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that verifies the SMS code and then submits the child cart as an order.
 */
public class CODVerificationActivity extends AppCompatActivity {
    EditText otp;
    TextView otp_text;
    String mobile_no;
    String OTP;
    Button verify;
    TextView distributorName;
    private SharedPreferences mLoginPref;
    /**
     * Name of the shared preferences file that holds the "store_or_cod" choice and the
     * "customerID" read here.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences.Editor mLoginEditor;
    ImageView back;
    String cartID;
    /**
     * Number of the next resend, starting at 1; it goes up once per completed SMS response, so
     * resends stop once it passes 3.
     */
    private int count = 1;
    TextView resendOTP;
    private CountDownTimer countDownTimer;
    MyPrefs myPrefs;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cod_verification);
        myPrefs = new MyPrefs(this);
        progressBar=(ProgressBar)findViewById(R.id.progress_bar);
        mLoginPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        cartID = myPrefs.getChildCartId();
        // Falls back to an empty string, so a missing key keeps the default layout text.
        String storeOrCod = mLoginPref.getString("store_or_cod", "");
        Logger.info("VBD", "Cart ID :" + cartID);
        Logger.info("VBD", "Store OR COD :" + storeOrCod);
        otp_text = (TextView) findViewById(R.id.otp_text);
        // Only the "store_credit" choice, in any letter case, swaps in the store-credit wording;
        // any other value keeps the text from the layout.
        if (storeOrCod != null && !storeOrCod.isEmpty() && storeOrCod.equalsIgnoreCase("store_credit")) {
            otp_text.setText("You are almost ready to place the order. Since you are placing order using Store Credit, we require your confirmation before placing this order.");
        }

        mobile_no = MyApplication.mobileNo;
        otp = (EditText) findViewById(R.id.input_otp);
        // The hint is HTML so the trailing asterisk renders in red.
        otp.setHint(Html.fromHtml(new StringBuilder()
                .append("Enter OTP").append("<font color=\"#ff0000\">")
                .append("* </font>").toString()));

        if (MyApplication.distributorID != null && !MyApplication.distributorID.isEmpty()) {
            distributorName = (TextView) findViewById(R.id.distributor_name);
            distributorName.setVisibility(View.VISIBLE);
            // Each name shows its first character as stored and the rest lower-cased, so "ABC"
            // becomes "Abc"; a null or empty name gives an empty part.
            distributorName.setText("Hi, " + (myPrefs.getfName() != null && !myPrefs.getfName().isEmpty() ? myPrefs.getfName().substring(0, 1) + myPrefs.getfName().substring(1).toLowerCase() : "")
                    + " " + (myPrefs.getlName() != null && !myPrefs.getlName().isEmpty() ? myPrefs.getlName().substring(0, 1) + myPrefs.getlName().substring(1).toLowerCase() : ""));

        } else {
            distributorName = (TextView) findViewById(R.id.distributor_name);
            distributorName.setVisibility(View.GONE);
        }

        verify = (Button) findViewById(R.id.button_verify);
        // Only warns; the listeners below are attached whether or not a connection exists.
        if (!NetworkUtilities.isConnectionAvailable(CODVerificationActivity.this)) {
            Toast.makeText(this, "No internet connection found.", Toast.LENGTH_SHORT).show();
        }
            verify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling first blocks a second tap from placing the order twice while the
                    // request is in flight.
                    verify.setEnabled(false);
                    verify.setBackgroundColor(Color.GRAY);
                    verify.setClickable(false);
                    InputMethodManager imm = (InputMethodManager) CODVerificationActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    View theView = CODVerificationActivity.this.getWindow().getDecorView()
                            .getRootView();
                    // Hides the keyboard so the toasts and progress bar are not covered.
                    imm.hideSoftInputFromWindow(theView.getWindowToken(), 0);

                    String inputOTP = otp.getText().toString().trim();
                    Date date = new Date();
                    // Milliseconds since the current code was sent; MyApplication.time_stamp must
                    // already be set when the button is tapped.
                    long differ = date.getTime() - MyApplication.time_stamp.getTime();

                    if (inputOTP != null && !inputOTP.isEmpty()) {
                        // Compares with the code in MyApplication, not the OTP field, because the
                        // field is assigned before the SMS succeeds.
                        if (inputOTP.equalsIgnoreCase(MyApplication.OTP)) {

                            // 1000 * 60 * 15 = 900000 ms, so a code is accepted for under fifteen
                            // minutes after it was sent.
                            if (differ < 1000 * 60 * 15) {
                                placeOrder(cartID);
                            } else {
                                // Each rejection restores the button to its enabled state and
                                // colour so the user can try again.
                                verify.setEnabled(true);
                                verify.setBackgroundColor(Color.parseColor("#09b900"));
                                verify.setClickable(true);
                                Toast.makeText(CODVerificationActivity.this, "OTP expired, please request a new OTP", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            verify.setEnabled(true);
                            verify.setBackgroundColor(Color.parseColor("#09b900"));
                            verify.setClickable(true);
                            Toast.makeText(CODVerificationActivity.this, "Enter correct OTP", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        verify.setEnabled(true);
                        verify.setBackgroundColor(Color.parseColor("#09b900"));
                        verify.setClickable(true);
                        Toast.makeText(CODVerificationActivity.this, "Enter valid OTP", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        resendOTP = (TextView) findViewById(R.id.resend_otp);
        String text = "Resend OTP";
        resendOTP.setText(text);
        resendOTP.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (NetworkUtilities.isConnectionAvailable(CODVerificationActivity.this)) {

                    // With count starting at 1, up to three resends are allowed; count only rises
                    // when a send completes, so failed sends do not use up an attempt.
                    if (count <= 3) {
                        // A fresh code is made for each resend and becomes the expected one only
                        // once the SMS service reports success.
                        OTP = String.valueOf(generateOTP());
                        sendOTPviaSMS(mobile_no, OTP);
                        // Starts the timer before the SMS reply arrives, so the link is locked
                        // even while the request is pending.
                        countDownTimerStarts(resendOTP);
                    } else {
                        Toast.makeText(CODVerificationActivity.this, R.string.attempts_toast, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CODVerificationActivity.this, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Locks the resend link for five seconds, updating its label each second, then restores the
     * "Resend OTP" label.
     */
    private void countDownTimerStarts(final TextView resendOTP) {
        //start countdown
        countDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                resendOTP.setEnabled(false);
                // The label assumes single-digit seconds, e.g. 4000 ms left shows "Wait-00:04";
                // this holds because the timer runs for only five seconds.
                resendOTP.setText("Wait-" + "00:0" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                resendOTP.setEnabled(true);
                resendOTP.setText("Resend OTP");
            }
        }.start();
    }

    /**
     * nextInt(900000) yields 0 to 899999, and adding 100000 gives 100000 to 999999, so the code
     * always has exactly six digits.
     */
    public Integer generateOTP() {
        SecureRandom random = new SecureRandom();
        return random.nextInt(900000) + 100000;
    }

    private void sendOTPviaSMS(final String mobile_no, final String OTP) throws ParseException {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // The code is placed in an already URL-encoded message; both the destination and the code
        // go into the query string.
        SMSHelper.post("&destination=" + mobile_no + "&source=VBDOTP&message=Your%20verification%20code%20is%20" + OTP, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    progressBar.setVisibility(View.GONE);
                    String result = new String(responseBody, "UTF-8");
                    // A reply counts as sent only when the body contains the number with the "91"
                    // prefix; otherwise the new code is not stored and the old one stays valid.
                    if (result.contains("91" + mobile_no)) {
                        // Storing the code and a new timestamp restarts the fifteen-minute window
                        // checked by the verify button.
                        MyApplication.OTP = OTP;
                        MyApplication.time_stamp = new Date();
                        // The toast counts attempts left from count before it is incremented:
                        // count 1 shows 2 left, count 2 shows 1 left.
                        if (count == 1) {
                            Toast.makeText(CODVerificationActivity.this, "OTP has been resent to your mobile." + "You have 2 attempts left", Toast.LENGTH_SHORT).show();
                        } else if (count == 2) {
                            Toast.makeText(CODVerificationActivity.this, "OTP has been resent to your mobile." + "You have 1 attempts left", Toast.LENGTH_SHORT).show();
                        } else if (count == 3) {
                            Toast.makeText(CODVerificationActivity.this, "OTP has been resent to your mobile." + getResources().getString(R.string.attempts_toast), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(CODVerificationActivity.this, "API encountered unexpected error", Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Toast.makeText(CODVerificationActivity.this, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                }
                // Runs on every successful HTTP response, including unexpected bodies and decoding
                // errors, so each of these uses up one resend.
                count++;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CODVerificationActivity.this, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the cart identified by quote_id together with the payment method and warehouse held in
     * MyApplication; the response decides whether the flow moves to the thank-you screen or ends
     * here.
     */
    public void placeOrder(final String quote_id) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        String parent_customer_id = mLoginPref.getString("customerID", null);
        String orderType = myPrefs.getOrderType();
        Logger.info("VBD", "***************** Cart.Order *******************");
        Logger.info("VBD", "Order Type     :" + orderType);
        Logger.info("VBD", "quote_id       :" + quote_id);
        Logger.info("VBD", "payment_method :" + MyApplication.payment_method);
        Logger.info("VBD", "***************** Cart.Order *******************");
        RequestParams params = new RequestParams();
        params.put("quote_id", quote_id);
        params.put("payment_method", MyApplication.payment_method);
        // A parent customer id is sent only for orders of type "other"; every other order type
        // sends an empty string.
        if (orderType != null && orderType.equalsIgnoreCase("other")) {
            params.put("parent_customer_id", parent_customer_id);
        } else {
            params.put("parent_customer_id", "");
        }
        params.put("wcode", MyApplication.currentWarehouse);
        Logger.error("cartOrder", "" + params);
        RestMagentoClient.post("cartOrder/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("ResponseCartOrder", "" + response.toString());
                CartOrderAPI orderResponse = null;
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // Maps the JSON into CartOrderAPI; a mapping failure lands in the IOException
                    // handler below.
                    orderResponse = mapper.readValue(response.toString(), CartOrderAPI.class);
                    if (orderResponse.getStatus().equalsIgnoreCase("success")) {
                        progressBar.setVisibility(View.GONE);
                        // On success the data field holds the order number, which is forwarded as
                        // "OrderNo".
                        String status = orderResponse.getData();
                        MyApplication.getInstance().trackEvent("Order", "Success ", "COD Verification Page", myPrefs.getDistributor_Id());

                        Intent intent = new Intent(CODVerificationActivity.this, ThankYouActivity.class);
                        // NEW_TASK with CLEAR_TASK clears the existing task, so the back button
                        // cannot return to this screen or the cart.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("isPaymentCaptured", "Yes");
                        intent.putExtra("isUserCancelled", "No");
                        intent.putExtra("OrderNo", status);
                        intent.putExtra("Reason", "");
                        intent.putExtra("Suggestion", "");
                        startActivityForResult(intent, 1);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        MyApplication.getInstance().trackEvent("Order", "Failed ", "COD Verification Page", myPrefs.getDistributor_Id());
                        Toast.makeText(CODVerificationActivity.this, "Problem Placing the Order, Please Retry !!!", Toast.LENGTH_SHORT).show();
                        // A non-success status closes the screen instead of re-enabling verify, so
                        // a retry starts again from the previous screen.
                        finish();
                    }
                } catch (IOException e) {
                    progressBar.setVisibility(View.GONE);
                    // A response that cannot be parsed keeps the screen open and re-enables
                    // verify, so the same code can be submitted again.
                    verify.setEnabled(true);
                    verify.setBackgroundColor(Color.parseColor("#09b900"));
                    verify.setClickable(true);
                    e.printStackTrace();
                    Toast.makeText(CODVerificationActivity.this, "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressBar.setVisibility(View.GONE);
                // SocketTimeoutException is itself an IOException, so it is checked before the
                // IOException branch or it would be logged as a plain IOException.
                if (throwable.getCause() instanceof SocketTimeoutException) {
                    Logger.error("Socket", "TimeOut");
                } else if (throwable.getCause() instanceof IOException) {
                    Logger.error("Socket", "IOException");
                } else if (throwable.getCause() instanceof ParseException) {
                    Logger.error("Socket", "ParseException");
                } else if (throwable.getCause() instanceof NetworkOnMainThreadException) {
                    Logger.error("Socket", "NetworkOnMainThreadException");
                } else if (throwable.getCause() instanceof NetworkErrorException) {
                    Logger.error("Socket", "NetworkErrorException");
                } else if (throwable.getCause() instanceof SocketException) {
                    Logger.error("Socket", "SocketException");
                } else if (throwable.getCause() instanceof ConnectTimeoutException) {
                    Logger.error("Socket", "ConnectTimeoutException");
                }

                Toast.makeText(CODVerificationActivity.this, "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                MyApplication.getInstance().trackEvent("Order", "Failed ", "COD Verification Page", myPrefs.getDistributor_Id());
                // Any transport or server failure ends this screen after tracking a failed order.
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A JSON error body is turned into a string, or null when absent, so it shares the
                // string handler's logging, tracking and finish.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArray, Throwable throwable, JSONArray jsonArray) {
                super.onFailure(statusCode, headerArray, throwable, jsonArray);
                progressBar.setVisibility(View.GONE);
                if (throwable.getCause() instanceof SocketTimeoutException) {
                    Logger.error("Socket", "TimeOut");
                } else if (throwable.getCause() instanceof IOException) {
                    Logger.error("Socket", "IOException");
                } else if (throwable.getCause() instanceof ParseException) {
                    Logger.error("Socket", "ParseException");
                } else if (throwable.getCause() instanceof NetworkOnMainThreadException) {
                    Logger.error("Socket", "NetworkOnMainThreadException");
                } else if (throwable.getCause() instanceof NetworkErrorException) {
                    Logger.error("Socket", "NetworkErrorException");
                } else if (throwable.getCause() instanceof SocketException) {
                    Logger.error("Socket", "SocketException");
                } else if (throwable.getCause() instanceof ConnectTimeoutException) {
                    Logger.error("Socket", "ConnectTimeoutException");
                }
                Toast.makeText(CODVerificationActivity.this, "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                MyApplication.getInstance().trackEvent("Order", "Failed ", "COD Verification Page", myPrefs.getDistributor_Id());
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("COD Verification Page");
    }
}
