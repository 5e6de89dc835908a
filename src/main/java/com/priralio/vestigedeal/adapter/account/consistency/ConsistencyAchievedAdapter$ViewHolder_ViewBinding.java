/*
 * Binds the two icons and two counters of a consistency entry row to the fields of its ViewHolder
 * by resource id, and clears them again on unbind. Each view is looked up under the source view
 * and checked against its declared type. The target reference is dropped first on unbind, so a
 * repeated call fails at once instead of clearing twice.
 */
package com.priralio.vestigedeal.adapter.account.consistency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ConsistencyAchievedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsistencyAchievedAdapter.ViewHolder target;

  @UiThread
  public ConsistencyAchievedAdapter$ViewHolder_ViewBinding(ConsistencyAchievedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mAchievedConsistencyIV = Utils.findRequiredViewAsType(source, R.id.achievedConsistencyIV, "field 'mAchievedConsistencyIV'", ImageView.class);
    target.mAchievedConsistencyTV = Utils.findRequiredViewAsType(source, R.id.achievedConsistencyTV, "field 'mAchievedConsistencyTV'", TextView.class);
    target.mEarnedConsistencyIV = Utils.findRequiredViewAsType(source, R.id.earnedConsistencyIV, "field 'mEarnedConsistencyIV'", ImageView.class);
    target.mEarnedConsistencyTV = Utils.findRequiredViewAsType(source, R.id.earnedConsistencyTV, "field 'mEarnedConsistencyTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsistencyAchievedAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since the target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAchievedConsistencyIV = null;
    target.mAchievedConsistencyTV = null;
    target.mEarnedConsistencyIV = null;
    target.mEarnedConsistencyTV = null;
  }
}
