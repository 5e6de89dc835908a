/*
 * Looks up the views of the order detail layout from an inflated `source` view, stores each one in
 * a field of the target fragment, and wires the mark-delivered and cancel-order buttons to
 * fragment methods. The constructor must run on the UI thread, once the layout has been inflated.
 * `unbind` reverses the work: it nulls every field it set, detaches both click listeners and then
 * refuses any later call. The two button views are also kept in this object's own fields, because
 * `unbind` still needs them after the fragment's references have been cleared.
 */
package com.priralio.vestigedeal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class OrderDetailFragmentRevamp_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`. Null afterwards marks the bindings as cleared,
   * which makes a second `unbind` throw.
   */
  private OrderDetailFragmentRevamp target;

  /**
   * Held here, not read back from the target, so that `unbind` can still reach both buttons to
   * remove their listeners after nulling the fragment's own button fields.
   */
  private View markDeliveredBtnView;
  private View cancelOrderBtnView;

  @UiThread
  public OrderDetailFragmentRevamp_ViewBinding(final OrderDetailFragmentRevamp target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, with the quoted field name in its
    // message, if the id is absent from `source` or the view has another type. A layout edit that
    // drops one of these ids therefore fails here, at bind time, instead of later as a
    // NullPointerException.
    target.mOrderNumTV = Utils.findRequiredViewAsType(source, R.id.orderNumTV, "field 'mOrderNumTV'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar1, "field 'mProgressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_order_detail, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'title'", TextView.class);
    target.mOrderDateTV = Utils.findRequiredViewAsType(source, R.id.orderDateValueTV, "field 'mOrderDateTV'", TextView.class);
    target.mOrderTotalAmountTV = Utils.findRequiredViewAsType(source, R.id.orderTotalAmountTV, "field 'mOrderTotalAmountTV'", TextView.class);
    // The lookup and the cast are split because the untyped view is needed twice: as the typed
    // button field and as the host of the listener. The message names both the field and the
    // method, so a missing id shows which binding broke.
    view = Utils.findRequiredView(source, R.id.markDeliveredBtn, "field 'mMarkDeliveredBtn' and method 'markDeliveredUndelievered'");
    target.mMarkDeliveredBtn = Utils.castView(view, R.id.markDeliveredBtn, "field 'mMarkDeliveredBtn'", Button.class);
    markDeliveredBtnView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call `markDeliveredUndelievered` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls through the captured `final` parameter, not `this.target`, so the click still
        // reaches the fragment. `unbind` removes this listener so the fragment is no longer
        // reachable from the button.
        target.markDeliveredUndelievered();
      }
    });
    target.mPaymentMethodNameTV = Utils.findRequiredViewAsType(source, R.id.paymentMethodNameTV, "field 'mPaymentMethodNameTV'", TextView.class);
    target.mBillingAddressValueTV = Utils.findRequiredViewAsType(source, R.id.billingAddressValueTV, "field 'mBillingAddressValueTV'", TextView.class);
    target.mShippingAddressValueTV = Utils.findRequiredViewAsType(source, R.id.shippingAddressValueTV, "field 'mShippingAddressValueTV'", TextView.class);
    target.mPromotionalTextTV = Utils.findRequiredViewAsType(source, R.id.promotionalTextTV, "field 'mPromotionalTextTV'", TextView.class);
    target.mPromotionsArrayRV = Utils.findRequiredViewAsType(source, R.id.promotionsArrayRV, "field 'mPromotionsArrayRV'", RecyclerView.class);
    target.mSubtotalValueTV = Utils.findRequiredViewAsType(source, R.id.subtotalValueTV, "field 'mSubtotalValueTV'", TextView.class);
    target.mShippingChargesValueTV = Utils.findRequiredViewAsType(source, R.id.shippingChargesValueTV, "field 'mShippingChargesValueTV'", TextView.class);
    target.mOrderTotalValueTV = Utils.findRequiredViewAsType(source, R.id.orderTotalValueTV, "field 'mOrderTotalValueTV'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
    target.mRatingButton = Utils.findRequiredViewAsType(source, R.id.ratingButton, "field 'mRatingButton'", Button.class);
    // Follows the same split lookup, cast and listener pattern as the mark-delivered button, with
    // its own debounced handler.
    view = Utils.findRequiredView(source, R.id.cancelOrderBtn, "field 'mCancelOrderBtn' and method 'proceedToCancelOrder'");
    target.mCancelOrderBtn = Utils.castView(view, R.id.cancelOrderBtn, "field 'mCancelOrderBtn'", Button.class);
    cancelOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.proceedToCancelOrder();
      }
    });
    target.mShipmentDetailsRV = Utils.findRequiredViewAsType(source, R.id.shipmentDetailsRV, "field 'mShipmentDetailsRV'", RecyclerView.class);
    target.mItemsRV = Utils.findRequiredViewAsType(source, R.id.itemsRV, "field 'mItemsRV'", RecyclerView.class);
    target.mItemsDetailsTV = Utils.findRequiredViewAsType(source, R.id.itemsDetailsTV, "field 'mItemsDetailsTV'", TextView.class);
    target.mOrderRatingLL = Utils.findRequiredViewAsType(source, R.id.orderRatingLL, "field 'mOrderRatingLL'", LinearLayout.class);
    target.mVbdWalletAmountTV = Utils.findRequiredViewAsType(source, R.id.vbdWalletAmountTV, "field 'mVbdWalletAmountTV'", TextView.class);
    target.mVbdWalletRowRL = Utils.findRequiredViewAsType(source, R.id.vbdWalletRowRL, "field 'mVbdWalletRowRL'", RelativeLayout.class);
    target.mTenderPromotionRowRL = Utils.findRequiredViewAsType(source, R.id.tenderPromotionRowRL, "field 'mTenderPromotionRowRL'", RelativeLayout.class);
    target.mTenderLabelTV = Utils.findRequiredViewAsType(source, R.id.tenderLabelTV, "field 'mTenderLabelTV'", TextView.class);
    target.mTenderDiscountTV = Utils.findRequiredViewAsType(source, R.id.tenderDiscountTV, "field 'mTenderDiscountTV'", TextView.class);
    target.mDiscountRowRL = Utils.findRequiredViewAsType(source, R.id.discountRowRL, "field 'mDiscountRowRL'", RelativeLayout.class);
    target.mDiscountAmountTV = Utils.findRequiredViewAsType(source, R.id.discountAmountTV, "field 'mDiscountAmountTV'", TextView.class);
    target.mDiscountDescriptionTV = Utils.findRequiredViewAsType(source, R.id.discountDescriptionTV, "field 'mDiscountDescriptionTV'", TextView.class);
    target.mStatusLabelTV = Utils.findRequiredViewAsType(source, R.id.statusLabelTV, "field 'mStatusLabelTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because the field is nulled before the fragment's fields are cleared
    // through it.
    OrderDetailFragmentRevamp target = this.target;
    // Makes `unbind` one-shot: a second call, or a call after a failed clear, throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be reclaimed while the fragment object lives on.
    // Fragment code that runs after `unbind` will see null in all of these fields.
    target.mOrderNumTV = null;
    target.mProgressBar = null;
    target.toolbar = null;
    target.title = null;
    target.mOrderDateTV = null;
    target.mOrderTotalAmountTV = null;
    target.mMarkDeliveredBtn = null;
    target.mPaymentMethodNameTV = null;
    target.mBillingAddressValueTV = null;
    target.mShippingAddressValueTV = null;
    target.mPromotionalTextTV = null;
    target.mPromotionsArrayRV = null;
    target.mSubtotalValueTV = null;
    target.mShippingChargesValueTV = null;
    target.mOrderTotalValueTV = null;
    target.mRatingBar = null;
    target.mRatingButton = null;
    target.mCancelOrderBtn = null;
    target.mShipmentDetailsRV = null;
    target.mItemsRV = null;
    target.mItemsDetailsTV = null;
    target.mOrderRatingLL = null;
    target.mVbdWalletAmountTV = null;
    target.mVbdWalletRowRL = null;
    target.mTenderPromotionRowRL = null;
    target.mTenderLabelTV = null;
    target.mTenderDiscountTV = null;
    target.mDiscountRowRL = null;
    target.mDiscountAmountTV = null;
    target.mDiscountDescriptionTV = null;
    target.mStatusLabelTV = null;

    // The button views stay alive through these fields until this point. Clearing the listeners
    // drops the anonymous handlers that hold the fragment.
    markDeliveredBtnView.setOnClickListener(null);
    markDeliveredBtnView = null;
    cancelOrderBtnView.setOnClickListener(null);
    cancelOrderBtnView = null;
  }
}
