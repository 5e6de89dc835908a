/*
 * Binds a StoreTimingsAdapter.ViewHolder's four TextViews to the timing row layout by id and later
 * releases them. The constructor stores the holder and fills mDayTV, mFromTV, mTOTV and mToTV;
 * each lookup requires the view to exist and to be a TextView. unbind nulls all four fields and
 * the target.
 */
package com.priralio.vestigedeal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class StoreTimingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreTimingsAdapter.ViewHolder target;

  @UiThread
  public StoreTimingsAdapter$ViewHolder_ViewBinding(StoreTimingsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mDayTV = Utils.findRequiredViewAsType(source, R.id.dayTV, "field 'mDayTV'", TextView.class);
    target.mFromTV = Utils.findRequiredViewAsType(source, R.id.fromTV, "field 'mFromTV'", TextView.class);
    target.mTOTV = Utils.findRequiredViewAsType(source, R.id.TOTV, "field 'mTOTV'", TextView.class);
    target.mToTV = Utils.findRequiredViewAsType(source, R.id.toTV, "field 'mToTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreTimingsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeated unbind throw instead of passing silently.
    this.target = null;

    target.mDayTV = null;
    target.mFromTV = null;
    target.mTOTV = null;
    target.mToTV = null;
  }
}
