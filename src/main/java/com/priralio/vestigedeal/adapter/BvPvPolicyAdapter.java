/*
 * Shows policy entries as rows, each with a bold heading over body text, built from the JSONObject
 * stored under that row's position in a map. onBindViewHolder takes the object's keys as the
 * heading and each key's string value as the text, using iterate to walk the key iterator in a
 * for-each loop.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BvPvPolicyAdapter extends RecyclerView.Adapter<BvPvPolicyAdapter.ViewHolder>{

    HashMap<Integer, JSONObject> list;
    Context context;
    public BvPvPolicyAdapter(Context context, HashMap<Integer, JSONObject> termsList) {
        this.context = context;
        this.list = termsList;
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.termscondition, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        v.setTag(viewHolder);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.heading.setVisibility(View.VISIBLE);
        // Expects a map key for every position from 0 to size minus one. A missing key yields
        // null, and keys() then throws NullPointerException.
        JSONObject tempList = list.get(position);

        // Each key overwrites both texts, so a row ends up with the last key keys() returns and
        // its value. An object with a single key shows exactly that pair.
        for (String keys : iterate(tempList.keys())){
            try {
                holder.heading.setText(keys);
                holder.heading.setTextSize(14);
                holder.heading.setTypeface(Typeface.DEFAULT_BOLD);

                holder.terms.setText(tempList.getString(keys));
                holder.terms.setTextSize(14);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Wraps the given iterator itself rather than a fresh one, so the returned Iterable can be
     * walked only once.
     */
    private <T> Iterable<T> iterate(Iterator<T> iterator) {
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return iterator;
            }
        };
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private Context viewContext = null;
        TextView heading, terms;
        View view;

        public ViewHolder(View v) {
            super(v);
            viewContext = v.getContext();
            heading = v.findViewById(R.id.heading);
            terms = v.findViewById(R.id.text);

        }
    }

    @Override
    public int getItemCount() {
        // The row count is the number of map entries, which getItemCount assumes are keyed by
        // consecutive positions.
        return list.size();
    }
}
