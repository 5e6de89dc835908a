/*
 * Lists a distributor's saved addresses, each with a name, a composed address line, a phone
 * number, a default-shipping tag and a radio button, and keeps at most one radio checked. The
 * checked index starts from a value saved in SharedPreferences and lives in mCheckedPostion. A
 * radio click updates it and the application-wide MyApplication.mCheckedPostionDistributor, then
 * redraws every row so the old choice unchecks.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.model.CustomerAddress;

import java.util.List;

public class DistributorAddressAdapter extends RecyclerView.Adapter<DistributorAddressAdapter.ViewHolder> {

    Context context;
    List<CustomerAddress> customerAddressList;
    /**
     * Index of the checked row. The -1 start is always replaced in the constructor, so the stored
     * preference or 0 decides the first pick.
     */
    Integer mCheckedPostion = -1;
    private SharedPreferences mLoginPref;

    public DistributorAddressAdapter(Context context, List<CustomerAddress> customerAddressList){
        this.context = context;
        this.customerAddressList = customerAddressList;
        mLoginPref = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing is stored, so the first address starts checked; an index
        // beyond the list leaves no radio checked.
        mCheckedPostion = mLoginPref.getInt("Distributor_Shipping_Address_Pos", 0);
        Logger.error("McheckedPos",mCheckedPostion+" Size12 "+customerAddressList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.distributor_address_row, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String firstname = customerAddressList.get(position).getFirstname()+" "+customerAddressList.get(position).getLastname();
        String address = customerAddressList.get(position).getStreet();
        // Street2 is added only when it is non-null and non-empty. With street S1, street2 S2,
        // city C, region R and postcode P the line reads S1,S2,C,R,P; without street2 it reads
        // S1,C,R,P.
        if(customerAddressList.get(position).getStreet2() != null && !customerAddressList.get(position).getStreet2().isEmpty()) {
            address = address + "," + customerAddressList.get(position).getStreet2();
        }
        address = address + "," + customerAddressList.get(position).getCity() + "," + customerAddressList.get(position).getRegion()
                + "," + customerAddressList.get(position).getPostcode();
        String mobile = customerAddressList.get(position).getTelephone();
        holder.firstName.setText(firstname);
        holder.address.setText(address);
        holder.mobile.setText(mobile);

        // The state is set on every bind because recycled holders carry the previous row's checked
        // state; the Integer is unboxed for the comparison.
        holder.radioSelect.setChecked(position == mCheckedPostion); // Just checked for a particular Pos

        holder.radioSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicking the already-checked radio does nothing. Otherwise the full refresh
                // rebinds all rows so the previous choice shows unchecked. The saved preference is
                // only read, in the constructor, and is not written here.
                if(position != mCheckedPostion){
                    mCheckedPostion = position;
                    MyApplication.mCheckedPostionDistributor = mCheckedPostion;
                    notifyDataSetChanged();
                }

            }
        });

        // A null default flag is treated like false and hides the tag.
        if(customerAddressList.get(position).getIsDefaultShipping() != null && customerAddressList.get(position).getIsDefaultShipping()){
            holder.default_text.setVisibility(View.VISIBLE);
        }else {
            holder.default_text.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return customerAddressList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder  {

        TextView firstName,address,mobile,default_text;
        AppCompatRadioButton radioSelect;

        public ViewHolder (View itemView) {
            super(itemView);

            firstName = (TextView)itemView.findViewById(R.id.first_name);
            address = (TextView)itemView.findViewById(R.id.address);
            mobile = (TextView)itemView.findViewById(R.id.mobile_no);
            radioSelect = (AppCompatRadioButton)itemView.findViewById(R.id.check_box);
            default_text = (TextView)itemView.findViewById(R.id.default_text);

        }
    }
}
