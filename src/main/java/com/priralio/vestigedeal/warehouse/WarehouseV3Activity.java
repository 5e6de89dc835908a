/*
 * Lets the user choose where to shop: by typing a pincode, by picking state, city and pincode from
 * server-filled spinners, or by the device location, which FetchAddressIntentService turns into an
 * address. Each route ends in a pincode lookup whose result is kept in pincodeInnerLookSaved. If
 * the pincode has delivery stores or store pickup, the Next button is enabled; otherwise browse
 * mode is set and a popup is shown. For an order for another distributor, the id is first checked
 * with the server and a customer is created, and Next also needs isDownlineVerified. Next stores
 * the saved lookup in MyApplication.PincodeInnerData and opens WarehouseV4Activity.
 */
package com.priralio.vestigedeal.warehouse;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestClient;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.helper.permissionhelpers.PermissionHandlerUpdated;
import com.priralio.vestigedeal.helper.permissionhelpers.PermissionsResultListener;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CreateCustomerResponseDTO;
import com.priralio.vestigedeal.model.CreateCustomerResponseData;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.model.DownlineDistributorDTO;
import com.priralio.vestigedeal.model.DownlineDistributorResult;
import com.priralio.vestigedeal.model.pinlook.Data;
import com.priralio.vestigedeal.model.pinlook.PincodeInnerLookUp;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceGeneratorVestige;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.NothingSelectedSpinnerAdapter;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.CommonUtils;
import com.priralio.vestigedeal.utils.ConfigAPI;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.utils.leakcanary.MyHandler;
import com.priralio.vestigedeal.warehouse.beans.PincodeInnerData;
import com.priralio.vestigedeal.warehouse.beans.PincodeLookUp;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;
import com.priralio.vestigedeal.warehouse.model.StateList;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen is its own Play services connection listener, the check listener for radioUseMy and
 * the editor action listener for pinEditText. All of these are wired in initThingsAndroid and
 * onCreate.
 */
public class WarehouseV3Activity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {


    private static final String TAG = "WarehouseV3Activity";

    @BindView(R.id.radioSelf)
    RadioButton radioSelf;
    @BindView(R.id.radioOthers)
    RadioButton radioOthers;
    @BindView(R.id.radioUseMy)
    RadioButton radioUseMy;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Holds the downline distributor id. Reaching exactly 8 characters makes submitButton
     * clickable again.
     */
    @BindView(R.id.distributorId)
    EditText distributorId;
    @BindView(R.id.currentLoc)
    LinearLayout currentLoc;
    @BindView(R.id.distributorEdit)
    LinearLayout distributorEdit;
    /**
     * Holds the typed pincode. Any edit runs gpsON and clearSpinner through editTextListener, and
     * the Done or Enter action runs onEditorAction.
     */
    @BindView(R.id.pincodeEdit)
    EditText pinEditText;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.stateSpinner)
    Spinner stateSpinner;
    @BindView(R.id.stateText)
    TextView stateText;
    @BindView(R.id.citySpinner)
    Spinner citySpinner;
    @BindView(R.id.cityText)
    TextView cityText;

    @BindView(R.id.pincodeSpinner)
    Spinner pincodeSpinner;

    @BindView(R.id.currentLocText)
    TextView currentLocText;
    @BindView(R.id.submitButton)
    Button submitButton;
    /**
     * Serves the state, city, pincode, pincode lookup and pincode-to-city/state calls. It is
     * created in initThingsAndroid.
     */
    NetworkServices networkServices;
    NetworkServices networkServicesVestige;
    @BindView(R.id.pinText)
    TextView pinText;
    @BindView(R.id.orText)
    TextView mOrText;
    /**
     * Shown and hidden only through showPDialog and hidePDialog, which skip the call while the
     * activity is finishing.
     */
    CommonUtils progressDialog;
    Context mContext;
    /**
     * Becomes true on the first Back press and is reset 2000 ms later by a posted runnable; see
     * onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * The three lists are replaced by the server's lists when each spinner is filled, and are
     * emptied by clearSpinner.
     */
    ArrayList<String> cityListArray = new ArrayList<>();
    ArrayList<String> stateNameList = new ArrayList<>();
    ArrayList<String> pinCodeList = new ArrayList<>();
    /**
     * The intent of the last address service start. displayAddressOutput and removeLocationUpdates
     * stop the service through it.
     */
    Intent intent;
    /**
     * Created in initThingsAndroid from mContext, so onCreate sets mContext before calling it and
     * only uses myPrefs afterwards.
     */
    MyPrefs myPrefs;
    /**
     * Either "self" or "downline", and copied to MyApplication.currentCustomer. The preference
     * order type written alongside it uses "self" or "other" instead.
     */
    String distributorOrderType = "self";
    DataBaseCurdOperation dataBaseCurdOperation;
    /**
     * The data of the last successful pincode lookup, kept even when that pincode turned out to be
     * non-serviceable. gpsON clears it, and both radioSelf and the distributor dialog enable Next
     * only when it is non-null.
     */
    PincodeInnerData pincodeInnerLookSaved;
    /**
     * 0 means no non-serviceable popup is open. showPopUp raises it to 1 when it shows the dialog,
     * and the dialog's buttons and cancel set it back to 0.
     */
    int countDialog = 0;
    /**
     * Set true only in alertValidateSuccessfull and set false on any new 8 character id or failed
     * validation. enableSubmit needs it for the "other" order type.
     */
    boolean isDownlineVerified = false;
    private String city;
    /**
     * Set when the looked-up pincode has neither delivery stores nor store pickup. While set,
     * enableSubmit changes nothing. pincodeLookUp clears it before each new lookup.
     */
    private boolean isBrowseMode = false;

    //Current Location variables
    FusedLocationProviderClient mFusedLocationClient;
    GoogleApiClient mGoogleApiClient;
    LocationManager mLocationManager;
    private LocationCallback mLocationCallback;
    LocationRequest mLocationRequest;
    /**
     * Update interval of 10,000 ms and fastest interval of 5,000 ms for the high-accuracy request
     * built in createLocationRequest.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    private String state;

    private String postalCode;

    private Location mLastLocation;
    /**
     * While true, updateUIWidgets keeps the progress dialog up. The address receiver and
     * disabledChecked set it back to false.
     */
    private boolean mAddressRequested;
    private String mAddressOutput;
    private AddressResultReceiver mResultReceiver;
    /**
     * 0 until the first successful address result. After that, onLocationChanged ignores new fixes
     * and the receiver stops publishing. It is reset to 0 whenever the current location option is
     * chosen again.
     */
    int locationCount = 0;

    /**
     * Name of the private preference file that stores the Distributor_Dist_Email,
     * Distributor_Dist_Id and Distributor_Cust_Id entries.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences mLoginPref;
    private SharedPreferences.Editor mLoginEditor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Builds mLocationRequest and mLocationCallback first, so enableLoc, getAddress and
        // onConnected never see them as null.
        createLocationRequest();
        mLoginPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mLoginEditor = mLoginPref.edit();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        // Address results from the service are delivered to this receiver on the handler passed
        // here.
        mResultReceiver = new AddressResultReceiver(new MyHandler(this));
        setContentView(R.layout.warehouse_activity_v3);
        // Views must be bound before initThingsAndroid, updateUIWidgets and editTextListener touch
        // them.
        ButterKnife.bind(this);
        mContext = this;

        mAddressRequested = false;
        mAddressOutput = "";
        postalCode = "";

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Runs after mContext is set because MyPrefs and DataBaseCurdOperation are built from it.
        initThingsAndroid();
        updateUIWidgets();

        editTextListener();
        // Keeps the stored order type in step with the initial distributorOrderType of "self".
        myPrefs.setOrderType("self");


        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String pincode = bundle.getString("pincode");
            Logger.error("pincodeWareHouseActivity", "" + pincode);
            // Any non-null "pincode" extra raises the not-serviceable popup. The value itself is
            // only logged.
            if (pincode != null) {
                showPopUp(mContext, mContext.getResources().getString(R.string.not_servicable_pin), myPrefs);
            }
        }


        distributorId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Only a length of exactly 8 changes anything. Other lengths leave the button as
                // it was.
                if (distributorId.getText().length() == 8) {
                    // A complete 8 digit id can be sent for validation; it stays unverified until the server confirms it.
                    isDownlineVerified = false;
                    submitButton.setClickable(true);
                    submitButton.setBackgroundResource(R.drawable.button_addtocart);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void hidePDialog() {
        // Skips dialog calls once the activity is finishing, so no dialog is shown over or
        // dismissed from a window that is going away.
        if (!isFinishing()) {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    private void showPDialog() {
        if (!isFinishing()) {
            if (progressDialog != null)
                progressDialog.show();
        }
    }


    /**
     * Used when "self" is chosen. Hides the "or" text and the state, city and pincode spinner
     * rows.
     */
    private void hideStateCityAndPin() {
        mOrText.setVisibility(View.GONE);
        stateSpinnerLayout.setVisibility(View.GONE);
        citySpinnerLayout.setVisibility(View.GONE);
        pinSpinnerLayout.setVisibility(View.GONE);
    }

    /**
     * Used when "others" is chosen, so the spinners become available as a way to pick a pincode.
     */
    private void showStateCityAndPin() {
        mOrText.setVisibility(View.VISIBLE);
        stateSpinnerLayout.setVisibility(View.VISIBLE);
        citySpinnerLayout.setVisibility(View.VISIBLE);
        pinSpinnerLayout.setVisibility(View.VISIBLE);
    }


    private void createLocationRequest() {

        mLocationRequest = new LocationRequest();

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Each batch of fused updates is reduced to its last location and handed to
        // onLocationChanged, which decides whether to geocode it.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionHandlerUpdated, which reports back through resultListener
        // with the request code used.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHandlerUpdated.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * REQUEST_FINE_LOCATION is the location permission request. A grant starts the location flow, a
     * denial resets the current location option, and after the reason is shown the permission is
     * requested again.
     */
    PermissionsResultListener resultListener = new PermissionsResultListener() {

        @Override
        public void onPermissionResult(int requestCode, boolean isGranted) {
            if (requestCode == ConfigAPI.REQUEST_FINE_LOCATION) {
                if (isGranted) {
                    updatingLocation();
                } else {
                    disabledChecked();
                }
            }
        }

        @Override
        public void shouldShowPermissionRequestReason(int requestCode) {
            if (requestCode == ConfigAPI.REQUEST_FINE_LOCATION)
                PermissionHandlerUpdated.getInstance().requestPermissionAfterShowReason(WarehouseV3Activity.this, Manifest.permission.ACCESS_FINE_LOCATION, ConfigAPI.REQUEST_FINE_LOCATION, resultListener);
        }

        // A denial reported here has no extra handling; the reset for a refusal happens through
        // onPermissionResult.
        @Override
        public void onPermissionDeny(int requestCode) {

        }
    };

    /**
     * Only turns Next on and never turns it off. "other" needs a verified downline and no browse
     * mode, while "self" needs only no browse mode. For example, with order type "other" and
     * isDownlineVerified still false, Next keeps its current state and no toast is shown.
     */
    private void enableSubmit() {
        if (isDownlineVerified && myPrefs.getOrderType().equalsIgnoreCase("other") && !isBrowseMode) {
            Toast.makeText(mContext, R.string.servicableYes, Toast.LENGTH_SHORT).show();
            nextButton.setTextColor(getResources().getColor(R.color.white));
            nextButton.setEnabled(true);
            nextButton.setBackground(getResources().getDrawable(R.drawable.button_addtocart));

        } else if (myPrefs.getOrderType().equalsIgnoreCase("self") && !isBrowseMode) {
            Toast.makeText(mContext, R.string.servicableYes, Toast.LENGTH_SHORT).show();
            nextButton.setTextColor(getResources().getColor(R.color.white));
            nextButton.setEnabled(true);
            nextButton.setBackground(getResources().getDrawable(R.drawable.button_addtocart));
        }

    }

    /**
     * Called on the main thread for the event the address receiver posts. It only fires while the
     * activity is registered, between onResume and onPause. The event's own values are not read;
     * the address is taken from mAddressOutput.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocationFound(IntentResultEvent event) {
        displayAddressOutput();
    }

    /**
     * With a known location, the address service starts right away. Otherwise the request is only
     * recorded, and getAddress or onLocationChanged start the service once a fix arrives.
     */
    public void fetchAddressButtonHandler() {

        if (mLastLocation != null) {
            startIntentService();
            return;
        }

        // The location is not known yet: remember the request and show progress until it arrives.
        mAddressRequested = true;
        updateUIWidgets();
    }

    /**
     * Shows the geocoded address, starts the pincode lookup for postalCode, and then stops the
     * address service that produced the result.
     */
    private void displayAddressOutput() {
        radioUseMy.setChecked(true);
        currentLoc.setVisibility(View.VISIBLE);
        currentLocText.setText(mAddressOutput);
        useMyPincodeCall();
        stopService(intent);
    }

    /**
     * Maps mAddressRequested to the visibility of the progress dialog.
     */
    private void updateUIWidgets() {
        if (mAddressRequested) {
            showPDialog();
        } else {
            hidePDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is undone in onPause, so address events arrive only while the screen is in
        // the foreground.
        EventBus.getDefault().register(this);
    }

    /**
     * Greys out Next and disables it. Every change of pincode source calls this through gpsON
     * until a new lookup succeeds.
     */
    private void disableSubmit() {
        nextButton.setTextColor(getResources().getColor(R.color.white));
        nextButton.setEnabled(false);
        nextButton.setBackground(getResources().getDrawable(R.drawable.disabled_button));
    }

    private void initThingsAndroid() {
        myPrefs = new MyPrefs(mContext);
        disableSubmit();
        // The fused client, location manager, progress dialog, database helper and network
        // services are all created here, before any click or callback can use them.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        progressDialog = new CommonUtils(this, R.style.VestigeProgress);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        networkServices = ServiceManager.createService(NetworkServices.class);
        networkServicesVestige = ServiceGeneratorVestige.createServiceVestige(NetworkServices.class);
        radioUseMy.setOnCheckedChangeListener(this);
        pinEditText.setOnEditorActionListener(this);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard and focuses the pincode field so typing can start at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        pinEditText.requestFocus();
        pinEditText.setFocusable(true);
        pinEditText.setFocusableInTouchMode(true);

        // Both branches leave radioUseMy unchecked; whether GPS is on only decides if the current
        // location row is shown.
        if (AppUtils.isGPSOn(this)) {
            radioUseMy.setChecked(false);
            currentLoc.setVisibility(View.VISIBLE);
        } else {
            radioUseMy.setChecked(false);
            currentLoc.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the user to turn on location when the settings can be changed; the answer returns to
     * onActivityResult with REQUEST_LOCATION_START. In the other cases nothing happens.
     */
    private void enableLoc() {

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        // Checks the device settings against the same high-accuracy request used for the updates,
        // so the dialog asks for the accuracy the screen needs.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(
                                    WarehouseV3Activity.this, ConfigAPI.REQUEST_LOCATION_START);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    private void editTextListener() {


        // Every change to the pincode text invalidates the saved lookup and disables Next through
        // gpsON, and empties all spinners, so an old result never stays paired with new text.
        pinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                gpsON();
                clearSpinner();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Besides emptying the lists and adapters, this shows the text placeholders again, so tapping
     * stateText can start a new state, city and pincode walk.
     */
    private void clearSpinner() {
        stateNameList.clear();
        stateSpinner.setAdapter(null);
        cityListArray.clear();
        citySpinner.setAdapter(null);
        pinCodeList.clear();
        pincodeSpinner.setAdapter(null);
        stateText.setVisibility(View.VISIBLE);
        cityText.setVisibility(View.VISIBLE);
        pinText.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.stateSpinnerLayout)
    RelativeLayout stateSpinnerLayout;

    @BindView(R.id.citySpinnerLayout)
    RelativeLayout citySpinnerLayout;

    @BindView(R.id.pinSpinnerLayout)
    RelativeLayout pinSpinnerLayout;

    /**
     * Handles Next, the two order type radios, the state placeholder and the distributor submit
     * button, all bound through ButterKnife.
     */
    @OnClick({R.id.nextButton, R.id.radioOthers, R.id.radioSelf, R.id.stateText, R.id.submitButton})
    public void submit(View view) {
        switch (view.getId()) {
            case R.id.nextButton:

                // The shared static is cleared and then set to the last lookup just before
                // WarehouseV4Activity starts. The selected position is reset to 0, and this screen
                // closes.
                MyApplication.PincodeInnerData = null;
                Intent intent = new Intent(this, WarehouseV4Activity.class);
                MyApplication.PincodeInnerData = pincodeInnerLookSaved;
                startActivity(intent);
                myPrefs.setSelectedPos(0);
                finish();
                break;

            case R.id.submitButton:
                validateDistributor(distributorId.getText().toString().trim());
                break;

            // For "self", the distributor field and spinners are hidden. Next is enabled only when
            // GPS is on and a lookup result is saved, and is disabled in every other case. For
            // example, with GPS off, Next stays disabled even after a successful lookup.
            case R.id.radioSelf:
                distributorOrderType = "self";
                MyApplication.currentCustomer = distributorOrderType;
                MyApplication.getInstance().trackEvent("Cart Page", distributorOrderType, "Distributor Page", myPrefs.getDistributor_Id());
                distributorEdit.setVisibility(View.GONE);
                submitButton.setClickable(true);
                myPrefs.setOrderType("self");
                hideStateCityAndPin();
                AppUtils.hideKeyboard(this, distributorEdit);
                if (AppUtils.isGPSOn(this)) {
                    if (pincodeInnerLookSaved != null) {
                        enableSubmit();
                    } else {
                        disableSubmit();
                    }
                } else {
                    disableSubmit();
                }


                break;

            // For "other", Next is disabled until a distributor is validated and a pincode is
            // looked up. submitButton stays unclickable until the id field reaches 8 characters.
            case R.id.radioOthers:
                distributorOrderType = "downline";

                MyApplication.currentCustomer = distributorOrderType;
                submitButton.setClickable(false);
                submitButton.setBackgroundResource(R.drawable.button_addtocart_grey);
                MyApplication.getInstance().trackEvent("Cart Page", distributorOrderType, "Distributor Page", myPrefs.getDistributor_Id());
                distributorEdit.setVisibility(View.VISIBLE);
                submitButton.setClickable(false);
                myPrefs.setOrderType("other");
                showStateCityAndPin();
                disableSubmit();

                break;
            // Tapping the state placeholder starts the spinner route. gpsON drops the saved
            // lookup, clearEdit empties the typed pincode, and the state list is then fetched when
            // a network is available.
            case R.id.stateText:
                gpsON();
                if (NetworkUtilities.isConnectionAvailable(this)) {
                    showPDialog();
                    clearEdit();
                    MyApplication.lastSelectedPosition = -1;
                    stateAPIhits();
                } else {
                    Toast.makeText(this, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Validates the downline distributor with the server using the logged in user's id.
     *
     * @param distributorToSearchId is the 8 digit distributor id which needs to validated.
     */
    private void validateDistributor(final String distributorToSearchId) {
        // The button stays grey and unclickable while the request runs. Failures leave it that
        // way, and only a new 8 character id makes it clickable again.
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.button_addtocart_grey);

        showPDialog();
        RequestParams params = new RequestParams();
        params.put("id", "DownlineValidation");
        params.put("UserId", myPrefs.getDistributor_Id());
        params.put("DistributorId", distributorToSearchId);
        Logger.error("AndroidCurrent", params.toString());

        // Posts id=DownlineValidation with the logged-in UserId and the DistributorId to search
        // for. The answer is parsed with Jackson, and unknown properties are ignored.
        RestClient.post("Bestdeals/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hidePDialog();
                Logger.info("VBD", "Distributor Validation Response " + response.toString());
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    DownlineDistributorDTO downlineDistributorDTO = objectMapper.readValue(response.toString(), DownlineDistributorDTO.class);

                    // String.valueOf turns the status into text, so both a numeric and a textual 1
                    // match "1". A null DTO or status leaves urStatus null, which takes the
                    // failure branch.
                    String urStatus = null;
                    if (downlineDistributorDTO != null) {
                        if (downlineDistributorDTO.getStatus() != null) {
                            urStatus = String.valueOf(downlineDistributorDTO.getStatus());
                        }
                    }
                    if (urStatus!=null && urStatus.equals("1")) {
                        DownlineDistributorResult downlineDistributorResult = null;
                        // The result list is scanned for the entry whose id equals the searched
                        // id. If no entry matches, the id counts as not verified and no toast is
                        // shown.
                        for (DownlineDistributorResult result : downlineDistributorDTO.getResult()) {
                            if (result.getDistributorid().equals(distributorToSearchId)) {
                                downlineDistributorResult = result;
                                break;
                            }
                        }

                        if (downlineDistributorResult != null) {
                            alertValidateSuccessfull(downlineDistributorResult);
                        } else {
                            isDownlineVerified = false;
                            submitButton.setClickable(false);
                            submitButton.setBackgroundResource(R.drawable.button_addtocart_grey);
                        }

                    } else {
                        isDownlineVerified = false;
                        Toast.makeText(WarehouseV3Activity.this, "Distributor Id Validation Failed", Toast.LENGTH_SHORT).show();
                        submitButton.setClickable(false);
                        submitButton.setBackgroundResource(R.drawable.button_addtocart_grey);
                    }
                } catch (IOException e) {
                    // A body that cannot be mapped leaves the distributor unverified; only the
                    // stack trace is printed.
                    isDownlineVerified = false;
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                isDownlineVerified = false;
                Logger.info("VBD", "Distributor Validation Response " + throwable.toString());
                hidePDialog();
                Toast.makeText(WarehouseV3Activity.this, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The JSON failure variant funnels into the string variant. A null errorResponse
                // is passed on as a null string, so both paths show the same toast.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        });
    }

    private void alertValidateSuccessfull(DownlineDistributorResult result) {
        // Marked verified before the customer is created, so enableSubmit accepts "other" once the
        // later dialog is confirmed.
        isDownlineVerified = true;
        String number = "";
        String distributorFname = "";
        String distributorLname = "";
        String distributorEmail = "";
        // Missing or empty contact and address fields become empty strings. City, state, pincode
        // and id below are copied as they are, even when null.
        if (result.getDistributorMobNumber() != null && !result.getDistributorMobNumber().isEmpty()) {
            number = result.getDistributorMobNumber();
        }
        if (result.getDistributorFirstName() != null && !result.getDistributorFirstName().isEmpty()) {
            distributorFname = result.getDistributorFirstName();
        }
        if (result.getDistributorLastName() != null && !result.getDistributorLastName().isEmpty()) {
            distributorLname = result.getDistributorLastName();
        }
        if (result.getDistributorEMailID() != null && !result.getDistributorEMailID().isEmpty()) {
            distributorEmail = result.getDistributorEMailID();
        }
        String mAdd1 = "";
        String mAdd2 = "";
        if (result.getDistributorAddress1() != null && !result.getDistributorAddress1().isEmpty()) {
            mAdd1 = result.getDistributorAddress1();
        }
        if (result.getDistributorAddress2() != null && !result.getDistributorAddress2().isEmpty()) {
            mAdd2 = result.getDistributorAddress2();
        }
        String city = result.getCity();
        String state = result.getState();
        String distributorPinCode = result.getDistributorPinCode();
        String distributorid = result.getDistributorid();

        //need to store the distributor details selected to be used in create Dist API :-

        myPrefs.setResultAddress1(mAdd1);
        myPrefs.setResultAddress2(mAdd2);
        myPrefs.setResultCity(city);
        myPrefs.setResultState(state);
        myPrefs.setResultPincode(distributorPinCode);
        myPrefs.setResultCountry("India");
        myPrefs.setResultDistributorId(distributorid);
        myPrefs.setResultFirstName(distributorFname);
        myPrefs.setResultLastName(distributorLname);
        myPrefs.setResultEmail(distributorEmail);
        myPrefs.setResultMobile(number);

        otherCreateUser(distributorFname, distributorLname, distributorEmail, number);
    }

    /**
     * Sends the stored distributor details to createUserV2. On success, the customer id is saved
     * in myPrefs and in the login preferences, and the address list goes to CartInfoCollection. A
     * dialog then shows the name, email and mobile passed in as arguments.
     */
    private void otherCreateUser(final String distributorFname, final String distributorLname, final String distributorEmail, final String number) {

        showPDialog();
        SharedPreferences.Editor mLoginEditor = mLoginPref.edit();
        // commit() writes the email synchronously before the request is built.
        mLoginEditor.putString("Distributor_Dist_Email", myPrefs.getResultEmail()).commit();
        RequestParams params = new RequestParams();
        params.put("mobile_no", myPrefs.getResultMobile());
        params.put("distributor_id", myPrefs.getResultDistributorId());
        params.put("firstname", myPrefs.getResultFirstName());
        params.put("lastname", myPrefs.getResultLastName());
        params.put("otp", myPrefs.getResultMobile());
        params.put("distributor_email", myPrefs.getResultEmail());
        Logger.error("DistributorEmail", "" + myPrefs.getResultMobile());
        params.put("DistributorAddress1", myPrefs.getResultAddress1());
        params.put("DistributorAddress2", myPrefs.getResultAddress2());
        params.put("City", myPrefs.getResultCity());
        params.put("State", myPrefs.getResultState());
        params.put("Country", myPrefs.getResultCountry());
        params.put("DistributorPinCode", myPrefs.getResultPincode());
        RestMagentoClient.post("createUserV2", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.info("VBD", "createDownlineUser Response : " + response.toString());
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    CreateCustomerResponseDTO createCustomerResponseDTO = objectMapper.readValue(response.toString(), CreateCustomerResponseDTO.class);
                    CreateCustomerResponseData responseData = createCustomerResponseDTO.getData();
                    // Only a "success" status with non-null data stores anything and shows the
                    // dialog. Any other status shows the server's message as a toast.
                    if (createCustomerResponseDTO.getStatus().equalsIgnoreCase("success")) {
                        if (responseData != null) {
                            String customerId = responseData.getCustomerId();
                            List<CustomerAddress> customerAddressList = responseData.getCustomerAddressList();

                            myPrefs.setDistributorCustomerId(customerId);

                            SharedPreferences.Editor mLoginEditor = mLoginPref.edit();
                            mLoginEditor.putString("Distributor_Dist_Id", myPrefs.getResultDistributorId());
                            Logger.error("DistributorId", myPrefs.getResultDistributorId() + customerId);
                            mLoginEditor.putString("Distributor_Cust_Id", customerId).commit();

                            CartInfoCollection.setDistributorAddressesList(customerAddressList);

                            String name = "<b> Distributor Name: </b>" + distributorFname + " " + distributorLname;
                            String email = " <b> Distributor Email: </b>" + distributorEmail;
                            String mobile = " <b> Distributor Mobile: </b>" + number;
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext).setMessage(Html.fromHtml(name + "\n" + email + "\n" + mobile)).setCancelable(true).setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Confirming the dialog enables Next only when GPS is on and a
                                    // pincode lookup is already saved; otherwise Next waits for a
                                    // later lookup.
                                    if (AppUtils.isGPSOn(WarehouseV3Activity.this) && pincodeInnerLookSaved != null) {
                                        enableSubmit();
                                    }
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert11 = alertDialog.create();
                            alert11.show();

                        }
                    } else {
                        Toast.makeText(mContext, createCustomerResponseDTO.getMessage().toString().trim(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached after success, a non-success status and every parse exception, so the
                // progress dialog closes in each of those cases.
                hidePDialog();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hidePDialog();
                Toast.makeText(WarehouseV3Activity.this, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hidePDialog();
                Toast.makeText(WarehouseV3Activity.this, "Something’s not right!! Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void clearEdit() {
        // Setting the text fires the pincode watcher, which runs gpsON and clearSpinner and so
        // resets the spinners and the saved lookup. The check skips that when the field is already
        // empty, as it is while the spinners are being used.
        if (!pinEditText.getText().toString().matches("")) {
            pinEditText.clearFocus();
            pinEditText.setText("");
        }
    }

    /**
     * First step of the spinner chain: state list, then city list for the chosen state, then
     * pincode list for the chosen city, then a pincode lookup for the chosen pincode.
     */
    private void stateAPIhits() {
        networkServices.stateList().enqueue(new Callback<StateList>() {
            @Override
            public void onResponse(Call<StateList> call, Response<StateList> response) {
                hidePDialog();
                if (response.isSuccessful()) {
                    stateListResponse(response.body());
                } else {
                    Toast.makeText(WarehouseV3Activity.this, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StateList> call, Throwable t) {
                hidePDialog();
                Toast.makeText(WarehouseV3Activity.this, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }



    private void stateListResponse(StateList stateList) {
        // The server list replaces stateNameList. The adapter is wrapped with the state prompt
        // layout, the placeholder is hidden, and performClick opens the dropdown right away.
        stateNameList = stateList.getData();
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, stateNameList);
        stateSpinner.setAdapter(new NothingSelectedSpinnerAdapter(arrayAdapter, R.layout.view_state_spinner, this));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateText.setVisibility(View.GONE);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first selection callback after the listener is attached is skipped, so the
            // selection the spinner reports when first laid out fires no request. Only later picks
            // store the value and fetch the next list.
            boolean isManual = false;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isManual) {
                    isManual = true;
                    return;
                } else {
                    clearEdit();
                    String city = parent.getItemAtPosition(position).toString();
                    // The picked item is stored as the state, then used as the "state" key of the
                    // city request.
                    myPrefs.setState(city);
                    if (NetworkUtilities.isConnectionAvailable(WarehouseV3Activity.this)) {
                        showPDialog();
                        cityAPIhits(city);
                    } else {
                        Toast.makeText(WarehouseV3Activity.this, R.string.internet_check, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        stateSpinner.performClick();
        stateSpinner.setSelection(-1);
    }

    private void cityAPIhits(String sel) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The state name is sent under the key "state"; the response has the same list shape as
        // the state list.
        hashMap.put("state", sel);

        networkServices.cityList(hashMap).enqueue(new Callback<StateList>() {
            @Override
            public void onResponse(Call<StateList> call, Response<StateList> response) {
                hidePDialog();
                if (response.isSuccessful()) {
                    cityListResponse(response.body());
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StateList> call, Throwable t) {
                hidePDialog();
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void cityListResponse(StateList cityList) {
        // Same pattern as the state spinner, with the city prompt layout and no automatic opening
        // of the dropdown.
        cityListArray = cityList.getData();
        ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, R.layout.spinner_item, cityListArray);
        citySpinner.setAdapter(new NothingSelectedSpinnerAdapter(arrayAdapter, R.layout.view_city_spinner, mContext));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityText.setVisibility(View.GONE);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean isManual = false;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isManual) {
                    isManual = true;
                    return;
                } else {
                    String city = parent.getItemAtPosition(position).toString();
                    // The picked city is stored before its pincodes are requested, so a later
                    // spinner lookup already has city and state set.
                    myPrefs.setCity(city);
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        showPDialog();
                        pinCodeAPIhits(city);
                    } else {
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                    }
                    clearEdit();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void pinCodeAPIhits(String sel) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The city name is sent under the key "city"; the response gives the pincodes for the
        // pincode spinner.
        hashMap.put("city", sel);
        networkServices.pincodeList(hashMap).enqueue(new Callback<StateList>() {
            @Override
            public void onResponse(Call<StateList> call, Response<StateList> response) {
                hidePDialog();
                if (response.isSuccessful()) {
                    pincodeListResponse(response.body());
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StateList> call, Throwable t) {
                hidePDialog();
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void pincodeListResponse(StateList pinList) {
        pinCodeList = pinList.getData();
        ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, R.layout.spinner_item, pinCodeList);
        pincodeSpinner.setAdapter(new NothingSelectedSpinnerAdapter(arrayAdapter, R.layout.view_custom_spinner, mContext));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pinText.setVisibility(View.GONE);
        pincodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean isManual = false;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reset on every callback, including the skipped first one.
                MyApplication.lastSelectedPosition = -1;
                if (!isManual) {
                    isManual = true;
                    return;
                } else {
                    String city = parent.getItemAtPosition(position).toString();
                    myPrefs.setPincodeHome(city);
                    // "fromSpinner" makes a serviceable result enable Next directly, with no extra
                    // city and state call, because the spinner picks already stored both.
                    pincodeLookUp(city, "fromSpinner");
                    clearEdit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_LOCATION_START is the location settings dialog, so accepting it restarts
        // the location flow.
        if (requestCode == ConfigAPI.REQUEST_LOCATION_START) {
            if (resultCode == RESULT_OK) {
                updateLocation();
            }
        }
    }

    private void gpsON() {
        // Drops the saved lookup and disables Next; this runs on every pincode edit and whenever
        // the state spinner route starts. radioUseMy ends unchecked in both branches, and only the
        // visibility of the location row depends on GPS.
        pincodeInnerLookSaved = null;
        disableSubmit();
        if (AppUtils.isGPSOn(this)) {
            radioUseMy.setChecked(false);
            currentLoc.setVisibility(View.VISIBLE);
        } else {
            radioUseMy.setChecked(false);
            currentLoc.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // && binds tighter than ||, so the Done action counts by itself, while Enter counts only
        // when a key event is present.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            MyApplication.lastSelectedPosition = -1;
            // Only a 6 character entry is looked up. For example, "56000" has five characters and
            // gives the toast, but only while Next is disabled.
            if (pinEditText.getText().length() == 6) {
                pincodeLookUp(pinEditText.getText().toString(), "fromEditText");
            } else {
                if (!nextButton.isEnabled()) {
                    Toast.makeText(mContext, "Please enter valid pincode", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Returning false lets the default editor action handling run as well.
        return false;


    }

    /**
     * The state parameter is a mode flag: "enable" makes both the success and the fallback path
     * call enableSubmit. On success, the pincode's city and state are stored. Otherwise the
     * pincode is kept, city and state are cleared, and the selected position is reset to 0.
     */
    private void getCityAndState(String pincodeEdit, String state) {
        showPDialog();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pincode", pincodeEdit);

        networkServices.pincodeGetStateNCity(hashMap).enqueue(new Callback<PincodeInnerLookUp>() {
            @Override
            public void onResponse(Call<PincodeInnerLookUp> call, Response<PincodeInnerLookUp> response) {
                hidePDialog();
                // An unsuccessful HTTP response only shows a toast, so Next stays disabled for
                // that pincode.
                if (response.isSuccessful()) {
                    PincodeInnerLookUp pincodeInnerLookUp = response.body();
                    if (pincodeInnerLookUp.getStatus().equalsIgnoreCase("success")) {
                        Data data = pincodeInnerLookUp.getData();
                        myPrefs.setCity(data.getCity());
                        myPrefs.setState(data.getState());
                        myPrefs.setPincodeHome(pincodeEdit);
                        if (state.equalsIgnoreCase("enable"))
                            enableSubmit();
                    } else {
                        myPrefs.setPincodeHome(pincodeEdit);
                        myPrefs.setCity("");
                        myPrefs.setState("");
                        myPrefs.setSelectedPos(0);
                        if (state.equalsIgnoreCase("enable"))
                            enableSubmit();
                    }
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PincodeInnerLookUp> call, Throwable t) {
                hidePDialog();
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void pincodeLookUp(String pincode, String from) {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            showPDialog();
            // Browse mode from an earlier non-serviceable pincode is cleared first, so it cannot
            // block enableSubmit for this new pincode.
            isBrowseMode = false;
            if (!pincode.isEmpty() && !pincode.equalsIgnoreCase("")) {
                apiHitPinCodeLookUp(pincode, from);
            } else {
                isBrowseMode = false;
                hidePDialog();
                Toast.makeText(mContext, R.string.pincode, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any delivery store count or store pickup count above zero means serviceable. Typed pincodes
     * then go through getCityAndState before Next is enabled, while spinner and location pincodes
     * enable Next directly. For example, 0 delivery stores and 2 pickups take the third branch.
     */
    private void apiHitPinCodeLookUp(final String pincodeValue, final String fromWhere) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pincode", pincodeValue);

        networkServices.pincodeLookup(hashMap).enqueue(new Callback<PincodeLookUp>() {
            @Override
            public void onResponse(Call<PincodeLookUp> call, Response<PincodeLookUp> response) {
                if (response.isSuccessful()) {
                    Logger.error("Response", response.toString());
                    // A lookup that came from the device location stops the address service once a
                    // response arrives.
                    if (fromWhere.equalsIgnoreCase("userCurrentLocation"))
                        removeLocationUpdates();
                    hidePDialog();
                    PincodeLookUp pincodeLookUp = response.body();
                    if (pincodeLookUp.getStatus().equalsIgnoreCase("success")) {
                        myPrefs.setPinCode(pincodeValue);
                        pincodeInnerLookSaved = null;
                        PincodeInnerData pincodeInnerData = pincodeLookUp.getData();
                        // The data is saved even when both counts are zero. In that case
                        // isBrowseMode, not a null value, is what keeps enableSubmit from acting.
                        pincodeInnerLookSaved = pincodeLookUp.getData();
                        if (pincodeLookUp.getData() != null) {
                            if (pincodeInnerData.getDeliveryStoresCount() > 0 && pincodeInnerData.getStorePickupCount() > 0) {
                                if (fromWhere.equalsIgnoreCase("fromEditText"))
                                    getCityAndState(pincodeValue, "enable");
                                else {
                                    myPrefs.setPincodeHome(pincodeValue);
                                    enableSubmit();
                                }


                            } else if (pincodeInnerData.getDeliveryStoresCount() > 0) {
                                if (fromWhere.equalsIgnoreCase("fromEditText"))
                                    getCityAndState(pincodeValue, "enable");
                                else {
                                    myPrefs.setPincodeHome(pincodeValue);
                                    enableSubmit();
                                }

                            } else if (pincodeInnerData.getStorePickupCount() > 0) {
                                if (fromWhere.equalsIgnoreCase("fromEditText"))
                                    getCityAndState(pincodeValue, "enable");
                                else {
                                    myPrefs.setPincodeHome(pincodeValue);
                                    enableSubmit();
                                }

                            } else {
                                // Neither delivery nor pickup: browse mode is set, the pincode is
                                // kept while city, state and selected position are cleared, Next
                                // is disabled, and the explore or cancel popup is offered.
                                isBrowseMode = true;
                                myPrefs.setPincodeHome(pincodeValue);
                                myPrefs.setCity("");
                                myPrefs.setState("");
                                myPrefs.setSelectedPos(0);
                                disableSubmit();
                                MyApplication.count = 0;
                                // setting count=0 to show pop-up when user moves to home screen if any default location is browse mode.
                                showPopUp(mContext, mContext.getResources().getString(R.string.not_servicable), myPrefs);

                            }
                        } else
                            failedCase(pincodeLookUp.getMessage().toString());

                    } else {
                        failedCase(pincodeLookUp.getMessage().toString());
                    }
                } else {
                    failedCase(mContext.getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<PincodeLookUp> call, Throwable t) {
                failedCase(mContext.getResources().getString(R.string.failure));
            }
        });
    }

    /**
     * Shows the non-serviceable popup at most once at a time; both buttons and Back reset
     * countDialog so it can show again. The context must be an Activity because "Still Explore"
     * finishes it after switching to browse delivery and clearing the warehouse code, locked
     * pincode and pin code.
     */
    public void showPopUp(final Context mContext, String message, final MyPrefs myPrefs) {
        // Builds a new dialog on every call.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(message);
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                countDialog = 0;
            }
        });
        builder.setPositiveButton("Still Explore",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        countDialog = 0;
                        // "Still Explore" switches to browse delivery, marks warehouse selection
                        // done, clears the warehouse code, locked pincode and pin code, then opens
                        // MainActivity.
                        Intent alertIntent = new Intent(mContext, MainActivity.class);
                        myPrefs.setDeliveryType("browse");
                        myPrefs.setWarehouse(true);
                        myPrefs.setWarehouseCode("");
                        myPrefs.setPincodeLocked("");
                        myPrefs.setPinCode("");
                        dialog.cancel();
                        mContext.startActivity(alertIntent);
                        ((Activity) mContext).finish();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        countDialog = 0;
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        // The dialog was just built, so isShowing is false here; countDialog is what stops a
        // second popup while one is open.
        if (!alert.isShowing() && countDialog == 0) {
            countDialog++;
            alert.show();
        }
    }

    /**
     * Every lookup failure ends here: the progress dialog closes and the generic failure text is
     * shown.
     */
    private void failedCase(String message) {
        hidePDialog();
        Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();

    }


    /**
     * Stops the address service through the stored intent. Fused location updates are removed
     * separately, in onStop.
     */
    public void removeLocationUpdates() {
        stopService(intent);
    }

    /**
     * Needs fine location permission; without it the request goes out with REQUEST_FINE_LOCATION
     * and continues in resultListener.
     */
    private void startLocationUpdate() {
        // With the permission already granted, updates start only when a network is available,
        // because the address and the lookup both need the network.
        if (PermissionHandlerUpdated.getInstance().isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (NetworkUtilities.isConnectionAvailable(WarehouseV3Activity.this))
                updatingLocation();
            else
                Toast.makeText(WarehouseV3Activity.this, R.string.internet_check, Toast.LENGTH_SHORT).show();
        } else {
            PermissionHandlerUpdated.getInstance().requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, ConfigAPI.REQUEST_FINE_LOCATION, resultListener);
        }
    }

    /**
     * Shows progress and asks for the address. If no location is known 300 ms later, getAddress
     * starts fused updates and reads the last known location.
     */
    private void updatingLocation() {
        mAddressRequested = true;
        updateUIWidgets();
        fetchAddressButtonHandler();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLastLocation == null) {
                    getAddress();
                }
            }
        }, 300);
    }

    private void updateLocation() {
        // Needs Play services and GPS hardware. With GPS off, the option is unchecked and the
        // settings dialog is offered, and accepting it returns through onActivityResult.
        if (AppUtils.isGooglePlayServicesAvailable(this) && AppUtils.hasGPSDevice(this)) {
            if (AppUtils.isGPSOn(this)) {
                startLocationUpdate();
            } else {
                radioUseMy.setChecked(false);
                enableLoc();
                currentLoc.setVisibility(View.GONE);
            }
        } else {
            radioUseMy.setChecked(false);
            currentLoc.setVisibility(View.GONE);
        }
    }

    private void onLocationChanged(Location location) {
        Logger.error("onLocationChanged", "onLocationChanged " + location);
        // Fixes count only before the first address result and only while Next is disabled, so a
        // screen that already has a usable pincode is not overwritten by later updates.
        if (locationCount == 0) {
            if (!nextButton.isEnabled()) {
                mLastLocation = location;
                if (mLastLocation != null) {
                    startIntentService();
                    return;
                }

                // No location yet: remember the request and keep showing progress.
                mAddressRequested = true;
                updateUIWidgets();
            }
        }


    }

    @SuppressWarnings("MissingPermission")
    private void getAddress() {
        try {
            // Starts continuous updates and also reads the last known location. Whichever gives a
            // location first lets the address service start.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location == null) {
                                // No last location and no earlier fix: the progress dialog is
                                // closed and the option unchecked so the user can pick another
                                // route.
                                if (mLastLocation == null) {
                                    hidePDialog();
                                    radioUseMy.setChecked(false);
                                }
                                return;
                            }
                            mLastLocation = location;

                            // Determine whether a Geocoder is available.
                            if (!Geocoder.isPresent()) {
                                showToast("Geocoder not available");
                                return;
                            }

                            // If an address was requested before the location was known,
                            // start the intent service now.
                            if (mAddressRequested) {
                                startIntentService();
                            }
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (mLastLocation == null) {
                                hidePDialog();
                                radioUseMy.setChecked(false);
                            }
                        }
                    });
        } catch (SecurityException ex) {
        }
    }

    /**
     * Shows a toast with the given text.
     */
    private void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    private void startIntentService() {
        // Passes the result receiver and the current location to FetchAddressIntentService, and
        // keeps the intent so the service can be stopped later.
        intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra(Constants.RECEIVER, mResultReceiver);
        intent.putExtra(Constants.LOCATION_DATA_EXTRA, mLastLocation);
        startService(intent);
    }

    private void disabledChecked() {
        // The location permission was denied: reset the current location option.
        mAddressRequested = false;
        updateUIWidgets();
        radioUseMy.setChecked(false);
        currentLoc.setVisibility(View.GONE);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough; with neither, or with the current location
        // option not chosen, no updates are requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!radioUseMy.isChecked()) {
            return;
        }
        // Updates arrive on the current thread's looper through mLocationCallback, the same path
        // used by getAddress.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is reconnected right away.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        Logger.error("WareHouseV3Activity", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }


    /**
     * Runs for both checking and unchecking radioUseMy. Calling setChecked(false) on a button that
     * is already unchecked does not fire this again, so the unchecks below do not loop.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        if (AppUtils.isGooglePlayServicesAvailable(this) && AppUtils.hasGPSDevice(this)) {
            if (AppUtils.isGPSOn(this)) {
                // Choosing the current location clears the typed pincode and the spinners and
                // resets locationCount, so the next fix is geocoded and published.
                if (radioUseMy.isChecked()) {
                    clearEdit();
                    clearSpinner();
                    locationCount = 0;
                    startLocationUpdate();
                } else {
                    radioUseMy.setChecked(false);
                    currentLoc.setVisibility(View.GONE);
                }
            } else {
                locationCount = 0;
                radioUseMy.setChecked(false);
                currentLoc.setVisibility(View.GONE);
                enableLoc();
            }
        } else {
            radioUseMy.setChecked(false);
            currentLoc.setVisibility(View.GONE);
            // Without Play services or GPS hardware, the option is reset and the user is asked to
            // update.
            AppUtils.askUserToUpdate(this);
        }
    }

    /**
     * Runs on the handler passed in onCreate and updates this activity's address, city, state and
     * postal fields from each result.
     */
    private class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Receives data sent from FetchAddressIntentService and updates this activity.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // The address string
            // or an error message sent from the intent service.
            mAddressOutput = resultData.getString(Constants.RESULT_DATA_KEY);
            // Every literal "null" is removed from the address text. For example, "12 Main St,
            // null, Pune" becomes "12 Main St, , Pune".
            if (mAddressOutput.contains("null")) {
                mAddressOutput = mAddressOutput.replaceAll("null", "");
            }

            // These fields are overwritten by every result, including failures and those after the
            // first, even though only the first success is published.
            city = resultData.getString(Constants.RESULT_DATA_KEY_CITY);
            state = resultData.getString(Constants.RESULT_DATA_KEY_STATE);
            postalCode = resultData.getString(Constants.RESULT_DATA_KEY_POSTAL);


            // Publish the first address found and store its city, state and pincode.
            if (resultCode == Constants.SUCCESS_RESULT) {
                // Only the first successful result posts the event and stores city, state and
                // pincode; locationCount then blocks repeats until the option is chosen again.
                if (locationCount == 0) {
                    locationCount = locationCount + 1;
                    EventBus.getDefault().post(new IntentResultEvent(mAddressOutput, postalCode));
                    myPrefs.setCity(city);
                    myPrefs.setState(state);
                    myPrefs.setPincodeHome(postalCode);
                }
            }

            // Reset and stop showing the progress dialog.
            mAddressRequested = false;
            updateUIWidgets();
        }
    }

    private void useMyPincodeCall() {
        // Looks up the geocoded postal code as a "userCurrentLocation" lookup; an empty or null
        // code only logs.
        if (postalCode != null && !postalCode.equalsIgnoreCase("")) {
            pincodeInnerLookSaved = null;
            pincodeLookUp(postalCode, "userCurrentLocation");
        } else {
            Logger.error("Pincode", "Current Android APK");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here leads to onConnected, which requests updates only when permission is
        // granted and the current location option is chosen.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        // Fused updates are removed on every stop, whichever path started them.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    @Override
    public void onBackPressed() {
        // A second Back press within 2000 ms of the first leaves the screen; otherwise the toast
        // asks for another press.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


}
