/*
 * Shows the stores of the selected state as a vertical list, read from the shared static lists on
 * MyApplication, and lets the user phone or email a store from its row. onCreateView wires the
 * views, and initViews builds the row click listener before handing it to the adapter. A phone tap
 * records the row position, asks for CALL_PHONE through PermissionHandlerUpdated if needed, then
 * shows a confirmation dialog before opening the dialer. An email tap builds an ACTION_SEND intent
 * and points it at a Gmail-like handler when one is installed.
 */
package com.priralio.vestigedeal.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.StateStoreAdapter;
import com.priralio.vestigedeal.helper.permissionhelpers.PermissionHandlerUpdated;
import com.priralio.vestigedeal.helper.permissionhelpers.PermissionsResultListener;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.utils.ConfigAPI;

import java.util.List;

public class VBDStoresFragment extends android.support.v4.app.Fragment {

    Context mContext;

    Toolbar toolbar;
   TextView main_title;

    RecyclerView storeListing;
    StateStoreAdapter stateStoreAdapter;
   TextView stateName;
   /**
    * Index of the last tapped row, kept because the permission callback receives no position and
    * must reopen the call dialog for that same row.
    */
   int pos=0;

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("VBD Store Listing");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View v=inflater.inflate(R.layout.vbd_store_fragment,container,false);
        mContext=getActivity();
        // Must run before initViews, which uses these view fields straight away.
        findById(v);
        initViews();

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

            // This fragment inflates no menu of its own, so action_search is expected to be in the
            // menu already.
            menu.findItem(R.id.action_search).setVisible(false);

    }

    private void initViews() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        main_title.setText("VBD Stores");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        stateName.setText(MyApplication.statesSelected);

        storeListing.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        inflateAdapter();
    }

    private void inflateAdapter() {
        // Builds viewClickListenCart first, so the adapter below receives a listener and not null.
        clickListen();
        // The adapter and the call and email handlers all index MyApplication.storeListingState,
        // so a row position names the same store in each.
        stateStoreAdapter = new StateStoreAdapter(mContext, MyApplication.storeListingState, viewClickListenCart);
        storeListing.setAdapter(stateStoreAdapter);
        stateStoreAdapter.notifyDataSetChanged();
    }

    ClickListenerView viewClickListenCart;

    private void clickListen() {
        viewClickListenCart = new ClickListenerView() {
            @Override
            public void onItemClick(View view, int pos) {
               // Saved before dispatch so that a later permission grant can still find the tapped
               // row.
               VBDStoresFragment.this.pos=pos;
                switch (view.getId()) {
                    case R.id.storeMobile:
                        callPhone(pos);
                        break;

                    case R.id.storeMail:
                        emailSend(pos);
                        break;
                }


            }
        };
    }

    private void emailSend(int pos) {
        Intent shareIntent = null;
        try {
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{MyApplication.storeListingState.get(pos).getEmail().trim()});
            shareIntent.setType("text/plain");

            // Lists every installed activity that can take this text/plain send intent.
            List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
            ResolveInfo best = null;
            // The last match wins: a package ending in ".gm" or a class name containing "gmail".
            // If nothing matches, best stays null and the intent is left for the system to
            // resolve.
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            if (best != null) {
                shareIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

            }
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "G-Mail Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    private void callPhone(int pos) {

        // With the permission already held, the dialog opens at once. Otherwise the request's
        // outcome arrives later through resultListener.
        if (PermissionHandlerUpdated.getInstance().isPermissionGranted(getActivity(), Manifest.permission.CALL_PHONE)) {
            alertCall(pos);
        } else {
            PermissionHandlerUpdated.getInstance().requestPermission(getActivity(), Manifest.permission.CALL_PHONE, ConfigAPI.REQUEST_CALL_PHONE, resultListener);
        }
    }

    /**
     * Receives the outcome of the CALL_PHONE request made in callPhone.
     */
    PermissionsResultListener resultListener = new PermissionsResultListener() {
        @Override public void onPermissionResult(int requestCode, boolean grantResult) {
            switch (requestCode) {
                // This must match the request code passed in callPhone and in
                // shouldShowPermissionRequestReason.
                case ConfigAPI.REQUEST_CALL_PHONE:
                    if (grantResult) {
                        // Uses the saved field, since this callback has no row position of its
                        // own.
                        alertCall(pos);
                    }break;
            }
        }
        @Override public void shouldShowPermissionRequestReason(int requestCode) {
            switch (requestCode) {
                case ConfigAPI.REQUEST_CALL_PHONE:
                    // Repeats the same request through the after-reason path with this same
                    // listener, so a grant still ends in onPermissionResult.
                    PermissionHandlerUpdated.getInstance().requestPermissionAfterShowReason(getActivity(), Manifest.permission.CALL_PHONE, ConfigAPI.REQUEST_CALL_PHONE, resultListener);break;

            }
        }
        // A denial does nothing, so the tap has no visible effect.
        @Override public void onPermissionDeny(int requestCode) {
        }
    };

    private void alertCall(final int pos) {
        // The dialog is not cancelable, so only OK or Cancel can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.VestigeProgress);
        builder.setMessage(R.string.datacharges)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        makeCall(pos);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void makeCall(int pos) {
        Intent callStore = new Intent(Intent.ACTION_DIAL);
        // Prefixes "0" to the trimmed main phone number, so "9876543210" becomes
        // "tel:09876543210". ACTION_DIAL opens the dialer with the number filled in rather than
        // placing the call.
        callStore.setData(Uri.parse("tel:0" + MyApplication.storeListingState.get(pos).getMainPhone().trim()));
        startActivity(callStore);
    }

    /**
     * Binds the view fields from the inflated layout; every later step assumes these ids exist in
     * vbd_store_fragment.
     */
    private void findById(View v) {
        toolbar=v.findViewById(R.id.tool_bar_store);
        main_title=v.findViewById(R.id.main_title);
        storeListing = v.findViewById(R.id.storeListing);
        stateName = v.findViewById(R.id.stateName);
    }
}
