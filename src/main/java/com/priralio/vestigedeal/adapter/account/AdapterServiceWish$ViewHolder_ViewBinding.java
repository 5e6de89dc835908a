/*
 * Connects an AdapterServiceWish row holder to its layout by looking up radioText as a required
 * RadioButton, and clears it again in unbind. The first unbind nulls the target, so a second call
 * throws IllegalStateException.
 */
package com.priralio.vestigedeal.adapter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class AdapterServiceWish$ViewHolder_ViewBinding implements Unbinder {
  private AdapterServiceWish.ViewHolder target;

  @UiThread
  public AdapterServiceWish$ViewHolder_ViewBinding(AdapterServiceWish.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id, or if that view is not a RadioButton.
    target.radioText = Utils.findRequiredViewAsType(source, R.id.radioText, "field 'radioText'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterServiceWish.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioText = null;
  }
}
