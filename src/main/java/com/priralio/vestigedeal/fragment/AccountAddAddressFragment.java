/*
 * Collects one delivery address on a form, checks it, and either creates or updates it on the shop
 * server before handing it on to the cart flow. onCreateView reads the arguments bundle and shared
 * preferences to choose add or edit (the "type" argument) and guest or signed-in customer (the
 * "Mode" preference), prefills the form when editing, and attaches the listeners. Leaving the
 * pincode field with six characters in it runs getCityAndState, which fills the disabled city,
 * state and country fields. The continue button runs validateForm, which copies every field into
 * shared instance strings that the request methods read later, so validateForm has to run before
 * any of them.
 */
package com.priralio.vestigedeal.fragment;

import android.app.Dialog;
import android.content.Context;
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

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAddAddressFragment extends Fragment {
    /**
     * These wrappers are used only to set the floating hints, most of them with a red asterisk
     * from setMandatoryHintData.
     */
    TextInputLayout firstnameTextInput, lastnameTextInput, mobileNumberTextInput, address1TextInput, address2TextInput, districtTextInput;
    TextInputLayout stateTextInput, countryTextInput, input_pincode;
    ProgressBar progressBar;
    AppCompatCheckBox chk_makeDefault;
    /**
     * The city, state and country inputs are disabled in onCreateView, so their text comes only
     * from the edit-mode bundle or from the pincode lookup response.
     */
    EditText firstName, lastName, address1, address2, city, state, pincode, country;
    EditText phoneNumber, ext_email;
    TextView title;
    MyPrefs myPrefs;
    Toolbar toolbar;
    Button btnContinue;
    ImageView logo;
    Context mContext;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences sharedPreferences;
    /**
     * Read from the "customerID" preference and sent as customer_id only when a signed-in customer
     * creates an address; it is null if the preference is absent.
     */
    String customerId;
    private String type;

    /**
     * A snapshot of the form taken by validateForm and read by addAddress, editAddress and
     * postCreateCustomerAddress; defaultEnabled holds the string "Checked" or null rather than a
     * boolean.
     */
    String fName, lName, street1, street2, gotcity, gotregion, postcode, email, telephone, defaultEnabled;
    /**
     * When this equals "guest" (case-insensitive), the email field is shown, the default checkbox
     * is hidden, and a new address goes into the cart instead of the saved address list.
     */
    String mode;
    /**
     * Set only in edit mode from the bundle's "address_id"; editAddress sends it to the server and
     * compares it with the ids of cached addresses.
     */
    String addressId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, and the search item could not be
        // hidden.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() instanceof MainActivity) {
            // The search item is hidden only when the host is MainActivity; other hosts keep their
            // menu unchanged.
            menu.findItem(R.id.action_search).setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myPrefs = new MyPrefs(getActivity());
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.account_fragment_add_address, container, false);
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar_add_address);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        title = (TextView) rootView.findViewById(R.id.main_title);
        title.setText("Add An Address");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before going back so that it does not stay open over the
                // previous screen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                getActivity().onBackPressed();
            }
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
        // These three fields are locked so that city, state and country match what the pincode
        // lookup returned.
        state.setEnabled(false);
        country = (EditText) rootView.findViewById(R.id.countryEdit);
        country.setEnabled(false);
        city.setEnabled(false);

        phoneNumber = (EditText) rootView.findViewById(R.id.mobileNumberEdit);
        firstName = (EditText) rootView.findViewById(R.id.firstnameEdit);
        lastName = (EditText) rootView.findViewById(R.id.lastnameEdit);
        btnContinue = (Button) rootView.findViewById(R.id.button_address_continue);
        ext_email = (EditText) rootView.findViewById(R.id.ext_email);

        address1 = (EditText) rootView.findViewById(R.id.address1Edit);
        address2 = (EditText) rootView.findViewById(R.id.address2Edit);
        chk_makeDefault = (AppCompatCheckBox) rootView.findViewById(R.id.chk_makeDefault);

        // A CompoundButton does not notify again when setChecked is given the value it already
        // has, so these calls cause no recursion; validateForm overwrites defaultEnabled from
        // isChecked anyway.
        chk_makeDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    compoundButton.setChecked(true);
                    defaultEnabled = "Checked";
                } else {
                    compoundButton.setChecked(false);
                    defaultEnabled = null;
                }

            }
        });

        customerId = sharedPreferences.getString("customerID", null);
        mode = sharedPreferences.getString("Mode", null);

        // The bundle and its "is_profile" entry are required: a null bundle or a missing key
        // throws NullPointerException at the equalsIgnoreCase call.
        Bundle bundle = this.getArguments();
        type = (String) bundle.get("type");
        if (bundle.getString("is_profile").equalsIgnoreCase("yes")) {
            // This sets the application-wide flag to 1 when the screen was opened from the
            // profile; nothing in this class resets it.
            MyApplication.is_address_add_edit = 1;
        }
        Logger.error("VBD", "Address Type :" + type);
        // Any type other than "edit" (case-insensitive), including null, is treated as adding a
        // new address, and the form starts empty.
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
            String defaultShipping = bundle.getString("is_default");
            // An address that is already the default keeps the box checked and disabled, so it
            // cannot lose its default status from this screen; any other value, including null,
            // leaves the box unchecked and editable.
            if(defaultShipping!=null&&defaultShipping.equalsIgnoreCase("true")) {
                chk_makeDefault.setChecked(true);
                chk_makeDefault.setEnabled(false);
            }else{
                chk_makeDefault.setChecked(false);
                chk_makeDefault.setEnabled(true);
            }
        }

        // Guests have no saved default address, so the checkbox is hidden and the email field is
        // shown, prefilled from the bundle's "email".
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            ext_email.setVisibility(View.VISIBLE);
            ext_email.setText(bundle.getString("email"));
            chk_makeDefault.setVisibility(View.GONE);
        }
        btnContinue.setOnClickListener(new SetAddressListener());
        input_pincode = (TextInputLayout) rootView.findViewById(R.id.pincode);
        input_pincode.setHint(setMandatoryHintData("Your Pincode"));
        firstnameTextInput.setHint(setMandatoryHintData("First Name"));
        lastnameTextInput.setHint(setMandatoryHintData("Last Name"));
        mobileNumberTextInput.setHint(setMandatoryHintData("Mobile Number"));
        address1TextInput.setHint(setMandatoryHintData("Flat/House No./Floor/Building/Locality"));
        address2TextInput.setHint("Society/Street/Village/Tehsil/Post Office");
        districtTextInput.setHint(setMandatoryHintData("District/City"));
        stateTextInput.setHint(setMandatoryHintData("State"));
        countryTextInput.setHint(setMandatoryHintData("Country"));
        Logger.error("androidCurrent", "" + pincode);

        input_pincode.setHintTextAppearance(R.style.BlackTextInputLayout);
        // The focus listener is attached after the edit-mode prefill, so setting the prefilled
        // pincode does not start a lookup.
        pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Look up city and state once the pincode field loses focus
                if (!hasFocus) {
                    String pincode_value = pincode.getText().toString();
                    // Only the length is checked before the lookup: for example "11000" (five
                    // characters) shows the error and sends no request, while "110001" is posted
                    // to pinCodeLookUp.
                    if (pincode_value != null && !pincode_value.isEmpty() && pincode_value.length() == 6) {
                        getCityAndState(pincode_value);
                    } else {
                        pincode.setError("Please enter pincode");
                    }
                }

            }
        });
        // The warning popup opens as soon as the screen is built, but only when popupEnabled is
        // exactly "1" (case-insensitive).
        if (MyApplication.popupEnabled != null && !MyApplication.popupEnabled.equalsIgnoreCase("") && MyApplication.popupEnabled.equalsIgnoreCase("1")) {
            dontProvidePincode();
        }

        // Every change to either address line runs restrictPincode; the boolean argument tells it
        // which field to rewrite.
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

    // Strips a trailing 6-digit pincode typed into an address line and shows the warning popup
    private void restrictPincode(String s, boolean isAddressOne) {
        try {
            // Worked example: "Sector 5 110001" ends in the six digits "110001", so the popup
            // opens and the field becomes "Sector 5 " with the cursor at the end. The setText call
            // fires the watcher again on the shorter text, so a run of twelve digits is removed in
            // two passes, and the popup is shown on each pass.
            if (s.length() >= 6) {
                String pincode = s.substring(s.length() - 6);
                if (isNumeric(pincode)) {
                    dontProvidePincode();
                    String leftPincode = s.substring(0, s.length() - 6);
                    if (leftPincode != null && leftPincode.length() > 0) {
                        if (isAddressOne) {
                            address1.setText(leftPincode);
                            address1.setSelection(address1.length());
                        } else {
                            address2.setText(leftPincode);
                            address2.setSelection(address2.length());
                        }
                    } else {
                        // When the six digits were the whole text, the field is simply emptied.
                        if (isAddressOne) {
                            address1.setText("");
                        } else {
                            address2.setText("");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pattern allows only ASCII digits 0 to 9 and also matches an empty string; callers always
     * pass exactly six characters.
     */
    private boolean isNumeric(String zipCode) {
        String regex = "^[0-9]*$";
        return zipCode.matches(regex);
    }

    /**
     * A new dialog is built on every call and shows either the server-provided HTML or a fixed
     * text message; only the cross button dismisses it.
     */
    private void dontProvidePincode() {
        final Dialog alertDialog = new Dialog(mContext);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(false);

        // The transparent window background means only the address_popup layout's own drawing is
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.address_popup);
        ImageView crosBtn = (ImageView) alertDialog.findViewById(R.id.crosBtn);
        crosBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.dismiss();
            }
        });
        WebView mWebView = (WebView) alertDialog.findViewById(R.id.paymentInfoWeb);
        try {
            // popupContent is treated as HTML and loaded with a null base URL; when it is null or
            // empty, a fixed plain message is loaded instead.
            if (MyApplication.popupContent != null && !MyApplication.popupContent.equalsIgnoreCase("")) {
                mWebView.loadDataWithBaseURL(null, MyApplication.popupContent, "text/html", "UTF-8", null);
            } else {
                mWebView.loadData("Please don't provide pincode in address field", "text/html", "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.show();
    }

    /**
     * Returns the label followed by " *" with only the asterisk part colored red. For "State", end
     * is 5 and start is 7, so the span covers characters 5 to 7; SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text inserted at either edge uncolored.
     */
    public SpannableStringBuilder setMandatoryHintData(String field) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(field);
        int end = ssb.length();
        ssb.append(" *");
        int start = ssb.length();
        ForegroundColorSpan fcsRed;
        fcsRed = new ForegroundColorSpan(getResources().getColor(R.color.red));
        ssb.setSpan(fcsRed, end, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Handles the continue button: it closes the keyboard, validates the form, checks
     * connectivity, and then sends an update in edit mode or a create request otherwise.
     */
    public class SetAddressListener implements View.OnClickListener {
        public SetAddressListener() {

        }

        @Override
        public void onClick(View view) {
            Logger.error("VBD", "Address Type :" + type);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getView() must be non-null here, which holds while the button is on screen.
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            // Nothing is sent when validation fails; validateForm has already shown the reason in
            // a toast.
            if (validateForm()) {
                if (type != null && type.equalsIgnoreCase("edit")) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        editAddress();
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_check, Toast.LENGTH_SHORT).show();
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

    /**
     * Guests skip the server call and go straight to postCreateCustomerAddress with a null id,
     * while signed-in customers first create the address through createCustAdd and then pass along
     * the new id.
     */
    public void addAddress() {
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // setCustomerAddress reads the email back from the "Customer_Email" preference, so it
            // is stored here before the guest chain continues.
            editor.putString("Customer_Email", email);
            editor.commit();
            postCreateCustomerAddress(null);
        } else {
            // The Theme_Panel dialog is not cancelable and covers the screen, so it blocks taps
            // until one of the callbacks dismisses it.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            final Dialog mOverlayDialog;
            mOverlayDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
            mOverlayDialog.setCancelable(false);
            mOverlayDialog.show();

            // The checkbox state is turned into the server's flag: "Checked" gives "1", and
            // anything else, including null, gives "0".
            String defaultShipping = defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked") ? "1" : "0";
            final RequestParams params = new RequestParams();
            params.put("customer_id", customerId);
            params.put("firstname", fName);
            params.put("lastname", lName);
            params.put("street1", street1);
            params.put("street2", street2);
            params.put("city", gotcity);
            params.put("country_id", "IN");
            params.put("region", gotregion);
            params.put("postcode", postcode);
            params.put("telephone", telephone);
            params.put("is_default_address", defaultShipping);
            // A successful reply is expected to carry status "success" and the new address id in
            // "data".
            RestMagentoClient.post("createCustAdd", params, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    super.onFailure(statusCode, headers, res, t);
                    Logger.error("VBD", "Add Address Fail Response : " + res);
                    progressBar.setVisibility(View.GONE);
                    mOverlayDialog.dismiss();
                    Toast.makeText(getActivity(), "Problem in Address Add", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // The JSON-error overload forwards to the string overload, so both failure
                    // paths hide the progress bar, dismiss the overlay and show the same toast.
                    onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.error("VBD", "Add Address Success Response : " + response.toString());
                    if (response != null) {
                        try {
                            if ("success".equalsIgnoreCase(response.getString("status"))) {
                                // The new server id is stored on the cached address, and
                                // postCreateCustomerAddress later uses it to decide which entry
                                // becomes the default.
                                String addressId = response.getString("data");
                                postCreateCustomerAddress(addressId);
                            } else {
                                // A reply whose status is not "success" only shows a toast; the
                                // screen stays open so the user can retry.
                                Toast.makeText(getActivity(), "Problem in Address Add", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                    // The overlay is dismissed only after postCreateCustomerAddress has run, which
                    // for customers may already have finished the activity.
                    mOverlayDialog.dismiss();
                }


            });
        }

    }

    /**
     * Builds the cached address model from the validated fields, with the country always set to
     * "IN". Guests store it as the current cart address and post it to the cart, while customers
     * append it to the shared address list and close the activity.
     */
    public void postCreateCustomerAddress(String customerAddressId) {
        CustomerAddress address = new CustomerAddress();
        address.setCustomerAddressId(customerAddressId);
        address.setFirstname(fName);
        address.setLastname(lName);
        address.setStreet(street1);
        address.setStreet2(street2);
        address.setCity(gotcity);
        address.setCountryId("IN");
        address.setRegion(gotregion);
        address.setPostcode(postcode);
        address.setTelephone(telephone);
        address.setEmail(email);
        // For guests this runs with customerAddressId null, so the cart request sends a null
        // address_id.
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            MyApplication.cartCustomerAddress = address;

            if (NetworkUtilities.isConnectionAvailable(mContext)) {
                //cartSetCustomerAddress
                setCustomerAddress();
            } else {
                Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
            }

        } else {
            CartInfoCollection.getCustomerAddressesList().add(address);
            if (defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked")) {
                CustomerAddress shippingAddress;
                // Each entry is flagged as default only when its id equals the new one. The global
                // selection, the "Shipping_Address_Pos" preference and mCheckedPostion are
                // rewritten on every pass, so they end at the last index, which is the address
                // just appended: with three cached addresses plus the new one, the position ends
                // as 3.
                for (int index = 0; index < CartInfoCollection.getCustomerAddressesList().size(); index++) {
                    shippingAddress = CartInfoCollection.getCustomerAddressesList().get(index);
                    shippingAddress.setIsDefaultShipping(shippingAddress.getCustomerAddressId().equals(customerAddressId));
                    shippingAddress.setIsDefaultBilling(shippingAddress.getCustomerAddressId().equals(customerAddressId));

                    MyApplication.cartCustomerAddress = address;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("Shipping_Address_Pos", index);
                    editor.commit();
                    MyApplication.mCheckedPostion = index;
                }
            } else {
                // When the box is unchecked, the new address becomes the selected one only if it
                // is the only entry in the list, at position 0.
                if (CartInfoCollection.getCustomerAddressesList().size() == 1) {
                    MyApplication.cartCustomerAddress = CartInfoCollection.getCustomerAddressesList().get(0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("Shipping_Address_Pos", 0);
                    MyApplication.mCheckedPostion = 0;
                    editor.commit();
                }
            }
            // getActivity() must still be non-null here; nothing in this branch checks it.
            getActivity().finish();
        }
    }

    /**
     * Updates an existing address through custAddressUpdate, keyed by addressId. Unlike addAddress
     * it shows no progress bar or overlay, and it never goes through the guest cart path.
     */
    public void editAddress() {
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("Customer_Email", email);
            editor.commit();
        }
        // The same "1"/"0" mapping as in addAddress, so checking the box asks the server to make
        // this address the default.
        String defaultShipping = defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked") ? "1" : "0";
        RequestParams params = new RequestParams();
        params.put("address_id", addressId);
        params.put("firstname", fName);
        params.put("lastname", lName);
        params.put("street1", street1);
        params.put("street2", street2);
        params.put("city", gotcity);
        params.put("country_id", "IN");
        params.put("region", gotregion);
        params.put("postcode", postcode);
        params.put("telephone", telephone);
        params.put("is_default_address", defaultShipping);
        RestMagentoClient.post("custAddressUpdate", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("VBD", "Update Address Response : " + response.toString());
                if (response != null) {
                    try {
                        if ("success".equalsIgnoreCase(response.getString("status"))) {

                            // The cached list is changed in place: the entry whose id matches
                            // addressId gets the new values. When the box is checked, that entry
                            // also gets both default flags and its index is saved, and every other
                            // entry loses them; when it is unchecked, the other entries are left
                            // as they were.
                            List<CustomerAddress> address = CartInfoCollection.getCustomerAddressesList();
                            for (int index = 0; index < address.size(); index++) {
                                CustomerAddress addr = address.get(index);
                                Logger.error("VESTIGE", "Previous Address id :" + addr.getCustomerAddressId() + "-Current Address Id :" + addressId);
                                if (addr.getCustomerAddressId().equals(addressId)) {
                                    Logger.error("VESTIGE", "Address Id matched");
                                    addr.setFirstname(fName);
                                    addr.setLastname(lName);
                                    addr.setStreet(street1);
                                    addr.setStreet2(street2);
                                    addr.setCity(gotcity);
                                    addr.setCountryId("IN");
                                    addr.setRegion(gotregion);
                                    addr.setPostcode(postcode);
                                    addr.setTelephone(telephone);
                                    addr.setEmail(email);
                                    if (defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked")) {
                                        addr.setIsDefaultBilling(true);
                                        addr.setIsDefaultShipping(true);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putInt("Shipping_Address_Pos", index);
                                        editor.commit();
                                        MyApplication.defaultCustomerAddress = addr;
                                    }
                                    // The same list object is passed back to the collection, so
                                    // the in-place edits above are what take effect.
                                    CartInfoCollection.setCustomerAddressesList(address);
                                } else {
                                    if (defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked")) {
                                        addr.setIsDefaultBilling(false);
                                        addr.setIsDefaultShipping(false);
                                    }
                                }

                            }

                            // The reply can arrive after the fragment has detached, when
                            // getActivity() returns null; in that case the activity is simply not
                            // finished.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Logger.error("VBD", "Update Address Response : " + res);
                Toast.makeText(getActivity(), "Problem in Address Update", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        });
    }


    private boolean validateForm() {
        fName = firstName.getText().toString();
        lName = lastName.getText().toString();
        street1 = address1.getText().toString();
        street2 = address2.getText().toString();
        gotcity = city.getText().toString();
        gotregion = state.getText().toString();
        postcode = pincode.getText().toString();
        telephone = phoneNumber.getText().toString();
        // This is re-read from the checkbox so the requests use its state at submit time, whatever
        // the listener last stored.
        defaultEnabled = chk_makeDefault.isChecked() ? "Checked" : null;

        if (fName == null || fName.isEmpty()) {
            Toast.makeText(getActivity(), "Please fill up all the fields", Toast.LENGTH_LONG).show();
            return false;
        } else if (lName == null || lName.isEmpty()) {
            Toast.makeText(getActivity(), "Please fill up all the fields", Toast.LENGTH_LONG).show();
            return false;
        } else if (street1 == null || street1.isEmpty()) {
            Toast.makeText(getActivity(), "Please fill up all the fields", Toast.LENGTH_LONG).show();
            return false;
        } else if (gotcity == null || gotcity.isEmpty()) {
            Toast.makeText(getActivity(), "Please fill up all the fields", Toast.LENGTH_LONG).show();
            return false;
        } else if (gotregion == null || gotregion.isEmpty()) {
            Toast.makeText(getActivity(), "Please fill up all the fields", Toast.LENGTH_LONG).show();
            return false;
        } else if (postcode == null || postcode.isEmpty()) {
            Toast.makeText(getActivity(), "Please fill up all the fields", Toast.LENGTH_LONG).show();
            return false;
        } else if (telephone == null || telephone.isEmpty()) {
            Toast.makeText(getActivity(), "Please fill up all the fields", Toast.LENGTH_LONG).show();
            return false;
        } else if (postcode.length() != 6) {
            Toast.makeText(getActivity(), "Please Enter Valid Pincode", Toast.LENGTH_LONG).show();
            return false;
        }
        // Only guests have their email read and checked; for customers, email keeps whatever value
        // it held before.
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            email = ext_email.getText().toString();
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
     * Posts the current cart address to cartSetCustomerAddress for the cart id in MyPrefs. On
     * success it shows OrderReviewFragment. In this class it is called only from the guest branch
     * of postCreateCustomerAddress.
     */
    public void setCustomerAddress() {
        String cartId = myPrefs.getChildCartId();

        String email = sharedPreferences.getString("Customer_Email", null);
        CustomerAddress shippingAddress = MyApplication.cartCustomerAddress;
        String values = null;
        try {
            // Jackson turns the two street lines into a JSON array string, for example ["Flat
            // 2","MG Road"]; if that fails, values stays null and is sent as is.
            values = new ObjectMapper().writeValueAsString(new String[]{shippingAddress.getStreet(), shippingAddress.getStreet2()});
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        Logger.error("VBD", "Customer Email :" + email);
        Logger.error("VBD", "Address Id :" + shippingAddress.getCustomerAddressId() + "-Street :" + values + "-CART ID :" + cartId);
        RequestParams params = new RequestParams();
        // Because only the guest path reaches this method here, the "customer" branch is not used
        // by the shown callers.
        if (mode != null && mode.equalsIgnoreCase("guest")) {
            params.put("mode", "guest");
        } else {
            params.put("mode", "customer");
        }
        params.put("email", email);
        // The same address is sent twice, once with b_ keys as billing and once with s_ keys as
        // shipping, and both are marked as default with "1".
        params.put("b_mode", "billing");
        params.put("address_id", shippingAddress.getCustomerAddressId());
        params.put("b_firstname", shippingAddress.getFirstname());
        params.put("b_lastname", shippingAddress.getLastname());
        params.put("b_street", values);
        params.put("b_city", shippingAddress.getCity());
        params.put("b_region", shippingAddress.getRegion());
        params.put("b_postcode", shippingAddress.getPostcode());
        params.put("b_country_id", shippingAddress.getCountryId());
        params.put("b_telephone", shippingAddress.getTelephone());
        params.put("b_is_default_billing", "1");
        params.put("s_mode", "shipping");
        params.put("s_firstname", shippingAddress.getFirstname());
        params.put("s_lastname", shippingAddress.getLastname());
        params.put("s_street", values);
        params.put("s_city", shippingAddress.getCity());
        params.put("s_region", shippingAddress.getRegion());
        params.put("s_postcode", shippingAddress.getPostcode());
        params.put("s_country_id", shippingAddress.getCountryId());
        params.put("s_telephone", shippingAddress.getTelephone());
        params.put("s_is_default_shipping", "1");
        try{
           params.put("wcode", MyApplication.currentWarehouse);
       } catch (Exception e) {
           e.printStackTrace();
       }
        Logger.error("ISO", "CAR Address Set Request :" + params.toString());
        // The cart id is added to the path, so a null id from MyPrefs produces the path
        // "cartSetCustomerAddress/null".
        RestMagentoClient.post("cartSetCustomerAddress/" + cartId, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("VBD", "setCustomerAddress() RESPOSNE :" + response.toString() + "Response");
                try {
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        FragmentManager fragmentManager = getFragmentManager();
                        // The review screen is added only if container_cart does not already hold
                        // one, which avoids stacking duplicate review screens;
                        // commitAllowingStateLoss lets the commit go through even if the activity
                        // state has already been saved.
                        if (!(fragmentManager.findFragmentById(R.id.container_cart) instanceof OrderReviewFragment)) {
                            OrderReviewFragment orderReviewFragment = new OrderReviewFragment();
                            fragmentManager.beginTransaction().replace(R.id.container_cart, orderReviewFragment).addToBackStack("review").commitAllowingStateLoss();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Logger.error("VBD", "setCustomerAddress() Error RESPOSNE :" + res);
                Toast.makeText(getActivity(), "Problem setting the address", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        });

    }

    /**
     * Shows the blocking overlay, posts the pincode to pinCodeLookUp, and reads the reply into
     * PinCodeLookUpModel with Jackson to fill or clear the locked location fields.
     */
    public void getCityAndState(String pincodeValue) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        final Dialog mOverlayDialog;
        mOverlayDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
        mOverlayDialog.setCancelable(false);
        mOverlayDialog.show();

        RequestParams params = new RequestParams();

        params.put("pincode", pincodeValue);
        Logger.error("VBD", "getCityAndState() : Start Time :" + System.currentTimeMillis());
        RestMagentoClient.post("pinCodeLookUp/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("ResponseAndroid", "" + response.toString());
                progressBar.setVisibility(View.GONE);

                ObjectMapper ob = new ObjectMapper();
                // The overlay is dismissed before parsing, so a parse error still releases the
                // screen.
                mOverlayDialog.dismiss();

                try {
                    PinCodeLookUpModel pinCodeLookUpModel = ob.readValue(response.toString(), PinCodeLookUpModel.class);
                    if (pinCodeLookUpModel != null) {
                        String message = pinCodeLookUpModel.getMessage();
                        // With status "success" and data present, city, state and country are
                        // filled in. With "failed", they are cleared and the server's message is
                        // shown. Any other status changes nothing.
                        if (pinCodeLookUpModel.getStatus().equalsIgnoreCase("success")) {
                            if (pinCodeLookUpModel.getData() != null) {
                                PinCodeLookUpInner model = pinCodeLookUpModel.getData();
                                city.setText(model.getCity());
                                state.setText(model.getState());
                                country.setText(model.getCountry());
                            } else {
                                // A success status with no data block is treated like a failed
                                // request and only shows the generic retry toast.
                                Toast.makeText(mContext, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
                            }
                        } else if (pinCodeLookUpModel.getStatus().equalsIgnoreCase("failed")){
                            city.setText("");
                            state.setText("");
                            country.setText("");
                            Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressBar.setVisibility(View.GONE);
                // On a network or HTTP failure the fields keep their previous values; only the
                // overlay and progress bar are cleared.
                mOverlayDialog.dismiss();
                Toast.makeText(mContext, "Something\u2019s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is recorded on every resume, so coming back from another screen counts
        // again.
        MyApplication.getInstance().trackScreenView("Add Address Page");
    }

}
