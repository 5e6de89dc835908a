/*
 * Binds the fifteen views of a shipment item row's holder, covering image, quantity, title,
 * options, prices, points, status and the expandable status panel, and nulls them on unbind. Each
 * view is found by id in the source view and checked against the expected class. ButterKnife's
 * required lookup fails at bind time when a view is absent or has another type. The field names
 * and ids listed here must match the holder's annotated fields and the row layout.
 */
package com.priralio.vestigedeal.adapter.account.myorders.salesorderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ShipmentItemsDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ShipmentItemsDetailAdapter.ViewHolder target;

  @UiThread
  public ShipmentItemsDetailAdapter$ViewHolder_ViewBinding(
      ShipmentItemsDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mItemIV = Utils.findRequiredViewAsType(source, R.id.itemIV, "field 'mItemIV'", ImageView.class);
    target.mItemQuantityTV = Utils.findRequiredViewAsType(source, R.id.itemQuantityTV, "field 'mItemQuantityTV'", TextView.class);
    target.mItemTitleTV = Utils.findRequiredViewAsType(source, R.id.itemTitleTV, "field 'mItemTitleTV'", TextView.class);
    // The options field is bound from the productOptionLL id, so its name and id differ.
    target.mProductOptions = Utils.findRequiredViewAsType(source, R.id.productOptionLL, "field 'mProductOptions'", LinearLayout.class);
    target.mColorTV = Utils.findRequiredViewAsType(source, R.id.colorTV, "field 'mColorTV'", TextView.class);
    target.mSizeTV = Utils.findRequiredViewAsType(source, R.id.sizeTV, "field 'mSizeTV'", TextView.class);
    target.mUnitPriceTV = Utils.findRequiredViewAsType(source, R.id.unitPriceTV, "field 'mUnitPriceTV'", TextView.class);
    target.mTotalPriceTV = Utils.findRequiredViewAsType(source, R.id.totalPriceTV, "field 'mTotalPriceTV'", TextView.class);
    target.mBvTV = Utils.findRequiredViewAsType(source, R.id.bvTV, "field 'mBvTV'", TextView.class);
    target.mPvTV = Utils.findRequiredViewAsType(source, R.id.pvTV, "field 'mPvTV'", TextView.class);
    target.mItemStatusTV = Utils.findRequiredViewAsType(source, R.id.itemStatusTV, "field 'mItemStatusTV'", TextView.class);
    target.mStatusLL = Utils.findRequiredViewAsType(source, R.id.statusLL, "field 'mStatusLL'", LinearLayout.class);
    // The status list and its wrapping layout are looked up separately. The adapter toggles the
    // wrapper's visibility, not the list's.
    target.mExpandableRV = Utils.findRequiredViewAsType(source, R.id.expandableRV, "field 'mExpandableRV'", RecyclerView.class);
    target.mExpandableRL = Utils.findRequiredViewAsType(source, R.id.expandableRL, "field 'mExpandableRL'", RelativeLayout.class);
    target.mDisplayStatusIV = Utils.findRequiredViewAsType(source, R.id.displayStatusIV, "field 'mDisplayStatusIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentItemsDetailAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first keeps the binding marked as cleared even if a field reset below
    // fails.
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
    target.mStatusLL = null;
    target.mExpandableRV = null;
    target.mExpandableRL = null;
    target.mDisplayStatusIV = null;
  }
}
