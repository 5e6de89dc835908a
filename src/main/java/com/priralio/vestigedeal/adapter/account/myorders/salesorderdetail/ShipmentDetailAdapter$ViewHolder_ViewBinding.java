/*
 * Binds the five views of a shipment row's holder by looking up each id in the given source view,
 * and clears them again on unbind. ButterKnife's required lookup fails at bind time when a view is
 * missing or has another type, so the layout and these ids must stay in step.
 */
package com.priralio.vestigedeal.adapter.account.myorders.salesorderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ShipmentDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null on unbind, which marks the bindings
   * as already cleared.
   */
  private ShipmentDetailAdapter.ViewHolder target;

  @UiThread
  public ShipmentDetailAdapter$ViewHolder_ViewBinding(ShipmentDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mShipmentDetailsTV = Utils.findRequiredViewAsType(source, R.id.shipmentDetailsTV, "field 'mShipmentDetailsTV'", TextView.class);
    target.mItemDetailsRV = Utils.findRequiredViewAsType(source, R.id.itemDetailsRV, "field 'mItemDetailsRV'", RecyclerView.class);
    target.mTransporterTV = Utils.findRequiredViewAsType(source, R.id.transporterTV, "field 'mTransporterTV'", TextView.class);
    target.mTrackingNoTV = Utils.findRequiredViewAsType(source, R.id.trackingNoTV, "field 'mTrackingNoTV'", TextView.class);
    target.mSectionNumTV = Utils.findRequiredViewAsType(source, R.id.sectionNumTV, "field 'mSectionNumTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a failure below still leaves the
    // binding marked as cleared.
    this.target = null;

    target.mShipmentDetailsTV = null;
    target.mItemDetailsRV = null;
    target.mTransporterTV = null;
    target.mTrackingNoTV = null;
    target.mSectionNumTV = null;
  }
}
