/*
 * Turns RecyclerView vertical scroll deltas into hide and show events. It adds up the scroll
 * distance in the direction that would change the current state and fires onHide or onShow once
 * that passes 20 pixels. Controls are forced visible when the first item is showing and hidden at
 * the bottom. The layout manager must be a LinearLayoutManager or a subclass of it, because it is
 * cast.
 */
package com.priralio.vestigedeal.utility;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Once the list cannot scroll further down, onHide runs on every scroll event, even if the
        // controls are already hidden, and the event is not added to the distance.
        if (!recyclerView.canScrollVertically(1)) {
            onHide();
            mControlsVisible = false;
            mScrolledDistance = 0;
            return;
        } else if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
            if (!mControlsVisible) {
                onShow();
                mControlsVisible = true;
            }
        } else {
            // The check runs before the current dy is added. Example: with controls visible,
            // downward deltas of 8 give totals of 8, 16 and 24, and onHide fires on the fourth
            // event because 24 > 20.
            if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
                onHide();
                mControlsVisible = false;
                mScrolledDistance = 0;
            } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
                onShow();
                mControlsVisible = true;
                mScrolledDistance = 0;
            }
        }

        // Only movement that could flip the state is counted; the total resets at each toggle and
        // at the bottom.
        if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
            mScrolledDistance += dy;
        }
    }


    public abstract void onHide();

    public abstract void onShow();
}
