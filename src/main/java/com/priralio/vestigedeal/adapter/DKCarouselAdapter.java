/*
 * Shows filter options as a strip of labelled chips, each styled by its selected flag.
 * onBindViewHolder paints a row from its OptionData and installs a click handler. That handler
 * flips the flag on the same object, repaints the row at once, and passes the option to the
 * EventListener so the caller can react. The options list is held by reference, so flag changes
 * made here are visible to whoever passed the list in.
 */
package com.priralio.vestigedeal.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.model.filterretrofitmodel.OptionData;

import java.util.ArrayList;
import java.util.List;

public class DKCarouselAdapter extends RecyclerView.Adapter<DKCarouselAdapter.ViewHolder> {

    List<OptionData> options;
    Context mContext;
    EventListener listener;
    ProgressDialog progressDialog;

    public DKCarouselAdapter(ArrayList<OptionData> options, Context mContext, EventListener listener) {
        this.options = options;
        this.mContext = mContext;
        this.listener = listener;
        initProgress();
    }

    /**
     * Builds a dialog with a fixed message that neither back press nor an outside touch can
     * cancel; it is configured here and never shown by this adapter.
     */
    private void initProgress() {

        progressDialog = new ProgressDialog(mContext, R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public DKCarouselAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dk_carousel_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            final OptionData model = options.get(position);
            // Selected rows get the theme background with white text, and the others get the grey
            // background with black text. Both branches set both properties because recycled
            // holders keep the previous row's styling.
            if(model.isSelected()){
                holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.themecolor_bg_with_round_corners));
                holder.mFilterLabelTV.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.grey_bg_with_round_corners));
                holder.mFilterLabelTV.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // model is options.get(position) captured at bind time, so this flips its own
                    // flag. The repaint below then reads the new value: false becomes true and the
                    // row turns themed.
                    options.get(position).setSelected(!model.isSelected());
                    if(model.isSelected()){
                        holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.themecolor_bg_with_round_corners));
                        holder.mFilterLabelTV.setTextColor(mContext.getResources().getColor(R.color.white));
                    }else{
                        holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.grey_bg_with_round_corners));
                        holder.mFilterLabelTV.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                    // The listener receives the option after its flag has changed, so it sees the
                    // new state.
                    listener.onCarouselItemClick(options.get(position));
                }
            });
            holder.mFilterLabelTV.setText(options.get(position).getLabel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.filterLabelTV) TextView mFilterLabelTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface EventListener {
        void onCarouselItemClick(OptionData option);
    }
}
