/*
 * Shows a map of JSON objects as rows, each with a bold heading and a body text, both at size 14.
 * The map is read by adapter position, so each position from 0 to size minus one must be a key. In
 * each object, a key gives the heading and its string value gives the body.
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

public class PrivacyPolicyAdapter extends RecyclerView.Adapter<PrivacyPolicyAdapter.ViewHolder> {

    Context context;
    HashMap<Integer, JSONObject> list;

    public PrivacyPolicyAdapter(Context context, HashMap<Integer, JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.termscondition, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.heading.setVisibility(View.VISIBLE);
        JSONObject object = list.get(position);
        // Every key overwrites both views, so an object with several keys shows only the last key
        // in iteration order and its value. An empty object leaves the holder's previous text.
        for (String s : iterate(object.keys()))
            try {
                holder.heading.setText(s);
                holder.heading.setTextSize(14);
                holder.heading.setTypeface(Typeface.DEFAULT_BOLD);
                holder.terms.setText(object.getString(s));
                holder.terms.setTextSize(14);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Lets the for-each loop above walk a key iterator. The returned Iterable hands back the same
     * iterator every time, so it can be looped over only once.
     */
    private <T> Iterable<T> iterate(final Iterator<T> it) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                return it;
            }
        };
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private Context context = null;
        TextView heading,terms;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            heading = itemView.findViewById(R.id.heading);
            terms = itemView.findViewById(R.id.text);
        }
    }
}
