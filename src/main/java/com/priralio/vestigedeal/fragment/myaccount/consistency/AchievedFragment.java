/*
 * Shows a customer's achieved consistency as a vertical month list, a horizontal table of amount
 * columns, a two-column info grid and terms HTML in a WebView. onViewCreated binds the views, then
 * initViews configures the widgets, starts the request and attaches the three adapters to lists
 * that this fragment owns. The request callback refills those same lists in place and notifies the
 * adapters. prepareAndParseData turns the per-month records into one sorted column per amount, and
 * handleError is the shared fallback that hides the table and shows the no-data text.
 */
package com.priralio.vestigedeal.fragment.myaccount.consistency;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.account.consistency.ConsistencyAdapter;
import com.priralio.vestigedeal.adapter.account.consistency.ConsistencyInfoAdapter;
import com.priralio.vestigedeal.adapter.account.consistency.MonthAdapter;
import com.priralio.vestigedeal.model.consistency.achieved_tab.ConsistencyDataInDataModel;
import com.priralio.vestigedeal.model.consistency.achieved_tab.ConsistencyDatum;
import com.priralio.vestigedeal.model.consistency.achieved_tab.ConsistencyModel;
import com.priralio.vestigedeal.model.consistency.parseddata.ConsistencyAchievedData;
import com.priralio.vestigedeal.model.consistency.parseddata.ConsistencyData;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utils.ItemOffsetDecoration;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AchievedFragment extends Fragment {
    @BindView(R.id.monthRecycler)
    RecyclerView mMonthRecycler;
    @BindView(R.id.consistencyRecycler)
    RecyclerView mConsistencyRecycler;
    @BindView(R.id.recyclerInfo)
    RecyclerView recyclerInfo;
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.customTableLL)
    LinearLayout mCustomTableLL;
    @BindView(R.id.termsAndConditionWebview)
    WebView mTermsAndConditionWebview;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    MonthAdapter monthAdapter;
    ConsistencyAdapter consistencyAdapter;
    ConsistencyInfoAdapter consistencyInfoAdapter;
    /**
     * Backing list handed to MonthAdapter; it is refilled with clear and addAll so the adapter
     * keeps seeing the same list object.
     */
    ArrayList<ConsistencyDataInDataModel> monthArray = new ArrayList<>();
    /**
     * Column list handed to ConsistencyAdapter and rebuilt by prepareAndParseData, one
     * ConsistencyData per distinct amount.
     */
    ArrayList<ConsistencyData> consistencyData = new ArrayList<>();
    Context mContext;
    NetworkServices networkServices;
    /**
     * autoFitGridLayoutManager is the two-column grid for recyclerInfo and is also passed to
     * ConsistencyInfoAdapter.
     */
    GridLayoutManager autoFitGridLayoutManager, autoFitGridLayoutManager1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_achieved, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initViews, which dereferences every bound field straight
        // away.
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        // Tints the indeterminate spinner gray by multiplying its drawable colours.
        mProgressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // The hosting activity serves as the Context for the adapters, the toasts and the
        // connectivity check.
        mContext = getActivity();
        networkServices = ServiceManager.createService(NetworkServices.class);

        mTermsAndConditionWebview.getSettings().setAppCacheEnabled(false);
        // Scripts inside the terms HTML loaded below will run.
        mTermsAndConditionWebview.getSettings().setJavaScriptEnabled(true);
        mTermsAndConditionWebview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19");
        // The request starts before the adapters exist. Retrofit delivers the response later on
        // the main thread, after initViews has returned, so the adapters are set by then. The
        // offline branch calls handleError synchronously, but it only touches views that are
        // already bound.
        consistencyAchievedAPI();
        mMonthRecycler.setNestedScrollingEnabled(false);
        mMonthRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        monthAdapter = new MonthAdapter(monthArray, mContext);
        mMonthRecycler.setAdapter(monthAdapter);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mConsistencyRecycler.setLayoutManager(manager);
        consistencyAdapter = new ConsistencyAdapter(consistencyData, mContext);
        mConsistencyRecycler.setAdapter(consistencyAdapter);
        // The column list is still empty here; this only resets the horizontal scroll to the first
        // column.
        mConsistencyRecycler.scrollToPosition(0);

        recyclerInfo.setNestedScrollingEnabled(false);
        // Two spans per row in the info grid.
        autoFitGridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerInfo.setLayoutManager(autoFitGridLayoutManager);
        consistencyInfoAdapter = new ConsistencyInfoAdapter(mContext, autoFitGridLayoutManager);
        recyclerInfo.setAdapter(consistencyInfoAdapter);
        consistencyInfoAdapter.notifyDataSetChanged();
        // The same pixel spacing is applied around every grid item through ItemOffsetDecoration.
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_5dip);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(spacing);
        recyclerInfo.addItemDecoration(itemDecoration);
    }

    private void consistencyAchievedAPI() {
        // Offline, the progress bar is never shown; the toast is followed by handleError so the
        // no-data text replaces the table.
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            mProgressBar.setVisibility(View.VISIBLE);
            apiConsistencyAchieved();
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
            handleError();
        }
    }

    private void apiConsistencyAchieved() {
        HashMap<String, String> map = new HashMap<>();
        // The request body carries only customer_id, read from the static
        // MyApplication.customerID.
        map.put("customer_id", MyApplication.customerID);

        networkServices.getConsistencyAchieved(map).enqueue(new Callback<ConsistencyModel>() {
            @Override
            public void onResponse(Call<ConsistencyModel> call, Response<ConsistencyModel> response) {
                if (response.isSuccessful()) {
                    // A null body makes model.getStatus() throw; the catch below routes that, and
                    // any parsing exception, to handleError.
                    try {
                        ConsistencyModel model = response.body();
                        // The status must equal "success" ignoring case; a null or any other
                        // status takes the error path.
                        if (model.getStatus() != null && model.getStatus().equalsIgnoreCase("success")) {

                            // A missing data object or an empty month list is treated like a
                            // failure and shows the no-data text.
                            if (model.getData() != null && model.getData().getConsistancyData() != null && model.getData().getConsistancyData().size() > 0) {

                                mProgressBar.setVisibility(View.GONE);
                                noData.setVisibility(View.GONE);
                                mCustomTableLL.setVisibility(View.VISIBLE);

                                // Clearing before addAll keeps a repeated response from doubling
                                // the month rows.
                                monthArray.clear();
                                monthArray.addAll(model.getData().getConsistancyData());
                                monthAdapter.notifyDataSetChanged();

                                // The same server list drives the table, so table entry i lines up
                                // with month row i.
                                prepareAndParseData(model.getData().getConsistancyData());

                                // The terms HTML string is loaded directly as a UTF-8 text/html
                                // page, not fetched from a URL.
                                mTermsAndConditionWebview.loadDataWithBaseURL("", model.getData().getTermsandcondition(), "text/html", "UTF-8", "");
                            } else {
                                handleError();
                            }
                        } else {
                            handleError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleError();
                    }
                } else {
                    // Reached on a non-2xx HTTP status.
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                    handleError();
                }
            }

            @Override
            public void onFailure(Call<ConsistencyModel> call, Throwable t) {
                // Reached when the call fails outright, for example on a network or conversion
                // error.
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                handleError();
            }
        });

    }

    /**
     * Shared by every failure path. It only changes visibility and leaves monthArray and
     * consistencyData as they are.
     */
    private void handleError() {
        noData.setVisibility(View.VISIBLE);
        mCustomTableLL.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    // Builds one column per distinct consistency amount, with one entry per month.
    private void prepareAndParseData(List<ConsistencyDataInDataModel> consistencyData) {
        // Clearing first keeps repeated calls from appending a second set of columns.
        this.consistencyData.clear();
        // The HashSet collects each amount once across all months.
        Set<String> ampuntList = new HashSet<>();
        for (int i = 0; i < consistencyData.size(); i++) {
            List<ConsistencyDatum> consistencyDatum = consistencyData.get(i).getData();
            if (consistencyDatum != null && consistencyDatum.size() > 0) {
                for (int j = 0; j < consistencyDatum.size(); j++) {
                    ampuntList.add(consistencyDatum.get(j).getConsistencyAmount());
                }
            }
        }


        // The TreeSet orders amounts as strings, so "1000" sorts before "500"; that order fixes
        // the left-to-right column order.
        Set<String> treeSet = new TreeSet<>(ampuntList);

        Iterator<?> it = treeSet.iterator();

        while (it.hasNext()) {
            ArrayList<ConsistencyAchievedData> consistencyAchievedData = new ArrayList<>();

            String amount = (String) it.next();
            // Every month is visited for every amount, so each column gets exactly one entry per
            // month in server order.
            for (int i = 0; i < consistencyData.size(); i++) {
                List<ConsistencyDatum> consistancyData = consistencyData.get(i).getData();

                if (consistancyData != null && consistancyData.size() > 0) {
                    // "-1" is the value left for a type when no record of that type matches this
                    // amount in this month.
                    String eligibleVVI = "-1";
                    String missedVVI = "-1";
                    String achievedVVI = "-1";
                    String totalVVI = "-1";
                    for (int j = 0; j < consistancyData.size(); j++) {

                        // Amounts are matched ignoring case, the same way they were collected
                        // above.
                        if (amount.equalsIgnoreCase(consistancyData.get(j).getConsistencyAmount())) {
                            if (consistancyData.get(j).getConsistencyType().equalsIgnoreCase("Eligible")) {
                                eligibleVVI = consistancyData.get(j).getTotalCount();
                            } else if (consistancyData.get(j).getConsistencyType().equalsIgnoreCase("Missed")) {
                                missedVVI = consistancyData.get(j).getTotalCount();
                            } else if (consistancyData.get(j).getConsistencyType().equalsIgnoreCase("Earned")) {
                                achievedVVI = consistancyData.get(j).getEarnedCount();
                                eligibleVVI = consistancyData.get(j).getTotalCount();
                            } else {
                                // Any type other than the three named goes into totalVVI.
                                totalVVI = consistancyData.get(j).getTotalCount();
                            }
                        }
                    }
                    // The argument order is eligible, missed, achieved, total.
                    consistencyAchievedData.add(new ConsistencyAchievedData(eligibleVVI, missedVVI, achievedVVI, totalVVI));
                } else {
                    // A month without data is added the same way, so later months keep their index.
                    consistencyAchievedData.add(new ConsistencyAchievedData("-1", "-1", "-1", "-1"));
                }
            }
            this.consistencyData.add(new ConsistencyData(amount, consistencyAchievedData));
        }
        // One notify after the whole rebuild refreshes every column at once.
        consistencyAdapter.notifyDataSetChanged();
    }
}
