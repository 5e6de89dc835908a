/*
 * Binds the four views of a coupon row to the fields of its ViewHolder by resource id, and
 * releases them again. The constructor looks up each view under the source view and checks its
 * type. unbind nulls the fields and can run only once per binding.
 */
package com.priralio.vestigedeal.adapter.account.consistency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class AllCouponsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllCouponsAdapter.ViewHolder target;

  @UiThread
  public AllCouponsAdapter$ViewHolder_ViewBinding(AllCouponsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.codeCoupon = Utils.findRequiredViewAsType(source, R.id.codeCoupon, "field 'codeCoupon'", TextView.class);
    target.validity = Utils.findRequiredViewAsType(source, R.id.validity, "field 'validity'", TextView.class);
    target.offerText = Utils.findRequiredViewAsType(source, R.id.offerText, "field 'offerText'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCouponsAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding must be
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeCoupon = null;
    target.validity = null;
    target.offerText = null;
    target.radioButton = null;
  }
}
