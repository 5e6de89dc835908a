/*
 * Connects a RefferedAdapter.ViewHolder's five TextView fields to the views with matching ids
 * inside a row, and clears them again. The constructor fills every field at once on the UI thread.
 * unbind may be called only once, because it drops the target reference after clearing the fields.
 */
package com.priralio.vestigedeal.adapter.account.referandearn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class RefferedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefferedAdapter.ViewHolder target;

  @UiThread
  public RefferedAdapter$ViewHolder_ViewBinding(RefferedAdapter.ViewHolder target, View source) {
    this.target = target;

    // A "required" lookup fails at once if the id is missing from the row layout or is not a
    // TextView, rather than leaving the field null.
    target.refferalDate = Utils.findRequiredViewAsType(source, R.id.refferalDate, "field 'refferalDate'", TextView.class);
    target.distributorId = Utils.findRequiredViewAsType(source, R.id.distributorId, "field 'distributorId'", TextView.class);
    target.couponCode = Utils.findRequiredViewAsType(source, R.id.couponCode, "field 'couponCode'", TextView.class);
    target.benifits = Utils.findRequiredViewAsType(source, R.id.benifits, "field 'benifits'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefferedAdapter.ViewHolder target = this.target;
    // The first unbind nulled target, so a second call ends here with an exception instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refferalDate = null;
    target.distributorId = null;
    target.couponCode = null;
    target.benifits = null;
    target.status = null;
  }
}
