/*
 * Wires a SchemesAdapter.ViewHolder to its row layout and releases it again. The constructor looks
 * up the banner ImageView by R.id.bannerIV and stores it in the holder. unbind clears that field
 * and the stored target.
 */
package com.priralio.vestigedeal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class SchemesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchemesAdapter.ViewHolder target;

  @UiThread
  public SchemesAdapter$ViewHolder_ViewBinding(SchemesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mBannerImage = Utils.findRequiredViewAsType(source, R.id.bannerIV, "field 'mBannerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchemesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null here is what makes any later unbind call hit the exception above.
    this.target = null;

    target.mBannerImage = null;
  }
}
