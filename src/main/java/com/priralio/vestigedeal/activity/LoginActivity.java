/*
 * Runs the sign-in screen. It reads a mobile number and a distributor ID, checks them locally, and
 * posts them to a distributor validation endpoint. If the response reports status 1 or 2,
 * loginCode picks one of two paths. One path texts a locally generated code and opens
 * VerificationActivity. The other creates the customer account directly and opens
 * WarehouseV3Activity. The click handler stores mobile_no, distributor_id and OTP in fields, and
 * the later asynchronous callbacks read them back; results are also spread across MyApplication
 * statics, MyPrefs and the "MyPrefs" shared preferences file.
 */
package com.priralio.vestigedeal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.helper.RestClient;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.helper.SMSHelper;
import com.priralio.vestigedeal.model.CreateCustomerResponseDTO;
import com.priralio.vestigedeal.model.CreateCustomerResponseData;
import com.priralio.vestigedeal.model.DistributorDTO;
import com.priralio.vestigedeal.model.DistributorDetailDTO;
import com.priralio.vestigedeal.model.DistributorDetailList;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.util.PhoneNumberValidator;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.ParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Name of the private preferences file that this screen writes through mLoginEditor, holding
     * keys such as mobile_no, distributor_id, emailID, fName, lName, customerID, cartID and
     * loginStatus.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    EditText mobileNo;
    EditText distributorID;
    EditText refferalCode;
    TextView messageOtp;
    TextView buildVersion;
    /**
     * Captured from the text fields on each click and read later by the response callbacks, so
     * they hold whatever the most recent click entered.
     */
    String mobile_no, distributor_id;
    ProgressBar progressBar;
    MyPrefs myPrefs;
    /**
     * Six-digit code, as a string, regenerated on every click before validation; it goes either
     * into the SMS text or into the createUserV2 "otp" parameter.
     */
    String OTP;
    Button btn_continue;
    private SharedPreferences mLoginPref;
    NetworkServices networkServices;
    /**
     * Obtained once in onCreate and reused by every write on this screen; each commit writes
     * synchronously.
     */
    private SharedPreferences.Editor mLoginEditor;
    TextInputLayout referalTextInput, userMobileNo, userDistributorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_constraint);

        myPrefs = new MyPrefs(this);


        mLoginPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        //Retrofit..

        networkServices = ServiceManager.createService(NetworkServices.class);

        // A single editor instance serves both the click handler and the login callbacks, so
        // pending puts from one are committed by the other's commit.
        mLoginEditor = mLoginPref.edit();

        progressBar = findViewById(R.id.progress_bar);

        mobileNo = findViewById(R.id.input_mobile_no);
        distributorID = findViewById(R.id.input_distributor_id);
        userMobileNo = findViewById(R.id.numberTextInput);
        userDistributorId = findViewById(R.id.distributorTextInput);
        refferalCode = findViewById(R.id.input_referal_code);
        referalTextInput = findViewById(R.id.referalTextInput);



        // Both mandatory fields get their label followed by a red " *" from setMandatoryHintData.
        userDistributorId.setHint(setMandatoryHintData("Distributor ID"));
        userMobileNo.setHint(setMandatoryHintData("Mobile No."));

        // Only the exact flag "0" hides the referral field; any other value shows it, while
        // createUserAPI sends the code only when the flag is "1".
        if (myPrefs.getIsEnableReferAndEarn().equalsIgnoreCase("0")) {

            referalTextInput.setVisibility(View.GONE);

        } else {
            referalTextInput.setVisibility(View.VISIBLE);
            referalTextInput.setHint("I have my referral code");
        }

        // A pending invite code is copied into the field once and then cleared, so a later
        // recreation of this screen does not prefill it again.
        if (!MyApplication.inviteCode.equalsIgnoreCase("")) {
            refferalCode.setText(MyApplication.inviteCode);
            MyApplication.inviteCode = "";
        }

        // Prefills only when the stored number is non-null and is not a single space.
        if (myPrefs.getMobileNumber() != null && !myPrefs.getMobileNumber().equalsIgnoreCase(" ")) {
            mobileNo.setText(myPrefs.getMobileNumber());
        }
        if (myPrefs.getDistributor_Id() != null && !myPrefs.getDistributor_Id().equalsIgnoreCase("")) {
            distributorID.setText(myPrefs.getDistributor_Id());
        }

        messageOtp = findViewById(R.id.message);
        // Uses the same isLoginOtp flag as loginCode, so the OTP message is visible exactly when
        // the SMS path will be taken.
        if (MyApplication.isLoginOtp.equalsIgnoreCase("1")) {
            messageOtp.setVisibility(View.VISIBLE);
        } else {
            messageOtp.setVisibility(View.GONE);
        }

        Logger.info("VBD", "Build Version: 6.9");
        buildVersion = findViewById(R.id.build_version);
        buildVersion.setText("Build Version: 6.9");
        btn_continue = findViewById(R.id.button_continue);
        btn_continue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // With no connection, nothing is read or stored and only a toast is shown.
                if (NetworkUtilities.isConnectionAvailable(LoginActivity.this)) {

                    // Hides the soft keyboard so the toast and spinner are not covered.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);

                    // The raw inputs are written to MyApplication and to preferences before any
                    // validation, so even rejected input is persisted here.
                    mobile_no = mobileNo.getText().toString();
                    distributor_id = distributorID.getText().toString();
                    MyApplication.mobileNo = mobile_no;
                    mLoginEditor.putString("mobile_no", mobile_no);
                    mLoginEditor.commit();
                    MyApplication.distributorID = distributor_id;
                    Logger.info("VBD", "Distributor ID: " + distributor_id);
                    mLoginEditor.putString("distributor_id", distributor_id);
                    mLoginEditor.commit();
                    // Generated before the input checks, so a new code replaces the previous one
                    // on each attempt.
                    OTP = String.valueOf(generateOTP());

                    // Checks run in order: the mobile number must be non-empty, then the
                    // distributor ID must be exactly 8 characters; for example "1234567" yields
                    // the distributor ID toast and no request.
                    if (mobile_no != null && !mobile_no.isEmpty()) {

                        MyApplication.getInstance().trackEvent("Sign-In", "Login Clicked", distributor_id, distributor_id);
                        Logger.info("distributor_id", "distributor_id : " + distributor_id);
                        if (distributor_id != null && !distributor_id.isEmpty() && distributor_id.length() == 8) {

                            progressBar.setVisibility(View.VISIBLE);
                            // Tints the indeterminate spinner gray while the validation request
                            // runs.
                            progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
                            RequestParams params = new RequestParams();
                            // The "id" parameter names the server-side operation, and the two
                            // credentials are sent alongside it.
                            params.put("id", "BestDealDistributorValidation");
                            params.put("distributorId", distributor_id);
                            params.put("mobileNo", mobile_no);
                            // Held as a final local so the success callback can log the round-trip
                            // time.
                            final long starttime = System.currentTimeMillis();
                            Logger.info("Time", "Start Time :" + starttime);

                            // Each of the three failure overloads covers a different error body
                            // shape (string, object, array); all hide the spinner and show the
                            // same toast.
                            RestClient.post("Bestdeals/", params, new JsonHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    super.onFailure(statusCode, headers, responseString, throwable);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                    super.onFailure(statusCode, headers, throwable, errorResponse);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                                    super.onFailure(statusCode, headers, throwable, errorResponse);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    super.onSuccess(statusCode, headers, response);
                                    final long endTime = System.currentTimeMillis();
                                    Logger.info("Time", "Total Time :" + (endTime - starttime));

                                    Logger.info("VBD", "RESPONSE " + response.toString());

                                    // An empty JSON object skips mapping and shows the unexpected
                                    // error toast.
                                    if (response != null && response.length() > 0) {

                                        ObjectMapper objectMapper = new ObjectMapper();

                                        try {

                                            // This mapper keeps Jackson's default settings, so an
                                            // unknown property fails mapping with an IOException
                                            // subtype and reaches the catch below.
                                            DistributorDTO distributorDTO = objectMapper.readValue(response.toString(), DistributorDTO.class);
                                            // The credentials are saved to MyPrefs only after the
                                            // server has answered, which is the source of the
                                            // prefill in onCreate.
                                            if (distributor_id != null && !distributor_id.equalsIgnoreCase(" ")) {

                                                myPrefs.setDistributor_Id(distributor_id);
                                            }
                                            if (mobile_no != null && !mobile_no.equalsIgnoreCase(" ")) {

                                                myPrefs.setMobileNumber(mobile_no);
                                            }
                                            String status = "";
                                            // An empty or missing result list means the mobile and
                                            // ID pair was not matched.
                                            if (distributorDTO.getResult() != null && !distributorDTO.getResult().isEmpty() && distributorDTO.getResult().size() > 0) {

                                                // Each entry overwrites the image URL and the
                                                // status, so the last entry decides; for example
                                                // statuses "1" then null leave status empty, and
                                                // login is refused.
                                                for (DistributorDetailDTO distributorDetailDTO : distributorDTO.getResult()) {

                                                    myPrefs.setUserImageUrl("http://distimage.shop.example/" + distributorDetailDTO.getDistImage());

                                                    if (distributorDetailDTO.getDistributorStatus() == null) {

                                                        // A missing status clears any status seen before it
                                                        status = "";

                                                    } else {

                                                        status = distributorDetailDTO.getDistributorStatus();
                                                    }

                                                }

                                                // Only status "1" or "2", ignoring case, counts as
                                                // active; for example "3" or an empty value shows
                                                // the not-active message.
                                                if (status == null || status.isEmpty() || !(status.equalsIgnoreCase("1") || status.equalsIgnoreCase("2"))) {

                                                    progressBar.setVisibility(View.GONE);
                                                    Toast.makeText(LoginActivity.this, R.string.distributor_not_active, Toast.LENGTH_SHORT).show();

                                                } else {

                                                    // Distributor details are parsed into MyPrefs before
                                                    // loginCode runs, and the account creation path
                                                    // reads the first and last name back from MyPrefs.
                                                    ParseHelper parseHelper = new ParseHelper();
                                                    parseHelper.parseDistrbutorDetails(distributorDTO, myPrefs);
                                                    loginCode(distributorDTO);
                                                    Logger.error("FNNAME", MyApplication.fName + "" + MyApplication.lName);
                                                }

                                            } else {

                                                // Reached when the result list is empty.
                                                progressBar.setVisibility(View.GONE);
                                                Toast.makeText(LoginActivity.this, "Combination of Mobile No. and Distributor Id does not match", Toast.LENGTH_SHORT).show();

                                            }

                                        } catch (IOException e) {
                                            progressBar.setVisibility(View.GONE);
                                            e.printStackTrace();
                                            Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();

                                        }

                                    } else {

                                        // Reached when the response object has no keys.
                                        Toast.makeText(LoginActivity.this, "Unexpected error occurred", Toast.LENGTH_SHORT).show();
                                    }

                                    // Runs after every success outcome, including after loginCode
                                    // has returned, because both follow-up requests are
                                    // asynchronous.
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        } else {

                            Toast.makeText(LoginActivity.this, "Enter a valid Distributor ID.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(LoginActivity.this, "Enter a valid mobile no.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(LoginActivity.this, "No internet connection found.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Chooses the second step by isLoginOtp. With "1" it texts the OTP. Otherwise it commits the
     * email and names into the login preferences and calls createUserAPI at once, passing the
     * generated OTP.
     */
    private void loginCode(DistributorDTO distributorDTO) {

        if (MyApplication.isLoginOtp.equalsIgnoreCase("1")) {
            sendOTPviaSMS(mobile_no, OTP);
        } else {
            mLoginEditor.putString("emailID", MyApplication.emailID);
            mLoginEditor.putString("fName", myPrefs.getfName());
            mLoginEditor.putString("lName", myPrefs.getlName());
            mLoginEditor.commit();
            createUserAPI(OTP, distributorDTO);
        }
    }

    /**
     * Appends " *" after the hint and colours only those two characters red; for "Mobile No." (10
     * characters) the span runs from 10 to 12.
     */
    public SpannableStringBuilder setMandatoryHintData(String hint){

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(hint);
        final int start = sb.length();
        sb.append(" *");
        final int end = sb.length();
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start, end, 33);
        return sb;
    }

    /**
     * nextInt(900000) returns 0 to 899999, so adding 100000 gives 100000 to 999999, always six
     * digits; for example a draw of 42 gives 100042.
     */
    public Integer generateOTP() {
        SecureRandom rnd = new SecureRandom();
        Integer number = 100000 + rnd.nextInt(900000);
        return number;
    }

    /**
     * The parameters shadow the fields of the same name. The message text arrives with spaces
     * already encoded as %20, while the mobile number and OTP are appended unencoded.
     */
    private void sendOTPviaSMS(final String mobile_no, final String OTP) throws ParseException {

        SMSHelper.post("&destination=" + mobile_no + "&source=VBDOTP&message=Your%20verification%20code%20is%20" + OTP, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {

                    progressBar.setVisibility(View.GONE);
                    String str = new String(responseBody, "UTF-8");
                    // The send counts as successful only if the reply contains "91" followed by
                    // the number; for mobile 9876543210 it looks for "919876543210".
                    if (str.contains("91" + mobile_no)) {
                        // The code and send time go into MyApplication statics for the
                        // verification screen, and the trimmed referral code travels as an intent
                        // extra.
                        MyApplication.OTP = OTP;
                        MyApplication.time_stamp = new Date();
                        startActivity(new Intent(LoginActivity.this, VerificationActivity.class).putExtra("referral_code", refferalCode.getText().toString().trim()));

                    } else {

                        Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Builds the account creation request from the stored profile and the distributor details, and
     * on success saves the customer and cart IDs and opens the warehouse screen.
     */
    private void createUserAPI(String OTP, DistributorDTO distributorDTO) {

        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);

        String DistributorAddress1 = "";
        String DistributorAddress2 = "";
        String City = "";
        String State = "";
        String Country = "";
        String DistributorPinCode = "";

        // Each entry overwrites all six address values, so the last entry wins; a null or empty
        // field becomes "", and an empty list leaves every value "".
        for (DistributorDetailList list : MyApplication.distributorDetailLists) {

            DistributorAddress1 = (list.getAdd1() == null || list.getAdd1().isEmpty()) ? "" : list.getAdd1();
            DistributorAddress2 = (list.getAdd2() == null || list.getAdd2().isEmpty()) ? "" : list.getAdd2();
            City = (list.getCity() == null || list.getCity().isEmpty()) ? "" : list.getCity();
            State = (list.getState() == null || list.getState().isEmpty()) ? "" : list.getState();
            Country = (list.getCountry() == null || list.getCountry().isEmpty()) ? "" : list.getCountry();
            DistributorPinCode = (list.getPincode() == null || list.getPincode().isEmpty()) ? "" : list.getPincode();


        }
        Logger.error("NAMEFL", "" + MyApplication.fName + "" + MyApplication.lName);
        RequestParams params = new RequestParams();
        params.put("mobile_no", mobile_no);
        // The distributor ID is read back from the login preferences written at click time rather
        // than from the field.
        params.put("distributor_id", mLoginPref.getString("distributor_id", ""));
        params.put("firstname", myPrefs.getfName());
        params.put("lastname", myPrefs.getlName());
        params.put("otp", OTP);
        params.put("distributor_email", MyApplication.emailID);
        params.put("DistributorAddress1", DistributorAddress1);
        params.put("DistributorAddress2", DistributorAddress2);
        params.put("City", City);
        params.put("State", State);
        params.put("Country", Country);
        params.put("DistributorPinCode", DistributorPinCode);
        // Sent only when the refer-and-earn flag is exactly "1".
        if (myPrefs.getIsEnableReferAndEarn().equalsIgnoreCase("1")) {
            params.put("referral_code", refferalCode.getText().toString().trim());
        }
        Logger.info("VBD", "Distributor Details: " + MyApplication.distributorDetailLists);

        RestMagentoClient.post("createUserV2", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Logger.info("VBD", "Response : " + response.toString());

                ObjectMapper objectMapper = new ObjectMapper();
                // Unlike the validation mapper, this one ignores unknown properties, so extra
                // server fields do not fail parsing.
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                try {

                    CreateCustomerResponseDTO customerResponseDTO = objectMapper.readValue(response.toString(), CreateCustomerResponseDTO.class);
                    CreateCustomerResponseData customerResponseData = customerResponseDTO.getData();
                    // The status is matched to "success" ignoring case; any other status shows the
                    // server's message as a toast.
                    if (customerResponseDTO.getStatus().equalsIgnoreCase("success")) {

                        // A success reply with no data object does nothing beyond hiding the
                        // spinner.
                        if (customerResponseData != null) {

                            if(customerResponseData.getReferralMessage()!=null && !customerResponseData.getReferralMessage().equalsIgnoreCase(""))
                            {

                                Toast.makeText(LoginActivity.this, customerResponseData.getReferralMessage(), Toast.LENGTH_LONG).show();
                            }

                            Logger.info("VBD", "CUSTOMER ID : " + customerResponseData.getCustomerId());
                            Logger.info("VBD", "CUSTOMER QUOTE ID : " + customerResponseData.getCustomerCartId());
                            Logger.error("CustomerId", "" + customerResponseData.getCustomerId() + "customerCartId" + customerResponseData.getCustomerCartId());

                            // Falls back to the email in the server's customer data when no email
                            // is held in MyApplication.
                            String emailId = (MyApplication.emailID == null || MyApplication.emailID.isEmpty()) ? customerResponseData.getCustomerData().getEmail() : MyApplication.emailID;

                            // IDs, cart, login flag and email are committed together before the
                            // next screen starts.
                            mLoginEditor.putString("customerID", customerResponseData.getCustomerId());
                            mLoginEditor.putString("cartID", customerResponseData.getCustomerCartId());
                            myPrefs.setCartIdParent(customerResponseData.getCustomerCartId());
                            mLoginEditor.putBoolean("loginStatus", true);
                            mLoginEditor.putString("emailID", emailId);
                            mLoginEditor.commit();
                            MyApplication.customerID = customerResponseData.getCustomerId();
                            myPrefs.setCustomerID(customerResponseData.getCustomerId());
                            // The clear-task flags remove this screen from the back stack; the
                            // login flag in MyPrefs is set and the screen finishes right after the
                            // activity starts.
                            startActivity(new Intent(LoginActivity.this, WarehouseV3Activity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            myPrefs.setLogin(true);
                            finish();

                        }
                    } else {
                        Toast.makeText(LoginActivity.this, customerResponseDTO.getMessage().toString().trim(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JsonParseException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                }
                // Runs after every parse outcome, successful or not.
                progressBar.setVisibility(View.GONE);
            }

            // Covers failures whose error body parsed as a JSON object; the two overloads below
            // cover array and plain-string bodies.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Reports a screen view each time the screen returns to the foreground, not only when it is
     * first created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Login Page");
    }

    /**
     * Converts the input to a string and delegates the check entirely to PhoneNumberValidator.
     */
    public static final boolean isValidPhoneNumber(CharSequence phoneNumber) {
        return PhoneNumberValidator.validate(phoneNumber.toString());
    }
}
