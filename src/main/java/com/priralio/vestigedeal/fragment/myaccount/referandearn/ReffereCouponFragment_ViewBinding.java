/*
 * Assigns the four view fields of a ReffereCouponFragment from its inflated layout and clears them
 * again on unbind. The constructor looks up each field by resource ID and fails at bind time if a
 * required view is missing. unbind nulls the stored target first, so a second call throws, and
 * then nulls the same four fields.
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

public class ReffereCouponFragment_ViewBinding implements Unbinder {
  private ReffereCouponFragment target;

  @UiThread
  public ReffereCouponFragment_ViewBinding(ReffereCouponFragment target, View source) {
    this.target = target;

    target.referreRecycler = Utils.findRequiredViewAsType(source, R.id.referreRecycler, "field 'referreRecycler'", RecyclerView.class);
    target.totalSize = Utils.findRequiredViewAsType(source, R.id.totalSize, "field 'totalSize'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.textReffere = Utils.findRequiredViewAsType(source, R.id.textReffere, "field 'textReffere'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReffereCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding views of a destroyed layout.
    target.referreRecycler = null;
    target.totalSize = null;
    target.noData = null;
    target.textReffere = null;
  }
}
