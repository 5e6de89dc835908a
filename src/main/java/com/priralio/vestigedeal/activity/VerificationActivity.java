/*
 * Verifies a mobile number with a one-time code and then registers the customer. The expected code
 * is held in MyApplication.OTP, and its send time in MyApplication.time_stamp. The verify button
 * checks the typed code against both and calls createUser if the code matches within 15 minutes.
 * The resend link makes a fresh six-digit code and sends it by SMS; only a confirmed send replaces
 * the shared code and time and uses up one of three attempts. createUser posts the distributor
 * details to createUserV2 and, on success, stores the customer and cart ids and opens the
 * warehouse screen.
 */
package com.priralio.vestigedeal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.helper.SMSHelper;
import com.priralio.vestigedeal.model.CreateCustomerResponseDTO;
import com.priralio.vestigedeal.model.CreateCustomerResponseData;
import com.priralio.vestigedeal.model.DistributorDetailList;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;

import cz.msebera.android.httpclient.ParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Date;

import org.json.JSONObject;

public class VerificationActivity extends AppCompatActivity {
    public static final String MyPREFERENCES = "MyPrefs";

    Button verify;
    TextView resendOTP;
    EditText otp;
    /**
     * Holds the latest generated code; it becomes the expected code only when copied into
     * MyApplication.OTP after a confirmed SMS.
     */
    String OTP;
    private SharedPreferences mLoginPref;
    private SharedPreferences.Editor mLoginEditor;
    /**
     * Resend counter starting at 1. It is checked before sending and raised only after a confirmed
     * send, so at most three resends succeed, and failed sends do not use one up.
     */
    private int count = 1;
    TextView distributorName;

    private CountDownTimer countDownTimer;
    ImageView back;

    ProgressBar progressBar;

    MyPrefs myPrefs;
    /**
     * Copied once from MyApplication in onCreate; both the SMS and the registration request use
     * this copy.
     */
    String mobile_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        myPrefs = new MyPrefs(VerificationActivity.this);
        mLoginPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mLoginEditor = mLoginPref.edit();

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Clears "Mode" so the thank-you screens later take the non-guest route, and caches the
        // email and names from shared state and MyPrefs.
        mLoginEditor.putString("Mode", "");
        mLoginEditor.putString("emailID", MyApplication.emailID);
        mLoginEditor.putString("fName", myPrefs.getfName());
        mLoginEditor.putString("lName", myPrefs.getlName());
        mLoginEditor.commit();


        mobile_no = MyApplication.mobileNo;

        otp = (EditText) findViewById(R.id.input_otp);
        otp.setHint(Html.fromHtml("Enter OTP" + "<font color=\"#ff0000\">* </font>"));
        if (MyApplication.distributorID != null && !MyApplication.distributorID.isEmpty()) {
            distributorName = (TextView) findViewById(R.id.distributor_name);
            distributorName.setVisibility(View.VISIBLE);
            // Each name part keeps its first character and lowercases the rest, so "ABC" becomes
            // "Abc". A null or empty part becomes "", leaving only the separating space.
            distributorName.setText("Hi, " + (myPrefs.getfName() != null && !myPrefs.getfName().isEmpty() ? myPrefs.getfName().substring(0, 1) + myPrefs.getfName().substring(1).toLowerCase() : "")
                    + " " + (myPrefs.getlName() != null && !myPrefs.getlName().isEmpty() ? myPrefs.getlName().substring(0, 1) + myPrefs.getlName().substring(1).toLowerCase() : ""));
        } else {
            distributorName = (TextView) findViewById(R.id.distributor_name);
            distributorName.setVisibility(View.GONE);
        }
        verify = (Button) findViewById(R.id.button_verify);
        // Only warns when offline; the verify listener is still attached below, and the resend
        // handler checks connectivity again on each tap.
        if (!NetworkUtilities.isConnectionAvailable(VerificationActivity.this)) {
            Toast.makeText(this, "No internet connection found.", Toast.LENGTH_SHORT).show();
        }
            verify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard so the toasts below are not covered.
                    inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
                    String OTPtext = otp.getText().toString().trim();

                    // The default of 100000 ms (100 s) applies when no send time is recorded or
                    // reading it throws, so such a code is treated as still fresh.
                    long elapsed = 100000;
                    try {
                        Date now = new Date();
                        // Milliseconds since the last confirmed SMS send.
                        elapsed = now.getTime() - MyApplication.time_stamp.getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (OTPtext != null && !OTPtext.isEmpty()) {
                        // Compared case-insensitively against the shared expected code.
                        if (OTPtext.equalsIgnoreCase(MyApplication.OTP)) {
                            // the OTP is valid for 15 minutes
                            if (elapsed < 15 * 60 * 1000)
                            {
                                // Reached only for a matching code with elapsed below 15 * 60 *
                                // 1000 = 900000 ms. For example, 899999 ms passes, while exactly
                                // 900000 ms is rejected as expired.
                                createUser();

                            } else {
                                Toast.makeText(VerificationActivity.this, "OTP expired, please request a new OTP", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(VerificationActivity.this, "Enter correct OTP", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(VerificationActivity.this, "Enter valid OTP", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        resendOTP = (TextView) findViewById(R.id.resend_otp);
        resendOTP.setText("Resend OTP");
        resendOTP.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetworkUtilities.isConnectionAvailable(VerificationActivity.this)) {
                    // Sends are allowed while count is 1, 2 or 3. After the third confirmed send
                    // count becomes 4, and every later tap only shows the attempts toast.
                    if (count <=3 ) {
                        // A new code is made on each tap, but the previous expected code keeps
                        // working until the send is confirmed.
                        OTP = String.valueOf(generateOTP());
                        sendOTPviaSMS(mobile_no, OTP);

                        // The countdown starts at once, whatever the outcome of the send, and
                        // blocks the link for about five seconds.
                        countDownTimerStarts(resendOTP);
                    } else {
                        Toast.makeText(VerificationActivity.this, R.string.attempts_toast, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VerificationActivity.this, R.string.internet_check, Toast.LENGTH_SHORT).show();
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

    private void countDownTimerStarts(final TextView resendOTP) {
        // Runs for 5000 ms with 1000 ms ticks, so the seconds shown never exceed 5 and the fixed
        // "00:0" prefix always gives two digits. For example, 3000 ms left shows "Wait-00:03".
        countDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The link is disabled on each tick; onFinish enables it again and restores its
                // label.
                resendOTP.setEnabled(false);
                resendOTP.setText("Wait-00:0" + (millisUntilFinished / 1000));
            }

            public void onFinish() {

                resendOTP.setEnabled(true);
                resendOTP.setText("Resend OTP");
            }
        }.start();
    }


    public Integer generateOTP() {
        // nextInt(900000) yields 0 to 899999, and adding 100000 gives 100000 to 999999. The code
        // therefore always has six digits: 0 becomes 100000 and 899999 becomes 999999.
        return (new SecureRandom().nextInt(900000) + 100000);
    }

    /**
     * Shows the progress bar and posts a query fragment through SMSHelper; the callbacks confirm
     * the send and update the shared code, time and counter.
     */
    private void sendOTPviaSMS(final String mobile_no, final String OTP) throws ParseException {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // The message text is URL-encoded by hand with %20 for spaces; the number and the code are
        // appended unchanged.
        String message = "&destination=" + mobile_no + "&source=VBDOTP&message=Your%20verification%20code%20is%20" + OTP;
        SMSHelper.post(message, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    progressBar.setVisibility(View.GONE);
                    String string = new String(responseBody, "UTF-8");
                    // A send counts as confirmed only when the response text contains "91"
                    // followed by the mobile number. Any other body shows the error toast, even
                    // with a success status, and leaves the code, time and count unchanged.
                    if (string.contains("91" + mobile_no)) {
                        // Storing the code and a new send time here restarts the 15-minute window
                        // that the verify button checks.
                        MyApplication.OTP = OTP;
                        Date now = new Date();
                        MyApplication.time_stamp = now;
                        // The toast is chosen from the count before it is raised: 1 shows two
                        // attempts left, 2 shows one left, and 3 appends the attempts_toast
                        // string.
                        if (count == 1) {
                            Toast.makeText(VerificationActivity.this, "OTP has been resent to your mobile.You have 2 attempts left", Toast.LENGTH_SHORT).show();
                        } else if (count == 2) {
                            Toast.makeText(VerificationActivity.this, "OTP has been resent to your mobile.You have 1 attempts left", Toast.LENGTH_SHORT).show();
                        } else if (count == 3) {
                            Toast.makeText(VerificationActivity.this, "OTP has been resent to your mobile." + getResources().getString(R.string.attempts_toast), Toast.LENGTH_SHORT).show();
                        }
                        count++;
                    } else {
                        Toast.makeText(VerificationActivity.this, "API encountered unexpected error", Toast.LENGTH_SHORT).show();

                    }
                } catch (UnsupportedEncodingException e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Toast.makeText(VerificationActivity.this, "API encountered unexpected error", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request changes neither the expected code nor the count, so the attempt
                // is not used up.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(VerificationActivity.this,"Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        String screenName = "Verification Page";
        // Reports the screen name on every resume for screen tracking.
        MyApplication.getInstance().trackScreenView(screenName);

    }

    /**
     * Sends the mobile number, the stored distributor id, the names, the current expected code,
     * the email and the distributor's address fields. The progress bar stays visible until a
     * callback hides it.
     */
    public void createUser() {

        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        String addrs1 = "";
        String addrs2 = "";
        String city = "";
        String state = "";
        String country = "";
        String pincode = "";
        // Each entry overwrites the previous values, so only the last entry's address is sent. An
        // empty list leaves every field as "", and null or empty fields also become "".
        for (DistributorDetailList distributorDetailList : MyApplication.distributorDetailLists) {
            addrs1 = distributorDetailList.getAdd1() != null && !distributorDetailList.getAdd1().isEmpty() ? distributorDetailList.getAdd1() : "";
            addrs2 = distributorDetailList.getAdd2() != null && !distributorDetailList.getAdd2().isEmpty() ? distributorDetailList.getAdd2() : "";
            city = distributorDetailList.getCity() != null && !distributorDetailList.getCity().isEmpty() ? distributorDetailList.getCity() : "";
            state = distributorDetailList.getState() != null && !distributorDetailList.getState().isEmpty() ? distributorDetailList.getState() : "";
            country = distributorDetailList.getCountry() != null && !distributorDetailList.getCountry().isEmpty() ? distributorDetailList.getCountry() : "";
            pincode = distributorDetailList.getPincode() != null && !distributorDetailList.getPincode().isEmpty() ? distributorDetailList.getPincode() : "";
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile_no", mobile_no);
        // The distributor id is read from preferences, but the names and email come from
        // MyApplication, not from MyPrefs as used for the greeting.
        requestParams.put("distributor_id", mLoginPref.getString("distributor_id", ""));
        requestParams.put("firstname", MyApplication.fName);
        requestParams.put("lastname", MyApplication.lName);
        requestParams.put("otp", MyApplication.OTP);
        requestParams.put("distributor_email", MyApplication.emailID);
        requestParams.put("DistributorAddress1", addrs1);
        requestParams.put("DistributorAddress2", addrs2);
        requestParams.put("City", city);
        requestParams.put("State", state);
        requestParams.put("Country", country);
        requestParams.put("DistributorPinCode", pincode);
        // The referral code is added only when the refer-and-earn flag equals "1"; its value is
        // whatever the launching intent carried under "referral_code".
        if (myPrefs.getIsEnableReferAndEarn().equalsIgnoreCase("1")) {
            requestParams.put("referral_code", getIntent().getStringExtra("referral_code"));
        }
        Logger.info("VBD","Distributor Details: " + MyApplication.distributorDetailLists);
        RestMagentoClient.post("createUserV2", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Logger.info("VBD","Response : "+response.toString());
                ObjectMapper mapper = new ObjectMapper();
                // Unknown fields in the response are ignored, so extra server fields do not fail
                // the mapping.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    CreateCustomerResponseDTO createCustomerResponseDTO = mapper.readValue(response.toString(), CreateCustomerResponseDTO.class);
                    CreateCustomerResponseData createCustomerResponseData = createCustomerResponseDTO.getData();
                    // A status other than "success" (case-insensitive) shows the server's message.
                    // A success without data does nothing beyond hiding the progress bar.
                    if (createCustomerResponseDTO.getStatus().equalsIgnoreCase("success")) {
                        if (createCustomerResponseData != null) {
                            Logger.info("VBD","CUSTOMER ID : " + createCustomerResponseData.getCustomerId());
                            Logger.info("VBD","CUSTOMER QUOTE ID : " + createCustomerResponseData.getCustomerCartId());

                            Logger.error("CustomerId", "" + createCustomerResponseData.getCustomerId() + "customerCartId" + createCustomerResponseData.getCustomerCartId());
                            // Prefers the email already held in MyApplication and falls back to
                            // the one returned for the new customer.
                            String email = MyApplication.emailID != null && !MyApplication.emailID.isEmpty() ? MyApplication.emailID : createCustomerResponseData.getCustomerData().getEmail();

                            // The customer id, cart id, logged-in flag and email are written to
                            // the preference file, MyPrefs and MyApplication; commit stores the
                            // editor changes before the screen closes.
                            mLoginEditor.putString("customerID", createCustomerResponseData.getCustomerId());
                            mLoginEditor.putString("cartID", createCustomerResponseData.getCustomerCartId());
                            myPrefs.setCartIdParent(createCustomerResponseData.getCustomerCartId());
                            myPrefs.setLogin(true);
                            mLoginEditor.putBoolean("loginStatus", true);
                            mLoginEditor.putString("emailID", email);
                            mLoginEditor.commit();
                            MyApplication.customerID = createCustomerResponseData.getCustomerId();
                            myPrefs.setCustomerID(createCustomerResponseData.getCustomerId());

                            // Closes verification and opens the warehouse screen; this point is
                            // reached only after a successful registration with data.
                            finish();
                            startActivity(new Intent(VerificationActivity.this, WarehouseV3Activity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        }
                    } else {
                        Toast.makeText(VerificationActivity.this, createCustomerResponseDTO.getMessage().toString().trim(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    Toast.makeText(VerificationActivity.this,"Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    Toast.makeText(VerificationActivity.this,"Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(VerificationActivity.this,"Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch above, including the caught exceptions, so the spinner
                // is hidden in each handled case.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On a failed HTTP request the stored login state stays untouched, so the user can
                // tap verify again with the same code.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(VerificationActivity.this,"Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
