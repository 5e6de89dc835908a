/*
 * Binds the ReturnPolicy views for its two toolbars, location spinner and location image by id
 * from a given root view, and clears those fields again on unbind. The constructor must run after
 * the layout holding those ids is inflated, and unbind may be called only once per binding.
 */
package com.priralio.vestigedeal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ReturnPolicy_ViewBinding implements Unbinder {
  private ReturnPolicy target;

  @UiThread
  public ReturnPolicy_ViewBinding(ReturnPolicy target, View source) {
    this.target = target;

    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.searchtoolbar, "field 'searchToolbar'", Toolbar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_returnpolicy, "field 'mToolbar'", Toolbar.class);
    target.locationSpinner = Utils.findRequiredViewAsType(source, R.id.locationList, "field 'locationSpinner'", Spinner.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.locationImage, "field 'locationImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnPolicy target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchToolbar = null;
    target.mToolbar = null;
    target.locationSpinner = null;
    target.locationImage = null;
  }
}
