package com.priralio.vestigedeal.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.ItemDetailsAdapter;

/**
 * Lists the items of one shipment, which LogisticAdapter leaves in MyApplication.shipmentItemList.
 */
public class ItemDetailDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_detail_dialog, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.itemDetailRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ItemDetailsAdapter(getActivity(), MyApplication.shipmentItemList));
        return view;
    }
}
