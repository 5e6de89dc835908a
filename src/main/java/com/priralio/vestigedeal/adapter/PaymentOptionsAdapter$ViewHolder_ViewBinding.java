/*
 * Ties the three views of a payment-option row to a PaymentOptionsAdapter.ViewHolder. The
 * constructor finds each view by id in the row view and stores it in the holder, and unbind clears
 * them again.
 */
package com.priralio.vestigedeal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class PaymentOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentOptionsAdapter.ViewHolder target;

  @UiThread
  public PaymentOptionsAdapter$ViewHolder_ViewBinding(PaymentOptionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mPaymentLogoIV = Utils.findRequiredViewAsType(source, R.id.paymentLogoIV, "field 'mPaymentLogoIV'", ImageView.class);
    target.mPaymentTitleTV = Utils.findRequiredViewAsType(source, R.id.paymentTitleTV, "field 'mPaymentTitleTV'", TextView.class);
    target.mRadioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'mRadioBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOptionsAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentLogoIV = null;
    target.mPaymentTitleTV = null;
    target.mRadioBtn = null;
  }
}
