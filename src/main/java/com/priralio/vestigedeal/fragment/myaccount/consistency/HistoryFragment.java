/*
 * Shows a distributor's consistency coupon history in a list that a spinner filters by status.
 * initViews sets up the list, sends the history request, sets the heading and fills the spinner.
 * The spinner listener is attached only after a non-empty response creates HistoryAdapter, because
 * the listener calls into that adapter. This fragment instance is passed to HistoryAdapter, and
 * populateTotalConsistencyAchieved is the public entry that writes the total. While resumed, the
 * fragment is registered on EventBus and refreshes the adapter on a "FilterUpdated" message.
 */
package com.priralio.vestigedeal.fragment.myaccount.consistency;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.adapter.account.consistency.HistoryAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.interfaces.FilterConsistencyUpdate;
import com.priralio.vestigedeal.model.consistency.historytab.AchivedConsistency;
import com.priralio.vestigedeal.model.consistency.historytab.AchivedConsistencyDatum;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends Fragment {
    @BindView(R.id.walletRecycler)
    RecyclerView walletRecycler;
    @BindView(R.id.vbdText)
    TextView vbdText;
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.spinnerValue)
    Spinner spinnerValue;
    Context mContext;
    /**
     * This field holds the view of this HistoryFragment.
     * populateTotalConsistencyAchieved writes there.
     */
    TextView textConsistency;
    HistoryAdapter historyAdapter;
    NetworkServices networkServices;
    MyPrefs myPrefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // textConsistency is looked up by hand rather than bound, so it is already set before
        // onViewCreated runs.
        textConsistency = view.findViewById(R.id.textConsistency);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext must be set before initViews, because MyPrefs and the toasts use it.
        mContext = getActivity();
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        myPrefs = new MyPrefs(mContext);
        networkServices = ServiceManager.createService(NetworkServices.class);
        walletRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The request goes out before the spinner is filled; its selection listener is attached
        // later, in the response callback.
        historyAPI();
        SpannableString spannableString = new SpannableString("Redeem Status (Coupon Wise)");
        // The span covers the first 14 characters, "Redeem Status ", at unchanged size (factor
        // 1f).
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, 14, 0);
        vbdText.setText(spannableString);
        setUpSpinner();
    }

    private void setUpSpinner() {
        // The selected label text itself is what reaches historyAdapter.filteredData.
        final ArrayList<String> categories = new ArrayList<>();
        categories.add("All");
        categories.add("Available");
        categories.add("Expired");
        categories.add("Used");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item1, categories);
        // attaching data adapter to spinner
        spinnerValue.setAdapter(dataAdapter);
        // The spinner starts on "All".
        spinnerValue.setSelection(0);
    }

    private void historyAPI() {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            apiConsistencyAchieved();
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    private void apiConsistencyAchieved() {
        HashMap<String, String> map = new HashMap<>();
        // The request body carries only distributor_id, read from MyPrefs.
        map.put("distributor_id", myPrefs.getDistributor_Id());
        networkServices.getConsistencyHistory(map).enqueue(new Callback<AchivedConsistency>() {
            @Override
            public void onResponse(Call<AchivedConsistency> call, Response<AchivedConsistency> response) {
                if (response.isSuccessful()) {
                    AchivedConsistency consistency = response.body();
                    if (consistency.getStatus() != null && consistency.getStatus().equalsIgnoreCase("success")) {
                        ArrayList<AchivedConsistencyDatum> data = consistency.getData();
                        // An empty list hides the list and shows the no-data text instead.
                        if (data.size() > 0) {
                            walletRecycler.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            // Each successful response builds a new adapter over the returned
                            // list.
                            historyAdapter = new HistoryAdapter(mContext, data, HistoryFragment.this);
                            walletRecycler.setAdapter(historyAdapter);
                            historyAdapter.notifyDataSetChanged();
                            // The listener is attached only here, once historyAdapter exists.
                            spinnerItemChecked();
                        }else{
                            walletRecycler.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On a non-success status, the server's own message is shown.
                        Toast.makeText(mContext, consistency.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AchivedConsistency> call, Throwable t) {
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration in onResume is paired with unregister in onPause. Events arrive only while
        // the fragment is resumed, and EventBus never sees a double registration across resume
        // cycles.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivery on the main thread lets the handler touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterUpdate(FilterConsistencyUpdate filterUpdate) {
        // Only the message "FilterUpdated", compared ignoring case, triggers a refresh.
        if (filterUpdate.getMessage().equalsIgnoreCase("FilterUpdated")) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void spinnerItemChecked() {
        spinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                String label = parent.getItemAtPosition(position).toString();
                // The chosen label, for example "Expired", is passed to the adapter's filter.
                historyAdapter.filteredData(label);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * For achieved = 3, the text reads "Total Consistency Earned: 3".
     */
    public void populateTotalConsistencyAchieved(int achieved) {
        textConsistency.setText("Total Consistency Earned: " + achieved);
    }

}
