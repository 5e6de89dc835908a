/*
 * Shows the customer's profile details and store credit balance, with the address book embedded
 * below them. onCreateView fills the name from MyPrefs and the phone, email and distributor fields
 * from MyApplication. It starts getCreditBalance when a connection is available and places a
 * MyAccountAddress child fragment in R.id.address_container. getCreditBalance fetches the balance
 * for MyApplication.customerID and writes it as bold red HTML into txt_credit_balance. onResume
 * records a screen view with the application's tracker.
 */
package com.priralio.vestigedeal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileFragment extends Fragment {

    /**
     * txt_credit_balance is written only by the credit request's success callback.
     */
    TextView name, email, phone, distributor, txt_credit_balance;
    MyPrefs myPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_profile_fragment, container, false);
        // Supplies the first and last name shown below.
        myPrefs = new MyPrefs(getContext());

        name = (TextView) view.findViewById(R.id.name);
        phone = (TextView) view.findViewById(R.id.phone);
        email = (TextView) view.findViewById(R.id.email);
        distributor = (TextView) view.findViewById(R.id.distributor);
        txt_credit_balance = (TextView) view.findViewById(R.id.txt_credit_balance);

        if (NetworkUtilities.isConnectionAvailable(getContext())) {
            getCreditBalance();
        } else {
            // The balance line then keeps its layout text, while the other profile fields are
            // filled anyway.
            Toast.makeText(getActivity(),"No internet connection found.", Toast.LENGTH_SHORT).show();
        }
        Logger.error("currentAPK", MyApplication.fName + "lName" + MyApplication.lName);
        name.setText(myPrefs.getfName() + " " + myPrefs.getlName());
        // The number is shown after a fixed "+91 " prefix.
        phone.setText("+91 "+ MyApplication.mobileNo);
        email.setText(MyApplication.emailID);
        distributor.setText(MyApplication.distributorID);
        try {
            // Embed the address book below the profile details
            MyAccountAddress myAccountAddress = new MyAccountAddress();
            Bundle b = new Bundle();
            b.putString("where_from","profile");
            myAccountAddress.setArguments(b);
            // Added to this fragment's child manager, only when address_container has none yet.
            // commitAllowingStateLoss avoids an exception when the activity state is already
            // saved.
            if (getChildFragmentManager().findFragmentById(R.id.address_container) == null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.address_container, myAccountAddress)
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any exception while building or adding the child is only printed, so the profile
            // view is still returned.
            e.printStackTrace();
        }
        return view;
    }

    public void getCreditBalance() {
        Logger.error("VBD", "getCreditBalance method Called For Customer ID "+ MyApplication.customerID);

        // GET request with no params; the customer ID is part of the path.
        RestMagentoClient.get("getCreditBalance/" + MyApplication.customerID, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                BigDecimal bigDecimal;
                String storeCreditBalance = null;
                Logger.error("VBD", "getCreditBalance() Response :" + response.toString());


                try {
                    // The status is compared ignoring case; any other status leaves the balance
                    // text unchanged.
                    if (response.getString("status").equalsIgnoreCase("success")) {

                        // A JSON null in "data" is treated like an empty value, which shows a zero
                        // balance.
                        storeCreditBalance = response.isNull("data")?null:response.getString("data");
                        if(storeCreditBalance!=null&&!storeCreditBalance.isEmpty()){
                            // A value that is not a number throws NumberFormatException here; it
                            // is caught below and the balance text is left unchanged.
                            bigDecimal = new BigDecimal(storeCreditBalance);
                            // setScale(2) rounds half up: "150.5" becomes "150.50" and "10"
                            // becomes "10.00". A value such as "12.345" becomes "12.35".
                            storeCreditBalance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                            String html = "<b>Store Credit Balance : </b> <b> <font color='red' > &#x20B9  "+storeCreditBalance+ "</font></b>";
                            txt_credit_balance.setText(Html.fromHtml(html));

                        }else {
                            // Zero is shown as "0", without the two decimals used for other
                            // amounts.
                            String html = "<b>Store Credit Balance : </b> <b> <font color='red' >&#x20B9  0 </font></b>";
                            txt_credit_balance.setText(Html.fromHtml(html));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                Logger.error("check", "check");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.error("VBD","getCreditBalance() Response :" + responseString);
                // Skips the toast when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something's not right!! Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Calls this handler's own text overload rather than super, so a JSON error body,
                // turned into a string or null, is logged and shown as a toast the same way.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports "My Profile Page" to the tracker.
        MyApplication.getInstance().trackScreenView("My Profile Page");
    }
}
