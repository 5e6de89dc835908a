/*
 * Lists bundle option values as RecyclerView rows, each showing the value's name and its selection
 * quantity in the bundle_inner_row layout. onCreateViewHolder inflates a row, and the holder looks
 * up both text views once. onBindViewHolder then fills them from the list entry at that position.
 */
package com.priralio.vestigedeal.adapter.bundle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;

import java.util.ArrayList;

public class ViewButtonAdapter extends RecyclerView.Adapter<ViewButtonAdapter.ViewHolder> {

    /**
     * Held by reference, so the row count follows the caller's list. Changes are redrawn only
     * after a notify call.
     */
    ArrayList<BundleOptionValue> childArrayList;
    Context mContext;

    public ViewButtonAdapter(Context mContext, ArrayList<BundleOptionValue> childArrayList) {
        this.mContext = mContext;
        this.childArrayList = childArrayList;

    }

    @Override
    public ViewButtonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.bundle_inner_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        BundleOptionValue childData = childArrayList.get(position);

        holder.childName.setText(childData.getName());
        holder.childQty.setText(childData.getSelectionQty());
    }

    @Override
    public int getItemCount() {
        return childArrayList.size();
    }

    /**
     * Declared static, so holders keep no reference to the adapter instance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView childName, childQty;

        public ViewHolder(View itemView) {
            super(itemView);
            childName = itemView.findViewById(R.id.childName);
            childQty = itemView.findViewById(R.id.childQty);

        }
    }
}
