/*
 * Fills the sortText and mainClickLayout fields of a SortAdapterAccount.ViewHolder with views
 * found by id in the source view, failing if either is missing, and sets them back to null on
 * unbind.
 */
package com.priralio.vestigedeal.adapter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class SortAdapterAccount$ViewHolder_ViewBinding implements Unbinder {
  private SortAdapterAccount.ViewHolder target;

  @UiThread
  public SortAdapterAccount$ViewHolder_ViewBinding(SortAdapterAccount.ViewHolder target,
      View source) {
    this.target = target;

    target.sortText = Utils.findRequiredViewAsType(source, R.id.sortText, "field 'sortText'", TextView.class);
    target.mainClickLayout = Utils.findRequiredViewAsType(source, R.id.mainClickLayout, "field 'mainClickLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortAdapterAccount.ViewHolder target = this.target;
    // Unbinding is one-shot: the target is nulled below, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortText = null;
    target.mainClickLayout = null;
  }
}
