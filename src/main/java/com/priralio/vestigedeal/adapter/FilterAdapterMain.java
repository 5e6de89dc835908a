/*
 * Lists main filter names and lets the user toggle each row's selected state. The selection lives
 * in a SparseBooleanArray keyed by adapter position. Clicks in the holder add or remove the key
 * and set the row's selected flag directly, and onBindViewHolder reapplies it so the state
 * survives recycling.
 */
package com.priralio.vestigedeal.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralio.vestigedeal.R;

import java.util.ArrayList;

public class FilterAdapterMain extends RecyclerView.Adapter<FilterAdapterMain.ViewHolder> {


    ArrayList<String> mainFilterItem;
    FragmentActivity fragmentActivity;
    /**
     * Keys are row positions, not filter names, so if the list is reordered a selection stays with
     * its index.
     */
    private SparseBooleanArray selectedItems =  new SparseBooleanArray();
    int pos;

    public FilterAdapterMain(FragmentActivity fragmentActivity,ArrayList<String> mainFilterItem){

        this.mainFilterItem = mainFilterItem;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_filter_row, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final FilterAdapterMain.ViewHolder holder, final int position) {

        holder.textMain.setText(mainFilterItem.get(position).trim());
        // Missing keys read as false. The background is reset to white on every bind, so selection
        // never changes the colour set here.
        holder.mainLayout.setSelected(selectedItems.get(position, false));
        holder.mainLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return mainFilterItem.size();
    }

    /**
     * Non-static so the click handler can reach the adapter's selectedItems.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textMain;
        LinearLayout mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            textMain = (TextView)itemView.findViewById(R.id.textMain);
            mainLayout = (LinearLayout)itemView.findViewById(R.id.mainLayout);


            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A deselected row is removed from the array rather than stored as false, so
                    // only true entries are kept.
                    if (selectedItems.get(ViewHolder.this.getAdapterPosition(), false)) {
                        selectedItems.delete(ViewHolder.this.getAdapterPosition());
                        mainLayout.setSelected(false);

                    } else {
                        selectedItems.put(ViewHolder.this.getAdapterPosition(), true);
                        mainLayout.setSelected(true);
                    }
                }
            });


        }
    }

}
