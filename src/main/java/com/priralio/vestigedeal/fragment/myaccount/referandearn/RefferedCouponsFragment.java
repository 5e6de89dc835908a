/*
 * Lists, in a two-column grid, the referral coupon entries the server returns for the stored
 * distributor. onViewCreated binds the views, initViews creates the preferences, service and grid,
 * and apiCall sends the request only when a connection is available. The callback then either
 * fills the grid and the total, switches to the empty-state text, or shows a failure toast. The
 * request is made once each time the view is created.
 */
package com.priralio.vestigedeal.fragment.myaccount.referandearn;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.adapter.account.referandearn.RefferedAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.model.refernearn.RefferalCodeModel;
import com.priralio.vestigedeal.model.refernearn.RefferalCouponData;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.util.SpacesItemDecoration;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefferedCouponsFragment extends Fragment {
    @BindView(R.id.refferedRecycler)
    RecyclerView refferedRecycler;
    @BindView(R.id.totalSize)
    TextView totalSize;
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.textReffered)
    TextView textReffered;

    /**
     * Created in initViews, with a span count of two.
     */
    GridLayoutManager gridLayoutManager;
    NetworkServices networkServices;
    RefferedAdapter refereedAdapter;
    Context mContext;
    /**
     * Used only to read the distributor ID for the request.
     */
    MyPrefs myPrefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only defers to the superclass. This fragment does not register for options-menu
        // callbacks.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_reffered, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen first, since initViews calls methods on refferedRecycler.
        ButterKnife.bind(this,view);
        // Assigned before initViews, where MyPrefs and the grid layout manager are constructed
        // from it.
        mContext = getActivity();
        initViews(view);
        // Called after initViews so that myPrefs and networkServices already exist when the
        // request is built.
        apiCall();
    }

    private void initViews(View view) {
        myPrefs = new MyPrefs(mContext);
        networkServices = ServiceManager.createService(NetworkServices.class);
        gridLayoutManager = new GridLayoutManager(mContext,2);
        refferedRecycler.setLayoutManager(gridLayoutManager);
        int spanCount = 2;
        // The spacing comes from spacing_5px and is paired with spanCount 2, the same column count
        // as the grid layout manager.
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_5px);
        boolean includeEdge = true;
        refferedRecycler.addItemDecoration(new SpacesItemDecoration(spanCount, spacing, includeEdge));
    }

    private void apiCall() {
        // Without a connection the fragment only shows a toast, and no views change.
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            refferedAPI();
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }


    private void refferedAPI() {
        HashMap<String,String> data = new HashMap<String,String>();
        // The body of the request is a one-entry map keyed distributor_id.
        data.put("distributor_id",myPrefs.getDistributor_Id());
        networkServices.refferedStatus(data).enqueue(new Callback<RefferalCodeModel>() {
            @Override
            public void onResponse(Call<RefferalCodeModel> call, Response<RefferalCodeModel> response) {
                // A non-2xx status, a status field other than "success" (compared without case),
                // and a transport failure all lead to the same failure toast.
                if(response.isSuccessful()) {
                    RefferalCodeModel referredRes = response.body();
                    if(referredRes.getStatus().equalsIgnoreCase("success")) {
                        ArrayList<RefferalCouponData> refrredAcceptedData = referredRes.getData();
                        // Null and empty lists both hide the grid and its heading and reveal the
                        // empty-state text. The total text is not touched in that case.
                        if (refrredAcceptedData != null && refrredAcceptedData.size() > 0) {
                            noData.setVisibility(View.GONE);
                            textReffered.setVisibility(View.VISIBLE);
                            refferedRecycler.setVisibility(View.VISIBLE);
                            // A new adapter wraps the returned list on every successful response.
                            refereedAdapter = new RefferedAdapter(mContext, refrredAcceptedData);
                            refferedRecycler.setAdapter(refereedAdapter);
                            // The inner empty string has no effect on the text. For example, five
                            // coupons display "Total : 5".
                            totalSize.setText("Total : " + "" + refrredAcceptedData.size());
                        } else {
                            noData.setVisibility(View.VISIBLE);
                            refferedRecycler.setVisibility(View.GONE);
                            textReffered.setVisibility(View.GONE);
                        }
                    }else{Toast.makeText(mContext,R.string.failure, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mContext,R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RefferalCodeModel> call, Throwable t) {
                Toast.makeText(mContext,R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
