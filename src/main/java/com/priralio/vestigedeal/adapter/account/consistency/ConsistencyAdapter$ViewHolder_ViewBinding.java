/*
 * Binds the amount text and the nested entries list of a consistency group row to its ViewHolder
 * by resource id. The constructor looks up both views under the source view and checks their
 * types. unbind nulls them and throws on a second call.
 */
package com.priralio.vestigedeal.adapter.account.consistency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ConsistencyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsistencyAdapter.ViewHolder target;

  @UiThread
  public ConsistencyAdapter$ViewHolder_ViewBinding(ConsistencyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mAmountTV = Utils.findRequiredViewAsType(source, R.id.amountTV, "field 'mAmountTV'", TextView.class);
    target.mConsistencyAchievedRecycler = Utils.findRequiredViewAsType(source, R.id.consistencyAchievedRecycler, "field 'mConsistencyAchievedRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsistencyAdapter.ViewHolder target = this.target;
    // The target is nulled below, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmountTV = null;
    target.mConsistencyAchievedRecycler = null;
  }
}
