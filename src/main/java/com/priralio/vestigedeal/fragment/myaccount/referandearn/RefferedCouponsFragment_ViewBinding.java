/*
 * Connects the four view fields of a RefferedCouponsFragment to views in its inflated layout and
 * releases them on unbind. Each field is looked up by resource ID as a required view, so a missing
 * one fails at bind time. unbind clears the stored target before nulling the same four fields, so
 * calling it twice throws.
 */
package com.priralio.vestigedeal.fragment.myaccount.referandearn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class RefferedCouponsFragment_ViewBinding implements Unbinder {
  private RefferedCouponsFragment target;

  @UiThread
  public RefferedCouponsFragment_ViewBinding(RefferedCouponsFragment target, View source) {
    this.target = target;

    target.refferedRecycler = Utils.findRequiredViewAsType(source, R.id.refferedRecycler, "field 'refferedRecycler'", RecyclerView.class);
    target.totalSize = Utils.findRequiredViewAsType(source, R.id.totalSize, "field 'totalSize'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.textReffered = Utils.findRequiredViewAsType(source, R.id.textReffered, "field 'textReffered'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefferedCouponsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the fragment from keeping views of a layout that no longer exists.
    target.refferedRecycler = null;
    target.totalSize = null;
    target.noData = null;
    target.textReffered = null;
  }
}
