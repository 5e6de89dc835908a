package com.priralio.vestigedeal.adapter.wishesadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import java.util.ArrayList;

/**
 * The list of a make-a-wish picker dialog: one name a row; a tap is reported to the listener by
 * the subclass.
 */
abstract class WishPickAdapter<T> extends RecyclerView.Adapter<WishPickAdapter.ViewHolder> {

    final ArrayList<T> items;
    final ViewClickListenCart viewClickListenCart;

    WishPickAdapter(Context context, ArrayList<T> items, ViewClickListenCart viewClickListenCart) {
        this.items = items;
        this.viewClickListenCart = viewClickListenCart;
    }

    abstract String name(T item);

    abstract void picked(View v, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item_help, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(name(items.get(position)));
        holder.textView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                picked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View view) {
            super(view);
            textView = (TextView) view;
        }
    }
}
