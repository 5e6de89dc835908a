/*
 * Lists the items of a shipment, showing each one's name and a whole-number quantity as HTML text
 * with bold labels. Each bind rewrites both text views from the ShipmentItem at that position.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail.ShipmentItem;

import java.math.BigDecimal;
import java.util.List;

public class ItemDetailsAdapter extends RecyclerView.Adapter<ItemDetailsAdapter.ViewHolder> {

    Context context;
    List<ShipmentItem> itemDTO;

    public ItemDetailsAdapter(Context context, List<ShipmentItem> items) {
        this.context = context;
        this.itemDTO = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_details_recycler, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A null name leaves only the bold label. Html.fromHtml parses the whole string, so the
        // name's own text is read as HTML too.
        String item_name = "<b>Name : </b>" + (itemDTO.get(position).getName() != null ? itemDTO.get(position).getName() : "");
        holder.item_name.setText(Html.fromHtml(item_name));
        if(itemDTO.get(position).getQty() != null) {
            // BigDecimal keeps the quantity exact and intValue drops the fraction: 2.0000 shows 2,
            // and 1.5 shows 1.
            String item_qty = "<b>Quantity : </b>" + new BigDecimal(itemDTO.get(position).getQty()).intValue();
            holder.item_qty.setText(Html.fromHtml(item_qty));
        }else{
            // The null case still sets the label, so a recycled row never keeps the previous
            // item's quantity.
            holder.item_qty.setText(Html.fromHtml("<b>Quantity : </b>"));
        }

    }

    @Override
    public int getItemCount() {
        return itemDTO.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_name, item_qty, item_sku;

        /**
         * Views are found once per holder and reused across binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_qty = (TextView) itemView.findViewById(R.id.item_qty);
        }
    }
}
