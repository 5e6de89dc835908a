/*
 * Shows the order filter list as a bottom sheet and, on apply, notifies whichever list the current
 * tab belongs to. setupDialog inflates the layout, binds views against the dialog and fixes the
 * sheet to the full screen height. It then fills the recycler from the app-wide filter list and
 * tab index held in MyApplication. Pressing apply posts an EventBus event chosen by
 * MyApplication.tabPosOrder and dismisses the sheet; ItemWiseFragment reacts to the item-tab event
 * by reloading from page 1.
 */
package com.priralio.vestigedeal.fragment.myaccount.myorders;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.account.myorders.FilterOrderAdapter;
import com.priralio.vestigedeal.interfaces.FilterAppliedOrder;
import com.priralio.vestigedeal.interfaces.FilterAppliedOrderItem;
import com.priralio.vestigedeal.model.myaccount.myorder.FiltersData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FilterFragmentOrder extends BottomSheetDialogFragment {
    @BindView(R.id.recyclerFilter)
    RecyclerView recyclerFilter;
    @BindView(R.id.applyButton)
    Button applyButton;
    Context mContext;
    LinearLayoutManager linearLayoutManager;
    CoordinatorLayout.Behavior behavior;
    FilterOrderAdapter filterOrderAdapter;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        mContext = getActivity();

        View contentView = View.inflate(getContext(), R.layout.filter_recycler, null);
        dialog.setContentView(contentView);
        // The views are looked up through the dialog, so setContentView must already have run.
        ButterKnife.bind(FilterFragmentOrder.this, dialog);

        // Must follow setContentView, because the sheet behavior is read from contentView's
        // parent, which exists only once the dialog has wrapped the content.
        bottomSheetSetUp(contentView);
        setupRecycler(MyApplication.filterDataOrderList);
    }

    private void setupRecycler(ArrayList<FiltersData> filterDataList) {
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerFilter.setLayoutManager(linearLayoutManager);
        // The adapter gets the shared list object itself, plus the tab index from
        // MyApplication.tabPosOrder.
        filterOrderAdapter = new FilterOrderAdapter(mContext, filterDataList, MyApplication.tabPosOrder);
        recyclerFilter.setAdapter(filterOrderAdapter);
        filterOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        MyApplication.getInstance().trackScreenView("Filter Page Order");
        super.onResume();
    }

    @OnClick(R.id.applyButton)
    public void submit(View view) {
        switch (view.getId()) {
            case R.id.applyButton:
                applyButtonClick();
                break;
        }
    }

    private void applyButtonClick() {
        // Tab 0 posts FilterAppliedOrder, and any other index posts FilterAppliedOrderItem;
        // subscribers that registered on EventBus in onResume receive it only while they are
        // resumed.
        if (MyApplication.tabPosOrder == 0) {
            EventBus.getDefault().post(new FilterAppliedOrder("Filter Applied"));
        } else {
            EventBus.getDefault().post(new FilterAppliedOrderItem("Filter Applied"));
        }
        dismiss();
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // A drag is answered by forcing the sheet back to expanded, so the user cannot drag it
            // into a collapsed or hidden state.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    private void bottomSheetSetUp(View contentView) {
        // The parent's CoordinatorLayout params carry the sheet behavior; the cast throws if the
        // parent uses any other params type.
        behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Peek height equals the display height in pixels, e.g. 1920 on a 1080x1920 screen, so
            // the sheet opens fully shown rather than partly collapsed.
            int deviceHeight = metrics.heightPixels;
            ((BottomSheetBehavior) behavior).setPeekHeight(deviceHeight);
        }
    }
}
