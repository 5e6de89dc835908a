/*
 * Lets a user enter or change a delivery address for the pincode already held in stored
 * preferences, then passes the result to the cart's address list or to checkout. onCreateView
 * wires the form and locks pincode, city, state and country. It also starts a pincode lookup that
 * fills those locked fields. The continue button runs SetAddressListener, which calls validateForm
 * to copy the form into the shared string fields before addAddress, editAddress or
 * postCreateCustomerAddress read them. Signed-in users go through server calls that create or
 * update an address and then update CartInfoCollection; guest users skip those calls and reach
 * setCustomerAddress, which attaches the address to the cart and opens order review.
 */
package com.priralio.vestigedeal.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.pincodelook.PinCodeLookUpInner;
import com.priralio.vestigedeal.model.pincodelook.PinCodeLookUpModel;
import com.priralio.vestigedeal.util.EmailValidator;
import com.priralio.vestigedeal.util.PhoneNumberValidator;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted by an AppCompatActivity: onCreateView casts the host to install this fragment's toolbar
 * as the action bar, so any other host fails at that cast.
 */
public class AddAddressFragment extends Fragment {
    Toolbar toolbar;
    TextView title;
    /**
     * City, state, country and pincode are disabled in onCreateView, so only code fills them: the
     * pincode lookup or the edit arguments.
     */
    EditText firstName, lastName, address1, address2, city, state, country, phoneNumber, pincode;
    ProgressBar progressBar;
    Button btnContinue, changeButton;
    /**
     * Snapshot strings filled by validateForm and read by the request builders. customerId comes
     * from preferences, addressId is set only in edit mode, and defaultEnabled is either "Checked"
     * or null.
     */
    String customerId, defaultEnabled, addressId, gotcity, gotregion, postcode, fName, lName,
            email, street1, street2, telephone;
    /**
     * "edit", compared ignoring case, selects the update path; any other value or null means a new
     * address.
     */
    private String type;

    Context mContext;
    /**
     * Read from the "Mode" preference; "guest", ignoring case, switches each branch to the guest
     * path: email shown, default checkbox hidden, no server address record created or updated.
     */
    String mode;
    MyPrefs myPrefs;
    TextView txt_email;
    AppCompatCheckBox chk_makeDefault;
    /**
     * Name of the SharedPreferences file this fragment reads customerID and Mode from and writes
     * Customer_Email and Shipping_Address_Pos to.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences sharedPreferences;
    TextInputLayout input_pincode, firstnameTextInput, lastnameTextInput,
            mobileNumberTextInput, address1TextInput, address2TextInput, districtTextInput,
            stateTextInput, countryTextInput;
    TextView bannerTitle1;
    ImageView logo;

    public AddAddressFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu below is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search action is hidden only when the host is MainActivity; other hosts keep their
        // menu as it is.
        if (getActivity() instanceof MainActivity) {
            MenuItem item = menu.findItem(R.id.action_search);
            item.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myPrefs = new MyPrefs(getActivity());
        // Host activity, reused later for dialogs, toasts and the connection checks.
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_add_address, container, false);
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar_add_address);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        title = (TextView) rootView.findViewById(R.id.main_title);
        title.setText("Add An Address");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        changeButton = (Button) rootView.findViewById(R.id.changeButton);
        // The back arrow hides the soft keyboard first, using the fragment root's window token,
        // then hands over to the activity's back handling.
        toolbar.setNavigationOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            getActivity().onBackPressed();
        });

        pincode = (EditText) rootView.findViewById(R.id.pincodeEdit);
        firstnameTextInput = (TextInputLayout) rootView.findViewById(R.id.firstname);
        lastnameTextInput = (TextInputLayout) rootView.findViewById(R.id.lastname);
        mobileNumberTextInput = (TextInputLayout) rootView.findViewById(R.id.mobileNumber);
        address1TextInput = (TextInputLayout) rootView.findViewById(R.id.address1);
        address2TextInput = (TextInputLayout) rootView.findViewById(R.id.address2);
        districtTextInput = (TextInputLayout) rootView.findViewById(R.id.district);
        stateTextInput = (TextInputLayout) rootView.findViewById(R.id.state);
        countryTextInput = (TextInputLayout) rootView.findViewById(R.id.country);
        city = (EditText) rootView.findViewById(R.id.districtEdit);
        state = (EditText) rootView.findViewById(R.id.stateEdit);
        state.setEnabled(false);
        country = (EditText) rootView.findViewById(R.id.countryEdit);
        country.setEnabled(false);
        city.setEnabled(false);
        phoneNumber = (EditText) rootView.findViewById(R.id.mobileNumberEdit);
        firstName = (EditText) rootView.findViewById(R.id.firstnameEdit);
        lastName = (EditText) rootView.findViewById(R.id.lastnameEdit);
        btnContinue = (Button) rootView.findViewById(R.id.button_address_continue);
        address1 = (EditText) rootView.findViewById(R.id.address1Edit);
        address2 = (EditText) rootView.findViewById(R.id.address2Edit);
        chk_makeDefault = (AppCompatCheckBox) rootView.findViewById(R.id.chk_makeDefault);
        txt_email = (TextView) rootView.findViewById(R.id.txt_email);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeButtonClick();
            }
        });

        // Mirrors the checkbox into defaultEnabled. validateForm recomputes the same value from
        // isChecked, so the submit path does not depend on this listener having fired.
        chk_makeDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setChecked(true);
                    defaultEnabled = "Checked";
                } else {
                    buttonView.setChecked(false);
                    defaultEnabled = null;
                }
            }
        });

        // customerID is sent only by addAddress; edits identify the record by address_id instead.
        customerId = sharedPreferences.getString("customerID", null);
        mode = sharedPreferences.getString("Mode", null);
        // The pincode is read-only here; it changes only through changeButtonClick, which restarts
        // warehouse selection.
        pincode.setEnabled(false);
        pincode.setText("" + myPrefs.getPinCode());
        // The lookup runs only when a connection is available, and its response arrives after
        // onCreateView returns. In edit mode the argument values set below land first, and a
        // successful lookup for the stored pincode then replaces city, state and country.
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            getCityAndState(myPrefs.getPinCode() + "");
        }
        Bundle bundle = getArguments();
        // The arguments must be present with "is_profile" set; equalsIgnoreCase on a missing value
        // throws. "type" may be absent, in which case SetAddressListener treats it as a new address.
        type = (String) bundle.get("type");
        String isProfile = bundle.getString("is_profile");
        // Sets the global add-or-edit flag to 1 when the screen was opened from the profile.
        if (isProfile.equalsIgnoreCase("yes")) {
            MyApplication.is_address_add_edit = 1;
        }
        Logger.error("VBD", "Address Type :" + type);
        // Edit mode pre-fills every field from the arguments, including postcode, which overrides
        // the stored pincode written above.
        if (type != null && type.equalsIgnoreCase("edit")) {
            addressId = bundle.getString("address_id");
            firstName.setText(bundle.getString("first_name"));
            lastName.setText(bundle.getString("last_name"));
            address1.setText(bundle.getString("street1"));
            address2.setText(bundle.getString("street2"));
            city.setText(bundle.getString("city"));
            state.setText(bundle.getString("region"));
            country.setText(bundle.getString("country"));
            pincode.setText(bundle.getString("postcode"));
            phoneNumber.setText(bundle.getString("telephone"));
            String isDefault = bundle.getString("is_default");
            // A current default address keeps the box checked and disabled, so an edit cannot
            // clear the default; any other address can still be promoted.
            if (isDefault != null && isDefault.equalsIgnoreCase("true")) {
                chk_makeDefault.setChecked(true);
                chk_makeDefault.setEnabled(false);
            } else {
                chk_makeDefault.setChecked(false);
                chk_makeDefault.setEnabled(true);
            }
        }
        // Guests must give an email, which validateForm checks, and cannot mark a default.
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            txt_email.setVisibility(View.VISIBLE);
            chk_makeDefault.setVisibility(View.GONE);
        }
        input_pincode = (TextInputLayout) rootView.findViewById(R.id.pincode);
        btnContinue.setOnClickListener(new SetAddressListener());
        input_pincode.setHint(setMandatoryHintData("Your Pincode"));
        firstnameTextInput.setHint(setMandatoryHintData("First Name"));
        lastnameTextInput.setHint(setMandatoryHintData("Last Name"));
        mobileNumberTextInput.setHint(setMandatoryHintData("Mobile Number"));
        address1TextInput.setHint(setMandatoryHintData("Flat/House No./Floor/Building/Locality"));
        address2TextInput.setHint("Society/Street/Village/Tehsil/Post Office");
        districtTextInput.setHint(setMandatoryHintData("District/City"));
        stateTextInput.setHint(setMandatoryHintData("State"));
        countryTextInput.setHint(setMandatoryHintData("Country"));

        // When MyApplication.popupEnabled equals "1", ignoring case, the pincode warning popup
        // opens as soon as the form is built.
        if(MyApplication.popupEnabled!=null && !MyApplication.popupEnabled.equalsIgnoreCase("") && MyApplication.popupEnabled.equalsIgnoreCase("1")){
            dontProvidePincode();
        }

        address1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                restrictPincode(s.toString(), true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        address2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                restrictPincode(s.toString(), false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }


    // Strips a trailing six-digit pincode typed into an address field and shows the warning popup
    private void restrictPincode(String address1, boolean isFirstAddress) {
        try {
            // Only the last six characters are tested. "Flat 4 MG Road 400001" ends in six digits,
            // so the popup opens and the field becomes "Flat 4 MG Road ". setText re-fires
            // onTextChanged with the shorter text: "12345678901234" is first cut to "12345678",
            // which again ends in six digits, so it is cut to "12" and the popup opens a second
            // time.
            if (address1.length() >= 6) {
                String pinCode = address1.substring(address1.length() - 6);
                if (isNumeric(pinCode)) {
                    dontProvidePincode();
                    address1 = address1.substring(0, address1.length() - 6);
                    // When nothing is left after the cut, the field is set to an empty string
                    // instead.
                    if (address1 != null && address1.length() > 0) {
                        if(isFirstAddress) {
                            this.address1.setText(address1);
                            this.address1.setSelection(this.address1.length());
                        }else{
                            this.address2.setText(address1);
                            this.address2.setSelection(this.address2.length());
                        }

                    } else {
                        if(isFirstAddress) {
                            this.address1.setText("");
                        }else{
                            this.address2.setText("");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and ignored, leaving the field as it stands at that point.
            e.printStackTrace();
        }
    }

    private boolean isNumeric(String str) {
        // The pattern also matches an empty string, but restrictPincode only ever passes exactly
        // six characters.
        return str.matches("^[0-9]*$");
    }


    private void dontProvidePincode() {

       // Each call creates and shows a new Dialog, so two triggers in a row show two popups.
       final  Dialog alertDialog = new Dialog(mContext);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        // Called after setCanceledOnTouchOutside, so the dialog ends up not cancelable and the
        // back key does not close it; the cross image dismisses it.
        alertDialog.setCancelable(false);

        // A transparent window background leaves only the address_popup layout's own drawing
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.address_popup);

        ImageView imageView = (ImageView) alertDialog.findViewById(R.id.crosBtn);
        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Non-empty MyApplication.popupContent is loaded as HTML with a null base URL; otherwise a
        // fixed sentence is loaded through loadData. Any exception while loading is printed and
        // the dialog is still shown.
        final WebView webView = (WebView) alertDialog.findViewById(R.id.paymentInfoWeb);
        try {
            if(MyApplication.popupContent!=null && !MyApplication.popupContent.equalsIgnoreCase("")){
                webView.loadDataWithBaseURL(null, MyApplication.popupContent, "text/html", "UTF-8", null);
            }else{
                webView.loadData("Please don't provide pincode in address field", "text/html", "UTF-8");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



        alertDialog.show();
    }

    // changeButton click function
    private void changeButtonClick() {
        // Starts warehouse selection, then clears the stored pincode lock, warehouse flag,
        // warehouse code and pincode. startActivity comes first; finishAffinity then finishes this
        // activity and those below it in the task with the same affinity, leaving the newly
        // started activity in place.
        Intent intent = new Intent(mContext, WarehouseV3Activity.class);
        mContext.startActivity(intent);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);
        myPrefs.setWarehouseCode("");
        myPrefs.setPinCode("");
        getActivity().finishAffinity();
    }

    /**
     * Appends " *" after the hint and colours just those two characters red. For "State" the text
     * becomes "State *" and the span covers indexes 5 to 7; SPAN_EXCLUSIVE_EXCLUSIVE keeps the
     * colour off text inserted at either edge. getResources needs the fragment to be attached.
     */
    public SpannableStringBuilder setMandatoryHintData(String hint) {
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
        ssbuilder.append(hint);
        int start = ssbuilder.length();
        String mandatory = " *";
        ssbuilder.append(mandatory);
        int end = ssbuilder.length();
        ssbuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssbuilder;
    }

    /**
     * Guest: stores the email under Customer_Email for setCustomerAddress to read, then builds the
     * address locally with a null id. Signed in: posts the form to createCustAdd and, on a success
     * status, passes the returned id to postCreateCustomerAddress.
     */
    public void addAddress() {
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("Customer_Email", email);
            editor.commit();
            postCreateCustomerAddress(null);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            // A full-screen panel dialog that cannot be cancelled covers the form until a response
            // callback dismisses it.
            final Dialog mOverlayDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
            mOverlayDialog.setCancelable(false);
            mOverlayDialog.show();
            // "1" when the checkbox was ticked at submit time, otherwise "0".
            String is_default_address = "0";
            if (defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked")) {
                is_default_address = "1";
            } else {
                is_default_address = "0";
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("customer_id", customerId);
            requestParams.put("firstname", fName);
            requestParams.put("lastname", lName);
            requestParams.put("street1", street1);
            requestParams.put("street2", street2);
            requestParams.put("city", gotcity);
            // The country is always sent as "IN"; the text of the disabled country field is never
            // read.
            requestParams.put("country_id", "IN");
            requestParams.put("region", gotregion);
            requestParams.put("postcode", postcode);
            requestParams.put("telephone", telephone);
            requestParams.put("is_default_address", is_default_address);
            RestMagentoClient.post("createCustAdd", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Logger.error("VBD", "Add Address Fail Response : " + responseString);
                    progressBar.setVisibility(View.GONE);
                    mOverlayDialog.dismiss();
                    Toast.makeText(getActivity(), "Problem in Address Add", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Routes a JSON error body into the string overload, so both kinds of failure
                    // hide the progress bar, dismiss the overlay and show the same toast.
                    onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.error("VBD", "Add Address Success Response : " + response.toString());
                    if (response != null) {
                        try {
                            // On "success", the response's "data" holds the new address id. Any
                            // other status shows a toast only. A missing "status" or "data" throws
                            // JSONException, which is printed.
                            if ("success".equalsIgnoreCase(response.getString("status"))) {
                                String addressId = response.getString("data");
                                postCreateCustomerAddress(addressId);
                            } else {
                                Toast.makeText(getActivity(), "Problem in Address Add", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after the try block on every success callback, whatever the status, so
                    // the overlay never stays up after a response.
                    progressBar.setVisibility(View.GONE);
                    mOverlayDialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds a CustomerAddress from the validated fields and the given id, which is null on the
     * guest paths. For guests it becomes MyApplication.cartCustomerAddress and goes to the cart
     * through setCustomerAddress; for signed-in users it is appended to CartInfoCollection's list
     * and the address list screen is shown.
     */
    public void postCreateCustomerAddress(String addresId) {
        CustomerAddress customerAddresses = new CustomerAddress();
        customerAddresses.setCustomerAddressId(addresId);
        customerAddresses.setFirstname(fName);
        customerAddresses.setLastname(lName);
        customerAddresses.setStreet(street1);
        customerAddresses.setStreet2(street2);
        customerAddresses.setCity(gotcity);
        customerAddresses.setCountryId("IN");
        customerAddresses.setRegion(gotregion);
        customerAddresses.setPostcode(postcode);
        customerAddresses.setTelephone(telephone);
        customerAddresses.setEmail(email);
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            MyApplication.cartCustomerAddress = customerAddresses;
            if (NetworkUtilities.isConnectionAvailable(mContext)) {
                setCustomerAddress();
            } else {
                Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
            }
        } else {
            CartInfoCollection.getCustomerAddressesList().add(customerAddresses);
            // With the default box ticked, every entry is re-flagged: the one whose id equals
            // addresId becomes default billing and shipping, and every other entry loses both
            // flags. Each pass also writes i, so the saved position ends at the last index, where
            // the new address was appended: with three saved addresses plus the new one,
            // Shipping_Address_Pos and mCheckedPostion both end at 3.
            if (defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked")) {
                for (int i = 0; i < CartInfoCollection.getCustomerAddressesList().size(); i++) {
                    CustomerAddress customerAddress = CartInfoCollection.getCustomerAddressesList().get(i);
                    if (customerAddress.getCustomerAddressId().equals(addresId)) {
                        customerAddress.setIsDefaultBilling(true);
                        customerAddress.setIsDefaultShipping(true);
                    } else {
                        customerAddress.setIsDefaultBilling(false);
                        customerAddress.setIsDefaultShipping(false);
                    }

                    MyApplication.cartCustomerAddress = customerAddresses;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("Shipping_Address_Pos", i);
                    editor.commit();
                    MyApplication.mCheckedPostion = i;
                }
            } else {
                // Without a default, the new address is selected only when it is the only entry,
                // at position 0; otherwise the existing selection stays.
                if (CartInfoCollection.getCustomerAddressesList().size() == 1) {
                    MyApplication.cartCustomerAddress = CartInfoCollection.getCustomerAddressesList().get(0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("Shipping_Address_Pos", 0);
                    MyApplication.mCheckedPostion = 0;
                    editor.commit();
                }
            }
            // Shows AddressFragment in container_cart with where_from set to order_review, unless
            // one is already found under fragment_address. The replace goes on the back stack, and
            // commitAllowingStateLoss lets it run even after the activity's state was saved.
            if (CartInfoCollection.getCustomerAddressesList() != null && CartInfoCollection.getCustomerAddressesList().size() != 0) {
                FragmentManager fragmentManager = getFragmentManager();
                Fragment fragment = (AddressFragment)
                        fragmentManager.findFragmentById(R.id.fragment_address);
                if (fragment == null) {
                    fragment = new AddressFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("where_from", "order_review");
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.container_cart, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            } else {
                // With an empty list the screen just goes back.
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Sends the edited fields with addressId to custAddressUpdate, without a progress bar or
     * overlay. On a success status it updates the matching entry of CartInfoCollection's list in
     * place and leaves the screen; any other status changes nothing on screen.
     */
    public void editAddress() {
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("Customer_Email", email);
            editor.commit();
        }

        String is_default_address = "0";
        if (defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked")) {
            is_default_address = "1";
        } else {
            is_default_address = "0";
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("address_id", addressId);
        requestParams.put("firstname", fName);
        requestParams.put("lastname", lName);
        requestParams.put("street1", street1);
        requestParams.put("street2", street2);
        requestParams.put("city", gotcity);
        requestParams.put("country_id", "IN");
        requestParams.put("region", gotregion);
        requestParams.put("postcode", postcode);
        requestParams.put("telephone", telephone);
        requestParams.put("is_default_address", is_default_address);
        RestMagentoClient.post("custAddressUpdate", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.error("VBD", "Update Address Response : " + responseString);
                Toast.makeText(getActivity(), "Problem in Address Update", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("VBD", "Update Address Response : " + response.toString());
                if (response != null) {
                    try {
                        // Only a "success" status updates the list and closes the screen.
                        if ("success".equalsIgnoreCase(response.getString("status"))) {
                            List<CustomerAddress> customerAddresses = CartInfoCollection.getCustomerAddressesList();

                            for (int i = 0; i < customerAddresses.size(); i++) {
                                CustomerAddress customerAddress = customerAddresses.get(i);
                                Logger.error("VESTIGE", "Previous Address id :" + customerAddress.getCustomerAddressId()+"-Current Address Id :"+addressId);
                                // Entries are matched by id string. With the box ticked, the match
                                // becomes the default, its index is saved as Shipping_Address_Pos,
                                // and it is stored as MyApplication.defaultCustomerAddress, while
                                // every other entry loses its default flags. With the box
                                // unticked, the other entries keep their flags.
                                if (customerAddress.getCustomerAddressId().equals(addressId)) {
                                    Logger.error("VESTIGE", "Address Id matched");
                                    customerAddress.setFirstname(fName);
                                    customerAddress.setLastname(lName);
                                    customerAddress.setStreet(street1);
                                    customerAddress.setStreet2(street2);
                                    customerAddress.setCity(gotcity);
                                    customerAddress.setCountryId("IN");
                                    customerAddress.setRegion(gotregion);
                                    customerAddress.setPostcode(postcode);
                                    customerAddress.setTelephone(telephone);
                                    customerAddress.setEmail(email);
                                    if (defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked")) {
                                        customerAddress.setIsDefaultBilling(true);
                                        customerAddress.setIsDefaultShipping(true);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putInt("Shipping_Address_Pos", i);
                                        editor.commit();
                                        MyApplication.defaultCustomerAddress = customerAddress;
                                    }
                                    // Writes the same list object back into CartInfoCollection.
                                    CartInfoCollection.setCustomerAddressesList(customerAddresses);
                                } else {
                                    if (defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked")) {
                                        customerAddress.setIsDefaultBilling(false);
                                        customerAddress.setIsDefaultShipping(false);
                                    }
                                }
                            }
                            // If going back throws, the exception is printed and the activity's
                            // platform FragmentManager pops its back stack instead.
                            try {
                                getActivity().onBackPressed();
                            } catch (Exception e) {
                                e.printStackTrace();
                                getActivity().getFragmentManager().popBackStackImmediate();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Copies every form field into the shared string fields, so it must run before addAddress,
     * editAddress or postCreateCustomerAddress. The checks run in this order: required fields,
     * pincode length, guest email, phone. The first failure shows its toast and returns false.
     */
    private boolean validateForm() {
        fName = firstName.getText().toString();
        lName = lastName.getText().toString();
        street1 = address1.getText().toString();
        street2 = address2.getText().toString();
        gotcity = city.getText().toString();
        gotregion = state.getText().toString();
        postcode = pincode.getText().toString();
        telephone = phoneNumber.getText().toString();
        // Recomputed here so the requests use the checkbox state at the moment of submit.
        defaultEnabled = chk_makeDefault.isChecked() ? "Checked" : null;

        // Text from an EditText is never null, so in practice this tests for empty strings; a
        // single space counts as filled.
        if (fName == null || fName.isEmpty() || lName == null || lName.isEmpty() ||
                street1 == null || street1.isEmpty() || gotcity == null || gotcity.isEmpty() ||
                gotregion == null || gotregion.isEmpty() || postcode == null ||
                postcode.isEmpty() || telephone == null || telephone.isEmpty()) {
            Toast.makeText(getActivity(), "Please fill up all the fields", Toast.LENGTH_LONG).show();
            return false;
        }
        // Only the length is checked: "11000" fails and "110001" passes, and the characters
        // themselves are not checked here.
        if (postcode.length() != 6) {
            Toast.makeText(getActivity(), "Please Enter Valid Pincode", Toast.LENGTH_LONG).show();
            return false;
        }
        // Email is read only in guest mode; for signed-in users the email field is never assigned
        // and stays null.
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            email = txt_email.getText().toString();
            if (!EmailValidator.validate(email)) {
                Toast.makeText(getActivity(), "Please Enter Valid email", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        if (!PhoneNumberValidator.validate(telephone)) {
            Toast.makeText(getActivity(), "Please Enter Valid Phone Number", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Reads the address from MyApplication.cartCustomerAddress, so postCreateCustomerAddress must
     * set it first. Sends it to the cart named by the stored child cart id as both billing and
     * shipping address, each flagged as default, together with the warehouse code. On success it
     * opens OrderReviewFragment.
     */
    public void setCustomerAddress() {
        String childCartId = myPrefs.getChildCartId();
        String customerEmail = sharedPreferences.getString("Customer_Email", null);
        CustomerAddress address = MyApplication.cartCustomerAddress;
        String[] streets = new String[]{address.getStreet(), address.getStreet2()};
        String street = null;

        try {
            street = new ObjectMapper().writeValueAsString(streets);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        Logger.error("VBD", "Customer Email :" + customerEmail);
        Logger.error("VBD", "Address Id :" + address.getCustomerAddressId() + "-Street :" + street + "-CART ID :" + childCartId);
        RequestParams requestParams = new RequestParams();
        // mode is "guest" or "customer", chosen from the same preference as every other branch.
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            requestParams.put("mode", "guest");
        } else {
            requestParams.put("mode", "customer");
        }
        // Taken from the Customer_Email preference, which the guest paths write before this call.
        requestParams.put("email", customerEmail);
        requestParams.put("b_mode", "billing");
        requestParams.put("address_id", address.getCustomerAddressId());
        requestParams.put("b_firstname", address.getFirstname());
        requestParams.put("b_lastname", address.getLastname());
        requestParams.put("b_street", street);
        requestParams.put("b_city", address.getCity());
        requestParams.put("b_region", address.getRegion());
        requestParams.put("b_postcode", address.getPostcode());
        requestParams.put("b_country_id", address.getCountryId());
        requestParams.put("b_telephone", address.getTelephone());
        requestParams.put("b_is_default_billing", "1");
        requestParams.put("s_mode", "shipping");
        requestParams.put("s_firstname", address.getFirstname());
        requestParams.put("s_lastname", address.getLastname());
        requestParams.put("s_street", street);
        requestParams.put("s_city", address.getCity());
        requestParams.put("s_region", address.getRegion());
        requestParams.put("s_postcode", address.getPostcode());
        requestParams.put("s_country_id", address.getCountryId());
        requestParams.put("s_telephone", address.getTelephone());
        requestParams.put("s_is_default_shipping", "1");

        try {
            // Warehouse code from MyApplication.currentWarehouse; any exception here is printed
            // and the request is still sent.
            requestParams.put("wcode", MyApplication.currentWarehouse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.error("ISO", "CAR Address Set Request :" + requestParams.toString());
        // The child cart id is part of the request path.
        RestMagentoClient.post("cartSetCustomerAddress/" + childCartId, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.error("VBD", "setCustomerAddress() Error RESPOSNE :" + responseString);
                Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("VBD", "setCustomerAddress() RESPOSNE :" + response.toString() + "Response");

                try {
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        FragmentManager fragmentManager = getFragmentManager();
                        // Skips the replace when an OrderReviewFragment already fills
                        // container_cart; a new one goes on the back stack under "review".
                        if (!(fragmentManager.findFragmentById(R.id.container_cart) instanceof OrderReviewFragment)) {
                            OrderReviewFragment fragment = new OrderReviewFragment();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.container_cart, fragment)
                                    .addToBackStack("review")
                                    .commitAllowingStateLoss();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Get City And State
    public void getCityAndState(String postalCode) {
        // Shows the progress bar and a non-cancelable full-screen panel dialog that blocks the
        // form until a callback dismisses it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        final Dialog mOverlayDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
        mOverlayDialog.setCancelable(false);
        mOverlayDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("pincode", postalCode);
        Logger.error("PincodeLookUp", requestParams.toString());
        Logger.error("VBD", "getCityAndState() : Start Time :" + System.currentTimeMillis());

        RestMagentoClient.post("pinCodeLookUp/", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("ResponseAndroid", "" + response.toString());
                progressBar.setVisibility(View.GONE);
                ObjectMapper mapper = new ObjectMapper();
                // The overlay is dismissed before parsing, so if Jackson throws IOException
                // nothing stays blocked and the three fields keep their values.
                mOverlayDialog.dismiss();
                try {
                    // Jackson maps the whole response into PinCodeLookUpModel; its data part
                    // carries city, state and country.
                    PinCodeLookUpModel pinCodeLookUpModel = mapper.readValue
                            (response.toString(), PinCodeLookUpModel.class);
                    if (pinCodeLookUpModel != null) {
                        String message = pinCodeLookUpModel.getMessage();
                        String status = pinCodeLookUpModel.getStatus();
                        // "success" with data fills the three disabled fields, and "success"
                        // without data shows a retry toast. "failed" clears the fields and shows
                        // the server's message. Any other status changes nothing.
                        if (status.equalsIgnoreCase("success")) {
                            if (pinCodeLookUpModel.getData() != null) {
                                PinCodeLookUpInner inner = pinCodeLookUpModel.getData();
                                city.setText(inner.getCity());
                                state.setText(inner.getState());
                                country.setText(inner.getCountry());
                            } else {
                                Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                            }
                        } else if (status.equalsIgnoreCase("failed")) {
                            city.setText("");
                            state.setText("");
                            country.setText("");
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
                Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Same delegation as the other handlers: a JSON error body becomes its string
                // form, or null, and takes the string failure path.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

        });
    }

    // Click Listener
    public class SetAddressListener implements View.OnClickListener {

        /**
         * Hides the keyboard, runs validateForm, then picks a path. An edit by a guest stores the
         * email and rebuilds the cart address locally through postCreateCustomerAddress(null),
         * without calling custAddressUpdate. An edit by a signed-in user calls editAddress, and
         * anything else calls addAddress. Each path checks for a connection first and shows
         * internet_check when there is none.
         */
        @Override
        public void onClick(final View v) {
            Logger.error("VBD", "Address Type :" + type);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            if (validateForm()) {
                if (type != null && type.equalsIgnoreCase("edit")) {
                    if (mode != null && mode.equalsIgnoreCase("guest")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("Customer_Email", email);
                        editor.commit();
                        if (NetworkUtilities.isConnectionAvailable(mContext)) {
                            postCreateCustomerAddress(null);
                        } else {
                            Toast.makeText(getActivity(), R.string.internet_check, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (NetworkUtilities.isConnectionAvailable(mContext)) {
                            editAddress();
                        } else {
                            Toast.makeText(getActivity(), R.string.internet_check, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        addAddress();
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_check, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name on every resume, so returning from another screen is counted
        // again.
        MyApplication.getInstance().trackScreenView("Add Address Page");
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
