/*
 * Binds the one RecyclerView of the order review layout to the target fragment's field, and clears
 * it on `unbind`, which throws if called a second time.
 */
package com.priralio.vestigedeal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class OrderReviewFragment_ViewBinding implements Unbinder {
  private OrderReviewFragment target;

  @UiThread
  public OrderReviewFragment_ViewBinding(OrderReviewFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if `source` lacks this id or the view found is not a
    // RecyclerView.
    target.mPaymenOptionsRV = Utils.findRequiredViewAsType(source, R.id.paymenOptionsRV, "field 'mPaymenOptionsRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymenOptionsRV = null;
  }
}
