/*
 * Finds fourteen views of the final order review layout and assigns each to a field of the target
 * fragment; `unbind` nulls the same fourteen fields. No click handlers are attached, so the only
 * state kept here is the target reference. The constructor must run on the UI thread after
 * inflation, and `unbind` may be called only once.
 */
package com.priralio.vestigedeal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class OrderReviewFinalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until `unbind` sets it to null, which marks the bindings as cleared.
   */
  private OrderReviewFinalFragment target;

  @UiThread
  public OrderReviewFinalFragment_ViewBinding(OrderReviewFinalFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if `source` has no view with this id or the
    // view is not the requested type. The same holds for each lookup below, so the layout must
    // contain all fourteen ids.
    target.mVbdWalletRowRL = Utils.findRequiredViewAsType(source, R.id.vbdWalletRowRL, "field 'mVbdWalletRowRL'", RelativeLayout.class);
    target.mVbdWalletAmountTV = Utils.findRequiredViewAsType(source, R.id.vbdWalletAmountTV, "field 'mVbdWalletAmountTV'", TextView.class);
    target.mTenderPromotionRowRL = Utils.findRequiredViewAsType(source, R.id.tenderPromotionRowRL, "field 'mTenderPromotionRowRL'", RelativeLayout.class);
    target.mTenderLabelTV = Utils.findRequiredViewAsType(source, R.id.tenderLabelTV, "field 'mTenderLabelTV'", TextView.class);
    target.mTenderDiscountTV = Utils.findRequiredViewAsType(source, R.id.tenderDiscountTV, "field 'mTenderDiscountTV'", TextView.class);
    target.mDiscountRowRL = Utils.findRequiredViewAsType(source, R.id.discountRowRL, "field 'mDiscountRowRL'", RelativeLayout.class);
    target.mDiscountAmountTV = Utils.findRequiredViewAsType(source, R.id.discountAmountTV, "field 'mDiscountAmountTV'", TextView.class);
    target.mDiscountDescriptionTV = Utils.findRequiredViewAsType(source, R.id.discountDescriptionTV, "field 'mDiscountDescriptionTV'", TextView.class);
    target.mShippingPriceRowRL = Utils.findRequiredViewAsType(source, R.id.shippingPriceRowRL, "field 'mShippingPriceRowRL'", RelativeLayout.class);
    target.mSubtotalValueTV = Utils.findRequiredViewAsType(source, R.id.subtotalValueTV, "field 'mSubtotalValueTV'", TextView.class);
    target.mShippingChargesValueTV = Utils.findRequiredViewAsType(source, R.id.shippingChargesValueTV, "field 'mShippingChargesValueTV'", TextView.class);
    target.mOrderTotalValueTV = Utils.findRequiredViewAsType(source, R.id.orderTotalValueTV, "field 'mOrderTotalValueTV'", TextView.class);
    target.mOrderSummaryTV = Utils.findRequiredViewAsType(source, R.id.orderSummaryTV, "field 'mOrderSummaryTV'", TextView.class);
    target.mOrderSummaryLL = Utils.findRequiredViewAsType(source, R.id.orderSummaryLL, "field 'mOrderSummaryLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied locally before the field is nulled, because the clearing below goes
    // through it.
    OrderReviewFinalFragment target = this.target;
    // A second `unbind` throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views once the layout is gone. Fragment code touching them
    // after `unbind` sees null.
    target.mVbdWalletRowRL = null;
    target.mVbdWalletAmountTV = null;
    target.mTenderPromotionRowRL = null;
    target.mTenderLabelTV = null;
    target.mTenderDiscountTV = null;
    target.mDiscountRowRL = null;
    target.mDiscountAmountTV = null;
    target.mDiscountDescriptionTV = null;
    target.mShippingPriceRowRL = null;
    target.mSubtotalValueTV = null;
    target.mShippingChargesValueTV = null;
    target.mOrderTotalValueTV = null;
    target.mOrderSummaryTV = null;
    target.mOrderSummaryLL = null;
  }
}
