/*
 * Binds the icon, label and container layout of a legend row to its ViewHolder by resource id. The
 * constructor looks up each view under the source view and checks its type. unbind nulls them
 * once; any later call throws.
 */
package com.priralio.vestigedeal.adapter.account.consistency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ConsistencyInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsistencyInfoAdapter.ViewHolder target;

  @UiThread
  public ConsistencyInfoAdapter$ViewHolder_ViewBinding(ConsistencyInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.starImage = Utils.findRequiredViewAsType(source, R.id.starImage, "field 'starImage'", ImageView.class);
    target.textMain = Utils.findRequiredViewAsType(source, R.id.textMain, "field 'textMain'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsistencyInfoAdapter.ViewHolder target = this.target;
    // A cleared target means unbind already ran, so it fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starImage = null;
    target.textMain = null;
    target.mainLayout = null;
  }
}
