/*
 * Connects HistoryFragment's four bound view fields to views found by id under a root view, and
 * nulls them on unbind; textConsistency is not part of this binding.
 */
package com.priralio.vestigedeal.fragment.myaccount.consistency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.walletRecycler = Utils.findRequiredViewAsType(source, R.id.walletRecycler, "field 'walletRecycler'", RecyclerView.class);
    target.vbdText = Utils.findRequiredViewAsType(source, R.id.vbdText, "field 'vbdText'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.spinnerValue = Utils.findRequiredViewAsType(source, R.id.spinnerValue, "field 'spinnerValue'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletRecycler = null;
    target.vbdText = null;
    target.noData = null;
    target.spinnerValue = null;
  }
}
