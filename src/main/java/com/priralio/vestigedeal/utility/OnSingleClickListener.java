/*
 * Ignores any click that comes within 1000 ms of the previous click and passes the rest to
 * onSingleClick.
 */
package com.priralio.vestigedeal.utility;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL=1000;
    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime= SystemClock.uptimeMillis();
        long elapsedTime=currentClickTime-mLastClickTime;
        // The time is stored even for ignored clicks, so rapid tapping keeps extending the block:
        // taps at T, T+900 and T+1800 pass only the first, because each gap is 900 ms.
        mLastClickTime=currentClickTime;

        if(elapsedTime<=MIN_CLICK_INTERVAL)
            return;

        onSingleClick(v);
    }
}
