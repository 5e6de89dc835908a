/*
 * Shows a customer's saved addresses as rows with name, phone and a comma-joined address, plus a
 * radio button, an edit icon and a delete icon. Binding reads each CustomerAddress from the list
 * passed in; a radio click stores the row in mCheckedPostion, flags that model as default billing
 * and rebinds every row. Edit packs the address into a Bundle for the EditItemClick listener.
 * Delete asks for confirmation, posts the address id to "custAddressDelete" and removes the row
 * only when the reply's status is "success". The list is stored as given, so removals also change
 * the caller's list.
 */
package com.priralio.vestigedeal.adapter.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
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
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.EditItemClick;
import com.priralio.vestigedeal.model.CustomerAddress;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountCustomerAdapter extends RecyclerView.Adapter<MyAccountCustomerAdapter.ViewHolder> {
    /**
     * Position of the chosen radio row; -1 matches no 0-based position, so nothing starts checked.
     */
    Integer mCheckedPostion = -1;
    List<CustomerAddress> addressArrayList;
    Context mContext;
    EditItemClick clickListenerView;

    public MyAccountCustomerAdapter(Context mContext, List<CustomerAddress> addressArrayList, EditItemClick clickListener) {
        this.mContext = mContext;
        this.addressArrayList = addressArrayList;
        this.clickListenerView = clickListener;
    }

    @NonNull
    @Override
    public MyAccountCustomerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_recycler_row_account, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAccountCustomerAdapter.ViewHolder holder, int position) {
        // Street2 is joined in only when non-null and non-empty, e.g. street "A St", no street2,
        // city "X", region "Y", postcode "1" gives "A St,X,Y,1".
        CustomerAddress addressList = addressArrayList.get(position);
        String yourAddress = addressList.getStreet();
        if (addressList.getStreet2() != null && !addressList.getStreet2().isEmpty()) {
            yourAddress = yourAddress + "," + addressList.getStreet2();
        }

        yourAddress = yourAddress + "," + addressList.getCity() + "," + addressList.getRegion() + "," + addressList.getPostcode();

        holder.address.setText(yourAddress);
        holder.firstName.setText(addressList.getFirstname() + " " + addressList.getLastname());
        holder.mobile_no.setText(addressList.getTelephone());

        // The null check keeps a missing flag from unboxing. The default shipping address hides
        // the delete icon and shows the default label instead. Both branches set both views
        // because holders are reused for other rows.
        if (addressList.getIsDefaultShipping()!= null && addressList.getIsDefaultShipping()) {
            holder.delete_add.setVisibility(View.GONE);
            holder.default_text.setVisibility(View.VISIBLE);
        } else {
            holder.delete_add.setVisibility(View.VISIBLE);
            holder.default_text.setVisibility(View.GONE);
        }

        // Reset on every bind so a reused holder does not keep another row's checked state.
        holder.check_box.setChecked(position == mCheckedPostion);

        holder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicking the already-chosen row only clears the model's billing flag;
                // mCheckedPostion and the radio stay as they are and nothing is redrawn.
                if (position == mCheckedPostion) {
                    addressList.setIsDefaultBilling(false);

                } else {
                    mCheckedPostion = position;
                    addressList.setIsDefaultBilling(true);
                    MyAccountCustomerAdapter.this.notifyDataSetChanged();
                }
            }
        });


        holder.delete_add.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                deleteAddressDialog(position);


            }
        });
        holder.edit_add.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The edit screen receives these keys; country is always "India", and "is_default"
                // is added only when the shipping flag is non-null, as the string "true" or
                // "false".
                Bundle bundle = new Bundle();
                bundle.putString("type", "edit");
                bundle.putString("address_id", addressList.getCustomerAddressId());
                bundle.putString("first_name", addressList.getFirstname());
                bundle.putString("last_name", addressList.getLastname());
                bundle.putString("street1", addressList.getStreet());
                bundle.putString("street2", addressList.getStreet2());
                bundle.putString("city", addressList.getCity());
                bundle.putString("region", addressList.getRegion());
                bundle.putString("country", "India");
                bundle.putString("postcode", addressList.getPostcode());
                bundle.putString("telephone", addressList.getTelephone());
                if (addressList.getIsDefaultShipping()!= null)
                    bundle.putString("is_default", addressList.getIsDefaultShipping() ? ("true") : ("false"));
                clickListenerView.onItemClick(bundle);

            }
        });
    }

    /**
     * Builds the confirm dialog from delete_dialog: No just dismisses; Yes dismisses, then calls
     * deleteAddress and logs any exception it throws.
     */
    private void deleteAddressDialog(int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.delete_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        TextView txt_action = (TextView) dialogView.findViewById(R.id.txt_action);
        txt_action.setText("Do you want to delete this address ?");

        Button btn_yes = (Button) dialogView.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialogView.findViewById(R.id.btn_no);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    deleteAddress(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * The position is the one captured when the row was bound; the item at that index supplies the
     * id sent, and the same index is removed on success.
     */
    private void deleteAddress(int position) {
        RequestParams params = new RequestParams();
        params.put("address_id", addressArrayList.get(position).getCustomerAddressId());
        RestMagentoClient.post("custAddressDelete", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(mContext, "Address could not be deleted due to error.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A JSON error body is turned into its string form, or null, so both failure paths
                // show the same toast.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A reply without a "status" key throws JSONException, which is logged, and the
                // row stays.
                if (response != null) {
                    try {
                        if ("success".equalsIgnoreCase(response.getString("status"))) {
                            addressArrayList.remove(position);
                            notifyItemRemoved(position);
                            // Rows from the removed index onward are rebound so their click
                            // listeners capture their new, shifted positions.
                            notifyItemRangeChanged(position, addressArrayList.size());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return addressArrayList.size();
    }


    /**
     * Caches the row's views once so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mobile_no, address, firstName,default_text;
        AppCompatRadioButton check_box;
        ImageView delete_add, edit_add;

        public ViewHolder(View itemView) {

            super(itemView);
            firstName = itemView.findViewById(R.id.first_name);
            default_text = itemView.findViewById(R.id.default_text);
            mobile_no = itemView.findViewById(R.id.mobile_no);
            address = itemView.findViewById(R.id.address);
            check_box = itemView.findViewById(R.id.check_box);
            delete_add = itemView.findViewById(R.id.delete_add);
            edit_add = itemView.findViewById(R.id.edit_add);

        }
    }

}
