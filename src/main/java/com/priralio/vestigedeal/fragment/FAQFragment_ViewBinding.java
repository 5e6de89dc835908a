/*
 * Looks up five views of an FAQFragment inside the given root view and stores them in the
 * fragment's fields, then nulls those fields again in unbind. The constructor does all binding at
 * once, and unbind may run only once per instance.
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

public class FAQFragment_ViewBinding implements Unbinder {
  private FAQFragment target;

  @UiThread
  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    this.target = target;

    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.searchtoolbar, "field 'searchToolbar'", Toolbar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_returnpolicy, "field 'mToolbar'", Toolbar.class);
    target.locationSpinner = Utils.findRequiredViewAsType(source, R.id.locationList, "field 'locationSpinner'", Spinner.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.locationImage, "field 'locationImage'", ImageView.class);
    // The divider is looked up without a type check, so it stays a plain View rather than a cast
    // subclass.
    target.mHorizontalDivider = Utils.findRequiredView(source, R.id.horizontalDivider, "field 'mHorizontalDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of silently nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchToolbar = null;
    target.mToolbar = null;
    target.locationSpinner = null;
    target.locationImage = null;
    target.mHorizontalDivider = null;
  }
}
