/*
 * Shows upcoming deals with a thumbnail, product name, description and a Notify Me button whose
 * enabled state mirrors the deal's notified flag. Binding reads futureDealDetailsLists, but the
 * button handler in the static holder looks the deal up in MyApplication.futureDealDetailsLists by
 * adapter position. Both lists must therefore hold the same deals in the same order. On click the
 * handler records a tracking event and posts the deal, customer, mobile and device ids to the
 * notifyMe endpoint through RestMagentoClient. On a success status it greys out the button and
 * confirms with a toast.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.FutureDealDetailsList;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FutureDealsAdapter extends RecyclerView.Adapter<FutureDealsAdapter.ViewHolder> {

    Context context;
    List<FutureDealDetailsList> futureDealDetailsLists;
    /**
     * Static so the static ViewHolder can read the distributor id; each new adapter replaces it
     * with a MyPrefs for its own context.
     */
    static MyPrefs myPrefs;
    private SharedPreferences mLoginPref;

    public FutureDealsAdapter(Context context, List<FutureDealDetailsList> futureDealDetailsLists, Fragment fragment){
        this.context = context;
        this.futureDealDetailsLists = futureDealDetailsLists;
        myPrefs = new MyPrefs(context);
    }


    /**
     * Swaps the backing list only. No notify call is made here, so the caller must refresh the
     * adapter afterwards.
     */
    public void setmListItems(ArrayList<FutureDealDetailsList> mListItems) {
        futureDealDetailsLists = mListItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.future_recycler_row, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Thumbnails naming placeholder.png skip the network load. Clearing Glide first cancels
        // any request still pending for this recycled view, so a previous deal's image cannot land
        // after the placeholder is set.
        if(!futureDealDetailsLists.get(position).getThumbnailImage().contains("placeholder.png")) {

            String images[];
            String image = "";
            // The field may hold several comma-separated URLs and only the first is loaded, so
            // a.jpg,b.jpg loads a.jpg. A value made only of commas splits to an empty array and
            // leaves image empty.
            images = futureDealDetailsLists.get(position).getThumbnailImage().split(",");
            if (images != null && images.length > 0) {
                image = images[0];
            }
            Glide.with(context).load(image).placeholder(R.drawable.placeholder).into(holder.deal_image);
        } else {
            Glide.clear(holder.deal_image);
            holder.deal_image.setImageResource(R.drawable.placeholder);
        }

        holder.product_name.setText(futureDealDetailsLists.get(position).getProductName());
        holder.product_description.setText(futureDealDetailsLists.get(position).getProductShortdescription());

        int isNotify = 0;
        // Null or empty counts as 0. The value is parsed with Integer.valueOf, so a non-numeric
        // string throws NumberFormatException.
        if(futureDealDetailsLists.get(position).getIsNotified() != null && !futureDealDetailsLists.get(position).getIsNotified().isEmpty()) {
            isNotify = Integer.valueOf(futureDealDetailsLists.get(position).getIsNotified());
        }

        // Only the value 1 disables the button and greys it. Any other number re-enables it in
        // green, which recycled holders need after showing a notified deal.
        if(isNotify == 1){
            holder.button_notify_me.setEnabled(false);
            holder.button_notify_me.setBackgroundColor(Color.GRAY);
        }else{
            holder.button_notify_me.setEnabled(true);
            holder.button_notify_me.setBackgroundColor(Color.parseColor("#09b900"));
        }

    }

    @Override
    public int getItemCount() {
        return futureDealDetailsLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView deal_image;
        TextView deal_timer, product_name, product_description;
        private Context context = null;
        Button button_notify_me;

        public ViewHolder (View itemView) {
            super(itemView);

            context = itemView.getContext();

            deal_image = (ImageView)itemView.findViewById(R.id.deal_image);
            deal_timer = (TextView)itemView.findViewById(R.id.deal_timer);
            product_name = (TextView)itemView.findViewById(R.id.product_name);
            product_description = (TextView)itemView.findViewById(R.id.product_description);
            button_notify_me= (Button)itemView.findViewById(R.id.button_notify_me);


            button_notify_me.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = getAdapterPosition();
                    final FutureDealDetailsList listMain = MyApplication.futureDealDetailsLists.get(pos);

                    MyApplication.getInstance().trackEvent("Notify-Me",""+listMain.getProductName().trim(),"Future Deals Page",myPrefs.getDistributor_Id());

                    // The registration id comes from the TOKEN preferences and is sent as
                    // device_id as it is, even when it is null.
                    SharedPreferences pref = context.getSharedPreferences("TOKEN", Context.MODE_PRIVATE);
                    String REG_ID = pref.getString("REG_ID", null);
                    if (REG_ID == null) {
                    }

                    Logger.info("VBD", "Position " + pos);

                    RequestParams params = new RequestParams();
                    params.put("daily_deal_id", listMain.getId());
                    params.put("customer_id", MyApplication.customerID);
                    params.put("contact_no", MyApplication.mobileNo);
                    params.put("device_id", REG_ID);

                    Logger.info("VBD", "Notify Me Response : Customer ID " + MyApplication.customerID);
                    Logger.info("VBD", "Notify Me Response : Mobile No " + MyApplication.mobileNo);
                    Logger.info("VBD", "Notify Me Response : Deal ID " + listMain.getId());
                    Logger.info("VBD", "Notify Me Response : Device ID " + REG_ID);
                    RestMagentoClient.post("notifyMe", params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            try {
                                // Success means a status field equal to success, ignoring case.
                                // Any other status gives the error toast. A response with no
                                // status throws JSONException, which is printed with no toast
                                // shown.
                                if (response != null && response.getString("status").equalsIgnoreCase("success")) {
                                    Toast.makeText(context, "Notification set for your mobile number.", Toast.LENGTH_LONG).show();
                                    Logger.info("VBD", "Notify Me Response : " + response.toString());
                                    // Only the button is changed; the deal's notified flag is not
                                    // updated, so a later bind sets the button state from
                                    // getIsNotified again.
                                    button_notify_me.setEnabled(false);
                                    button_notify_me.setBackgroundColor(Color.GRAY);
                                } else {
                                    Toast.makeText(context, "Problem sending notification.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            Logger.info("VBD", "Notify Me Response : " + responseString);
                            Toast.makeText(context, "Problem sending notification.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // A JSON error body is turned into a string, or null when absent, and
                            // routed to the string overload, so both failure kinds log and show
                            // the same toast.
                            onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, throwable);
                        }
                    });



                }
            });

        }


        @Override
        public void onClick(View v) {

        }
    }
}
