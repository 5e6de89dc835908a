/*
 * Lists saved customer addresses with a single radio selection and lets the user edit or delete
 * the selected one. The selected position starts from the "Shipping_Address_Pos" preference. Radio
 * clicks change it in this adapter and in `MyApplication.mCheckedPostion`, but they do not write
 * it to preferences. Edit packs the address into a Bundle for the click listener. Delete asks for
 * confirmation, remembers the address id in a field and posts "custAddressDelete". On a "success"
 * status it removes that address from the `CartInfoCollection` list, resets the selection to the
 * first row and rebinds.
 */
package com.priralio.vestigedeal.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.CustomerAddress;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAddressAdapter extends RecyclerView.Adapter<CustomerAddressAdapter.ViewHolder> {

    Context context;
    List<CustomerAddress> customerAddressList;
    /**
     * Boxed; compared with int positions through unboxing. The constructor replaces the -1 with
     * the stored preference.
     */
    Integer mCheckedPostion = -1;
    ProgressDialog progressDialog;
    private OnItemClickListener listener;
    private SharedPreferences mLoginPref;
    String where_from;

    public CustomerAddressAdapter(Context context, List<CustomerAddress>
            customerAddressList,String where_from) {
        this.context = context;
        this.customerAddressList = customerAddressList;
        this.mLoginPref = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // With nothing stored, the first row starts selected.
        mCheckedPostion = mLoginPref.getInt("Shipping_Address_Pos", 0);
        this.where_from = where_from;
        // Built once and reused for each delete request; the user cannot dismiss it, so only the
        // response callbacks close it.
        initProgess();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void initProgess() {
        progressDialog = new ProgressDialog(context, R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.address_recycler_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null last name prints as the text "null" through string concatenation.
        String firstname = customerAddressList.get(position).getFirstname() + " " + customerAddressList.get(position).getLastname();
        String address = customerAddressList.get(position).getStreet();
        // The second street line is added only when present, giving e.g. "12 Main St,Block
        // B,Pune,Maharashtra,411001".
        if (customerAddressList.get(position).getStreet2() != null && !customerAddressList.get(position).getStreet2().isEmpty()) {
            address = address + "," + customerAddressList.get(position).getStreet2();
        }

        address = address + "," + customerAddressList.get(position).getCity()
                + "," + customerAddressList.get(position).getRegion()
                + "," + customerAddressList.get(position).getPostcode();
        String mobile = customerAddressList.get(position).getTelephone();
        holder.firstName.setText(firstname);
        holder.address.setText(address);
        holder.mobile.setText(mobile);


        // Every row is rebound after a selection change, so only the selected row stays checked.
        holder.radioSelect.setChecked(position == mCheckedPostion);

        holder.radioSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing.
                if (position != mCheckedPostion) {
                    mCheckedPostion = position;
                    MyApplication.mCheckedPostion = mCheckedPostion;
                    notifyDataSetChanged();
                }
            }
        });


        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is allowed only on the selected row; other rows get a toast.
                if (position != mCheckedPostion) {
                    Toast.makeText(context, "Please select this address to edit.", Toast.LENGTH_SHORT).show();
                } else {
                    CustomerAddress customerAddress = customerAddressList.get(position);
                    Bundle extras = new Bundle();
                    extras.putString("type", "edit");
                    extras.putString("address_id", customerAddress.getCustomerAddressId());
                    extras.putString("first_name", customerAddress.getFirstname());
                    extras.putString("last_name", customerAddress.getLastname());
                    extras.putString("street1", customerAddress.getStreet());
                    extras.putString("street2", customerAddress.getStreet2());
                    extras.putString("city", customerAddress.getCity());
                    extras.putString("region", customerAddress.getRegion());
                    // The country is always sent as "India", whatever the address holds.
                    extras.putString("country", "India");
                    extras.putString("postcode", customerAddress.getPostcode());
                    extras.putString("telephone", customerAddress.getTelephone());
                    // "is_default" is left out of the Bundle when the flag is null.
                    if (customerAddress.getIsDefaultShipping() != null) {
                        extras.putString("is_default", customerAddress.getIsDefaultShipping() ? "true" : "false");
                    }

                    if (listener != null) {

                        listener.onItemClick(extras);
                    }
                }
            }
        });


        if(where_from.equalsIgnoreCase("profile")){
            holder.delete.setVisibility(View.GONE);
        }else{
            holder.delete.setVisibility(View.VISIBLE);
        }

        // This check decides the final state: the delete icon is hidden in the profile screen and
        // for the default shipping address, where a "default" label shows instead.
        if (customerAddressList.get(position).getIsDefaultShipping() != null
                && customerAddressList.get(position).getIsDefaultShipping()) {
            holder.delete.setVisibility(View.GONE);
            holder.default_text.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(where_from.equalsIgnoreCase("profile") ? View.GONE : View.VISIBLE);
            holder.default_text.setVisibility(View.GONE);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like edit, delete works only on the selected row.
                if (position != mCheckedPostion) {
                    Toast.makeText(context, "Please select this address to delete.", Toast.LENGTH_SHORT).show();
                } else {
                    LayoutInflater factory = LayoutInflater.from(context);
                    final View dialogView = factory.inflate(R.layout.delete_dialog, null);
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    TextView txt_action = (TextView) dialogView.findViewById(R.id.txt_action);

                    Button btn_yes = (Button) dialogView.findViewById(R.id.btn_yes);
                    Button btn_no = (Button) dialogView.findViewById(R.id.btn_no);
                    txt_action.setText("Do you want to delete this address ?");

                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the request, and the progress dialog then
                            // covers the wait.
                            dialog.dismiss();
                            try {
                                // Stored in a field because `deleteAddress` and its later success
                                // callback both read it.
                                addressId = customerAddressList.get(position).getCustomerAddressId();
                                deleteAddress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    dialog.setView(dialogView);
                    dialog.show();
                }
            }
        });


    }

    /**
     * The id of the address last confirmed for deletion.
     */
    private String addressId;

    @Override
    public int getItemCount() {
        return customerAddressList.size();
    }

    /**
     * Each of the three callbacks dismisses the progress dialog, whatever the outcome.
     */
    public void deleteAddress() {

        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("address_id", addressId);
        RestMagentoClient.post("custAddressDelete", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Log.i("VBD", "Delete Address Response : " + responseString);
                Toast.makeText(context, "Address could not be deleted due to error.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Log.i("VBD", "Delete Address Response : " + errorResponse);
                Toast.makeText(context, "Address could not be deleted due to error.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                Log.i("VBD", "Delete Address Response : " + response);
                if (response != null) {
                    try {
                        // A missing "status" key throws `JSONException`, which is only printed.
                        // Any status other than "success" (case ignored) changes nothing.
                        String resCode = response.getString("status");
                        if ("success".equalsIgnoreCase(resCode)) {
                            List<CustomerAddress> addressList =
                                    CartInfoCollection.getCustomerAddressesList();
                            // Removes the first matching address and then breaks at once.
                            // Continuing a for-each loop after a removal would throw
                            // `ConcurrentModificationException`.
                            for (CustomerAddress customerAddress : addressList) {
                                if (addressId.equals(customerAddress.getCustomerAddressId())) {
                                    // if deleted address is selected in View Cart, then make it null
                                    if (MyApplication.cartCustomerAddress != null &&
                                            MyApplication.cartCustomerAddress.
                                                    getCustomerAddressId().equals(addressId)) {
                                        MyApplication.cartCustomerAddress = null;
                                    }
                                    addressList.remove(customerAddress);
                                    break;
                                }
                            }
                            CartInfoCollection.setCustomerAddressesList(addressList);
                            // The selection moves to the first remaining row and is saved. With no
                            // addresses left, the cart's chosen address is cleared.
                            if (CartInfoCollection.getCustomerAddressesList().size() > 0) {
                                mCheckedPostion = 0;
                                MyApplication.mCheckedPostion = mCheckedPostion;
                                SharedPreferences.Editor editor = mLoginPref.edit();
                                editor.putInt("Shipping_Address_Pos", 0);
                                editor.commit();
                            } else {
                                MyApplication.cartCustomerAddress = null;
                            }

                            // Rebinds so the radio states match the new selection.
                            notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView firstName, address, mobile, default_text;
        ImageView delete, edit;
        AppCompatRadioButton radioSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            firstName = (TextView) itemView.findViewById(R.id.first_name);
            address = (TextView) itemView.findViewById(R.id.address);
            mobile = (TextView) itemView.findViewById(R.id.mobile_no);
            delete = (ImageView) itemView.findViewById(R.id.delete_add);
            edit = (ImageView) itemView.findViewById(R.id.edit_add);
            radioSelect = (AppCompatRadioButton) itemView.findViewById(R.id.check_box);
            default_text = (TextView) itemView.findViewById(R.id.default_text);
        }
    }

    /**
     * Receives the edit Bundle for the selected address.
     */
    public interface OnItemClickListener {
        void onItemClick(Bundle extras);
    }
}
