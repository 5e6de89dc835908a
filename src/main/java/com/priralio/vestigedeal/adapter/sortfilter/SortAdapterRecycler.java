/*
 * Lists SortData sort options in a RecyclerView and highlights the active one. The active option
 * is held in the shared static MyApplication.sortCheckedValue rather than in the adapter, so it
 * survives the adapter being rebuilt. A single-click guard on each row sends the tap to
 * RecyclerClickListener, records the tapped position as the active one, and redraws every row so
 * only that row is green.
 */
package com.priralio.vestigedeal.adapter.sortfilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.model.filterretrofitmodel.SortData;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import java.util.ArrayList;

public class SortAdapterRecycler extends RecyclerView.Adapter<SortAdapterRecycler.ViewHolder> {
    Context mContext;
    ArrayList<SortData> sortBasisArray;
    RecyclerClickListener recyclerClickListener;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();


    public SortAdapterRecycler(Context mContext, ArrayList<SortData> sortDataArrayList, RecyclerClickListener recyclerClickListener1) {
        this.mContext = mContext;
        // Keeps a reference to the caller's list; bound rows read its items by position.
        sortBasisArray=sortDataArrayList;
        this.recyclerClickListener=recyclerClickListener1;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sort_row, viewGroup, false);
        return new ViewHolder(view);



    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {


        SortData sortData= sortBasisArray.get(i);

        // Text is set only for a non-empty label, and a trailing space is appended to it.
        if (sortData.getLabel()!=null && !sortData.getLabel().equalsIgnoreCase("")) {
            viewHolder.sortText.setText(sortData.getLabel() + " ");
        }

        // The row whose index equals the shared sortCheckedValue is green and all others are
        // black. For example, with sortCheckedValue 2, only the third row is green.
        if(i==MyApplication.sortCheckedValue) {
            viewHolder.sortText.setTextColor(mContext.getResources().getColor(R.color.green));
        }
        else{
            viewHolder.sortText.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // A row tap goes through OnSingleClickListener and uses the position captured at bind
        // time.
        viewHolder.mainClickLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The listener is called before sortCheckedValue is updated, so during the
                // callback the shared value still holds the previous choice.
                recyclerClickListener.onItemClick(viewHolder, i);
                MyApplication.sortCheckedValue=i;
                // Every row is redrawn so the previously green row turns black and the tapped row
                // turns green.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return sortBasisArray.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        TextView sortText;
        LinearLayout mainClickLayout;
        public ViewHolder(View view) {
            super(view);
            sortText=(TextView)view.findViewById(R.id.sortText);
            mainClickLayout=(LinearLayout) view.findViewById(R.id.mainClickLayout);

            mainClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selected items stored in SparseBooleanArray
                    if (selectedItems.get(getAdapterPosition(), false)) {
                        selectedItems.delete(getAdapterPosition());
                        mainClickLayout.setSelected(false);
                    } else {
                        selectedItems.put(getAdapterPosition(), true);
                        mainClickLayout.setSelected(true);
                    }
                }
            });
        }
    }
}
