/*
 * Connects OrderedItemsDetailAdapter.ViewHolder to the eleven views of one ordered-item row: the
 * image, quantity, title, option block with its color and size texts, unit and total price, BV, PV
 * and status. ButterKnife.bind in the holder's constructor finds this class by its name and runs
 * the constructor, which looks up each view by id. unbind clears the stored target first and then
 * nulls all eleven fields, so a repeated call meets the null target and throws.
 */
package com.priralio.vestigedeal.adapter.account.myorders.salesorderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class OrderedItemsDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderedItemsDetailAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the quoted field if the row lacks the id or holds a
   * view of another type; productOptionLL must be a LinearLayout and itemIV an ImageView.
   */
  @UiThread
  public OrderedItemsDetailAdapter$ViewHolder_ViewBinding(OrderedItemsDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mItemIV = Utils.findRequiredViewAsType(source, R.id.itemIV, "field 'mItemIV'", ImageView.class);
    target.mItemQuantityTV = Utils.findRequiredViewAsType(source, R.id.itemQuantityTV, "field 'mItemQuantityTV'", TextView.class);
    target.mItemTitleTV = Utils.findRequiredViewAsType(source, R.id.itemTitleTV, "field 'mItemTitleTV'", TextView.class);
    target.mProductOptions = Utils.findRequiredViewAsType(source, R.id.productOptionLL, "field 'mProductOptions'", LinearLayout.class);
    target.mColorTV = Utils.findRequiredViewAsType(source, R.id.colorTV, "field 'mColorTV'", TextView.class);
    target.mSizeTV = Utils.findRequiredViewAsType(source, R.id.sizeTV, "field 'mSizeTV'", TextView.class);
    target.mUnitPriceTV = Utils.findRequiredViewAsType(source, R.id.unitPriceTV, "field 'mUnitPriceTV'", TextView.class);
    target.mTotalPriceTV = Utils.findRequiredViewAsType(source, R.id.totalPriceTV, "field 'mTotalPriceTV'", TextView.class);
    target.mBvTV = Utils.findRequiredViewAsType(source, R.id.bvTV, "field 'mBvTV'", TextView.class);
    target.mPvTV = Utils.findRequiredViewAsType(source, R.id.pvTV, "field 'mPvTV'", TextView.class);
    target.mItemStatusTV = Utils.findRequiredViewAsType(source, R.id.itemStatusTV, "field 'mItemStatusTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderedItemsDetailAdapter.ViewHolder target = this.target;
    // Because the target is read and cleared before the fields, only the first unbind gets past
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemIV = null;
    target.mItemQuantityTV = null;
    target.mItemTitleTV = null;
    target.mProductOptions = null;
    target.mColorTV = null;
    target.mSizeTV = null;
    target.mUnitPriceTV = null;
    target.mTotalPriceTV = null;
    target.mBvTV = null;
    target.mPvTV = null;
    target.mItemStatusTV = null;
  }
}
