/*
 * Connects OrderStatusAdapter.ViewHolder to the quantity and status TextViews of one status row.
 * ButterKnife.bind finds this class by its name, and its constructor looks both views up by id,
 * throwing an exception naming the field if either is missing or has another type. unbind clears
 * both fields and the target, and a second call throws.
 */
package com.priralio.vestigedeal.adapter.account.myorders.salesorderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class OrderStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderStatusAdapter.ViewHolder target;

  @UiThread
  public OrderStatusAdapter$ViewHolder_ViewBinding(OrderStatusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mQuantityTV = Utils.findRequiredViewAsType(source, R.id.quantityTV, "field 'mQuantityTV'", TextView.class);
    target.mStatusTV = Utils.findRequiredViewAsType(source, R.id.statusTV, "field 'mStatusTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStatusAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuantityTV = null;
    target.mStatusTV = null;
  }
}
