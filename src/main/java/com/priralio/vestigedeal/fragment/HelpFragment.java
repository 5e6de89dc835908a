/*
 * Builds the help screen: links to policy, FAQ, terms, contact, enquiry and wish screens, contact
 * actions (email, chat app, dialer), a state picker that loads states and then the stores for the
 * chosen state, a location spinner driven by the saved delivery type, and a search toolbar.
 * onCreate turns on options-menu handling, onCreateView inflates and wires the view once and
 * caches it, and onViewCreated then sets up the search toolbar. The fields stateSelected and
 * isTollFree carry a choice from one listener to a later callback. MyApplication statics hand
 * search and store results to the next fragments. Changing location rewrites MyPrefs and then
 * either relaunches into WarehouseV3Activity or empties the back stack.
 */
package com.priralio.vestigedeal.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.myaccount.wish.MakeWishFragment;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.permissionhelpers.PermissionHandlerUpdated;
import com.priralio.vestigedeal.helper.permissionhelpers.PermissionsResultListener;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.helpstate.StateListModel;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.NothingSelectedSpinnerAdapter;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utility.SearchQueryApi;
import com.priralio.vestigedeal.utils.AppUtils;
import com.priralio.vestigedeal.utils.ConfigAPI;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerAdapterHomeDelivery;
import com.priralio.vestigedeal.warehouse.adapter.SpinnerHomePageAdapter;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;
import com.priralio.vestigedeal.warehouse.model.StateList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnTaskCompleted so SearchQueryApi can report back through onSuccess and onError.
 * Implements AdapterCallback so the cart-clearing dialog can call onMethodCallback on this same
 * fragment.
 */
public class HelpFragment extends Fragment implements OnTaskCompleted, AdapterCallback {
    TextView bulk_email, title, whatsappNumber, stateText;
    Context mContext;
    MyPrefs myPrefs;
    Spinner locationSpinner, stateSpinner;
    ClickListenerView clickListenerView;
    LinearLayout lay_returnPolicies, lay_bv_pv, lay_make_a_wish, lay_submit_enquiry, lay_fAQ, writeUsLayout,
            bulkEmailLayout, tollFreeLayout, watsappLayout;
    RelativeLayout stateSpinnerLayout;
    /**
     * Spinner position last applied. The store-pickup text-row branch compares a tapped position
     * against it to skip re-selecting the same store.
     */
    int iCurrentSelection;
    SpinnerHomePageAdapter spinnerArrayAdapter;
    DataBaseCurdOperation dataBaseCurdOperation;
    ImageView locationImage, logo;
    Button submitButton;
    /**
     * Cached root view. Once it is set, later onCreateView calls return it instead of inflating
     * and wiring everything again.
     */
    private View view;
    Toolbar toolbar, searchToolbar;
    SpinnerAdapterHomeDelivery spinnerAdapterHomeDelivery;
    /**
     * Stays empty until the user picks a state in stateSpinner. Submit is disabled while it is
     * empty, and the submit listener checks it again before requesting stores.
     */
    String stateSelected = "";
    /**
     * Set to true before the CALL_PHONE permission request. The permission callback gets no
     * argument of its own, so resultListener reads this field to know which number to offer.
     */
    boolean isTollFree = false;
    NetworkServices networkServices;
    ProgressBar progressBar;

    /**
     * Assigned to this fragment in adapterInit. cartInfoClearAlert uses it to report the emptied
     * cart count.
     */
    AdapterCallback mAdapterCallback;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchToolbar = view.findViewById(R.id.searchtoolbar);

        setSearchToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Everything inside this block runs only for the first inflation. The code after the block
        // (services, location spinner, state and submit listeners) runs again on every call.
        if (view == null) {
            mContext = getActivity();
            // Called before any listener can fire, so mAdapterCallback is ready before the cart
            // dialog can use it.
            adapterInit();
            view = inflater.inflate(R.layout.fragment_help, container, false);
            // Setting this toolbar as the support action bar lets the activity's options-menu
            // callbacks, including onOptionsItemSelected below, act on it.
            toolbar = (Toolbar) view.findViewById(R.id.tool_bar_help);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

            //To hide bottom bar sheet
            if (MainActivity.bottomBarsheet != null)
                MainActivity.bottomBarsheet.setVisibility(View.GONE);

            title = (TextView) view.findViewById(R.id.main_title);
            title.setText("Help");

            toolbar.setNavigationIcon(R.drawable.logo);
            // myPrefs is assigned further down this block. A tap can only happen after
            // onCreateView returns, so the field is set by then.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the position that is already stored and then pops the whole back
                    // stack. The logo works as a "go to root" button.
                    backPressCode(myPrefs.getSelectedPos());
                }
            });

            bulk_email = (TextView) view.findViewById(R.id.bulk_email);
            stateSpinner = view.findViewById(R.id.stateSpinner);
            stateSpinnerLayout = view.findViewById(R.id.stateSpinnerLayout);
            stateText = view.findViewById(R.id.stateText);
            submitButton = view.findViewById(R.id.submitButton);
            // Must be created before locationSpinnerCode runs after this block, because that
            // method reads the delivery type, state, city and selected position from it.
            myPrefs = new MyPrefs(getActivity());
            dataBaseCurdOperation = new DataBaseCurdOperation(getContext());
            writeUsLayout = view.findViewById(R.id.writeUsLayout);
            bulkEmailLayout = view.findViewById(R.id.bulkEmailLayout);
            tollFreeLayout = view.findViewById(R.id.tollFreeLayout);
            watsappLayout = view.findViewById(R.id.watsappLayout);
            whatsappNumber = view.findViewById(R.id.whatsappNumber);
            // The number is shown underlined so the row looks like a link. The tap handler is on
            // watsappLayout, not on this text.
            SpannableString ss1 = new SpannableString("9800000000");
            ss1.setSpan(new UnderlineSpan(), 0, ss1.length(), 0);
            whatsappNumber.setText(ss1);
            progressBar = view.findViewById(R.id.progressBar);
            // MULTIPLY with gray tints the indeterminate progress drawable without replacing it.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY,
                    android.graphics.PorterDuff.Mode.MULTIPLY);
            writeUsLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MyApplication.getInstance().trackEvent("E-mail", "Clicked", "Help Page", myPrefs.getDistributor_Id());
                    // false picks the general support recipient in sendEmail. The bulk-email link
                    // below passes true for the other recipient.
                    sendEmail(false);
                }
            });
            bulk_email.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MyApplication.getInstance().trackEvent("E-mail", "Clicked", "Help Page", myPrefs.getDistributor_Id());
                    sendEmail(true);

                }
            });
            watsappLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Always passes false here, so the first number in openWhatsApp is the one
                    // used from this row.
                    openWhatsApp(false);
                }
            });
            tollFreeLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Set before the permission check because the asynchronous permission path
                    // reads the field rather than this call's argument.
                    isTollFree = true;
                    MyApplication.getInstance().trackEvent("Call", "Clicked", "Help Page", myPrefs.getDistributor_Id());
                    permissionAndroidCall(isTollFree);
                }
            });

            locationImage = view.findViewById(R.id.locationImage);

            lay_returnPolicies = (LinearLayout) view.findViewById(R.id.lay_returnPolicies);
            lay_returnPolicies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // Looks for a fragment under the terms-and-conditions id. Only when none is
                    // found is a new ReturnPolicy added in place of the container content, with a
                    // back-stack entry so Back returns to help. If one is found, the tap does
                    // nothing.
                    ReturnPolicy pointReceivedFragment = (ReturnPolicy) fragmentManager.findFragmentById(R.id.fragment_termsAndConditions);
                    if (pointReceivedFragment == null) {
                        pointReceivedFragment = new ReturnPolicy();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, pointReceivedFragment)
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });

            lay_bv_pv = (LinearLayout) view.findViewById(R.id.lay_bv_pv);
            lay_bv_pv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // Same find-or-create pattern as the return-policy row: a new BvPvPolicy is
                    // shown only if nothing is registered under that id.
                    BvPvPolicy pointReceivedFragment = (BvPvPolicy) fragmentManager.findFragmentById(R.id.fragment_termsAndConditions);
                    if (pointReceivedFragment == null) {
                        pointReceivedFragment = new BvPvPolicy();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, pointReceivedFragment)
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });

            lay_submit_enquiry = (LinearLayout) view.findViewById(R.id.lay_submit_enquiry);
            lay_submit_enquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // The lookup uses the enquiry fragment's own id. The transaction runs only
                    // when that lookup returns null.
                    SubmitEnquiryFragment pointReceivedFragment = (SubmitEnquiryFragment) fragmentManager.findFragmentById(R.id.fragment_help_submit_enquiry);
                    if (pointReceivedFragment == null) {
                        pointReceivedFragment = new SubmitEnquiryFragment();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, pointReceivedFragment)
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });

            lay_make_a_wish = (LinearLayout) view.findViewById(R.id.lay_make_a_wish);
            lay_make_a_wish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // Same find-or-create pattern, keyed on the wish fragment id.
                    MakeWishFragment makeWish = (MakeWishFragment) fragmentManager.findFragmentById(R.id.fragment_wish);
                    if (makeWish == null) {
                        makeWish = new MakeWishFragment();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, makeWish)
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });

            lay_fAQ = (LinearLayout) view.findViewById(R.id.lay_fAQ);
            lay_fAQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // Unlike the rows above, the transaction here always runs. An existing
                    // fragment found under the id is reused, and otherwise a fresh FAQFragment is
                    // used.
                    FAQFragment faqFragment = (FAQFragment) fragmentManager.findFragmentById(R.id.fragment_termsAndConditions);
                    if (faqFragment == null) {
                        faqFragment = new FAQFragment();
                    }

                    fragmentManager.beginTransaction().replace(R.id.container, faqFragment).addToBackStack(null)
                            .commit();
                }
            });

            view.findViewById(R.id.lay_terms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always creates a new TermsAndConditions instance and pushes it onto the back
                    // stack.
                    getFragmentManager().beginTransaction().replace(R.id.container, new TermsAndConditions()).addToBackStack(null).commit();
                }
            });
            view.findViewById(R.id.lay_contact_us).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always a fresh ContactUs instance, added with a back-stack entry.
                    getFragmentManager().beginTransaction().replace(R.id.container, new ContactUs()).addToBackStack(null).commit();
                }
            });
        }
        // Created on each onCreateView call, so the state and store requests below use the service
        // built for the current view.
        networkServices = ServiceManager.createService(NetworkServices.class);
        // Re-run on every onCreateView so the spinner shows the delivery type and position
        // currently in MyPrefs, even when the cached view is reused.
        locationSpinnerCode(view);
        // Keeps submit disabled with the disabled background until a state is picked. The spinner
        // listener in stateListResponse re-enables it.
        if (stateSelected!=null&&stateSelected.equalsIgnoreCase("")){
            submitButton.setEnabled(false);
            submitButton.setTextColor(mContext.getResources().getColor(R.color.white));
            submitButton.setBackground(mContext.getResources().getDrawable(R.drawable.disabled_button));
        }
        stateText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The state list is fetched only when a tap happens and a connection exists. The
                // progress bar stays visible until one of the stateAPIhits callbacks hides it.
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    progressBar.setVisibility(View.VISIBLE);
                    stateAPIhits();
                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
            }
        });
        submitButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The state is checked again even though the button starts disabled. Each
                    // early exit hides the progress bar it just showed.
                    if (stateSelected!=null&&!stateSelected.equalsIgnoreCase("")) {
                        getAllStores(stateSelected);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Please select state", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }

    /**
     * Asynchronous Retrofit call. Both callbacks hide the progress bar first. A non-2xx response
     * and a transport failure both end in the same failure toast.
     */
    private void stateAPIhits() {
        networkServices.stateList().enqueue(new Callback<StateList>() {
            @Override
            public void onResponse(Call<StateList> call, Response<StateList> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    stateListResponse(response.body());
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StateList> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The states are wrapped in NothingSelectedSpinnerAdapter so the spinner first shows a
     * placeholder row instead of the first state. stateText is then hidden and the dropdown is
     * opened at once with performClick, so one tap on the label goes straight to the list.
     */
    private void stateListResponse(StateList stateList) {
        ArrayList<String> stateListData = stateList.getData();

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> stateListAdapter = new ArrayAdapter(mContext, R.layout.spinner_item_help, stateListData);
        stateSpinner.setAdapter(new NothingSelectedSpinnerAdapter(stateListAdapter, R.layout.view_spinner_help, mContext));

        // Specify the layout to use when the list of choices appears
        stateListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateText.setVisibility(View.GONE);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first onItemSelected after the listener is attached only flips this flag, so the
            // automatic callback that follows setting the adapter does not count as a choice.
            // Example: the adapter is set and the callback fires, which is skipped; the user then
            // taps state S, so stateSelected becomes S and submit is enabled.
            boolean isManual = false;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isManual) {
                    isManual = true;
                } else {
                    // getItemAtPosition goes through the placeholder wrapper, and the item's
                    // toString() is stored as the state name sent later to getAllStores.
                    stateSelected=parent.getItemAtPosition(position).toString();
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    submitButton.setBackground(mContext.getResources().getDrawable(R.drawable.button_addtocart));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }});
        stateSpinner.performClick();
        stateSpinner.setSelection(-1);

    }

    /**
     * Sends the state name under the "state" key. On a "success" status with a non-empty list, the
     * list and the state name are stored in MyApplication statics and VBDStoresFragment is shown.
     * The code only shows that fragment opening; reading those statics happens outside it. An
     * empty list or any other status shows the server's message.
     */
    private void getAllStores(String stateName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("state", stateName);
        networkServices.getAllStores(params).enqueue(new Callback<StateListModel>() {
            @Override
            public void onResponse(Call<StateListModel> call, Response<StateListModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    StateListModel model=response.body();
                    if(model.getStatus().equalsIgnoreCase("success")) {
                        if(model.getData()!=null&&model.getData().size()>0) {
                            // After these lines the static holds the response's list object
                            // itself, and statesSelected records which state it belongs to.
                            MyApplication.storeListingState = new ArrayList<>();
                            MyApplication.storeListingState.clear();
                            MyApplication.statesSelected=stateName;
                            MyApplication.storeListingState = model.getData();
                            FragmentActivity activity = getActivity();
                            // getActivity() is null if the response arrives after the fragment has
                            // been detached. In that case the statics are still written, but no
                            // navigation happens.
                            FragmentManager fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
                            if (fragmentManager != null) {
                                VBDStoresFragment storeFragment = (VBDStoresFragment) fragmentManager.findFragmentById(R.id.fragment_vbd_store);
                                if (storeFragment == null) {
                                    storeFragment = new VBDStoresFragment();
                                }
                                // Runs whether the store fragment was found or newly made, so an
                                // existing instance is moved back into the container.
                                fragmentManager.beginTransaction().replace(R.id.container, storeFragment).addToBackStack(null)
                                        .commit();
                            }
                        }else{
                            Toast.makeText(mContext, model.getMessage().toString(), Toast.LENGTH_SHORT).show();

                        }
                    }else{
                        Toast.makeText(mContext, model.getMessage().toString(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StateListModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Stores the position first and then pops back to the first back-stack entry with
     * POP_BACK_STACK_INCLUSIVE, which removes every entry. With an empty stack only the preference
     * write happens.
     */
    private void backPressCode(int selectedPos) {
        myPrefs.setSelectedPos(selectedPos);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void locationSpinnerCode(View view) {
        locationSpinner = (Spinner) view.findViewById(R.id.locationList);
        // clickListenerView must exist before the adapters below are built, because each adapter
        // receives it to report row taps.
        clickListener();

        // "storepickup" lists the stores from the local database. "delivery" and "browse" list two
        // rows: the current address label and the "change" string. Any other value leaves the
        // spinner without a new adapter.
        if (myPrefs.getDeliveryType().equalsIgnoreCase("storepickup")) {

            spinnerArrayAdapter = new SpinnerHomePageAdapter(getContext(), dataBaseCurdOperation.getStoreList(), clickListenerView);
            locationSpinner.setAdapter(spinnerArrayAdapter);
        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("delivery")) {
            ArrayList<String> spinnerArray = new ArrayList<String>();
            // The full label is built only when both state and city are non-empty. Example:
            // pincode P, city C, state S gives "P, C, S". If either is empty, only the pincode is
            // shown.
            if (!myPrefs.getState().equalsIgnoreCase("")&&!myPrefs.getCity().equalsIgnoreCase("")) {
                spinnerArray.add(myPrefs.getPincodeHome()+", "+myPrefs.getCity()+", "+myPrefs.getState());
            }else{
                spinnerArray.add(myPrefs.getPincodeHome());
            }
            spinnerArray.add(getActivity().getResources().getString(R.string.change));

            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(mContext, spinnerArray, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);

        } else if (myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
            ArrayList<String> spinnerArray = new ArrayList<String>();
            if (!myPrefs.getState().equalsIgnoreCase("")&&!myPrefs.getCity().equalsIgnoreCase("")) {
                spinnerArray.add(myPrefs.getPincodeHome()+", "+myPrefs.getCity()+", "+myPrefs.getState());
            }else{
                spinnerArray.add(myPrefs.getPincodeHome());
            }
            spinnerArray.add(getActivity().getResources().getString(R.string.change));

            spinnerAdapterHomeDelivery = new SpinnerAdapterHomeDelivery(getContext(), spinnerArray, clickListenerView);
            locationSpinner.setAdapter(spinnerAdapterHomeDelivery);
            // In browse mode the location icon is hidden. The two list rows are the same as in
            // delivery mode.
            locationImage.setVisibility(View.GONE);
        }

        // The saved position is restored first, and iCurrentSelection is read back from the
        // spinner so both agree.
        locationSpinner.setSelection(myPrefs.getSelectedPos());
        iCurrentSelection = locationSpinner.getSelectedItemPosition();
    }


    /**
     * Adapter rows report taps with the tapped view: R.id.mainLayout or R.id.textView. The branch
     * depends on that id and on the saved delivery type. When the cart holds items, a switch goes
     * through cartInfoClearAlert. Otherwise it is applied directly, either by relaunching the
     * warehouse activity or, for a store-pickup text tap, by updating the saved store and emptying
     * the back stack.
     */
    private void clickListener() {
        clickListenerView = new ClickListenerView() {
            @Override
            public void onItemClick(View view, int pos) {
                locationSpinner.performClick();
                switch (view.getId()) {
                    case R.id.mainLayout:
                        switch (myPrefs.getDeliveryType()) {
                            case "storepickup":
                                iCurrentSelection = pos;
                                // Store pickup checks only the dynamic and detail cart lists.
                                // Delivery below also checks the white-goods list.
                                if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                    cartInfoClearAlert(pos, "storepickup", "mainLayout");
                                } else {
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setSelectedPos(pos);
                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    // Finishes the host activity after starting
                                    // WarehouseV3Activity, so no code after this call should touch
                                    // the fragment's views.
                                    landToWarehouse();
                                }
                                break;
                            case "delivery":

                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size()>0) {
                                    cartInfoClearAlert(pos, "delivery", "mainLayout");
                                } else {

                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(pos);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                // Browse always asks for confirmation, even with an empty cart,
                                // and passes position 0 instead of the tapped one.
                                cartInfoClearAlert(0, myPrefs.getDeliveryType(), "mainLayout");
                                break;
                        }

                        break;
                    case R.id.textView:
                        String delivery_type = myPrefs.getDeliveryType();
                        switch (delivery_type) {
                            case "storepickup":
                                // Tapping the store that is already selected does nothing, because
                                // pos equals the last applied position.
                                if (iCurrentSelection != pos) {
                                    if (CartInfoCollection.getCartItemDynamic().size() > 0 || CartInfoCollection.getCartInfoDetailsList().size() > 0) {
                                        cartInfoClearAlert(pos, "storepickup", "textView");
                                    } else {
                                        // The chosen store replaces the saved customer address. It
                                        // is marked selected by id, and its zip code and warehouse
                                        // code become the active pin code and warehouse code.
                                        dataBaseCurdOperation.deleteCustomerAddressList();
                                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(pos), myPrefs);
                                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(pos).getId(), "true");
                                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(pos).getZipcode());
                                        myPrefs.setDeliveryType("storepickup");
                                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(pos).getWarehouseCode());
                                        myPrefs.setSelectedPos(pos);
                                        locationSpinner.setSelection(myPrefs.getSelectedPos());
                                        iCurrentSelection = pos;
                                        // Here the change is applied in place and the back stack
                                        // is emptied. The activity is not relaunched.
                                        backPressCode(pos);
                                    }
                                }
                                break;
                            case "delivery":
                                if (CartInfoCollection.getCartInfoDetailsList().size() > 0 || CartInfoCollection.getCartInfoDetailsListWhiteGoods().size() > 0 || CartInfoCollection.getCartItemDynamic().size()>0) {
                                    cartInfoClearAlert(pos, "delivery", "textView");
                                } else {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(pos);
                                    landToWarehouse();
                                }
                                break;
                            case "browse":
                                cartInfoClearAlert(pos, "browse", "textView");
                                break;
                        }
                        break;
                }
            }
        };
    }

    /**
     * Shows a confirmation before switching location while the cart has items. The second
     * setCancelable(false) wins, so the dialog closes only through its buttons. Cancel changes
     * nothing. OK applies the switch chosen by Type and showDialog, both compared
     * case-insensitively, so "textView" matches the "textview" test below.
     */
    private void cartInfoClearAlert(int pos, String Type, String showDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(R.string.cart_empty)
                .setCancelable(true).setCancelable(false)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Same steps as the direct store switch in clickListener, plus
                                // emptying both cart lists. The count passed on is then 0 + 0 = 0,
                                // which in onMethodCallback (flag >= 0) refreshes the options
                                // menu.
                                if (Type.equalsIgnoreCase("storepickup") && showDialog.equalsIgnoreCase("textview")) {
                                    dataBaseCurdOperation.deleteCustomerAddressList();
                                    dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(pos), myPrefs);
                                    dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(pos).getId(), "true");
                                    myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(pos).getZipcode());
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(pos).getWarehouseCode());
                                    myPrefs.setSelectedPos(pos);
                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    iCurrentSelection = pos;
                                    CartInfoCollection.getCartItemDynamic().clear();
                                    CartInfoCollection.getCartInfoDetailsList().clear();
                                    mAdapterCallback.onMethodCallback(CartInfoCollection.getCartInfoDetailsList().size() + CartInfoCollection.getCartItemDynamic().size(), "storePickUp");

                                    backPressCode(pos);
                                } else if (Type.equalsIgnoreCase("storepickup") && showDialog.equalsIgnoreCase("mainLayout")) {
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setDeliveryType("storepickup");
                                    myPrefs.setSelectedPos(pos);
                                    locationSpinner.setSelection(myPrefs.getSelectedPos());
                                    landToWarehouse();
                                } else if (Type.equalsIgnoreCase("browse")) {
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setPinCode("");
                                    myPrefs.setDeliveryType("browse");
                                    myPrefs.setWarehouseCode("");
                                    myPrefs.setSelectedPos(pos);
                                    landToWarehouse();
                                } else if (Type.equalsIgnoreCase("delivery")) {
                                    myPrefs.setDeliveryType("delivery");
                                    myPrefs.setWarehouse(false);
                                    myPrefs.setSelectedPos(pos);
                                    landToWarehouse();
                                }

                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Clears the locked pincode and the warehouse flag, then starts WarehouseV3Activity and
     * finishes the host activity. Back will not return to this screen. It needs the fragment to be
     * attached, because it calls getActivity().
     */
    private void landToWarehouse() {
        Intent intent = new Intent(getContext(), WarehouseV3Activity.class);
        myPrefs.setPincodeLocked("");
        myPrefs.setWarehouse(false);

        startActivity(intent);
        getActivity().finish();
    }

    /**
     * secondtry picks which of the two numbers is used. The chat is opened by naming the app's
     * conversation activity directly and passing a "jid" extra: the number with separators removed
     * by stripSeparators, followed by the messaging domain.
     */
    private void openWhatsApp(boolean secondtry) {
        String smsNumber = "919800000000";
        if (secondtry) {
            smsNumber = "01100000000";
        }

        if (whatsappInstalledOrNot("com.whatsapp")) {
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(smsNumber) + "@s.whatsapp.net");
            startActivity(sendIntent);
        } else {

            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is the only signal used for "not installed".
     */
    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager pm = mContext.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void setSearchToolbar() {
        if (searchToolbar != null) {
            // The menu is cleared before inflating, so calling this again does not duplicate the
            // search item.
            searchToolbar.getMenu().clear();
            searchToolbar.inflateMenu(R.menu.menu_search);
            searchMenu = searchToolbar.getMenu();
            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The last circleReveal argument mirrors the fallback: false on paths
                        // where older versions set GONE, true where they set VISIBLE.
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else
                        searchToolbar.setVisibility(View.GONE);
                }
            });

            searchMenuItem = searchMenu.findItem(R.id.action_search);

            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Returning true lets the action view expand. The collapse handler below also
                    // returns true after hiding the toolbar.
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else
                        searchToolbar.setVisibility(View.GONE);
                    return true;
                }
            });

            // Runs only after searchMenu is assigned above, because initSearchView reads the
            // action view from it.
            initSearchView();
        } else {
            // Without the search toolbar in the layout, searchMenu and searchMenuItem stay null
            // and no search view is set up.
            Logger.debug("toolbar", "setSearchtollbar: NULL");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onOptionsItemSelected would not receive menu taps.
        setHasOptionsMenu(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Shows the search toolbar and expands its action view, so the field opens ready for
        // input. Other ids go to the default handling.
        if (id == R.id.action_search) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AppUtils.circleReveal(mContext, searchToolbar, 1, true, true);
            } else
                searchToolbar.setVisibility(View.VISIBLE);
            searchMenuItem.expandActionView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These four fields are filled by setSearchToolbar and initSearchView and stay null until
     * those run.
     */
    EditText txtSearch;
    Menu searchMenu;
    MenuItem searchMenuItem;
    SearchView searchView;

    public void initSearchView() {
        searchView = (SearchView) searchMenu.findItem(R.id.action_search).getActionView();

        // Enable/Disable Submit button in the keyboard
        searchView.setSubmitButtonEnabled(false);

        // Change search close button image
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // The close button and the text field are found by the support library's internal ids
        // inside the SearchView.
        closeButton.setImageResource(R.drawable.ic_close_main);

        // set hint and the text colors
        txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));

        txtSearch.setHint("Search for brands & products...");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextSize(12);
        txtSearch.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // Reaches the private TextView field that holds the cursor drawable resource to set a
            // custom cursor. If the field cannot be found or set, the exception is printed and the
            // default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor); //Sets a custom cursor drawable on the search text
        } catch (Exception e) {
            e.printStackTrace();
        }


        // perform set on query text listener event
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is saved even when it is empty. Only a non-empty query goes on to
                // callSearch and closes the toolbar.
                MyApplication.lastQuery = query;
                if (!query.equalsIgnoreCase("")) {
                    callSearch(query);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppUtils.circleReveal(mContext, searchToolbar, 1, true, false);
                    } else
                        searchToolbar.setVisibility(View.GONE);
                    searchView.clearFocus();
                } else {
                    Toast.makeText(mContext, "Please Enter Brand Or Category You Want To Search", Toast.LENGTH_SHORT).show();

                }
                // Returning true marks the submit as handled, so the SearchView performs no
                // default action.
                return true;
            }

            public void callSearch(String query) {
                // At least three characters are needed. Example: "ab" gives the three_length
                // toast; "abc" goes on when a connection exists.
                if (query.length() >= 3) {
                    if (NetworkUtilities.isConnectionAvailable(mContext)) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Resets the shared sort and filter state so results from this search
                        // start unsorted and unfiltered, and marks the source as a search rather
                        // than a category.
                        MyApplication.sortCheckedValueNon = -1;
                        MyApplication.sortingBasisNon = "";
                        if (!MyApplication.filterDataNon.isEmpty())
                            MyApplication.filterDataNon.clear();
                        MyApplication.fromCategory = false;
                        if (!MyApplication.sortDataArrayListNon.isEmpty())
                            MyApplication.sortDataArrayListNon.clear();
                        if (!MyApplication.filterDataHashMapNon.isEmpty())
                            MyApplication.filterDataHashMapNon.clear();
                        // This fragment is the listener, so the result arrives later in onSuccess
                        // or onError, which hide the progress bar shown above.
                        SearchQueryApi searchQueryApi = new SearchQueryApi(mContext, HelpFragment.this);
                        searchQueryApi.searchQueryAPI(query);
                        MyApplication.isWhichCategory = "search";
                        MyApplication.lastQuery = query;
                        txtSearch.setText("");
                    } else {
                        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true with no other work means nothing happens while the text is being
                // typed.
                return true;
            }

        });
    }

    /**
     * Warns about data charges before dialing. It cannot be dismissed outside its buttons. OK
     * passes isTollFree on to makeCall, and Cancel only closes the dialog.
     */
    private void alertCall(final boolean isTollFree) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.VestigeProgress);
        // set dialog message
        alertDialogBuilder
                .setMessage(R.string.datacharges)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                makeCall(isTollFree);
                                dialog.dismiss();
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.dismiss();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * With CALL_PHONE already granted the warning shows at once. Otherwise it shows after the
     * answer, through resultListener, granted or not, since ACTION_DIAL needs no permission.
     */
    private void permissionAndroidCall(boolean isTollFree) {
        if (PermissionHandlerUpdated.getInstance().isPermissionGranted(getActivity(), Manifest.permission.CALL_PHONE)) {
            alertCall(isTollFree);
        } else {
            PermissionHandlerUpdated.getInstance().requestPermission(getActivity(), Manifest.permission.CALL_PHONE, ConfigAPI.REQUEST_CALL_PHONE, resultListener);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user. isTollfree chooses between the two numbers.
     */
    private void makeCall(boolean isTollfree) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (isTollfree) {
            intent.setData(Uri.parse("tel:18000000000"));
        } else {
            intent.setData(Uri.parse("tel:01100000000"));
        }

        startActivity(intent);
    }

    /**
     * Builds a plain-text send intent whose recipient depends on the flag. Among the activities
     * that can handle it, the last one whose package ends in ".gm" or whose activity name contains
     * "gmail" is targeted directly. If none match, the system resolves the intent as usual. Any
     * exception, for example no handler at all, ends in the "G-Mail Not Found" toast.
     */
    private void sendEmail(boolean isSendEmaiId) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            if (isSendEmaiId) {
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"b2b@shop.example"});
            } else {
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@shop.example"});
            }
            emailIntent.setType("text/plain");
            List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            if (best != null)
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(emailIntent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "G-Mail Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).changeBottomBarIconFocus(4);
        MyApplication.getInstance().trackScreenView("Help Page");

        //To hide bottom bar sheet
        if (MainActivity.bottomBarsheet != null)
            MainActivity.bottomBarsheet.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass. The phone-call flow is handled through resultListener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * The request code has to match the code passed in permissionAndroidCall. Any other code is
     * ignored here.
     */
    PermissionsResultListener resultListener = new PermissionsResultListener() {
        @Override
        public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
            // For this request code the data-charge warning is shown whether permission was
            // granted or not.
            if (requestCode == ConfigAPI.REQUEST_CALL_PHONE) {
                alertCall(isTollFree);
            }
        }

        @Override
        public void onPermissionDeny(int requestCode) {
        }

        @Override
        public void shouldShowPermissionRequestReason(int requestCode) {
            if (requestCode == ConfigAPI.REQUEST_CALL_PHONE) {
                // When a reason should be shown, the request is repeated through
                // requestPermissionAfterShowReason with the same listener, so the final answer
                // still reaches onPermissionResult.
                PermissionHandlerUpdated.getInstance().requestPermissionAfterShowReason(getActivity(), Manifest.permission.CALL_PHONE, ConfigAPI.REQUEST_CALL_PHONE, resultListener);
            }
        }
    };

    /**
     * Points mAdapterCallback at this fragment, so cart-count updates from cartInfoClearAlert are
     * handled by onMethodCallback below.
     */
    private void adapterInit() {
        try {
            mAdapterCallback = this;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
        // DealFragment opens only when both result lists exist and the search list has at least
        // one entry. Otherwise the failure toast is shown. The cast of mContext to
        // FragmentActivity holds because mContext was taken from getActivity().
        if ((MyApplication.productSearchMainList != null) && (MyApplication.productSearchList != null) && (MyApplication.productSearchList.size() > 0)) {

            DealFragment dealFragment = DealFragment.newInstance(MyApplication.productSearchMainList, true);
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.container, dealFragment).addToBackStack(null).commit();

        } else {
            Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onError(String Msg) {
        // Hides the progress bar that callSearch showed before reporting the message.
        progressBar.setVisibility(View.GONE);

        Toast.makeText(mContext, "" + Msg.toString(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onMethodCallback(int flag, String method) {

        // Any count of zero or more invalidates the options menu so it is rebuilt. A flag of -1
        // opens CartActivity with an extra chosen by method: "Nfmcg" and "storePickUp" both set
        // "buy_now". An unknown method opens the cart with no extra, and negative flags other than
        // -1 are ignored.
        if (flag >= 0) {
            getActivity().invalidateOptionsMenu();
        } else if (flag == -1) {
            Intent cart = new Intent(getContext(), CartActivity.class);
            if (method.equalsIgnoreCase("Whitegoods")) {
                cart.putExtra("buy_now_whitegoods", "1");
            } else if (method.equalsIgnoreCase("Nfmcg")) {
                cart.putExtra("buy_now", "1");
            } else if (method.equalsIgnoreCase("Fmcg")) {
                cart.putExtra("buy_now_dynamic", "1");
            } else if (method.equalsIgnoreCase("storePickUp")) {
                cart.putExtra("buy_now", "1");
            }
            startActivity(cart);

        }

    }
}
