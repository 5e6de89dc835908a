package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;

import java.util.ArrayList;

/**
 * One row per term, the text only (the row's heading stays hidden). A null list shows no rows.
 */
public class TCAdapter extends RecyclerView.Adapter<TCAdapter.ViewHolder> {

    ArrayList<String> list;
    Context context;

    public TCAdapter(Context context, ArrayList<String> termsList) {
        this.context = context;
        this.list = termsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.termscondition, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.terms.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView terms;

        public ViewHolder(View v) {
            super(v);
            terms = v.findViewById(R.id.text);
        }
    }
}
