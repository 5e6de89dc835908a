/*
 * Shows a form for adding an address, sends it to the server, and on success records it in the
 * shared distributor address list. onCreateView binds the views and reads the customer id,
 * distributor id and mode from the "MyPrefs" preferences file. It fills the disabled pincode field
 * from MyPrefs and, when online, calls getCityAndState to fill city, region and country. The
 * Continue button runs SetAddressListener, which calls validateForm and then addAddress;
 * validateForm must run first because it copies the field text into the String fields that
 * addAddress and postCreateCustomerAddress read. A successful post leads to
 * postCreateCustomerAddress, which updates the in-memory list and the saved default position, then
 * goes back.
 */
package com.priralio.vestigedeal.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.ErrorTextInputLayout;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.pincodelook.PinCodeLookUpInner;
import com.priralio.vestigedeal.model.pincodelook.PinCodeLookUpModel;
import com.priralio.vestigedeal.util.EmailValidator;
import com.priralio.vestigedeal.util.PhoneNumberValidator;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributorAddAddressFragment extends Fragment {

    EditText pincode, floor, unit, city, region, country, phoneNumber, firstName, lastName,
            ext_email;
    /**
     * Snapshot of the form taken by validateForm on each Continue tap; the request and the local
     * CustomerAddress are both built from these, not from the EditTexts directly.
     */
    String street1, street2, gotcity, gotregion, postcode, telephone, email;
    Button btnContinue;

    Toolbar toolbar;
    TextView title;
    TextView cancel_address,txt_email;
    private Context mContext;

    /**
     * Holds "Checked" when the make-default box was ticked at the last validation, otherwise null;
     * both addAddress and postCreateCustomerAddress test it with equalsIgnoreCase.
     */
    String defaultEnabled;
    AppCompatCheckBox chk_makeDefault;

    MyPrefs myPrefs;
    String fName, lName, addressId;
    private String type;
    ProgressBar progressBar;
    ErrorTextInputLayout input_pincode;

    //for distributor
    private SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file that supplies the ids and mode and that receives the saved
     * default address position.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Read once in onCreateView; a missing key leaves the value null. The ids are sent as request
     * parameters, and a mode of "guest" turns on the email check in validateForm.
     */
    String customerId, downlineDistributorId, mode;
    TextView bannerTitle1;
    ImageView logo;

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        myPrefs = new MyPrefs(getActivity());
        mContext = getActivity();
        View view = inflater.inflate(R.layout.distributor_add_address, container, false);
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_add_address);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        title = (TextView) view.findViewById(R.id.main_title);
        title.setText("Add An Address");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        pincode = (EditText) view.findViewById(R.id.etx_location);
        floor = (EditText) view.findViewById(R.id.etx_floor);
        unit = (EditText) view.findViewById(R.id.etx_unit);
        city = (EditText) view.findViewById(R.id.etx_city);
        region = (EditText) view.findViewById(R.id.etx_region);
        country = (EditText) view.findViewById(R.id.etx_country);
        phoneNumber = (EditText) view.findViewById(R.id.ext_mobileNo);
        firstName = (EditText) view.findViewById(R.id.etx_firstname);
        lastName = (EditText) view.findViewById(R.id.etx_lastname);
        btnContinue = (Button) view.findViewById(R.id.button_address_continue);
        ext_email = (EditText) view.findViewById(R.id.ext_email);
        txt_email = (TextView) view.findViewById(R.id.txt_email);
        cancel_address = (TextView) view.findViewById(R.id.cancel_address_change);
        chk_makeDefault = (AppCompatCheckBox) view.findViewById(R.id.chk_makeDefault);

        // These keys are only read here; they must already be stored by the time this screen
        // opens.
        customerId = sharedPreferences.getString("Distributor_Cust_Id", null);
        downlineDistributorId = sharedPreferences.getString("Distributor_Dist_Id", null);
        mode = sharedPreferences.getString("Mode", null);
        //get Pincode from the shared preference
        floor.requestFocus();
        // The pincode cannot be edited, so the postcode sent is always the stored one;
        // validateForm still rejects it unless it has exactly six characters.
        pincode.setEnabled(false);
        pincode.setText("" + myPrefs.getPinCode());
        // Without a connection no lookup is made and city and region start empty, so the user must
        // type them or validateForm refuses the form.
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            //fetch City and state on the bases of Pincode
            getCityAndState("" + myPrefs.getPinCode());
        }
        input_pincode = (ErrorTextInputLayout) view.findViewById(R.id.input_pincode);
        btnContinue.setOnClickListener(new SetAddressListener());

        cancel_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the toolbar arrow, this goes back without hiding the keyboard first.
                getActivity().onBackPressed();
            }
        });


        return view;

    }


    //close keyboard and then pop fragment out of stack
    private void closeFragment() {

        // The window token comes from getView(), so this only works while the fragment's view
        // exists.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Distributor Add Address Page");
    }


    /**
     * Expects validateForm to have just returned true, since every parameter comes from the fields
     * it set. Shows the spinner and a blocking overlay that each callback below removes.
     */
    public void addAddress() {

        progressBar.setVisibility(View.VISIBLE);
        // Tints the spinner gray with a multiply filter.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);

        // A full-screen, non-cancelable dialog that blocks input while the request is in flight.
        // The callbacks dismiss it.
        final Dialog mOverlayDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
        mOverlayDialog.setCancelable(false);
        mOverlayDialog.show();

        // Maps the checkbox state to the "1"/"0" flag the server receives in is_default_address.
        String valueDefaultEnabled = "0";
        if (defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked")) {
            valueDefaultEnabled = "1";
        } else {
            valueDefaultEnabled = "0";
        }


        RequestParams params = new RequestParams();
        params.put("customer_id", customerId);
        params.put("distributor_id", downlineDistributorId);
        params.put("firstname", fName);
        params.put("lastname", lName);
        params.put("street1", street1);
        params.put("street2", street2);
        params.put("city", gotcity);
        // The country is fixed to India for every address, both here and in the local copy.
        params.put("country_id", "IN");
        params.put("region", gotregion);
        params.put("postcode", postcode);
        params.put("telephone", telephone);
        params.put("is_default_address", "" + valueDefaultEnabled);

        RestMagentoClient.post("createCustAdd", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Two failure overloads cover a plain-text error body and a JSON error body; both
                // log it, clear the spinner and overlay, and leave the form filled so the user can
                // retry.
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.error("VBD", "Add Address Fail Response : " + responseString);
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
                Toast.makeText(getActivity(), "Problem in Address Add", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.error("VBD", "Add Address Fail Response : " + errorResponse);
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
                Toast.makeText(getActivity(), "Problem in Address Add", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("VBD", "Add Address Success Response : " + response.toString());
                try {
                    if (response != null) {
                        // The server's "status" field decides the outcome; any value other than
                        // "success" keeps the user on the form with a toast.
                        String status = response.getString("status");
                        if ("success".equalsIgnoreCase(status)) {

                            // On success "data" carries the new address id, which becomes the id
                            // of the local copy.
                            String addressId = response.getString("data");
                            postCreateCustomerAddress(addressId);
                        } else {
                            Toast.makeText(getActivity(), "Problem in Address Add", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException, such as a missing "status" or "data" key, is only printed;
                    // the user sees no message.
                    e.printStackTrace();
                }
                // Placed after the try block so the spinner and overlay are cleared on every
                // success path, including after postCreateCustomerAddress has already gone back.
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
            }
        });
    }

    /**
     * Builds a local CustomerAddress from the same values that were posted, plus the email, which
     * is stored only locally and is not sent to the server.
     */
    public void postCreateCustomerAddress(String id) {

        CustomerAddress address = new CustomerAddress();
        address.setCustomerAddressId(id);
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
        // Appends to the end of the shared list, so the new entry's index is the old size.
        CartInfoCollection.getDistributorAddressesList().add(address);

        // When default is not ticked the existing entries' flags are left as they were. Example:
        // with three saved addresses, the new one lands at index 3; the loop marks it default
        // shipping and billing, clears the flags on indexes 0 to 2, and saves 3 as the position.
        if (defaultEnabled != null && defaultEnabled.equalsIgnoreCase("Checked")) {
            int index = 0;
            for (CustomerAddress address1 : CartInfoCollection.getDistributorAddressesList()) {
                // If several entries share the id, each is marked default and the saved position
                // ends as the index of the last match.
                if (address1.getCustomerAddressId().equals(id)) {
                    address1.setIsDefaultShipping(true);
                    address1.setIsDefaultBilling(true);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("Distributor_Shipping_Address_Pos", index);
                    // commit writes synchronously, so the position is saved before the back
                    // navigation below.
                    editor.commit();
                } else {
                    address1.setIsDefaultShipping(false);
                    address1.setIsDefaultBilling(false);
                }
                index++;
            }
        }

        // Returns to the previous screen only after the list and preferences are updated, so that
        // screen sees the new entry.
        getActivity().onBackPressed();
    }

    //Validating form
    private boolean validateForm() {
        fName = firstName.getText().toString();
        lName = lastName.getText().toString();
        street1 = floor.getText().toString();
        street2 = unit.getText().toString();
        gotcity = city.getText().toString();
        gotregion = region.getText().toString();
        postcode = pincode.getText().toString();
        telephone = phoneNumber.getText().toString();
        email = ext_email.getText().toString();
        // Reset on each call so that unticking the box clears an earlier "Checked".
        defaultEnabled = null;
        if (chk_makeDefault.isChecked()) {
            defaultEnabled = "Checked";
        }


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
        }
        // Only the length is checked, so "11001" fails and any six characters pass here.
        if (postcode.length() != 6) {
            Toast.makeText(getActivity(), "Please Enter Valid Pincode", Toast.LENGTH_LONG).show();
            return false;
        }
        // Email is checked only in guest mode; otherwise it may be empty.
        if (mode != null && mode.equalsIgnoreCase("guest")) {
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

    //Validates the form and submits the new address
    public class SetAddressListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // type is only written to the log here.
            Logger.error("VBD", "Address Type :" + type);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            if (validateForm()) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    addAddress();
                } else {
                    Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Posts the pincode to "pinCodeLookUp/" and fills city, region and country from the reply,
     * blocking input with the same overlay as addAddress until a callback runs.
     */
    public void getCityAndState(String pincode) {

        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
        final Dialog mOverlayDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
        mOverlayDialog.setCancelable(false);
        mOverlayDialog.show();
        RequestParams params = new RequestParams();
        params.put("pincode", pincode);
        Logger.error("VBD", "getCityAndState() : Start Time :" + System.currentTimeMillis());
        RestMagentoClient.post("pinCodeLookUp/", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("ResponseAndroid", "" + response.toString());
                progressBar.setVisibility(View.GONE);
                ObjectMapper objectMapper = new ObjectMapper();
                // Dismissed before parsing, so a mapping failure below cannot leave the screen
                // blocked.
                mOverlayDialog.dismiss();
                try {
                    // Jackson maps the whole reply onto PinCodeLookUpModel; an IOException from
                    // unexpected JSON is only printed and leaves the fields as they were.
                    PinCodeLookUpModel responseModel = objectMapper.readValue(response.toString(), PinCodeLookUpModel.class);
                    if (responseModel != null) {
                        String message = responseModel.getMessage();
                        // "success" with data fills the fields; "failed" clears them and shows the
                        // server's message; any other status changes nothing and shows no message.
                        if (responseModel.getStatus().equalsIgnoreCase("success")) {
                            if (responseModel.getData() != null) {
                                PinCodeLookUpInner responseInner = responseModel.getData();
                                city.setText(responseInner.getCity());
                                region.setText(responseInner.getState());
                                country.setText(responseInner.getCountry());
                            } else {
                                Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
                            }
                        } else if (responseModel.getStatus().equalsIgnoreCase("failed")) {
                            city.setText("");
                            region.setText("");
                            country.setText("");
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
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
                mOverlayDialog.dismiss();
                Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, t, errorResponse);
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
                Toast.makeText(mContext, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }


        });

    }

}
