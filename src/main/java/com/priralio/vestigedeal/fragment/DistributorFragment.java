/*
 * Lets the user choose whether the current cart order is for themselves or for a downline
 * distributor, then binds the cart to the right customer and opens the next checkout screen. The
 * radio buttons write "self" or "other" to MyPrefs. For a downline order, the validate button
 * posts a DownlineValidation request and checks the typed id against the returned list.
 * createDownlineUser then registers that distributor through createUserV2 and stores the resulting
 * ids in the "MyPrefs" SharedPreferences. The continue button runs setDownlineCustomer, then
 * customerAddressList, then openReviewPage, in that order. Each step shares its state through
 * SharedPreferences and the static fields of MyApplication and CartInfoCollection.
 */
package com.priralio.vestigedeal.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestClient;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CreateCustomerResponseDTO;
import com.priralio.vestigedeal.model.CreateCustomerResponseData;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.DownlineDistributorDTO;
import com.priralio.vestigedeal.model.DownlineDistributorResult;
import com.priralio.vestigedeal.model.addresslist.AddressMain;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class DistributorFragment extends Fragment {
    /**
     * Holds "self", "downline" (set by the others radio) or the value read from MyPrefs.
     * setDownlineCustomer reloads it from MyPrefs before navigating, so that openReviewPage sees
     * "self" or "other".
     */
    String distributorOrderType = "self";
    /**
     * Opened in findViewById on the MyPREFERENCES file. It carries Distributor_Dist_Email,
     * Distributor_Dist_Id, Distributor_Cust_Id, customerID and Shipping_Address_Pos between the
     * requests below.
     */
    private SharedPreferences  mLoginPref;
    /**
     * Shared editor used by customerAddressList to record Shipping_Address_Pos; the other writers
     * open their own editor.
     */
    private SharedPreferences.Editor mLoginEditor;
    public static final String MyPREFERENCES = "MyPrefs";
    Toolbar toolbar;
    RadioGroup radio_dist_type;
    AppCompatRadioButton radio_self, radio_others;
    EditText txt_distributor_to_search;
    LinearLayout lay_validate,lay_distributordetail ;
    Button btn_validate, btn_continue;
    ProgressBar progressBar;
    String cartID;
    MyPrefs myPrefs;
    TextView errormsg, main_title,emailID,phone,distributor_name;
    DataBaseCurdOperation dataBaseCurdOperation;
    ImageView logo;
    Context mContext;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen to analytics on every resume, not only on first creation.
        MyApplication.getInstance().trackScreenView("Select Distributor Page");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext must be set before findViewById, because the DataBaseCurdOperation created
        // there receives it. findViewById must also run before the listeners below, because it
        // assigns myPrefs and every view they touch.
        View view = inflater.inflate(R.layout.fragment_distributor, container, false);
        mContext = getActivity();
        findViewById(view);

        // Self mode needs no validation. The handler hides the downline panel and details, clears
        // the typed id and makes continue clickable at once.
        radio_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distributorOrderType = "self";
                MyApplication.currentCustomer = "self";
                MyApplication.getInstance().trackEvent("Cart Page", "" + distributorOrderType, "Distributor Page", myPrefs.getDistributor_Id());
                // Hides the keyboard that may still be open from typing a distributor id.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                errormsg.setVisibility(View.GONE);
                btn_continue.setClickable(true);
                lay_distributordetail.setVisibility(View.GONE);
                btn_continue.setBackgroundResource(R.drawable.button_addtocart);
                lay_validate.setVisibility(View.GONE);
                // Clearing the text fires the TextWatcher added below, which turns the validate
                // button back to its enabled look.
                txt_distributor_to_search.setText("");
                // The stored order type is what setDownlineCustomer and openReviewPage decide on
                // later, not the radio state.
                myPrefs.setOrderType("self");


            }
        });
        // Downline mode stores "other" in MyPrefs while the field gets "downline". Continue and
        // validate are both disabled here. Typing re-enables validate, and only a successful
        // createUserV2 response re-enables continue.
        radio_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distributorOrderType = "downline";
                MyApplication.currentCustomer = "downline";
                MyApplication.getInstance().trackEvent("Cart Page", distributorOrderType, "Distributor Page", myPrefs.getDistributor_Id());
                errormsg.setVisibility(View.GONE);
                btn_continue.setClickable(false);
                btn_continue.setBackgroundResource(R.drawable.disabled_button);
                btn_validate.setClickable(false);
                btn_validate.setBackgroundResource(R.drawable.disabled_button);
                lay_validate.setVisibility(View.VISIBLE);
                myPrefs.setOrderType("other");


            }
        });

        // Restores the panel from the stored order type, so returning to this screen after
        // choosing "other" shows the id entry again. The radio buttons' checked state is not
        // changed here.
        distributorOrderType = myPrefs.getOrderType();
        if(distributorOrderType != null && distributorOrderType.equalsIgnoreCase("other"))
        {
            lay_validate.setVisibility(View.VISIBLE);
            btn_continue.setClickable(false);
            btn_continue.setBackgroundResource(R.drawable.disabled_button);
        }

        btn_continue.setClickable(false);
        // Continue starts the chain that binds the cart to a customer and then navigates; errormsg
        // is hidden first so a stale validation message does not linger.
        btn_continue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                errormsg.setVisibility(View.GONE);
                setDownlineCustomer();

            }
        });
        // Any edit, including one that leaves the field empty, re-enables validate; the typed id
        // itself is only checked by the server response.
        txt_distributor_to_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btn_validate.setClickable(true);
                btn_validate.setBackgroundResource(R.drawable.button_addtocart);


            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    /**
     * Binds every view and helper the listeners rely on, including myPrefs and the login
     * SharedPreferences. The cast requires the host activity to be an AppCompatActivity, since the
     * toolbar becomes its support action bar.
     */
    private void findViewById(View view) {
        myPrefs = new MyPrefs(getActivity());

        toolbar = (Toolbar)view.findViewById( R.id.tool_bar_distributor );
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

        main_title = (TextView)view.findViewById(R.id.main_title);
        main_title.setText("Select Distributor");

        toolbar.setNavigationIcon( R.drawable.backarrow );
        // The back arrow hides the keyboard before delegating to the activity's own back handling.
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                getActivity().onBackPressed();
            }
        } );

        progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
        mLoginPref = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mLoginEditor = mLoginPref.edit();
        // Read once at setup; setDownlineCustomer reads the child cart id from MyPrefs again when
        // continue is pressed.
        cartID = myPrefs.getChildCartId();
        radio_self = (AppCompatRadioButton)view.findViewById(R.id.radio_self);
        radio_others = (AppCompatRadioButton)view.findViewById(R.id.radio_others);

        lay_validate= (LinearLayout)view.findViewById(R.id.lay_validate);
        btn_validate = (Button)view.findViewById(R.id.btn_validate);

        txt_distributor_to_search = (EditText)view.findViewById(R.id.txt_distributor_to_search);

        btn_continue = (Button)view.findViewById(R.id.btn_continue);
        radio_dist_type = (RadioGroup)view.findViewById(R.id.radio_dist_type);

        errormsg = (TextView)view.findViewById(R.id.errormsg);
        errormsg.setVisibility(View.GONE);

        lay_distributordetail = (LinearLayout)view.findViewById(R.id.lay_distdetail);
        distributor_name =(TextView)view.findViewById(R.id.distributor_name);
        phone = (TextView)view.findViewById(R.id.mobile);
        emailID = (TextView)view.findViewById(R.id.email);
        lay_distributordetail.setVisibility(View.GONE);


        // Validation runs through the inner listener class below, which calls back into this
        // fragment's views and createDownlineUser.
        btn_validate.setOnClickListener(new DistributorValidatation());
        // mContext was assigned in onCreateView just before this method ran, so it is non-null
        // here.
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
    }


/**
 * Checks that the typed id is a downline of the logged-in distributor. It posts the logged-in
 * UserId and the typed DistributorId, and accepts only a status of 1 together with an exact id
 * match in the result list. On a match it hands the matched record to createDownlineUser.
 */
public class DistributorValidatation implements View.OnClickListener
{




    @Override
    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // Validate is disabled while the request runs so it cannot be sent twice. Only the failure
        // callbacks re-enable it; after a success it stays disabled until the text changes again.
        btn_validate.setClickable(false);
        btn_validate.setBackgroundResource( R.drawable.button_addtocart_grey );
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
        // Taken untrimmed, and the match below uses case-sensitive equals, so " 12345" typed with
        // a leading space will not match "12345".
        final String distributorIdToSearch = txt_distributor_to_search.getText().toString();


        Logger.info("VBD", "Distributor to Search :" + distributorIdToSearch);
        RequestParams params = new RequestParams();
        params.put("id","DownlineValidation");
        params.put("UserId", MyApplication.distributorID);
        params.put("DistributorId", distributorIdToSearch);
        Logger.info("DistibutorIdbestdeal",MyApplication.distributorID + distributorIdToSearch);


        // Two onFailure overloads cover error bodies that arrive as plain text and as JSON. Both
        // hide the progress bar and restore the validate button.
        RestClient.post("Bestdeals/", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.info("VBD", "Distributor Validation Response " + throwable.toString());

                progressBar.setVisibility(View.GONE);
                btn_validate.setClickable(true);
                btn_validate.setBackgroundResource(R.drawable.button_addtocart);
                Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.setVisibility(View.GONE);
                btn_validate.setClickable(true);
                btn_validate.setBackgroundResource(R.drawable.button_addtocart);
                Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressBar.setVisibility(View.GONE);
                Logger.info("VBD", "Distributor Validation Response " + response.toString());
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // Unknown response fields are ignored because of the configure call above, so
                    // extra server fields do not break parsing.
                    DownlineDistributorDTO dto = mapper.readValue( response.toString(), DownlineDistributorDTO.class );
                    String status = null;
                    if(dto != null && dto.getStatus() != null)
                    {
                        // Whatever type getStatus returns is turned into text, so a numeric 1 and
                        // a string "1" both pass the check below.
                        status = String.valueOf(dto.getStatus());
                    }
                    if(status != null && status.equals("1")){
                        // The entered id must be one of the returned downline distributors
                        DownlineDistributorResult distributor = null;
                        List<DownlineDistributorResult> list = dto.getResult();
                        // Linear scan in which the first exact id match wins. Example: typed
                        // "12345" with result ids ["11111", "12345"] stops at index 1 and picks
                        // the second record.
                        for(int i = 0 ; i < list.size(); i++)
                        {
                            DownlineDistributorResult result = list.get(i);
                            if(result.getDistributorid().equals(distributorIdToSearch))
                            {
                                distributor = result;
                                break;
                            }
                        }
                        if(distributor != null)
                        {
                            // createDownlineUser starts its own request. The message shown now
                            // tells the user what to do next, but continue stays disabled until
                            // that request reports success.
                            createDownlineUser(distributor);
                            errormsg.setVisibility(View.VISIBLE);
                            errormsg.setText("Click continue to checkout");
                            errormsg.setTextColor(Color.BLACK);
                            btn_continue.setClickable(false);
                            btn_continue.setBackgroundResource(R.drawable.button_addtocart_grey);
                        }
                        else{
                            errormsg.setVisibility(View.VISIBLE);
                            errormsg.setText("Distributor Id Validation Failed");
                            errormsg.setTextColor(Color.RED);
                            btn_continue.setClickable(false);
                            btn_continue.setBackgroundResource(R.drawable.button_addtocart_grey);
                        }
                    }
                    else{
                        // Reached when the status is missing or anything other than "1", for
                        // example 0.
                        errormsg.setVisibility(View.VISIBLE);
                        errormsg.setText("Distributor Validation Failed");
                        errormsg.setTextColor(Color.RED);
                        btn_continue.setClickable(false);
                        btn_continue.setBackgroundResource(R.drawable.button_addtocart_grey);
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        });


    }


}

    /**
     * Shows the validated distributor's name, phone and email, then posts their details to
     * createUserV2. On success it stores the returned customer id and the distributor id for
     * setDownlineCustomer, publishes the returned addresses and enables continue.
     */
    public void createDownlineUser(DownlineDistributorResult distributor)
    {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);

        // Null or empty values become "", so these six fields never reach the text views or the
        // request as null. City, state and pin code are passed exactly as returned.
        String mobileNumber = "";
        if(distributor.getDistributorMobNumber() != null && !distributor.getDistributorMobNumber().isEmpty())
        {
            mobileNumber = distributor.getDistributorMobNumber();
        }
        String firstName = "";
        if(distributor.getDistributorFirstName() != null && !distributor.getDistributorFirstName().isEmpty())
        {
            firstName = distributor.getDistributorFirstName();
        }
        String lastName = "";
        if(distributor.getDistributorLastName() != null && !distributor.getDistributorLastName().isEmpty())
        {
            lastName = distributor.getDistributorLastName();
        }
        String emailID = "";
        if(distributor.getDistributorEMailID() != null && !distributor.getDistributorEMailID().isEmpty())
        {
            emailID = distributor.getDistributorEMailID();
        }
        String address1 = "";
        if(distributor.getDistributorAddress1() != null && !distributor.getDistributorAddress1().isEmpty())
        {
            address1 = distributor.getDistributorAddress1();
        }
        String address2 = "";
        if(distributor.getDistributorAddress2() != null && !distributor.getDistributorAddress2().isEmpty())
        {
            address2 = distributor.getDistributorAddress2();
        }

        String city = distributor.getCity();
        String state = distributor.getState();
        String pinCode = distributor.getDistributorPinCode();
        final String distributorId = distributor.getDistributorid();


        // Every downline customer is created with this fixed country value.
        final String country = "India";


        lay_distributordetail.setVisibility(View.VISIBLE);
        distributor_name.setText(firstName + " " + lastName);
        phone.setText(mobileNumber);
        // this. is needed because the local String emailID shadows the TextView field of the same
        // name.
        this.emailID.setText(emailID);

        Logger.info("VBD","************* Downline Distributor Detail Starts*********");
        Logger.info("VBD","Distributor Id =" + distributorId);
        Logger.info("VBD","Mobile No =" + mobileNumber);
        Logger.info("VBD","First Name =" + firstName);
        Logger.info("VBD","Last Name =" + lastName);
        Logger.info("VBD","Email =" + emailID);
        Logger.info("VBD","Address 1 =" + address1);
        Logger.info("VBD","Address 2 =" + address2);
        Logger.info("VBD","City =" + city);
        Logger.info("VBD","State =" + state);
        Logger.info("VBD","Country =" + country);
        Logger.info("VBD","Pin Code =" + pinCode);
        Logger.info("VBD","************* Downline Distributor Detail Ends*********");

        // The email is saved before the request is sent, so it remains stored even if customer
        // creation fails.
        SharedPreferences.Editor editor = mLoginPref.edit();
        editor.putString("Distributor_Dist_Email", emailID);
        editor.commit();

        RequestParams params = new RequestParams();
        params.put("mobile_no", mobileNumber);
        params.put("distributor_id", distributorId);
        params.put("firstname", firstName);
        params.put("lastname", lastName);
        params.put("otp", mobileNumber);
        params.put("distributor_email", emailID);
        Logger.error("DistributorEmail",""+emailID);
        params.put("DistributorAddress1", address1);
        params.put("DistributorAddress2", address2);
        params.put("City", city);
        params.put("State", state);
        params.put("Country", country);
        params.put("DistributorPinCode", pinCode);


        RestMagentoClient.post("createUserV2", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.info("VBD", "createDownlineUser Response : " + response.toString());


                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    CreateCustomerResponseDTO dto = mapper.readValue(response.toString(), CreateCustomerResponseDTO.class);
                    CreateCustomerResponseData model = dto.getData();
                    // Success is tested case-insensitively against "success". Continue is enabled
                    // only when the data block is present; a success without data leaves it
                    // disabled.
                    if(dto.getStatus().equalsIgnoreCase("success"))
                    {
                        String customerId = null;
                        if( model != null )
                        {
                            customerId = model.getCustomerId();
                            List<CustomerAddress> customerAddressList = model.getCustomerAddressList();
                            // These two keys are what setDownlineCustomer reads. commit writes
                            // synchronously, so they are in place before the user can press
                            // continue.
                            SharedPreferences.Editor editor = mLoginPref.edit();
                            editor.putString("Distributor_Dist_Id", distributorId);
                            Logger.error("DistributorId",distributorId+customerId);
                            editor.putString("Distributor_Cust_Id", customerId);
                            editor.commit();
                            // Publishes the returned addresses to the shared CartInfoCollection;
                            // customerAddressList later clears and replaces this list.
                            CartInfoCollection.setDistributorAddressesList(customerAddressList);
                            btn_continue.setClickable(true);
                            btn_continue.setBackgroundResource(R.drawable.button_addtocart);
                        }
                    }
                    else{
                        // A non-success status shows the server's message and leaves continue
                        // disabled.
                        Toast.makeText( mContext, dto.getMessage().toString().trim(), Toast.LENGTH_SHORT ).show();
                    }

                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }



                // Runs after parsing in every case, including the caught parse errors above, so
                // the spinner never stays up after a response arrives.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Assigns the child cart to the right customer and then loads addresses. For a downline order
     * the ids come from what createDownlineUser stored. For a self order the logged-in customer's
     * "customerID" entry is used.
     */
    public void setDownlineCustomer()
    {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);

        String cartId = myPrefs.getChildCartId();



        // Null if no downline validation has succeeded since these keys were last written.
        String customerId = mLoginPref.getString("Distributor_Cust_Id",null);
        String distributorId = mLoginPref.getString("Distributor_Dist_Id",null);
        String orderedBy = mLoginPref.getString("customerID",null);
        Logger.error("OrderType", "Order"+myPrefs.getOrderType());
        String orderType = myPrefs.getOrderType();

        Logger.info("VBD","************* Set Downline Customer Starts*********");
        Logger.info("VBD","Cart Id =" + cartId);
        Logger.info("VBD","Distributor Id =" + distributorId);
        Logger.info("VBD","Customer Id =" + customerId);
        Logger.info("VBD","************* Set Downline Customer Ends*********");

        RequestParams params = new RequestParams();
        params.put("mode", "customer");

        // For a downline order the cart belongs to the downline customer, placed by the logged-in one
        if(orderType != null && orderType.equalsIgnoreCase("other"))
        {
            params.put("customer_id", customerId);
            params.put("parent_customer_id", orderedBy);
        }
        else
        {
            // Self order: the logged-in customer owns the cart and there is no parent, so
            // parent_customer_id is sent as an empty string.
            params.put("customer_id", orderedBy);
            params.put("parent_customer_id", "");
        }

        // The cart id goes in the path. The success handler does not inspect the body; any success
        // response moves on to the address lookup.
        RestMagentoClient.post("cartSetCustomer/"+cartId, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.info("VBD", "cartSetCustomer Response : " + response.toString());
                // Re-reading from MyPrefs turns the "downline" left by the others radio into
                // "other", which openReviewPage recognises. For example, after that radio click
                // this line makes the next step openAddressPage instead of doing nothing.
                distributorOrderType = myPrefs.getOrderType();
                // The stored downline customer id is passed along. customerAddressList uses it
                // only when the order type is "other".
                customerAddressList(distributorOrderType, customerId);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Logger.info("VBD", "cartSetCustomer Response : " + throwable);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the chosen customer's addresses filtered by the saved pin code and fills both shared
     * address lists. It picks the cart's shipping address according to the delivery type, then
     * navigates. It does nothing but show a toast when there is no connection.
     */
    private void customerAddressList(String ordertype, String DistributorId) {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            final String uid;
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
            RequestParams requestParams = new RequestParams();
            requestParams.add("zipcode", myPrefs.getPinCode());
            Logger.error("customgfddff", MyApplication.customerID + "Pincode" + myPrefs.getPinCode() + "disid" + DistributorId);


            // A downline order looks up the downline customer's addresses, while any other type
            // uses the logged-in customer's id from MyApplication.
            if (ordertype.equalsIgnoreCase("other"))
                uid = DistributorId;
            else
                uid = MyApplication.customerID;
            RestMagentoClient.post("custAddressListByZipcode/" + uid, requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressBar.setVisibility(View.GONE);
                    Logger.error("response", response.toString());
                    // Unlike the mappers above, this one keeps Jackson's default of failing on
                    // unknown fields. An unexpected field therefore lands in the catch below,
                    // which shows a failure toast and skips navigation.
                    ObjectMapper objectMapper = new ObjectMapper();

                    try {
                        AddressMain Main = objectMapper.readValue(response.toString(), AddressMain.class);
                        // Both lists are cleared before refilling, so addresses left from an
                        // earlier lookup or from createDownlineUser never mix with this response.
                        CartInfoCollection.getCustomerAddressesList().clear();
                        CartInfoCollection.getDistributorAddressesList().clear();

                        if (Main.getData() != null && Main.getData().size() > 0) {


                            CartInfoCollection.setCustomerAddressesList(Main.getData());
                            CartInfoCollection.setDistributorAddressesList(Main.getData());
                            // Store pickup ignores the server list for the shipping choice and
                            // takes the first address stored in the local database, recording
                            // position 0.
                            if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {
                                if (dataBaseCurdOperation.getCustomerAddress() != null && dataBaseCurdOperation.getCustomerAddress().size() > 0) {
                                    MyApplication.cartCustomerAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
                                    MyApplication.defaultCustomerAddress = dataBaseCurdOperation.getCustomerAddress().get(0);
                                    mLoginEditor.putInt("Shipping_Address_Pos", 0);
                                    MyApplication.mCheckedPostion = 0;
                                    mLoginEditor.commit();

                                }
                            } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
                                if ((Main.getData() != null && !Main.getData().isEmpty())) {
                                    Logger.info("VBD", "Total Customer Addresses :" + Main.getData().size());
                                    // Each non-default address seen before a default one writes
                                    // address 0 as a fallback; the first default address then
                                    // overwrites that and stops the loop. Example: [A, B(default)]
                                    // records A at 0, then B at 1 and breaks. With no default
                                    // address, the loop ends on address 0.
                                    for (int i = 0; i < CartInfoCollection.getCustomerAddressesList().size(); i++) {
                                        CustomerAddress address = CartInfoCollection.getCustomerAddressesList().get(i);

                                        if (address.getIsDefaultShipping()) {
                                            MyApplication.cartCustomerAddress = address;
                                            MyApplication.defaultCustomerAddress = address;
                                            mLoginEditor.putInt("Shipping_Address_Pos", i);
                                            mLoginEditor.commit();
                                            MyApplication.mCheckedPostion = i;
                                            break;
                                        } else {
                                            MyApplication.cartCustomerAddress = Main.getData().get(0);
                                            MyApplication.defaultCustomerAddress = Main.getData().get(0);
                                            mLoginEditor.putInt("Shipping_Address_Pos", 0);
                                            mLoginEditor.commit();
                                            MyApplication.mCheckedPostion = 0;
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no addresses returned, the cart's addresses are cleared, but
                            // navigation still happens below.
                            MyApplication.cartCustomerAddress = null;
                            MyApplication.distributorCartAddress = null;
                        }

                        // Reached only after a successful parse; any exception above skips
                        // navigation.
                        openReviewPage();
                    } catch (Exception e) {
                        Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * "self" goes to order review and "other" to the downline address page. Any other value, such
     * as null or "downline", leaves the user on this screen.
     */
    private void openReviewPage() {
        if (distributorOrderType != null && distributorOrderType.equalsIgnoreCase("self")) {
            openCheckOrder();
        } else if (distributorOrderType != null && distributorOrderType.equalsIgnoreCase("other")) {
            openAddressPage();
        }


    }
    private void openAddressPage() {
        FragmentManager mFragmentManager = getFragmentManager();
        if (getFragmentManager() != null) {

            // Replaces the cart container only when no fragment with this id is present, and adds
            // the change to the back stack so back returns here.
            if ((DistributorAddressFragment) mFragmentManager.findFragmentById(R.id.fragment_distributor_address) == null) {
                DistributorAddressFragment fragment = new DistributorAddressFragment();
                mFragmentManager.beginTransaction().replace(R.id.container_cart, fragment).addToBackStack(null).commit();
            }
        }
    }

    /**
     * Counts the non-default addresses before the first default one to get its index. Example: [A,
     * B, C(default)] gives 2. With no default address, neither cartCustomerAddress nor
     * Shipping_Address_Pos is changed.
     */
    private void openCheckOrder() {
        int i = 0;
        for (CustomerAddress address : CartInfoCollection.getCustomerAddressesList()) {

            if (!address.getIsDefaultShipping()) {
                i++;
            } else {
                MyApplication.cartCustomerAddress = address;
                SharedPreferences.Editor editor = mLoginPref.edit();
                editor.putInt("Shipping_Address_Pos", i);
                editor.commit();
                break;
            }
        }
        openOrderReviewPage();
    }
    private void openOrderReviewPage() {
        FragmentManager mFragmentManager = getFragmentManager();
        if (getFragmentManager() != null) {
            // The coupon and back-press flags are reset before each new review screen is shown.
            MyApplication.isCouponApplied = false;
            MyApplication.backPress = false;
            // Skips the transaction when the cart container already shows the review page, so
            // repeated taps do not stack copies. The entry is named "review" on the back stack.
            if (!(mFragmentManager.findFragmentById(R.id.container_cart) instanceof OrderReviewFragment)) {
                OrderReviewFragment fragment = new OrderReviewFragment();
                mFragmentManager.beginTransaction().replace(R.id.container_cart, fragment).addToBackStack("review").commit();
            }
        }
    }

}
