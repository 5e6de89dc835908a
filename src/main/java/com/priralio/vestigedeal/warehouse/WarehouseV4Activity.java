/*
 * Lets the user choose home delivery or store pickup for a locked pincode, using serviceability
 * data read once from MyApplication.PincodeInnerData. onCreate shows notices based on intent
 * extras, builds the radio tint lists, then pinCodeInnerData checks, enables and tints the radios
 * from the delivery and pickup counts. A radio change goes through onCheckedChanged to
 * radioHomeSelected, which joins one warehouse code per delivery category and saves the category
 * lists to MyPrefs, or to storePickUp, which rewrites the store table and shows it in a list. The
 * delivery type written to MyPrefs on each radio change later decides what a store click and the
 * submit button do. The back paths clear the pincode lock and return to WarehouseV3Activity.
 */
package com.priralio.vestigedeal.warehouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.RecommendClickListen;
import com.priralio.vestigedeal.warehouse.adapter.WareHouseStoreAdapter;
import com.priralio.vestigedeal.warehouse.beans.DeliveryStores;
import com.priralio.vestigedeal.warehouse.beans.PincodeInnerData;
import com.priralio.vestigedeal.warehouse.beans.StorePickup;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RadioGroup.OnCheckedChangeListener so that every radio change, including changes made
 * in code, is routed through onCheckedChanged.
 */
public class WarehouseV4Activity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioHome)
    RadioButton radioHome;

    @BindView(R.id.radioStore)
    RadioButton radioStore;

    @BindView(R.id.warehouseLayout)
    LinearLayout warehouseLayout;

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.wareHouseRecycler)
    RecyclerView wareHouseRecycler;

    @BindView(R.id.scrollview)
    ScrollView scrollview;

    Context mContext;
    DataBaseCurdOperation dataBaseCurdOperation;
    WareHouseStoreAdapter wareHouseStoreAdapter;

    /**
     * Grey when unchecked and white when checked; applied to the option that is not available so
     * it looks disabled.
     */
    ColorStateList colorStateList;
    /**
     * White in both states; applied to options that are available.
     */
    ColorStateList colorStateList1;
    RecommendClickListen recyclerClickListener;
    /**
     * Set to true by pinCodeInnerData only when neither delivery nor pickup has a positive count;
     * both radio handlers then show the not-serviceable popup instead of their normal flow.
     */
    boolean isBrowse = false;
    /**
     * Built by radioHomeSelected; submit stores it as the warehouse code only when it is
     * non-empty, so it stays "" until home delivery is picked with at least one category code.
     */
    String commaSeperated = "";

    MyPrefs myPrefs;
    /**
     * Snapshot taken once in onCreate; null means no location data, and the radio handlers then
     * only show a toast.
     */
    PincodeInnerData pincodeInnerLookSaved;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warehouse_version_v4);
        mContext = this;
        ButterKnife.bind(this);
        myPrefs = new MyPrefs(this);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        pincodeInnerLookSaved = MyApplication.PincodeInnerData;
        // Intent extras are looked at only when MyPrefs holds a non-null, non-empty locked
        // pincode.
        if (myPrefs.getPincodeLocked() != null && !myPrefs.getPincodeLocked().equalsIgnoreCase("")) {

            Bundle bundle = getIntent().getExtras();


            if (bundle != null) {
                String nowServicable = null;
                String fromSplash = null;
                fromSplash = bundle.getString("fromSplash");
                nowServicable = bundle.getString("nowServicable");

                Logger.error("fromSplash", fromSplash + "nowServicable" + nowServicable);


                // Each of the three recognised values shows the same serviceable-now notice; any
                // other value shows nothing.
                if (nowServicable != null) {
                    switch (nowServicable) {
                        case "store":
                            alertDailogServicable();
                            break;
                        case "delivery":
                            alertDailogServicable();
                            break;
                        case "both":
                            alertDailogServicable();
                            break;
                    }
                }

                // "false" shows the store message and "true" shows the delivery message; if both
                // extras are present, two dialogs can open.
                if (fromSplash != null) {
                    switch (fromSplash) {
                        case "false":
                            alertDailog(true);
                            break;
                        case "true":
                            alertDailog(false);
                            break;
                    }
                }
            }

        }

        wareHouseRecycler.setLayoutManager(new LinearLayoutManager(this));

        // ColorStateList uses the first state spec that matches; the negated state_checked entry
        // matches any button that is not checked.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };

        int[] colors = new int[]{
                mContext.getResources().getColor(R.color.edit_v3_disabled),
                mContext.getResources().getColor(R.color.white)
        };

        int[][] states1 = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };

        int[] colors1 = new int[]{
                mContext.getResources().getColor(R.color.white),
                mContext.getResources().getColor(R.color.white)
        };

        colorStateList = new ColorStateList(states, colors);

        colorStateList1 = new ColorStateList(states1, colors1);

        // The listener is registered after the tint lists exist and before pinCodeInnerData, so
        // the setChecked calls there can fire onCheckedChanged and run the matching handler with
        // isBrowse already set.
        radioGroup.setOnCheckedChangeListener(this);

        pinCodeInnerData();


    }

    /**
     * Shows a cancelable dialog with the seviceableNow string and an OK button that only closes
     * it.
     */
    private void alertDailogServicable() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
        builder1.setMessage(mContext.getResources().getString(R.string.seviceableNow));
        builder1.setCancelable(true);

        builder1.setNegativeButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();

        // builder1.show() builds and shows its own dialog; alert11 is used only for the isShowing
        // check.
        if (alert11 != null && !alert11.isShowing()) {
            builder1.show();
        }
    }

    /**
     * The super call already finishes this screen; the lines after it also clear the warehouse
     * flag and the pincode lock, then open WarehouseV3Activity so the user can choose a pincode
     * again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, WarehouseV3Activity.class);
        myPrefs.setWarehouse(false);
        myPrefs.setPincodeLocked("");
        startActivity(intent);
        finish();

    }

    /**
     * Chooses one of four layouts from the counts, treating a null count like zero. Example:
     * delivery count 3 and pickup count 0 gives home checked and enabled, store disabled and
     * tinted grey, and submit enabled.
     */
    private void pinCodeInnerData() {

        if (pincodeInnerLookSaved != null) {


            // Both services available: home is the default, and both radios stay enabled and
            // white.
            if (pincodeInnerLookSaved.getDeliveryStoresCount() != null && pincodeInnerLookSaved.getDeliveryStoresCount() > 0
                    && pincodeInnerLookSaved.getStorePickupCount() != null && pincodeInnerLookSaved.getStorePickupCount() > 0) {
                isBrowse = false;
                warehouseLayout.setVisibility(View.GONE);
                radioHome.setChecked(true);
                radioStore.setChecked(false);
                radioHome.setEnabled(true);
                radioStore.setEnabled(true);
                enableSubmit();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    radioHome.setButtonTintList(colorStateList1);
                    radioStore.setButtonTintList(colorStateList1);
                }
            } else {
                if (pincodeInnerLookSaved.getDeliveryStoresCount() != null && pincodeInnerLookSaved.getDeliveryStoresCount() > 0) {
                    isBrowse = false;
                    warehouseLayout.setVisibility(View.GONE);
                    radioHome.setChecked(true);
                    radioStore.setChecked(false);
                    radioHome.setEnabled(true);
                    radioStore.setEnabled(false);
                    enableSubmit();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        radioHome.setButtonTintList(colorStateList1);
                        radioStore.setButtonTintList(colorStateList);
                    }


                } else {
                    // Pickup only: store is checked and submit stays disabled until a store is
                    // picked from the list.
                    if (pincodeInnerLookSaved.getStorePickupCount() != null && pincodeInnerLookSaved.getStorePickupCount() > 0) {
                        isBrowse = false;
                        warehouseLayout.setVisibility(View.GONE);
                        radioHome.setChecked(false);
                        radioStore.setChecked(true);
                        radioHome.setEnabled(false);
                        radioStore.setEnabled(true);
                        disableSubmit();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            radioStore.setButtonTintList(colorStateList1);
                            radioHome.setButtonTintList(colorStateList);
                        }

                    } else {
                        // Neither service available: nothing is checked and both radios stay
                        // enabled, so tapping either one leads to the not-serviceable popup. The
                        // tints are not changed in this case.
                        isBrowse = true;
                        warehouseLayout.setVisibility(View.GONE);
                        radioHome.setChecked(false);
                        radioStore.setChecked(false);
                        disableSubmit();
                        radioHome.setEnabled(true);
                        radioStore.setEnabled(true);

                    }


                }

            }


        } else {
            // With no data only the store list is hidden; the radios keep their layout state.
            warehouseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches reset the selected list position to -1 and save the delivery type first,
     * because the store click listener and submit both read that type from MyPrefs.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.radioHome:
                MyApplication.lastSelectedPosition = -1;
                myPrefs.setDeliveryType("delivery");

                if (pincodeInnerLookSaved != null) {
                    radioHomeSelected();

                } else {

                    Toast.makeText(mContext, "Please select location", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.radioStore:
                MyApplication.lastSelectedPosition = -1;
                myPrefs.setDeliveryType("storepickup");

                if (pincodeInnerLookSaved != null) {
                    storePickUp();
                } else {

                    Toast.makeText(mContext, "Please select location", Toast.LENGTH_SHORT).show();
                }

                break;
        }


    }

    /**
     * Fills commaSeperated with the first warehouse code of each non-empty delivery category and
     * saves those categories to MyPrefs; in browse mode it shows the not-serviceable popup
     * instead.
     */
    private void radioHomeSelected() {
        if (!isBrowse) {

            radioHome.setChecked(true);
            radioStore.setChecked(false);
            warehouseLayout.setVisibility(View.GONE);
            enableSubmit();

            List<String> newList = new ArrayList<String>();
            DeliveryStores deliveryStores = pincodeInnerLookSaved.getDeliveryStores();


            // No delivery data: home is unchecked and disabled, the delivery-unavailable message
            // is shown and submit is disabled; commaSeperated keeps its earlier value.
            if (deliveryStores == null) {
                radioHome.setEnabled(false);
                radioHome.setChecked(false);
                alertDailog(false);
                disableSubmit();
                return;
            }
            // All three categories are non-empty, so one code is added from each, in the order
            // nonessential, essential, whitegoods.
            if (deliveryStores.getEssential().size() > 0 && deliveryStores.getWhitegoods().size() > 0 && deliveryStores.getNonessential().size() > 0) {
                enableSubmit();
                radioHome.setEnabled(true);
                if (deliveryStores.getNonessential() != null && deliveryStores.getNonessential().size() != 0) {
                    newList.add(deliveryStores.getNonessential().get(0).getWarehouseCode());
                }
                if (deliveryStores.getEssential() != null && deliveryStores.getEssential().size() != 0) {
                    newList.add(deliveryStores.getEssential().get(0).getWarehouseCode());
                }
                if (deliveryStores.getWhitegoods() != null && deliveryStores.getWhitegoods().size() != 0) {
                    newList.add(deliveryStores.getWhitegoods().get(0).getWarehouseCode());
                }

            } else if (deliveryStores.getEssential().size() == 0 && deliveryStores.getWhitegoods().size() == 0 && deliveryStores.getNonessential().size() == 0) {
                // All three categories are empty: the delivery-unavailable message is shown and
                // submit is disabled, but home stays checked; newList stays empty, so
                // commaSeperated becomes "".
                disableSubmit();
                alertDailog(false);
                radioHome.setEnabled(true);
                radioHome.setChecked(true);
                radioStore.setEnabled(true);
                radioStore.setChecked(false);


            } else if (deliveryStores.getEssential().size() == 0 || deliveryStores.getWhitegoods().size() == 0 || deliveryStores.getNonessential().size() == 0) {
                // Some categories are empty: only non-empty ones add a code. Example: essential
                // empty and the others holding one store each gives [nonessential code, whitegoods
                // code].
                enableSubmit();
                radioHome.setEnabled(true);
                if (deliveryStores.getNonessential() != null && deliveryStores.getNonessential().size() != 0) {
                    newList.add(deliveryStores.getNonessential().get(0).getWarehouseCode());
                }
                if (deliveryStores.getEssential() != null && deliveryStores.getEssential().size() != 0) {
                    newList.add(deliveryStores.getEssential().get(0).getWarehouseCode());
                }
                if (deliveryStores.getWhitegoods() != null && deliveryStores.getWhitegoods().size() != 0) {
                    newList.add(deliveryStores.getWhitegoods().get(0).getWarehouseCode());
                }

            }


            // String.join needs API 26. Example: ["A","B"] becomes "A,B", and an empty list
            // becomes "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                commaSeperated = String.join(",", newList);
            } else {

                // List.toString renders ["A","B"] as "[A, B]", which the next step turns into
                // "A,B"; an empty list gives "[]", which becomes "".
                String commaSeperated1 = newList.toString();

                // drop the surrounding brackets and turn ", " separators into ","
                commaSeperated = commaSeperated1.substring(1, commaSeperated1.length() - 1)
                        .replace(", ", ",");

            }

            // An empty category gets no save call, so whatever MyPrefs held for it is not replaced
            // here.
            if (deliveryStores.getNonessential() != null && deliveryStores.getNonessential().size() > 0) {
                myPrefs.saveNonEssentials(deliveryStores.getNonessential());
            }

            if (deliveryStores.getEssential() != null && deliveryStores.getEssential().size() > 0) {
                myPrefs.saveEssentials(deliveryStores.getEssential());
            }

            if (deliveryStores.getWhitegoods() != null && deliveryStores.getWhitegoods().size() > 0) {
                myPrefs.saveWhiteGoods(deliveryStores.getWhitegoods());
            }
        } else {
            // Browse mode: both radios stay enabled, the list is hidden, and the user is offered
            // the browse option.
            radioStore.setEnabled(true);
            radioHome.setEnabled(true);
            warehouseLayout.setVisibility(View.GONE);
            showPopUp(mContext, mContext.getResources().getString(R.string.not_servicable), myPrefs);

        }
    }


    /**
     * "Still Explore" switches to browse mode: delivery type "browse", warehouse flag true, and
     * the warehouse code, pincode lock and pincode all blanked; then it opens MainActivity and
     * finishes the host. The context is cast to Activity, so callers must pass an Activity.
     * "Cancel" only closes the dialog.
     */
    public void showPopUp(Context context, String msg, MyPrefs myPrefs) {

        android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(context);
        builder1.setMessage(msg);
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Still Explore",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final Intent intent = new Intent(context, MainActivity.class);
                        myPrefs.setDeliveryType("browse");
                        myPrefs.setWarehouse(true);
                        myPrefs.setWarehouseCode("");
                        myPrefs.setPincodeLocked("");
                        myPrefs.setPinCode("");
                        dialog.cancel();
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });

        builder1.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        android.support.v7.app.AlertDialog alert11 = builder1.create();
        if (!alert11.isShowing()) {
            alert11.show();
        }

    }


    /**
     * isStore picks the store-unavailable message; otherwise the delivery-unavailable message is
     * shown.
     */
    private void alertDailog(boolean isStore) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
        if (isStore) {
            builder1.setMessage(mContext.getResources().getString(R.string.serviceStore));
        } else {
            builder1.setMessage(mContext.getResources().getString(R.string.serviceDelivery));
        }


        builder1.setCancelable(true);

        builder1.setNegativeButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alert11 = builder1.create();

        if (alert11 != null && !alert11.isShowing()) {
            builder1.show();
        }
    }

    /**
     * onCheckedChanged sets MyApplication.lastSelectedPosition to -1 just before calling this, so
     * when reached through the radio, submit starts disabled until a store is clicked.
     */
    private void storePickUp() {
        if (!isBrowse) {
            radioStore.setChecked(true);
            radioHome.setChecked(false);
            if (MyApplication.lastSelectedPosition > -1) {
                enableSubmit();
            } else {
                disableSubmit();
            }


            // The store table is rebuilt from the server list: delete all rows, then insert each
            // store with selected "false", so no store is marked selected after switching to
            // pickup.
            if (pincodeInnerLookSaved.getStorePickup() != null && pincodeInnerLookSaved.getStorePickup().size() > 0) {
                ArrayList<StorePickup> pickupArrayList = pincodeInnerLookSaved.getStorePickup();

                dataBaseCurdOperation.deleteStoreList();

                for (int a = 0; a < pickupArrayList.size(); a++) {
                    StorePickup storePickup = pickupArrayList.get(a);
                    storePickup.setSelected("false");
                    dataBaseCurdOperation.insertStoreList(storePickup);

                }


                // The same list objects, now marked unselected, are also kept in
                // MyApplication.storeListing.
                MyApplication.storeListing = pickupArrayList;

                radioStore.setEnabled(true);
                warehouseLayout.setVisibility(View.VISIBLE);
                // clickListen must run before the adapter is built, because the adapter receives
                // recyclerClickListener, which would otherwise be null on the first visit.
                clickListen();
                // The adapter reads rows back from the database, not from pickupArrayList, so
                // click positions index the same query order that the listener uses later.
                wareHouseStoreAdapter = new WareHouseStoreAdapter(mContext, dataBaseCurdOperation.getStoreList(), recyclerClickListener);
                wareHouseRecycler.setAdapter(wareHouseStoreAdapter);
                wareHouseStoreAdapter.notifyDataSetChanged();
            } else {
                // No pickup stores: store stays checked, the store-unavailable message is shown
                // and submit is disabled.
                radioHome.setChecked(false);
                radioStore.setChecked(true);
                alertDailog(true);
                disableSubmit();
            }
        } else {
            radioStore.setEnabled(true);
            radioHome.setEnabled(true);
            warehouseLayout.setVisibility(View.GONE);
            showPopUp(mContext, mContext.getResources().getString(R.string.not_servicable), myPrefs);

        }
    }

    /**
     * The listener's behaviour depends on the delivery type in MyPrefs at click time, not at the
     * time the listener is created.
     */
    private void clickListen() {
        recyclerClickListener = new RecommendClickListen() {
            @Override
            public void setOnViewClickListner(View view, int position) {
                switch (myPrefs.getDeliveryType()) {

                    case "delivery":
                        myPrefs.setSelectedPos(position);
                        break;
                    case "storepickup":
                        // Submit follows MyApplication.lastSelectedPosition as it is when the
                        // click arrives; this class itself only ever sets it to -1.
                        if (MyApplication.lastSelectedPosition > -1) {
                            enableSubmit();
                        } else {
                            disableSubmit();
                        }
                        // The customer address table is replaced with the clicked store row, that
                        // row is marked selected, and its postal code and warehouse code become
                        // the saved pincode and warehouse code. getStoreList is queried again for
                        // each use, and position indexes into that query's order.
                        dataBaseCurdOperation.deleteCustomerAddressList();
                        dataBaseCurdOperation.insertCustomerAddressList(dataBaseCurdOperation.getStoreList().get(position), myPrefs);
                        dataBaseCurdOperation.updateSelectedStore(dataBaseCurdOperation.getStoreList().get(position).getId(), "true");
                        myPrefs.setPinCode(dataBaseCurdOperation.getStoreList().get(position).getPostalCode());
                        myPrefs.setWarehouseCode(dataBaseCurdOperation.getStoreList().get(position).getWarehouseCode());
                        myPrefs.setSelectedPos(position);
                        break;
                    case "browse":
                        // Opens MainActivity without finishing this screen and blanks the pincode
                        // and warehouse code.
                        Intent intent = new Intent(mContext, MainActivity.class);
                        mContext.startActivity(intent);
                        myPrefs.setPinCode("");
                        myPrefs.setWarehouseCode("");
                        myPrefs.setSelectedPos(position);
                        break;


                }

            }
        };
    }

    @OnClick({R.id.backButton, R.id.submitButton})
    public void submit(View view) {
        switch (view.getId()) {
            // Same effect as onBackPressed: clears the warehouse flag and pincode lock, opens
            // WarehouseV3Activity and finishes this screen.
            case R.id.backButton:
                Intent intent = new Intent(this, WarehouseV3Activity.class);
                myPrefs.setWarehouse(false);
                myPrefs.setPincodeLocked("");
                startActivity(intent);
                finish();
                break;
            case R.id.submitButton:
                switch (myPrefs.getDeliveryType()) {

                    // The pincode comes from the first store of the first non-empty category,
                    // checked in the order whitegoods, nonessential, essential; this differs from
                    // the order used to build commaSeperated. Example: whitegoods empty and
                    // nonessential holding one store gives that store's zipcode.
                    case "delivery":

                        if (pincodeInnerLookSaved != null) {
                            final Intent mainIntent = new Intent(mContext, MainActivity.class);
                            mContext.startActivity(mainIntent);

                            DeliveryStores deliveryStores = pincodeInnerLookSaved.getDeliveryStores();
                            if (deliveryStores != null && deliveryStores.getWhitegoods() != null && deliveryStores.getWhitegoods().size() > 0) {
                                myPrefs.setPinCode(deliveryStores.getWhitegoods().get(0).getZipcode());
                            } else if (deliveryStores != null && deliveryStores.getNonessential() != null && deliveryStores.getNonessential().size() > 0) {
                                myPrefs.setPinCode(deliveryStores.getNonessential().get(0).getZipcode());
                            } else if (deliveryStores != null && deliveryStores.getEssential() != null && deliveryStores.getEssential().size() > 0) {
                                myPrefs.setPinCode(deliveryStores.getEssential().get(0).getZipcode());
                            }

                            // An empty commaSeperated leaves the previously saved warehouse code
                            // in place.
                            if (!commaSeperated.equalsIgnoreCase("")) {
                                myPrefs.setWarehouseCode(commaSeperated);
                            }
                            myPrefs.setWarehouse(true);
                            ((Activity) mContext).finish();
                        } else {
                            // Without location data the screen stays open and only a toast is
                            // shown.
                            Toast.makeText(mContext, "Something is not right", Toast.LENGTH_SHORT).show();
                        }


                        break;
                    // The pincode and warehouse code were already saved by the store click
                    // listener, so this branch only sets the flag and moves on. Any other delivery
                    // type, such as "browse", makes submit do nothing.
                    case "storepickup":
                        final Intent mainIntent = new Intent(mContext, MainActivity.class);
                        mContext.startActivity(mainIntent);
                        myPrefs.setWarehouse(true);
                        ((Activity) mContext).finish();
                        break;

                }

                break;
        }
    }

    /**
     * The text colour is white in both helpers; only the enabled flag and the background drawable
     * differ between enableSubmit and disableSubmit.
     */
    private void enableSubmit() {
        submitButton.setTextColor(getResources().getColor(R.color.white));
        submitButton.setEnabled(true);
        submitButton.setBackground(getResources().getDrawable(R.drawable.button_addtocart));
    }

    private void disableSubmit() {
        submitButton.setTextColor(getResources().getColor(R.color.white));
        submitButton.setEnabled(false);
        submitButton.setBackground(getResources().getDrawable(R.drawable.disabled_button));
    }
}
