/*
 * Handler that keeps only a weak reference to the warehouse activity, so messages waiting in the
 * queue do not keep that activity reachable once it is otherwise released.
 */
package com.priralio.vestigedeal.utils.leakcanary;

import android.os.Handler;
import android.os.Message;

import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;

import java.lang.ref.WeakReference;

public class MyHandler extends Handler {
    private final WeakReference<WarehouseV3Activity> mActivity;

    public MyHandler(WarehouseV3Activity activity) {
        mActivity = new WeakReference<WarehouseV3Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // get() returns null once the activity has been collected, so any use of it here must
        // check for null first.
        WarehouseV3Activity activity = mActivity.get();
    }
}
