/*
 * Shows store rows with name, address, phone, e-mail and an expandable block of weekly opening
 * hours. onBindViewHolder fills the texts and picks the status label from the first timing entry:
 * either closed today, or handleCloseNowStatus compares the current time with the opening and
 * lunch hours. It then resets the row to collapsed. Tapping the hours row runs handleClick, which
 * toggles the nested timings list (built by initRVAndPopulateStoreTimings with a
 * StoreTimingsAdapter) and the lunch line. Phone and e-mail taps go to ClickListenerView with the
 * tapped view and the position.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.ClickListenerView;
import com.priralio.vestigedeal.model.helpstate.DataStateStoreList;
import com.priralio.vestigedeal.model.helpstate.StoreTiming;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StateStoreAdapter extends RecyclerView.Adapter<StateStoreAdapter.ViewHolder> {
    Context mContext;
    ArrayList<DataStateStoreList> dataStateStoreLists;
    ClickListenerView clickListenerView;

    public StateStoreAdapter(Context mContext, ArrayList<DataStateStoreList> dataStateStoreLists, ClickListenerView clickListenerView) {
        this.mContext = mContext;
        this.dataStateStoreLists = dataStateStoreLists;
        this.clickListenerView = clickListenerView;
    }

    @NonNull
    @Override
    public StateStoreAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.state_warehouse_row, parent, false);
        return new StateStoreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StateStoreAdapter.ViewHolder holder, final int position) {
        final DataStateStoreList dataStateStoreList = dataStateStoreLists.get(position);
        holder.storeName.setText(dataStateStoreList.getWarehouseName());
        // Parts are joined with commas, with a dash before the postal code; for example lines A
        // and B, city C, state D and code 123 give A,B,C,D-123.
        holder.storeAddress.setText(dataStateStoreList.getAddressLine1() + "," + dataStateStoreList.getAddressLine2() + "," + dataStateStoreList.getCity() + "," + dataStateStoreList.getState() + "-" + dataStateStoreList.getPostalCode());
        // Phone and e-mail are handled alike: a null or empty value hides the icon and clears the
        // text. This matters because holders are recycled and would otherwise keep the previous
        // store's values.
        if (dataStateStoreList.getMainPhone() != null && !dataStateStoreList.getMainPhone().equalsIgnoreCase("")) {
            holder.mobileImage.setVisibility(View.VISIBLE);
            holder.storeMobile.setText("" + dataStateStoreList.getMainPhone());
        } else {
            holder.mobileImage.setVisibility(View.GONE);
            holder.storeMobile.setText("");
        }
        if (dataStateStoreList.getEmail() != null && !dataStateStoreList.getEmail().equalsIgnoreCase("")) {
            holder.emailImage.setVisibility(View.VISIBLE);
            holder.storeMail.setText(" " + dataStateStoreList.getEmail());
        } else {
            holder.emailImage.setVisibility(View.GONE);
            holder.storeMail.setText("");
        }

        // Without timings, both the hours row and the status label are hidden. A row in this state
        // cannot be tapped to expand, since its listener sits on the hidden hours row.
        if (dataStateStoreList.getStoreTimings() != null && dataStateStoreList.getStoreTimings().size() > 0) {
            holder.mStoreHoursLL.setVisibility(View.VISIBLE);

            // a status for the current day means the store is closed today
            if (dataStateStoreList.getStoreTimings().get(0).getStatus() != null) {
                holder.mStatusTV.setVisibility(View.VISIBLE);
                holder.mStatusTV.setText(mContext.getString(R.string.closed_today));

            } else {
                // Index 0 is treated as today's entry, both here and for the opening times read in
                // handleCloseNowStatus.
                handleCloseNowStatus(dataStateStoreList, holder);
            }
        } else {
            holder.mStoreHoursLL.setVisibility(View.GONE);
            holder.mStatusTV.setVisibility(View.GONE);
        }

        // Whether the hours are expanded is read from the timings list's visibility, not stored
        // per item. Bind starts every row collapsed.
        holder.mArrowIV.setImageResource(R.drawable.ic_arrow_right);
        holder.mStoreTimingsRV.setVisibility(View.GONE);
        holder.mBorderView.setVisibility(View.GONE);
        holder.mLunchTimeTV.setVisibility(View.GONE);
        // The listener is replaced on every bind, so a recycled holder toggles the hours of the
        // store it now shows rather than an earlier one.
        holder.mStoreHoursLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(dataStateStoreList, holder);
            }
        });

        // clicks on the phone number and the e-mail are passed to the listener
        holder.storeMobile.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // position is the value captured at bind time. The tapped TextView is passed
                // along, so one onItemClick serves both the phone and the e-mail.
                clickListenerView.onItemClick(holder.storeMobile, position);
            }
        });

        holder.storeMail.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickListenerView.onItemClick(holder.storeMail, position);
            }
        });
    }

    /**
     * Toggles the hours block, using the nested list's visibility as the only state. Expanding
     * attaches a new adapter each time. It shows the lunch line only if some entry has both lunch
     * times, and when several do, the last such entry in the list sets the text. Collapsing hides
     * the list, divider and lunch line together. Any exception is printed, and the row stays as
     * far as the toggle got.
     */
    private void handleClick(DataStateStoreList dataStateStoreList, ViewHolder holder) {
        try {
            if (holder.mStoreTimingsRV.getVisibility() == View.VISIBLE) {
                // collapse rv
                holder.mArrowIV.setImageResource(R.drawable.ic_arrow_right);
                holder.mStoreTimingsRV.setVisibility(View.GONE);
                holder.mBorderView.setVisibility(View.GONE);
                holder.mLunchTimeTV.setVisibility(View.GONE);
            } else {
                // expand rv
                holder.mArrowIV.setImageResource(R.drawable.ic_arrow_down);
                holder.mStoreTimingsRV.setVisibility(View.VISIBLE);
                holder.mBorderView.setVisibility(View.VISIBLE);
                initRVAndPopulateStoreTimings(dataStateStoreList.getStoreTimings(), holder);
                for (int i = 0; i < dataStateStoreList.getStoreTimings().size(); i++) {
                    if (dataStateStoreList.getStoreTimings().get(i).getLunchFrom() != null && dataStateStoreList.getStoreTimings().get(i).getLunchTo() != null) {
                        holder.mLunchTimeTV.setVisibility(View.VISIBLE);
                        holder.mLunchTimeTV.setText(mContext.getString(R.string.lunch_time) + " : " + AppUtils.getFormatttedTime(dataStateStoreList.getStoreTimings().get(i).getLunchFrom()) + " ~ " + AppUtils.getFormatttedTime(dataStateStoreList.getStoreTimings().get(i).getLunchTo()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opening times come from entry 0, and lunch times from the last entry that has both set.
     * Worked case with opening 09:00 to 18:00 and lunch 13:00 to 14:00: at 13:30 the store is
     * inside opening hours but inside lunch, so closed now shows. At 12:00 the label stays hidden,
     * and at 19:00 it shows.
     */
    private void handleCloseNowStatus(DataStateStoreList dataStateStoreList, ViewHolder holder) {
        // Hiding the label first means any exception caught at the end leaves it hidden rather
        // than showing a stale status from a recycled row.
        holder.mStatusTV.setVisibility(View.GONE);
        try {
            String openFrom = dataStateStoreList.getStoreTimings().get(0).getFrom();
            String openTo = dataStateStoreList.getStoreTimings().get(0).getTo();
            String lunchFrom = "";
            String lunchTo = "";
            for (int i = 0; i < dataStateStoreList.getStoreTimings().size(); i++) {
                if (dataStateStoreList.getStoreTimings().get(i).getLunchFrom() != null && dataStateStoreList.getStoreTimings().get(i).getLunchTo() != null) {
                    lunchFrom = dataStateStoreList.getStoreTimings().get(i).getLunchFrom();
                    lunchTo = dataStateStoreList.getStoreTimings().get(i).getLunchTo();
                }
            }

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date now = null;
            try {
                // Formatting the current time as HH:mm and parsing it back drops the date. now
                // then lands on the same base day as the parsed opening times, so only hours and
                // minutes are compared.
                now = sdf.parse(sdf.format(new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // check store open or closed
            if (now.after(getFormattedEndTime(openFrom)) && now.before(getFormattedEndTime(openTo))) {
                // store is open now check for lunch
                if (!lunchFrom.equalsIgnoreCase("") && now.after(getFormattedEndTime(lunchFrom)) && now.before(getFormattedEndTime(lunchTo))) {
                    // lunch break
                    holder.mStatusTV.setVisibility(View.VISIBLE);
                    // Lunch counts as a closure, so this branch and the outside-hours branch below
                    // set the same label.
                    holder.mStatusTV.setText(mContext.getString(R.string.closed_now));
                } else {
                    holder.mStatusTV.setVisibility(View.GONE);
                }
            } else {
                // after and before are strict. Exactly at the opening minute, or from the closing
                // minute on, the store counts as closed; for example 09:00 with opening 09:00
                // shows closed now.
                holder.mStatusTV.setVisibility(View.VISIBLE);
                holder.mStatusTV.setText(mContext.getString(R.string.closed_now));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an HH:mm string into a Date on the same base day as now in handleCloseNowStatus. On a
     * ParseException it returns null, and the caller's after or before call then throws into its
     * catch.
     */
    private Date getFormattedEndTime(String openTo) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date now = null;
        try {
            now = sdf.parse(openTo);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return now;
    }

    /**
     * Nested scrolling is turned off so the inner list moves with the outer one. A new
     * LinearLayoutManager and StoreTimingsAdapter are attached each time the hours are expanded.
     */
    private void initRVAndPopulateStoreTimings(List<StoreTiming> weekTimes, ViewHolder holder) {
        holder.mStoreTimingsRV.setNestedScrollingEnabled(false);
        holder.mStoreTimingsRV.setLayoutManager(new LinearLayoutManager(mContext));
        final StoreTimingsAdapter adapter = new StoreTimingsAdapter(weekTimes, mContext);
        holder.mStoreTimingsRV.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return dataStateStoreLists.size();
    }

    /**
     * Finds every row view once by id. mStatusTV, mLunchTimeTV, mStoreTimingsRV and mBorderView
     * are then shown or hidden on each bind and each toggle.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView storeName, storeAddress, storeMobile, storeMail, mLunchTimeTV, mStatusTV;
        ImageView mobileImage, emailImage, mArrowIV;
        LinearLayout mStoreHoursLL;
        View mBorderView;
        RecyclerView mStoreTimingsRV;

        public ViewHolder(View view) {
            super(view);
            storeAddress = view.findViewById(R.id.storeAddress);
            storeName = view.findViewById(R.id.storeName);

            storeMobile = view.findViewById(R.id.storeMobile);
            storeMail = view.findViewById(R.id.storeMail);
            mobileImage = view.findViewById(R.id.mobileImage);
            emailImage = view.findViewById(R.id.emailImage);
            mArrowIV = view.findViewById(R.id.arrowIV);
            mStoreHoursLL = view.findViewById(R.id.storeHoursLL);
            mStoreTimingsRV = view.findViewById(R.id.storeTimingsRV);
            mLunchTimeTV = view.findViewById(R.id.lunchTimeTV);
            mBorderView = view.findViewById(R.id.borderView);
            mStatusTV = view.findViewById(R.id.statusTV);
        }
    }
}
