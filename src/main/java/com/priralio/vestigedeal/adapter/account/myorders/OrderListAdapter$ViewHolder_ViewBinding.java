/*
 * Connects OrderListAdapter.ViewHolder to the views of one order row. ButterKnife.bind in the
 * holder's constructor finds this class by its name and runs its constructor, which looks up five
 * views by id in the row and stores them on the holder. unbind later clears those fields and the
 * stored target, after which a second unbind throws.
 */
package com.priralio.vestigedeal.adapter.account.myorders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the quoted field if the row lacks that id or holds a
   * view of another type, so the row layout must contain all five ids.
   */
  @UiThread
  public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.orderDate, "field 'orderDate'", TextView.class);
    target.orderNumberText = Utils.findRequiredViewAsType(source, R.id.orderNumberText, "field 'orderNumberText'", TextView.class);
    target.orderDateText = Utils.findRequiredViewAsType(source, R.id.orderDateText, "field 'orderDateText'", TextView.class);
    target.constarint = Utils.findRequiredViewAsType(source, R.id.constarint, "field 'constarint'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumber = null;
    target.orderDate = null;
    target.orderNumberText = null;
    target.orderDateText = null;
    target.constarint = null;
  }
}
