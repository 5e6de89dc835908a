/*
 * Lists sort options as plain text rows, one row per string in the array, each trimmed and set on
 * the row's TextView. The holder finds its TextView by id once when created. The adapter sets no
 * click handling of its own.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;

import java.util.ArrayList;

public class SortAdapterRecycler extends RecyclerView.Adapter<SortAdapterRecycler.ViewHolder> {

    ArrayList<String> sortBasisArray;
    Context mContext;

    public SortAdapterRecycler(Context mContext, ArrayList<String> sortBasisArray) {
        this.mContext = mContext;
        this.sortBasisArray = sortBasisArray;
    }

    @NonNull
    @Override
    public SortAdapterRecycler.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_row, parent, false);
        return new SortAdapterRecycler.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SortAdapterRecycler.ViewHolder holder, final int position) {
        // Trimming changes only the shown text, not the stored entry; for example " Price " is
        // displayed as "Price" while the array still holds the padded string.
        holder.sortText.setText(sortBasisArray.get(position).trim());
    }

    @Override
    public int getItemCount() {
        return sortBasisArray.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sortText;

        public ViewHolder(View view) {
            super(view);
            sortText = view.findViewById(R.id.sortText);
        }

    }
}
