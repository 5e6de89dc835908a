/*
 * Shows a two-column grid of the referee entries the server returns for the stored distributor.
 * onViewCreated binds the view fields and builds the helpers in initViews. apiCall then checks for
 * a connection before refferedAPI sends the distributor ID. The asynchronous callback does one of
 * three things: it fills the grid and the count, shows the empty-state text, or shows a failure
 * toast.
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
import com.priralio.vestigedeal.adapter.account.referandearn.RefereeAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.model.refernearn.ReffereeModal;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.util.SpacesItemDecoration;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReffereCouponFragment extends Fragment {
    @BindView(R.id.referreRecycler)
    RecyclerView referreRecycler;
    @BindView(R.id.totalSize)
    TextView totalSize;
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.textReffere)
    TextView textReffere;

    /**
     * Read here only for the distributor ID sent with the request.
     */
    MyPrefs myPrefs;
    GridLayoutManager gridLayoutManager;
    NetworkServices networkServices;
    RefereeAdapter refereeAdapter;
    /**
     * The host activity, taken in onViewCreated and used for the helpers, the adapter and every
     * toast.
     */
    Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the host to include this fragment in options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_refferre, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initViews, which configures referreRecycler and would otherwise find it
        // null.
        ButterKnife.bind(this,view);
        // Set before initViews because MyPrefs and the grid layout manager are both built from it.
        mContext=getActivity();
        initViews(view);
        // Runs last, because refferedAPI depends on myPrefs and networkServices, which are created
        // in initViews.
        apiCall();
    }

    private void initViews(View view) {
        myPrefs=new MyPrefs(mContext);
        networkServices=ServiceManager.createService(NetworkServices.class);
        gridLayoutManager=new GridLayoutManager(mContext,2);
        referreRecycler.setLayoutManager(gridLayoutManager);
        // Repeats the two columns given to the grid layout manager. The two values are set
        // separately, so changing the column count means changing both.
        int spanCount = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_20px);
        boolean includeEdge = true;
        referreRecycler.addItemDecoration(new SpacesItemDecoration(spanCount, spacing, includeEdge));
    }

    private void apiCall() {
        // With no connection, no request is made. The views keep their layout's initial state and
        // only a toast appears.
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            refferedAPI();
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    private void refferedAPI() {
        // The request carries a single key, distributor_id, read from stored preferences.
        HashMap<String,String> data = new HashMap<String,String>();
        data.put("distributor_id",myPrefs.getDistributor_Id());
        networkServices.reffereeStatus(data).enqueue(new Callback<ReffereeModal>() {
            @Override
            public void onResponse(Call<ReffereeModal> call, Response<ReffereeModal> response) {
                // Three failure paths end in the same toast: a non-2xx HTTP status here, a body
                // whose status is not "success" (case is ignored, so "SUCCESS" also passes), and a
                // transport error in onFailure.
                if(response.isSuccessful()){
                    ReffereeModal referreStatusModal = response.body();
                    if(referreStatusModal.getStatus().equalsIgnoreCase("success")) {
                        ArrayList<ReffereeModal.Data> refreeAcceptedData = referreStatusModal.getData();
                        // A null list and an empty list are treated alike: the empty-state text is
                        // shown and the grid and its heading are hidden. totalSize is left
                        // unchanged in that case.
                        if(refreeAcceptedData!=null&&refreeAcceptedData.size()>0) {
                            noData.setVisibility(View.GONE);
                            textReffere.setVisibility(View.VISIBLE);
                            referreRecycler.setVisibility(View.VISIBLE);
                            // Each successful response builds a fresh adapter over the returned
                            // list rather than updating an existing one.
                            refereeAdapter=new RefereeAdapter(mContext,refreeAcceptedData);
                            referreRecycler.setAdapter(refereeAdapter);
                            // The empty string adds nothing to the text, so three entries give
                            // "Total : 3".
                            totalSize.setText("Total : "+""+refreeAcceptedData.size());
                        }else{
                            noData.setVisibility(View.VISIBLE);
                            referreRecycler.setVisibility(View.GONE);
                            textReffere.setVisibility(View.GONE);
                        }
                    }else {
                        Toast.makeText(mContext,R.string.failure, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mContext,R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReffereeModal> call, Throwable t) {
                Toast.makeText(mContext,R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
