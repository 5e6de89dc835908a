/*
 * Shows policy text as a list, one row per JSONObject from a map keyed by row position. Each bind
 * walks the object's keys: the key becomes a bold 14sp heading and its value, read as HTML, fills
 * the text view below it.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnPolicyAdapter extends RecyclerView.Adapter<ReturnPolicyAdapter.ViewHolder> {

    Context context;
    /**
     * Read with list.get(position), so the keys are expected to run from 0 to size minus one.
     */
    HashMap<Integer, JSONObject> list;

    public ReturnPolicyAdapter(Context context, HashMap<Integer, JSONObject> list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.termscondition, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The holder is also stored as the row view's tag.
        view.setTag(viewHolder);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {

        holder.heading.setVisibility(View.VISIBLE);
        JSONObject keyValueMap = list.get(i);
        // Every key writes to the same two views, so with several keys the row ends up showing the
        // last key the iterator returns.
        for (String key : iterate(keyValueMap.keys())) {
            try {
                holder.heading.setText((key));
                holder.heading.setTextSize(14f);
                holder.heading.setTypeface(Typeface.DEFAULT_BOLD);

                holder.terms.setText(Html.fromHtml(keyValueMap.getString(key)));

                holder.terms.setTextSize(14f);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View v;
        private Context viewContext = null;
        TextView heading, terms;

        public ViewHolder(View itemView) {
            super(itemView);
            viewContext = itemView.getContext();
            heading = itemView.findViewById(R.id.heading);
            terms = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Wraps a one-shot iterator so it can drive a for-each loop. The Iterable returns the same
     * iterator each time, so it can be looped over only once.
     */
    private <T> Iterable<T> iterate(final Iterator<T> i) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                return i;
            }
        };
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

}
