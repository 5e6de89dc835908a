/*
 * Binds shipment records to rows that show a tracking number, the carrier name and a details link.
 * All three appear only when the record has a non-empty tracking number and are hidden otherwise.
 * Tapping the tracking number opens a browser view chosen by comparing the shipment's title or
 * carrier code with fixed names. Tapping the details link stores the row's shipment items in a
 * static field on MyApplication, then shows an ItemDetailDialog through the support fragment
 * manager, so the constructor's context must be a FragmentActivity.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.fragment.ItemDetailDialog;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.ShipmentDetail;

import java.util.List;

public class LogisticAdapter extends RecyclerView.Adapter<LogisticAdapter.ViewHolder> {
    /**
     * Used to start the browser intents and, cast to FragmentActivity, to reach the fragment
     * manager; inflation uses the parent's context instead.
     */
    Context context;
    /**
     * Kept as given and read by position on every bind, so it must be non-null and must not shrink
     * below a bound position while rows are shown.
     */
    List<ShipmentDetail> itemDTO;

    public LogisticAdapter(Context context, List<ShipmentDetail> itemDTO) {
        this.context = context;
        this.itemDTO = itemDTO;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistic_recycler, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null or empty tracking number hides the row's three views. Each block sets visibility
        // in both branches because a recycled row keeps whatever state the previous record left.
        if (itemDTO.get(position).getTrackNumber() != null && !itemDTO.get(position).getTrackNumber().equalsIgnoreCase("")) {
            holder.tracking_no.setVisibility(View.VISIBLE);
            //visibility for tracking number dynamically
            holder.tracking_no.setPaintFlags(holder.view_log.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tracking_no.setText("Tracking No : " + (itemDTO.get(position).getTrackNumber() != null ? itemDTO.get(position).getTrackNumber() : ""));

            //link for tracking number
            holder.tracking_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //link for tracking number
                    if ("DTDC DOTZOT COD".equalsIgnoreCase(itemDTO.get(position).getTitle())) {
                        // The listener reads the list at the position captured when the row was
                        // bound. The first two branches match the title and the third the carrier
                        // code, all ignoring case. Only the first puts the tracking number into
                        // the URI, and a record that matches none makes the tap do nothing.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("http://instacom.dotzot.in/GUI/Tracking/Track.aspx?AwbNos=" + itemDTO.get(position).getTrackNumber()));
                        context.startActivity(intent);
                    } else if ("DTDC Express".equalsIgnoreCase(itemDTO.get(position).getTitle())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("http://www.dtdc.in/"));
                        context.startActivity(intent);
                    } else if ("Blue Dart".equalsIgnoreCase(itemDTO.get(position).getCarrierCode())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("http://www.bluedart.com/"));
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            holder.tracking_no.setVisibility(View.GONE);
        }

        if (itemDTO.get(position).getTrackNumber() != null && !itemDTO.get(position).getTrackNumber().equalsIgnoreCase("")) {
            //visibility for title according to tracking number
            holder.title_log.setVisibility(View.VISIBLE);

            //button/view for title
            holder.title_log.setText("Name : " + (itemDTO.get(position).getTitle() != null ? itemDTO.get(position).getTitle() : ""));
        } else {
            //visibility for title according to tracking number
            holder.title_log.setVisibility(View.GONE);
        }
        if (itemDTO.get(position).getTrackNumber() != null && !itemDTO.get(position).getTrackNumber().equalsIgnoreCase("")) {
            if (itemDTO.get(position).getTrackNumber() != null && !itemDTO.get(position).getTrackNumber().equalsIgnoreCase("")) {
                // The details link is shown only for records with a tracking number, even though
                // it opens the shipment items rather than tracking data.
                holder.view_log.setVisibility(View.VISIBLE);
                //button to open another view
                holder.view_log.setPaintFlags(holder.view_log.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.view_log.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The static field is set before show(), so it already holds this row's
                        // items when the dialog is created; a tap on another row overwrites it.
                        MyApplication.shipmentItemList = itemDTO.get(position).getShipmentItems();
                        // Throws ClassCastException if the adapter was built with a context that
                        // is not a FragmentActivity.
                        FragmentManager ft = ((FragmentActivity) context).getSupportFragmentManager();
                        DialogFragment newFragment = new ItemDetailDialog();
                        newFragment.show(ft, "Dialog");

                    }
                });
            }
        } else {
            //visibility for view details button.
            holder.view_log.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemDTO.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binds reuse the references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView view_log, tracking_no, title_log;

        public ViewHolder(View itemView) {
            super(itemView);
            view_log = itemView.findViewById(R.id.view_log);
            tracking_no = itemView.findViewById(R.id.tracking_no);
            title_log = itemView.findViewById(R.id.title_log);

        }
    }

}
